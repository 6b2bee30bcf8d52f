/*
 * Runs the withdrawal screen: it shows the available and frozen balances and a numbered rule list
 * built from the account info passed in, loads the withdrawal methods, lets the user pick one and
 * enter an amount, shows a fee and tax breakdown for confirmation, and then submits. The activity
 * is the presenter's view, so the presenter asks it for amounts, limits, the chosen type and
 * binding flags, and answers through its callbacks. Several callbacks and event-bus refreshes
 * rewrite the shared binding flags, `isAccountLocked` and `bindState`, which later decide where
 * `handleDrawEntry` sends the user. `initWindow` must fill `accountInfo` before any rule, limit or
 * fee code reads it.
 */
package com.zaldadex.jiafutong.view.mine.activity.draw

import android.Manifest
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ConfirmDrawDialog
import com.zaldadex.jiafutong.dialog.RealNameDialog
import com.zaldadex.jiafutong.model.data.mine.DrawRuleResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountInfoResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeDrawResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeDrawTypeListResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardResponse
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.CashAccountEvent
import com.zaldadex.jiafutong.utils.BigDecimalUtils
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.mine.adapter.DrawAdapter
import com.zaldadex.jiafutong.view.mine.adapter.DrawRuleAdapter
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.kennyc.view.MultiStateView
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.mine_activity_draw_new_style.*
import com.zaldadex.jiafutong.utils.Constants

