// Stand-in for IndicatorSeekBar (library IndicatorSeekBar by warkiz), written from the app's callers.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Unlike the library's seek bar, this view handles no touches, so the user cannot drag it;
 * progress changes only through setProgress, and there is no seek-change listener.
 */
public class IndicatorSeekBar extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float max = 100;
    private float progress;
    private String indicatorText;
    private Drawable thumbDrawable;
    private Drawable tickMarksDrawable;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        text.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        text.setColor(Color.DKGRAY);
    }

    public void setThumbDrawable(Drawable drawable) {
        thumbDrawable = drawable;
        invalidate();
    }

    public void setTickMarksDrawable(Drawable drawable) {
        tickMarksDrawable = drawable;
        invalidate();
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress, String unit, boolean showIndicator) {
        this.progress = Math.max(0, Math.min(progress, max));
        indicatorText = showIndicator ? formatted(progress) + (unit == null ? "" : unit) : null;
        invalidate();
    }

    private static String formatted(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // onDraw centres the track, tick marks and thumb (10dp each way at most) and puts the indicator text's baseline 14dp above them
        float density = getResources().getDisplayMetrics().density;
        int half = (int) Math.ceil(Math.max(10 * density, 14 * density - text.ascent()));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(2 * half + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float cy = getHeight() / 2f;
        float left = getPaddingLeft();
        float x = left + (max > 0 ? w * progress / max : 0);
        track.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        track.setColor(Color.LTGRAY);
        canvas.drawLine(left, cy, left + w, cy, track);
        track.setColor(Color.rgb(255, 160, 0));
        canvas.drawLine(left, cy, x, cy, track);
        if (tickMarksDrawable != null) {
            int s = (int) (8 * getResources().getDisplayMetrics().density);
            tickMarksDrawable.setBounds((int) (left + w) - s, (int) cy - s, (int) (left + w) + s, (int) cy + s);
            tickMarksDrawable.draw(canvas);
        }
        if (thumbDrawable != null) {
            int s = (int) (10 * getResources().getDisplayMetrics().density);
            thumbDrawable.setBounds((int) x - s, (int) cy - s, (int) x + s, (int) cy + s);
            thumbDrawable.draw(canvas);
        }
        if (indicatorText != null) canvas.drawText(indicatorText, x, cy - 14 * getResources().getDisplayMetrics().density, text);
    }
}
