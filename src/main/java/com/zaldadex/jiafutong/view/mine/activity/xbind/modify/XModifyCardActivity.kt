/*
 * Drives a screen for changing the withdrawal bank card: it shows the holder's identity details,
 * collects card number, bank, area and branch, and takes card photos or OCR scans. It serves as
 * the presenter's View: the presenter reads form state through the getters and reports results
 * through the show* callbacks. Area, bank and branch picks from other screens and countdown ticks
 * arrive in onEventReceived, which fills the code fields the getters return. Photo picks go
 * through TakePhoto into takeSuccess, which starts an upload, and the uploadType set by the
 * earlier click decides which image slot showUploadPicResult fills. On success a web view opens,
 * and a refresh event is posted before the screen finishes.
 */
package com.zaldadex.jiafutong.view.mine.activity.xbind.modify

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Message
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
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.dialog.InputAmountDialog
import com.zaldadex.jiafutong.listener.SimpleListener
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardDetailResponse
import com.zaldadex.jiafutong.model.data.mine.SprataModifyOfficeBindCardResponse
import com.zaldadex.jiafutong.model.data.mine.UpdateSprataAccountResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
import com.zaldadex.jiafutong.model.event.BankBranchEvent
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.CashAccountEvent
import com.zaldadex.jiafutong.model.event.TimeTaskEvent
import com.zaldadex.jiafutong.utils.CountTimeUtils
import com.zaldadex.jiafutong.utils.FileUtil
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.NetworkUtils
import com.zaldadex.jiafutong.utils.OtherUtils
import com.zaldadex.jiafutong.utils.StringUtils
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File

import kotlinx.android.synthetic.main.mine_activity_xbind_modify_card.*

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import com.zaldadex.jiafutong.utils.Constants

class XModifyCardActivity : BackBaseActivity<XModifyCardContract.View, XModifyCardPresenter>(), XModifyCardContract.View, ChoiceDialog.ChooseItemListener, InputAmountDialog.InputAmountListener, SimpleListener {

    /**
     * onActivityResult uses these two codes to tell OCR camera results apart from TakePhoto
     * results; any other request code is handed to TakePhoto.
     */
    private val frontRequestCode = 101
    private val bankRequestCode = 102

    private var invokeParam: InvokeParam? = null
    private var takePhoto: TakePhoto? = null

    /**
     * Built in initWindow and replaced by each matching tick; showModifyIdResult and
     * showVerifyCode dereference it with !!, so they must not run before initWindow.
     */
    private var timeTaskEvent: TimeTaskEvent? = null

    private var name: String? = null
    private var certNumber: String? = null
    /**
     * Set by the two upload clicks before the choice dialog opens and left set afterwards; it
     * stays null until one of them is clicked.
     */
    private var uploadType: String? = null
    private var takePhotoPath: String? = null
    /**
     * Starts empty and is replaced only by a non-blank transId from showModifyIdResult.
     */
    private var transId: String? = ""
    private var ocrType: String = ""

    private var countTimeUtils: CountTimeUtils? = null

    private var gender = 0
    /**
     * Changed only by showCardModifySuccess; the confirm click uses it to choose between
     * submitModifyCard and modifyAccount.
     */
    private var phoneVerifyOpen = false
    /**
     * These three codes stay empty until an area event arrives; the branch click treats a blank
     * provinceCode as "no area chosen".
     */
    private var provinceCode = ""
    private var cityCode = ""
    private var countryCode = ""
    private var bankCode = ""
    private var bankName = ""
    private var subBranchCode = ""
    private var subBranchName = ""
    /**
     * Set to true each time this screen sends queryBankInfo. showBankSelected copies the bank only
     * while it is true and then clears it, so each request fills the bank fields at most once.
     */
    private var bankAutoFill = false
    /**
     * Starts at "2". A bank OCR read sets it to "0" when a number is found, and to "1" when no
     * number is found or the call errors. The presenter reads it through getCardType.
     */
    private var cardType = "2"

    /**
     * These hold the filePath values returned by the upload, not local file paths.
     */
    private var frontImagePath = ""
    private var bankBackImagePath = ""

    /**
     * Both recognize methods share this field, and each new recognition replaces the previous
     * dialog.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Becomes true only in the initOcr success callback; while it is false the OCR clicks stop at
     * checkOcrToken.
     */
    private var ocrTokenReady = false

