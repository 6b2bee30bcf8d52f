/*
 * Shows a page-by-page list of team office records in a pull-to-refresh list driven by
 * HbglListPresenter. Before calling loadList, the fragment records in loadMode whether a load is
 * the first, a refresh or a load-more. The presenter reads that value back through getLoadMode to
 * pick the page. The loading and result callbacks use it to choose the full-screen loader, the
 * refresh spinner or the footer, and to decide whether rows are replaced or appended. Tapping a
 * row's phone view opens the dialer after a permission request.
 */
package com.zaldadex.jiafutong.view.home.fragment.header.hbgl.hbgllist

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.model.data.home.DevelopOfficeDetailResponse
import com.zaldadex.jiafutong.model.event.DevelopOfficeEvent
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.view.home.adapter.TeamAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.fragment_hbgl_list.*

class HbglTeamListFragment() : BaseFragment<HbglListContract.View, HbglListPresenter>(), HbglListContract.View,
    OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener,
BaseQuickAdapter.OnItemChildClickListener  {
    // kept in the arguments, which the system hands back to the fragment it restores through the no-arg constructor
    constructor(searchType:String?, officeBusStatus:String?, queryOfficeType:String?) : this() {
        arguments = Bundle().apply {
            putString("searchType", searchType)
            putString("officeBusStatus", officeBusStatus)
            putString("queryOfficeType", queryOfficeType)
        }
    }
    override fun getLayoutId(): Int  = R.layout.fragment_hbgl_list
    override fun createPresenter(): HbglListPresenter? = HbglListPresenter()
    private var loadMoreFooter:LoadMoreFooterView? =null
    private var bottomText:String? = null
    private var adapter:TeamAdapter?=null
    // 1: 首次加载, 2: 下拉刷新, 3: 加载更多
    private var loadMode = 1
    // Starts true, so the first load-more after the initial load can run even though hideLoading
    // in mode 1 never touches it.
    private var canLoadMore = true
    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(activity)
        adapter = TeamAdapter()
        mRV.iAdapter = adapter
        adapter?.onItemClickListener = this
        adapter?.onItemChildClickListener = this

    }

    override fun initData() {
        super.initData()
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        bottomText?.let { loadMoreFooter?.setBottomTxt(it) }
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
        // The first load passes false for showLoading, and because loadMode starts at 1 the
        // presenter begins at page 1.
        presenter?.loadList(false)
    }

    override fun getQueryOfficeType(): String? {
        // Always "1", so the presenter sends developType 2 for this list whatever the login type.
        return "1"
    }

    override fun getSearchType(): String? {
        return arguments?.getString("searchType")
    }

    override fun getOfficeBusStatus(): String? {
        return arguments?.getString("officeBusStatus")
    }

    override fun getLoadMode(): Int {
        return loadMode
    }

    override fun onListLoaded(
        it: DevelopOfficeDetailResponse.DevelopOfficeDetailInfo,
        theEnd: Boolean
    ) {
       // On the last page load-more is switched off and the footer shows the end; otherwise
       // load-more is re-enabled and the footer is hidden.
       if (theEnd){
           mRV.isLoadMoreEnabled = false
           loadMoreFooter?.setStatus(LoadMoreFooterView.Status.THE_END)
       }else {
           mRV.isLoadMoreEnabled = true
           loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
       }
        // A first load or refresh replaces the rows and posts the total count in an event whose
        // searchType field carries the office business status; a load-more only appends rows.
        if (loadMode != 3) {
            val event = DevelopOfficeEvent()
            event.code = Constants.EventBusCode.teamOfficeCountLoaded
            event.searchType = getOfficeBusStatus().toString()
            event.totalCount = it.totalCount.toString()
            postEvent(event)
            adapter!!.setNewData(it.resultList)
            adapter!!.notifyDataSetChanged()
        }else{
            val resultList = it.resultList
            adapter!!.addData(resultList)
        }
    }

    override fun clearAndShowEmpty() {
        // Rows are cleared only when some exist, and the empty state is shown either way.
        if ((adapter?.itemCount ?: 0) > 0) adapter?.setNewData(null)
                MultiStateUtils.showEmpty(mMSV)
    }

    override fun showLoadingView() {
        when (loadMode) {
            1 -> {
                super.showLoadingView()
            }
            2 -> {
                mRV?.isRefreshing = true
            }
            3 -> {
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.LOADING)
            }
        }
    }

    override fun hideLoading() {
        when (loadMode) {
            1 -> {
                super.hideLoading()
            }
            2 -> {
                canLoadMore = true
                mRV?.isRefreshing = false
            }
            3 -> {
                canLoadMore = true
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
    }

    override fun onRefresh() {
       // Refresh mode makes loadList restart from page 1 and shows the refresh spinner instead of
       // the full-screen loader.
       loadMode = 2
        presenter?.loadList(true)
    }

    override fun onLoadMore() {
        // The mode is set before the guard, so it is already 3 even when a request is still
        // running and this call is skipped.
        loadMode = 3
        if (canLoadMore) {
            // This blocks overlapping load-more requests. hideLoading resets it while
            // loadMode is 2 or 3.
            canLoadMore = false
            presenter?.loadList(true)
        }
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // The reported position is offset by 2, so position 2 maps to the first data item.
        val item = adapter!!.getItem(position-2) as DevelopOfficeDetailResponse.DevelopDetailItemInfo
        extras?.putString("Hbgl_DEVELOP_TYPE","1")
        extras?.putSerializable("Hbgl_DIRECT_TEAM",item)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun showMessage(msg: String?) {
       showToast(msg)
    }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        val item = adapter!!.getItem(position-2) as DevelopOfficeDetailResponse.DevelopDetailItemInfo
        when (view?.id) {
            com.jiahe.jiafutong.R.id.mPhone -> {
                // A null or empty number does nothing; otherwise the dialer opens only once
                // CALL_PHONE is granted.
                if (!TextUtils.isEmpty(item.phone)) {
                    val rxPermissions = RxPermissions(activity!!)
                    rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe {
                        if (it) startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${item.phone}")))
                    }
                }
            }
            else -> {}
        }
    }


}
