/*
 * Page transformer for XBanner. Pages off screen shrink vertically to 0.9 and get a fixed width of
 * 400 pixels, and their original width is kept in a weak map. Once a page becomes the left or
 * right page, restorePage gives back full scale and that saved width.
 */
package com.zaldadex.jiafutong.widgets

import android.view.View
import com.stx.xhb.xbanner.transformers.BasePageTransformer
import java.util.WeakHashMap

class MyScalePageTransformer : BasePageTransformer() {

    // 非当前页面缩放比例
    private val scale = 0.9f

    // 页面原始宽度
    private val widths = WeakHashMap<View, Int>()

    private fun restorePage(view: View) {
        view.scaleY = 1f
        // Returns early when no width was saved, so pages that were never shrunk keep their layout
        // params untouched.
        val width = widths.remove(view) ?: return
        val lp = view.layoutParams
        lp.width = width
        view.layoutParams = lp
    }

    override fun handleLeftPage(view: View, position: Float) {
        // 设置X方向的缩放比为1.0f
        view.scaleX = 1f
        restorePage(view)
    }

    override fun handleRightPage(view: View, position: Float) {
        view.scaleX = 1f
        restorePage(view)
    }

    override fun handleInvisiblePage(view: View, position: Float) {
        // 设置位于屏幕以外view的scale
        view.scaleY = scale
        // 固定不可见页面的宽度
        var lp = view.layoutParams
        // getOrPut saves only the first width it sees, so repeated calls never overwrite the
        // original with the fixed 400.
        widths.getOrPut(view) { lp.width }
        lp.width = 400
        view.layoutParams = lp
    }
}
