/*
 * Runs the real-name verification photo step: it collects four pictures (ID card front, ID card
 * back, a hand-held ID photo and a bank card) and the text that OCR reads from them, then hands
 * everything to the settlement screen. Taps on the picture tiles set nameType and picNameType,
 * check permissions and launch either the Baidu OCR camera or a plain camera or album picker.
 * onActivityResult routes each result by request code: OCR shots go to a recognition screen and
 * come back on code 2002, while plain photos go straight to upload. The presenter uploads whatever
 * imagePath holds, and showUploadedPhoto files the returned URL under the slot named by nameType.
 * Picture URLs and recognised fields are kept across recreation by onSaveInstanceState and
 * onRestoreInstanceState.
 */
package com.zaldadex.jiafutong.view.realnameverify.realnamephoto

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import com.baidu.ocr.ui.camera.CameraActivity
import com.baidu.ocr.ui.camera.CameraNativeHelper
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseActivity
import com.zaldadex.jiafutong.dialog.IDHandDialog
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.verify.UserBankInfo
import com.zaldadex.jiafutong.utils.FileUtil
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.OtherUtils
import com.zaldadex.jiafutong.utils.PhotoUtils
import com.zaldadex.jiafutong.utils.PreferenceUtil
import com.zaldadex.jiafutong.utils.StringUtils
import com.zaldadex.jiafutong.utils.SystemUtil
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zhihu.matisse.internal.entity.CaptureStrategy
import io.reactivex.functions.Consumer
import java.io.File
import kotlinx.android.synthetic.main.activity_real_name_photo.*
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler

/**
 * Serves as both the MVP view for RealNamePhotoPresenter and the TakePhoto result and permission
 * callback. The presenter pulls its upload inputs through the getters below.
 */
class RealNamePhotoActivity : BaseActivity<RealNamePhotoContract.View, RealNamePhotoPresenter>(), RealNamePhotoContract.View {
    private var progressDialog: android.app.ProgressDialog? = null
    /**
     * Request code for the Baidu camera screen, used for every OCR shot. Its result is not used
     * directly but is forwarded to the recognition screen.
     */
    private val ocrRequestCode = 101
    /**
     * Local path of the picture waiting to be uploaded, read by the presenter through
     * getImagePath. An empty value or the text "null" means nothing is pending.
     */
    private var imagePath: String? = ""
    /**
     * Chinese label of the slot being captured. It decides which URL field and ImageView an upload
     * result fills, and which camera mode a retake uses.
     */
    private var nameType = ""
    /**
     * File the Baidu camera writes to. It is set anew on every launch and read back when the OCR
     * result arrives.
     */
    private var outputFilePath = ""
    private var certFaceUrl = "" // 身份证正面地址
    private var certBackUrl = "" // 身份证反面地址
    private var handHeldUrl = "" // 手持身份证地址
    private var bankCardUrl = "" // 银行卡反面地址
    private var cashComeSource: String? = "" // 进入该页面的来源
    private var realNameItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem? = null // 企业开户实名验证信息
    private var electronicAccountAttest = false // 电子账户

    /**
     * Set only in the OCR token success callback and never cleared. The three OCR tiles refuse to
     * open the camera until it is true.
     */
    private var accessTokenReady = false  // 百度OCR token是否已获取
    private var takePhoto: TakePhoto? = null
    /**
     * TakePhoto call that is waiting on a runtime permission prompt. It is replayed in
     * onRequestPermissionsResult.
     */
    private var pendingInvokeParam: InvokeParam? = null
    private var picNameType = "" // 图片的名字
    /**
     * Counts retakes of the current slot and is sent to the recognition screen. For example,
     * tapping a tile sets it to 0, and two "scanAgain" results later it is 2.
     */
    private var photoNum = 0 // 当前拍摄次数

    override fun getLayoutId(): Int {
        return R.layout.activity_real_name_photo
    }

    fun getRealNameItem(): CompanyAccountRealNameResponse.CompanyAccountRealNameItem? {
        return realNameItem
    }

    fun setRealNameItem(realNameItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem?) {
        this.realNameItem = realNameItem
    }

    override fun createPresenter(): RealNamePhotoPresenter {
        return RealNamePhotoPresenter()
    }

