/*
 * Shows one level of a province, city and district picker in a pull-to-refresh list, and moves
 * down a level by reopening itself. initWindow reads the level code ("-1" means provinces) and
 * sets the title, and initView requests the first page. The presenter answers through showResult,
 * showEmpty and the loading hooks. pageMode marks the request in flight (1 first load, 2 refresh,
 * 3 load more), so those hooks drive the full-screen loader, the refresh spinner or the footer.
 * Picks are stored in Constants.ProvinceCityCountry, and a district pick posts them as an
 * AddrAreaEvent.
 */
package com.zaldadex.jiafutong.view.report.activity.area

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.mine.AddrAreaResponse
import com.zaldadex.jiafutong.model.data.report.ReportAreaResponse
import com.zaldadex.jiafutong.model.data.user.UserResponse
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.SPUtils
import com.zaldadex.jiafutong.view.report.adapter.ReportAreaAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.mine_activity_addr_area.*

class ReportAreaActivity : BackBaseActivity<ReportAreaContract.View, ReportAreaPresenter>(), ReportAreaContract.View, OnRefreshListener, OnLoadMoreListener {

    // Code of the level being listed: "-1" for provinces, the stored province code for cities,
    // anything else for districts. The presenter sees it through the contract.
    override var areaCode: String? = null
    private var areaName: String? = null
    private var adapter: ReportAreaAdapter? = null
    private var footerView: LoadMoreFooterView? = null
    private var bottomText: String? = null
    private val addrAreaItems = arrayListOf<AddrAreaResponse.AddrAreaItemInfo>()
    // Set before every loadData call so showResult, hideLoading and showLoadingView act for the
    // matching request.
    override var pageMode = 1
    // Stops overlapping load-more requests. onLoadMore clears it and hideLoading sets it back in
    // mode 3.
    private var canLoad = true
    private var userInfo:UserResponse.UserInfo?=null
    override var comeFrom:String? = null

    private fun initRecyclerView() {
        mRV.setLayoutManager(LinearLayoutManager(this))
        adapter = ReportAreaAdapter()
        mRV.iAdapter = adapter
    }

    override fun createPresenter() = ReportAreaPresenter()

