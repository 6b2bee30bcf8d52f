/*
 * Collects a company merchant's business details during salesman-assisted onboarding, starting
 * from the real-name record passed in the launch arguments, and submits them through the
 * presenter. Presenter calls here pass no data except realNameItem on submit, so the form state
 * reaches it through the View getter overrides: photo paths, area and industry codes, coordinates
 * and OCR status. Licence photos go through the OCR camera and recognition, which fills text
 * fields and then uploads the file. Other photos go through TakePhoto capture or gallery, then
 * uploadImage, and showUploadedPic stores the returned path according to currentImgType. Area and
 * industry arrive as EventBus events, the rate as an activity result, and a location fix fills the
 * address when the record has none.
 */
package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.companyBusinessInfo

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.view.Window

import androidx.core.app.ActivityCompat

import com.alibaba.fastjson.JSON
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.baidu.ocr.sdk.model.OcrRequestParams
import com.baidu.ocr.sdk.model.OcrResponseResult
import com.baidu.ocr.sdk.model.ResponseResult
import com.baidu.ocr.ui.camera.CameraActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.model.data.common.EnterpriseCode
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.user.CompanyAccessUserInfo
import com.zaldadex.jiafutong.model.data.user.GetAddRealAuthImgInfoListReq
import com.zaldadex.jiafutong.model.data.user.MerImgCfgListResponse
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.IndustryEvent
import com.zaldadex.jiafutong.utils.AMapLocationUtils
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.utils.DoubleClickUtils
import com.zaldadex.jiafutong.utils.FastJsonUtils
import com.zaldadex.jiafutong.utils.FileUtil
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.OtherUtils
import com.zaldadex.jiafutong.utils.PickerTimeUtils
import com.zaldadex.jiafutong.utils.PreferenceUtil
import com.zaldadex.jiafutong.utils.StringUtils
import com.zaldadex.jiafutong.view.merchantAccess.adapter.MerImgCfgListAdapter
import com.zaldadex.jiafutong.view.salesman.activity.rateModel.SalesmanRateModelActivity
import com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.SalesmanMerchantAccessActivity
import com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.companyBankCard.SalesmanCompanyBankCardActivity
import com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.companyUserInfo.SalesmanCompanyUserInfoActivity
import com.zaldadex.jiafutong.widgets.CustomGridLayoutManager
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File

import kotlinx.android.synthetic.main.activity_salesman_company_business_info.*

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler

/**
 * 企业商户入网：营业信息
 */
