/*
 * Shows notice messages in a pull-to-refresh list that loads more pages as the user scrolls, and
 * opens the matching screen when a message is tapped. Before each call to the presenter, the
 * fragment stores the kind of request in loadType. The loading, hiding and result callbacks check
 * that same value. It decides whether the full-screen loader, the refresh spinner or the footer is
 * used, and whether rows are replaced or appended. The first load is made in initData, and later
 * starts of the fragment refresh page one.
 */
package com.zaldadex.jiafutong.view.home.fragment.notice

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.model.data.home.PageCltOfficeMsgListResponse
import com.zaldadex.jiafutong.model.data.home.QueryCltNoticeMagListResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.home.adapter.NoticeAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.fragment_notice.*

class NoticeFragment : BaseFragment<NoticeContract.View, NoticePresenter>(), NoticeContract.View,
    OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    private var loadMoreFooter: LoadMoreFooterView? = null
    private var bottomTxt: String? = null
    private var adapter: NoticeAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_notice
    }

    override fun showLoadingView() {
        when (loadType) {
            1 -> super.showLoadingView()
            2 -> mRV?.setRefreshing(true)
            3 -> loadMoreFooter?.setStatus(LoadMoreFooterView.Status.LOADING)
        }
    }

    override fun hideLoading() {
        when (loadType) {
            1 -> super.hideLoading()
            2 -> mRV?.setRefreshing(false)//刷新完成
            3 -> {
                needReload = true
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
    }

    override fun showMsgList(it: PageCltOfficeMsgListResponse.PageCltOfficeMsgListInfo, isTheEnd: Boolean) {
        MultiStateUtils.showContent(mMSV)
        // On the last page, loading more is turned off and the footer shows the end state.
        // Otherwise the footer is hidden and loading more is turned back on.
        if (isTheEnd) {//是否到底
            mRV.setLoadMoreEnabled(false)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV.setLoadMoreEnabled(true)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        // Only loading more (type 3) appends rows. A first load or a refresh replaces them, and an
        // empty replacement switches to the empty state.
        if (loadType != 3) {
            adapter!!.setNewData(it.cltOfficeMsgList)
            if (it.cltOfficeMsgList.isEmpty()){
                MultiStateUtils.showEmpty(mMSV)
            }
        } else {
            adapter!!.addData(it.cltOfficeMsgList)
        }
    }


    override fun showEmpty() {
        // Removes rows left from an earlier load so they don't remain behind the empty state.
        if ((adapter?.itemCount ?: 0) > 0) {//有缓存数据则先清空
            adapter?.setNewData(null)
        }

        MultiStateUtils.showEmpty(mMSV)
    }

    override fun showMsgListError(msg: String?) {
        showToast(msg)
        mRV.setRefreshing(false)
    }

    override fun initData() {
        super.initData()
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView?
        bottomTxt?.let { loadMoreFooter?.setBottomTxt(it) }
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)

        // Stops the following onStart from repeating this first-page request.
        skipStartLoad = true
        presenter?.loadMsgList(false)
    }

    override fun onStart() {
        super.onStart()
        if (skipStartLoad) {
            skipStartLoad = false
            return
        }
        // Later starts reload page one as a refresh, with the spinner shown.
        loadType = 2
        presenter?.loadMsgList(true)
    }

    override fun createPresenter(): NoticePresenter? {
        return NoticePresenter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initRecyclerView() {

        adapter = NoticeAdapter()
        mRV.layoutManager = LinearLayoutManager(activity)
        mRV.iAdapter = adapter
        adapter?.setOnItemClickListener(this)
    }

    override fun getLoadType(): Int {
        return loadType
    }

    // 1: 首次加载 2: 刷新 3: 加载更多
    private var loadType = 1
    private var needReload = true
    private var skipStartLoad = false

    override fun onLoadMore() {
        // Type 3 makes the presenter keep its page counter and makes showMsgList append the
        // result.
        loadType = 3
        presenter?.loadMsgList(true)
    }

    override fun onRefresh() {
        loadType = 2
        presenter?.loadMsgList(false)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The click position is moved back by two to index the adapter's items. The unchecked cast
        // throws if the item is null.
        val info = adapter?.getItem(position.minus(2)) as PageCltOfficeMsgListResponse.PageCltOfficeMsgListItemInfo
        // Marks the message read without waiting for the reply, then navigates according to the
        // message type.
        presenter?.markRead(false,info.id.toString())
        // msgType "1" is a link. Operation "2" opens a web view with the title and URL, and "3"
        // opens the other web view with the token appended to the link. Any other operation does
        // nothing more.
        if (info.msgType == "1"){
            if (info.msgOperType == "2"){
                navigationBundle?.putString("web_title", info.msgTitle)
                navigationBundle?.putString("web_url", info.linkAddress)
                NavigationManager.openWebView(activity, navigationBundle)
            }else if(info.msgOperType == "3"){
                extras?.putString("webUrl",info.linkAddress + "&token=" + getToken())
                extras?.putString("source", "1")
                NavigationManager.openRedWebView(activity, extras)
            }
        }else{
            // Other types are repackaged as a notice item for the detail screen. A null text,
            // title or date throws here.
            val info4Activity = QueryCltNoticeMagListResponse.NoticeMagListItemInfo(
                ntsCont = info.msgText!!,
                ntsName = info.msgTitle!!,
                upDate = info.createDate!!)
            extras?.putSerializable("NOTICE_ITEM_INFO", info4Activity)
            NavigationManager.openNoticeDetail(activity, extras)
        }
    }

}
