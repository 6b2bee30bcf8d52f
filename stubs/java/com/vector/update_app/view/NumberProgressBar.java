// Stand-in for NumberProgressBar (library UpdateAppUtils by WVector), written from the app's callers.
package com.vector.update_app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class NumberProgressBar extends View {
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float reachedBarHeight = 4;
    private float unreachedBarHeight = 2;
    private int max = 100;
    private int progress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library's view, this stub reads no custom layout attributes, so the colours, the
     * bar heights and the 10sp text size are fixed here and change only through the setters.
     */
    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        reachedPaint.setColor(Color.rgb(66, 145, 241));
        unreachedPaint.setColor(Color.rgb(204, 204, 204));
        textPaint.setColor(Color.rgb(66, 145, 241));
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setReachedBarHeight(float height) {
        reachedBarHeight = height;
    }

    public void setUnreachedBarHeight(float height) {
        unreachedBarHeight = height;
    }

    public void setProgressTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setReachedBarColor(int color) {
        reachedPaint.setColor(color);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        if (max > 0) this.max = max;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        if (progress >= 0 && progress <= max) {
            this.progress = progress;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) Math.max(Math.max(reachedBarHeight, unreachedBarHeight), textPaint.getTextSize()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String label = progress * 100 / max + "%";
        float textWidth = textPaint.measureText(label);
        float cy = getHeight() / 2f;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float reachedEnd = left + (right - left - textWidth) * progress / max;
        canvas.drawRect(left, cy - reachedBarHeight / 2, reachedEnd, cy + reachedBarHeight / 2, reachedPaint);
        canvas.drawText(label, reachedEnd, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        canvas.drawRect(reachedEnd + textWidth, cy - unreachedBarHeight / 2, right, cy + unreachedBarHeight / 2, unreachedPaint);
    }
}
