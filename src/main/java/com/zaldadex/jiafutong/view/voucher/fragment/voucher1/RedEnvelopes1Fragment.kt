/*
 * Hosts the first red-envelope list in an IRecyclerView with pull-to-refresh and load-more, and
 * takes results back through showList, showEmpty or showError. pageType records why a load
 * started: 2 for a refresh and 3 for load-more. showList replaces the data for the refresh case
 * and appends for load-more. The fragment keeps its own copy of the items in list beside the
 * adapter data, and the click handlers index into it with position minus 2. Every onResume
 * triggers a refresh.
 */
package com.zaldadex.jiafutong.view.voucher.fragment.voucher1

import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.dialog.RedEnvelopesHelpDialog
import com.zaldadex.jiafutong.model.data.voucher.RedEnvelopesResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.voucher.adapter.RedEnvelopes1Adapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import com.kennyc.view.MultiStateView

class RedEnvelopes1Fragment : BaseFragment<RedEnvelopes1Contract.View, RedEnvelopes1Presenter>(), RedEnvelopes1Contract.View, BaseQuickAdapter.OnItemClickListener, OnLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Mirror of the adapter data read by the click handlers; it is created in initRecyclerView, so
     * it is null until initView has run.
     */
    var list: ArrayList<RedEnvelopesResponse.RedEnvelopesResponseMessage>? = null

    private var adapter: RedEnvelopes1Adapter? = null

    //底部没有更多数据提示
    private var bottomText: String? = null

    //底部footer
    private var loadMoreFooter: LoadMoreFooterView? = null

    //是否第一次进入界面的标志
    var loaded = false;

    /**
     * 1 before any load, 2 after onRefresh, 3 after onLoadMore; exposed through getPageType and
     * read by showList.
     */
    private var pageType = 1

    /**
     * @describe 内容区域控件点击事件
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: android.view.View?, position: Int) {
        // The handlers treat positions as offset by 2 from list, so position 2 maps to list[0].
        val bundle = extras
        if (bundle != null) {
            bundle.putString("UID", list?.get(position - 2)?.uid)
        }

        // Unopened envelopes open a web page with the token added to openUrl; any other isOpened
        // value opens the detail screen with the threshold and channel name.
        if ("0" == list?.get(position - 2)?.isOpened) {
            val bundle = extras
            if (bundle != null) {
                // The token is appended with "&", so openUrl must already contain a query part for
                // the URL to stay well formed.
                bundle.putString("webUrl", list?.get(position - 2)?.openUrl + "&token=" + getToken())
            }
            extras?.putString("source", "1")
            NavigationManager.openRedWebView(getActivity(), extras)
        } else {
            extras?.putString("reachAmt", list?.get(position - 2)?.reachAmt)
            extras?.putString("channelCodeName", list?.get(position - 2)?.channelCodeName)
            NavigationManager.openRedEnvelopesDetail(getActivity(), extras)
        }
    }

    /**
     * Must run before any data arrives, because showList and the click handlers use adapter with
     * !! and read list.
     */
    private fun initRecyclerView() {
        requireView().findViewById<IRecyclerView>(R.id.mRV).setLayoutManager(LinearLayoutManager(getContext()))
        adapter = RedEnvelopes1Adapter()
        requireView().findViewById<IRecyclerView>(R.id.mRV).setIAdapter(adapter)
        adapter!!.setOnItemClickListener(this)
        adapter!!.setOnItemChildClickListener(this)
        list = ArrayList()
    }

    override fun initData() {
        super.initData()
        // The cast throws ClassCastException unless the IRecyclerView's load-more footer is a
        // LoadMoreFooterView.
        loadMoreFooter = requireView().findViewById<IRecyclerView>(R.id.mRV).getLoadMoreFooterView() as LoadMoreFooterView
        requireView().findViewById<IRecyclerView>(R.id.mRV).setOnRefreshListener(this)
        requireView().findViewById<IRecyclerView>(R.id.mRV).setOnLoadMoreListener(this)
        if (bottomText != null && loadMoreFooter != null) {
            loadMoreFooter!!.setBottomTxt(bottomText!!)
        }
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
    }

    override fun createPresenter(): RedEnvelopes1Presenter? = RedEnvelopes1Presenter()

    override fun getLayoutId(): Int = R.layout.fragment_red_envelopes_list

    override fun showList(it: RedEnvelopesResponse.RedEnvelopesInfo, isEnd: Boolean) {
        MultiStateUtils.showContent(requireView().findViewById<MultiStateView>(R.id.mMSV))
        // On the last page, load-more is disabled and the footer shows the end marker; otherwise
        // load-more is turned back on and the footer is hidden.
        if (isEnd) {
            requireView().findViewById<IRecyclerView>(R.id.mRV).setLoadMoreEnabled(false)
            if (loadMoreFooter != null) {
                loadMoreFooter!!.setStatus(LoadMoreFooterView.Status.THE_END)
            }
        } else {
            requireView().findViewById<IRecyclerView>(R.id.mRV).setLoadMoreEnabled(true)
            if (loadMoreFooter != null) {
                loadMoreFooter!!.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }

        requireView().findViewById<IRecyclerView>(R.id.mRV).setRefreshing(false)

        // A pageType of 1 or 2 replaces both list and adapter data and shows the empty state when
        // the page has no items. A pageType of 3 appends, so an empty extra page leaves the
        // content as it was.
        if (pageType != 3) {
            list?.clear()
            list?.addAll(it.resultList)
            adapter!!.setNewData(it.resultList)
            if (it.resultList.isEmpty()) {
                MultiStateUtils.showEmpty(requireView().findViewById<MultiStateView>(R.id.mMSV))
            }
        } else {
            val resultList = it.resultList
            list?.addAll(resultList)
            adapter!!.addData(resultList)
        }
    }

    /**
     * Only the help icon is handled; it shows that row's cpnRemarks and uses the same offset of 2
     * as onItemClick.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: android.view.View?, position: Int) {
        Log.e(className, "onItemChildClick")
        when (view?.id) {
            R.id.img_red_envelopes_help -> {
                context?.let { context ->
                    RedEnvelopesHelpDialog.show(context, list?.get(position - 2)?.cpnRemarks)
                }
            }
        }
    }

    override fun showError(it: RedEnvelopesResponse.RedEnvelopesInfo) {
        requireView().findViewById<IRecyclerView>(R.id.mRV).setRefreshing(false)
        showToast(it.msg)
    }

    override fun showEmpty() {
        //显示空页面
        if ((adapter?.itemCount ?: 0) > 0) {
            adapter?.setNewData(null)
        }
        requireView().findViewById<IRecyclerView>(R.id.mRV).setRefreshing(false)
        MultiStateUtils.showEmpty(requireView().findViewById<MultiStateView>(R.id.mMSV))
    }

    override fun getPageType(): Int = this.pageType

    override fun onLoadMore() {
        // Marks the next showList as an append to the current rows.
        pageType = 3
        presenter?.loadData()
    }

    override fun onRefresh() {
        // The indicator is turned off again in showList, showError or showEmpty.
        requireView().findViewById<IRecyclerView>(R.id.mRV).setRefreshing(true)
        // Marks the next showList as a full replacement of the list.
        pageType = 2
        presenter?.loadData()
    }


    override fun onResume() {
        super.onResume()
        // loaded is reset just before the check, so the condition always holds and every resume
        // refreshes; it also leaves loaded true for setUserVisibleHint.
        loaded = false
        if (!loaded) {
            loaded = true
            onRefresh()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A visibility change refreshes only after a first onResume has set loaded, so a hint that
        // arrives before the view exists does not reach requireView in onRefresh.
        if (isVisibleToUser && loaded) {
            onRefresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
