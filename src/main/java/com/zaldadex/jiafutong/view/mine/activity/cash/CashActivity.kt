/*
 * Runs the withdrawal screen: initWindow reads the account limits from argsBundle and shows them,
 * and initListeners wires the clicks and asks the presenter for the bound-account list. Presenter
 * callbacks set the three binding flags, which the presenter reads back through hasAliAccount and
 * hasBankCard while it validates. A confirm click hands control to presenter.validateWithdraw,
 * which calls back into bindAliPay, bindBankCard or submitWithdraw. A cashRefresh event reloads
 * the account info so the flags can change after the user binds an account.
 */
package com.zaldadex.jiafutong.view.mine.activity.cash

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.RealNameDialog
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountInfoResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeDrawResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardResponse
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.CashAccountEvent
import com.zaldadex.jiafutong.utils.BigDecimalUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.zaldadex.jiafutong.widgets.MoneyEditText
import com.zaldadex.jiafutong.utils.Constants

class CashActivity: BackBaseActivity<CashContract.View,CashPresenter>(), CashContract.View{

    /**
     * 是否绑定支付宝
     */
    private var aliAccountBound: Boolean = false
    /**
     * 是否绑定银行卡
     */
    private var bankCardBound: Boolean = false
    /**
     * 是否实名认证
     */
    private var realNameVerified: Boolean = false
    /**
     * 账户信息
     */
    private var accountInfo: OfficeAccountResponse.OfficeAccountInfo? = null
    /**
     * Starts as "1", the Alipay choice in onClick, while "0" means bank card; validateWithdraw
     * checks only these two values and submitWithdraw sends this value unchanged as settAccType.
     */
    private var tradeType: String? = "1"



    /**
     * 弹出对话框
     */
    private fun showTipDialog(msg: String?, isFinishView: Int) {
        CommonDialogFragment.CommonDialogBuilder()
                .withMessage(msg ?: "")
                .withTitle("温馨提示")
                .withCancelBtn {
                    // Only isFinishView == 1 closes the screen on cancel: onDrawSuccess passes 1,
                    // while onDrawError passes 0 so the user stays and can retry.
                    if (isFinishView == 1) finish()
                }.withAutoDismiss(true)
                .buildDialog().show(supportFragmentManager, "test")

    }

    /**
     * 绑卡错误逻辑
     */
    override fun showBindCardError(info: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo) {
        showToast(info.msg)
    }

    /**
     * 是否绑定银行卡
     */
    override fun hasBankCard(): Boolean {
        return bankCardBound
    }

    /**
     * 获取账户类型列表
     */
    override fun onBindCardListLoaded(info: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo) {
        // Each entry overwrites the flags of its type, so with several entries of one type the
        // last one wins; an empty list clears both binding flags but leaves realNameVerified
        // unchanged.
        if (info.resultList.isNotEmpty()) {
            for (i in 0 until info.resultList.size) {
                when (info.resultList[i].type) {
                    "1" -> aliAccountBound = !(info.resultList[i].accountNo).isNullOrBlank()
                    "2" -> {
                        bankCardBound = !(info.resultList[i].accountNo).isNullOrBlank()
                        // Only a type "2" entry with status "5" sets this flag, and bindBankCard
                        // uses it to decide between the bind screen and the real-name dialog.
                        realNameVerified = (info.resultList[i].status) == "5"
                    }
                }
            }
        } else {
            aliAccountBound = false
            bankCardBound = false
        }
    }

    /**
     * 更新账户绑定信息
     */
    override fun onAccountInfoLoaded(info: OfficeAccountInfoResponse.OfficeAccountInfo) {
        // Each entry sets both flags, so only the last entry counts: for [ {aliAccount "a",
        // accountNo ""}, {aliAccount "", accountNo "b"} ] aliAccountBound ends false and
        // bankCardBound ends true; realNameVerified is never touched here.
        if (info.accountlList.isNotEmpty()) {
            for (i in 0 until info.accountlList.size) {
                val accountNo = info.accountlList[i]

                aliAccountBound = !accountNo.aliAccount.isNullOrBlank()

                bankCardBound = !accountNo.accountNo.isNullOrBlank()

            }
        } else {
            bankCardBound = false
            aliAccountBound = false
        }
    }

    /**
     * 提现成功
     */
    override fun onDrawSuccess(info: OfficeDrawResponse.OfficeDrawInfo) {
        showTipDialog("已完成提现,等待审核中",1)
    }

    /**
     * 提现失败
     */
    override fun onDrawError( msg:String) {
        showTipDialog(msg,0)
    }

    /**
     * 绑卡
     */
    override fun bindBankCard() {
        // Binding a bank card requires real-name verification; without it the dialog from
        // showRealNameDialog offers the real-name photo flow instead.
        if (realNameVerified) {
            // With a null navBundle the safe calls skip these extras and the bind screen is opened
            // without them.
            navBundle?.putString("CASH_COME_SOURCE", "CASH")
            navBundle?.putBoolean("CASH_IS_SHOW_USER_DATA",realNameVerified)
            NavigationManager.openBindYhc(this, navBundle)
        } else {
            showRealNameDialog()
        }
    }

    /**
     * 输入金额
     */
    override fun getAmountInput(): String? {
        val mAmount = findViewById<MoneyEditText>(R.id.mAmount)
        // May return an empty string; validateWithdraw rejects empty or non-numeric text before
        // any comparison.
        return mAmount.getText().toString()
    }

