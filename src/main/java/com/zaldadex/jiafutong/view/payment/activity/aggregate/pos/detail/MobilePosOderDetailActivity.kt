/*
 * Shows the details of a finished POS payment. It parses the MOBILE_POS_TRADE_RESULT argument as
 * JSON into MobilePosPayResult and fills the amount, time, card and order views. Both the action
 * bar's back icon and the back key close the result screen and the POS entry screen too, so the
 * user leaves the whole payment flow at once.
 */
package com.zaldadex.jiafutong.view.payment.activity.aggregate.pos.detail

import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.pos.MobilePosPayResult
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.view.payment.activity.aggregate.pos.MobilePosActivity
import com.zaldadex.jiafutong.view.payment.activity.aggregate.pos.result.MobilePosResultActivity
import per.goweii.actionbarex.common.ActionBarCommon
import per.goweii.actionbarex.common.OnActionBarChildClickListener

class MobilePosOderDetailActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {

    /**
     * The screen only shows data passed in, so it has no presenter.
     */
    override fun createPresenter(): BasePresenter<MvpView>? {
        return null
    }

    override fun initView() {
        super.initView()
        setActionBarTitle("详情")
        // The argument must be JSON that parses to a non-null object, because its fields are read
        // directly below.
        val data = JSON.parseObject(argsBundle?.getString("MOBILE_POS_TRADE_RESULT"),MobilePosPayResult::class.java)
        findViewById<TextView>(R.id.mAmount).text= data.settleAmt
        findViewById<TextView>(R.id.mTime).text= data.txnTime
        findViewById<TextView>(R.id.mCard).text= data.accNo
        findViewById<TextView>(R.id.mOrder).text= data.transactionNum
    }

    override fun getLayoutId(): Int {
        return R.layout.payment_activity_mobile_pos_result
    }

    override fun initListeners() {
        super.initListeners()
        // The left icon goes through onBackPressed, so both ways out share the same teardown.
        findViewById<ActionBarCommon>(R.id.mABC).setOnLeftIconClickListener(object : OnActionBarChildClickListener{
            override fun onClick(view: View) {
                onBackPressed()
            }

        })
    }

    /**
     * super is not called. The earlier flow screens are finished through AppManager before this
     * one closes.
     */
    override fun onBackPressed() {
        AppManager.finishActivity(MobilePosResultActivity::class.java)
        AppManager.finishActivity(MobilePosActivity::class.java)
        finish()
    }
}
