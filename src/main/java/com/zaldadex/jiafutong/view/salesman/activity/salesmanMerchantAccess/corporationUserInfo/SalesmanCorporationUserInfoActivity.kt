/*
 * Collects the legal-person identity details for merchant onboarding (ID photos, name, ID number,
 * ID validity dates, login and referrer phones) and passes them in realNameItem to the bank-card
 * step. On open, initWindow either asks the presenter for an existing real-name record, when an
 * OFFICECODE is given, or starts OCR token setup at once. showAccountRealName then either locks
 * the form with the stored data (updateFlag) or starts OCR. For photos, a click sets uploadSide
 * and cardPhotoType, a camera or TakePhoto capture produces a local file, recognizeIdCard may fill
 * fields, and photoPath goes to presenter.uploadPic. showUploadedPic puts the returned path into
 * the slot chosen by uploadSide, so uploadSide must be set before any capture starts.
 */
package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.corporationUserInfo

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.view.Window

import cn.forward.androids.utils.LogUtil

import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.IDCardResult
import com.baidu.ocr.ui.camera.CameraActivity
import com.baidu.ocr.ui.camera.CameraNativeHelper
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.report.MicroMerchantsInfo
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
import com.zaldadex.jiafutong.model.event.BankBranchEvent
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.CashAccountEvent
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.utils.FileUtil
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.OtherUtils
import com.zaldadex.jiafutong.utils.PickerTimeUtils
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File

import kotlinx.android.synthetic.main.activity_salesman_corporation_user_info.*

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler

import per.goweii.actionbarex.common.OnActionBarChildClickListener

/**
 * Description:法人账户身份信息
 */
class SalesmanCorporationUserInfoActivity : BackBaseActivity<SalesmanCorporationUserInfoContract.View, SalesmanCorporationUserInfoPresenter>(), SalesmanCorporationUserInfoContract.View, ChoiceDialog.ChooseItemListener {

    /*身份证正面扫描*/
    private var ocrType: String = ""

    /*上传图片cardPhotoType：姓名认证时的照片类型
     * 身份证人像面：cardPositivePhoto
	    身份证国徽面：cardNegativePhoto
	    手持身份证照：cardHandHoldPhoto
	    */
    private var accountType: String = "2"    //账户类型，默认是2
    /**
     * Set together with uploadSide on every photo click and exposed through getCardPhotoType; it
     * keeps its last value until the next click.
     */
    private var cardPhotoType: String = ""
    /**
     * These three paths are filled from upload responses in showUploadedPic or from the stored
     * record in fillFormFromRealName; validateForm requires all three to be non-blank.
     */
    private var faceFrontPath: String = ""
    private var faceBackPath: String = ""
    private var handHeldPath: String = ""
    private var merchantStatus: String? = ""
    /**
     * Local file of the latest photo, assigned just before each presenter?.uploadPic() call and
     * exposed through getPhotoPath.
     */
    private var photoPath: String? = null
    /**
     * One of the three Chinese side labels; it decides which OCR fields are filled and which image
     * slot receives the uploaded path. While null, showUploadedPic matches no branch.
     */
    private var uploadSide: String? = null
    /**
     * Taken from the OFFICECODE extra; when non-empty, an existing record is queried before OCR is
     * started.
     */
    private var officeCode = ""
    /**
     * The three area codes are only stored here, from areaSelected events.
     */
    private var provinceCode: String? = ""
    private var cityCode: String? = ""
    private var countryCode: String? = ""
    /**
     * Bank fields come from bankSelected events; missing event values become empty strings.
     */
    private var bankCode: String = ""
    private var bankName: String = ""
    private var idNumber: String? = ""
    private var cardNumber: String? = ""
    private var subCode: String = ""
    private var subBranchName: String = ""
    /**
     * Copied from the stored record in fillFormFromRealName.
     */
    private var accountNo: String? = ""
    private var microMerchantsInfo: MicroMerchantsInfo? = null

