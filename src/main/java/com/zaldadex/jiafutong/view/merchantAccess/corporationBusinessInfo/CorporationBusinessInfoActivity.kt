/*
 * Collects the business details of an enterprise merchant application and hands them to
 * CorporationBusinessInfoPresenter, exposing each value through the getters of the View contract.
 * Fields are prefilled from two sources: a draft item kept in PreferenceUtil under
 * "ChangeCorporationInfo", and a real-name item passed in the arguments. A non-empty draft value
 * takes precedence over the real-name value. Photos flow from ChoiceDialog through the album or
 * camera, onActivityResult or takeSuccess, and presenter.uploadPic, and the uploaded path is
 * routed by currentImgType. A licence photo can also be read by the Baidu OCR SDK to fill the text
 * inputs, and leaving by back or previous saves the draft while a successful submission clears it.
 */
package com.zaldadex.jiafutong.view.merchantAccess.corporationBusinessInfo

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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.app.ActivityCompat
import com.alibaba.fastjson.JSON
import com.aspsine.irecyclerview.IRecyclerView
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.baidu.ocr.sdk.model.OcrRequestParams
import com.baidu.ocr.sdk.model.OcrResponseResult
import com.baidu.ocr.sdk.model.ResponseResult
import com.baidu.ocr.ui.camera.CameraActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.model.data.common.EnterpriseCode
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.user.CorporationAccessUserInfo
import com.zaldadex.jiafutong.model.data.user.GetAddRealAuthImgInfoListReq
import com.zaldadex.jiafutong.model.data.user.MerImgCfgListResponse
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.CashAccountEvent
import com.zaldadex.jiafutong.model.event.IndustryEvent
import com.zaldadex.jiafutong.utils.AMapLocationUtils
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.DoubleClickUtils
import com.zaldadex.jiafutong.utils.FastJsonUtils
import com.zaldadex.jiafutong.utils.FileUtil
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.OtherUtils
import com.zaldadex.jiafutong.utils.PhotoUtils
import com.zaldadex.jiafutong.utils.PickerTimeUtils
import com.zaldadex.jiafutong.utils.PreferenceUtil
import com.zaldadex.jiafutong.utils.StringUtils
import com.zaldadex.jiafutong.view.merchantAccess.MerchantAccessActivity
import com.zaldadex.jiafutong.view.merchantAccess.adapter.MerImgCfgListAdapter
import com.zaldadex.jiafutong.view.merchantAccess.corporationBankCard.CorporationBankCardActivity
import com.zaldadex.jiafutong.view.merchantAccess.corporationUserInfo.CorporationUserInfoActivity
import com.zaldadex.jiafutong.widgets.ClearEditText
import com.zaldadex.jiafutong.widgets.CustomGridLayoutManager
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import java.io.File
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import per.goweii.actionbarex.common.ActionBarCommon
import com.zaldadex.jiafutong.utils.Constants

/**
 * 企业商户入网-营业信息
 */
