/*
 * Runs a screen for changing the withdrawal bank card. It shows the holder's name and ID number
 * loaded by the presenter. The user picks an area, a bank and a sub-branch on picker screens whose
 * choices come back as bus events, and enters the card number by hand, from the launch bundle or
 * by camera OCR. The presenter reads form values through the View getters and answers through the
 * show and on callbacks. A successful code send starts a countdown whose tick events relabel the
 * send button, and a successful update posts a refresh event and closes the screen.
 */
package com.zaldadex.jiafutong.view.mine.activity.bind.modify

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.Window

import cn.forward.androids.utils.LogUtil

import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.baidu.ocr.sdk.model.BankCardParams
import com.baidu.ocr.sdk.model.BankCardResult
import com.baidu.ocr.ui.camera.CameraActivity
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardDetailResponse
import com.zaldadex.jiafutong.model.data.mine.UpdateSprataAccountResponse
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
import com.zaldadex.jiafutong.model.event.BankBranchEvent
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.CashAccountEvent
import com.zaldadex.jiafutong.model.event.TimeTaskEvent
import com.zaldadex.jiafutong.utils.CountTimeUtils
import com.zaldadex.jiafutong.utils.FileUtil
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.OtherUtils
import com.zaldadex.jiafutong.utils.StringUtils
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File

import kotlinx.android.synthetic.main.mine_activity_modify_card.*
import com.zaldadex.jiafutong.utils.Constants

