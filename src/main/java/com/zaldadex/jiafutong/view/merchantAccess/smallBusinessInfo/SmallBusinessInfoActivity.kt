/*
 * Drives the business-information step of small-merchant onboarding: merchant name, business scope
 * (MCC), address area codes, detailed address and four premises photos. Values come from the
 * "REAL_NAME_INFO" bundle item, the SmallAccessUserInfoItem cached under "ChangeSmallInfo",
 * event-bus replies from the industry and area pickers, a GPS lookup, and photo uploads. A
 * non-empty cached value overrides the real-name value. persistInfo rebuilds and re-caches the
 * item from the screen on back, after each upload and before submit. Submit runs validateInput and
 * then presenter.submitSmallInfo; on success, showTradeDetailInfo closes the earlier onboarding
 * screens, opens the result page and empties the cache.
 */
package com.zaldadex.jiafutong.view.merchantAccess.smallBusinessInfo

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
import com.zaldadex.jiafutong.model.data.user.SmallAccessUserInfo
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.CashAccountEvent
import com.zaldadex.jiafutong.model.event.IndustryEvent
import com.zaldadex.jiafutong.utils.AMapLocationUtils
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.DoubleClickUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.PhotoUtils
import com.zaldadex.jiafutong.utils.PreferenceUtil
import com.zaldadex.jiafutong.utils.StringUtils
import com.zaldadex.jiafutong.view.merchantAccess.MerchantAccessActivity
import com.zaldadex.jiafutong.view.merchantAccess.adapter.MerImgCfgListAdapter
import com.zaldadex.jiafutong.view.merchantAccess.smallBankCard.SmallAccesssBankCardActivity
import com.zaldadex.jiafutong.view.merchantAccess.smallUserInfo.SmallUserInfoAccessActivity
import com.zaldadex.jiafutong.widgets.CustomGridLayoutManager
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File
import kotlinx.android.synthetic.main.activity_small_business_info.*
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import com.zaldadex.jiafutong.utils.Constants

/**
 *小微商户-经营信息
 */