    /**
     * Carries every collected value to the next screen. It starts as an empty item and is replaced
     * by the server record when showAccountRealName receives code 0000.
     */
    var realNameItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem? = CompanyAccountRealNameResponse.CompanyAccountRealNameItem()
    /**
     * Kept when TakePhoto's permission check returns WAIT, so onRequestPermissionsResult can
     * resume the pending call.
     */
    private var invokeParam: InvokeParam? = null
    /**
     * Built lazily by getTakePhoto; use that method rather than this field directly.
     */
    private var takePhoto: TakePhoto? = null
    /**
     * Shown only while an ID recognition request runs.
     */
    private var progressDialog: ProgressDialog? = null
    private var retryCount: Int = 0
    private var ocrReady: Boolean = false   //OCR授权完成标识
    /**
     * Becomes true once a stored record with an ID number is loaded. It switches the certificate
     * date getters to realNameItem and is passed to the next screen as update.
     */
    private var updateFlag = false
    /**
     * Written by startCapture before the camera opens and read back in onActivityResult, because
     * only contentType is read from the result intent.
     */
    private var outputFilePath = ""
    /**
     * Results with this code go to ID recognition; every other OK result is handed to TakePhoto.
     */
    private val cameraRequestCode = 101

    /*银行卡拍照：请求码*/
    private val bankCardRequestCode = 102
    /**
     * Filled from the OCR instance's license when the token arrives, then handed to
     * CameraNativeHelper.init.
     */
    private var ocrLicense = ""    //OCR授权码


    /*离开界面：弹框提示*/
    private fun showDiscardDialog() {
        // The button labelled 放弃 (abandon) closes the page, while the one labelled 取消 (cancel)
        // only dismisses the dialog, so the user stays on the form.
        CommonDialogFragment.CommonDialogBuilder()
                .withMessage("是否放弃本次商户入网？")
                .withTitle("温馨提示")
                .withCancelBtn("放弃"){
                    closePage()
                }
                .withConfirmBtn("取消"){}
                .withAutoDismiss(true)
                .buildDialog()
                .show(supportFragmentManager,"test")
    }

    /*动态调用相机：正反面*/
    private fun startCapture(double: Int) {
        // Every call stores the target file path from FileUtil.getSaveFile2 in outputFilePath
        // before launching. 0 and 2 ask for the ID front or back with native scanning under
        // cameraRequestCode, 3 asks for a bank card under bankCardRequestCode, and any other value
        // builds the intent but launches nothing.
        val intent = Intent(this, CameraActivity::class.java)
        val mFile = FileUtil.getSaveFile2(application)
        outputFilePath = mFile.absolutePath
        intent.putExtra("outputFilePath", outputFilePath)

        if (double == 0) {
            intent.putExtra("nativeEnable",
                    true)
            intent.putExtra("nativeEnableManual",
                    true)
            intent.putExtra("contentType",
                    "IDCardFront")
            startActivityForResult(intent, cameraRequestCode)
        } else if (double == 2) {
            intent.putExtra("nativeEnable",
                    true)
            intent.putExtra("nativeEnableManual",
                    true)
            intent.putExtra("contentType",
                    "IDCardBack")
            startActivityForResult(intent, cameraRequestCode)
        } else if (double == 3) {
            intent.putExtra("contentType",
                    "bankCard")
            startActivityForResult(intent, bankCardRequestCode)

        }
    }

