/*
 * Runs the quick-collect payment screen. The user picks a bound card and types an amount, and a
 * Handler recomputes the fee and net amount from that card's rates. Tapping next checks and
 * reformats the amount, requests storage, audio and camera permissions, and then has the presenter
 * start an online payment. The payment either opens a web page at once or, after a confirm dialog,
 * runs face recognition and sends the token through resultPay. A successful resultPay opens a page
 * and finishes the activity. The card fields set in onCardChosen are shared by the Handler and the
 * presenter's getters.
 */
package com.zaldadex.jiafutong.view.quick.fragment.collect

import android.Manifest
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.veltefen.face.FaceSdkManager
import com.veltefen.face.inter.OnGetResultListener
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.PermissionsFragment
import com.zaldadex.jiafutong.dialog.QuickChoiceCardListDialog
import com.zaldadex.jiafutong.model.data.quick.OnlineBindCardInfoMultiItemEntity
import com.zaldadex.jiafutong.model.data.quick.OnlinePayResponse
import com.zaldadex.jiafutong.model.data.quick.OnlinebindCardListResponse
import com.zaldadex.jiafutong.model.data.quick.ResultPayResponse
import com.zaldadex.jiafutong.utils.BigDecimalUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.StringUtils
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import kotlinx.android.synthetic.main.quick_fragment_collect.*

