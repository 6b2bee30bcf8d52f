/*
 * Shows the withdrawal application screen without a presenter. Leaving it, by the action bar's
 * left icon or by system back, posts a CashAccountEvent coded drawApplyClosed with isRefresh true
 * and then finishes the activity.
 */
package com.zaldadex.jiafutong.view.mine.activity.draw.apply

import android.view.View
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.event.CashAccountEvent
import kotlinx.android.synthetic.main.mine_activity_draw_apply.*
import per.goweii.actionbarex.common.OnActionBarChildClickListener
import com.zaldadex.jiafutong.utils.Constants

class DrawApplyActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {
    override fun getLayoutId(): Int = R.layout.mine_activity_draw_apply
    override fun createPresenter(): BasePresenter<MvpView>? = null

    override fun initListeners() {
        mABC.setOnLeftIconClickListener(object : OnActionBarChildClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("提现申请")
    }

    /**
     * Both exit paths come through here, so the close event is posted before finish() on every
     * exit.
     */
    override fun onBackPressed() {
        val event = CashAccountEvent()
        event.code = Constants.EventBusCode.drawApplyClosed
        event.isRefresh = true
        postEvent(event)
        finish()
    }
}