    /*信息校验*/
    private fun validateForm(): Boolean {
        // Returns true when the form is invalid, after toasting the first problem found; callers
        // go on only on false. Checks run in order, so for example blank dates are reported before
        // a missing portrait photo.
        if (getCertStartTime().isNullOrBlank() || getCertEndTime().isNullOrBlank()){
            showToast("请选择身份证起始时间")
            return true
        }
        if (getFaceFrontPath().isNullOrBlank()){
            showToast("请上传身份证人像面照片")
            return true
        }
        if (getFaceBackPath().isNullOrBlank()){
            showToast("请上传身份证国徽面照片")
            return true
        }
        if (getHandHeldPath().isNullOrBlank()){
            showToast("请上传手持身份证照片")
            return true
        }
        if (TextUtils.isEmpty(mName.text.toString())){
            showToast("请输入姓名")
            return true
        }
        if (TextUtils.isEmpty(mIdentityNumber.text.toString())){
            showToast("请输入身份证号")
            return true
        }
        if (getCertStartTime().isNullOrBlank()){
            showToast("请选择身份证有效时间")
            return true
        }
        // validatePhone shows its own toast, so none is shown here.
        if (validatePhone(mLoginPhone.text.toString())){
            return true
        }
        return false
    }

    /*检查OCR授权*/
    private fun ensureOcrReady(): Boolean {
        // Returns the flag unchanged; when it is false, the log and toast are already done, so
        // callers can simply return.
        if (!ocrReady) {
            LogUtils.error("baidu_ocr:", "token还未成功获取")
            showToast("文字识别开启失败，请手动输入！")
        }
        return ocrReady
    }

    /*离开当前页面*/
    private fun closePage() {
        finish()
    }

