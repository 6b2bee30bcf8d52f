/*
 * Shows the bank account details from the real-name record passed in the launch arguments and lets
 * the user capture or pick a photo of the card front, upload it and continue. A draft stored in
 * preferences under "ChangeSmallInfo" is read in initView and onResume and written back by
 * saveSmallInfo on back, previous, confirm and state save. Tapping the card layout sets
 * pendingPicType and uploadType and opens ChoiceDialog. onCenterClick (camera) or onTopClick
 * (gallery) then sets imagePath, and onActivityResult or takeSuccess calls presenter.uploadImage,
 * whose outcome arrives in onUploadSuccess or onUploadFail. Confirm requires a front image, then
 * forwards the launch arguments to the next screen.
 */
package com.zaldadex.jiafutong.view.merchantAccess.smallBankCard

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.user.SmallAccessUserInfo
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.PreferenceUtil
import com.zaldadex.jiafutong.utils.StringUtils
import com.zaldadex.jiafutong.utils.SystemUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zhihu.matisse.internal.entity.CaptureStrategy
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

class SmallAccesssBankCardActivity : BackBaseActivity<SmallAccesssBankCardContract.View, SmallAccesssBankCardPresenter>(),
    SmallAccesssBankCardContract.View, ChoiceDialog.ChooseItemListener {

    /* 上传照片 */

    private var takePhoto: TakePhoto? = null
    /**
     * Kept only when PermissionManager answers WAIT, so that handlePermissionsResult can resume
     * the pending TakePhoto call after the permission prompt.
     */
    private var invokeParam: InvokeParam? = null
    /**
     * Local path of the latest photo. It is set by openCamera before the camera returns, or by
     * takeSuccess, and the preview loads from it after a successful upload.
     */
    private var imagePath: String? = null

    /**
     * Draft loaded from preferences; saveSmallInfo copies its fields forward unchanged.
     */
    var smallAccessInfo: SmallAccessUserInfo.SmallAccessUserInfoItem? = null

    /* 图片类型 */
    private var pendingPicType: String? = null

    private var isPos = false
    private var isCollect = false
    private var busCode: String? = ""//业务码

    private var cashComeSource: String? = null

    /**
     * Holds the server path after an upload, or an existing image from the draft or real-name
     * record; empty or blank blocks confirm.
     */
    private var frontImage = ""//银行卡正面
    private var backImage = ""

    override fun getFrontImage(): String {
        return frontImage
    }

    override fun getBackImage(): String? {
        return backImage
    }

    /**
     * Set to "frontOfBankCardPhoto" before the choice dialog and exposed through getUploadType.
     */
    private var uploadType=""//上传图片类型

    var realNameInfo: CompanyAccountRealNameResponse.CompanyAccountRealNameItem? = null
    override fun getImagePath(): String? {
        return imagePath
    }

    override fun getUploadType(): String? {
        return uploadType
    }

    override fun initView() {
        super.initView()
        setActionBarTitle("小微商户")
        // The cast is to a nullable type, so a missing draft leaves smallAccessInfo null.
        smallAccessInfo = PreferenceUtil.getInstance(this).getObject("ChangeSmallInfo") as SmallAccessUserInfo.SmallAccessUserInfoItem?
        realNameInfo = argsBundle?.getSerializable("REAL_NAME_INFO") as CompanyAccountRealNameResponse.CompanyAccountRealNameItem
        // These flags and codes are not used on this screen; they are only passed on when
        // confirming.
        isPos = argsBundle?.getBoolean("POS") as Boolean
        isCollect = argsBundle?.getBoolean("COLLECT") as Boolean
        busCode = argsBundle?.getString("BUS_CODE")
        cashComeSource = argsBundle?.getString("CASH_COME_SOURCE")
        // Must run after both realNameInfo and smallAccessInfo are assigned, since it reads each.
        showBankInfo()
    }

    override fun initListeners() {
        super.initListeners()
        // The back arrow saves the draft before finishing, the same as mPrevious.
        mABC.leftIconView.setOnClickListener {
            saveSmallInfo()
            finish()
        }
        mPrevious.setOnClickListener(this)
        mFrontOfBankCardLayout.setOnClickListener(this)
        mQuestionMarkIm.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_small_access_bankcard_info
    }

    override fun onCenterClick() {
        //检测相机权限

        val rxPermissions = RxPermissions(this)
        rxPermissions.request(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe{
                // True only when all three permissions are granted.
                if (it) {
                    //获取授权
                    val captureStrategy = CaptureStrategy(false, "com.jiahe.jiafutong.fileProvider")
                    // openCamera returns the path the photo will be written to; onActivityResult
                    // uploads it when request code 10001 comes back.
                    imagePath = SystemUtil.openCamera(this, this, captureStrategy, 10001)
                } else {
                    showToast("请在系统设置给予APP 相机，存储等相关权限")
                }
            }
    }

    override fun onTopClick() {
        // Gallery results come back through TakePhoto into takeSuccess.
        getTakePhoto().onPickFromGallery()
    }

    override fun onUploadSuccess(it: UploadPicResponse.UploadPicInfo) {
        // Any other pending type is ignored.
        when (pendingPicType) {
            "银行卡正面" -> {
                // A null filePath is stored as empty, so validateFrontImage keeps blocking
                // confirm.
                frontImage = it.filePath ?: ""
                // The preview uses the local file, not the uploaded path.
                FrescoUtils.loadImage(imagePath!!, mFrontOfBankCardIm)
            }
        }
    }

    override fun onUploadFail(it: UploadPicResponse.UploadPicInfo) {
        showToast(it.msg)
    }

    private fun showBankInfo() {
        mCard.setText(StringUtils.formatCardNo(realNameInfo?.accountNo))
        mPhone.setText(StringUtils.formatPhone(realNameInfo?.reservedMobile))
        mOpenAddress.setText("${realNameInfo?.openProvinceName} ${realNameInfo?.openCityName} ")
        mOpen.text = realNameInfo?.bankName
        mSubbranchBankTV.text = realNameInfo?.subName
        // A draft image takes precedence; for example, a draft bankImg of "" falls back to the
        // real-name record's image.
        if (smallAccessInfo?.bankImg != "" && smallAccessInfo?.bankImg != null) {
            FrescoUtils.loadImage(smallAccessInfo?.bankImg.toString(), mFrontOfBankCardIm)
            frontImage = smallAccessInfo?.bankImg.toString()
        } else {
            FrescoUtils.loadImage(realNameInfo?.bankImg.toString(), mFrontOfBankCardIm)
            // frontImage becomes "" when the record has no image, so confirm stays blocked.
            frontImage = realNameInfo?.bankImg?.toString() ?: ""
        }

    }

    private fun createTempImageUri(): Uri {
        val file = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        return Uri.fromFile(file)
    }

    override fun createPresenter(): SmallAccesssBankCardPresenter? {
        return SmallAccesssBankCardPresenter()
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.mPrevious -> {
                saveSmallInfo()
                finish()
            }
            R.id.mFrontOfBankCardLayout -> {
                pendingPicType = "银行卡正面"
                uploadType="frontOfBankCardPhoto"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mQuestionMarkIm -> {
                showToast("如正面没有卡号，\n请在纸上与正面一起上传")
            }
            R.id.mConfirm -> {

                // validateFrontImage returns true when the image is missing (and it has already
                // shown a toast), so navigation stops here.
                if(validateFrontImage()) return
                saveSmallInfo()
                // Forwards the same values received in initView.
                navBundle?.putSerializable("REAL_NAME_INFO",realNameInfo)
                navBundle?.putBoolean("POS",isPos)
                navBundle?.putBoolean("COLLECT",isCollect)
                navBundle?.putString("BUS_CODE",busCode)
                navBundle?.putString("CASH_COME_SOURCE",cashComeSource)
                NavigationManager.openSmallBusinessInfo(this,navBundle)
            }
        }
    }

    private fun validateFrontImage(): Boolean {

        // Whitespace-only paths are rejected as well.
        if (getFrontImage().isNullOrBlank()){
            showToast("请上传银行卡正面照片")
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // Reloads the draft so that values written to preferences while this screen was in the
        // background are picked up.
        smallAccessInfo = PreferenceUtil.getInstance(this).getObject("ChangeSmallInfo") as SmallAccessUserInfo.SmallAccessUserInfoItem?
    }

    /**
     * 保存信息
     */
    private fun saveSmallInfo(){
        // Builds a fresh item that copies every draft field except the two card images, which come
        // from this screen; with no draft, all the other fields are null.
        var smallAccessUserInfo = SmallAccessUserInfo.SmallAccessUserInfoItem(

            smallAccessInfo?.certStime,
            smallAccessInfo?.certEtime, //身份证失效日期
            smallAccessInfo?.certFace, //身份证人像面
            smallAccessInfo?.certBack, //身份证国徽面
            smallAccessInfo?.certBody,
            getFrontImage(), //银行卡正面
            getBackImage(),
            smallAccessInfo?.busiName, //经营小微店名称
            smallAccessInfo?.busiMccCode, //经营小微店类目
            smallAccessInfo?.province,
            smallAccessInfo?.city,
            smallAccessInfo?.area,
            smallAccessInfo?.officeAddr, //经营详细地址
            smallAccessInfo?.busiPlacePho, //门店照片
            smallAccessInfo?.busiDoorPho, //门头照
            smallAccessInfo?.busiCashierPho, //收银台照片
            smallAccessInfo?.busiMccName, //经营小微店类目名称
            smallAccessInfo?.businessAddress, //营业地址
            smallAccessInfo?.busiPlaceGroupPho
        )


        // Overwrites any previous draft under the same key.
        PreferenceUtil.getInstance(this).putObject("ChangeSmallInfo", smallAccessUserInfo)
    }


    /* 照片选择 */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val wrap = TContextWrap.of(this)
        // invokeParam must be non-null here.
        val type = PermissionManager.checkPermission(wrap, invokeParam!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Maps the raw result to a permission type, then lets the stored invokeParam continue or
        // fail.
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // TakePhoto sees every result first, so its own requests reach takeSuccess, takeFail or
        // takeCancel; the camera request code is handled below.
        getTakePhoto().onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are otherwise ignored.
        if (resultCode == RESULT_OK) {
            try {
                when (requestCode) {
                    /**
                     * 照片返回
                     */
                    10001 -> {
                        // Rejects an empty path and the literal text "null" before uploading.
                        if (!TextUtils.isEmpty(imagePath) && imagePath != "null") {
                            presenter?.uploadImage()
                        } else {
                            showToast("图片过大，请使用相册选择图片")
                        }
                    }

                    else -> {
                        // Any other successful request code, such as TakePhoto's own requests,
                        // shows the loading view.
                        showLoadingView()
                    }
                }
            } catch (e: Exception) {
                // Any exception while handling the result ends in this toast instead of a crash.
                showToast("图片过大，请重新选择图片")
            }
        }
    }

    private fun getTakePhoto(): TakePhoto {
        // Created once and bound through TakePhotoInvocationHandler with this activity, which also
        // implements invoke for permission checks.
        if (takePhoto == null) {
            takePhoto =
                TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        // Compression is reapplied on every call: at most 100 * 1024 = 102400 bytes and 800
        // pixels.
        takePhoto!!.onEnableCompress(CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create(), false)
        return takePhoto!!
    }


    override fun takeSuccess(result: TResult?) {
        // A null result or path leaves imagePath empty before the upload is requested.
        imagePath = result?.image?.originalPath ?: ""
        presenter?.uploadImage()
    }

    override fun takeFail(result: TResult?, msg: String?) {
        showToast(msg)
    }

    /**
     * A cancelled pick leaves all state unchanged.
     */
    override fun takeCancel() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LogUtils.debug("图片1", "onSaveInstanceState")
        try {
            // Saving the draft here keeps edits across state loss; any exception is swallowed so
            // saving state cannot fail.
            saveSmallInfo()
        } catch (e: Exception) {
        }
    }


}
