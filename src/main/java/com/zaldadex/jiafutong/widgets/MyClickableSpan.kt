/*
 * A ClickableSpan that paints its text in the paint's link color and turns off the default
 * underline.
 */
package com.zaldadex.jiafutong.widgets

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class MyClickableSpan(val text: String) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ds.linkColor
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
    }
}
