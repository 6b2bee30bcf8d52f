/*
 * Shows the user's score history as a paged list with pull-to-refresh, together with the current
 * score total and the frozen amount. Every detail request goes through the presenter, which reads
 * the load kind from getRequestType and the filter from getDirection. The loading, detail, error
 * and empty callbacks react according to loadType, and loadMoreAllowed keeps load-more requests
 * from overlapping. Each detail page that arrives triggers a request for the totals, which fill
 * mScore and freezeAmount. One popup switches the filter and restarts paging from the first page,
 * and another shows the frozen amount.
 */
package com.zaldadex.jiafutong.view.score.activity.mineScore

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.score.ScoreAccountDetailResponse
import com.zaldadex.jiafutong.model.data.score.ScoreAccountResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.view.score.adapter.MineScoreAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import com.gyf.barlibrary.ImmersionBar
import com.zyyoona7.popup.EasyPopup
import kotlinx.android.synthetic.main.score_activity_mine_score.*

class MineScoreActivity : BackBaseActivity<MineScoreContract.View, MineScorePresenter>(), MineScoreContract.View, OnRefreshListener, OnLoadMoreListener {


    // 1 is the first load, 2 is pull-to-refresh and 3 is load-more. showLoadingView, hideLoading and
    // showScoreDetails branch on it, and getRequestType hands it to the presenter.
    private var loadType = 1
    // Taken from mRV in initListeners and null before that, so every use goes through a safe call.
    private var loadMoreFooter: LoadMoreFooterView? = null
    // Blocks duplicate load-more requests. onLoadMore and onRefresh clear it, and hideLoading sets
    // it again.
    private var loadMoreAllowed = true
    // Pushed to the footer in initListeners, and only when both the text and the footer are
    // non-null.
    private var bottomText: String? = null
    private var adapter: MineScoreAdapter? = null
    // Filter handed to the presenter through getDirection: "" for all entries, "0" for obtained
    // ones and "1" for deducted ones, as set by the filter popup.
    private var scoreType = ""
    // Filled by showAvailableScores and shown in the freeze popup; until the totals arrive it is
    // "", so the popup shows only "分".
    private var freezeAmount = ""

    private fun initRecyclerView(){
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = MineScoreAdapter()
        mRV.setIAdapter(adapter)
    }

    // isTheEnd turns load-more off and shows the end footer; otherwise load-more is turned back on
    // and the footer is hidden.
    override fun showScoreDetails(detail: ScoreAccountDetailResponse.ScoreAccountDetailInfo, isTheEnd: Boolean) {
        MultiStateUtils.showContent(mMSV)
        if(isTheEnd){
            mRV.setLoadMoreEnabled(false)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.THE_END)
        }else{
            mRV.setLoadMoreEnabled(true)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        // Type 3 results go to addData. Other types go to setNewData, and an empty page switches to the empty
        // state.
        when(loadType){
            3->{
                adapter!!.addData(detail.scoreAccountDetails)
            }
            else->{
                adapter!!.setNewData(detail.scoreAccountDetails)
                // The empty check only applies when rows are replaced, so an empty load-more page
                // leaves the rows already shown in place.
                if(detail.scoreAccountDetails.isEmpty()){
                    MultiStateUtils.showEmpty(mMSV)
                }
            }
        }

        // The totals are refreshed after every page, including refresh and load-more pages, so
        // mScore follows the latest ledger.
        presenter?.loadAvailableScore(false)

    }



    override fun createPresenter(): MineScorePresenter? = MineScorePresenter()

    override fun showProductError(msg: String?) {
        showToast(msg)
    }

    override fun showDetailError(msg: String?) {
        showToast(msg)
    }