    // isEnd turns further load-more off and shows the end footer. Mode 3 appends the page. Modes 1
    // and 2 replace the list and hide the footer again, so the end marker only survives on
    // appended pages. An empty page then switches to the empty state, overriding showContent.
    override fun showResult(info: ReportAreaResponse.ReportAreaInfo, isEnd: Boolean) {
        MultiStateUtils.showContent(mMSV)
        if (isEnd) {
            mRV.setLoadMoreEnabled(false)
            footerView?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV.setLoadMoreEnabled(true)
            footerView?.setStatus(LoadMoreFooterView.Status.GONE)
        }

        if (pageMode == 3) {
            adapter!!.addData(info.resultList)
        } else {
            adapter!!.setNewData(info.resultList)
            footerView?.setStatus(LoadMoreFooterView.Status.GONE)
            if (info.resultList.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        }
    }

    override fun showEmpty() {
        // Rows are cleared only when some exist, and the empty state is shown either way.
        if (adapter?.itemCount ?: 0 > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun onRefresh() {
        pageMode = 2
        presenter?.loadData(true)
    }

    // A repeated call while a request is still pending sends nothing.
    override fun onLoadMore() {
        pageMode = 3
        if (canLoad) {
            canLoad = false
            presenter?.loadData(true)
        }
    }

    override fun showLoadError(msg: String?) {
        showToast(msg)
    }

    override fun initView() {
        super.initView()
        initRecyclerView()

        // pageMode is still 1 here, so this first request uses the full-screen loader.
        presenter?.loadData(true)

    }

    override fun initListeners() {
        super.initListeners()
        // The footer comes from the list that initView built. It is null when the list has no
        // footer of this type, and every later use is null-safe.
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView?
        if (bottomText != null && footerView != null) {
            footerView!!.setBottomTxt(bottomText!!)
        }
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        adapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            // skip the IRecyclerView header rows
            val item = adapter!!.getItem(position - 2) as ReportAreaResponse.ReportAreaItemInfo

            // Province level: stores the pick and reopens this screen with the item's code and
            // name as the next level's arguments. The code goes into both the province and
            // district slots and the name into the city-code slot, where the district branch reads
            // them back. Example: picking code P opens a screen whose areaCode P equals
            // getProvinceCode(), so it lists cities.
            if (areaCode == "-1"){ //省
                Constants.ProvinceCityCountry.apply {
                    setProvinceCode(item.code ?: "")
                    setDistrictCode(item.code ?: "")
                    setCityCode(item.name ?: "")
                    setCountryCode(item.gbCode ?: "")
                }
                navBundle?.putString("code",item.code)
                navBundle?.putString("name",item.name)
                // In the bind flow the user is passed on, because each new level reads it back
                // from its arguments in initWindow.
                if (comeFrom== "bind"){
                    navBundle?.putSerializable("Bind_USER_INFO",userInfo)
                }
                NavigationManager.openReportArea(this,navBundle)
            }else{  //市或区
                // The city level is recognised by the listed code matching the stored province
                // code. The city's code, name and gbCode fill the city, province and country
                // slots.
                if (areaCode == Constants.ProvinceCityCountry.getProvinceCode()){ //市
                    Constants.ProvinceCityCountry.apply {
                        setCity(item.code ?: "")
                        setProvince(item.name ?: "")
                        setCountry(item.gbCode ?: "")
                    }
                    navBundle?.putString("code",item.code)
                    navBundle?.putString("name",item.name)
                    if (comeFrom== "bind"){
                        navBundle?.putSerializable("Bind_USER_INFO",userInfo)
                    }
                    NavigationManager.openReportArea(this,navBundle)
                }else{  // 区
                    // District level: the event combines slots filled at the two earlier levels
                    // with this item. For example, provinceName comes from getCityCode, which
                    // holds the province name stored at the first level.
                    val provinceCityCountry = Constants.ProvinceCityCountry
                    postEvent(AddrAreaEvent().apply {
                        code = Constants.EventBusCode.areaSelected
                        provinceCode = provinceCityCountry.getDistrictCode()
                        provinceName = provinceCityCountry.getCityCode()
                        cityCode = provinceCityCountry.getCity()
                        cityName = provinceCityCountry.getProvince()
                        countryCode = item.code?:""
                        countryName = item.name?:""
                    })
                    AppManager.finishActivity(ReportAreaActivity::class.java)
                }
            }

        }
    }

    // Both values come from the user that initWindow restores from the arguments in the bind flow.
    override val officeCode: String?
        get() = userInfo!!.officeCode

    override val userToken: String?
        get() = userInfo!!.token

    override fun initWindow() {
        super.initWindow()
        val bundle = argsBundle
        // Without a code argument this screen is the province level.
        areaCode = bundle?.getString("code")?:"-1"
        areaName = bundle?.getString("name")
        // The bind flag comes from shared preferences rather than the arguments, so it applies to
        // every level opened.
        comeFrom = SPUtils.getString("Bind_COME_FROM")
        if (comeFrom== "bind"){
            userInfo = bundle?.getSerializable("Bind_USER_INFO") as UserResponse.UserInfo
        }
        when {
            areaCode=="-1" -> setActionBarTitle("选择省")
            areaCode == Constants.ProvinceCityCountry.getProvinceCode() -> setActionBarTitle("选择市")
            else -> setActionBarTitle("选择区")
        }
    }

    // Each mode clears its own indicator, and mode 3 also reopens load-more for the next scroll.
    override fun hideLoading() {
        when (pageMode) {
            1 -> super.hideLoading()
            2 -> mRV?.setRefreshing(false)
            3 -> {
                canLoad = true
                footerView?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
    }

    // Mirrors hideLoading: pageMode picks which indicator appears for the request about to start.
    override fun showLoadingView() {
        when (pageMode) {
            1 -> super.showLoadingView()
            2 -> mRV?.setRefreshing(true)
            3 -> footerView?.setStatus(LoadMoreFooterView.Status.LOADING)
        }
    }

    override fun getLayoutId(): Int = R.layout.mine_activity_addr_area
}