class CorporationBusinessInfoActivity:
    BackBaseActivity<CorporationBusinessInfoContract.View, CorporationBusinessInfoPresenter>(),
    CorporationBusinessInfoContract.View, ChoiceDialog.ChooseItemListener,
    BaseQuickAdapter.OnItemClickListener, AMapLocationUtils.AMapLocalListener {

    /**
     * Shows the quality-photo configuration in the two-column grid built by initImgRecyclerView;
     * its data is replaced in showImageConfig and redrawn after uploads and after
     * bindExampleImages.
     */
    private var merchantImgAdapter: MerImgCfgListAdapter? = null
    private var isPos: Boolean = false
    private var isCollect: Boolean = false
    /**
     * Index into imgList of the grid item whose photo is being uploaded; onItemClick sets it, and
     * showPhotoUploaded consumes it and resets it to null. The two licence slots never set it.
     */
    private var clickedPosition: Int? = null
    /**
     * Draft read from preferences in initView and read again when confirm is tapped;
     * saveCorporationInfo rebuilds it from the page and writes it back. The bank and account
     * getters read their values from it.
     */
    var corporationInfo: CorporationAccessUserInfo.CorporationAccessUserInfoItem? = null //企业入网需要的数据
    /**
     * Taken from the REAL_NAME_INFO argument. Its status fields decide in initView which inputs
     * are locked, and its values are the fallback in fillViewsFromData and saveCorporationInfo.
     */
    var realNameItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem? = null //实名认证返回的数据结构
    /**
     * Image name of the slot being filled; showPhotoUploaded compares it with five fixed names to
     * decide which path field receives the uploaded file path.
     */
    private var currentImgType: String? = null
    /**
     * Only the success callback in initOcrToken sets this to true. checkOcrReady and
     * recognizeLicence refuse to run while it is false, and a token error leaves it false for the
     * rest of the page's life.
     */
    private var ocrTokenReady = false //百度OCR access_token是否已获取
    private var takePhoto: TakePhoto? = null
    private var progressDialog: ProgressDialog? = null // 识别进度条
    /**
     * Local image chosen or shot; set in onActivityResult or takeSuccess just before
     * presenter.uploadPic, and returned by getPicPath.
     */
    private var picPath: String? = null//图片的路径
    private var invokeParam: InvokeParam? = null
    /**
     * Uri returned by PhotoUtils.takePicture in onCenterClick, read back when request 3000
     * returns; it has to live on the activity until that result arrives.
     */
    private var photoUri: Uri? = null
    private var cashComeSource: String? = null
    /**
     * provinceCode starts as an empty string, so validateInput reports a missing address until
     * fillViewsFromData, fillAddress or an area event sets it; cityCode and areaCode come from the
     * same sources.
     */
    private var provinceCode: String? = ""
    private var cityCode: String? = ""
    private var areaCode: String? = ""
    private var customCode: String? = ""
    /**
     * Stays empty until a scope comes from realNameItem, the draft or an IndustryEvent;
     * validateInput rejects a blank value.
     */
    private var mccCode: String? = ""
    private var mccType: String? = ""
    private var uploadType: String = ""
    /**
     * The five photo path fields hold the filePath of upload responses or image URLs from
     * realNameItem and the draft, not local files; validateInput requires all five to be non-blank
     * before submission.
     */
    private var doorPicPath: String = ""
    private var premisesPicPath: String = ""
    private var cashRegisterPicPath: String = ""
    private var licencePicPath: String = ""
    private var handLicencePicPath: String = ""
    /**
     * Set to "2" only when the licence scan icon is tapped, and returned by getRequestType;
     * otherwise it stays empty.
     */
    private var requestType: String = ""
    private var ocrStatus: String = "2"//ocr营业执照识别失败为1 成功为2
    /**
     * Ties startCameraForOcr to the matching branch of onActivityResult, so it must differ from
     * the 3000 and 3001 codes handled there.
     */
    private val cameraRequestCode = 103
    /**
     * Filled as decimal strings by onLocationChanged; until then getLatitude and getLongitude
     * return empty strings.
     */
    private var latitude: String = ""
    private var longitude: String = ""
    private var busCode: String? = ""
    /**
     * imgList and the adapter data are both taken from the same resultList in showImageConfig.
     * Uploads and bindExampleImages write exampleImgUrl into imgList items and then call
     * notifyDataSetChanged, and getImgListJson serialises the same items.
     */
    private var imgList: ArrayList<MerImgCfgListResponse.MerImgCfgListResponseInfoItem> = ArrayList()
    private var imgListJson: String = ""

    override fun needsEventBus(): Boolean = true

    override fun createPresenter(): CorporationBusinessInfoPresenter? = CorporationBusinessInfoPresenter()

    override fun getLayoutId(): Int = R.layout.activity_company_business_info

    override fun onLocationError(errorCode: Int, errorInfo: String?) {}

    override fun showMessage(it: String?) {}

    override fun takeCancel() {}

    /**
     * Starts fetching the OCR token early. The token arrives asynchronously, so a licence scan
     * tapped before it returns is refused by checkOcrReady.
     */
    override fun initData() {
        super.initData()
        initOcrToken()
    }

    /**
     * TakePhoto permission hook: checks the permission needed by the requested method and keeps
     * invokeParam only when the check returns WAIT; any other result is just returned.
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    /**
     * Reads CASH_COME_SOURCE, POS, COLLECT and BUS_CODE from argsBundle, loads the draft and the
     * real-name item, applies the lock rules, and prefills the views. The image configuration list
     * arrives later through showImageConfig.
     */
    override fun initView() {
        super.initView()
        setActionBarTitle("营业信息")
        //请求需要上传的资质照片列表
        presenter?.getMerImgCfgList()
        initImgRecyclerView()
        findViewById<LinearLayout>(R.id.registerFundingLL).visibility = View.VISIBLE
        cashComeSource = argsBundle?.getString("CASH_COME_SOURCE")
        // 获取编辑过一次的状态信息;判断信息项是否可以编辑
        corporationInfo = PreferenceUtil.getInstance(this)
            .getObject("ChangeCorporationInfo") as CorporationAccessUserInfo.CorporationAccessUserInfoItem?
        try {
            // Any exception in this block is swallowed, including the one a missing REAL_NAME_INFO
            // argument causes through the non-null cast. In that case realNameItem stays null,
            // every lock rule below is skipped, and the views keep their layout states.
            realNameItem =
                argsBundle?.getSerializable("REAL_NAME_INFO") as CompanyAccountRealNameResponse
                .CompanyAccountRealNameItem
            // The licence block locks when busiName is non-empty and busiNameStatus is anything
            // but "0". For example, a name with status "1" disables all eight inputs and hides
            // three icons, while status "0" or an empty name keeps them editable.
            if (!TextUtils.isEmpty(realNameItem!!.busiName)
                && realNameItem!!.busiNameStatus != "0") {
                findViewById<ClearEditText>(R.id.mName).isEnabled = false
                findViewById<RelativeLayout>(R.id.mUploadLicencePic).isEnabled = false
                findViewById<RelativeLayout>(R.id.mUploadHandLicencePic).isEnabled = false
                findViewById<ImageView>(R.id.mBusinessLicense).isEnabled = false
                findViewById<ClearEditText>(R.id.mLicenceNum).isEnabled = false
                findViewById<TextView>(R.id.mLicenceStartTime).isEnabled = false
                findViewById<ClearEditText>(R.id.mRegisteredCapital).isEnabled = false
                findViewById<TextView>(R.id.mBusinessScope).isEnabled = false

                findViewById<ImageView>(R.id.mBusinessLicense).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.iVmLicenceEndTime).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.mIvBusinessScope).visibility = View.INVISIBLE
            } else {
                findViewById<ClearEditText>(R.id.mName).isEnabled = true
                findViewById<RelativeLayout>(R.id.mUploadLicencePic).isEnabled = true
                findViewById<RelativeLayout>(R.id.mUploadHandLicencePic).isEnabled = true
                findViewById<ImageView>(R.id.mBusinessLicense).isEnabled = true
                findViewById<ClearEditText>(R.id.mLicenceNum).isEnabled = true
                findViewById<TextView>(R.id.mLicenceStartTime).isEnabled = true
                findViewById<ClearEditText>(R.id.mRegisteredCapital).isEnabled = true
                findViewById<TextView>(R.id.mBusinessScope).isEnabled = true
            }
            // Runs after the name block, so it decides the final state of mBusinessScope. A
            // non-empty busiMccName with busiMccStatus other than "0" disables it, and every other
            // case enables it, even if the name block had just disabled it.
            if (!TextUtils.isEmpty(realNameItem!!.busiMccName)) {
                if (realNameItem!!.busiMccStatus != "0") {
                    findViewById<TextView>(R.id.mBusinessScope).isEnabled = false
                } else {
                    findViewById<TextView>(R.id.mBusinessScope).isEnabled = true
                }
            } else {
                findViewById<TextView>(R.id.mBusinessScope).isEnabled = true
            }
            // The address picker locks only when provinceName is non-empty and addrCodeStatus is
            // not "0"; only that case hides its arrow icon.
            if (!TextUtils.isEmpty(realNameItem!!.provinceName)) {
                if (realNameItem!!.addrCodeStatus != "0") {
                    findViewById<TextView>(R.id.mBusinessAddress).isEnabled = false
                    findViewById<ImageView>(R.id.ivBusinessAddress).visibility = View.INVISIBLE
                } else {
                    findViewById<TextView>(R.id.mBusinessAddress).isEnabled = true
                }
            } else {
                findViewById<TextView>(R.id.mBusinessAddress).isEnabled = true
            }
            // The detail address follows the same rule: it locks only for a non-empty officeAddr
            // whose detailAddrStatus is not "0".
            if (!TextUtils.isEmpty(realNameItem!!.officeAddr)) {
                if (realNameItem!!.detailAddrStatus != "0") {
                    findViewById<ClearEditText>(R.id.mAddress).isEnabled = false
                } else {
                    findViewById<ClearEditText>(R.id.mAddress).isEnabled = true
                }
            } else {
                findViewById<ClearEditText>(R.id.mAddress).isEnabled = true
            }
        } catch (e: Exception) {
        }
        isPos = argsBundle?.getBoolean("POS") as Boolean
        isCollect = argsBundle?.getBoolean("COLLECT") as Boolean
        busCode = argsBundle?.getString("BUS_CODE")
        findViewById<LinearLayout>(R.id.mUploadBusInfoImgLL).visibility = View.VISIBLE
        argsBundle?.getString("update")
        // Called last, after corporationInfo and realNameItem are set, because it reads both to
        // prefill the views and may start location lookup.
        fillViewsFromData()
    }

    override fun initListeners() {
        super.initListeners()
        // The action bar's back icon saves the draft before finishing, so edits made here survive
        // leaving the step; mPrevious does the same.
        findViewById<ActionBarCommon>(R.id.mABC).leftIconView.setOnClickListener {
            saveCorporationInfo()
            finish()
        }
        findViewById<TextView>(R.id.mBusinessScope).setOnClickListener(this)
        findViewById<TextView>(R.id.mBusinessAddress).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.mBusinessPremisesLayout).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.mUploadDoorPic).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.mCashRegisterRL).setOnClickListener(this)
        findViewById<TextView>(R.id.mPrevious).setOnClickListener(this)
        findViewById<TextView>(R.id.mConfirm).setOnClickListener(this)
        findViewById<TextView>(R.id.mMerchantName).setOnClickListener(this)
        findViewById<TextView>(R.id.mLicenceStartTime).setOnClickListener(this)
        findViewById<TextView>(R.id.mLicenceEndTime).setOnClickListener(this)
        findViewById<ImageView>(R.id.mBusinessLicense).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.mUploadLicencePic).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.mUploadHandLicencePic).setOnClickListener(this)
    }

    //初始化百度OCR鉴权
    private fun initOcrToken() {
        // The token is fetched in the background. onResult sets ocrTokenReady, while onError only
        // prints the error, so a failure surfaces only later when the user taps the scan icon.
        OCR.getInstance(this)
            .initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
                override fun onResult(accessToken: AccessToken) {
                    LogUtils.error("token", "access token obtained")
                    ocrTokenReady = true
                }

                override fun onError(error: OCRError) {
                    error.printStackTrace()
                }
            }, applicationContext, OtherUtils.getPrimaryKey(), OtherUtils.getSecondaryKey())
    }

    //初始化资质图片RecyclerView
    private fun initImgRecyclerView() {
        val manager = CustomGridLayoutManager(this, 2)
        manager.setScrollEnabled(false)
        findViewById<IRecyclerView>(R.id.mRV).layoutManager = manager
        merchantImgAdapter = MerImgCfgListAdapter()
        findViewById<IRecyclerView>(R.id.mRV).iAdapter = merchantImgAdapter
        merchantImgAdapter?.setOnItemClickListener(this)
    }

    //资质照片条目点击
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (DoubleClickUtils.isFastClick()) {
            return
        }
        // The tapped position is shifted down by 2 before use, for example position 3 becomes
        // index 1. The same shifted index picks the item from the adapter here and from imgList in
        // showPhotoUploaded, so both must hold the items in the same order.
        clickedPosition = position - 2
        val item = adapter!!.getItem(clickedPosition!!)
                as MerImgCfgListResponse.MerImgCfgListResponseInfoItem
        // The item's imgName becomes currentImgType. In showPhotoUploaded a name matching one of
        // the fixed names also fills its path field, and any other name only updates the grid
        // image.
        currentImgType = item.imgName
        // The last ChoiceDialog argument is true when cameraStatus is "0" and false otherwise; the
        // licence slots call the overload without it.
        if (item.cameraStatus == "0") {
            ChoiceDialog.show(this, "0", this, true)
        } else {
            ChoiceDialog.show(this, "0", this, false)
        }
    }

    override fun showImageConfig(it: MerImgCfgListResponse.MerImgCfgListResponseInfo) {
        LogUtils.debug("获取需要上传的资质照片列表", it.resultList.toString())
        // Later index lookups and getImgListJson read imgList. Example images are bound only when the
        // list has entries.
        imgList = it.resultList as ArrayList<MerImgCfgListResponse.MerImgCfgListResponseInfoItem>
        merchantImgAdapter!!.setNewData(it.resultList)
        if (imgList.size > 0) {
            bindExampleImages()
        }
    }

    override fun showTradeDetailFail(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo) {
        showToast(it.msg)
    }

    override fun showErrorMessage(msg: String?) {
        showToast(msg)
    }

    //图片上传失败
    override fun showUploadError(it: UploadPicResponse.UploadPicInfo) {
        showToast(it.msg)
    }

    /**
     * Completes every upload, from grid items and from the two licence slots alike. Only the
     * licence types refresh a preview here; the three grid photos show through exampleImgUrl
     * below. A null filePath is stored as "", so validateInput still reports that photo as
     * missing.
     */
    override fun showPhotoUploaded(it: UploadPicResponse.UploadPicInfo) {
        when (currentImgType) {
            "收银台" -> {
                cashRegisterPicPath = it.filePath ?: ""
            }
            "门头照" -> {
                doorPicPath = it.filePath ?: ""
            }
            "营业场所" -> {
                premisesPicPath = it.filePath ?: ""
            }
            "营业执照" -> {
                licencePicPath = it.filePath ?: ""
                FrescoUtils.loadImage(licencePicPath,
                    findViewById<SimpleDraweeView>(R.id.mSdvLicencePic))
            }
            "手持营业执照" -> {
                handLicencePicPath = it.filePath ?: ""
                FrescoUtils.loadImage(handLicencePicPath,
                    findViewById<SimpleDraweeView>(R.id.mSdvHandLicencePic))
            }
        }

        // Only a grid tap sets clickedPosition. The item receives the new path as exampleImgUrl,
        // which redraws the grid and is later sent through getImgListJson. Resetting to null means
        // the next licence-slot upload leaves the grid alone.
        if (clickedPosition != null) {
            imgList[clickedPosition!!].exampleImgUrl = it.filePath
            merchantImgAdapter?.notifyDataSetChanged()
            clickedPosition = null
        }
        //保存营业执照上传后的信息
        saveCorporationInfo()
    }

    override fun getLicencePicPath(): String? {
        return licencePicPath
    }

    override fun getBankCode(): String? {
        // Several bank and account getters call toString on the draft field, so a null draft or
        // null field yields the text "null" rather than null. getAccountNo and
        // getCorporationAccountType return the raw value instead.
        return corporationInfo?.bankCode.toString()
    }

    override fun getOpenCounty(): String? {
        return corporationInfo?.openCounty.toString()
    }

    override fun getBusCode(): String? {
        return busCode
    }

    override fun getBankName(): String? {
        return corporationInfo?.bankName.toString()
    }

    override fun getCityCode(): String? {
        return cityCode
    }

    override fun getLicenceEndTime(): String? {
        // Maps the long-term label to "00000000". Any other text, including an empty one, is
        // returned unchanged, for example "2035-06-30".
        return if (findViewById<TextView>(R.id.mLicenceEndTime).text.toString() == "长期") {
            "00000000"
        } else {
            findViewById<TextView>(R.id.mLicenceEndTime).text.toString()
        }
    }

    override fun getUploadType(): String? {
        return uploadType
    }

    override fun getHandLicencePicPath(): String? {
        return handLicencePicPath
    }

    override fun getCertNo(): String? {
        return realNameItem?.certNo
    }

    /**
     * Serialises each imgList entry as a JSON object built from its imgCode (stringified, so a
     * null code becomes "null") and exampleImgUrl, ending each with ";". Two items give
     * "{...};{...};" and an empty list gives "". The field is reset first, so repeated calls do
     * not accumulate.
     */
    override fun getImgListJson(): String {
        imgListJson = ""
        for (g in imgList.indices) {
            imgListJson += JSON.toJSONString(GetAddRealAuthImgInfoListReq.addRealAuthImgInfoItem(imgList[g].imgCode.toString(), imgList[g].exampleImgUrl)) + ";"
        }
        return imgListJson
    }

    override fun getDoorPicPath(): String? {
        return doorPicPath
    }

    override fun getLocation(): String? {
        // Joins the stored strings with "/", latitude first. For example, 31.23 and 121.47 give
        // "31.23/121.47"; before onLocationChanged has run, the result is just "/".
        return "$latitude/$longitude"
    }

    override fun getSubCode(): String? {
        return corporationInfo?.subCode.toString()
    }

    override fun getProvinceCode(): String? {
        return provinceCode
    }

    override fun getPicPath(): String? {
        return picPath
    }

    override fun getRequestType(): String? {
        return requestType
    }

    /**
     * Success path of submission. It finishes the three earlier onboarding activities and opens
     * the result page with the response description. Only then does it clear the draft, so the
     * next application starts blank.
     */
    override fun showTradeDetail(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo) {
        AppManager.finishActivity(MerchantAccessActivity::class.java)
        AppManager.finishActivity(CorporationBankCardActivity::class.java)
        AppManager.finishActivity(CorporationUserInfoActivity::class.java)
        navBundle?.putString("MERCHANT_IN_NEW_TITLE_TYPE", "3")
        navBundle?.putString("CASH_COME_SOURCE", cashComeSource)
        navBundle?.putString("TITLE", "企业商户入网")
        navBundle?.putString("ADDREAL_MSG", it.resDesc)
        NavigationManager.openMerchantInNetResult(this, navBundle)
        //清除编辑状态信息
        clearCorporationInfo()
        finish()
    }

    override fun getLongitude(): String? {
        return this.longitude
    }

    override fun getLicenceNum(): String? {
        return findViewById<ClearEditText>(R.id.mLicenceNum).text.toString()
    }

    override fun getOpenProvince(): String? {
        return corporationInfo?.openProvince.toString()
    }

    override fun getLatitude(): String? {
        return this.latitude
    }

    override fun getOcrStatus(): String? {
        return ocrStatus
    }

    override fun getRegCapital(): String? {
        return findViewById<ClearEditText>(R.id.mRegisteredCapital).text.toString()
    }

    //根据定位结果回填营业地址
    override fun fillAddress(it: AddrByGpsResponse.AddrByGpsInfo) {
        // Copies the returned province, city and county codes into this page's codes and, when
        // realNameItem exists, onto its open* fields too. The display joins the three names with
        // single spaces, and the detail address is replaced.
        cityCode = it.cityCode
        provinceCode = it.provinceCode
        areaCode = it.countyCode
        realNameItem?.openProvince = it.provinceCode
        realNameItem?.openCity = it.cityCode
        realNameItem?.openCounty = it.countyCode
        findViewById<TextView>(R.id.mBusinessAddress).text =
                it.provinceName + " " + it.cityName + " " + it.countyName
        findViewById<ClearEditText>(R.id.mAddress).setText(it.addrDetail)
    }

    override fun getMccCode(): String? {
        return mccCode
    }

    override fun getMerchantName(): String? {
        return findViewById<ClearEditText>(R.id.mName).text.toString()
    }

    override fun getAccountName(): String? {
        return corporationInfo?.accountName.toString()
    }

    override fun getAreaCode(): String? {
        return areaCode
    }

    override fun getOfficeAddress(): String? {
        return findViewById<ClearEditText>(R.id.mAddress).text.toString()
    }

    override fun getPremisesPicPath(): String? {
        return premisesPicPath
    }

    override fun getOpenCity(): String? {
        return corporationInfo?.openCity.toString()
    }

    override fun getSubName(): String? {
        return corporationInfo?.subName.toString()
    }

    override fun getCorporationAccountType(): String? {
        return corporationInfo?.accountType
    }

    override fun getLicenceStartTime(): String? = findViewById<TextView>(R.id.mLicenceStartTime).text.toString()

    override fun getRealName(): String? {
        return realNameItem?.realName
    }

    override fun getAccountNo(): String? {
        return corporationInfo?.accountNo
    }

    override fun showBankcardInfo(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
        showToast(it.msg)
    }

    override fun saveOcrResultSuccess(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
        LogUtils.debug("saveOcrResultSuccess:", it.msg.toString())
    }

    //相册选择
    override fun onTopClick() {
        // Opens the album once RxPermissions reports the outcome of the request; accept does not
        // look at the granted flag. The chosen image comes back in the 3001 branch of
        // onActivityResult.
        RxPermissions(this)
            .request(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(object : Consumer<Boolean> {
                override fun accept(b: Boolean) {
                    PhotoUtils.openAlbum(this@CorporationBusinessInfoActivity)
                }
            })
    }

    //拍照
    override fun onCenterClick() {
        // RxPermissions emits true only when all three permissions are granted, and only then is
        // the camera opened. The returned Uri is kept for the 3000 branch of onActivityResult.
        RxPermissions(this)
            .request(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe {
                if (it) photoUri = PhotoUtils.takePicture(this, null, "pic")
            }
    }

    //拍照/选图成功
    override fun takeSuccess(result: TResult?) {
        // TakePhoto path: the original, uncompressed path is uploaded even though getTakePhoto
        // configures compression. A missing image yields "" as the path.
        val image = result?.image //获取没有压缩时的原始路径
        picPath = image?.originalPath ?:""
        presenter?.uploadPic()
    }

    override fun takeFail(result: TResult?, msg: String?) {
        showToast(msg)
    }

    //获取到百度ocr初始化的token后才可进行识别
    private fun checkOcrReady(): Boolean {
        // When the token is missing, it logs and shows the manual-entry toast, then returns the
        // flag so the caller stops before asking for camera permission.
        if (!ocrTokenReady) {
            LogUtils.error("baidu_ocr:", "token还未成功获取")
            showToast("文字识别开启失败，请手动输入！")
        }
        return ocrTokenReady
    }

    private fun startCameraForOcr() {
        // The camera screen is told to write its photo to FileUtil.getSaveFile, and
        // onActivityResult later reads that same path back. contentType "general" is checked again
        // on the result before recognition starts.
        val intent = Intent(this, CameraActivity::class.java)
        intent.putExtra("outputFilePath",
            FileUtil.getSaveFile(application).absolutePath)
        intent.putExtra("contentType",
            "general")
        startActivityForResult(intent, cameraRequestCode)
    }

    private fun createTempImageUri(): Uri {
        val file = File(Environment.getExternalStorageDirectory(),
            "/temp/" + System.currentTimeMillis() + ".jpg")
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        return Uri.fromFile(file)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results stop here for every request code, including the ones passed
        // on to TakePhoto, so takeFail is never reached from a non-OK result.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == cameraRequestCode) {
            if (data != null) {
                val contentType = data.getStringExtra("contentType")
                // The path is not read from the result intent; it is rebuilt from
                // FileUtil.getSaveFile, the same place startCameraForOcr told the camera to write.
                val filePath = FileUtil.getSaveFile(applicationContext).absolutePath
                if (!TextUtils.isEmpty(contentType)
                    && "general" == contentType
                    && !TextUtils.isEmpty(filePath)) {
                    LogUtils.error("营业执照图片路径", filePath.toString())
                    recognizeLicence(filePath)
                }
            }
        } else {
            showLoadingView()
            when (requestCode) {
                3000 -> {
                    PhotoUtils.notifyMediaScan(this, photoUri)
                    picPath = PhotoUtils.getPath(this, photoUri)
                    // PhotoUtils.getPath can give an empty value or the text "null". Both are
                    // treated as failure with the too-large hint and nothing is uploaded; the 3001
                    // branch applies the same rule.
                    if (TextUtils.isEmpty(picPath) || picPath == "null") {
                        showToast("图片过大，请使用相册选择图片")
                    } else {
                        presenter?.uploadPic()
                    }
                }
                3001 -> { //相册选择的异步回调
                    picPath = PhotoUtils.getPath(this, data?.data)
                    if (TextUtils.isEmpty(picPath) || picPath == "null") {
                        showToast("图片过大，请使用相册选择图片")
                    } else {
                        presenter?.uploadPic()
                    }
                }
                else -> {
                    // Every other request code is handed to TakePhoto, which reports back through
                    // takeSuccess or takeFail.
                    val takePhoto = getTakePhoto()
                    takePhoto?.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.mBusinessScope -> {
                //选择营业范围
                NavigationManager.openIndustry(this, navBundle)
            }
            R.id.mBusinessAddress -> {
                //选择营业地址
                navBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, navBundle)
            }
            R.id.mBusinessLicense -> {
                // requestType is set before the readiness check, so it stays "2" even when OCR is
                // not ready. The camera starts only if CAMERA and READ_EXTERNAL_STORAGE are both
                // granted.
                requestType = "2"
                if (!checkOcrReady()) return
                //OCR营业执照扫描
                RxPermissions(this)
                    .request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe {
                        if (it) startCameraForOcr()
                    }
            }
            R.id.mConfirm -> {
                // The draft is reloaded from preferences rather than rebuilt from the page, so
                // bank and account values come from the last saveCorporationInfo call or an
                // earlier step. Business fields are read live from the views and state through the
                // getters. validateInput returns true on the first problem, which stops the
                // submission.
                corporationInfo = PreferenceUtil.getInstance(this)
                    .getObject("ChangeCorporationInfo") as CorporationAccessUserInfo.CorporationAccessUserInfoItem?
                //上传页面数据
                if (validateInput()) return
                presenter?.addRealAuth(corporationInfo)
            }
            R.id.mPrevious -> {
                saveCorporationInfo()
                finish()
            }
            R.id.mLicenceStartTime -> {
                // Also makes the end-date view and its separator visible, as fillViewsFromData and
                // fillFromOcrResult do whenever a start date is present.
                PickerTimeUtils.showStartDatePicker(this,
                    findViewById<TextView>(R.id.mLicenceStartTime),
                    findViewById<TextView>(R.id.mLicenceEndTime), true)
                findViewById<TextView>(R.id.mStartEndLine).visibility = View.VISIBLE
                findViewById<TextView>(R.id.mLicenceEndTime).visibility = View.VISIBLE
            }
            R.id.mLicenceEndTime -> {
                PickerTimeUtils.showEndDatePicker(this,
                    findViewById<TextView>(R.id.mLicenceStartTime),
                    findViewById<TextView>(R.id.mLicenceEndTime), true)
            }
            R.id.mUploadLicencePic -> {
                // The fixed licence slots set uploadType, which getUploadType returns. Grid clicks
                // leave it unchanged.
                currentImgType = "营业执照"
                uploadType = "uploadLicencePic"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mUploadHandLicencePic -> {
                currentImgType = "手持营业执照"
                uploadType = "uploadHandLicencePic"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mMerchantName -> {
                showToast("商户简称：\n门头经营名称+实际经营品类\n例：致胜便利店(请勿填写省市区)")
            }
        }

    }

    /**
     * Returns true when input is invalid. Checks run in a fixed order and only the first failure
     * is shown. The name length must be from 5 to 30 String characters inclusive: 4 fails, 5 and
     * 30 pass, 31 fails. Only provinceCode is checked for the area, and the five photo checks read
     * the stored paths, not the previews.
     */
    private fun validateInput(): Boolean {
        if (getMerchantName().isNullOrBlank()) {
            showToast("请上填写商户名称")
            return true
        } else if (getMerchantName()!!.length < 5 || getMerchantName()!!.length > 30) {
            showToast("请输入5～30个字的商户名称")
            return true
        } else if (getLicenceNum().isNullOrBlank()) {
            showToast("请填写营业执照编号")
            return true
        } else if (getLicenceStartTime().isNullOrBlank()) {
            showToast("请选择营业执照开始日期")
            return true
        } else if (getMccCode().isNullOrBlank()) {
            showToast("请选择营业范围")
            return true
        } else if (getProvinceCode().isNullOrBlank()) {
            showToast("请选择营业地址")
            return true
        } else if (getOfficeAddress().isNullOrBlank()) {
            showToast("请填写详细地址")
            return true
        } else if (StringUtils.containsSpecialChar(getOfficeAddress())) {
            showToast("请输入不含特殊字符的详细地址")
            return true
        } else if (getLicencePicPath().isNullOrBlank()) {
            showToast("请上传营业执照照片")
            return true
        } else if (getHandLicencePicPath().isNullOrBlank()) {
            showToast("请上传手持营业执照照片")
            return true
        } else if (getPremisesPicPath().isNullOrBlank()) {
            showToast("请上传营业场所照片")
            return true
        } else if (getDoorPicPath().isNullOrBlank()) {
            showToast("请上传门头照照片")
            return true
        } else if (getCashRegisterPicPath().isNullOrBlank()) {
            showToast("请上传收银台照片")
            return true
        }
        return false
    }

    override fun getCashRegisterPicPath(): String? {
        return cashRegisterPicPath
    }

    //Ocr营业执照识别后填充页面
    fun fillFromOcrResult(result: ResponseResult) {
        // A recognised field equal to "无" clears its input instead of filling it. Registered
        // capital is the exception: it falls back to "0" rather than empty. Both date views are
        // made visible whatever was recognised.
        val enterpriseCode = FastJsonUtils.parseObject(result.jsonRes, EnterpriseCode::class.java)
        if (enterpriseCode.getWords_result().get社会信用代码().getWords() != "无") {
            findViewById<ClearEditText>(R.id.mLicenceNum).setText(
                enterpriseCode.getWords_result().get社会信用代码().getWords())
        } else {
            findViewById<ClearEditText>(R.id.mLicenceNum).setText("")
        }

        if (enterpriseCode.getWords_result().get单位名称().getWords() != "无") {
            findViewById<ClearEditText>(R.id.mName).setText(
                enterpriseCode.getWords_result().get单位名称().getWords())
        } else {
            findViewById<ClearEditText>(R.id.mName).setText("")
        }

        if (enterpriseCode.getWords_result().get成立日期().getWords() != "无") {
            var registrationDate: String =
                enterpriseCode.getWords_result().get成立日期().getWords()
            // Chinese date markers become dashes and the day marker is dropped, so "2015年3月12日"
            // turns into "2015-3-12".
            registrationDate = registrationDate.replace("年", "-")
                .replace("月", "-")
                .replace("日", "")
            findViewById<TextView>(R.id.mLicenceStartTime).text = registrationDate
        } else {
            findViewById<TextView>(R.id.mLicenceStartTime).text = ""
        }
        findViewById<TextView>(R.id.mStartEndLine).visibility = View.VISIBLE
        findViewById<TextView>(R.id.mLicenceEndTime).visibility = View.VISIBLE
        // The same conversion is applied to the end date. A value of "长期" contains none of the
        // markers, stays as it is, and getLicenceEndTime later turns it into "00000000".
        if (enterpriseCode.getWords_result().get有效期().getWords() != "无") {
            var expires: String = enterpriseCode.getWords_result().get有效期().getWords()
            expires = expires.replace("年", "-")
                .replace("月", "-")
                .replace("日", "")

            findViewById<TextView>(R.id.mLicenceEndTime).text = expires
        } else {
            findViewById<TextView>(R.id.mLicenceEndTime).text = ""
        }

        if (enterpriseCode.getWords_result().get注册资本().getWords() != "无") {
            var registeredCapital: String =
                enterpriseCode.getWords_result().get注册资本().getWords()
            // Unit markers are stripped, so "500万元" becomes "500", and the number keeps the 万
            // scale of the recognised text.
            registeredCapital = registeredCapital.replace("万", "")
                .replace("元", "")
            findViewById<ClearEditText>(R.id.mRegisteredCapital).setText(registeredCapital)
        } else {
            findViewById<ClearEditText>(R.id.mRegisteredCapital).setText("0")
        }
    }

    /**
     * Overwrites the draft with a freshly constructed item instead of removing the key, so the
     * next getObject returns an item holding only the constructor's defaults.
     */
    private fun clearCorporationInfo() {
        val item = CorporationAccessUserInfo.CorporationAccessUserInfoItem()
        PreferenceUtil.getInstance(this).putObject("ChangeCorporationInfo", item)
    }

    //百度OCR识别营业执照图片
    private fun recognizeLicence(filePath: String) {
        // Returns silently when the token is missing or the file does not exist. The progress
        // dialog is shown only while the activity is not finishing, and both callbacks dismiss it
        // only if it is showing.
        if (!ocrTokenReady) return
        val file = File(filePath)
        if (file.exists()) {
            if (!isFinishing) {
                progressDialog = ProgressDialog(this)
                progressDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                progressDialog?.setCanceledOnTouchOutside(false)
                progressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                progressDialog?.setMessage("正在识别")
                progressDialog?.show()
            }
            val param = OcrRequestParams()
            param.setImageFile(File(filePath))
            // 探测图片方向
            param.putParam("detect_direction", true)
            OCR.getInstance(this)
                .recognizeBusinessLicense(param,
                    object : OnResultListener<OcrResponseResult?> {
                        override fun onResult(result: OcrResponseResult?) {
                            LogUtils.debug("result: ", result.toString())
                            if (progressDialog != null && progressDialog!!.isShowing) {
                                progressDialog?.dismiss()
                            }
                            // A null result counts as a failure: ocrStatus becomes "1", the
                            // presenter records it through saveOcrResult, and all five licence
                            // inputs are blanked so no earlier values remain.
                            if (result != null) {
                                fillFromOcrResult(result)
                            } else {
                                showToast("识别失败，请重新尝试")
                                ocrStatus = "1"
                                presenter?.saveOcrResult()
                                findViewById<ClearEditText>(R.id.mLicenceNum).setText("")
                                findViewById<ClearEditText>(R.id.mName).setText("")
                                findViewById<ClearEditText>(R.id.mRegisteredCapital).setText("")
                                findViewById<TextView>(R.id.mLicenceStartTime).setText("")
                                findViewById<TextView>(R.id.mLicenceEndTime).setText("")
                            }
                        }

                        override fun onError(error: OCRError) {
                            if (progressDialog != null && progressDialog!!.isShowing) {
                                progressDialog?.dismiss()
                            }
                            // Any OCR error sets ocrStatus to "1" before the result is reported,
                            // and getOcrStatus returns that value.
                            ocrStatus = "1"
                            presenter?.saveOcrResult()
                            LogUtils.error("onError: ", error.errorCode.toString())
                            LogUtils.error("onError: ", error.message.toString())
                            val mErrorCode = error.errorCode
                            // Error codes 429 and 510 get the manual-entry limit message; every
                            // other code gets the retry message.
                            if (mErrorCode != 429 && mErrorCode != 510) {
                                showToast("识别失败，请重新尝试")
                            } else {
                                //识别次数超过限制
                                showToast("识别次数限制，请手动录入")
                            }
                        }
                    })
        }
    }

    //保存营业执照页面上信息
    private fun saveCorporationInfo() {
        // Rebuilds the whole draft on each call. The six certificate fields take the draft value
        // when it is neither null nor empty, and otherwise the realNameItem value: a draft
        // certFace of "" with a real-name certFace of "x" stores "x". Bank and account fields are
        // copied from the draft only, and business fields are read from the page.
        var certStime = realNameItem?.certStime //证件开始时间
        var certEtime = realNameItem?.certEtime //证件结束时间
        var certFace = realNameItem?.certFace //证件正面
        var certBack = realNameItem?.certBack //证件反面
        var certBody = realNameItem?.certBody //证件手持
        var bankImg = realNameItem?.bankImg //对公账户照片
        if (corporationInfo?.certStime != "") {
            if (corporationInfo?.certStime != null) {
                certStime = corporationInfo?.certStime
            }
        }
        if (corporationInfo?.certEtime != "") {
            if (corporationInfo?.certEtime != null) {
                certEtime = corporationInfo?.certEtime
            }
        }
        if (corporationInfo?.certFace != "") {
            if (corporationInfo?.certFace != null) {
                certFace = corporationInfo?.certFace
            }
        }
        if (corporationInfo?.certBack != "") {
            if (corporationInfo?.certBack != null) {
                certBack = corporationInfo?.certBack
            }
        }
        if (corporationInfo?.certBody != "") {
            if (corporationInfo?.certBody != null) {
                certBody = corporationInfo?.certBody
            }
        }
        if (corporationInfo?.bankImg != "") {
            if (corporationInfo?.bankImg != null) {
                bankImg = corporationInfo?.bankImg
            }
        }
        val accountName = corporationInfo?.accountName
        val accountNo = corporationInfo?.accountNo
        val openProvince = corporationInfo?.openProvince
        val openCity = corporationInfo?.openCity
        val openCounty = corporationInfo?.openCounty
        val bankCode = corporationInfo?.bankCode
        val bankName = corporationInfo?.bankName
        val subCode = corporationInfo?.subCode
        val subName = corporationInfo?.subName
        val openAddress = corporationInfo?.openAddress
        val accountType = corporationInfo?.accountType
        val busiName = getMerchantName()
        val busiMccCode = getMccCode()
        val province = getProvinceCode()
        val city = getCityCode()
        val area = getAreaCode()
        val officeAddr = getOfficeAddress()
        val premisesPic = getPremisesPicPath()
        val doorPic = getDoorPicPath()
        val cashRegisterPic = getCashRegisterPicPath()
        val brandName =
            findViewById<TextView>(R.id.mBusinessScope).text.toString()
        val addreAalInfo =
            findViewById<TextView>(R.id.mBusinessAddress).text.toString()
        val busiNbr =
            findViewById<AppCompatEditText>(R.id.mLicenceNum).text.toString()
        val busiRegCapital =
            findViewById<AppCompatEditText>(R.id.mRegisteredCapital).text.toString()
        val busiLicPho = getLicencePicPath()
        val busiLicHoldPho = getHandLicencePicPath()
        val busiStime = getLicenceStartTime()
        // This value comes from getLicenceEndTime, so a long-term licence is stored as "00000000".
        val busiEtime = getLicenceEndTime()
        // The arguments are positional, so their order must match the constructor's parameter
        // order exactly; swapping two String values would store them under the wrong fields
        // without any error.
        corporationInfo =
            CorporationAccessUserInfo.CorporationAccessUserInfoItem(certStime,
                certEtime,
                certFace,
                certBack,
                certBody,
                bankImg,
                accountName,
                accountNo,
                openProvince,
                openCity,
                openCounty,
                bankCode,
                bankName,
                subCode,
                subName,
                openAddress,
                accountType,
                busiName,
                busiMccCode,
                province,
                city,
                area,
                officeAddr,
                premisesPic,
                doorPic,
                cashRegisterPic,
                brandName,
                addreAalInfo,
                busiNbr,
                busiRegCapital,
                busiLicPho,
                busiLicHoldPho,
                busiStime,
                busiEtime)
        // Written when leaving through back or previous and after each successful upload; mConfirm
        // and initView read it back under the same key.
        PreferenceUtil.getInstance(this).putObject("ChangeCorporationInfo", corporationInfo)
    }

    //将信息填充到页面中
    private fun fillViewsFromData() {
        // Each field is first set from realNameItem and then overwritten by the draft when the
        // draft value is neither null nor empty, so a saved edit beats the real-name data.
        val fresco = FrescoUtils
        //营业执照
        var imageUrl: String = realNameItem?.busiLicPho.toString() //没有编辑过信息就显示默认图片
        // The preview URL comes from toString, so a missing value loads the text "null", while
        // licencePicPath falls back to "" and validateInput then asks for the photo.
        fresco.loadImage(imageUrl, findViewById<SimpleDraweeView>(R.id.mSdvLicencePic))
        licencePicPath = realNameItem?.busiLicPho ?: ""
        if (corporationInfo?.busiLicPho != "") {
            if (corporationInfo?.busiLicPho != null) {
                //不为空显示上一次编辑的数据
                imageUrl = corporationInfo?.busiLicPho.toString()
                fresco.loadImage(imageUrl,
                    findViewById<SimpleDraweeView>(R.id.mSdvLicencePic))
                licencePicPath = corporationInfo?.busiLicPho.toString()
            }
        }
        //手持执照
        var handLicenceImageUrl: String = realNameItem?.busiLicHoldPho.toString() //没有编辑过信息就显示默认图片
        fresco.loadImage(handLicenceImageUrl, findViewById<SimpleDraweeView>(R.id.mSdvHandLicencePic))
        handLicencePicPath = realNameItem?.busiLicHoldPho ?: ""
        if (corporationInfo?.busiLicHoldPho != "") {
            if (corporationInfo?.busiLicHoldPho != null) {
                //不为空显示手持执照信息
                handLicenceImageUrl = corporationInfo?.busiLicHoldPho.toString()
                fresco.loadImage(handLicenceImageUrl,
                    findViewById<SimpleDraweeView>(R.id.mSdvHandLicencePic))
                handLicencePicPath = corporationInfo?.busiLicHoldPho.toString()
            }
        }
        findViewById<ClearEditText>(R.id.mName)
            .setText(realNameItem?.busiName) //没编辑过,使用默认信息
        if (corporationInfo?.busiName != "") {
            if (corporationInfo?.busiName != null) findViewById<ClearEditText>(R.id.mName)
                .setText(corporationInfo?.busiName)
        }
        findViewById<ClearEditText>(R.id.mLicenceNum)
            .setText(realNameItem?.busiNbr)
        if (corporationInfo?.licenceNum != "") {
            if (corporationInfo?.licenceNum != null) findViewById<ClearEditText>(
                R.id.mLicenceNum).setText(
                corporationInfo?.licenceNum)
        }
        // The draft start date wins, then realNameItem's; either one also makes the end-date view
        // and separator visible.
        if (corporationInfo?.busiStime != "" && corporationInfo?.busiStime != null) {
            //不为空显示上一次编辑的信息
            findViewById<TextView>(R.id.mLicenceStartTime).text =
                corporationInfo?.busiStime
            findViewById<TextView>(R.id.mStartEndLine).visibility = View.VISIBLE
            findViewById<TextView>(R.id.mLicenceEndTime).visibility = View.VISIBLE
        } else if (realNameItem?.busiStime != "" && realNameItem?.busiStime != null) {
            //显示第一次返回的信息数据
            findViewById<TextView>(R.id.mLicenceStartTime).text = realNameItem?.busiStime
            findViewById<TextView>(R.id.mStartEndLine).visibility = View.VISIBLE
            findViewById<TextView>(R.id.mLicenceEndTime).visibility = View.VISIBLE
        }
        // This reverses getLicenceEndTime: "00000000" is shown as "长期".
        if (corporationInfo?.busiEtime != "" && corporationInfo?.busiEtime != null) {
            if (corporationInfo?.busiEtime == "00000000") {
                findViewById<TextView>(R.id.mLicenceEndTime).text = "长期"
            } else {
                findViewById<TextView>(R.id.mLicenceEndTime).text =
                    corporationInfo?.busiEtime
            }
        } else if (realNameItem?.busiStime != "" && realNameItem?.busiStime != null) {
            if (realNameItem?.busiEtime == "00000000") {
                findViewById<TextView>(R.id.mLicenceEndTime).text = "长期"
            } else {
                findViewById<TextView>(R.id.mLicenceEndTime).text =
                    realNameItem?.busiEtime
            }
        }
        // Registered capital is prefilled from realNameItem only, and only when that value is
        // neither null nor empty.
        if (realNameItem?.busiRegCapital != "") {
            if (realNameItem?.busiRegCapital != null) {
                findViewById<ClearEditText>(R.id.mRegisteredCapital).setText(
                    realNameItem?.busiRegCapital)
            }
        }
        findViewById<TextView>(R.id.mBusinessScope).text = realNameItem?.busiMccName
        // A missing code stays null, so validateInput still asks for a business scope.
        mccCode = realNameItem?.busiMccCode
        // A draft scope name replaces both the scope text and mccCode, so the two stay in step.
        if (corporationInfo?.busiMccName != "") {
            if (corporationInfo?.busiMccName != null) {
                findViewById<TextView>(R.id.mBusinessScope).text =
                    corporationInfo?.busiMccName.toString()
                mccCode = corporationInfo?.busiMccCode
            }
        }
        //营业地址
        if (corporationInfo?.businessAddress != "" && corporationInfo?.businessAddress != null) {
            // A non-empty draft address takes precedence and also supplies the three codes through
            // toString; the detail address is restored only when the draft holds one.
            findViewById<TextView>(R.id.mBusinessAddress).text =
                corporationInfo?.businessAddress.toString()
            provinceCode = corporationInfo?.province.toString()
            cityCode = corporationInfo?.city.toString()
            areaCode = corporationInfo?.area.toString()
            if (corporationInfo?.officeAddr != "" && corporationInfo?.officeAddr != null) {
                findViewById<ClearEditText>(R.id.mAddress).setText(
                    corporationInfo?.officeAddr.toString())
            }
        } else if (realNameItem?.provinceName != null && !TextUtils.isEmpty(
                realNameItem?.provinceName)) {
            // Otherwise realNameItem supplies the names joined by single spaces, plus the codes
            // and the detail address. provinceCode keeps the raw value, while the city and area
            // codes are stringified.
            findViewById<TextView>(R.id.mBusinessAddress).text =
                realNameItem?.provinceName + " " + realNameItem?.cityName + " " + realNameItem?.areaName
            provinceCode = realNameItem?.province
            cityCode = realNameItem?.city.toString()
            areaCode = realNameItem?.area.toString()
            findViewById<ClearEditText>(R.id.mAddress).setText(
                realNameItem?.officeAddr)
        } else {
            // 无地址信息时通过定位获取
            requestLocationPermission()
        }
    }

    /**
     * Acts only on Android M and later. It requests coarse and fine location when coarse is not
     * yet granted and otherwise starts locating; if startLocation throws, it makes the same
     * request. The answer arrives in onRequestPermissionsResult with request code 1, and below M
     * nothing is started here.
     */
    private fun requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION), 1)
            } else {
                try {
                    startLocation()
                } catch (e: Exception) {
                    ActivityCompat.requestPermissions(this,
                        arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION), 1)
                }
            }
        }
    }

    /**
     * Creates a new AMapLocationUtils bound to this page on each call; positions come back through
     * onLocationChanged and errors through the empty onLocationError.
     */
    private fun startLocation() = AMapLocationUtils.create(this, this).startLocation()

    /**
     * Stores both coordinates as decimal strings, for example 121.47 becomes "121.47", and then
     * asks the presenter to look up the address for them.
     */
    override fun onLocationChanged(longitude: Double, latitude: Double) {
        this.longitude = longitude.toString()
        this.latitude = latitude.toString()
        presenter?.getAddrByGps()
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked, which is coarse location in the order requested.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocation()
        }
    }

    /**
     * Matches each configuration entry to realNameItem's images by imgCode. A match copies the URL
     * into exampleImgUrl and, for the premises, door and cashier names, into the path fields that
     * validateInput checks. A null imgInfoList gives no indices, so the !! is never reached. For
     * duplicate codes the last matching image wins.
     */
    private fun bindExampleImages() {
        for (i in 0 until imgList.size) {
            for (g in realNameItem?.imgInfoList.orEmpty().indices) {

                if (realNameItem?.imgInfoList!![g].imgCode == imgList[i].imgCode) {
                    imgList[i].exampleImgUrl = realNameItem?.imgInfoList!![g].imgUrl
                    when (imgList[i].imgName) {
                        "营业场所" -> {
                            premisesPicPath = realNameItem?.imgInfoList!![g].imgUrl ?: ""
                        }
                        "门头照" -> {
                            doorPicPath = realNameItem?.imgInfoList!![g].imgUrl ?: ""
                        }
                        "收银台" -> {
                            cashRegisterPicPath =
                                realNameItem?.imgInfoList!![g].imgUrl ?: ""
                        }
                    }
                }
            }
        }
        merchantImgAdapter?.notifyDataSetChanged()
    }

    private fun getTakePhoto(): TakePhoto? {
        // Created once and wrapped by TakePhotoInvocationHandler for this activity. The
        // compression settings (max size 100 * 1024 = 102400, max pixel 800) are reapplied on
        // every call.
        if (takePhoto == null) {
            takePhoto =
                TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        takePhoto!!.onEnableCompress(CompressConfig.Builder().setMaxSize((100 * 1024)).setMaxPixel(800)
            .create()
            , false)
        return takePhoto
    }

    /**
     * The two checks are independent. An IndustryEvent sets the MCC code, type and custom code
     * plus the scope text, and an AddrAreaEvent replaces all three address codes and joins the
     * names with no separator. The casts rely on each code being posted only with its matching
     * event class.
     */
    override fun onEventReceived(event: BaseEvent) {
        if (event.code == Constants.EventBusCode.industrySelected) {
            event as IndustryEvent
            mccType = event.mccType
            customCode = event.customCode
            mccCode = event.icode
            findViewById<TextView>(R.id.mBusinessScope).text = event.name
        }
        if (event.code == Constants.EventBusCode.areaSelected) {
            event as AddrAreaEvent
            provinceCode = event.provinceCode
            cityCode = event.cityCode
            areaCode = event.countryCode
            findViewById<TextView>(R.id.mBusinessAddress).text =
                event.provinceName + event.cityName + event.countryName
        }
    }

    private fun finishWithResult() {
        val cashAccountEvent = CashAccountEvent()
        if (cashComeSource != null) {
            when (cashComeSource) {
                "HOME_FRAGMENT" -> cashAccountEvent.setCode(Constants.EventBusCode.homeRefresh)
                "MINE_FRAGMENT" -> cashAccountEvent.setCode(Constants.EventBusCode.mineRefresh)
                "CASH" -> cashAccountEvent.setCode(Constants.EventBusCode.cashRefresh)
                "AGGREGATE_FRAGMENT" -> cashAccountEvent.setCode(Constants.EventBusCode.aggregateRefresh)
                else -> cashAccountEvent.setCode(Constants.EventBusCode.cashAccountRefresh)
            }
        } else {
            cashAccountEvent.setCode(Constants.EventBusCode.cashAccountRefresh)
        }
        cashAccountEvent.isRefresh = true
        postEvent(cashAccountEvent)
        clearCorporationInfo()
        finish()
    }
}