class SalesmanCompanyBusinessInfoActivity :
    BackBaseActivity<SalesmanCompanyBusinessInfoContract.View, SalesmanCompanyBusinessInfoPresenter>(),
    SalesmanCompanyBusinessInfoContract.View,
    ChoiceDialog.ChooseItemListener,
    BaseQuickAdapter.OnItemClickListener,
    AMapLocationUtils.AMapLocalListener {

    /**
     * Starts as an empty item and is replaced in initView; rate choice and GPS address write back
     * into it, so submitCompanyInfo receives those edits along with the original record.
     */
    var realNameItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem? =
        CompanyAccountRealNameResponse.CompanyAccountRealNameItem()
    /**
     * Area codes are set from three sources and the last one wins: the stored record in
     * fillViewsFromRealNameItem, a GPS lookup in showAddress, or an areaSelected event.
     */
    private var provinceCode: String? = ""
    private var cityCode: String? = ""
    private var countyCode: String? = ""
    private var customCode: String? = ""
    /**
     * industryCode is what validateInputs checks for the business scope; mccType and customCode
     * are only stored from the industry event.
     */
    private var industryCode: String? = ""
    private var mccType: String? = ""
    /**
     * Set only by the two licence buttons and read through getUploadKey; grid uploads leave it as
     * it was.
     */
    private var uploadKey: String? = ""
    /**
     * Photo fields hold uploaded file paths or stored URLs; a null or blank value fails
     * validateInputs for that photo.
     */
    private var doorPhotoPath: String? = ""
    private var premisesPhotoPath: String? = ""
    private var cashRegisterPhotoPath: String? = ""
    private var licencePhotoPath: String? = ""
    private var handLicencePhotoPath: String? = ""
    /**
     * The local file about to be uploaded, set just before each presenter?.uploadImage call.
     */
    private var photoPath: String? = null
    /**
     * Becomes "2" when either licence OCR button is tapped and is never reset in this activity.
     */
    private var sourceType: String? = ""
    /**
     * ocrStatus starts at "2", becomes "0" after a successful recognition and "1" after a failed
     * one. It is reported through getOcrStatus and updateOcrState.
     */
    private var ocrStatus: String? = "2"
    /**
     * Set asynchronously by initOcr; while it is false no OCR request is made.
     */
    private var ocrTokenReady = false
    /**
     * Decides in showUploadedPic which path field an upload fills, so it must be set before the
     * photo is taken or picked.
     */
    private var currentImgType: String? = null
    /**
     * Request code for the OCR camera; 102 is the rate screen, and any other OK result goes to
     * TakePhoto.
     */
    private val cameraRequestCode = 103
    private var progressDialog: ProgressDialog? = null
    private var latitude: String? = ""
    private var longitude: String? = ""
    private var isPending = false
    private var isSubmitting = false

    //获取需要上传的资质照片列表
    private var imgConfigList = ArrayList<MerImgCfgListResponse.MerImgCfgListResponseInfoItem>()

    //图片资质信息集合
    private var imgInfoJson = ""
    /**
     * Shows imgConfigList in a two-column grid; each entry's exampleImgUrl is replaced by the
     * uploaded or stored image.
     */
    private var imgAdapter: MerImgCfgListAdapter? = null

    //标识上传的时哪一张照片
    private var clickedPosition: Int? = null

    /**
     * Holds a TakePhoto call paused while waiting for permissions, so onRequestPermissionsResult
     * can resume it.
     */
    private var invokeParam: InvokeParam? = null

    /**
     * Created lazily by getTakePhoto.
     */
    private var takePhoto: TakePhoto? = null


    /**
     * Needed for the industry and area selections handled in onEventReceived.
     */
    override fun needsEventBus(): Boolean = true

    override fun getLayoutId(): Int = R.layout.activity_salesman_company_business_info

    override fun createPresenter(): SalesmanCompanyBusinessInfoPresenter? = SalesmanCompanyBusinessInfoPresenter()

    /**
     * The image grid replaces the two fixed image rows. queryImgConfig is sent before realNameItem
     * is read from the arguments, and showImgConfig later reads realNameItem's imgInfoList through
     * refreshExampleImgs.
     */
    override fun initView() {
        super.initView()
        setActionBarTitle("营业信息")

        //查询需要上传的资质照片列表
        mRV.visibility = View.VISIBLE
        ll_img1.visibility = View.GONE
        ll_img2.visibility = View.GONE
        presenter?.queryImgConfig()
        initRecyclerView()

        // REAL_NAME_INFO must be in argsBundle; if it is missing, casting null to this non-null
        // type throws.
        realNameItem = argsBundle?.getSerializable("REAL_NAME_INFO")
                as CompanyAccountRealNameResponse.CompanyAccountRealNameItem
        mUploadBusInfoImgLL.visibility = View.VISIBLE
        // Prefill has to follow the assignment above, because every field comes from realNameItem.
        fillViewsFromRealNameItem()
    }


    /**
     * Two columns, with the custom manager's own scrolling turned off.
     */
    private fun initRecyclerView() {
        val layoutManager = CustomGridLayoutManager(this, 2)
        layoutManager.setScrollEnabled(false)
        mRV.layoutManager = layoutManager
        imgAdapter = MerImgCfgListAdapter()
        mRV.iAdapter = imgAdapter
        // Taps on grid items go to onItemClick.
        imgAdapter?.onItemClickListener = this
    }

    override fun initListeners() {
        super.initListeners()
        // The back arrow closes the screen directly, without any check.
        mABC.leftIconView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        // The activity is the listener for each of these views; the ids match the branches handled
        // in onMultiClick.
        mBusinessScope.setOnClickListener(this)
        mBusinessAddress.setOnClickListener(this)
        mBusinessPremisesLayout.setOnClickListener(this)
        mUploadDoorPic.setOnClickListener(this)
        mCashRegisterRL.setOnClickListener(this)
        mPrevious.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
        mMerchantName.setOnClickListener(this)
        mLicenceStartTime.setOnClickListener(this)
        mLicenceEndTime.setOnClickListener(this)
        mBusinessLicense.setOnClickListener(this)
        mUploadLicencePic.setOnClickListener(this)
        mUploadHandLicencePic.setOnClickListener(this)
        mChooseRate.setOnClickListener(this)
    }

    override fun initWindow() {
        super.initWindow()
        // The OCR token request starts during window setup, before any licence button can be used.
        initOcr()
    }

    /**
     * Lazily wraps TakePhotoImpl in TakePhotoInvocationHandler so calls pass the permission hook
     * in invoke. Compression is applied again on every call: files are limited to 100 * 1024 =
     * 102400 bytes and 800 pixels, and the second argument is false.
     */
    private fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this)
                .bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        takePhoto!!.onEnableCompress(
            CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create(),
            false
        )
        return takePhoto
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            // Both buttons start licence OCR, but only mUploadLicencePic sets currentImgType and
            // uploadKey; mBusinessLicense keeps whatever values an earlier tap left.
            R.id.mBusinessLicense, R.id.mUploadLicencePic -> {
                if (v.id == R.id.mUploadLicencePic) {
                    currentImgType = "营业执照"
                    uploadKey = "uploadLicencePic"
                }
                sourceType = "2"
                // Without the OCR token the user gets a toast asking for manual entry and no
                // camera opens.
                if (!checkOcrReady()) return
                RxPermissions(this).request(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ).subscribe {
                    // The camera opens only if both permissions are granted.
                    if (it) openCamera()
                }
            }
            R.id.mUploadHandLicencePic -> {
                currentImgType = "手持营业执照"
                uploadKey = "uploadHandLicencePic"
                // The held licence photo is not recognised; ChoiceDialog calls back onTopClick for
                // the gallery or onCenterClick for the camera.
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mLicenceStartTime -> {
                // Picking a start date also reveals the end date field and the separator line.
                PickerTimeUtils.showStartDatePicker(this, mLicenceStartTime, mLicenceEndTime, true)
                mStartEndLine.visibility = View.VISIBLE
                mLicenceEndTime.visibility = View.VISIBLE
            }
            R.id.mLicenceEndTime -> PickerTimeUtils.showEndDatePicker(
                this, mLicenceStartTime, mLicenceEndTime, true
            )
            R.id.mConfirm -> {
                //提交营业信息
                if (validateInputs()) return
                // realNameItem already carries the rate and GPS area written into it earlier on
                // this screen.
                presenter?.submitCompanyInfo(realNameItem)
            }
            R.id.mPrevious -> finish()
            R.id.mMerchantName -> showToast("商户简称：\n门头经营名称+实际经营品类\n例：致胜便利店(请勿填写省市区)")
            // The industry choice returns as an industrySelected event, not as an activity result.
            R.id.mBusinessScope -> NavigationManager.openIndustry(this, navBundle)
            R.id.mBusinessAddress -> {
                // "-1" is passed as code to the area picker; the chosen area returns as an
                // areaSelected event.
                navBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, navBundle)
            }
            R.id.mChooseRate -> {
                // The current rate uid and name go along in navBundle; the choice comes back under
                // request code 102.
                val intent = Intent(this, SalesmanRateModelActivity::class.java)
                navBundle?.putString("curUid", realNameItem?.tempUid)
                navBundle?.putString("curName", realNameItem?.tempName)
                intent.putExtra("extra_key", navBundle)
                startActivityForResult(intent, 102)
            }

        }
    }

    /**
     * Returns true when submission must stop. Checks run in this order and only the first failure
     * is shown.
     */
    private fun validateInputs(): Boolean {
        if (getMerName().isNullOrBlank()) {
            showToast("请填写商户名称");return true
        }
        if (getLicenceNum().isNullOrBlank()) {
            showToast("请填写营业执照编号");return true
        }
        if (getLicenceStartTime().isNullOrBlank()) {
            showToast("请选择营业执照起始日期");return true
        }
        // getLicenceEndTime turns 长期 into 00000000, so a long-term licence passes this check.
        if (getLicenceEndTime().isNullOrBlank()) {
            showToast("请选择营业执照截止日期");return true
        }
        if (getIndustryCode().isNullOrBlank()) {
            showToast("请选择营业范围");return true
        }
        // The rate is checked through the label text, not through realNameItem.
        if (TextUtils.isEmpty(mChooseRate.text.toString())) {
            showToast("请选择费率");return true
        }
        if (getProvinceCode().isNullOrBlank()) {
            showToast("请选择营业地址");return true
        }
        if (getOfficeAddr().isNullOrBlank()) {
            showToast("请填写详细地址");return true
        }
        // The detailed address must also pass StringUtils.containsSpecialChar.
        if (StringUtils.containsSpecialChar(getOfficeAddr())) {
            showToast("请输入不含特殊字符的详细地址");return true
        }
        // Photo checks come last; the three grid photos are filled either by uploads or by
        // refreshExampleImgs from stored images.
        if (getLicencePhotoPath().isNullOrBlank()) {
            showToast("请上传营业执照照片");return true
        }
        if (getHandLicencePhotoPath().isNullOrBlank()) {
            showToast("请上传手持营业执照照片");return true
        }
        if (getPremisesPhotoPath().isNullOrBlank()) {
            showToast("请上传营业场所照片");return true
        }
        if (getDoorPhotoPath().isNullOrBlank()) {
            showToast("请上传门头照照片");return true
        }
        if (getCashRegisterPhotoPath().isNullOrBlank()) {
            showToast("请上传收银台照片");return true
        }
        return false
    }

    /**
     * Gates opening the camera; recognizeBusinessLicence checks the same flag again before sending
     * a request.
     */
    private fun checkOcrReady(): Boolean {
        if (!ocrTokenReady) {
            LogUtils.debug("baidu_ocr:", "token还未成功获取")
            showToast("文字识别开启失败，请手动输入！")
        }
        return ocrTokenReady
    }

    /**
     * The OCR camera writes to the path from FileUtil.getSaveFile; onActivityResult later reads
     * that same path again instead of taking one from the result intent.
     */
    private fun openCamera() {
        val intent = Intent(this, CameraActivity::class.java)
        val file = FileUtil.getSaveFile(application)
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, file.absolutePath)
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_GENERAL)
        startActivityForResult(intent, cameraRequestCode)
    }

    /**
     * Builds a file URI under external storage /temp/ named by the current milliseconds, for
     * example <millis>.jpg, and creates the folder if needed; a new name on each call keeps
     * captures from overwriting each other.
     */
    private fun createTempImageUri(): Uri {
        val filePath = Environment.getExternalStorageDirectory().toString() + "/temp/"
        val tempFile = File(filePath, "${System.currentTimeMillis()}.jpg")
        if (!tempFile.parentFile.exists()) {
            tempFile.parentFile.mkdirs()
        }
        return Uri.fromFile(tempFile)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The rate result is handled before the RESULT_OK check; with null data or an empty
        // rateUid the label and realNameItem stay unchanged.
        if (requestCode == 102) {
            val rateUid = data?.getStringExtra("rateUid")
            val rateName = data?.getStringExtra("rateName")
            if (!TextUtils.isEmpty(rateUid)) {
                mChooseRate.text = rateName
                realNameItem?.tempUid = rateUid
                realNameItem?.tempName = rateName
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // Only results whose content type is CONTENT_TYPE_GENERAL are sent to licence
            // recognition.
            if (requestCode == cameraRequestCode) {
                if (data != null) {
                    //获取选择照片的参数
                    val contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE)
                    val file = FileUtil.getSaveFile(applicationContext)
                    val imgPath = file.absolutePath
                    if (!TextUtils.isEmpty(contentType)) {
                        if (CameraActivity.CONTENT_TYPE_GENERAL == contentType) {
                            //识别营业执照
                            if (!TextUtils.isEmpty(imgPath)) {
                                LogUtils.debug("营业执照图片路径", imgPath)
                                recognizeBusinessLicence(imgPath)
                            }
                        }
                    }
                }
            } else {
                // Any other OK result belongs to TakePhoto capture or gallery and continues to
                // takeSuccess, takeFail or takeCancel.
                showLoadingView()
                val takePhoto = getTakePhoto()
                takePhoto?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    private fun initOcr() {
        // Fetches the token asynchronously with keys from OtherUtils; on error only the stack
        // trace is printed and the flag stays false, so OCR stays off for this screen.
        OCR.getInstance(this).initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                LogUtils.debug("token", result.accessToken.toString())
                ocrTokenReady = true
            }

            override fun onError(error: OCRError) {
                error.printStackTrace()
            }
        }, applicationContext, OtherUtils.getPrimaryKey(), OtherUtils.getSecondaryKey())
    }

    private fun requestLocation() {
        // Below API 23 nothing happens and no GPS address is filled. Without coarse location
        // permission, only the permission request is made with code 1 and location does not start
        // in this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查权限
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
                //申请定位权限
                ActivityCompat.requestPermissions(this, arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ), 1);
            } else {
                try {
                    AMapLocationUtils.create(this, object : AMapLocationUtils.AMapLocalListener {
                        override fun onLocationError(errorCode: Int, errorInfo: String?) {
                            showToast(errorInfo)
                        }

                        // A location fix stores the coordinates first, because getAddrByGps reads
                        // them back through getLatitude, getLongitude and getLocation.
                        override fun onLocationChanged(lon: Double, lat: Double) {
                            longitude = lon.toString()
                            latitude = lat.toString()
                            presenter?.getAddrByGps()
                        }
                    }).startLocation()
                } catch (e: Exception) {
                    // If starting the location helper throws, the same permissions are requested
                    // again.
                    ActivityCompat.requestPermissions(this, arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ), 1);
                }
            }

        }
    }

    /**
     * The same steps as the listener passed in requestLocation: store the coordinates, then start
     * the GPS address lookup.
     */
    override fun onLocationChanged(lon: Double, lat: Double) {
        longitude = lon.toString()
        latitude = lat.toString()
        presenter?.getAddrByGps()
    }

    override fun onLocationError(errorCode: Int, errorInfo: String?) {
    }

    /**
     * Runs only with a token and an existing file; a missing file gives no dialog and no toast.
     */
    private fun recognizeBusinessLicence(path: String) {
        if (!ocrTokenReady) return
        val file = File(path)
        if (file.exists()) {
            if (!isFinishing) {
                progressDialog = ProgressDialog(this@SalesmanCompanyBusinessInfoActivity)
                progressDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                progressDialog?.setCanceledOnTouchOutside(false)
                progressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                progressDialog?.setMessage("正在识别")
                progressDialog?.show()
            }
            val params = OcrRequestParams()
            params.imageFile = file
            params.putParam("detect_direction", true)
            OCR.getInstance(this).recognizeBusinessLicense(
                params, object : OnResultListener<OcrResponseResult?> {
                    override fun onResult(result: OcrResponseResult?) {
                        LogUtils.info("result: ", result.toString())
                        // The dialog stays null when the activity was already finishing at the
                        // start, hence the safe calls.
                        if (progressDialog?.isShowing == true) {
                            progressDialog?.dismiss()
                        }
                        // A non-null result fills the fields, uploads the same file as the licence
                        // photo through photoPath and reports ocrStatus 0; a null result reports 1
                        // and clears the five fields OCR would fill.
                        if (result != null) {

                            fillFromOcrResult(result)
                            photoPath = path
                            presenter?.uploadImage()
                            ocrStatus = "0"
                            presenter?.updateOcrState()
                        } else {
                            showToast("识别失败，请重新尝试")
                            ocrStatus = "1"
                            presenter?.updateOcrState()
                            mLicenceNum.setText("")
                            mName.setText("")
                            mRegisteredCapital.setText("")
                            mLicenceStartTime.setText("")
                            mLicenceEndTime.setText("")
                        }
                    }

                    override fun onError(error: OCRError) {
                        if (progressDialog?.isShowing == true) {
                            progressDialog?.dismiss()
                        }
                        ocrStatus = "1"
                        presenter?.updateOcrState()
                        LogUtils.debug("onError: ", error.errorCode.toString())
                        LogUtils.debug("onError: ", error.message.toString())
                        // Codes 429 and 510 get the limit message asking for manual entry; any
                        // other code gets the retry message.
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
     * Parses the JSON response into EnterpriseCode. A field whose words are 无 is cleared, except
     * registered capital, which becomes 0. A date such as 2015年3月8日 becomes 2015-3-8, and a
     * capital such as 500万元 becomes 500, so the figure stays in units of 万.
     */
    fun fillFromOcrResult(result: ResponseResult) {
        val enterpriseCode = FastJsonUtils.parseObject(result.jsonRes, EnterpriseCode::class.java)
        if (enterpriseCode.words_result.`get社会信用代码`().words != "无") {
            mLicenceNum.setText(enterpriseCode.words_result.`get社会信用代码`().words)
        } else {
            mLicenceNum.setText("")
        }

        if (enterpriseCode.words_result.`get单位名称`().words != "无") {
            mName.setText(enterpriseCode.words_result.`get单位名称`().words)
        } else {
            mName.setText("")
        }
        if (enterpriseCode.words_result.`get成立日期`().words != "无") {
            val replace = enterpriseCode.words_result.`get成立日期`().words.replace("年", "-")
                .replace("月", "-")
                .replace("日", "")
            mLicenceStartTime.setText(replace)
        } else {
            mLicenceStartTime.setText("")
        }

        // The end date field is shown even when no validity period was read.
        mStartEndLine.visibility = View.VISIBLE
        mLicenceEndTime.visibility = View.VISIBLE
        // A validity of 长期 contains no 年, 月 or 日 and passes through unchanged; getLicenceEndTime
        // later sends it as 00000000.
        if (enterpriseCode.words_result.`get有效期`().words != "无") {
            val replace = enterpriseCode.words_result.`get有效期`().words.replace("年", "-")
                .replace("月", "-")
                .replace("日", "")
            mLicenceEndTime.setText(replace)
        } else {
            mLicenceEndTime.setText("")
        }

        if (enterpriseCode.words_result.`get注册资本`().words != "无") {
            val replace = enterpriseCode.words_result.`get注册资本`().words.replace("万", "")
                .replace("元", "")
            mRegisteredCapital.setText(replace)
        } else {
            mRegisteredCapital.setText("0")
        }

    }

    /**
     * Upload callback. Licence photos also refresh their previews, while grid photos only store
     * the path and are shown through the adapter below.
     */
    override fun showUploadedPic(it: UploadPicResponse.UploadPicInfo) {
        currentImgType?.let { imgType ->
            when (imgType) {
                "营业执照" -> {
                    licencePhotoPath = it.filePath ?: ""
                    FrescoUtils.loadImage(licencePhotoPath ?: "", mSdvLicencePic)
                }
                "手持营业执照" -> {
                    handLicencePhotoPath = it.filePath ?: ""
                    FrescoUtils.loadImage(handLicencePhotoPath ?: "", mSdvHandLicencePic)
                }
                "营业场所" -> {
                    premisesPhotoPath = it.filePath ?: ""
                }
                "门头照" -> {
                    doorPhotoPath = it.filePath ?: ""
                }
                "收银台" -> {
                    cashRegisterPhotoPath = it.filePath ?: ""
                }
            }
        }
        // clickedPosition is set only by grid taps, so licence uploads skip this step; clearing it
        // keeps a later licence upload from overwriting a grid entry.
        if (clickedPosition != null) {
            imgConfigList[clickedPosition!!].exampleImgUrl = it.filePath
            imgAdapter?.notifyDataSetChanged()
            clickedPosition = null
        }
    }

    /**
     * A GPS address sets both the local codes and realNameItem's open fields, whereas an area
     * picked through the event updates only the local codes.
     */
    override fun showAddress(it: AddrByGpsResponse.AddrByGpsInfo) {
        cityCode = it.cityCode
        provinceCode = it.provinceCode
        countyCode = it.countyCode
        realNameItem?.openProvince = it.provinceCode
        realNameItem?.openCity = it.cityCode
        realNameItem?.openCounty = it.countyCode
        mBusinessAddress.text = "${it.provinceName} ${it.cityName} ${it.countyName}"
        mAddress.setText(it.addrDetail)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A fast second tap is ignored.
        if (DoubleClickUtils.isFastClick()) {
            return
        }
        // The adapter position is shifted by two before it indexes both the adapter and
        // imgConfigList. clickedPosition keeps this shifted index until showUploadedPic writes the
        // uploaded path into that entry and resets it.
        clickedPosition = position - 2
        // The item at the shifted index decides the photo type; cameraStatus "0" passes true to
        // ChoiceDialog and any other value passes false.
        val parames =
            adapter!!.getItem(clickedPosition!!) as MerImgCfgListResponse.MerImgCfgListResponseInfoItem
        currentImgType = parames.imgName
        if (parames.cameraStatus == "0") {
            ChoiceDialog.show(this, "0", this, true)
        } else {
            ChoiceDialog.show(this, "0", this, false)
        }

    }

    /**
     * Camera choice from ChoiceDialog: once the permission request completes, TakePhoto captures
     * into a fresh temp URI and reports to takeSuccess.
     */
    override fun onCenterClick() {
        RxPermissions(this).request(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe {
            val photo = getTakePhoto()
            photo?.onPickFromCapture(createTempImageUri())
        }
    }

    /**
     * Gallery choice; no runtime request is made here, and TakePhoto's own permission check goes
     * through invoke.
     */
    override fun onTopClick() {
        val photo = getTakePhoto()
        photo?.onPickFromGallery()
    }

    /**
     * TakePhoto's permission hook: a WAIT result keeps invokeParam so the call can resume once
     * permissions are answered.
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    /**
     * Every permission result, including the location request with code 1, is forwarded to
     * PermissionManager together with the saved invokeParam.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this)
    }

    override fun takeSuccess(result: TResult?) {
        // A null result or image gives an empty photoPath before the upload starts.
        photoPath = result?.image?.originalPath ?: ""
        presenter?.uploadImage()
    }

    override fun takeFail(result: TResult?, msg: String?) {
        showToast(msg)
    }

    override fun takeCancel() {

    }

    /**
     * The getters below are how the presenter reads form state. Text fields are read live from the
     * views; photo, area and coordinate values come from the stored fields.
     */
    override fun getMerName(): String? {
        return mName.text.toString()
    }

    override fun getCertNo(): String? {
        return realNameItem?.certNo
    }

    override fun getOfficeAddr(): String? {
        return mAddress.text.toString()
    }

    override fun getPremisesPhotoPath(): String? {
        return premisesPhotoPath
    }

    override fun getLatitude(): String? {
        return latitude
    }

    override fun getRegisteredCapital(): String? {
        return mRegisteredCapital.text.toString()
    }

    override fun getLicencePhotoPath(): String? {
        return licencePhotoPath
    }

    override fun getLongitude(): String? {
        return longitude
    }

    override fun getAccountNo(): String? {
        return realNameItem?.accountNo
    }

    override fun getCashRegisterPhotoPath(): String? {
        return cashRegisterPhotoPath
    }

    override fun getProvinceCode(): String? {
        return provinceCode
    }

    /**
     * The business code is always sent empty.
     */
    override fun getBusCode(): String? {
        return ""
    }

    override fun getLicenceNum(): String? {
        return mLicenceNum.text.toString()
    }

    override fun getLicenceStartTime(): String? {
        return mLicenceStartTime.text.toString()
    }

    override fun getIndustryCode(): String? {
        return industryCode
    }

    /**
     * Joins the values as latitude/longitude, for example 30.5/114.3; before any fix both are
     * empty and the result is just /.
     */
    override fun getLocation(): String? {
        return latitude + "/" + longitude
    }

    override fun getCityCode(): String? {
        return cityCode
    }

    override fun getHandLicencePhotoPath(): String? {
        return handLicencePhotoPath
    }

    override fun getSourceType(): String? {
        return sourceType
    }

    override fun getOcrStatus(): String? {
        return ocrStatus
    }

    override fun getLicenceEndTime(): String? {
        // 长期 is sent as 00000000, and fillViewsFromRealNameItem turns 00000000 back into 长期.
        return if (mLicenceEndTime.text.toString() == "长期") "00000000" else mLicenceEndTime.text.toString()
    }

    override fun getPhotoPath(): String? {
        return photoPath
    }

    override fun getUploadKey(): String? {
        return uploadKey
    }

    override fun getCountyCode(): String? {
        return countyCode
    }

    override fun getDoorPhotoPath(): String? {
        return doorPhotoPath
    }

    override fun getRealName(): String? {
        return realNameItem?.realName
    }

    override fun showAddressError(msg: String?) {
        showToast(msg)
    }

    override fun showTradeDetailFail(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo) {
        showToast(it.msg)
    }

    /**
     * On success, closes the earlier onboarding screens through AppManager, passes the message and
     * merOfficeUid to the result page, then finishes this screen.
     */
    override fun showTradeDetail(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo) {
        AppManager.finishActivity(SalesmanMerchantAccessActivity::class.java)
        AppManager.finishActivity(SalesmanCompanyUserInfoActivity::class.java)
        AppManager.finishActivity(SalesmanCompanyBankCardActivity::class.java)

        navBundle?.putString("MERCHANT_IN_NEW_TITLE_TYPE", "0")
        navBundle?.putString("TITLE", "个体商户入网")
        navBundle?.putString("ADDREAL_MSG", it.msg)
        navBundle?.putString("OFFICECODE", it.merOfficeUid)
        NavigationManager.openSalesmanMerchantInNetResult(this, navBundle)
        finish()
    }


    /**
     * Matches stored images to config entries by imgCode. It puts stored URLs into the grid and
     * fills the three grid photo paths, so validation passes without uploading again. It needs
     * realNameItem and its imgInfoList to be non-null; entries with no match keep their example
     * image.
     */
    private fun refreshExampleImgs() {
        for (i in 0..imgConfigList.size - 1) {
            for (g in 0..realNameItem!!.imgInfoList!!.size - 1) {
                if (realNameItem!!.imgInfoList!![g].imgCode == imgConfigList[i].imgCode) {
                    imgConfigList[i].exampleImgUrl = realNameItem!!.imgInfoList!![g].imgUrl
                    // Only these three names map to fields; any other matched name changes only
                    // the grid image.
                    when (imgConfigList[i].imgName) {
                        "营业场所" -> {       //营业场所
                            premisesPhotoPath = realNameItem!!.imgInfoList!![g].imgUrl ?: ""
                        }
                        "门头照" -> {      //门头照
                            doorPhotoPath = realNameItem!!.imgInfoList!![g].imgUrl ?: ""
                        }
                        "收银台" -> {      //收银台照片
                            cashRegisterPhotoPath = realNameItem!!.imgInfoList!![g].imgUrl ?: ""
                        }
                    }

                }
            }
        }

        imgAdapter?.notifyDataSetChanged()

    }

    /**
     * The two checks are independent, and each casts the event to the type its code implies.
     */
    override fun onEventReceived(event: BaseEvent) {
        //行业选择结果
        if (event.code == Constants.EventBusCode.industrySelected) {
            event as IndustryEvent
            mccType = event.mccType
            customCode = event.customCode
            industryCode = event.icode
            mBusinessScope.text = event.name
        }
        //省市区选择结果
        if (event.code == Constants.EventBusCode.areaSelected) {
            event as AddrAreaEvent
            provinceCode = event.provinceCode
            cityCode = event.cityCode
            countyCode = event.countryCode
            // Picker text joins names without spaces, unlike the GPS and stored labels.
            mBusinessAddress.text = "${event.provinceName}${event.cityName}${event.countryName}"
        }
    }

    /**
     * A null photo field becomes the text "null" through toString before it is loaded.
     */
    private fun fillViewsFromRealNameItem() {
        licencePhotoPath = realNameItem?.busiLicPho
        FrescoUtils.loadImage(realNameItem?.busiLicPho.toString(), mSdvLicencePic)

        handLicencePhotoPath = realNameItem?.busiLicHoldPho
        FrescoUtils.loadImage(realNameItem?.busiLicHoldPho.toString(), mSdvHandLicencePic)

        mName.setText(realNameItem?.busiName)//商户名
        mLicenceNum.setText(realNameItem?.busiNbr)//营业执照编号

        // Dates show only when busiStime is non-empty; the end date is filled under the same
        // start-date condition, not its own.
        if (realNameItem?.busiStime != "") {
            if (realNameItem?.busiStime != null) {
                mLicenceStartTime.text = "${realNameItem?.busiStime}"
                mStartEndLine.visibility = View.VISIBLE
                mLicenceEndTime.visibility = View.VISIBLE
            }
        }
        if (realNameItem?.busiStime != "") {
            if (realNameItem?.busiStime != null) {
                // 00000000 is shown as 长期, the reverse of getLicenceEndTime.
                if (realNameItem?.busiEtime == "00000000") {
                    mLicenceEndTime.setText("长期")
                } else {
                    mLicenceEndTime.text = realNameItem?.busiEtime
                }
            }
        }
        if (realNameItem?.busiRegCapital != "") {
            if (realNameItem?.busiRegCapital != null) {
                mRegisteredCapital.setText(realNameItem?.busiRegCapital)//注册资本
            }
        }
        mBusinessScope.setText(realNameItem?.busiMccName)//营业范围
        industryCode = realNameItem?.busiMccCode
        // A stored province name that is null, the text "null" or empty triggers a GPS lookup
        // instead; otherwise the codes and detailed address come from the record.
        if (realNameItem?.provinceName != null) {
            if (realNameItem?.provinceName.toString() != "null") {
                if (!TextUtils.isEmpty(realNameItem?.provinceName)) {
                    mBusinessAddress.text =
                        "${realNameItem?.provinceName} ${realNameItem?.cityName} ${realNameItem?.areaName}"
                    provinceCode = realNameItem?.province
                    cityCode = realNameItem?.city.toString()
                    countyCode = realNameItem?.area.toString()
                    mAddress.setText(realNameItem?.officeAddr)

                } else {
                    requestLocation()
                }
            } else {
                requestLocation()
            }
        } else {
            requestLocation()
        }
        mChooseRate.text = realNameItem?.tempName
    }

    override fun showUploadError(it: UploadPicResponse.UploadPicInfo) {
        showToast(it.msg)
    }

    override fun showImgConfigError(it: String?) {

    }

    /**
     * Replaces the grid list, and the adapter gets the same list, so later edits to imgConfigList
     * entries appear after notifyDataSetChanged.
     */
    override fun showImgConfig(it: MerImgCfgListResponse.MerImgCfgListResponseInfo) {
        LogUtils.info("获取需要上传的资质照片列表", "${it.resultList}")
        imgConfigList = it.resultList as ArrayList<MerImgCfgListResponse.MerImgCfgListResponseInfoItem>
        imgAdapter!!.setNewData(it.resultList)
        // Stored images are applied only when the config has at least one entry.
        if (imgConfigList.size > 0) {
            refreshExampleImgs()
        }
    }


    /**
     * 用空的企业用户信息覆盖本地缓存
     */
    private fun saveCompanyInfoCache() {
        val info = CompanyAccessUserInfo.CompanyAccessUserInfoItem()
        PreferenceUtil.getInstance(this).putObject("ChangeCompanyInfo", info)
    }

    override fun showBankcardError(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
        showToast(it.msg)
    }

    /**
     * Only logs the message; no field is filled here.
     */
    override fun fillBankcardInfo(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
        LogUtils.info("saveOcrResultSuccess:", it.msg.toString())
    }

    /**
     * Concatenates one JSON object per config entry, each followed by a semicolon: two entries
     * give {...};{...}; and an empty list gives an empty string. exampleImgUrl carries the
     * uploaded or stored URL, or whatever value the config response supplied.
     */
    override fun getImgInfoList(): String {
        imgInfoJson = ""
        for (g in 0 until imgConfigList.size) {
            imgInfoJson += JSON.toJSONString(
                GetAddRealAuthImgInfoListReq.addRealAuthImgInfoItem(
                    imgConfigList[g].imgCode.toString(),
                    imgConfigList[g].exampleImgUrl
                )
            ) + ";"
        }

        return imgInfoJson
    }

}
