/*
 * Lists pending orders in a RecyclerView and keeps a live payment countdown on each unexpired row.
 * A java.util.Timer fires every 10 ms and posts countdownTask to the Handler. The task walks the
 * holders map of bound rows still counting down and refreshes each CountdownView. Once an order's
 * overdue time is reached, it instead zeroes that order's countdown field, drops the holder and
 * refreshes the list, so the row rebinds as expired. Binding adds holders to the map and recycling
 * removes them. The constructor starts the timer, and stopTimer ends it.
 */
package com.zaldadex.jiafutong.view.home.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.zaldadex.jiafutong.R;
import com.zaldadex.jiafutong.model.data.home.OrderWaitResponse;
import com.zaldadex.jiafutong.utils.AppDateUtils;
import com.zaldadex.jiafutong.utils.BigDecimalUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 待支付订单适配
 *
 */

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {
    private Context context;
    private List<OrderWaitResponse.OrderWaitItemInfo> items;
    private Timer timer;
    /**
     * Rows still counting down, keyed by order id; bind and the tick change it while holding its
     * lock, and recycling removes entries from it.
     */
    private final LongSparseArray<MyViewHolder> holders;
    /**
     * Pattern used to turn each order's overdue date string into a timestamp comparable with
     * System.currentTimeMillis().
     */
    private String datePattern = "yyyy-MM-dd HH:mm:ss";

    private OnClickItem clickListener;
    /**
     * Starts true so the constructor's startTimer call goes through; a second startTimer while
     * running returns early and makes no extra Timer.
     */
    private boolean stopped = true;
    /**
     * Handler() binds to the looper of the thread that builds the adapter, so countdownTask runs
     * there rather than on the Timer thread and may touch views.
     */
    private Handler handler = new Handler();
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {

            // Nothing to update, so the tick returns before taking the lock.
            if (holders.size() == 0) {
                return;
            }
            synchronized (holders) {
                final long nowTime = System.currentTimeMillis();
                for (int i = 0; i < holders.size(); i++) {
                    final long key = holders.keyAt(i);
                    MyViewHolder viewHolder = holders.get(key);
                    // Expiry check: now is at or past the overdue timestamp. Setting the countdown
                    // to 0 makes the next bind show the expired texts and hide the pay button, and
                    // removing the key stops further ticks for this order.
                    if (nowTime >= Long.parseLong(AppDateUtils.date2TimeStamp(viewHolder.getOrderInfo().getOverdueDate(), datePattern))) {
                        viewHolder.getOrderInfo().setCountDowm(0);
                        holders.remove(key);
                        notifyDataSetChanged();
                    } else {
                        viewHolder.updateCountdown(nowTime);
                    }
                }
            }
        }
    };

    /**
     * Pay and delete both call the same onItemClick with the same arguments, so the listener can
     * tell them apart only by the clicked view.
     */
    private void dispatchPayClick(int position, OrderWaitResponse.OrderWaitItemInfo item, View view) {

        if (clickListener != null) {
            clickListener.onItemClick(view, position, item.getOrderCode(), item.getTotalAmt());
        }
    }

    private void dispatchDeleteClick(int position, OrderWaitResponse.OrderWaitItemInfo item, View view) {

        if (clickListener != null) {
            clickListener.onItemClick(view, position, item.getOrderCode(), item.getTotalAmt());
        }
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.clickListener = onClickItem;
    }

    /**
     * Cancels any old Timer before making a new one, with the first run immediate and a period of
     * 10 ms; each run only posts countdownTask, so the timer thread never touches views itself.
     */
    public void startTimer() {
        if (!stopped) {
            return;
        }

        if (timer != null) {
            timer.cancel();
        }
        stopped = false;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(countdownTask);
            }
        }, 0, 10);
    }

    /**
     * Sets stopped so startTimer can run again, cancels the Timer and drops any countdownTask
     * already posted but not yet run.
     */
    public void stopTimer() {
        stopped = true;
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacks(countdownTask);
    }

    public CustomAdapter(Context context, List<OrderWaitResponse.OrderWaitItemInfo> list) {

        this.context = context;
        this.items = list;
        holders = new LongSparseArray<>();
        startTimer();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.home_layout_rv_item_wait_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        final OrderWaitResponse.OrderWaitItemInfo orderInfo = items.get(position);
        holder.bind(orderInfo);
        // Only rows still counting down are tracked; expired rows stay out of the map and keep
        // showing zeros.
        if (orderInfo.getCountDowm()>0) {
            synchronized (holders) {
                holders.put(orderInfo.getId(),holder);
            }
        }

        // The callback gets the position at bind time.
        holder.getPayView(holder).setOnClickListener(view -> {
            dispatchPayClick(position,orderInfo,view);
        });

        holder.getDeleteView(holder).setOnClickListener(view -> {
            dispatchDeleteClick(position,orderInfo,view);
        });
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView orderNoView;
        private TextView statusView;
        private TextView amountView;
        private TextView deleteView;
        private TextView payView;
        private CountdownView countdownView; //未支付倒计时
        private TextView titleView;

        private OrderWaitResponse.OrderWaitItemInfo orderInfo;

        public MyViewHolder(View itemView) {
            super(itemView);

            countdownView = (CountdownView)itemView.findViewById(R.id.mCV);
            orderNoView = (TextView)itemView.findViewById(com.jiahe.jiafutong.R.id.mOrder);
            titleView = (TextView)itemView.findViewById(com.jiahe.jiafutong.R.id.mTitle);
            statusView = (TextView)itemView.findViewById(com.jiahe.jiafutong.R.id.mStatus);
            amountView = (TextView)itemView.findViewById(com.pos.fuyu.R.id.mAmount);
            deleteView = (TextView)itemView.findViewById(R.id.mDelete);
            payView = (TextView)itemView.findViewById(R.id.mPay);
        }


        public void bind(OrderWaitResponse.OrderWaitItemInfo orderInfo){
            this.orderInfo = orderInfo;
            if(orderInfo.getCountDowm() > 0) {
                countdownView.setVisibility(View.VISIBLE);
                // Draws the remaining time at once instead of waiting for the next tick.
                updateCountdown(System.currentTimeMillis());
            } else {
                payView.setVisibility(View.GONE);
                // INVISIBLE keeps the countdown's layout space, unlike GONE, so expired rows keep
                // the same shape.
                countdownView.setVisibility(View.INVISIBLE);
                countdownView.allShowZero();

            }
            orderNoView.setText(orderInfo.getOrderCode());
            // Amount is formatted by BigDecimalUtils.formatAmount and gets the 元 suffix.
            amountView.setText(BigDecimalUtils.formatAmount(orderInfo.getTotalAmt()).concat("元"));

            if(orderInfo.getCountDowm()>0){
                titleView.setText("剩余时间:");
                statusView.setText("未支付");
                payView.setVisibility(View.VISIBLE);
            }else{
                titleView.setText("订单已过期");
                statusView.setText("已过期");
                payView.setVisibility(View.GONE);
            }
        }

        public OrderWaitResponse.OrderWaitItemInfo getOrderInfo() {
            return orderInfo;
        }

        /**
         * Remaining time is the overdue timestamp minus nowTime; for example, if the parsed
         * overdue stamp is 30000 more than nowTime, the view is given 30000. Orders whose
         * countdown is 0 are left unchanged.
         */
        public void updateCountdown (long nowTime) {
            long time= Long.parseLong(AppDateUtils.date2TimeStamp(orderInfo.getOverdueDate(), datePattern));

            if(orderInfo!=null && orderInfo.getCountDowm()>0){
                countdownView.updateShow(time-nowTime);
            }

        }

        /**
         * Returns the delete view of the holder passed in, which the adapter always calls with the
         * same holder.
         */
        public TextView getDeleteView(MyViewHolder viewHolder){
            return viewHolder.deleteView;
        }

        public TextView getPayView(MyViewHolder viewHolder){
            return viewHolder.payView;
        }
    }


    /**
     * A recycled holder is about to show another order, so its old id is removed, and the tick no
     * longer writes the old order's time into it.
     */
    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);

        OrderWaitResponse.OrderWaitItemInfo info =  holder.getOrderInfo();
        if (info != null && info.getCountDowm()>0) {
            holders.remove(info.getId());
        }
    }

    /**
     * Receives the clicked view, the position captured at bind time, the order code and the total
     * amount.
     */
    public interface OnClickItem {

        void onItemClick(View v, int position, String orderCode ,String amount);
    }


}
