/*
 * Collects a company merchant's legal-person identity details and keeps them as a draft before
 * opening the bank card step: ID card validity dates, ID front and back photos, and a hand-held ID
 * photo. On start the presenter is asked for merchant status. Status "0" shows a real-name dialog;
 * any other status fetches stored real-name data and fills the form. Photos are picked or captured
 * through TakePhoto and uploaded by the presenter, which reads the pending file, key and slot back
 * through the contract getters at the end, so imagePath, photoKey and photoType must be set before
 * each upload. OCR runs only after the OCR SDK token arrives, and a recognized ID front is also
 * uploaded as the front photo.
 */
package com.zaldadex.jiafutong.view.merchantAccess.companyUserInfo

import android.Manifest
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
import com.baidu.ocr.sdk.model.BankCardParams
import com.baidu.ocr.sdk.model.BankCardResult
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.IDCardResult
import com.baidu.ocr.ui.camera.CameraActivity
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.dialog.RealNameDialog
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.report.MicroMerchantsInfo
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.user.CompanyAccessUserInfo
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
import com.zaldadex.jiafutong.model.event.BankBranchEvent
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.CashAccountEvent
import com.zaldadex.jiafutong.utils.FileUtil
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.KeyBoardUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.OtherUtils
import com.zaldadex.jiafutong.utils.PickerTimeUtils
import com.zaldadex.jiafutong.utils.PreferenceUtil
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File

import kotlinx.android.synthetic.main.activity_company_user_info.*

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler

import per.goweii.actionbarex.common.OnActionBarChildClickListener
import com.zaldadex.jiafutong.utils.Constants

/**
 *    @desc : 企业用户信息编辑界面
 */
class CompanyUserInfoActivity : BackBaseActivity<CompanyUserInfoContract.View, CompanyUserInfoPresenter>(), CompanyUserInfoContract.View, ChoiceDialog.ChooseItemListener {
    /**
     * isPos, isCollect, cashComeSource, busCode and updateFlag come from the launch bundle in
     * initWindow and are passed on unchanged to the bank card screen when saving.
     */
    private var isPos = false
    private var isCollect = false
    private var cashComeSource:String?=null
    private var microMerchantsInfo: MicroMerchantsInfo? = null
    private var busCode:String?=""
    private var updateFlag:String?=""
    /**
     * Local path of the picture last chosen or recognized. The presenter reads it through
     * photoPath, and showPhotoUploaded uses it for the preview.
     */
    private var imagePath:String? = null
    /**
     * Label of the slot being filled. showPhotoUploaded matches it against three exact labels to
     * decide where the server path goes, so the strings set in onMultiClick and the ID OCR
     * callback must match those cases character for character.
     */
    private var photoType:String? = null
    private var progressDialog:ProgressDialog? = null
    /**
     * Set to "0" by the ID OCR button and "1" by the bank card OCR button, before the token check,
     * so ocrCardType reflects the last button pressed even if recognition never started.
     */
    private var ocrType = ""
    private var mGender = 0//性别
    /**
     * frontFacePath, backFacePath and handHeldPath hold server paths, either from an upload reply
     * or from loaded real-name data, and never local files. Saving is refused while any of them is
     * blank.
     */
    private var frontFacePath = ""//身份证人像面
    private var backFacePath = ""//身份证国徽面
    private var handHeldPath = ""//手持身份证照
    private var bankCardSide = ""
    private var bodyPath = ""
    /**
     * The area codes and bank fields are filled only by onEventReceived. Among them only
     * subBankName is exposed, as branchName.
     */
    private var provinceCode = ""
    private var cityCode = ""
    private var countryCode = ""
    private var bankCode = ""
    private var bankName = ""
    private var subBankCode = ""
    private var subBankName = ""
    /**
     * Copied from the loaded real-name item and exposed to the presenter as accountNumber.
     */
    private var accountNo:String? = ""
    /**
     * Field key for the upload, read by the presenter through picKey.
     */
    private var photoKey = ""
    private var merchantStatus = ""
    /**
     * frontRequestCode and bankRequestCode mark CameraActivity results for ID and bank card OCR.
     * Any other request code is handed to TakePhoto in onActivityResult.
     */
    private val frontRequestCode = 101
    private val bankRequestCode = 102
    private var ocrResult = "2"

