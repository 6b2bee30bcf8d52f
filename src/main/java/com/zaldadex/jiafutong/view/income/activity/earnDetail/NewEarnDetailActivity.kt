/*
 * Shows one earnings record passed in through the activity's argument bundle, fills the labeled
 * text views and maps status codes to display text. No request is made, so the screen depends
 * entirely on the serialized record it is given.
 */
package com.zaldadex.jiafutong.view.income.activity.earnDetail

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.OfficeEarnDetailResponse
import com.zaldadex.jiafutong.utils.StringUtils
import kotlinx.android.synthetic.main.activity_my_earn_detail.*

/**
 * 功能: 收益记录详情
 */
class NewEarnDetailActivity: BackBaseActivity<MvpView, BasePresenter<MvpView>>() {
    override fun initWindow() {
        super.initWindow()
        val bundle = argsBundle
        // The caller must put an EarnDetailInfo under this key; the non-null cast throws if the
        // bundle or the entry is missing.
        val info =
            bundle?.getSerializable("Earn_RECORD_INFO") as OfficeEarnDetailResponse.EarnDetailInfo
        setActionBarTitle(info.earnTypeName)
        mDate.text = info.payDate
        // The profit is formatted by StringUtils.formatDecimal with scale 2, then the yuan unit is
        // appended.
        mAmount.text = StringUtils.formatDecimal(info.profitAmt, 2) + " 元"
        mOrder.text = info.orderCode
        mSourceName.text = info.sourceStr
        mTradeType.text = info.payType

        // 按状态码显示入账状态
        when (info.status) {
            "0" -> mStatus.text = "已入账"
            "1" -> mStatus.text = "未入账"
            "2" -> mStatus.text = "冻结收益"
            else -> mStatus.text = "待入账"
        }
        // earnTypeName also serves as the action bar title, set above.
        mSource.text = info.earnTypeName
    }

    // There is no presenter, because the screen only renders the record it was given.
    override fun createPresenter(): BasePresenter<MvpView>? = null

    override fun getLayoutId(): Int = R.layout.activity_my_earn_detail
}
