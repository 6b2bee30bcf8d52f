/*
 * Collects the details needed to bind a withdrawal card: holder name, ID number, ID validity
 * dates, bank, branch, area, card number, SMS code and five photos. BindElectronicPresenter pulls
 * these through the View getters, and its show* callbacks write results back into fields and
 * widgets. Area and bank choices come back as event-bus events, which set the code fields the
 * getters return. Photo tiles record uploadType, open ChoiceDialog, and hand the picked file to
 * the presenter; the upload result is then routed by that uploadType. A camera screen with request
 * codes 101 and 102 fills name, ID and card number by OCR once the access token obtained in
 * initWindow has arrived.
 */
package com.zaldadex.jiafutong.view.mine.activity.xbind.electronic

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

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
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardDetailResponse
import com.zaldadex.jiafutong.model.data.mine.SprataModifyOfficeBindCardResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.payment.card.QueryOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
import com.zaldadex.jiafutong.model.event.BankBranchEvent
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.CashAccountEvent
import com.zaldadex.jiafutong.model.event.TimeTaskEvent
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.CountTimeUtils
import com.zaldadex.jiafutong.utils.FileUtil
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.OtherUtils
import com.zaldadex.jiafutong.utils.PickerTimeUtils
import com.zaldadex.jiafutong.utils.StringUtils
import com.zaldadex.jiafutong.view.mine.activity.bind.idVerify.IDVerifyActivity
import com.zaldadex.jiafutong.widgets.ClearEditText
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import java.io.File

import kotlinx.android.synthetic.main.mine_activity_bind_electronic.*

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import com.zaldadex.jiafutong.utils.Constants

/**
 * Serves as its own presenter View and as the ChoiceDialog listener, so the photo dialog's choices
 * call onTopClick and onCenterClick here. The same object is also passed to TakePhotoImpl as its
 * result callback, which is how takeSuccess, takeFail and invoke get called.
 */
