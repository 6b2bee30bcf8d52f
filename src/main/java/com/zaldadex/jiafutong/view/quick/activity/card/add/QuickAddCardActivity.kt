/*
 * Screen for adding a payment card: it shows the stored real name and account number, collects
 * card number, phone and SMS code, and passes button taps to QuickAddCardPresenter, which calls
 * back with success or failure. The send-code button stays disabled from the tap until a failure
 * callback or a countdown count of zero re-enables it. The type string
 * "send_code_type_quick_add_card" ties together the countdown started after a successful send, the
 * events accepted in onEventReceived and the timer cancelled in onDestroy.
 */
package com.zaldadex.jiafutong.view.quick.activity.card.add

import android.view.View
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.quick.OnlineBindCardResponse
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.TimeTaskEvent
import com.zaldadex.jiafutong.utils.CountTimeUtils
import com.zaldadex.jiafutong.utils.SPUtils
import com.zaldadex.jiafutong.utils.StringUtils
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import kotlinx.android.synthetic.main.quick_activity_modify_card.*

class QuickAddCardActivity : BackBaseActivity<QuickAddCardContract.View, QuickAddCardPresenter>(), QuickAddCardContract.View {

    // Created in initWindow and used only to start the 60-second countdown after a code is sent.
    private var countTimeUtils: CountTimeUtils? = null

    // Carries this screen's countdown type and is passed to startCountDown, so initWindow must run
    // before onSendCodeSuccess or the !! there throws.
    private var timeTaskEvent: TimeTaskEvent? = null

    override fun getLayoutId() = R.layout.quick_activity_modify_card

    override fun createPresenter(): QuickAddCardPresenter = QuickAddCardPresenter()

    override fun initView() {
        super.initView()
        setActionBarTitle("新增付款卡")
        with(SPUtils) {
            // Name and account number are not entered here; they are read from SPUtils under the
            // "Home_" keys and shown formatted.
            mRealName.text = StringUtils.formatName(getString("Home_REAL_NAME"))
            mAccountNo.text = StringUtils.formatCardNo(getString("Home_ACCOUNT_NO"))
        }
    }

    override fun initListeners() {
        super.initListeners()
        mSend.setOnClickListener(this)
        mSlNext.setOnClickListener(this)
    }

    override fun initWindow() {
        super.initWindow()
        timeTaskEvent = TimeTaskEvent().apply {
            type = "send_code_type_quick_add_card"
        }
        countTimeUtils = CountTimeUtils()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the countdown by its type key so it does not keep running for this screen after
        // it is destroyed.
        CountTimeUtils.cancelTimer("send_code_type_quick_add_card")
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            com.jiahe.jiafutong.R.id.mSend -> {
                // Disabled before the request to block repeat taps; enableSendButton,
                // onSendCodeFail or a count of zero re-enables it.
                mSend.isEnabled = false
                presenter?.sendCode()
            }
            com.jiahe.jiafutong.R.id.mSlNext -> presenter?.bindCard()
        }
    }

    override fun needsEventBus() = true

    override fun onEventReceived(event: BaseEvent) {
        // Every event delivered here must be a TimeTaskEvent. The field is replaced with a
        // received event of this screen's type.
        val received = event as TimeTaskEvent
        if (received.type == "send_code_type_quick_add_card") {
            timeTaskEvent = received
            // A count of 0 ends the countdown, so the button shows the reacquire text and works
            // again; any other count, e.g. 42, shows "42s" and keeps it disabled.
            if (timeTaskEvent!!.count.toInt() == 0) {
                mSend.text = resources.getString(R.string.res_reacquire)
                mSend.isEnabled = true
            } else {
                mSend.isEnabled = false
                mSend.text = "${timeTaskEvent!!.count}s"
            }
        }
    }

    // These getters return the raw field text, which is never null; the presenter checks for blank
    // values.
    override fun getCardNo(): String? = mCard.text.toString()

    override fun getPhone(): String? = mPhone.text.toString()

    override fun getVerifyCode(): String? = mCode.text.toString()

    override fun onSendCodeSuccess(it: VerifyCodeInfo) {
        showToast(it.msg)
        // The button stays disabled here; it is re-enabled only when a received event reaches
        // zero.
        countTimeUtils?.startCountDown(60, timeTaskEvent!!, null)
    }

    override fun onSendCodeFail(it: VerifyCodeInfo) {
        mSend.isEnabled = true
        showToast(it.msg)
    }

    // The presenter calls this when validation stops a send, undoing the disable done on tap.
    override fun enableSendButton() {
        mSend.isEnabled = true
    }

    override fun onBindSuccess(it: OnlineBindCardResponse.OnlineBindCardInfo) {
        CommonDialogFragment.CommonDialogBuilder()
                .withMessage("付款卡绑定成功！！")
                .withTitle("绑卡成功")
                .withConfirmBtn("完成") { finish() }
                .withAutoDismiss(true)
                .buildDialog().show(supportFragmentManager, "test")
    }

    override fun onBindFail(it: OnlineBindCardResponse.OnlineBindCardInfo) {
        CommonDialogFragment.CommonDialogBuilder()
                .withMessage("非常抱歉，您的银行卡未审核通过，请尝试重新绑卡！")
                .withTitle("绑卡失败")
                .withConfirmBtn("重新绑卡") { }
                .withAutoDismiss(true)
                .buildDialog().show(supportFragmentManager, "test")
    }
}
