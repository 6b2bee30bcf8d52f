/*
 * Wraps a PopupWindow that a Builder configures. The popup is inflated once at construction and is
 * shown at the bottom of the anchor's window while the activity window is dimmed. The constructor
 * is private, so instances come only through builder() and then build(activity). The builder's
 * values are read once, at construction. showAsBottom lowers the window alpha to darkAlpha after
 * showing, and the dismiss listener sets it back to 1.
 */
package com.zaldadex.jiafutong.widgets

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow

class CommonPopWindow private constructor(private val activity: Activity, builder: Builder) {

    interface ViewClickListener {
        fun getChildView(popupWindow: PopupWindow?, view: View?, layoutResId: Int)
    }

    private val darkAlpha = builder.darkAlpha
    private val popupWindow: PopupWindow

    init {
        val view = LayoutInflater.from(activity).inflate(builder.layoutResId, null)
        // The final true makes the popup focusable.
        popupWindow = PopupWindow(view, builder.width, builder.height, true)
        popupWindow.setBackgroundDrawable(builder.background)
        popupWindow.isOutsideTouchable = builder.outsideTouchable
        popupWindow.setOnDismissListener { setWindowAlpha(1f) }
        // The listener gets the inflated view once, before any show, so child views can be wired
        // up in advance.
        builder.listener?.getChildView(popupWindow, view, builder.layoutResId)
    }

    /**
     * Writing the attributes back applies the alpha to the whole activity window. 0.5 halves its
     * opacity, and 1 restores it.
     */
    private fun setWindowAlpha(alpha: Float) {
        val params = activity.window.attributes
        params.alpha = alpha
        activity.window.attributes = params
    }

    fun showAsBottom(anchor: View): CommonPopWindow {
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
        setWindowAlpha(darkAlpha)
        return this
    }

    class Builder {
        internal var layoutResId = 0
        internal var background: Drawable? = null
        internal var width = 0
        internal var height = 0
        internal var listener: ViewClickListener? = null
        internal var outsideTouchable = false
        /**
         * The default of 1 means no dimming unless setBackgroundDarkAlpha is called.
         */
        internal var darkAlpha = 1f

        fun setView(layoutResId: Int) = apply { this.layoutResId = layoutResId }

        fun setBackgroundDrawable(drawable: Drawable?) = apply { background = drawable }

        fun setSize(width: Int, height: Int) = apply {
            this.width = width
            this.height = height
        }

        fun setViewClickListener(listener: ViewClickListener?) = apply { this.listener = listener }

        fun setOutsideTouchable(touchable: Boolean) = apply { outsideTouchable = touchable }

        fun setBackgroundDarkAlpha(alpha: Float) = apply { darkAlpha = alpha }

        fun build(activity: Activity) = CommonPopWindow(activity, this)
    }

    companion object {
        fun builder() = Builder()
    }
}
