/*
 * Decimal number field whose input filter keeps an edit only if the resulting text is digits with
 * an optional point and at most two decimals.
 */
package com.zaldadex.jiafutong.widgets;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MoneyEditText extends AppCompatEditText {

    public MoneyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
                // Null keeps the edit as typed and an empty string drops it, so typing "5" after
                // "12.34" would give "12.345" and is refused.
                return result.matches("^\\d*(\\.\\d{0,2})?$") ? null : "";
            }
        }});
    }
}
