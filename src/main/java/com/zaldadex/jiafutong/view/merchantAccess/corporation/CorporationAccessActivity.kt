/*
 * Runs the corporate merchant onboarding form: it collects typed fields, region, industry and bank
 * choices, uploaded photos, and OCR results from a business licence and a bank card, and the
 * presenter reads them all back through the view getters on submit. On start, initWindow asks the
 * presenter for merchant status; a nonzero status leads to a real-name query whose reply prefills
 * the legal person's details and the photo paths. Photos move from the choice dialog to TakePhoto,
 * then to takeSuccess, the presenter upload and showPhotoUploaded, with uploadType, uploadKey and
 * imagePath set in that order. Picker screens reply through the event bus into onEventReceived,
 * where privateAddressMode decides which address set an area event fills.
 */
package com.zaldadex.jiafutong.view.merchantAccess.corporation

import android.Manifest
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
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
import com.baidu.ocr.sdk.model.OcrRequestParams
import com.baidu.ocr.sdk.model.OcrResponseResult
import com.baidu.ocr.sdk.model.ResponseResult
import com.baidu.ocr.ui.camera.CameraActivity
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.model.data.common.EnterpriseCode
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccessResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
import com.zaldadex.jiafutong.model.event.BankBranchEvent
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.CashAccountEvent
import com.zaldadex.jiafutong.model.event.IndustryEvent
import com.zaldadex.jiafutong.utils.FastJsonUtils
import com.zaldadex.jiafutong.utils.FileUtil
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.KeyBoardUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.OtherUtils
import com.zaldadex.jiafutong.utils.PickerTimeUtils
import com.zaldadex.jiafutong.utils.StringUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File
import kotlinx.android.synthetic.main.merchant_activity_individual_access.*
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import per.goweii.actionbarex.common.ActionBarCommon
import per.goweii.actionbarex.common.OnActionBarChildClickListener
import com.zaldadex.jiafutong.utils.Constants

/**
 * Implements the contract's getters and callbacks for the presenter, and the choice dialog
 * listener whose onCenterClick and onTopClick start camera capture or gallery picking.
 */
