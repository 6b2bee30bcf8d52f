/*
 * Lists orders, each row driving its own CountdownView instead of a shared timer. Binding fills
 * the texts and starts the countdown from the order's overdue time. Attaching a row to the window
 * restarts it with a fresh remaining time, and detaching stops it, so only rows on screen keep
 * counting. startCountdown is the single place that chooses between running and showing zeros.
 */
package com.zaldadex.jiafutong.view.home.adapter;

import android.content.Context;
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

import java.util.List;

/**
 * 订单适配器
 *
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.MyViewHolder> {
    private Context context;
    private List<OrderWaitResponse.OrderWaitItemInfo> items;

    public OrderAdapter(Context context, List<OrderWaitResponse.OrderWaitItemInfo> list) {

        this.context = context;
        this.items = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.home_layout_rv_item_wait_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull MyViewHolder holder) {

        // Prefers the list entry at the current adapter position; when the holder has none
        // (NO_POSITION) it falls back to the order saved by bind.
        int curPos = holder.getAdapterPosition();
        OrderWaitResponse.OrderWaitItemInfo info = curPos != RecyclerView.NO_POSITION ? items.get(curPos) : holder.getOrderInfo();
        long time= Long.parseLong(AppDateUtils.date2TimeStamp(info.getOverdueDate(), "yyyy-MM-dd HH:mm:ss"));
        // Remaining time is recomputed on every attach since time passed off screen; an overdue
        // stamp 60000 ahead of now gives a 60000 countdown, while one already past gives a
        // negative value and zeros.
        holder.startCountdown(time - System.currentTimeMillis());
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull MyViewHolder holder) {

        // Stops the countdown so detached rows stop ticking; the next attach starts it again.
        holder.getCountdownView().stop();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView orderNoView;
        private TextView typeView;
        private TextView numView;
        private TextView amountView;
        private TextView deleteView;
        private TextView payView;
        private CountdownView countdownView; //未支付倒计时

        private OrderWaitResponse.OrderWaitItemInfo orderInfo;

        public MyViewHolder(View itemView) {
            super(itemView);

            orderNoView = (TextView)itemView.findViewById(com.jiahe.jiafutong.R.id.mOrder);
            typeView = (TextView)itemView.findViewById(com.jiahe.jiafutong.R.id.mType);
            numView = (TextView)itemView.findViewById(com.jiahe.jiafutong.R.id.mNum);
            amountView = (TextView)itemView.findViewById(com.pos.fuyu.R.id.mAmount);
            deleteView = (TextView)itemView.findViewById(R.id.mDelete);
            payView = (TextView)itemView.findViewById(R.id.mPay);
            deleteView = (TextView)itemView.findViewById(R.id.mDelete);
            countdownView = (CountdownView)itemView.findViewById(R.id.mCV);
        }

        public OrderWaitResponse.OrderWaitItemInfo getOrderInfo() {

            return orderInfo;
        }

        public CountdownView getCountdownView() {
            return countdownView;
        }

        /**
         * A positive duration starts the countdown; zero or negative stops it and shows all zeros,
         * so expired orders never run.
         */
        public void startCountdown(long duration) {
            if (duration > 0) {
                countdownView.start(duration);
            } else {
                countdownView.stop();
                countdownView.allShowZero();
            }
        }

        /**
         * Both the delete and pay buttons are made visible for every row, whatever the expiry
         * state.
         */
        public void bind(OrderWaitResponse.OrderWaitItemInfo orderInfo){
            this.orderInfo = orderInfo;
            orderNoView.setText(orderInfo.getOrderCode());
            typeView.setText(orderInfo.getPayType());
            numView.setText(orderInfo.getTotalCnt());
            amountView.setText(orderInfo.getTotalAmt());
            deleteView.setVisibility(View.VISIBLE);
            payView.setVisibility(View.VISIBLE);
            // Starts the countdown right at bind; onViewAttachedToWindow restarts it when the row
            // appears.
            long time= Long.parseLong(AppDateUtils.date2TimeStamp(orderInfo.getOverdueDate(), "yyyy-MM-dd HH:mm:ss"));
            startCountdown(time - System.currentTimeMillis());
        }
    }
}
