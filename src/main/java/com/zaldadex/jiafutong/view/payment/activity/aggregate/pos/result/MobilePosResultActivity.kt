/*
 * Shows the outcome of a mobile POS trade. The MOBILE_POS_TRADE_STATUS argument picks success or
 * failure. The MOBILE_POS_TRADE_RESULT argument holds either the trade data to pass on or the
 * failure message to show. On success, the action bar's right text opens the order detail screen
 * with that data. Both the left icon and the back key finish MobilePosActivity before this screen,
 * so the user does not return to the payment form.
 */
package com.zaldadex.jiafutong.view.payment.activity.aggregate.pos.result

import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.payment.activity.aggregate.pos.MobilePosActivity
import per.goweii.actionbarex.common.ActionBarCommon
import per.goweii.actionbarex.common.OnActionBarChildClickListener

class MobilePosResultActivity :
    BackBaseActivity<MobilePosResultContract.View, MobilePosResultPresenter>(),
    MobilePosResultContract.View {

    override fun createPresenter(): MobilePosResultPresenter? {
        return MobilePosResultPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.payment_activity_mobile_pos_result_fail
    }

    override fun initView() {
        super.initView()
        setActionBarTitle("交易结果")
        val data = argsBundle?.getString("MOBILE_POS_TRADE_RESULT")
        // Only the exact string "0" counts as success. A missing bundle, a missing key or any
        // other value takes the failure branch.
        if (argsBundle?.getString("MOBILE_POS_TRADE_STATUS") == "0") {
            findViewById<ActionBarCommon>(R.id.mABC).rightTextView.text = "订单详情"
            findViewById<ImageView>(R.id.mIV).setBackgroundResource(R.drawable.quick_icon_finish)
            findViewById<TextView>(R.id.mMsg).text = "交易成功"
            findViewById<ActionBarCommon>(R.id.mABC).rightTextView.setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(view: View?) {
                    // The string is passed on unchanged under the same key, and the detail screen
                    // parses it as JSON.
                    navBundle?.putString("MOBILE_POS_TRADE_RESULT", data)
                    NavigationManager.openMobilePosOderDetail(this@MobilePosResultActivity, navBundle)
                }
            })
        } else {
            // The right text is cleared and no click listener is set, so failure offers no detail
            // link.
            findViewById<ActionBarCommon>(R.id.mABC).rightTextView.text = ""
            findViewById<ImageView>(R.id.mIV).setBackgroundResource(R.drawable.quick_icon_fail)
            // On failure the result argument is shown as the message itself.
            findViewById<TextView>(R.id.mMsg).text = data
        }
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<ActionBarCommon>(R.id.mABC).setOnLeftIconClickListener(object :
            OnActionBarChildClickListener {
            override fun onClick(view: View) {
                AppManager.finishActivity(MobilePosActivity::class.java)
                finish()
            }

        })
    }


    /**
     * Only the back key is handled here; every other key goes to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {   //keyCode是判断按了哪个按钮
            run {
                // Any exception from finishing the POS screen is caught, so finish() still runs.
                try {
                    AppManager.finishActivity(MobilePosActivity::class.java)

                } catch (e: Exception) {
                }
                finish()
                // Returning true consumes the back key, so the default back handling does not run
                // as well.
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
