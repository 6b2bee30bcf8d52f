/*
 * Runs the individual-merchant access form. On start it asks for the merchant status, and if that
 * passes, for the stored real-name data. The user then fills in dates, industry and address,
 * uploads ten kinds of photos, can scan a business licence with the Baidu OCR SDK, and finally
 * triggers submission. The activity is the presenter's View: user actions call presenter methods
 * that take no arguments, results arrive in the show* and saveOcrResult* callbacks, and the get*
 * methods expose the form state. Photo uploads share state across calls: onMultiClick sets picType
 * and picKey, the camera or album result sets currentImagePath, and showPhotoUploaded uses picType
 * to file the returned path.
 */
package com.zaldadex.jiafutong.view.merchantAccess.company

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
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.OcrRequestParams
import com.baidu.ocr.sdk.model.OcrResponseResult
import com.baidu.ocr.sdk.model.ResponseResult
import com.baidu.ocr.ui.camera.CameraActivity
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.model.data.common.EnterpriseCode
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccessResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.report.micro.MicroMerchantAccount
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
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
import com.zaldadex.jiafutong.utils.PhotoUtils
import com.zaldadex.jiafutong.utils.PickerTimeUtils
import com.zaldadex.jiafutong.utils.StringUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File
import kotlinx.android.synthetic.main.merchant_activity_company_access_new.*
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import org.litepal.LitePal
import com.zaldadex.jiafutong.utils.Constants

/**
 * Implements ChoiceDialog.ChooseItemListener, so the photo-source dialog opened from each upload
 * tile answers through onTopClick (album) and onCenterClick (camera). The take*, invoke and
 * permission overrides serve the TakePhoto objects built in getTakePhoto.
 */
