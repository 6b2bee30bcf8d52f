/*
 * Binds a bank card: the user enters name, ID, phone, card number and an SMS code, and picks an
 * area, a bank and a branch. The presenter reads these values through the View getters. initWindow
 * sets up the countdown event, the card-number formatting and the OCR token, and initListeners
 * then wires the clicks and asks for any existing bind detail. Typing 16 or more characters into
 * the card field starts a bank lookup, and showBankInfo uses the card type to show or hide the
 * area and branch rows. Picker results and countdown ticks come back as EventBus events, and an
 * OCR scan can fill the card number from a camera photo.
 */
package com.zaldadex.jiafutong.view.payment.activity.card.add

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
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
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardDetailResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
import com.zaldadex.jiafutong.model.event.BankBranchEvent
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.TimeTaskEvent
import com.zaldadex.jiafutong.utils.CountTimeUtils
import com.zaldadex.jiafutong.utils.FileUtil
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.OtherUtils
import com.zaldadex.jiafutong.utils.StringUtils
import com.tbruyelle.rxpermissions2.RxPermissions

import kotlinx.android.synthetic.main.payment_activity_card_bag_add.*

import java.io.File
import com.zaldadex.jiafutong.utils.Constants

/**
 * 添加银行卡页面
 */

class AddCardBagActivity : BackBaseActivity<AddCardBagContract.View, AddCardBagPresenter>(),
        AddCardBagContract.View {

    /**
     * Starts as the template handed to the countdown, and is replaced by each received tick whose
     * type matches "pwd_reset_type".
     */
    private var timeTaskEvent: TimeTaskEvent? = null
    private var countTimeUtils: CountTimeUtils? = null

    override fun getLayoutId(): Int {
        return R.layout.payment_activity_card_bag_add
    }

    /**
     * Returns the branch code, not the bank code; the bank code is returned by accountBank.
     */
    override val openBankCode: String? get() {
        return subBankCode
    }

    override fun needsEventBus(): Boolean {
        return true
    }

    /**
     * The button is re-enabled here, but the 60-second countdown's ticks disable it again through
     * onEventReceived. The !! depends on initWindow having created timeTaskEvent first.
     */
    override fun showVerifyCodeSuccess(data: VerifyCodeInfo) {
        mSend.isEnabled = true
        showToast(data.msg)
        countTimeUtils?.startCountDown(60L, timeTaskEvent!!, null)
    }

    override val bankCity: String get() {
        return cityCode
    }

    override val bankCounty: String? get() {
        return countryCode
    }

    override fun createPresenter(): AddCardBagPresenter? {
        return AddCardBagPresenter()
    }

    /**
     * Fills name and ID from the existing bind detail and locks both fields, so a submission uses
     * exactly these values.
     */
    override fun showOfficeSprataBindCardDetail(data: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo) {
        mName.setText(data.name)
        mID.setText(data.certNbr)
        mName.isEnabled = false
        mID.isEnabled = false
    }

    override fun showOfficeSprataBindCardDetailError(data: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo) {
        showToast(data.msg)
    }

    override val idCard: String get() {
        return mID.text.toString()
    }

    override val openBank: String? get() {
        return mBankTV.text.toString()
    }

    override val name: String get() {
        return mName.text.toString()
    }

    override val phone: String get() {
        return mPhone.text.toString()
    }

    /**
     * Strips the spaces shown in the field, so "6222 0212 3456 7890" is sent as
     * "6222021234567890".
     */
    override val cardNumber: String get() {
        return mAccountNo.text.toString().replace(" ", "")
    }

    override fun initView() {
        super.initView()
        setActionBarTitle("添加银行卡")
    }

    override fun initListeners() {
        mSend.setOnClickListener(this)
        mAreaLL.setOnClickListener(this)
        mBankLL.setOnClickListener(this)
        mSubbranchBankLL.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
        mBankCardOCR.setOnClickListener(this)
        // The bind-detail request is sent once the listeners are set, and its answer arrives in
        // showOfficeSprataBindCardDetail or its error counterpart.
        presenter?.queryBindCardDetail()
        mAccountNo?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Every edit made while the field holds 16 or more characters, counting any spaces,
            // sends another lookup. bankLookupPending lets showBankInfo know that this result
            // should replace the chosen bank.
            override fun afterTextChanged(editable: Editable?) {

                // 调用接口查询 bank
                if (editable?.length!! >= 16) {

                    bankLookupPending = true
                    presenter?.queryBankByCardNo()
                }
                if (editable != null) {
                    if (editable.length < 16) {
                    }
                }
            }

        })
    }

    override val openBankName: String? get() {
        return subBankName
    }

    override val bankProvince: String get() {
        return provinceCode
    }

    /**
     * The type "pwd_reset_type" must be the same here, in the tick filter of onEventReceived and
     * in the cancel in onDestroy, or the button stops updating or the timer keeps running.
     */
    override fun initWindow() {
        super.initWindow()
        timeTaskEvent = TimeTaskEvent()
        timeTaskEvent?.setCode(Constants.EventBusCode.countdownTick)
        timeTaskEvent?.type = "pwd_reset_type"
        countTimeUtils = CountTimeUtils()

        StringUtils.formatBankCardInput(mAccountNo)

        initOcrToken()
    }

    override fun resetVerifyCodeState() {
        mSend.isEnabled = true
    }

    override val accountBank: String? get() {
        return bankCode
    }

    /**
     * These are filled by picker events, and an empty string means nothing has been chosen yet,
     * which the click guards test.
     */
    private var provinceCode = ""
    private var cityCode = ""
    private var countryCode = ""
    private var bankCode = ""
    private var subBankCode = ""

    override var bankName: String? = ""
    private var subBankName = ""

    /**
     * The same code is used to launch the camera and to recognise its result in onActivityResult.
     */
    private val ocrRequestCode = 102
    private var bankCardType: String? = ""        // 银行卡类型，为"1"时不选择开户地区和支行

    /**
     * Acts only on an OK result for request 102 with contentType "bankCard". It reads the image
     * from the FileUtil save path, which is the same path launchCamera passed as outputFilePath.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == ocrRequestCode) {
            if (data != null) {
                val contentType = data.getStringExtra("contentType")
                val objectFile = FileUtil.getSaveFile(applicationContext)
                val filePath = objectFile.absolutePath

                if (!TextUtils.isEmpty(contentType) && "bankCard" == contentType) {
                    if (!TextUtils.isEmpty(filePath)) {
                        LogUtil.d(filePath)
                        recognizeBankCard(filePath)
                    }
                }
            }
        }
    }

    /**
     * tokenReady is set asynchronously by initOcrToken. bankLookupPending lasts for one
     * showBankInfo call.
     */
    private var tokenReady = false
    private var progressDialog: ProgressDialog? = null
    private var ocrPending = false
    private var bankLookupPending = false

    /**
     * Shows the toast itself when the token is missing, so the caller only has to return.
     */
    private fun isOcrAvailable(): Boolean {
        if (!tokenReady) {
            LogUtils.debug("baidu_ocr:", "token还未成功获取")
            showToast("文字识别开启失败，请手动输入！")
        }
        return tokenReady
    }

    /**
     * Opens the OCR camera screen for a bank-card image and registers the result under
     * ocrRequestCode.
     */
    private fun launchCamera(requestCode: Int) {
        val cameraIntent = Intent(this@AddCardBagActivity, CameraActivity::class.java)
        val objectFile = FileUtil.getSaveFile(application)
        cameraIntent.putExtra("outputFilePath", objectFile.absolutePath)
        cameraIntent.putExtra("contentType", "bankCard")
        startActivityForResult(cameraIntent, ocrRequestCode)
    }

    /**
     * Fetches the OCR token asynchronously with keys from OtherUtils. On failure it only logs, so
     * tokenReady stays false and the OCR button keeps showing the failure toast.
     */
    private fun initOcrToken() {
        OCR.getInstance(this).initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                result.accessToken
                tokenReady = true
            }

            override fun onError(error: OCRError) {
                error.printStackTrace()
                LogUtils.debug("AK，SK方式获取token失败", error.message)
            }

        }, applicationContext, OtherUtils.getPrimaryKey(), OtherUtils.getSecondaryKey())
    }

    /**
     * Each cast assumes that an event with that code is of the matching subclass.
     */
    override fun onEventReceived(event: BaseEvent) {
        // The area picker returns codes plus names; the label joins province, city and county
        // names with no separator.
        if (event.code == Constants.EventBusCode.areaSelected) {
            val data = event as AddrAreaEvent
            provinceCode = data.provinceCode
            cityCode = data.cityCode
            countryCode = data.countryCode
            mAreaTV.text = data.provinceName + data.cityName + data.countryName
        }

        // Null fields become empty strings. The branch is taken only when bankCardType is not "1",
        // because cards of that type hide the branch row.
        if (event.code == Constants.EventBusCode.bankSelected) {
            val data = event as BankBranchEvent
            bankCode = data.bankCode ?: ""
            bankName = data.bankName ?: ""

            mBankTV.text = data.bankName

            if (bankCardType != "1") {
                subBankCode = data.subCode ?: ""
                subBankName = data.subName ?: ""
                mSubbranchBankTV.text = data.subName
            }
        }


        // Ticks are filtered by type, so other countdowns using the same event code leave this
        // button alone. A count of 0 enables the button with "重新获取", and a count of 42 shows "42s"
        // and keeps it disabled.
        if (event.code == Constants.EventBusCode.countdownTick) {
            val received = event as TimeTaskEvent
            if ("pwd_reset_type" == received.type) {
                timeTaskEvent = received
                if (timeTaskEvent!!.count.toInt() == 0) {
                    mSend.text = "重新获取";
                    mSend.isEnabled = true;
                } else {
                    mSend.text = "${timeTaskEvent!!.count}" + "s";
                    mSend.isEnabled = false;
                }
            }
        }

    }

    /**
     * On success the result page gets status "0" and this screen closes.
     */
    override fun showOnlineOfficeBankcard(data: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
        navBundle?.putString("ADD_CARD_MSG", data.msg)
        navBundle?.putString("ADD_CARD_STATUS", "0")
        NavigationManager.openAddCardBagResult(this, navBundle)

        finish()
    }

    override val openArea: String get() {
        return mAreaTV.text.toString()
    }

    /**
     * Type "1" hides the area and branch rows. The bank code and name are overwritten only when
     * the card-number watcher asked for the lookup, and the flag is then cleared.
     */
    override fun showBankInfo(data: BankResponse.BankInfo) {

        bankCardType = data.bankCardType

        if ("1" == data.bankCardType) {
            mAreaLL.visibility = View.GONE
            mSubbranchBankLL.visibility = View.GONE
        } else {
            mAreaLL.visibility = View.VISIBLE
            mSubbranchBankLL.visibility = View.VISIBLE
        }
        if (bankLookupPending) {
            bankCode = data.bankCode.toString()
            bankName = data.bankName.toString()
            mBankTV.text = data.bankName
            bankLookupPending = false
        }

    }

    /**
     * On failure the result page gets status "1", but this screen stays open underneath with its
     * entered values.
     */
    override fun showOnlineOfficeBankcardError(data: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
        navBundle?.putString("ADD_CARD_MSG", data.msg)
        navBundle?.putString("ADD_CARD_STATUS", "1")
        NavigationManager.openAddCardBagResult(this, navBundle)
    }

    override val verifyCode: String get() {
        return mCode.text.toString()
    }

    /**
     * Only the label is cleared, while bankCode and bankName keep their earlier values.
     */
    override fun showBankInfoError(data: BankResponse.BankInfo) {
        mBankTV.text = ""
    }

    /**
     * Always empty, so the presenter gets no card type through this getter.
     */
    override val cardType: String get() {
        return ""
    }

    override fun showVerifyCodeError(data: VerifyCodeInfo) {
        mSend.isEnabled = true
        showToast(data.msg)
    }

    /**
     * Dispatches the clicks on the send, area, bank, branch, OCR and confirm controls.
     */
    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mSend -> {  //短信验证码
                // Disabled until the presenter answers through showVerifyCodeSuccess,
                // showVerifyCodeError or resetVerifyCodeState.
                mSend.isEnabled = false
                presenter?.sendVerifyCode(bankCardType)
            }
            R.id.mAreaLL -> {  //开户地区
                // A bank must be chosen before the area. Picking an area clears the branch, since
                // the branch list depends on the area, and the picker is opened with code "-1".
                if (TextUtils.isEmpty(bankCode)) {
                    showToast("请选择开户银行");
                    return
                }

                subBankCode = ""
                subBankName = ""
                mSubbranchBankTV.text = ""
                navBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, navBundle)
            }
            R.id.mBankLL -> {
                // The bank picker gets the current cityCode, which is empty if no area has been
                // chosen yet.
                navBundle?.putString("code", cityCode)
                navBundle?.putString("CARD_TYPE", "1")
                NavigationManager.openBank(this, navBundle)
            }
            R.id.mSubbranchBankLL -> {
                // A branch needs both a chosen bank and a province code. The picker gets the city
                // code and the bank's code and name.
                if (TextUtils.isEmpty(bankCode)) {
                    showToast("请选择开户银行")
                    return
                }
                if (this.bankProvince.isNullOrBlank()) {
                    showToast("请选择省市区")
                    return
                }
                navBundle?.putString("code", cityCode)
                navBundle?.putString("bank_code", bankCode)
                navBundle?.putString("bank_name", bankName)
                NavigationManager.openBankBranch(this, navBundle)
            }
            R.id.mBankCardOCR -> {
                // RxPermissions emits true only when both camera and storage access are granted,
                // so the camera opens only then.
                if (!isOcrAvailable()) return
                RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe { if (it) launchCamera(1) }
            }
            R.id.mConfirm -> {
                presenter?.submitBindCard(bankCardType)
            }
        }
    }

    /**
     * Does nothing if the image file is missing. The spinner is shown only while the activity is
     * not finishing, and both callbacks dismiss it. A recognised number has all whitespace removed
     * and is put into the field, which fires the card-number watcher and, at 16 or more
     * characters, the bank lookup.
     */
    private fun recognizeBankCard(path: String) {
        val file = File(path)
        if (file.exists()) {
            val param = BankCardParams()
            param.setImageFile(file)

            if (!isFinishing) {
                progressDialog = ProgressDialog(this)
                progressDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                progressDialog?.setCanceledOnTouchOutside(false)
                progressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                progressDialog?.setMessage("正在识别")
                progressDialog?.show()
            }

            OCR.getInstance(this).recognizeBankCard(param, object : OnResultListener<BankCardResult> {
                override fun onResult(result: BankCardResult?) {
                    if (progressDialog != null) {
                        if (progressDialog?.isShowing!!) {
                            progressDialog?.dismiss()
                        }
                    }
                    if (result != null && !TextUtils.isEmpty(result.getBankCardNumber())) {
                        val cardNumber = result.getBankCardNumber().replace("\\s".toRegex(), "")
                        mAccountNo.setText(cardNumber)
                        ocrPending = false
                    }
                }

                override fun onError(error: OCRError) {
                    if (progressDialog != null) {
                        if (progressDialog?.isShowing!!) {
                            progressDialog?.dismiss()
                        }
                    }
                    LogUtil.d("onError: ${error.errorCode}")
                    LogUtil.d("onError: ${error.message}")
                    // Codes 429 and 510 get the recognition-limit message; any other code gets the
                    // generic retry message.
                    if (error.errorCode == 429 || error.errorCode == 510) {
                        showToast("识别次数限制，请手动录入")
                    } else {
                        showToast("识别失败，请重新尝试")
                    }
                }
            })
        }
    }

    /**
     * Cancels the countdown by its type string, drops the timer reference and releases the OCR
     * engine, ignoring any exception from the release.
     */
    override fun onDestroy() {
        super.onDestroy()
        CountTimeUtils.cancelTimer("pwd_reset_type")
        if (null != countTimeUtils) {
            countTimeUtils = null
        }
        try {
            OCR.getInstance(this)?.release()
        } catch (_: Exception) {
        }
    }
}
