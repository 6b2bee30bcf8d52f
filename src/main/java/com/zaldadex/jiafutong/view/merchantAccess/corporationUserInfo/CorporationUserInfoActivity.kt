/*
 * Collects a legal person's identity details during merchant onboarding: name, ID number, ID
 * validity dates, and front, back and hand-held ID photos. It then hands the merged record to the
 * bank-card screen. On start the presenter queries merchant status. Status "0" leads to a
 * real-name prompt; any other status loads the stored real-name record into the fields and the
 * three photo-path slots. A photo taken or picked through TakePhoto, or an ID front read by OCR,
 * is uploaded by the presenter, which reads imagePath, photoType and cardType through this view's
 * getters. That means those three must be set before uploadPic is called, and onUploadSuccess then
 * stores the server path in the slot that photoType names. Confirm validates the slots, merges
 * them with the bank and business fields already kept in preferences under
 * "ChangeCorporationInfo", and navigates on.
 */
package com.zaldadex.jiafutong.view.merchantAccess.corporationUserInfo

import android.Manifest
import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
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
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.IDCardResult
import com.baidu.ocr.ui.camera.CameraActivity
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.dialog.RealNameDialog
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse.MerchantStatusInfo
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse.UploadPicInfo
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo
import com.zaldadex.jiafutong.model.data.report.MicroMerchantsInfo
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse.CompanyAccountRealNameItem
import com.zaldadex.jiafutong.model.data.user.CorporationAccessUserInfo.CorporationAccessUserInfoItem
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
import com.zaldadex.jiafutong.model.event.BankBranchEvent
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.CashAccountEvent
import com.zaldadex.jiafutong.utils.FileUtil
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.KeyBoardUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.OtherUtils
import com.zaldadex.jiafutong.utils.PickerTimeUtils
import com.zaldadex.jiafutong.utils.PreferenceUtil
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File

import kotlin.TypeCastException

import kotlinx.android.synthetic.main.activity_corporation_user_info.*

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler

import per.goweii.actionbarex.common.OnActionBarChildClickListener
import com.zaldadex.jiafutong.utils.Constants

/**
 * Serves as the MVP view the presenter pulls its upload, OCR and account inputs from, and as the
 * ChoiceDialog listener whose onTopClick and onCenterClick start gallery or camera picking.
 */
