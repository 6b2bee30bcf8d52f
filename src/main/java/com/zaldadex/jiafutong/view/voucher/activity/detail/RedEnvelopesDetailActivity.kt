/*
 * Shows a pull-to-refresh list of detail entries for the record named by the "UID" argument. The
 * presenter's loadData runs once during setup and again on each refresh. Results come back through
 * onLoadSuccess, onLoadFailed or showEmptyState. Before the list reaches the adapter, the reachAmt
 * and channelCodeName extras are copied onto the first entry only, so the adapter can read them
 * from that item.
 */
package com.zaldadex.jiafutong.view.voucher.activity.detail

import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnRefreshListener
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.voucher.RedEnvelopesDetailResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.view.voucher.adapter.RedEnvelopesDetailAdapter
import kotlinx.android.synthetic.main.activity_red_envelopes_detail.*

class RedEnvelopesDetailActivity : BackBaseActivity<RedEnvelopesDetailContract.View, RedEnvelopesDetailPresenter>(),
    RedEnvelopesDetailContract.View, OnRefreshListener {
    private var adapter: RedEnvelopesDetailAdapter? = null
    private var reachAmt = ""
    private var channelCodeName = ""

    // Falls back to "0" when no "UID" argument was passed. The presenter sends this value as
    // cpnUid.
    override val uid: String
        get() = argsBundle?.getString("UID") ?: "0"

    override fun createPresenter() = RedEnvelopesDetailPresenter()

    override fun getLayoutId(): Int {
        return R.layout.activity_red_envelopes_detail
    }

    override fun initView() {
        super.initView()
        // Missing extras become empty strings, so the first entry never receives a null in these
        // fields.
        reachAmt = argsBundle?.getString("reachAmt")?:""
        channelCodeName = argsBundle?.getString("channelCodeName")?:""
        window.setBackgroundDrawable(null)
        setActionBarTitle("明细")
        initRecyclerView()
    }

    private fun initRecyclerView() {
        // Load-more is turned off, so the list comes from a single request and changes only on
        // refresh.
        mRV.setLoadMoreEnabled(false)
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = RedEnvelopesDetailAdapter()
        mRV.setIAdapter(adapter)
        presenter?.loadData()
        // The content state is shown right after loadData is called. Only onLoadSuccess with an
        // empty list, or showEmptyState, switches this view to the empty state.
        MultiStateUtils.showContent(mMSV)
    }

    override fun initListeners() {
        super.initListeners()
        mRV.setOnRefreshListener(this)
    }

    override fun onRefresh() {
        presenter?.loadData()
    }

    override fun onLoadSuccess(it: RedEnvelopesDetailResponse.RedEnvelopesInfo) {
        // Only index 0 receives the extra values. An empty list skips this step and leads to the
        // empty state below.
        if (it.resultList.size > 0 ) {
            (it.resultList[0] as RedEnvelopesDetailResponse.RedEnvelopesResponseDetail).channelCodeName = channelCodeName
            (it.resultList[0] as RedEnvelopesDetailResponse.RedEnvelopesResponseDetail).reachAmt = reachAmt
        }
        adapter!!.setNewData(it.resultList)
        if (it.resultList.isEmpty()) MultiStateUtils.showEmpty(mMSV)
        // The refresh indicator is stopped on both success and failure, so a pull never leaves it
        // spinning.
        mRV.setRefreshing(false)
    }

    override fun onLoadFailed(it: RedEnvelopesDetailResponse.RedEnvelopesInfo) {
        showToast(it.msg)
        mRV.setRefreshing(false)
    }

    override fun showEmptyState() {
        // The adapter is reset only when it currently holds items. The empty state is shown in
        // either case.
        adapter?.takeIf { it.itemCount > 0 }?.setNewData(null) // 如果有数据，就清除掉
        MultiStateUtils.showEmpty(mMSV)
    }
}
