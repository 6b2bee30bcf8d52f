/*
 * Shows the exchange-success screen. Tapping mExchange and pressing back both post a
 * ScoreRefreshEvent and then finish, so ScoreActivity reloads its product list as a refresh.
 */
package com.zaldadex.jiafutong.view.score.activity.result

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.event.ScoreRefreshEvent
import kotlinx.android.synthetic.main.score_activity_exchange_result.*
import com.zaldadex.jiafutong.utils.Constants

class ExchangeResultActivity : BackBaseActivity<ExchangeResultContract.View, ExchangeResultPresenter>(), ExchangeResultContract.View {


    override fun createPresenter(): ExchangeResultPresenter? {
        return ExchangeResultPresenter()
    }


    override fun initView() {
        super.initView()

        setActionBarTitle("兑换成功")
    }

    override fun getLayoutId(): Int {
        return R.layout.score_activity_exchange_result
    }

    override fun initListeners() {
        mExchange.setOnClickListener {
            postScoreRefresh(true)//刷新
            finish()
        }
    }


    /**
     * Back goes through the same path as the button, so the list is told to reload however this
     * screen is closed.
     */
    override fun onBackPressed() {
        postScoreRefresh(true)//刷新
        finish()
    }

    /**
     * ScoreActivity acts only when isRefreshFinish is true, and both callers here pass true.
     */
    private fun postScoreRefresh(refreshFinish: Boolean) {
        val event = ScoreRefreshEvent()
        event.code = Constants.EventBusCode.scoreRefresh
        event.isRefreshFinish = refreshFinish
        postEvent(event)
    }

}
