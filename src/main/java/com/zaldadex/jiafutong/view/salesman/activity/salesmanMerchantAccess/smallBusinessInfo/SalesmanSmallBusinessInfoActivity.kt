/*
 * Collects a small merchant's business details (name, industry scope, fee rate, business area,
 * detailed address and four storefront photos) and submits them through the presenter, prefilled
 * from a real-name record passed in the launch bundle. initView reads the arguments, asks the
 * presenter for the list of required images and fills the form; when the record has no province,
 * the device location is fetched and the presenter turns it into an address that arrives in
 * showAddressByGps. A photo slot is picked either from a fixed layout row or from the grid adapter
 * and recorded in currentImgName and selectedPosition. The image is then captured or picked
 * through TakePhoto and uploaded, and showUploadedPic writes the returned path back to the
 * matching field. Industry and area choices come back as events and the fee rate as an activity
 * result, while the form's values are exposed through the contract's getters.
 */
package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.smallBusinessInfo

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.view.View

import androidx.core.app.ActivityCompat

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.user.GetAddRealAuthImgInfoListReq
import com.zaldadex.jiafutong.model.data.user.MerImgCfgListResponse
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.CashAccountEvent
import com.zaldadex.jiafutong.model.event.IndustryEvent
import com.zaldadex.jiafutong.utils.AMapLocationUtils
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.utils.DoubleClickUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.StringUtils
import com.zaldadex.jiafutong.view.merchantAccess.adapter.MerImgCfgListAdapter
import com.zaldadex.jiafutong.view.salesman.activity.rateModel.SalesmanRateModelActivity
import com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.SalesmanMerchantAccessActivity
import com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.smallUserInfo.SalesmanSmallUserInfoAccessActivity
import com.zaldadex.jiafutong.widgets.CustomGridLayoutManager
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_salesman_small_business_info.*

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler

/**
 * Serves as the contract View, the choice dialog's listener (camera and gallery), the grid's
 * item-click listener and the location listener, so the flows below are driven by callbacks into
 * this one class.
 */
@Suppress("DEPRECATION")
class SalesmanSmallBusinessInfoActivity : BackBaseActivity<SalesmanSmallBusinessInfoContract.View, SalesmanSmallBusinessInfoPresenter>(), SalesmanSmallBusinessInfoContract.View, ChoiceDialog.ChooseItemListener, BaseQuickAdapter.OnItemClickListener, AMapLocationUtils.AMapLocalListener {

    /**
     * When true, validateInput skips the four photo checks and initView hides the upload section;
     * it starts false.
     */
    private var isUploadHidden = false
    private var isUploading = false
    /**
     * Record read from the launch bundle; it stays null if the extra is missing or of another
     * type, and the getters that read it then return null. Rate choices and GPS area codes are
     * written back into it before the confirm button hands it to submitBusinessInfo.
     */
    var realNameInfo: CompanyAccountRealNameResponse.CompanyAccountRealNameItem? = null
    /**
     * Name of the photo slot being filled; showUploadedPic matches it against the four fixed slot
     * names to decide which path field gets the uploaded file.
     */
    private var currentImgName: String? = null
    /**
     * Launch source from the bundle, used to pick the refresh code of the account event.
     */
    private var cashComeSource: String? = null
    /**
     * Created on first use in getTakePhoto and reused afterwards.
     */
    private var takePhoto: TakePhoto? = null
    private var imagePath: String? = null
    private var imgAdapter: MerImgCfgListAdapter? = null
    /**
     * Held only while TakePhoto's permission check answers WAIT, so onRequestPermissionsResult can
     * resume that pending call.
     */
    private var invokeParam: InvokeParam? = null
    /**
     * Grid index of the clicked config item, or null when a fixed layout row started the pick;
     * showUploadedPic updates imgConfigList only when it is non-null and clears it afterwards.
     */
    private var selectedPosition: Int? = null
    /**
     * The area codes start as empty strings rather than null; fillBusinessInfo, showAddressByGps
     * or an area event overwrite them, and the blank check in validateInput treats empty and null
     * alike.
     */
    private var provinceCode: String? = ""
    private var cityCode: String? = ""
    private var countyCode: String? = ""
    private var customCode: String? = ""
    private var mccCode: String? = ""
    private var mccType: String? = ""
    /**
     * Set only by the fixed photo rows in onMultiClick; a grid click leaves whatever value was
     * there before.
     */
    private var photoKey: String? = ""
    /**
     * The four photo paths hold either a URL prefilled by fillExampleImages or the path from an
     * upload; validateInput needs all four non-blank unless uploads are hidden.
     */
    private var doorPhotoPath: String? = ""//门头照照片
    private var premisesPhotoPath: String? = ""//营业场所照片
    private var cashierPhotoPath: String? = ""//收银台照照片
    private var groupPhotoPath: String? = ""//经营者与经营场所合影照片
    /**
     * Latitude and longitude stay empty until onLocationChanged stores a fix.
     */
    private var latitude: String? = ""//纬度
    private var longitude: String? = ""//经度
    /**
     * Rebuilt from scratch on every getImgInfoList call.
     */
    private var imgInfoJson: String = ""
    private var updateFlag: String? = ""
    private var extraValue: String? = ""

