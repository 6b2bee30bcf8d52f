/*
 * Shows a paged list of the devices associated with a serial number from the launch bundle, lets
 * the user unbind one device and opens the screen for associating more. It drives
 * RelationDeviceListPresenter through the contract. loadState records whether a request is a first
 * load (1), a pull to refresh (2) or a load more (3). The presenter reads loadState back to decide
 * whether to reset paging, and the loading and result callbacks use it to pick an indicator and to
 * decide whether rows replace or extend the adapter. An unbind puts one uid into uidList for the
 * presenter to read, and a successful unbind reloads from page one.
 */
package com.zaldadex.jiafutong.view.fixedcode.activity.relationDeviceList

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseActivity
import com.zaldadex.jiafutong.dialog.UnBindDeviceDialog
import com.zaldadex.jiafutong.model.data.fixedcode.DeviceInlineResponse
import com.zaldadex.jiafutong.model.data.fixedcode.DevicesInfoResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.fixedcode.adapter.RelationDeviceAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView

import kotlinx.android.synthetic.main.activity_relation_device_list.*

class RelationDeviceListActivity : BaseActivity<RelationDeviceListContract.View, RelationDeviceListPresenter>(), RelationDeviceListContract.View, BaseQuickAdapter.OnItemChildClickListener, UnBindDeviceDialog.UnBindListener, OnRefreshListener, OnLoadMoreListener {
    // Set in initListeners by casting the list's footer view; showDevices and the loading hooks
    // switch it between loading, gone and the end marker.
    private var loadMoreFooter: LoadMoreFooterView? = null
    private var deviceAdapter: RelationDeviceAdapter? = null
    // 1: first load, 2: pull to refresh, 3: load more
    private var loadState = 1
    // Read from the "SN" bundle entry in initView, returned to the presenter through getSn for
    // every load and unbind request, and passed on to the device choosing screen.
    private var sn = ""
    // Holds the uid picked in the unbind dialog; onUnBind replaces the whole list rather than
    // appending, so each unbind request carries exactly one uid.
    private var uidList = mutableListOf<String>()

    override fun createPresenter(): RelationDeviceListPresenter {
        return RelationDeviceListPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_relation_device_list
    }

    override fun showDeviceError(msg: String) {
        showToast(msg)
    }

    // isEnd comes from the presenter and is true once the current page equals the total page
    // count. For example, with 3 pages the third reply disables load more and shows the end
    // footer, while pages 1 and 2 keep load more enabled.
    override fun showDevices(fixedCodeDeviceInfo: MutableList<DevicesInfoResponse.FixedCodeDeviceInfo>, isEnd: Boolean) {
        MultiStateUtils.showContent(mMSV)
        if (isEnd) {
            mRvDevice.setLoadMoreEnabled(false)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRvDevice.setLoadMoreEnabled(true)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        // Only a load-more page (state 3) goes through addData. First loads and refreshes go through setNewData,
        // and only they switch to the empty view when the page has no rows.
        if (loadState == 3) {
            deviceAdapter!!.addData(fixedCodeDeviceInfo)
        } else {
            deviceAdapter!!.setNewData(fixedCodeDeviceInfo)
            if (fixedCodeDeviceInfo.isEmpty()) MultiStateUtils.showEmpty(mMSV)
        }
    }

    override fun onUnBind(unBindUid: String) {
        uidList = listOf(unBindUid).toMutableList()
        // The presenter reads the uid back through getUidList and shows the base loading view
        // while the request runs.
        presenter?.unbindDevice(true)
    }

    override fun getUidList(): MutableList<String> {
        return uidList
    }

    override fun onUnbindSuccess(deviceUnInline: DeviceInlineResponse.DeviceInline) {
        showToast("解除关联成功")
        // Resetting to state 1 makes the presenter restart at page 1, makes the loading hooks use
        // the base loading view, and makes the reply replace the list.
        loadState = 1
        presenter?.loadDevices(true)
    }

    override fun getSn(): String {
        return sn
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (view?.id == R.id.mUnBind) {
            //解绑设备
            val deviceInfo = adapter?.data?.get(position - 2) as DevicesInfoResponse.FixedCodeDeviceInfo
            UnBindDeviceDialog.show(this, deviceInfo.uid, this)
        }
    }

    override fun showEmpty() {

    }

    override fun getLoadState(): Int {
        return loadState
    }

    override fun onLoadMore() {
        // The state is set before the request so that the presenter keeps its advanced pageIndex,
        // showLoadingView shows the footer spinner and showDevices appends the page.
        loadState = 3
        presenter?.loadDevices(false)
    }

    override fun showUnbindError(msg: String) {
        showToast(msg)
    }

    override fun initView() {
        super.initView()
        val bundle = argsBundle
        sn = bundle?.getString("SN").toString()
    }

    override fun onRefresh() {
        // State 2 restarts at page 1, shows the pull spinner and replaces the rows. Loading is
        // passed as false, so the spinner is the only indicator.
        loadState = 2
        presenter?.loadDevices(false)
    }

    override fun initListeners() {
        super.initListeners()
        mABC.leftIconView.setOnClickListener {
            finish()
        }

        loadMoreFooter = mRvDevice.loadMoreFooterView as LoadMoreFooterView
        // The safe call registers the listener only if initWindow has already created
        // deviceAdapter.
        deviceAdapter?.setOnItemChildClickListener(this)
        mRvDevice.setOnRefreshListener(this)
        mRvDevice.setOnLoadMoreListener(this)
        mRelationDevices.setOnClickListener(this)
    }

    override fun initWindow() {
        super.initWindow()
        mRvDevice?.layoutManager = LinearLayoutManager(this)
        // The adapter is created here; showDevices and initListeners reach it through
        // deviceAdapter.
        deviceAdapter = RelationDeviceAdapter()
        mRvDevice?.iAdapter = deviceAdapter
    }

    // Each state hides the indicator that showLoadingView showed for it: the refresh spinner, the
    // load-more footer or the base loading view.
    override fun hideLoading() {
        when (loadState) {
            2 -> {
                mRvDevice?.setRefreshing(false)
            }
            3 -> {
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
            }
            1 -> {
                super.hideLoading()
            }
        }
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            com.jiahe.jiafutong.R.id.mRelationDevices -> {
                //关联设备
                val bundle = navBundle
                // Puts the serial number into the bundle so the choosing screen works on the same
                // device.
                bundle?.putString("SN", sn)
                NavigationManager.openChooseRelationDevice(this, navBundle)
            }
        }
    }

    // This reloads every time the screen becomes visible, so the list also refreshes on return
    // from the device choosing screen, starting again from page one in state 1.
    override fun onStart() {
        super.onStart()
        loadState = 1
        presenter?.loadDevices(true)
    }

    override fun showLoadingView() {
        when (loadState) {
            2 -> {
                mRvDevice?.setRefreshing(true)
            }
            3 -> {
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.LOADING)
            }
            1 -> {
                super.showLoadingView()
            }
        }
    }

}
