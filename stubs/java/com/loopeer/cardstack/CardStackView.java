// Stand-in for CardStackView (library CardStackView by loopeer), written from the app's callers.
package com.loopeer.cardstack;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardStackView extends FrameLayout {
    public interface ItemExpendListener {
        void onItemExpend(boolean expend);
    }

    private ItemExpendListener itemExpendListener;

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This stub only stores the listener and never calls it, whereas the library reports each
     * expand and collapse.
     */
    public void setItemExpendListener(ItemExpendListener listener) {
        itemExpendListener = listener;
    }
}
