/*
 * Vertical picker over a list of ExpendTypeListBean items. setItems rebuilds a column with offset
 * blank rows above and below the names, and onMeasure sizes the view to 2·offset+1 rows. After a
 * finger lifts, a runnable polls scrollY every 50 ms until it stops, then snaps to the nearest row
 * and reports that item to the listener. setOffset must come before setItems, because the padding
 * rows are built from it.
 */
package com.zaldadex.jiafutong.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.zaldadex.jiafutong.model.data.income.ExpendTypeListBean

class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs) {

    interface OnWheelViewListener {
        fun onItemSelected(position: Int, item: ExpendTypeListBean?)
    }

    private val views = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private var items: List<ExpendTypeListBean> = emptyList()
    /**
     * Number of blank rows at each end, which lets the first and last items reach the middle row;
     * 1 shows three rows.
     */
    private var offset = 1
    private var selectedIndex = 0
    private var listener: OnWheelViewListener? = null
    private var lastScrollY = -1

    private val scrollStopCheck = object : Runnable {
        override fun run() {
            // If scrollY is unchanged across two polls 50 ms apart, scrolling has ended.
            if (lastScrollY == scrollY) {
                alignToItem()
            } else {
                lastScrollY = scrollY
                postDelayed(this, 50)
            }
        }
    }

    init {
        isVerticalScrollBarEnabled = false
        addView(views)
    }

    fun setOffset(offset: Int) {
        this.offset = offset
    }

    fun setItems(list: List<ExpendTypeListBean>?) {
        items = list ?: emptyList()
        views.removeAllViews()
        repeat(offset) { views.addView(createItemView(null)) }
        items.forEach { views.addView(createItemView(it.name)) }
        repeat(offset) { views.addView(createItemView(null)) }
        requestLayout()
    }

    fun setSeletion(position: Int) {
        selectedIndex = position
        post { scrollTo(0, position * itemHeight()) }
    }

    fun setOnWheelViewListener(listener: OnWheelViewListener) {
        this.listener = listener
    }

    private fun createItemView(text: String?): TextView {
        val padding = (6 * resources.displayMetrics.density).toInt()
        return TextView(context).apply {
            this.text = text
            textSize = 16f
            gravity = Gravity.CENTER
            setPadding(0, padding, 0, padding)
        }
    }

    /**
     * Row height is read from the first row; it is 0 before the first measure or when there are no
     * rows.
     */
    private fun itemHeight(): Int = views.getChildAt(0)?.measuredHeight ?: 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (itemHeight() > 0) {
            // Clamps the height to the visible rows; offset 1 with 40 px rows gives 120 px.
            setMeasuredDimension(measuredWidth, itemHeight() * (offset * 2 + 1))
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_UP) {
            lastScrollY = scrollY
            postDelayed(scrollStopCheck, 50)
        }
        return super.onTouchEvent(ev)
    }

    private fun alignToItem() {
        val height = itemHeight()
        if (height == 0 || items.isEmpty()) return
        // Picks the nearest row, rounding at half a row: 40 px rows and scrollY 70 give (70 + 20)
        // / 40 = 2. The result is then clamped to the last item.
        selectedIndex = ((scrollY + height / 2) / height).coerceIn(0, items.size - 1)
        smoothScrollTo(0, selectedIndex * height)
        listener?.onItemSelected(selectedIndex, items[selectedIndex])
    }
}
