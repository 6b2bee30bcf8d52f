/*
 * Binds stock detail items into inventory rows that show a shared product number from
 * setProductNo, plus each item's serial and stock input date. A mode string stored by setMode
 * decides the activation views. In "unActivated" mode the merchant code and activation time rows
 * are hidden. In "activate" mode they are shown and vNext is toggled, while any other mode leaves
 * those views untouched. Both setters only store values, so the list must be rebound to show a
 * change.
 */
package com.zaldadex.jiafutong.view.business.adapter

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.business.StockDetailResponse

class InvertoryAdapter : BaseQuickAdapter<StockDetailResponse.StockDetailItemInfo, BaseViewHolder>(R.layout.business_layout_rv_item_stock) {
    /**
     * Compared as an exact string in convert; its initial empty value matches neither branch.
     */
    private var mode = ""
    private var productNo = ""

    override fun convert(helper: BaseViewHolder, item: StockDetailResponse.StockDetailItemInfo) {
        helper.apply {
            setText(R.id.mXingHao, productNo)
            setText(R.id.mSN, item.productSN)
            setText(R.id.mIndividualTime, item.stockInputDate)

            val merchantCodeRow = getView<LinearLayout>(R.id.mActiveMerchantCodeLL)
            val activeTimeRow = getView<LinearLayout>(R.id.mActiveTimeLL)

            when (mode) {
                "unActivated" -> {
                    merchantCodeRow.visibility = View.GONE
                    activeTimeRow.visibility = View.GONE
                }
                "activate" -> {
                    // vNext is shown only when nextLevel is exactly "0"; setting it in both
                    // branches keeps a recycled row from carrying over the previous item's state.
                    if (item.nextLevel == "0") {
                        setVisible(R.id.vNext, true)
                    } else {
                        setVisible(R.id.vNext, false)
                    }
                    merchantCodeRow.visibility = View.VISIBLE
                    activeTimeRow.visibility = View.VISIBLE
                    // The code row was just made visible and is hidden again when merCode is null
                    // or empty, so such a row still shows its activation time.
                    if (TextUtils.isEmpty(item.merCode)) {
                        merchantCodeRow.visibility = View.GONE
                    } else {
                        merchantCodeRow.visibility = View.VISIBLE
                    }
                    setText(R.id.mActiveMerchantCode, item.merCode)
                    setText(R.id.mActiveTime, item.merOpenDate)
                }
            }

        }

    }

    fun setProductNo(productNo: String?) {
        this.productNo = productNo ?: ""
    }

    fun setMode(s: String) {
        mode = s
    }

}