    /**
     * Message 1 is the debounced card-number lookup. afterTextChanged queues it with a 2000 ms
     * delay, and every text change removes it, so the lookup runs only after input has paused for
     * two seconds.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                presenter?.queryBindCard()
                presenter?.queryBankInfo()
                // The flag is raised together with the query so that the coming showBankSelected
                // may copy the bank it returns.
                bankAutoFill = true
            }
        }
    }

    override fun isPhoneVerifyOpen(): Boolean? = phoneVerifyOpen
    override fun getFrontImagePath(): String? = frontImagePath
    override fun getBankBackImagePath(): String? = bankBackImagePath
    override fun getOcrType(): String? = ocrType
    override fun getProvinceCode(): String? = provinceCode
    override fun getCityCode(): String = cityCode
    override fun getBankDisplayName(): String = mBankTV.text.toString()
    override fun getAreaName(): String = mAreaTV.text.toString()
    override fun getBankCode(): String? = bankCode
    override fun getBankName(): String? = bankName
    override fun getSubBranchCode(): String? = subBranchCode
    override fun getSubBranchName(): String? = subBranchName
    override fun getCountryCode(): String = countryCode
    override fun getUploadType(): String? = uploadType
    override fun getCardType(): String? = cardType
    /**
     * The office address sent to the presenter is the empty string in every case.
     */
    override fun getOfficeAddress(): String = ""
    override fun getPhotoPath(): String? = takePhotoPath
    /**
     * The name is null until showBindCardDetail arrives; in that case the empty string is
     * returned.
     */
    override fun getName(): String = name ?: ""
    override fun getPhone(): String = mPhone.text.toString()
    /**
     * Removes every space from the field text, so "6222 0000 1111" is returned as "622200001111".
     */
    override fun getAccountNo(): String = mAccountNo.text.toString().replace(" ", "")
    override fun getCertNumber(): String = certNumber ?: ""
    override fun getTransId(): String? = transId
    override fun getSmsCode(): String = mCode.text.toString()
    override fun getLayoutId(): Int = R.layout.mine_activity_xbind_modify_card
    override fun createPresenter(): XModifyCardPresenter? = XModifyCardPresenter()
    override fun needsEventBus(): Boolean = true

    /**
     * Only re-enables the Send button; no dialog is dismissed here.
     */
    override fun dismissLoading() {
        mSend.isEnabled = true
    }

    /**
     * The returned url is opened in a web view with source "change" and an empty title.
     * finishWithResult then posts the refresh event and closes the screen.
     */
    override fun showModifyAccountSuccess(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        navBundle?.putString("View_Source", "change")
        navBundle?.putString("web_title", "")
        navBundle?.putString("web_url", it.url)
        NavigationManager.openWebView(this, navBundle)
        finishWithResult(Constants.EventBusCode.cashAccountRefresh)
    }

    override fun showUploadPicResult(it: UploadPicResponse.UploadPicInfo) {
        // Neither branch runs if uploadType is null or any other value. The stored path is the
        // server filePath, while the preview loads the local takePhotoPath.
        when (uploadType) {
            "银行卡背面" -> {
                bankBackImagePath = it.filePath ?: ""
                val takePhotoPath = takePhotoPath ?: ""
                FrescoUtils.loadImage(takePhotoPath, mSdvBankBack)
            }

            "银行卡正面" -> {
                frontImagePath = it.filePath ?: ""
                val takePhotoPath = takePhotoPath ?: ""
                FrescoUtils.loadImage(takePhotoPath, mSdvBank)
            }
        }
    }

    override fun showUpdateAccountResult(it: UpdateSprataAccountResponse.UpdateSprataAccountInfo) {
        showToast(it.msg)
    }

    /**
     * Success is handled the same way as in showModifyAccountSuccess: the url opens, a refresh
     * event is posted and the screen finishes.
     */
    override fun showUpdateAccountSuccess(it: UpdateSprataAccountResponse.UpdateSprataAccountInfo) {
        navBundle?.putString("View_Source", "change")
        navBundle?.putString("web_title", "")
        navBundle?.putString("web_url", it.url)
        NavigationManager.openWebView(this, navBundle)
        finishWithResult(Constants.EventBusCode.cashAccountRefresh)
    }

