/*
 * Lets the user replace the bank card on their account by typing a card number, choosing a bank,
 * area and sub-branch, requesting an SMS code and submitting. Typing a long enough number asks the
 * presenter for a bank lookup, and the result fills bankCode and bankName. The picker screens
 * opened through NavigationManager report back as event-bus events handled in onEventReceived,
 * which also drives the countdown on the send button. The presenter reads every form value through
 * the getter overrides and reports results through the show/on callbacks. A successful submit
 * posts a cash-account refresh event and closes the screen.
 */
package com.zaldadex.jiafutong.view.mine.activity.bind.reattach

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.RealNameAuthResponse
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
import com.zaldadex.jiafutong.model.event.BankBranchEvent
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.CashAccountEvent
import com.zaldadex.jiafutong.model.event.TimeTaskEvent
import com.zaldadex.jiafutong.utils.CountTimeUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.StringUtils
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import kotlinx.android.synthetic.main.mine_activity_reattach_card.*
import com.zaldadex.jiafutong.utils.Constants

class ReattachCardActivity : BackBaseActivity<ReattachCardContract.View, ReattachCardPresenter>(), ReattachCardContract.View {



    /**
     * Shows the failure message in a dialog whose confirm button only dismisses it, so the user
     * stays on the form to correct and resubmit. showAuthResult, by contrast, finishes the
     * activity.
     */
    override fun showAuthError(msg: String) {
        val dialog = CommonDialogFragment.CommonDialogBuilder()
            .withMessage(msg)
            .withTitle("绑定结果")
            .withConfirmBtn("完成") {}
            .withAutoDismiss(true)
            .buildDialog()
        val manager = supportFragmentManager
        dialog.show(manager, "test")
    }

    /**
     * Both are created in initWindow, so the !! on timeTaskEvent in onVerifyCodeSent depends on
     * initWindow having run first.
     */
    private var countTimer: CountTimeUtils? = null
    private var timeTaskEvent: TimeTaskEvent? = null
    /**
     * Set each time a lookup is sent. onBankInfoLoaded copies a bank into the form only while this
     * is true and then clears it, so only the first accepted response after a request is applied.
     */
    private var bankLookupPending = false
    /**
     * These are filled from the area picker event. Only cityCode is read again, as the picker
     * argument. The presenter takes province, city and area from the get*Code overrides below,
     * which return fixed strings.
     */
    private var provinceCode = ""
    private var cityCode = ""
    private var areaCode = ""
    private var bankCode = ""
    private var bankName = ""
    private var subBranchCode = ""
    private var subBranchName = ""

    /**
     * The refresh event is posted before finishing so that any cashAccountRefresh subscriber can
     * reload.
     */
    private fun refreshAndFinish() {
        postEvent(CashAccountEvent().apply {
            code = Constants.EventBusCode.cashAccountRefresh
            isRefresh = true
        })
        this.finish()
    }

    /**
     * Starts a 60-second countdown with the stored TimeTaskEvent. Its ticks come back through
     * onEventReceived, and the button stays disabled from the click until the count reaches 0.
     */
    override fun onVerifyCodeSent(it: VerifyCodeInfo) {
        showToast(it.msg)
        countTimer?.startCountDown(60L, timeTaskEvent!!, null)
    }

    /**
     * Re-enables the button that onMultiClick disabled before the request, so the user can try
     * again.
     */
    override fun onVerifyCodeFailed(it: VerifyCodeInfo) {
        mSend.isEnabled = true
        showToast(it.msg)
    }

    // 固定的地区代码
    override fun getCityCode(): String = "00002"

    override fun getProvinceCode(): String = "00001"

    override fun getAreaCode(): String = "00003"

    /**
     * Holds an empty string, not null, until a bank is looked up or picked, and the presenter
     * sends it as it is.
     */
    override fun getBankCode(): String? = bankCode

    override fun getBankName(): String? = bankName

