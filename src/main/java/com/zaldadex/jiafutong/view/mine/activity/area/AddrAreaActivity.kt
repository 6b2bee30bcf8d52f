/*
 * Lets the user pick a region level by level: province, then city, then district, with one
 * activity instance per level. The screen shows a paged, refreshable list from AddrAreaPresenter.
 * The areaCode passed in the bundle tells which level this screen is, and shared
 * Constants.ProvinceCityCountry setters keep earlier choices. Picking at the last level posts an
 * AddrAreaEvent and closes the screen. The pageType field and the firstLoad flag are shared with
 * the presenter to decide between showing a loader and replacing or appending list data.
 */
package com.zaldadex.jiafutong.view.mine.activity.area

import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.mine.AddrAreaResponse
import com.zaldadex.jiafutong.model.data.user.UserResponse
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.SPUtils
import com.zaldadex.jiafutong.view.mine.adapter.AddrAreaAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.mine_activity_addr_area.*

class AddrAreaActivity : BackBaseActivity<AddrAreaContract.View, AddrAreaPresenter>(),
    AddrAreaContract.View, OnRefreshListener, OnLoadMoreListener {


    // A value of "-1" marks the province level. Otherwise this holds the code of the parent region
    // whose children are listed.
    private var areaCode: String? = null
    private var areaName: String? = null

    private var adapter: AddrAreaAdapter? = null
    private var footerView: LoadMoreFooterView? = null
    private var bottomText: String? = null
    private var comeFrom: String? = null
    private var userInfo: UserResponse.UserInfo? = null

    private val addrAreaList = ArrayList<AddrAreaResponse.AddrAreaItemInfo>()
    // The presenter reads this through getPageType to decide whether to reset its page counter.
    private var pageType: Int = TYPE_INIT//1为初始化加载，2为重新加载
    // Blocks repeat load-more requests until hideLoading ends the current one.
    private var firstLoad = true


    override fun createPresenter() = AddrAreaPresenter()

    override fun initWindow() {
        super.initWindow()
        areaCode = argsBundle?.getString("code") ?: "-1"
        areaName = argsBundle?.getString("name")
        // The "bind" value turns on the extra officeCode and token request fields and the passing
        // of user info to the next level.
        comeFrom = SPUtils.getString("Bind_COME_FROM")

        if (comeFrom == "bind") {
            userInfo = argsBundle?.getSerializable("Bind_USER_INFO") as UserResponse.UserInfo
        }
        // The title comes from the level. With "-1" it is the province list. If areaCode equals
        // the province code saved by the previous screen, it is the city list. Any other code
        // gives the district list.
        if (areaCode == "-1") {
            setActionBarTitle("选择省")
        } else if (areaCode == Constants.ProvinceCityCountry.getProvinceCode()) {
            setActionBarTitle("选择市")
        } else {
            setActionBarTitle("选择区")
        }

    }

    override fun initView() {
        super.initView()
        initRecyclerView()
        // pageType is still TYPE_INIT here, so the presenter starts from page one and the
        // full-screen loader is shown.
        presenter?.loadAddrAreas(true)
    }

    override fun initListeners() {
        super.initListeners()
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView?
        if (bottomText != null) {
            footerView?.setBottomTxt(bottomText as String)
        }
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        adapter?.setOnItemClickListener { adapter, _, position ->
            // the list has two header rows before the first item
            val item = adapter.getItem(position - 2) as AddrAreaResponse.AddrAreaItemInfo
            val region = Constants.ProvinceCityCountry
            val isProvince = areaCode == "-1"
            // At province level, the chosen code is saved through setProvinceCode and
            // setDistrictCode, and the name through setCityCode. The next screen gets this code as
            // areaCode, so it matches getProvinceCode and runs as the city level.
            if (isProvince) {
                region.setProvinceCode(item.code ?: "")
                region.setDistrictCode(item.code ?: "")
                region.setCityCode(item.name ?: "")
                navBundle?.putString("code", item.code)
                navBundle?.putString("name", item.name)
                if (comeFrom == "bind") {
                    navBundle?.putSerializable("Bind_USER_INFO", userInfo)
                }
                NavigationManager.openAddrArea(this, navBundle)
            } else {
                // At city level, the code is saved through setCity and the name through
                // setProvince before the district level opens.
                if (areaCode == region.getProvinceCode()) {
                    region.setCity(item.code ?: "")
                    region.setProvince(item.name ?: "")
                    navBundle?.putString("code", item.code)
                    navBundle?.putString("name", item.name)
                    if (comeFrom == "bind") {
                        navBundle?.putSerializable("Bind_USER_INFO", userInfo)
                    }
                    NavigationManager.openAddrArea(this, navBundle)
                } else {
                    // At the last level, the event reads back the values saved by the two earlier
                    // screens under the same getter names they were stored with, plus the district
                    // just tapped.
                    val event = AddrAreaEvent()
                    event.code = Constants.EventBusCode.areaSelected
                    event.provinceCode = region.getDistrictCode()
                    event.provinceName = region.getCityCode()
                    event.cityCode = region.getCity()
                    event.cityName = region.getProvince()
                    event.countryCode = item.code ?: ""
                    event.countryName = item.name ?: ""
                    postEvent(event)
                    // The call is given the class, not this instance, so AppManager targets the
                    // picker screens by type.
                    AppManager.finishActivity(AddrAreaActivity::class.java)
                }
            }
        }
    }

    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = AddrAreaAdapter()
        mRV.setIAdapter(adapter)
    }

    override fun onRefresh() {
        pageType = TYPE_REFRESH
        presenter?.loadAddrAreas(true)
    }

    // The call runs only when no load-more request is pending. hideLoading sets firstLoad back to
    // true once the request ends.
    override fun onLoadMore() {
        pageType = TYPE_LOAD_NEXT_PAGE
        if (firstLoad) {
            firstLoad = false
            presenter?.loadAddrAreas(true)
        }
    }

    override fun getAreaCode(): String? {
        return areaCode
    }

    override fun getComeFrom(): String? {
        return comeFrom

    }

    // userInfo is only set when comeFrom is "bind", and the presenter calls this only in that
    // case.
    override fun getOfficeCode(): String? {
        return userInfo!!.officeCode
    }

    override fun getPageType(): Int {
        return pageType
    }

    override fun getUserToken(): String? {
        return userInfo!!.token
    }

    // When isEnd is true, load-more is turned off and the footer shows THE_END. Otherwise the
    // footer is hidden and scrolling can ask for the next page.
    override fun showAddrAreaList(info: AddrAreaResponse.AddrAreaInfo, isEnd: Boolean) {
        MultiStateUtils.showContent(mMSV)
        if (isEnd) {
            mRV.setLoadMoreEnabled(false)
            footerView?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV.setLoadMoreEnabled(true)
            footerView?.setStatus(LoadMoreFooterView.Status.GONE)
        }

        if (pageType != TYPE_LOAD_NEXT_PAGE) {//下拉刷新和初始化，直接赋值，否则添加数据
            // Init and refresh replace the whole list, so stale rows from earlier pages are
            // dropped.
            adapter!!.setNewData(info.resultList)
            footerView?.setStatus(LoadMoreFooterView.Status.GONE)
            if (info.resultList.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        } else {
            with(info) {
                adapter!!.addData(resultList)
            }
        }
    }

    // The adapter is cleared only when it holds rows before the empty state is shown.
    override fun showEmptyList() {
        if ((adapter?.itemCount ?: 0) > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun showErrorMsg(msg: String?) {
        showToast(msg)
    }

    // The loading indicator depends on pageType: the base loader for init, the pull-to-refresh
    // spinner for refresh, and the footer for the next page.
    override fun showLoadingView() {
        when (pageType) {
            TYPE_INIT -> super.showLoadingView()
            TYPE_REFRESH -> mRV?.setRefreshing(true)
            TYPE_LOAD_NEXT_PAGE -> footerView?.setStatus(LoadMoreFooterView.Status.LOADING)
        }

    }

    override fun hideLoading() {
        when (pageType) {
            TYPE_INIT -> super.hideLoading()
            TYPE_REFRESH -> mRV?.setRefreshing(false)
            TYPE_LOAD_NEXT_PAGE -> {
                // Releases the load-more guard so the next scroll to the bottom can request
                // another page.
                firstLoad = true
                footerView?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_addr_area
    }

    // AddrAreaPresenter compares getPageType with the literal 3, so TYPE_LOAD_NEXT_PAGE must stay
    // 3.
    companion object {
        private val TYPE_INIT = 1
        private val TYPE_REFRESH = 2
        private val TYPE_LOAD_NEXT_PAGE = 3
    }
}
