/*
 * Shows a fixed payment-success screen and, on confirm, closes the chain of screens that led to
 * the payment. The icon and text are set in initView and the action bar title in initWindow; the
 * base class decides which hook runs first. The confirm button is the only way out: it finishes
 * the listed flow activities through AppManager and then this one. The back key and the action
 * bar's left icon are both disabled so the user cannot skip that step.
 */
package com.zaldadex.jiafutong.view.common.activity.payResult

import android.view.View
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.view.home.activity.header.hysj.HysjActivity
import com.zaldadex.jiafutong.view.home.activity.header.spcg.SpcgActivity
import com.zaldadex.jiafutong.view.home.activity.header.spxq.SpxqActivity
import com.zaldadex.jiafutong.view.home.activity.tellerConsole.TellerConsoleActivity
import com.zaldadex.jiafutong.view.order.activity.order.OrderActivity
import kotlinx.android.synthetic.main.common_activity_pay_result.*

class CommonPayResultActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {
    override fun getLayoutId(): Int = R.layout.common_activity_pay_result

    override fun createPresenter(): BasePresenter<MvpView>? = BasePresenter()

    override fun initView() {
        super.initView()
        mIV.setImageResource(R.drawable.common_icon_pay_result)
        mPayTV.text = "支付成功"
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("支付完成")
    }

    override fun initListeners() {
        super.initListeners()
        // INVISIBLE keeps the icon's space in the bar but hides it, so it cannot be tapped to go
        // back.
        mABC.leftIconView.visibility = View.INVISIBLE
        mConfirm.setOnClickListener {
            // Each call targets one activity class, so a class that is not open has nothing to
            // close.
            with(AppManager){
                finishActivity(HysjActivity::class.java)
                finishActivity(SpcgActivity::class.java)
                finishActivity(SpxqActivity::class.java)
                finishActivity(OrderActivity::class.java)
                finishActivity(TellerConsoleActivity::class.java)
            }
            // This screen closes itself last, after the earlier flow screens are gone.
            finish()
        }
    }

    // The empty body swallows the system back key, leaving confirm as the only exit.
    override fun onBackPressed() {
    }
}
