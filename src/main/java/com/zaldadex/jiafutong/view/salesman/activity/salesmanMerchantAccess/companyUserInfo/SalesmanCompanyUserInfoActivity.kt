/*
 * Collects the identity details of a company merchant's contact during merchant onboarding: name,
 * ID number, ID validity dates, login and referrer phones, and three ID photos. On start it either
 * asks the presenter for a stored real-name record, when an OFFICECODE argument is present, or
 * initialises Baidu OCR directly. A stored record that carries an ID number fills the form and
 * locks it. Photos come either from the OCR camera screen, whose ID captures are recognised and
 * then uploaded, or from the TakePhoto album/camera flow, whose results are uploaded directly. The
 * presenter reads imagePath, imageType and photoKey through the View getters and reports back
 * through showUploadedPhoto, so imageType must be set before any capture starts. Confirm validates
 * the form, copies the fields into mRealnameItem and passes it, with the update flag, to the bank
 * card screen.
 */
package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.companyUserInfo

import android.Manifest
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.Window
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
import com.baidu.ocr.ui.camera.CameraNativeHelper
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
import com.zaldadex.jiafutong.model.event.BankBranchEvent
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.CashAccountEvent
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.utils.FileUtil
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.KeyBoardUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.OtherUtils
import com.zaldadex.jiafutong.utils.PickerTimeUtils
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import java.io.File

import kotlinx.android.synthetic.main.activity_salesman_company_user_info.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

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
 * Serves as the presenter's View, as the ChoiceDialog listener (onTopClick picks from the album,
 * onCenterClick captures with the camera) and as the receiver of TakePhoto results through
 * takeSuccess, takeFail and takeCancel.
 */
class SalesmanCompanyUserInfoActivity : BackBaseActivity<SalesmanCompanyUserInfoContract.View,SalesmanCompanyUserInfoPresenter>(), SalesmanCompanyUserInfoContract.View, ChoiceDialog.ChooseItemListener {

