/*
 * Binds the salesman's device stock list, one row per device showing product number, serial
 * number, open date and product type.
 */
package com.zaldadex.jiafutong.view.salesman.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.salesman.SalesmanDevicesInfoResponse

class SalesmanInvertoryAdapter : BaseQuickAdapter<SalesmanDevicesInfoResponse.DeviceInfo, BaseViewHolder>(
        R.layout.business_layout_rv_salesman_item_stock) {

    override fun convert(helper: BaseViewHolder, deviceInfo: SalesmanDevicesInfoResponse.DeviceInfo) {
        // Each setText returns the helper, so the four calls chain; two of the ids come from the
        // com.jiahe.jiafutong R class.
        helper.setText(R.id.mXingHao, deviceInfo.productNo)
                .setText(com.jiahe.jiafutong.R.id.mSN, deviceInfo.sn)
                .setText(R.id.mActiveTime, deviceInfo.merOpenDate)
                .setText(com.jiahe.jiafutong.R.id.mType, deviceInfo.productType)
    }
}
