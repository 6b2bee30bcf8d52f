/*
 * Builds and shows a purchase sheet anchored to the bottom of the screen for one product, with its
 * image, price, struck-through market price and a quantity stepper. The quantity is held only in
 * the EditText. The plus and minus handlers reread and parse it on each click, and a TextWatcher
 * tidies whatever is typed. The finish button passes the text to checkPurchaseQuantity, which
 * checks it against the bounds and only then calls ShoppingListener.onConfirm and dismisses the
 * dialog. showToast centres every message.
 */
package com.zaldadex.jiafutong.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.utils.GlideUtils

object NewShoppingMallDialog {

    interface ShoppingListener {
        /**
         * Receives the quantity text exactly as entered, and only after it has passed the minimum
         * and maximum checks.
         */
        fun onConfirm(text: String)
    }

    fun showDialog(
        context: Context,
        url: List<String>?,
        productUid: String,
        unitAmt: String,
        marketAmt: String,
        minCnt: String?,
        maxCnt: String?,
        listener: ShoppingListener
    ) {
        val purchaseDialog = Dialog(context, R.style.DialogTheme);
        // The view is inflated with no parent, so its root layout params are dropped; setLayout
        // below makes the window full width with content height.
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.new_shopping_mall_dialog, null)
        val mClose = contentView.findViewById<ImageView>(R.id.mClose)
        val mSDV = contentView.findViewById<SimpleDraweeView>(R.id.mSDV)
        val mUnitAmt = contentView.findViewById<TextView>(R.id.mUnitAmt)
        val mMarketAmt = contentView.findViewById<TextView>(R.id.mMarketAmt)
        val mFinish = contentView.findViewById<TextView>(R.id.mFinish)
        val mPlus = contentView.findViewById<TextView>(R.id.mPlus)
        val mMinus = contentView.findViewById<TextView>(R.id.mMinus)
        val mNum = contentView.findViewById<EditText>(R.id.mNum)
        val mProductUid = contentView.findViewById<TextView>(R.id.mProductUid)
        purchaseDialog.setContentView(contentView)
        purchaseDialog.setCanceledOnTouchOutside(true)
        val dialogWindow = purchaseDialog.window
        dialogWindow!!.setGravity(Gravity.BOTTOM)
        dialogWindow.setWindowAnimations(R.style.dialog_anim_style)
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mProductUid.text = "商品编号："+productUid
        mClose.setOnClickListener { purchaseDialog.dismiss() }
        // Only the first image is shown; a null or empty list leaves an empty URL for the loader.
        var mUrl = ""
        if (url != null && url.isNotEmpty()){
            mUrl = url[0]
        }
        GlideUtils.loadArgbBitmap(context, mUrl, mSDV);
        //划线
        mUnitAmt.text = unitAmt
        mMarketAmt.text = "原价：$marketAmt"
        // The strike-through is added to the paint's existing flags for the market price.
        mMarketAmt.paint.flags = mMarketAmt.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        //数量选择
        var mCount = 0
        // The watcher is attached only after the dialog is shown, so this starting value is not
        // rewritten by it.
        mNum.setText(minCnt)
        // Minus starts greyed because the stepper starts at the minimum.
        mMinus.setTextColor(ContextCompat.getColor(context, R.color.normal_bg_color))
        mPlus.setOnClickListener(View.OnClickListener {
            // The text is parsed again on each click, so values typed by hand are stepped from as
            // well.
            mCount = mNum.text.toString().toInt()
            //已添加数量小于最大添加数量
            if (maxCnt != null)
                // With maxCnt "5" and the field at "4", the field becomes "5" and both buttons
                // turn black; the next click shows the limit toast and greys plus.
                if (mCount < maxCnt.toInt()) {
                    mNum.setText("${++mCount}")
                    mPlus.setTextColor(ContextCompat.getColor(context, R.color.color_black_a))
                    mMinus.setTextColor(ContextCompat.getColor(context, R.color.color_black_a))
                } else {
                    showToast(context, "最高购买数量 $maxCnt 件")
                    mPlus.setTextColor(ContextCompat.getColor(context, R.color.normal_bg_color))
                }
            else {
                // With no maxCnt, every plus click only shows the toast and leaves the count
                // unchanged.
                showToast(context, "最高购买数量 $maxCnt 件")
                mMinus.setTextColor(ContextCompat.getColor(context, R.color.normal_bg_color))
            }
        })
        mMinus.setOnClickListener(View.OnClickListener {
            mCount = mNum.text.toString().toInt()
            // The lower bound falls back to 1 when minCnt is null; with minCnt "2" and the field
            // at "3", the field becomes "2" and the next click shows the toast.
            if (mCount>(minCnt?.toInt() ?: 1)){
                mNum.setText("${--mCount}")
                mMinus.setTextColor(ContextCompat.getColor(context, R.color.color_black_a))
            }else{
                showToast(context, "最低购买数量 $minCnt 件")
                mMinus.setTextColor(ContextCompat.getColor(context, R.color.normal_bg_color))
            }
        })
        mFinish.setOnClickListener {
            val mText = mNum.text.toString()
            // Empty text is stopped here so it never reaches the integer parsing in
            // checkPurchaseQuantity.
            if (mText=="")
                showToast(context, "最低购买数量 $minCnt 件")
            else
                checkPurchaseQuantity(context,mText,minCnt.toString(),maxCnt.toString(),listener,purchaseDialog)
        }

        purchaseDialog.show()
        mNum.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
            override fun afterTextChanged(s: Editable?) {
                var text: String = mNum.text.toString()
                if (text.isEmpty()) {
                    // Calling setText inside afterTextChanged runs this watcher again; "0" has
                    // length 1, so the second pass leaves it alone.
                    mNum.setText("0")
                } else {
                    if (text.length >= 2) {
                        // Each pass strips one leading zero, and the setText re-entry removes the
                        // rest, for example "007" then "07" then "7".
                        if (text.indexOf("0") == 0) {
                            text = text.substring(1, text.length)
                            mNum.setText(text)
                        }
                    }
                }
                // The cursor is moved to the end after each rewrite, because setText would
                // otherwise reset it.
                mNum.setSelection(mNum.text.toString().length)
            }
        })
    }


    /**
     * @param context 上下文
     * @param buyNum 购买数量
     * @param listener 结果
     */
    private fun checkPurchaseQuantity(
        context: Context,
        buyNum: String,
        minCnt: String?,
        maxCnt: String?,
        listener: ShoppingListener?,
        purchaseDialog: Dialog
    ) {
        // The bounds are inclusive integers; with min 1 and max 5, "0" and "6" get toasts, while
        // "5" is confirmed.
        if (buyNum.toInt() < minCnt!!.toInt()) {
            showToast(context, "不能小于最低购买数量" + minCnt + " 件")
        }else if (buyNum.toInt() > maxCnt!!.toInt()) {
            showToast(context, "不能大于最多购买数量" + maxCnt + " 件")
        }else{
            // The callback runs before the dismiss, and a null listener still closes the dialog.
            listener?.onConfirm(buyNum)
            purchaseDialog.dismiss()
        }
    }

    /**
     * @param context 上下文
     * @param text    显示的文本信息
     */
    fun showToast(context: Context, text: String) {
        val toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
        // Centres the toast over the dialog instead of using the default position.
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

}
