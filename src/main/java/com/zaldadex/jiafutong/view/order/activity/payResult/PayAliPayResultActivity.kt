/*
 * Shows the outcome of an Alipay payment on a screen with no presenter, reading resultCode from
 * the query string of the data URI that opened the activity. The confirm button and the back key
 * both close any WebViewActivity through AppManager, ignore exceptions from that step, and then
 * finish this screen.
 */
package com.zaldadex.jiafutong.view.order.activity.payResult

import android.view.KeyEvent

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.view.main.activity.web.WebViewActivity
import kotlinx.android.synthetic.main.pay_alipay_reult_activity.*

class PayAliPayResultActivity : BackBaseActivity<MvpView,BasePresenter<MvpView>>() {
    override fun getLayoutId(): Int {
        return R.layout.pay_alipay_reult_activity
    }

    override fun createPresenter(): BasePresenter<MvpView>? {
        return null
    }

    override fun initView() {
        super.initView()
        setActionBarTitle("支付结果")
        showAliPayResult()
    }

    override fun initListeners() {
        super.initListeners()
        mConfirm.setOnClickListener {
            try {
                // An exception here is swallowed, so finish() below always runs.
                AppManager.finishActivity(WebViewActivity::class.java)
            } catch (e: Exception) {
            }
            finish()
        }
    }

    private fun showAliPayResult() {
        val intent = intent
        intent.scheme
        val uri = intent.dataString
        val data = intent.data
        if (data != null) {
            data.toString()
            data.scheme
            data.host
            data.port
            data.path
            data.encodedPath
            data.query
            // getQueryParameter returns null when resultCode is absent. Null, or any value other
            // than "6001" and "9000", leaves the layout's own text and icon in place.
            val resultCode = data.getQueryParameter("resultCode")
            if (resultCode=="6001"){
                mPayTV.text="支付失败"
                mIV.setImageResource(R.drawable.quick_icon_fail)
            }else if (resultCode=="9000"){
                mIV.setImageResource(R.drawable.payment_icon_finish)
                mPayTV.text="支付成功"
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                try {
                AppManager.finishActivity(WebViewActivity::class.java)
                } catch (e: Exception) {
                }
                finish()
                // Returning true consumes the back key, so super.onKeyDown does not also handle
                // it.
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun needsEventBus(): Boolean {
        return true
    }
}
