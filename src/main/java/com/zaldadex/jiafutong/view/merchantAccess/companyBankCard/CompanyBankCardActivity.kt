/*
 * Shows the settlement account details for a company onboarding step and lets the user capture or
 * pick a photo of the bank card's number side. initView reads the account details from the args
 * and the cached onboarding info from PreferenceUtil under "ChangeCompanyInfo", and
 * showRealNameInfo fills the form from both. Tapping the card layout sets photoType and photoKey
 * and opens ChoiceDialog, which calls back onCenterClick (camera) or onTopClick (album).
 * onActivityResult resolves picturePath and asks the presenter to upload, and the presenter
 * answers through onUploadSuccess. Each exit rewrites the cache through cacheCompanyInfo.
 */
package com.zaldadex.jiafutong.view.merchantAccess.companyBankCard

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.view.View
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.user.CompanyAccessUserInfo
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.PhotoUtils
import com.zaldadex.jiafutong.utils.PreferenceUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File
import kotlinx.android.synthetic.main.activity_small_access_bankcard_info.*
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler

/**
 * 企业入驻—持卡人信息
 */
class CompanyBankCardActivity : BackBaseActivity<CompanyBankCardContract.View, CompanyBankCardPresenter>(), CompanyBankCardContract.View, ChoiceDialog.ChooseItemListener {

    /**
     * Cached onboarding data. cacheCompanyInfo copies its fields forward, and its bankImg takes
     * priority over realNameItem's in showRealNameInfo.
     */
    var userInfoItem: CompanyAccessUserInfo.CompanyAccessUserInfoItem? = null

    /**
     * Account details from the args. They fill the form and are passed on unchanged to the next
     * step on confirm.
     */
    var realNameItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem? = null

    override fun getLayoutId(): Int {

        return R.layout.activity_small_access_bankcard_info
    }

    /**
     * Kept by invoke only when TakePhoto's permission check returns WAIT.
     */
    private var invokeParam: InvokeParam? = null
    /**
     * Built lazily by getTakePhoto.
     */
    private var takePhoto: TakePhoto? = null
    /**
     * Local path of the last captured or picked image. The presenter reads it through
     * getPicturePath, and onUploadSuccess previews it.
     */
    private var picturePath: String? = null
    /**
     * Set when the card layout is tapped. onUploadSuccess acts only when it equals the bank card
     * side value.
     */
    private var photoType: String? = null

    /** 是否来自pos*/
    private var isPos: Boolean = false

    /** 是否来自收款*/
    private var isCollect: Boolean = false

    /**
     * Returned by PhotoUtils.takePicture and resolved to a path in onActivityResult once the
     * camera returns RESULT_OK.
     */
    private var photoUri: Uri? = null

    /** 结算账户类型*/
    private var cashComeSource: String? = null

    /** 业务编号*/
    private var busCode: String? = ""

    /** 修改更新标识*/
    private var updateFlag: String? = ""

    /**
     * Server path of the card photo, taken from the cache, the args or a successful upload. A
     * blank value blocks confirm.
     */
    private var bankImgPath: String? = ""

    override fun getBankImgPath(): String? {
        return bankImgPath
    }

    /** 身份证照片路径*/
    override fun getCertImage(): String? {
        return certImagePath
    }

    /** 身份证照片路径*/
    private var certImagePath: String? = ""
    /** 图片上传key*/
    private var photoKey: String? = ""

    override fun createPresenter(): CompanyBankCardPresenter {
        return CompanyBankCardPresenter()
    }

