/*
 * A LinearLayoutManager whose vertical scrolling the caller can turn off with setScrollEnabled;
 * while it is off, canScrollVertically returns false regardless of content.
 */
package com.zaldadex.jiafutong.widgets

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class CustomLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {

    private var isScrollEnabled = true

    fun setScrollEnabled(flag: Boolean) {
        isScrollEnabled = flag
    }

    override fun canScrollVertically(): Boolean = isScrollEnabled && super.canScrollVertically()
}
