/*
 * Shows a result screen after a submission and, on leaving, posts a refresh event chosen by which
 * screen opened it. initWindow reads the launch arguments from argsBundle, stores the caller tag
 * in cashComeSource and fills the title, icon, message and button text for the given type. The
 * back key and the confirm button both go through finishWithRefresh, which posts a
 * CashAccountEvent and then closes the activity, so initWindow must have set cashComeSource before
 * either can run.
 */
package com.zaldadex.jiafutong.view.report.activity.result

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.event.CashAccountEvent
import com.zaldadex.jiafutong.utils.Constants

class MerchantInNetResultActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {
    /**
     * Caller tag read from "CASH_COME_SOURCE"; null when the key is absent, which falls back to
     * the cash-account refresh code.
     */
    private var cashComeSource: String? = null
    override fun getLayoutId(): Int {
        return R.layout.report_activity_in_net_result
    }

    /**
     * No presenter is created; this screen only renders its arguments and posts an event.
     */
    override fun createPresenter(): BasePresenter<MvpView>? {
        return null
    }

    private fun finishWithRefresh() {
        val event = CashAccountEvent()
        // The refresh code depends on which screen opened this one
        if (cashComeSource != null) {
            // Example: "MINE_FRAGMENT" gives mineRefresh, while an unlisted tag such as "OTHER"
            // gives cashAccountRefresh, the same as null.
            when (cashComeSource) {
                "HOME_FRAGMENT" -> event.setCode(Constants.EventBusCode.homeRefresh)
                "MINE_FRAGMENT" -> event.setCode(Constants.EventBusCode.mineRefresh)
                "CASH" -> event.setCode(Constants.EventBusCode.cashRefresh)
                "AGGREGATE_FRAGMENT" -> event.setCode(Constants.EventBusCode.aggregateRefresh)
                else -> event.setCode(Constants.EventBusCode.cashAccountRefresh)
            }
        } else {
            event.setCode(Constants.EventBusCode.cashAccountRefresh)
        }
        event.isRefresh = true
        // The event is posted before finish() so the calling screen is told to refresh as this one
        // closes.
        postEvent(event)
        finish()
    }

    /**
     * super is not called; back always leaves through the refresh path, so the caller still
     * receives its event.
     */
    override fun onBackPressed() {
        finishWithRefresh()
    }

    override fun initListeners() {
        super.initListeners()
        // The activity itself is the click listener, so clicks arrive in onMultiClick.
        findViewById<TextView>(R.id.mConfirm).setOnClickListener(this)
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            com.pos.fuyu.R.id.mConfirm -> finishWithRefresh()
        }
    }

    override fun initWindow() {
        super.initWindow()
        cashComeSource = argsBundle?.getString("CASH_COME_SOURCE")
        val addRealMsg = argsBundle?.getString("ADDREAL_MSG")
        val type = argsBundle?.getString("MERCHANT_IN_NEW_TITLE_TYPE")
        val title = argsBundle?.getString("TITLE")
        // Any type other than "0", "2" or "3", including null, takes the else branch, which does
        // the same as "3".
        when (type) {
            "0" -> {
                setActionBarTitle("小微商户入网")
                // The fixed title is set first and is replaced only when a non-blank TITLE is
                // passed.
                if (!title.isNullOrBlank()) {
                    setActionBarTitle(title)
                }
                findViewById<ImageView>(R.id.mIV).setBackgroundResource(R.drawable.payment_icon_finish)
                findViewById<TextView>(R.id.mTV).text = "提交成功！"
                if (!addRealMsg.isNullOrBlank()) {
                    findViewById<TextView>(R.id.tvMsg).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvMsg).text = addRealMsg
                }
                findViewById<TextView>(R.id.mConfirm).text = "完成"
            }
            "2" -> {
                setActionBarTitle("终端绑定")
                findViewById<ImageView>(R.id.mIV).setBackgroundResource(R.drawable.payment_icon_finish)
                findViewById<TextView>(R.id.mTV).text = "终端绑定成功"
                findViewById<TextView>(R.id.mConfirm).text = "返回"
            }
            "3" -> {
                // Unlike type "0", TITLE is passed without a blank check, so a missing TITLE
                // reaches setActionBarTitle as null.
                setActionBarTitle(title)
                // tvMsg is shown even without ADDREAL_MSG, with its text left unchanged; the check
                // below only replaces the text.
                findViewById<TextView>(R.id.tvMsg).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.mIV).setBackgroundResource(R.drawable.report_icon_in_net_result1)
                findViewById<TextView>(R.id.mTV).text = "提交成功，审核中"
                if (!addRealMsg.isNullOrBlank()) {
                    findViewById<TextView>(R.id.tvMsg).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvMsg).text = addRealMsg
                }
                findViewById<TextView>(R.id.mConfirm).text = "完成"
            }
            else -> {
                setActionBarTitle(title)
                findViewById<TextView>(R.id.tvMsg).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.mIV).setBackgroundResource(R.drawable.report_icon_in_net_result1)
                findViewById<TextView>(R.id.mTV).text = "提交成功，审核中"
                if (!addRealMsg.isNullOrBlank()) {
                    findViewById<TextView>(R.id.tvMsg).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvMsg).text = addRealMsg
                }
                findViewById<TextView>(R.id.mConfirm).text = "完成"
            }
        }
    }
}
