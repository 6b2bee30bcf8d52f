/*
 * Lists merchants for one develop type, taken from the launching bundle with "1" as the default.
 * The list loads once in initView, with both refresh and load-more turned off. showMerchants then
 * switches between the content and empty states. Tapping a row sends the merchant and the same
 * develop type on to the next screen.
 */
package com.zaldadex.jiafutong.view.home.activity.header.shcx

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.home.MerchantResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.home.adapter.ShcxAdapter
import kotlinx.android.synthetic.main.home_activity_total.*

class ShcxActivity : BackBaseActivity<ShcxContract.View, ShcxPresenter>(), ShcxContract.View,
    BaseQuickAdapter.OnItemClickListener {
    private var developType: String? = null
    private var adapter: ShcxAdapter? = null

    override fun getLayoutId(): Int = R.layout.home_activity_total

    override fun createPresenter(): ShcxPresenter? = ShcxPresenter()

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("商户查询")
        // A missing bundle or a missing key both give "1".
        developType = argsBundle?.getString("Shcx_DEVELOP_TYPE") ?: "1"
    }

    override fun initView() {
        super.initView()
        adapter = ShcxAdapter()
        // The adapter gets the develop type before it gets any data; the fallback matches the one
        // in initWindow.
        adapter?.setDevelopTypeValue(developType ?: "1")
        mRV.layoutManager = LinearLayoutManager(this)
        mRV.iAdapter = adapter
        mRV.setLoadMoreEnabled(false)
        mRV.setRefreshEnabled(false)
        adapter?.setOnItemClickListener(this)
        // This is the only load, because no gesture can trigger another one.
        presenter?.loadMerchants(true)
    }

    override fun getDevelopType(): String? = developType

    override fun showMerchants(it: MerchantResponse.MerchantInfo) {
        adapter?.setNewData(it.resultList)
        if (it.resultList.isEmpty()) MultiStateUtils.showEmpty(mMSV) else MultiStateUtils.showContent(mMSV)
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Subtracts 2 from the reported position: a click at position 2 reads the adapter's item
        // 0.
        val item = adapter?.getItem(position - 2) as MerchantResponse.MerchantItemInfo
        navBundle?.putSerializable("Shcx_MERCHANT_INNFO", item)
        // The develop type travels with the merchant, so the opened screen receives the same
        // filter.
        navBundle?.putString("Shcx_DEVELOP_TYPE", developType)
        NavigationManager.openShjy(this, navBundle)
    }
}
