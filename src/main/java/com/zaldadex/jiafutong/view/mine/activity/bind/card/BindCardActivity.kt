/*
 * Runs the real-name card binding screen: it collects name, ID number, card number, phone, SMS
 * code, region, bank and branch, and hands the requests to BindCardPresenter. The presenter's
 * results come back through the show* callbacks, and the View getters read the form at call time.
 * Region, bank and branch arrive as EventBus events from picker screens, and countdown ticks on
 * the same bus drive the send button. Photo recognition is gated by ocrTokenReady: a click checks
 * the flag, asks for permissions and opens CameraActivity, and onActivityResult sends the saved
 * image to ID or bank-card recognition, which fills the fields. A card number of 16 or more
 * characters triggers a bank lookup, and bankAutoFill lets that lookup fill the bank.
 */
package com.zaldadex.jiafutong.view.mine.activity.bind.card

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
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.IDCardResult
import com.baidu.ocr.ui.camera.CameraActivity
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardDetailResponse
import com.zaldadex.jiafutong.model.data.mine.RealNameAuthResponse
import com.zaldadex.jiafutong.model.data.mine.SprataModifyOfficeBindCardResponse
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
import com.zaldadex.jiafutong.model.event.BankBranchEvent
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.CashAccountEvent
import com.zaldadex.jiafutong.model.event.TimeTaskEvent
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.CountTimeUtils
import com.zaldadex.jiafutong.utils.FileUtil
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.OtherUtils
import com.zaldadex.jiafutong.utils.StringUtils
import com.zaldadex.jiafutong.view.mine.activity.bind.idVerify.IDVerifyActivity
import com.zaldadex.jiafutong.view.mine.activity.bind.idVerifyMyInfo.IDVerifyMyInfoActivity
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.tbruyelle.rxpermissions2.RxPermissions

import kotlinx.android.synthetic.main.mine_activity_bind_card.*

import java.io.File
import com.zaldadex.jiafutong.utils.Constants

/**
 * 绑卡
 */
class BindCardActivity : BackBaseActivity<BindCardContract.View, BindCardPresenter>(), BindCardContract.View {

