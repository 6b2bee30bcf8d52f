package com.zaldadex.jiafutong.widgets

import android.view.View
import com.stx.xhb.xbanner.transformers.BasePageTransformer

class MyScalePageTransformer : BasePageTransformer() {

    // 非当前页面缩放比例
    private val scale = 0.9f

    override fun handleLeftPage(view: View, position: Float) {
        // 设置X方向的缩放比为1.0f
        view.scaleX = 1f
    }

    override fun handleRightPage(view: View, position: Float) {
        view.scaleX = 1f
    }

    /**
     * Pages off screen shrink vertically to scale and get a fixed layout width of 400 pixels.
     */
    override fun handleInvisiblePage(view: View, position: Float) {
        // 设置位于屏幕以外view的scale
        view.scaleY = scale
        // 固定不可见页面的宽度
        var lp = view.layoutParams
        lp.width = 400
        view.layoutParams = lp
    }
}
