/*
 * Single-line text view that shrinks its font until the current text fits the view's width minus
 * horizontal padding. A copy of the view's paint, taken once at construction, measures trial
 * sizes, so the live paint only changes when the final size is applied. Both size changes and text
 * changes run the fit. It also keeps a lazily created map of lookups by id.
 */
package com.zaldadex.jiafutong.widgets

import android.content.Context
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

class AutoTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var viewCache: HashMap<Int, View?>? = null

    private var measurePaint: Paint? = null
    /**
     * Starting size in pixels for every fit. It is captured from textSize when the paint is copied
     * and not updated afterwards, so each fit starts from that size rather than from the last
     * shrunk one.
     */
    private var currentTextSize = 0f
    private val minTextSize = 9f

    companion object {
        fun pxToSp(context: Context, pxValue: Float): Float {
            val scale = context.resources
                .displayMetrics.scaledDensity
            return pxValue / scale
        }
    }

    init {
        gravity = gravity or Gravity.CENTER_VERTICAL
        setLines(1)
        initPaint()
    }

    private fun initPaint() {
        measurePaint = TextPaint()
        measurePaint!!.set(paint)
        currentTextSize = textSize
    }

    private fun fitTextToWidth(s: String, newWidth: Int) {
        if (newWidth <= 0) return

        // Example: a 300-pixel width with 16 pixels of padding on each side leaves 268 pixels for
        // the text.
        val availableTextWidth = newWidth - paddingLeft - paddingRight

        var size = currentTextSize
        measurePaint!!.textSize = size

        // shrink one pixel at a time until the text fits, clamping at minTextSize
        while (measurePaint!!.measureText(s) > availableTextWidth) {
            size -= 1f
            // When the size would fall to 9 pixels or less, the loop stops at 9, even if the text
            // still overflows at that size.
            if (size <= minTextSize) {
                size = minTextSize
                break
            }
            measurePaint!!.textSize = size
        }
        // The paint works in pixels but setTextSize takes sp, so the result is divided by the
        // scaled density; at a scaled density of 2, 24 pixels becomes 12 sp.
        setTextSize(pxToSp(context, size))

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (w != oldw) {
            fitTextToWidth(text.toString(), w)
        }
    }

    override fun onTextChanged(
        text: CharSequence,
        start: Int,
        lengthBefore: Int, lengthAfter: Int
    ) {
        fitTextToWidth(text.toString(), width)
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
    }

    open fun findViewCached(id: Int): View? {
        if (viewCache == null) viewCache = HashMap<Int, View?>()
        var v = viewCache!![id]
        if (v == null) {
            v = findViewById(id)
            viewCache!![id] = v
        }
        return v
    }

    open fun clearViewCache() {
        if (viewCache != null) viewCache!!.clear()
    }

}