    override fun showEmptyState() {
        // Old rows are cleared before the empty state appears, so a filter change with no results
        // does not keep rows from the previous filter behind it.
        if((adapter?.itemCount ?: 0)>0){
            adapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun getRequestType(): Int {
        return loadType
    }

    override fun onLoadMore() {
        // loadType becomes 3 only when a request is sent; none is sent while another one is
        // running.
        if (loadMoreAllowed) {
            loadMoreAllowed = false
            loadType = 3
            presenter?.loadScoreDetail(true)
        }
    }


    override fun initView() {
        super.initView()
        setActionBarTitle("积分明细")
        initRecyclerView()
        // Placeholder until showAvailableScores replaces it with the real total.
        mScore.text = "0"
        initStatusBarFit()
    }

    override fun initStatusBarFit() {
        ImmersionBar.with(this).statusBarDarkFont(false).init()
    }

    override fun onRefresh() {
        loadType = 2
        // Load-more is blocked while a refresh runs; hideLoading with loadType 2 lifts the block.
        loadMoreAllowed = false
        loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
        presenter?.loadScoreDetail(true)
    }

    override fun initListeners() {
        super.initListeners()
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView?
        bottomText?.let { text ->
            loadMoreFooter?.let {
                it.setBottomTxt(text)
            }
        }
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        mAll.setOnClickListener(this)
        mScoreAccount.setOnClickListener(this)

        // loadType is still 1 here, so this first request uses the base class's full-screen
        // loading view.
        presenter?.loadScoreDetail(true)
    }

    override fun showLoadingView() {
        // Only 1, 2 and 3 are ever assigned to loadType in this class; any other value would show
        // no progress at all.
        when(loadType){
            3->{
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.LOADING)
            }
            2->{
                mRV?.setRefreshing(true)
            }
            1->{
                super.showLoadingView()
            }
        }
    }

    // This releases the guard set in onLoadMore or onRefresh so the next load-more can start.
    override fun hideLoading() {
        when(loadType){
            3->{
                loadMoreAllowed = true
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
            }
            2->{
                loadMoreAllowed = true
                mRV?.setRefreshing(false)
            }
            1->{
                loadMoreAllowed = true
                super.hideLoading()
            }
        }
    }

    override fun getDirection(): String? {
        return scoreType
    }

    override fun getLayoutId(): Int {
        return R.layout.score_activity_mine_score
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mAll -> {
                // Each option in this popup sets the filter, sets loadType to 1 and resets the
                // presenter's paging before loading, so the new filter starts on the first page,
                // uses the full-screen loader and replaces the rows.
                val pop = EasyPopup.create().setContentView(this, R.layout.score_layout_mine_score_all)
                    .setFocusAndOutsideEnable(true).setBackgroundDimEnable(true).setDimValue(0.4F).setDimColor(Color.BLACK)
                    .setDimView(mRootLL).setWidth(300).apply()
                pop.showAtAnchorView(mAll, 2, 4, 0, 20)
                val mAllTv = pop.findViewById<TextView>(R.id.mAllTv)
                val mObtain = pop.findViewById<TextView>(R.id.mObtain)
                val mMinus = pop.findViewById<TextView>(R.id.mMinus)
                mAllTv.setOnClickListener {
                    mTvALL.text = "全部"
                    scoreType = ""
                    loadType = 1
                    presenter?.resetPage()
                    presenter?.loadScoreDetail(false)
                    pop.dismiss()
                }

                mObtain.setOnClickListener {
                    mTvALL.text = "获取"
                    scoreType = "0"
                    loadType = 1
                    presenter?.resetPage()
                    presenter?.loadScoreDetail(false)
                    pop.dismiss()
                }

                mMinus.setOnClickListener {
                    mTvALL.text = "消减"
                    scoreType = "1"
                    loadType = 1
                    presenter?.resetPage()
                    presenter?.loadScoreDetail(false)
                    pop.dismiss()
                }
            }

            R.id.mScoreAccount->{
                val pop = EasyPopup.create().setContentView(this, R.layout.score_layout_mine_score_freeze)
                    .setFocusAndOutsideEnable(true).setBackgroundDimEnable(true).setDimValue(0.4F).setDimColor(Color.BLACK)
                    .setDimView(mRootLL).setWidth(400).apply()
                pop.showAtAnchorView(mScoreAccount, 0, 2, 20, 0)
                val freezeTv = pop.findViewById<TextView>(R.id.mFreeze)
                // An amount of "120" is shown as "120分".
                freezeTv.text = "${freezeAmount}分"

            }
        }
    }

    override fun showAvailableScores(info: ScoreAccountResponse.AvailableScoreProductInfo) {
        // Null totals fall back to "0" for both the displayed score and the stored frozen amount.
        mScore.text = info.totalAmt ?: "0"
        freezeAmount = info.freezeAmt ?: "0"
    }
}
