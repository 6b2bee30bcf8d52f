/*
 * A KeyboardView that types into one attached EditText at a time and switches among five key
 * layouts, each loaded from XML on first use and then cached. attach stores the target field, tag,
 * popup and type, then sets the layout. onKey then edits the field's Editable at the cursor,
 * dismisses the popup, or swaps layouts through custom key codes. Digit keys on the two
 * random-type layouts are reshuffled every time one of them is set. For any tag other than "0",
 * typed characters other than 8, 9, x, c, X and C are XORed with 3 before insertion.
 */
package com.zaldadex.jiafutong.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zaldadex.jiafutong.R;

import java.util.List;
import java.util.Random;

/**
 * 自定义键盘视图：支持随机数字、纯数字、字母和符号键盘
 */
public class MyKeyboardView extends KeyboardView {

    public static final int TYPE_NUMBER = 0;        //数字键盘
    public static final int TYPE_RANDOM_NUMBER = 1;    //随机数字键盘
    public static final int TYPE_ABC = 2;           //字母键盘
    public static final int TYPE_SYMBOL = 4;           //符号键盘
    public static final int TYPE_ONLY_NUMBER = 5;      //只弹出数字键盘

    /**
     * Custom codes handled in onKey; any code not matched there falls to the default branch and is
     * inserted as a character.
     */
    private static final int KEYCODE_TO_NUMBER = 123123;     //切换到数字键盘
    private static final int KEYCODE_TO_ABC = 456456;        //切换到字母键盘
    private static final int KEYCODE_DOT = 666666;           //点号
    private static final int KEYCODE_TO_SYMBOL = 789789;     //切换到符号键盘

    private Keyboard numberKeyboard;
    private Keyboard randomNumberKeyboard;
    private Keyboard abcKeyboard;
    private Keyboard symbolKeyboard;
    private Keyboard onlyNumberKeyboard;

    private EditText inputEditText;
    private PopupWindow popupWindow;

    private String inputTag;
    private int keyboardType;
    /**
     * Letter keys are found by checking whether this string contains their lowercased label.
     */
    private final String alphabet = "abcdefghijklmnopqrstuvwxyz";
    /**
     * Current case of the cached letter layout's labels and codes; only toggleKeyCase flips it.
     */
    public boolean uppercase = false;
    /**
     * attach sets this true for the random and only-number types and leaves it unchanged
     * otherwise, so the value carries over to later attachments.
     */
    public boolean randomDigits = false;

    public MyKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //inputEditText和keyboardView耦合在一起
    public void attach(EditText inputEditText, String inTag, PopupWindow popupWindow, int inType) {
        this.inputEditText = inputEditText;
        this.inputTag = inTag;
        this.popupWindow = popupWindow;
        this.keyboardType = inType;
        if (keyboardType == TYPE_RANDOM_NUMBER || keyboardType == TYPE_ONLY_NUMBER) {
            randomDigits = true;
        }

        this.setEnabled(true);
        this.setPreviewEnabled(false);
        this.setOnKeyboardActionListener(actionListener);
        // For the random types this reshuffles the digits on every attach.
        setKeyBoardType(inType);
    }

    public EditText getEditText() {
        return this.inputEditText;
    }

    /**
     * 数字随机化
     *
     * @param digitKeyboard
     */
    public void shuffleDigitKeys(Keyboard digitKeyboard) {
        // Each position is swapped with a position picked by nextInt(10), so the array always
        // stays a permutation of 0 to 9.
        int[] digitNums = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
        Random random = new Random();
        int tmp, randomNum;
        for (int i = 0; i < 10; ++i) {
            randomNum = random.nextInt(10);
            tmp = digitNums[i];
            digitNums[i] = digitNums[randomNum];
            digitNums[randomNum] = tmp;
        }

        List<Keyboard.Key> keyList = digitKeyboard.getKeys();
        // j counts digit keys in layout order. Label and code change together so the shown digit
        // is the one inserted: if digitNums begins [7, 2, …], the first digit key shows 7 and
        // sends 55 ('7').
        for (int i = 0, j = 0; i < keyList.size(); ++i) {
            int keyCode = keyList.get(i).codes[0];
            if (keyCode >= '0' && keyCode <= '9') {
                keyList.get(i).label = "" + digitNums[j];
                keyList.get(i).codes[0] = digitNums[j] + '0';
                ++j;
            }
        }
    }

    /**
     * 大小写切换
     */
    private void toggleKeyCase() {
        // Changes the cached letter layout in place by the ASCII case offset of 32: 'a' (97)
        // becomes 'A' (65), and the reverse when uppercase is true.
        List<Keyboard.Key> keyList = abcKeyboard.getKeys();
        if (uppercase) {
            for (Keyboard.Key key : keyList) {
                if (key.label != null
                        && alphabet.contains((key.label.toString().toLowerCase()))) {
                    key.label = key.label.toString().toLowerCase();
                    key.codes[0] += 32;
                }
            }
        } else {
            for (Keyboard.Key key : keyList) {
                if (key.label != null
                        && alphabet.contains((key.label.toString().toLowerCase()))) {
                    key.label = key.label.toString().toUpperCase();
                    key.codes[0] -= 32;
                }
            }
        }
        uppercase = !uppercase;
    }

    private OnKeyboardActionListener actionListener = new OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // Read before the switch; inserts happen at the selection start.
            Editable editable = inputEditText.getText();
            int start = inputEditText.getSelectionStart();

