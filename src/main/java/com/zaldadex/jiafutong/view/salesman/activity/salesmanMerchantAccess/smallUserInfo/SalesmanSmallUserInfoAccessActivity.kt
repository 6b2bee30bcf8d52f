/*
 * Collects a merchant's identity and settlement-card details during salesman-assisted onboarding:
 * ID card photos and the card's number face go through an OCR camera, while the handheld ID photo
 * and the card back go through a camera-or-gallery picker. Typed fields cover phones, card number,
 * bank, region and ID validity dates. Every photo path ends the same way: currentType and photoKey
 * are set first, then photoPath is set and presenter.uploadPic() runs, and onUploadSuccess stores
 * the returned server path by currentType. realNameItem is the shared record written by OCR
 * results, picker events, uploads and the confirm step, which validates it and forwards it in
 * argsBundle.
 */
package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.smallUserInfo

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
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
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.IDCardResult
import com.baidu.ocr.ui.camera.CameraActivity
import com.baidu.ocr.ui.camera.CameraNativeHelper
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse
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
import com.zaldadex.jiafutong.utils.StringUtils
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File

import kotlinx.android.synthetic.main.merchant_activity_salesman_small1_access.*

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
 * The activity is the presenter's view and the ChoiceDialog listener, and it exposes its state to
 * the presenter only through the getters near the end of the class.
 */