    override fun showModifyIdResult(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        showToast(it.msg)
        // Starts a 60-second countdown whose ticks come back through onEventReceived; the !!
        // throws if initWindow has not run.
        countTimeUtils?.startCountDown(60, timeTaskEvent!!, null)
        // A blank transId shows a toast and keeps the earlier value, which is the empty string if
        // no transId has been received yet.
        if (it.transId.isNullOrBlank()) {
            showToast("transId为空")
        } else {
            this.transId = it.transId
        }
    }

    override fun showUploadPicError(it: UploadPicResponse.UploadPicInfo) {
        showToast(it.msg)
    }

    /**
     * Makes the phone and code rows visible, so the user can enter a verification code.
     */
    override fun showModifyCardResult(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        mPhoneLL.visibility = View.VISIBLE
        mCodeLL.visibility = View.VISIBLE
        showToast(it.msg)
    }

    override fun showCardModifyFailed(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        showToast(it.msg)
    }

    /**
     * An openStatus of "0" hides the rows with INVISIBLE, which keeps their layout space, and
     * turns verification off. "1" shows them and turns it on. Any other value changes nothing.
     */
    override fun showCardModifySuccess(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        if (it.openStatus == "0") {
            mPhoneLL.visibility = View.INVISIBLE
            mCodeLL.visibility = View.INVISIBLE
            phoneVerifyOpen = false
        }
        if (it.openStatus == "1") {
            mPhoneLL.visibility = View.VISIBLE
            mCodeLL.visibility = View.VISIBLE
            phoneVerifyOpen = true
        }
    }

    /**
     * The raw name and certNbr are kept for the getters, and the fields show the formatted text.
     * getName and getCertNumber therefore return the server values, not the displayed ones.
     */
    override fun showBindCardDetail(it: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo) {
        MultiStateUtils.showContent(mMSV)
        name = it.name
        certNumber = it.certNbr
        mName.setText(StringUtils.formatName(it.name))
        mID.setText(StringUtils.formatIdCard(it.certNbr))
        mStartTime.text = it.certStime
        // The end date is shown as received unless it equals either of the two listed values; in
        // that case the fixed text 长期 is shown.
        if (it.certEtime != "00000000" && it.certEtime != "20991231") {
            mEndTime.text = it.certEtime
        } else {
            mEndTime.text = "长期"
        }
    }

    override fun showBindCardDetailError(it: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo) {
        showToast(it.msg)
    }

    /**
     * Returns the token flag; when it is false it also logs and shows a toast, so callers only
     * need to return.
     */
    private fun checkOcrToken(): Boolean {
        if (!ocrTokenReady) {
            LogUtils.error("baidu_ocr:", "token还未成功获取")
            showToast("文字识别开启失败，请手动输入！")
        }
        return ocrTokenReady
    }


    override fun showEditResult(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        showToast(it.msg)
    }

    override fun initListeners() {
        super.initListeners()
        mConfirm.setOnClickListener(this)
        mSend.setOnClickListener(this)
        mAreaLL.setOnClickListener(this)
        mBankLL.setOnClickListener(this)
        mSubbranchBankLL.setOnClickListener(this)
        mUploadBank.setOnClickListener(this)
        mUploadBankBack.setOnClickListener(this)
        mAccountNo.setOnClickListener(this)
        // All clicks on these views go to onMultiClick through the base class. The watcher below
        // drives the union-pay hint and the delayed lookup.
        mAccountNo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Removing the pending lookup on every change restarts the two-second wait, so
                // typing a 19-digit number queues only one lookup after the last key.
                handler.removeMessages(1)
            }