class SmallBusinessInfoActivity : BackBaseActivity<SmallBusinessInfoContract.View, SmallBusinessInfoPresenter>(),
    SmallBusinessInfoContract.View, ChoiceDialog.ChooseItemListener,  BaseQuickAdapter.OnItemClickListener , AMapLocationUtils.AMapLocalListener{

    /**
     * True when the bundle's "POS" flag is set: the photo upload block is hidden and validateInput
     * skips all four photo checks.
     */
    private var isPos: Boolean = false

    private var isCollect: Boolean = false

    /**小微商户信息缓存对象*/
    var smallAccessUserInfoItem: SmallAccessUserInfo.SmallAccessUserInfoItem? = null

    /**保存的实名信息*/
    var companyRealNameItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem? = null

    /**保存上传的照片名称*/
    private var currentImgName: String? = null

    /**
     * Set by onCenterClick from PhotoUtils.takePicture and read back in onActivityResult for
     * REQUEST_CODE_CAMERA to find the captured file.
     */
    private var cameraUri: Uri? = null

    /**开通商户需要将此参数传过来(CASH_COME_SOURCE)*/
    private var cashComeSource: String? = null

    /**拍照工具*/
    private var takePhoto: TakePhoto? = null

    /**照片地址*/
    private var photoPath: String? = null

    /**相机调用参数*/
    private var invokeParam: InvokeParam? = null

    /**适配器*/
    private var imgAdapter: MerImgCfgListAdapter? = null

    /**图片选择的位置*/
    private var clickPosition: Int? = null

    /**省代码*/
    private var provinceCode: String? =""

    /**市代码*/
    private var cityCode: String? =""

    /**区代码*/
    private var countyCode: String? =""

    /**自定义经营范围*/
    private var customCode: String? =""

    /**mcc代码*/
    private var mccCode: String? =""

    /**二级mcc类型*/
    private var mccType: String? =""


    override fun getLayoutId(): Int {
        return R.layout.activity_small_business_info
    }

    override fun createPresenter(): SmallBusinessInfoPresenter? {
        return SmallBusinessInfoPresenter()
    }

    /**
     * Order matters: the cache and the real-name item are both loaded before fillViews, which is
     * called last so it can apply the cache-over-real-name precedence.
     */
    override fun initView() {
        super.initView()
        setActionBarTitle("营业信息")
        val presenter = presenter
        presenter?.loadInitData()
        initRecyclerView()
        //getArgsBundle()传递的参数
        cashComeSource = argsBundle?.getString("CASH_COME_SOURCE")
        // Reads the item persistInfo wrote on an earlier visit; null when nothing is cached, in
        // which case fillViews falls back to real-name values only.
        smallAccessUserInfoItem = PreferenceUtil.getInstance(this).getObject("ChangeSmallInfo") as SmallAccessUserInfo.SmallAccessUserInfoItem?
        try {
            // The non-null cast throws when the bundle has no "REAL_NAME_INFO"; the empty catch
            // then leaves companyRealNameItem null and skips every editability rule below, so the
            // views keep their layout defaults.
            companyRealNameItem = argsBundle?.getSerializable("REAL_NAME_INFO") as CompanyAccountRealNameResponse.CompanyAccountRealNameItem

            // The same rule is applied to four fields: editable when the real-name value is empty
            // or its status is "0", otherwise locked. Scope, area and detailed address also hide
            // their arrow icon when locked.
            if (TextUtils.isEmpty(companyRealNameItem?.busiName)) {
                //营业执照名称
                mName.isEnabled=true
            } else {
                if (companyRealNameItem?.busiNameStatus == "0"){
                    mName.isEnabled=true
                }else{
                    mName.isEnabled=false
                }
            }
            if (TextUtils.isEmpty(companyRealNameItem?.busiMccName)) {
                //MCC编码字段
                mBusinessScope.isEnabled=true

            } else {
                if (companyRealNameItem?.busiMccStatus == "0"){
                    mBusinessScope.isEnabled=true
                }else{
                    mBusinessScope.isEnabled=false
                    miVmBusinessScope.visibility= View.INVISIBLE

                }
            }
            if (TextUtils.isEmpty(companyRealNameItem?.provinceName)) {
                //行政编码字段
                mBusinessAddress.isEnabled=true

            } else {
                if (companyRealNameItem?.addrCodeStatus == "0"){
                    mBusinessAddress.isEnabled=true
                }else{
                    mBusinessAddress.isEnabled=false
                    miVBusinessAddress.visibility= View.INVISIBLE

                }
            }
            if (TextUtils.isEmpty(companyRealNameItem?.officeAddr)) {
                //详细地址字段
                mAddress.isEnabled=true

            } else {
                if (companyRealNameItem?.detailAddrStatus == "0"){
                    mAddress.isEnabled=true
                }else{
                    mAddress.isEnabled=false
                    miVmAddress.visibility=View.INVISIBLE

                }
            }
            
            
        } catch (e: Exception) {

        }
        isPos = argsBundle!!.getBoolean("POS", false)
        isCollect = argsBundle!!.getBoolean("COLLECT")
        busCode = argsBundle?.getString("BUS_CODE")
        mUploadBusInfoImgLL.visibility = View.VISIBLE
        // This visibility switch pairs with the isPos check in validateInput, so a hidden block is
        // never required.
        if (isPos) {
            mUploadBusInfoImgLL.visibility = View.GONE
        } else {
            mUploadBusInfoImgLL.visibility = View.VISIBLE
        }
        updateFlag = argsBundle?.getString("update")
        fillViews()
    }

    override fun initListeners() {
        super.initListeners()
        //处理返回键
        mABC.getLeftIconView().setOnClickListener {
            persistInfo()
            finish()
        }
        mBusinessScope.setOnClickListener(this)
        mBusinessAddress.setOnClickListener(this)
        mBusinessPremisesLayout.setOnClickListener(this)
        mUploadDoorPic.setOnClickListener(this)
        mCashRegisterRL.setOnClickListener(this)
        mPeopleTheStorePhotoRl.setOnClickListener(this)
        mPrevious.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
        mMerchantName.setOnClickListener(this)
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.mBusinessScope -> {
                //经营范围
                NavigationManager.openIndustry(this, navBundle)
            }
            R.id.mBusinessAddress -> {
                //经营地址
                val bundle = navBundle
                // The "code" entry is written into navBundle itself (bundle is the same object),
                // so the area picker receives it; the picked area returns through onEventReceived.
                bundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, navBundle)
            }
            R.id.mBusinessPremisesLayout -> {
                //营业场所照
                currentImgName="营业场所"
                // Returned to the presenter by getPhotoKey().
                photoKey="businessPremisesPhoto"
                ChoiceDialog.show(this@SmallBusinessInfoActivity, "0", this@SmallBusinessInfoActivity, false)
            }
            R.id.mUploadDoorPic -> {
                //门头照
                currentImgName="门头照"
                photoKey="doorHeadPhoto"
                ChoiceDialog.show(this@SmallBusinessInfoActivity, "0", this@SmallBusinessInfoActivity, false)
            }
            R.id.mCashRegisterRL -> {
                //收银台
                currentImgName="收银台"
                photoKey="busiCashierPho"
                ChoiceDialog.show(this@SmallBusinessInfoActivity, "0", this@SmallBusinessInfoActivity, false)
            }
            R.id.mPeopleTheStorePhotoRl -> {
                //人员经营照
                currentImgName="经营者与经营场所合影"
                photoKey="busiPlaceGroupPho"
                ChoiceDialog.show(this@SmallBusinessInfoActivity, "0", this@SmallBusinessInfoActivity, false)
            }
            R.id.mPrevious -> {
                //上一步
                persistInfo()
                finish()
            }
            R.id.mConfirm -> {
                //提交
                if (validateInput()) return
                // Caches the on-screen values first and then reloads the cache, so what is
                // submitted matches the page.
                persistInfo()
                smallAccessUserInfoItem=PreferenceUtil.getInstance(this).getObject("ChangeSmallInfo") as SmallAccessUserInfo.SmallAccessUserInfoItem?
                presenter?.submitSmallInfo(smallAccessUserInfoItem)
            }
            R.id.mMerchantName -> {
                showToast("商户简称：\n门头经营名称+实际经营品类\n例：致胜便利店(请勿填写省市区)")
            }
        }
    }

    /**提交前输入框的校验*/
    private fun validateInput(): Boolean {
        if (getMerchantName().isNullOrBlank()) {
            showToast("请上填写商户名称")
            return true
        }
        // The bounds are inclusive: a 4-character name fails, 5 and 30 pass, 31 fails. A name of
        // only spaces is caught by the blank check above.
        if (getMerchantName()!!.length >= 5 && getMerchantName()!!.length <= 30) {
        } else {
            showToast("请输入5～30个字的商户名称")
            return true
        }
        if (getMccCode().isNullOrBlank()) {
            showToast("请选择营业范围")
            return true
        }
        // This checks that an address area has been chosen.
        if (getProvinceCode().isNullOrBlank()) {
            showToast("请选择营业地址")
            return true
        }
        if (getOfficeAddress().isNullOrBlank()) {
            showToast("请填写详细地址")
            return true
        }
        if (StringUtils.containsSpecialChar(getOfficeAddress())) {
            showToast("请输入不含特殊字符的详细地址")
            return true
        }
        if (!isPos){
            if (getBusinessPremisesPath().isNullOrBlank()){
                showToast("请上传营业场所照片")
                return true
            }
            if (getDoorHeadPath().isNullOrBlank()){
                showToast("请上传门头照照片")
                return true
            }
            if (getCashierPath().isNullOrBlank()){
                showToast("请上传收银台照片")
                return true
            }
            // groupPhotoPath is the group photo of the operator and the premises.
            if (getGroupPhotoPath().isNullOrBlank()){
                showToast("请上传经营者与经营场所合影")
                return true
            }
        }
        return false
    }

    /**
     * Chooser's album option. The album result is handled in onActivityResult under
     * REQUEST_CODE_ALBUM once the permission request emits.
     */
    override fun onTopClick() {
        RxPermissions(this).request(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe {
            PhotoUtils.openAlbum(this)
        }
    }

    /**
     * Chooser's camera option. The camera opens only when all three permissions are granted, and
     * the output Uri is kept for onActivityResult.
     */
    override fun onCenterClick() {
        RxPermissions(this).request(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe { granted ->
            if (granted) {
                cameraUri = PhotoUtils.takePicture(this, null, "pic")
            }
        }
    }

    override fun needsEventBus() = true

    /**
     * Picker results arrive here. Only mccCode of the industry reply is validated and cached. The
     * area reply's display text is the three names joined without separators, while fillViews
     * joins real-name names with spaces.
     */
    override fun onEventReceived(event: BaseEvent) {
        if (event.code == Constants.EventBusCode.industrySelected) {
            event as IndustryEvent
            //二级mcc
            mccType = event.mccType
            //自定义经营范围
            customCode = event.customCode
            // mcc编码
            mccCode = event.icode
            mBusinessScope.text = event.name
        }
        // 1000002 is the area picker result. The three codes are read back later through
        // getProvinceCode, getCityCode and getCountyCode.
        if (event.code == Constants.EventBusCode.areaSelected) {
            event as AddrAreaEvent
            //省
            provinceCode = event.provinceCode
            //市
             cityCode = event.cityCode
            //区
            countyCode = event.countryCode
            mBusinessAddress.text = event.provinceName + event.cityName + event.countryName
        }
    }

    /**
     * Grid taps adjust the position by the two header rows: adapter position 2 becomes list item
     * 0. clickPosition is kept so showPhotoUploaded can update that item's image after upload.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (DoubleClickUtils.isFastClick()) return
        //去掉列表头部占用的位置
        clickPosition = position - 2
        val bean = adapter!!.getItem(clickPosition!!) as MerImgCfgListResponse.MerImgCfgListResponseInfoItem
        currentImgName = bean.imgName
        // The last argument to ChoiceDialog.show depends on the item's cameraStatus: true for "0",
        // false otherwise.
        if (bean.cameraStatus == "0"){
            ChoiceDialog.show(
                this@SmallBusinessInfoActivity, "0", this@SmallBusinessInfoActivity, true
            )
        } else {
            ChoiceDialog.show(
                this@SmallBusinessInfoActivity, "0", this@SmallBusinessInfoActivity, false
            )
        }
    }

    /**
     * Request code 1 is the one used by requestLocationPermission. Only the first result,
     * ACCESS_COARSE_LOCATION, is checked before location starts.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocation()
        }
    }

    override fun onLocationError(errorCode: Int, errorInfo: String?) {
    }

    /**
     * TakePhoto callback. A missing image path becomes an empty string before the upload is
     * started.
     */
    override fun takeSuccess(result: TResult?) {
        photoPath = result?.image?.originalPath ?: ""
        presenter?.uploadPhoto()
    }

    override fun takeFail(result: TResult?, msg: String?) {
        showToast(msg)
    }

    override fun takeCancel() {
    }

    /**
     * TakePhoto permission hook. When the check answers WAIT, the call's parameters are kept in
     * invokeParam.
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored. Camera and album results are resolved to a file
        // path here; any other request code is passed to TakePhoto.
        if (Activity.RESULT_OK == resultCode) {
            showLoadingView()
            if (requestCode == PhotoUtils.REQUEST_CODE_CAMERA) {
                //相机
                PhotoUtils.notifyMediaScan(this, cameraUri)
                photoPath = PhotoUtils.getPath(this, cameraUri)
                // The path is also compared with the literal text "null", which getPath's result
                // can apparently hold; either way no upload starts and the user is told to use the
                // album.
                if (!TextUtils.isEmpty(photoPath) && photoPath != "null") {
                    presenter?.uploadPhoto()
                } else {
                    showToast("图片过大，请使用相册选择图片")
                }
            } else if (requestCode == PhotoUtils.REQUEST_CODE_ALBUM) {
                //相册
                photoPath = PhotoUtils.getPath(this, data?.data)
                if (!TextUtils.isEmpty(photoPath) && photoPath != "null") {
                    presenter?.uploadPhoto()
                } else {
                    showToast("图片过大，请使用相册选择图片")
                }
            } else {
                getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**获取拍照工具并设置压缩参数*/
    private fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            // Created once and reused. Wrapping the implementation in TakePhotoInvocationHandler
            // lets calls pass through the invoke permission hook above.
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        // Compression is re-applied on every call: max size 102400 (100 × 1024) and max pixel 800.
        // The original image is not kept (false).
        takePhoto!!.onEnableCompress(CompressConfig.Builder().setMaxSize(102400).setMaxPixel(800).create(), false)
        return takePhoto
    }

    /**在外部存储的temp目录下生成图片文件的Uri*/
    private fun createImageUri(): Uri {
        val file = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        return Uri.fromFile(file)
    }

    /**
     * 保存信息
     */
    private fun persistInfo() {
        // Rebuilds the whole cached item from two sources. The cert and bank fields start from the
        // real-name item and are replaced by cached values only when those are non-empty. For
        // example, real-name certFace "a" with cached "b" keeps "b", while cached "" keeps "a".
        // All business fields are read fresh from the page.
        var certStime: String?
        var certEtime: String?
        var certFace: String?
        var certBack: String?
        var certBody: String?
        var bankImg: String?
        var bankImgBack: String?

        certStime = companyRealNameItem?.certStime
        certEtime = companyRealNameItem?.certEtime
        certFace = companyRealNameItem?.certFace
        certBack = companyRealNameItem?.certBack
        certBody = companyRealNameItem?.certBody
        bankImg = companyRealNameItem?.bankImg
        bankImgBack = companyRealNameItem?.bankImgBack

        if (smallAccessUserInfoItem?.certStime != "" && smallAccessUserInfoItem?.certStime != null) {
            certStime = smallAccessUserInfoItem?.certStime
        }
        if (smallAccessUserInfoItem?.certEtime != "" && smallAccessUserInfoItem?.certEtime != null) {
            certEtime = smallAccessUserInfoItem?.certEtime
        }
        if (smallAccessUserInfoItem?.certFace != "" && smallAccessUserInfoItem?.certFace != null) {
            certFace = smallAccessUserInfoItem?.certFace
        }
        if (smallAccessUserInfoItem?.certBack != "" && smallAccessUserInfoItem?.certBack != null) {
            certBack = smallAccessUserInfoItem?.certBack
        }
        if (smallAccessUserInfoItem?.certBody != "" && smallAccessUserInfoItem?.certBody != null) {
            certBody = smallAccessUserInfoItem?.certBody
        }
        if (smallAccessUserInfoItem?.bankImg != "" && smallAccessUserInfoItem?.bankImg != null) {
            bankImg = smallAccessUserInfoItem?.bankImg
        }
        if (smallAccessUserInfoItem?.bankImgBack != "" && smallAccessUserInfoItem?.bankImgBack != null) {
            bankImgBack = smallAccessUserInfoItem?.bankImgBack
        }


        val busiName = getMerchantName()
        val busiMccCode = getMccCode()
        val province = getProvinceCode()
        val city = getCityCode()
        val area = getCountyCode()
        val officeAddr = getOfficeAddress()
        val busiPlacePho = getBusinessPremisesPath()
        val busiDoorPho = getDoorHeadPath()
        val busiCashierPho = getCashierPath()
        val busiMcc = mBusinessScope.text.toString()
        val busiAddr = mBusinessAddress.text.toString()
        val busiPlaceGroupPho = getGroupPhotoPath()

        // The arguments are positional, so their order must match the SmallAccessUserInfoItem
        // constructor.
        smallAccessUserInfoItem= SmallAccessUserInfo.SmallAccessUserInfoItem(
                certStime, certEtime, certFace, certBack, certBody,
                bankImg, bankImgBack, busiName, busiMccCode, province, city, area, officeAddr, busiPlacePho,
                busiDoorPho, busiCashierPho, busiMcc,busiAddr,busiPlaceGroupPho

            )
        //缓存
        PreferenceUtil.getInstance(this).putObject("ChangeSmallInfo", smallAccessUserInfoItem)
    }

    /**清空本页信息*/
    private fun clearSmallInfo() {
        // A default-constructed item replaces the cache, so the next visit finds nothing to
        // restore.
        val item = SmallAccessUserInfo.SmallAccessUserInfoItem()
        //缓存
        PreferenceUtil.getInstance(this).putObject("ChangeSmallInfo", item)
    }

    /**根据来源发送收款账户刷新事件并关闭页面*/
    private fun sendCashAccountEvent() {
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
        clearSmallInfo()
        finish()
    }

    /**回显缓存信息和实名信息*/
    private fun fillViews() {
        // Name and scope take the real-name value first and are then overwritten by a non-empty
        // cached value, giving the cache precedence.
        mName.setText(companyRealNameItem?.busiName)
        if (smallAccessUserInfoItem?.busiName != "" && smallAccessUserInfoItem?.busiName != null) {
            mName.setText(smallAccessUserInfoItem?.busiName)
        }
        mBusinessScope.text = companyRealNameItem?.busiMccName
        mccCode = companyRealNameItem?.busiMccCode?.toString()
        if (smallAccessUserInfoItem?.busiMccName != "" && smallAccessUserInfoItem?.busiMccName != null) {
            mBusinessScope.text = smallAccessUserInfoItem?.busiMccName.toString()
            mccCode = smallAccessUserInfoItem?.busiMccCode?.toString()
        }
        // Address precedence: a cached address wins and returns early, so the real-name address is
        // ignored. Otherwise the real-name address is used. Only when neither exists is a GPS
        // lookup started. The detailed address is restored from the cache only inside the
        // cached-address branch.
        if (smallAccessUserInfoItem?.businessAddress != "" && smallAccessUserInfoItem?.businessAddress != null) {
            mBusinessAddress.text = smallAccessUserInfoItem?.businessAddress.toString()
            provinceCode = smallAccessUserInfoItem?.province.toString()
            cityCode = smallAccessUserInfoItem?.city.toString()
            countyCode = smallAccessUserInfoItem?.area.toString()
            if (smallAccessUserInfoItem?.officeAddr != "" && smallAccessUserInfoItem?.officeAddr != null) {
                mAddress.setText(smallAccessUserInfoItem?.officeAddr.toString())
            }
            return
        }
        if (companyRealNameItem?.provinceName != null && !TextUtils.isEmpty(companyRealNameItem?.provinceName)) {
            mBusinessAddress.text = "${companyRealNameItem?.provinceName} ${companyRealNameItem?.cityName} ${companyRealNameItem?.areaName}"
            provinceCode = companyRealNameItem?.province
            cityCode = companyRealNameItem?.city.toString()
            countyCode = companyRealNameItem?.area.toString()
            mAddress.setText(companyRealNameItem?.officeAddr)
            return
        }
        //没有可回显的地址时定位获取
        requestLocationPermission()
    }

    /**
     * 提交成功后跳转结果页面
     * */
    override fun showTradeDetailInfo(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo) {
        // Closes the earlier onboarding screens through AppManager so that, after this page
        // finishes, the result page is not followed by stale steps.
        AppManager.finishActivity(MerchantAccessActivity::class.java)
        AppManager.finishActivity(SmallUserInfoAccessActivity::class.java)
        AppManager.finishActivity(SmallAccesssBankCardActivity::class.java)
        navBundle?.putString("MERCHANT_IN_NEW_TITLE_TYPE", "0")
        navBundle?.putString("CASH_COME_SOURCE", cashComeSource)
        navBundle?.putString("TITLE", "小微商户入网")
        navBundle?.putString("ADDREAL_MSG", it.resDesc)
        NavigationManager.openMerchantInNetResult(this, navBundle)
        // The cache is emptied only after a successful submit; failures keep the entered data.
        clearSmallInfo()  //清空后续跳转数据
        finish()
    }

    override fun showTradeDetailError(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo) {
        showToast(it.msg)
    }

    /**获取图片的示例列表*/
    override fun showImageConfig(it: MerImgCfgListResponse.MerImgCfgListResponseInfo) {
        LogUtils.debug("获取需要上传的资质照片列表", it.resultList.toString())
        // The list is kept in imgCfgList because fillExampleImages, showPhotoUploaded and
        // getImgInfoJson index into it; the adapter is given the same list.
        imgCfgList = it.resultList as ArrayList<MerImgCfgListResponse.MerImgCfgListResponseInfoItem>
        imgAdapter!!.setNewData(it.resultList)
        // fillExampleImages returns early when the real-name info or its image list is missing.
        if (imgCfgList.size > 0) {
            fillExampleImages()
        }
    }

    override fun showShopCode(it: String?) {
    }

    override fun showErrorMessage(msg: String?) {
        showToast(msg)
    }

    /**获取当地地址返回*/
    override fun showLocationAddress(it: AddrByGpsResponse.AddrByGpsInfo) {
        //存值
        cityCode = it.cityCode
        provinceCode = it.provinceCode
        countyCode = it.countyCode
        companyRealNameItem?.openProvince=it.provinceCode
        companyRealNameItem?.openCity=it.cityCode
        companyRealNameItem?.openCounty=it.countyCode
        mBusinessAddress.text = it.provinceName + " " + it.cityName + " " + it.countyName
        mAddress.setText(it.addrDetail)
    }

    /**回显示例的图片数组
     * */
    private fun fillExampleImages() {
        // For each configured image, searches the real-name images for the same imgCode (size ×
        // image-list comparisons) and copies its URL into the grid item. When the item's name is
        // one of the four premises photos, the URL also fills that path, so previously uploaded
        // images already satisfy validateInput.
        val size: Int = imgCfgList.size
        if (companyRealNameItem?.imgInfoList == null) return

        for (i in 0 until size) {
            for (g in companyRealNameItem?.imgInfoList!!.indices) {
                if (companyRealNameItem?.imgInfoList!![g].imgCode == imgCfgList[i].imgCode) {
                    imgCfgList[i].exampleImgUrl = companyRealNameItem?.imgInfoList!![g].imgUrl

                    when (imgCfgList[i].imgName) {
                        "门头照" -> {
                            doorHeadPath= companyRealNameItem?.imgInfoList!![g].imgUrl ?:""
                        }
                        "营业场所" -> {
                            businessPremisesPath= companyRealNameItem?.imgInfoList!![g].imgUrl ?:""
                        }
                        "收银台" -> {
                            cashierPath= companyRealNameItem?.imgInfoList!![g].imgUrl ?:""
                        }
                        "经营者与经营场所合影" -> {
                            groupPhotoPath= companyRealNameItem?.imgInfoList!![g].imgUrl ?:""
                        }
                    }
                }
            }
        }
        imgAdapter?.notifyDataSetChanged()
    }

    /**
     * Set by each photo button and returned through getPhotoKey. Grid taps in onItemClick leave it
     * unchanged.
     */
    private var photoKey = ""
    /**
     * These four paths hold either an uploaded file path or a real-name image URL, and are what
     * validateInput checks and persistInfo caches.
     */
    private var doorHeadPath = ""
    private var businessPremisesPath = ""
    private var cashierPath = ""
    private var groupPhotoPath = ""
    /**
     * Coordinates as text, filled by onLocationChanged and empty until the first fix.
     */
    private var latitude = ""
    private var longitude = ""
    private var imgInfoJson = ""
    private var updateFlag: String? = ""
    private var busCode: String? = ""
    private var imgCfgList = ArrayList<MerImgCfgListResponse.MerImgCfgListResponseInfoItem>()

    /**
     * Routes the uploaded path by currentImgName. The grid item is updated only when the upload
     * began from a grid tap, and clickPosition is then reset so a later button upload does not
     * touch the grid. The result is cached immediately.
     */
    override fun showPhotoUploaded(it: UploadPicResponse.UploadPicInfo) {
        when (currentImgName) {
            "门头照" -> {
                doorHeadPath=it.filePath?:""
            }
            "营业场所" -> {
                businessPremisesPath=it.filePath?:""
            }
            "收银台" -> {
                cashierPath=it.filePath?:""
            }
            "经营者与经营场所合影" -> {
                groupPhotoPath=it.filePath?:""
            }
        }
        clickPosition?.let { position ->
            //更新实体
            imgCfgList[position].exampleImgUrl = it.filePath
            imgAdapter?.notifyDataSetChanged()
            clickPosition = null
        }
        persistInfo()
    }

    /**显示上传返回的提示信息*/
    override fun showUploadError(it: UploadPicResponse.UploadPicInfo) {
        showToast(it.msg)
    }

    /**初始化申请到的图片列表信息*/
    private fun initRecyclerView() {
        // Two-column grid with scrolling turned off on the layout manager.
        val layoutManager = CustomGridLayoutManager(this, 2)
        layoutManager.setScrollEnabled(false)
        mRV.layoutManager = layoutManager
        imgAdapter = MerImgCfgListAdapter()
        mRV.setIAdapter(imgAdapter)

        imgAdapter?.setOnItemClickListener(this)
    }

    /**
     * 根据不同的权限申请做相应的处理
     */
    private fun requestLocationPermission() {
        // Below API 23 nothing is requested or started, so no address is filled from location.
        // Only the coarse permission is checked, but both are requested under code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(
                    android.Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                //如果 API level 是大于等于 23(Android 6.0) 时
                //判断是否具有权限 ，检查权限
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.ACCESS_FINE_LOCATION
                    ), 1
                )
            } else {
                try {
                    startLocation()
                } catch (e: java.lang.Exception) {
                    //定位失败时重新申请权限
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(
                            android.Manifest.permission.ACCESS_COARSE_LOCATION,
                            android.Manifest.permission.ACCESS_FINE_LOCATION
                        ), 1
                    )
                }
            }
        }
    }

    private fun startLocation() {
        // A new AMapLocationUtils is created on every call, with this activity as listener for
        // onLocationChanged and onLocationError.
        val amapLocal = AMapLocationUtils.create(this, this)
        amapLocal.startLocation()
    }

    /**
     * The callback passes longitude first and latitude second; both are stored as text.
     */
    override fun onLocationChanged(longitude: Double, latitude: Double) {
        this.longitude = longitude.toString()
        this.latitude = latitude.toString()
        // The presenter reads the coordinates back through getLatitude and getLongitude, so they
        // must be stored first.
        presenter?.requestAddress()
    }

    override fun getPhotoKey(): String? {
        return photoKey
    }

    override fun getOfficeAddress(): String? {
        // The view text's toString never returns null, so an empty field reaches validateInput as
        // "" and fails isNullOrBlank.
        return mAddress.text.toString()
    }

    override fun getMerchantName(): String? {
        return mName.text.toString()
    }

    override fun getCertNo(): String? {
        return companyRealNameItem?.certNo
    }

    override fun getPhotoPath(): String? {
        return photoPath
    }

    override fun getLatitude(): String? {
        return latitude
    }

    override fun getLongitude(): String? {
        return longitude
    }

    override fun getLocation(): String? {
        // Joins latitude and longitude with "/", e.g. "31.2" and "121.4" give "31.2/121.4". Before
        // any fix it is just "/".
        return latitude + "/" + longitude
    }

    override fun getGroupPhotoPath(): String? {
        return groupPhotoPath
    }

    override fun getImgInfoJson(): String {
        // Rebuilt on every call: one JSON object per configured image (imgCode and current image
        // URL), each followed by ";", including the last. An empty list yields "".
        imgInfoJson=""
        for (g in imgCfgList.indices){
            imgInfoJson += JSON.toJSONString(GetAddRealAuthImgInfoListReq.addRealAuthImgInfoItem(
                    imgCfgList[g].imgCode.toString(),imgCfgList[g].exampleImgUrl
                )) + ";"
        }
        return imgInfoJson
    }

    override fun getRealName(): String? = companyRealNameItem?.realName
    override fun getCountyCode(): String? =countyCode
    override fun getMccCode(): String? =mccCode
    override fun getProvinceCode(): String? = provinceCode
    override fun getCityCode(): String? = cityCode
    override fun getAccountNo(): String? = companyRealNameItem?.accountNo

    override fun getDoorHeadPath(): String?=doorHeadPath
    override fun getCashierPath(): String?=cashierPath

    override fun getBusCode(): String? =busCode
    override fun getBusinessPremisesPath(): String? = businessPremisesPath

}