    override fun getSubBranchCode(): String? = subBranchCode

    override fun getSubBranchName(): String? = subBranchName

    override fun getLayoutId() = R.layout.mine_activity_reattach_card

    /**
     * The presenter calls this when sendCode's validation rejects the input, undoing the disable
     * done on click.
     */
    override fun enableSendButton() {
        mSend.isEnabled = true
    }

    /**
     * Must stay true, because picker results and countdown ticks arrive only through
     * onEventReceived.
     */
    override fun needsEventBus(): Boolean = true

    /**
     * Sets up the countdown before any click can reach onVerifyCodeSent. The type string is the
     * key that onEventReceived filters ticks by and that onDestroy cancels, so all three must
     * match. If the account field already holds text here, a bank lookup starts at once.
     */
    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("更换银行卡")
        timeTaskEvent = TimeTaskEvent()
        timeTaskEvent?.code = Constants.EventBusCode.countdownTick
        timeTaskEvent?.type = "pwd_reset_type"
        countTimer = CountTimeUtils()
        val text = mAccountNo.text
        if (text != null && !text.isBlank()) {
            presenter?.queryBankInfo()
            bankLookupPending = true
        }
    }

    override fun createPresenter(): ReattachCardPresenter? = ReattachCardPresenter()

    override fun initListeners() {
        super.initListeners()
        mConfirm.setOnClickListener(this)
        mSend.setOnClickListener(this)
        mAreaLL.setOnClickListener(this)
        mBankLL.setOnClickListener(this)
        mSubbranchBankLL.setOnClickListener(this)
        mAccountNo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.isBlank()) {
                    return
                }

                // At exactly two characters the prefix is checked with StringUtils.isUnionPayCard.
                // A failed check only shows a warning and does not block typing.
                if (s.length == 2 && !StringUtils.isUnionPayCard(mAccountNo.text.toString())) {
                    showToast("请使用银联标准储蓄卡")
                }

                // Every change that leaves 16 or more characters sends another lookup. For
                // example, typing a 19-character number sends lookups at lengths 16, 17, 18 and
                // 19. The length counts any spaces, which getAccountNo strips before sending.
                if (s.length >= 16) {
                    presenter?.queryBankInfo()
                    bankLookupPending = true
                }
            }
        })
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mConfirm -> presenter?.submitReattach()
            R.id.mSend -> {
                // Disabled before the request so repeated taps don't send several codes.
                // onVerifyCodeFailed, enableSendButton or a countdown tick of 0 enable it again.
                mSend.isEnabled = false
                presenter?.sendCode()
            }
            R.id.mAreaLL -> {
                // 检查银行选择
                if (TextUtils.isEmpty(bankCode)) {
                    showToast("请选择开户银行")
                    return
                }

                // 重置支行信息
                subBranchCode = ""
                subBranchName = ""
                mSubbranchBankTV.text = ""

                navBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, navBundle)
            }
            R.id.mBankLL -> {
                // cityCode is empty until an area event arrives. navBundle is shared by all
                // pickers, so keys put here, such as CARD_TYPE, stay in it for later ones.
                navBundle?.putString("code", cityCode)
                navBundle?.putString("CARD_TYPE", "1")
                NavigationManager.openBank(this, navBundle)
            }
            R.id.mSubbranchBankLL -> {
                // 检查银行选择
                if (TextUtils.isEmpty(bankCode)) {
                    showToast("请选择开户银行")
                    return
                }

                if (getProvinceCode().isNullOrBlank()) {
                    showToast("请选择省市区")
                    return
                }

                navBundle?.putString("code", cityCode)
                navBundle?.putString("bank_code", bankCode)
                navBundle?.putString("bank_name", bankName)
                NavigationManager.openBankBranch(this, navBundle)
            }
        }
    }

    /**
     * Cancels the countdown by the same type key set in initWindow, so ticks stop once the screen
     * is gone.
     */
    override fun onDestroy() {
        super.onDestroy()

        CountTimeUtils.cancelTimer("pwd_reset_type")
    }

    /**
     * Dispatches on event.code and casts to the matching class. Each cast assumes that code is
     * only posted with that event class.
     */
    override fun onEventReceived(event: BaseEvent) {
        if (event.code == Constants.EventBusCode.areaSelected) {
            (event as AddrAreaEvent).let {
                provinceCode = it.provinceCode
                cityCode = it.cityCode
                areaCode = it.countryCode
                mAreaTV.text = "${it.provinceName}${it.cityName}${it.countryName}"
            }
        }

        if (event.code == Constants.EventBusCode.bankSelected) {
            (event as BankBranchEvent).run {
                // The qualifier is needed because BankBranchEvent has fields with the same names.
                // A bank event without subCode leaves subBranchCode empty, and then the
                // presenter's validation rejects both send and submit.
                this@ReattachCardActivity.bankCode = this.bankCode ?: ""
                this@ReattachCardActivity.bankName = this.bankName ?: ""
                subBranchCode = this.subCode ?: ""
                subBranchName = this.subName ?: ""

                mBankTV.text = this.bankName
                mSubbranchBankTV.text = this.subName
            }
        }

        if (event.code == Constants.EventBusCode.countdownTick) {
            // An incoming event of this type replaces the stored one, and onVerifyCodeSent reuses
            // it for the next countdown. A count of 0 restores the retry label and re-enables the
            // button.
            val received = event as TimeTaskEvent
            if ("pwd_reset_type" == received.type) {
                timeTaskEvent = received
                if (timeTaskEvent!!.count.toInt() == 0) {
                    mSend.text = "重新获取"
                    mSend.isEnabled = true
                } else {
                    mSend.isEnabled = false
                    // For example, a tick with count 42 shows the label "42s".
                    mSend.text = "" + timeTaskEvent!!.count + "s"
                }
            }
        }
    }

    override fun onBankInfoLoaded(it: BankResponse.BankInfo) {
        // Cards of type "1" are rejected and the label, bankCode and bankName are cleared, and
        // the pending flag stays set.
        if (it.bankCardType == "1") {
            showToast("请使用银联标准储蓄卡")
            mBankTV.text = ""
            bankCode = ""
            bankName = ""
        } else {
            // A response that arrives while no lookup is pending is ignored, so a bank picked by
            // hand is not overwritten.
            if (bankLookupPending) {
                bankCode = it.bankCode.toString()
                bankName = it.bankName.toString()
                mBankTV.text = it.bankName
                bankLookupPending = false
            }
        }
    }

    /**
     * Reached only for responses with code "0000". Confirming posts the refresh event and closes
     * the screen.
     */
    override fun showAuthResult(it: RealNameAuthResponse.RealNameAuthInfo) {
        val dialog = CommonDialogFragment.CommonDialogBuilder()
            .withMessage(it.msg)
            .withTitle("绑定结果")
            .withConfirmBtn("完成") {
                refreshAndFinish()
            }
            .withAutoDismiss(true)
            .buildDialog()
        val manager = supportFragmentManager
        dialog.show(manager, "test")
    }

    /**
     * Called for a lookup that did not return "0000". It clears only the label and leaves
     * bankCode, bankName and the pending flag unchanged.
     */
    override fun clearBankName(it: BankResponse.BankInfo) {
        mBankTV.text = ""
    }

    override fun getPhone(): String {
        return mPhone.text.toString()
    }

    override fun getAccountNo(): String {
        // Removes spaces so a grouped number is sent as one run, for example "1234 5678" becomes
        // "12345678".
        return mAccountNo.text.toString().replace(" ", "")
    }

    override fun getVerifyCode(): String {
        return mCode.text.toString()
    }

    /**
     * Always returns empty, and submitReattach sends it as officeAddr.
     */
    override fun getOfficeAddress(): String {
        return ""
    }
}