    /**
     * Region codes are set only by the area picker event. An empty provinceCode blocks the branch
     * picker, and cityCode is also passed as "code" to the bank and branch pickers.
     */
    private var provinceCode: String = ""
    private var cityCode: String = ""
    private var countryCode: String? = ""
    /**
     * Set by the bank picker event or by a card lookup while bankAutoFill is true. An empty
     * bankCode blocks both the area picker and the branch picker.
     */
    private var bankCode: String? = ""
    private var bankName: String? = ""
    /**
     * Branch values are cleared whenever a new area is about to be picked, because the branch list
     * is requested per city.
     */
    private var subBranchCode: String? = ""
    private var subBranchName: String? = ""
    /**
     * The two request codes let onActivityResult tell an ID-card photo (101) from a bank-card
     * photo (102).
     */
    private val REQUEST_CODE_CAMERA_FRONT = 101
    private val REQUEST_CODE_CAMERA_BANK = 102
    /**
     * Read in showRealNameAuthSuccess and showResultDialog to choose which refresh event code is
     * posted.
     */
    private var cashComeSource: String?= null
    /**
     * After a successful bind, true opens the electronic-account binding screen and false opens
     * the result screen.
     */
    private var electronicAccount: Boolean? = null
    private var ocrTokenReady = false  // AK/SK获取token是否成功
    /**
     * One reference is shared by both recognition calls, and each call replaces it, so a callback
     * dismisses whichever dialog was created last.
     */
    private var progressDialog: ProgressDialog?= null
    private var pwdCanEdit: String? = ""
    /**
     * Set alongside each queryBankInfo call and cleared by the first showBankSuccess that fills
     * the bank, so a later result only overwrites the bank after another lookup has started.
     */
    private var bankAutoFill = false   // 银行名称是否由卡号查询结果回填

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_bind_card
    }

    override fun needsEventBus(): Boolean {
        return true
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("实名绑卡")
        // The tick event and the timer helper are created first because showVerifyCodeSuccess
        // dereferences timeTaskEvent with !!. The type "pwd_reset_type" is the tag that
        // onEventReceived filters on and onDestroy cancels by.
        timeTaskEvent = TimeTaskEvent()
        timeTaskEvent?.code = Constants.EventBusCode.countdownTick
        timeTaskEvent?.type = "pwd_reset_type"
        countTimeUtils = CountTimeUtils()
        cashComeSource = argsBundle?.getString("CASH_COME_SOURCE")
        val isShowUserData = argsBundle?.getBoolean("CASH_IS_SHOW_USER_DATA")
        var certNo = argsBundle?.getString("ID_VERIFY_CERT_NBR")
        var name = argsBundle?.getString("ID_VERIFY_NAME")
        // Whatever formatting this applies, getBankCardNo strips spaces, so spacing in the field
        // never reaches the presenter.
        StringUtils.formatBankCardInput(mAccountNo)
        electronicAccount = argsBundle?.getBoolean("ELECTRONIC_ACCOUNT_ATTEST")

        // 需要展示用户资料时查询绑卡详情
        if (isShowUserData!!) {
            // The answer arrives in showOfficeBindCardDetail, or in showOfficeBindCardDetailError,
            // which makes the fields editable again.
            presenter?.queryOfficeBindCardDetail()
        } else { // 传入的用户信息只读
            mName.setText(name)
            mID.setText(certNo)
            // Making the fields non-focusable keeps the passed-in identity read-only for the rest
            // of the screen's life, unless the detail error callback turns focus back on.
            mName.isFocusable = false
            mID.isFocusable = false
        }

        // The token request is asynchronous, so until its success callback runs, both recognition
        // buttons stop at checkOcrReady with a manual-entry toast.
        initOcrAccessToken()

        // 输入框已有卡号时查询银行信息
        if (!mAccountNo.text.isNullOrBlank()) {
            presenter?.queryBankInfo()
            bankAutoFill = true
        }
    }

    // 启动识别相机，side 为 0=身份证正面，其他=银行卡
    private fun startCamera(side: Int) {
        val intent = Intent(this, CameraActivity::class.java)
        // onActivityResult does not read the path back from the result Intent. It calls
        // FileUtil.getSaveFile again, so both calls must resolve to the same file.
        val file = FileUtil.getSaveFile(application)
        intent.putExtra("outputFilePath", file.absolutePath)
        // For example, startCamera(0) sends contentType "IDCardFront" with request code 101, and
        // startCamera(1) sends "bankCard" with request code 102.
        if (side == 0) {
            intent.putExtra("contentType", "IDCardFront")
            startActivityForResult(intent, REQUEST_CODE_CAMERA_FRONT)
        } else {
            intent.putExtra("contentType", "bankCard")
            startActivityForResult(intent, REQUEST_CODE_CAMERA_BANK)
        }
    }

    // OCR调用前检查token是否已就绪，未就绪则提示手动输入
    private fun checkOcrReady(): Boolean {
        if (!ocrTokenReady) {
            LogUtils.error("baidu_ocr:", "token还未成功获取")
            showToast("文字识别开启失败，请手动输入！")
        }
        // Callers return early on false. The log line and toast appear only in that case.
        return ocrTokenReady
    }

    private fun initOcrAccessToken() {
        // Requests a Baidu OCR access token with the keys from OtherUtils. Success only sets
        // ocrTokenReady, and the token value itself is not stored. On error the flag stays false.
        OCR.getInstance(this).initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                result.accessToken
                ocrTokenReady = true
            }

            override fun onError(error: OCRError) {
                error.printStackTrace()
                LogUtils.error("AK，SK方式获取token失败", error.message)
            }
        }, applicationContext, OtherUtils.getPrimaryKey(), OtherUtils.getSecondaryKey())
    }

    /**
     * 身份证识别
     */
    private fun recognizeIdCard(idCardSide: String, filePath: String) {
        // OCR未就绪时提示
        if (!ocrTokenReady) {
            // This second check runs after the photo has been taken, and it reuses the
            // image-quality message instead of the manual-entry one.
            showToast("识别失败，请检查图片质量！")
            return
        }
        var file = File(filePath)
        // The dialog is skipped while the activity is finishing, so that no window is shown on a
        // closing Activity. The callbacks below check for null before dismissing.
        if (!isFinishing) {
            progressDialog = ProgressDialog(this)
            progressDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            progressDialog?.setCanceledOnTouchOutside(false)
            progressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            progressDialog?.setMessage("正在识别")
            progressDialog?.show()
        }
        // The image is sent with side "front" (from onActivityResult), orientation detection on
        // and compression quality 40.
        val param = IDCardParams()
        param.setImageFile(file)
// 设置身份证正反面
        param.setIdCardSide(idCardSide)

// 设置方向检测
        param.setDetectDirection(true)

// 设置图像压缩质量
        param.setImageQuality(40)

        // Only non-empty fields overwrite the form. The gender text "男" maps to 1 and "女" maps to
        // 2, and any other text leaves gender unchanged.
        OCR.getInstance(this).recognizeIDCard(param, object : OnResultListener<IDCardResult> {
            override fun onResult(result: IDCardResult?) {
                if (progressDialog != null && progressDialog!!.isShowing ) {
                    progressDialog!!.dismiss()
                }
                LogUtil.e("tag",result!!.toString())
                if (result!!.name != null && !TextUtils.isEmpty(result!!.name.toString())) {
                    mName.setText(result!!.name.toString())
                }
                if (result!!.idNumber != null && !TextUtils.isEmpty(result!!.idNumber.toString())) {
                    mID.setText(result!!.idNumber.toString())
                }
                if (result!!.gender != null && !TextUtils.isEmpty(result!!.gender.toString())) {
                    if ("男" == result!!.gender.toString()) {
                        gender = 1
                    } else if ("女" == result!!.gender.toString()) {
                        gender = 2
                    }
                }
            }

            override fun onError(error: OCRError) {
                if (progressDialog != null && progressDialog!!.isShowing ) {
                    progressDialog!!.dismiss()
                }
                LogUtil.d("onError: ${error.errorCode}")
                LogUtil.d("onError: ${error.message}")
               // Codes 429 and 510 get the manual-entry limit message, and every other error code
               // gets the retry message.
               if (error.errorCode== 429 || error.errorCode== 510) {
                    showToast("识别次数限制，请手动录入")
                }else {
                    showToast("识别失败，请重新尝试")
                }
            }


        })
    }

    // 银行卡识别
    private fun recognizeBankCard(filePath: String) {
        var file = File(filePath)
        // A missing image file ends the call silently, with no dialog and no toast.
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
                    if (progressDialog?.isShowing == true) {
                        progressDialog?.dismiss()
                    }
                    if (result != null && !TextUtils.isEmpty(result?.bankCardNumber)) {
                        var number = result?.bankCardNumber
                        // All whitespace is removed, so "1234 5678 9012 3456" becomes a
                        // 16-character string. setText then fires the TextWatcher, which starts a
                        // bank lookup.
                        number = number!!.replace("\\s".toRegex(), "")

                        // 卡号变化由 TextWatcher 处理
                        mAccountNo.setText(number)
                    }
                }

                override fun onError(error: OCRError) {
                    if (progressDialog?.isShowing == true) {
                        progressDialog?.dismiss()
                    }

                    LogUtil.d("onError: ${error.errorCode}")
                    LogUtil.d("onError: ${error.message}")
                    if (error.errorCode== 429 || error.errorCode== 510) {
                        showToast("识别次数限制，请手动录入")
                    }else {
                        showToast("识别失败，请重新尝试")
                    }
                }
            })
        }
    }

    /**
     * Stays 0 until ID recognition maps the gender text to 1 or 2.
     */
    private var gender = 0 // 性别

    override fun initListeners() {
        super.initListeners()
        // Every clickable view is routed to onMultiClick through this activity as the listener.
        mConfirm.setOnClickListener(this)
        mSend.setOnClickListener(this)
        mAreaLL.setOnClickListener(this)
        mBankLL.setOnClickListener(this)
        mSubbranchBankLL.setOnClickListener(this)

        mIDOCR.setOnClickListener(this)
        mBankCardOCR.setOnClickListener(this)

        // Both checks run after every edit. The prefix check fires only when the length is exactly
        // 2, so a number set in one step, such as an OCR fill, skips it.
        mAccountNo?.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                /*
                输入前两位时校验是否为银联标准储蓄卡
                 */
                if (s?.length == 2) {
                    if (!StringUtils.isUnionPayCard(mAccountNo.text.toString())) {
                        showToast("请使用银联标准储蓄卡")
                    }
                }
                /*
                卡号达到16位及以上时查询银行卡信息
                 */
                if (s!!.length >= 16) {
                    presenter?.queryBankInfo()
                    bankAutoFill = true
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

    }

    override fun onMultiClick(v: View) {
        when(v.id) {
            // 获取验证码
            R.id.mSend -> {
                // The send button is disabled by countdown ticks and is re-enabled by
                // showVerifyCodeError, by onFormInvalid or when the count reaches 0.
                presenter?.sendVerifyCode()
            }
            // 确定
            R.id.mConfirm -> {
                presenter?.submitBindCard()
            }
            // 地址
            R.id.mAreaLL -> {
                if (TextUtils.isEmpty(bankCode)) {
                    showToast("请选择开户银行")
                } else {
                    // The branch depends on the city, so it is cleared before a new area is
                    // picked. The picker is opened with code "-1".
                    subBranchCode = ""
                    subBranchName = ""
                    mSubbranchBankTV.text = ""
                    navBundle?.putString("code", "-1")
                    NavigationManager.openAddrArea(this, navBundle)
                }
            }
            // 开户银行
            R.id.mBankLL -> {
                // Because the area can only be picked after a bank, cityCode is usually still
                // empty the first time this picker opens.
                navBundle?.putString("code", cityCode)
                navBundle?.putString("CARD_TYPE", "1")//储蓄卡
                NavigationManager.openBank(this, navBundle)
            }
            // 开户支行
            R.id.mSubbranchBankLL -> {
                // The branch picker needs both a bank and a province. The bank's code and name go
                // into the bundle so that the picker can filter by them.
                if (TextUtils.isEmpty(bankCode)) {
                    showToast("请选择开户银行")
                }else if (provinceCode.isBlank()){
                    showToast("请选择省市区")
                } else {
                    navBundle?.putString("code", cityCode)
                    navBundle?.putString("bank_code", bankCode)
                    navBundle?.putString("bank_name", bankName)
                    NavigationManager.openBankBranch(this, navBundle)
                }
            }

            R.id.mIDOCR -> {
                // Returns before asking for permissions when the token is not ready.
                if (!checkOcrReady()) return
                var rxPermissions:RxPermissions = RxPermissions(this)
                // RxPermissions emits a single boolean that is true only when both permissions are
                // granted. A refusal is ignored without any message.
                rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe { granted ->
                            if (granted) startCamera(0)
                        }
            }
            R.id.mBankCardOCR -> {
                if (!checkOcrReady()) return
                var rxPermissions:RxPermissions = RxPermissions(this)
                rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe { granted ->
                            if (granted) startCamera(1)
                        }
            }
        }
    }

    /**
     * Replaced by each matching tick, so a later startCountDown reuses the most recently received
     * event object.
     */
    private var timeTaskEvent: TimeTaskEvent? = null

    /**
     * The three checks are independent ifs on event.code. Each cast assumes that the code is
     * always sent with its matching event class.
     */
    override fun onEventReceived(event: BaseEvent) {
        // 选择地址返回
        if(Constants.EventBusCode.areaSelected == event.code) {
            var addrAreaEvent = event as AddrAreaEvent
            provinceCode = addrAreaEvent.provinceCode
            cityCode = addrAreaEvent.cityCode
            countryCode = addrAreaEvent.countryCode
            // The province, city and district names are joined with no separator.
            mAreaTV.text = "${addrAreaEvent.provinceName}${addrAreaEvent.cityName}${addrAreaEvent.countryName}"
        }
        // 选择银行返回
        if(Constants.EventBusCode.bankSelected == event.code) {
            var bankBranchEvent = event as BankBranchEvent
            // Null codes and names become "" in the fields. The TextViews get the raw names, and a
            // null name shows as empty text.
            bankCode = bankBranchEvent.bankCode ?: ""
            bankName = bankBranchEvent.bankName ?: ""
            subBranchCode = bankBranchEvent.subCode ?: ""
            subBranchName = bankBranchEvent.subName ?: ""
            mBankTV.text = bankBranchEvent.bankName
            mSubbranchBankTV.text = bankBranchEvent.subName
        }
        // 计时
        if (Constants.EventBusCode.countdownTick == event.code) {
            val received = event as TimeTaskEvent
            if("pwd_reset_type" == received.type) {
                timeTaskEvent = received
                // A count of 0 restores "重新获取" and enables the button. Any other count, for
                // example 37, shows "37s" with the button disabled.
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

    override fun createPresenter(): BindCardPresenter? {
        return BindCardPresenter()
    }

    /**
     * These getters are how the contract exposes the form. Each one reads its widget or field at
     * the moment it is called.
     */
    override fun getPhone(): String {
        return mPhone.text.toString()
    }

    override fun getVerifyCode(): String {
        return mCode.text.toString()
    }

    override fun getOpenRegion(): String {
        return mAreaTV.text.toString()
    }

    override fun getOpenBank(): String? {
        return mBankTV.text.toString()
    }

    override fun getBankCode(): String? {
        return bankCode
    }

    override fun getBankCardNo(): String {
        // Removes only plain spaces, so "1234 5678" is returned as "12345678".
        return mAccountNo.text.toString().replace(" ","")
    }

    override fun getName(): String {
        return mName.text.toString()
    }

    override fun getIdCardNo(): String {
        return mID.text.toString()
    }

    override fun getArea(): String? {
        // The district code comes from countryCode, which is set by the area picker.
        return countryCode
    }

    override fun getCity(): String {
        return cityCode
    }

    override fun getProvince(): String {
        return provinceCode
    }

    override fun getSubCode(): String? {
        return subBranchCode
    }

    override fun getSubBankName(): String? {
        return subBranchName
    }

    override fun getBankName(): String? {
        return bankName
    }

    /**
     * 办公地地址
     */
    override fun getOfficeAddr(): String {
        // Always returns an empty string.
        return ""
    }

    override fun showOfficeBindCardDetail(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo) {
        // A blank name returns early and leaves the fields' focusability as it was before.
        if (info.name.isNullOrBlank()) return
        mName.setText(info.name)
        mID.setText(info.certNbr)
        mAccountNo.setText(info.accountNo)
        mName.isFocusable = false
        mID.isFocusable = false
    }

    override fun showOfficeBindCardDetailError(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo) {
        // Shows the server message and makes name and ID editable again, so the user can type them
        // in.
        showToast(info.msg)
        mName.isFocusable = true
        mID.isFocusable = true
    }

    override fun showVerifyCodeSuccess(info: VerifyCodeInfo) {
        showToast(info.msg)
        // Starts a 60-second countdown tagged by timeTaskEvent, and its ticks return through
        // onEventReceived.
        countTimeUtils?.startCountDown(60L, timeTaskEvent!!, null)
    }

    override fun showVerifyCodeError(info: VerifyCodeInfo) {
        mSend.isEnabled = true
        showToast(info.msg)
    }

    override fun showBankSuccess(info: BankResponse.BankInfo) {
        // Any bankCardType other than "1" is accepted. "1" clears only the bank text and leaves
        // bankCode, bankName and bankAutoFill unchanged.
        if (info.bankCardType != "1") {
            // 仅在卡号触发查询时回填银行
            if (bankAutoFill) {
                bankCode = info.bankCode.toString()
                bankName =  info.bankName.toString()
                mBankTV.text = info.bankName
                bankAutoFill = false
            }
        } else {
            showToast("请使用银联标准储蓄卡")
            //开户银行
            mBankTV.text = ""
        }
    }

    /**
     * Only the displayed bank name is cleared. bankCode and bankName keep their earlier values.
     */
    override fun showBankError(info: BankResponse.BankInfo) {
        //开户银行
        mBankTV.text = ""
    }

    override fun showErrorMsg(msg: String){
        showToast(msg)
    }

    override fun showRealNameAuthSuccess(info: RealNameAuthResponse.RealNameAuthInfo) {
        // For example, "MINE_FRAGMENT" posts mineRefresh, while a null or unknown source posts
        // cashAccountRefresh. The next screen opens before this activity finishes.
        when(cashComeSource) {
            "HOME_FRAGMENT" -> {finishBindWithCode(Constants.EventBusCode.homeRefresh)}
            "MINE_FRAGMENT" -> {finishBindWithCode(Constants.EventBusCode.mineRefresh)}
            "CASH" -> finishBindWithCode(Constants.EventBusCode.cashRefresh)
            "AGGREGATE_FRAGMENT" -> {finishBindWithCode(Constants.EventBusCode.aggregateRefresh)}
            else -> finishBindWithCode(Constants.EventBusCode.cashAccountRefresh)
        }
        if (electronicAccount!!) {
            NavigationManager.openBindElectronic(this, navBundle)
        }else{
            NavigationManager.openBindYhcResult(this, null)
        }
        finish()
    }

    override fun showModifyOfficeBindCard(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        showToast(info.msg)
    }

    override fun showModifyOfficeBindCardSuccess(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        showToast(info.msg)
    }

    override fun showModifyOfficeBindCardError(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        // Starts the same 60-second send-button countdown that a successful code request starts.
        countTimeUtils?.startCountDown(60L, timeTaskEvent!!, null)
    }

    override fun showModifyOfficeBindCardResult(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
    }

    override fun onFormInvalid() {
        // Re-enables the send button so the user can try again after correcting the form.
        mSend.isEnabled = true
    }

    private fun finishBindWithCode(code:Int) {
        // Posts a CashAccountEvent marked for refresh with the given code, then closes both ID
        // verification screens through AppManager. This activity itself is left open for the
        // caller to finish.
        val event = CashAccountEvent().apply {
            this.setCode(code)
            isRefresh = true
        }
        postEvent(event)

        AppManager.run {
            finishActivity(IDVerifyActivity::class.java)
            finishActivity(IDVerifyMyInfoActivity::class.java)
        }
    }

    private fun showResultDialog(str: String) {
        // When "完成" is tapped, the dialog posts cashRefresh for the "CASH" source and
        // cashAccountRefresh for any other source. It does not finish this activity.
        CommonDialogFragment.CommonDialogBuilder()
                .withMessage(str)
                .withTitle("绑定结果")
                .withConfirmBtn("完成") {
                    when (cashComeSource) {
                        "CASH" -> {
                            finishBindWithCode(Constants.EventBusCode.cashRefresh)
                        }
                        else -> finishBindWithCode(Constants.EventBusCode.cashAccountRefresh)
                    }
                }.withAutoDismiss(true)
                .buildDialog()
                .show(supportFragmentManager, "test")

    }

    private var countTimeUtils: CountTimeUtils? = null

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the countdown by its tag, so no ticks reach the send button after the screen is
        // gone.
        CountTimeUtils.cancelTimer("pwd_reset_type")
        countTimeUtils = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled or failed camera result is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when(requestCode) {
            REQUEST_CODE_CAMERA_FRONT -> {
                if (data != null) {
                    var contentType = data.getStringExtra("contentType")

                    // The path is rebuilt from FileUtil, and recognition runs only when the
                    // returned contentType matches the one that startCamera sent.
                    var file: File = FileUtil.getSaveFile(applicationContext)
                    val filePath = file.absolutePath

                    if (!TextUtils.isEmpty(contentType) && "IDCardFront" == contentType) {
                        if (!TextUtils.isEmpty(filePath)) {
                            LogUtil.d(filePath)
                            recognizeIdCard("front", filePath)
                        }
                    }
                }
            }

            REQUEST_CODE_CAMERA_BANK -> {
                // 银行卡
                if (data != null) {
                    // The bank-card branch uses the same path lookup and contentType check, with
                    // "bankCard" as the expected value.
                    var contentType = data.getStringExtra("contentType")

                    var file:File = FileUtil.getSaveFile(applicationContext)
                    val filePath = file.absolutePath

                    if (!TextUtils.isEmpty(contentType) && "bankCard" == contentType) {
                        if (!TextUtils.isEmpty(filePath)) {
                            LogUtil.d(filePath)
                            recognizeBankCard(filePath)
                        }
                    }
                }
            }

        }
    }
}
