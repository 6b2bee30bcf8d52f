/*
 * Binds each receiving address to a list row with name, masked phone, joined address and a status
 * badge, and registers mIV for child clicks.
 */
package com.zaldadex.jiafutong.view.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.order.ReceiveAddressResponse

class AddressListAdapter : BaseQuickAdapter<ReceiveAddressResponse.AddressInfo, BaseViewHolder>(R.layout.order_layout_rv_item_address) {

    override fun convert(helper: BaseViewHolder?, item: ReceiveAddressResponse.AddressInfo) {
        helper?.run {
            setText(R.id.mName, item.linkName)
            // For example, 12345678901 shows as 123****8901; numbers without eleven consecutive
            // digits are shown unchanged.
            setText(R.id.mPhone, item.linkPhone?.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2"))
            setText(R.id.mAddress, item.province + item.city + item.country + item.addr)
            // Only status "0" shows the badge; any other value, null included, hides it.
            if (item.status == "0") {
                setVisible(R.id.mStatus, true)
            } else {
                setVisible(R.id.mStatus, false)
            }
            addOnClickListener(R.id.mIV)

        }
    }
}
