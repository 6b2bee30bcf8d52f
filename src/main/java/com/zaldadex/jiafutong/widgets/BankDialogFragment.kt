/*
 * Dialog fragment that shows a fixed advice text about which bank savings cards to bind, with its
 * trailing phrase made a tappable span. A nested builder creates the fragment and carries a
 * message, which applyBuilder casts and copies over. On start, the dialog window is sized to the
 * screen width less 80 dp and a fixed height of 209 dp. Lookups by id are cached per view, and the
 * cache is cleared when the view is destroyed.
 */
package com.zaldadex.jiafutong.widgets

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.View
import android.widget.TextView
import com.zaldadex.jiafutong.base.BaseDialogBuilder
import com.zaldadex.jiafutong.base.BaseDialogFragment
import com.pos.fuyu.R

class BankDialogFragment : BaseDialogFragment() {

    //控件
    private var message: String? = null
    var contentView: TextView? = null
    private var viewCache: HashMap<Int, View?>? = null
    override fun bindViews(v: View) {
        super.bindViews(v)
        contentView = v.findViewById(R.id.mContent) as TextView?
        val ss = SpannableString("建议您绑定常见银行的储蓄卡。例如：工行、农行、中行、建行、交行、招行、邮储、平安等。\n详见 建议银行列表")
        // The span starts at the text length minus the phrase length, so it covers exactly the
        // trailing phrase only while the text ends with it.
        ss.setSpan(
            MyClickableSpan("建议银行列表"), ss.length - "建议银行列表".length,
            ss.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        contentView?.text = ss
        // A fully transparent highlight hides the colour flash when the span is pressed. The link
        // movement method is what lets the span receive taps at all.
        contentView?.highlightColor = Color.parseColor("#00000000")
        contentView?.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun applyBuilder(b: BaseDialogBuilder) {
        super.applyBuilder(b)
        message = (b as BankDialogFragmentBuilder).message
    }

    class BankDialogFragmentBuilder : BaseDialogBuilder() {

        var message: String? = null


        public override fun createDialogFragment(): BankDialogFragment {
            return BankDialogFragment()
        }

        fun withMessage(msg: String): BankDialogFragmentBuilder {
            message = msg
            return this
        }
    }

    override val layoutId: Int
        get() = com.zaldadex.jiafutong.R.layout.dialog_layout_bank
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) viewCache = HashMap<Int, View?>()
        var v = viewCache!![id]
        if (v == null) {
            // Before the view exists, or after it is gone, this returns null and caches nothing.
            val view = view ?: return null
            v = view.findViewById(id)
            viewCache!![id] = v
        }
        return v
    }

    fun clearViewCache() {
        if (viewCache != null) viewCache!!.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private fun dipToPx(dipValue: Float): Int {
        val scale =
            activity!!.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 209 dp at density 2.75 is
        // 574.75, plus 0.5 gives 575.25, which truncates to 575.
        return (dipValue * scale + 0.5f).toInt()
    }

    override fun onStart() {
        super.onStart()

        val dialog = dialog
        val dm = DisplayMetrics()
        if (dialog != null) {
            activity!!.windowManager.defaultDisplay.getMetrics(dm)
            val dialogWindow = dialog.window
            if (dialogWindow != null) {
                // Example: a 1080-pixel-wide screen at density 3 gives a window of 840 by 627
                // pixels.
                dialogWindow.setLayout(dm.widthPixels - dipToPx(80f), dipToPx(209f))
            }
        }
    }
}