    /**
     * Holds the TakePhoto call that invoke saved while a permission request was pending;
     * onRequestPermissionsResult hands it back to PermissionManager so that call can resume.
     */
    private var mListener: InvokeParam? = null
    private var takePhoto: TakePhoto? = null
    /**
     * Local file the presenter uploads next; takeSuccess or recOCR assigns it just before calling
     * uploadPic.
     */
    private var imagePath: String? = null
    /**
     * Label of the photo slot being filled. It is set by each click before capture, and recOCR and
     * showUploadedPhoto branch on an exact match with the same literal strings, so the labels must
     * stay identical in all three places.
     */
    private var imageType: String? = null
    /**
     * Becomes true only after the OCR access token is obtained; ocrReady and recOCR refuse to run
     * recognition while it is false.
     */
    private var isCheck = false
    /**
     * Spinner shown while a recognition request runs; each OCR callback dismisses it if it is
     * still showing.
     */
    private var dialog: ProgressDialog? = null
    private var pondSize = 0
    /**
     * True once a stored record with an ID number has been loaded. It makes the date getters read
     * mRealnameItem instead of the locked pickers and is passed on to the next screen.
     */
    private var update = false
    /**
     * Server paths of the three uploaded (or stored) ID photos; an empty value counts as missing
     * and blocks Confirm in validateInput.
     */
    private var certFacePath = ""
    private var certBackPath = ""
    private var certBodyPath = ""
    private var remark: String = ""
    private var reusltPath: String = ""
    /**
     * Target file for the OCR camera, chosen in launchCamera and read back in onActivityResult,
     * because the result intent only reports the content type.
     */
    private var outputFilePath: String = ""
    /**
     * Area and bank codes filled from EventBus selections in onEventReceived.
     */
    private var provinceCode: String = ""
    private var cityCode: String = ""
    private var countryCode: String = ""
    private var bankCode: String = ""
    private var bankName: String = ""
    private var subCode: String = ""
    private var subBranchName: String = ""
    private var accountNo: String? = ""
    /**
     * Form key of the photo being uploaded, read by the presenter through getPhotoKey.
     */
    private var photoKey: String = ""
    private var merchantStatus: String? = ""
    /**
     * Request codes that separate ID captures from bank card captures in onActivityResult; any
     * other request code is handed to TakePhoto.
     */
    private val REQUEST_CODE_CAMERA = 101
    private val REQUEST_CODE_BAIKE = 102
    /**
     * "0" for ID recognition and "1" for bank card recognition, read by the presenter through
     * getBankType.
     */
    private var bankType: String = ""
    /**
     * OCR outcome code read through getOcrSuccess. "2" is the initial value, "0" means a card number
     * was recognised, and "1" means no number or an error.
     */
    private var ocrSuccess: String? = "2"
    /**
     * Office code from the launch arguments; a non-empty value triggers the stored real-name query
     * instead of an immediate OCR token request.
     */
    private var OFFICECODE: String = ""
    /**
     * Starts as an empty item so that OCR and upload results written before any query still land
     * somewhere; fillRealnameInfo replaces it only on a "0000" response.
     */
    var mRealnameItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem? = CompanyAccountRealNameResponse.CompanyAccountRealNameItem()
    /**
     * OCR license string, passed to CameraNativeHelper.init once the token arrives.
     */
    private var auth: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_salesman_company_user_info
    }

    override fun needsEventBus(): Boolean {
        return true
    }

    /**
     * Forwards the outcome to TakePhoto's PermissionManager together with the saved mListener, so
     * a gallery or capture call paused for permissions continues.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(this,
                PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), mListener, this@SalesmanCompanyUserInfoActivity)
    }

    /**
     * Back never leaves directly; the screen closes only through the abandon button of the dialog.
     */
    override fun onBackPressed() {
        showAbandonDialog()
    }

    /**
     * Without an office code the OCR token is fetched here; otherwise fillRealnameInfo decides
     * once the query answers. A non-empty loginPhone argument fills the login phone field and
     * locks it.
     */
    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("身份信息")
        OFFICECODE = argsBundle?.getString("OFFICECODE","").toString()
        if (OFFICECODE.isNotEmpty()){
            presenter?.queryRealName()
        }else{
            initOcrAccessToken()
        }
        val loginPhone = argsBundle?.getString("loginPhone","").toString()
        if (loginPhone.isNotEmpty()){
            mLoginPhone.isEnabled = false
            mLoginPhone.setText(loginPhone)
        }
    }

    /**
     * The cancel slot carries the abandon label and closes the screen, while the confirm slot
     * carries the cancel label and only dismisses the dialog.
     */
    private fun showAbandonDialog() {
        CommonDialogFragment.CommonDialogBuilder()
                .withMessage("是否放弃本次商户入网？")
                .withTitle("温馨提示")
                .withCancelBtn("放弃")  {finishActivity()}
                .withConfirmBtn("取消")  {}
                .withAutoDismiss(true)
                .buildDialog().show(supportFragmentManager, "test")
    }

    private fun finishActivity(){
        finish()
    }

    /**
     * Clicks are routed through this listener to onMultiClick; the action bar's back icon shares
     * the abandon dialog with the hardware back key.
     */
    override fun initListeners() {
        super.initListeners()
        mUploadFaceFront.setOnClickListener(this)
        mUploadFaceBack.setOnClickListener(this)
        mUploadBank.setOnClickListener(this)
        icDateStart.setOnClickListener(this)
        icDateEnd.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
        mIDOCR.setOnClickListener(this)
        mFrontOfBankCardLayout.setOnClickListener(this)
        mReverseBankCardLayout.setOnClickListener(this)
        mBankCardOCR.setOnClickListener(this)
        mABC.setOnLeftIconClickListener(object : OnActionBarChildClickListener {
            override fun onClick(v: View?) {
                showAbandonDialog()
            }
        })
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            // validateInput returns true on failure, so nothing is copied or sent unless every
            // check passes. The date getters return the stored dates when update is set.
            R.id.mConfirm -> {
                if (validateInput()) return
                mRealnameItem?.loginPhone = mLoginPhone.text.toString()
                mRealnameItem?.referPhone = mTjPhone.text.toString()
                mRealnameItem?.certStime = getCertStartTime()
                mRealnameItem?.certEtime = getCertEndTime()
                navBundle?.putSerializable("REAL_NAME_INFO", mRealnameItem)
                navBundle?.putBoolean("update", update)
                NavigationManager.openSalesmanCompanyBankCard(this@SalesmanCompanyUserInfoActivity, navBundle)
            }
            // Type and key are set before the permission request, because the OCR result and the
            // later upload both read them; mode 0 opens the camera in ID portrait-side mode.
            R.id.mUploadFaceFront -> {
                imageType = "身份证人像面"
                photoKey = "cardPositivePhoto"
                val rxPermissions = RxPermissions(this) // where this is an Activity or Fragment instance
                rxPermissions
                        .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(Consumer<Boolean> { granted -> if (granted) launchCamera(0) })
            }
            // Mode 2 opens the camera in ID emblem-side mode, so recOCR is later called with
            // "back".
            R.id.mUploadFaceBack -> {
                imageType = "身份证国徽面"
                photoKey = "cardNegativePhoto"
                val rxPermissions = RxPermissions(this) // where this is an Activity or Fragment instance
                rxPermissions
                        .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(Consumer<Boolean> { granted -> if (granted) launchCamera(2) })
            }
            // The hand-held photo gets no OCR; ChoiceDialog leads to onTopClick or onCenterClick,
            // and takeSuccess uploads the chosen image.
            R.id.mUploadBank -> {
                imageType = "手持身份证照"
                photoKey = "cardHandHoldPhoto"
                ChoiceDialog.show(this@SalesmanCompanyUserInfoActivity, "0", this)
            }
            // Bank card photos take the same ChoiceDialog and TakePhoto upload path as the
            // hand-held photo.
            R.id.mFrontOfBankCardLayout -> {
                imageType = "银行卡正面"
                photoKey = "frontOfBankCardPhoto"
                ChoiceDialog.show(this@SalesmanCompanyUserInfoActivity, "0", this)
            }
            R.id.mReverseBankCardLayout -> {
                imageType = "银行卡反面"
                photoKey = "reverseBankCardPhoto"
                ChoiceDialog.show(this@SalesmanCompanyUserInfoActivity, "0", this)
            }
            R.id.icDateStart -> {
                hideSoftInput()
                PickerTimeUtils.showStartDatePicker(this@SalesmanCompanyUserInfoActivity, icDateStart, icDateEnd)
            }
            R.id.icDateEnd -> {
                hideSoftInput()
                PickerTimeUtils.showEndDatePicker(this@SalesmanCompanyUserInfoActivity, icDateStart, icDateEnd)
            }
            R.id.mLegalStartTime -> {
                KeyBoardUtils.hideKeyboard(v, this@SalesmanCompanyUserInfoActivity)
                PickerTimeUtils.showDatePicker(this@SalesmanCompanyUserInfoActivity, v as TextView)
            }
            // Same capture as the portrait-side upload, but it stops first with a toast when the
            // OCR token is not ready yet.
            R.id.mIDOCR -> {
                bankType = "0"
                imageType = "身份证人像面"
                photoKey = "cardPositivePhoto"
                if (!ocrReady()) return
                val rxPermissions = RxPermissions(this@SalesmanCompanyUserInfoActivity) // where this is an Activity or Fragment instance
                rxPermissions
                        .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(Consumer<Boolean> { granted -> if (granted) launchCamera(0) })
            }
            // imageType is left unchanged here; mode 3 returns through REQUEST_CODE_BAIKE to
            // recognizeBankCard.
            R.id.mBankCardOCR -> {
                bankType = "1"
                if (!ocrReady()) return
                val rxPermissions = RxPermissions(this) // where this is an Activity or Fragment instance
                rxPermissions
                        .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(Consumer<Boolean> { granted -> if (granted) launchCamera(3) })
            }
        }
    }

    /**
     * Returns isCheck unchanged; when it is false, it also logs and tells the user to type the
     * data by hand.
     */
    private fun ocrReady(): Boolean = isCheck.also {
        if (!it) {
            LogUtils.error("baidu_ocr:", "token还未成功获取")
            showToast("文字识别开启失败，请手动输入！")
        }
    }

    override fun createPresenter(): SalesmanCompanyUserInfoPresenter? {
        return SalesmanCompanyUserInfoPresenter()
    }

    /**
     * Camera choice from ChoiceDialog: once the permission request completes, TakePhoto captures
     * into a new temp file from imageUri.
     */
    override fun onCenterClick() {
        val rxPermissions = RxPermissions(this) // where this is an Activity or Fragment instance
        rxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(Consumer<Boolean> { takePictureFromCamera() })
    }

    override fun onTopClick() {
        takePictureFromAlbum()
    }

    override fun getCertFacePath(): String? {
        return certFacePath
    }

    /**
     * Returns the picked ID validity start date. A stored record, whose pickers are locked, keeps
     * the start date held in mRealnameItem.
     */
    override fun getCertStartTime(): String? {
        return if (update) mRealnameItem?.certStime else icDateStart.text.toString()
    }

    override fun getResultPath(): String? {
        return reusltPath
    }

    /**
     * Returns the picked ID validity end date. A stored record, whose pickers are locked, keeps
     * the end date held in mRealnameItem.
     */
    override fun getCertEndTime(): String? {
        return if (update) mRealnameItem?.certEtime else icDateEnd.text.toString()
    }

    override fun getBankType(): String? {
        return bankType
    }

    override fun getRemark(): String? {
        return remark
    }

    override fun getImageType(): String? {
        return imageType
    }

    override fun getCertBackPath(): String? {
        return certBackPath
    }

    override fun getOfficeCode(): String {
        return OFFICECODE
    }

    override fun getCertBodyPath(): String? {
        return certBodyPath
    }

    override fun getOcrSuccess(): String? {
        return ocrSuccess
    }

    override fun getImagePath(): String? {
        return imagePath
    }

    override fun getPhotoKey(): String? {
        return photoKey
    }

    override fun getAccountNo(): String? {
        return accountNo
    }

    override fun getSubBranchName(): String? {
        return subBranchName
    }

    /**
     * A "0000" code with an ID number switches to update mode and shows the record locked, with no
     * OCR token requested. Without an ID number but with a login phone, that phone is locked, the
     * referrer is filled and mIvSame is hidden. Every other outcome only starts OCR.
     */
    override fun fillRealnameInfo(realnameInfo: CompanyAccountRealNameResponse.CompanyAccountRealNameItem) {
        if (realnameInfo.code == "0000") {
            mRealnameItem = realnameInfo
            if (!realnameInfo.certNo.isNullOrEmpty()){
                update = true
                showRealnameInfo()
            }else{
                if (!mRealnameItem?.loginPhone.isNullOrEmpty()){
                    mLoginPhone.isEnabled = false
                    mLoginPhone.setText(mRealnameItem?.loginPhone)
                    mTjPhone.setText(mRealnameItem?.referPhone)
                    mIvSame.visibility = View.INVISIBLE
                    initOcrAccessToken()
                }else{
                    initOcrAccessToken()
                }

            }
        } else {
            initOcrAccessToken()
        }
    }

    // Shows the stored real-name data and locks the fields against editing
    fun showRealnameInfo() {
        accountNo = mRealnameItem?.accountNo
        mName.setText(mRealnameItem?.realName)
        mName.isEnabled = false
        mLoginPhone.setText(mRealnameItem?.loginPhone)
        mTjPhone.setText(mRealnameItem?.referPhone)
        mIdentityNumber.setText(mRealnameItem?.certNo)
        mIdentityNumber.isEnabled = false
        mLoginPhone.isEnabled = false
        mTjPhone.isEnabled = false
        // Dates are shown only when both start and end are non-blank; the pickers are disabled
        // further down in either case.
        when {
            !mRealnameItem?.certStime.isNullOrBlank() -> {
                when {
                    !mRealnameItem?.certEtime.isNullOrBlank() -> {
                        // Compact dates get dashes. For example, "20200115" becomes "2020-0115"
                        // after the insert at 4, and then "2020-01-15" after the insert at 7,
                        // which counts the first dash.
                        val startTime = StringBuilder(mRealnameItem?.certStime.toString())
                        if (!startTime.contains("-")){
                            startTime.insert(4,"-")
                            startTime.insert(7,"-")
                        }
                        when {
                            // Both "00000000" and "20991231" are displayed as the long-term label
                            // instead of a date.
                            mRealnameItem?.certEtime=="00000000"->{
                                icDateStart.text = startTime.toString()
                                icDateEnd.text = "长期"
                            }
                            mRealnameItem?.certEtime=="20991231"->{
                                icDateStart.text = startTime.toString()
                                icDateEnd.text = "长期"
                            }
                            // A stored long-term label is rewritten to "00000000" in the item, so
                            // the value sent onward is numeric while the picker shows the label.
                            mRealnameItem?.certEtime.toString() == "长期"->{
                                mRealnameItem?.certEtime = "00000000"
                                icDateStart.text = startTime.toString()
                                icDateEnd.text = "长期"
                            }
                            else->{
                                val endTime = StringBuilder(mRealnameItem?.certEtime.toString())
                                if (!endTime.contains("-")){
                                    endTime.insert(4,"-")
                                    endTime.insert(7,"-")
                                }
                                icDateStart.text = startTime.toString()
                                icDateEnd.text = endTime
                            }
                        }
                    }
                }
            }
        }
        // Loaded photo paths are copied into the cert paths, so validateInput passes without any
        // re-upload while the upload views are disabled.
        icDateStart.isEnabled = false
        icDateEnd.isEnabled = false
        mLoginPhone.isEnabled = false
        mUploadFaceFront.isEnabled = false
        mUploadFaceBack.isEnabled = false
        mUploadBank.isEnabled = false
        FrescoUtils.loadImage(mRealnameItem?.certFace ?: "",mSdvFaceFront)
        FrescoUtils.loadImage(mRealnameItem?.certBack ?: "",mSdvFaceBack)
        FrescoUtils.loadImage(mRealnameItem?.certBody ?: "",mSdvBank)
        certFacePath = mRealnameItem?.certFace ?: ""
        certBackPath = mRealnameItem?.certBack ?: ""
        certBodyPath = mRealnameItem?.certBody ?: ""
    }

    override fun showBankcardError(bankObj: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
        showToast(bankObj.msg)
    }

    /**
     * Status "0" is ignored. Any other status is stored and triggers presenter.queryRealName().
     */
    override fun fillMerchantStatus(status: MerchantStatusResponse.MerchantStatusInfo) {
        if (status.status != "0") {
            merchantStatus = status.status
            presenter?.queryRealName()
        }
    }

    override fun showRealNameError(msg: String?) {
        showToast(msg)
    }

    override fun showMerchantStatus(status: MerchantStatusResponse.MerchantStatusInfo){
        showToast(status.msg)
    }

    // Returns true when a required field is missing or invalid
    private fun validateInput(): Boolean {
        when {
            getCertStartTime().isNullOrBlank() -> {
                showToast("请选择身份证起始时间")
                return true
            }
            getCertEndTime().isNullOrBlank() -> {
                showToast("请选择身份证终止时间")
                return true
            }
            getCertFacePath().isNullOrBlank() -> {
                showToast("请上传身份证人像面照片")
                return true
            }
            getCertBackPath().isNullOrBlank() -> {
                showToast("请上传身份证国徽面照片")
                return true
            }
            getCertBodyPath().isNullOrBlank() -> {
                showToast("请上传手持身份证照片")
                return true
            }
            validatePhone(mLoginPhone.text.toString()) -> {
                return true
            }
        }
        return false
    }

    /**
     * Returns true on failure, like validateInput. Only blankness and a length of exactly 11 are
     * checked, so a 10-character "1380013800" is rejected but any 11 characters pass.
     */
    fun validatePhone(phoneNum: String?): Boolean {
        when {
            phoneNum.isNullOrBlank() -> {
                showToast("请输入商户登录手机号")
                return true
            }
            phoneNum?.length!=11 -> {
                showToast("请输入正确的手机号")
                return true
            }
        }
        return false
    }

    /**
     * Success of the bank card query is only logged.
     */
    override fun fillBankcardInfo(bankObj: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo){
        LogUtils.debug("saveOcrResultSuccess:", bankObj.msg.toString())
    }

    private fun takePictureFromAlbum() {
        obtainTakePhoto()?.onPickFromGallery()
    }

    private fun takePictureFromCamera() {
        obtainTakePhoto()?.onPickFromCapture(imageUri)
    }

    override fun showUploadError(obj: UploadPicResponse.UploadPicInfo){
        showToast(obj.msg)
    }

    /**
     * The slot is chosen by imageType as it stands when the response arrives. A null filePath is
     * stored as "", which validateInput treats as a missing photo.
     */
    override fun showUploadedPhoto(obj: UploadPicResponse.UploadPicInfo){
        when(imageType){
            "身份证人像面"->{
                certFacePath = obj.filePath ?: ""
                mRealnameItem?.certFace = certFacePath
                FrescoUtils.loadImage(certFacePath, mSdvFaceFront)
            }
            "身份证国徽面"->{
                certBackPath = obj.filePath ?: ""
                mRealnameItem?.certBack = certBackPath
                FrescoUtils.loadImage(certBackPath, mSdvFaceBack)
            }
            "手持身份证照"->{
                certBodyPath = obj.filePath ?: ""
                mRealnameItem?.certBody = certBodyPath
                FrescoUtils.loadImage(certBodyPath, mSdvBank)
            }
        }
    }

    /**
     * The instance is created once through TakePhotoInvocationHandler, so its calls pass through
     * invoke for permission checks; compression limits of 1024000 for size and 800 for pixels are
     * re-applied on every call.
     */
    private fun obtainTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this)
                    .bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        takePhoto!!.onEnableCompress(CompressConfig.Builder().setMaxSize(1024000).setMaxPixel(800).create(), false)
        return takePhoto
    }

    /**
     * The original image path is uploaded, then showUploadedPhoto receives the server path.
     */
    override fun takeSuccess(result: TResult?) {
        imagePath = result?.image?.originalPath ?: ""
        presenter?.uploadPic()
    }


    override fun takeFail(result: TResult?, msg: String?) {
        showToast(msg)
    }

    override fun takeCancel() {
    }

    /**
     * A WAIT result means permissions are still being requested; the saved param lets
     * onRequestPermissionsResult resume the call.
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.mListener = invokeParam
        }
        return type
    }

    /**
     * Only RESULT_OK is handled. ID captures are routed by the returned contentType and read from
     * outputFilePath; "IDCardFront" maps to side "front" and "IDCardBack" to "back".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) {
                if (data != null) {
                    val contentType = data.getStringExtra("contentType")
                    val filePath = outputFilePath
                    if (!contentType.isNullOrEmpty()) {
                        if ("IDCardFront" == contentType) {
                            if (filePath.isNotEmpty()) {
                                LogUtil.d(filePath)
                                recOCR("front", filePath)
                            }
                        } else if ("IDCardBack" == contentType) {
                            if (filePath.isNotEmpty()) {
                                LogUtil.d(filePath)
                                recOCR("back", filePath)
                            }
                        }
                    }
                }
            } else if (requestCode == REQUEST_CODE_BAIKE) {
                if (data != null) {
                    val contentType = data.getStringExtra("contentType")
                    val filePath = outputFilePath
                    if (!contentType.isNullOrEmpty() && "bankCard" == contentType) {
                        if (filePath.isNotEmpty()) {
                            LogUtil.d(filePath)
                            recognizeBankCard(filePath)
                        }
                    }
                }
            } else {
                // Every other request belongs to TakePhoto; any exception it throws is reported as
                // an oversized image.
                try {
                    obtainTakePhoto()?.onActivityResult(requestCode, resultCode, data)
                } catch (e: Exception) {
                    showToast("图片过大，请重新选择图片")
                }
            }
        }
    }

    /**
     * Releases the OCR instance and the native camera helper; exceptions are swallowed so teardown
     * always completes.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            OCR.getInstance(this@SalesmanCompanyUserInfoActivity)?.release()
            CameraNativeHelper.release()
        } catch (e : Exception){
        }
    }

    /**
     * Each read creates a new timestamp-named file under the external storage "temp" folder,
     * creating the folder if needed.
     */
    private val imageUri: Uri?
        get() = createTempImageUri()

    private fun createTempImageUri(): Uri? {
        val file = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        return Uri.fromFile(file)
    }

    /**
     * Requests the OCR token with keys from OtherUtils. On success isCheck becomes true and the
     * native camera is initialised with the license on an IO coroutine; on failure isCheck stays
     * false, so the OCR buttons refuse with a toast.
     */
    private fun initOcrAccessToken() {
        val ocr = OCR.getInstance(this)
        ocr.initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                isCheck = true
                auth = ocr.license
                GlobalScope.launch(Dispatchers.IO) {
                   CameraNativeHelper.init(applicationContext, auth, object : CameraNativeHelper.CameraNativeInitCallback {
                       override fun onError(errorCode: Int, e: Throwable?) {

                       }

                   })
                }
            }

            override fun onError(error: OCRError) {
                error.printStackTrace()
                LogUtils.error("AK，SK方式获取token失败", error.message)
            }
        }, applicationContext, OtherUtils.getPrimaryKey(), OtherUtils.getSecondaryKey())
    }

    /**
     * A missing file returns silently, before any dialog is shown.
     */
    private fun recognizeBankCard(filePath: String) {
        val file = File(filePath)
        if (!file.exists()) {
            return
        }
        val param = BankCardParams()
        param.setImageFile(file)

        if (!isFinishing) {
            dialog = ProgressDialog(this)
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            dialog?.setMessage("正在识别")
            dialog?.show()
        }
        OCR.getInstance(this@SalesmanCompanyUserInfoActivity).recognizeBankCard(param, object : OnResultListener<BankCardResult> {
            override fun onResult(result: BankCardResult?) {
                if (dialog != null && dialog!!.isShowing) {
                    dialog!!.dismiss()
                }
                // An empty card number sets ocrSuccess to "1" and a recognised one sets "0"; both
                // call queryBankcard, which reads the flag through getOcrSuccess. A null result
                // calls nothing.
                if (result != null) {
                    if (result.bankCardNumber.isNullOrEmpty()) {
                        ocrSuccess = "1"
                        presenter?.queryBankcard()
                    }else{
                        var bankCardNumber = result.bankCardNumber
                        bankCardNumber = bankCardNumber.replace("\\s".toRegex(), "")
                        ocrSuccess = "0"
                        presenter?.queryBankcard()
                    }
                }
            }

            override fun onError(error: OCRError) {
                if (dialog != null && dialog!!.isShowing) {
                    dialog!!.dismiss()
                }
                // Errors also report "1", so the presenter runs its query even when recognition
                // failed.
                ocrSuccess = "1"
                presenter?.queryBankcard()
                LogUtil.d("onError: ${error.errorCode}" )
                LogUtil.d("onError: ${error.message}" )
                when {
                    // Codes 429 and 510 get a usage-limit message asking for manual entry; any
                    // other code asks the user to retry.
                    error.errorCode==429||error.errorCode==510->{
                        showToast("识别次数限制，请手动录入")
                    }
                    else->{
                        showToast("识别失败，请重新尝试")
                    }
                }
            }
        })
    }

    /**
     * Refuses to run until the token is ready. The side string ("front" or "back") comes from
     * onActivityResult, and the request enables direction detection with an image quality of 40.
     */
    private fun recOCR(s: String, filePath: String) {
        if (!isCheck) {
            showToast("识别失败，请检查图片质量！")
            return
        }
        val file = File(filePath)
        if (!isFinishing) {
            dialog = ProgressDialog(this)
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            dialog?.setMessage("正在识别")
            dialog?.show()
        }
        val param = IDCardParams()
        param.setImageFile(file)
        param.setIdCardSide(s)
        param.setDetectDirection(true)
        param.setImageQuality(40)

        OCR.getInstance(this@SalesmanCompanyUserInfoActivity).recognizeIDCard(param, object : OnResultListener<IDCardResult> {
            override fun onResult(result: IDCardResult?) {
                if (dialog != null && dialog!!.isShowing) {
                    dialog!!.dismiss()
                }
                LogUtil.e("tag", result!!.toString())
                // Emblem side: yyyyMMdd dates get dashes, for example signDate "20150310" becomes
                // "2015-03-10". An expiryDate shorter than 8 characters is kept as it is. Any
                // exception, such as a short signDate, leaves the fields untouched.
                if ("身份证国徽面" == imageType) {
                    try {
                        if (result.expiryDate.toString().isNotEmpty()) {
                            val signDate = result.signDate.toString()
                            val startDate = signDate.substring(0, 4) + "-" + signDate.substring(4, 6) + "-" + signDate.substring(6, 8)
                            var expiryDate = result.expiryDate.toString()
                            if (expiryDate.length >= 8) {
                                expiryDate = expiryDate.substring(0, 4) + "-" + expiryDate.substring(4, 6) + "-" + expiryDate.substring(6, 8)
                            }
                            icDateStart.text = startDate
                            icDateEnd.text = expiryDate
                            // The item is updated as well as the views, so Confirm and later
                            // screens see the recognised dates.
                            mRealnameItem?.certStime = startDate
                            mRealnameItem?.certEtime = expiryDate
                        }
                    } catch (e: Exception) {

                    }
                } else if ("身份证人像面" == imageType) {
                    // Portrait side: name and ID number are filled only when an ID number was
                    // read.
                    try {
                        if (result.idNumber.toString().isNotEmpty()) {
                            val name = result.name
                            if (name != null && name.toString().isNotEmpty()) {
                                mName.setText(name.toString())
                                mRealnameItem?.realName = name.toString()
                            }

                            val idNumber = result.idNumber
                            if (idNumber != null && idNumber.toString().isNotEmpty()) {
                                mIdentityNumber.setText(idNumber.toString())
                                mRealnameItem?.certNo = idNumber.toString()
                            }
                        }
                    } catch (e: Exception) {

                    }
                }
                // Whatever the recognition outcome, the captured file is uploaded. showUploadedPhoto
                // then uses imageType to decide which photo slot receives the returned path.
                imagePath = filePath
                presenter?.uploadPic()
            }

            // No upload happens on error, so the slot stays empty until the user captures again or
            // picks a photo.
            override fun onError(error: OCRError) {
                if (dialog != null && dialog!!.isShowing) {
                    dialog!!.dismiss()
                }
                LogUtil.d("onError: ${error.errorCode}" )
                LogUtil.d("onError: ${error.message}" )
                when {
                    error.errorCode==429||error.errorCode==510->{
                        showToast("识别次数限制，请手动录入")
                    }
                    else->{
                        showToast("识别失败，请重新尝试")
                    }
                }
            }
        })
    }

    /**
     * Mode 0 is the ID portrait side, 2 the emblem side (both with native scanning) and 3 the bank
     * card; any other value starts nothing. outputFilePath is stored first so that
     * onActivityResult can find the image.
     */
    private fun launchCamera(i: Int) {
        val intent = Intent(this, CameraActivity::class.java)
        val file = FileUtil.getSaveFile2(application)
        outputFilePath = file.absolutePath
        intent.putExtra("outputFilePath", outputFilePath)
        if (i == 0) {
            intent.putExtra("nativeEnable", true)
            intent.putExtra("nativeEnableManual", true)
            intent.putExtra("contentType", "IDCardFront")
            startActivityForResult(intent, REQUEST_CODE_CAMERA)
        } else if (i == 2) {
            intent.putExtra("nativeEnable", true)
            intent.putExtra("nativeEnableManual", true)
            intent.putExtra("contentType", "IDCardBack")
            startActivityForResult(intent, REQUEST_CODE_CAMERA)
        } else if (i == 3) {
            intent.putExtra("contentType", "bankCard")
            startActivityForResult(intent, REQUEST_CODE_BAIKE)
        }

    }

    /**
     * Posts a CashAccountEvent that carries the given code with the refresh flag set.
     */
    private fun postCashEvent(data: Int) {
        val cashAccountEvent = CashAccountEvent()
        cashAccountEvent.code = data
        cashAccountEvent.isRefresh = true
        postEvent(cashAccountEvent)
    }

    /**
     * Area and bank selections are stored for later use. The casts rely on each code arriving only
     * with its matching event class, and null bank fields are stored as "".
     */
    override fun onEventReceived(event: BaseEvent) {
        if (event.code == Constants.EventBusCode.areaSelected) {
            val addrAreaEvent = event as AddrAreaEvent
            provinceCode = addrAreaEvent.provinceCode
            cityCode = addrAreaEvent.cityCode
            countryCode = addrAreaEvent.countryCode
        }
        if (event.code == Constants.EventBusCode.bankSelected) {
            val bankBranchEvent = event as BankBranchEvent
            bankCode = bankBranchEvent.bankCode ?: ""
            bankName = bankBranchEvent.bankName ?: ""
            subCode = bankBranchEvent.subCode ?: ""
            subBranchName = bankBranchEvent.subName ?: ""
        }

    }

}
