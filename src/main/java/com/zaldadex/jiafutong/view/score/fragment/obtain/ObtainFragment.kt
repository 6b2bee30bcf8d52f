/*
 * Lists ways to earn points in a list whose own refresh and load-more gestures are off. initData
 * loads with the loading view, and refreshObtainInfo reloads without it. Both the list callback
 * and the message callback post a refresh-finished event, so a refresh ends on success and on an
 * error message alike.
 */
package com.zaldadex.jiafutong.view.score.fragment.obtain

import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.model.data.score.ScoActiveOemInfoListResponse
import com.zaldadex.jiafutong.model.event.ScoreRefreshFragmentEvent
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.view.score.adapter.ObtainAdapter
import kotlinx.android.synthetic.main.fragment_red_envelopes_list.*
import com.zaldadex.jiafutong.utils.Constants

/**
 * @Description    如何获取积分
 */
class ObtainFragment : BaseFragment<ObtainContract.View, ObtainPresenter>(), ObtainContract.View {
    private var adapter: ObtainAdapter? = null

    override fun createPresenter(): ObtainPresenter = ObtainPresenter()

    override fun getLayoutId(): Int = R.layout.fragment_red_envelopes_list

    override fun initView() {
        super.initView()
        adapter = ObtainAdapter()
        mRV.layoutManager = LinearLayoutManager(context)
        mRV.iAdapter = adapter
        // With both gestures off, a reload happens only through refreshObtainInfo.
        mRV.setRefreshEnabled(false)
        mRV.setLoadMoreEnabled(false)
    }

    override fun initData() {
        super.initData()
        presenter?.loadObtainInfo(true)
    }

    fun refreshObtainInfo() {
        presenter?.loadObtainInfo(false)
    }

    // Tells RuleActivity the refresh finished so its spinner stops.
    private fun postRefreshFinished() {
        val event = ScoreRefreshFragmentEvent()
        event.code = Constants.EventBusCode.scoreListRefreshFinished
        event.isRefreshFinish = true
        postEvent(event)
    }

    override fun showObtainList(info: ScoActiveOemInfoListResponse.ScoActiveOemInfoRes) {
        adapter?.setNewData(info.resultList)
        // An empty result shows the empty state; any rows switch back to content.
        if (info.resultList.isEmpty()) MultiStateUtils.showEmpty(mMSV) else MultiStateUtils.showContent(mMSV)
        postRefreshFinished()
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
        postRefreshFinished()
    }
}