class CorporationUserInfoActivity : BackBaseActivity<CorporationUserInfoContract.View, CorporationUserInfoPresenter>(), CorporationUserInfoContract.View,
    ChoiceDialog.ChooseItemListener {
    override fun getLayoutId(): Int = R.layout.activity_corporation_user_info

    override fun createPresenter() = CorporationUserInfoPresenter()
    /**
     * Kept when the TakePhoto permission check answers WAIT, so onRequestPermissionsResult can
     * resume that call once the user responds.
     */
    private var pendingInvokeParam: InvokeParam? = null
    /**
     * Created lazily by getTakePhoto; use that method rather than this field so the proxy and
     * compression config are in place.
     */
    private var takePhoto: TakePhoto? = null
    // 照片地址
    private var imagePath: String? = null
    /**
     * Decides which of the three path slots onUploadSuccess fills; it must be one of the exact
     * literals matched there, otherwise the upload result is dropped.
     */
    private var photoType: String? = null
    // OCR token 是否已获取
    private var hasGotToken = false
    // 进度对话框
    private var dialog: ProgressDialog? = null
    /**
     * Filled by onRealNameLoaded; a non-blank certFace, certBack or certBody here locks the
     * matching upload button, and its cert dates take precedence over the date views in
     * getCertStartTime and getCertEndTime.
     */
    private var realNameItem: CompanyAccountRealNameItem? = null
    // 手持证件照存储地址
    private var handHeldPath = ""
    // 性别标识
    private var sexType = 0
    private var posFlag: Boolean = false
    private var collectFlag: Boolean = false
    private var cashComeSource: String? = null
    // 身份证正面地址
    private var positivePath = ""
    // 身份证反面照存储地址
    private var negativePhotoPath = ""
    private var bodyPhotoTemp = ""
    private var clearName = ""
    // 银行卡省市区代码
    private var provinceCode = ""//省份代码
    private var cityCode = ""//城市
    private var countryCode = ""//国家
    // 银行代码
    private var bankCode = ""
    // 银行名称
    private var bankName = ""
    // 支行代码
    private var subCode = ""
    // 支行名称
    private var subName = ""
    // 账户编号
    private var accountNo: String? = ""
    private var microMerchantsInfo: MicroMerchantsInfo? = null
    // 上传图片类型
    private var cardType = ""
    // 商户状态
    private var status: String? = ""
    // Ocr 相关参数
    private val REQUEST_CODE_FRONT = 101
    private val REQUEST_CODE_BANKCARD = 102
    /**
     * Set to "0" just before the ID-card OCR camera is launched and exposed through getOcrType.
     */
    private var ocrType = ""
    // 银行卡识别结果：成功 0，失败 1，初始 2
    private var ocrResult = "2"
    private var updateFlag: String? = ""
    private var busCode: String? = ""


    /**
     * Only RESULT_OK results are handled. The OCR camera writes to FileUtil.getSaveFile, the same
     * path launcherCamera passed as output, so recognition reads that file and takes only the
     * content type from the Intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_FRONT) {
                if(data != null){
                    val contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE)
                    val file = FileUtil.getSaveFile(applicationContext)
                    val folderPath = file.absolutePath
                    // The front-side content type must match, so a result from another capture
                    // mode under this request code is ignored.
                    if (!TextUtils.isEmpty(contentType) && CameraActivity.CONTENT_TYPE_ID_CARD_FRONT == contentType) {
                        if (!TextUtils.isEmpty(folderPath)) {
                            LogUtil.d(folderPath)
                            recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, folderPath)
                        }
                    }
                }
            }else if(requestCode == REQUEST_CODE_BANKCARD){
                if(data != null){
                    val contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE)
                    val file = FileUtil.getSaveFile(applicationContext)
                    val folderPath = file.absolutePath
                    if (!TextUtils.isEmpty(contentType) && "bankCard" == contentType) {
                        if (!TextUtils.isEmpty(folderPath)) {
                            LogUtil.d(folderPath)
                            recBankCard(folderPath)
                        }
                    }
                }
            } else {
                // Forwarding the remaining codes is what lets gallery and capture results reach
                // takeSuccess or takeFail.
                getTakePhoto()?.onActivityResult(requestCode,resultCode,data)
            }
        }
    }

    /**
     * 银行卡识别
     */
    private fun recBankCard(bankCardPath: String) {
        // When the file is missing nothing happens at all: no dialog, no OCR call and no saved
        // result.
        val file = File(bankCardPath)
        if(file.exists()){
            val bankCardParams = BankCardParams()
            bankCardParams.imageFile = File(bankCardPath)
            // The dialog is shown only while the activity is alive, and the shared field is
            // replaced on each call, so the callbacks dismiss whichever dialog was created last.
            if (!this.isFinishing) {
                dialog = ProgressDialog(this)
                dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog?.setCanceledOnTouchOutside(false)
                dialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                dialog?.setMessage("正在识别")
                dialog?.show()
            }
            // Recognition is asynchronous; both callbacks dismiss the dialog first, then record
            // the outcome.
            OCR.getInstance(this).recognizeBankCard(bankCardParams, object : OnResultListener<BankCardResult> {
                override fun onResult(result: BankCardResult?) {
                    dialog?.apply {
                        if(isShowing){
                            dismiss()
                        }
                    }
                    // A null result leaves ocrResult unchanged and saves nothing.
                    if (result != null) {
                        val bankCardNumber: String
                        if(!TextUtils.isEmpty(result.bankCardNumber)){
                            bankCardNumber = result.bankCardNumber
                            bankCardNumber.replace("\\s".toRegex(), "")
                            // ocrResult must be assigned before saveOcrResult, because the
                            // presenter reads it back through getOcrResult.
                            ocrResult = "0"
                            presenter?.saveOcrResult()
                        }else {
                            ocrResult = "1"
                            presenter?.saveOcrResult()
                        }

                    }
                }
                override fun onError(error: OCRError) {
                    dialog?.apply {
                        if(isShowing){
                            dismiss()
                        }
                    }
                    // Any error is recorded as a failure ("1") before the user is told.
                    ocrResult = "1"
                    presenter?.saveOcrResult()
                    LogUtil.d("onError: ${error.errorCode}")
                    LogUtil.d("onError: ${error.message}")
                    // Error codes 429 and 510 get the "enter manually" message; every other code
                    // gets the generic retry message.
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
     * 身份证识别
     */
    private fun recIDCard(idCardSide: String, filePath: String) {
        // Without a token, the method shows a toast and returns before any dialog or upload.
        if(!hasGotToken){
            showToast("识别失败，请检查图片质量！")
            return
        }
        val file = File(filePath)
        if (!this.isFinishing) {
            dialog = ProgressDialog(this)
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            dialog?.setMessage("正在识别")
            dialog?.show()
        }
        val param = IDCardParams()
        param.imageFile = file
        // 设置身份证正反面
        param.idCardSide = idCardSide
        // 设置方向检测
        param.isDetectDirection = true
        // 设置图像参数压缩质量0-100
        param.imageQuality = 40
        OCR.getInstance(this).recognizeIDCard(param, object : OnResultListener<IDCardResult> {
            override fun onResult(result: IDCardResult?) {
                dialog?.apply { if(isShowing){ dismiss() } }
                LogUtil.e("tag", result!!.toString())
                // Each field is written only when the result has a non-empty value, so a partial
                // read keeps whatever the user already typed.
                if(result.name != null && !TextUtils.isEmpty(result.name.toString())){
                    mName.setText(result.name.toString())
                }
                if(result.idNumber != null && !TextUtils.isEmpty(result.idNumber.toString())){
                    mIdentityNumber.setText(result.idNumber.toString())
                }
                if(result.gender != null && !TextUtils.isEmpty(result.gender.toString())){
                    // "男" maps to 1 and "女" to 2; any other gender text leaves the previous
                    // sexType in place.
                    if("男" == result.gender.toString()){
                        sexType = 1
                    }else if("女" == result.gender.toString()){
                        sexType = 2
                    }
                }
                FrescoUtils.loadImage(file.toString(),mSdvFaceFront)
                // After recognition the front photo is uploaded; onUploadSuccess puts the server
                // path in the front slot.
                imagePath = file.toString()
                photoType = "身份证人像面"
                cardType = "cardPositivePhoto"
                // uploadPic reads the imagePath, photoType and cardType assigned just above.
                presenter?.uploadPic()
            }

            // Unlike bank-card recognition, an ID-card error does not touch ocrResult.
            override fun onError(error: OCRError) {
                dialog?.apply { if(isShowing){ dismiss() } }
                LogUtil.d("onError: ${error.errorCode}")
                LogUtil.d("onError: ${error.message}")
                if(error.errorCode == 429 || error.errorCode == 510){
                    showToast("识别次数限制，请手动录入")
                }else{
                    showToast("识别失败，请重新尝试")
                }
            }
        })
    }

    /**
     * Posts a CashAccountEvent flagged for refresh with the given code through the base class's
     * event bus.
     */
    private fun sendRefreshEvent(refreshCode: Int) {
        val event = CashAccountEvent()
        event.code = refreshCode
        event.isRefresh = true
        postEvent(event)
    }

    /**
     * 拍照或选图成功后上传图片
     */
    override fun takeSuccess(result: TResult?) {
        // A missing image gives an empty path. photoType and cardType are still the ones set by
        // the upload button that opened ChoiceDialog, so the server path lands in that button's
        // slot.
        imagePath = result?.image?.originalPath ?: ""
        presenter?.uploadPic()
    }

    override fun takeFail(result: TResult?, msg: String?) {
        showToast(msg)
    }

    /**
     * Called by the TakePhoto proxy before each TakePhoto method. On WAIT the parameters are
     * parked so onRequestPermissionsResult can replay the call.
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.pendingInvokeParam = invokeParam
        }
        return type
    }

    override fun takeCancel() {
    }

    /**
     * The implementation is wrapped by TakePhotoInvocationHandler so its calls pass through
     * invoke. Compression is reapplied on every call: at most 100 * 1024 = 102400 bytes and 800
     * pixels.
     */
    private fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        val config = CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create()
        takePhoto!!.onEnableCompress(config, false)
        return takePhoto
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("身份信息")
        presenter?.queryMerchantStatus()
        // getBoolean on a present bundle never returns null, so the elvis branch only throws when
        // argsBundle itself is null.
        posFlag = argsBundle?.getBoolean("POS") ?: throw TypeCastException("null cannot be cast to non-null type kotlin.Boolean")
        collectFlag = argsBundle?.getBoolean("COLLECT") ?: throw TypeCastException("null cannot be cast to non-null type kotlin.Boolean")
        cashComeSource = argsBundle?.getString("CASH_COME_SOURCE")
        busCode = argsBundle?.getString("BUS_CODE")
        // POS, COLLECT, BUS_CODE, CASH_COME_SOURCE and "update" are not used here beyond being
        // copied into navBundle on confirm.
        updateFlag = argsBundle?.getString("update")
        // 初始化OCR 并获取 token
        initBaiduOCR()
    }

    /**
     * Registers this activity as the click listener for the upload, date, confirm and OCR views.
     * The title-bar back icon shares the same confirm dialog as onBackPressed.
     */
    override fun initListeners() {
        super.initListeners()
        mUploadFaceFront.setOnClickListener(this)
        mUploadFaceBack.setOnClickListener(this)
        mUploadBank.setOnClickListener(this)
        mLegalStartTime.setOnClickListener(this)
        mLegalEndTime.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
        mIDOCR.setOnClickListener(this)
        // 标题栏回退
        mABC.setOnLeftIconClickListener(object : OnActionBarChildClickListener {
            override fun onClick(view: View) {
                showBackConfirmDialog()
            }
        })
    }
    /**
     * 多类选择点击 权限申请
     */
    @SuppressLint("CheckResult")
    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mUploadFaceFront -> {
                // 头像框
                if(realNameItem?.certFace.isNullOrBlank()){
                    photoType = "身份证人像面"
                    cardType = "cardPositivePhoto"
                    //开始进行选取图片
                    ChoiceDialog.show(this, "0", this)
                }
            }
            R.id.mUploadFaceBack -> {
                // 国徽面
                if(realNameItem?.certBack.isNullOrBlank()){
                    photoType = "身份证国徽面"
                    cardType = "cardNegativePhoto"
                    //开始进行选取图片
                    ChoiceDialog.show(this, "0", this)
                }
            }
            R.id.mUploadBank -> {
                // 手持身份证
                if(realNameItem?.certBody.isNullOrBlank()){
                    photoType = "手持身份证照"
                    cardType = "cardHandHoldPhoto"
                    //开始进行选取图片
                    ChoiceDialog.show(this, "0", this)
                }
            }
            // The start date uses PickerTimeUtils while the end date uses ChoiceDialog.showDate,
            // which writes into the clicked TextView.
            R.id.mLegalStartTime -> {
                KeyBoardUtils.hideKeyboard(v, this@CorporationUserInfoActivity)
                PickerTimeUtils.showDatePicker(this@CorporationUserInfoActivity, v as TextView)
            }

            R.id.mLegalEndTime -> {
                // 选择结束时间
                KeyBoardUtils.hideKeyboard(v, this@CorporationUserInfoActivity)
                ChoiceDialog.showDate(this@CorporationUserInfoActivity, v as TextView)
            }
            R.id.mConfirm -> {
                // 下一步，下一步之前要进行相关check
                if (validateIdentityFields()) {
                    return
                }
                // These copies matter because the cert-date getters prefer realNameItem's values.
                // Without them, dates edited on screen would not reach the saved record whenever a
                // real-name record exists.
                realNameItem?.certStime = mLegalStartTime.text.toString()
                realNameItem?.certEtime = mLegalEndTime.text.toString()
                // Identity fields come from this screen. Every bank and business field is carried
                // over from the previously stored ChangeCorporationInfo, or is null when nothing
                // is stored.
                val anotherItem = PreferenceUtil.getInstance(this).getObject( "ChangeCorporationInfo") as CorporationAccessUserInfoItem?
                val userInfo = CorporationAccessUserInfoItem(getCertStartTime(),getCertEndTime(),getFaceFrontPath(),getFaceBackPath(),
                        getHandHeldPath(),anotherItem?.bankImg,anotherItem?.accountName,
                        anotherItem?.accountNo,anotherItem?.openProvince,
                        anotherItem?.openCity,anotherItem?.openCounty,
                        anotherItem?.bankCode,anotherItem?.bankName,
                        anotherItem?.subCode,anotherItem?.subName,
                        anotherItem?.openAddress,anotherItem?.accountType,
                        anotherItem?.busiName,anotherItem?.busiMccCode,
                        anotherItem?.province,
                        anotherItem?.city,anotherItem?.area,
                        anotherItem?.officeAddr,anotherItem?.busiPlacePho,
                        anotherItem?.busiDoorPho,anotherItem?.busiCashierPho,
                        anotherItem?.busiMccName,anotherItem?.businessAddress,
                        anotherItem?.licenceNum,anotherItem?.registeredCapital,
                        anotherItem?.busiLicPho,anotherItem?.busiLicHoldPho,
                        anotherItem?.busiStime,anotherItem?.busiEtime
                    )
                // Saved under the same key that clearChangedInfoAndFinish resets, so the bank-card
                // screen and later steps can read the merged record.
                PreferenceUtil.getInstance(this).putObject("ChangeCorporationInfo", userInfo)
                navBundle?.putSerializable("REAL_NAME_INFO",realNameItem)
                navBundle?.putBoolean("POS",posFlag)
                navBundle?.putBoolean("COLLECT",collectFlag)
                navBundle?.putString("BUS_CODE",busCode)
                navBundle?.putString("CASH_COME_SOURCE",cashComeSource)
                navBundle?.putString("update", updateFlag)
                NavigationManager.openCorporationBankCard(this,navBundle)
            }
            R.id.mIDOCR -> {
                ocrType = "0"
                // Checked before asking for permissions, so a failed token request never opens the
                // camera.
                if(!hasGotToken){
                    LogUtils.error("baidu_ocr:","token还未成功获取")
                    showToast("文字识别开启失败，请手动输入！")
                    return
                }
                RxPermissions(this)
                    .request( Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe {
                        // RxPermissions emits true only when every requested permission is
                        // granted, and only then is the camera started.
                        if (it) launcherCamera(0)
                    }
            }
        }
    }

    override fun onMerchantStatusError(it: MerchantStatusInfo){
        showToast(it.msg)
    }

    override fun onMerchantStatusLoaded(it: MerchantStatusInfo) {
        // 状态为0时先引导实名认证，否则查询实名信息
        if(it.status == "0"){
            RealNameDialog.show(this,object : RealNameDialog.PolicyListener{
                override fun onConfirm() {
                    NavigationManager.openRealNamePhoto(this@CorporationUserInfoActivity,navBundle)
                }
            })
        }else {
            status = it.status
            presenter?.queryRealNameInfo()
        }
    }

    override fun getBodyPhotoTemp(): String?= bodyPhotoTemp

    /** 实名认证信息查询结果 */
    override fun onRealNameLoaded(it: CompanyAccountRealNameItem) {
        // The real-name record is stored before filling, because fillRealNameFields reads every
        // value from realNameItem.
        realNameItem = it
        fillRealNameFields()
        return
    }

    fun getRealNameItem(): CompanyAccountRealNameItem? {
        return realNameItem
    }

    fun setRealNameItem(item: CompanyAccountRealNameItem?) {
        realNameItem = item
    }

    override fun getAccountNo(): String? = accountNo

    /**
     * Dates are shown only when both start and end are present. A compact start such as "20200115"
     * gets "-" inserted at index 4, giving "2020-0115", and then at index 7, giving "2020-01-15".
     * A value that already contains "-" is shown unchanged.
     */
    fun fillRealNameFields() {
        accountNo = realNameItem?.accountNo
        mName.setText(realNameItem?.realName)
        mIdentityNumber.setText(realNameItem?.certNo)
        if(!realNameItem?.certStime.isNullOrBlank() && !realNameItem?.certEtime.isNullOrBlank()){
            val builder = StringBuilder()
            val builderEndTime = StringBuilder()
            val stime = (realNameItem?.certStime).toString()
            if (!stime.contains("-")) {
                builder.append(stime)
                builder.insert(4, "-")
                builder.insert(7, "-")
            } else {
                builder.append(stime)
            }
            when {
                // Both "00000000" and "20991231" are displayed as "长期".
                realNameItem?.certEtime == "00000000" -> {
                    mLegalStartTime.text =  builder.toString()
                    mLegalEndTime.text = "长期"
                }
                realNameItem?.certEtime == "20991231" -> {
                    mLegalStartTime.text =  builder.toString()
                    mLegalEndTime.text = "长期"
                }
                (realNameItem?.certEtime).toString() == "长期" -> {
                    // A stored "长期" is normalized to "00000000" in the record itself, so
                    // getCertEndTime later returns the numeric form.
                    realNameItem?.certEtime = "00000000"
                    mLegalStartTime.text =  builder.toString()
                    mLegalEndTime.text = "长期"
                }
                else -> {
                    val endTime = (realNameItem?.certEtime).toString()
                    if (!endTime.contains("-")) {
                        builderEndTime.append(endTime)
                        builderEndTime.insert(4, "-")
                        builderEndTime.insert(7, "-")
                    } else {
                        builderEndTime.append(endTime)
                    }

                    mLegalStartTime.text =  builder.toString()
                    mLegalEndTime.text = builderEndTime.toString()
                }
            }
        }
        FrescoUtils.loadImage((realNameItem?.certFace).toString(),mSdvFaceFront)
        FrescoUtils.loadImage((realNameItem?.certBack).toString(),mSdvFaceBack)
        FrescoUtils.loadImage((realNameItem?.certBody).toString(),mSdvBank)
        // The slots take the record's server paths, with null becoming "", which
        // validateIdentityFields then treats as missing.
        positivePath = realNameItem?.certFace ?: ""
        negativePhotoPath = realNameItem?.certBack ?: ""
        handHeldPath = realNameItem?.certBody ?: ""
    }

    /** 提示出错原因 */
    override fun onSaveError(it: QueryOnlineOfficeBankcardInfo) {
        showToast(it.msg)
    }
    /** 图片上传成功 */
    override fun onUploadSuccess(it: UploadPicInfo) {
        // The server's filePath goes into the slot that photoType names, while the preview comes
        // from the local imagePath; a photoType matching none of the three is ignored.
        when (photoType) {
            "身份证人像面" -> {
                positivePath = it.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!,mSdvFaceFront)
            }
            "身份证国徽面" -> {
                negativePhotoPath = it.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!,mSdvFaceBack)
            }
            "手持身份证照" -> {
                handHeldPath = it.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!,mSdvBank)
            }
        }
    }

    /** 图片上传失败，提示出错原因 */
    override fun onUploadFailed(it: UploadPicInfo) {
        showToast(it.msg)
    }


    override fun getCardType(): String? = cardType

    override fun getImagePath(): String? = imagePath

    override fun getOcrResult(): String? = ocrResult


    override fun getPhotoType(): String? = photoType


    /**
     * A non-null certStime in the record wins even when it is blank; the text view is read only
     * when the record or its certStime is null.
     */
    override fun getCertStartTime(): String? = realNameItem?.certStime ?: mLegalStartTime.text.toString()


    override fun getCertEndTime(): String? = realNameItem?.certEtime ?: mLegalEndTime.text.toString()


    override fun getFaceFrontPath(): String? = positivePath


    override fun getFaceBackPath(): String? = negativePhotoPath


    override fun getHandHeldPath(): String? = handHeldPath

    override fun getOcrType(): String? = ocrType

    override fun getBusCode(): String? {
        return busCode
    }

    /**
     * Checks run in order: start date, front, back, then hand-held. The first missing item shows
     * its toast and returns true; the end date is not checked.
     */
    private fun validateIdentityFields(): Boolean {
        if (getCertStartTime().isNullOrBlank()) {
            showToast("请选择身份证起始时间")

            return true
        }
        if (getFaceFrontPath().isNullOrBlank()) {
            showToast("请上传身份证人像面照片")
            return true
        }
        if (getFaceBackPath().isNullOrBlank()) {
            showToast("请上传身份证国徽面照片")
            return true
        }
        if (getHandHeldPath().isNullOrBlank()) {
            showToast("请上传手持身份证照片")
            return true
        }
        return false
    }


    override fun onBackPressed() {
        showBackConfirmDialog()
    }

    /**
     * The "放弃" button is wired as the cancel action and discards the draft, while the "取消" confirm
     * action only closes the dialog.
     */
    private fun showBackConfirmDialog() {
        val dialog = CommonDialogFragment.CommonDialogBuilder()
            .withMessage("是否放弃本次商户入网？")
            .withTitle("温馨提示")
            .withCancelBtn("放弃") {
                clearChangedInfoAndFinish()
            }
            .withConfirmBtn("取消") {
            }
            .withAutoDismiss(true)
            .buildDialog()
        dialog.show(supportFragmentManager, "test")
    }

    /**
     * The draft is overwritten with an empty CorporationAccessUserInfoItem rather than removed, so
     * later reads still find an object.
     */
    private fun clearChangedInfoAndFinish() {
        PreferenceUtil.getInstance(this)
            .putObject("ChangeCorporationInfo", CorporationAccessUserInfoItem())
        finish()
    }

    /** 创建图片地址uri,用于保存拍照后的照片 */
    private fun createTempPhotoUri(): Uri {
        val file = File(
            Environment.getExternalStorageDirectory(),
            "/temp/" + System.currentTimeMillis() + ".jpg"
        )
        if (!file.parentFile.exists()) file.parentFile.mkdirs()
        return Uri.fromFile(file)
    }

    /** 初始化文字识别 ocr */
    private fun initBaiduOCR() {
        // Runs asynchronously with the keys from OtherUtils. Success only flips hasGotToken;
        // failure just logs, so the OCR entry points keep refusing until a later successful init.
        OCR.getInstance(this).initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                result.accessToken
                hasGotToken = true
            }

            override fun onError(error: OCRError) {
                error.printStackTrace()
                LogUtils.error("AK，SK方式获取token失败", error.message)
            }
        }, applicationContext, OtherUtils.getPrimaryKey(), OtherUtils.getSecondaryKey())
    }

    /**
     * ChoiceDialog's camera option; after the permission request it starts a capture into a fresh
     * temp Uri, and the result returns through onActivityResult to takeSuccess.
     */
    override fun onCenterClick() {
        RxPermissions(this)
            .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe {
                //拍照也需要权限
                getTakePhoto()?.onPickFromCapture(createTempPhotoUri())
            }
    }

    /**
     * ChoiceDialog's gallery option, which also goes through the TakePhoto proxy and ends in
     * takeSuccess or takeFail.
     */
    override fun onTopClick() {
        // 从相册选取
        getTakePhoto()?.onPickFromGallery()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the grant result to TakePhoto so a call parked by invoke can continue with
        // pendingInvokeParam.
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), pendingInvokeParam, this)
    }

    override fun onEventReceived(event: BaseEvent) {
        // Each cast relies on the event code matching the event class; area codes and bank or
        // branch names are stored, with null bank fields becoming "".
        if (Constants.EventBusCode.areaSelected == event.code) {
            val addrEvent = event as AddrAreaEvent
            provinceCode = addrEvent.provinceCode
            cityCode = addrEvent.cityCode
            countryCode = addrEvent.countryCode
        }
        if (Constants.EventBusCode.bankSelected == event.code) {
            val bankEvent = event as BankBranchEvent
            bankCode = bankEvent.bankCode ?: ""
            bankName = bankEvent.bankName ?: ""
            subCode = bankEvent.subCode ?: ""
            subName = bankEvent.subName ?: ""
        }
    }


    override fun getClearName(): String? = clearName


    override fun getSubBranchName(): String? = subName



    override fun onLoadError(msg: String?) {
        showToast(msg)
    }
    override fun needsEventBus(): Boolean = true

    /**
     * A successful OCR-result save is only logged.
     */
    override fun onSaveOcrSuccess(it: QueryOnlineOfficeBankcardInfo) {

        LogUtils.debug("saveOcrResultSuccess:",it.msg.toString())
    }


    /** OCR识别 */
    private fun launcherCamera(type : Int) {
        // The output path is the same FileUtil.getSaveFile file that onActivityResult reads back.
        // Type 0 requests the ID-card front; any other type requests a bank card.
        val intent = Intent(this, CameraActivity::class.java)
        val file = FileUtil.getSaveFile(application)
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, file.absolutePath)
        when(type){
            0 -> {
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT)
                startActivityForResult(intent, REQUEST_CODE_FRONT)
            }
            else -> {
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, "bankCard")
                startActivityForResult(intent, REQUEST_CODE_BANKCARD)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // OCR resources are released on destroy, and any exception thrown by release is
            // ignored.
            OCR.getInstance(this)?.release()
        }catch (e : Exception){
        }
    }


}
