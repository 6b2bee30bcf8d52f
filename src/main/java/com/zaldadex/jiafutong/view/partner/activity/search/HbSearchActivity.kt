/*
 * Search screen for partners by phone number: the typed text goes to HbSearchPresenter, which
 * pages through results and calls showList back. PARTNER_TYPE from the launch bundle decides
 * whether the list uses TeamAdapter ("TEAM") or DirectAdapter ("MINE"), and the same value picks
 * the request parameter. requestType is set before every loadData call. It tells the presenter
 * whether to restart at page one, and it tells showList and the loading hooks whether to replace
 * or append and which indicator to drive.
 */
package com.zaldadex.jiafutong.view.partner.activity.search

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseActivity
import com.zaldadex.jiafutong.model.data.home.DevelopOfficeDetailResponse
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.home.adapter.DirectAdapter
import com.zaldadex.jiafutong.view.home.adapter.TeamAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_hbsearch.*

class HbSearchActivity : BaseActivity<HbSearchContract.View, HbSearchPresenter>(), HbSearchContract.View, TextView.OnEditorActionListener, BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener, OnLoadMoreListener {

    private var teamAdapter: TeamAdapter? = null
    private var mineAdapter: DirectAdapter? = null
    // This default holds until initWindow overwrites it from the launch bundle, where a missing
    // key leaves null.
    private var partnerType: String? = "MINE"

    private var loadMoreFooter: LoadMoreFooterView? = null

    // 请求类型：1 搜索，2 刷新，3 加载更多
    private var requestType = 1


    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        // The cast yields null if the footer is another type, and every later footer call is
        // null-safe.
        loadMoreFooter = mRV.loadMoreFooterView as? LoadMoreFooterView
        when (partnerType) {
            "TEAM" -> {
                teamAdapter = TeamAdapter()
                mRV.iAdapter = teamAdapter
            }
            "MINE" -> {
                mineAdapter = DirectAdapter()
                mRV.iAdapter = mineAdapter
                // Only the direct list gets child clicks, so onItemChildClick reads mineAdapter.
                mineAdapter!!.onItemChildClickListener = this
            }
        }
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    override fun createPresenter(): HbSearchPresenter? {
        return HbSearchPresenter()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The position handed in runs two ahead of the data index, so position 2 reads the first
        // item.
        val item = mineAdapter!!.getItem(position - 2)
        val developDetailItemInfo = item as DevelopOfficeDetailResponse.DevelopDetailItemInfo
        when (view?.id) {
            R.id.mPhone -> {
                if (!TextUtils.isEmpty(developDetailItemInfo.phone)) {
                    val rxPermissions = RxPermissions(this)
                    // The dialer opens only once CALL_PHONE is granted, and ACTION_DIAL prefills
                    // the number without placing the call.
                    rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe { granted ->
                        if (granted) {
                            // 打开拨号界面
                            try {
                                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + developDetailItemInfo.phone))
                                startActivity(intent)
                            } catch (e: Exception) {

                            }
                        }
                    }
                }
            }
            R.id.mLLTrade -> {
                // The tapped item travels to the detail screen under DIRECT_DATA; with a null
                // navBundle nothing is stored.
                navBundle?.putSerializable("DIRECT_DATA", developDetailItemInfo)
                NavigationManager.openDirectDetail(this, navBundle)
            }
        }
    }

    override fun showList(it: DevelopOfficeDetailResponse.DevelopOfficeDetailInfo, isTheEnd: Boolean) {
        // When the presenter reports the last page, load-more is switched off and the footer shows
        // its end state; otherwise both are re-armed.
        if (isTheEnd) {
            mRV.setLoadMoreEnabled(false)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV.setLoadMoreEnabled(true)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        // Search and refresh replace the list; only load-more (3) appends the new page to what is
        // shown.
        if (requestType != 3) {
            when (partnerType) {
                "TEAM" -> {
                    teamAdapter!!.setNewData(it.resultList)
                    teamAdapter!!.notifyDataSetChanged()
                }
                "MINE" -> {
                    mineAdapter!!.setNewData(it.resultList)
                    mineAdapter!!.notifyDataSetChanged()
                }
            }
        } else {
            val resultList = it.resultList
            when (partnerType) {
                "TEAM" -> teamAdapter!!.addData(resultList)
                "MINE" -> mineAdapter!!.addData(resultList)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_hbsearch

    override fun getRequestType(): Int = requestType


    // Setting 3 first makes the presenter keep its page counter and makes showList append.
    override fun onLoadMore() {
        requestType = 3
        presenter?.loadData(true)
    }


    // The presenter calls this when the requested page lies past totalPage; it changes nothing on
    // screen.
    override fun dismissLoading() {

    }

    // A null partnerType becomes the text "null", which the presenter maps to developType 1.
    override fun getPartnerType(): String = partnerType.toString()

    // Sent to the server as the phone parameter.
    override fun getPhone(): String = mCedSearch.text.toString()

    override fun initView() {
        super.initView()

        initRecyclerView()
    }

    // Type 2 restarts at page one and drives the pull-to-refresh indicator instead of the base
    // loader.
    override fun onRefresh() {
        requestType = 2
        presenter?.loadData(true)
    }

    override fun initListeners() {
        super.initListeners()
        mIvBack.setOnClickListener(this)
        ivSearch.setOnClickListener(this)
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        mCedSearch.setOnEditorActionListener(this)
    }

    override fun initWindow() {
        super.initWindow()
        // initRecyclerView branches on this value to pick the adapter.
        partnerType = argsBundle?.getString("PARTNER_TYPE")
    }

    override fun hideLoading() {
        // Mirrors showLoadingView so each request type stops the indicator it started.
        when (requestType) {
            1 -> super.hideLoading()
            2 -> mRV?.setRefreshing(false)
            3 -> {
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
    }

    // Every editor action starts a fresh search, even with an empty box, unlike the search icon.
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        requestType = 1
        presenter?.loadData(true)
        return true
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.ivSearch -> {
                // The icon searches only when text is entered; otherwise a toast asks for the
                // complete phone number.
                if (!TextUtils.isEmpty(mCedSearch.text.toString())) {
                    requestType = 1
                    presenter?.loadData(true)
                } else {
                    showToast("请输入您要查询的完整手机号")
                }
            }
            R.id.mIvBack -> finish()

        }
    }

    override fun showLoadingView() {
        // Type 1 uses the base class loader, 2 the refresh header and 3 the load-more footer.
        when (requestType) {
            1 -> super.showLoadingView()
            2 -> mRV?.setRefreshing(true)
            3 -> {
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.LOADING)
            }
        }
    }
}
