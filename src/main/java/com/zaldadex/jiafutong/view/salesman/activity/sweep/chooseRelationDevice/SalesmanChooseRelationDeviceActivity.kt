/*
 * Lets a salesman pick devices from a paged list and submit them for binding against the SN, model
 * type and office code passed in the start bundle. The activity gives those values and its page
 * mode to the presenter, which fetches pages and calls back showDevices. Taps toggle entries in
 * the adapter's checked map, while a counter tracks how many are on. Confirm copies the checked
 * uids into selectedUids before asking the presenter to submit. A successful submit opens the
 * result screen and closes this one.
 */
package com.zaldadex.jiafutong.view.salesman.activity.sweep.chooseRelationDevice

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

class SalesmanChooseRelationDeviceActivity : BaseActivity<SalesmanChooseRelationDeviceContract.View, SalesmanChooseRelationDevicePresenter>(),
        SalesmanChooseRelationDeviceContract.View, BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    // Filled only when confirm is pressed, from the adapter's checked map; the presenter reads it
    // through getSelectedUids.
    private val selectedUids = mutableListOf<String>()
    // 1 首次加载, 2 下拉刷新, 3 加载更多
    private var pageMode = 1

    private var officeCode = ""

    private var modelType = ""
    private var sn = ""
    private var adapter: ChooseRelationDeviceAdapter? = null

    private var footerView: LoadMoreFooterView? = null
    // Kept in step with the checked map by onItemClick rather than recounted from it; it drives
    // the header text.
    private var selectedCount = 0
    override fun createPresenter(): SalesmanChooseRelationDevicePresenter {
        return SalesmanChooseRelationDevicePresenter()
    }

    override fun initView() {
        super.initView()
        val bundle = argsBundle
        // When the bundle is null, `toString()` of the null result yields the text "null", and
        // that text is what the presenter then sends.
        sn = bundle?.getString("SN").toString()
        modelType = bundle?.getString("MODELTYPE").toString()
        officeCode = bundle?.getString("OFFICECODE", "").toString()
        updateSelectedText()
        // 加载设备
        presenter?.loadDevices(true)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        try {
            val list = this.adapter?.getData()
            // Adapter positions run two ahead of data indices, so position 2 is the first device;
            // a bad index throws here, before the counter changes, and the catch below discards
            // it.
            val item = if (list != null) {
                list[position - 2]
            } else {
                null
            }
            val hashMap = this.adapter?.getCheckedMap()
            val booleanChecked = hashMap?.get(item?.uid)
            // A missing map entry counts as unchecked, so a first tap increments the count and the
            // put below stores true.
            if (booleanChecked == true) {
                selectedCount--
            } else {
                selectedCount++
            }
            updateSelectedText()
            //将原有的值取反
            hashMap?.put(item?.uid!!, hashMap[item.uid] != true)
            //最后将修改完的集合更新到适配器
            this.adapter?.setCheckedMap(hashMap!!)
        } catch (e: Exception) {
        }
    }

    private fun updateSelectedText() {
        val num = "已选择 $selectedCount 件设备"
        val spannable = SpannableStringBuilder(num)
        // The prefix "已选择 " and the suffix " 件设备" are four characters each, so the span covers
        // only the number: for 12 the text has ten characters and indices 4 to 6 turn red.
        spannable.setSpan(ForegroundColorSpan(Color.parseColor("#EF3C35")), 4, num.length - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mTvChooseNum.text = spannable
    }

    override fun initListeners() {
        super.initListeners()

        mABC.leftIconView.setOnClickListener {
            finish()
        }
        mConfirm.setOnClickListener(this)

        // Depends on initWindow having created the adapter already; while it is null, the safe
        // call registers nothing and taps are not handled.
        adapter?.onItemClickListener = this

        mRvDevice.setOnRefreshListener(this)
        mRvDevice.setOnLoadMoreListener(this)
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            com.pos.fuyu.R.id.mConfirm -> {
                // Collects the checked uids first, since submitBind reads them back through
                // getSelectedUids; entries toggled back to false are skipped.
                selectedUids.clear()
                adapter?.getCheckedMap()?.forEach {
                    if (it.value) {
                        selectedUids.add(it.key)
                    }
                }

                presenter?.submitBind(true)
            }

            else -> {}
        }
    }

    // b true marks the last page: load-more is switched off and the footer shows the end;
    // otherwise load-more stays available.
    override fun showDevices(fixedCodeDeviceInfo: List<DevicesInfoResponse.FixedCodeDeviceInfo>, b: Boolean) {
        MultiStateUtils.showContent(mMSV)
        if (b) {
            mRvDevice.setLoadMoreEnabled(false)
            footerView?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRvDevice.setLoadMoreEnabled(true)
            footerView?.setStatus(LoadMoreFooterView.Status.GONE)
        }

        // First load and pull-to-refresh replace the list and can show the empty state; load-more
        // (mode 3) appends to what is shown.
        if (pageMode != 3) {
            adapter!!.setNewData(fixedCodeDeviceInfo)
            if (fixedCodeDeviceInfo.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        } else {
            adapter!!.addData(fixedCodeDeviceInfo)
        }
        adapter?.notifyDataSetChanged()
    }

    override fun navigateToUnInline(deviceUnInline: DeviceInlineResponse.DeviceInline) {
        // The bind result travels to the result screen in navBundle, and this screen then closes.
        navBundle?.putSerializable("deviceUnInline", deviceUnInline)
        NavigationManager.openSalesmanRelationResult(this, navBundle)
        finish()
    }

    override fun initWindow() {
        super.initWindow()
        // Cast to LoadMoreFooterView so that showDevices and the loading callbacks can set its
        // status; a null footer turns those calls into no-ops.
        footerView = mRvDevice.loadMoreFooterView as LoadMoreFooterView?
        mRvDevice.layoutManager = LinearLayoutManager(this)
        adapter = ChooseRelationDeviceAdapter()
        mRvDevice.iAdapter = adapter
    }

    // Left empty, so the presenter's empty-page branches change nothing on screen.
    override fun showEmpty() {
    }

    override fun showMessage(msg: String) {
        showToast(msg)
    }

    override fun getSn(): String {
        return sn
    }

    override fun getLayoutId(): Int = R.layout.activity_choose_relation_device

    override fun onRefresh() {
        // Mode 2 makes the presenter restart from page 1 and routes the spinner to the pull
        // header.
        pageMode = 2
        presenter?.loadDevices(true)
    }

    override fun onLoadMore() {
        // Mode 3 tells the presenter to keep its current pageIndex, which it advanced after the
        // previous page.
        pageMode = 3
        presenter?.loadDevices(true)

    }


    override fun getModelType(): String {
        return modelType
    }

    override fun getPageMode(): Int {
        return pageMode
    }

    override fun getOfficeCode(): String {
        return officeCode
    }


    override fun showDevicesError(msg: String) {
        showToast(msg)
    }

    override fun getSelectedUids(): List<String> {
        return selectedUids
    }
    override fun showLoadingView() {
        // The spinner follows the mode: full-screen loading for the first load, the refresh header
        // for mode 2, the footer for mode 3.
        if (pageMode != 1) {
            if (pageMode != 2) {
                if (pageMode == 3) {
                    footerView?.setStatus(LoadMoreFooterView.Status.LOADING)
                }
            } else {
                mRvDevice?.setRefreshing(true)
            }
        } else {
            super.showLoadingView()
        }
    }


    override fun hideLoading() {
        // Mirrors showLoadingView, so each mode clears the same indicator it set.
        if (pageMode != 1) {
            if (pageMode != 2) {
                if (pageMode == 3) {
                    footerView?.setStatus(LoadMoreFooterView.Status.GONE)
                }
            } else {
                mRvDevice?.setRefreshing(false)
            }
        } else {
            super.hideLoading()
        }
    }
}
