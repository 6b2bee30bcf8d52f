/*
 * Shows the result of a trade. The PAYMENT_TRADE_RESULT argument selects the icon and text, and
 * the confirm button closes the screen.
 */
package com.zaldadex.jiafutong.view.payment.activity.result

import android.view.View

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView

import kotlinx.android.synthetic.main.payment_activity_result.*

/**
 * 展示交易结果
 */
class PaymentResultActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("刷脸付")

        // INVISIBLE hides the detail panel but keeps its space in the layout, unlike GONE.
        mPayInfoDetailLL.visibility = View.INVISIBLE
        // "3", a missing argument or any other value leaves the icon and text as the layout
        // defines them.
        when (argsBundle?.getString("PAYMENT_TRADE_RESULT")) {
            "0" -> {
                mIV.setBackgroundResource(R.drawable.payment_icon_finish)
                mTradeResult.text = "交易成功"
            }
            "2" -> {
                mIV.setBackgroundResource(R.drawable.payment_icon_fail)
                mTradeResult.text = "交易失败"
            }
            "1" -> {
                mIV.setBackgroundResource(R.drawable.payment_icon_hanle_progress)
                mTradeResult.text = "交易处理中"
            }
            "3" -> {

            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        mConfirm.setOnClickListener(this)
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            com.pos.fuyu.R.id.mConfirm -> onBackPressed()
        }
    }

    // Back only finishes this screen, without calling the superclass handler.
    override fun onBackPressed() {
        finish()
    }

    override fun createPresenter(): BasePresenter<MvpView>? {
        // No presenter is created, so this screen makes no requests.
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.payment_activity_result
    }
}
