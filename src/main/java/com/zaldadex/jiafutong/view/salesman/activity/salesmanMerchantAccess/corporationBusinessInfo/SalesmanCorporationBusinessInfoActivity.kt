/*
 * Runs the business-information step of a salesman's corporate merchant onboarding. It pre-fills a
 * form from the record passed in as REAL_NAME_INFO and collects licence details, industry,
 * address, rate and qualification photos. The licence photo goes through Baidu OCR to fill text
 * fields, other photos go through TakePhoto, and every chosen file is uploaded by the presenter,
 * which reads this activity's state through the View getters. Before an upload starts,
 * currentPicName, uploadType and clickedPosition must be set, because showUploadedPic uses them to
 * decide which path field or grid item receives the returned path. Confirm validates the form and
 * submits realNameItem; showTradeDetail then closes the earlier steps and opens the result page.
 */
package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.corporationBusinessInfo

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
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse.UploadPicInfo
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse.OnlineTradeDetailInfo
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.user.GetAddRealAuthImgInfoListReq
import com.zaldadex.jiafutong.model.data.user.MerImgCfgListResponse.MerImgCfgListResponseInfo
import com.zaldadex.jiafutong.model.data.user.MerImgCfgListResponse.MerImgCfgListResponseInfoItem
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse.AddrByGpsInfo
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
import com.zaldadex.jiafutong.utils.StringUtils
import com.zaldadex.jiafutong.view.merchantAccess.adapter.MerImgCfgListAdapter
import com.zaldadex.jiafutong.view.salesman.activity.rateModel.SalesmanRateModelActivity
import com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.SalesmanMerchantAccessActivity
import com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.corporationBankCard.SalesmanCorporationBankCardActivity
import com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.corporationUserInfo.SalesmanCorporationUserInfoActivity
import com.zaldadex.jiafutong.widgets.CustomGridLayoutManager
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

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
 * Plays four roles. It is the presenter's View, the listener for the camera/gallery choice dialog
 * (onCenterClick and onTopClick), the photo grid's item listener, and the receiver of location
 * callbacks.
 */