class DrawActivity : BackBaseActivity<DrawContract.View, DrawPresenter>(), DrawContract.View,
    BaseQuickAdapter.OnItemClickListener, ConfirmDrawDialog.ConfirmDrawListener {

    /**
     * Set when any type "1" or "2" withdrawal entry has status "5". It blocks the real-name and
     * electronic-account paths in handleDrawEntry.
     */
    private var isAccountLocked: Boolean = false
    private var hasAliAccount: Boolean = false
    private var hasBankAccount: Boolean = false
    /**
     * Bound state of the type "2" entry. The presenter reads it through isThirdPartyAccountBound.
     */
    private var hasThirdPartyAccount: Boolean = false
    private var drawAdapter: DrawAdapter? = null
    /**
     * Comes from the launch arguments in initWindow. The limit getters and the fee calculation
     * dereference it, so it must be set before they run.
     */
    private var accountInfo: OfficeAccountResponse.OfficeAccountInfo? = null
    /**
     * Type code of the selected withdrawal method. It stays empty until the list loads, so
     * type-based refreshes in onEventReceived do nothing before then.
     */
    private var drawType: String? = ""
    private val drawTypeItems: ArrayList<OfficeDrawTypeListResponse.OfficeDrawTypeItemInfo> =
        ArrayList()
    private val drawRules: ArrayList<DrawRuleResponse.DrawRuleInfo> = ArrayList()
    private var drawTypeName: String = ""
    /**
     * Starts at "0" until the first list or bind response arrives. handleDrawEntry only treats "2"
     * specially, so "0" behaves like bound.
     */
    private var bindState: String = "0"//状态:1已绑定 2未绑定
    private var authStatus: String = ""

    @SuppressLint("CheckResult")
    private fun requestCallPermission() {
        RxPermissions(this)
            .request(Manifest.permission.CALL_PHONE)
            .subscribe {
                if (it) {
                    navBundle?.putString("COLLEGE_PHONE", accountInfo?.servicePhone)
                    NavigationManager.openCall(this, navBundle)
                }
            }
    }

    private fun initRecyclerView() {
        drawAdapter = DrawAdapter()
        mRV.layoutManager = LinearLayoutManager(this@DrawActivity)
        // The list uses setIAdapter rather than the plain adapter setter, so the clicked position
        // reaching onItemClick is corrected in that method.
        mRV.setIAdapter(drawAdapter)
        drawAdapter!!.setOnItemClickListener(this)
    }

    /**
     * Builds up to five rules. Each later rule picks its "N、" prefix from the current drawRules
     * size, so numbering stays consecutive when earlier rules are skipped. For example, with no
     * fee, rate or tax but a minimum amount, the limit rule becomes "1、".
     */
    private fun buildDrawRules(accountInfo: OfficeAccountResponse.OfficeAccountInfo) {
        val rulesAdapter = DrawRuleAdapter()
        mRuleRV.layoutManager = LinearLayoutManager(this@DrawActivity)
        mRuleRV.adapter = rulesAdapter
        drawRules.clear()
        // The fee rule only appears if fee or rate is positive. A fee of 2 and a rate of 0.006
        // give "2 元+", then the rate times 100 (0.6) with "%".
        if (!accountInfo.drawFee.isNullOrBlank() || !accountInfo.drawRate.isNullOrBlank()) {
            var feeText = ""
            if (!accountInfo.drawFee.isNullOrBlank() && BigDecimalUtils.isGreaterThan(
                    accountInfo.drawFee,
                    "0.00"
                )
            ) {
                feeText = accountInfo.drawFee + " 元"
            }
            if (!accountInfo.drawRate.isNullOrBlank() && BigDecimalUtils.isGreaterThan(
                    accountInfo.drawRate,
                    "0.00"
                )
            ) {
                if (feeText == "") {
                    feeText += BigDecimalUtils.multiply(
                        accountInfo.drawRate,
                        "100",
                        2
                    ) + "%"
                } else {
                    feeText += "+" + BigDecimalUtils.multiply(
                        accountInfo.drawRate,
                        "100",
                        2
                    ) + "%"
                }
            }
            if (feeText != "") {
                // This rule is always first when present, so its "1、" is fixed.
                drawRules.add(DrawRuleResponse.DrawRuleInfo("1、单笔提现手续费", feeText))
            }
        }
        // Tax is listed only when the rate is above zero. It becomes rule 2 when the fee rule
        // exists and rule 1 otherwise.
        if (!accountInfo.taxRate.isNullOrBlank() && BigDecimalUtils.isGreaterThan(accountInfo.taxRate, "0.00")) {
            val taxText = BigDecimalUtils.multiply(accountInfo.taxRate, "100", 2) + "%"
            val text = taxText + "，您无需提供发票"
            if (drawRules.size == 0) {
                drawRules.add(
                    DrawRuleResponse.DrawRuleInfo(
                        "1、个人所得税：每笔提现“${
                            resources.getString(R.string.app_name)
                        }”将为您代缴个人所得税，税率为",
                        text
                    )
                )
            } else {
                drawRules.add(
                    DrawRuleResponse.DrawRuleInfo(
                        "2、个人所得税：每笔提现“${
                            resources.getString(R.string.app_name)
                        }”将为您代缴个人所得税，税率为",
                        text
                    )
                )
            }
        }
        // Joins the minimum, maximum and daily cap into one sentence. A comma goes before each
        // part except the first, so a lone maximum reads "最大…元".
        if (!accountInfo.singleLowest.isNullOrBlank() || !accountInfo.singleMaxAmt.isNullOrBlank() || !accountInfo.dayMaxAmount.isNullOrBlank()) {
            var amountText = ""
            if (!accountInfo.singleLowest.isNullOrBlank() && BigDecimalUtils.isGreaterThan(
                    accountInfo.singleLowest,
                    "0.00"
                )
            ) {
                amountText += "单笔提现金额最小" + BigDecimalUtils.formatAmount(accountInfo.singleLowest) + "元"
            }
            if (!accountInfo.singleMaxAmt.isNullOrBlank() && BigDecimalUtils.isGreaterThan(
                    accountInfo.singleMaxAmt,
                    "0.00"
                )
            ) {
                if (amountText == "") {
                    amountText += "最大" + BigDecimalUtils.formatAmount(accountInfo.singleMaxAmt) + "元"
                } else {
                    amountText += ",最大" + BigDecimalUtils.formatAmount(accountInfo.singleMaxAmt) + "元"
                }
            }
            if (!accountInfo.dayMaxAmount.isNullOrBlank() && BigDecimalUtils.isGreaterThan(
                    accountInfo.dayMaxAmount,
                    "0.00"
                )
            ) {
                if (amountText == "") {
                    amountText += "单日封顶金额" + BigDecimalUtils.formatAmount(accountInfo.dayMaxAmount) + "元"
                } else {
                    amountText += ",单日封顶金额" + BigDecimalUtils.formatAmount(accountInfo.dayMaxAmount) + "元"
                }
            }
            if (amountText != "") {
                if (drawRules.size == 0) {
                    drawRules.add(DrawRuleResponse.DrawRuleInfo("1、", amountText))
                } else if (drawRules.size == 1) {
                    drawRules.add(DrawRuleResponse.DrawRuleInfo("2、", amountText))
                } else {
                    drawRules.add(DrawRuleResponse.DrawRuleInfo("3、", amountText))
                }
            }
        }
        // The daily count is compared as a decimal against "0.00", so a value of "0" adds no rule.
        // The raw string is put into the text.
        if (!accountInfo.dayMaxCnt.isNullOrBlank() && BigDecimalUtils.isGreaterThan(
                accountInfo.dayMaxCnt,
                "0.00"
            )
        ) {
            val amountText = "每日最多可发起" + accountInfo.dayMaxCnt + "次提现"
            if (drawRules.size == 0) {
                drawRules.add(DrawRuleResponse.DrawRuleInfo("1、", amountText))
            } else if (drawRules.size == 1) {
                drawRules.add(DrawRuleResponse.DrawRuleInfo("2、", amountText))
            } else if (drawRules.size == 2) {
                drawRules.add(DrawRuleResponse.DrawRuleInfo("3、", amountText))
            } else {
                drawRules.add(DrawRuleResponse.DrawRuleInfo("4、", amountText))
            }
        }
        // The phone rule is always last. Its number is one more than the rules already added.
        if (!accountInfo.servicePhone.isNullOrBlank()) {
            val phoneText =
                "如在提现过程中有任何疑问，请致电“${resources.getString(R.string.app_name)}”客服电话${accountInfo.servicePhone}咨询"
            if (drawRules.size == 0) {
                drawRules.add(DrawRuleResponse.DrawRuleInfo("1、", phoneText))
            } else if (drawRules.size == 1) {
                drawRules.add(DrawRuleResponse.DrawRuleInfo("2、", phoneText))
            } else if (drawRules.size == 2) {
                drawRules.add(DrawRuleResponse.DrawRuleInfo("3、", phoneText))
            } else if (drawRules.size == 3) {
                drawRules.add(DrawRuleResponse.DrawRuleInfo("4、", phoneText))
            } else {
                drawRules.add(DrawRuleResponse.DrawRuleInfo("5、", phoneText))
            }
        }
        // The adapter is given the shared drawRules list itself.
        rulesAdapter.setNewData(drawRules)
    }

    private fun showAmounts(accountInfo: OfficeAccountResponse.OfficeAccountInfo) {
        mCashAmount.text = BigDecimalUtils.formatAmount(accountInfo.useAmount)
        mFreezeAmount.text = BigDecimalUtils.formatAmount(accountInfo.freezeAmount)
    }

    override fun getLayoutId(): Int = R.layout.mine_activity_draw_new_style

    override fun needsEventBus(): Boolean = true

    override fun initWindow() {
        super.initWindow()
        // The serialized account info must be in the launch arguments under "Mine_USER_AMOUNT".
        // The cast to a non-null type fails if it is missing.
        accountInfo = argsBundle?.getSerializable("Mine_USER_AMOUNT") as OfficeAccountResponse.OfficeAccountInfo
        showAmounts(accountInfo!!)//可用余额和冻结余额展示
        buildDrawRules(accountInfo!!)//生成提现规则信息
        // Kept apart from accountInfo because onAccountInfoUpdated refreshes it without replacing
        // accountInfo.
        authStatus = accountInfo?.authStatus ?: ""
    }

    override fun initView() {
        super.initView()

        initRecyclerView()
    }

    override fun initListeners() {
        super.initListeners()
        mALLCash.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
        mABC.getRightTextView().setOnClickListener {
            NavigationManager.openDrawRecords(this, navBundle)
        }
        //加载提现方式
        presenter?.getDrawTypeList()
    }

    private fun showEmptyDrawTypeView() {
        // The empty layout is inflated anew on each call and set as the EMPTY state. Its call
        // button asks for phone permission and dials the service number.
        val emptyView = LayoutInflater.from(this)
            .inflate(R.layout.mine_activity_draw_layout_empty, null, false)
        mMSV.setViewForState(
            emptyView,
            MultiStateView.ViewState.EMPTY, true
        )
        MultiStateUtils.showEmpty(mMSV)
        val mCall = emptyView.findViewById<TextView>(R.id.mCall)
        mCall.setOnClickListener {
            requestCallPermission()
        }
    }

    override fun onDrawTypeListLoaded(data: OfficeDrawTypeListResponse.OfficeDrawTypeListInfo) {
        // An empty list counts as unbound: bindState becomes "2" and the method list is replaced
        // by the empty view.
        if (data.resultList.isEmpty()) {
            hasBankAccount = false
            hasAliAccount = false
            bindState = "2"
            //加载缺省页，返回结果为空的情况
            showEmptyDrawTypeView()
        } else {
            MultiStateUtils.showContent(mMSV)
            bindState = "1"
            drawTypeItems.clear()
            // Reset before the loop, so the lock reflects only this response.
            isAccountLocked = false
            // For types "1" and "2" the last entry of that type decides its bound flag, which is
            // true only for status "0". Type "3" is bound when it has an account number.
            for (index in data.resultList.indices) {
                when (data.resultList[index].type) {
                    "1" -> {
                        hasBankAccount =
                            data.resultList[index].accountNo.isNullOrBlank().not()
                        //提现账户的绑定状态
                        hasBankAccount = data.resultList[index].status == "0"
                        // Type "1" and type "2" entries both write this one flag, so any of them
                        // with status "5" marks the account as locked.
                        isAccountLocked = isAccountLocked || data.resultList[index].status == "5"
                    }
                    "2" -> {
                        hasThirdPartyAccount =
                            data.resultList[index].accountNo.isNullOrBlank().not()
                        //提现账户的绑定状态
                        hasThirdPartyAccount = data.resultList[index].status == "0"
                        isAccountLocked = isAccountLocked || data.resultList[index].status == "5"
                    }
                    "3" ->
                        hasAliAccount = data.resultList[index].accountNo.isNullOrBlank().not()
                }

                // The first entry becomes the default selection and fills drawType and
                // drawTypeName. The rule panel is hidden when its name is "支付宝".
                if (index == 0) {
                    //设置默认已选中，选中第一个选项
                    data.resultList[index].isSelect = true
                    drawTypeName = data.resultList[index].name ?: ""
                    drawType = data.resultList[index].type
                    if (data.resultList[index].name == "支付宝") {
                        mRuleLL.visibility = View.INVISIBLE
                    } else {
                        mRuleLL.visibility = View.VISIBLE
                    }
                }
                drawTypeItems.add(data.resultList[index])
            }
            // The adapter gets the activity's own drawTypeItems list, which onItemClick later
            // edits in place.
            drawAdapter!!.setNewData(drawTypeItems)
        }
    }

    override fun createPresenter(): DrawPresenter = DrawPresenter()

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.mALLCash -> {
                // Copies the displayed available balance, already formatted by showAmounts, into
                // the amount field.
                mAmount.setText(mCashAmount.text)
            }
            R.id.mConfirm -> {
                // Checking is left to the presenter, which answers through the getters and
                // callbacks below. The confirm dialog only appears via calculateAndConfirmDraw.
                presenter?.checkDraw()
            }
        }
    }

    override fun getAmountText(): String? {
        return mAmount.text.toString()
    }

    override fun isBankAccountBound(): Boolean {
        return hasBankAccount
    }

    override fun onBindRequired() {
        // Flag 2 routes to the electronic-account path in handleDrawEntry.
        handleDrawEntry(2)
    }

    override fun isThirdPartyAccountBound(): Boolean {
        return hasThirdPartyAccount
    }

    /**
     * Tax is charged on the full amount. The rate fee is charged on the amount after tax, then the
     * fixed fee is added. With amount 100, tax rate 0.03, rate 0.006 and fee 2: tax 3.00,
     * after-tax 97.00, fee 0.582 (to scale 2) plus 2, and the amount received is 100 minus fee and
     * tax.
     */
    override fun calculateAndConfirmDraw() {
        val drawFee = accountInfo?.drawFee//提现手续费
        val drawRate = accountInfo?.drawRate//提现费率
        val taxRate = accountInfo?.taxRate //税率

        val amount = mAmount.text.toString()
        // Subtracting "0" sends the raw input through the helper at scale 2 before it is
        // multiplied.
        val taxAmount = BigDecimalUtils.multiply(
            BigDecimalUtils.subtract(amount, "0", 2),
            taxRate, 2
        )
        // 不含税金额
        val noTaxDrawAmount = BigDecimalUtils.subtract(amount, taxAmount, 2)
        // 手续费
        val feeAmount = BigDecimalUtils.add(
            BigDecimalUtils.multiply(
                noTaxDrawAmount,
                drawRate, 2
            ), drawFee, 2
        )
        //到账金额即实际到账金额 到账金额=应发额-手续费-税
        val inAmount = BigDecimalUtils.subtract(
            amount,
            BigDecimalUtils.add(feeAmount, taxAmount, 2), 2
        )
        // The activity itself is the dialog's listener, so confirming comes back to onConfirm.
        this@DrawActivity.let {
            ConfirmDrawDialog.show(
                it,
                inAmount, feeAmount, taxAmount, this@DrawActivity
            )
        }
    }

    override fun onNavigateToBindAccount() {
        // Flag 0 opens the Alipay binding screen unless bindState is "2".
        handleDrawEntry(0)
    }

    override fun isAliAccountBound() = hasAliAccount

    override fun onBindCardFailed(data: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo) {
        showToast(data.msg)
    }

    /**
     * Applies the same per-type rules as onDrawTypeListLoaded, but it does not rebuild the list or
     * change the selection.
     */
    override fun onBindCardInfoLoaded(data: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo) {
        // Types missing from the response keep their earlier flags, except the lock flag. The
        // empty branch leaves hasThirdPartyAccount and isAccountLocked untouched.
        if (data.resultList.isNotEmpty()) {
            bindState = "1"
            isAccountLocked = false
            for (index in data.resultList.indices) {
                when (data.resultList[index].type) {
                    "1" -> {
                        hasBankAccount =
                            data.resultList[index].accountNo.isNullOrBlank().not()
                        //提现账户的绑定状态
                        hasBankAccount = data.resultList[index].status == "0"
                        isAccountLocked = isAccountLocked || data.resultList[index].status == "5"
                    }
                    "2" -> {
                        hasThirdPartyAccount =
                            data.resultList[index].accountNo.isNullOrBlank().not()
                        //提现账户的绑定状态
                        hasThirdPartyAccount = data.resultList[index].status == "0"
                        isAccountLocked = isAccountLocked || data.resultList[index].status == "5"
                    }
                    "3" ->
                        hasAliAccount = data.resultList[index].accountNo.isNullOrBlank().not()
                }
            }
        } else {
            hasBankAccount = false
            hasAliAccount = false
            bindState = "2"
        }
    }


    /**
     * Here the Alipay flag comes from aliAccount, not from a type "3" entry. An empty list clears
     * both flags.
     */
    override fun onAccountInfoLoaded(data: OfficeAccountInfoResponse.OfficeAccountInfo) {
        // A flag is set when any account in the list has that account filled in.
        if (data.accountlList.isNotEmpty()) {
            hasAliAccount = false
            hasBankAccount = false
            for (index in data.accountlList.indices) {
                hasAliAccount = hasAliAccount || data.accountlList[index].aliAccount.isNullOrBlank().not()
                hasBankAccount = hasBankAccount || data.accountlList[index].accountNo.isNullOrBlank().not()
            }
        } else {
            hasBankAccount = false
            hasAliAccount = false
        }
    }

    /**
     * Clears the entered amount so it cannot exceed the new balance. Only type "2" reloads the
     * method list to refresh its binding state.
     */
    override fun onAccountInfoUpdated(data: OfficeAccountResponse.OfficeAccountInfo) {
        authStatus = data.authStatus ?: ""
        mAmount.setText("")
        showAmounts(data)
        if (getDrawType() == "2") {
            presenter?.getDrawTypeList()
        }
    }

    override fun onAccountInfoError(alipayAccountInfo: OfficeAccountResponse.OfficeAccountInfo) {
        showToast(alipayAccountInfo.msg)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The clicked position is shifted down by two before lookup, matching the offset of the
        // list set with setIAdapter. Items are matched by name, so duplicate names would all be
        // selected.
        val item = adapter?.getItem(position - 2) as OfficeDrawTypeListResponse.OfficeDrawTypeItemInfo
        for (index in drawTypeItems.indices) {
            if (drawTypeItems[index].name == item.name) {
                // Clicking the selected item only shows a toast. The type, name and rule panel are
                // still refreshed from it.
                if (item.isSelect) {
                    showToast("已选中")
                } else {
                    drawTypeItems[index].isSelect = true
                }
                if (item.name == "支付宝") {
                    mRuleLL.visibility = View.INVISIBLE
                } else {
                    mRuleLL.visibility = View.VISIBLE
                }
                drawType = drawTypeItems[index].type
                drawTypeName = drawTypeItems[index].name ?: ""
            } else {
                // Every other item is deselected, so at most one stays selected after the click.
                if (drawTypeItems[index].isSelect) {
                    drawTypeItems[index].isSelect = false
                }
            }
        }
        adapter.notifyDataSetChanged()
    }

    override fun onConfirm() {
        // Uses the text currently in the field and the selected type. Fee values shown in the
        // dialog are not passed on.
        presenter?.draw(mAmount.text.toString(), drawType)
    }

    override fun onDrawSuccess(data: OfficeDrawResponse.OfficeDrawInfo) {
        // On success only the apply screen is opened. Balances are refreshed later through the
        // drawApplyClosed event.
        NavigationManager.openDrawApply(this, navBundle)
    }

    override fun getDrawTypeName(): String? {
        return drawTypeName
    }

    override fun getDrawType(): String? {
        return drawType
    }

    override fun onToast(msg: String?) {
        showToast(msg)
    }

    override fun onShowMessage(msg: String) {
        // Passes 0, so closing the tip dialog leaves the activity open.
        showTipDialog(msg, 0)
    }

    override fun onDrawFailed(message: String?) {
        showToast(message)
    }

    override fun getSingleMaxAmount(): String? {
        // These limit getters read the launch-time accountInfo, which onAccountInfoUpdated does
        // not replace.
        return accountInfo!!.singleMaxAmt
    }

    override fun getSingleLowestAmount(): String? {
        return accountInfo!!.singleLowest
    }

    override fun getDayMaxAmount(): String? {
        return accountInfo!!.dayMaxAmount
    }

    override fun getCashAmountText(): String? {
        return mCashAmount.text.toString()
    }

    override fun onRealNameRequired() {
        // Flag 1 shows the real-name dialog unless the account is locked or unbound.
        handleDrawEntry(1)
    }

    override fun onEventReceived(event: BaseEvent) {
        // Both event codes are cast to CashAccountEvent. A cash refresh reloads the list for type
        // "1" and queries account info for type "2".
        if (event.code == Constants.EventBusCode.cashRefresh) {
            if ((event as CashAccountEvent).isRefresh) {
                if (getDrawType() == "1") {
                    presenter?.getDrawTypeList()
                } else if (getDrawType() == "2") {
                    presenter?.queryAccountInfo(false)
                }
            }
        }
        if (event.code == Constants.EventBusCode.drawApplyClosed) {
            if ((event as CashAccountEvent).isRefresh) {

                // Passes true, unlike the type "2" cash refresh, which passes false.
                presenter?.queryAccountInfo(true)

            }
        }
    }

    /**
     *
     * @param flag 0绑定支付宝 1实名认证 2电子账户开户
     */
    private fun handleDrawEntry(flag: Int) {
        // An unbound state overrides every flag. The unbound layout replaces the content, and its
        // button calls the service phone instead of opening a binding screen.
        if (bindState == "2") {
            val emptyView = LayoutInflater.from(this)
                .inflate(R.layout.mine_activity_draw_layout_unbind_account, null, false)
            mMSV.setViewForState(
                emptyView,
                MultiStateView.ViewState.EMPTY, true
            )
            MultiStateUtils.showEmpty(mMSV)
            val mBind = emptyView.findViewById<TextView>(R.id.mBind)
            mBind.setOnClickListener {
                requestCallPermission()
            }
        } else {
            // When the account is locked, flags 1 and 2 do nothing; only flag 0 still navigates.
            when (flag) {
                0 -> {
                    //绑定支付宝
                    navBundle?.putString("CASH_COME_SOURCE", "CASH") //标识从提现进入绑定支付宝
                    NavigationManager.openBindZfb(this, navBundle)
                }
                1 -> {
                    if (!isAccountLocked) {
                        RealNameDialog.show(this,object : RealNameDialog.PolicyListener {
                            override fun onConfirm() {
                                navBundle?.putString("CASH_COME_SOURCE", "CASH")
                                // false marks the real-name flow as plain verification. The
                                // electronic-account path below passes true.
                                navBundle?.putBoolean("ELECTRONIC_ACCOUNT_ATTEST", false)
                                NavigationManager.openRealNamePhoto(this@DrawActivity,navBundle)
                            }
                        })
                    }
                }
                2 -> {
                    if (!isAccountLocked) {
                        // An authStatus of "1" skips real-name verification and opens the
                        // electronic account directly.
                        if (authStatus == "1") {
                            navBundle?.putString("CASH_COME_SOURCE", "CASH") //标识从提现进入电子账户开户
                            NavigationManager.openBindElectronic(this, navBundle)
                        } else {
                            RealNameDialog.show(this,object : RealNameDialog.PolicyListener {
                                override fun onConfirm() {
                                    navBundle?.putString("CASH_COME_SOURCE", "CASH") //标识从提现进入电子账户开户
                                    navBundle?.putBoolean("ELECTRONIC_ACCOUNT_ATTEST", true)
                                    NavigationManager.openRealNamePhoto(this@DrawActivity,navBundle)
                                }
                            })
                        }
                    }
                }
            }
        }
    }

    /**
     * Only an isFinishView of 1 closes the activity when confirm is pressed. The dialog closes
     * itself either way.
     */
    private fun showTipDialog(msg: String?, isFinishView: Int) {
        CommonDialogFragment.CommonDialogBuilder()
            .withMessage(msg ?: "")
            .withTitle("温馨提示")
            .withConfirmBtn {
                if (isFinishView == 1) {
                    finish()
                }
            }
            .withAutoDismiss(true)
            .buildDialog()
            .show(supportFragmentManager, "test")
    }
}
