/*
 * A GridLayoutManager whose vertical scrolling the caller can switch off; while it is off,
 * canScrollVertically returns false whatever the grid would allow.
 */
package com.zaldadex.jiafutong.widgets

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class CustomGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {

    private var isScrollEnabled = true

    fun setScrollEnabled(flag: Boolean) {
        isScrollEnabled = flag
    }

    override fun canScrollVertically(): Boolean = isScrollEnabled && super.canScrollVertically()
}