class SalesmanCorporationBusinessInfoActivity : BackBaseActivity<SalesmanCorporationBusinessInfoContract.View, SalesmanCorporationBusinessInfoPresenter>(),
        SalesmanCorporationBusinessInfoContract.View, ChoiceDialog.ChooseItemListener, BaseQuickAdapter.OnItemClickListener, AMapLocationUtils.AMapLocalListener {
    /**
     * 授权是否成功
     */
    private var ocrReady = false
    /**
     * 当前上传图片名称
     */
    private var currentPicName: String? = null
    /**
     * Created anew for each licence recognition and dismissed in both OCR callbacks.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Created lazily; always reach it through getTakePhoto so the compression settings are
     * applied.
     */
    private var takePhoto: TakePhoto? = null
    /**
     * Local file path of the image the next upload sends. It is set from the TakePhoto result or
     * from the OCR camera's output file.
     */
    private var ocrImagePath: String? = null
    private var cashComeSource: String? = null
    /**
     * Kept only when TakePhoto's permission check answers WAIT, so onRequestPermissionsResult can
     * resume the pending pick.
     */
    private var invokeParam: InvokeParam? = null
    /**
     * 需要上传的资质照片
     */
    private var adapter: MerImgCfgListAdapter? = null
    /**
     * 当前点击的需要上传的照片索引
     */
    private var clickedPosition: Int? = null
    /**
     * Starts as an empty instance but is replaced in initView by the REAL_NAME_INFO argument. Many
     * getters read from it, and Confirm submits it whole.
     */
    var realNameItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem? = CompanyAccountRealNameResponse.CompanyAccountRealNameItem()
    /**
     * 省份编码
     */
    private var provinceCode: String? = ""
    /**
     * 城市编码
     */
    private var cityCode: String? = ""
    /**
     * 区域编码
     */
    private var countyCode: String? = ""
    /**
     * customCode and mccType are written only by the industry event; no getter in this class
     * returns them.
     */
    private var customCode: String? = ""
    /**
     * 行业编码（营业范围）
     */
    private var icode: String? = ""
    private var mccType: String? = ""
    /**
     * 上传类型
     */
    private var uploadType: String? = ""
    /**
     * 营业场所/门头照/收银台 照片存储
     */
    private var doorPhotoPath: String? = ""
    /**
     * Together with the door-photo path above, these five fields hold upload results or pre-filled
     * URLs, and validateForm rejects submission while any of them is blank.
     */
    private var premisesPhotoPath: String? = ""
    private var cashRegisterPhotoPath: String? = ""
    private var licensePhotoPath: String? = ""
    private var handLicensePhotoPath: String? = ""
    /**
     * 照片类型
     */
    private var picType: String? = ""
    /**
     * 照片识别状态 1为识别失败，2为识别成功
     */
    private var ocrStatus: String? = "2"
    /**
     * Request codes in use: 103 is the OCR camera, 102 is the rate picker and 1 is the location
     * permission request. Any other result with RESULT_OK is passed to TakePhoto.
     */
    private val cameraRequestCode = 103
    /**
     * Empty until the first location fix, so getLocation returns just "/" before then.
     */
    private var latitude = ""
    private var longitude = ""
    /**
     * Copied from the BUS_CODE argument and returned unchanged by getBusCode.
     */
    private var busCode: String? = ""
    /**
     * Indexed by clickedPosition in showUploadedPic, so it must hold items in the same order as
     * the grid adapter.
     */
    private var imgConfigList: ArrayList<MerImgCfgListResponseInfoItem> = arrayListOf()
    /**
     * Rebuilt from scratch on every getImgInfoList call.
     */
    private var exampleImgJson = ""

    /**
     * The token request starts here, before the view is set up, and finishes asynchronously. Until
     * it succeeds, checkOcrReady blocks the licence OCR entry points.
     */
    override fun initWindow() {
        super.initWindow()
        initOcrAccessToken()
    }

    /**
     * initRecyclerView must run before the image-config response reaches showImgConfig, which uses
     * the adapter. fillForm needs realNameItem, so the arguments are read first.
     */
    override fun initView() {
        super.initView()
        setActionBarTitle("营业信息")
        presenter?.getMerImgCfgList()
        initRecyclerView()
        registerFundingLL.visibility = View.VISIBLE
        cashComeSource = argsBundle?.getString("CASH_COME_SOURCE")
        // This is a non-null cast, so the caller must supply REAL_NAME_INFO or this line throws.
        realNameItem = argsBundle?.getSerializable("REAL_NAME_INFO") as CompanyAccountRealNameResponse.CompanyAccountRealNameItem
        busCode = argsBundle?.getString("BUS_CODE")
        mUploadBusInfoImgLL.visibility = View.VISIBLE
        fillForm()
    }

    /**
     * Turns on event delivery so the industry and area pickers can report back through
     * onEventReceived.
     */
    override fun needsEventBus(): Boolean {
        return true
    }

    override fun initListeners() {
        super.initListeners()
        // The back icon finishes the page without validating or submitting, so any edits made on
        // this page are not submitted.
        mABC.leftIconView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                checkCertImages()
                finish()
            }
        })
        // Each of these views is handled in onMultiClick, which switches on the view id.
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


    override fun createPresenter(): SalesmanCorporationBusinessInfoPresenter {
        return SalesmanCorporationBusinessInfoPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_salesman_company_business_info
    }

    /**
     * Asks for camera and storage permissions, then starts a capture into a new file from
     * createTempImageUri. The result comes back through onActivityResult to TakePhoto and then to
     * takeSuccess.
     */
    override fun onCenterClick() {
        RxPermissions(this)
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(granted: Boolean) {
                        getTakePhoto()?.onPickFromCapture(createTempImageUri())
                    }
                })
    }

    /**
     * Gallery pick. It follows the same return path as capture, ending in takeSuccess and an
     * upload.
     */
    override fun onTopClick() {
        getTakePhoto()?.onPickFromGallery()
    }

    /**
     * Handles two requests. The result is always handed to TakePhoto's permission manager with any
     * saved invokeParam. For request code 1, location starts only when the first entry, coarse
     * location, was granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this)
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocation()
        }
    }

    /**
     * TakePhoto failures only show the library's message; nothing else is reset.
     */
    override fun takeFail(result: TResult?, msg: String?) {
        showToast(msg)
    }

    override fun takeSuccess(result: TResult?) {
        // Uses an empty string when the result has no image. uploadPic reads this value through
        // getOcrImagePath.
        ocrImagePath = result?.getImage()?.getOriginalPath() ?: ""
        presenter?.uploadPic()
    }

    override fun takeCancel() {
    }

    /**
     * TakePhoto's invocation handler calls this before each pick. On WAIT the parameter is saved
     * until the permission answer arrives.
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        var type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.getMethod())
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    /**
     * Routes results by request code. Code 102 is handled whatever the result code, but the rate
     * is applied only when a non-empty rateUid comes back. Code 103 with RESULT_OK runs OCR. Any
     * other code with RESULT_OK goes to TakePhoto.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 102) {
            var rateUid = data?.getStringExtra("rateUid")
            var rateName = data?.getStringExtra("rateName")
            if (!TextUtils.isEmpty(rateUid)) {
                mChooseRate.text = rateName
                realNameItem?.tempUid = rateUid
                realNameItem?.tempName = rateName
            }
        } else if (resultCode == Activity.RESULT_OK) {
            if (requestCode == cameraRequestCode) {
                if (data != null) {
                    var contentType = data.getStringExtra("contentType")
                    // The image path is taken from FileUtil.getSaveFile, the same file openCamera
                    // gave the camera as outputFilePath, not from the returned intent.
                    val filePath = FileUtil.getSaveFile(applicationContext).absolutePath
                    if (!TextUtils.isEmpty(contentType)) {
                        // Only the "general" content type that openCamera sends leads to
                        // recognition.
                        if ("general" == contentType) {
                            if (!TextUtils.isEmpty(filePath)) {
                                LogUtils.error("营业执照图片路径", filePath)
                                recognizeLicense(filePath)
                            }
                        }
                    }
                }
            } else {
                showLoadingView()
                getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.getId()) {
            R.id.mBusinessScope -> {
                NavigationManager.openIndustry(this, navBundle)
            }
            R.id.mPrevious -> {
                checkCertImages()
                closePage()
            }
            R.id.mConfirm -> {
                // validateForm returns true when a check fails, so returning here stops the
                // submission.
                if (validateForm()) {
                    return
                }
                presenter?.submitBusinessInfo(realNameItem)
            }
            R.id.mMerchantName -> {
                showToast("商户简称：\n门头经营名称+实际经营品类\n例：致胜便利店(请勿填写省市区)")
            }
            R.id.mLicenceStartTime -> {
                // Once a start date is being chosen, the separator and end-date field are shown.
                PickerTimeUtils.showStartDatePicker(this, mLicenceStartTime, mLicenceEndTime, true)
                mStartEndLine.visibility = View.VISIBLE
                mLicenceEndTime.visibility = View.VISIBLE
            }
            R.id.mLicenceEndTime -> {
                PickerTimeUtils.showEndDatePicker(this, mLicenceStartTime, mLicenceEndTime, true)
            }
            R.id.mBusinessAddress -> {
                // Puts code "-1" into the shared navBundle before opening the area picker. The
                // chosen area returns as an areaSelected event.
                navBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, navBundle)
            }
            R.id.mBusinessLicense -> {
                // This entry only opens the OCR camera. currentPicName and uploadType keep
                // whatever values they already had, and showUploadedPic later routes the returned
                // path by them.
                picType = "2"
                if (checkOcrReady() == false) {
                    return
                }
                // The camera opens only if every requested permission is granted.
                RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(object : Consumer<Boolean> {
                            override fun accept(granted: Boolean) {
                                if (granted) openCamera()
                            }
                        })
            }
            R.id.mUploadLicencePic -> {
                // The name and upload type chosen here decide where showUploadedPic stores the
                // returned path.
                currentPicName = "营业执照"
                // This upload goes through recognition first. The text fields are filled from the
                // OCR result, then recognizeLicense uploads the same file.
                uploadType = "uploadLicencePic"
                picType = "2"
                if (checkOcrReady() == false) {
                    return
                }
                RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(object : Consumer<Boolean> {
                            override fun accept(granted: Boolean) {
                                if (granted) openCamera()
                            }
                        })
            }
            R.id.mUploadHandLicencePic -> {
                currentPicName = "手持营业执照"
                uploadType = "uploadHandLicencePic"
                // The hand-held licence photo skips OCR and uses the camera/gallery choice dialog
                // like the grid items.
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mChooseRate -> {
                // Passes the current rate uid and name to the picker under "extra_key". The choice
                // comes back with request code 102.
                var intent: Intent = Intent(SalesmanCorporationBusinessInfoActivity@ this, SalesmanRateModelActivity::class.java)
                navBundle?.putString("curUid", realNameItem?.tempUid)
                navBundle?.putString("curName", realNameItem?.tempName)
                intent.putExtra("extra_key", navBundle)
                startActivityForResult(intent, 102)
            }
            else -> {
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (DoubleClickUtils.isFastClick()) {
            return
        }
        // The grid position is shifted down by two before it is used. The same index reads the
        // adapter item here and, after the upload, writes imgConfigList in showUploadedPic, so the
        // adapter data and imgConfigList must keep the same order.
        clickedPosition = position - 2
        var item = adapter!!.getItem(clickedPosition!!) as MerImgCfgListResponseInfoItem
        currentPicName = item.imgName
        // A cameraStatus of "0" passes true as the last argument to ChoiceDialog.show. Any other
        // value, including null, passes false.
        if (item.cameraStatus == "0") {
            ChoiceDialog.show(this, "0", this, true)
        } else {
            ChoiceDialog.show(this, "0", this, false)
        }
    }

    override fun getOcrImagePath(): String? {
        return ocrImagePath
    }

    override fun getLicensePhotoPath(): String? {
        return licensePhotoPath
    }

    override fun getHandLicensePhotoPath(): String? {
        return handLicensePhotoPath
    }

    override fun getDoorPhotoPath(): String? {
        return doorPhotoPath
    }

    override fun getCashRegisterPhotoPath(): String? {
        return cashRegisterPhotoPath
    }

    override fun getPremisesPhotoPath(): String? {
        return premisesPhotoPath
    }

    override fun getUploadType(): String? {
        return uploadType
    }

    override fun getCityCode(): String? {
        return cityCode
    }

    override fun getCountyCode(): String? {
        return countyCode
    }

    override fun getProvinceCode(): String? {
        return provinceCode
    }

    /**
     * Read live from the address field, so it reflects user edits or the text set by showAddress.
     */
    override fun getOfficeAddr(): String? {
        return mAddress.text.toString()
    }

    /**
     * Returns the industry code, which comes from the saved record or from the last industry
     * event.
     */
    override fun getBusiMccCode(): String? {
        return icode
    }

    override fun getPicType(): String? {
        return picType
    }

    override fun getOcrStatus(): String? {
        return ocrStatus
    }

    /**
     * Each image item becomes one JSON object followed by ";". Two items give "{...};{...};" and
     * an empty list gives "". imgCode is passed through toString, so a null code becomes the text
     * "null".
     */
    override fun getImgInfoList(): String {
        exampleImgJson = ""
        for (i in 0 until imgConfigList.size) {
            exampleImgJson += JSON.toJSONString(GetAddRealAuthImgInfoListReq.addRealAuthImgInfoItem(imgConfigList[i].imgCode.toString(), imgConfigList[i].exampleImgUrl)) + ";"
        }
        return exampleImgJson
    }

    override fun getLatitude(): String? {
        return latitude
    }

    override fun getLongitude(): String? {
        return longitude
    }

    /**
     * Joins the coordinates as latitude then longitude. For example, latitude "31.2" and longitude
     * "121.4" give "31.2/121.4".
     */
    override fun getLocation(): String? {
        return latitude + "/" + longitude
    }

    /**
     * Runs the checks in this order and stops at the first failure, showing its toast. The name
     * length must be 5 to 30 characters inclusive: 4 characters fails and 30 passes. The end date,
     * capital and grid photos other than the three named ones are not checked here.
     */
    private fun validateForm(): Boolean {
        val companyName = getCompanyName()
        if (companyName.isNullOrBlank()) {
            showToast("请上填写商户名称")
            return true
        } else if (companyName.length < 5 || companyName.length > 30) {
            showToast("请输入5～30个字的商户名称")
            return true
        } else if (mLicenceNum.text.isNullOrBlank()) {
            showToast("请填写营业执照编号")
            return true
        } else if (mLicenceStartTime.text.isNullOrBlank()) {
            showToast("请选择营业执照开始日期")
            return true
        } else if (icode.isNullOrBlank()) {
            showToast("请选择营业范围")
            return true
        } else if (!(!TextUtils.isEmpty(mChooseRate.text.toString()))) {
            showToast("请选择费率")
            return true
        } else if (provinceCode.isNullOrBlank()) {
            showToast("请选择营业地址")
            return true
        } else if (mAddress.text.isNullOrBlank()) {
            showToast("请填写详细地址")
            return true
        } else if (StringUtils.containsSpecialChar(getOfficeAddr())) {
            showToast("请输入不含特殊字符的详细地址")
            return true
        } else if (licensePhotoPath.isNullOrBlank()) {
            showToast("请上传营业执照照片")
            return true
        } else if (handLicensePhotoPath.isNullOrBlank()) {
            showToast("请上传手持营业执照照片")
            return true
        } else if (premisesPhotoPath.isNullOrBlank()) {
            showToast("请上传营业场所照片")
            return true
        } else if (doorPhotoPath.isNullOrBlank()) {
            showToast("请上传门头照照片")
            return true
        } else if (cashRegisterPhotoPath.isNullOrBlank()) {
            showToast("请上传收银台照片")
            return true
        }
        return false
    }

    /**
     * 判断ocr是否初始化完成；进行一些提示
     */
    private fun checkOcrReady(): Boolean {
        // Logs and shows a toast when not ready, and returns the flag so callers can stop.
        if (ocrReady == false) {
            LogUtils.error("baidu_ocr:", "token还未成功获取")
            showToast("文字识别开启失败，请手动输入！")
        }
        return ocrReady
    }

    override fun getAccountType(): String? {
        return realNameItem?.accountType
    }

    override fun getBankCode(): String? {
        // Like the other toString getters here, this returns the text "null" rather than null when
        // the field is null.
        return realNameItem?.bankCode.toString()
    }

    /**
     * These expression-bodied getters read the input fields at call time, so they reflect any
     * edits made after pre-filling or OCR.
     */
    override fun getLicenseNo() = mLicenceNum.getText().toString()

    override fun getCapital() = mRegisteredCapital.getText().toString()

    override fun getCompanyName() = mName.getText().toString()

    override fun getLicenceStartTime() = mLicenceStartTime.getText().toString()

    override fun getOpenProvince(): String? {
        return realNameItem?.openProvince.toString()
    }

    override fun getOpenCity(): String? {
        return realNameItem?.openCity.toString()
    }

    override fun getOpenCounty(): String? {
        return realNameItem?.openCounty.toString()
    }

    private fun openCamera() {
        // The output file comes from FileUtil.getSaveFile. onActivityResult reads the same file
        // back under request code 103.
        val intent = Intent(SalesmanCorporationBusinessInfoActivity@ this, CameraActivity::class.java)
        val file = FileUtil.getSaveFile(application)
        intent.putExtra("outputFilePath",
                file.absolutePath)
        intent.putExtra("contentType",
                "general")
        startActivityForResult(intent, cameraRequestCode)
    }

    private fun createTempImageUri(): Uri {
        // Each call gives a new file under "temp" in external storage, named by the current time
        // in milliseconds. The folder is created if it is missing.
        val file = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs()
        }
        // Returns a file-scheme Uri for TakePhoto to write the capture to.
        return Uri.fromFile(file)
    }

    private fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            // Wrapping with TakePhotoInvocationHandler makes each TakePhoto call go through invoke
            // for its permission check.
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        // Compression is set again on every call, so each pick uses these limits.
        takePhoto!!.onEnableCompress(CompressConfig.Builder().setMaxSize(102400).setMaxPixel(800).create(), false)
        return takePhoto
    }

    /**
     * 开启定位，获取经纬度
     */
    private fun startLocation() {
        // A new location helper is created on each call; only the callbacks in this class receive
        // its results.
        var amapLocationUtils = AMapLocationUtils.create(this, SalesmanCorporationBusinessInfoActivity@ this)
        amapLocationUtils.startLocation()
    }

    /**
     * Stores the coordinates as strings, then asks the presenter to resolve an address. The answer
     * arrives in showAddress.
     */
    override fun onLocationChanged(newLongitude: Double, newLatitude: Double) {
        longitude = newLongitude.toString()
        latitude = newLatitude.toString()
        // 获取地址
        presenter?.getAddrByGps()
    }

    /**
     * Location errors are ignored, so the address stays empty until the user picks one.
     */
    override fun onLocationError(errorCode: Int, errorInfo: String?) {

    }

    /**
     * Presenter errors sent to this method show nothing.
     */
    override fun showError(msg: String?) {
    }

    /**
     * 用明文ak，sk初始化
     */
    private fun initOcrAccessToken() {
        // Asynchronous. Only onResult sets ocrReady. On error the flag stays false and the licence
        // buttons show the manual-entry toast.
        OCR.getInstance(this).initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                LogUtils.error("token", "access token received")
                ocrReady = true
            }

            override fun onError(error: OCRError) {
                error.printStackTrace()
            }
        }, getApplicationContext(), OtherUtils.getPrimaryKey(), OtherUtils.getSecondaryKey())

    }

    private fun initRecyclerView() {
        // Two-column grid with scrolling turned off.
        var manager: CustomGridLayoutManager = CustomGridLayoutManager(this, 2)
        manager.setScrollEnabled(false)
        mRV.setLayoutManager(manager)
        adapter = MerImgCfgListAdapter()
        mRV.setIAdapter(adapter)
        adapter?.setOnItemClickListener(this)
    }

    /**
     * imgConfigList and the adapter are given the same list object, so the item objects changed
     * later in fillExampleImages and showUploadedPic are the ones the grid draws. The cast
     * requires resultList to be an ArrayList.
     */
    override fun showImgConfig(info: MerImgCfgListResponseInfo) {
        LogUtils.debug("获取需要上传的资质照片列表", info.resultList.toString())
        imgConfigList = info.resultList as ArrayList<MerImgCfgListResponseInfoItem>
        adapter!!.setNewData(info.resultList)
        if (imgConfigList.size > 0) {
            fillExampleImages()
        }
    }
    /**
     * 请求位置权限
     * */
    private fun requestLocationPermission() {
        // Below API 23 nothing happens here, so no location fix is requested.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 brings the answer to onRequestPermissionsResult, which starts
                // location if granted.
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 1)
            } else {
                // 有了权限，开启定位
                try {
                    startLocation()
                } catch (e: Exception) {
                    // If starting location throws, permission is requested again instead of
                    // failing.
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 1)
                }
            }
        }
    }

    override fun showUploadedPic(info: UploadPicInfo) {
        // Routes the returned server path by currentPicName. Only the two licence photos are also
        // drawn into their image views here, while the three named grid photos are drawn through
        // the grid item.
        when (currentPicName) {
            "营业执照" -> {
                licensePhotoPath = info.filePath.orEmpty()
                FrescoUtils.loadImage(licensePhotoPath!!, mSdvLicencePic)
            }
            "手持营业执照" -> {
                handLicensePhotoPath = info.filePath.orEmpty()
                FrescoUtils.loadImage(handLicensePhotoPath!!, mSdvHandLicencePic)
            }
            "营业场所" -> {
                premisesPhotoPath = info.filePath.orEmpty()
            }
            "门头照" -> {
                doorPhotoPath = info.filePath.orEmpty()
            }
            "收银台" -> {
                cashRegisterPhotoPath = info.filePath.orEmpty()
            }
        }
        // 其他需要上传的照片
        if (clickedPosition != null) {
            imgConfigList[clickedPosition!!].exampleImgUrl = info.filePath
            adapter?.notifyDataSetChanged()
            clickedPosition = null
        }

        checkCertImages()
    }

    /**
     * Only the message is shown; the stored path fields keep their old values.
     */
    override fun showUploadError(info: UploadPicInfo) {
        showToast(info.msg)
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    override fun getCertNo(): String? {
        return realNameItem?.certNo
    }

    override fun getAccountName(): String? {
        return realNameItem?.accountName.toString()
    }

    override fun getBankName(): String? {
        return realNameItem?.bankName.toString()
    }

    override fun getBusCode(): String? {
        return busCode
    }

    override fun getAccountNo(): String? {
        return realNameItem?.accountNo
    }

    override fun getSubCode(): String? {
        return realNameItem?.subCode.toString()
    }

    override fun onEventReceived(event: BaseEvent) {
        // An industry selection sets all three industry codes and the label. icode is the one
        // validateForm requires.
        if (event.getCode() == Constants.EventBusCode.industrySelected) {
            var event = event as IndustryEvent
            mccType = event?.mccType
            customCode = event?.customCode
            icode = event?.icode
            mBusinessScope.text = event.name
        }
        if (event.getCode() == Constants.EventBusCode.areaSelected) {
            // An area selection sets the three codes and joins the names with no separator, unlike
            // showAddress and fillForm, which put spaces between them.
            var event = event as AddrAreaEvent
            provinceCode = event?.provinceCode
            cityCode = event?.cityCode
            countyCode = event?.countryCode
            mBusinessAddress.text = event.provinceName + event.cityName + event.countryName
        }
    }

    override fun getRealName(): String? {
        return realNameItem?.realName
    }

    override fun getLicenceEndTime(): String? {
        // "长期" is sent as "00000000"; fillForm performs the reverse mapping when pre-filling.
        if (mLicenceEndTime.text.toString() == "长期") {
            return "00000000"
        } else {
            return mLicenceEndTime.text.toString()
        }
    }

    override fun showAddress(info: AddrByGpsInfo) {
        // The GPS result overwrites both the address codes and realNameItem's open province, city
        // and county, so those getters then return these codes.
        cityCode = info.cityCode
        provinceCode = info.provinceCode
        countyCode = info.countyCode
        realNameItem?.openProvince = info.provinceCode
        realNameItem?.openCity = info.cityCode
        realNameItem?.openCounty = info.countyCode
        mBusinessAddress.text = info.provinceName + " " + info.cityName + " " + info.countyName
        mAddress.setText(info.addrDetail)
    }
    /**
     * 填写表单
     * */
    private fun fillForm() {
        // When the stored photo URL is null, toString passes the text "null" to the image loader,
        // while the path field itself is set to null.
        FrescoUtils.loadImage(realNameItem?.busiLicPho.toString(), mSdvLicencePic)
        licensePhotoPath = realNameItem?.busiLicPho
        FrescoUtils.loadImage(realNameItem?.busiLicHoldPho.toString(), mSdvHandLicencePic)
        handLicensePhotoPath = realNameItem?.busiLicHoldPho
        mName.setText(realNameItem?.busiName)
        mLicenceNum.setText(realNameItem?.busiNbr)
        // The start date and the visibility change apply only when the record has a non-empty
        // start date.
        if (realNameItem?.busiStime != "" && realNameItem?.busiStime != null) {
            mLicenceStartTime.text = realNameItem?.busiStime
            mStartEndLine.visibility = View.VISIBLE
            mLicenceEndTime.visibility = View.VISIBLE
        }
        // The end date is also taken only when a start date exists. A stored "00000000" is shown
        // as "长期".
        if (realNameItem?.busiStime != "" && realNameItem?.busiStime != null) {
            if (realNameItem?.busiEtime == "00000000") {
                mLicenceEndTime.text = "长期"
            } else {
                mLicenceEndTime.text = realNameItem?.busiEtime
            }
        }
        if (realNameItem?.busiRegCapital != "" && realNameItem?.busiRegCapital != null) {
            mRegisteredCapital.setText(realNameItem?.busiRegCapital)
        }
        mBusinessScope.text = realNameItem?.busiMccName
        icode = realNameItem?.busiMccCode
        // With a saved province name, the address comes from the record. Without one, location is
        // requested and showAddress fills the address.
        if (realNameItem?.provinceName != null && !TextUtils.isEmpty(realNameItem?.provinceName)) {
            mBusinessAddress.text = realNameItem?.provinceName + " " + realNameItem?.cityName + " " + realNameItem?.areaName
            provinceCode = realNameItem?.province
            cityCode = realNameItem?.city.toString()
            countyCode = realNameItem?.area.toString()
            mAddress.setText(realNameItem?.officeAddr)
        } else {
            // 进入页面后开启定位
            requestLocationPermission()
        }
        // The rate label comes from the record, and validateForm checks this text.
        mChooseRate.text = realNameItem?.tempName
    }

    private fun checkCertImages() {
        realNameItem?.certStime
        realNameItem?.certEtime
        realNameItem?.certFace
        realNameItem?.certBack
        realNameItem?.certBody
        realNameItem?.bankImg
    }

    override fun showBankcardError(info: QueryOnlineOfficeBankcardInfo) {
        showToast(info.msg)
    }

    override fun onSaveOcrResultSuccess(info: QueryOnlineOfficeBankcardInfo) {
        LogUtils.debug("saveOcrResultSuccess:", info.msg.toString())
    }

    override fun getSubName(): String? {
        return realNameItem?.subName.toString()
    }

    /**
     * Finishes the three earlier onboarding activities and passes the result description and
     * office uid on to the result page. This page then closes.
     */
    override fun showTradeDetail(info: OnlineTradeDetailInfo) {
        AppManager.finishActivity(SalesmanMerchantAccessActivity::class.java)
        AppManager.finishActivity(SalesmanCorporationBankCardActivity::class.java)
        AppManager.finishActivity(SalesmanCorporationUserInfoActivity::class.java)
        navBundle?.putString("MERCHANT_IN_NEW_TITLE_TYPE", "0")
        navBundle?.putString("TITLE", "企业商户入网")
        navBundle?.putString("ADDREAL_MSG", info.resDesc)
        navBundle?.putString("OFFICECODE", info.merOfficeUid)
        NavigationManager.openSalesmanMerchantInNetResult(this, navBundle)
        closePage()

    }

    /**
     * Submission errors only show the message, and the form stays open.
     */
    override fun showTradeError(info: OnlineTradeDetailInfo) {
        showToast(info.msg)
    }

    /**
     * 关闭页面
     * */
    private fun closePage() {
        finish()
    }

    /**
     * 调用百度ocr接口识别营业执照
     */
    private fun recognizeLicense(filePath: String) {
        // Returns silently if the token is missing or the camera's file does not exist.
        if (ocrReady == false) {
            return
        }
        if (File(filePath).exists() == false) {
            return
        }
        // The dialog is shown only while the activity is not finishing. Both OCR callbacks dismiss
        // it only if it is showing.
        if (!isFinishing()) {
            progressDialog = ProgressDialog(this)
            progressDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            progressDialog?.setCanceledOnTouchOutside(false)
            progressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            progressDialog?.setMessage("正在识别")
            progressDialog?.show()
        }
        var param: OcrRequestParams = OcrRequestParams()
        param.setImageFile(File(filePath))
        // 设置识别方向
        param.putParam("detect_direction", true)
        OCR.getInstance(this).recognizeBusinessLicense(param, object : OnResultListener<OcrResponseResult> {
            override fun onResult(result: OcrResponseResult?) {
                LogUtils.debug("result: ", result.toString())
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog?.dismiss()
                }
                // A null result clears every field the OCR would fill and uploads nothing.
                if (result == null) {
                    // 将文字输入框置空
                    mLicenceNum.setText("")
                    mName.setText("")
                    mRegisteredCapital.setText("")
                    mLicenceStartTime.text = ""
                    mLicenceEndTime.text = ""
                } else {
                    fillFromOcrResult(result)
                    // uploadPic reads this path through getOcrImagePath, so it must be set before
                    // the call.
                    ocrImagePath = filePath
                    // 请求接口
                    presenter?.uploadPic()
                }
            }

            override fun onError(error: OCRError) {
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog?.dismiss()
                }
                // Marks recognition as failed before saveOcrResult runs; the presenter reads the
                // flag through getOcrStatus.
                ocrStatus = "1"
                // 提交识别失败信息
                presenter?.saveOcrResult()
                LogUtils.error("onError: ", error.errorCode.toString())
                LogUtils.error("onError: ", error.message.toString())
                // Error codes 429 and 510 get the limit message asking for manual entry. Every
                // other code gets the retry message.
                if (error.errorCode == 429 || error.errorCode == 510) {
                    showToast("识别次数限制，请手动录入")
                } else {
                    showToast("识别失败，请重新尝试")
                }
            }
        })
    }

    /**
     * 用已有的资质照片填充补充资质照片列表
     * */
    private fun fillExampleImages() {
        // For each configured image, the saved image with the same imgCode is searched for. A
        // match copies its URL into the grid item. realNameItem.imgInfoList must not be null, or
        // the !! throws.
        for (i in 0 until imgConfigList.size) {
            for (g in 0 until realNameItem!!.imgInfoList!!.size) {
                if (realNameItem!!.imgInfoList!![g].imgCode == imgConfigList[i].imgCode) {
                    imgConfigList[i].exampleImgUrl = realNameItem!!.imgInfoList!![g].imgUrl
                    // 重新设置下当前上传的实际经营信息图片
                    when (imgConfigList[i].imgName) {
                        "营业场所" -> {
                            premisesPhotoPath = realNameItem!!.imgInfoList!![g].imgUrl.orEmpty()
                        }
                        "门头照" -> {
                            doorPhotoPath = realNameItem!!.imgInfoList!![g].imgUrl.orEmpty()
                        }
                        "收银台" -> {
                            cashRegisterPhotoPath = realNameItem!!.imgInfoList!![g].imgUrl.orEmpty()
                        }
                    }
                }
            }
        }
        adapter?.notifyDataSetChanged()
    }
    /**
     * 识别证件后填写表单
     * */
    fun fillFromOcrResult(result: ResponseResult) {
        // Parses the OCR JSON. A field whose words are "无" is treated as missing.
        var item = FastJsonUtils.parseObject(result.getJsonRes(), EnterpriseCode::class.java)
        if (item.getWords_result().get社会信用代码().getWords() != "无") {
            mLicenceNum.setText(item.getWords_result().get社会信用代码().getWords())
        } else {
            mLicenceNum.setText("")
        }
        if (item.getWords_result().get单位名称().getWords() != "无") {
            mName.setText(item.getWords_result().get单位名称().getWords())
        } else {
            mName.setText("")
        }
        if (item.getWords_result().get成立日期().getWords() != "无") {
            var time = item.getWords_result().get成立日期().getWords()
            // Turns a date such as "2015年06月01日" into "2015-06-01". A validity of "长期" contains
            // none of these characters, so it passes through unchanged and getLicenceEndTime later
            // sends it as "00000000".
            time = time.replace("年", "-")
            time = time.replace("月", "-")
            time = time.replace("日", "")
            mLicenceStartTime.text = time
        } else {
            mLicenceStartTime.text = ""
        }
        // The end-date field and its separator are shown even when neither date was recognised.
        mStartEndLine.visibility = View.VISIBLE
        mLicenceEndTime.visibility = View.VISIBLE
        if (item.getWords_result().get有效期().getWords() != "无") {
            var time = item.getWords_result().get有效期().getWords()
            time = time.replace("年", "-")
            time = time.replace("月", "-")
            time = time.replace("日", "")
            mLicenceEndTime.text = time
        } else {
            mLicenceEndTime.text = ""
        }
        if (item.getWords_result().get注册资本().getWords() != "无") {
            var registerFunding = item.getWords_result().get注册资本().getWords()
            // Removes the unit characters, so "500万元" becomes "500". A missing capital fills "0"
            // rather than leaving the field empty.
            registerFunding = registerFunding.replace("万", "")
            registerFunding = registerFunding.replace("元", "")
            mRegisteredCapital.setText(registerFunding)
        } else {
            mRegisteredCapital.setText("0")
        }
    }

}
