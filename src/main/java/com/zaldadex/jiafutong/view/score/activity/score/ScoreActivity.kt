/*
 * Lists score products the user can exchange, with the available balance in mScore, in the list
 * mRV with pull-to-refresh and load-more. Every load calls presenter.requestScoreData(true).
 * Before each call, loadState is set to say what kind of load it is. showLoadingView and
 * hideLoading use that state to pick which indicator to drive, showScoreProducts uses it to
 * replace or append, and getLoadState passes it to the presenter. A ScoreRefreshEvent with
 * isRefreshFinish true, such as the one posted by the exchange-result screen, reloads the list as
 * a refresh.
 */
package com.zaldadex.jiafutong.view.score.activity.score

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.score.AvailableScoreProductResponse
import com.zaldadex.jiafutong.model.data.score.ScoreAccountResponse
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.ScoreRefreshEvent
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.score.adapter.ScoreAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.score_activity_score.*
import com.zaldadex.jiafutong.utils.Constants

class ScoreActivity : BackBaseActivity<ScoreContract.View, ScorePresenter>(), ScoreContract.View,
    OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Taken from mRV in initListeners; the cast allows null, so every later use is null-safe.
     */
    private var footerView: LoadMoreFooterView? = null
    private var bottomText: String? = null

    private var adapter: ScoreAdapter? = null

    // 1：首次加载，2：下拉刷新，3：加载更多
    private var loadState = 1

    // Stops duplicate load-more requests: it is cleared when a refresh or load-more request starts
    // and set back in hideLoading for states 2 and 3.
    private var canLoadMore = true

    /**
     * Holds info.totalAmt from showAccount, or "0" when it is missing; mScore shows availAmt
     * instead.
     */
    private var totalScore = "0"

    override fun createPresenter(): ScorePresenter? {
        return ScorePresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.score_activity_score
    }

    override fun initView() {
        super.initView()

        val bundle = argsBundle

        // A missing or blank HOME_TITLE falls back to the default title.
        val title: String? = bundle?.getString("HOME_TITLE")

        if (!title.isNullOrBlank()) {
            setActionBarTitle(title)
        } else {
            setActionBarTitle("积分兑换")
        }

        initRecyclerView()

        // Shows 0 until showAccount fills in the available amount.
        mScore.text = "0"
    }

    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)

        adapter = ScoreAdapter()

        mRV.iAdapter = adapter

        adapter?.onItemClickListener = this
    }

    override fun initListeners() {
        super.initListeners()

        // Read after the layout is inflated, before the listeners that update the footer's status
        // can fire.
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView?

        if (bottomText != null && footerView != null) {
            footerView!!.setBottomTxt(bottomText)
        }

        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)

        mExchange?.setOnClickListener(this)
        mTV?.setOnClickListener(this)

        mABC.rightTextView.setOnClickListener {
            NavigationManager.openRule(this, navBundle)
        }

        // loadState is still 1 here, so the first load uses the full-screen loading view and
        // setNewData.
        presenter?.requestScoreData(true)
    }

    // The state is set before the request so hideLoading and showLoadingView act on the refresh
    // header.
    override fun onRefresh() {
        loadState = 2
        canLoadMore = false
        presenter?.requestScoreData(true)
    }

    // The state becomes 3 only when a request is sent; none is sent while another one is running.
    override fun onLoadMore() {
        if (canLoadMore) {
            canLoadMore = false
            loadState = 3
            presenter?.requestScoreData(true)
        }
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            com.jiahe.jiafutong.R.id.mExchange -> {
                NavigationManager.openExchangeRecord(this, navBundle)
            }

            com.jiahe.jiafutong.R.id.mTV -> {
                NavigationManager.openMineScore(this, navBundle)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // 列表前有刷新头和头部视图，位置需减 2
        val bean: AvailableScoreProductResponse.AvailableScoreProductItemInfo = adapter?.getItem(position - 2) as AvailableScoreProductResponse.AvailableScoreProductItemInfo

        val bundle = navBundle

        // The selected product is stored under SCORE_ITEM_INFO for the detail screen to read.
        bundle?.putSerializable("SCORE_ITEM_INFO", bean)

        NavigationManager.openProductsDetail(this, navBundle)
    }


    override fun showAccount(info: ScoreAccountResponse.AvailableScoreProductInfo) {
        // Missing amounts fall back to "0"; the mScore check skips the text update when the view
        // is no longer there.
        totalScore = info.totalAmt ?: "0"

        if (mScore != null) {
            mScore.text = info.availAmt ?: "0"
        }
    }


    /**
     * 【加载积分列表】成功回调
     */
    override fun showScoreProducts(info: AvailableScoreProductResponse.AvailableScoreProductInfo, isEnd: Boolean) {
        // Content is shown first; an empty first page or refresh switches to the empty state
        // further down.
        MultiStateUtils.showContent(mMSV)

        // When isEnd is true, load-more is turned off and the footer shows the end. When it is
        // false, load-more is turned back on and the footer is hidden.
        if (isEnd) {
            mRV.setLoadMoreEnabled(false)
            footerView?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV.setLoadMoreEnabled(true)
            footerView?.setStatus(LoadMoreFooterView.Status.GONE)
        }

        // States 1 and 2 pass the page to setNewData and show the empty state when it has no items; state
        // 3 passes it to addData instead.
        if (loadState != 3) {
            adapter!!.setNewData(info.scoreProducts)

            if (info.scoreProducts.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        } else {
            adapter!!.addData(info.scoreProducts)
        }

        // Runs after every successful page, whichever load state produced it.
        presenter?.onLoadComplete()
    }

    /**
     * Tells the presenter which of the three load kinds is running.
     */
    override fun getLoadState(): Int = loadState

    override fun showWarning(msg: String?) {
        showToast(msg)
    }

    override fun showScoreProductsError(msg: String?) {
        showToast(msg)
    }

    override fun showEmpty() {
        // Guarding on itemCount avoids resetting an adapter that is already empty.
        if ((adapter?.itemCount ?: 0) > 0) {
            adapter?.setNewData(null)
        }
        // The empty state is shown whatever the adapter held; setNewData(null) is called only when it had
        // items.
        MultiStateUtils.showEmpty(mMSV)
    }

    // Each load state ends its own indicator: full-screen loading, refresh header, or load-more
    // footer, and states 2 and 3 also allow the next load-more.
    override fun hideLoading() {
        when (loadState) {
            1 -> {
                super.hideLoading()
            }

            2 -> {
                canLoadMore = true
                mRV?.setRefreshing(false)
            }
            3 -> {
                canLoadMore = true
                footerView?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
    }

    override fun showLoadingView() {
        // Mirrors hideLoading: state 1 uses the base loading view, state 2 the refresh header, and
        // state 3 the footer's LOADING status.
        when (loadState) {
            1 -> {
                super.showLoadingView()
            }

            2 -> {
                mRV?.setRefreshing(true)
            }
            3 -> {
                footerView?.setStatus(LoadMoreFooterView.Status.LOADING)
            }
        }
    }

    /**
     * Subscribes so that a ScoreRefreshEvent from the exchange-result screen reaches
     * onEventReceived.
     */
    override fun needsEventBus(): Boolean {
        return true
    }

    override fun onEventReceived(event: BaseEvent) {
        when (event.code) {
            Constants.EventBusCode.scoreRefresh -> {//积分刷新
                val scoreRefreshEvent = event as ScoreRefreshEvent

                // Reloads page 1 as a refresh, even after a load-more.
                if (scoreRefreshEvent.isRefreshFinish) {

                    // State 2 makes this reload drive the refresh header and replace the list with
                    // setNewData.
                    loadState = 2
                    presenter?.requestScoreData(true)

                }
            }
        }
    }

}
