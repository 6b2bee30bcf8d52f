/*
 * Fills picker rows with policies, each titled by its code followed by its name.
 */
package com.zaldadex.jiafutong.view.report.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.report.PolicyCfgResponse

/**
 * 政策选择填充适配器
 */
class PolicyCfgAdapter : BaseQuickAdapter<PolicyCfgResponse.PolicyCfgItemInfo, BaseViewHolder>(R.layout.report_layout_rv_item_product_type){
    override fun convert(helper: BaseViewHolder?, item: PolicyCfgResponse.PolicyCfgItemInfo) {
        // Code and name are joined by one space; for example, code P01 and name Basic give "P01
        // Basic".
        helper?.setText(R.id.mTitle,item.policyCode+" "+ item.policyName)
    }
}
