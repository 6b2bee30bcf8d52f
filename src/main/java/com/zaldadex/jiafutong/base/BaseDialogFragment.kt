/*
 * Base for layout-driven dialogs whose title, button texts, colours and callbacks are copied from
 * a BaseDialogBuilder by applyBuilder. When onCreateView inflates layoutId, bindViews pushes those
 * fields onto the views and setClickListeners wires the buttons. Because the fields are read only
 * at view creation, applyBuilder has to run before the dialog is shown. onCreateDialog fixes the
 * style and cancel rules, and onStart widens the window to the screen width less 50dp.
 */
package com.zaldadex.jiafutong.base

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import com.pos.fuyu.R

/**
 *@description BaseDialog
 */
abstract class BaseDialogFragment : DialogFragment() {
    private var cancelable: Boolean = false
    var isCancelOnTouchOutside: Boolean = false
    var isDismissOnConfirm: Boolean = true
    var title: String? = null
    var positiveText: String? = null
    var negativeText: String? = null

    var closeView: View? = null
    var confirmView: TextView? = null
    var cancelView: TextView? = null
    var confirmCallback: (() -> Unit)? = null
    var cancelCallback: (() -> Unit)? = null
    var titleView: TextView? = null
    var cancelColor: Int = 0
    var confirmColor: Int = 0
    var isShowClose: Boolean = false

    @get:LayoutRes
    abstract val layoutId: Int

    /**
     * A view missing from a subclass layout comes back null and is skipped by the safe calls.
     * Title and button texts replace the layout text only when non-empty, and a button is made
     * visible only then, so a button without text keeps the visibility the layout gave it.
     */
    open fun bindViews(view: View) {
        closeView = view.findViewById<View>(R.id.mClose)
        confirmView = view.findViewById<TextView>(R.id.mConfirm)
        cancelView = view.findViewById<TextView>(com.jiahe.jiafutong.R.id.mCancel)
        titleView = view.findViewById<TextView>(com.jiahe.jiafutong.R.id.mTitle)
        if (!TextUtils.isEmpty(title)) {
            titleView?.text = title
        }
        if (!TextUtils.isEmpty(negativeText)) {
            cancelView?.text = negativeText
            cancelView?.visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(positiveText)) {
            confirmView?.text = positiveText
            confirmView?.visibility = View.VISIBLE
        }

        if (isShowClose) {
            closeView?.visibility = View.VISIBLE
        } else {
            closeView?.visibility = View.GONE
        }
        // A colour of 0 means unset, so the layout's own text colour stays.
        if (confirmColor != 0) {
            confirmView?.setTextColor(confirmColor)
        }
        if (cancelColor != 0) {
            cancelView?.setTextColor(cancelColor)
        }

    }

    /**
     * Confirm runs its callback before the optional dismiss, while cancel dismisses first and then
     * calls back. The close view only dismisses and calls no callback.
     */
    open fun setClickListeners() {
        closeView?.setOnClickListener {
            dismiss()
        }
        confirmView?.setOnClickListener {
            confirmCallback?.invoke()
            if (isDismissOnConfirm) {
                dismiss()
            }
        }

        cancelView?.setOnClickListener {
            dismiss()
            cancelCallback?.invoke()

        }
    }

    /**
     * Rounds to the nearest pixel: 50dp at density 2.0 gives 100.5, truncated to 100, and at
     * density 1.5 gives 75.5, so 75. It needs an attached activity, because the density is read
     * from it.
     */
    private fun dipToPx(dipValue: Float): Int {
        val scale: Float = this.activity!!.getResources().getDisplayMetrics().density
        return (dipValue * scale + 0.5f).toInt()
    }

    open fun applyBuilder(builder: BaseDialogBuilder) {
        this.confirmCallback = builder.confirmCallback
        this.cancelCallback = builder.cancelCallback
        this.title = builder.title
        this.negativeText = builder.cancelText
        this.positiveText = builder.confirmText
        this.isShowClose = builder.isShowClose
        this.confirmColor = builder.confirmColor
        this.cancelColor = builder.cancelColor

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style is set before super.onCreateDialog so the dialog is built with it.
        setStyle(DialogFragment.STYLE_NO_TITLE, com.zaldadex.jiafutong.R.style.popup_dialog)
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(isCancelOnTouchOutside)
        dialog.setCancelable(cancelable)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setStyle(DialogFragment.STYLE_NO_TITLE, theme)
        val view = inflater.inflate(layoutId, container, false)
        bindViews(view)
        setClickListeners()

        return view
    }

    override fun onStart() {
        super.onStart()

        val dm = DisplayMetrics()
        var dialog: Dialog? = this.dialog



        // On a 1080px-wide screen at density 3, 50dp is 150px, so the window becomes 930px wide
        // and its height fits the content.
        dialog?.run {

            activity!!.windowManager.defaultDisplay.getMetrics(dm)
            val window = this.window
            window?.setLayout(dm.widthPixels - dipToPx(50f), ViewGroup.LayoutParams.WRAP_CONTENT)

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