class ModifyCardActivity :
        BackBaseActivity<ModifyCardContract.View, ModifyCardPresenter>(),
        ModifyCardContract.View {
    /**
     * Runs the send-code countdown; it is created in initWindow, and before that the safe call in
     * onSendCodeSuccess skips the countdown.
     */
    private var countTimeUtils: CountTimeUtils? = null
    /**
     * Countdown event with type pwd_reset_type, set up in initWindow and then replaced by each
     * matching tick; it must be non-null before onSendCodeSuccess, which dereferences it with !!.
     */
    private var timeTaskEvent: TimeTaskEvent? = null

    /**
     * 银行卡OCR识别ID
     */
    private val REQUEST_CODE_BANKCARD = 102

    private var cardNumber: String = ""

    /**
     * 是否授权成功
     */
    private var hasGotToken = false

    /**
     * OCR识别进度对话框
     */
    private var ocrProgressDialog: ProgressDialog? = null

    /**
     * Strips every space from the field, so an entry such as "6222 0200 1234" is read as
     * "622202001234".
     */
    override fun getAccountNo(): String =
            mAccountNo.text.toString().replace(" ", "")

    // The office address is always empty on this page.
    override fun getOfficeAddress(): String = ""

    override fun getSubBranchCode(): String? = subBranchCode

    override fun getCountryCode(): String = countryCode

    override fun getCityCode(): String = cityCode

    override fun showUpdateAccountResult(it: UpdateSprataAccountResponse.UpdateSprataAccountInfo) {
        showToast(it.msg)
    }

    /**
     * Returns the raw ID number from the loaded detail, not the formatted text shown in mID; it is
     * empty until showBindCardDetail has run.
     */
    override fun getCertNo(): String = certNo ?: ""
    /**
     * Caches name and certNo for the getters before filling the display fields.
     */
    override fun showBindCardDetail(it: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo) {

        name = it.name
        certNo = it.certNbr

        mName.setText(it.name)
        mID.setText(StringUtils.formatIdCard(it.certNbr))

    }

    /**
     * Shows the server message and then closes the screen, so the form is not left open without
     * holder data.
     */
    override fun showBindCardDetailError(it: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo) {
        showToast(it.msg)
        finish()
    }
    override fun getBankNameText(): String = mBankTV.text.toString()

    override fun getName(): String = name ?: ""

    override fun getPhone(): String = mPhone.text.toString()

    override fun getSubBranchName(): String? = subBranchName

    override fun getProvinceCode(): String = provinceCode

    override fun enableSendButton() {
        mSend.isEnabled = true
    }

    override fun getBankName(): String? = bankName
    override fun getBankCode(): String? = bankCode
    override fun getVerifyCode(): String = mCode.text.toString()
    override fun getAreaText(): String = mAreaTV.text.toString()
    /**
     * Re-enables the button, then starts a 60-count countdown with the shared timeTaskEvent; the
     * tick events disable the button again and show the remaining count.
     */
    override fun onSendCodeSuccess(it: VerifyCodeInfo) {
        mSend.isEnabled = true
        showToast(it.msg)
        countTimeUtils?.startCountDown(60, timeTaskEvent!!, null)
    }

    override fun onSendCodeFailed(it: VerifyCodeInfo) {
        mSend.isEnabled = true
        showToast(it.msg)
    }

    /**
     * Success only triggers the refresh-and-close path; the response message is not shown here.
     */
    override fun onUpdateAccountSuccess(it: UpdateSprataAccountResponse.UpdateSprataAccountInfo) {
        finishWithResult(Constants.EventBusCode.cashAccountRefresh)
    }
    /**
     * Selection state filled from picker events; empty strings mean nothing is chosen yet, which
     * the click handlers check before they open dependent pickers.
     */
    private var provinceCode: String = ""
    private var cityCode: String = ""
    private var countryCode: String = ""
    private var bankCode: String = ""
    private var bankName: String = ""
    private var subBranchCode: String = ""
    private var subBranchName: String = ""
    /**
     * Holder data from loadCardDetail; it stays null until showBindCardDetail runs, and the
     * getters map null to an empty string.
     */
    private var name: String? = null
    private var certNo: String? = null

    override fun createPresenter(): ModifyCardPresenter? = ModifyCardPresenter()

    override fun getLayoutId(): Int = R.layout.mine_activity_modify_card

    override fun needsEventBus(): Boolean = true

    /**
     * Checks three event codes independently; each cast expects the code to arrive with its
     * matching event class, and any other class throws ClassCastException.
     */
    override fun onEventReceived(event: BaseEvent) {
        if (event.code == Constants.EventBusCode.areaSelected) {
            val e = event as AddrAreaEvent
            provinceCode = e.provinceCode
            cityCode = e.cityCode
            countryCode = e.countryCode
            // Joins the names with no separator, so province A, city B and district C show as
            // "ABC".
            mAreaTV.text = e.provinceName + e.cityName + e.countryName
        }

        if (event.code == Constants.EventBusCode.bankSelected) {
            val e = event as BankBranchEvent

            // Null event fields are stored as empty strings, so the later isEmpty checks treat
            // them as not chosen; the TextViews below get the raw values.
            bankCode = e.bankCode ?: ""
            bankName = e.bankName ?: ""
            subBranchCode = e.subCode ?: ""
            subBranchName = e.subName ?: ""

            mBankTV.text = e.bankName
            mSubbranchBankTV.text = e.subName
        }

        // Only ticks of type pwd_reset_type drive this button. A count of 5 shows "5s" and
        // disables it; a count of 0 relabels it 重新获取 and enables it.
        if (event.code == Constants.EventBusCode.countdownTick) {
            val received = event as TimeTaskEvent
            if ("pwd_reset_type" == received.type) {
                // Keeps the received tick object, so the next startCountDown call reuses it.
                timeTaskEvent = received

                if (timeTaskEvent!!.count.toInt() == 0) {
                    mSend.text = "重新获取"
                    mSend.isEnabled = true
                } else {
                    mSend.isEnabled = false
                    mSend.text = "${timeTaskEvent!!.count}s"
                }

            }

        }
    }

    /**
     * 初始化OCR token
     */
    private fun initAccessToken() {
        // The token request runs asynchronously, and only the success callback sets hasGotToken.
        // An error is only printed, which leaves OCR unusable for this visit, because this method
        // runs only from initWindow.
        OCR.getInstance(this).initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                val accessToken = result.accessToken
                LogUtil.d("token：$accessToken")
                hasGotToken = true
            }

            override fun onError(error: OCRError) {
                error.printStackTrace()
            }
        }, applicationContext, OtherUtils.getPrimaryKey(),
                OtherUtils.getSecondaryKey())
    }

    /**
     * Creates the countdown objects before any send can happen, prefills the card number from the
     * bundle and starts OCR authorization.
     */
    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("变更提现卡")
        timeTaskEvent = TimeTaskEvent()
        timeTaskEvent?.code = Constants.EventBusCode.countdownTick
        timeTaskEvent?.type = "pwd_reset_type"

        countTimeUtils = CountTimeUtils()
        StringUtils.formatBankCardInput(mAccountNo)

        // 从 Bundle 中获取卡号并显示
        // Calling toString() on a missing extra gives the text "null", so the check below treats
        // "null" the same as blank and leaves the field empty.
        cardNumber = argsBundle?.getString("CASH_CAED_CARDNUMBER").toString() // 获取指定键的值

        if (cardNumber.isNullOrBlank() || cardNumber == "null") {
        } else {
            mAccountNo.setText(cardNumber) // 设置卡号
        }

        // 初始化OCR
        initAccessToken()
    }

    /**
     * Starts the detail load after the click listeners are set; its result arrives through
     * showBindCardDetail or showBindCardDetailError.
     */
    override fun initListeners() {
        super.initListeners()

        mConfirm.setOnClickListener(this)
        mSend.setOnClickListener(this)
        mAreaLL.setOnClickListener(this)
        mBankLL.setOnClickListener(this)
        mSubbranchBankLL.setOnClickListener(this)

        presenter?.loadCardDetail()

        /**
         * 银行卡OCR
         */
        mBankCardOCR.setOnClickListener(this)

    }


    override fun onMultiClick(v: View) {

        when (v.id) {
            R.id.mConfirm -> {
                presenter?.submitUpdate()
            }

            // Requires a bank first, then clears the sub-branch choice so a new area cannot keep a
            // sub-branch picked under the old one.
            R.id.mAreaLL -> {

                if (TextUtils.isEmpty(bankCode)) {
                    showToast("请选择开户银行")
                    return
                }
                subBranchCode = ""
                subBranchName = ""
                mSubbranchBankTV.text = ""

                navBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, navBundle)
            }

            // OCR needs both a token and the camera and storage permissions; if the permission
            // request is denied, nothing further happens.
            R.id.mBankCardOCR -> {
                if (!ensureTokenReady())
                    return

                // 请求权限并打开相机
                RxPermissions(this)
                        .request(
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        ).subscribe { granted ->
                            if (granted) openCamera()
                        }
            }

            R.id.mBankLL -> {
                // Passes cityCode, which is still empty if no area has been picked, together with
                // card type "1".
                navBundle?.putString("code", cityCode)
                navBundle?.putString("CARD_TYPE", "1")

                NavigationManager.openBank(this, navBundle)
            }

            R.id.mSubbranchBankLL -> {
                // Sub-branch picking needs both a bank and a province; it then sends the city code
                // with the bank's code and name.
                if (TextUtils.isEmpty(bankCode)) {
                    showToast("请选择开户银行")
                    return
                }
                if (provinceCode.isBlank()) {
                    showToast("请选择省市区")
                    return
                }
                navBundle?.putString("code", cityCode)
                navBundle?.putString("bank_code", bankCode)
                navBundle?.putString("bank_name", bankName)
                NavigationManager.openBankBranch(this, navBundle)
            }

            R.id.mSend -> {
                // Disabled before the request to block repeat sends; onSendCodeSuccess,
                // onSendCodeFailed or enableSendButton turn it back on.
                mSend.isEnabled = false
                presenter?.sendVerifyCode()
            }
        }
    }


    /**
     * Posts a CashAccountEvent with the given code and isRefresh set, finishes, then opens the
     * bind result page from the finishing activity.
     */
    private fun finishWithResult(cashAccountRefreshCode: Int) {
        CashAccountEvent().let {
                it.code = cashAccountRefreshCode
                it.isRefresh = true
                postEvent(it)
            }

        finish()
        NavigationManager.openBindYhcResult(this, null)
    }

    /**
     * 打开相机拍摄银行卡
     */
    private fun openCamera() {
        // The camera screen saves the photo to FileUtil's save file; onActivityResult reads that
        // same path back instead of taking a path from the result intent.
        val intent = Intent(this, CameraActivity::class.java)
        // 拍摄图片的保存路径
        intent.putExtra("outputFilePath", FileUtil.getSaveFile(application).absolutePath)
        // 设置银行卡识别的类型
        intent.putExtra(
                "contentType",
                "bankCard"
        )
        // 打开银行卡识别的识别界面
        startActivityForResult(
                intent,
                REQUEST_CODE_BANKCARD
        )
    }

    /**
     * 确保token已获取成功，在进入当前页面开始就调用了初始化token方法，
     * 若token未获取成功则返回false并提示用户手动输入
     */
    private fun ensureTokenReady(): Boolean {
        // Only reports the state and makes no new token request, so after a failed init every tap
        // ends at this toast.
        if (!hasGotToken) {
            LogUtils.debug("baidu_ocr:", "token还未成功获取")
            showToast("文字识别开启失败，请手动输入！")
        }

        return hasGotToken
    }

    /**
     * 拍照获取到图片的地址后，调用文字识别服务进行识别
     */
    private fun recognizeBankCard(filePath: String) {
        val file = File(filePath)
        // A missing photo file ends recognition silently, with no dialog and no toast.
        if (!file.exists()) {
            return
        }

        // 初始化识别参数设置
        val param = BankCardParams()
        param.imageFile = file

        // The dialog is skipped while the activity is finishing; the callbacks check for null and
        // isShowing before they dismiss it.
        if (!isFinishing) {
            ocrProgressDialog = ProgressDialog(this)
            ocrProgressDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            ocrProgressDialog?.setCanceledOnTouchOutside(false)
            ocrProgressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            ocrProgressDialog?.setMessage("正在识别")
            ocrProgressDialog?.show()
        }

        OCR.getInstance(this).recognizeBankCard(
                param,
                object : OnResultListener<BankCardResult?> {
                    override fun onResult(result: BankCardResult?) {
                        if (ocrProgressDialog != null && ocrProgressDialog?.isShowing!!) {
                            ocrProgressDialog?.dismiss()
                        }

                        if (result != null &&
                                !TextUtils.isEmpty(result.bankCardNumber)
                        ) {
                            var cardNo = result.bankCardNumber


                            // Removes all whitespace, so "6222 0200 1234" becomes "622202001234";
                            // a null result or an empty number leaves the field unchanged.
                            cardNo = cardNo.replace("\\s".toRegex(), "")

                            mAccountNo.setText(cardNo)
                        }
                    }

                    override fun onError(error: OCRError) {
                        if (ocrProgressDialog != null && ocrProgressDialog?.isShowing!!) {
                            ocrProgressDialog?.dismiss()
                        }

                        LogUtil.d("onError: " + error.errorCode)
                        LogUtil.d("onError: " + error.message)
                        // Error codes 429 and 510 get the limit message asking for manual entry;
                        // any other code gets the retry message.
                        if (error.errorCode == 429 || error.errorCode == 510) {
                            showToast("识别次数限制，请手动录入")
                        } else {
                            showToast("识别失败，请重新尝试")
                        }
                    }
                })
    }

    /**
     * Acts only on an OK result for REQUEST_CODE_BANKCARD whose data carries contentType bankCard.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 识别成功回调，银行卡识别
        if (Activity.RESULT_OK == resultCode &&
                requestCode == REQUEST_CODE_BANKCARD &&
                data != null
        ) {
            val contentType = data.getStringExtra("contentType")
            // The path comes from FileUtil, the same file that openCamera handed to the camera
            // screen.
            val filePath = FileUtil.getSaveFile(applicationContext).absolutePath

            if (!TextUtils.isEmpty(contentType)) {
                if ("bankCard" == contentType &&
                        !TextUtils.isEmpty(filePath)
                ) {
                    LogUtil.d(filePath)
                    recognizeBankCard(filePath)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the countdown by its type so no ticks arrive after the screen is gone, then
        // releases the OCR instance and swallows any exception.
        CountTimeUtils.cancelTimer("pwd_reset_type")
        try {
            val instance: OCR? = OCR.getInstance(this)
            instance?.run {
                instance.release()
            }
        } catch (e: Exception) { // 没有初始化，释放失败
        }

    }
}