            override fun afterTextChanged(s: Editable?) {
                when {
                    s.isNullOrBlank() -> return
                    // The union-pay check runs only when the text is exactly two characters long;
                    // text that jumps past two characters at once, such as a setText, skips it.
                    s.length == 2 -> {
                        if (!StringUtils.isUnionPayCard(mAccountNo.text.toString()))
                            showToast("请使用银联标准储蓄卡")
                    }
                }
                // 卡号输入满 16 位后延迟查询
                if (s!!.length >= 16)
                    handler.sendEmptyMessageDelayed(1, 2000)
            }
        })
        mIDOCR.setOnClickListener(this)
        mBankCardOCR.setOnClickListener(this)
    }

    /**
     * Type 0 opens the camera for the ID front under frontRequestCode; any other value opens it
     * for a bank card. onActivityResult later rebuilds the same save path from
     * FileUtil.getSaveFile instead of reading it from the result.
     */
    private fun openCamera(type: Int) {
        val intent = Intent(this, CameraActivity::class.java)
        val file = FileUtil.getSaveFile(application)
        intent.putExtra("outputFilePath", file.absolutePath)
        if (type == 0) {
            intent.putExtra("contentType", "IDCardFront")
            startActivityForResult(intent, frontRequestCode)
        } else {
            intent.putExtra("contentType", "bankCard")
            startActivityForResult(intent, bankRequestCode)
        }
    }

    /**
     * The order matters here. The countdown event is built before any countdown can start, and the
     * card formatter is attached before the ACCOUNTNO text is set. The initial queries run before
     * OCR setup. A pre-filled number triggers one bank lookup at the end.
     */
    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("变更提现卡")
        timeTaskEvent = TimeTaskEvent()
        timeTaskEvent!!.code = Constants.EventBusCode.countdownTick
        timeTaskEvent!!.type = "pwd_reset_type"
        countTimeUtils = CountTimeUtils()
        StringUtils.formatBankCardInput(mAccountNo)
        mAccountNo.setText(argsBundle?.getString("ACCOUNTNO"))
        // The !! means the screen must be opened with arguments. changeCard locks the number field
        // and hides the bank OCR button.
        val changeCard = argsBundle!!.getBoolean("changeCard", false)
        if (changeCard) {
            mBankCardOCR.visibility = View.INVISIBLE
            mAccountNo.isEnabled = false
        }
        // When there is no network, the error state is shown; its retry goes to onTrigger, which
        // repeats these two queries.
        if (NetworkUtils.isNetworkAvailable(this)) {
            presenter?.queryBindCard()
            presenter?.loadCardDetail()
        } else {
            MultiStateUtils.showError(mMSV)
        }
        MultiStateUtils.bindRetryListeners(mMSV, this)
        //首先初始化百度OCR服务
        initOcr()
        if (!mAccountNo.text.isNullOrBlank()) {
            presenter?.queryBankInfo()
            bankAutoFill = true
        }
    }

    override fun onTrigger() {
        presenter?.queryBindCard()
        presenter?.loadCardDetail()
    }

    /**
     * Adds nothing to the base behaviour.
     */
    override fun onLoadFinished() {
        super.onLoadFinished()
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mConfirm -> {
                // With phone verification off, the confirm button passes false to
                // modifyAccount. Send always passes true.
                if (phoneVerifyOpen) {
                    presenter?.submitModifyCard()
                } else {
                    presenter?.modifyAccount(phoneVerifyOpen)
                }
            }

            R.id.mSend -> {
                presenter?.modifyAccount(true)
            }
            //开户行省市区
            R.id.mAreaLL -> {
                // An area can be chosen only after a bank. Choosing one clears the branch, since a
                // branch is picked within an area. The picker receives code "-1".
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
            R.id.mBankLL -> {
                // The bank picker gets the current cityCode, which is empty before an area is
                // chosen, and CARD_TYPE "1".
                navBundle?.putString("code", cityCode)
                navBundle?.putString("CARD_TYPE", "1")
                NavigationManager.openBank(this, navBundle)
            }
            R.id.mSubbranchBankLL -> {
                //所属银行
                if (TextUtils.isEmpty(bankCode)) {
                    showToast("请选择开户银行")
                    return
                }
                // This asks whether an area has been chosen.
                if (getProvinceCode().isNullOrBlank()) {
                    showToast("请选择省市区")
                    return
                }
                // The branch picker needs both a bank and an area, and receives the city and the
                // bank it belongs to.
                navBundle?.putString("code", cityCode)
                navBundle?.putString("bank_code", bankCode)
                navBundle?.putString("bank_name", bankName)
                NavigationManager.openBankBranch(this, navBundle)
            }
            R.id.mIDOCR -> {
                // If either permission is refused, the subscriber gets false and the camera does
                // not open. This path leaves ocrType unchanged.
                if (!checkOcrToken()) return
                RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe {
                    if (it) openCamera(0)
                }
            }
            R.id.mUploadBank -> {
                // The choice dialog then calls onTopClick (gallery) or onCenterClick (camera), and
                // the result comes back to takeSuccess.
                uploadType = "银行卡正面"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mUploadBankBack -> {
                uploadType = "银行卡背面"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mBankCardOCR -> {
                // ocrType is set before the token check, so it is "1" even when OCR is not ready.
                ocrType = "1"
                if (!checkOcrToken()) return
                RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe {
                    if (it) openCamera(1)
                }
            }
        }
    }

    //拍照
    override fun onCenterClick() {
        // Each capture writes to a new file named by the current time.
        getTakePhoto()?.onPickFromCapture(createTempImageUri())
    }

    /**
     * Setting the text also fires the watcher, so a long enough number queues the delayed lookup
     * as well as this direct query.
     */
    override fun onAmountInput(account: String) {
        mAccountNo.setText(account)
        presenter?.queryBindCard()
    }

    //选择
    override fun onTopClick() {
        getTakePhoto()?.onPickFromGallery()
    }

    /**
     * Only RESULT_OK is handled, and other results are not passed to TakePhoto. For the OCR codes,
     * the intent supplies only contentType, and the image path comes from FileUtil.getSaveFile.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == frontRequestCode) {
                if (data != null) {
                    val contentType = data.getStringExtra("contentType")
                    val file = FileUtil.getSaveFile(applicationContext)
                    val filePath = file.absolutePath
                    if (!TextUtils.isEmpty(contentType)) {
                        if ("IDCardFront" == contentType && !TextUtils.isEmpty(filePath)) {
                            LogUtil.d(filePath)
                            recognizeIdCard("front", filePath)
                        }
                    }
                }
            } else if (requestCode == bankRequestCode) {
                if (data != null) {
                    val contentType = data.getStringExtra("contentType")
                    val file = FileUtil.getSaveFile(applicationContext)
                    val filePath = file.absolutePath
                    if (!TextUtils.isEmpty(contentType)) {
                        if ("bankCard" == contentType && !TextUtils.isEmpty(filePath)) {
                            LogUtil.d(filePath)
                            recognizeBankCard(filePath)
                        }
                    }
                }
            } else {
                getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    //选择失败
    override fun takeFail(result: TResult?, msg: String?) {
        showToast(msg)
    }

    //取消
    override fun takeCancel() {}

    //使用TakePhoto
    private fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this)
                    .bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        takePhoto!!.onEnableCompress(CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create(), false)
        return takePhoto
    }

    //创建一个图片路径
    private fun createTempImageUri(): Uri {
        val outputImagePath = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        val outputImageUri: Uri
        if (!outputImagePath.parentFile.exists()) {
            outputImagePath.parentFile.mkdirs()
        }
        outputImageUri = Uri.fromFile(outputImagePath)
        return outputImageUri
    }

    //获取图片成功回调
    override fun takeSuccess(result: TResult?) {
        // A missing image path is stored as "". uploadPhoto is sent after every successful
        // pick.
        takePhotoPath = result?.image?.originalPath ?: ""
        presenter?.uploadPhoto()
    }

    //检查权限
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        // On WAIT, the call is stored so that onRequestPermissionsResult can resume it after the
        // user answers.
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The stored invokeParam is passed on, so the call that was waiting runs, or fails, once
        // the result is known.
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this)
    }

    /**
     * A sent code starts the 60-second countdown and enables Confirm with its active background.
     */
    override fun showVerifyCode(it: VerifyCodeInfo) {
        showToast(it.msg)
        countTimeUtils?.startCountDown(60, timeTaskEvent!!, null)
        mConfirm.isEnabled = true
        mConfirm.setBackgroundResource(R.drawable.res_textview_bg_color_selector)
    }

    /**
     * On failure Send is enabled again, so the user can retry right away.
     */
    override fun showVerifyCodeResult(it: VerifyCodeInfo) {
        mSend.isEnabled = true
        showToast(it.msg)
    }

    override fun showBankSelected(it: BankResponse.BankInfo) {
        // A bankCardType of "1" is refused: only the label is cleared, and bankCode and bankName
        // keep their earlier values. Any other type fills the bank only while bankAutoFill is set.
        if (it.bankCardType != "1") {
            if (bankAutoFill) {
                bankCode = it.bankCode.toString()
                bankName = it.bankName.toString()
                mBankTV.text = it.bankName
                bankAutoFill = false
            }
        } else {
            showToast("请使用银联标准储蓄卡")
            mBankTV.text = ""
        }
    }

    /**
     * Only the label is cleared here; the stored codes stay as they were.
     */
    override fun showBankError(it: BankResponse.BankInfo) {
        mBankTV.text = ""
    }

    override fun showOnlineBankcardInfo(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
        showToast(it.msg)
    }

    /**
     * The error is only logged; the user sees nothing.
     */
    override fun showOnlineBankcardError(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
        LogUtils.debug("saveOcrResultSuccess:", it.msg.toString())
    }

    /**
     * 用明文ak，sk初始化
     */
    private fun initOcr() {
        // Runs asynchronously. Success sets ocrTokenReady, and failure only logs, so the OCR
        // buttons keep showing the manual-input toast.
        OCR.getInstance(this).initAccessTokenWithAkSk(object : OnResultListener<AccessToken?> {
            override fun onResult(result: AccessToken?) {
                result!!.accessToken
                ocrTokenReady = true
            }

            override fun onError(error: OCRError?) {
                error?.printStackTrace()
                LogUtils.error("AK，SK方式获取token失败", error?.message)
            }
        }, applicationContext, OtherUtils.getPrimaryKey(), OtherUtils.getSecondaryKey())
    }


    /**
     * 识别银行卡
     */
    private fun recognizeBankCard(filePath: String) {
        // A missing image file returns before any dialog is shown or any call is made.
        if (File(filePath).exists() == false) {
            return
        }
        val param = BankCardParams()
        param.setImageFile(File(filePath))
        // The dialog is shown only while the screen is not finishing, and the callbacks dismiss it
        // only if it is still showing.
        if (!isFinishing) {
            progressDialog = ProgressDialog(this)
            progressDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            progressDialog!!.setCanceledOnTouchOutside(false)
            progressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            progressDialog!!.setMessage("正在识别")
            progressDialog!!.show()
        }
        OCR.getInstance(this).recognizeBankCard(param, object : OnResultListener<BankCardResult?> {
            override fun onResult(result: BankCardResult?) {
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                }
                if (result != null) {
                    if (!TextUtils.isEmpty(result.bankCardNumber)) {
                        val bankCardNumber = result.bankCardNumber
                        // All whitespace is removed, so "6222 0000 1111" is entered as
                        // "622200001111", and the change fires the watcher's lookup.
                        val bankCardNumberTrim = bankCardNumber.replace("\\s".toRegex(), "")
                        mAccountNo.setText(bankCardNumberTrim)
                        cardType = "0"
                        // saveOcrResult is sent for a found number, an empty number and an error
                        // alike; cardType tells the presenter which case occurred. A null result
                        // only closes the dialog.
                        presenter?.saveOcrResult()
                    } else {
                        cardType = "1"
                        presenter?.saveOcrResult()
                        showToast("识别失败，请重新尝试")
                    }
                }
            }

            override fun onError(error: OCRError) {
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                }
                cardType = "1"
                presenter?.saveOcrResult()
                // Error codes 429 and 510 get their own manual-entry toast; every other code gets
                // the retry toast.
                if (error.errorCode == 429 || error.errorCode == 510) {
                    showToast("识别次数限制，请手动录入")
                } else {
                    showToast("识别失败，请重新尝试")
                }
            }
        })
    }


    /**
     * 识别身份证
     */
    private fun recognizeIdCard(idCardSide: String?, filePath: String) {
        // The token is checked again here, because this runs after the camera returns and not
        // directly from the click.
        if (!ocrTokenReady) {
            showToast("识别失败，请检查图片质量！")
            return
        }
        val file = File(filePath)
        if (!isFinishing) {
            progressDialog = ProgressDialog(this)
            progressDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            progressDialog!!.setCanceledOnTouchOutside(false)
            progressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            progressDialog!!.setMessage("正在识别")
            progressDialog!!.show()
        }
        val param = IDCardParams()
        param.setImageFile(file)
        // 设置身份证正反面
        param.setIdCardSide(idCardSide)
        // 设置方向检测
        param.setDetectDirection(true)
        // 设置图像压缩质量0-100
        param.setImageQuality(40)
        // The idCardSide passed here is "front", the only value onActivityResult supplies.
        OCR.getInstance(this).recognizeIDCard(param, object : OnResultListener<IDCardResult?> {
            override fun onResult(result: IDCardResult?) {
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                }
                // The !! throws if the callback gets a null result.
                LogUtil.e("tag", result!!.toString())
                // The recognized name and ID number fill only the visible fields. The name and
                // certNumber fields keep the values from showBindCardDetail, so the getters are
                // not changed by OCR.
                if (result.name != null) {
                    if (!TextUtils.isEmpty(result.name.toString())) {
                        mName.setText(result.name.toString())
                    }
                }
                if (null != result.idNumber) {
                    if (!TextUtils.isEmpty(result.idNumber.toString())) {
                        mID.setText(result.idNumber.toString())
                    }
                }
                // 男 maps to gender 1 and 女 to 2; any other text leaves the previous value.
                if (null != result.gender) {
                    if (!TextUtils.isEmpty(result.gender.toString())) {
                        if ("男" == result.gender.toString()) {
                            gender = 1
                        } else if ("女" == result.gender.toString()) {
                            gender = 2
                        }
                    }
                }
            }

            override fun onError(error: OCRError) {
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                }
                LogUtil.d("onError: ${error.errorCode}")
                LogUtil.d("onError: ${error.message}")
                // The error codes are handled the same way as in recognizeBankCard, but cardType
                // and saveOcrResult are left alone.
                if (error.errorCode == 429 || error.errorCode == 510) {
                    showToast("识别次数限制，请手动录入")
                } else {
                    showToast("识别失败，请重新尝试")
                }
            }
        })
    }

    /**
     * 释放内存资源
     */
    override fun onDestroy() {
        // Cancels the countdown by its type, drops any queued card lookup so it cannot call the
        // presenter after destroy, and releases OCR while ignoring any exception.
        super.onDestroy()
        CountTimeUtils.cancelTimer("pwd_reset_type")
        handler.removeCallbacksAndMessages(null)
        try {
            OCR.getInstance(this)?.release()
        } catch (e: Exception) {
        }
    }

    override fun onEventReceived(event: BaseEvent) {

        // The cast assumes that every event with this code is an AddrAreaEvent. The label joins
        // the province, city and area names with no separator.
        if (event.code == Constants.EventBusCode.areaSelected) {
            val addrAreaEvent = event as AddrAreaEvent
            provinceCode = addrAreaEvent.provinceCode
            cityCode = addrAreaEvent.cityCode
            countryCode = addrAreaEvent.countryCode
            mAreaTV.text = addrAreaEvent.provinceName + addrAreaEvent.cityName + addrAreaEvent.countryName
        }
        // The bank and the branch are replaced together, and null values become empty strings. A
        // bank picked this way does not clear bankAutoFill.
        if (event.code == Constants.EventBusCode.bankSelected) {
            val bankBranchEvent = event as BankBranchEvent
            bankCode = bankBranchEvent.bankCode ?: ""
            bankName = bankBranchEvent.bankName ?: ""
            subBranchCode = bankBranchEvent.subCode ?: ""
            subBranchName = bankBranchEvent.subName ?: ""
            mBankTV.text = bankBranchEvent.bankName
            mSubbranchBankTV.text = bankBranchEvent.subName
        }
        // Each tick of this type replaces timeTaskEvent. A count of 0 re-enables Send, and a null
        // count throws.
        if (event.code == Constants.EventBusCode.countdownTick) {
            //倒计时
            val received = event as TimeTaskEvent
            // Ticks with any other type are ignored, so countdowns from other screens do not
            // change this button.
            if ("pwd_reset_type" == received.type) {
                timeTaskEvent = received
                if (timeTaskEvent!!.count!!.toInt() == 0) {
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
     * The posted event carries the given code with isRefresh set, and it is sent before finish so
     * that listeners are told even as this screen closes.
     */
    private fun finishWithResult(cashAccountRefreshCode: Int) {
        val event = CashAccountEvent()
        event.code = cashAccountRefreshCode
        event.isRefresh = true
        postEvent(event)
        finish()
    }


}
