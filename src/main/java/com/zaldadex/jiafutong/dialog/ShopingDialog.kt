/*
 * Shows a bottom purchase-quantity dialog with a product image, a description and a number field,
 * and passes an accepted quantity to ShoppingListener.onConfirm. The field starts at minCnt, and
 * the plus and minus buttons step it between minCnt and productLeftCnt. A text watcher strips a
 * leading zero and turns empty text into "0". The finish button runs validateAndSubmit. Every
 * count argument is a decimal string that is parsed with Integer.parseInt at each use.
 */
package com.zaldadex.jiafutong.dialog

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.utils.FrescoUtils

object ShopingDialog {
    interface ShoppingListener {
        fun onConfirm(shoppingNum: String)
    }

    /**
     * The checks run in a fixed order and stop at the first failure with a toast; the listener is
     * called and the dialog dismissed only when all of them pass. Example with minCnt 2, maxCnt 10
     * and productLeftCnt 5: buyNum 7 passes the first three checks and fails the stock check,
     * while buyNum 1 fails the minimum check.
     */
    private fun validateAndSubmit(context: Context, buyNum: String, minCnt: String, maxCnt: String, productLeftCnt: String, listener: ShoppingListener, dialog: Dialog) {
        if (Integer.parseInt(buyNum) < Integer.parseInt(minCnt)) {
            showToast(context, "不能小于最低购买数量" + minCnt + " 件")
            return
        } else if (Integer.parseInt(minCnt) > Integer.parseInt(productLeftCnt)) {
            showToast(context, "最小购买数不能大于商品剩余数,请联系管理员")
            return
        } else if (Integer.parseInt(buyNum) > Integer.parseInt(maxCnt)) {
            showToast(context, "不能大于最多购买数量" + maxCnt + " 件")
            return
        } else if (Integer.parseInt(buyNum) > Integer.parseInt(productLeftCnt)) {
            showToast(context, "超出库存数量" + productLeftCnt + " 件")
            return
        } else {
            listener.onConfirm(buyNum)
            dialog.dismiss()
        }
    }

    fun show(
            context: Context,
            url: List<String>?,
            content: String,
            minCnt: String,
            maxCnt: String,
            productLeftCnt: String,
            listener: ShoppingListener
    ) {
        //首先得到整个View
        val dialog = Dialog(context, R.style.DialogTheme)
        val view = LayoutInflater.from(context).inflate(R.layout.home_dialog_layout_spxq, null)
        //获取控件
        val mClose: ImageView = view.findViewById(R.id.mClose)
        val mSDV: SimpleDraweeView = view.findViewById(R.id.mSDV)
        val mFinish: TextView = view.findViewById(R.id.mFinish)
        val mPlus: ImageView = view.findViewById(R.id.mPlus)
        val mMinus: ImageView = view.findViewById(R.id.mMinus)
        val mNum: EditText = view.findViewById(R.id.mNum)
        val mContent: TextView = view.findViewById(R.id.mContent)
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        //获取Dialog所在的窗体
        val dialogWindow = dialog.window
        dialogWindow!!.setGravity(Gravity.BOTTOM)
        dialogWindow.setWindowAnimations(R.style.dialog_anim_style)
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mContent.setText(content)
        mClose.setOnClickListener { dialog.dismiss() }
        // Only the first URL is used; a null or empty list loads an empty string.
        FrescoUtils.loadImage(if (url != null && url.isNotEmpty()) url[0] else "", mSDV)
        // Shared by both buttons but reread from the field on each click, so typed edits are
        // picked up.
        var count = 0
        mNum.setText(minCnt)
        mPlus.setOnClickListener {
            count = Integer.parseInt(mNum.getText().toString())
            // The upper bound here is productLeftCnt, not maxCnt; a value above maxCnt is caught
            // later by validateAndSubmit.
            if (count < Integer.parseInt(productLeftCnt)) {
                mNum.setText("" + ++count)
            } else {
                showToast(context, "超出可售数量 " + productLeftCnt + " 件")
            }
        }
        mMinus.setOnClickListener {
            count = Integer.parseInt(mNum.getText().toString())
            if (count > Integer.parseInt(minCnt)) {
                mNum.setText("" + --count)
            } else {
                showToast(context, "最低购买数量 " + minCnt + " 件")
            }
        }
        mFinish.setOnClickListener {
            val numText = mNum.getText().toString()
            if (numText != "") {
                validateAndSubmit(
                    context,
                    numText,
                    minCnt,
                    maxCnt,
                    productLeftCnt,
                    listener,
                    dialog
                )
            } else {
                showToast(context, "最低购买数量 " + minCnt + " 件")
            }
        }
        dialog.show()
        // Added after setText(minCnt) and show, so the initial value is not rewritten by the
        // watcher.
        mNum.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                //不允许开头为0
                val s = mNum.getText().toString()
                // Calling setText here fires afterTextChanged again. For example, "007" becomes
                // "07" and then "7", and the nested calls end once no leading zero remains. A lone
                // "0" is kept.
                if (s.isEmpty()) {
                    mNum.setText("0")
                } else if (s.length >= 2 && s.indexOf("0") === 0) {
                    mNum.setText(s.substring(1, s.length))
                }
                val numText = mNum.getText().toString()
                // After a rewrite, this moves the cursor back to the end of the number.
                mNum.setSelection(numText.length)
            }
        })
    }

    public fun showToast(context: Context, msg: String) {
        val toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }
}