    /**
     * Replaced with the presenter's list in showImageConfig; the grid adapter shows the same list
     * object.
     */
    private var imgConfigList: ArrayList<MerImgCfgListResponse.MerImgCfgListResponseInfoItem> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_salesman_small_business_info
    }

    override fun createPresenter(): SalesmanSmallBusinessInfoPresenter? {
        return SalesmanSmallBusinessInfoPresenter()
    }

    //输入项判空
    private fun validateInput(): Boolean {
        if (getMerName().isNullOrBlank()) {
            showToast("请上填写商户名称")
            return true
        }
        //商户名称必须为5-30个字
        val length = getMerName()!!.length
        // Both bounds are inclusive: a 4-character name is rejected, 5 and 30 pass, and 31 is
        // rejected. getMerName converts the edit text, so the !! above cannot fail.
        if (length < 5 || length > 30) {
            showToast("请输入5～30个字的商户名称")
            return true
        }
        // mccCode is set from the real-name data or from an industry event.
        if (getMccCode().isNullOrBlank()) {
            showToast("请选择营业范围")
            return true
        }
        // The rate check reads the label text, which is filled from the record or from the rate
        // screen's result.
        if (TextUtils.isEmpty(mChooseRate.text.toString())) {
            showToast("请选择费率")
            return true
        }
        // This checks that a business area was chosen.
        if (getProvinceCode().isNullOrBlank()) {
            // Only the province code is checked; city and county are not tested separately.
            showToast("请选择营业地址")
            return true
        }
        if (getOfficeAddr().isNullOrBlank()) {
            showToast("请填写详细地址")
            return true
        }
        // An address is rejected whenever StringUtils.containsSpecialChar reports true for it.
        if (StringUtils.containsSpecialChar(getOfficeAddr())) {
            showToast("请输入不含特殊字符的详细地址")
            return true
        }
        //是否隐藏上传图片
        if (!isUploadHidden) {
            // Photos are checked in the order premises, door, cashier, group, and only the first
            // blank one is reported.
            if (getPremisesPhotoPath().isNullOrBlank()) {
                showToast("请上传营业场所照片")
                return true
            }
            if (getDoorPhotoPath().isNullOrBlank()) {
                showToast("请上传门头照照片")
                return true
            }
            if (getCashierPhotoPath().isNullOrBlank()) {
                showToast("请上传收银台照片")
                return true
            }
            if (getGroupPhotoPath().isNullOrBlank()) {
                showToast("请上传经营者与经营场所合影")
                return true
            }
        }
        return false
    }

    /**
     * Builds a file Uri for a JPEG named after the current time in milliseconds under a temp
     * folder in external storage, creating the folder first if it is missing; capture is pointed
     * at this Uri.
     */
    private fun createTempImageUri(): Uri {
        val imageFile = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        if (!imageFile.parentFile.exists()) imageFile.parentFile.mkdirs()
        return Uri.fromFile(imageFile)
    }

    /**
     * A new helper is created on each call with this activity as listener, so results arrive in
     * onLocationChanged or onLocationError.
     */
    private fun startLocation() {
        AMapLocationUtils.create(this, this).startLocation()
    }

    //商户名称
    override fun getMerName(): String? {
        // Never returns null in practice despite the nullable type, since it converts the field's
        // text.
        return mName.text.toString()
    }

    /**
     * Two-column grid with its own scrolling turned off; the items arrive later through
     * showImageConfig.
     */
    private fun initRecyclerView() {
        var manager = CustomGridLayoutManager(this@SalesmanSmallBusinessInfoActivity, 2)
        manager.setScrollEnabled(false)
        mRV.layoutManager = manager
        imgAdapter = MerImgCfgListAdapter().apply {
            mRV.setIAdapter(this)
        }
        imgAdapter?.setOnItemClickListener(this)
    }

    private fun requestLocationPermission() {
        // Below API 23 location starts directly. Request code 1 must match the
        // branch in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            // Only coarse location is checked here, but both coarse and fine are requested when it
            // is missing.
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 1)
            } else {
                try {
                    startLocation()
                } catch (e: Exception) {
                    // A failure to start location is handled like a missing grant and goes through
                    // the same request code 1.
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 1)
                }

            }
        } else {
            startLocation()
        }
    }

    /**
     * For each config item, copies the URL of the real-name image with the same imgCode into
     * exampleImgUrl. When the item's name is one of the four fixed slot names, the URL also goes
     * into the matching path field, so validateInput counts that photo as uploaded. Items with no
     * match keep their previous URL, and with no record nothing changes except the adapter
     * refresh.
     */
    private fun fillExampleImages() {
        //自动填充照片url
        for (i in imgConfigList.indices) {
            realNameInfo?.imgInfoList?.let { imgInfoList ->
                for (j in imgInfoList.indices) {
                    if (imgInfoList[j].imgCode == imgConfigList[i].imgCode) {
                        // Example: a config item with imgCode 3 takes the URL of a real-name image
                        // with imgCode 3; if a later image also has code 3, its URL overwrites the
                        // first.
                        imgConfigList[i].exampleImgUrl = imgInfoList[j].imgUrl
                        when (imgConfigList[i].imgName) {
                            "门头照" -> {
                                // A null URL becomes an empty string, which validateInput still
                                // treats as a missing photo.
                                doorPhotoPath = imgInfoList[j].imgUrl ?: ""
                            }
                            "营业场所" -> {
                                premisesPhotoPath = imgInfoList[j].imgUrl ?: ""
                            }
                            "收银台" -> {
                                cashierPhotoPath = imgInfoList[j].imgUrl ?: ""
                            }
                            "经营者与经营场所合影" -> {
                                groupPhotoPath = imgInfoList[j].imgUrl ?: ""
                            }
                        }
                    }
                }
            }
        }
        // The adapter was given this same list object in showImageConfig, so the changes above
        // show once this refresh runs.
        imgAdapter?.notifyDataSetChanged()
    }

    /**
     * Prefills the form from realNameInfo; with a null record the views get empty text and the
     * location lookup starts instead.
     */
    private fun fillBusinessInfo() {
        //自动填充商户名称
        mName.setText(realNameInfo?.busiName)
        //自动填充经营范围
        mBusinessScope.text = realNameInfo?.busiMccName
        // A missing code leaves mccCode null, so the scope check in validateInput asks for a
        // choice.
        mccCode = realNameInfo?.busiMccCode?.toString()

        // The stored area is used only when provinceName is non-null and non-empty; both the null
        // case and the empty case fall back to the device location, which fills the area through
        // showAddressByGps.
        if (realNameInfo?.provinceName != null) {
            if (!TextUtils.isEmpty(realNameInfo?.provinceName)) {
                //自动填充经营地区
                mBusinessAddress.text = "${realNameInfo?.provinceName} ${realNameInfo?.cityName} ${realNameInfo?.areaName}"
                // The codes are taken from the record together with the names, so the area shown
                // matches the codes the getters return.
                provinceCode = realNameInfo?.province
                cityCode = realNameInfo?.city.toString()
                countyCode = realNameInfo?.area.toString()
                //自动填充详细地址
                mAddress.setText(realNameInfo?.officeAddr)
            } else {
                requestLocationPermission()
            }
        } else {
            requestLocationPermission()
        }
        //初始化费率
        mChooseRate.text = realNameInfo?.tempName
    }

    private fun finishWithResult() {
        //更新账户
        val event = CashAccountEvent()
        when (cashComeSource) {
            "HOME_FRAGMENT" -> event.code = Constants.EventBusCode.homeRefresh
            "MINE_FRAGMENT" -> event.code = Constants.EventBusCode.mineRefresh
            "CASH" -> event.code = Constants.EventBusCode.cashRefresh
            "AGGREGATE_FRAGMENT" -> event.code = Constants.EventBusCode.aggregateRefresh
            else -> event.code = Constants.EventBusCode.cashAccountRefresh
        }
        event.isRefresh = true
        postEvent(event)
        finish()
    }

    /**
     * Wraps TakePhotoImpl in TakePhotoInvocationHandler so its calls go through invoke() for
     * permission checks. Compression is reapplied on every call, with a size limit of 100 * 1024 =
     * 102400 and a pixel limit of 800.
     */
    private fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this)
                    .bind(TakePhotoImpl(this, this)) as TakePhoto
        }

        val builder = CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create()
        takePhoto!!.onEnableCompress(builder, false)

        return takePhoto
    }

    /**
     * TakePhoto's permission hook returns the library's verdict for the method being called and
     * keeps the parameters only when it must wait for a grant; a null invokeParam makes the !!
     * throw.
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    /**
     * getCertNo, getAccountNo and getRealName read the record directly and return null when it is
     * missing.
     */
    override fun getCertNo(): String? {
        return realNameInfo?.certNo
    }

    override fun getLatitude(): String? {
        return latitude
    }

    override fun getLongitude(): String? {
        return longitude
    }

    override fun getOfficeAddr(): String? {
        return mAddress.text.toString()
    }

    override fun getBusCode(): String? {
        return extraValue
    }

    override fun getCityCode(): String? {
        return cityCode
    }

    /**
     * Serializes each config item as a JSON object of its imgCode and current URL and puts ';'
     * after every one, so two items give "{...};{...};" and an empty config gives "".
     */
    override fun getImgInfoList(): String {
        imgInfoJson = ""
        for (i in imgConfigList.indices) {
            imgInfoJson += JSON.toJSONString(GetAddRealAuthImgInfoListReq.addRealAuthImgInfoItem(imgConfigList[i].imgCode.toString(), imgConfigList[i].exampleImgUrl)) + ";"
        }
        return imgInfoJson
    }

    override fun getGroupPhotoPath(): String? {
        return groupPhotoPath
    }

    override fun getImagePath(): String? {
        return imagePath
    }

    override fun getPremisesPhotoPath(): String? {
        return premisesPhotoPath
    }

    override fun getPhotoKey(): String? {
        return photoKey
    }

    override fun getAccountNo(): String? {
        return realNameInfo?.accountNo
    }

    override fun getDoorPhotoPath(): String? {
        return doorPhotoPath
    }

    override fun getProvinceCode(): String? {
        return provinceCode
    }

    override fun getCashierPhotoPath(): String? {
        return cashierPhotoPath
    }

    override fun getRealName(): String? {
        return realNameInfo?.realName
    }

    override fun getCountyCode(): String? {
        return countyCode
    }

    override fun getMccCode(): String? {
        return mccCode
    }

    /**
     * Before any location fix both parts are empty, so the result is just "/".
     */
    override fun getLocation(): String? {
        return "$latitude/$longitude"
    }

    override fun showMessage(message: String?) {
    }

    /**
     * Runs after an upload: the returned path goes to one of the four path fields according to
     * currentImgName, and an unknown name leaves all four unchanged. If the pick began from a grid
     * item, that item's URL is updated as well. A null filePath becomes empty in the fields but
     * stays null in the list.
     */
    override fun showUploadedPic(picResult: UploadPicResponse.UploadPicInfo) {
        when (currentImgName) {
            "门头照" -> {
                doorPhotoPath = picResult.filePath ?: ""
            }
            "营业场所" -> {
                premisesPhotoPath = picResult.filePath ?: ""
            }
            "收银台" -> {
                cashierPhotoPath = picResult.filePath ?: ""
            }
            "经营者与经营场所合影" -> {
                groupPhotoPath = picResult.filePath ?: ""
            }
        }
        selectedPosition?.let { pos ->
            imgConfigList[pos].exampleImgUrl = picResult.filePath
            imgAdapter?.notifyDataSetChanged()

            //重置
            selectedPosition = null
        }
    }

    override fun showUploadError(errMsg: UploadPicResponse.UploadPicInfo) {
        showToast(errMsg.msg)
    }

    /**
     * After a successful submission, asks AppManager to finish the two earlier screens of this
     * flow, passes the office uid and the result text on to the result screen, and then closes
     * this one.
     */
    override fun showTradeDetail(detailResponse: OnlineTradeDetailResponse.OnlineTradeDetailInfo) {
        AppManager.finishActivity(SalesmanMerchantAccessActivity::class.java)
        AppManager.finishActivity(SalesmanSmallUserInfoAccessActivity::class.java)
        // If navBundle is null these puts are skipped, but navigation still runs with a null
        // bundle.
        navBundle?.putString("MERCHANT_IN_NEW_TITLE_TYPE", "0")
        navBundle?.putString("OFFICECODE", detailResponse.merOfficeUid)
        navBundle?.putString("TITLE", "小微商户入网")
        navBundle?.putString("ADDREAL_MSG", detailResponse.resDesc)
        NavigationManager.openSalesmanMerchantInNetResult(this, navBundle)
        finish()
    }

    override fun showTradeError(detailResponse: OnlineTradeDetailResponse.OnlineTradeDetailInfo) {
        showToast(detailResponse.msg)
    }

    override fun showHintMsg(msg: String?) {
        showToast(msg)
    }

    override fun showImageConfig(detailResponse: MerImgCfgListResponse.MerImgCfgListResponseInfo) {
        LogUtils.debug("获取需要上传的资质照片列表", "${detailResponse.resultList}")
        // The cast throws unless resultList is already an ArrayList. imgConfigList and the adapter
        // data must stay index-aligned for onItemClick and showUploadedPic.
        imgConfigList = detailResponse.resultList as ArrayList<MerImgCfgListResponse.MerImgCfgListResponseInfoItem>
        imgAdapter!!.setNewData(detailResponse.resultList)
        // Prefill runs only for a non-empty list; it needs realNameInfo to have been read from the
        // bundle already.
        if (imgConfigList.size > 0) {
            fillExampleImages()
        }
    }

    /**
     * Result of the GPS address lookup: it overwrites the area codes, the record's open province,
     * city and county codes, the area text and the detail address, replacing anything already
     * entered there.
     */
    override fun showAddressByGps(detailResponse: AddrByGpsResponse.AddrByGpsInfo) {
        cityCode = detailResponse.cityCode
        provinceCode = detailResponse.provinceCode
        countyCode = detailResponse.countyCode
        realNameInfo?.openProvince = detailResponse.provinceCode
        realNameInfo?.openCity = detailResponse.cityCode
        realNameInfo?.openCounty = detailResponse.countyCode
        mBusinessAddress.text = detailResponse.provinceName + " " + detailResponse.cityName + " " + detailResponse.countyName
        mAddress.setText(detailResponse.addrDetail)
    }

    //定位成功后根据经纬度查询地址
    override fun onLocationChanged(longitude: Double, latitude: Double) {
        // Stored as strings for getLatitude and getLongitude. getLocation joins them
        // as "latitude/longitude", e.g. "31.23/121.47".
        this.longitude = longitude.toString()
        this.latitude = latitude.toString()
        // Both coordinates are stored before this call so that getLatitude and getLongitude
        // already return the new fix.
        presenter?.getAddrByGps()
    }

    override fun onLocationError(errorCode: Int, errorInfo: String?) {
    }

    /**
     * Camera option of the choice dialog: it requests camera and storage permissions, then starts
     * a capture into a new temp file from the subscriber.
     */
    override fun onCenterClick() {
        RxPermissions(this)
                .request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .subscribe {
                    getTakePhoto()?.onPickFromCapture(createTempImageUri())
                }
    }

    /**
     * Gallery option; the picked image returns through onActivityResult and takeSuccess, the same
     * way as a capture.
     */
    override fun onTopClick() {
        getTakePhoto()?.onPickFromGallery()
    }

    //点击某张资质图片上传
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Fast repeated taps are dropped so only one dialog opens.
        if (DoubleClickUtils.isFastClick()) {
            return
        }
        // The click position is shifted back by 2 before it indexes the adapter, and showUploadedPic
        // later uses the same shifted value as an index into imgConfigList, so both lists must
        // keep the same order.
        selectedPosition = position - 2
        // Only a cameraStatus of exactly "0" passes true as the dialog's last argument; any other
        // value, including null, passes false.
        val item = adapter!!.getItem(selectedPosition!!) as MerImgCfgListResponse.MerImgCfgListResponseInfoItem
        currentImgName = item.imgName
        if (item.cameraStatus == "0") {
            ChoiceDialog.show(this, "0", this, true)
        } else {
            ChoiceDialog.show(this, "0", this, false)
        }
    }

    /**
     * Each fixed photo row sets the slot name and photoKey and clears selectedPosition, so
     * showUploadedPic leaves the grid list alone, then opens the same choice dialog.
     */
    override fun onMultiClick(view: View) {
        super.onMultiClick(view)
        when (view.id) {
            R.id.mUploadDoorPic -> {
                //门头照
                currentImgName = "门头照"
                photoKey = "doorHeadPhoto"
                selectedPosition = null
                ChoiceDialog.show(this, "0", this, false)
            }
            R.id.mPeopleTheStorePhotoRl -> {
                //经营者与经营场所合影
                currentImgName = "经营者与经营场所合影"
                photoKey = "busiPlaceGroupPho"
                selectedPosition = null
                ChoiceDialog.show(this, "0", this, false)
            }
            R.id.mCashRegisterRL -> {
                //收银台
                currentImgName = "收银台"
                photoKey = "busiCashierPho"
                selectedPosition = null
                ChoiceDialog.show(this, "0", this, false)
            }
            R.id.mBusinessPremisesLayout -> {
                //营业场所
                currentImgName = "营业场所"
                photoKey = "businessPremisesPhoto"
                selectedPosition = null
                ChoiceDialog.show(this, "0", this, false)
            }
            R.id.mChooseRate -> {
                //选择费率
                val intent = Intent(this, SalesmanRateModelActivity::class.java)
                navBundle?.putString("curUid", realNameInfo?.tempUid)
                navBundle?.putString("curName", realNameInfo?.tempName)
                intent.putExtra("extra_key", navBundle)
                // Request code 0x66 (102) must match the check in onActivityResult that reads the
                // chosen rate.
                startActivityForResult(intent, 0x66)
            }
            R.id.mBusinessAddress -> {
                // The area picker gets code "-1", and its choice comes back as an areaSelected
                // event.
                navBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, navBundle)
            }
            R.id.mConfirm -> {
                // validateInput returns true when a check fails, so submission stops after its
                // toast.
                if (validateInput()) return
                presenter?.submitBusinessInfo(realNameInfo)
            }
            R.id.mMerchantName -> {
                showToast("商户简称：\n门头经营名称+实际经营品类\n例：致胜便利店(请勿填写省市区)")
            }
            R.id.mBusinessScope -> {
                NavigationManager.openIndustry(this, navBundle)
            }
            R.id.mPrevious -> {
                finish()
            }
            else -> {
            }
        }
    }

    override fun takeSuccess(result: TResult?) {
        // Set before the upload call so getImagePath() already returns the new path. A missing
        // result leaves an empty string.
        imagePath = result?.image?.originalPath ?: ""
        presenter?.uploadPic()
    }

    /**
     * Shows the library's failure message as given.
     */
    override fun takeFail(result: TResult?, msg: String?) {
        showToast(msg)
    }

    override fun takeCancel() {}

    /**
     * Registers this activity as click listener for each view that onMultiClick handles; the
     * action bar's left icon closes the screen directly.
     */
    override fun initListeners() {
        super.initListeners()
        mABC.leftIconView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        mBusinessScope.setOnClickListener(this)
        mBusinessAddress.setOnClickListener(this)
        mBusinessPremisesLayout.setOnClickListener(this)
        mUploadDoorPic.setOnClickListener(this)
        mCashRegisterRL.setOnClickListener(this)
        mPeopleTheStorePhotoRl.setOnClickListener(this)
        mPrevious.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
        mChooseRate.setOnClickListener(this)
        mMerchantName.setOnClickListener(this)
    }

    /**
     * The image-config request goes out before the grid exists, the launch arguments are read
     * next, and fillBusinessInfo runs last because it reads realNameInfo.
     */
    override fun initView() {
        super.initView()
        setActionBarTitle("营业信息")
        presenter?.getMerImgCfgList()
        initRecyclerView()
        cashComeSource = argsBundle?.getString("CASH_COME_SOURCE")
        // A missing extra makes the cast of null to a non-null type throw; the empty catch absorbs
        // this and leaves realNameInfo null.
        try {
            val serializable = argsBundle?.getSerializable("REAL_NAME_INFO")
            realNameInfo = serializable as CompanyAccountRealNameResponse.CompanyAccountRealNameItem
        } catch (e: Exception) {
        }

        mUploadBusInfoImgLL.visibility = View.VISIBLE
        if (isUploadHidden) {
            mUploadBusInfoImgLL.visibility = View.GONE
        } else {
            mUploadBusInfoImgLL.visibility = View.VISIBLE
        }
        updateFlag = argsBundle?.getString("update")
        fillBusinessInfo()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 1 is this screen's location request, and only its first grant result (coarse
        // location) is checked. Any other code goes to TakePhoto's PermissionManager, which
        // resumes the call saved in invoke().
        when (requestCode) {
            1 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocation()
                }
            }
            else -> {
                val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
                PermissionManager.handlePermissionsResult(this, type, invokeParam, this)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 0x66 carries the rate choice; an empty rateUid, including no data at all, leaves
        // the current rate unchanged.
        if (requestCode == 0x66) {
            val curUid = data?.getStringExtra("rateUid")
            val curRate = data?.getStringExtra("rateName")
            if (!TextUtils.isEmpty(curUid)) {
                mChooseRate.text = curRate
                //存储费率
                realNameInfo?.tempUid = curUid
                realNameInfo?.tempName = curRate
            }
        } else if (resultCode == Activity.RESULT_OK) {
            showLoadingView()
            getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onEventReceived(event: BaseEvent) {
        // Industry and area pickers report back here; each event code is checked on its own and
        // the event is cast to the matching type.
        if (event.code == Constants.EventBusCode.industrySelected) {
            val industryEvent = event as IndustryEvent
            mccType = industryEvent.mccType
            customCode = industryEvent.customCode
            mccCode = industryEvent.icode
            mBusinessScope.text = industryEvent.name
        }
        if (event.code == Constants.EventBusCode.areaSelected) {
            val addrAreaEvent = event as AddrAreaEvent
            provinceCode = addrAreaEvent.provinceCode
            cityCode = addrAreaEvent.cityCode
            countyCode = addrAreaEvent.countryCode
            // The area text is joined with no separators, unlike the space-separated form used
            // when prefilling or reading GPS results.
            mBusinessAddress.text = addrAreaEvent.provinceName + addrAreaEvent.cityName + addrAreaEvent.countryName
        }
    }

    /**
     * Returns true so that this screen receives the events handled in onEventReceived.
     */
    override fun needsEventBus(): Boolean {
        return true
    }

}
