/*
 * Shows the merchant's payment channels in a list and decides, on each tap, where the user goes
 * next. onResume asks the presenter for the channel list, and showChannelList stores the
 * settlement card, merchant type and channels, then fills the adapter. A tap records
 * selectedChannel and branches on its status. Some statuses open the detail screen with arguments
 * written into navBundle, and status "1" either opens an access screen at once or asks the
 * presenter for a limit check. That check answers in showMerLimitStatus, which reads
 * selectedChannel and merType again, so both must still hold the tapped row's values.
 */
package com.zaldadex.jiafutong.view.mine.activity.pay.manage

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.QueryMerLimitStatusResponse
import com.zaldadex.jiafutong.model.data.mine.manage.MerchantChannelListResponse
import com.zaldadex.jiafutong.utils.DoubleClickUtils
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.mine.adapter.PaymentManageAdapter
import kotlinx.android.synthetic.main.mine_activity_pay_manage.*
import per.goweii.actionbarex.common.OnActionBarChildClickListener

class PayManageActivity : BackBaseActivity<PayManageContract.View, PayManagePresenter>(), PayManageContract.View, BaseQuickAdapter.OnItemChildClickListener {

    private var adapter: PaymentManageAdapter? = null
    private var channelList: List<MerchantChannelListResponse.MerchantChannelItemInfo>? = null
    /**
     * Set on each tap before the double-click guard, and read later by showMerLimitStatus and
     * getChannelCode when the server answers.
     */
    private var selectedChannel: MerchantChannelListResponse.MerchantChannelItemInfo? = null
    /**
     * Settlement card name, card number and merchant type come from the last channel list response
     * and stay empty until it arrives.
     */
    private var settBankName: String? = ""
    private var settBankNbr: String? = ""
    private var merType: String? = ""

