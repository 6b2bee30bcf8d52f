/*
 * Header view for a pull-to-refresh list that inflates its layout into itself and receives the
 * list's RefreshTrigger callbacks. Of those callbacks, only onStart and onRefresh change state:
 * onStart records the header height and marks the header ready, and together with onRefresh it
 * keeps lastUpdateTime, the time of the last refresh.
 */
package com.zaldadex.jiafutong.widgets.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.aspsine.irecyclerview.RefreshTrigger
import com.zaldadex.jiafutong.R

class RefreshHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), RefreshTrigger {
    private val maxHeight = 180
    private var headerHeight: Int = 0
    private var lastUpdateTime = 0L
    private var isHeaderReady = true

    init {
        View.inflate(context, R.layout.layout_refresh_header, this)
    }


    override fun onRelease() {

    }

    override fun onMove(isComplete: Boolean, automatic: Boolean, moved: Int) {

    }

    /**
     * A lastUpdateTime of 0 means it was never set, so only the first call records a time. After
     * that, only onRefresh moves it forward.
     */
    override fun onStart(automatic: Boolean, headerHeight: Int, finalHeight: Int) {
        this.headerHeight = headerHeight
        isHeaderReady = true
        if (lastUpdateTime == 0L) {
            lastUpdateTime = System.currentTimeMillis()
        }
    }

    override fun onReset() {

    }

    override fun onComplete() {

    }

    override fun onRefresh() {
        // Overwrites the time on every refresh, so the zero check in onStart only matters before
        // the first refresh.
        lastUpdateTime = System.currentTimeMillis()
    }


    companion object{
        private val lastUpdateLabel = "上次更新时间  "
    }
}
