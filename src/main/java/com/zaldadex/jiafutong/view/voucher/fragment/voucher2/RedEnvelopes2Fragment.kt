/*
 * Shows a red-envelope list in a RecyclerView that supports refresh and load-more, and passes its
 * gestures to the presenter. Each gesture first sets loadMode, which the presenter reads through
 * getLoadMode to choose the page. Replies come back to showPage, showEmpty or showError. The
 * messages list mirrors the adapter contents so that an item click can look up the tapped entry
 * and open its detail screen with values copied into extras. Each resume of the fragment triggers
 * a refresh.
 */
package com.zaldadex.jiafutong.view.voucher.fragment.voucher2

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.model.data.voucher.RedEnvelopesResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.voucher.adapter.RedEnvelopes2Adapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.fragment_red_envelopes_list.*

class RedEnvelopes2Fragment :
    BaseFragment<RedEnvelopes2Contract.View, RedEnvelopes2Presenter>(),
    RedEnvelopes2Contract.View, BaseQuickAdapter.OnItemClickListener, OnLoadMoreListener, OnRefreshListener,
    BaseQuickAdapter.OnItemChildClickListener {
    private var adapter: RedEnvelopes2Adapter? = null
    // Holds a copy of the rows in the adapter, in the same order. onItemClick indexes into it, so
    // it must be cleared and filled together with the adapter.
    private var messages: ArrayList<RedEnvelopesResponse.RedEnvelopesResponseMessage>? = null
    private var footerView: LoadMoreFooterView? = null
    private var bottomText: String? = null
    private var loaded = false       /*当前页面是否被加载的标志*/
    // 1: initial, 2: refresh, 3: load more
    private var loadMode = 1

    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(context)
        adapter = RedEnvelopes2Adapter()
        mRV.iAdapter = adapter
        // The list is created here, so messages is null until initView has run.
        messages = ArrayList()
        adapter?.setOnItemClickListener(this)
        adapter?.onItemChildClickListener = this
    }


    override fun initData() {
        super.initData()
        // The footer is read from mRV so that showPage can switch it between THE_END and GONE.
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView?
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        bottomText?.let { footerView?.setBottomTxt(it) }
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_red_envelopes_list
    }

    override fun createPresenter(): RedEnvelopes2Presenter? = RedEnvelopes2Presenter()

    override fun onRefresh() {
        loadMode = 2
        presenter?.loadData()
    }

    override fun onLoadMore() {
        loadMode = 3
        presenter?.loadData()
    }

    // When b is true (last page), load-more is turned off and the end footer is shown. Modes 1 and
    // 2 replace both the adapter rows and messages; mode 3 appends the new page to both.
    override fun showPage(it: RedEnvelopesResponse.RedEnvelopesInfo, b: Boolean) {
        MultiStateUtils.showContent(mMSV)

        if (b) {
            mRV.setLoadMoreEnabled(false)
            footerView?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV.setLoadMoreEnabled(true)
            footerView?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        mRV.setRefreshing(false)

        if (loadMode != 3) {
            adapter!!.setNewData(it.resultList)
            messages?.clear()
            messages?.addAll(it.resultList)
            // An empty first page switches the state view back to empty after the showContent call
            // above.
            if (it.resultList.isEmpty()) MultiStateUtils.showEmpty(mMSV)
        } else {
            val list: List<RedEnvelopesResponse.RedEnvelopesResponseMessage> = it.resultList
            adapter!!.addData(list)
            messages?.addAll(list)
        }
    }

    override fun onResume() {
        super.onResume()
        // loaded always ends up true on resume and a refresh runs every time; setUserVisibleHint
        // relies on this flag.
        loaded = false
        if (true) {
            loaded = true
            onRefresh()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The refresh runs only after onResume has marked the fragment loaded, so a visibility
        // hint that arrives before the first resume does nothing.
        if (isVisibleToUser && loaded) {
            onRefresh()
        }
    }

    fun isLoaded(): Boolean {
        return loaded
    }

    fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }

    fun getMessages() = messages

    fun setMessages(messages: ArrayList<RedEnvelopesResponse.RedEnvelopesResponseMessage>?) {
        this.messages = messages
    }

    override fun showError(it: RedEnvelopesResponse.RedEnvelopesInfo) {
        mRV.setRefreshing(false)
        showToast(it.msg)
    }

    override fun showEmpty() {
        // Old rows are cleared so they do not remain under the empty state; messages is left
        // unchanged.
        if ((adapter?.itemCount ?: 0) > 0) adapter?.setNewData(null)
        mRV.setRefreshing(false)
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun getLoadMode(): Int = loadMode

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // the list position is offset by the two header views of IRecyclerView
        val message: RedEnvelopesResponse.RedEnvelopesResponseMessage? = messages?.get(position - 2)
        // Only entries with an empty busUid open the detail screen. If extras is null, the puts
        // are skipped.
        if (TextUtils.isEmpty(message?.busUid)) {
            extras?.putString("reachAmt", message?.reachAmt)
            extras?.putString("channelCodeName", message?.channelCodeName)
            extras?.putString("UID", message?.uid)
            NavigationManager.openRedEnvelopesDetail(activity, extras)
        }
    }
}
