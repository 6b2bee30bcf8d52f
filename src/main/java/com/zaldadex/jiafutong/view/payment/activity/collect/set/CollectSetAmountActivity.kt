/*
 * Lets the user type an amount for a collection code and hands it back through an event. Tapping
 * confirm first passes the amount and 5 to StringUtils.isAmountValid, then rejects a blank entry.
 * Only when both checks pass does it post a CollectAmountEvent and close the screen.
 */
package com.zaldadex.jiafutong.view.payment.activity.collect.set

import android.view.View
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.event.CollectAmountEvent
import com.zaldadex.jiafutong.utils.StringUtils
import kotlinx.android.synthetic.main.payment_activity_collect_set_amount.*
import com.zaldadex.jiafutong.utils.Constants

/**
 * @description 收款码设置金额
 */
class CollectSetAmountActivity :
    BackBaseActivity<CollectSetAmountContract.View, CollectSetAmountPresenter>(),
    CollectSetAmountContract.View {

    override fun createPresenter(): CollectSetAmountPresenter? {
        return CollectSetAmountPresenter()
    }

    /**
     * Returns the field text as typed, with no trimming. Each check and the event read it again
     * rather than caching it.
     */
    override fun getAmount(): String {
        return mAmount.text.toString()
    }

    override fun getLayoutId(): Int {
        return R.layout.payment_activity_collect_set_amount
    }

    override fun initView() {
        super.initView()

        setActionBarTitle("设置金额")
    }

    override fun initListeners() {

        mConfirm.setOnClickListener(this)
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            // 确定
            com.pos.fuyu.R.id.mConfirm -> {
                // The limit check runs before the blank check, so a blank entry reaches
                // isAmountValid first. The blank toast shows only if that call accepts it.
                if (!StringUtils.isAmountValid(getAmount(), 5)) {
                    showToast("金额超出限制")
                    return
                }

                if (getAmount().isNullOrBlank()) {
                    showToast("请输入金额！")
                    return
                }

                sendAmountEvent(Constants.EventBusCode.collectAmountSet)
            }
            else -> {
            }
        }
    }

    /**
     * The event is posted before finish(). It carries the given code and the raw amount text.
     */
    private fun sendAmountEvent(cashAccountRefreshCode: Int) {
        val event = CollectAmountEvent()
        event.code = cashAccountRefreshCode
        event.collectAmount = getAmount()
        postEvent(event)

        finish()
    }
}
