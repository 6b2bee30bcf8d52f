/*
 * Shows the result of linking devices. It draws everything from the "deviceUnInline" object in
 * argsBundle and makes no presenter calls. Code "0000" shows the success text, count and link
 * time; any other code hides the success block and shows the failure icon and message. The title
 * bar's back button and the mPrevious button both close the screen, and the right title text opens
 * the rule-description page.
 */
package com.zaldadex.jiafutong.view.salesman.activity.sweep.bindResult

import android.view.View
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseActivity
import com.zaldadex.jiafutong.model.data.fixedcode.DeviceInlineResponse
import com.zaldadex.jiafutong.utils.NavigationManager
import kotlinx.android.synthetic.main.activity_relation_result.*

class SalesmanRelationResltActivity : BaseActivity<SalesmanRelationResultContract.View, SalesmanRelationResltPresenter>(),
        SalesmanRelationResultContract.View {

    override fun createPresenter(): SalesmanRelationResltPresenter? {
        return SalesmanRelationResltPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_relation_result
    }

    override fun initView() {
        super.initView()
        // Unlike the bind screen, this cast is not safe-called: a missing or null extra throws
        // here.
        val deviceInline = argsBundle?.getSerializable("deviceUnInline") as DeviceInlineResponse.DeviceInline
        if (deviceInline.code == "0000"){
            mTvResult.text="恭喜您关联设备成功"
            llSuccess.visibility = View.VISIBLE
            mTvNum.text = deviceInline.count.toString()
            mTvTime.text = deviceInline.inlineTime
        }else{
            mIVResult.setImageResource(R.drawable.payment_icon_fail)
            mTvResult.text = "关联失败"
            // GONE frees the success block's space, while the bind screen uses INVISIBLE and keeps
            // it.
            llSuccess.visibility=View.GONE
            mTvMsg.visibility = View.VISIBLE
            mTvMsg.text = deviceInline.msg
        }
    }

    override fun initListeners() {
        super.initListeners()
        mPrevious.setOnClickListener { finish() }
        mABC.leftIconView.setOnClickListener {
            finish()
        }
        mABC.rightTextView.setOnClickListener {

            navBundle?.putString("webUrl", "https://rules.example/#/newRuleDescription")
            navBundle?.putString("title", "规则说明")
            NavigationManager.openRateDetail(this,navBundle)
        }
    }

    override fun initWindow() {
        super.initWindow()
    }
}
