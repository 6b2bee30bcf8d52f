/*
 * Collects a user's debit-card details for real-name verification: card number (typed or read by
 * OCR), bank, region, branch, reserved phone, an optional SMS code and photos of both card sides,
 * then runs face liveness before submitting through the presenter. The working record is
 * companyAccountItem from the launch bundle, overlaid by a draft UserBankInfoItem kept in
 * PreferenceUtil under "ChangeUserBankInfo", and saveChangeBankInfo writes that draft back
 * whenever the user leaves. Editing the card number calls presenter.queryBankInfo, and
 * onBankInfoLoaded then fills in the bank. A photo pick sets imageType and photoKey before
 * presenter.uploadPic, and onPicUploaded uses imageType to decide which side receives the returned
 * URL. Confirm runs validateBankCardInput, a dialog, a permission request, startFaceRecognition,
 * updateFaceAuth and onFaceAuthUpdated, then verifyRealName or verifyRealNameWithCode, and ends in
 * a success dialog.
 */
package com.zaldadex.jiafutong.view.newUserVerify.userBankCard

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import android.os.Environment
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
import com.veltefen.face.FaceSdkManager
import com.veltefen.face.inter.OnGetResultListener
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.RealNameAuthResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.verify.UpdateFaceAuthResponse
import com.zaldadex.jiafutong.model.data.verify.UpdateRealAuthResponse
import com.zaldadex.jiafutong.model.data.verify.UserBankInfo
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
import com.zaldadex.jiafutong.model.event.BankBranchEvent
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.utils.FileUtil
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.OtherUtils
import com.zaldadex.jiafutong.utils.PreferenceUtil
import com.zaldadex.jiafutong.utils.SPUtils
import com.zaldadex.jiafutong.utils.StringUtils
import com.zaldadex.jiafutong.utils.SystemUtil
import com.zaldadex.jiafutong.widgets.BankDialogFragment
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zhihu.matisse.internal.entity.CaptureStrategy

import java.io.File

import kotlinx.android.synthetic.main.activity_mine_debit_cord.*

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import org.greenrobot.eventbus.EventBus

/**
 * Serves as the presenter's view and as the ChoiceDialog listener, whose onTopClick and
 * onCenterClick choose gallery or camera for the card photos.
 */
