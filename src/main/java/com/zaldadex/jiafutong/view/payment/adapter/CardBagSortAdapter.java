/*
 * Binds a list of online bank card entries to RecyclerView rows showing a logo, bank name, masked
 * card number and two status tags, and reorders or removes entries when the item-touch helper
 * reports a drag or a swipe. The adapter keeps the caller's list object itself, so onMove and
 * onItemDismiss change that same list, and getLastMovePosition reports where the most recent drag
 * ended. onCreateViewHolder stores the parent's context before building each holder, because the
 * holder constructor reads it.
 */
package com.zaldadex.jiafutong.view.payment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldadex.jiafutong.model.data.payment.card.QueryOnlineOfficeBankcardResponse;
import com.zaldadex.jiafutong.utils.FrescoUtils;
import com.zaldadex.jiafutong.view.payment.activity.card.bag.bagSort.helper.MyItemTouchCallback;
import com.jiahe.jiafutong.R;

import java.util.Collections;
import java.util.List;

public class CardBagSortAdapter extends RecyclerView.Adapter<CardBagSortAdapter.MyViewHolder> implements MyItemTouchCallback.ItemTouchAdapter {


    private List<QueryOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardItemInfo> items;

    /**
     * Target index of the latest onMove call; it stays 0 until a drag happens.
     */
    private int lastMovePosition;

    private int layoutId;

    private Context context;

    public CardBagSortAdapter( int resource, List<QueryOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardItemInfo> cardList) {
        items = cardList;
        layoutId = resource;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onItemDismiss(int position) {
        // The entry is removed before notifying, so the RecyclerView sees the reduced count when
        // it animates the removal.
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onMove(int srcPostion, int targetPostion) {
        // Moves the item one step at a time by adjacent swaps so the items in between shift by one
        // instead of trading places with the end; moving 1 to 3 in [A,B,C,D] swaps (1,2) then
        // (2,3), giving [A,C,D,B].
        if (srcPostion < targetPostion) {
            for (int i = srcPostion; i < targetPostion; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = srcPostion; i > targetPostion; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        notifyItemMoved(srcPostion, targetPostion);
        //记录最后一次操作的位置
        this.lastMovePosition = targetPostion;
    }

    public int getLastMovePosition() {
        return lastMovePosition;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        FrescoUtils.INSTANCE.loadImage(items.get(position).getLogoImageUrl(), holder.logoImage);
        holder.bankName.setText(items.get(position).getBankName());

        String cardNumStr = items.get(position).getCardNumber();
        // Keeps the last four characters, so "6222021234567890" shows as "**** 7890"; a card
        // number shorter than four characters makes substring throw.
        String cardNumSub = items.get(position).getCardNumber().substring(cardNumStr.length() - 4, cardNumStr.length());
        holder.cardNumber.setText("**** " + cardNumSub);

        // The tag is shown only for the exact string "0"; any other value hides it, and a null
        // value throws on equals.
        if (items.get(position).isWithdraw().equals("0")) {
            holder.withdrawTag.setVisibility(View.VISIBLE);
        } else {
            holder.withdrawTag.setVisibility(View.GONE);
        }

        if (items.get(position).isSettle().equals("0")) {
            holder.settleTag.setVisibility(View.VISIBLE);
        } else {
            holder.settleTag.setVisibility(View.GONE);
        }
    }




    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved before the holder is built because the MyViewHolder constructor reads this context
        // to reach the window service.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);

        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView logoImage;
        public TextView bankName;
        public TextView cardNumber;
        public ImageView withdrawTag;
        public ImageView settleTag;

        public MyViewHolder(View view) {
            super(view);

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            ViewGroup.LayoutParams re_re = view.getLayoutParams();

            view.setLayoutParams(re_re);
            logoImage = (SimpleDraweeView) view.findViewById(R.id.mIV);
            bankName = (TextView) view.findViewById(R.id.mName);
            cardNumber = (TextView) view.findViewById(com.zaldadex.jiafutong.R.id.mCardNum);
            withdrawTag = (ImageView) view.findViewById(com.zaldadex.jiafutong.R.id.mCashCard);
            settleTag = (ImageView) view.findViewById(R.id.mSettlCard);

        }
    }
}
