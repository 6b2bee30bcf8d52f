/*
 * Shows the result of relating a device, read from a serialized DeviceInline passed in the launch
 * bundle. A "0000" code shows the success text, the device count and the relation time, and any
 * other code shows the failure icon and the server message. The presenter does no work here, so
 * every value shown comes from that bundle.
 */
package com.zaldadex.jiafutong.view.fixedcode.activity.bindResult

import android.view.View
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseActivity
import com.zaldadex.jiafutong.model.data.fixedcode.DeviceInlineResponse.DeviceInline
import com.zaldadex.jiafutong.utils.NavigationManager
import kotlinx.android.synthetic.main.activity_relation_result.*

/**
 * 关联设备结果页
 */
class RelationResltActivity :
    BaseActivity<RelationResultContract.View, RelationResltPresenter>(),
    RelationResultContract.View {

    override fun getLayoutId(): Int {
        return R.layout.activity_relation_result
    }

    override fun createPresenter(): RelationResltPresenter? {
        return RelationResltPresenter()
    }


    override fun initView() {
        super.initView()
        val bundle = argsBundle
        // The bundle must hold a DeviceInline under "deviceUnInline", because the non-null cast
        // throws otherwise.
        val deviceUnInline = bundle?.getSerializable("deviceUnInline") as DeviceInline
        if ("0000" == deviceUnInline.code) {
            mTvResult.text = "恭喜您关联设备成功"
            llSuccess.visibility = View.VISIBLE
            mTvNum.text = deviceUnInline.count.toString()
            mTvTime.text = deviceUnInline.inlineTime
        } else {
            mIVResult.setImageResource(R.drawable.payment_icon_fail)
            mTvResult.text = "关联失败"
            llSuccess.visibility = View.GONE
            mTvMsg.visibility = View.VISIBLE
            mTvMsg.text = deviceUnInline.msg
        }
    }

    override fun initListeners() {
        super.initListeners()

        // Both the previous button and the title bar's back icon only close the page.
        mPrevious.setOnClickListener {
            finish()
        }
        mABC.leftIconView.setOnClickListener { finish() }
        mABC.rightTextView.setOnClickListener {
            // This opens the same rule description page as the activation result screen.
            navBundle?.putString("webUrl", "https://h5.example/#/ruleDescription")
            navBundle?.putString("title", "规则说明")
            NavigationManager.openRateDetail(this@RelationResltActivity, navBundle)
        }
    }

    override fun initWindow() {
        super.initWindow()
    }
}
