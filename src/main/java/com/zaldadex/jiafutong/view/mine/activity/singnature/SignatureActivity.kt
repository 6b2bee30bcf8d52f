/*
 * Shows the fee-cost rows of one merchant channel in a list with refresh and paging turned off.
 * Loading happens in a chain. The real-name request goes out first, and the channel list is
 * requested only from showRealNameInfo. The channel at the adapter's selected position then fills
 * the list. Errors from either step are shown as toasts.
 */
package com.zaldadex.jiafutong.view.mine.activity.singnature

import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.mine.manage.MerchantChannelListResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.view.mine.adapter.SignatureManageDetailAdapter
import kotlinx.android.synthetic.main.mine_activity_pay_order_details.*

/**
 * @Description    签约信息：商户通道费率
 */
class SignatureActivity : BackBaseActivity<SignatureContract.View, SignaturePresenter>(), SignatureContract.View {
    private var adapter: SignatureManageDetailAdapter? = null

    override fun getLayoutId(): Int = R.layout.mine_activity_pay_order_details

    override fun createPresenter(): SignaturePresenter = SignaturePresenter()

    override fun initView() {
        super.initView()
        setActionBarTitle("签约信息")
        adapter = SignatureManageDetailAdapter()
        mRV.layoutManager = LinearLayoutManager(this)
        mRV.iAdapter = adapter
        // The list loads once per screen, so pull-to-refresh and the paging footer are both
        // disabled.
        mRV.setRefreshEnabled(false)
        mRV.setLoadMoreEnabled(false)
    }

    override fun initListeners() {
        super.initListeners()
        presenter?.loadRealNameInfo()
    }

    override fun showRealNameInfo(item: CompanyAccountRealNameResponse.CompanyAccountRealNameItem) {
        // The real-name result is used here only as the signal to request the channel list.
        presenter?.loadMerchantChannels(true)
    }

    override fun showMerchantChannelList(info: MerchantChannelListResponse.MerchantChannelListInfo) {
        // If the selected position is outside channelList, for example because the list is empty,
        // getOrNull gives null and the adapter is left unchanged.
        val channel = info.channelList.getOrNull(adapter!!.getSelectedPosition()) ?: return
        // Missing channel name or code is stored as an empty string so the adapter never receives
        // null.
        adapter?.setChannelName(channel.channelName ?: "")
        adapter?.setChannelCode(channel.channelCode ?: "")
        adapter?.setNewData(channel.feeCostList)
    }

    override fun showMerchantListError(errorMsg: String?) {
        showToast(errorMsg)
    }

    override fun showRealNameError(errorMsg: String?) {
        showToast(errorMsg)
    }
}
