/*
 * Shows the member rights of one channel and buys a member level through Alipay. initView has the
 * MineRightsActivity host resolve the channel's level, then lists a cost item and a level item.
 * Tapping confirm asks the presenter for member info. Its reply supplies an order code and a pay
 * body. Payment runs on a worker thread, and payHandler returns the result to the main thread.
 * Anything but a cancel leads to an order query, and a successful query closes the host activity.
 */
package com.zaldadex.jiafutong.view.member.fragment.rights

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alipay.sdk.app.PayTask
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.model.data.home.hysj.BuyMemberOrderDetailResponse
import com.zaldadex.jiafutong.model.data.home.hysj.MemberProfCfgResponse
import com.zaldadex.jiafutong.model.data.home.hysj.MemberResponse
import com.zaldadex.jiafutong.model.data.member.MemberRightsMultiItemEntity
import com.zaldadex.jiafutong.model.data.member.MemberRightsResponse
import com.zaldadex.jiafutong.model.data.order.AliPayResponse
import com.zaldadex.jiafutong.model.data.order.QueryPayOrderResponse
import com.zaldadex.jiafutong.model.data.order.alipay.PayResult
import com.zaldadex.jiafutong.view.member.activity.rights.MineRightsActivity
import com.zaldadex.jiafutong.view.member.adapter.RightsAdapter
import kotlinx.android.synthetic.main.member_fragment_rights.*

/**
 * @Description    某一业务通道的会员权益，可购买会员等级
 */
class RightsFragment()
    : BaseFragment<RightsContract.View, RightsPresenter>(), RightsContract.View {

    // kept in the arguments, which the system hands back to the fragment it restores through the no-arg constructor
    constructor(channelInfo: MemberRightsResponse.ChannelListItem, channelName: String?) : this() {
        arguments = Bundle().apply {
            putSerializable("channelInfo", channelInfo)
            putString("channelName", channelName)
        }
    }
    // Read from the arguments on every access. The channel constructor must have filled them,
    // because the non-null cast fails on a missing value.
    private val channelInfo get() = arguments?.getSerializable("channelInfo") as MemberRightsResponse.ChannelListItem
    private val channelName get() = arguments?.getString("channelName")

    private var orderCode: String? = null
    private val payMessageWhat = 1

    @SuppressLint("HandlerLeak")
    private val payHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == payMessageWhat) {
                val payResult = PayResult(msg.obj as Map<String, String>)
                // 6001 is the status this code treats as the user cancelling: it hides the loading
                // view and makes no query. Any other status, success or failure, is settled by
                // asking the server about the order.
                if (TextUtils.equals(payResult.resultStatus, "6001")) {
                    hideLoading()
                    showToast("取消支付")
                } else {
                    presenter?.queryPayOrder(false)
                }
            }
        }
    }

    override fun createPresenter(): RightsPresenter = RightsPresenter()

    override fun getLayoutId(): Int = R.layout.member_fragment_rights

    override fun initView() {
        super.initView()
        val rightsActivity = activity as MineRightsActivity
        rightsActivity.resolveMbrLevel(channelInfo.channelCode ?: "")
        // A level index of 0 or more counts as VIP. mbrLevel is the index plus one, so index 0
        // gives "1" and index -1 gives "0".
        val isVip = rightsActivity.getLevelIndex() >= 0
        mVipExplain.text = channelName
        val costItem = MemberRightsMultiItemEntity()
        // itemTpe tells the two rows apart: 1 holds the cost rules and 2 holds the level rules.
        costItem.itemTpe = 1
        costItem.rgtRuleCostList = channelInfo.rgtRuleCostList
        costItem.mbrLevel = (rightsActivity.getLevelIndex() + 1).toString()
        costItem.isVip = isVip
        val levelItem = MemberRightsMultiItemEntity()
        levelItem.itemTpe = 2
        levelItem.rgtRuleLevelList = channelInfo.rgtRuleLevelList
        mRV.layoutManager = LinearLayoutManager(context)
        mRV.iAdapter = RightsAdapter(listOf(costItem, levelItem))
    }

    override fun initData() {
        super.initData()
        mConfirm.setOnClickListener(this)
    }

    override fun onClickView(view: View) {
        if (view.id == R.id.mConfirm) {
            presenter?.loadMemberInfo(true)
        }
    }

    override fun getOrderCode(): String? = orderCode

    override fun getMbrCode(): String? = channelInfo.mbrCode

    // payV2 blocks until the payment UI finishes, so it runs off the main thread.
    private fun startAliPay(body: String) {
        // The loading view stays up until payHandler or an order query callback hides it.
        super.showLoadingView()
        Thread {
            val result = PayTask(activity).payV2(body, true)
            val msg = Message()
            msg.what = payMessageWhat
            msg.obj = result
            payHandler.sendMessage(msg)
        }.start()
    }

    override fun showMemberInfo(it: MemberResponse.MemberInfo) {
        // The order code has to be stored before payment starts, because the later order query
        // reads it back through getOrderCode.
        orderCode = it.orderCode
        startAliPay(it.body)
    }

    override fun showMemberError(msg: String?) {
        showToast(msg)
    }

    override fun showMemberProfCfg(it: MemberProfCfgResponse.MemberProfCfgInfo) {
    }

    override fun showMemberProfCfgError(msg: String?) {
        showToast(msg)
    }

    override fun showBuyMemberOrderDetail(it: BuyMemberOrderDetailResponse.BuyMemberOrderDetailInfo) {
        // The order code is stored first, so getOrderCode returns it while the presenter loads the
        // order detail.
        orderCode = it.orderCode
        presenter?.loadOrderDetail()
    }

    override fun showBuyMemberOrderError(msg: String?) {
        showToast(msg)
    }

    override fun showQueryPayOrderResult(it: QueryPayOrderResponse.QueryPayOrderInfo) {
        hideLoading()
        showToast("支付成功")
        // A confirmed payment finishes the host activity, which ends the purchase flow.
        activity?.finish()
    }

    override fun showQueryPayOrderError(msg: String?) {
        hideLoading()
        showToast(msg)
    }

    override fun showAliPayInfo(it: AliPayResponse.AliPayInfo) {
        // Starts a payment the same way as showMemberInfo, but keeps whatever orderCode is already
        // stored.
        startAliPay(it.body)
    }

    override fun showAliPayError(msg: String?) {
        showToast(msg)
    }
}