    /**
     * 是否绑定支付宝
     */
    override fun hasAliAccount(): Boolean {
        return aliAccountBound
    }

    /**
     * 可用金额
     */
    override fun getCashAmount(): String? {
        val mCashAmount = findViewById<TextView>(R.id.mCashAmount)
        // validateWithdraw parses this displayed text with BigDecimal, so the text written by
        // initWindow has to stay a plain decimal number.
        return mCashAmount.text.toString()
    }

    /**
     * 提示
     */
    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    /**
     * 单笔最低提现金额
     */
    override fun getMinSingleAmount(): String? {
        // Null until initWindow has set accountInfo, and validateWithdraw applies !! to this
        // value.
        return accountInfo?.singleLowest
    }

    /**
     * 初始化监听
     */
    override fun initListeners() {
        super.initListeners()
        findViewById<TextView>(R.id.mALLCash).setOnClickListener(this)
        findViewById<ImageView>(R.id.mZFB).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.mZFBLL).setOnClickListener(this)
        findViewById<ImageView>(R.id.mYHC).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.mYHCLL).setOnClickListener(this)
        findViewById<TextView>(R.id.mConfirm).setOnClickListener(this)
        // The binding flags stay false until the bind-card list response reaches
        // onBindCardListLoaded.
        presenter?.loadBindCardInfo()
    }

    /**
     * 当前选择的提现账户类型
     */
    override fun getTradeType(): String? {
        return tradeType
    }

    /**
     * 初始化界面
     */
    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("提现")
        //可提现金额
        try {
            // A missing bundle or key makes this cast throw; the empty catch then leaves
            // accountInfo null and the labels unset, and a throw further down leaves only the
            // earlier labels filled.
            accountInfo = argsBundle?.getSerializable("Mine_USER_AMOUNT") as OfficeAccountResponse.OfficeAccountInfo

            findViewById<TextView>(R.id.mCashAmount).text = BigDecimalUtils.formatAmount(accountInfo?.useAmount)

            //单笔最低提现
            findViewById<TextView>(R.id.mTV1).text = BigDecimalUtils.formatAmount(accountInfo?.singleLowest)+"元"

            //单日最高
            findViewById<TextView>(R.id.mTV2).text = BigDecimalUtils.formatAmount(accountInfo?.dayMaxAmount)+"元"

            //单日提现次数
            findViewById<TextView>(R.id.mTV3).text = "${accountInfo!!.dayMaxCnt}次"

            // taxRate is multiplied by 100 to be shown as a percentage, so a rate of 0.006 reads
            // as about 0.6%.
            findViewById<TextView>(R.id.mTV4).text = BigDecimalUtils.multiply(accountInfo?.taxRate, "100",2) +"%"
        } catch (e: Exception) {
        }
    }

    /**
     * 单日最多提现金额
     */
    override fun getDayMaxAmount(): String? {
        return accountInfo?.dayMaxAmount
    }

    override fun onClick(view: View?) {
        // The !! throws if the click arrives with a null view.
        when (view!!.id) {
            R.id.mConfirm -> {
                //开始提现
                presenter?.validateWithdraw()
            }
            R.id.mYHC, R.id.mYHCLL -> {
                //选择银行卡
                findViewById<ImageView>(R.id.mYHC).setImageResource(R.drawable.mine_icon_checked)
                findViewById<ImageView>(R.id.mZFB).setImageResource(R.drawable.mine_icon_unchecked)
                tradeType = "0"
            }
            R.id.mZFB, R.id.mZFBLL -> {
                //选择支付宝
                findViewById<ImageView>(R.id.mZFB).setImageResource(R.drawable.mine_icon_checked)
                findViewById<ImageView>(R.id.mYHC).setImageResource(R.drawable.mine_icon_unchecked)
                tradeType = "1"
            }
            // Copies the displayed available amount into the input unchanged, so the user can
            // withdraw the full balance.
            R.id.mALLCash -> {
                //全部金额
                findViewById<MoneyEditText>(R.id.mAmount).setText(findViewById<TextView>(R.id.mCashAmount).text)
            }

        }
    }




    private fun showRealNameDialog() {
        RealNameDialog.show(this, object : RealNameDialog.PolicyListener {
            override fun onConfirm() {
                // Confirming the dialog opens the real-name photo flow with the same navBundle.
                NavigationManager.openRealNamePhoto(this@CashActivity, navBundle)
            }

        })
    }

    override fun getLayoutId(): Int = R.layout.mine_activity_cash

    override fun createPresenter(): CashPresenter? = CashPresenter()

    /**
     * 绑定支付宝
     */
    override fun bindAliPay() {
        navBundle?.putString("CASH_COME_SOURCE", "CASH")
        NavigationManager.openBindZfb(this, navBundle)
    }

    override fun onEventReceived(event: BaseEvent) {
        if (event.code == Constants.EventBusCode.cashRefresh) {
            // Any event carrying the cashRefresh code is cast to CashAccountEvent here.
            if ((event as CashAccountEvent).isRefresh) {
                // The reload ends in onAccountInfoLoaded, which resets both binding flags after
                // the user returns from a bind screen.
                presenter?.refreshAccountInfo()
            }
        }
    }

    /**
     * 请求接口发起提现
     */
    override fun submitWithdraw() {
        // Reads the input again instead of taking the value that validateWithdraw checked; both
        // reads happen in the same click, so they match.
        val amount  = findViewById<MoneyEditText>(R.id.mAmount).text.toString()
        presenter?.requestDraw(amount,tradeType)
    }

    override fun needsEventBus(): Boolean = true

}