class QuickCollectFragment : PermissionsFragment<QuickCollectContract.View, QuickCollectPresenter>(), QuickCollectContract.View, QuickChoiceCardListDialog.QuickChoiceCardListener {
    // This list is cleared and rebuilt on each successful card-list response. It holds the type
    // "1" cards followed by one blank type "2" entry.
    private var cardList = arrayListOf<OnlineBindCardInfoMultiItemEntity>()
    // All three permissions are requested together when next is tapped, and onPermissionGranted
    // then starts the online payment.
    private val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    )
    private val permissionTips = arrayOf("申请手机信息相关权限")

    // Handler() with no looper binds to the thread that creates the fragment, so messages run
    // there in the order they are sent. Message 0 resets the net amount, and message 1 recomputes
    // both the fee and the net amount.
    val handler = object:Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> {
                    mSjdzTV.text = "0.00 元"
                }
                // Above the card's amount threshold the big rates apply, otherwise the small ones.
                // The fee is rate × money + fixed minimum, and the net is money − fee.
                1 -> {
                    val account = mCardTV.text.toString()
                    if (account.isNullOrBlank()){
                        // no card shown yet: the fee is still worked out with the defaults below
                    }
                    //交易金额
                    val money = getTradeAmount()
                    //计算手续费 先确定每一笔手续（大额与小额）
                    if(smallDrawFee.isNullOrBlank()){
                        smallDrawFee = "0.0"
                    }
                    if(smallSingleLowest.isNullOrBlank()){
                        smallSingleLowest = "0.0"
                    }
                    if(bigDrawFee.isNullOrBlank()){
                        bigDrawFee = "0.0"
                    }
                    if(bigSingleLowest.isNullOrBlank()){
                        bigSingleLowest = "0.0"
                    }
                    if(amount.isNullOrBlank()){
                        amount = "1000"
                    }
                    // An empty amount leaves both labels unchanged.
                    if(money.isNullOrBlank()){
                        return
                    }else{
                        // Example, if the BigDecimalUtils helpers act as named with two decimals:
                        // threshold 1000, money 2000, bigDrawFee 0.006 and bigSingleLowest 2 give
                        // percent 12.00, fee 14.00 and net 1986.00. Money equal to the threshold
                        // takes the small branch if isGreaterThan is strict.
                        if (BigDecimalUtils.isGreaterThan(money,amount)){
                            //比例
                            val percent  = BigDecimalUtils.multiply(bigDrawFee,money,2)
                            //总手续费 保留两位小数
                            val sxf = BigDecimalUtils.add(percent,bigSingleLowest,2)
                            //计算实际到账
                            //实际交易金额-手续费
                            val sjje = BigDecimalUtils.subtract(money,sxf,2)
                            mFeeTV.text = sxf + " 元"
                            mSjdzTV.text = sjje + " 元"
                        }else{
                            //比例
                            val percent  = BigDecimalUtils.multiply(smallDrawFee, money,2)
                            //总手续费 保留两位小数
                            val sxf = BigDecimalUtils.add(percent,smallSingleLowest,2)
                            //计算实际到账
                            //实际交易金额-手续费
                            val sjje = BigDecimalUtils.subtract(money,sxf,2)
                            mFeeTV.text = sxf + " 元"
                            mSjdzTV.text = sjje + " 元"
                        }
                    }
                }
            }
        }
    }

    // These fields are copied from the chosen card in onCardChosen. accountNo goes to the
    // presenter through getSelectedAccountNo, and the rate fields feed the Handler. All start
    // empty, which the Handler replaces with its defaults.
    private var accountNo: String? = ""
    private var smallDrawFee: String? = ""
    private var smallSingleLowest: String? = ""
    private var bigDrawFee: String? = ""
    private var bigSingleLowest: String? = ""
    private var amount: String? = ""

    override fun getLayoutId() = R.layout.quick_fragment_collect

    override fun createPresenter() = QuickCollectPresenter()

    override fun initView() {
        super.initView()

        mFeeTV.text = "0.00 元"
        mSjdzTV.text = "0.00 元"
    }

    override fun initData() {
        super.initData()
        mChoiceCard.setOnClickListener(this)
        mSlNext.setOnClickListener(this)

        // Each edit fires onTextChanged and then afterTextChanged, so a non-blank edit queues
        // message 0 and then message 1. The recomputed values are therefore what stays on screen.
        mAmount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Blank input resets both labels directly instead of going through the Handler.
                if(s== null ||s.isNullOrBlank()){
                    mSjdzTV.text = "0.00 元"
                    mFeeTV.text = "0.00元"
                }else{
                    handler.sendEmptyMessage(1)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
               if(s== null ||s.isNullOrBlank()){
                   mSjdzTV.text = "0.00 元"
               }else{
                   handler.sendEmptyMessage(0)
               }
            }
        })
    }

    override fun onClickView(v: View) {
        when (v.id) {
            com.jiahe.jiafutong.R.id.mChoiceCard -> {
                // This only requests the list; the dialog opens when onOnlineBindCardListSuccess
                // arrives.
                presenter?.getOnlineBindCardList()
            }
            com.jiahe.jiafutong.R.id.mSlNext -> {
                // Order matters here. The range check reads the raw text, then the field is
                // rewritten with the formatted amount, and the zero check reads that formatted
                // text back.
                val amount = getTradeAmount()
                // Input failing StringUtils.isAmountValid(amount, 5) is rejected before it is
                // reformatted.
                if (!StringUtils.isAmountValid(amount, 5)){
                    showToast("金额超出限制")
                    return
                }
                // Blank input is formatted from "0", and the zero check below then rejects it.
                if(amount.isNullOrBlank()){
                    mAmount.setText(BigDecimalUtils.formatAmount("0"))
                }else{
                    mAmount.setText(BigDecimalUtils.formatAmount(amount))
                }
                if (mAmount.text.toString().toDouble() == 0.00) {
                    showToast("请输入正确交易金额")
                } else {
                    // The permission result comes back through onPermissionGranted, which calls
                    // onlinePay.
                    requestPermission(permissions, permissionTips)
                }
            }
        }
    }

    override fun getSelectedAccountNo(): String? {
        return accountNo
    }

    override fun onOnlineBindCardListFail(result: OnlinebindCardListResponse.OnlinebindCardListInfo) {
        showToast(result.msg)
    }

    override fun onOnlineBindCardListSuccess(result: OnlinebindCardListResponse.OnlinebindCardListInfo) {
        // Only type "1" entries are copied, field by field. The blank type "2" entry with itemTpe
        // 2 is always appended, so the dialog opens even when no card qualifies.
        cardList.clear()
        for (i in result.resultList.indices) {
            if (result.resultList[i].type == "1") {
                val item = OnlineBindCardInfoMultiItemEntity()
                item.accountNo = result.resultList[i].accountNo
                item.amount = result.resultList[i].amount
                item.bankName = result.resultList[i].bankName
                item.bankBackImg = result.resultList[i].bankBackImg
                item.id = result.resultList[i].id
                item.smallDrawFee = result.resultList[i].smallDrawFee
                item.smallSingleLowest = result.resultList[i].smallSingleLowest
                item.bigDrawFee = result.resultList[i].bigDrawFee
                item.bigSingleLowest = result.resultList[i].bigSingleLowest
                item.type = "1"
                item.itemTpe = 1
                cardList.add(item)
            }
        }
        val item = OnlineBindCardInfoMultiItemEntity()
        item.accountNo = ""
        item.amount = ""
        item.bankName = ""
        item.bankBackImg = ""
        item.id = ""
        item.smallDrawFee = ""
        item.smallSingleLowest = ""
        item.bigDrawFee = ""
        item.bigSingleLowest = ""
        item.type = "2"
        item.itemTpe = 2
        cardList.add(item)
        // The dialog is skipped if the fragment has no activity.
        activity?.let {
            QuickChoiceCardListDialog.show(it, cardList, this)
        }
    }

    override fun getTradeAmount(): String? {
        // This returns the raw field text, which may be empty.
        return mAmount.text.toString()
    }

    override fun onLinePayFail(result: OnlinePayResponse.OnlinePayInfo) {
        showToast(result.msg)
    }

    // Storing the card's rates and threshold here makes the next Handler pass use them. Message 1
    // is sent at the end so the fee updates without more typing.
    override fun onCardChosen(card: OnlineBindCardInfoMultiItemEntity) {
        accountNo = card.accountNo
        smallDrawFee = card.smallDrawFee
        smallSingleLowest = card.smallSingleLowest
        bigDrawFee = card.bigDrawFee
        bigSingleLowest = card.bigSingleLowest
        amount = card.amount

        mCardTV.text = StringUtils.formatCardNo(card.accountNo)

        // The label shows the bank name, two spaces and the last four digits. For example, account
        // 6222000011112222 gives "2222".
        val cardNo = accountNo?.substring(accountNo!!.length - 4, accountNo!!.length)
        mCardTV.text = card.bankName + "  " + cardNo
        handler.sendEmptyMessage(1)
    }


    override fun onLinePaySuccess(result: OnlinePayResponse.OnlinePayInfo) {
        // A faceAuthable of "0" opens the returned url directly. Any other value, including null,
        // goes through the confirm dialog and face recognition.
        if (result.faceAuthable == "0") {
            navigationBundle?.putString("web_title", "")
            navigationBundle?.putString("web_url", result.url)
            NavigationManager.openWebView(activity, navigationBundle)
        } else {
            CommonDialogFragment.CommonDialogBuilder()
                    .withMessage("您即将开启刷脸流程,点击开启继续！")
                    .withTitle("温馨提示")
                    .withCancelBtn()
                    .withConfirmBtn {
                        // The order code is carried into the face callback so resultPay pairs the
                        // token with this order.
                        startFaceRecognition(result.orderCode)
                    }
                    .withAutoDismiss(true)
                    .buildDialog().show(childFragmentManager, "test")
        }
    }

    private fun startFaceRecognition(code: String?) {
        FaceSdkManager.start(activity, object : OnGetResultListener {
            override fun onFailed(errorCode: String?, errorMsg: String?) {
                // Each listed code gets its own toast; any other code is appended to a generic
                // failure message.
                when (errorCode) {
                    "0600002" -> {
                        showToast("活体检测失败")
                    }
                    "0600003" -> {
                        showToast("网络异常")
                    }
                    "0600001" -> {
                        showToast("动态权限请求失败,请给予相应权限")
                    }
                    else -> {
                        showToast("刷脸失败$errorCode")
                    }
                }

            }

            override fun onSuccess(faceToken: String?) {
                // The outcome of this call returns through onResultPaySuccess or onResultPayFail.
                presenter?.resultPay(code, faceToken)
            }
        })
    }

    override fun onResultPayFail(result: ResultPayResponse.ResultPayInfo) {
        showToast(result.msg)
    }

    override fun onResultPaySuccess(result: ResultPayResponse.ResultPayInfo) {
        navigationBundle?.putString("web_title", "")
        navigationBundle?.putString("web_url", result.url)
        NavigationManager.openWebView(activity, navigationBundle)

        // The hosting activity is closed after the result page is opened.
        activity?.finish()
    }

    // This is reached only after the permission request from the next button succeeds.
    override fun onPermissionGranted() {
        presenter?.onlinePay()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLastItemClick() {
        // This opens the add-card screen and passes along the fragment's extras.
        NavigationManager.openQuickAddCard(activity, extras)
    }

}
