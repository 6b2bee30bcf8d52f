/*
 * Binds the order total line: an optional discount text and the paid amount, with a
 * text-appearance span on part of the amount string.
 */
package com.zaldadex.jiafutong.view.home.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.OrderListResponse

class OrderPlaceAdapter : BaseQuickAdapter<OrderListResponse.OrderItemInfo, BaseViewHolder>(R.layout.item_order_place)  {
    override fun convert(helper: BaseViewHolder?, item: OrderListResponse.OrderItemInfo?) {
        if(helper!=null&&item!=null){
            // The discount view is hidden when disAmt is null or empty, but its text is still set
            // below.
            if (TextUtils.isEmpty(item.disAmt)){
                helper?.setVisible(R.id.mTvDis,false)
            }else{
                helper?.setVisible(R.id.mTvDis,true)
            }
            helper?.setText(R.id.mTvDis,"优惠 ${item.disAmt}")

            val tv = helper?.getView<TextView>(R.id.mTvAmt)
            val str = "实付款 ¥ ${item.totalAmt} "
            val style = SpannableString(str)
            // The span covers indices 3 to 5 of str. In "实付款 ¥ 99.00 " that is the space, the ¥
            // sign and the next space, which are styled with R.style.text_font.
            style.setSpan(TextAppearanceSpan(mContext, R.style.text_font),
                    3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tv!!.setText(style, TextView.BufferType.SPANNABLE)
        }
    }

}