    /**
     * Names the file by the current millisecond time under /temp on external storage, so each
     * capture gets a new name. Only the parent directory is created here; the image itself is
     * written there by the capture.
     */
    private fun createTempImageUri(): Uri {
        var path: Uri? = null
        val file = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis().toString() + ".jpg")
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        path = Uri.fromFile(file)
        return path
    }

    /**
     * ocrReady is set only on success. After onError it stays false, so ensureOcrReady shows the
     * manual-entry toast and recognizeIdCard skips recognition and only uploads the photo.
     */
    private fun initOcrAccessToken() {
        val ocr = OCR.getInstance(this)
        ocr.initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                // ocrReady is set before native init, and the arguments of the native init
                // callback are ignored, so recognition is enabled whatever that init reports.
                val license = ocr.license
                ocrLicense = license
                ocrReady = true
                CameraNativeHelper.init(this@SalesmanCorporationUserInfoActivity, ocrLicense) { _, _ -> }
            }

            override fun onError(error: OCRError) {
                error.printStackTrace()
                LogUtils.error("AK，SK方式获取token失败", error.message)
            }
        }, applicationContext, OtherUtils.getPrimaryKey(), OtherUtils.getSecondaryKey())
    }

    /**
     * Recognizes one side of an ID card from a local file, fills form fields and realNameItem from
     * the result, then uploads the same file. idCardSide is the SDK side value ("front" or
     * "back"), while the field uploadSide picks which fields to fill.
     */
    private fun recognizeIdCard(idCardSide: String?, filePath: String) {

        // ocrReady becomes true only in the token callback of initOcrAccessToken. Until then no
        // recognition request is sent; the photo is still uploaded.
        if (!ocrReady) {
            showToast("文字识别开启失败，请手动输入！")
            photoPath = filePath
            presenter?.uploadPic()
            return
        }

        val file = File(filePath)

        // The dialog is created only while the activity is not finishing, which is why both
        // callbacks null-check it before dismissing.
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
        param.setIdCardSide(idCardSide)

        // 设置方向检测
        param.setDetectDirection(true)
        // 设置图像压缩质量0-100
        param.setImageQuality(40)


        // Both callbacks dismiss the dialog first. Only a non-null result leads to an upload; an
        // error uploads nothing.
        OCR.getInstance(this).recognizeIDCard(param, object : OnResultListener<IDCardResult> {
            override fun onResult(result: IDCardResult?) {
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                }
                if (result != null) {
                    var strExpiray: String
                    var strTime: String?
                    when (uploadSide) {
                        "身份证人像面" -> {
                            try {
                                // Any exception while reading the portrait fields is swallowed, so
                                // a partial result leaves the other fields as they were while the
                                // upload below still runs.
                                if (!TextUtils.isEmpty(result.getIdNumber().toString())) {
                                    if (result.name != null && !TextUtils.isEmpty(result.name.toString())) {
                                        mName.setText(result.name.toString())
                                        realNameItem?.realName = result.name.toString()
                                    }
                                    if (result.idNumber != null && !TextUtils.isEmpty(result.idNumber.toString())) {
                                        mIdentityNumber.setText(result.idNumber.toString())
                                        realNameItem?.certNo = result.idNumber.toString()
                                    }
                                }
                            } catch (e: Exception) {
                            }
                        }
                        "身份证国徽面" -> {
                            try {
                                if (!TextUtils.isEmpty(result.expiryDate.toString())) {
                                    // Dates arrive as yyyyMMdd digits; for example, signDate
                                    // 20150301 becomes 2015-03-01. An expiryDate shorter than 8
                                    // characters is copied unchanged, and a signDate shorter than
                                    // 8 throws, is caught, and leaves both date views untouched.
                                    if (result.expiryDate.toString().length < 8) {
                                        strExpiray = result.signDate.toString().substring(0, 4) + "-" + result.signDate.toString().substring(4, 6) + "-" + result.signDate.toString().substring(6, 8)
                                        strTime = result.expiryDate.toString()
                                    } else {
                                        strExpiray = result.signDate.toString().substring(0, 4) + "-" + result.signDate.toString().substring(4, 6) + "-" + result.signDate.toString().substring(6, 8)
                                        strTime = result.expiryDate.toString().substring(0, 4) + "-" + result.expiryDate.toString().substring(4, 6) + "-" + result.expiryDate.toString().substring(6, 8)
                                    }

                                    icDateStart.text = strExpiray
                                    icDateEnd.text = strTime
                                    realNameItem?.certStime = strExpiray
                                    realNameItem?.certEtime = strTime
                                }
                            } catch (e: Exception) {
                            }

                        }
                    }
                    // Runs for both sides whether or not any field was parsed.
                    photoPath = filePath
                    presenter?.uploadPic()

                } else {
                    // A null result uploads nothing, so the user has to capture again.
                    showToast("识别失败，请重新尝试")
                }
            }

            override fun onError(error: OCRError) {
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                }
                LogUtil.d("onError: " + error.errorCode.toString())
                LogUtil.d("onError: " + error.message)
                // These two codes get the manual-entry message; any other code asks for a retry.
                // The photo is not uploaded in either case.
                if (error.errorCode == 429 || error.errorCode == 510) {
                    showToast("识别次数限制，请手动录入")

                } else {
                    showToast("识别失败，请重新尝试")
                }
            }
        })
    }

    /*发送刷新事件*/
    private fun postRefreshEvent(refreshCode: Int) {
        // refreshCode becomes the event code, and isRefresh is always set to true.
        val event = CashAccountEvent()
        event.code = refreshCode
        event.isRefresh = true
        postEvent(event)
    }

    /*拍摄照片：Activity点击继续拍照和从相册获取*/
    private fun getTakePhoto(): TakePhoto? {
        // Built once and wrapped by TakePhotoInvocationHandler, so operations pass through
        // invoke() for permission checks. Compression, with a size cap of 100 * 1024 = 102400 and
        // a pixel cap of 800, is applied again on every call.
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        takePhoto!!.onEnableCompress(CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create(), false)
        return takePhoto
    }

    /**
     * Only RESULT_OK is handled. ID captures go to recognizeIdCard using the path saved before
     * launch. The bank card code and all other codes fall through to TakePhoto, which handles its
     * own capture and gallery requests.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == cameraRequestCode) {

                if (data == null) {
                    return
                }
                val contentType = data.getStringExtra("contentType")
                // The local copy shadows the field, so the checks and the call below see one
                // value.
                val outputFilePath = this.outputFilePath
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront" == contentType) {
                        if (!TextUtils.isEmpty(outputFilePath)) {
                            LogUtil.d(outputFilePath)
                            recognizeIdCard("front", outputFilePath)
                        }
                    } else if ("IDCardBack" == contentType) {
                        if (!TextUtils.isEmpty(outputFilePath)) {
                            LogUtil.d(outputFilePath)
                            recognizeIdCard("back", outputFilePath)
                        }
                    }
                }
            } else {
                val takePhoto = getTakePhoto()
                takePhoto?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        /*身份证正面*/
        mUploadFaceFront.setOnClickListener(this)
        mUploadFaceBack.setOnClickListener(this)
        mUploadBank.setOnClickListener(this)
        icDateStart.setOnClickListener(this)//身份证起始时间
        icDateEnd.setOnClickListener(this)//身份证有效时间
        mConfirm.setOnClickListener(this)
        mIDOCR.setOnClickListener(this)   //OCR
        // The back icon and the system back key (onBackPressed) both go through the discard dialog
        // instead of closing directly.
        mABC.setOnLeftIconClickListener(object : OnActionBarChildClickListener {
            override fun onClick(view: View?) {
                showDiscardDialog()
            }
        })
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("身份信息")
        //获取页面上传的officeCode
        officeCode = argsBundle?.getString("OFFICECODE", "").toString()
        // With an officeCode, OCR setup waits until showAccountRealName finds no verified record;
        // without one, OCR starts at once. If argsBundle is null, the safe call gives null and
        // toString() turns it into the text "null", which counts as non-empty here.
        if (!TextUtils.isEmpty(officeCode)) {
            //获取姓名认证信息
            presenter?.queryAccountRealName()
        } else {
            //初始化OCR
            initOcrAccessToken()
        }
        //获取页面loginPhone
        val loginPhone = argsBundle?.getString("loginPhone", "").toString()
        // A supplied loginPhone is shown read-only; the same null-to-text conversion applies as
        // for officeCode.
        if (!TextUtils.isEmpty(loginPhone)) {
            mLoginPhone.isEnabled = false
            mLoginPhone.setText(loginPhone)
        }
    }

    override fun createPresenter(): SalesmanCorporationUserInfoPresenter? {
        return SalesmanCorporationUserInfoPresenter()
    }

    override fun getFaceFrontPath(): String? {
        return faceFrontPath
    }

    /**
     * This is the picked ID start date as text. A verified record, whose pickers are locked, keeps
     * the start date held in realNameItem.
     */
    override fun getCertStartTime(): String? {
        return if (updateFlag) realNameItem?.certStime else icDateStart.text.toString()
    }

    /**
     * The local file to upload, whereas the face, back and hand-held getters return paths taken
     * from upload responses or the stored record.
     */
    override fun getPhotoPath(): String? {
        return photoPath
    }

    override fun getCardPhotoType(): String? {
        return cardPhotoType
    }

    override fun getCardNumber(): String? {
        return cardNumber
    }

    override fun getFaceBackPath(): String? {
        return faceBackPath
    }

    /**
     * This is the picked ID end date as text. A verified record, whose pickers are locked, keeps
     * the end date held in realNameItem.
     */
    override fun getCertEndTime(): String? {
        return if (updateFlag) realNameItem?.certEtime else icDateEnd.text.toString()
    }

    override fun getSubBranchName(): String? {
        return subBranchName
    }

    override fun getOcrType(): String? {
        return ocrType
    }

    override fun getUploadSide(): String? {
        return uploadSide
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_salesman_corporation_user_info
    }

    /**
     * Needed for onEventReceived to receive area and bank selections.
     */
    override fun needsEventBus(): Boolean {
        return true
    }

    override fun getAccountNo(): String? {
        return accountNo
    }

    override fun getOfficeCode(): String {
        return officeCode
    }

    override fun getAccountType(): String? {
        return accountType
    }

    override fun getHandHeldPath(): String? {
        return handHeldPath
    }

    override fun getIdNumber(): String? {
        return idNumber
    }

    /*拍摄：正反面*/
    override fun onCenterClick() {
        // Capture choice from ChoiceDialog: after the permission request emits, TakePhoto captures
        // into a new temp URI and the result arrives in takeSuccess.
        RxPermissions(this).request("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE").subscribe { aBoolean ->
            val takePhoto = getTakePhoto()
            takePhoto?.onPickFromCapture(createTempImageUri())
        }
    }

    /*从相册选择*/
    override fun onTopClick() {
        // Gallery choice: the picked image also arrives in takeSuccess and is uploaded without
        // recognition.
        val takePhoto = getTakePhoto()
        takePhoto?.onPickFromGallery()
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mConfirm -> {   //下一步
                // Phones and certificate dates are copied into realNameItem just before it is put
                // into navBundle for the bank-card screen.
                if (!validateForm()){
                    realNameItem?.let {
                        with(mLoginPhone.text.toString()) {
                            it.loginPhone = this
                        }
                    }
                    realNameItem?.let {
                        with(mTjPhone.text.toString()) {
                            it.referPhone = this
                        }
                    }
                    realNameItem?.let {
                        // With updateFlag set, getCertStartTime reads realNameItem itself, so this
                        // writes the same value back; the end date works the same way.
                        with(getCertStartTime()) {
                            it.certStime = this
                        }
                    }
                    realNameItem?.let {
                        with(getCertEndTime()) {
                            it.certEtime = this
                        }
                    }
                    navBundle?.putSerializable("REAL_NAME_INFO", realNameItem)
                    navBundle?.putBoolean("update", updateFlag)
                    NavigationManager.openSalesmanCorporationBankCard(this, navBundle)
                }
            }

            R.id.mIDOCR -> {  //身份证OCR
                // The side state is set before the readiness check, so it changes even when OCR is
                // not ready and no capture starts.
                ocrType = "0"
                uploadSide = "身份证人像面"
                cardPhotoType = "cardPositivePhoto"
                if (!ensureOcrReady()) return
                RxPermissions(this).request("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE").subscribe { aBoolean ->
                    if (aBoolean) startCapture(0)
                }
            }
            // Same capture as mIDOCR but without the readiness gate; if OCR is not ready,
            // recognizeIdCard still uploads the photo without recognition.
            R.id.mUploadFaceFront -> {

                uploadSide = "身份证人像面"
                cardPhotoType = "cardPositivePhoto"

                RxPermissions(this).request("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE").subscribe { aBoolean ->
                    if (aBoolean) startCapture(0)
                }
            }

            R.id.mUploadFaceBack -> {

                // The back side is captured with startCapture(2), which recognizeIdCard reads for
                // the issue and expiry dates.
                uploadSide = "身份证国徽面"
                cardPhotoType = "cardNegativePhoto"
                RxPermissions(this).request("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE").subscribe { aBoolean ->
                    if (aBoolean) startCapture(2)
                }
            }
            R.id.mUploadBank -> {
//            获取图片的状态，如果有图片，则不能上传
                if (realNameItem?.certBody.isNullOrBlank()) {
                    // The choice returns through the ChooseItemListener callbacks, onTopClick or
                    // onCenterClick, and both end in takeSuccess with an upload tagged as the
                    // hand-held photo.
                    uploadSide = "手持身份证照"
                    cardPhotoType = "cardHandHoldPhoto"
                    ChoiceDialog.show(this,
                            "0", this)
                }

            }
            R.id.icDateStart -> {
                //身份证开始日期
                hideSoftInput()
                PickerTimeUtils.showStartDatePicker(this, icDateStart, icDateEnd)
            }
            R.id.icDateEnd -> {
                //身份证结束日期
                hideSoftInput()
                PickerTimeUtils.showEndDatePicker(this, icDateStart, icDateEnd)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the grant result to TakePhoto's PermissionManager with the invokeParam saved by
        // invoke, so a call that waited for permission can continue.
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this)
    }

    override fun onBackPressed() {
        showDiscardDialog()
    }

    override fun onEventReceived(event: BaseEvent) {
        // Events are matched by code and then cast, so an event carrying one of these codes in
        // another class would throw ClassCastException.
        if (event.code == Constants.EventBusCode.areaSelected) {
            val addrEvent = event as AddrAreaEvent
            provinceCode = addrEvent.provinceCode
            cityCode = addrEvent.cityCode
            countryCode = addrEvent.countryCode
        }
        if (event.code == Constants.EventBusCode.bankSelected) {
            val event = event as BankBranchEvent
            bankCode = event.bankCode ?: ""
            bankName = event.bankName ?: ""
            subCode = event.subCode ?: ""
            subBranchName = event.subName ?: ""
        }
    }

    override fun showBankcardDetail(item: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
        showToast(item.msg)
    }

    override fun showBankcard(item: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
        LogUtils.info("saveOcrResultSuccess:", item.msg.toString())
    }

    override fun takeCancel() {
    }

    override fun takeFail(result: TResult?, msg: String?) {
        showToast(msg)
    }

    /**
     * Reached for TakePhoto captures and gallery picks; no recognition happens, and a missing
     * image gives an empty path to upload.
     */
    override fun takeSuccess(result: TResult?) {
        photoPath = result?.image?.originalPath ?: ""
        presenter?.uploadPic()
    }

    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        // Called by the TakePhoto proxy before each operation; invokeParam must be non-null. WAIT
        // means permission was requested, so the parameter is kept for the later result.
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    override fun showUploadedPic(uploadPic: UploadPicResponse.UploadPicInfo) {
        // The slot is chosen by uploadSide when the response arrives, not when the upload began. A
        // null filePath stores an empty string, which validateForm then rejects.
        when (uploadSide) {
            "身份证人像面" -> {
                faceFrontPath = uploadPic.filePath ?: ""
                realNameItem?.certFace = faceFrontPath
                FrescoUtils.loadImage(faceFrontPath,mSdvFaceFront)
            }
            "身份证国徽面" -> {
                faceBackPath = uploadPic.filePath ?: ""
                realNameItem?.certBack = faceBackPath
                FrescoUtils.loadImage(faceBackPath,mSdvFaceBack)
            }
            "手持身份证照" -> {
                handHeldPath = uploadPic.filePath ?: ""
                realNameItem?.certBody = handHeldPath
                FrescoUtils.loadImage(handHeldPath,mSdvBank)
            }
        }
    }

    override fun showUploadError(uploadPic: UploadPicResponse.UploadPicInfo) {
        showToast(uploadPic.msg)
    }
    override fun showErrorTip(msg: String?) {
        showToast(msg)
    }

    override fun showAccountRealName(item: CompanyAccountRealNameResponse.CompanyAccountRealNameItem) {
        // Only code 0000 uses the record. A record with an ID number switches to read-only update
        // mode. Otherwise OCR is started, and a known loginPhone is first shown locked with the
        // referrer phone while mIvSame is hidden.
        when (item.code) {
            "0000" -> {
                realNameItem = item
                if (!TextUtils.isEmpty(realNameItem?.certNo)) {
                    updateFlag = true
                    fillFormFromRealName()
                } else {
                    if (!TextUtils.isEmpty(realNameItem?.loginPhone)) {
                        mLoginPhone.isEnabled = false
                        mLoginPhone.setText(realNameItem?.loginPhone)
                        mTjPhone.setText(realNameItem?.referPhone)
                        mIvSame.visibility = View.INVISIBLE
                        initOcrAccessToken()
                    } else {
                        initOcrAccessToken()
                    }
                }
            }
            else -> {
                initOcrAccessToken()    // 姓名认证失败，则初始化OCR功能
            }
        }
    }

    /*填充个人姓名认证后的信息*/
    fun fillFormFromRealName() {
        accountNo = realNameItem?.accountNo
        mName.setText(realNameItem?.realName)
        mName.isEnabled = false
        mLoginPhone.setText(realNameItem?.loginPhone)
        mTjPhone.setText(realNameItem?.referPhone)
        mIdentityNumber.setText(realNameItem?.certNo)
        mIdentityNumber.isEnabled = false
        mLoginPhone.isEnabled = false
        mTjPhone.isEnabled = false
        if (!realNameItem?.certStime.isNullOrBlank() && !realNameItem?.certEtime.isNullOrBlank()) {
            // Dates may come as yyyyMMdd or already dashed. For example, 20200115 becomes
            // 2020-0115 after the insert at index 4 and 2020-01-15 after the insert at index 7.
            // Both dates must be non-blank, or the date views keep their current text.
            val clearStartTime = StringBuilder("${realNameItem?.certStime}")
            if (!clearStartTime.contains("-")) {
                clearStartTime.insert(4, "-")
                clearStartTime.insert(7, "-")
            }
            // 00000000 and 20991231 both show 长期 and are left as stored; a literal 长期 is rewritten
            // to 00000000.
            if (realNameItem?.certEtime == "00000000" || realNameItem?.certEtime == "20991231") {
                icDateStart.text = "$clearStartTime"
                icDateEnd.text = "长期"
            } else if ("${realNameItem?.certEtime}" == "长期") {
                realNameItem?.certEtime = "00000000"
                icDateStart.text = "$clearStartTime"
                icDateEnd.text = "长期"
            } else {
                val clearEndTime = StringBuilder("${realNameItem?.certEtime}")
                if (!clearEndTime.contains("-")) {
                    clearEndTime.insert(4, "-")
                    clearEndTime.insert(7, "-")
                }

                icDateStart.text = "$clearStartTime"
                icDateEnd.text = "$clearEndTime"
            }
        }
        // Every input and photo button is locked, and the three stored image paths are copied so
        // that validateForm's photo checks pass.
        icDateStart.isEnabled = false
        icDateEnd.isEnabled = false
        mLoginPhone.isEnabled = false
        mUploadFaceFront.isEnabled = false
        mUploadFaceBack.isEnabled = false
        mUploadBank.isEnabled = false
        realNameItem?.certFace?.let { FrescoUtils.loadImage(it,mSdvFaceFront) }
        realNameItem?.certBack?.let { FrescoUtils.loadImage(it,mSdvFaceBack) }
        realNameItem?.certBody?.let { FrescoUtils.loadImage(it,mSdvBank) }
        faceFrontPath = realNameItem?.certFace ?: ""
        faceBackPath = realNameItem?.certBack ?: ""
        handHeldPath = realNameItem?.certBody ?: ""


    }

    override fun showMerchantInfo(item: MerchantStatusResponse.MerchantStatusInfo) {
        // Any status other than "0" is stored and triggers a new real-name query, which comes back
        // through showAccountRealName.
        if (item.status != "0") {
            merchantStatus = item.status
            presenter?.queryAccountRealName()
        }
    }

    override fun showMerchantStatus(item: MerchantStatusResponse.MerchantStatusInfo) {
        showToast(item.msg)
    }

    /*检验手机号码格式*/
    fun validatePhone(phone: String?): Boolean {
        // Same convention as validateForm, where true means invalid. Only blankness and a length
        // of exactly 11 characters are checked; for example, a 10-character entry fails while the
        // characters themselves are not checked.
        if (phone.isNullOrBlank()) {
            showToast("请输入商户登录手机号")
            return true
        } else {
            if (phone.length != 11) {
                showToast("请输入正确的手机号")
                return true
            }
        }
        return false
    }
    override fun onDestroy() {
        super.onDestroy()
        // Releases the OCR instance and the native camera helper; exceptions are caught so a
        // failed release does not propagate out of onDestroy.
        try {
            val instance = OCR.getInstance(this)
            instance?.release()
            CameraNativeHelper.release()
        }catch (e:Exception){

        }

    }
}