    override fun initView() {
        super.initView()
        // The arguments are optional, so without them cashComeSource is null and
        // electronicAccountAttest is false. Both values are passed on unchanged to the next
        // screen.
        cashComeSource = argsBundle?.getString("CASH_COME_SOURCE")
        //电子账户
        electronicAccountAttest = argsBundle?.getBoolean("ELECTRONIC_ACCOUNT_ATTEST", false) ?: false
    }

    override fun initListeners() {
        super.initListeners()
        mTvNext.setOnClickListener(this)
        ll_id_card_font.setOnClickListener(this)
        ll_id_card_back.setOnClickListener(this)
        ll_id_card_hand.setOnClickListener(this)
        ll_bank_card_back.setOnClickListener(this)
    }

    override fun initWindow() {
        super.initWindow()
        mABC?.titleTextView?.text = "实名认证"
        // The title-bar back icon and the hardware back key both open the same abandon prompt
        // instead of closing the screen at once.
        mABC?.leftIconView?.setOnClickListener {
            showAbandonDialog()
        }
        // The token request starts as soon as the window is set up, so it is usually ready by the
        // time the user taps an OCR tile.
        initOcrAccessToken()
    }


    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            // ID front: camera mode 0. The recognition screen later returns the name and ID number
            // for this shot.
            com.jiahe.jiafutong.R.id.ll_id_card_font//身份证正面
            -> {
                photoNum = 0
                nameType = "身份证正面"
                picNameType = "cardPositivePhoto"
                // If the token is not ready yet, the tap only retries token setup and returns. The
                // user has to tap again once it succeeds.
                if (!checkAccessToken()) {
                    initOcrAccessToken()
                    return
                }
                // RxPermissions emits true only when every permission listed is granted. One
                // denial shows the settings hint and nothing is launched.
                RxPermissions(this).request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(object : Consumer<Boolean> {
                    override fun accept(granted: Boolean) {
                        if (granted) {
                            startCameraActivity(0, ocrRequestCode)
                        } else {
                            showToast("请在系统设置给予APP 相机，存储等相关权限")
                        }
                    }
                })
            }
            com.jiahe.jiafutong.R.id.ll_id_card_back//身份证反面
            -> {
                photoNum = 0
                nameType = "身份证反面"
                picNameType = "cardNegativePhoto"
                if (!checkAccessToken()) {
                    initOcrAccessToken()
                    return
                }
                RxPermissions(this).request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(object : Consumer<Boolean> {
                    override fun accept(granted: Boolean) {
                        if (granted) {
                            startCameraActivity(2, ocrRequestCode)
                        } else {
                            showToast("请在系统设置给予APP 相机，存储等相关权限")
                        }
                    }
                })

            }
            com.jiahe.jiafutong.R.id.ll_id_card_hand//手持身份证
            -> {
                // The hand-held photo skips OCR entirely, so it needs no token. The dialog offers
                // either the album or the system camera.
                photoNum = 0
                nameType = "手持身份证"
                picNameType = "cardHandHoldPhoto"
                IDHandDialog.show(this, object : IDHandDialog.PolicyListener {
                    //相册
                    override fun onPhotoAlbumClick() {
                        // The picked image comes back through onActivityResult, where the album
                        // branch turns its Uri into a path and uploads it.
                        PhotoUtils.openAlbum(this@RealNamePhotoActivity)
                    }

                    //开始拍照
                    override fun onStartPhotoClick() {
                        RxPermissions(this@RealNamePhotoActivity).request(
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(object : Consumer<Boolean> {
                            override fun accept(granted: Boolean) {
                                if (granted) {
                                    // openCamera returns the path the camera will write to. It is
                                    // stored before the shot so the 10001 result branch can upload
                                    // it.
                                    imagePath = SystemUtil.openCamera(this@RealNamePhotoActivity, this@RealNamePhotoActivity, CaptureStrategy(false, "com.jiahe.jiafutong.fileProvider"), 10001)
                                } else {
                                    showToast("请在系统设置给予APP 相机，存储等相关权限")
                                }
                            }
                        })
                    }
                })

            }
            com.jiahe.jiafutong.R.id.ll_bank_card_back//银行卡反面
            -> {
                photoNum = 0
                nameType = "银行卡"
                // picNameType is the name the presenter reads through getNameType for the upload.
                // nameType stays the Chinese label used for routing.
                picNameType = "frontOfBankCardPhoto"
                if (!checkAccessToken()) {
                    initOcrAccessToken()
                    return
                }
                RxPermissions(this).request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(object : Consumer<Boolean> {
                    override fun accept(granted: Boolean) {
                        if (granted) {
                            startCameraActivity(3, ocrRequestCode)
                        } else {
                            showToast("请在系统设置给予APP 相机，存储等相关权限")
                        }
                    }
                })
            }

            com.jiahe.jiafutong.R.id.mTvNext//下一步
            -> {
                // Only the first missing item is reported, as a toast. Nothing is queried until
                // every check passes.
                if (hasMissingInfo()) {
                    return
                }
                photoNum = 0
                // The reply arrives in showCompanyAccountInfo, which merges the local data and
                // moves on to the settlement screen.
                presenter?.queryCompanyAccountRealName()
            }
            else -> {
            }

        }
    }


    /**
     * Intentionally empty: uploads are handled only by showUploadedPhoto.
     */
    override fun showBackPhoto(uploadPicInfo: UploadPicResponse.UploadPicInfo) {
    }

    override fun showUploadedPhoto(uploadPicInfo: UploadPicResponse.UploadPicInfo) {
        // nameType must hold exactly one of these four labels, the same ones set in onMultiClick
        // and matched on the 2002 result. Any other value uploads the picture but stores and shows
        // nothing. The uploaded path is cleared, so a recreated screen does not upload it again.
        imagePath = ""
        when (nameType) {
            "身份证正面" -> {
                // A null filePath is stored as an empty string, so hasMissingInfo keeps asking for
                // this slot.
                certFaceUrl = uploadPicInfo.filePath ?: ""
                FrescoUtils.loadImage(certFaceUrl, iv_id_card_font)
            }
            "身份证反面" -> {
                certBackUrl = uploadPicInfo.filePath ?: ""
                FrescoUtils.loadImage(certBackUrl, iv_id_card_back)
            }
            "手持身份证" -> {
                handHeldUrl = uploadPicInfo.filePath ?: ""
                FrescoUtils.loadImage(handHeldUrl, iv_id_card_head)
            }
            "银行卡" -> {
                bankCardUrl = uploadPicInfo.filePath ?: ""
                FrescoUtils.loadImage(bankCardUrl, iv_bank_card_back)
            }
        }
    }

    //回传信息
    override fun showCompanyAccountInfo(companyItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem) {
        // The server item is only a container. Every field set below replaces the server value
        // with what was captured on this screen.
        realNameItem = companyItem

        realNameItem?.accountNo = accountNo
        realNameItem?.certNo = getCertNo()
        realNameItem?.realName = getRealName()
        realNameItem?.bankImg = getBankCardUrl()
        realNameItem?.certBack = getCertBackUrl()
        realNameItem?.certBody = getHandHeldUrl()
        realNameItem?.certFace = getCertFaceUrl()
        realNameItem?.certStime = getCertStime()
        realNameItem?.certEtime = getCertEtime()

        // These three keys are what the settlement screen receives. The same source and flag
        // values that came in through argsBundle are passed on.
        navBundle?.putSerializable("REAL_NAME_INFO", realNameItem)
        navBundle?.putString("CASH_COME_SOURCE", cashComeSource)
        navBundle?.putBoolean("ELECTRONIC_ACCOUNT_ATTEST", electronicAccountAttest)
        NavigationManager.openRealNameSettlement(this, navBundle)
    }

    override fun takeCancel() {
    }

    /**
     * Read by the presenter when uploading. It must be set before each call to uploadPic.
     */
    override fun getImagePath(): String? {
        return imagePath
    }

    override fun getCertNo(): String {
        return certNo
    }

    override fun getBankCardUrl(): String? {
        return bankCardUrl
    }

    override fun getCertStime(): String? {
        return certStime
    }

    /**
     * Returns the upload name (for example "cardPositivePhoto"), not the Chinese label held in
     * nameType.
     */
    override fun getNameType(): String? {
        return picNameType
    }

    override fun getHandHeldUrl(): String? {
        return handHeldUrl
    }

    override fun getCertFaceUrl(): String? {
        return certFaceUrl
    }

    override fun showMessage(text: String?) {
        showToast(text)
    }

    override fun getCertBackUrl(): String? {
        return certBackUrl
    }

    override fun getRealName(): String {
        return realName
    }

    override fun getCertEtime(): String? {
        return certEtime
    }

    private var license = ""

    /**
     * requestC picks the Baidu camera mode: 0 is ID front, 2 is ID back and 3 is bank card. Any
     * other value builds the intent but launches nothing.
     */
    private fun startCameraActivity(requestC: Int, requestCode: Int) {
        val intent = Intent(this, CameraActivity::class.java)
        // The output file is remembered in outputFilePath, because the camera result does not
        // carry the path back.
        val file = FileUtil.getSaveFile2(this.application)
        outputFilePath = file.absolutePath
        intent.putExtra("outputFilePath",
                outputFilePath)
        // The ID modes turn on native scanning, which CameraNativeHelper.init sets up after the
        // token arrives. They also turn on manual fallback and album choice.
        if (requestC == 0) {
            intent.putExtra("nativeEnable",
                    true)
            intent.putExtra("album",
                    true)
            intent.putExtra("nativeEnableManual",
                    true)
            intent.putExtra("contentType",
                    "IDCardFront")
            startActivityForResult(intent, requestCode)
        } else if (requestC == 2) {
            intent.putExtra("nativeEnable",
                    true)
            intent.putExtra("album",
                    true)
            intent.putExtra("nativeEnableManual",
                    true)
            intent.putExtra("contentType",
                    "IDCardBack")
            startActivityForResult(intent, requestCode)
        } else if (requestC == 3) {
            intent.putExtra("contentType",
                    "bankCard")
            startActivityForResult(intent, requestCode)
        }
    }

    /**
     * These fields are filled from recognition results and checked by hasMissingInfo. accountNo is
     * also filled by the 10010 branch.
     */
    private var accountNo: String? = ""//账号
    private var certEtime: String = ""
    private var certStime: String = ""
    private var realName = ""
    private var certNo = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Canceled or failed results are ignored, so the slot keeps its previous picture and
        // fields.
        if (resultCode == Activity.RESULT_OK) {
            try {
                // OCR拍照回调
                if (requestCode == ocrRequestCode) {
                    if (data != null) {
                        val stringE = data.getStringExtra("contentType")
                        // outputFilePath is the file chosen in startCameraActivity. The
                        // recognition screen gets it together with the label and the retake count.
                        val file = outputFilePath

                        navBundle?.putString("contentType", stringE)
                        navBundle?.putString("mCurrNameType", nameType)
                        navBundle?.putString("filePath", file)
                        //当前拍摄次数
                        navBundle?.putInt("photoNum", photoNum)
                        // The recognition screen must return mCurrNameType, and either type
                        // "scanAgain" or the recognised fields plus filePath.
                        NavigationManager.openDistinguish(this, navBundle, 2002)
                    }
                } else if (requestCode == 10001) {
                    // imagePath was set by SystemUtil.openCamera before the shot. An empty value
                    // or "null" leads to the album suggestion instead of an upload.
                    if (!TextUtils.isEmpty(imagePath) && imagePath != "null") {
                        presenter?.uploadPic()
                    } else {
                        showToast("图片过大，请使用相册选择图片")
                    }
                } else {
                    when (requestCode) {
                        2002 -> {
                            val type = data?.getStringExtra("type")
                            val currName = data?.getStringExtra("mCurrNameType")
                            // A retake asks for permissions again and reopens the camera in the
                            // mode that matches the returned label. The hand-held label has no OCR
                            // mode here.
                            if (type == "scanAgain") {//再次拍照
                                RxPermissions(this).request(
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ).subscribe(object : Consumer<Boolean> {
                                    override fun accept(granted: Boolean) {
                                        if (!granted) {
                                            showToast("请在系统设置给予APP 相机，存储等相关权限")
                                            return
                                        }
                                        // photoNum grows before each relaunch, so the next
                                        // recognition pass sees how many retakes came before it.
                                        photoNum++
                                        when (currName) {
                                            "身份证正面" -> {
                                                startCameraActivity(0, ocrRequestCode)
                                            }
                                            "身份证反面" -> {
                                                startCameraActivity(2, ocrRequestCode)
                                            }
                                            "银行卡" -> {
                                                startCameraActivity(3, ocrRequestCode)
                                            }
                                        }
                                    }
                                })
                            } else {// 识别结果
                                // An accepted result resets the retake count, queues the returned
                                // file as imagePath and starts its upload. It also stores the text
                                // fields for that slot.
                                photoNum = 0
                                val filePath = data?.getStringExtra("filePath")
                                imagePath = File(filePath).toString()
                                when (currName) {
                                    "身份证正面" -> {
                                        presenter?.uploadPic()
                                        realName = data?.getStringExtra("idName") ?: ""
                                        certNo = data?.getStringExtra("idNumber") ?: ""
                                    }
                                    "身份证反面" -> {
                                        presenter?.uploadPic()
                                        // The date range is split on "~". For example, "A~B" gives
                                        // certStime A and certEtime B. Text without "~" puts
                                        // everything into certStime and leaves certEtime empty, so
                                        // hasMissingInfo stops at the validity check.
                                        val strings = (data?.getStringExtra("idCardDate") ?: "").split("~")
                                        certStime = strings[0]
                                        certEtime = strings.getOrElse(1) { "" }
                                    }
                                    "银行卡" -> {
                                        presenter?.uploadPic()
                                        accountNo = data?.getStringExtra("bankNumber").toString()

                                    }
                                }
                            }
                        }
                        // This branch takes the bank image path and number as they are. The path
                        // is shown and stored as bankCardUrl without going through uploadPic.
                        10010 -> // 银行卡识别结果
                        {
                            val imgPath = data?.getStringExtra("bankImg2")
                            val bankCardNumber = data?.getStringExtra("bankCardNumber")
                            accountNo = bankCardNumber
                            if (!TextUtils.isEmpty(imgPath)) {
                                bankCardUrl = imgPath ?: ""
                                FrescoUtils.loadImage(bankCardUrl, iv_bank_card_back)
                            }
                        }
                        // Album pick: the Uri is resolved to a file path. If it cannot be
                        // resolved, the upload is skipped and the user is asked to try the album
                        // again.
                        3001// 相册选取图片
                        -> {
                            val uri = data?.data
                            imagePath = PhotoUtils.getPath(this, uri)
                            if (!TextUtils.isEmpty(imagePath)&&imagePath!="null") {
                                presenter?.uploadPic()
                            } else {
                                showToast("图片过大，请使用相册选择图片")
                            }
                        }
                        else -> {
                            // Any other code is passed to TakePhoto, which reports back through
                            // takeSuccess or takeFail.
                            val takePhoto = getTakePhoto()
                            takePhoto?.onActivityResult(requestCode, resultCode, data)
                        }
                    }
                }
            } catch (e: Exception) {
            }

        }

    }

    /**
     * A null result or image leaves imagePath empty before the upload is started.
     */
    override fun takeSuccess(result: TResult?) {
        imagePath = result?.image?.originalPath ?: ""
        presenter?.uploadPic()
    }

    override fun takeFail(result: TResult?, msg: String?) {
        showToast(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This releases the native scanner started in initOcrAccessToken and the OCR SDK instance.
        // Errors during release are ignored.
        CameraNativeHelper.release()
        val instance = com.baidu.ocr.sdk.OCR.getInstance(this@RealNamePhotoActivity)
        if (instance != null)
            try {
                instance.release()
            } catch (e: Exception) {
            }
    }


    override fun onBackPressed() {
        showAbandonDialog()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        LogUtils.debug("图片1", "onRestoreInstanceState")
        // getString(...).toString() turns a missing key into the text "null". That is why
        // hasMissingInfo and the imagePath checks treat "null" as absent.
        certFaceUrl = savedInstanceState.getString("uploadFaceStatus").toString()
        certBackUrl = savedInstanceState.getString("uploadFaceBackStatus").toString()
        handHeldUrl = savedInstanceState.getString("uploadBankStatus").toString()
        bankCardUrl = savedInstanceState.getString("uploadFrontBankCardStatus").toString()
        imagePath = savedInstanceState.getString("mCurrImagePath").toString()
        nameType = savedInstanceState.getString("mCurrNameType").toString()
        picNameType = savedInstanceState.getString("uploadPicNameType").toString()
        certNo = savedInstanceState.getString("certNo").toString()
        realName = savedInstanceState.getString("realName").toString()
        accountNo = savedInstanceState.getString("accountNo").toString()
        certStime = savedInstanceState.getString("certStime").toString()
        certEtime = savedInstanceState.getString("certEtime").toString()
        cashComeSource = savedInstanceState.getString("comeSource")
        electronicAccountAttest = savedInstanceState.getBoolean("electronicAttest")
        if (!TextUtils.isEmpty(certFaceUrl)) {
            FrescoUtils.loadImage(certFaceUrl, iv_id_card_font)
        }
        if (!TextUtils.isEmpty(certBackUrl)) {
            FrescoUtils.loadImage(certBackUrl, iv_id_card_back)
        }
        if (!TextUtils.isEmpty(handHeldUrl)) {
            FrescoUtils.loadImage(handHeldUrl, iv_id_card_head)
        }
        if (!TextUtils.isEmpty(bankCardUrl)) {
            FrescoUtils.loadImage(bankCardUrl, iv_bank_card_back)

        }
        // showUploadedPhoto clears imagePath on success, so a non-empty value here means the
        // upload result never arrived before the screen was destroyed.
        if (!TextUtils.isEmpty(imagePath) && imagePath != "null") {
            // nameType is restored above before this call, so a pending upload is routed by
            // showUploadedPhoto to the same image slot it targeted before the activity was recreated.
            presenter?.uploadPic()
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LogUtils.debug("图片1", "onSaveInstanceState")
        // Each key must match its read in onRestoreInstanceState. The key names do not follow the
        // field names; for example, handHeldUrl is stored under "uploadBankStatus".
        try {
            outState.putString("uploadFaceStatus", certFaceUrl)
            outState.putString("uploadFaceBackStatus", certBackUrl)
            outState.putString("uploadBankStatus", handHeldUrl)
            outState.putString("uploadFrontBankCardStatus", bankCardUrl)
            outState.putString("mCurrImagePath", imagePath)
            outState.putString("mCurrNameType", nameType)
            outState.putString("uploadPicNameType", picNameType)
            outState.putString("certNo", certNo)
            outState.putString("realName", realName)
            outState.putString("accountNo", accountNo)
            outState.putString("certStime", certStime)
            outState.putString("certEtime", certEtime)
            outState.putString("comeSource", cashComeSource)
            outState.putBoolean("electronicAttest", electronicAccountAttest)
        } catch (e: Exception) {
        }
    }


    /**
     * 显示放弃实名认证的提示框
     */
    private fun showAbandonDialog() {
        // The button labelled "放弃" (abandon) is wired as the cancel button: it wipes the saved
        // bank info and closes the screen. "取消" (cancel) only dismisses the dialog.
        CommonDialogFragment.CommonDialogBuilder()
                .withMessage("是否放弃本次实名认证？")
                .withTitle("温馨提示")
                .withCancelBtn("放弃") {
                    // The saved record is replaced with an item whose 17 text fields are all
                    // empty, rather than being removed.
                    PreferenceUtil.getInstance(this).putObject("RealNameUserBankInfo", UserBankInfo.UserBankInfoItem("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""))
                    finish()
                }
                .withConfirmBtn("取消") {
                }
                .withAutoDismiss(true)
                .buildDialog()
                .show(this.supportFragmentManager, "test")
    }

    /**
     * 检查照片及识别信息是否齐全，缺失时提示并返回true
     */
    private fun hasMissingInfo(): Boolean {
        // The checks run in a fixed order: the four pictures, then the card number and its
        // UnionPay check, then the end date, start date, name and ID number.
        if (TextUtils.isEmpty(getCertFaceUrl()) || getCertFaceUrl() == "null") {
            showToast("请上传身份证人像面照片")
            return true
        }
        if (TextUtils.isEmpty(getCertBackUrl()) || getCertBackUrl() == "null") {
            showToast("请上传身份证国徽面照片")
            return true
        }
        if (TextUtils.isEmpty(getHandHeldUrl()) || getHandHeldUrl() == "null") {
            showToast("请上传手持身份证照片")
            return true
        }
        if (TextUtils.isEmpty(getBankCardUrl()) || getBankCardUrl() == "null") {
            showToast("请上传银行卡号面照片")
            return true
        }
        if (TextUtils.isEmpty(accountNo)) {
            showToast("未识别银行卡信息，请重新拍照识别")
            return true
        }
        // StringUtils.isUnionPayCard decides whether the recognised number is accepted. Any number
        // it rejects blocks the next step.
        if (!StringUtils.isUnionPayCard(accountNo)) {
            showToast("请使用银联标准储蓄卡")
            return true
        }
        if (TextUtils.isEmpty(certEtime)) {
            showToast("未识别到身份证有效期，请重新拍照识别")
            return true
        }
        if (TextUtils.isEmpty(certStime)) {
            showToast("未识别到身份证有效期，请重新拍照识别")
            return true
        }
        if (TextUtils.isEmpty(realName)) {
            showToast("未识别姓名，请重新拍照识别")
            return true
        }
        if (TextUtils.isEmpty(certNo)) {
            showToast("未识别身份号，请重新拍照识别")
            return true
        }
        return false
    }

    /**
     * Only reports and logs the flag. The caller starts the token retry.
     */
    private fun checkAccessToken(): Boolean {
        if (!accessTokenReady) {
            LogUtils.debug("baidu_ocr:", "token还未成功获取")
        }
        return accessTokenReady
    }

    /**
     * Builds a Uri for temp/<current millis>.jpg on external storage, creating the temp folder
     * first if it does not exist.
     */
    private fun createTempImageUri(): Uri {
        val date = System.currentTimeMillis()
        val directory = File(Environment.getExternalStorageDirectory(), "/temp/$date.jpg")
        if (!directory.parentFile.exists()) {
            directory.parentFile.mkdirs()
        }
        return Uri.fromFile(directory)
    }


    /**
     * 用ak，sk初始化
     */
    private fun initOcrAccessToken() {
        // The token is requested with key values from OtherUtils. Only onResult enables OCR;
        // onError just logs, so tiles keep retrying on tap.
        com.baidu.ocr.sdk.OCR.getInstance(this).initAccessTokenWithAkSk(object : com.baidu.ocr.sdk.OnResultListener<com.baidu.ocr.sdk.model.AccessToken> {
            override fun onResult(result: com.baidu.ocr.sdk.model.AccessToken) {
                result.accessToken
                // The SDK license is read after the token arrives and is then used to start the
                // native camera scanner.
                license = com.baidu.ocr.sdk.OCR.getInstance(this@RealNamePhotoActivity).license
                accessTokenReady = true
                // This must run before a native-scan camera launch. It is released again in
                // onDestroy.
                CameraNativeHelper.init(this@RealNamePhotoActivity, license
                ) { _, _ ->
                }
            }

            override fun onError(error: com.baidu.ocr.sdk.exception.OCRError) {
                error.printStackTrace()
                LogUtils.debug("AK，SK方式获取token失败", error.message)
            }
        }, applicationContext, OtherUtils.getPrimaryKey(), OtherUtils.getSecondaryKey())
    }


    /**
     * The TakePhoto instance is created lazily and wrapped by TakePhotoInvocationHandler, so
     * invoke() can check permissions before each call. Compression is set again on every call, to
     * at most 1024 * 1800 = 1,843,200 bytes and 800 pixels.
     */
    private fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler
                    .of(this)
                    .bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        // 开启图片压缩
        takePhoto?.onEnableCompress(CompressConfig.Builder().setMaxSize((1024 * 1800).toInt()).setMaxPixel(800).create(), false)
        return takePhoto
    }

    /**
     * When TakePhoto is waiting on a permission prompt (WAIT), the call is parked in
     * pendingInvokeParam so it can be run once the user answers.
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.pendingInvokeParam = invokeParam
        }
        return type
    }

    /**
     * TakePhoto handles the permission answer and runs the parked call if permission was granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(this, type, pendingInvokeParam, this)
    }

}
