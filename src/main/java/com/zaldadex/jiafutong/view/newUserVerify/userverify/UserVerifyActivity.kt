/*
 * Runs a real-name verification screen that gathers a name, ID number, ID validity dates and three
 * ID photos (front, back and handheld), then passes them on to the bank card screen inside a
 * serialized item. ID photos come from the OCR camera activity and must pass recognition first.
 * Handheld photos come from the system camera or from the TakePhoto gallery. Each path ends by
 * setting photoPath and calling presenter.requestUpload, and onPicUploaded stores the returned
 * server path under the side named by cardSideType. cardSideType and photoKey are shared state, so
 * they must be set before a capture starts. On entry, initWindow either loads saved real-name data
 * or first checks merchant status, depending on the incoming status argument.
 */
package com.zaldadex.jiafutong.view.newUserVerify.userverify

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.TextView

import cn.forward.androids.utils.LogUtil

import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.IDCardResult
import com.baidu.ocr.ui.camera.CameraActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse
import com.zaldadex.jiafutong.model.data.report.MicroMerchantsInfo
import com.zaldadex.jiafutong.model.data.report.PerMercIncomeResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.verify.UserBankInfo
import com.zaldadex.jiafutong.model.event.CashAccountEvent
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.utils.FileUtil
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.KeyBoardUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.OtherUtils
import com.zaldadex.jiafutong.utils.PickerTimeUtils
import com.zaldadex.jiafutong.utils.PreferenceUtil
import com.zaldadex.jiafutong.utils.StringUtils
import com.zaldadex.jiafutong.utils.SystemUtil
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zhihu.matisse.internal.entity.CaptureStrategy

import java.io.File

import kotlinx.android.synthetic.main.activity_mine_new_verify.*

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import per.goweii.actionbarex.common.OnActionBarChildClickListener

/**
 * Screen for real-name verification.
 */