    /**
     * 初始化recyclerview
     */
    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = PaymentManageAdapter()
        mRV.iAdapter = adapter
        adapter?.setOnItemChildClickListener(this)
    }

    /**
     * 携带渠道参数
     */
    private fun putChannelArgs(info: MerchantChannelListResponse.MerchantChannelItemInfo) {
        // Builds the card label from the name and the last four characters of the number: name
        // "Bank" with a number ending in 5678 gives "Bank(5678)". A null or blank number gives an
        // empty label.
        val settleCardStr = if (!settBankNbr.isNullOrBlank()) settBankName + "(" + settBankNbr?.let { it.substring(it.length - 4, it.length) } + ")" else ""
        // All three values go into the shared navBundle, which the navigation calls below pass on.
        navBundle?.putString("PAY_MANAGE_MERCHANT_CHANNEL_SETTLE_CARD", settleCardStr)
        navBundle?.putSerializable("PAY_MANAGE_MERCHANT_CHANNEL_ITEM_INFO", info)
        navBundle?.putString("MER_TYPE", merType)
    }

    override fun createPresenter() = PayManagePresenter()

    override fun getLayoutId() = R.layout.mine_activity_pay_manage

    override fun showErrorState(msg: String?) {
        showToast(msg)
        // Besides the toast, this switches the multi-state view to its error page, while
        // showMessage only shows the toast.
        MultiStateUtils.showError(mMSV)
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The adapter item is read two rows below the clicked position, so position 2 maps to item
        // 0. The channel is stored before the fast-click check, so an ignored tap still changes
        // selectedChannel.
        selectedChannel = adapter!!.getItem(position - 2) as MerchantChannelListResponse.MerchantChannelItemInfo
        if (DoubleClickUtils.isFastClick()) return
        when (view?.id) {
            R.id.mPayManageLL -> {
                // A null status ends handling. Statuses 0, 3 and 4 open the detail screen, status
                // 1 starts access, and other values do nothing.
                when (selectedChannel?.payChannelStatus ?: return) {
                    "0" -> {
                        // 进详情Activity
                        if (selectedChannel != null) {
                            putChannelArgs(selectedChannel!!)
                            NavigationManager.openPayManageDetail(this, navBundle)
                        } else showToast("数据异常请稍后重试！")
                    }
                    "1" -> {
                        val channelCode = selectedChannel?.channelCode ?: return
                        // Only these two channel codes go on; any other code ends the tap with no
                        // message.
                        if (channelCode != "80060040" && channelCode != "80060050")
                            return
                        // merType 0 opens merchant access directly. Types 1, 2 and 3 send the type
                        // minus one to the limit check, whose answer arrives in
                        // showMerLimitStatus.
                        when (merType) {
                            "0" -> {
                                // The POS and COLLECT flags are set only for these two channel
                                // names. Other names leave whatever the bundle already held.
                                if (selectedChannel?.channelName == "手机POS")
                                    navBundle?.putBoolean("POS", true)
                                if (selectedChannel?.channelName == "收款码"){
                                    navBundle?.putBoolean("POS",false)
                                    navBundle?.putBoolean("COLLECT",true)
                                }
                                navBundle?.putString("BUS_CODE", selectedChannel?.channelCode)
                                navBundle?.putString("CASH_COME_SOURCE", "PAY_MANGE")
                                NavigationManager.openMerchantAccess(this, navBundle)
                            }
                            "1" -> {
                                presenter?.applyMerType("0")
                            }
                            "2" -> {
                                presenter?.applyMerType("1")
                            }
                            "3" -> {
                                presenter?.applyMerType("2")
                            }
                        }
                    }
                    "2" -> {

                    }
                // 进详情Activity
                    "3", "4" -> {
                        if (selectedChannel != null) {
                            putChannelArgs(selectedChannel!!)
                            NavigationManager.openPayManageDetail(this, navBundle)
                        } else showToast("数据异常请稍后重试！")
                    }
                }
            }
        }
    }

    override fun showMerLimitStatus(it: QueryMerLimitStatusResponse.QueryMerLimitStatusInfo?) {
        // Status 1 means the limit check failed, and only its message is shown. Any other value,
        // including a null info object, goes on to routing.
        if (it?.merLimitStatus == "1") showToast(it?.merLimitFailMsg)
        else {
            // The channel is read from selectedChannel when the answer arrives, so it reflects the
            // latest tap rather than the one that sent the request.
            val channelCode = selectedChannel?.channelCode
            if (channelCode == "80060040" || channelCode == "80060050") {
                navBundle?.putString("BUS_CODE", selectedChannel?.channelCode)
                // Each merchant type opens its own information screen. Types 0 and 1 also carry
                // the POS and COLLECT flags, and types 2 and 3 do not.
                when (merType) {
                    "0" -> {
                        if (selectedChannel?.channelName == "手机POS")
                            navBundle?.putBoolean("POS", true)
                        if (selectedChannel?.channelName == "收款码"){
                            navBundle?.putBoolean("POS",false)
                            navBundle?.putBoolean("COLLECT",true)
                        }
                        navBundle?.putString("CASH_COME_SOURCE", "PAY_MANGE")
                        NavigationManager.openMerchantAccess(this, navBundle)
                    }
                    "1" -> {
                        if (selectedChannel?.channelName == "手机POS")
                            navBundle?.putBoolean("POS", true)
                        if (selectedChannel?.channelName == "收款码"){
                            navBundle?.putBoolean("POS",false)
                            navBundle?.putBoolean("COLLECT",true)
                        }
                        navBundle?.putString("CASH_COME_SOURCE", "PAY_MANGE")
                        NavigationManager.openSmallUserInfoAccess(this, navBundle)
                    }
                    "2" -> {
                        navBundle?.putString("CASH_COME_SOURCE", "PAY_MANGE")
                        NavigationManager.openCompanyUserInfo(this, navBundle)
                    }
                    "3" -> {
                        navBundle?.putString("CASH_COME_SOURCE", "PAY_MANGE")
                        NavigationManager.openCorporationUserInfo(this, navBundle)
                    }
                }
            }
        }
    }

    /**
     * If no channel is selected, toString on the null code yields the text "null", which the
     * presenter sends as channelCode.
     */
    override fun getChannelCode() = selectedChannel?.channelCode.toString()

    override fun initView() {
        super.initView()
        setActionBarTitle("商户开通")
        initRecyclerView()
    }


    override fun initListeners() {
        super.initListeners()
        mRV.setRefreshEnabled(false)
        mRV.setLoadMoreEnabled(false)
    }

    override fun onResume() {
        super.onResume()
        // The list is fetched again with loading shown on every resume, so returning from a detail
        // or access screen redraws the current statuses.
        presenter?.fetchChannelList(true)
    }

    override fun showChannelList(it: MerchantChannelListResponse.MerchantChannelListInfo) {
        MultiStateUtils.showContent(mMSV)
        settBankName = it.settBankName
        settBankNbr = it.settBankNbr
        merType = it.merType
        channelList = it.channelList
        // An empty channel list shows the empty page and leaves the adapter's earlier data in
        // place.
        if (it.channelList.isNotEmpty()) adapter?.setNewData(it.channelList) else MultiStateUtils.showEmpty(mMSV)
        // Only non-zero merchant types get the right-hand action that opens business information,
        // and its listener is set again on each response.
        if (it.merType != "0") {
            mABC.rightTextView.text = "商户信息"
            mABC.setOnRightTextClickListener(object : OnActionBarChildClickListener {
                override fun onClick(view: View) {
                    NavigationManager.openBusinessInfor(this@PayManageActivity, navBundle)
                }
            })
        }
    }
}
