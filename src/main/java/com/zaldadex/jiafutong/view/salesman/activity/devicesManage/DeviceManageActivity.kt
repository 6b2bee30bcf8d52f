/*
 * Shows a paged list of devices for one merchant office, taken from the serialized merchant info
 * in the arguments bundle. The pageState field marks the kind of load in progress: 1 is the
 * initial load on every onStart, 2 is pull-to-refresh, and 3 is the next page. The presenter reads
 * pageState through getPageState to decide whether to restart at page one. showDevices and the
 * loading hooks use it to choose between appending and replacing, and to pick which indicator to
 * show. The autoLoad field stops overlapping load-more requests until hideLoading reopens them. An
 * event-bus refresh code triggers onRefresh, and the bind button opens the scanner after
 * permission checks.
 */
package com.zaldadex.jiafutong.view.salesman.activity.devicesManage

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseActivity
import com.zaldadex.jiafutong.model.data.salesman.PageMerInfoResponse
import com.zaldadex.jiafutong.model.data.salesman.SalesmanDevicesInfoResponse
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.salesman.activity.sweep.SalesmanScannActivity
import com.zaldadex.jiafutong.view.salesman.adapter.SalesmanInvertoryAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_device_manage.*
import com.zaldadex.jiafutong.utils.Constants

/**
 *描述：商户设备查询
 */
class DeviceManageActivity : BaseActivity<DeviceManageContract.View, DeviceManagePresenter>(), DeviceManageContract.View, OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Taken from the recycler's load-more footer in initListeners, so it is null before that runs.
     */
    private var footerView: LoadMoreFooterView? = null
    private var bottomText: String? = null
    /**
     * Must be set before calling the presenter, because loadDevices reads it through getPageState
     * to reset or keep the page index.
     */
    private var pageState = 1
    /**
     * Cleared when a next-page load starts. Set back to true in hideLoading for states 2 and 3.
     */
    private var autoLoad = true
    private var adapter: SalesmanInvertoryAdapter? = null
    private var merInfo: PageMerInfoResponse.Result? = null

    override fun getLayoutId(): Int = R.layout.activity_device_manage

    override fun needsEventBus(): Boolean = true

    override fun createPresenter(): DeviceManagePresenter? {
        return DeviceManagePresenter()
    }

    override fun showDevicesError(msg: String) {
        showToast(msg)
    }

    /**
     * When loadEnd is true, further load-more is disabled and the end footer is shown. Otherwise
     * load-more stays enabled with the footer hidden.
     */
    override fun showDevices(dates: List<SalesmanDevicesInfoResponse.DeviceInfo>, loadEnd: Boolean) {
        MultiStateUtils.showContent(mMSV)
        if (loadEnd) {
            mRV.setLoadMoreEnabled(false)
            footerView?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV.setLoadMoreEnabled(true)
            footerView?.setStatus(LoadMoreFooterView.Status.GONE)
        }

        // Only a next-page load appends to the list. States 1 and 2 replace the data, and an empty
        // replacement switches to the empty view.
        if (pageState == 3) {
            adapter!!.addData(dates)
        } else {
            adapter!!.setNewData(dates)
            if (dates.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        }
        adapter?.notifyDataSetChanged()
    }

    override fun showEmpty() {
        // The list is cleared only when it has items, then the empty state is shown either way.
        if ((adapter?.itemCount ?: 0) > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    /**
     * Runs on every return to this screen, so the list always reloads from page one with the full
     * loading view.
     */
    override fun onStart() {
        super.onStart()
        pageState = 1
        presenter?.loadDevices(true)
    }

    override fun getOfficeCode(): String {
        // If merInfo is null, this returns the text "null" rather than failing.
        return merInfo?.merOfficeUid.toString()
    }

    override fun getPageState(): Int {
        return pageState
    }

    override fun initWindow() {
        super.initWindow()
        mABC.titleTextView.text = "商户设备"
        mABC.leftIconView.setOnClickListener { finish() }
        // The bundle must hold a PageMerInfoResponse.Result under "item_merinfo", because this
        // cast does not accept a missing value.
        merInfo = argsBundle?.getSerializable("item_merinfo") as PageMerInfoResponse.Result
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
    }

    override fun initListeners() {
        super.initListeners()
        val rv = mRV
        val footerView = rv.loadMoreFooterView as LoadMoreFooterView?
        this.footerView = footerView
        bottomText?.let {
            footerView?.setBottomTxt(it)
        }
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        // Clicks are handled in onMultiClick.
        mBind.setOnClickListener(this)
    }

    override fun hideLoading() {
        // Hides only the indicator that belongs to the current load type. A finished refresh or
        // next-page load allows the next one.
        when (pageState) {
            1 -> {
                super.hideLoading()
            }
            2 -> {
                autoLoad = true
                mRV?.setRefreshing(false)
            }
            3 -> {
                autoLoad = true
                footerView?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
    }

    /**
     * Mirrors hideLoading: state 1 shows the full-screen loader, state 2 shows the refresh spinner
     * and state 3 shows the footer's loading status.
     */
    override fun showLoadingView() {
        when (pageState) {
            1 -> {
                super.showLoadingView()
            }
            2 -> {
                mRV?.setRefreshing(true)
            }
            3 -> {
                footerView?.setStatus(LoadMoreFooterView.Status.LOADING)
            }
        }
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            com.jiahe.jiafutong.R.id.mBind -> {
                // The result is true only when both camera and storage permission are granted. In
                // that case the office uid travels to the scanner inside navBundle under
                // "extra_key".
                RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe({
                    if (it) {
                        val intent = Intent(this, SalesmanScannActivity::class.java)
                        navBundle?.putString("OFFICECODE", merInfo?.merOfficeUid)
                        intent.putExtra("extra_key", navBundle)
                        startActivity(intent)
                    } else {
                        showToast("请在系统设置给予APP 相机，存储等相关权限")
                    }
                })
            }
        }
    }

    override fun onEventReceived(event: BaseEvent) {
        super.onEventReceived(event)
        when (event.code) {
            // Another screen can post this code to force a pull-to-refresh style reload.
            Constants.EventBusCode.activatedListRefresh -> {
                onRefresh()
            }
        }
    }

    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = SalesmanInvertoryAdapter()
        mRV.iAdapter = adapter
        adapter?.onItemClickListener = this
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The click position is reduced by two before indexing the adapter data, so position 2
        // maps to the first device.
        val deviceInfo = adapter?.data?.get(position - 2) as SalesmanDevicesInfoResponse.DeviceInfo
        navBundle?.putString("SN", deviceInfo.sn)
        navBundle?.putString("OFFICECODE", merInfo?.merOfficeUid)
        navBundle?.putString("modelType", deviceInfo.modelType)
        NavigationManager.openSalesmanRelationDeviceList(this, navBundle)
    }

    //更多
    override fun onLoadMore() {
        // pageState changes to 3 even when autoLoad blocks the request.
        pageState = 3
        if (autoLoad) {
            autoLoad = false
            // Passing false keeps the full-screen loading view from being requested for a
            // next-page load.
            presenter?.loadDevices(false)
        }
    }

    //更新
    override fun onRefresh() {
        // Unlike onLoadMore, this is not gated by autoLoad, and it always restarts from page one.
        pageState = 2
        presenter?.loadDevices(false)
    }
}