class UserVerifyActivity : BackBaseActivity<UserVerifyContract.View, UserVerifyPresenter>(),
    UserVerifyContract.View, ChoiceDialog.ChooseItemListener {
    /**
     * Set to "0" by the ID photo actions and "1" by the bank card OCR action; exposed through
     * getVerifyType.
     */
    private var verifyType = ""
    private var idNumber = ""
    private var uploadHint = ""
    /**
     * Nullable because it copies realNameItem.accountNo directly, without the toString conversion
     * used for the other fields.
     */
    private var accountNo: String? = ""
    /**
     * Never reassigned in this class; getDefaultStatus always returns "2".
     */
    private var defaultStatus = "2"
    /**
     * Server paths of the uploaded front and back images, or values copied from realNameItem; a
     * copied null field arrives as the text "null", which checkInputComplete rejects.
     */
    private var frontPhotoPath = ""
    private var backPhotoPath = ""
    private var pendingText = ""
    private var unusedTextA = ""
    private var unusedTextB = ""
    private var unusedTextC = ""
    private var unusedTextD = ""
    private var unusedTextE = ""
    private var unusedTextF = ""
    private var pendingRequestCode = 0
    /**
     * Server path of the handheld photo, filled the same way as the front and back paths.
     */
    private var handheldPhotoPath = ""
    private var bankCardNo = ""
    /**
     * Created lazily by getTakePhoto; use that method instead of this field, so the proxy and
     * compression settings are in place.
     */
    private var takePhoto: TakePhoto? = null
    /**
     * Stays empty here; getStatusTag always returns "".
     */
    private var statusTag = ""
    private var cashComeSource: String? = null
    private var verifyStatus: String? = ""
    /**
     * Local file of the image about to be uploaded, set by recIDCard, the camera result,
     * takeSuccess or the cardIdPhoto argument just before requestUpload.
     */
    private var photoPath: String? = null
    /**
     * Upload key paired with cardSideType: cardPositivePhoto, cardNegativePhoto or
     * cardHandHoldPhoto.
     */
    private var photoKey: String = ""
    private var centerUid = ""
    private var microMerchantsInfo: MicroMerchantsInfo? = null
    /**
     * Both ID sides are captured with request code 101; onActivityResult tells them apart by the
     * returned contentType extra.
     */
    private val frontRequestCode = 101
    private val backRequestCode = 102
    /**
     * Holds one of three exact Chinese labels (ID front, ID back, handheld photo); onPicUploaded
     * and the OCR callback compare against these literals, so any change must be made everywhere.
     */
    private var cardSideType: String? = null
    /**
     * Set to true only by the token success callback and never cleared; checkOcrTokenReady and
     * recIDCard refuse to run OCR until it is true.
     */
    private var ocrTokenReady = false
    private var ocrBoolFlagA = false
    private var ocrBoolFlagB = false
    /**
     * Created again for each recognition and dismissed in both OCR callbacks.
     */
    private var progressDialog: ProgressDialog? = null
    //重新查询后服务器的实名认证信息
    private var realNameItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem? = null
    private var realName = ""

    public override fun getLayoutId(): Int {
        return R.layout.activity_mine_new_verify
    }

    override fun createPresenter(): UserVerifyPresenter? {
        return UserVerifyPresenter()
    }

    /**
     * Uses argsBundle!! throughout, so a bundle is required. Prefilled name and ID number are
     * shown formatted, while the raw values are kept in fields.
     */
    public override fun initWindow() {
        super.initWindow()
        setActionBarTitle("实名认证")
        if (argsBundle!!.containsKey("ID_VERIFY_NAME")) {
            realName = argsBundle?.getString("ID_VERIFY_NAME").toString()
            mName.setText(StringUtils.formatName(realName))
        }

        if (argsBundle!!.containsKey("ID_VERIFY_CERT_NBR")) {
            idNumber = argsBundle?.getString("ID_VERIFY_CERT_NBR").toString()
            mIdentityNumber.setText(StringUtils.formatText(idNumber))
        }
        /**
         * 审核状态
         */
        verifyStatus = argsBundle?.getString("status").toString()
        if (argsBundle!!.containsKey("centerUid")) {
            centerUid = argsBundle?.getString("centerUid").toString()
        }
        // Resets the stored ChangeUserBankInfo object to an item with all fields empty each time
        // the screen opens; closeActivity does the same when leaving.
        PreferenceUtil.getInstance(this).putObject(
            "ChangeUserBankInfo",
            UserBankInfo.UserBankInfoItem("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "")
        )
        // Requests the OCR token early so it is likely ready before the user taps a capture
        // button.
        initOcrAccessToken()
        // verifyStatus comes from getString(...).toString(), so a missing key gives the text
        // "null", which also takes this first branch.
        if (verifyStatus != "2") {
            presenter?.requestRealNameInfo()
        } else {
            presenter?.requestMerchantStatus()
            // With status "2", a passed cardIdPhoto is uploaded at once as the ID front, using the
            // same side label and key as the front upload button.
            if (argsBundle!!.containsKey("cardIdPhoto")) {
                cardSideType = "身份证正面"
                photoKey = "cardPositivePhoto"
                photoPath = argsBundle?.getString("cardIdPhoto").toString()
                presenter?.requestUpload()
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        mUploadFaceFront.setOnClickListener(this)
        mUploadFaceBack.setOnClickListener(this)
        mUploadBank.setOnClickListener(this)
        mFrontOfBankCardLayout.setOnClickListener(this)
        mReverseBankCardLayout.setOnClickListener(this)
        mLegalStartTime.setOnClickListener(this)
        mLegalEndTime.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
        mIDOCR.setOnClickListener(this)
        // The left action bar icon shows the same give-up dialog as the back key.
        mABC.setOnLeftIconClickListener(object :
            OnActionBarChildClickListener {
            override fun onClick(v: View?) {
                showGiveUpDialog()
            }
        })
    }

    /**
     * Turns on event bus use, which the closeActivity subscriber at the end of the class depends
     * on.
     */
    override fun needsEventBus(): Boolean {
        return true
    }

    /**
     * The getters below implement UserVerifyContract.View and return the screen's current fields
     * unchanged.
     */
    override fun getStatusTag(): String? {
        return statusTag
    }


    override fun getIdNumber(): String {
        return idNumber
    }


    override fun getBackPhotoPath(): String? {
        return backPhotoPath
    }

    /**
     * The cert dates are read from the text views at call time, so they reflect picker choices,
     * OCR results or backfilled values, whichever was set last.
     */
    override fun getCertEndTime(): String? {
        return mLegalEndTime.text.toString()
    }

    override fun getUploadHint(): String? {
        return uploadHint
    }

    override fun getRealName(): String {
        return realName
    }

    override fun getPhotoPath(): String? {
        return photoPath
    }

    override fun getPhotoKey(): String? {
        return photoKey
    }

    override fun getDefaultStatus(): String? {
        return defaultStatus
    }


    override fun getFrontPhotoPath(): String? {
        return frontPhotoPath
    }

    override fun getAccountNo(): String? {
        return accountNo
    }

    override fun getHandheldPhotoPath(): String? {
        return handheldPhotoPath
    }

    override fun getBankCardNo(): String? {
        return bankCardNo
    }

    override fun getVerifyType(): String? {
        return verifyType
    }

    override fun getCertStartTime(): String? {
        return mLegalStartTime.text.toString()
    }

    override fun getCardSideType(): String? {
        return cardSideType
    }


    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    /**
     * Wraps TakePhotoImpl in a TakePhotoInvocationHandler proxy so TakePhoto calls pass through
     * invoke() for permission checks. The compression config is reapplied on every call: a size
     * cap of 100 * 1024 = 102400 bytes and an 800 pixel cap.
     */
    private fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this)
                .bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        val config = CompressConfig.Builder()
            .setMaxSize(100 * 1024)
            .setMaxPixel(800)
            .create()
        takePhoto!!.onEnableCompress(config, false)
        return takePhoto
    }

    /**
     * Builds a timestamp-named jpg under the temp folder of external storage and creates the
     * parent folder if it is missing.
     */
    private fun getTempImageUri(): Uri {
        val file = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        return Uri.fromFile(file)
    }


    override fun onMerchantStatusFailed(it: MerchantStatusResponse.MerchantStatusInfo) {
        showToast(it.msg)
    }

    /**
     * Status "0" opens the cash account screen. Any other status is saved into verifyStatus, and
     * the real-name data is then loaded.
     */
    override fun onMerchantStatusLoaded(it: MerchantStatusResponse.MerchantStatusInfo) {
        if (it.status == "0") {
            navBundle?.putString("CASH_COME_SOURCE", cashComeSource)
            NavigationManager.openCashAccount(this, navBundle)
            showToast(it.msg)
        } else {
            verifyStatus = it.status
            presenter?.requestRealNameInfo()
        }
    }

    override fun onBankcardQueryFailed(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {

    }


    /**
     * Sends a refresh event, opens the result screen with title type "0" and closes this one;
     * onIncomeLoaded follows the same steps.
     */
    override fun onTradeDetailLoaded(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo) {
        postCashAccountEvent(Constants.EventBusCode.aggregateRefresh)
        navBundle?.putString("MERCHANT_IN_NEW_TITLE_TYPE", "0")
        NavigationManager.openMerchantInNetResult(this, navBundle)
        finish()
    }

    /**
     * The item is kept so the confirm step can write edited values back into it before passing it
     * on.
     */
    override fun onCompanyAccountChecked(it: CompanyAccountRealNameResponse.CompanyAccountRealNameItem) {
        realNameItem = it
        fillRealNameInfo()
    }

    /**
     * Backfills the views from realNameItem. toString() on a null field gives "null", so each
     * field is checked both for emptiness and against that literal.
     */
    fun fillRealNameInfo() {
        accountNo = realNameItem?.accountNo
        if (!TextUtils.isEmpty(realNameItem?.realName.toString()) &&
            realNameItem?.realName.toString() != "null"
        ) {
            realName = realNameItem?.realName.toString()
            mName.setText(StringUtils.formatText(realName))
        }

        if (!TextUtils.isEmpty(realNameItem?.certNo.toString()) &&
            realNameItem?.certNo.toString() != "null"
        ) {
            idNumber = realNameItem?.certNo.toString()
            mIdentityNumber.setText(StringUtils.formatText(idNumber))
        }
        //身份证有效期填入逻辑(开始日期)
        val signDateCertStime =
            StringBuilder(realNameItem?.certStime.toString())
        // isNotBlank alone would let "null" pass, hence the extra check. A compact date gets
        // dashes inserted: "20200115" becomes "2020-0115" after the first insert and "2020-01-15"
        // after the second, since the second offset counts the first dash.
        if (signDateCertStime.isNotBlank() && realNameItem?.certStime.toString() != "null") {
            if (!signDateCertStime.contains("-")) {
                signDateCertStime.insert(4, "-")
                signDateCertStime.insert(7, "-")
            }
            mLegalStartTime.text = signDateCertStime
        }
        //身份证有效期填入逻辑(结束日期)
        var signDateCertEtime =
            StringBuilder(realNameItem?.certEtime.toString())
        if (signDateCertEtime.isNotBlank() && realNameItem?.certEtime.toString() != "null") {
            // "00000000" is shown as the long-term label. If the value already reads long-term,
            // the item is rewritten to "00000000" and the label stays on screen.
            if (signDateCertEtime.contains("00000000")) {
                signDateCertEtime = StringBuilder("长期")
            } else {
                if (signDateCertEtime.contains("长期")) {
                    realNameItem?.certEtime = "00000000"
                } else if (!signDateCertEtime.contains("-")) {
                    signDateCertEtime.insert(4, "-")
                    signDateCertEtime.insert(7, "-")
                }
            }
            mLegalEndTime.text = signDateCertEtime
        }

        /**
         * 回填证件图片
         */
        var cardCertFace: String = realNameItem?.certFace.toString()
        val cardCertFaceview = mSdvFaceFront as SimpleDraweeView
        FrescoUtils.loadImage(cardCertFace, cardCertFaceview)
        var cardCertBack: String = realNameItem?.certBack.toString()
        val cardCertBackView = mSdvFaceBack as SimpleDraweeView
        FrescoUtils.loadImage(cardCertBack, cardCertBackView)
        var cardCertBody: String = realNameItem?.certBody.toString()
        val cardCertBodyView = mSdvBank as SimpleDraweeView
        FrescoUtils.loadImage(cardCertBody, cardCertBodyView)
        frontPhotoPath = realNameItem?.certFace.toString()
        backPhotoPath = realNameItem?.certBack.toString()
        handheldPhotoPath = realNameItem?.certBody.toString()

    }

    fun setRealNameItem(realNameItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem?) {
        this.realNameItem = realNameItem
    }

    fun getRealNameItem(): CompanyAccountRealNameResponse.CompanyAccountRealNameItem? {
        return realNameItem
    }

    override fun onIncomeLoaded(it: PerMercIncomeResponse.PerMercIncomeInfo) {
        postCashAccountEvent(Constants.EventBusCode.aggregateRefresh)
        navBundle?.putString("MERCHANT_IN_NEW_TITLE_TYPE", "0")
        NavigationManager.openMerchantInNetResult(this, navBundle)
        finish()
    }

    override fun onTradeDetailChanged(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo) {
        showToast(it.msg)
    }

    override fun showErrorMsg(msg: String?) {
        showToast(msg)
    }

    override fun onPicUploadFailed(it: UploadPicResponse.UploadPicInfo) {
        showToast(it.msg)
    }


    /**
     * Routes on cardSideType as it stands when the upload returns. A null filePath is stored as
     * "", which checkInputComplete then reports as missing.
     */
    override fun onPicUploaded(it: UploadPicResponse.UploadPicInfo) {
        when (cardSideType) {
            "身份证正面" -> {
                frontPhotoPath = it.filePath ?: ""
                FrescoUtils.loadImage(frontPhotoPath, mSdvFaceFront)
            }
            "身份证反面" -> {
                backPhotoPath = it.filePath ?: ""
                FrescoUtils.loadImage(backPhotoPath, mSdvFaceBack)
            }
            "手持身份证照" -> {
                handheldPhotoPath = it.filePath ?: ""
                FrescoUtils.loadImage(handheldPhotoPath, mSdvBank)
            }
        }
    }

    /**
     * Each upload branch sets cardSideType and photoKey before capture. The presenter reads them
     * through getCardSideType and getPhotoKey, and the upload callback routes on cardSideType.
     */
    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mUploadFaceFront -> {
                verifyType = "0"
                cardSideType = "身份证正面"
                photoKey = "cardPositivePhoto"
                // The permission result is not examined. The token request runs again before
                // capture so that a failed early attempt gets another try.
                RxPermissions(this).request(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                )
                    .subscribe {
                        initOcrAccessToken()
                        startIdCardCapture(0, frontRequestCode)
                    }
            }
            R.id.mUploadFaceBack -> {
                verifyType = "0"
                cardSideType = "身份证反面"
                photoKey = "cardNegativePhoto"
                RxPermissions(this).request(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                )
                    .subscribe {
                        initOcrAccessToken()
                        // The back side uses captureSide 2 but shares request code 101 with the
                        // front; the contentType extra tells them apart later.
                        startIdCardCapture(2, frontRequestCode)
                    }
            }
            R.id.mUploadBank -> {
                verifyType = "0"
                cardSideType = "手持身份证照"
                photoKey = "cardHandHoldPhoto"
                // The handheld photo skips OCR. The ChooseItemListener methods onCenterClick and
                // onTopClick below open the camera or the gallery.
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mIDOCR -> {
                verifyType = "0"
                // This action leaves cardSideType and photoKey unchanged, so the upload after
                // recognition goes to whichever side was chosen last.
                if (!checkOcrTokenReady()) {
                    return
                }
                RxPermissions(this).request(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                )
                    .subscribe {
                        startIdCardCapture(0, frontRequestCode)
                    }
            }
            R.id.mBankCardOCR -> {
                verifyType = "1"
                if (!checkOcrTokenReady()) {
                    return
                }
                RxPermissions(this).request(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                )
                    .subscribe {
                        startIdCardCapture(1, backRequestCode)
                    }
            }
            R.id.mLegalStartTime -> {
                KeyBoardUtils.hideKeyboard(v, this)
                // The start date comes from a date picker; the end date comes from
                // ChoiceDialog.showDate, which writes into the TextView passed to it.
                PickerTimeUtils.showDatePicker(this, v as TextView)
            }
            R.id.mLegalEndTime -> {
                KeyBoardUtils.hideKeyboard(v, this)
                ChoiceDialog.showDate(this, v as TextView)
            }
            R.id.mConfirm -> {
                // checkInputComplete returns true when something is missing, after showing the
                // toast for it.
                if (checkInputComplete()) return
                // Current screen values are copied into realNameItem, which holds data only after
                // onCompanyAccountChecked has run, and the item travels to the bank card screen as
                // REAL_NAME_INFO.
                if (realNameItem != null) {
                    realNameItem!!.certStime = getCertStartTime()
                }
                if (realNameItem != null) {
                    realNameItem!!.certEtime = getCertEndTime()
                }
                if (realNameItem != null) {
                    realNameItem!!.certNo = getIdNumber()
                }
                if (realNameItem != null) {
                    realNameItem!!.realName = getRealName()
                }
                if (realNameItem != null) {
                    // The !! calls are safe only because checkInputComplete has already rejected
                    // empty and null paths.
                    realNameItem!!.certFace = getFrontPhotoPath()!!
                }
                if (realNameItem != null) {
                    realNameItem!!.certBack = getBackPhotoPath()!!
                }
                if (realNameItem != null) {
                    realNameItem!!.certBody = getHandheldPhotoPath()!!
                }
                navBundle?.putSerializable("REAL_NAME_INFO", realNameItem)
                NavigationManager.openUserBankCard(this, navBundle)
            }
        }
    }

    /**
     * Passes the shared save file as outputFilePath, so onActivityResult reads the capture from
     * the same FileUtil.getSaveFile path. Side 0 asks for IDCardFront and side 2 for IDCardBack.
     */
    private fun startIdCardCapture(captureSide: Int, requestCode: Int) {
        val intent = Intent(this@UserVerifyActivity, CameraActivity::class.java)
        val saveFile = FileUtil.getSaveFile(application)
        intent.putExtra("outputFilePath", saveFile.absolutePath)
        intent.putExtra("album", true)
        when (captureSide) {
            0 -> {
                val contentType = "IDCardFront"
                intent.putExtra("contentType", contentType)
                startActivityForResult(intent, requestCode)
            }
            2 -> {
                val contentType = "IDCardBack"
                intent.putExtra("contentType", contentType)
                startActivityForResult(intent, requestCode)
            }
        }
    }

    /**
     * Checks fields in a fixed order (start date, end date, front, back, handheld) and stops at
     * the first missing one, so the user sees one toast at a time. Paths equal to "null" count as
     * missing because they may be copied from null fields.
     */
    private fun checkInputComplete(): Boolean {
        if (getCertStartTime().isNullOrEmpty()) {
            showToast("请选择身份证起始时间")
            return true
        }
        if (getCertEndTime().isNullOrEmpty()) {
            showToast("请选择身份证终止时间")
            return true
        }
        if (getFrontPhotoPath().isNullOrEmpty() || getFrontPhotoPath() == "null") {
            showToast("请上传身份证正面照片")
            return true
        }
        if (getBackPhotoPath().isNullOrEmpty() || getBackPhotoPath() == "null") {
            showToast("请上传身份证反面照片")
            return true
        }
        if (getHandheldPhotoPath().isNullOrEmpty() || getHandheldPhotoPath() == "null") {
            showToast("请上传手持身份证照片")
            return true
        }
        return false
    }

    /**
     * Only logs when the token is missing; the caller decides whether to abort.
     */
    private fun checkOcrTokenReady(): Boolean {
        if (!ocrTokenReady) {
            LogUtils.info("baidu_ocr:", "token还未成功获取")
        }
        return ocrTokenReady
    }

    /**
     * Only RESULT_OK is handled. Any exception in the branches below shows an "image too large"
     * toast instead of crashing.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == frontRequestCode) {
                    if (data != null) {
                        val contentType = data.getStringExtra("contentType")
                        // Recognition reads the fixed save file rather than anything in data; only
                        // the contentType extra is taken from the result.
                        val fileSave = FileUtil.getSaveFile(applicationContext)
                        val filePath = fileSave.absolutePath
                        if (!TextUtils.isEmpty(contentType)) {
                            if ("IDCardFront" == contentType) {
                                if (!TextUtils.isEmpty(filePath)) {
                                    recIDCard("front", filePath)
                                }
                            } else if ("IDCardBack" == contentType) {
                                if (!TextUtils.isEmpty(filePath)) {
                                    recIDCard("back", filePath)
                                }
                            }
                        }
                    }
                } else if (requestCode == 10001) {
                    photoPath = SystemUtil.getCapturedPath().toString()
                    if (!TextUtils.isEmpty(photoPath)) {
                        presenter?.requestUpload()
                    } else {
                        showToast("图片过大，请使用相册选择图片")
                    }
                } else {
                    // Every other request code, such as the gallery pick from onTopClick, goes to
                    // TakePhoto, which reports back through takeSuccess or takeFail.
                    getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
                }
            } catch (e: Exception) {
                showToast("图片过大，请重新拍照或使用相册选择照片")
            }
        }
    }

    /**
     * The original, uncompressed path is uploaded as is; a null image gives an empty photoPath.
     */
    override fun takeSuccess(result: TResult?) {
        photoPath = result?.image?.originalPath ?: ""
        presenter?.requestUpload()
    }

    override fun takeFail(result: TResult?, msg: String?) {
        showToast(msg)
    }

    override fun takeCancel() {
    }

    private var pendingInvokeParam: InvokeParam? = null
    /**
     * TakePhoto permission hook. When the result is WAIT, the call is saved so
     * onRequestPermissionsResult can resume it once the user answers.
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(
            TContextWrap.of(
                this
            ), invokeParam!!.getMethod()
        )
        if (PermissionManager.TPermissionType.WAIT == type) {
            pendingInvokeParam = invokeParam
        }
        return type
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(this, type, pendingInvokeParam, this)
    }

    /**
     * The back key does not close the screen directly; only the give-up button in the dialog does.
     */
    override fun onBackPressed() {
        showGiveUpDialog()
    }

    /**
     * Releases the OCR instance; any exception during release is ignored.
     */
    public override fun onDestroy() {
        super.onDestroy()
        // 释放OCR资源
        val instance = OCR.getInstance(this)
        if (instance != null) {
            try {
                instance.release()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The cancel-side button is labeled "give up" and finishes the screen, while the confirm-side
     * button is labeled "cancel" and only closes the dialog.
     */
    private fun showGiveUpDialog() {
        CommonDialogFragment.CommonDialogBuilder()
            .withMessage("是否放弃本次实名认证？")
            .withTitle("温馨提示")
            .withCancelBtn("放弃") { finish() }
            .withConfirmBtn("取消") {}
            .withAutoDismiss(true)
            .buildDialog()
            .show(supportFragmentManager, "test")
    }

    override fun onBankcardQuerySuccess(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
        showToast(it.msg)
    }

    /**
     * The token request is asynchronous. Success sets ocrTokenReady; failure only logs, so the
     * flag stays false until a later call succeeds.
     */
    private fun initOcrAccessToken() {
        OCR.getInstance(this).initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                ocrTokenReady = true
                LogUtils.info("baidu_ocr:", "token获取成功")
            }

            override fun onError(error: OCRError) {
                error.printStackTrace()
                LogUtils.info("AK，SK方式获取token失败", error.message)
            }
        }, applicationContext, OtherUtils.getPrimaryKey(), OtherUtils.getSecondaryKey())
    }

    /**
     * Runs ID card recognition on the captured file and uploads it only if the result looks like
     * the expected side. The side is chosen by cardSideType, not by the idCardSide argument, so
     * the two must agree.
     */
    private fun recIDCard(idCardSide: String, filePath: String) {
        if (!ocrTokenReady) {
            showToast("识别失败，请检查图片质量！")
            return
        }
        val file = File(filePath)
        photoPath = file.toString()
        // The spinner is skipped when the activity is finishing, which is why both callbacks check
        // it for null before dismissing.
        if (!this.isFinishing) {
            progressDialog = ProgressDialog(this)
            progressDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            progressDialog!!.setCanceledOnTouchOutside(false)
            progressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            progressDialog!!.setMessage("正在识别")
            progressDialog!!.show()
        }
        val param = IDCardParams()
        param.imageFile = file
        // 设置身份证正反面
        param.idCardSide = idCardSide
        // 设置方向检测
        param.isDetectDirection = true
        // 设置图像参数压缩质量
        param.imageQuality = 40
        OCR.getInstance(this).recognizeIDCard(param, object : OnResultListener<IDCardResult?> {
            override fun onResult(result: IDCardResult?) {
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                }
                if (result != null) {
                    if (cardSideType ==
                        "身份证反面"
                    ) {
                        try {
                            // signDate is expected as eight digits: "20200115" is shown as
                            // "2020-01-15" in the start date view. A shorter value makes substring
                            // throw, which is reported as asking for the back side.
                            val signDateBefore = result.signDate.toString()
                            val signDate = StringBuilder(signDateBefore)
                            val mLegalStartTime =
                                findViewById<View>(R.id.mLegalStartTime) as TextView
                            mLegalStartTime.text = StringBuilder()
                                .append(signDate.substring(0, 4)).append("-")
                                .append(signDate.substring(4, 6)).append("-")
                                .append(signDate.substring(6, 8)).toString()
                            presenter?.requestUpload()
                        } catch (e: Exception) {
                            showToast("请拍摄身份证反面")
                        }
                    } else if (cardSideType ==
                        "身份证正面"
                    ) {
                        // The front counts as valid only when recognition returns a non-empty ID
                        // number.
                        if (result.idNumber != null && !TextUtils.isEmpty(
                                result.idNumber.toString()
                            )
                        ) {
                            presenter?.requestUpload()
                        } else {
                            showToast("请拍摄身份证正面")
                        }
                    }
                } else {
                    showToast("识别失败，请重新尝试")
                }
            }

            override fun onError(error: OCRError?) {
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                }
                LogUtil.d(("onError: " + error!!.errorCode))
                LogUtil.d(("onError: " + error.message))
                // Error codes 429 and 510 get a separate message asking for manual entry; every
                // other error shows the generic retry toast.
                if (error.errorCode == 429 || error.errorCode == 510) {
                    showToast("识别次数限制，请手动录入")
                } else {
                    showToast("识别失败，请重新尝试")
                }
            }
        })
    }

    /**
     * Opens the system camera only when all three permissions are granted, using request code
     * 10001, which onActivityResult handles on its own branch.
     */
    override fun onCenterClick() {
        val rxPermissions = RxPermissions(this)
        rxPermissions.request(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        ).subscribe { granted ->
            if (granted!!) {
                SystemUtil.openCamera(
                    this,
                    this,
                    CaptureStrategy(true, "com.jiahe.jiafutong.fileProvider"),
                    10001
                )
            } else {
                showToast("请查看相机，读写存储权限是否给予")
            }
        }
    }

    /**
     * The gallery pick is delivered through onActivityResult to TakePhoto and ends in takeSuccess.
     */
    override fun onTopClick() {
        getTakePhoto()?.onPickFromGallery()
    }

    public override fun onStart() {
        super.onStart()
    }

    /**
     * Always sets isRefresh to true; only the code differs between callers.
     */
    private fun postCashAccountEvent(code: Int) {
        val event =
            CashAccountEvent()
        event.code = code
        event.isRefresh = true
        postEvent(event)
    }

    /**
     * EventBus matches on the String parameter type, so any String event posted closes this screen
     * after clearing the stored ChangeUserBankInfo, the same as initWindow does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeActivity(tag: String) {
        PreferenceUtil.getInstance(this).putObject(
            "ChangeUserBankInfo",
            UserBankInfo.UserBankInfoItem("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "")
        )
        finish()
    }
}
