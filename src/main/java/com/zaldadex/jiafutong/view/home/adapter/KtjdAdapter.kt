/*
 * Binds device rows whose labels depend on one status string shared by all rows. The serial number
 * is always shown, and the status decides whether name and date come from the item or from fixed
 * placeholder texts.
 */
package com.zaldadex.jiafutong.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.hdcx.ActiveDevicelResponse

class KtjdAdapter : BaseQuickAdapter<ActiveDevicelResponse.DeviceInfo, BaseViewHolder>(R.layout.home_layout_rv_item_hdjd) {
    /**
     * Empty by default. With any value other than "0" or "1", convert sets only the serial number,
     * and name and date keep whatever the recycled view last showed.
     */
    private var status = ""

    override fun convert(helper: BaseViewHolder, item: ActiveDevicelResponse.DeviceInfo) {
        helper.setText(R.id.mSn, item.productSN)
        when (status) {
            "0" -> {
                helper.setText(com.jiahe.jiafutong.R.id.mName, item.productName)
                helper.setText(com.jiahe.jiafutong.R.id.mDate, item.activeDate)
            }
            "1" -> {
                helper.setText(com.jiahe.jiafutong.R.id.mName, "--")
                helper.setText(com.jiahe.jiafutong.R.id.mDate, "未开通")
            }
        }
    }


    /**
     * setStatus and updateStatus both only store the value. Neither rebinds rows already shown, so
     * visible rows change only after the adapter is notified.
     */
    fun setStatus(status: String) {
        this.status = status
    }

    fun updateStatus(status: String) {
        this.status = status
    }

    fun getStatus(): String {
        return status
    }
}
