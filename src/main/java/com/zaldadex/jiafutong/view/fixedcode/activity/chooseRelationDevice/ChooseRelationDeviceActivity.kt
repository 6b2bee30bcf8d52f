/*
 * Shows a paged list of devices for the SN from the launch bundle, lets the user tick devices, and
 * sends the ticked uids to the presenter for binding. The presenter reads the sn, loadMode and uid
 * list back through the view getters. loadMode is 1 on start, 2 on pull-to-refresh and 3 on
 * load-more. It picks which loading indicator is shown and hidden, and whether showDeviceList
 * replaces or appends. Ticks live in the adapter's checked map and are copied out only on confirm;
 * a bind result opens the result screen and closes this one.
 */
package com.zaldadex.jiafutong.view.fixedcode.activity.chooseRelationDevice

import android.graphics.Color
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseActivity
import com.zaldadex.jiafutong.model.data.fixedcode.DeviceInlineResponse
import com.zaldadex.jiafutong.model.data.fixedcode.DevicesInfoResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.fixedcode.adapter.ChooseRelationDeviceAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.activity_choose_relation_device.*

/**
 * 功能：选择关联设备
 */
class ChooseRelationDeviceActivity :
    BaseActivity<ChooseRelationDeviceContract.View, ChooseRelationDevicePresenter>(),
    ChooseRelationDeviceContract.View, BaseQuickAdapter.OnItemClickListener,
    OnRefreshListener, OnLoadMoreListener {
    private var adapter: ChooseRelationDeviceAdapter? = null
    private var sn = ""
    // Only onItemClick changes this, by one per toggle, to keep it in step with the checked map;
    // it drives the counter text.
    private var selectedCount = 0
    // 1：首次加载，2：下拉刷新，3：上拉加载
    private var loadMode: Int = 1
    private var loadMoreFooter: LoadMoreFooterView? = null
    // Returned by reference from getUidList, so the presenter reads whatever the last confirm
    // click collected.
    private val selectedUids: MutableList<String> = mutableListOf()

    override fun getLayoutId() = R.layout.activity_choose_relation_device

    override fun createPresenter() = ChooseRelationDevicePresenter()

    override fun showErrorMsg(msg: String) {
        showToast(msg)
    }

    override fun getSn(): String {
        return sn
    }

    override fun getLoadMode(): Int {
        return loadMode
    }

    override fun initWindow() {
        super.initWindow()
        loadMoreFooter = mRvDevice.loadMoreFooterView as LoadMoreFooterView
        mRvDevice.run {
            layoutManager = LinearLayoutManager(this@ChooseRelationDeviceActivity)
        }
        adapter = ChooseRelationDeviceAdapter()
        mRvDevice.setIAdapter(adapter)
    }

    override fun initView() {
        super.initView()
        // If argsBundle or the SN key is missing, toString() on null gives the text "null", which
        // then goes out as the sn parameter.
        sn = argsBundle?.getString("SN").toString()
        updateSelectedCount()
        // loadMode is still 1 here, so the full-page loading view is used and the presenter starts
        // at page 1.
        presenter?.requestDeviceList(true)
    }

    override fun onRefresh() {
        // Mode 2 makes the presenter restart at page 1 and makes showDeviceList replace the list.
        loadMode = 2
        presenter?.requestDeviceList(true)
    }


    //上拉加载
    override fun onLoadMore() {
        // Mode 3 keeps the presenter's page index and appends results; loadMode stays 3 until a
        // refresh sets it again.
        loadMode = 3
        presenter?.requestDeviceList(true)
    }

    override fun initListeners() {
        super.initListeners()
        mABC.leftIconView.setOnClickListener { finish() }
        mConfirm.setOnClickListener(this)
        adapter?.setOnItemClickListener(this)
        mRvDevice.setOnRefreshListener(this)
        mRvDevice.setOnLoadMoreListener(this)
    }


    @RequiresApi(Build.VERSION_CODES.N)
    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            //提交
            com.pos.fuyu.R.id.mConfirm -> {
                // Cleared first so that pressing confirm again does not add the same uid twice.
                selectedUids.clear()
                adapter?.getCheckedMap()?.forEach {
                    if (it.value) {
                        selectedUids.add(it.key)
                    }
                }
                // The presenter reads selectedUids through getUidList and shows a toast instead of
                // sending when it is empty.
                presenter?.submitBind(true)
            }

        }
    }

    override fun showEmpty() {

    }

    override fun getUidList(): MutableList<String> {
        return selectedUids
    }

    override fun showLoadingView() {
        when (loadMode) {
            1 -> super.showLoadingView()
            2 -> mRvDevice?.setRefreshing(true)
            3 -> loadMoreFooter?.setStatus(LoadMoreFooterView.Status.LOADING)
        }

    }

    override fun hideLoading() {
        when (loadMode) {
            1 -> super.hideLoading()
            2 -> mRvDevice?.setRefreshing(false)
            3 -> loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
        }

    }

    override fun showDeviceList(fixedCodeDeviceInfo: List<DevicesInfoResponse.FixedCodeDeviceInfo>, theEnd: Boolean) {
        MultiStateUtils.showContent(mMSV)
        if (theEnd) {
            mRvDevice.setLoadMoreEnabled(false)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRvDevice.setLoadMoreEnabled(true)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        // On load-more a second page of 20 is appended after the first 20. Any other mode swaps
        // the whole list, and only then does an empty result switch to the empty state.
        if (loadMode != 3) {
            adapter!!.setNewData(fixedCodeDeviceInfo)
            if (fixedCodeDeviceInfo.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        } else {
            adapter!!.addData(fixedCodeDeviceInfo)
        }
        adapter?.notifyDataSetChanged()
    }

    override fun returnUnInlineDevice(deviceUnInline: DeviceInlineResponse.DeviceInline) {
        navBundle?.run {
            putSerializable("deviceUnInline", deviceUnInline)
        }
        NavigationManager.openRelationResult(this@ChooseRelationDeviceActivity, navBundle)
        finish()
    }

    override fun showToastMsg(msg: String) {
        showToast(msg)
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        try {
            // The click position is shifted by 2 before indexing the data; an index out of range
            // throws, and the empty catch drops the click.
            val item = this.adapter?.data?.get(position - 2) as DevicesInfoResponse.FixedCodeDeviceInfo?
            val checkedMap = this.adapter?.getCheckedMap()
            // A uid absent from the map counts as unchecked, so the first click on a device raises
            // the count from 0 to 1 and stores true.
            val checked = checkedMap?.get(item?.uid) == true
            if (checked) {
                selectedCount--
            } else {
                selectedCount++
            }
            updateSelectedCount()
            checkedMap?.set(item?.uid!!, !checked)
            this.adapter?.setCheckedMap(checkedMap!!)
        } catch (e: Exception) {
        }
    }

    /**
     * 刷新选择的设备个数
     */
    private fun updateSelectedCount() {
        val countText = "已选择 $selectedCount 件设备"
        val styledCountText = SpannableStringBuilder(countText)
        // The span runs from index 4 to length minus 4, which is the number alone. For 3 the text
        // has 9 chars and the span is 4..5; for 12 it has 10 chars and the span is 4..6.
        val countColorSpan = ForegroundColorSpan(Color.parseColor("#EF3C35"))
        styledCountText.setSpan(
            countColorSpan, 4, countText.length - 4,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mTvChooseNum.text = styledCountText
    }

}
