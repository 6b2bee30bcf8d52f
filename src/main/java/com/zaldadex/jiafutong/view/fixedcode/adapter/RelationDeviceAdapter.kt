/*
 * Binds rows of bound devices, showing type, serial number, model, merchant code and open date,
 * and makes each row's unbind control clickable.
 */
package com.zaldadex.jiafutong.view.fixedcode.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.fixedcode.DevicesInfoResponse

class RelationDeviceAdapter : BaseQuickAdapter<DevicesInfoResponse.FixedCodeDeviceInfo, BaseViewHolder>(R.layout.item_relation_device){

    override fun convert(helper: BaseViewHolder?, item: DevicesInfoResponse.FixedCodeDeviceInfo?) {
        // The texts are set only when both the holder and the item are non-null.
        helper?.run {
            item?.run {
                setText(com.jiahe.jiafutong.R.id.mType,productType)
                setText(com.jiahe.jiafutong.R.id.mSN,sn)
                setText(R.id.mXingHao,productNo)
                setText(R.id.mActiveMerchantCode,merCode)
                setText(R.id.mActiveTime,merOpenDate)
            }
            // Clicks on mUnBind go to the adapter's item-child click listener, not the row click
            // listener. This is registered even when item is null.
            addOnClickListener(R.id.mUnBind)
        }

    }


}
