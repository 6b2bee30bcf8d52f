/*
 * A screen with a back button that inflates its transfer layout and sets the action bar title in
 * initWindow after the base setup. It creates a CommodityTransferPresenter, which adds no members
 * to BasePresenter.
 */
package com.zaldadex.jiafutong.view.business.activity.commodityTransfer

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity

class CommodityTransferActivity : BackBaseActivity<CommodityTransferContract.View, CommodityTransferPresenter>(), CommodityTransferContract.View {
    override fun getLayoutId(): Int {
        return R.layout.business_activity_commodity_transfer
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("商品转让")
    }

    override fun createPresenter(): CommodityTransferPresenter? {
        return CommodityTransferPresenter()
    }
}
