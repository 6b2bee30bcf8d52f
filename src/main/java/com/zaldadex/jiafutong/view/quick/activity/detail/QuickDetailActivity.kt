/*
 * Shows the details of one online trade. At startup it reads a trade record from the arguments
 * bundle and asks its presenter to fetch that trade's detail by id. The presenter answers through
 * showDetail, which fills the amount, fee, status, time, order and card fields, or through
 * showError, which toasts the message.
 */
package com.zaldadex.jiafutong.view.quick.activity.detail

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeListResponse
import com.zaldadex.jiafutong.utils.StringUtils
import kotlinx.android.synthetic.main.quick_activity_detail.*

class QuickDetailActivity : BackBaseActivity<QuickDetailContract.View, QuickDetailPresenter>(), QuickDetailContract.View {
    override fun getLayoutId(): Int = R.layout.quick_activity_detail

    override fun createPresenter()= QuickDetailPresenter()

    override fun initView() {
        super.initView()
        setActionBarTitle("明细")
        val bundle = argsBundle
        // Callers must put an OnlineTradeListResponse.OnlineTradeInfo under this key, because only
        // its id is used to request the detail.
        val record = bundle?.getSerializable("TRADE_RECORDS_ON_LINE_TRADE_INFO") as OnlineTradeListResponse.OnlineTradeInfo
        presenter?.requestDetail(record.id)
    }

    override fun showError(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo) {
        showToast(it.msg)
    }

    override fun showDetail(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo) {
        mAmount.text = "¥${it.amount} 元"
        mFee.text = "¥${it.tradeFee} 元"
        mSjdz.text = "¥${it.settleAmount} 元"
        // "0" = success, "1" = processing, anything else = failed
        when (it.status) {
            "0" -> showStatus("成功", R.color.cash_tv_color_through)
            "1" -> showStatus("处理中", R.color.cash_tv_color_hand)
            else -> showStatus("失败", R.color.cash_tv_color_fail)
        }
        mTime.text = it.payTime
        mOrderCode.text = it.orderCode
        mSkzh.text = StringUtils.formatCardNo(it.payCardNo)
        mFkzh.text = StringUtils.formatCardNo(it.payBankCode)
    }

    // Sets the status label's text and colour together; the second parameter is a colour resource
    // id, which is resolved through resources before use.
    private fun showStatus(drawStatus: String, cashTvColorShRefuse: Int) {
        mStatus.text = drawStatus
        mStatus.setTextColor(resources.getColor(cashTvColorShRefuse))
    }

}
