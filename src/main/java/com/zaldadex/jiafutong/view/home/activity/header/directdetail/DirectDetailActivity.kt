/*
 * Shows one office item passed in through the launch bundle, then loads its order totals and team
 * size. initWindow reads the serialized item and sends two order-statistics requests, for time
 * types "3" and "4". It fills the text views, stores sonOfficeCode and then asks for the office
 * detail, which the presenter builds from officeCode. Results come back through showTotalCount and
 * showOrderStatistics.
 */
package com.zaldadex.jiafutong.view.home.activity.header.directdetail

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseActivity
import com.zaldadex.jiafutong.model.data.home.DevelopOfficeDetailResponse
import com.zaldadex.jiafutong.model.data.statistical.BusOrderStatisticsListResponse
import com.zaldadex.jiafutong.utils.StringUtils
import kotlinx.android.synthetic.main.activity_direct_detail.*

class DirectDetailActivity : BaseActivity<DirectDetailContract.View, DirectDetailPresenter>(), DirectDetailContract.View {
    override fun createPresenter(): DirectDetailPresenter? {
        return DirectDetailPresenter()
    }

    override fun getLayoutId(): Int = R.layout.activity_direct_detail

    override fun initWindow() {
        super.initWindow()

        try {
            val bundle = argsBundle
            // A missing or wrongly typed extra makes this cast throw; the catch below then only
            // sets the title, so no request is sent.
            val data = bundle?.getSerializable("DIRECT_DATA") as DevelopOfficeDetailResponse.DevelopDetailItemInfo

            presenter?.requestOrderStatistics(true, "3", data.sonOfficeCode.toString())
            presenter?.requestOrderStatistics(true, "4", data.sonOfficeCode.toString())

            mABC.titleTextView.text = "详情"
            mTvName.text = data.sonOfficeName
            mTvPhone.text = StringUtils.formatPhone(data.phone)
            mTvTime.text = data.developDate
            mState.text = data.officeBusStatusValue
            // Must be set before requestOfficeDetail, because the presenter reads it back through
            // officeCode when building that request.
            sonOfficeCode = data.sonOfficeCode
            presenter?.requestOfficeDetail()
        }catch (e:Exception){
            mABC.titleTextView.text = "详情"

        }

        mABC.leftIconView.setOnClickListener {
            finish()
        }
    }

    private var sonOfficeCode: String? = ""

    // A null sonOfficeCode turns into the text "null" here.
    override val officeCode: String
        get() = sonOfficeCode.toString()

    override fun showTotalCount(it: DevelopOfficeDetailResponse.DevelopOfficeDetailInfo) {
        mTeamNumberOfPeople.text = it.totalCount.toString()
    }

    override fun showOrderStatistics(it: BusOrderStatisticsListResponse.BusOrderStatisticsInfo) {
        // Both statistics requests arrive in this one callback, so the first entry's timeType
        // picks the target view; an empty list leaves both views unchanged.
        if (it.resultList!!.isNotEmpty() && it.resultList!![0].timeType == "3") {
            mTvPreMonth.text = it.resultList!![0].totalOrder + "元"
        } else if (it.resultList!!.isNotEmpty() && it.resultList!![0].timeType == "4") {
            mTvNowMonth.text = it.resultList!![0].totalOrder + "元"
        }
    }

    override fun showStatisticsError(msg: String) {
    }

    override fun showDetailError(msg: String?) {
    }


}