class CompanyAccessActivity : BackBaseActivity<CompanyAccessContract.View, CompanyAccessPresenter>(),
    CompanyAccessContract.View,
    ChoiceDialog.ChooseItemListener {
    override fun createPresenter(): CompanyAccessPresenter = CompanyAccessPresenter()

    /**
     * Local path of the image picked or captured most recently. It is set in onActivityResult or
     * takeSuccess just before uploadPic, returned by getImagePath, and loaded into the preview by
     * showPhotoUploaded.
     */
    private var currentImagePath: String? = null

    /**
     * These codes are set only from an AddrAreaEvent in onEventReceived. They start as "", so the
     * get*Code methods return "" until an area is chosen.
     */
    private var provinceCode: String? = ""
    private var cityCode: String? = ""
    private var countryCode: String? = ""

    /**
     * Each field holds the path for one photo slot. It comes first from the real-name response,
     * then from the filePath of each later upload. The getters return it, and it is "" while the
     * slot has nothing.
     */
    private var certFacePath = ""
    private var certBackPath = ""
    private var certBodyPath = ""
    private var bankFrontPath = ""
    private var bankBackPath = ""
    private var doorPath = ""
    private var placePath = ""
    private var licencePath = ""
    private var handLicencePath = ""
    private var cashRegisterPath = ""

    /**
     * The key for the slot being uploaded. It is set together with picType in each upload branch
     * of onMultiClick and is exposed only through getPicKey.
     */
    private var picKey = ""

    /**
     * All three are set together from an IndustryEvent. Of the three, only industryCode is
     * exposed, through getIndustryCode.
     */
    private var customCode: String? = ""//业务代码
    private var industryCode: String? = ""//行业代码
    private var mccType: String? = ""//行业信息
    /**
     * Set only when showMerchantStatus gets a status other than "0".
     */
    private var merchantStatus: String? = ""

    /**
     * The raw account number from the real-name response. getAccountNo returns this value, not the
     * formatted text shown in mCard.
     */
    private var accountNo: String? = ""

    /**
     * Each value set in onMultiClick must match a branch in showPhotoUploaded exactly. A value with
     * no branch drops the uploaded path without any message.
     */
    private var picType: String? = null
    /**
     * Created on first use in getTakePhoto and reused afterwards.
     */
    private var takePhoto: TakePhoto? = null
    /**
     * A new dialog is created for each recognition, and only while the activity is not finishing.
     * Both OCR callbacks check that it is non-null and showing before dismissing it.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Passed to startActivityForResult in startCameraActivity. onActivityResult compares against
     * it to tell the OCR camera apart from the PhotoUtils request codes.
     */
    private val ocrRequestCode = 103
    /**
     * Becomes true only in the token onResult and is never reset. checkOcrToken and
     * recognizeBusinessLicense both refuse to work while it is false.
     */
    private var ocrTokenReady = false
    /**
     * Stays "" until the licence-scan tile is tapped, which sets it to "2". The value is exposed
     * through getOcrCardType.
     */
    private var ocrCardType: String = ""
    /**
     * Keeps its starting value "2" until a recognition finishes. It then becomes "0" for a
     * non-null result, or "1" for a null result or an error.
     */
    private var ocrResultCode: String = "2"//营业执照识别结果

    /**
     * The first MicroMerchantAccount row from LitePal, read in initWindow. It is null when no row
     * is stored.
     */
    private var merchantAccount: MicroMerchantAccount? = null

    override fun getLayoutId() = R.layout.merchant_activity_company_access_new
    override fun needsEventBus() = true

    /**
     * Both values are read from argsBundle in initView and are null when the bundle or the key is
     * missing. Only busCode is exposed, through getBusCode.
     */
    private var cashComeSource: String? = null
    private var busCode: String? = ""

    override fun initView() {
        setActionBarTitle("个体商户")

        cashComeSource = argsBundle?.getString("CASH_COME_SOURCE")
        busCode = argsBundle?.getString("BUS_CODE")
    }

    /**
     * Every view registered here with this activity as its listener has a matching branch in
     * onMultiClick.
     */
    override fun initListeners() {
        super.initListeners()
        mLicenceStartTime.setOnClickListener(this)
        mLicenceEndTime.setOnClickListener(this)
        mBusinessScope.setOnClickListener(this)
        mBusinessAddress.setOnClickListener(this)
        mLegalStartTime.setOnClickListener(this)
        mLegalEndTime.setOnClickListener(this)
        mUploadFaceFront.setOnClickListener(this)
        mUploadFaceBack.setOnClickListener(this)
        mUploadBank.setOnClickListener(this)
        mFrontOfBankCardLayout.setOnClickListener(this)
        mReverseBankCardLayout.setOnClickListener(this)
        mUploadLicencePic.setOnClickListener(this)
        mUploadHandLicencePic.setOnClickListener(this)
        mUploadDoorPic.setOnClickListener(this)
        mBusinessPremisesLayout.setOnClickListener(this)
        mCashRegisterRL.setOnClickListener(this)

        mConfirm.setOnClickListener(this)

        mBusinessLicense.setOnClickListener(this)
    }

    /**
     * Requesting the status starts a chain: status, then real-name data, then the form is filled.
     * The OCR token is fetched at the same time without waiting. A licence scan tapped before the
     * token arrives is turned away by checkOcrToken.
     */
    override fun initWindow() {
        super.initWindow()
        merchantAccount = LitePal.findFirst(MicroMerchantAccount::class.java)
        presenter?.getMerchantStatus()

        //初始化OCR识别
        initOcrToken()
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            // The date picker writes the chosen date into the tapped TextView.
            // getMerchantStartTime and the related getters read that text back unchanged.
            R.id.mLicenceStartTime -> {
                KeyBoardUtils.hideKeyboard(v, this)
                PickerTimeUtils.showDatePicker(this, v as TextView)
            }
            R.id.mLicenceEndTime -> {
                KeyBoardUtils.hideKeyboard(v, this)
                PickerTimeUtils.showDatePicker(this, v as TextView)
            }
            R.id.mLegalStartTime -> {
                KeyBoardUtils.hideKeyboard(v, this)
                PickerTimeUtils.showDatePicker(this, v as TextView)
            }
            // The legal end date is the only one that uses ChoiceDialog.showDate; the other three
            // use PickerTimeUtils.
            R.id.mLegalEndTime -> {
                KeyBoardUtils.hideKeyboard(v, this)
                ChoiceDialog.showDate(this, v as TextView)
            }

            R.id.mBusinessScope -> {//经营范围
                NavigationManager.openIndustry(this, navBundle)
            }

            R.id.mBusinessAddress -> {//经营地址，查询地址
                // navBundle is shared, so this "code" entry stays in it for any later navigation
                // that uses the same bundle.
                navBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, navBundle)
            }

            // Each upload tile follows the same pattern. picType picks the branch in
            // showPhotoUploaded, picKey is reported through getPicKey, and the dialog's answer
            // goes to onTopClick or onCenterClick.
            R.id.mUploadFaceFront -> {//身份证正面
                picType = "身份证正面"
                picKey = "cardPositivePhoto"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mUploadFaceBack -> {//身份证反面
                picType = "身份证反面"
                picKey = "cardNegativePhoto"
                ChoiceDialog.show(this, "0", this)
            }
            // This tile fills the hand-held ID slot: certBodyPath, previewed in mSdvBank.
            R.id.mUploadBank -> {//手持身份证
                picType = "手持身份证照"
                picKey = "cardHandHoldPhoto"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mFrontOfBankCardLayout -> {//银行卡正面
                picType = "银行卡正面"
                picKey = "frontOfBankCardPhoto"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mReverseBankCardLayout -> {//银行卡反面
                picType = "银行卡反面"
                picKey = "reverseBankCardPhoto"
                ChoiceDialog.show(this, "0", this)
            }

            R.id.mUploadLicencePic -> {//营业执照
                picType = "营业执照"
                picKey = "uploadLicencePic"
                ChoiceDialog.show(this, "0", this)
            }

            R.id.mUploadHandLicencePic -> {//手持营业执照
                picType = "手持营业执照"
                picKey = "uploadHandLicencePic"
                ChoiceDialog.show(this, "0", this)
            }

            R.id.mUploadDoorPic -> {//门头照
                picType = "门头照"
                picKey = "doorHeadPhoto"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mBusinessPremisesLayout -> {//营业场所
                picType = "营业场所"
                picKey = "businessPremisesPhoto"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mCashRegisterRL -> {//收款台
                picType = "收款台"
                picKey = "busiCashierPho"
                ChoiceDialog.show(this, "0", this)
            }

            R.id.mConfirm -> {
                // No field is checked here before the call. The access result is delivered to
                // showCompanyAccessResult.
                presenter?.submitCompanyAccess()
            }

            R.id.mBusinessLicense -> {
                // The type is set before the token check, so a refused tap still leaves
                // ocrCardType at "2".
                ocrCardType = "2"
                if (!checkOcrToken()) {
                    return
                }
                // RxPermissions emits true only when both permissions are granted, so the camera
                // opens only in that case.
                RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe {
                        if (it) startCameraActivity()
                    }
            }
        }
    }

    /**
     * Results with any code other than RESULT_OK are dropped. That includes cancelled camera,
     * album and TakePhoto requests.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ocrRequestCode) {//百度ocr返回
                if (data != null) {
                    val contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE)
                    // The path is computed again with the same FileUtil.getSaveFile call that
                    // startCameraActivity used as the output file, so it points at the captured
                    // licence. The returned intent supplies only the content type.
                    val filePath = FileUtil.getSaveFile(applicationContext).absolutePath
                    if (!TextUtils.isEmpty(contentType)) {
                        if (CameraActivity.CONTENT_TYPE_GENERAL == contentType) {
                            if (!TextUtils.isEmpty(filePath)) {
                                LogUtils.error("营业执照图片路径", "$filePath")
                                recognizeBusinessLicense(filePath)
                            }
                        }
                    }
                }
            } else {
                // The try covers both resolving the path and starting the upload. Any exception
                // from either becomes a toast.
                try {
                    if (requestCode == PhotoUtils.REQUEST_CODE_CAMERA) {//拍照
                        // photoUri was stored by onCenterClick when the camera was launched. The
                        // media scan runs before the path lookup.
                        PhotoUtils.notifyMediaScan(this, photoUri)
                        currentImagePath = PhotoUtils.getPath(this, photoUri)
                        // A path that is empty, or is the literal text "null", counts as missing.
                        // In that case nothing is uploaded and a toast is shown instead.
                        if (TextUtils.isEmpty(currentImagePath) || "null" == currentImagePath) {
                            showToast("图片过大，请使用相册选择图片")
                        } else
                            presenter?.uploadPic()
                    } else if (requestCode == PhotoUtils.REQUEST_CODE_ALBUM) {//相册

                        currentImagePath = PhotoUtils.getPath(this, data?.data)
                        if (TextUtils.isEmpty(currentImagePath) || "null" == currentImagePath) {
                            showToast("图片过大，请使用相册选择图片")
                        } else
                            presenter?.uploadPic()
                    } else {
                        // Any other request code is handed to TakePhoto, whose outcome comes back
                        // through takeSuccess, takeFail or takeCancel.
                        getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
                    }
                } catch (e: Exception) {
                    showToast("图片过大，请重新选择图片")
                }
            }

        }
    }

    //初始化Token
    private fun initOcrToken() {
        // The keys come from OtherUtils. The result arrives asynchronously, and only onResult sets
        // ocrTokenReady.
        OCR.getInstance(this).initAccessTokenWithAkSk(object : OnResultListener<com.baidu.ocr.sdk.model.AccessToken> {
            override fun onResult(result: com.baidu.ocr.sdk.model.AccessToken) {
                val token = result.accessToken
                LogUtils.error("token", "$token")
                ocrTokenReady = true
            }

            // Errors are only printed, so ocrTokenReady stays false and every later licence scan
            // is refused.
            override fun onError(error: com.baidu.ocr.sdk.exception.OCRError) {
                error.printStackTrace()
            }
        }, applicationContext, OtherUtils.getPrimaryKey(), OtherUtils.getSecondaryKey())
    }

    //检查OCR的Token是否已成功获取
    private fun checkOcrToken(): Boolean {
        // Shows the toast on each refused attempt and returns the current value of the flag.
        if (!ocrTokenReady) {
            LogUtils.error("baidu_ocr:", "token还未成功获取")
            showToast("文字识别开启失败，请手动输入！")
        }
        return ocrTokenReady
    }

    //百度启动拍照——营业执照
    private fun startCameraActivity() {
        val intent = Intent(this, CameraActivity::class.java)
        // Fixes where the captured image is written. onActivityResult reads the image back from
        // this same path.
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, FileUtil.getSaveFile(application).absolutePath)
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_GENERAL)
        startActivityForResult(intent, ocrRequestCode)
    }

    private fun createImageUri(): Uri {
        // Builds a .jpg named after the current millisecond under a temp folder on external
        // storage, creating the folder first if needed.
        val file = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        return Uri.fromFile(file)
    }

    //拍照后OCR
    private fun recognizeBusinessLicense(filePath: String) {
        // Returns silently, without a toast or a saveOcrResult, when the token is missing or the
        // file does not exist.
        if (!ocrTokenReady) return

        val file = File(filePath)
        if (!file.exists()) return
        if (!this.isFinishing) {
            progressDialog = ProgressDialog(this)
            progressDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            progressDialog!!.setCanceledOnTouchOutside(false)
            progressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            progressDialog!!.setMessage("正在识别")
            progressDialog!!.show()
        }


        val param = OcrRequestParams()
        // 设置参数，例如是否检测方向
        param.setImageFile(File(filePath))
        // Sends the detect_direction option to the business licence endpoint along with the image
        // file.
        param.putParam("detect_direction", true)

        //调用营业执照接口
        OCR.getInstance(this).recognizeBusinessLicense(param, object : OnResultListener<OcrResponseResult> {
            override fun onResult(result: OcrResponseResult?) {
                LogUtils.debug("result: ", "$result")
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                }

                // saveOcrResult runs in every outcome after ocrResultCode is set, so each finished
                // recognition is reported once with its code.
                if (result != null) {
                    fillBusinessLicenseInfo(result)
                    ocrResultCode = "0"//成功
                    presenter?.saveOcrResult()
                } else {
                    showToast("识别失败，请重新尝试")
                    ocrResultCode = "1"//失败
                    presenter?.saveOcrResult()
                }
            }

            override fun onError(error: OCRError) {
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                }

                ocrResultCode = "1"
                presenter?.saveOcrResult()

                LogUtils.error("onError: ", "${error.errorCode}")
                LogUtils.error("onError: ", "${error.message}")

                // Error codes 429 and 510 get the limit message telling the user to enter data by
                // hand. Every other code gets the retry message.
                if (error.errorCode == 429 || error.errorCode == 510) {
                    showToast("识别次数限制，请手动录入")
                } else {
                    showToast("识别失败，请重新尝试")
                }
            }
        })
    }

    //OCR识别营业执照
    fun fillBusinessLicenseInfo(result: ResponseResult) {
        // Parses the raw JSON into EnterpriseCode and copies the recognised words into the form
        // fields. The user can still edit them afterwards, and the get* methods read the fields as
        // they stand.
        val enterpriseCode = FastJsonUtils.parseObject<EnterpriseCode>(result.getJsonRes(), EnterpriseCode::class.java)
        mLicenceNum.setText(enterpriseCode.words_result.get社会信用代码().words)//营业执照号（统一社会信用代码）
        mName.setText(enterpriseCode.words_result.get单位名称().words)//单位名称

        mBusinessScope.setText(enterpriseCode.words_result.get经营范围().words)

        // Year, month and day markers become dashes: text shaped like YYYY年M月D日 becomes YYYY-M-D.
        // Text without those characters passes through unchanged.
        val startTime = enterpriseCode.words_result.get成立日期().words.replace("年", "-").replace("月", "-").replace("日", "")
        mLicenceStartTime.setText("$startTime")

        val endTime = enterpriseCode.words_result.get有效期().words.replace("年", "-").replace("月", "-").replace("日", "")
        mLicenceEndTime.setText("$endTime")
        val businessAddress = enterpriseCode.words_result.get地址().words
        // mBusinessAddress keeps the text up to and including the first 市. For example, 甲省乙市丙区1号
        // becomes 甲省乙市. With no 市, indexOf gives -1, so substring(0, 0) leaves the field empty.
        // Province, city and county codes are not changed here.
        val indexOf = businessAddress.indexOf("市")
        mBusinessAddress.setText(businessAddress.substring(0, indexOf + 1))
        mAddress.setText(enterpriseCode.words_result.get地址().words)
    }

    private var photoUri: Uri? = null

    override fun showCompanyAccessResult(it: CompanyAccessResponse.CompanyAccessResponseInfo) {
        // Opens the result screen with title type "3", then posts a refresh event with code
        // aggregateRefresh before closing this screen.
        navBundle?.putString("MERCHANT_IN_NEW_TITLE_TYPE", "3")
        NavigationManager.openMerchantInNetResult(this, navBundle)
        postCashAccountRefresh(Constants.EventBusCode.aggregateRefresh)
        finish()
    }

    override fun showMerchantStatusFail(it: MerchantStatusResponse.MerchantStatusInfo) {
        showToast(it.msg)
    }

    /**
     * Status "0" stops the chain with a message. Any other status is stored and leads to the
     * real-name request.
     */
    override fun showMerchantStatus(it: MerchantStatusResponse.MerchantStatusInfo) {
        if (it.status == "0") {
            showToast(it.msg)
        } else {
            merchantStatus = it.status
            presenter?.getCompanyAccountRealName()
        }
    }

    /**
     * Display fields get formatted values through StringUtils. A null image URL is loaded as "".
     */
    override fun showCompanyAccountRealName(it: CompanyAccountRealNameResponse.CompanyAccountRealNameItem) {
        mPosName.setText(StringUtils.formatName(it.realName))//法人姓名

        mIdentityNumber.setText(StringUtils.formatIdCard(it.certNo))
        mCard.setText(StringUtils.formatCardNo(it.accountNo))
        mKHAddress.setText("${it.openProvinceName} ${it.openCityName}")//收款人开户行省份地区


        mOpen.setText("${it.bankName}")//收款人开户行

        mCardPhone.setText(StringUtils.formatPhone("${it.reservedMobile}"))//收款人预留手机号

        accountNo = it.accountNo

        FrescoUtils.loadImage((it.certFace ?: ""), mSdvFaceFront)//身份证正面
        FrescoUtils.loadImage((it.certBack ?: ""), mSdvFaceBack)//身份证反面
        FrescoUtils.loadImage((it.certBody ?: ""), mSdvBank)//手持身份证
        FrescoUtils.loadImage((it.bankImg ?: ""), mFrontOfBankCardIm)//银行卡正面
        FrescoUtils.loadImage((it.bankImgBack ?: ""), mReverseBankCardIm)//银行卡反面

        FrescoUtils.loadImage((it.busiPlacePho ?: ""), mSdvPlace)//营业场所
        FrescoUtils.loadImage((it.busiLicPho ?: ""), mSdvLicencePic)//营业执照
        FrescoUtils.loadImage((it.busiLicHoldPho ?: ""), mSdvHandLicencePic)//手持营业执照
        FrescoUtils.loadImage((it.busiDoorPho ?: ""), mSdvDoor)//门头照
        FrescoUtils.loadImage((it.busiCashierPho ?: ""), mCashRegister)//收款台

        //  身份证正面"cardPositivePhoto"
        certFacePath = it.certFace ?: ""
        //  身份证反面"cardNegativePhoto"
        certBackPath = it.certBack ?: ""
        //  手持身份证"cardHandHoldPhoto"
        certBodyPath = it.certBody ?: ""
        //  银行卡正面"frontOfBankCardPhoto"
        bankFrontPath = it.bankImg ?: ""
        //  银行卡反面"reverseBankCardPhoto"
        bankBackPath = it.bankImgBack ?: ""

        //  门头照"doorHeadPhoto"
        doorPath = it.busiDoorPho ?: ""
        //  营业场所照片"businessPremisesPhoto"
        placePath = it.busiPlacePho ?: ""
        //  营业执照"uploadLicencePic"
        licencePath = it.busiLicPho ?: ""
        //  手持营业执照"uploadHandLicencePic"
        handLicencePath = it.busiLicHoldPho ?: ""

        //收款台图片
        cashRegisterPath = it.busiCashierPho ?: ""

    }

    override fun showPhotoUploaded(it: UploadPicResponse.UploadPicInfo) {
        // The path field stores the returned filePath, or "" when that is null. The preview
        // instead loads the local currentImagePath that was just uploaded.
        when (picType) {
            "身份证正面" -> {//身份证正面"cardPositivePhoto"
                certFacePath = it.filePath ?: ""
                FrescoUtils.loadImage(currentImagePath!!, mSdvFaceFront)
            }
            "身份证反面" -> {//身份证反面"cardNegativePhoto"
                certBackPath = it.filePath ?: ""
                FrescoUtils.loadImage(currentImagePath!!, mSdvFaceBack)
            }
            "手持身份证照" -> {//手持身份证"cardHandHoldPhoto"
                certBodyPath = it.filePath ?: ""
                FrescoUtils.loadImage(currentImagePath!!, mSdvBank)
            }
            "银行卡正面" -> {//银行卡正面"frontOfBankCardPhoto"
                bankFrontPath = it.filePath ?: ""
                FrescoUtils.loadImage(currentImagePath!!, mFrontOfBankCardIm)
            }
            "银行卡反面" -> {//银行卡反面"reverseBankCardPhoto"
                bankBackPath = it.filePath ?: ""
                FrescoUtils.loadImage(currentImagePath!!, mReverseBankCardIm)
            }
            "门头照" -> {//门头照"doorHeadPhoto"
                doorPath = it.filePath ?: ""
                FrescoUtils.loadImage(currentImagePath!!, mSdvDoor)
            }
            "营业场所" -> {//营业场所照片"businessPremisesPhoto"
                placePath = it.filePath ?: ""
                FrescoUtils.loadImage(currentImagePath!!, mSdvPlace)
            }
            "营业执照" -> {//营业执照"uploadLicencePic"
                licencePath = it.filePath ?: ""
                FrescoUtils.loadImage(currentImagePath!!, mSdvLicencePic)
            }
            "手持营业执照" -> {//手持营业执照"uploadHandLicencePic"
                handLicencePath = it.filePath ?: ""
                FrescoUtils.loadImage(currentImagePath!!, mSdvHandLicencePic)
            }
            "收款台" -> {
                cashRegisterPath = it.filePath ?: ""
                FrescoUtils.loadImage(currentImagePath!!, mCashRegister)
            }
            else -> {
            }
        }
    }

    /**
     * Only shows the message. The slot's path field and preview stay as they were.
     */
    override fun showUploadError(it: UploadPicResponse.UploadPicInfo) {
        showToast(it.msg)
    }

    /**
     * These getters return the slot fields unchanged, so a slot with nothing loaded or uploaded
     * returns "".
     */
    override fun getIdentityFront(): String? {
        return certFacePath
    }

    override fun getIdentityReverse(): String? {
        return certBackPath
    }

    override fun getCertBodyPhoto(): String? {
        return certBodyPath
    }

    override fun getBankCardFront(): String? {
        return bankFrontPath
    }

    override fun getBankCardBack(): String? {
        return bankBackPath
    }

    override fun getDoorHeaderPhoto(): String? {
        return doorPath
    }

    override fun getPremisePhoto(): String? {
        return placePath
    }

    override fun getLicensePhoto(): String? {
        return licencePath
    }

    override fun getHandLicensePhoto(): String? {
        return handLicencePath
    }

    override fun getCashierDeskPhoto(): String? {
        return cashRegisterPath
    }

    override fun getOcrCardType(): String? {
        return ocrCardType
    }

    override fun getOcrResultCode(): String? {
        return ocrResultCode
    }

    override fun getBusCode(): String? {
        return busCode
    }

    override fun getOrgName(): String? {
        // These read the live text of the views, so they return whatever the user, the real-name
        // fill or OCR wrote last.
        return mName.text.toString()
    }

    override fun getAddress(): String? {
        return mAddress.text.toString()
    }

    override fun getLicenceNum(): String? {
        return mLicenceNum.text.toString()
    }

    override fun getContactsPerStart(): String? {
        return mLegalStartTime.text.toString()
    }

    override fun getContactsPerEnd(): String? {
        return mLegalEndTime.text.toString()
    }

    /**
     * 营业执照开始时间
     */
    override fun getMerchantStartTime(): String? {
        return mLicenceStartTime.text.toString()
    }

    /**
     * 营业执照结束时间
     */
    override fun getMerchantEndTime(): String? {
        return mLicenceEndTime.text.toString()
    }

    override fun getProvinceCode(): String? {
        // The string template turns a null code into the text "null". A code still at its starting
        // value gives "".
        return "$provinceCode"
    }

    override fun getCityCode(): String? {
        return "$cityCode"
    }

    override fun getCountryCode(): String? {
        return "$countryCode"
    }

    override fun getIndustryCode(): String? {
        return industryCode
    }

    override fun getAccountNo(): String? {
        return accountNo
    }

    override fun getImagePath(): String? {
        return currentImagePath
    }

    /**
     * Together with getImagePath, this is what the view exposes for uploadPic, which itself takes
     * no arguments.
     */
    override fun getPicKey(): String? {
        return picKey
    }

    override fun saveOcrResultSuccess(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
        // A successful save is only logged. A failed save shows its message in
        // saveOcrResultFailed.
        LogUtils.debug("saveOcrResultSuccess:", "${it.msg}")

    }

    override fun saveOcrResultFailed(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
        showToast(it.msg)
    }

    override fun showError(msg: String?) {
        showToast(msg)
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    //拍照回调
    override fun takeSuccess(result: TResult?) {
        // Falls back to "" when the result has no image, and starts the upload either way.
        currentImagePath = result?.image?.originalPath ?: ""
        presenter?.uploadPic()
    }

    override fun takeFail(result: TResult?, msg: String?) {
        showToast(msg)
    }

    override fun takeCancel() {
    }

    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        // When the check returns WAIT, the parameter is kept so that onRequestPermissionsResult
        // can pass it to handlePermissionsResult once the user answers.
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.pendingInvokeParam = invokeParam
        }
        return type
    }


    private var pendingInvokeParam: InvokeParam? = null

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The request codes are also passed to TakePhoto's PermissionManager, which decides the
        // outcome together with the stored pendingInvokeParam.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(
            this,
            PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults),
            pendingInvokeParam,
            this
        )
    }

    /**
     * Builds the TakePhoto object once, through TakePhotoInvocationHandler, with this activity as
     * both context and listener. The compression config is applied again on every call: at most
     * 100 * 1024 = 102400 bytes and 800 pixels.
     */
    private fun getTakePhoto(): TakePhoto? {
        if (null == takePhoto)
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        takePhoto!!.onEnableCompress(
            CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create(),
            false
        )
        return takePhoto
    }

    override fun onCenterClick() {//相机
        // The camera starts only if all three permissions are granted. The Uri it returns is kept
        // in photoUri for the REQUEST_CODE_CAMERA branch of onActivityResult.
        RxPermissions(this)
            .request(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .subscribe {
                if (it) {
                    photoUri = PhotoUtils.takePicture(this, null, "pic")
                }
            }
    }

    override fun onTopClick() {//相册
        // The album choice comes back to onActivityResult under PhotoUtils.REQUEST_CODE_ALBUM,
        // where the picked Uri is turned into currentImagePath.
        RxPermissions(this)
            .request(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .subscribe {
                PhotoUtils.openAlbum(this)
            }
    }

    //地址&经营类目
    override fun onEventReceived(event: BaseEvent) {
        // The casts rely on each code always arriving with its matching event type. The area names
        // are joined with no separator: 甲省, 乙市 and 丙区 become 甲省乙市丙区.
        if (event.getCode() == Constants.EventBusCode.areaSelected) {
            val cashAccountEvent = event as AddrAreaEvent
            provinceCode = cashAccountEvent.provinceCode
            cityCode = cashAccountEvent.cityCode
            countryCode = cashAccountEvent.countryCode

            mBusinessAddress.setText("${cashAccountEvent.provinceName}${cashAccountEvent.cityName}${cashAccountEvent.countryName}")
        }

        if (event.getCode() == Constants.EventBusCode.industrySelected) {
            // Replaces all three industry values together and shows the chosen name in
            // mBusinessScope.
            val cashAccountEvent = event as IndustryEvent
            mccType = cashAccountEvent.mccType
            customCode = cashAccountEvent.customCode
            industryCode = cashAccountEvent.icode
            mBusinessScope.setText("${cashAccountEvent.name}")
        }
    }

    /**
     * Wraps the given code in a CashAccountEvent marked as a refresh and posts it.
     */
    private fun postCashAccountRefresh(cashAccountRefreshCode: Int) {
        val event = CashAccountEvent()
        event.setCode(cashAccountRefreshCode)
        event.isRefresh = true
        postEvent(event)
    }

    /**
     * Releases the OCR instance when the screen is destroyed. Any exception during release is
     * swallowed, so it never interrupts onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            val instance = OCR.getInstance(this)
            if (instance != null) {
                instance!!.release()
            }
        } catch (e: Exception) {

        }

    }
}