    /**
     * Camera choice from ChoiceDialog. The photo is taken only when the permissions are granted,
     * and its Uri is kept for onActivityResult.
     */
    override fun onCenterClick() {
        RxPermissions(this).request(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { granted ->
            if (granted) photoUri = PhotoUtils.takePicture(this, null, "pic")
        }
    }

    /**
     * Album choice from ChoiceDialog. The pick returns to onActivityResult with
     * REQUEST_CODE_ALBUM.
     */
    override fun onTopClick() {
        RxPermissions(this).request(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe {
            PhotoUtils.openAlbum(this)
        }
    }

    /**
     * For the bank card side, stores the returned server path and previews the local file. Any
     * other photoType returns without change.
     */
    override fun onUploadSuccess(it: UploadPicResponse.UploadPicInfo) {
        when (photoType) {
            "银行卡号面" -> {
                bankImgPath = it.filePath ?: ""
                FrescoUtils.loadImage(picturePath!!, mFrontOfBankCardIm)
            }
            else -> {
                return
            }
        }
    }

    override fun onUploadFail(it: UploadPicResponse.UploadPicInfo) {
        showToast(it.msg)
    }

    override fun getPicturePath(): String? {
        return picturePath
    }

    override fun getPhotoKey(): String? {
        return photoKey
    }

    override fun initView() {
        super.initView()
        setActionBarTitle("结算信息")
        try {
            // A missing cache gives a null userInfoItem. A failed cast of the args is swallowed
            // and leaves realNameItem null.
            userInfoItem = PreferenceUtil.getInstance(this).getObject("ChangeCompanyInfo") as? CompanyAccessUserInfo.CompanyAccessUserInfoItem
            realNameItem = argsBundle?.getSerializable("REAL_NAME_INFO") as CompanyAccountRealNameResponse.CompanyAccountRealNameItem
        } catch (e: Exception) {
        }
        // Empty when no cache exists. This screen never changes it; it is only written back by
        // cacheCompanyInfo.
        certImagePath = userInfoItem?.certImage ?: ""

        // These flags and codes are not used on this screen apart from being forwarded to the next
        // step on confirm.
        isPos = argsBundle?.getBoolean("POS") as Boolean
        isCollect = argsBundle?.getBoolean("COLLECT") as Boolean
        cashComeSource = argsBundle?.getString("CASH_COME_SOURCE")
        busCode = argsBundle?.getString("BUS_CODE")
        updateFlag = argsBundle?.getString("update")
        // Runs after both items are read, because it chooses the card image from them.
        showRealNameInfo()
    }

    override fun initListeners() {
        super.initListeners()
        // The back icon saves the cache before closing, as mPrevious and the system back key do.
        mABC.leftIconView.setOnClickListener {
            cacheCompanyInfo()
            finish()
        }
        // These clicks are handled in onMultiClick.
        mPrevious.setOnClickListener(this)
        mFrontOfBankCardLayout.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
    }

    /**
     * TakePhoto's permission hook. WAIT means the check is still pending, so the param is kept.
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // A cancelled pick returns before the loading view is shown.
        if (resultCode != Activity.RESULT_OK) return
        showLoadingView()
        if (requestCode == PhotoUtils.REQUEST_CODE_CAMERA) {//拍照上传
            PhotoUtils.notifyMediaScan(this, photoUri)
            picturePath = PhotoUtils.getPath(this, photoUri)
            // An empty path or the text "null" means the Uri could not be resolved, so no upload
            // starts.
            if (!TextUtils.isEmpty(picturePath) && picturePath != "null") {
                presenter?.uploadPic()
            } else {
                showToast("图片过大，请使用相册选择图片")
            }
        } else if (requestCode == PhotoUtils.REQUEST_CODE_ALBUM) {//相册选择上传
            picturePath = PhotoUtils.getPath(this, intent?.data)
            if (!TextUtils.isEmpty(picturePath) && picturePath != "null") {
                presenter?.uploadPic()
            } else {
                showToast("图片过大，请使用相册选择图片")
            }
        } else {
            // Other request codes go to TakePhoto, which reports back through takeSuccess,
            // takeFail or takeCancel.
            getTakePhoto()?.onActivityResult(requestCode, resultCode, intent)
        }
    }

    /** 在外部存储的temp目录下生成拍照文件的Uri*/
    private fun getTakePhotoUri(): Uri {
        // A timestamp name gives each capture its own file, and the temp folder is created if it
        // is absent.
        val file = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        return Uri.fromFile(file)
    }

    private fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }

        // Compression is set again on each call, with a size limit of 102400 and a pixel limit of
        // 800, and false as the second argument.
        takePhoto!!.onEnableCompress(CompressConfig.Builder().setMaxSize(102400).setMaxPixel(800).create(), false)
        return takePhoto
    }

    override fun takeSuccess(result: TResult?) {
        // A null result gives an empty path, and that path is still passed to uploadPic.
        picturePath = result?.image?.originalPath ?: ""
        presenter?.uploadPic()
    }

    override fun takeFail(result: TResult?, msg: String?) {
        showToast(msg)
    }

    override fun takeCancel() {}