            switch (primaryCode) {
                case Keyboard.KEYCODE_DONE:
                case Keyboard.KEYCODE_CANCEL:
                    // Hides the popup without going through KeyboardUtil.dismissPopup, though the
                    // popup's dismiss listener still runs.
                    popupWindow.dismiss();
                    break;
                case Keyboard.KEYCODE_DELETE:
                    if (editable != null && editable.length() > 0) {
                        // Deletes one character before the selection start, and nothing when the
                        // cursor is at 0.
                        if (start > 0) {
                            editable.delete(start - 1, start);
                        }
                    }
                    break;
                case KEYCODE_TO_ABC:
                    // In only-number mode the letters key does nothing; onDraw greys it out.
                    if (keyboardType != TYPE_ONLY_NUMBER) {
                        // Switching to letters always shows lowercase, even if it was left in
                        // uppercase.
                        if (uppercase) {
                            toggleKeyCase();
                        }
                        setKeyBoardType(TYPE_ABC);
                    }
                    break;
                case KEYCODE_TO_NUMBER:
                    if (randomDigits) {
                        setKeyBoardType(TYPE_RANDOM_NUMBER);
                    } else {
                        setKeyBoardType(TYPE_NUMBER);
                    }
                    break;
                case Keyboard.KEYCODE_SHIFT:
                    toggleKeyCase();
                    // Sets the layout again so the view picks up the changed key labels.
                    setKeyBoardType(TYPE_ABC);
                    break;
                case KEYCODE_TO_SYMBOL:
                    setKeyBoardType(TYPE_SYMBOL);
                    break;
                case KEYCODE_DOT:
                    //点号
                    editable.insert(start, "\u00b7");
                    break;
                default: //普通字符输入
                    if("0".equals(inputTag))//这里0是默认非密码输入框
                    {
                        editable.insert(start, Character.toString((char) primaryCode));
                    }
                    else//其余的都认为是密码输入框
                    {
                        // ins is always one character, so the loop below runs once. Example: '1'
                        // (49) XOR 3 is 50 and inserts '2', and 'a' (97) gives 'b' (98).
                        String ins =  Character.toString((char) primaryCode);
                        //这些字符原样输入，其余字符做异或变换
                        if (!"8".equals(ins) && !"9".equals(ins) && !"x".equals(ins) && !"c".equals(ins)
                                && !"X".equals(ins) && !"C".equals(ins)) {
                            char[] getChars = ins.toCharArray();
                            for (int j = 0; j < getChars.length; j++) {
                                int getChar = getChars[j];
                                //将字符与3进行异或运算
                                int ans = getChar ^ 3 ;
                                getChars[j] = (char) ans;
                            }
                            editable.insert(start, new String(getChars));

                        } else {
                            editable.insert(start, ins);

                        }
                    }
                    break;
            }

        }

        // The remaining listener callbacks are left empty.
        @Override
        public void onPress(int primaryCode) {

        }

        @Override
        public void onRelease(int primaryCode) {

        }

        @Override
        public void onText(CharSequence text) {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeUp() {

        }
    };

    /**
     * 根据传入的键盘类型设置相应的键盘
     *
     * @param keyboardType
     */
    public void setKeyBoardType(int keyboardType) {
        // Unknown types leave the current keyboard in place. TYPE_NUMBER and TYPE_RANDOM_NUMBER
        // load the same XML into separate instances, so shuffling one never relabels the other.
        switch (keyboardType) {
            case TYPE_NUMBER:
                if (numberKeyboard == null) {
                    numberKeyboard = new Keyboard(getContext(), R.xml.keyboard_number);
                }
                this.setKeyboard(numberKeyboard);
                break;
            case TYPE_ONLY_NUMBER:
                if (onlyNumberKeyboard == null) {
                    onlyNumberKeyboard = new Keyboard(getContext(), R.xml.keyboard_only_number);
                }
                shuffleDigitKeys(onlyNumberKeyboard);
                this.setKeyboard(onlyNumberKeyboard);
                break;
            case TYPE_RANDOM_NUMBER:
                if (randomNumberKeyboard == null) {
                    randomNumberKeyboard = new Keyboard(getContext(), R.xml.keyboard_number);
                }
                shuffleDigitKeys(randomNumberKeyboard);
                this.setKeyboard(randomNumberKeyboard);
                break;
            case TYPE_ABC:
                if (abcKeyboard == null) {
                    abcKeyboard = new Keyboard(getContext(), R.xml.keyboard_abc);
                }
                this.setKeyboard(abcKeyboard);
                break;
            case TYPE_SYMBOL:
                if (symbolKeyboard == null) {
                    symbolKeyboard = new Keyboard(getContext(), R.xml.keyboard_symbol);
                }
                this.setKeyboard(symbolKeyboard);
                break;
        }

    }

    /**
     * 只显示数字键盘时，在切换字母键盘的按键上画灰色背景
     *
     * @param canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        // The grey overlay is drawn after super so it covers the letters key. The drawable is
        // fetched again on every draw.
        super.onDraw(canvas);

        if (keyboardType == TYPE_ONLY_NUMBER) {
            List<Keyboard.Key> keylist = getKeyboard().getKeys();
            for (Keyboard.Key k : keylist) {
                if (k.codes[0] == KEYCODE_TO_ABC) {
                    Drawable dr = getContext().getResources().getDrawable(R.drawable.keyboard_keybg_gray);
                    int startX = k.x;
                    int startY = k.y;
                    dr.setBounds(startX, startY, startX + k.width, startY + k.height);
                    dr.draw(canvas);
                }
            }
        }
    }

}
