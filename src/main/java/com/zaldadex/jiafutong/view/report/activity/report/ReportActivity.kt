/*
 * Entry screen for merchant onboarding, offering a micro-merchant option and a business-merchant
 * option. Selecting one opens its flow through NavigationManager and marks the session as changed.
 * Six LitePal tables are emptied when the screen opens and again whenever it is left through
 * clearAndFinish, so stored onboarding data does not outlive the screen. Back, from the device or
 * from the bar's left icon, asks for confirmation only once an option has been opened.
 */
package com.zaldadex.jiafutong.view.report.activity.report

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.report.ReportResponse
import com.zaldadex.jiafutong.model.data.report.business.BusinessMerchantAccount
import com.zaldadex.jiafutong.model.data.report.business.BusinessMerchantBasic
import com.zaldadex.jiafutong.model.data.report.business.BusinessMerchantProduct
import com.zaldadex.jiafutong.model.data.report.micro.MicroMerchantAccount
import com.zaldadex.jiafutong.model.data.report.micro.MicroMerchantBasic
import com.zaldadex.jiafutong.model.data.report.micro.MicroMerchantProduct
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.report.adapter.ReportAdapter
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import kotlinx.android.synthetic.main.report_activity_report.*
import org.litepal.LitePal

class ReportActivity : BackBaseActivity<ReportContract.View, ReportPresenter>(), ReportContract.View, BaseQuickAdapter.OnItemClickListener {

    /**
     * Set by any tap, including positions that match no option, and never reset.
     */
    private var hasChanges = false

    override fun createPresenter(): ReportPresenter? {
        return ReportPresenter()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        hasChanges = true
        // Positions are offset by two, so list positions 2 and 3 open the micro and business
        // flows.
        when (position - 2) {
            0 -> NavigationManager.openBasice(this, navBundle)
            1 -> NavigationManager.openBasiceBusiness(this, navBundle)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.report_activity_report
    }

    override fun initView() {
        super.initView()
        val title = argsBundle?.getString("HOME_TITLE")
        if (title.isNullOrBlank())  {
            setActionBarTitle("商户入网")
        } else {
            setActionBarTitle(title)
        }

        // The list is filled before the adapter receives it.
        loadReportInfos()

        initRecyclerView()

        clearLitePalData()

    }

    override fun initListeners() {
        super.initListeners()
        mRV.isLoadMoreEnabled = false
        mRV.isRefreshEnabled = false
        mABC.setOnLeftIconClickListener {
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        if (hasChanges) {
            // The cancel-slot button discards the data and leaves; the confirm-slot button only
            // closes the dialog, keeping the user on this screen.
            CommonDialogFragment.CommonDialogBuilder()
                .withMessage("是否放弃本次商户入网？")
                .withTitle("温馨提示")
                .withCancelBtn("放弃") {
                    clearAndFinish()
                }
                .withConfirmBtn("取消") {}
                .withAutoDismiss(true)
                .buildDialog()
                .show(supportFragmentManager, "test")
        } else {
            clearAndFinish()
        }
    }

    private fun clearAndFinish() {
        clearLitePalData()
        finish()
    }

    /**
     * Property initializers run at construction, so these lists are ready before initView uses
     * them, even though they appear below it.
     */
    private val iconIds: ArrayList<Int> = arrayListOf(
        R.drawable.report_icon_person,
        R.drawable.report_icon_business
    )

    /**
     * Must stay index-aligned with iconIds and be at least as long, since the loop indexes both
     * lists up to iconIds.size.
     */
    private val titles: ArrayList<String> = arrayListOf("小微商户入网", "企业商户入网")

    private val reportInfos: ArrayList<ReportResponse.ReportInfo> = arrayListOf<ReportResponse.ReportInfo>()

    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        val adapter = ReportAdapter()
        adapter.setNewData(reportInfos)
        mRV.iAdapter = adapter
        adapter.setOnItemClickListener(this)
    }

    /**
     * Called both when the screen opens and when it is left.
     */
    private fun clearLitePalData() {
        LitePal.deleteAll(MicroMerchantBasic::class.java)
        LitePal.deleteAll(MicroMerchantProduct::class.java)
        LitePal.deleteAll(MicroMerchantAccount::class.java)
        LitePal.deleteAll(BusinessMerchantBasic::class.java)
        LitePal.deleteAll(BusinessMerchantProduct::class.java)
        LitePal.deleteAll(BusinessMerchantAccount::class.java)
    }

    private fun loadReportInfos() {
        reportInfos.clear()
        for (i in 0 until iconIds.size) {
            reportInfos.add(ReportResponse.ReportInfo(titles[i], iconIds[i]))
        }
    }

}
