/*
 * Numeric password field drawn as a row of boxes. onDraw skips the normal text drawing and instead
 * paints a background, one bordered cell per allowed digit, and a dot in each cell already filled.
 * A length filter caps input, and every text change is passed in full to the listener set through
 * setOnTextChangeListener. setBackColor changes only the background paint and redraws.
 */
package com.zaldadex.jiafutong.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MyPwdEditText extends AppCompatEditText {

    public interface OnTextChangeListener {
        void onTextChange(String s);
    }

    /**
     * Both the number of cells drawn and the most characters the length filter lets in.
     */
    private static final int LENGTH = 6;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backPaint = new Paint();
    private OnTextChangeListener listener;

    public MyPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.LTGRAY);
        dotPaint.setColor(Color.BLACK);
        backPaint.setColor(Color.WHITE);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sends the whole current text, not the change, so the listener can test the
                // length itself.
                if (listener != null) listener.onTextChange(s.toString());
            }
        });
    }

    public void setBackColor(int color) {
        backPaint.setColor(color);
        invalidate();
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each cell gets an equal share of the width; a 300 px wide field gives 50 px cells.
        float cell = (float) getWidth() / LENGTH;
        canvas.drawRect(0, 0, getWidth(), getHeight(), backPaint);
        int length = getText() == null ? 0 : getText().length();
        for (int i = 0; i < LENGTH; i++) {
            canvas.drawRect(i * cell, 0, (i + 1) * cell, getHeight(), borderPaint);
            if (i < length) {
                // The dot is centred in the cell, with a radius of an eighth of the cell's shorter
                // side: 50 px cells in a 40 px high field give a radius of 5.
                canvas.drawCircle(i * cell + cell / 2, getHeight() / 2f, Math.min(cell, getHeight()) / 8, dotPaint);
            }
        }
    }
}
