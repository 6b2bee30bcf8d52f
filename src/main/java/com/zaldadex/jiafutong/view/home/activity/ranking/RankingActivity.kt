/*
 * Shows an activity ranking: a header for the current user plus a list of all ranked entries.
 * initWindow reads the activity code from the arguments, and initView binds the adapter to the
 * shared rankingItems list. initListeners then asks the presenter to load, and the presenter reads
 * the code back through activeCode(). It answers with showRanking or showError. Because of that,
 * mActiveCode must be filled before initListeners runs. showRanking turns each entry into a list
 * item, with a medal icon for places one to three.
 */
package com.zaldadex.jiafutong.view.home.activity.ranking

import android.annotation.SuppressLint
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseActivity
import com.zaldadex.jiafutong.model.data.home.ranking.ActiveRankingResponse
import com.zaldadex.jiafutong.model.data.home.ranking.RankingMultiItemEntity
import com.zaldadex.jiafutong.view.home.adapter.RankingAdapter
import com.gyf.barlibrary.ImmersionBar
import kotlinx.android.synthetic.main.home_activity_ranking.*

class RankingActivity : BaseActivity<RankingContract.View, RankingPresenter>(), RankingContract.View {

    override fun createPresenter(): RankingPresenter? {
        return RankingPresenter()
    }

    // Activity code read in initWindow; activeCode() hands it to the presenter for the request.
    private var mActiveCode: String? = null

    // The adapter wraps this same list, so showRanking only appends to it and then notifies the
    // adapter.
    private val rankingItems = ArrayList<RankingMultiItemEntity>()

    private var adapter: RankingAdapter? = null

    override fun getLayoutId(): Int = R.layout.home_activity_ranking

    override fun activeCode(): String? {
        return mActiveCode
    }

    @SuppressLint("CheckResult")
    override fun initWindow() {
        super.initWindow()
        initDefaultImmersionBar()

        mActiveCode = argsBundle?.getString("Kthd_ACTIVE_CODE")
        // Pull-to-refresh and load-more stay off; the list is filled only by the single
        // loadRanking call.
        mRV.setRefreshEnabled(false)
        mRV.setLoadMoreEnabled(false)
    }

    override fun initView() {
        super.initView()
        setupRecyclerView()
    }

    private fun initDefaultImmersionBar(){
        ImmersionBar.with(this).init()
    }

    override fun initListeners() {
        super.initListeners()
        mLeftBack.setOnClickListener(this)

        presenter?.loadRanking()
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            com.jiahe.jiafutong.R.id.mLeftBack -> finish()
        }
    }



    override fun showRanking(it: ActiveRankingResponse.ActiveRankingInfo) {
        if(it.ranks.isNotEmpty()){
            mCurrentUserLL.visibility = View.VISIBLE
            mEmptyActiveRL.visibility = View.GONE
            //当前用户排名信息
            for (i in it.ranks.indices) {
                // The entry flagged "1" fills the header; the loop does not stop, so if several
                // are flagged the last one wins.
                if (it.ranks[i].oneself == "1") {
                    mCurrentName.text = it.ranks[i].name
                    mTradeAmountTV.text = "¥ "+ it.ranks[i].amount
                    // rank "1" means the user is on the board and rankIng gives the place, for
                    // example "第 5 名"; any other value shows "未入榜".
                    if (it.ranks[i].rank == "1") {
                        mOrderPositionTV.text = "第 "+ it.ranks[i].rankIng+ " 名"
                    } else {
                        mOrderPositionTV.text = "未入榜"
                    }
                    mTradeNumTV.text = it.ranks[i].number.toString()
                }
            }

            //其余用户排名信息
            if (it.ranks.size == 1) {
                mEmptyChartsRL.visibility = View.VISIBLE
            } else {
                mEmptyChartsRL.visibility = View.GONE
                mOtherRankingRL.visibility = View.VISIBLE
            }

            for (i in it.ranks.indices) {
                val item = RankingMultiItemEntity()
                // A null rankIng or any value other than "1" to "3" gives type 2 with no icon; for
                // example "2" gives type 1 with the second-place icon, "4" gives type 2 and imgId
                // 0.
                if(it.ranks[i].rankIng != null){
                    when (it.ranks[i].rankIng) {
                        "1" -> {
                            item.itemTpe = 1
                            item.imgId = R.drawable.home_icon_ranking_first
                        }
                        "2" -> {
                            item.itemTpe = 1
                            item.imgId = R.drawable.home_icon_ranking_second
                        }
                        "3" -> {
                            item.itemTpe = 1
                            item.imgId = R.drawable.home_icon_rankiing_third
                        }
                        else -> {
                            item.itemTpe = 2
                            item.imgId = 0
                        }
                    }
                } else{
                    item.itemTpe = 2
                    item.imgId = 0
                }
                item.oneself = it.ranks[i].oneself
                item.rankIng = it.ranks[i].rankIng
                item.number = it.ranks[i].number
                item.amount = it.ranks[i].amount
                item.name = it.ranks[i].name
                item.rank = it.ranks[i].rank
                rankingItems.add(item)
            }
            // Skipped if setupRecyclerView has not created the adapter yet.
            adapter?.notifyDataSetChanged()

        } else {
            // With no entries the header is shown without filled values, together with the
            // empty-chart placeholder.
            mEmptyActiveRL.visibility = View.GONE
            mCurrentUserLL.visibility = View.VISIBLE
            mEmptyChartsRL.visibility = View.VISIBLE
        }
    }

    // Shows the server message, then the same layout as an empty ranking.
    override fun showError(it: ActiveRankingResponse.ActiveRankingInfo) {
        showToast(it.msg)
        mEmptyActiveRL.visibility = View.GONE
        mCurrentUserLL.visibility = View.VISIBLE
        mEmptyChartsRL.visibility = View.VISIBLE

    }

    private fun setupRecyclerView() {
        adapter = RankingAdapter(rankingItems)
        mRV.layoutManager = LinearLayoutManager(this)
        mRV.iAdapter = adapter
    }

}