class BindElectronicActivity :
    BackBaseActivity<BindElectronicContract.View, BindElectronicPresenter>(),
    BindElectronicContract.View, ChoiceDialog.ChooseItemListener {
    /**
     * Created in initWindow and used by showVerifyCode and showModifyBindCardError for 60-second
     * countdowns; onDestroy cancels the timer by its type key rather than through this instance.
     */
    private var countTimeUtils: CountTimeUtils? = null
    /**
     * Template event handed to each countdown; onEventReceived replaces it with every tick it
     * receives. Several callers dereference it with !!, so initWindow must run before any
     * verify-code or bind-error callback.
     */
    private var timeTaskEvent: TimeTaskEvent? = null
    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("绑定提现卡")
        // The type "pwd_reset_type" must match the filter in onEventReceived and the key cancelled
        // in onDestroy, otherwise ticks are ignored or the timer outlives the screen.
        timeTaskEvent = TimeTaskEvent().apply {
            code = Constants.EventBusCode.bindElectronicCountdownTick
            type = "pwd_reset_type"
        }
        countTimeUtils = CountTimeUtils()
        StringUtils.formatBankCardInput(mAccountNo)
        // Only "CASH" selects cashRefresh in finishWithResult; any other value, including a
        // missing extra (null), selects cashAccountRefresh.
        cashComeSource = argsBundle?.getString("CASH_COME_SOURCE")
        val tempBindInfo = argsBundle?.getSerializable("BIND_CARD_INFO")
        // The null check is what guards the cast; a non-null extra must be a
        // QueryOnlineOfficeBankcardItemInfo, because the cast below is unchecked and any other
        // type throws.
        if (tempBindInfo.toString() != "" && tempBindInfo != null) {
            tempBindInfo.let {
                it as QueryOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardItemInfo
            }.apply {
                mAccountNo.setText(this.cardNumber.toString())
            }
        }
        // Token fetch is asynchronous, so ocrReady stays false until its success callback; OCR
        // taps before then only show the manual-input toast.
        initOcrAccessToken()  //初始化百度OCR，获取Token
        //银行卡号不为空时查询所属银行
        val bankNo = mAccountNo.text
        // The flag arms showBankSelected to copy the returned bank into bankCode and bankName
        // once, after which it clears itself.
        if (!bankNo.isNullOrBlank()) {
            presenter?.queryBankInfo()
            bankAutoFillPending = true
        }
    }

    override fun initListeners() {
        super.initListeners()
        mConfirm.setOnClickListener(this)
        mSend.setOnClickListener(this)
        mAreaLL.setOnClickListener(this)
        mBankLL.setOnClickListener(this)
        mSubbranchBankLL.setOnClickListener(this)
        mStartTime.setOnClickListener(this)
        mEndTime.setOnClickListener(this)

        mUploadFaceFront.setOnClickListener(this)
        mUploadFaceBack.setOnClickListener(this)
        mUploadFaceHand.setOnClickListener(this)
        mUploadBank.setOnClickListener(this)
        mUploadBankBg.setOnClickListener(this)

        //输入前两位时校验是否为银联卡，输满16位后查询所属银行
        mAccountNo?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The UnionPay check fires only when the text is exactly 2 characters long, so a
                // number pasted or set in one step skips it.
                if (s?.toString()?.length == 2 && !StringUtils.isUnionPayCard(mAccountNo.text.toString())) {
                    showToast("请使用银联标准储蓄卡")
                }
                // Every edit at 16 or more characters triggers another lookup and re-arms
                // auto-fill. For example, typing digits 16 through 19 sends four queries, each
                // able to overwrite the bank choice.
                if (s?.length!! >= 16) {
                    presenter?.queryBankInfo()
                    bankAutoFillPending = true
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        presenter?.loadBankList()

        mIDOCR.setOnClickListener(this)
        mBankCardOCR.setOnClickListener(this)
    }

    /**
     * The three checks are independent and select by event code before casting, so an event
     * carrying one of these codes must be the matching subclass or the cast throws.
     */
    override fun onEventReceived(event: BaseEvent) {
        if (event.code == Constants.EventBusCode.areaSelected) {
            val addrAreaEvent = event as AddrAreaEvent
            provinceCode = addrAreaEvent.provinceCode
            cityCode = addrAreaEvent.cityCode
            countryCode = addrAreaEvent.countryCode
            // Province, city and district names are concatenated with no separator; the codes are
            // kept separately for the getters and the branch picker.
            findViewById<TextView>(R.id.mAreaTV).text =
                addrAreaEvent.provinceName + addrAreaEvent.cityName + addrAreaEvent.countryName
        }

        if (event.code == Constants.EventBusCode.bankSelected) {
            val bankBranchEvent = event as BankBranchEvent
            // Null fields become empty strings, so these getters never return null after a
            // selection. A bank selection also sets the branch in the same step.
            bankCode = bankBranchEvent.bankCode.orEmpty()
            bankName = bankBranchEvent.bankName.orEmpty()
            subBankCode = bankBranchEvent.subCode.orEmpty()
            subBankName = bankBranchEvent.subName.orEmpty()
            findViewById<TextView>(R.id.mBankTV).text = bankBranchEvent.bankName
            findViewById<TextView>(R.id.mSubbranchBankTV).text = bankBranchEvent.subName
        }
        if (event.code == Constants.EventBusCode.bindElectronicCountdownTick) {
            timeTaskEvent = event as TimeTaskEvent
            // A tick with count 0 restores the retry label and re-enables mSend; any other count
            // disables it and shows the seconds. A count of 45, for example, reads "45s".
            if ("pwd_reset_type" == timeTaskEvent?.type) {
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

    override fun createPresenter(): BindElectronicPresenter? {
        return BindElectronicPresenter()
    }

    /**
     * Widget-backed getters read the view at call time, so the presenter always sees what is on
     * screen when it asks.
     */
    override fun getEndTime(): String? {//证件结束日期
        return mEndTime.text.toString()
    }

    /**
     * Always returns an empty string; no address field feeds this screen.
     */
    override fun getOfficeAddress(): String {
        return ""
    }

    override fun getUploadType(): String? {//上传图片item
        return uploadType
    }

    override fun getHandIdPath(): String? {//手持身份证照
        return handIdPath
    }

    /**
     * Spaces are removed before sending, so "6222 0000 1111" is returned as "622200001111".
     */
    override fun getAccountNo(): String {//卡号
        return mAccountNo.text.toString().replace(" ", "")
    }

    /**
     * Returns the label, not bankName. showBankSelected and showBankError can clear the label
     * while bankCode keeps its earlier value.
     */
    override fun getBankDisplayName(): String? {//开户银行
        return mBankTV.text.toString()
    }

    override fun getAreaName(): String {//开户地区选择
        return mAreaTV.text.toString()
    }

    override fun getFrontIdPath(): String? {//正面照片
        return frontIdPath
    }

    override fun getBackIdPath(): String? {//背面照片
        return backIdPath
    }

    override fun getProvinceCode(): String {
        return provinceCode
    }

    /**
     * "0" after an ID-card OCR tap, "1" after a bank-card OCR tap, and empty before either. It is
     * set before the readiness check, so it changes even when recognition is refused.
     */
    override fun getOcrSide(): String? {//识别类型
        return ocrSide
    }

    override fun getSubBankName(): String? {//支行名称
        return subBankName
    }

    /**
     * Empty until showModifyBindCardError receives a non-blank transId.
     */
    override fun getTransId(): String? {//transId
        return transId
    }

    override fun getSubBankCode(): String? {
        return subBankCode
    }

    override fun getBankFrontPath(): String? {
        return bankFrontPath
    }

    override fun getIdNumber(): String {
        return mID.text.toString()
    }

    override fun getStartTime(): String? {
        return mStartTime.text.toString()
    }

    override fun getCountryCode(): String? {
        return countryCode
    }

    override fun getBankName(): String? {
        return bankName
    }

    override fun getBankBackPath(): String? {
        return bankBackPath
    }

    override fun getBankCode(): String? {
        return bankCode
    }

    /**
     * Holds the TakePhoto call that invoke saw waiting for a permission;
     * onRequestPermissionsResult replays it through PermissionManager.
     */
    private var pendingInvokeParam: InvokeParam? = null
    /**
     * Starts as "2" and changes only inside recBankCard's callbacks (to "0" or "1"); nothing
     * resets it.
     */
    override fun getCardType(): String? {//卡类型
        return cardType
    }

    override fun getName(): String {
        return mName.text.toString()
    }

    override fun getCityCode(): String {
        return cityCode
    }

    override fun getSmsCode(): String {
        return mCode.text.toString()

    }

    override fun getPhone(): String {
        return mPhone.text.toString()
    }

    override fun getPhotoPath(): String? {
        return imagePath
    }

    /**
     * Stays 0 unless ID OCR reads 男 (set to 1) or 女 (set to 2); any other recognised value leaves
     * it as it was.
     */
    private var gender: Int = 0

    override fun onMultiClick(v: View) {//按钮的点击事件在这里
        when (v.id) {
            R.id.mConfirm -> {//绑定提交卡
                // The presenter assembles the request from the getters, so every field must
                // already be filled in before this tap.
                presenter?.confirmBindCard()
            }

            R.id.mAreaLL -> {//选择地区
                // Area requires a bank first. Picking an area clears the branch, because the
                // branch lookup depends on both bank and cityCode.
                if (TextUtils.isEmpty(bankCode)) {
                    showToast("请选择开户银行")
                    return
                } else {
                    subBankCode = ""
                    subBankName = ""  //清空支行
                    mSubbranchBankTV.text = ""  //清空支行
                }
                // navBundle is reused across destinations; each branch overwrites the "code" key
                // before opening its screen.
                navBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, navBundle)
            }
            R.id.mBankLL -> {//开户银行
                navBundle?.putString("code", cityCode)
                navBundle?.putString("CARD_TYPE", "1")
                NavigationManager.openBank(this, navBundle)
            }
            R.id.mSend -> {//验证码
                // Disabled until a presenter callback (showVerifyCode, showVerifyCodeResult,
                // dismissLoading) or a countdown tick of 0 re-enables it, which blocks double
                // requests.
                mSend.isEnabled = false
                presenter?.queryBindCard()
            }

            R.id.mSubbranchBankLL -> {//开户支行
                if (TextUtils.isEmpty(bankCode)) {
                    showToast("请选择开户银行")
                    return
                }
                // A branch can only be picked once both a bank and an area are chosen.
                if ((getProvinceCode()).isNullOrBlank()) {
                    showToast("请选择省市区")
                    return
                }
                navBundle?.putString("code", cityCode)
                navBundle?.putString("bank_code", bankCode)
                navBundle?.putString("bank_name", bankName)
                NavigationManager.openBankBranch(this, navBundle)
            }

            R.id.mStartTime -> {
                // Hides the soft keyboard first so it does not sit over the picker. The end date
                // below uses a different picker from the start date.
                hideKeyboard()
                PickerTimeUtils.showDatePicker(this, v as TextView)
            }
            R.id.mEndTime -> {
                hideKeyboard()
                ChoiceDialog.showDate(this, v as TextView)
            }
            R.id.mUploadFaceFront -> {//点击图片上传正面
                // uploadType is read when the upload result arrives, not when the photo was taken.
                // If another tile is tapped before the result returns, the result is stored under
                // the newer choice.
                uploadType = "身份证正面"
                // The dialog calls back onTopClick for the gallery or onCenterClick for the
                // camera; both end in takeSuccess.
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mUploadFaceBack -> {//点击图片上传反面
                uploadType = "身份证背面"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mUploadFaceHand -> {//手持身份证照
                uploadType = "手持身份证照"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mUploadBank -> {//银行卡正面
                uploadType = "银行卡正面"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mUploadBankBg -> {//银行卡背面
                uploadType = "银行卡背面"
                ChoiceDialog.show(this, "0", this)


            }
            R.id.mIDOCR -> {//识别身份证正面
                ocrSide = "0"
                if (!checkOcrReady()) {
                    return
                }
                // RxPermissions emits a single true only if both permissions are granted; on
                // denial nothing further happens and no message is shown.
                RxPermissions(this).request(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ).subscribe(object : Consumer<Boolean> {
                    // startCameraCapture runs only when the permissions are granted.
                    override fun accept(aBoolean: Boolean) {
                        if (aBoolean) startCameraCapture(0)

                    }
                });

            }
            R.id.mBankCardOCR -> {//识别银行卡
                ocrSide = "1"

                if (!checkOcrReady()) {
                    return
                }
                //银行卡
                RxPermissions(this).request(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ).subscribe(object : Consumer<Boolean> {
                    override fun accept(aBoolean: Boolean) {
                        if (aBoolean) startCameraCapture(1)

                    }
                });

            }
        }
    }


    /**
     * Fills name, ID number and validity dates from the stored binding, then makes name and ID
     * non-editable.
     */
    override fun showBindCardDetail(it: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo) {
        mName.setText(it.name)
        mID.setText(it.certNbr)

        it.certStime?.takeIf { time -> time.isNotBlank() }?.apply {
            val value = StringBuilder(this)
            if (value.contains("-").not()) {
                // Compact dates get dashes added: "20200115" becomes "2020-0115" after the first
                // insert and "2020-01-15" after the second. The text needs at least 7 characters
                // for these inserts.
                value.insert(4, "-")
                value.insert(7, "-")
            }
            mStartTime.text = value
        }
        it.certEtime?.takeIf { time -> time.isNotBlank() }?.apply {
            val value = StringBuilder(this)
            // Any end date containing "0000" or "长期" is shown as "长期". Other values are dashed
            // like the start date, e.g. "20991231" becomes "2099-12-31".
            if (value.contains("0000")) {
                mEndTime.text = StringBuilder("长期")
            } else if (value.contains("长期")) {
                mEndTime.text = StringBuilder("长期")
            } else if (value.contains("-").not()) {
                value.insert(4, "-")
                value.insert(7, "-")
                mEndTime.text = value
            } else {
                mEndTime.text = value
            }

        }

        mName.isFocusable = false
        mID.isFocusable = false
    }

    override fun showBindCardDetailError(it: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo) {
        showToast(it.msg)
        // Name and ID are locked even when loading the detail fails.
        mName.isFocusable = false
        mID.isFocusable = false
    }

    override fun showVerifyCode(it: VerifyCodeInfo) {
        // The button is re-enabled here, but the countdown's first tick disables it again until
        // the count reaches 0.
        mSend.isEnabled = true
        showToast(it.msg)
        countTimeUtils?.startCountDown(60, timeTaskEvent!!, null)
    }

    override fun showVerifyCodeResult(it: VerifyCodeInfo) {
        mSend.isEnabled = true
        showToast(it.msg)
    }

    /**
     * Overrides the base hook with a body that only re-enables mSend.
     */
    override fun dismissLoading() {
        mSend.isEnabled = true
    }

    override fun showModifyBindCardResult(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        dismissLoading()
        showToast(it.msg)
    }

    override fun showBindCardError(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        showToast(it.msg)
    }

    /**
     * This error callback still starts the 60 s countdown. Only a non-blank transId enables
     * mConfirm, and that value is the one getTransId returns.
     */
    override fun showModifyBindCardError(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        countTimeUtils?.startCountDown(60, timeTaskEvent!!, null)
        if (it.transId.isNullOrBlank()) {
            showToast("transId为空")
        } else {
            findViewById<TextView>(R.id.mConfirm).isEnabled = true
            findViewById<TextView>(R.id.mConfirm).setBackgroundResource(R.drawable.res_textview_bg_color_selector)
            transId = it.transId.toString()
        }
    }

    /*上传照片*/
    override fun showUploadPicResult(it: UploadPicResponse.UploadPicInfo) {

        // The server's filePath goes into the matching path field, with null stored as "", while
        // the preview loads the local imagePath. An uploadType outside these five strings leaves
        // all fields unchanged.
        when (uploadType) {
            "身份证正面" -> {
                frontIdPath = it.filePath ?: ""
                FrescoUtils.loadImage(imagePath ?: "", mSdvFaceFront)
            }

            "身份证背面" -> {
                backIdPath = it.filePath ?: ""
                FrescoUtils.loadImage(imagePath ?: "", mSdvFaceBack)
            }

            "手持身份证照" -> {
                handIdPath = it.filePath ?: ""
                FrescoUtils.loadImage(imagePath ?: "", mSdvFaceHand)
            }

            "银行卡正面" -> {
                bankFrontPath = it.filePath ?: ""
                FrescoUtils.loadImage(imagePath ?: "", mSdvBank)
            }

            "银行卡背面" -> {
                bankBackPath = it.filePath ?: ""
                FrescoUtils.loadImage(imagePath ?: "", mSdvBankBg)
            }


        }
    }

    override fun showUploadPicError(it: UploadPicResponse.UploadPicInfo) {
        showToast(it.msg)
    }

    override fun showBankSelected(it: BankResponse.BankInfo) {
        // A card of type "1" is rejected by clearing the label only; bankCode and bankName keep
        // whatever they held.
        if (it?.bankCardType == "1") {
            showToast("请使用银联标准储蓄卡")
            findViewById<TextView>(R.id.mBankTV).text = ""
        } else {
            // Fills the bank only when a card-number lookup armed the flag, so other responses do
            // not overwrite a manual choice. A null bankCode or bankName is stored as the text
            // "null" by toString.
            if (bankAutoFillPending == true) {
                bankCode = it?.bankCode.toString()
                bankName = it?.bankName.toString()
                findViewById<TextView>(R.id.mBankTV).text = it?.bankName
                bankAutoFillPending = false
            }
        }

    }

    override fun showBankError(it: BankResponse.BankInfo) {
        // Clears only the label; the stored codes stay as they were.
        findViewById<TextView>(R.id.mBankTV).text = ""
    }

    override fun showModifyCardSuccess(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        // finishWithResult posts the refresh event and finishes this screen before the result
        // screen is opened.
        when (cashComeSource) {
            "CASH" -> {
                finishWithResult(Constants.EventBusCode.cashRefresh)
            }
            else -> {
                finishWithResult(Constants.EventBusCode.cashAccountRefresh)
            }
        }
        NavigationManager.openBindYhcResult(this, null)
    }

    override fun showOnlineBankcardInfo(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
        showToast(it.msg)
    }

    override fun showOnlineBankcardError(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
        // A failed save of the OCR outcome is only logged; the user is not told.
        LogUtils.debug("saveOcrResultSuccess:", it.msg.toString())

    }


    /**
     * These default to "", so the area and branch checks above reject taps until a selection event
     * has arrived.
     */
    private var countryCode: String = ""
    private var cityCode: String = ""
    private var provinceCode: String = ""
    private var bankCode: String = ""
    private var subBankCode: String = ""
    private var bankName: String = ""
    private var subBankName: String = ""
    /**
     * Each photo path is empty until its upload succeeds, and is read by the presenter when
     * binding.
     */
    private var frontIdPath: String = ""
    private var backIdPath: String = ""
    private var handIdPath: String = ""
    private var bankFrontPath: String = ""
    private var bankBackPath: String = ""
    /**
     * Local path of the last picked image, used both as the upload source and as the preview.
     */
    private var imagePath: String? = null
    private var uploadType: String? = null
    private var cashComeSource: String? = null


    /*百度ocr的*/
    private var ocrReady: Boolean = false
    private var transId: String = ""
    /**
     * Request codes 101 and 102 separate the OCR camera results from TakePhoto's results in
     * onActivityResult.
     */
    private val REQUEST_CODE_BANKCARD = 102
    private val REQUEST_CODE_FRONT = 101
    private var ocrSide: String = ""
    private var cardType: String = "2"
    /**
     * Shared by both recognitions; each new recognition replaces the reference, and the callbacks
     * dismiss whichever dialog it points to.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Returning true registers the screen for events, which onEventReceived needs for area, bank
     * and countdown updates.
     */
    override fun needsEventBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_bind_electronic
    }


    private var takePhoto: TakePhoto? = null


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the permission outcome to TakePhoto together with the saved pendingInvokeParam,
        // so a waiting capture or pick resumes once permission is granted.
        PermissionManager.handlePermissionsResult(
            this@BindElectronicActivity, PermissionManager.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
            ), pendingInvokeParam, this
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels by type key, so any countdown started under "pwd_reset_type" stops even if it is
        // still running.
        CountTimeUtils.cancelTimer("pwd_reset_type")
        // Release errors are swallowed so that destroying the screen never fails because of OCR
        // cleanup.
        try {
            val instance = OCR.getInstance(this)
            instance?.release()//释放资源
        } catch (e: Exception) {

        }
    }

    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        // The TakePhoto proxy calls this before each action. A WAIT result means a permission
        // request is in flight, so the parameter is kept for replay.
        val type =
            PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this@BindElectronicActivity.pendingInvokeParam = invokeParam
        }
        return type
    }


    override fun onCenterClick() {//调用相机拍照
        getTakePhoto()?.onPickFromCapture(createTempImageUri())
    }

    override fun onTopClick() {
        //从相册选择
        getTakePhoto()?.onPickFromGallery()
    }
    override fun takeSuccess(result: TResult?) {
        // The original, uncompressed path is used; a missing image gives "", which is then
        // uploaded as is.
        imagePath = result?.image?.originalPath ?: ""
        presenter?.uploadPhoto()

    }

    //创建缓冲文件
    private fun createTempImageUri(): Uri {
        // The name comes from the current milliseconds, giving "/temp/<millis>.jpg" under external
        // storage, so each capture gets a new file.
        val temp = "/temp/" + System.currentTimeMillis() + ".jpg"
        val file = File(Environment.getExternalStorageDirectory(), temp)
        // The folder is created on demand; the result of mkdirs is not checked.
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        return Uri.fromFile(file)
    }

    override fun takeCancel() {
    }

    override fun takeFail(result: TResult?, msg: String?) {
        showToast(msg)
    }

    /**
     * 获取TakePhoto实例
     */
    private fun getTakePhoto(): TakePhoto? {
        // Created lazily through TakePhotoInvocationHandler so that every TakePhoto call first
        // passes through invoke for permission checks.
        if (takePhoto == null) {
            takePhoto =
                TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        // The compression settings are applied again on every call: a 100 * 1024 = 102400 size
        // limit and a 4 * 200 = 800 pixel limit.
        takePhoto!!.onEnableCompress(
            CompressConfig.Builder()
                .setMaxSize(100 * 1024)
                .setMaxPixel(4 * 200).create(), false
        )
        return takePhoto
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled, so cancelled results are not forwarded to TakePhoto either.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_FRONT) {  //百度ocr识别身份证
                data?.let { intent ->
                    val contentType = intent.getStringExtra("contentType")
                    // The image path comes from FileUtil.getSaveFile, the same helper
                    // startCameraCapture used for outputFilePath, not from the returned intent.
                    val dir = FileUtil.getSaveFile(applicationContext)
                    val filePath = dir.absolutePath
                    if (!TextUtils.isEmpty(contentType)) {
                        if ("IDCardFront" == contentType) {  //识别正面
                            if (!TextUtils.isEmpty(filePath)) {
                                LogUtil.d(filePath)
                                recIDCard("front", filePath)
                            }
                        }
                    }
                }

            } else if (requestCode == REQUEST_CODE_BANKCARD) {//百度ocr识别银行卡
                data?.let { intent ->
                    val contentType = intent.getStringExtra("contentType")
                    val dir = FileUtil.getSaveFile(applicationContext)
                    val filePath = dir.absolutePath
                    if (!TextUtils.isEmpty(contentType)) {
                        if ("bankCard" == contentType) {
                            if (!TextUtils.isEmpty(filePath)) {
                                LogUtil.d(filePath)
                                recBankCard(filePath)
                            }
                        }
                    }
                }
            } else {
                // Any other request code is treated as a TakePhoto result.
                getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    //启动相机，百度ocr识别
    private fun startCameraCapture(type: Int) {
        // One fixed save file is shared by both OCR modes, so each capture overwrites the previous
        // image.
        val pictureFullPath = FileUtil.getSaveFile(application)
        val intent = Intent(this@BindElectronicActivity, CameraActivity::class.java)
        intent.putExtra("outputFilePath", pictureFullPath.absolutePath)
        if (type == 0) {
            intent.putExtra(
                "contentType",
                "IDCardFront"
            )
            startActivityForResult(
                intent,
                REQUEST_CODE_FRONT
            )
        } else {
            intent.putExtra("contentType", "bankCard")
            startActivityForResult(intent, REQUEST_CODE_BANKCARD)
        }

    }

    /**
     * 初始化百度OCR access Token
     */
    private fun initOcrAccessToken() {
        // The listener runs asynchronously after initWindow returns; the credentials come from the
        // OtherUtils getters.
        OCR.getInstance(this).initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                //初始化成功，拿到结果（access_token）
                LogUtil.d("token：" + result.accessToken)
                ocrReady = true
            }

            // On failure the error is only printed and ocrReady stays false, so later OCR taps
            // show the manual-input toast.
            override fun onError(error: OCRError) {
                //初始化异常
                error.printStackTrace()
            }
        }
            , applicationContext//上下文
            , OtherUtils.getPrimaryKey() //API_KEY
            , OtherUtils.getSecondaryKey()//SECRET_KEY

        )
    }

    private fun checkOcrReady(): Boolean {
        // Logs the error and shows the toast when not ready, then returns the flag so callers can
        // abort.
        if (!ocrReady) {
            LogUtils.error("baidu_ocr:", "token还未成功获取")
            showToast("文字识别开启失败，请手动输入！")
        }
        return ocrReady
    }

    /**
     * 百度OCR识别结果，身份证
     */
    private fun recIDCard(idCardSide: String, filePath_: String) {
        // Checks the token again because this runs after the camera screen returns.
        if (!ocrReady) {
            showToast("识别失败，请检查图片质量！")
            return
        }
        val filePath = File(filePath_)

        // 显示等待对话框
        if (!isFinishing) {
            progressDialog = ProgressDialog(this).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setCanceledOnTouchOutside(false)
                setProgressStyle(ProgressDialog.STYLE_SPINNER)
                setMessage("正在识别")
                show()
            }
        }
        // Recognises the "front" side with direction detection at image quality 40, using the file
        // the camera screen wrote.
        val param = IDCardParams()
        param.setImageFile(filePath)
        // 设置身份证正反面
        param.setIdCardSide(idCardSide)
        // 设置方向检测
        param.setDetectDirection(true)
        // 设置图像压缩质量
        param.setImageQuality(40)
        OCR.getInstance(this@BindElectronicActivity).recognizeIDCard(param,
            object : OnResultListener<IDCardResult?> {
                override fun onResult(result: IDCardResult?) {
                    //识别成功回调，识别身份证
                    if (progressDialog != null && progressDialog!!.isShowing) {
                        progressDialog!!.dismiss()
                    }

                    LogUtil.e("tag", result!!.toString())
                    // Fields are overwritten only when OCR returned a non-empty value, so partial
                    // results keep any text already entered.
                    if ((result!!.name != null) && (!TextUtils.isEmpty(result!!.name.toString()))) {
                        findViewById<ClearEditText>(R.id.mName).setText(result!!.name.toString())
                    }
                    if ((result!!.idNumber != null) && (!TextUtils.isEmpty(result!!.idNumber.toString()))) {
                        findViewById<ClearEditText>(R.id.mID).setText(result!!.idNumber.toString())
                    }

                    if ((result!!.gender != null) && (!TextUtils.isEmpty(result!!.gender.toString()))) {
                        if ("男" == result!!.gender.toString()) {
                            gender = 1
                        } else if ("女" == result!!.gender.toString()) {
                            gender = 2
                        }
                    }

                    FrescoUtils.loadImage(filePath.toString(), mSdvFaceFront)
                    // Recognition stores the local image file path as frontIdPath, not a server
                    // filePath.
                    frontIdPath = filePath.toString()
                }

                override fun onError(error: OCRError) {
                    if (progressDialog != null && progressDialog!!.isShowing) {
                        progressDialog!!.dismiss()
                    }
                    LogUtil.d("onError: " + error.errorCode)
                    LogUtil.d("onError: " + error.message)
                    // Error codes 429 and 510 get the first toast; every other code gets the retry
                    // toast.
                    if (error.errorCode == 429 || error.errorCode == 510) {
                        showToast("识别次数限制，请手动录入")
                    } else {
                        showToast("识别失败，请重新尝试")
                    }

                }
            })
    }

    /**
     * 百度OCR识别结果，银行卡
     */
    private fun recBankCard(filePath_: String) {
        val filePath = File(filePath_)
        // A missing image returns silently, before any dialog is shown or anything is submitted.
        if (!filePath.exists()) {
            return
        }
        val param = BankCardParams()
        param.setImageFile(File(filePath_))
        // 显示等待对话框
        if (!isFinishing) {
            progressDialog = ProgressDialog(this).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setCanceledOnTouchOutside(false)
                setProgressStyle(ProgressDialog.STYLE_SPINNER)
                setMessage("正在识别")
                show()
            }
        }
        OCR.getInstance(this@BindElectronicActivity).recognizeBankCard(param,
            object : OnResultListener<BankCardResult?> {
                override fun onResult(result: BankCardResult?) {
                    if (progressDialog != null && progressDialog!!.isShowing) {
                        progressDialog!!.dismiss()
                    }
                    // Sets cardType and submits for every outcome except a null result: a
                    // recognised number gives "0", an empty number gives "1". getCardType sends
                    // this value.
                    if (result != null) {
                        if (!TextUtils.isEmpty(result.bankCardNumber)) {
                            // All whitespace is removed from the recognised number. Setting the
                            // text runs the watcher, which starts a bank lookup when 16 or more
                            // characters are set.
                            val bankCardNumber = result.bankCardNumber.replace("\\s".toRegex(), "")
                            findViewById<ClearEditText>(R.id.mAccountNo).setText(bankCardNumber)
                            //结果展示
                            cardType = "0"
                            presenter?.saveOcrResult()
                        } else {
                            cardType = "1"
                            presenter?.saveOcrResult()
                        }
                    }
                }

                override fun onError(error: OCRError) {
                    if (progressDialog != null && progressDialog!!.isShowing) {
                        progressDialog!!.dismiss()
                    }
                    // A recognition error also submits, with cardType "1", before the error toast
                    // is shown.
                    cardType = "1"
                    presenter?.saveOcrResult()
                    LogUtil.d("onError: " + error.errorCode)
                    LogUtil.d("onError: " + error.message)
                    if (error.errorCode == 429 || error.errorCode == 510) {
                        showToast("识别次数限制，请手动录入")
                    } else {
                        showToast("识别失败，请重新尝试")
                    }
                }
            })
    }


    /**
     * Posts a CashAccountEvent with the given code and isRefresh true, then closes
     * IDVerifyActivity through AppManager and finishes this screen.
     */
    private fun finishWithResult(msgCode: Int) {
        val cashAccountEvent =
            CashAccountEvent()
        cashAccountEvent.code = msgCode
        cashAccountEvent.isRefresh = true
        postEvent(cashAccountEvent)
        AppManager.finishActivity(IDVerifyActivity::class.java)
        finish()
    }

    //隐藏键盘
    private fun hideKeyboard() {

        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // peekDecorView returns null before the window has a decor view; in that case nothing is
        // hidden.
        val v = window.peekDecorView()
        v?.let {
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }


    private fun showKeyboard(et: EditText) {//显示键盘
        // Focus is requested first so the implicit show request has a focused target.
        et.requestFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun showBindResultDialog(msg: String) {
        // Confirming runs the same source-based finish as showModifyCardSuccess but opens no
        // result screen; the dialog dismisses itself.
        CommonDialogFragment.CommonDialogBuilder().withMessage(msg)

            .withTitle("绑定结果")
            .withConfirmBtn("完成") {
                when (cashComeSource) {
                    "CASH" -> {
                        finishWithResult(Constants.EventBusCode.cashRefresh)
                    }
                    else -> {
                        finishWithResult(Constants.EventBusCode.cashAccountRefresh)
                    }
                }
            }
            .withAutoDismiss(true)
            .buildDialog()
            .show(supportFragmentManager, "test")
    }
    /**
     * Armed by each card-number lookup and cleared by the first showBankSelected that fills the
     * bank; a rejected card leaves it armed.
     */
    private var bankAutoFillPending: Boolean = false
}
