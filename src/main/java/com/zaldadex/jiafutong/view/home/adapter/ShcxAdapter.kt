/*
 * Binds merchant rows into the list item: name, develop date and a masked phone number.
 * developType is set from outside through setDevelopTypeValue before rows are bound.
 */
package com.zaldadex.jiafutong.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.MerchantResponse

class ShcxAdapter : BaseQuickAdapter<MerchantResponse.MerchantItemInfo, BaseViewHolder>(R.layout.home_layout_rv_item_shcx) {
    var developType:String = ""

    override fun convert(helper: BaseViewHolder, item: MerchantResponse.MerchantItemInfo) {
        helper.setText(R.id.mName, item.mbrName)
        helper.setText(R.id.mDate, item.developDate)
        if(developType == "1"){
            // The regex keeps the first three and last four digits of the first eleven-digit run,
            // so "12345678901" shows as "123****8901"; a null mobile passes null to setText.
            helper.setText(R.id.mPhone, item.mobile?.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2"))
        }else {
            helper.setText(R.id.mPhone, item.mobile?.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2"))
        }
    }

    fun setDevelopTypeValue(developType : String){
        this.developType = developType
    }
}
