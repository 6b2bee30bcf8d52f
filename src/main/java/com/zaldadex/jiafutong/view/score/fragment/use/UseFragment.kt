/*
 * Lists the products that points can be exchanged for, in a list whose own refresh and load-more
 * gestures are off. initData loads with the loading view, and refreshUseInfo reloads without it.
 * Both the list callback and the message callback post a refresh-finished event, so a refresh ends
 * on success and on an error message alike.
 */
package com.zaldadex.jiafutong.view.score.fragment.use

import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.model.data.score.AvailableScoreProductResponse
import com.zaldadex.jiafutong.model.event.ScoreRefreshFragmentEvent
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.view.score.adapter.ScoreAdapter
import kotlinx.android.synthetic.main.fragment_red_envelopes_list.*
import com.zaldadex.jiafutong.utils.Constants

/**
 * @Description    如何使用积分：可兑换的积分商品
 */
class UseFragment : BaseFragment<UseContract.View, UsePresenter>(), UseContract.View {
    private var adapter: ScoreAdapter? = null

    override fun createPresenter(): UsePresenter = UsePresenter()

    override fun getLayoutId(): Int = R.layout.fragment_red_envelopes_list

    override fun initView() {
        super.initView()
        adapter = ScoreAdapter()
        mRV.layoutManager = LinearLayoutManager(context)
        mRV.iAdapter = adapter
        // With both gestures off, a reload happens only through refreshUseInfo.
        mRV.setRefreshEnabled(false)
        mRV.setLoadMoreEnabled(false)
    }

    override fun initData() {
        super.initData()
        presenter?.loadUseInfo(true)
    }

    fun refreshUseInfo() {
        presenter?.loadUseInfo(false)
    }

    // Tells RuleActivity the refresh finished so its spinner stops.
    private fun postRefreshFinished() {
        val event = ScoreRefreshFragmentEvent()
        event.code = Constants.EventBusCode.scoreListRefreshFinished
        event.isRefreshFinish = true
        postEvent(event)
    }

    override fun showUseList(info: AvailableScoreProductResponse.AvailableScoreProductInfo) {
        adapter?.setNewData(info.scoreProducts)
        // An empty product list shows the empty state; any products switch back to content.
        if (info.scoreProducts.isEmpty()) MultiStateUtils.showEmpty(mMSV) else MultiStateUtils.showContent(mMSV)
        postRefreshFinished()
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
        postRefreshFinished()
    }
}
