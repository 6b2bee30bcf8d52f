// Stand-in for VerificationCodeInputView (library VerificationCodeInputView by wynsbin), written from the app's callers.
package com.wynsbin.vciv;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Unlike the library, which draws one box per digit and takes the code length from layout
 * attributes, this stub shows a single numeric EditText and always expects six digits.
 */
public class VerificationCodeInputView extends FrameLayout {
    public interface OnInputListener {
        void onComplete(String code);

        void onInput(String code);
    }

    private final EditText editText;
    private int codeLength = 6;
    private OnInputListener onInputListener;

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setGravity(Gravity.CENTER);
        editText.setLetterSpacing(1f);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
        editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (onInputListener == null) return;
                String code = s.toString();
                if (code.length() == codeLength) onInputListener.onComplete(code);
                else onInputListener.onInput(code);
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnInputListener(OnInputListener listener) {
        onInputListener = listener;
    }

    public void clearCode() {
        editText.setText("");
    }

    public String getCode() {
        return editText.getText().toString();
    }
}
