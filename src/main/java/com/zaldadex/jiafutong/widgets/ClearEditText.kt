/*
 * Edit text that shows a clear icon at its right end while it has focus and holds text, and
 * empties itself when a touch is released over that icon. The view is its own focus listener and
 * text watcher. Both callbacks share the focused flag, so edits only toggle the icon while the
 * field is focused. An optional underline, switched on by the first styled attribute, is drawn
 * along the bottom from a 15 dp inset to the right edge. It also offers a hint-size helper and a
 * lazily filled cache of lookups by id.
 */
package com.zaldadex.jiafutong.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import com.zaldadex.jiafutong.R

class ClearEditText :
    AppCompatEditText,
    View.OnFocusChangeListener,
    TextWatcher {
    private var clearDrawable: Drawable? = null
    /**
     * Mirrors the last focus change. onTextChanged reads it, so text set while the field is
     * unfocused never shows the icon.
     */
    private var focused = false
    private var viewCache: HashMap<Int, View?>? = null
    private var underlineEnabled = false
    /**
     * Left end of the underline in pixels: 15 dp converted with the display metrics, for example
     * 45 pixels at density 3.
     */
    private var lineStartX = 0f
    private var linePaint: Paint? = null

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(
        context, attrs
    ) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        init(context, attrs)
    }

    private fun initLinePaint() {
        linePaint = Paint()
        linePaint!!.color = resources.getColor(R.color.color_eee)
        linePaint!!.strokeWidth = 0.5f
        linePaint!!.style = Paint.Style.STROKE

        lineStartX = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 15f,
            resources.displayMetrics
        )

        // Clears the no-draw flag so that onDraw runs and paints the underline.
        setWillNotDraw(false)
    }

    private fun setDrawableVisible(visible: Boolean) {
        // Reuses the current left, top and bottom drawables and swaps only the right slot, so
        // hiding the icon leaves the other drawables in place.
        val right = if (visible) clearDrawable else null
        setCompoundDrawables(
            compoundDrawables[0],
            compoundDrawables[1], right, compoundDrawables[3]
        )
    }

    fun init(context: Context, attrs: AttributeSet?) {

        val typedArray = context.theme?.obtainStyledAttributes(
            attrs,
            R.styleable.ClearEditText, 0, 0
        )
        // Index 0 is the first attribute of the ClearEditText styleable. With no attributes or no
        // theme, the value stays false.
        underlineEnabled = typedArray?.getBoolean(0, false) ?: false
        typedArray?.recycle()
        if (underlineEnabled) {
            initLinePaint()
        }

        //获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        clearDrawable = compoundDrawables[2]
        if (clearDrawable == null) {
            clearDrawable = resources.getDrawable(R.drawable.user_icon_clear)
        }
        if (clearDrawable != null) {
            // Drawables passed to setCompoundDrawables need explicit bounds; here the intrinsic
            // size is used.
            clearDrawable!!.setBounds(
                0, 0, clearDrawable!!.intrinsicWidth,
                clearDrawable!!.intrinsicHeight
            )
        }
        //默认设置隐藏图标
        setDrawableVisible(false)
        //设置焦点改变的监听
        onFocusChangeListener = this
        //设置输入框里面内容发生改变的监听
        addTextChangedListener(this)
    }

    /**
     * 设置Hint属性
     *
     * @param size
     */
    fun setHintWithSize(editText: EditText, srcHintText: String?, size: Int) {
        val ss = SpannableString(srcHintText)
        // The true flag makes the size count as dip, so a size of 14 gives the hint a 14 dp font
        // while typed text keeps its own size.
        val ass = AbsoluteSizeSpan(size, true)
        ss.setSpan(ass, 0, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        editText.hint = SpannedString(ss)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (!underlineEnabled || linePaint == null || canvas == null)
            return
        // The line is drawn half a pixel above the bottom edge, so the 0.5-pixel stroke stays
        // inside the view.
        canvas.drawLine(
            lineStartX, height - 0.5f,
            width.toFloat(), height - 0.5f, linePaint!!
        )
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        focused = hasFocus
        if (hasFocus) {
            if (text!!.length > 0) {
                setDrawableVisible(true)
            } else {
                setDrawableVisible(false)
            }
        } else {
            setDrawableVisible(false)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (focused) {
            setDrawableVisible(s != null && s.isNotEmpty())
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
     * 当我们按下的位置，在EditText的宽度，比如说距离EditText右边50个像素，而我们的图标只有20个像素，
     * 那么我们是不能删除的，这里是精确到像素的

     * @param event
     * @return
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    if (compoundDrawables[2] != null) {
                        // totalPaddingRight includes the icon and its drawable padding, so adding
                        // paddingRight back moves the zone's start to the icon's left edge.
                        // Example: width 600, totalPaddingRight 80 and paddingRight 20 give a zone
                        // where x is between 540 and 600.
                        val touchable = event.x > width - totalPaddingRight + paddingRight && event.x < width
                        if (touchable) {
                            // Emptying the text fires onTextChanged, which hides the icon while
                            // the field is focused. The event still goes to super afterwards, so
                            // normal touch handling continues.
                            this.setText("")
                        }
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /* View findViewCached(int id):
      To find a view is an operation of low efficiency, and the result of
      this function is always the same, thus we cache every result to
      avoid unnecessary call.
    */
    open fun findViewCached(id: Int): View? {
        // A lookup that returns null is stored as null and reads back as a miss, so ids that are
        // not found are searched again on every call.
        if (viewCache == null) viewCache = HashMap()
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