class UserBankCardActivity : BackBaseActivity<UserBankCardContract.View, UserBankCardPresenter>(), UserBankCardContract.View,
        ChoiceDialog.ChooseItemListener{

    /**
     * Spinner shown while a card image is being recognized; a new one is built on each
     * recognizeBankCard call.
     */
    private var mProgressDialog: ProgressDialog? = null

    /**
     * Set to true only by the OCR access-token success callback; if the token request fails, it
     * stays false and checkOcrReady blocks the scan button for the rest of the activity's life.
     */
    private var ocrDone: Boolean = false
    /**
     * Kept only when the TakePhoto permission check answers WAIT, so onRequestPermissionsResult
     * can resume that pending call.
     */
    private var invokeParam: InvokeParam? = null
    private var takePhoto: TakePhoto? = null // 图片压缩
    /**
     * Local path of the most recent captured or picked photo, which the presenter reads through
     * getImagePath during uploadPic.
     */
    private var imagePath: String ?= null
    /**
     * Decides which slot onPicUploaded fills; only the two front and back labels are matched, so
     * an upload that arrives while this is null is dropped.
     */
    private var imageType:String ? = null
    private var isPos:Boolean = false
    private var isCollect:Boolean = false
    //倒计时
    private var timeCount: TimeCount?= null

    /**
     * Holds the uploaded or stored URL for this side, and can be "" or the literal string "null"
     * when the source field was null and went through toString.
     */
    private var frontImagePath: String = ""      //正面照片
    private var backImagePath: String = ""       //反面照片
    /**
     * The record that the draft overlay, pickers, OCR, bank lookup and photo uploads all change,
     * and that is finally submitted.
     */
    private var companyAccountItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem? = null
    /**
     * Set to true when a lookup is requested because of a new card number; onBankInfoLoaded
     * applies the bank only while this is true and then clears it, so each change applies one
     * result.
     */
    private var isAccountUpdated:Boolean = false



    private var cashComeSource: String? = null
    private var userBankInfoItem: UserBankInfo.UserBankInfoItem? = null
    /**
     * Upload key that the presenter reads through getPhotoKey; it is set together with imageType.
     */
    private var photoKey: String = ""
    private var busCode: String? = ""


    /**
     * Unformatted card number and phone, kept apart from the fields, which may show formatted
     * text; onFaceAuthUpdated submits these when the fields are read-only.
     */
    private var accountNo:String = ""
    private var mobileNo:String = ""

    override fun getLayoutId(): Int = R.layout.activity_mine_debit_cord

    override fun createPresenter(): UserBankCardPresenter? = UserBankCardPresenter()

    /**
     * Registers for EventBus so that results from the area and bank pickers reach onEventReceived.
     */
    override fun needsEventBus(): Boolean = true

    override fun initView() {
        super.initView()
        setActionBarTitle("实名认证")
        BankDialogFragment.BankDialogFragmentBuilder()
                .withMessage("")
                .withTitle("温馨提示")
                .withConfirmBtn("确定")
                .withAutoDismiss(true)
                .buildDialog()
                .show(supportFragmentManager, "test")

        // Draft saved the last time the user left this screen; it is null when nothing has been
        // saved.
        userBankInfoItem = PreferenceUtil.getInstance(this).getObject("ChangeUserBankInfo") as UserBankInfo.UserBankInfoItem?

        companyAccountItem = argsBundle?.getSerializable("REAL_NAME_INFO") as CompanyAccountRealNameResponse.CompanyAccountRealNameItem
        isPos = argsBundle?.getBoolean("POS") as Boolean
        isCollect = argsBundle?.getBoolean("COLLECT") as Boolean
        busCode = argsBundle?.getString("BUS_CODE")
        cashComeSource = argsBundle?.getString("CASH_COME_SOURCE")
        // The token request is asynchronous, so the scan button only works after its success
        // callback has run.
        initOcrAccessToken()

        // Overlay rule: each non-empty draft field replaces the matching account field, and an
        // empty or null draft field keeps the account value. For example, a draft openCity of ""
        // leaves the account's openCity as it was.
        if (userBankInfoItem != null) {
            if (!TextUtils.isEmpty(userBankInfoItem!!.openCity)) {
                companyAccountItem?.openCity = userBankInfoItem!!.openCity
            }

            if(!TextUtils.isEmpty(userBankInfoItem!!.openCounty)){
                companyAccountItem?.openCounty = userBankInfoItem!!.openCounty
            }

            if(!TextUtils.isEmpty(userBankInfoItem!!.openProvince)){
                companyAccountItem?.openProvince = userBankInfoItem!!.openProvince
            }

            if(!TextUtils.isEmpty(userBankInfoItem!!.bankOpenbankImg)){
                companyAccountItem?.bankImg = userBankInfoItem!!.bankOpenbankImg
            }

            if(!TextUtils.isEmpty(userBankInfoItem!!.bankImgBack)){
                companyAccountItem?.bankImgBack =  userBankInfoItem!!.bankImgBack
            }

            if(!TextUtils.isEmpty(userBankInfoItem!!.bankCode)){
                companyAccountItem?.bankCode = userBankInfoItem!!.bankCode
            }


            // The draft stores the bank name as bankOpen, which maps to the record's bankName.
            if (!TextUtils.isEmpty(userBankInfoItem!!.bankOpen)) {
                companyAccountItem?.bankName = userBankInfoItem!!.bankOpen
            }

            if (!TextUtils.isEmpty(userBankInfoItem!!.subCode)) {
                companyAccountItem?.subCode = userBankInfoItem!!.subCode
            }

            if (!TextUtils.isEmpty(userBankInfoItem!!.subName)) {
                companyAccountItem?.subName = userBankInfoItem!!.subName
            }


            if (!TextUtils.isEmpty(userBankInfoItem!!.reservedMobile)) {
                companyAccountItem?.reservedMobile = userBankInfoItem!!.reservedMobile
            }


            if (!TextUtils.isEmpty(userBankInfoItem!!.accountNo)) {
                companyAccountItem?.accountNo = userBankInfoItem!!.accountNo
            }
        }

        // verifyStatus "2" is the only state in which the card, phone and code fields are enabled,
        // the address, bank and branch rows get click listeners, and the scan button is shown; in
        // any other state these rows get no listener here.
        val isShowOCR = companyAccountItem?.verifyStatus == "2"
        if (isShowOCR) {
            ll_msg.visibility = View.VISIBLE

            mCard.isEnabled = true
            mPhone.isEnabled = true
            mMsg.isEnabled = true
            mAddress.setOnClickListener(this)
            mOpen.setOnClickListener(this)
            mSubbranchBankLL.setOnClickListener(this)
            mBankCardOCR.visibility = View.VISIBLE
            mBankCardOCR.setOnClickListener(this)
        } else {
            mBankCardOCR.visibility = View.GONE
        }



        // Runs after the overlay, so that the views show the merged values.
        fillBankCardViews()

        // A prefilled card number starts a bank lookup at once, and isAccountUpdated lets its
        // result set the bank name.
        if (!mCard.text.isNullOrBlank()) {
            presenter?.queryBankInfo(companyAccountItem!!)
            isAccountUpdated = true
        }
    }

    /**
     * For each field, the draft value wins and the account value is the fallback. For example,
     * with no draft card number and an account number, accountNo takes the account value and the
     * field shows StringUtils.formatCardNo of it.
     */
    private fun fillBankCardViews() {
        val kAccountNo = userBankInfoItem?.accountNo
        if (kAccountNo=="" || kAccountNo == null) {
            accountNo =  companyAccountItem?.accountNo.toString()
            mCard.setText(StringUtils.formatCardNo(companyAccountItem?.accountNo))
        } else {
            accountNo = kAccountNo
            // In the editable state the raw number is shown so the user can edit it; otherwise the
            // formatted form is shown.
            if (companyAccountItem?.verifyStatus == "2") {
                mCard.setText(kAccountNo)
            } else {
                mCard.setText(StringUtils.formatCardNo(kAccountNo))
            }
        }

        val kReservedMobile = userBankInfoItem?.reservedMobile
        if (kReservedMobile=="" || kReservedMobile == null) {
            mobileNo =  companyAccountItem?.reservedMobile.toString()
            mPhone.setText(StringUtils.formatPhone(companyAccountItem?.reservedMobile))
        } else {
            mobileNo = kReservedMobile
            if (companyAccountItem?.verifyStatus == "2") {
                mPhone.setText(kReservedMobile)
            } else {
                // In the read-only branch the displayed phone comes from the account record, while
                // mobileNo keeps the draft value that is later submitted.
                mPhone.setText(StringUtils.formatPhone(companyAccountItem?.reservedMobile))
            }
        }

        val kOpenAddress = userBankInfoItem?.openAddress
        if (kOpenAddress == "" || kOpenAddress == null) {
            if(companyAccountItem?.openProvinceName!=null){
                if (!TextUtils.isEmpty(companyAccountItem?.openProvinceName)){
                    // Builds "province city county " with a trailing space, and leaves the county
                    // out when it is null or the text "null". For example, province "A", city "B"
                    // and a null county give "A B  ".
                    mAddress.text = companyAccountItem?.openProvinceName + " " + companyAccountItem?.openCityName + " " +
                            (if (companyAccountItem?.openCountyName=="null" || companyAccountItem?.openCountyName==null)"" else companyAccountItem?.openCountyName) + " "
                }
            }
        } else {
            mAddress!!.text = kOpenAddress
        }

        mOpen.text = companyAccountItem?.bankName
        mSubbranchBankTV.text = companyAccountItem?.subName

        val kBankOpenbankImg = userBankInfoItem?.bankOpenbankImg
        // A missing image becomes the text "null" through toString, which validateBankCardInput
        // later treats as not uploaded.
        if (kBankOpenbankImg == "" || kBankOpenbankImg == null ) {
            FrescoUtils.loadImage(companyAccountItem?.bankImg.toString(), mFrontOfBankCardIm)
            frontImagePath = companyAccountItem?.bankImg.toString()
        } else {
            FrescoUtils.loadImage(kBankOpenbankImg, mFrontOfBankCardIm)
            frontImagePath = kBankOpenbankImg
        }

        val kBankImgBack = userBankInfoItem?.bankImgBack
        if (kBankImgBack == "" || kBankImgBack == null) {
            FrescoUtils.loadImage(companyAccountItem?.bankImgBack.toString(), mReverseBankCardIm)
            backImagePath = companyAccountItem?.bankImgBack.toString()
        } else {
            FrescoUtils.loadImage(kBankImgBack, mReverseBankCardIm)
            backImagePath = kBankImgBack
        }
    }

    override fun initListeners() {
        super.initListeners()
        // Leaving through the toolbar back icon or mPrevious saves the draft before finishing, the
        // same as the system back button.
        mABC.leftIconView.setOnClickListener {
            saveChangeBankInfo()
            finish()
        }
        mPrevious.setOnClickListener(this)
        mFrontOfBankCardLayout.setOnClickListener(this)
        mReverseBankCardLayout.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
        mQuestionMarkIm.setOnClickListener(this)
        tvSendMsg.setOnClickListener(this)

        mCard.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // At two characters the prefix is checked with StringUtils.isUnionPayCard and a
            // warning is shown; from 16 characters on, every further edit writes the number into
            // the record and requests a lookup. For example, typing 19 digits sends four lookups,
            // at 16, 17, 18 and 19 digits.
            override fun afterTextChanged(s: Editable?) {
                if (!s.isNullOrBlank()) {
                    if (s?.length == 2) {
                        if (!StringUtils.isUnionPayCard(mCard.text.toString())) {
                            showToast("请使用银联标准储蓄卡")
                        }
                    }

                    if (s.length >= 16 ) {
                        getCompanyAccountItem()?.let {
                            getCompanyAccountItem()?.accountNo = s.toString()
                        }

                        getCompanyAccountItem()?.let {
                            presenter?.queryBankInfo(getCompanyAccountItem()!!)
                        }
                        isAccountUpdated = true
                    }
                }
            }
        })
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.mAddress -> {
                // The area picker returns its choice as an areaSelected event, handled in
                // onEventReceived.
                navBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, navBundle)
            }
            R.id.mOpen -> {
                // The bank picker receives the current openCity and CARD_TYPE "1", and its choice
                // comes back as a bankSelected event.
                navBundle?.putString("code", companyAccountItem?.openCity)
                navBundle?.putString("CARD_TYPE", "1")

                NavigationManager.openBank(this, navBundle)
            }
            R.id.mPrevious -> {
                saveChangeBankInfo()
                finish()
            }
            R.id.mBankCardOCR -> {
                // Returns with a toast while the OCR token is not ready, so the camera is never
                // opened before recognition can run.
                if (!checkOcrReady()) return
                RxPermissions(this)
                        .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe {
                            // The camera opens only when both permissions are granted; a refusal
                            // is silently ignored.
                            if (it) openCamera()
                        }
            }
            R.id.mFrontOfBankCardLayout -> {
                // imageType and photoKey must stay set until the asynchronous upload returns,
                // because onPicUploaded routes the result by imageType.
                imageType = "银行卡正面"
                photoKey = "frontOfBankCardPhoto"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mReverseBankCardLayout -> {
                imageType = "银行卡反面"
                photoKey = "reverseBankCardPhoto"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mConfirm -> {

                // validateBankCardInput returns true on failure, so true here means stop.
                if (validateBankCardInput()) return
                if (companyAccountItem?.verifyStatus == "2") {
                    val code = mMsg.text.toString()
                    if (TextUtils.isEmpty(code.trim())) {
                        showToast("请输入验证码")
                        return
                    }
                }

                 // Face liveness runs from the lambda attached through withCancelBtn, and only
                 // when all four permissions are granted; otherwise a toast asks for them.
                 CommonDialogFragment.CommonDialogBuilder()
                         .withMessage("您即将开启刷脸流程,点击开启继续！")
                         .withTitle("温馨提示")
                         .withConfirmBtn()
                         .withCancelBtn {
                             val permissions = arrayOf(
                                     Manifest.permission.CAMERA,
                                     Manifest.permission.RECORD_AUDIO,
                                     Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                     Manifest.permission.READ_EXTERNAL_STORAGE)
                             RxPermissions(this).request(*permissions)
                                     .subscribe {granted->
                                         if (granted) {
                                             startFaceRecognition()
                                         } else {
                                             showToast("请授予相关权限")
                                         }
                                     }
                         }
                        .withAutoDismiss(true)
                        .buildDialog()
                        .show(supportFragmentManager, "test")
            }
            R.id.mQuestionMarkIm -> {
                showToast("如正面没有卡号，\n请在纸上与正面一起上传")
            }
            // Bank and region must be chosen first, because the branch picker is given openCity,
            // bankCode and bankName.
            R.id.mSubbranchBankLL ->{
                if (mOpen.text.toString().isBlank()){
                    showToast("请选择开户银行！")
                }else if(mAddress.text.toString().isBlank()){
                    showToast("请先选择开户地区！")
                } else{
                    navBundle?.putString("code", companyAccountItem?.openCity)
                    navBundle?.putString("bank_code", companyAccountItem?.bankCode)
                    navBundle?.putString("bank_name", companyAccountItem?.bankName)
                    NavigationManager.openBankBranch(this, navBundle)
                }
            }
            R.id.tvSendMsg -> {
                val accountName = mPhone.text.toString()
                if (TextUtils.isEmpty(accountName.trim())) {
                    showToast("请输入手机号")
                    return
                }
                // The button stays disabled until onSendCodeSuccess, onSendCodeFailed,
                // clearInputs or onResume enables it again.
                tvSendMsg.isEnabled = false
                presenter?.sendVerifyCode(mPhone.text.toString().trim())
            }
        }
    }

    /**
     * Checks the fields in a fixed order and toasts only the first failure, returning true; it
     * returns false only when every check passes. The photos are checked both in the record fields
     * and in the path fields, which rejects "" and "null".
     */
    private fun validateBankCardInput(): Boolean {
        if (TextUtils.isEmpty((mCard.text.toString()))) {
            showToast("请输入银行卡号")
            return true
        }

        if (TextUtils.isEmpty(mOpen.text.toString())) {
            showToast("请选择开户银行")
            return true
        }

        if (TextUtils.isEmpty(mAddress.text.toString())) {
            showToast("请输入开户地区")
            return true
        }

        if (TextUtils.isEmpty(mSubbranchBankTV.text.toString())) {
            showToast("请选择开户支行")
            return true
        }

        if (TextUtils.isEmpty(mPhone.text.toString())) {
            showToast("请输入手机号")
            return true
        }

        if (companyAccountItem?.verifyStatus == "2") {
            val code = mMsg.text.toString()
            if (TextUtils.isEmpty(code.trim())) {
                showToast("请输入验证码")
                return true
            }
            // The SMS code must have exactly 6 characters; for example, "12345" is rejected.
            if (mMsg.text.toString().length != 6) {
                showToast("请输入6位的验证码")
                return true
            }
        }


        if (TextUtils.isEmpty(companyAccountItem?.bankImg)) {
            showToast("请上传银行卡正面照片")
            return true
        }

        if (TextUtils.isEmpty(companyAccountItem?.bankImgBack)) {
            showToast("请上传银行卡反面照片")
            return true
        }



        // Each image path can be "" or the string "null" (see fillBankCardViews).
        if (getFrontImagePath().isNullOrEmpty() || getFrontImagePath()=="null") {
            showToast("请上传银行卡正面照片")
            return true
        }
        if (getBackImagePath().isNullOrEmpty() || getBackImagePath()=="null") {
            showToast("请上传银行卡反面照片")
            return true
        }

        if (getFrontImagePath().isNullOrEmpty() || getFrontImagePath()=="null") {
            showToast("请上传银行卡正面照片")
            return true
        }
        return false
    }


    /**
     * Request code for the OCR camera screen, matched in onActivityResult; it is separate from
     * 10001, which the photo-capture path uses.
     */
    private val cameraRequestCode = 102

    private fun checkOcrReady(): Boolean {
        if (!ocrDone) {
            LogUtils.debug("baidu_ocr:", "token还未成功获取")
            showToast("文字识别开启失败，请手动输入！")
        }
        return ocrDone
    }

    /**
     * 生成指定的临时图片Uri
     */
    private fun createTempImageUri(): Uri {
        // The file is named with the current millisecond time under a temp folder in external
        // storage, and its parent folders are created when missing.
        val tempImage = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        if (!tempImage.parentFile.exists()) {
            tempImage.parentFile.mkdirs()
        }
        var tempImageUri = Uri.fromFile(tempImage)
        if (tempImageUri == null) { // 再次创建
            tempImageUri = Uri.fromFile(File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/temp/" + System.currentTimeMillis() + ".jpg"))
        }
        return tempImageUri
    }


    private fun openCamera() {
        val intent = Intent(this, CameraActivity::class.java)
        // The camera screen writes to the FileUtil.getSaveFile path, and onActivityResult reads
        // that same path back, so both calls must resolve to the same file.
        val fileSave = FileUtil.getSaveFile(application)
        intent.putExtra("outputFilePath", fileSave.absolutePath)
        intent.putExtra("contentType", "bankCard")
        startActivityForResult(intent, cameraRequestCode)
    }


    /**
     * 用明文ak，sk初始化
     */
    private fun initOcrAccessToken() {
        // Requests the token with the two keys from OtherUtils; success sets ocrDone, and an error
        // is only logged, so a later tap on the scan button just shows a toast.
        OCR.getInstance(this).initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                ocrDone = true
            }

            override fun onError(error: OCRError) {
                error.printStackTrace()
                LogUtils.debug("AK，SK方式获取token失败", error.message)
            }
        }, applicationContext, OtherUtils.getPrimaryKey(), OtherUtils.getSecondaryKey())
    }



    private fun recognizeBankCard(filePath: String) {
        val file = File(filePath)
        // A missing file returns before any dialog is shown or any request is made.
        if (!file.exists()) {
            return
        }

        val param = BankCardParams()
        param.imageFile = file

        // 调用银行卡识别服务
        if (!isFinishing) {
            mProgressDialog = ProgressDialog(this)
            mProgressDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            mProgressDialog!!.setCanceledOnTouchOutside(false)
            mProgressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            mProgressDialog!!.setMessage("正在识别")
            mProgressDialog!!.show()
        }

        OCR.getInstance(this).recognizeBankCard(param, object : OnResultListener<BankCardResult> {
            override fun onResult(bankCardResult: BankCardResult?) {
                if (mProgressDialog != null && mProgressDialog!!.isShowing) {
                    mProgressDialog!!.dismiss()
                }
                if (bankCardResult != null&&!TextUtils.isEmpty(bankCardResult.bankCardNumber)) {
                    val bankCardNumber = bankCardResult.bankCardNumber
                     // Whitespace is removed from the recognized number before it is put in the
                     // field; setText triggers the TextWatcher, so a number of 16 or more digits
                     // starts a bank lookup.
                     mCard.setText(bankCardNumber.replace("\\s".toRegex(), ""))

                    // Leaves the front-photo selection in place. onPicUploaded routes by
                    // imageType, so a later upload lands on the front slot.
                    imageType = "银行卡正面"
                    photoKey = "frontOfBankCardPhoto"
                }
            }

            override fun onError(error: OCRError) {
                if (mProgressDialog != null && mProgressDialog!!.isShowing) {
                    mProgressDialog!!.dismiss()
                }
                LogUtil.d("onError: ${error.errorCode}")
                LogUtil.d("onError: ${error.message}")
                // Error codes 429 and 510 show the toast asking for manual entry because of the
                // recognition limit; every other error shows the generic retry toast.
                if (error.errorCode == 429 || error.errorCode == 510) {
                    showToast("识别次数限制，请手动录入")
                } else {
                    showToast("识别失败，请重新尝试")
                }
            }
        })
    }

    /**
     * Only RESULT_OK is handled, and it is routed by request code: 102 goes to OCR, 10001 uploads
     * the captured photo, and any other code goes to TakePhoto for gallery picks. Any exception is
     * turned into a toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == this.cameraRequestCode) {
                    if(intent != null){
                        val contentType: String? = intent.getStringExtra("contentType");
                         val photoFile = FileUtil.getSaveFile(applicationContext)
                        val photoPath = photoFile.absolutePath
                       if(!TextUtils.isEmpty(contentType)){
                           if ("bankCard" == contentType) {
                               if (!TextUtils.isEmpty(photoPath)) {
                                   recognizeBankCard(photoPath)
                               }
                           }
                       }

                    }
                } else if(requestCode == 10001){
                    imagePath = SystemUtil.getCapturedPath().toString()
                    if(!TextUtils.isEmpty(imagePath)){
                        presenter?.uploadPic()
                    }else{
                        showToast("图片过大，请使用相册选择图片")
                    }
                }else{
                    getTakePhoto()?.onActivityResult(requestCode, resultCode, intent)
                }
            }catch (e: Exception){
                showToast("图片过大，重新拍照或选择图片")
            }

        }
    }

    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        // Permission hook for the TakePhoto library: the result type is returned to the library,
        // and the call is saved only while it waits for a user answer.
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the permission answer to PermissionManager with the saved invokeParam, so that
        // a TakePhoto call that was waiting can go on.
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this)
    }

    private fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            // The TakePhoto proxy is created lazily, once, so that it can check permissions
            // through invoke.
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        // Compression is set again on every call: at most 100 * 1024 = 102400 bytes and 800
        // pixels.
        takePhoto!!.onEnableCompress(CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create(), false)
        return takePhoto
    }

    override fun onTopClick() {// 相册选择
        getTakePhoto()?.onPickFromGallery()
    }

    override fun onCenterClick() {// 相机拍照
        val permissions = arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
        RxPermissions(this).request(*permissions)
                .subscribe {granted->
                    if (granted) {
                        // 10001 must match the branch in onActivityResult that uploads
                        // SystemUtil.getCapturedPath().
                        SystemUtil.openCamera(this@UserBankCardActivity, this, CaptureStrategy(true, "com.jiahe.jiafutong.fileProvider"), 10001)
                    } else {
                        showToast("请查看相机，读写存储权限是否给予")
                    }
                }
    }

    override fun takeSuccess(result: TResult?) {
        // A missing result gives an empty path, and the upload is still requested.
        imagePath = result?.image?.originalPath?: ""
        presenter?.uploadPic()
    }

    override fun takeFail(result: TResult?, msg: String?) {
        showToast(msg)
    }

    override fun takeCancel() {}

    override fun onDestroy() {
        super.onDestroy()
        // Only the reference is dropped here; the countdown itself is cancelled in onPause.
        if (timeCount != null) {
            timeCount = null
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancelling on pause, together with the reset in onResume, means a countdown cut short by
        // leaving the screen comes back as a fresh, enabled send button.
        timeCount?.cancel()
    }

    override fun onResume() {
        super.onResume()
        if (timeCount == null) {
            // The timer runs 60000 ms in 1000 ms ticks; it is created once and started again by
            // each onSendCodeSuccess.
            timeCount = TimeCount(60000, 1000)
        }
        tvSendMsg.text = "获取验证码"
        tvSendMsg.isEnabled =  true
    }

    // 倒计时，继承CountDownTime
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Each tick disables the button and shows the whole seconds left; for example, 59400 ms
         * gives 59400 / 1000 = 59, shown as "59s".
         */
        override fun onTick(millisUntilFinished: Long) {
            tvSendMsg.isEnabled = false
            val time = millisUntilFinished / 1000
            // Less than 1000 ms left gives 0, which calls onFinish early so that the button is
            // restored.
            if (time <= 0) {
                onFinish()
            } else {
                tvSendMsg.text = time.toString() + "s"
            }
        }

        override fun onFinish() {
            tvSendMsg.text = resources.getString(R.string.res_reacquire)
            tvSendMsg.isEnabled = true
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The draft is written after super, which starts finishing the activity.
        saveChangeBankInfo()
    }

    /**
     * Snapshot of the current state: in the editable state the card and phone come from the
     * fields, otherwise from the record. The address and bank come from the displayed text, and
     * the arguments are positional, so their order must match the UserBankInfoItem constructor.
     */
    private fun saveChangeBankInfo() {
        val item = UserBankInfo.UserBankInfoItem(
                companyAccountItem?.certStime,
                companyAccountItem?.certEtime,
                companyAccountItem?.certFace,
                companyAccountItem?.certBack,
                companyAccountItem?.certBody,
                getFrontImagePath(),
                getBackImagePath(),
                if (companyAccountItem?.verifyStatus=="2")mCard.text.toString() else companyAccountItem?.accountNo,
                companyAccountItem?.bankCode,
                companyAccountItem?.subName,
                companyAccountItem?.subCode,
                companyAccountItem?.openCity,
                companyAccountItem?.openCounty,
                companyAccountItem?.openProvince,
                if (companyAccountItem?.verifyStatus=="2")mPhone.text.toString() else companyAccountItem?.reservedMobile,
                mAddress.text.toString(),
                mOpen.text.toString()
        )

        // initView reads this draft back the next time the screen opens.
        PreferenceUtil.getInstance(this).putObject("ChangeUserBankInfo", item)
    }

    override fun onEventReceived(event: BaseEvent) {
        val code = event.code
        // A selected area replaces the displayed address and all three area codes in the record.
        if (code == Constants.EventBusCode.areaSelected) {
            val addrAreaEvent = event as AddrAreaEvent
            mAddress.text = addrAreaEvent.provinceName + " " + addrAreaEvent.cityName + " " + addrAreaEvent.countryName

            companyAccountItem?.openProvince = addrAreaEvent.provinceCode
            companyAccountItem?.openCity = addrAreaEvent.cityCode
            companyAccountItem?.openCounty = addrAreaEvent.countryCode

        }
        // A selected bank and branch replace both codes and both names in the record and in the
        // views.
        if(code == Constants.EventBusCode.bankSelected){
            val bankBranchEvent = event as BankBranchEvent
            companyAccountItem?.bankCode = bankBranchEvent.bankCode
            companyAccountItem?.bankName = bankBranchEvent.bankName
            companyAccountItem?.subCode = bankBranchEvent.subCode
            companyAccountItem?.subName = bankBranchEvent.subName

            mOpen.text =  bankBranchEvent.bankName
            mSubbranchBankTV.text =  bankBranchEvent.subName
        }
    }


    /**
     * Re-enables the send button so that a failed request can be retried.
     */
    override fun onSendCodeFailed(it: VerifyCodeInfo) {
        tvSendMsg.isEnabled = true
        showToast(it.msg)
    }

    override fun onRealNameAuthFailed(it: RealNameAuthResponse.RealNameAuthInfo) {
        showToast(it.msg)
    }

    /**
     * Re-enables the button, but the timer's first tick disables it again for the countdown.
     */
    override fun onSendCodeSuccess(it: VerifyCodeInfo) {
        tvSendMsg.isEnabled = true
        showToast("验证码已发送，请注意查收")
        timeCount?.start()
    }

    override fun onBankInfoLoaded(it: BankResponse.BankInfo) {
        // A bankCardType of "1" is rejected and the bank name is cleared; any other type updates
        // the bank only when the lookup was started by a card-number change.
        if (it.bankCardType != "1") {
            if (isAccountUpdated) {
                companyAccountItem?.bankCode = it.bankCode.toString()
                companyAccountItem?.bankName = it.bankName.toString()
                mOpen.text = it.bankName
                isAccountUpdated = false
            }
        } else {
            showToast("请使用银联标准储蓄卡")
            mOpen.text = ""
        }
    }

    /**
     * A failed lookup clears the bank name, so validation then asks the user to choose a bank.
     */
    override fun onBankInfoFailed(it: BankResponse.BankInfo) {
        mOpen.text = ""
    }

    /**
     * Uses imageType to write the returned URL into both the path field and the record for the
     * chosen side, then shows the image.
     */
    override fun onPicUploaded(it: UploadPicResponse.UploadPicInfo) {
        when (imageType) {
            "银行卡正面" -> {
                frontImagePath = it.filePath ?: ""
                companyAccountItem?.bankImg = frontImagePath

                FrescoUtils.loadImage(it.filePath!!, mFrontOfBankCardIm)
            }

            "银行卡反面" -> {
                backImagePath = it.filePath ?: ""
                companyAccountItem?.bankImgBack = backImagePath

                FrescoUtils.loadImage(it.filePath!!, mReverseBankCardIm)
            }
        }
    }

    override fun onPicUploadFailed(it: UploadPicResponse.UploadPicInfo) {
        showToast(it.msg)
    }

    override fun onRealAuthUpdated(it: UpdateRealAuthResponse.UpdateRealAuthInfo) {
         // On success a dialog is shown, and its button posts a close event on EventBus before
         // finishing this screen.
         CommonDialogFragment.CommonDialogBuilder()
                 .withMessage("认证成功！")
                 .withTitle("温馨提示")
                 .withCancelBtn {
                     EventBus.getDefault().post("关闭acticity")
                     finish()
                 }
                .withAutoDismiss(true)
                .buildDialog()
                .show(supportFragmentManager, "test")
    }

    override fun onFaceAuthUpdated(it: UpdateFaceAuthResponse.UpdateFaceAuthInfo) {
        // In the editable state the typed card, phone and code are submitted with
        // verifyRealNameWithCode; otherwise the raw accountNo and mobileNo are submitted with
        // verifyRealName.
        if (companyAccountItem?.verifyStatus=="2"){
            companyAccountItem?.reservedMobile=mPhone.text.toString()
            companyAccountItem?.accountNo = mCard.text.toString()
            companyAccountItem?.verifyCode = mMsg.text.toString()
            presenter?.verifyRealNameWithCode(companyAccountItem!!)
        }else{
            companyAccountItem?.reservedMobile=mobileNo
            companyAccountItem?.accountNo = accountNo
            presenter?.verifyRealName(companyAccountItem!!)
        }
    }

    private fun startFaceRecognition(){
        FaceSdkManager.setModel(true, true,true,true,3)
        FaceSdkManager.start(this, object : OnGetResultListener {
            override fun onFailed(errorCode: String?, errorMsg: String?) {
                // Each known error code has its own toast, and any other code is shown after a
                // generic failure text.
                if (errorCode == "0600002") {
                    showToast("活体检测失败")
                } else if (errorCode == "0600003") {
                    showToast("网络异常")
                } else if (errorCode == "0600001") {
                    showToast("动态权限请求失败,请给予相应权限")
                } else {
                    showToast("刷脸失败" + errorCode)
                }
            }

            override fun onSuccess(faceToken: String?) {
                // The face token, certificate number, logged-in mobile and real name go to
                // updateFaceAuth; toString turns a null into the text "null".
                val map = hashMapOf<String, String>()
                map.put("faceToken", faceToken.toString())
                map.put("certNo", getCompanyAccountItem()?.certNo.toString())
                map.put("mobile", SPUtils.getUserInfo()?.mobile.toString())
                map.put("realName", getCompanyAccountItem()?.realName.toString())
                presenter?.updateFaceAuth(map)
            }
        })

    }

    override fun showTipMsg(msg: String?) {
        showToast(msg)
    }

    override fun showErrorMsg(msg: String?) {
       showToast(msg)
    }

    /**
     * The presenter reads the image paths, photoKey and imagePath through these getters while it
     * builds requests.
     */
    override fun getFrontImagePath(): String? {
        return frontImagePath
    }

    override fun getBackImagePath(): String? {
        return backImagePath
    }

    override fun getPhotoKey(): String? {
        return photoKey
    }

    override fun getImagePath(): String? {
        return imagePath
    }

    /**
     * Only the send-code button is reset; the input fields are left unchanged.
     */
    override fun clearInputs(){
        tvSendMsg.isEnabled=true
    }

    override fun onRealNameAuthSuccess(it: RealNameAuthResponse.RealNameAuthInfo) {
        CommonDialogFragment.CommonDialogBuilder()
                .withMessage("认证成功！")
                .withTitle("温馨提示")
                .withCancelBtn {
                    EventBus.getDefault().post("关闭acticity")
                    finish()
                }
                .withAutoDismiss(true)
                .buildDialog()
                .show(supportFragmentManager, "test")
    }

    override fun onBankcardQueryFailed(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
    }

    override fun onBankcardQuerySuccess(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
       }

    /**
     * Used by the card-number TextWatcher to write the typed number and start lookups.
     */
    fun getCompanyAccountItem(): CompanyAccountRealNameResponse.CompanyAccountRealNameItem? {
        return companyAccountItem
    }

    fun setCompanyAccountItem(companyAccountItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem?) {
        this.companyAccountItem = companyAccountItem
    }

    fun getUserBankInfoItem(): UserBankInfo.UserBankInfoItem? {
        return userBankInfoItem
    }

    fun setUserBankInfoItem(userBankInfoItem: UserBankInfo.UserBankInfoItem?) {
        this.userBankInfoItem = userBankInfoItem
    }

}
