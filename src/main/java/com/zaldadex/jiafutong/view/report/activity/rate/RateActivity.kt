/*
 * Shows fee-rate configurations for a product and hands the chosen one back through an event.
 * initWindow copies four filter values from the launch bundle into fields, and the getters expose
 * them. RatePresenter reads those getters when requestRates builds its query, so the fields must
 * be set before the request. The reply comes back into showRateList, which pairs entries that
 * share a rateCode into combined items for the adapter. A tap posts a ReportFeeEvent with the
 * item's code and remarks and closes the screen.
 */
package com.zaldadex.jiafutong.view.report.activity.rate

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.report.MerFeeCfgListResponse
import com.zaldadex.jiafutong.model.event.ReportFeeEvent
import com.zaldadex.jiafutong.view.report.adapter.RateAdapter
import kotlinx.android.synthetic.main.report_activity_rate.*
import com.zaldadex.jiafutong.utils.Constants

class RateActivity : BackBaseActivity<RateContract.View, RatePresenter>(), RateContract.View, BaseQuickAdapter.OnItemClickListener {

    private var adapter: RateAdapter? = null
    private var productType: String? = null
    private var profitType: String? = null
    private var settleWay: String? = null
    private var rateCode: String? = null
    override fun getSettleWay(): String? = settleWay

    /**
     * Holds only paired items and is rebuilt from scratch on every showRateList call.
     */
    val newItems: ArrayList<MerFeeCfgListResponse.MerFeeCfgListNewItemInfo> =
        arrayListOf<MerFeeCfgListResponse.MerFeeCfgListNewItemInfo>()

    override fun showRateList(it: MerFeeCfgListResponse.MerFeeCfgListInfo) {
        newItems.clear()
        val infoItems = it.merFeeCfgList!!
        // An empty list gives a toast; a non-empty list with no repeated rateCode gives an empty
        // adapter and no toast.
        if (infoItems.isNotEmpty()) {
            val map = hashMapOf<String, MerFeeCfgListResponse.MerFeeCfgListItemInfo>()
            // The first entry with a given code is kept in the map and never replaced, so each
            // later entry with that code pairs with it. Codes A, B, A give one item, codes A, A, A
            // give two, and a lone B gives none. A null rateCode on a first occurrence throws at
            // the !! below.
            for (i in 0 until infoItems.size) {
                val rateCode = infoItems[i].rateCode
                if (map.containsKey(rateCode)) { //有重复的
                    //根据rateCode重组数据
                    val savedInfo = map[rateCode]
                    val currentInfo = infoItems[i]
                    val item = MerFeeCfgListResponse.MerFeeCfgListNewItemInfo(
                        savedInfo?.payType, savedInfo?.addFeeCapamt, savedInfo?.cardType, savedInfo?.feeCapamt,
                        savedInfo?.feeRate, savedInfo?.addFeeRate, savedInfo?.productType, savedInfo?.rateCode,
                        savedInfo?.settleType, savedInfo?.remarks,
                        currentInfo.payType, currentInfo.addFeeCapamt, currentInfo.cardType, currentInfo.feeCapamt,
                        currentInfo.feeRate, currentInfo.addFeeRate, currentInfo.productType, currentInfo.rateCode,
                        currentInfo.settleType, currentInfo.remarks
                    )
                    newItems.add(item)
                } else {
                    map[rateCode!!] = infoItems[i]
                }
            }
            adapter?.setNewData(newItems)
        } else {
            showToast("未查询到对应的终端费率")
        }

    }

    override fun getProductType(): String? {
        return productType
    }

    override fun getProfitType(): String? {
        return profitType
    }

    override fun createPresenter(): RatePresenter? {
        return RatePresenter()
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    override fun getRateCode(): String? {
        return rateCode
    }

    override fun getLayoutId(): Int {
        return R.layout.report_activity_rate
    }

    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = RateAdapter()
        mRV.iAdapter = adapter
        adapter?.setOnItemClickListener(this)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The clicked position is shifted back by two before reading the adapter's data, so
        // position 2 maps to item 0; ReportActivity uses the same offset.
        val info = adapter?.getItem(position - 2) as MerFeeCfgListResponse.MerFeeCfgListNewItemInfo
        val event = ReportFeeEvent().apply {
            code = Constants.EventBusCode.feeRateSelected
            this.rateCode = info.rateCode ?: ""
            // Only the text before the first colon is tested for 贷. A null remarks fails the -1
            // check, so lendRemarks is set to an empty string. The lendRemarks block runs second
            // and overwrites whichever field it picks.
            val remarks = info.remarks
                ?.split(":")?.get(0)
            val lendRemarks = info.lendRemarks?.split(":")?.get(0)
            if (remarks?.indexOf("贷") == -1) {
                this.remarks = info.remarks ?: ""
            } else {
                this.lendRemarks = info.remarks ?: ""
            }
            if (lendRemarks?.indexOf("贷") == -1) {
                this.remarks = info.lendRemarks ?: ""
            } else {
                this.lendRemarks = info.lendRemarks ?: ""
            }
        }
        postEvent(event)
        finish()
    }

    override fun initView() {
        super.initView()
        setActionBarTitle("终端费率")
        initRecyclerView()
    }

    override fun initListeners() {
        super.initListeners()
        presenter?.requestRates()
    }

    override fun initWindow() {
        super.initWindow()
        productType = argsBundle?.getString("PRODUCT_PRODUCT_TYPE")
        profitType = argsBundle?.getString("PRODUCT_PROFIT_TYPE")
        settleWay = argsBundle?.getString("PRODUCT_SETTLE_MODE")
        rateCode = argsBundle?.getString("PRODUCT_RATE_CODE")
    }

}
