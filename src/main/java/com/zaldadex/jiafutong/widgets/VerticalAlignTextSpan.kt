/*
 * Span that measures and draws its text at a fixed pixel size, centred vertically between the
 * line's top and bottom.
 */
package com.zaldadex.jiafutong.widgets

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

class VerticalAlignTextSpan(private val fontSizePx: Int) : ReplacementSpan() {

    private fun textPaint(paint: Paint) = Paint(paint).apply { textSize = fontSizePx.toFloat() }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return textPaint(paint).measureText(text, start, end).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val p = textPaint(paint)
        val fm = p.fontMetricsInt
        // Moves the baseline by how far the text's centre (y plus the mean of ascent and descent)
        // sits from the line's centre: ascent -20, descent 6, y 50, top 20 and bottom 60 give 50 -
        // (43 - 40) = 47.
        val baseline = y - ((y + fm.descent + y + fm.ascent) / 2 - (bottom + top) / 2)
        canvas.drawText(text.toString(), start, end, x, baseline.toFloat(), p)
    }
}