    override fun getLayoutId(): Int {
        return R.layout.activity_company_user_info
    }

    override fun createPresenter(): CompanyUserInfoPresenter? {
        return CompanyUserInfoPresenter()
    }

    /**
     * Both startup requests are asynchronous. The status reply arrives later in fillMerchantStatus
     * or showMerchantStatus, and initOcr's token may arrive after the user has already tapped an
     * OCR button, which then shows the manual-entry toast.
     */
    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("身份信息")
        presenter?.getMerchantStatus()
        // A missing key reads as false, but argsBundle itself must be non-null, because a null
        // result cannot be cast to Boolean.
        isPos = argsBundle?.getBoolean("POS") as Boolean
        isCollect = argsBundle?.getBoolean("COLLECT") as Boolean
        cashComeSource = argsBundle?.getString("CASH_COME_SOURCE")
        busCode = argsBundle?.getString("BUS_CODE")
        updateFlag = argsBundle?.getString("update")
        initOcr()
    }

    /**
     * Registers the activity as click listener for each control that onMultiClick handles. The
     * action bar's back icon, like the system back key, asks before leaving.
     */
    override fun initListeners() {
        super.initListeners()
        mLegalStartTime.setOnClickListener(this)
        mLegalEndTime.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
        mIDOCR.setOnClickListener(this)
        mUploadFaceFront.setOnClickListener(this)
        mUploadFaceBack.setOnClickListener(this)
        mUploadBank.setOnClickListener(this)
        mFrontOfBankCardLayout.setOnClickListener(this)
        mReverseBankCardLayout.setOnClickListener(this)
        mBankCardOCR.setOnClickListener(this)
        mABC.setOnLeftIconClickListener(object : OnActionBarChildClickListener {
            override fun onClick(v: View?) {
                //退出当前
                showDiscardDialog()
            }
        })
    }

    /**
     * super is not called, so back leaves the screen only through the discard button of the
     * dialog.
     */
    override fun onBackPressed() {
        showDiscardDialog()
    }

    /**
     * The button roles are swapped against the builder's names. The cancel slot "放弃" wipes the
     * draft and finishes. The confirm slot "取消" does nothing, and auto-dismiss closes the dialog.
     */
    private fun showDiscardDialog(){
        CommonDialogFragment.CommonDialogBuilder()
                .withMessage("是否放弃本次商户入网？")
                .withTitle("温馨提示")
                .withCancelBtn("放弃") {
                    //清空信息
                    clearSavedInfoAndFinish()
                }
                .withConfirmBtn("取消") {
                }
                .withAutoDismiss(true)
                .buildDialog()
                .show(supportFragmentManager, "test")
    }

    /**
     * Photo controls only record the pending slot label and upload key, then open the chooser. The
     * gallery and camera paths continue in onTopClick and onCenterClick, and the upload follows in
     * takeSuccess.
     */
    override fun onMultiClick(v: View) {
        when (v.id) {
            // This control fills the hand-held ID photo slot, whose preview is mSdvBank.
            R.id.mUploadBank ->{//手持身份证照
                photoType = "手持身份证照"
                photoKey = "cardHandHoldPhoto"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mFrontOfBankCardLayout -> {
                photoType = "银行卡正面"
                photoKey = "frontOfBankCardPhoto"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mReverseBankCardLayout -> {
                //银行卡反面
                photoType = "银行卡反面"
                photoKey = "reverseBankCardPhoto"
                ChoiceDialog.show(this, "0", this)
            }
            // Permission denial returns silently. CameraActivity writes to outputFilePath, but
            // onActivityResult does not read that path back from the intent. It calls
            // FileUtil.getSaveFile again, so that call must yield the same file each time.
            R.id.mBankCardOCR -> {//银行卡OCR
                ocrType = "1"
                if (!tokenReady){
                    LogUtils.error("baidu_ocr:","token还未成功获取")
                    showToast("文字识别开启失败，请手动输入！")
                    return
                }
                val rxPermissions = RxPermissions(this)
                rxPermissions.request(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe {
                            if (!it) return@subscribe
                            val intent = Intent(this@CompanyUserInfoActivity,CameraActivity::class.java)
                            val fileCard = FileUtil.getSaveFile(application)
                            val contentType = "bankCard"
                            intent.putExtra("outputFilePath", fileCard.absolutePath)
                            intent.putExtra("contentType", contentType)
                            startActivityForResult(intent, bankRequestCode)
                        }
            }
            R.id.mUploadFaceBack -> {//身份证国徽面
                photoType = "身份证国徽面"
                photoKey = "cardNegativePhoto"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mUploadFaceFront -> {//身份证人像面
                photoType = "身份证人像面"
                photoKey = "cardPositivePhoto"
                ChoiceDialog.show(this, "0", this)
            }
            // Same flow as the bank card OCR, with content type "IDCardFront" and
            // frontRequestCode. The result handler recognizes the front side only.
            R.id.mIDOCR -> {//身份证OCR
                ocrType = "0"
                if (!tokenReady){
                    LogUtils.error("baidu_ocr:","token还未成功获取")
                    showToast("文字识别开启失败，请手动输入！")
                    return
                }
                val rxPermissions = RxPermissions(this)
                rxPermissions.request(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe {
                            if (!it) return@subscribe
                            val intent = Intent(this@CompanyUserInfoActivity,CameraActivity::class.java)
                            val fileFront = FileUtil.getSaveFile(application)
                            val contentType = "IDCardFront"
                            intent.putExtra("outputFilePath", fileFront.absolutePath)
                            intent.putExtra("contentType", contentType)
                            startActivityForResult(intent, frontRequestCode)
                        }
            }
            // Checks run in order and stop at the first gap with a toast: start date, end date,
            // then the three server photo paths. For example, filled dates with no hand-held
            // upload yet stop at the third photo check.
            R.id.mConfirm -> {//保存
                if (mLegalStartTime.text.toString().isBlank()){
                    showToast("请选择身份证起始时间")
                    return
                }
                if (mLegalEndTime.text.toString().isBlank()){
                    showToast("请选择身份证终止时间")
                    return
                }
                if (faceFrontPath.isNullOrBlank()){
                    showToast("请上传身份证人像面照片")
                    return
                }
                if (faceBackPath.isNullOrBlank()){
                    showToast("请上传身份证国徽面照片")
                    return
                }
                if (handHeldPhotoPath.isNullOrBlank()){
                    showToast("请上传手持身份证照片")
                    return
                }
                // Writing the picked dates into realNameItem first is what lets certStartTime and
                // certEndTime, which prefer realNameItem, return the on-screen dates below. With
                // no realNameItem they fall back to the text views anyway.
                realNameItem?.certStime = mLegalStartTime.text.toString()
                realNameItem?.certEtime = mLegalEndTime.text.toString()
                // The draft may be absent, and then every field copied from it is null.
                val companyAccessUserInfo = PreferenceUtil.getInstance(this)
                        .getObject("ChangeCompanyInfo") as CompanyAccessUserInfo.CompanyAccessUserInfoItem?
                val companyAccessUserInfoItem = CompanyAccessUserInfo.CompanyAccessUserInfoItem(certStartTime,
                        certEndTime,
                        faceFrontPath,
                        faceBackPath,
                        handHeldPhotoPath,
                        companyAccessUserInfo?.bankImg,
                        companyAccessUserInfo?.bankImgBack,
                        companyAccessUserInfo?.busiName,
                        companyAccessUserInfo?.busiMccCode,
                        companyAccessUserInfo?.province,
                        companyAccessUserInfo?.city,
                        companyAccessUserInfo?.area,
                        companyAccessUserInfo?.officeAddr,
                        companyAccessUserInfo?.busiPlacePho,
                        companyAccessUserInfo?.busiDoorPho,
                        companyAccessUserInfo?.busiCashierPho,
                        companyAccessUserInfo?.busiMccName,
                        companyAccessUserInfo?.businessAddress,
                        companyAccessUserInfo?.licenceNum,
                        companyAccessUserInfo?.busiLicPho,
                        companyAccessUserInfo?.busiLicHoldPho)
                // The first five fields come from this screen and the rest are carried over from
                // the draft, so data entered on other steps survives this save.
                PreferenceUtil.getInstance(this).putObject("ChangeCompanyInfo", companyAccessUserInfoItem)
                // Every put is a safe call, so a null navBundle opens the next screen with nothing
                // added.
                navBundle?.putSerializable("REAL_NAME_INFO",realNameItem)
                navBundle?.putBoolean("POS",isPos)
                navBundle?.putBoolean("COLLECT",isCollect)
                navBundle?.putString("BUS_CODE",busCode)
                navBundle?.putString("CASH_COME_SOURCE",cashComeSource)
                navBundle?.putString("update",updateFlag)
                NavigationManager.openCompanyBankCard(this,navBundle)
            }
            // The chosen start and end dates are written into these text views, which mConfirm
            // reads and validates.
            R.id.mLegalStartTime -> {//法人身份证有效期起始时间
                KeyBoardUtils.hideKeyboard(v, this)
                PickerTimeUtils.showDatePicker(this, mLegalStartTime)
            }
            R.id.mLegalEndTime -> {//法人身份证有效期终止时间
                KeyBoardUtils.hideKeyboard(v, this)
                ChoiceDialog.showDate(this, mLegalEndTime)
            }
        }
    }

    /**
     * Compression settings are reapplied by getTakePhoto before each pick.
     */
    override fun onTopClick() {
        getTakePhoto()?.onPickFromGallery()
    }

    /**
     * The capture starts once the permission request emits its answer. Each capture goes to a new
     * timestamped file from createCameraOutputUri.
     */
    override fun onCenterClick() {
        val rxPermissions = RxPermissions(this)
        rxPermissions.request(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe {
                    getTakePhoto()?.onPickFromCapture(createCameraOutputUri())
                }
    }

    /**
     * Created lazily and wrapped by TakePhotoInvocationHandler, which routes the library's
     * permission checks to invoke() below.
     */
    private var takePhoto: TakePhoto? = null

    // 每次获取时都重新设置压缩参数
    private fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        // Limits picked images to a maximum size of 1024000 and a max pixel setting of 800 before
        // takeSuccess receives them.
        takePhoto!!.onEnableCompress(CompressConfig.Builder().setMaxSize(1024000).setMaxPixel(800).create(), false)
        return takePhoto
    }

    /**
     * Shows the message carried by the status response.
     */
    override fun showMerchantStatus(merchantStatusInfo: MerchantStatusResponse.MerchantStatusInfo) {
        showToast(merchantStatusInfo.msg)
    }

    /**
     * Status "0" stops here with a dialog whose confirm opens the real-name photo screen. Any
     * other status is kept, and the real-name request answers in showRealNameInfo or
     * showRealNameError.
     */
    override fun fillMerchantStatus(certificationInfo: MerchantStatusResponse.MerchantStatusInfo) {
        if (certificationInfo.status == "0") {
            //显示未实名认证弹框
            RealNameDialog.show(this@CompanyUserInfoActivity, object : RealNameDialog.PolicyListener {
                override fun onConfirm() {
                    NavigationManager.openRealNamePhoto(this@CompanyUserInfoActivity, navBundle)
                }
            })
        } else {
            merchantStatus = certificationInfo.status
            presenter?.getCompanyRealNameInfo()
        }
    }

    /**
     * Stores the item first, because fillRealNameForm and the certStartTime and certEndTime
     * getters all read realNameItem.
     */
    override fun showRealNameInfo(realNameInfo:CompanyAccountRealNameResponse.CompanyAccountRealNameItem) {
        this.realNameItem = realNameInfo
        fillRealNameForm()
    }

    /**
     * The reply to saveOcrResult is only logged, and the form is not changed.
     */
    override fun saveOcrResultSuccess(bankcardInfo:AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
        LogUtils.debug("saveOcrResultSuccess:",bankcardInfo.msg.toString())
    }

    /**
     * Held only when the permission check answered WAIT, so that onRequestPermissionsResult can
     * resume the pending TakePhoto call.
     */
    private var invokeParam: InvokeParam? = null

    /**
     * The parameter must not be null, because of the !! dereference.
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this),
                invokeParam!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    /**
     * Lets the base class handle the result, then passes it to PermissionManager. That resumes the
     * held invokeParam with this activity as listener.
     */
    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this)
    }

    /**
     * Results other than RESULT_OK are ignored for all three paths, so a cancelled gallery or
     * camera session never reaches TakePhoto.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == frontRequestCode) {
                if (data != null) {
                    val type = data.getStringExtra("contentType")
                    val saveFile = FileUtil.getSaveFile(applicationContext)
                    val front = saveFile.absolutePath
                    // The returned content type must match the one sent for this request code;
                    // otherwise nothing is recognized.
                    if (!TextUtils.isEmpty(type)) {
                        if ("IDCardFront" == type && !TextUtils.isEmpty(front)) {
                            LogUtil.d(front)
                            recognizeIdCard("front",front)
                        }
                    }
                }
            }else if (requestCode == bankRequestCode){
                if (data != null) {
                    val type = data.getStringExtra("contentType")
                    val saveFile = FileUtil.getSaveFile(applicationContext)
                    val front = saveFile.absolutePath
                    if (!TextUtils.isEmpty(type)) {
                        if ("bankCard" == type && !TextUtils.isEmpty(front)) {
                            LogUtil.d(front)
                            recognizeBankCard(front)
                        }
                    }
                }
            }else {
                // Any exception while TakePhoto processes the result is reported as an oversized
                // picture, and no upload starts.
                try{
                    getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
                }catch (e:Exception){
                    showToast("图片过大，请重新选择图片")
                }
            }
        }
    }

    /**
     * The file is named by the current millisecond under a temp folder on external storage, whose
     * missing directories are created first.
     */
    private fun createCameraOutputUri(): Uri {
        val captureFile = File(Environment.getExternalStorageDirectory(),
                "/temp/" + System.currentTimeMillis() + ".jpg")
        if (captureFile.parentFile.exists().not()) captureFile.parentFile.mkdirs()
        return Uri.fromFile(captureFile)
    }

    /**
     * 选取图片成功后上传
     */
    override fun takeSuccess(result: TResult?) {
        // A missing result stores an empty path instead of null, so the !! reads in
        // showPhotoUploaded do not throw after this call.
        imagePath = result?.image?.originalPath ?: ""
        // The presenter takes the file from photoPath (imagePath) and the field key from
        // picKey (photoKey), both set before the chooser opened.
        presenter?.uploadPic()
    }

    /**
     * Shows the library's failure message. The pending slot fields stay as they were.
     */
    override fun takeFail(result: TResult?, msg: String?) {
        showToast(msg)
    }

    /**
     * A cancel leaves photoType and photoKey set until the next photo control overwrites them.
     */
    override fun takeCancel() {

    }

    /**
     * Becomes true only in initOcr's success callback. After an initialization error it stays
     * false for the life of this activity.
     */
    private var tokenReady = false

    /**
     * 获取文字识别token
     */
    private fun initOcr(){
        // Success only flips tokenReady. An error is logged and changes no state.
        OCR.getInstance(this).initAccessTokenWithAkSk(object : OnResultListener<AccessToken>{
            override fun onResult(result: AccessToken) {
                val token = result.accessToken
                tokenReady = true
            }
            override fun onError(error: OCRError) {
                error.printStackTrace()
                LogUtils.error("AK，SK方式获取token失败",error.message)
            }

        },applicationContext, OtherUtils.getPrimaryKey(),OtherUtils.getSecondaryKey())
    }

    /**
     * If the image file does not exist, nothing happens: no dialog, no recognition and no
     * saveOcrResult call.
     */
    private fun recognizeBankCard(filePath: String) {
        val file = File(filePath)
        val param = BankCardParams()
        if (file.exists()){
            param.setImageFile(file)
            // The dialog is shown only while the activity is not finishing. Both callbacks dismiss
            // it through a safe call, so a never-shown dialog is harmless.
            if (!isFinishing) {
                progressDialog = ProgressDialog(this)
                progressDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                progressDialog!!.setCanceledOnTouchOutside(false)
                progressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                progressDialog!!.setMessage("正在识别")
                progressDialog!!.show()
            }
            OCR.getInstance(this).recognizeBankCard(param,object : OnResultListener<BankCardResult>{
                override fun onResult(result: BankCardResult?) {
                    progressDialog?.let {
                        if (it.isShowing) {
                            it.dismiss()
                        }
                    }
                    //识别成功回调，银行卡识别
                    result?.let {
                        if (!TextUtils.isEmpty(result.bankCardNumber)){
                            // Removes every whitespace character, so "1234 5678" becomes
                            // "12345678".
                            val whitespace = Regex("\\s")
                            val cardNo = whitespace.replace(result.bankCardNumber,"")
                            // The saveOcrResult call reads ocrResult through ocrResultCode: "0" means a
                            // card number was found, "1" means none or an error. The starting "2"
                            // stays until a bank card recognition returns. A null result sends
                            // nothing.
                            ocrResult = "0"
                            presenter?.saveOcrResult()
                        }else{
                            ocrResult = "1"
                            presenter?.saveOcrResult()
                        }
                    }

                }

                override fun onError(error: OCRError) {
                    progressDialog?.let {
                        if (it.isShowing) {
                            it.dismiss()
                        }
                    }
                    // A failed recognition is reported as "1" before the toast is chosen.
                    ocrResult = "1"
                    presenter?.saveOcrResult()
                    LogUtil.d("onError: "+error.errorCode)
                    LogUtil.d("onError: "+error.message)
                    when {
                        // Error codes 429 and 510 get the manual-entry toast. Every other code
                        // asks the user to retry.
                        error.errorCode==429||error.errorCode==510 -> showToast("识别次数限制，请手动录入")
                        else ->{
                            showToast("识别失败，请重新尝试")
                        }
                    }
                }
            })
        }
    }

    /**
     * 身份证识别
     */
    private fun recognizeIdCard(idCardSide: String, filePath: String) {
        // Repeats the token check because this runs from onActivityResult, after the user has
        // already passed through the camera.
        if (!tokenReady){
            showToast("识别失败，请检查图片质量！")
            return
        }
        // Unlike the bank card path, the file is not checked for existence before recognition.
        val file = File(filePath)
        if (!isFinishing) {
            progressDialog = ProgressDialog(this)
            progressDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            progressDialog!!.setCanceledOnTouchOutside(false)
            progressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            progressDialog!!.setMessage("正在识别")
            progressDialog!!.show()
        }
        // 新建通用参数对象
        val param = IDCardParams()
        param.setImageFile(file)
        // 设置身份证正反面
        param.setIdCardSide(idCardSide)
        // 设置方向检测
        param.setDetectDirection(true)
        // 设置图像参数压缩质量0-100
        param.setImageQuality(40)
        //调用接口识别身份证
        OCR.getInstance(this).recognizeIDCard(param, object : OnResultListener<IDCardResult> {
            // The result is assumed non-null because of the !! dereference. Each field is applied
            // only when it is present and non-empty, so earlier input survives missing fields.
            override fun onResult(result: IDCardResult?) {
                progressDialog?.let {
                    if (it.isShowing) {
                        it.dismiss()
                    }
                }
                //识别成功回调，身份证识别
                LogUtil.e("tag",result!!.toString())
                //姓名
                if (result.name!=null&&!TextUtils.isEmpty(result.name.toString())){
                    mName.setText(result.name.toString())
                }
                //身份证号
                if (result.idNumber!=null&&!TextUtils.isEmpty(result.idNumber.toString())){
                    mIdentityNumber.setText(result.idNumber.toString())
                }
                //性别
                if (result.gender!=null&&!TextUtils.isEmpty(result.gender.toString())){
                    // "男" sets 1 and "女" sets 2. Any other text leaves mGender unchanged.
                    when (result.gender.toString()) {
                        "男" -> mGender = 1
                        "女" -> mGender = 2
                    }
                }
                // Shows the local photo at once, before the upload completes.
                val faceFrontImg = file.toString()
                FrescoUtils.loadImage(faceFrontImg,mSdvFaceFront)
                // After OCR the front photo is uploaded; showPhotoUploaded puts the server
                // path in the front slot.
                imagePath = file.toString()
                photoType = "身份证人像面"
                photoKey = "cardPositivePhoto"
                presenter?.uploadPic()
            }
            // On error no upload is started, so the front slot keeps its previous server path.
            override fun onError(error: OCRError) {
                progressDialog?.let {
                    if (it.isShowing) {
                        it.dismiss()
                    }
                }
                LogUtil.d("onError: "+error.errorCode)
                LogUtil.d("onError: "+error.message)
                when {
                    error.errorCode==429||error.errorCode==510 -> showToast("识别次数限制，请手动录入")
                    else ->{
                        showToast("识别失败，请重新尝试")
                    }
                }
            }
        })
    }

    /**
     * 发送刷新事件
     */

    private fun postRefreshEvent(refreshCode: Int) {
        // Builds a refresh event with the given code and isRefresh set to true, and posts it.
        val cashAccountEvent = CashAccountEvent()
        cashAccountEvent.code = refreshCode
        cashAccountEvent.isRefresh = true
        postEvent(cashAccountEvent)
    }
    /**
     *  接收事件，这里是选择地址、开户银行
     */
    override fun onEventReceived(event: BaseEvent) {
        // The two checks are independent, and each cast assumes the event's class matches its
        // code.
        val code = event.code
        //选择地址
        if (code == Constants.EventBusCode.areaSelected) {
            val addrAreaEvent = event as AddrAreaEvent
            provinceCode = addrAreaEvent.provinceCode
            cityCode = addrAreaEvent.cityCode
            countryCode = addrAreaEvent.countryCode
        }
        //选择开户银行
        if (code == Constants.EventBusCode.bankSelected) {
            val bankBranchEvent = event as BankBranchEvent
            // Null bank fields become empty strings, so the exposed branchName is never null.
            bankCode = bankBranchEvent.bankCode ?: ""
            bankName = bankBranchEvent.bankName ?: ""
            subBankCode = bankBranchEvent.subCode ?: ""
            subBankName = bankBranchEvent.subName ?: ""
        }
    }

    /**
     * Any exception from releasing the OCR instance is swallowed, so teardown continues.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            OCR.getInstance(this)?.release()
        }catch (e:Exception){
        }
    }

    /**
     * Overwrites the draft with an empty item instead of removing the key. Later reads then get an
     * item whose fields are empty.
     */
    private fun clearSavedInfoAndFinish() {
        val companyAccessUserInfoItem = CompanyAccessUserInfo.CompanyAccessUserInfoItem()
        PreferenceUtil.getInstance(this).putObject("ChangeCompanyInfo", companyAccessUserInfoItem)
        finish()
    }

    /**
     * Formats stored dates: "20200315" gains a dash at index 4 ("2020-0315") and then at 7
     * ("2020-03-15"). Text already containing "-" is left as it is. The certFace, certBack and
     * certBody paths become the slot paths, so a returning user can save without uploading again.
     */
    fun fillRealNameForm(){
        accountNo = realNameItem?.accountNo
        mName.setText(realNameItem?.realName)
        mIdentityNumber.setText(realNameItem?.certNo)
        // A null realNameItem or null or blank time skips the formatting below.
        if (realNameItem?.certStime.isNullOrBlank()||realNameItem?.certEtime.isNullOrBlank()) {
            // 不进行处理
        }else{
            val mStart = StringBuilder("${realNameItem?.certStime}")
            if (!mStart.contains("-")){
                mStart.insert(4,"-")
                mStart.insert(7,"-")
            }
            // An end date of "00000000" or "20991231" is displayed as "长期".
            if (realNameItem?.certEtime == "00000000") {
                mLegalStartTime.text = mStart.toString()
                mLegalEndTime.text = "长期"
            }else if(realNameItem?.certEtime=="20991231"){
                mLegalStartTime.text = mStart.toString()
                mLegalEndTime.text = "长期"
            }else{
                // A stored "长期" is rewritten to "00000000" in the item, so certEndTime later
                // returns "00000000" and not the display text.
                if ("${realNameItem?.certEtime}" == "长期") {
                    realNameItem?.certEtime = "00000000"
                    mLegalStartTime.text = mStart.toString()
                    mLegalEndTime.text = "长期"
                }else{
                    val mEnd = StringBuilder("${realNameItem?.certEtime}")
                    if (!mEnd.contains("-")){
                        mEnd.insert(4,"-")
                        mEnd.insert(7,"-")
                    }
                    mLegalStartTime.text = mStart.toString()
                    mLegalEndTime.text = mEnd.toString()
                }
            }
        }
        // A null field becomes the string "null" in the template before it reaches loadImage.
        FrescoUtils.loadImage("${realNameItem?.certFace}",mSdvFaceFront)
        FrescoUtils.loadImage("${realNameItem?.certBack}",mSdvFaceBack)
        FrescoUtils.loadImage("${realNameItem?.certBody}",mSdvBank)
        frontFacePath = realNameItem?.certFace ?: ""
        backFacePath = realNameItem?.certBack ?: ""
        handHeldPath = realNameItem?.certBody ?: ""
    }
    /**
     * Set by showRealNameInfo, updated with the picked dates in mConfirm, and serialized into the
     * bundle for the next screen.
     */
    var realNameItem:CompanyAccountRealNameResponse.CompanyAccountRealNameItem?=null
    /**
     * Stores the server path (null becomes "") in the slot named by photoType and previews the
     * local imagePath. imagePath is non-null here because both upload paths set it first. Any
     * other label stores nothing.
     */
    override fun showPhotoUploaded(uploadPicInfo: UploadPicResponse.UploadPicInfo){
        when(photoType){
            "手持身份证照"->{
                handHeldPath = uploadPicInfo.filePath?:""
                FrescoUtils.loadImage(imagePath!!,mSdvBank)
            }
            "身份证国徽面"->{
                backFacePath = uploadPicInfo.filePath?:""
                FrescoUtils.loadImage(imagePath!!,mSdvFaceBack)
            }
            "身份证人像面"->{
                frontFacePath = uploadPicInfo.filePath?:""
                FrescoUtils.loadImage(imagePath!!,mSdvFaceFront)
            }
        }
    }

    /**
     * Shows the upload reply's message. The slot keeps its previous path.
     */
    override fun showUploadError(uploadPicInfo: UploadPicResponse.UploadPicInfo){
        showToast(uploadPicInfo.msg)
    }
    /**
     * Shows the message from the bank card reply.
     */
    override fun showBankcardInfo(bankcardInfo: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
        showToast(bankcardInfo.msg)
    }

    /**
     * Shows the real-name error message, and the form stays empty.
     */
    override fun showRealNameError(msg:String?) {
        this.showToast(msg)
    }

    override fun needsEventBus(): Boolean {
        return true
    }

    /**
     * 身份证人像面照片
     */
    override val faceFrontPath get() = frontFacePath

    override val bodyPhotoPath get() = bodyPath

    /**
     * 识别类型：0身份证，1银行卡
     */
    override val ocrCardType get() = ocrType

    /**
     * Only a null realNameItem or null certEtime falls back to the text view. A blank stored value
     * is returned as it is.
     */
    override val certEndTime get() = realNameItem?.certEtime ?: mLegalEndTime.text.toString()

    /**
     * Same rule as certEndTime, for the start date.
     */
    override val certStartTime get() = realNameItem?.certStime ?: mLegalStartTime.text.toString()

    override val businessCode get() = busCode

    /**
     * These getters are the presenter's view of the pending upload. They are read at call time, so
     * they reflect whatever the last click or OCR callback set.
     */
    override val photoPath get() = imagePath

    override val picKey get() = photoKey

    override val accountNumber get() = accountNo

    override val photoTypeName get() = photoType

    override val branchName get() = subBankName

    override val cardSide get() = bankCardSide

    /**
     * Returns "2" until a bank card recognition finishes, then "0" or "1" as set in
     * recognizeBankCard.
     */
    override val ocrResultCode get() = ocrResult

    override val faceBackPath get() = backFacePath

    override val handHeldPhotoPath get() = handHeldPath
}
