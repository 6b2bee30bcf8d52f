/*
 * Lets list rows be reordered by vertical drag through ItemTouchHelper, with moves and dismissals
 * forwarded to an ItemTouchAdapter that owns the data. ItemTouchAdapter is the interface the list
 * adapter implements to apply those changes.
 */
package com.zaldadex.jiafutong.view.payment.activity.card.bag.bagSort.helper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class MyItemTouchCallback extends ItemTouchHelper.Callback {

    private final ItemTouchAdapter itemTouchAdapter;

    public MyItemTouchCallback(ItemTouchAdapter itemTouchAdapter) {
        this.itemTouchAdapter = itemTouchAdapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press drag off, a drag begins only when the owning ItemTouchHelper is asked to
        // startDrag on a holder.
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Swipe flags are 0, so rows can only be dragged up or down and cannot be swiped away.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        itemTouchAdapter.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move was accepted. The adapter is expected to
        // reorder its data and notify the move so the rows follow the finger.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        itemTouchAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    public interface ItemTouchAdapter {
        void onMove(int srcPostion, int targetPostion);

        void onItemDismiss(int position);
    }
}