    override fun onBackPressed() {
        super.onBackPressed()
        cacheCompanyInfo()
        finish()
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            // Confirm stops when no card image path exists. Otherwise it saves the cache and
            // forwards the same args to the business info screen.
            R.id.mConfirm -> {

                /** 银行卡号面*/
                if (isBankCardImageMissing()) return

                cacheCompanyInfo()
                // These keys match the ones initView reads, so the next step gets the same
                // context.
                navBundle?.putSerializable("REAL_NAME_INFO", realNameItem)
                navBundle?.putBoolean("POS", isPos)
                navBundle?.putBoolean("COLLECT", isCollect)
                navBundle?.putString("BUS_CODE", busCode)
                navBundle?.putString("CASH_COME_SOURCE", cashComeSource)
                navBundle?.putString("update", updateFlag)
                NavigationManager.openCompanyBusinessInfo(this, navBundle)
            }
            /** 跳转到上一步，返回*/
            R.id.mPrevious -> {
                cacheCompanyInfo()
                finish()
            }
            /** 银行卡号面*/
            R.id.mFrontOfBankCardLayout -> {
                photoType = "银行卡号面"
                photoKey = "frontOfBankCardPhoto"
                // ChoiceDialog replies through onTopClick or onCenterClick.
                ChoiceDialog.show(this, "0", this)
            }
        }
    }

    private fun isBankCardImageMissing(): Boolean {
        // Blank counts as missing, so a path made only of whitespace also fails.
        val b = getBankImgPath().isNullOrBlank()
        if (b) {
            showToast("请上传银行卡号面照片")
        }
        return b
    }

    /**
     * 缓存用户信息
     */
    private fun cacheCompanyInfo() {

        // A new item is built on each call. Every field comes from userInfoItem except bankImg and
        // certImage, which take this screen's current values. With no cached item, all other
        // fields are null.
        val companyAccessUserInfo = CompanyAccessUserInfo.CompanyAccessUserInfoItem(certStime = userInfoItem?.certStime,
                certEtime = userInfoItem?.certEtime,
                certFace = userInfoItem?.certFace,
                certBack = userInfoItem?.certBack,
                certBody = userInfoItem?.certBody,
                bankImg = getBankImgPath(),
                certImage = getCertImage(),
                busiName = userInfoItem?.busiName,
                busiMccCode = userInfoItem?.busiMccCode,
                province = userInfoItem?.province,
                city = userInfoItem?.city,
                area = userInfoItem?.area,
                officeAddr = userInfoItem?.officeAddr,
                busiPlacePho = userInfoItem?.busiPlacePho,
                busiDoorPho = userInfoItem?.busiDoorPho,
                busiCashierPho = userInfoItem?.busiCashierPho,
                busiMccName = userInfoItem?.busiMccName,
                businessAddress = userInfoItem?.businessAddress,
                licenceNum = userInfoItem?.licenceNum,
                busiLicPho = userInfoItem?.busiLicPho,
                busiLicHoldPho = userInfoItem?.busiLicHoldPho
        )

        // This overwrites the key that initView reads, so reopening the step restores the latest
        // card image.
        PreferenceUtil.getInstance(this).putObject("ChangeCompanyInfo", companyAccessUserInfo)
    }

    private fun showRealNameInfo() {
        // When realNameItem is absent, these fields receive null.
        mCard.setText(realNameItem?.accountNo)
        mPhone.setText(realNameItem?.reservedMobile)
        mOpen.text = realNameItem?.bankName
        mSubbranchBankTV.text = realNameItem?.subName
        // Shows province, city and county separated by spaces, only when a province name exists.
        if (!realNameItem?.openProvinceName.isNullOrEmpty()) {
            mOpenAddress.text = "${realNameItem?.openProvinceName} ${realNameItem?.openCityName} ${realNameItem?.openCountyName}"
        }
        // A cached image wins over the one in the args, so an upload made here survives leaving
        // and reopening the screen.
        if (userInfoItem?.bankImg != "" && userInfoItem?.bankImg != null) {
            FrescoUtils.loadImage(userInfoItem?.bankImg.toString(), mFrontOfBankCardIm)
            bankImgPath = userInfoItem?.bankImg.toString()
        } else {
            // When neither source has an image, the path stays empty and confirm asks for an
            // upload.
            FrescoUtils.loadImage(realNameItem?.bankImg ?: "", mFrontOfBankCardIm)
            bankImgPath = realNameItem?.bankImg ?: ""
        }
    }

    override fun onResume() {
        super.onResume()
    }
}
