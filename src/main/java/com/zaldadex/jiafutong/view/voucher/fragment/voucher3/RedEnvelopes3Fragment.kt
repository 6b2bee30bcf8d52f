/*
 * Shows a pull-to-refresh, paged list of red envelopes and leaves loading to the presenter. A
 * gesture stores a page type in page (1 before any gesture, 2 for refresh, 3 for load more) and
 * then calls loadRedEnvelopes. The presenter reads that type back through getPageType and answers
 * with showData, showFailure or showEmpty. showData keeps messageList in step with the adapter, so
 * a click can look up the tapped entry.
 */
package com.zaldadex.jiafutong.view.voucher.fragment.voucher3

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.model.data.voucher.RedEnvelopesResponse.RedEnvelopesInfo
import com.zaldadex.jiafutong.model.data.voucher.RedEnvelopesResponse.RedEnvelopesResponseMessage
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.voucher.adapter.RedEnvelopes2Adapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.fragment_red_envelopes_list.*

/**
 * <p/>
 *{红包列表}
 */
class RedEnvelopes3Fragment : BaseFragment<RedEnvelopes3Contract.View, RedEnvelopes3Presenter>(), RedEnvelopes3Contract.View, BaseQuickAdapter.OnItemClickListener, OnLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    private var adapter: RedEnvelopes2Adapter? = null
    private var page: Int = 1
    private var bottomTxt: String? = null
    // Copy of the adapter rows that onItemClick reads. It stays null until initRecyclerView
    // creates it, and the safe calls skip work while it is null.
    private var messageList: ArrayList<RedEnvelopesResponseMessage>? = null
    private var loadMoreFooter: LoadMoreFooterView? = null


    fun getMessageList(): ArrayList<RedEnvelopesResponseMessage>? {
        return messageList
    }

    fun setMessageList(messageList: ArrayList<RedEnvelopesResponseMessage>?) {
        this.messageList = messageList
    }

    // setUserVisibleHint refreshes only when this is true, so a visibility change before the first
    // resume does nothing.
    private var loaded = false

    fun isLoaded(): Boolean {
        return loaded
    }

    fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_red_envelopes_list

    }

    override fun createPresenter(): RedEnvelopes3Presenter? {
        return RedEnvelopes3Presenter()

    }

    override fun initView() {
        super.initView()
        initRecyclerView()
    }

    private fun initRecyclerView() {
        mRV.layoutManager=LinearLayoutManager(context)
        adapter= RedEnvelopes2Adapter()
        mRV.setIAdapter(adapter)
        messageList= arrayListOf()
        adapter?.onItemClickListener = this
        adapter?.onItemChildClickListener = this
    }

    override fun initData() {
        super.initData()
        // showData switches this footer between GONE and THE_END, and bottomTxt is applied only if
        // it was set beforehand.
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView?
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        bottomTxt?.let {
            loadMoreFooter?.setBottomTxt(it)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The click position runs two rows ahead of the data, so position 2 maps to
        // messageList[0].
        val info=messageList?.get(position-2)
        extras?.putString("UID",info?.uid)
        // Only an entry whose isOpened is "1" opens the detail screen. Any other entry only
        // records its UID in extras.
        if(messageList?.get(position-2)?.isOpened == "1"){
            extras?.putString("reachAmt",info?.reachAmt)
            extras?.putString("channelCodeName",info?.channelCodeName)
            NavigationManager.openRedEnvelopesDetail(activity,extras)
        }

    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

    }

    override fun showData(info: RedEnvelopesInfo, isTheEnd: Boolean) {
        MultiStateUtils.showContent(mMSV)
        // On the last page, load more is switched off and the footer shows the end state.
        // Otherwise load more stays enabled and the footer is hidden.
        if (isTheEnd) {
            mRV.setLoadMoreEnabled(false)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV.setLoadMoreEnabled(true)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        mRV.setRefreshing(false)
        // 3 表示加载更多，其余情况替换列表数据
        if (page != 3) {
            // A first load or refresh replaces all rows. If the new list is empty, the empty state
            // replaces the content view shown above.
            adapter!!.setNewData(info.resultList)
            messageList?.clear()
            messageList?.addAll(info.resultList)
            if (info.resultList.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        } else {
            // A load more appends rows to both the adapter and messageList, so click indices stay
            // aligned.
            val hList = info.resultList
            adapter!!.addData(hList)
            messageList?.addAll(hList)
        }
    }

    override fun showFailure(info: RedEnvelopesInfo) {
        mRV.setRefreshing(false)
        showToast(info.msg)
    }

    override fun showEmpty() {
        val itemCount = adapter?.itemCount ?: 0
        if (itemCount > 0) {
            adapter?.setNewData(null)
        }
        mRV.setRefreshing(false)
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun getPageType(): Int {
        return page
    }

    override fun onLoadMore() {
        page = 3
        presenter?.loadRedEnvelopes()
    }

    override fun onRefresh() {
        page = 2
        presenter?.loadRedEnvelopes()
    }

    override fun onResume() {
        super.onResume()
        // loaded is reset and then tested right away, so every resume refreshes the list and
        // leaves loaded true.
        loaded = false
        if (!loaded) {
            loaded = true
            onRefresh()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && loaded) {
            onRefresh()
        }
    }

}