class CorporationAccessActivity : BackBaseActivity<CorporationAccessContract.View, CorporationAccessPresenter>(),
    CorporationAccessContract.View,ChoiceDialog.ChooseItemListener {
    /**
     * Called after a successful submission. It sets the result screen type to "3" in navBundle,
     * opens the result screen, posts a refresh event with the aggregateRefresh code, and finishes
     * so that back does not return to the filled form. If navBundle is null the put is skipped but
     * navigation still runs.
     */
    override fun showCompanyAccessResult(info: CompanyAccessResponse.CompanyAccessResponseInfo) {
        navBundle?.putString("MERCHANT_IN_NEW_TITLE_TYPE", "3")
        NavigationManager.openMerchantInNetResult(this,navBundle)
        postCashAccountRefresh(Constants.EventBusCode.aggregateRefresh)
        finish()
    }

    override fun showBankcardInfo(info: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
        showToast(info.msg)
    }

    /**
     * A successful save of the licence OCR status is only logged; the form does not change.
     */
    override fun saveOcrResultSuccess(info: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
        LogUtils.debug("saveOcrResultSuccess:", info.msg.toString())
    }
    /**
     * These two codes are how onActivityResult tells the OCR camera launches apart. Any other
     * request code goes to TakePhoto, so these values must not match a code that TakePhoto uses.
     */
    private val bankCardRequestCode=102// 银行卡ocr
    private val licenceRequestCode=103// 营业执照ocr
    /**
     * Shared by both recognizers. Each recognition creates a new dialog and keeps it here, and
     * both result and error callbacks dismiss it only if it is showing.
     */
    private var progressDialog: ProgressDialog? = null//识别弹框
    /**
     * Set to true only by the token success callback and never reset. checkOcrReady and
     * recognizeBusinessLicense check it before any OCR work.
     */
    private var ocrTokenReady = false
    /**
     * Raised each time a bank-info query is sent from the card field. showBankSelected applies the
     * returned bank only while it is true and then clears it, so one query fills the bank once.
     */
    private var bankAutoFill = false
    override fun createPresenter(): CorporationAccessPresenter {
        return CorporationAccessPresenter()
    }

    /**
     * Chooses which path field and preview showPhotoUploaded fills. The strings set in
     * onMultiClick must match its cases exactly.
     */
    private var uploadType: String? = null
    /**
     * Created lazily in getTakePhoto and reused for capture, gallery picking and activity results.
     */
    private var takePhoto: TakePhoto? =null
    /**
     * Local path of the last captured or picked image, or empty when the result had none. The
     * presenter reads it through getImagePath for the upload, and showPhotoUploaded uses it for
     * the preview.
     */
    private var imagePath: String?=null
    /**
     * Kept only when a permission check answers WAIT, so onRequestPermissionsResult can resume the
     * pending TakePhoto call.
     */
    private var invokeParam: InvokeParam?=null
    /**
     * The business address codes come from area events while privateAddressMode is false.
     * businessCityCode is also passed as "code" when the bank list is opened.
     */
    private var businessProvinceCode=""//营业地址省
    private var businessCityCode =""//营业地址市
    private var businessCountryCode ="" //营业地址区县
    /**
     * The legal address codes come from area events while privateAddressMode is true.
     * legalCityCode keys the branch list.
     */
    private var legalProvinceCode =""  //对私法人地址省
    private var legalCityCode =""      //对私法人地址市
    private var legalCountryCode =""   //对私法人地址区县
    /**
     * Filled either by the auto-fill from showBankSelected or by a bankSelected event. The branch
     * button refuses to open while bankCode is empty.
     */
    private var bankCode =""       //银行代码
    private var bankName =""       //银行
    /**
     * Cleared whenever the legal address picker is reopened, because the branch list depends on
     * legalCityCode.
     */
    private var subBankCode =""    //支行银联号
    private var subBankName =""    //支行
    /**
     * Must be set before the area picker opens, since the later areaSelected event carries no hint
     * of which address it belongs to.
     */
    private var privateAddressMode = false
    private var merchantStatus = ""
    /**
     * "2" means a licence and "1" means a bank card. It is set before the readiness check, so it
     * changes even when OCR then refuses to start.
     */
    private var ocrType = ""//用于判断当前识别的证件
    /**
     * Starts at "2". Each licence recognition sets it to "0" for a non-null result or "1" for a
     * null result or an error, and then saves it through the presenter.
     */
    private var ocrResultStatus = "2"//营业执照结构化数据是否为空

    /**
     * Set together with uploadType by each photo button and read by the presenter through
     * getUploadKey when it uploads imagePath.
     */
    private var uploadKey = ""
    private var accountNo=""// 对公银行账户
    /**
     * The photo path fields hold server-side paths, taken either from the real-name prefill or
     * from an upload reply's filePath. An empty value means no photo has been recorded.
     */
    private var certFrontPath = ""// 对公法人身份证正面照
    private var certBackPath = ""//对公法人身份证反面照
    private var bankHoldPath = ""//对公法人手持身份证照
    private var bankCardImagePath = ""//对公银行卡正面照
    private var bankCardBackPath  = ""//对公银行卡反面照
    private var doorPhotoPath = ""//对公门头照
    private var businessPlacePath = ""//对公营业场所
    private var businessLicencePath = ""//对公营业执照
    private var licenceHoldPath = ""//对公手持营业执照
    private var cashierPath = ""//对公收款台
    private var otherQualPath = ""//对公其他资质

    /**
     * Filled by the industrySelected event. Of the three fields, only industryCode is exposed
     * through a getter.
     */
    private var industryCustomCode= ""
    private var industryCode      = ""  //行业code
    private var industryMccType   = ""  //行业类型

    //相机参数
    private fun startCameraActivity(type: Int) {
        // The output file comes from FileUtil.getSaveFile. onActivityResult calls getSaveFile
        // again instead of reading a path from the result, so both calls must give the same file.
        // Type 103 opens general mode under the licence code. Any other value, such as 102, opens
        // bank card mode under the bank card code.
        val intent = Intent(this, CameraActivity::class.java)
        // 设置保存图片的路径
        val file: File = FileUtil.getSaveFile(application)
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, file.absolutePath)
        if (type == licenceRequestCode) {
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_GENERAL)
            startActivityForResult(intent, licenceRequestCode)
        } else {
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_BANK_CARD)
            startActivityForResult(intent, bankCardRequestCode)
        }
    }

    /**
     * 创建Uri
     */
    private fun createTempImageUri(): Uri {

        // Each call makes a new jpg under the external storage /temp folder, named by the current
        // milliseconds, and creates the folder if it is missing. The file Uri is the capture
        // target passed to TakePhoto.
        val im = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        val folder = im.parentFile
        if (!folder!!.exists()) {
            folder.mkdirs()
        }
        return Uri.fromFile(im)
    }

    /**
     * Builds a CashAccountEvent with the given code and the refresh flag set, then posts it
     * through the base activity.
     */
    private fun postCashAccountRefresh(code: Int) {
        val event = CashAccountEvent()
        event.setCode(code)
        event.isRefresh = true
        postEvent(event)
    }

    /**
     * Records the picked image's original path, falling back to empty, then asks the presenter to
     * upload it. The reply comes back through showPhotoUploaded or showUploadError, using the
     * uploadType and uploadKey set earlier.
     */
    override fun takeSuccess(result: TResult?) {
        imagePath=result?.getImage()?.originalPath ?: ""
        presenter?.uploadPic()
    }

    override fun takeFail(result: TResult?, msg: String?) {
        showToast(msg)
    }

    /**
     * Cancelling leaves all upload state unchanged.
     */
    override fun takeCancel() {
    }

    private fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            // Wrapping TakePhotoImpl in the invocation handler sends its calls through invoke, so
            // permission checks run before capture or gallery picking.
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        // Compression is set again on every call. The limit is 100 * 1024 = 102400 bytes and 800
        // pixels.
        takePhoto!!.onEnableCompress(CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create(), false)
        return takePhoto
    }

    private fun initOcrToken(){
        // Asynchronous. On success it sets ocrTokenReady. On error it only prints the stack trace,
        // so the flag stays false and later OCR button presses show the manual-entry toast.
        OCR.getInstance(this).initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
            override fun onResult(accessToken: AccessToken) {
                LogUtils.error("token", accessToken.accessToken + "")
                ocrTokenReady = true
            }
            override fun onError(error: OCRError){
                error.printStackTrace()
            }
        }, applicationContext, OtherUtils.getPrimaryKey(), OtherUtils.getSecondaryKey())
    }

    /**
     * Returns the flag, and shows a toast and a log line only when it is false.
     */
    private fun checkOcrReady(): Boolean {
        if (!ocrTokenReady) {
            LogUtils.error("baidu_ocr:", "token还未成功获取")
            showToast("文字识别开启失败，请手动输入！")
        }
        return ocrTokenReady
    }

    /**
     * 银行卡OCR
     */
    private fun recognizeBankCard(filePath: String) {
        // Does nothing if the file is missing. Unlike the licence path, this method does not check
        // ocrTokenReady itself; the button handler checks it first.
        val f = File(filePath)
        if (f.exists()) {
            val bankCardParams = BankCardParams()
            bankCardParams.setImageFile(File(filePath))
            // The progress dialog is skipped while the activity is finishing, but recognition
            // still runs.
            if (!isFinishing) {
                progressDialog = ProgressDialog(this)
                progressDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                progressDialog!!.setCanceledOnTouchOutside(false)
                progressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                progressDialog!!.setMessage("正在识别")
                progressDialog!!.show()
            }
            OCR.getInstance(this).recognizeBankCard(bankCardParams, object : OnResultListener<BankCardResult> {
                    override fun onResult(result: BankCardResult?) {
                        if (progressDialog?.isShowing == true) {
                            progressDialog?.dismiss()
                        }
                        // A null result or an empty card number returns silently, after the dialog
                        // has been dismissed.
                        if (result == null || TextUtils.isEmpty(result.bankCardNumber)) {
                            return
                        }
                        val cardNumber = result.bankCardNumber
                        // Whitespace is removed before the field is set, so "1234 5678 9012 3456"
                        // becomes 16 digits. That text change fires the card TextWatcher, which
                        // then queries bank info because the length is at least 16.
                        mSettlCard.setText(cardNumber.replace("\\s".toRegex(), ""))
                    }
                    override fun onError(error: OCRError) ///识别错误
                    {
                        if (progressDialog?.isShowing == true) {
                            progressDialog?.dismiss()
                        }
                        LogUtil.d("onError: " + error.errorCode)
                        LogUtil.d("onError: " + error.message)
                        // Error codes 429 and 510 show the limit message. Every other error shows
                        // the retry message.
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
     * 营业执照OCR
     */
    private fun recognizeBusinessLicense(filePath: String) {
        // Returns silently when the token is not ready, with no toast, unlike checkOcrReady.
        if (!ocrTokenReady) {
            return
        }
        val f = File(filePath)
        if (f.exists()) {
            run {
                if (!isFinishing) {
                    progressDialog = ProgressDialog(this)
                    progressDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    progressDialog!!.setCanceledOnTouchOutside(false)
                    progressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                    progressDialog!!.setMessage("正在识别")
                    progressDialog!!.show()
                }
                val param = OcrRequestParams()
                param.setImageFile(File(filePath))
                // The image file and detect_direction=true are sent with the request.
                param.putParam("detect_direction", true)
                OCR.getInstance(this).recognizeBusinessLicense(param, object : OnResultListener<OcrResponseResult> {
                        override fun onResult(result: OcrResponseResult?) {
                            LogUtils.debug("result: ", result.toString())
                            if (progressDialog?.isShowing == true) {
                                progressDialog?.dismiss()
                            }
                            // A non-null result fills the form and records "0". In both branches
                            // the status is saved through the presenter, so every licence callback
                            // is reported.
                            if (result != null) {
                                fillLicenceInfo(result)
                                ocrResultStatus = "0"//结构化数据不为空
                                presenter?.saveOcrResult()
                            } else {
                                showToast("识别失败，请重新尝试")
                                ocrResultStatus = "1"//结构化数据为空
                                presenter?.saveOcrResult()
                            }

                        }
                        override fun onError(error: OCRError) ///识别错误
                        {
                            if (progressDialog?.isShowing == true) {
                                progressDialog?.dismiss()
                            }
                            // The error path also records "1" and saves it before showing the
                            // toast.
                            ocrResultStatus = "1"//结构化数据为空
                            presenter?.saveOcrResult()
                            LogUtils.error("onError: ", error.errorCode.toString())
                            LogUtils.error("onError: ", error.message.toString())
                            if (error.errorCode == 429 || error.errorCode == 510) {
                                showToast("识别次数限制，请手动录入")
                            } else {
                                showToast("识别失败，请重新尝试")
                            }
                        }
                    })
            }
        }
    }

    /**
     * Parses the raw JSON of the response into EnterpriseCode and copies the words of four
     * recognized fields into the form, replacing whatever the user typed.
     */
    fun fillLicenceInfo(result: ResponseResult) {
        var jsonRes = result.jsonRes
        val model =FastJsonUtils.parseObject(jsonRes, EnterpriseCode::class.java)
        mLicenceNum.setText(model.words_result.get社会信用代码().words)//统一社会信用代码
        mName.setText(model.words_result.get单位名称().words)//单位名称
        var licenceStartString=model.words_result.get成立日期().words
        // Turns the Chinese date into a dashed one. For example, "2015年3月8日" becomes "2015-3-8",
        // with no zero padding. Text without 年, 月 or 日 is copied unchanged.
        var licenceStartTime= licenceStartString.replace("年","-").replace("月","-").replace("日","")
        mLicenceStartTime.setText(licenceStartTime)//营业执照生效日期

        var licenceEndString= model.words_result.get有效期().words//营业执照失效日期
        var licenceEndTime= licenceEndString.replace("年","-").replace("月","-").replace("日","")
        mLicenceEndTime.setText(licenceEndTime)
    }

    /**
     * Clears only the displayed bank name. bankCode and bankName keep their earlier values.
     */
    override fun onBankQueryFailed(info: BankResponse.BankInfo) {
        mBankPrivateLegal.setText("")
    }

    /**
     * A bankCardType of "1" is rejected and the display cleared. Any other type is applied only
     * while bankAutoFill is set, which limits it to a query started from the card field.
     */
    override fun showBankSelected(info: BankResponse.BankInfo) {
        if (info.bankCardType == "1") {
            showToast("请使用银联标准储蓄卡")
            mBankPrivateLegal.setText("")
        } else {
            if (bankAutoFill) {
                bankCode = info.bankCode.toString()
                bankName = info.bankName.toString()
                mBankPrivateLegal.setText(info.bankName)
                bankAutoFill = false
            }
        }
    }

    /**
     * Status "0" only shows the message. Any other status is stored and triggers the real-name
     * query, whose result arrives in showCompanyAccountRealName.
     */
    override fun fillMerchantStatus(info: MerchantStatusResponse.MerchantStatusInfo) {
        if (info.status == "0") {
            showToast(info.msg)
        } else {
            merchantStatus = info.status
            presenter?.queryCompanyAccountRealName()
        }
    }

    override fun showMerchantStatus(info: MerchantStatusResponse.MerchantStatusInfo) {
        showToast(info.msg)
    }

    /**
     * Upload failures only show the message; no path field or preview changes.
     */
    override fun showUploadError(info: UploadPicResponse.UploadPicInfo) {
        showToast(info.msg)
    }

    /**
     * The getters below are what the presenter reads. Those backed by views return the current
     * text; the rest return fields set by events, uploads or the real-name prefill.
     */
    override fun getBusinessCityCode(): String? {
        return businessCityCode
    }

    override fun getBankCardImagePath(): String? {
        return bankCardImagePath
    }

    override fun getBankCode(): String? {
        return bankCode
    }

    /**
     * May hold the OCR value from fillLicenceInfo or the user's own edit, whichever came last.
     */
    override fun getLicenceNum(): String? {
        return mLicenceNum.text.toString()
    }

    override fun getLicenceHoldPath(): String? {
        return licenceHoldPath
    }

    override fun getOtherQualPath(): String? {
        return otherQualPath
    }

    override fun getLegalStartTime(): String? {
        return mLegalStartTime.text.toString()
    }

    override fun getOcrType(): String? {
        return ocrType
    }

    override fun getSubBankName(): String? {
        return subBankName
    }

    override fun getLegalCountryCode(): String? {
        return legalCountryCode
    }

    override fun getBusinessPlacePath(): String? {
        return businessPlacePath
    }

    override fun getCertFrontPath(): String? {
        return certFrontPath
    }

    override fun getBusinessProvinceCode(): String? {
        return businessProvinceCode
    }

    /**
     * After prefill this is the StringUtils.formatIdCard output, not necessarily the raw certNo
     * from the response.
     */
    override fun getIdentityNumber(): String? {
        return mIdentityNumber.text.toString()
    }

    override fun getAccountName(): String? {
        return mAccountName.text.toString()
    }

    override fun getLegalProvinceCode(): String? {
        return legalProvinceCode
    }

    override fun getOfficeAddress(): String? {
        return mAddress.text.toString()
    }

    override fun getBankHoldPath(): String? {
        return bankHoldPath
    }

    override fun getIndustryCode(): String? {
        return industryCode
    }

    override fun getLicenceEndTime(): String? {
        return mLicenceEndTime.text.toString()
    }

    /**
     * Null when the start arguments had no BUS_CODE or there was no argsBundle.
     */
    override fun getBusCode(): String? {
        return busCode
    }

    override fun getSubBankCode(): String? {
        return subBankCode
    }

    override fun getCashierPath(): String? {
        return cashierPath
    }

    // 营业执照
    override fun getBusinessLicencePath(): String? {
        return businessLicencePath
    }

    override fun getLicenceStartTime(): String? {
        return mLicenceStartTime.text.toString()
    }

    override fun getBusinessCountryCode(): String? {
        return businessCountryCode
    }

    override fun getMerchantName(): String? {
        return mName.text.toString()
    }

    override fun getBankCardBackPath(): String? {
        return bankCardBackPath
    }

    override fun getBankName(): String? {
        return bankName
    }

    override fun getLegalCityCode(): String? {
        return legalCityCode
    }

    override fun getCertBackPath(): String? {
        return certBackPath
    }

    override fun getRegisteredCapital(): String? {
        return mRegisteredCapital.text.toString()
    }

    /**
     * Stays "2" until a licence recognition callback runs.
     */
    override fun getOcrResultStatus(): String? {
        return ocrResultStatus
    }

    override fun getUploadKey(): String? {
        return uploadKey
    }

    /**
     * Whitespace is stripped only when the field was filled by OCR. Typed text is returned as
     * typed.
     */
    override fun getBankCardNo(): String? {
        return mSettlCard.text.toString()
    }

    override fun getDoorPhotoPath(): String? {
        return doorPhotoPath
    }

    /**
     * Null until the first takeSuccess.
     */
    override fun getImagePath(): String? {
        return imagePath
    }

    /**
     * Returns the displayed name, which after prefill is the StringUtils.formatName output.
     */
    override fun getLegalName(): String? {
        return mLegalName.text.toString()
    }

    override fun getLegalEndTime(): String? {
        return mLegalEndTime.text.toString()
    }
    private var busCode: String? =""
    override fun initView() {
        super.initView()
        // Read once at view setup from the start arguments and later exposed through getBusCode.
        busCode = argsBundle?.getString("BUS_CODE")
    }


    override fun initListeners() {
        // Registers the activity as the click listener for every button that onMultiClick's when
        // handles.
        super.initListeners()
        mBusinessLicense.setOnClickListener(this)
        mBankCardOCR.setOnClickListener(this)
        mLegalStartTime.setOnClickListener(this)
        mLegalEndTime.setOnClickListener(this)
        mLicenceStartTime.setOnClickListener(this)
        mLicenceEndTime.setOnClickListener(this)
        mBusinessScope.setOnClickListener(this)
        mBusinessAddress.setOnClickListener(this)
        mAddressPrivateLegal.setOnClickListener(this)
        mBankPrivateLegal.setOnClickListener(this)
        mSubbranchBankPrivateLegalLL.setOnClickListener(this)
        mUploadFaceFront.setOnClickListener(this)
        mUploadFaceBack.setOnClickListener(this)
        mUploadBank.setOnClickListener(this)
        mFrontOfBankCardLayout.setOnClickListener(this)
        mUploadLicencePic.setOnClickListener(this)
        mUploadHandLicencePic.setOnClickListener(this)
        mUploadDoorPic.setOnClickListener(this)
        mBusinessPremisesLayout.setOnClickListener(this)
        mCashRegisterRL.setOnClickListener(this)
        mOtherQualificationsRL.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
        mQuestionMarkIV.setOnClickListener(this)
        mSettlCard.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            // Blank text does nothing. From 2 characters on, each change that fails the UnionPay
            // check shows the toast again. From 16 characters on, each change sends another bank
            // query; typing a 19-digit number sends queries at lengths 16, 17, 18 and 19.
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrBlank()) {
                    return
                }
                if (s.length >= 2) {
                    if (!StringUtils.isUnionPayCard(mSettlCard.text.toString())) {
                        showToast("请使用银联标准储蓄卡")
                    }
                }
                if (s.length >= 16) {
                    presenter?.queryBankInfo()
                    bankAutoFill = true
                }
            }
        })
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("企业商户")
        findViewById<ActionBarCommon>(R.id.mABC).setOnLeftIconClickListener(object : OnActionBarChildClickListener {
            override fun onClick(v: View) {
                this@CorporationAccessActivity.onBackPressed()
            }
        })
        // The status query starts the prefill chain, and the token request runs in parallel with
        // it.
        presenter?.queryMerchantStatus()
        initOcrToken()
        // If the card field already has text at this point, a bank query is sent just as if it had
        // been typed.
        mSettlCard.text?.let {
            if (!it.isBlank()) {
                presenter?.queryBankInfo()
                bankAutoFill = true
            }
        }
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.mBusinessLicense -> {
                ocrType = "2"
                if (!checkOcrReady()) {
                    return
                }
                run {
                    val rxPermissions = RxPermissions(this)
                    // Permissions are requested on each press. The camera opens only when the
                    // emitted value is true; a denial is dropped without a message.
                    rxPermissions.request(Manifest.permission.CAMERA,  Manifest.permission.READ_EXTERNAL_STORAGE).subscribe({
                            if (it) startCameraActivity(licenceRequestCode)
                        })
                }
            }
            R.id.mBankCardOCR -> {
                ocrType = "1"
                if (!checkOcrReady()) {
                    return
                }
                val rxPermissions = RxPermissions(this)
                rxPermissions.request(Manifest.permission.CAMERA,  Manifest.permission.READ_EXTERNAL_STORAGE).subscribe({
                        if (it) startCameraActivity(bankCardRequestCode)
                    })
            }

            R.id.mLegalStartTime -> {
                // The keyboard is hidden first. The legal end date uses ChoiceDialog.showDate,
                // while the other three dates use PickerTimeUtils.
                KeyBoardUtils.hideKeyboard(v,this)
                PickerTimeUtils.showDatePicker(this, v as TextView)
            }
            R.id.mLegalEndTime -> {
                KeyBoardUtils.hideKeyboard(v,this)
                ChoiceDialog.showDate(this, v as TextView)
            }
            R.id.mLicenceStartTime -> {
                KeyBoardUtils.hideKeyboard(v,this)
                PickerTimeUtils.showDatePicker(this, v as TextView)
            }
            R.id.mLicenceEndTime -> {
                KeyBoardUtils.hideKeyboard(v,this)
                PickerTimeUtils.showDatePicker(this, v as TextView)
            }
            R.id.mBusinessScope -> {
                // The chosen industry returns through the industrySelected event.
                NavigationManager.openIndustry(this,navBundle)
            }
            R.id.mBusinessAddress -> {
                privateAddressMode = false
                // navBundle is shared across navigations, so "code" is overwritten each time: "-1"
                // for area pickers, businessCityCode for the bank list and legalCityCode for
                // branches.
                navBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this,navBundle)
            }
            R.id.mAddressPrivateLegal -> {//对私法人开户地址
                // Reopening the legal address drops the branch choice, because branches are listed
                // per legalCityCode.
                subBankCode = ""
                subBankName = ""
                mSubbranchBankPrivateLegalTV.setText("")
                privateAddressMode = true
                navBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this,navBundle)
            }
                R.id.mBankPrivateLegal -> {//对私法人开户行
                    // The bank list is keyed by the business city code, not the legal one.
                    navBundle?.putString("code", businessCityCode)
                    navBundle?.putString("CARD_TYPE", "1")
                    NavigationManager.openBank(this,navBundle)
                }
            R.id.mSubbranchBankPrivateLegalLL -> {//对私法人开户支行
                // Both the legal address text and a bankCode must be present before the branch
                // list opens.
                val addr = mAddressPrivateLegal.text.toString()
                if (addr.isBlank()) {
                    showToast("请先选择开户地区！")
                    return
                }
                if (TextUtils.isEmpty(bankCode)) {
                    showToast("请选择开户银行")
                    return
                }
                navBundle?.putString("code", legalCityCode)
                navBundle?.putString("bank_code", bankCode)
                navBundle?.putString("bank_name", bankName)
                NavigationManager.openBankBranch(this,navBundle)
            }
            R.id.mUploadFaceFront -> {//身份证正面照
                // Each photo button sets uploadType, which must match a case in showPhotoUploaded,
                // and uploadKey for the presenter. It then opens the choice dialog, whose camera
                // and gallery choices arrive in onCenterClick and onTopClick.
                uploadType = "身份证正面"
                uploadKey = "cardPositivePhoto"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mUploadFaceBack -> {//身份证反面照
                uploadType = "身份证反面"
                uploadKey = "cardNegativePhoto"
                ChoiceDialog.show(this, "0", this)
            }
                R.id.mUploadBank -> {//对私身份证手持照片
                    uploadType = "手持身份证照"
                    uploadKey = "cardHandHoldPhoto"
                    ChoiceDialog.show(this, "0", this)
                }
                R.id.mFrontOfBankCardLayout -> {//开户许可证
                    uploadType = "开户许可证"
                    uploadKey = "frontOfBankCardPhoto"
                    ChoiceDialog.show(this, "0", this)
                }
                R.id.mUploadLicencePic -> {//营业执照
                    uploadType = "营业执照"
                    uploadKey = "uploadLicencePic"
                    ChoiceDialog.show(this, "0", this)
                }
                R.id.mUploadHandLicencePic -> {//手持营业执照
                    uploadType = "手持营业执照"
                    uploadKey = "uploadHandLicencePic"
                    ChoiceDialog.show(this, "0", this)
                }
                R.id.mUploadDoorPic -> {//门头照
                    uploadType = "门头照"
                    uploadKey = "doorHeadPhoto"
                    ChoiceDialog.show(this, "0", this)
                }
                R.id.mBusinessPremisesLayout -> {//营业场所
                    uploadType = "营业场所"
                    uploadKey = "businessPremisesPhoto"
                    ChoiceDialog.show(this, "0", this)
                }
                R.id.mCashRegisterRL -> {//收款台
                    uploadType = "收款台"
                    uploadKey = "busiCashierPho"
                    ChoiceDialog.show(this, "0", this)
                }
                R.id.mOtherQualificationsRL -> {//其他资质
                    uploadType = "其他资质"
                    uploadKey = "busiOtherPho"
                    ChoiceDialog.show(this, "0", this)
                }
            R.id.mQuestionMarkIV -> {
                showToast("开户许可证、印鉴卡、\n银行开户证明任意一个")
            }
            R.id.mConfirm -> {
                // The presenter collects every field through the getters. Success arrives in
                // showCompanyAccessResult and messages arrive in showErrorMessage or showMessage.
                presenter?.submitCompanyAccess()
            }
            else -> {
            }
        }
    }

    //拍照
    override fun onCenterClick() {
        // The capture target is a new temp Uri each time. A captured image flows through
        // onActivityResult into TakePhoto and then into takeSuccess.
        RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe({
            getTakePhoto()?.onPickFromCapture(createTempImageUri())
        })
    }

    //相册
    override fun onTopClick() {
        // No runtime request here; the TakePhoto proxy checks permissions through invoke.
        getTakePhoto()?.onPickFromGallery()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the grant result to TakePhoto's manager together with the saved invokeParam, so
        // a call that waited on permission can continue.
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this)
    }

    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        // Expects a non-null invokeParam. Only a WAIT answer stores it for the later permission
        // result.
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    /**
     * Prefills the legal name and ID number in formatted form and loads previews from the response
     * URLs. The same values are then stored as photo paths, so a submission carries the existing
     * photos without uploading them again.
     */
    override fun showCompanyAccountRealName(info: CompanyAccountRealNameResponse.CompanyAccountRealNameItem) {
        mLegalName.setText(StringUtils.formatName(info.realName))
        mIdentityNumber.setText(StringUtils.formatIdCard(info.certNo))
        accountNo = info.accountNo ?: ""
        FrescoUtils.loadImage(info.certFace ?: "", mSdvFaceFront)
        FrescoUtils.loadImage(info.certBack ?: "", mSdvFaceBack)
        FrescoUtils.loadImage(info.certBody ?: "", mSdvBank)
        FrescoUtils.loadImage(info.bankImg ?: "", mFrontOfBankCardIm)
        FrescoUtils.loadImage(info.busiPlacePho ?: "", mSdvPlace)
        FrescoUtils.loadImage(info.busiLicPho ?: "", mSdvLicencePic)
        FrescoUtils.loadImage(info.busiLicHoldPho ?: "", mSdvHandLicencePic)
        FrescoUtils.loadImage(info.busiDoorPho ?: "", mSdvDoor)
        FrescoUtils.loadImage(info.busiCashierPho ?: "", mCashRegister)
        FrescoUtils.loadImage(info.busiOtherPho ?: "", mOtherQualifications)

        certFrontPath  = info.certFace?:""
        certBackPath   = info.certBack?:""
        bankHoldPath   = info.certBody?:""
        bankCardImagePath =info.bankImg?:""
        // bankImgBack is stored as a path but has no preview image.
        bankCardBackPath  = info.bankImgBack?:""
        businessPlacePath = info.busiPlacePho?:""
        businessLicencePath = info.busiLicPho?:""
        licenceHoldPath = info.busiLicHoldPho?:""
        doorPhotoPath = info.busiDoorPho?:""
        cashierPath = info.busiCashierPho?:""
        otherQualPath = info.busiOtherPho?:""
    }

    //对公升级记录图片
    override fun showPhotoUploaded(info: UploadPicResponse.UploadPicInfo) {
        // Stores the server filePath under the current uploadType but loads the preview from the
        // local imagePath. An uploadType with no case here changes nothing.
        when (uploadType) {
            "身份证正面" -> {
                certFrontPath = info.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mSdvFaceFront)
            }
            "身份证反面" -> {
                certBackPath = info.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mSdvFaceBack)
            }
            "手持身份证照" -> {
                bankHoldPath = info.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mSdvBank)
            }
            "开户许可证" -> {
                bankCardImagePath = info.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mFrontOfBankCardIm)
            }
            "营业执照" -> {
                businessLicencePath = info.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mSdvLicencePic)
            }
            "手持营业执照" -> {
                licenceHoldPath = info.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mSdvHandLicencePic)
            }
            "其他资质" -> {
                otherQualPath = info.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mOtherQualifications)
            }
            "门头照" -> {
                doorPhotoPath = info.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mSdvDoor)
            }
            "营业场所" -> {
                businessPlacePath = info.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mSdvPlace)
            }
            "收款台" -> {
                cashierPath = info.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mCashRegister)
            }
        }
    }

    override fun needsEventBus(): Boolean {
        // Returning true lets onEventReceived get the picker screens' events.
        return true
    }

    override fun getLayoutId(): Int {
        // The synthetic view import refers to this same layout, so the view ids used here resolve
        // against it.
        return R.layout.merchant_activity_individual_access
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored, including TakePhoto's own results.
        if (resultCode == RESULT_OK) {
            if (requestCode == licenceRequestCode) {
                // 识别成功回调，营业执照识别
                if (data != null) {
                    // Recognition runs only when data is present and the returned content type
                    // matches the requested one. The image path is rebuilt from getSaveFile, not
                    // read from data.
                    val contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE)
                    val file: File = FileUtil.getSaveFile(applicationContext)
                    val filePath = file.absolutePath
                    if (!TextUtils.isEmpty(contentType) && CameraActivity.CONTENT_TYPE_GENERAL == contentType) {
                        if (!TextUtils.isEmpty(filePath)) {
                            LogUtils.error("营业执照图片路径", filePath.toString())
                            recognizeBusinessLicense(filePath)
                        }
                    }
                }
            } else if (requestCode == bankCardRequestCode) {
                // 识别成功回调，银行卡识别
                if (data != null) {
                    val contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE)
                    val file: File = FileUtil.getSaveFile(applicationContext)
                    val filePath = file.absolutePath
                    if (!TextUtils.isEmpty(contentType) && CameraActivity.CONTENT_TYPE_BANK_CARD == contentType) {
                        if (!TextUtils.isEmpty(filePath)) {
                            LogUtil.d(filePath)
                            recognizeBankCard(filePath)
                        }
                    }
                }
            }
            else {
                try {
                    // Every other request code goes to TakePhoto. Any exception is shown as the
                    // image-too-large toast.
                    getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
                } catch (e: Exception) {
                    showToast("图片过大，请重新选择图片")
                }
            }
        }
    }

    override fun onEventReceived(event: BaseEvent) {
        // The three checks are independent ifs. Each cast assumes that the event's class matches
        // its code.
        if (event.code == Constants.EventBusCode.areaSelected) {
            val addrAreaEvent = event as AddrAreaEvent
            if (!privateAddressMode) {
                // The display text joins province, city and district names without separators;
                // privateAddressMode decides which field and code set receive it.
                mBusinessAddress.text = "${addrAreaEvent.provinceName}${addrAreaEvent.cityName}${addrAreaEvent.countryName}"
                businessProvinceCode = addrAreaEvent.provinceCode
                businessCityCode = addrAreaEvent.cityCode
                businessCountryCode = addrAreaEvent.countryCode
            } else {
                mAddressPrivateLegal.text = "${addrAreaEvent.provinceName}${addrAreaEvent.cityName}${addrAreaEvent.countryName}"
                legalProvinceCode = addrAreaEvent.provinceCode
                legalCityCode = addrAreaEvent.cityCode
                legalCountryCode = addrAreaEvent.countryCode
            }
        }
        if (event.code == Constants.EventBusCode.industrySelected) {
            val industryInfoEvent = event as IndustryEvent
            industryMccType   = industryInfoEvent.mccType
            industryCustomCode= industryInfoEvent.customCode
            industryCode      = industryInfoEvent.icode
            mBusinessScope.text = industryInfoEvent.name
        }
        if (event.code == Constants.EventBusCode.bankSelected) {
            val bankBranch = event as BankBranchEvent
            // One bank event sets both the bank and the branch. Null values become empty strings
            // in the fields, while the raw names go to the views.
            bankCode = bankBranch.bankCode?:""
            bankName = bankBranch.bankName?:""
            subBankCode = bankBranch.subCode?:""
            subBankName = bankBranch.subName?:""
            mBankPrivateLegal.setText(bankBranch.bankName)
            mSubbranchBankPrivateLegalTV.setText(bankBranch.subName)
        }
    }

    override fun showErrorMessage(msg: String?) {
        showToast(msg)
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Releases the OCR instance after the base teardown, and ignores any exception raised
            // on release.
            OCR.getInstance(this)?.release()
        } catch (e: Exception) {
            // 释放失败时忽略
        }
    }
}
