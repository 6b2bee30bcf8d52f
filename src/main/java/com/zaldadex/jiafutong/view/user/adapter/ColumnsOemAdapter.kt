/*
 * Binds each OemInfo to a list row. A userType of "1" shows the icon_login_salesman image, and any
 * other value, including null, shows icon_login_mer. The row also displays oemName and registers
 * the login view as a child click target, so the click reaches the adapter's item-child-click
 * listener rather than the row click.
 */
package com.zaldadex.jiafutong.view.user.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.user.LoginAccountResponse

class ColumnsOemAdapter: BaseQuickAdapter<LoginAccountResponse.OemInfo, BaseViewHolder>(R.layout.user_layout_rv_item_columns_oem) {
    override fun convert(helper: BaseViewHolder?, item: LoginAccountResponse.OemInfo) {
        helper?.run {
            if (item.userType == "1") {
                setImageResource(R.id.mivIcon, R.drawable.icon_login_salesman)
            } else {
                setImageResource(R.id.mivIcon, R.drawable.icon_login_mer)
            }
            // These view ids come from the com.jiahe.jiafutong.R class, not from this module's R.
            setText(com.jiahe.jiafutong.R.id.mTV1, item.oemName)
            addOnClickListener(com.jiahe.jiafutong.R.id.mLogin)
        }
    }

}
