/*
 * Watches touches on a RecyclerView to detect long presses, and reports the ViewHolder of the
 * pressed row to the subclass through onItemLongPress. Touches are observed, not consumed, so
 * scrolling and row clicks keep working.
 */
package com.zaldadex.jiafutong.view.payment.activity.card.bag.bagSort.helper;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetectorCompat gestureDetector;

    public OnRecyclerItemClickListener(final RecyclerView recyclerView) {
        // The detector uses the RecyclerView's context and holds on to recyclerView to map a press
        // point back to a row.
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // A press over empty space, between or after rows, finds no child and reports
                // nothing.
                if (child != null) {
                    onItemLongPress(recyclerView.getChildViewHolder(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Each event is fed to the detector so it can time a long press.
        gestureDetector.onTouchEvent(e);
        // Returning false leaves the gesture with the RecyclerView, so this listener never takes
        // over the stream.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // RecyclerView delivers events here only after onInterceptTouchEvent returns true.
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemLongPress(RecyclerView.ViewHolder vh);
}
