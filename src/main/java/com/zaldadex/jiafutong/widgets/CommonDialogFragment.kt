/*
 * Dialog fragment that shows a single message in its content view. The nested builder creates the
 * fragment and carries the message. applyBuilder casts the builder and copies the message over,
 * and bindViews then writes it into the text view, so the message only appears if it is applied
 * before the views are bound. Lookups by id are cached, and the cache is cleared when the view is
 * destroyed.
 */
package com.zaldadex.jiafutong.widgets

import android.view.View
import android.widget.TextView
import com.zaldadex.jiafutong.base.BaseDialogBuilder
import com.zaldadex.jiafutong.base.BaseDialogFragment
import com.pos.fuyu.R

class CommonDialogFragment : BaseDialogFragment() {

    //控件

    private var message: String? = null
    var contentView: TextView? = null
    private var viewCache: HashMap<Int, View?>? = null
    override fun bindViews(v: View) {
        super.bindViews(v)
        contentView = v.findViewById(R.id.mContent) as TextView?
        contentView?.text = message
    }

    override fun applyBuilder(b: BaseDialogBuilder) {
        super.applyBuilder(b)
        // The cast throws a ClassCastException if a builder of any other type is passed.
        message = (b as CommonDialogBuilder).message
    }

    class CommonDialogBuilder : BaseDialogBuilder() {

        //基本参数

        var message: String? = null // dialog's message text

        public override fun createDialogFragment(): CommonDialogFragment =
            CommonDialogFragment()

        fun withMessage(msg: String): CommonDialogBuilder {
            message = msg
            return this
        }
    }

    override val layoutId: Int
        get() = com.zaldadex.jiafutong.R.layout.dialog_layout_common
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) viewCache = HashMap<Int, View?>()
        var v = viewCache!![id]
        if (v == null) {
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

}
