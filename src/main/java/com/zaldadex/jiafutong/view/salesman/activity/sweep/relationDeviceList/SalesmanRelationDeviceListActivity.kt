/*
 * Shows a paged list of the devices linked to one serial number and lets the salesman unlink a
 * device or open the screen that links more. Before each presenter.requestDevices call,
 * requestMode is set to 1 for a first load or reload, 2 for pull-to-refresh or 3 for load more.
 * The presenter reads it back through getRequestMode to decide whether paging restarts.
 * showLoadingView, hideLoading and showDevices also switch on it to pick the full-page loader,
 * refresh header or footer, and to replace or append rows. Unlinking goes through a confirmation
 * dialog whose callback stores the uid that the presenter then reads, and a successful unlink
 * reloads page one.
 */
package com.zaldadex.jiafutong.view.salesman.activity.sweep.relationDeviceList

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

/**
 * 业务员-在设备列表中对设备解关联的页面
 */
class SalesmanRelationDeviceListActivity : BaseActivity<SalesmanRelationDeviceListContract.View, SalesmanRelationDeviceListPresenter>(),
    SalesmanRelationDeviceListContract.View, BaseQuickAdapter.OnItemChildClickListener, UnBindDeviceDialog.UnBindListener, OnRefreshListener, OnLoadMoreListener{

    //加载更多的footer
    private var loadMoreFooter: LoadMoreFooterView ?= null

    private var adapter: RelationDeviceAdapter ?= null
    // Must be assigned before each requestDevices call, because the presenter resets its page
    // counter whenever this is not 3.
    private var requestMode = 1
    private var modelType = ""
    private var sn = ""
    // Read by the presenter through getUidList when it builds the unbind request.
    private var uidList: MutableList<String> = mutableListOf()
    private var officeCode = ""

    override fun createPresenter(): SalesmanRelationDeviceListPresenter = SalesmanRelationDeviceListPresenter()

    override fun getLayoutId(): Int = R.layout.activity_relation_device_list

    override fun initView() {
        super.initView()
        // With no argsBundle, Kotlin's toString on the null result gives the text "null", not an
        // empty string; the "" defaults below apply only when the bundle exists but lacks the key.
        sn = argsBundle?.getString("SN").toString()
        officeCode = argsBundle?.getString("OFFICECODE", "").toString()
        modelType = argsBundle?.getString("modelType", "").toString()
    }

    // Each mode gets its own indicator, and hideLoading clears the same one, so requestMode must
    // not change while a request is in flight.
    override fun showLoadingView() {
        when(requestMode){
            //说明是第一次进本页面
            1 -> {
                super.showLoadingView()
            }
            //说明是下拉刷新
            2 -> {
                mRvDevice?.isRefreshing = true
            }
            //说明是加载更多
            3 -> {
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.LOADING)
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        mABC.leftIconView.setOnClickListener { finish() }

        // The cast requires the list's footer to be a LoadMoreFooterView; it is kept so later
        // status changes reach the same footer.
        loadMoreFooter = mRvDevice.loadMoreFooterView as LoadMoreFooterView
        //设置解除关联点击事件
        adapter?.onItemChildClickListener = this
        //下拉刷新监听
        mRvDevice.setOnRefreshListener(this)
        //加载更多监听
        mRvDevice.setOnLoadMoreListener(this)

        mRelationDevices.setOnClickListener(this)
    }

    override fun initWindow() {
        super.initWindow()
        mRvDevice?.layoutManager = LinearLayoutManager(this)
        adapter = RelationDeviceAdapter()
        mRvDevice?.iAdapter = adapter
    }

    override fun showEmpty(){
    }

    override fun hideLoading(){
        when(requestMode) {
            //说明是第一次进本页面
            1 -> {
                super.hideLoading()
            }
            //说明是下拉刷新
            2 -> {
                mRvDevice?.isRefreshing = false
            }
            //说明是加载更多
            3 -> {
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
    }

    override fun showListError(msg: String) {
        showToast(msg)
    }

    // With theEnd true, load more is switched off until a later page-one response reports more
    // pages.
    override fun showDevices(fixedCodeDeviceInfo: MutableList<DevicesInfoResponse.FixedCodeDeviceInfo>, theEnd: Boolean) {
        MultiStateUtils.showContent(mMSV)
        //说明是否已经到了最后
        if (theEnd){
            mRvDevice.setLoadMoreEnabled(false)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.THE_END)
        }else{
            mRvDevice.setLoadMoreEnabled(true)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        // Modes 1 and 2 replace the list with page one through setNewData, while mode 3 appends the next
        // page.
        if (requestMode != 3){
            adapter!!.setNewData(fixedCodeDeviceInfo)
            // Only a replacing load shows the empty state; an empty appended page leaves the rows
            // already shown.
            if (fixedCodeDeviceInfo.isEmpty()){
                MultiStateUtils.showEmpty(mMSV)
            }
        }else{
            adapter!!.addData(fixedCodeDeviceInfo)
        }
    }

    override fun onStart() {
        super.onStart()
        // Reloads on every return to this page, for example after the choose-relation screen,
        // starting again from page one in mode 1.
        requestMode = 1
        presenter?.requestDevices(true)
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when(v.id){
            // The choose-relation screen receives sn, modelType and officeCode; if navBundle is
            // null nothing is added, but navigation still happens.
            com.jiahe.jiafutong.R.id.mRelationDevices -> {
                navBundle?.putString("SN", sn)
                navBundle?.putString("MODELTYPE", modelType)
                navBundle?.putString("OFFICECODE", officeCode)
                NavigationManager.openSalesmanChooseRelationDevice(this, navBundle)
            }
            else -> {}
        }
    }

    /**
     * 设置内层的列表项的点击事件，目前只有一个解除关联按钮
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The adapter's data index is position minus 2, so position 2 maps to the first device.
        when (view?.id) {
            R.id.mUnBind -> {
                //解关联按钮，列表前有两个头部位置
                UnBindDeviceDialog.show(this, (adapter?.data?.get(position - 2) as DevicesInfoResponse.FixedCodeDeviceInfo).uid, this)
            }
        }
    }

    /**
     * 调用解关联点击事件的回调
     * @param unBindUid 要解除关联设备的id
     */
    override fun onUnBind(unBindUid: String) {
        // The list is replaced, not appended, so each unbind request carries exactly one uid.
        uidList = mutableListOf(unBindUid)
        presenter?.requestUnbind(true)
    }

    override fun getModelType(): String = modelType

    override fun getSn(): String = sn

    override fun getOfficeCode(): String = officeCode

    override fun getUidList(): MutableList<String> = uidList

    override fun showUnbindError(msg: String) {
        showToast(msg)
    }

    override fun onUnbindSuccess(deviceUnInline: DeviceInlineResponse.DeviceInline) {
        showToast("解除关联成功")
        // Mode 1 restarts paging at page one and uses the full-page loader, so the removed device
        // disappears from the refreshed list.
        requestMode = 1
        presenter?.requestDevices(true)
    }

    override fun getRequestMode(): Int = requestMode

    //下拉刷新的回调方法
    override fun onRefresh() {
        // Passing false skips the dialog; the refresh header is the only indicator in this mode.
        requestMode = 2
        presenter?.requestDevices(false)
    }

    //滚动到底方法
    override fun onLoadMore() {
        // Mode 3 keeps the presenter's pageIndex, which was already advanced past the last page
        // received.
        requestMode = 3
        presenter?.requestDevices(false)
    }
}