class SalesmanSmallUserInfoAccessActivity : BackBaseActivity<
        SalesmanSmallUserInfoAccessContract.View,
        SalesmanSmallUserInfoAccessPresenter>(),
        SalesmanSmallUserInfoAccessContract.View,
        ChoiceDialog.ChooseItemListener {

    // ─── 照片相关 ────────────────────────────────────────────
    private var takePhoto: TakePhoto? = null
    /**
     * Kept only when a TakePhoto permission check returns WAIT, so that onRequestPermissionsResult
     * can hand it back and resume the pending pick.
     */
    private var invokeParam: InvokeParam? = null
    /**
     * Overwritten just before every uploadPic() call, whether the source is an OCR capture or a
     * TakePhoto result; the presenter reads it through getPhotoPath().
     */
    private var photoPath: String? = null          // 用于 presenter.uploadPic() 上传

    // ─── 本地持有的图片路径（对应业务字段，与 ImageView id 一一对应）──────
    private var faceFrontPath: String? = ""
    /**
     * These hold the paths returned by a successful upload, or the stored URLs from
     * fillPersonInfo, not local files. validateForm requires the first four to be non-blank, and
     * the card-back path is not checked.
     */
    private var faceBackPath: String? = ""
    private var cardHandPath: String? = ""
    private var bankFrontPath: String? = ""
    private var bankBackPath: String? = ""

    // ─── 个人信息（来自 CompanyAccountRealNameResponse）──────────
    var realNameItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem? =
        CompanyAccountRealNameResponse.CompanyAccountRealNameItem()

    // ─── 银行相关 ─────────────────────────────────────────────
    private var accountNo: String? = ""
    /**
     * Forwarded under CASH_COME_SOURCE when the form is confirmed.
     */
    private var cashComeSource: String? = null

    // ─── 标志位 ───────────────────────────────────────────────
    private var sameAsLoginPhone: Boolean = false   // 是否与登录手机号相同
    /**
     * Turned on only in the OCR token success callback. checkOcrReady and recognizeIdCard refuse
     * to recognize while it is false.
     */
    private var tokenReady: Boolean = false          // OCR Access Token 是否就绪
    private var cardNumberComplete: Boolean = false

    // ─── currentType & 路径 ───────────────────────────────────
    // currentType: "身份证人像面" | "身份证国徽面" | "手持身份证照" | "银行卡号面" | "银行卡反面"
    private var currentType: String? = null
    /**
     * The upload field name, always set together with currentType in onMultiClick and read by the
     * presenter through getPhotoKey().
     */
    private var photoKey: String = ""

    // ─── OCR ──────────────────────────────────────────────────
    private val idCardRequestCode = 101
    /**
     * onActivityResult routes these two codes to OCR recognition, and it forwards any other code
     * to TakePhoto.
     */
    private val bankCardRequestCode = 102
    /**
     * openCamera sets this before launching CameraActivity, and onActivityResult reads it back
     * with !! on return.
     */
    private var outputFilePath: String? = ""         // CameraActivity 输出路径
    private var ocrType: String = ""                 // "0"=身份证OCR  "1"=银行卡OCR
    /**
     * Filled from the OCR instance once the token arrives, then passed to CameraNativeHelper.init.
     */
    private var ocrLicense: String = ""
    /**
     * Only recognizeBankCard changes it: "0" when a number was read and "1" when the result had an
     * empty number. The presenter reads it through getBankCardStatus().
     */
    private var bankCardStatus: String = "2"         // 2=未识别 0=已识别 1=无效
    /**
     * A single dialog reference that each recognition replaces; both the result callback and the
     * error callback dismiss it.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * A non-empty value makes initWindow query the existing real-name record instead of starting
     * OCR at once.
     */
    private var officeCode: String = ""

    // ─── 银行渠道选择 ─────────────────────────────────────────
    private var provinceCode: String? = ""
    /**
     * Set from the area picker event; the bank picker receives cityCode as its "code" argument.
     */
    private var cityCode: String? = ""
    private var countryCode: String? = ""
    /**
     * Filled from the bank picker event. Only subBankName is read outside onEventReceived, through
     * its getter.
     */
    private var bankCode: String = ""
    private var bankName: String = ""
    private var subBankCode: String = ""
    private var subBankName: String = ""

    override fun getLayoutId() = R.layout.merchant_activity_salesman_small1_access

    override fun createPresenter() = SalesmanSmallUserInfoAccessPresenter()

    /**
     * Must stay true so that onEventReceived gets the area and bank picker results.
     */
    override fun needsEventBus() = true

    // ============================================================
    // 初始化：读取 intent 参数，填充已存数据
    // ============================================================

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("身份信息")

        // A missing key falls back to the empty-string default.
        officeCode = argsBundle?.getString("OFFICECODE", "").toString()
        val loginPhone = argsBundle?.getString("loginPhone", "").toString()

        // 若从外部传入登录手机号
        if (!TextUtils.isEmpty(loginPhone)) {
            // A login phone passed in from outside is locked, and the same-as toggle is hidden so
            // the phone cannot be replaced.
            mLoginPhone.isEnabled = false
            mLoginPhone.setText(loginPhone)
            mIvSame.visibility = View.INVISIBLE
        }

        // With an officeCode, starting OCR is left to onRealNameResult, which calls initOcr in
        // every branch except when a stored certNo makes the form read-only.
        if (!TextUtils.isEmpty(officeCode)) {
            // 有 officeCode：查询已有实名信息
            presenter?.queryRealNameInfo()
        } else {
            initOcr()
        }

        // ─── 银行卡号输入校验，满 16 位后查询所属银行 ──
        mCard.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Runs on every edit, including setText calls from OCR and fillBankInfo.
            override fun afterTextChanged(s: Editable?) {
                if (!s.isNullOrBlank()) {
                    // From the third character on, each keystroke re-checks the prefix and toasts
                    // again while it is not accepted. For example, "62" is not checked, but "621"
                    // is.
                    if (s.length > 2) {
                        if (!StringUtils.isUnionPayCard(mCard.text.toString())) {
                            showToast("请使用银联标准储蓄卡")
                        }
                    }
                    // From the 16th character on, every further edit queries the bank again. A
                    // 19-digit number therefore triggers four queries: at lengths 16, 17, 18 and
                    // 19.
                    if (s.length >= 16) {
                        presenter?.queryBankInfo()
                        cardNumberComplete = true
                    }
                }
            }
        })
    }

    /**
     * Requests an access token with the two keys from OtherUtils. On success it marks OCR ready
     * and initializes the native camera module with the license.
     */
    private fun initOcr() {
        val ocr = OCR.getInstance(this)
        ocr.initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
            override fun onResult(token: AccessToken) {
                // The flag is set before the native init, so a failing or throwing
                // CameraNativeHelper.init still leaves recognition enabled; the error lambda and
                // the catch ignore those errors.
                tokenReady = true
                try {
                    ocrLicense = ocr.license
                    CameraNativeHelper.init(this@SalesmanSmallUserInfoAccessActivity, ocrLicense) { errorCode, e -> }
                } catch (e: Exception) {}
            }
            // On failure the error is only logged, so tokenReady stays false and the OCR buttons
            // fall back to a manual-entry toast.
            override fun onError(error: OCRError) {
                error.printStackTrace()
                LogUtils.error("AK，SK方式获取token失败", error.message)
            }
        }, applicationContext, OtherUtils.getPrimaryKey(), OtherUtils.getSecondaryKey())
    }

    override fun initListeners() {
        super.initListeners()
        // Each view registers the activity itself as its click listener, and the handling for each
        // id is in onMultiClick.
        mAddress.setOnClickListener(this)
        mBankName.setOnClickListener(this)
        mUploadFaceFront.setOnClickListener(this)
        mIvSame.setOnClickListener(this)
        mUploadFaceBack.setOnClickListener(this)
        mUploadBank.setOnClickListener(this)
        mFrontOfBankCardLayout.setOnClickListener(this)
        mReverseBankCardLayout.setOnClickListener(this)
        icDateStart.setOnClickListener(this)
        icDateEnd.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
        mIDOCR.setOnClickListener(this)
        mBankCardOCR.setOnClickListener(this)

        // The back icon and onBackPressed both go through the same confirm dialog rather than
        // finishing directly.
        mABC.setOnLeftIconClickListener(object : OnActionBarChildClickListener {
            override fun onClick(view: View?) { showBackConfirmDialog() }
        })
    }

    // ============================================================
    // OCR 识别逻辑
    // ============================================================

    /**
     * 拍照识别身份证 → 回调自动填充 mName / mIdentityNumber / icDateStart / icDateEnd
     */
    private fun recognizeIdCard(idCardSide: String, filePath: String) {
        // Without a token the captured photo is neither recognized nor uploaded.
        if (!tokenReady) {
            showToast("识别失败，请检查图片质量！")
            return
        }

        val file = File(filePath)
        // Showing a dialog while the activity is finishing can fail, so the spinner is skipped in
        // that case.
        if (!isFinishing) {
            progressDialog = ProgressDialog(this).also {
                it.requestWindowFeature(Window.FEATURE_NO_TITLE)
                it.setCanceledOnTouchOutside(false)
                it.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                it.setMessage("正在识别")
                it.show()
            }
        }

        val param = IDCardParams().apply {
            this.imageFile = file
            this.idCardSide = idCardSide
            this.isDetectDirection = true
            // The image is sent with orientation detection on and a quality setting of 40.
            this.imageQuality = 40
        }

        OCR.getInstance(this).recognizeIDCard(param, object : OnResultListener<IDCardResult> {
            override fun onResult(result: IDCardResult?) {
                if (progressDialog?.isShowing == true) progressDialog?.dismiss()
                if (result != null) {
                    try {
                        // This branches on currentType, not on the idCardSide argument, so the two
                        // must agree. onMultiClick and openCamera keep them paired.
                        when (currentType) {
                            "身份证国徽面" -> {
                                if (!TextUtils.isEmpty(result.expiryDate.toString())) {
                                    val dateStart: String
                                    val dateEnd: String
                                    // Example: signDate "20150301" with expiryDate "20350301"
                                    // gives "2015-03-01" and "2035-03-01". An expiry shorter than
                                    // 8 characters is shown as it came, and only the sign date is
                                    // reformatted.
                                    if (result.expiryDate.toString().length < 8) {
                                        dateStart = "${result.signDate.toString().substring(0, 4)}-" +
                                                "${result.signDate.toString().substring(4, 6)}-" +
                                                "${result.signDate.toString().substring(6, 8)}"
                                        dateEnd = result.expiryDate.toString()
                                    } else {
                                        dateStart = "${result.signDate.toString().substring(0, 4)}-" +
                                                "${result.signDate.toString().substring(4, 6)}-" +
                                                "${result.signDate.toString().substring(6, 8)}"
                                        dateEnd = "${result.expiryDate.toString().substring(0, 4)}-" +
                                                "${result.expiryDate.toString().substring(4, 6)}-" +
                                                "${result.expiryDate.toString().substring(6, 8)}"
                                    }
                                    icDateStart.text = dateStart
                                    icDateEnd.text = dateEnd
                                    // The OCR dates go into realNameItem right away, because
                                    // confirm later reads the start from the view and the end
                                    // through pickedEndTime.
                                    realNameItem?.certStime = dateStart
                                    realNameItem?.certEtime = dateEnd
                                }
                            }
                            "身份证人像面" -> {
                                // The name and ID number are copied both to the views and to
                                // realNameItem. A missing field leaves the existing value in
                                // place.
                                if (result.name != null && !TextUtils.isEmpty(result.name.toString())) {
                                    mName.setText(result.name.toString())
                                    realNameItem?.realName = result.name.toString()
                                }
                                if (result.idNumber != null && !TextUtils.isEmpty(result.idNumber.toString())) {
                                    mIdentityNumber.setText(result.idNumber.toString())
                                    realNameItem?.certNo = result.idNumber.toString()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // 解析失败，仍然上传图片
                    }
                    // 记录本地路径并上传到服务器
                    photoPath = filePath
                    // The upload relies on the photoKey and currentType chosen when the capture
                    // began.
                    presenter?.uploadPic()
                } else {
                    // A null result uploads nothing, so that photo slot stays empty.
                    showToast("识别失败，请重新尝试")
                }
            }

            override fun onError(error: OCRError) {
                if (progressDialog?.isShowing == true) progressDialog?.dismiss()
                // These two error codes get the manual-entry message, and every other error gets a
                // retry message.
                if (error.errorCode == 429 || error.errorCode == 510) {
                    showToast("识别次数限制，请手动录入")
                } else {
                    showToast("识别失败，请重新尝试")
                }
            }
        })
    }

    /**
     * 拍照识别银行卡号面 → 自动填充 mCard
     */
    private fun recognizeBankCard(filePath: String) {
        val cacheFile = File(filePath)
        // A missing capture file returns silently, with no dialog or toast.
        if (!cacheFile.exists()) return
        val param = BankCardParams().apply { this.imageFile = File(filePath) }

        if (!isFinishing) {
            progressDialog = ProgressDialog(this).also {
                it.requestWindowFeature(Window.FEATURE_NO_TITLE)
                it.setCanceledOnTouchOutside(false)
                it.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                it.setMessage("正在识别")
                it.show()
            }
        }

        OCR.getInstance(this).recognizeBankCard(param, object : OnResultListener<BankCardResult> {
            override fun onResult(result: BankCardResult?) {
                if (progressDialog?.isShowing == true) progressDialog?.dismiss()
                if (result != null) {
                    if (!TextUtils.isEmpty(result.bankCardNumber)) {
                        // Whitespace is stripped, so "6222 0000 1111 2222" becomes
                        // "6222000011112222". The setText call then fires the TextWatcher, which
                        // queries the bank once the number has 16 or more digits.
                        val bankCardNumber = result.bankCardNumber.replace("\\s".toRegex(), "")
                        mCard.setText(bankCardNumber)
                        bankCardStatus = "0"
                        // 记录本地路径并上传到服务器
                        photoPath = cacheFile.toString()
                        // Only a successful read uploads the card-face photo. If the number comes
                        // back empty, the status becomes "1" and the picture is not stored.
                        presenter?.uploadPic()
                    } else {
                        bankCardStatus = "1"
                    }
                }
            }

            override fun onError(error: OCRError) {
                if (progressDialog?.isShowing == true) progressDialog?.dismiss()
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

    // ============================================================
    // onActivityResult：OCR 相机回调 + TakePhoto 回调
    // ============================================================

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK is dropped here, for OCR and for TakePhoto alike.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The contentType echoed back by CameraActivity picks the side: "IDCardFront" maps
                // to "front" and "IDCardBack" maps to "back". Any other value does nothing.
                idCardRequestCode -> {
                    if (data != null) {
                        val contentType = data.getStringExtra("contentType") ?: ""
                        val filePath = outputFilePath!!
                        if (!TextUtils.isEmpty(contentType)) {
                            if ("IDCardFront" == contentType) {
                                if (!TextUtils.isEmpty(filePath)) {
                                    LogUtil.d(filePath)
                                    recognizeIdCard("front", filePath)
                                }
                            } else if ("IDCardBack" == contentType) {
                                if (!TextUtils.isEmpty(filePath)) {
                                    LogUtil.d(filePath)
                                    recognizeIdCard("back", filePath)
                                }
                            }
                        }
                    }
                }
                bankCardRequestCode -> {
                    if (data != null) {
                        val contentType = data.getStringExtra("contentType") ?: ""
                        val filePath = outputFilePath!!
                        if (!TextUtils.isEmpty(contentType) && "bankCard" == contentType) {
                            if (!TextUtils.isEmpty(filePath)) {
                                LogUtil.d(filePath)
                                recognizeBankCard(filePath)
                            }
                        }
                    }
                }
                else -> {
                    // TakePhoto 流程
                    try {
                        // TakePhoto then calls takeSuccess or takeFail. An exception while it
                        // processes the result is reported as an oversized image.
                        getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
                    } catch (e: Exception) {
                        showToast("图片过大，请重新选择图片")
                    }
                }
            }
        }
    }

    // ============================================================
    // TakePhoto 回调
    // ============================================================

    override fun takeSuccess(result: TResult?) {
        // The original, uncompressed path is uploaded. A null image gives an empty path, which is
        // still handed to uploadPic.
        photoPath = result?.image?.originalPath ?: ""
        presenter?.uploadPic()
    }

    override fun takeFail(result: TResult?, msg: String?) {
        showToast(msg)
    }

    override fun takeCancel() {}

    // ============================================================
    // 权限（TakePhoto 底层需要）
    // ============================================================

    private fun getTakePhoto(): TakePhoto? {
        // The instance is created once through TakePhotoInvocationHandler, so its calls pass
        // through invoke() for permission checks.
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this)
                .bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        // The compression config is rebuilt and applied on every access, with a 100 * 1024 =
        // 102400 byte limit and 800 pixels.
        val config = CompressConfig.Builder()
            .setMaxSize(100 * 1024)
            .setMaxPixel(800)
            .create()
        takePhoto!!.onEnableCompress(config, false)
        return takePhoto
    }

    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        // WAIT means a system permission request is in flight; storing the param lets
        // handlePermissionsResult replay the call afterwards.
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // TakePhoto needs this forwarding to learn the grant result and finish or cancel the
        // stored invokeParam.
        PermissionManager.handlePermissionsResult(
            this,
            PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults),
            invokeParam, this
        )
    }

    // ============================================================
    // 相机工具
    // ============================================================

    private fun createTempUri(): Uri {
        // Each capture gets a new file under the external storage root's temp folder, named by the
        // current time in milliseconds, with the folder created if needed.
        val tempFile = File(Environment.getExternalStorageDirectory(), "/temp/${System.currentTimeMillis()}.jpg")
        if (!tempFile.parentFile.exists()) tempFile.parentFile.mkdirs()
        return Uri.fromFile(tempFile)
    }

    /**
     * 选择框中选择相机拍照
     */
    override fun onCenterClick() {
        // This is the camera option of ChoiceDialog, used only for the handheld ID photo and the
        // card back; the capture is written to a fresh temp Uri.
        RxPermissions(this)
            .request(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .subscribe { getTakePhoto()?.onPickFromCapture(createTempUri()) }
    }

    /**
     * 选择框中选择相册
     */
    override fun onTopClick() {
        // This is the gallery option of the same dialog. The picked image reaches takeSuccess
        // through onActivityResult.
        getTakePhoto()?.onPickFromGallery()
    }

    /**
     * 打开 OCR 相机（身份证/银行卡 OCR 专用）
     */
    private fun openCamera(ocrCode: Int) {
        val intent = Intent(this, CameraActivity::class.java)
        // CameraActivity writes the capture to this path, and onActivityResult reads it back from
        // outputFilePath rather than from the returned intent.
        val dir = FileUtil.getSaveFile2(application)
        outputFilePath = dir.absolutePath
        intent.putExtra("outputFilePath", outputFilePath)

        // Only codes 0, 2 and 3 launch anything. Both ID sides use idCardRequestCode and enable
        // native scanning, while the card face uses bankCardRequestCode without it.
        when (ocrCode) {
            0 -> {   // 身份证正面
                intent.putExtra("nativeEnable", true)
                intent.putExtra("nativeEnableManual", true)
                intent.putExtra("contentType", "IDCardFront")
                startActivityForResult(intent, idCardRequestCode)
            }
            2 -> {   // 身份证国徽面
                intent.putExtra("nativeEnable", true)
                intent.putExtra("nativeEnableManual", true)
                intent.putExtra("contentType", "IDCardBack")
                startActivityForResult(intent, idCardRequestCode)
            }
            3 -> {   // 银行卡号面
                intent.putExtra("contentType", "bankCard")
                startActivityForResult(intent, bankCardRequestCode)
            }
        }
    }

    // ============================================================
    // onMultiClick：所有 View 点击事件划分
    // ============================================================

    override fun onMultiClick(v: View) {
        // For photo buttons the order is: the OCR check where present, then currentType and
        // photoKey, then permissions, then the camera. The upload that follows depends on that
        // state.
        when (v.id) {

            // ─── 左侧返回 ──────────────────────────────────────────
            // （由 setOnLeftIconClickListener 单独处理）

            // ─── 身份证人像面 ──────────────────────────────────────
            R.id.mUploadFaceFront -> {
                // When OCR is not ready, the user is told to type the data in, and no photo is
                // taken.
                if (!checkOcrReady()) return
                currentType = "身份证人像面"
                photoKey = "cardPositivePhoto"
                RxPermissions(this)
                    .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe { if (it) openCamera(ocrCode = 0) }
            }

            // ─── 身份证国徽面 ──────────────────────────────────────
            R.id.mUploadFaceBack -> {
                if (!checkOcrReady()) return
                currentType = "身份证国徽面"
                photoKey = "cardNegativePhoto"
                RxPermissions(this)
                    .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe { if (it) openCamera(ocrCode = 2) }
            }

            // ─── 手持身份证照 ──────────────────────────────────────
            R.id.mUploadBank -> {
                // The handheld photo has no OCR and goes through the camera-or-gallery dialog.
                currentType = "手持身份证照"
                photoKey = "cardHandHoldPhoto"
                // 手持无 OCR，弹框选相机/相册
                ChoiceDialog.show(this, "0", this)
            }

            // ─── 银行卡号面 ────────────────────────────────────────
            R.id.mFrontOfBankCardLayout -> {
                if (!checkOcrReady()) return
                currentType = "银行卡号面"
                photoKey = "frontOfBankCardPhoto"
                RxPermissions(this)
                    .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe { if (it) openCamera(ocrCode = 3) }
            }

            // ─── 银行卡反面 ────────────────────────────────────────
            R.id.mReverseBankCardLayout -> {
                // 无 OCR，弹框选相机/相册
                currentType = "银行卡反面"
                // The card back also skips OCR and is uploaded as-is through the same dialog.
                photoKey = "reverseBankCardPhoto"
                ChoiceDialog.show(this, "0", this)
            }

            // ─── 开户地区 ──────────────────────────────────────────
            R.id.mAddress -> {
                // A bank must be chosen before the region.
                val bankName = mBankName.text.toString()
                if (bankName.isBlank()) {
                    showToast("请选择开户银行")
                    return
                }
                // argsBundle is shared and is later forwarded on confirm, so the "code" and
                // "CARD_TYPE" keys written here stay in it.
                argsBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, argsBundle)
            }

            // ─── 开户银行 ──────────────────────────────────────────
            R.id.mBankName -> {
                // cityCode may still be empty if no region has been chosen yet.
                argsBundle?.putString("code", cityCode)
                argsBundle?.putString("CARD_TYPE", "1")
                NavigationManager.openBank(this, argsBundle)
            }

            // ─── OCR 身份证 ────────────────────────────────────────
            R.id.mIDOCR -> {
                // The shortcut also marks ocrType "0" for the presenter and then follows the ID
                // front path.
                ocrType = "0"
                currentType = "身份证人像面"
                photoKey = "cardPositivePhoto"
                RxPermissions(this)
                    .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe { if (it) openCamera(ocrCode = 0) }
            }

            // ─── OCR 银行卡号 ──────────────────────────────────────
            R.id.mBankCardOCR -> {
                // ocrType is written before the readiness check, so it changes even when
                // recognition is refused.
                ocrType = "1"
                if (!checkOcrReady()) return
                currentType = "银行卡号面"
                photoKey = "frontOfBankCardPhoto"
                RxPermissions(this)
                    .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe { if (it) openCamera(ocrCode = 3) }
            }

            // ─── 复选框：同登录手机号 ──────────────────────────────
            R.id.mIvSame -> {
                // This toggles between a locked login phone that will take the reserved mobile on
                // confirm and an editable one.
                if (!sameAsLoginPhone) {
                    sameAsLoginPhone = true
                    mLoginPhone.isEnabled = false
                    mIvSame.setImageResource(R.drawable.icon_login_button_seletor)
                } else {
                    sameAsLoginPhone = false
                    mLoginPhone.isEnabled = true
                    mIvSame.setImageResource(R.drawable.icon_login_button)
                }
            }

            // ─── 身份证起始时间选择 ───────────────────────────────
            R.id.icDateStart -> {
                // The keyboard is hidden first so the date picker is not covered.
                hideSoftInput()
                PickerTimeUtils.showStartDatePicker(this, icDateStart, icDateEnd)
            }

            // ─── 身份证截止时间选择 ───────────────────────────────
            R.id.icDateEnd -> {
                hideSoftInput()
                PickerTimeUtils.showEndDatePicker(this, icDateStart, icDateEnd)
            }

            // ─── 确认信息 ──────────────────────────────────────────
            R.id.mConfirm -> {
                // 将界面上显示的有效期写回 realNameItem
                realNameItem?.certStime = icDateStart.text.toString()
                // The end date goes through pickedEndTime so that a "长期" display keeps a stored
                // code such as "20991231".
                realNameItem?.certEtime = pickedEndTime()
                // validateForm returns true on the first error, so navigation stops after its
                // toast.
                if (validateForm()) return
                // 将界面数据回写到 realNameItem
                realNameItem?.apply {
                    // With the toggle on, the login phone is copied from the reserved mobile field
                    // mPhone.
                    loginPhone = if (sameAsLoginPhone) mPhone.text.toString()
                    else mLoginPhone.text.toString()
                    referPhone = mTjPhone.text.toString()
                    accountNo = mCard.text.toString()
                    reservedMobile = mPhone.text.toString()
                    // getCertStartTime and getCertEndTime read realNameItem back, so these keep
                    // the dates written above the validation.
                    certStime = getCertStartTime()
                    certEtime = getCertEndTime()
                }
                // The whole record travels on in argsBundle together with the source value.
                argsBundle?.putSerializable("REAL_NAME_INFO", realNameItem)
                argsBundle?.putString("CASH_COME_SOURCE", cashComeSource)
                NavigationManager.openSalesmanSmallBusinessInfo(this, argsBundle)
            }

            else -> {}
        }
    }

    // ============================================================
    // 返回 / 回退
    // ============================================================

    override fun onBackPressed() {
        // System back asks for confirmation instead of leaving.
        showBackConfirmDialog()
    }

    private fun pickedEndTime(): String {
        val text = icDateEnd.text.toString()
        val stored = realNameItem?.certEtime
        // Example: the view shows "长期" and the stored value is "20991231", which returns
        // "20991231". With any other stored value, including null, the view text is returned, so
        // "2035-03-01" stays "2035-03-01".
        return if (text == "长期" && (stored == "00000000" || stored == "20991231")) stored.toString() else text
    }

    private fun showBackConfirmDialog() {
        // The "放弃" button finishes the activity and "取消" only dismisses. Any exception while
        // showing the dialog is ignored, so back then does nothing.
        try {
            CommonDialogFragment.CommonDialogBuilder()
                .withMessage("是否放弃本次商户入网？")
                .withTitle("温馨提示")
                .withCancelBtn("放弃") { finish() }
                .withConfirmBtn("取消") {}
                .withAutoDismiss(true)
                .buildDialog()
                .show(supportFragmentManager, "test")
        } catch (e: Exception) {}
    }

    // ============================================================
    // 数据填充
    // ============================================================

    /**
     * 从业务员通道获取到已有个人信息后，填充所有界面字段
     */
    fun fillPersonInfo() {
        // Copies a stored real-name record into every field. Both date values must be non-blank
        // before either date view is filled.
        accountNo = realNameItem?.accountNo
        mName.setText(realNameItem?.realName)
        mIdentityNumber.setText(realNameItem?.certNo)
        mLoginPhone.setText(realNameItem?.loginPhone)
        mTjPhone.setText(realNameItem?.referPhone)
        // 证件有效期
        if (!realNameItem?.certStime.isNullOrBlank() &&
            !realNameItem?.certEtime.isNullOrBlank()
        ) {
            // An undashed date gets two dashes: "20150301" becomes "2015-0301" after the insert at
            // 4, then "2015-03-01" after the insert at 7.
            val dateStart = StringBuilder(realNameItem?.certStime.toString())
            if (!dateStart.contains("-")) {
                dateStart.insert(4, "-")
                dateStart.insert(7, "-")
            }
            // "00000000" and "20991231" are shown as "长期". A stored "长期" is rewritten to
            // "00000000" so that pickedEndTime returns a code. Any other end date is dashed like
            // the start.
            when (realNameItem?.certEtime) {
                "00000000", "20991231" -> {
                    icDateStart.text = dateStart.toString()
                    icDateEnd.text = "长期"
                }
                "长期" -> {
                    realNameItem?.certEtime = "00000000"
                    icDateStart.text = dateStart.toString()
                    icDateEnd.text = "长期"
                }
                else -> {
                    val dateEnd = StringBuilder(realNameItem?.certEtime.toString())
                    if (!dateEnd.contains("-")) {
                        dateEnd.insert(4, "-")
                        dateEnd.insert(7, "-")
                    }
                    icDateStart.text = dateStart.toString()
                    icDateEnd.text = dateEnd
                }
            }
        }
        // 人像面 / 国徽面 / 手持照 图片
        FrescoUtils.loadImage(realNameItem?.certFace ?: "", mSdvFaceFront)
        FrescoUtils.loadImage(realNameItem?.certBack ?: "", mSdvFaceBack)
        FrescoUtils.loadImage(realNameItem?.certBody ?: "", mSdvBank)
        // The stored URLs count as uploaded, so validateForm passes without new photos.
        faceFrontPath = realNameItem?.certFace ?: ""
        faceBackPath = realNameItem?.certBack ?: ""
        cardHandPath = realNameItem?.certBody ?: ""
        // 银行卡号面 / 反面
        fillBankInfo()
    }

    private fun fillBankInfo() {
        // setText fires the card TextWatcher, so a stored number of 16 or more digits also
        // triggers a bank query.
        mCard.setText(realNameItem?.accountNo)
        mPhone.setText(realNameItem?.reservedMobile)
        // The province, city and county names are joined with one space and then two spaces.
        mAddress.text =
            "${realNameItem?.openProvinceName} ${realNameItem?.openCityName}  ${realNameItem?.openCountyName}"
        mBankName.text = realNameItem?.bankName
        // 银行卡号面
        FrescoUtils.loadImage(realNameItem?.bankImg ?: "", mFrontOfBankCardIm)
        bankFrontPath = realNameItem?.bankImg ?: ""
        // 银行卡反面
        FrescoUtils.loadImage(realNameItem?.bankImgBack ?: "", mReverseBankCardIm)
        bankBackPath = realNameItem?.bankImgBack ?: ""
    }

    // ============================================================
    // 验证工具
    // ============================================================

    /**
     * 提交前校验，返回 true 表示有错误（阻止提交）
     */
    private fun validateForm(): Boolean {
        // The checks run in this order, and only the first failure is shown. The card-back photo
        // is never required.
        if (faceFrontPath.isNullOrBlank()) {
            showToast("请上传身份证人像面照片")
            return true
        }
        if (faceBackPath.isNullOrBlank()) {
            showToast("请上传身份证国徽面照片")
            return true
        }
        if (cardHandPath.isNullOrBlank()) {
            showToast("请上传手持身份证照片")
            return true
        }
        if (bankFrontPath.isNullOrBlank()) {
            showToast("请上传银行卡号面照片")
            return true
        }
        if (mName.text.toString().isEmpty()) { showToast("请输入姓名"); return true }
        if (mIdentityNumber.text.toString().isEmpty()) { showToast("请输入身份证号"); return true }
        // Both dates are read from realNameItem, not from the date views.
        if (getCertStartTime().isNullOrBlank() || getCertEndTime().isNullOrBlank()) {
            showToast("请选择身份证起始时间"); return true
        }
        if (mCard.text.toString().isEmpty()) { showToast("请输入银行卡号"); return true }
        if (mBankName.text.toString().isEmpty()) { showToast("请选择开户银行"); return true }
        if (mAddress.text.toString().isEmpty()) { showToast("请选择开户地区"); return true }
        if (mPhone.text.toString().isEmpty()) { showToast("请输入预留手机号"); return true }
        // The login phone check is done last and shows its own toast.
        if (validateLoginPhone(mLoginPhone.text.toString())) return true
        return false
    }

    /**
     * 验证登录手机号：非同登录手机号时不能为空且必须11位
     * @return true 表示校验失败（有错误）
     */
    fun validateLoginPhone(loginPhone: String?): Boolean {
        // With the toggle on, this always passes. Otherwise the phone must be non-blank and
        // exactly 11 characters, so a 10-character entry fails the second check.
        if (!sameAsLoginPhone && loginPhone.isNullOrBlank()) {
            showToast("请输入商户登录手机号")
            return true
        }
        if (!sameAsLoginPhone && loginPhone?.length != 11) {
            showToast("请输入正确的手机号")
            return true
        }
        return false
    }

    /** OCR token 是否就绪，未就绪时提示用户手动输入 */
    private fun checkOcrReady(): Boolean {
        // Logs and tells the user to type the data in when the token is missing; callers stop when
        // it returns false.
        if (!tokenReady) {
            LogUtils.error("baidu_ocr:", "token还未成功获取")
            showToast("文字识别开启失败，请手动输入！")
        }
        return tokenReady
    }

    // ============================================================
    // Event Bus（接收地区 / 银行选择器回调）
    // ============================================================

    override fun onEventReceived(event: BaseEvent) {
        // The event is cast by its code, so each code must always be posted with the matching
        // event type.
        if (event.code == Constants.EventBusCode.areaSelected) {
            event as AddrAreaEvent
            cityCode = event.cityCode
            countryCode = event.countryCode
            provinceCode = event.provinceCode
            realNameItem?.openProvince = event.provinceCode
            realNameItem?.openCity = event.cityCode
            realNameItem?.openCounty = event.countryCode
            // Here the names are joined without separators, unlike the spaced form in
            // fillBankInfo.
            mAddress.text = event.provinceName + event.cityName + event.countryName
        }
        if (event.code == Constants.EventBusCode.bankSelected) {
            event as BankBranchEvent
            // Null names and codes become empty strings in the local fields, while realNameItem
            // gets the raw values.
            bankCode = event.bankCode ?: ""
            bankName = event.bankName ?: ""
            subBankCode = event.subCode ?: ""
            subBankName = event.subName ?: ""
            realNameItem?.bankCode = event.bankCode
            realNameItem?.bankName = event.bankName
            mBankName.text = event.bankName
        }
    }

    // ============================================================
    // UI 禁用
    // ============================================================

    /**
     * 禁用所有编辑控件
     */
    private fun disableEditing() {
        // Locks the identity fields, the card number and the card-face photo for a record that
        // already exists. Bank, region, reserved phone, the card back and confirm stay usable.
        mName.isEnabled = false
        mIdentityNumber.isEnabled = false
        icDateStart.isEnabled = false
        icDateEnd.isEnabled = false
        mUploadFaceBack.isEnabled = false
        mUploadBank.isEnabled = false
        mUploadFaceFront.isEnabled = false
        mTjPhone.isEnabled = false
        mLoginPhone.isEnabled = false
        mCard.isEnabled = false
        mFrontOfBankCardLayout.isEnabled = false
        mIvSame.visibility = View.INVISIBLE
    }

    // ============================================================
    // View 层回调（Contract）
    // ============================================================

    /** 上传成功：根据 currentType 将 filePath 填入对应本地变量和 SDV */
    override fun onUploadSuccess(info: UploadPicResponse.UploadPicInfo) {
        // The path is filed under the current value of currentType. A null filePath becomes "",
        // which validateForm treats as not uploaded.
        when (currentType) {
            "身份证人像面" -> {
                faceFrontPath = info.filePath ?: ""
                realNameItem?.certFace = faceFrontPath
                FrescoUtils.loadImage(faceFrontPath!!, mSdvFaceFront)
            }
            "身份证国徽面" -> {
                faceBackPath = info.filePath ?: ""
                realNameItem?.certBack = faceBackPath
                FrescoUtils.loadImage(faceBackPath!!, mSdvFaceBack)
            }
            "手持身份证照" -> {
                cardHandPath = info.filePath ?: ""
                realNameItem?.certBody = cardHandPath
                FrescoUtils.loadImage(cardHandPath!!, mSdvBank)
            }
            "银行卡号面" -> {
                bankFrontPath = info.filePath ?: ""
                realNameItem?.bankImg = bankFrontPath
                FrescoUtils.loadImage(bankFrontPath!!, mFrontOfBankCardIm)
            }
            "银行卡反面" -> {
                bankBackPath = info.filePath ?: ""
                realNameItem?.bankImgBack = bankBackPath
                FrescoUtils.loadImage(bankBackPath!!, mReverseBankCardIm)
            }
        }
    }

    override fun onUploadFail(info: UploadPicResponse.UploadPicInfo) { showToast(info.msg) }

    override fun onErrorMessage(msg: String?) { showToast(msg) }

    /** 业务员通道实名信息查询成功 */
    override fun onRealNameResult(item: CompanyAccountRealNameResponse.CompanyAccountRealNameItem) {
        // Only "0000" counts as success; any other code just starts OCR for a fresh entry.
        if (item.code == "0000") {
            try {
                realNameItem = item
                // A stored certNo means an existing merchant: the fields are filled and locked,
                // and OCR is not started.
                if (!TextUtils.isEmpty(realNameItem?.certNo)) {
                    fillPersonInfo()
                    disableEditing()
                } else {
                    // With only a login phone on record, that phone and the referrer are locked in
                    // before OCR starts.
                    if (!TextUtils.isEmpty(realNameItem?.loginPhone)) {
                        mLoginPhone.isEnabled = false
                        mLoginPhone.setText(realNameItem?.loginPhone)
                        mTjPhone.setText(realNameItem?.referPhone)
                        mIvSame.visibility = View.INVISIBLE
                        initOcr()
                    } else {
                        initOcr()
                    }
                }
            } catch (e: Exception) {}
        } else {
            initOcr()
        }
    }

    override fun onBankSelected(info: BankResponse.BankInfo) {
        // Bank info with bankCardType "1" is rejected with the union-pay message and the bank name
        // is cleared. Any other type fills the bank.
        if (info.bankCardType != "1") {
            realNameItem?.bankCode = info.bankCode.toString()
            realNameItem?.bankName = info.bankName.toString()
            mBankName.text = info.bankName
        } else {
            showToast("请使用银联标准储蓄卡")
            mBankName.text = ""
        }
    }
    override fun onBankCleared(info: BankResponse.BankInfo) {
        mBankName.text = ""
    }
    override fun onSaveOcrSuccess(info: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
        LogUtils.debug("saveOcrResultSuccess:", info.msg.toString())
    }
    override fun onQueryOfficeFail(info: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) { showToast(info.msg) }
    /**
     * Announces a refresh, opens the result screen with title type "0", then closes this screen.
     */
    override fun onOnlineTradeSuccess(info: OnlineTradeDetailResponse.OnlineTradeDetailInfo) {
        postRefreshEvent(Constants.EventBusCode.aggregateRefresh)
        argsBundle?.putString("MERCHANT_IN_NEW_TITLE_TYPE", "0")
        NavigationManager.openMerchantInNetResult(this, argsBundle)
        finish()
    }
    override fun onOnlineTradeFail(info: OnlineTradeDetailResponse.OnlineTradeDetailInfo) { showToast(info.msg) }

    /** 发送更新事件通知上级刷新 */
    private fun postRefreshEvent(code: Int) {
        // Posts a CashAccountEvent with the given code and isRefresh set.
        CashAccountEvent().apply {
            this.code = code
            isRefresh = true
            postEvent(this)
        }
    }

    // ============================================================
    // 辅助数据访问
    // ============================================================

    override fun getPhotoPath() = photoPath
    /**
     * The presenter reads its request data through these getters. getBankCardNumber reads the live
     * text, while the certificate dates come from realNameItem.
     */
    override fun getPhotoKey() = photoKey
    override fun getCardHandPath() = cardHandPath
    override fun getBankCardStatus() = bankCardStatus
    override fun getSubBankName() = subBankName
    override fun getFaceFrontPath() = faceFrontPath
    override fun getFaceBackPath() = faceBackPath
    override fun getBankFrontPath() = bankFrontPath
    override fun getBankBackPath() = bankBackPath
    override fun getOcrType() = ocrType
    override fun getCurrentType() = currentType
    override fun getOfficeCode() = officeCode
    override fun getBankCardNumber() = mCard.text.toString()
    override fun getCertStartTime() = realNameItem?.certStime.toString()
    override fun getCertEndTime() = realNameItem?.certEtime.toString()

    override fun onDestroy() {
        super.onDestroy()
        // Releases the OCR instance and the native camera module, and ignores any error from
        // either.
        try {
            OCR.getInstance(this)?.release()
            CameraNativeHelper.release()
        } catch (e: Exception) {}
    }
}
