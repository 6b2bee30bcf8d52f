/*
 * Shows the details of one POS trade that arrives in the launch arguments under the key
 * "POS_TRADE_DETAIL_ITEM". initView reads that item and passes it to bindDetail, which fills every
 * field. Amounts get a currency prefix and unit suffix, card numbers go through
 * StringUtils.formatCardNo, and updateStatus sets both the status label and its color. No
 * presenter is created because the screen only displays the data it is given.
 */
package com.zaldadex.jiafutong.view.pos.activity.detail

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.pos.MobilePosPayListResponse
import com.zaldadex.jiafutong.utils.StringUtils
import kotlinx.android.synthetic.main.pos_activity_detail.*

class PosDetailActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {
    override fun getLayoutId(): Int {
        return R.layout.pos_activity_detail
    }

    override fun createPresenter(): BasePresenter<MvpView>? {
        // Returning null means no presenter; all content comes from the argument bundle.
        return null
    }

    override fun initView() {
        super.initView()
        setActionBarTitle("明细")
        val bundle = argsBundle
        // The cast is to a non-null type, so a missing bundle or missing key throws here instead
        // of producing a null item.
        val posInfo = bundle?.getSerializable("POS_TRADE_DETAIL_ITEM") as MobilePosPayListResponse.MobilePosPayInfo
        bindDetail(posInfo)
    }

    private fun bindDetail(posInfo: MobilePosPayListResponse.MobilePosPayInfo) {
        //mAmount:交易金额
        mAmount.text = "¥" + posInfo.amount + " 元"
        //mFee:交易手续费
        mFee.text = "¥" + posInfo.tradeFee + " 元"
        //mSjdz:实际到账
        mSjdz.text = "¥" + posInfo.settleAmount + " 元"
        //mStatus:状态 0 成功 1 处理中 其余 失败
        when(posInfo.status) {
            "1" -> {
                // Status "1" shows the in-progress label in the handling color.
                updateStatus("处理中",R.color.cash_tv_color_hand)
            }
            "0" -> {
                updateStatus("成功",R.color.cash_tv_color_through)
            }
            else -> {
                // Any status other than "0" or "1", including null or an unexpected code such as
                // "2", is shown as failed.
                updateStatus("失败",R.color.cash_tv_color_fail)
            }
        }
        //mTime:时间
        mTime.text = posInfo.updateDate
        //mOrderCode:订单号
        mOrderCode.text = posInfo.orderCode
        //mSkzh:收款账号
        mSkzh.text = StringUtils.formatCardNo(posInfo.payCardNo)
        //mFkzh:付款账号
        mFkzh.text = StringUtils.formatCardNo(posInfo.payBankCode)
    }

    // Keeps each status label paired with its matching color so the two are always set together.
    private fun updateStatus(drawStatus:String, colorRes: Int) {
        mStatus.text = drawStatus
        mStatus.setTextColor(resources.getColor(colorRes))
    }
}
