/*
 * Collects the settlement account for a micro-merchant sign-up and submits it through
 * AccountPresenter. The account covers the holder name, card number, phone, bank, region, branch
 * and three ID photos. Each photo slot runs through ChoiceDialog, a TakePhoto capture or gallery
 * pick, the presenter upload, and showPhotoUploaded, which stores the returned server path in the
 * slot named by photoType. The bank, region and branch pickers are separate screens whose picks
 * come back as event-bus events in onEventReceived, filling the code fields that the confirm click
 * copies into merchantsInfo. The OCR SDK can also read the card number from a camera shot once its
 * token has arrived. Going back saves a local LitePal draft, which initWindow reloads on the next
 * visit.
 */
package com.zaldadex.jiafutong.view.report.activity.person.account

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.view.Window

import cn.forward.androids.utils.LogUtil

import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.baidu.ocr.sdk.model.BankCardParams
import com.baidu.ocr.sdk.model.BankCardResult
import com.baidu.ocr.ui.camera.CameraActivity
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.report.MicroMerchantsInfo
import com.zaldadex.jiafutong.model.data.report.PerMercIncomeResponse
import com.zaldadex.jiafutong.model.data.report.micro.MicroMerchantAccount
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
import com.zaldadex.jiafutong.model.event.BankBranchEvent
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.FileUtil
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.OtherUtils
import com.zaldadex.jiafutong.view.report.activity.person.basic.BasiceActivity
import com.zaldadex.jiafutong.view.report.activity.person.product.ProductActivity
import com.zaldadex.jiafutong.view.report.activity.report.ReportActivity
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File

import kotlinx.android.synthetic.main.report_activity_account.*

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import org.litepal.LitePal
import org.litepal.crud.callback.SaveCallback

import per.goweii.actionbarex.common.OnActionBarChildClickListener
import com.zaldadex.jiafutong.utils.Constants

/**
 * @description 账户信息
 */
class AccountActivity : BackBaseActivity<AccountContract.View, AccountPresenter>(), AccountContract.View, ChoiceDialog.ChooseItemListener {

    /**
     * Set only by the token callback in initOcr. checkOcrReady refuses OCR while it is false, so a
     * failed token request leaves OCR off for the life of this screen.
     */
    private var tokenReady = false
    /**
     * Spinner shown during card recognition. Both OCR callbacks dismiss it only if it is still
     * showing.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Draft loaded in initWindow with LitePal findFirst. It is null when none was saved, and
     * fillFields then leaves every field empty.
     */
    private var merchantAccount: MicroMerchantAccount? = null
    /**
     * Kept when TakePhoto's permission check answers WAIT, so that onRequestPermissionsResult can
     * hand it back to PermissionManager and resume the pending take.
     */
    private var invokeParam: InvokeParam? = null
    private var takePhotoInstance: TakePhoto? = null
    /**
     * Merchant record passed in by the earlier step. initView reads it, and the confirm click
     * writes this screen's values into it before submitting.
     */
    private var merchantsInfo: MicroMerchantsInfo? = null
    /**
     * Local path of the last taken or picked image. It is used only for display after upload; the
     * server path goes into the photo fields.
     */
    private var imagePath: String? = null
    /**
     * Label of the photo slot last clicked. showPhotoUploaded matches it against the same three
     * literals to choose the field and view for the upload; an unmatched or null value stores
     * nothing.
     */
    private var photoType: String? = null
    /**
     * Each of the three photo fields holds the server filePath returned by upload, or the draft's
     * value, and never the local image path. Empty means nothing has been uploaded.
     */
    private var cardPositivePhoto = ""
    private var cardNegativePhoto = ""
    private var cardHandHoldPhoto = ""
    /**
     * The province and city codes come from the area event. The city code is also sent to the bank
     * and branch pickers as "code".
     */
    private var bankCardProvCode = ""
    private var bankCardCityCode = ""
    private var countryCode = ""
    /**
     * The bank code and name and the branch code and name come from the bank event. An empty
     * bankCode blocks both the region and branch pickers.
     */
    private var bankCode = ""
    private var bankName = ""
    private var bankCodeBranch = ""
    private var bankNameBranch = ""
    /**
     * Upload field name for the current slot, set together with photoType, for example
     * "cardPositivePhoto" for the front-ID slot.
     */
    private var photoFieldName = ""

    /**
     * Runs after a successful submit. It marks the result screen with title type "0" and opens it,
     * then closes the earlier flow steps still on the stack and finally this screen, so back
     * cannot return into the finished form.
     */
    override fun showIncomeInfo(info: PerMercIncomeResponse.PerMercIncomeInfo) {
        navBundle?.putString("MERCHANT_IN_NEW_TITLE_TYPE", "0")
        NavigationManager.openMerchantInNetResult(this, navBundle)
        AppManager.finishActivity(ReportActivity::class.java)
        AppManager.finishActivity(BasiceActivity::class.java)
        AppManager.finishActivity(ProductActivity::class.java)
        finish()
    }

    /**
     * The label in photoType when the response arrives chooses the slot. The local imagePath is
     * shown rather than the server path, and the !! relies on takeSuccess having set it before the
     * upload began.
     */
    override fun showPhotoUploaded(info:   UploadPicResponse.UploadPicInfo) {
        when (photoType) {
            "身份证正面" -> {
                cardPositivePhoto = info.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mSdvFaceFront)
            }
            "身份证反面" -> {
                cardNegativePhoto = info.filePath?: ""
                FrescoUtils.loadImage(imagePath!!, mSdvFaceBack)
            }
            "手持身份证照" -> {
                cardHandHoldPhoto = info.filePath?: ""
                FrescoUtils.loadImage(imagePath!!, mSdvBank)
            }
        }
    }

    override fun showUploadError(result: UploadPicResponse.UploadPicInfo) {
        showToast(result.msg)
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    override fun createPresenter(): AccountPresenter {
      return AccountPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.report_activity_account
    }


    //相机请求码
    private val requestCodeCamera = 102

    //调用摄像
    private fun openCamera() {
        // Launches the SDK camera in bank-card mode and has it write the shot to the file from
        // FileUtil.getSaveFile. onActivityResult later reads that same path rather than one taken
        // from the result intent.
        val intent = Intent(this, CameraActivity::class.java)
        val fileSave = FileUtil.getSaveFile(application)
        intent.putExtra(
                CameraActivity.KEY_OUTPUT_FILE_PATH,
                fileSave.absolutePath)
        intent.putExtra(
                CameraActivity.KEY_CONTENT_TYPE,
                CameraActivity.CONTENT_TYPE_BANK_CARD)
        startActivityForResult(intent, requestCodeCamera)
    }

    /**
     * Returns the token flag. When it is false, the method also logs and asks the user to type the
     * card number by hand.
     */
    private fun checkOcrReady(): Boolean {
        if (!tokenReady) {
            LogUtils.debug("baidu_ocr:","token还未成功获取")
            showToast("文字识别开启失败，请手动输入！")
        }
        return tokenReady
    }

    /**
     * 获取文件保存路径
     */
    private fun createTempImageUri(): Uri {
        // The file is named by the current time in milliseconds under temp on external storage, so
        // each capture gets a new file. The parent folder is created first because the capture
        // writes into it.
        val file = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        return Uri.fromFile(file)
    }

    /**
     * 初始化百度识别
     */

    private fun  initOcr(){
        // Requests an OCR access token using the two keys from OtherUtils. Success only sets
        // tokenReady to true; failure only logs.
        OCR.getInstance(this).initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                val token = result.accessToken
                tokenReady = true
            }

            override fun onError(error: OCRError) {
                error.printStackTrace()
                LogUtils.debug("AK，SK方式获取token失败", error.message)
            }
        }, applicationContext, OtherUtils.getPrimaryKey(), OtherUtils.getSecondaryKey())

    }

    /**
     * Does nothing when the file is missing. Otherwise it shows a spinner that an outside touch
     * cannot dismiss, skipped if the activity is finishing, and starts the SDK's bank-card
     * recognition.
     */
    private fun recognizeBankCard(filePath: String) {
        val file = File(filePath)
        //检测文件是否存在
        if (file.exists()) {
            val  params = BankCardParams()
            params.setImageFile(File(filePath))
            //设置弹窗
            if (!isFinishing) {
                progressDialog =  ProgressDialog(this)
                progressDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                progressDialog?.setCanceledOnTouchOutside(false)
                progressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                progressDialog?.setMessage("正在识别")
                progressDialog?.show()
            }
            //识别结果
            OCR.getInstance(this).recognizeBankCard(params, object : OnResultListener<BankCardResult> {
                override fun onResult(result: BankCardResult?) {
                    if (progressDialog?.isShowing == true) {
                        progressDialog?.dismiss()
                    }
                    // Only a non-empty number is used. Its whitespace is stripped first, so "6222
                    // 0212 3456 7890" becomes "6222021234567890", and the result replaces mCard;
                    // an empty result leaves the field untouched with no message.
                    if (result != null && !TextUtils.isEmpty(result?.bankCardNumber)) {
                        //将银行卡中的空格去掉
                        val bankCardNumber = Regex("\\s").replace(result.bankCardNumber, "")

                        mCard.setText(bankCardNumber)
                    }
                }

                override fun onError(error: OCRError) {
                    if (progressDialog?.isShowing == true) {
                        progressDialog?.dismiss()
                    }
                    LogUtil.d("onError: " + error.errorCode)
                    LogUtil.d("onError: " + error.message)
                    // Error codes 429 and 510 get the limit message asking for manual entry; every
                    // other code gets the retry message.
                    if(error.errorCode == 429 || error.errorCode == 510){
                        showToast("识别次数限制，请手动录入")
                    }else {
                        showToast("识别失败，请重新尝试")
                    }
                }
            })
        }
    }

    /**
     * Saves the name, card number, phone and three photo paths as a MicroMerchantAccount draft;
     * bank, region and branch are not part of it. On success the screen closes. On failure a
     * dialog offers to close anyway or retry, and retry calls this method again, reading the
     * current values.
     */
    private fun saveMicroMerchantAccount() {
        super.showLoadingView()
        val merchantAccount = MicroMerchantAccount()
        merchantAccount.settleName = getName()
        merchantAccount.accNum = getCardNumber()
        merchantAccount.phoneShow = getPhone()
        merchantAccount.cardPositivePhoto = cardPositivePhoto
        merchantAccount.cardNegativePhoto = cardNegativePhoto
        merchantAccount.cardHandHoldPhoto = cardHandHoldPhoto
        // The write is asynchronous, so finish is deferred to the callback. hideLoading runs first
        // on both paths.
        merchantAccount.saveOrUpdateAsync().listen(object : SaveCallback{
            override fun onFinish(success: Boolean) {
                if (success){
                    hideLoading()
                    finish()
                }else{
                    hideLoading()

                    CommonDialogFragment.CommonDialogBuilder()
                            .withMessage("数据保存本地失败!")
                            .withTitle("温馨提示")
                            .withCancelBtn("结束"){
                                finish()
                            }
                            .withConfirmBtn("重试"){
                                saveMicroMerchantAccount()
                            }
                            .withAutoDismiss(true)
                            .buildDialog()
                            .show(supportFragmentManager, "test")
                }
            }
        })
    }

    /**
     * Copies the draft into the text fields and photo views. With no draft, each text is set to
     * null and each photo path to "". Refilling the photo fields lets a draft's uploads count
     * without uploading again.
     */
    private fun fillFields() {
        mName.setText(merchantAccount?.settleName)
        mCard.setText(merchantAccount?.accNum)
        mPhone.setText(merchantAccount?.phoneShow)
        cardPositivePhoto = merchantAccount?.cardPositivePhoto?: ""
        FrescoUtils.loadImage(cardPositivePhoto, mSdvFaceFront)
        cardNegativePhoto = merchantAccount?.cardNegativePhoto?: ""
        FrescoUtils.loadImage(cardNegativePhoto, mSdvFaceBack)
        cardHandHoldPhoto = merchantAccount?.cardHandHoldPhoto?: ""
        FrescoUtils.loadImage(cardHandHoldPhoto, mSdvBank)
    }

    /**
     * 获取TakePhoto实例
     */
    private fun getTakePhoto():TakePhoto? {
        // Built once. The invocation-handler proxy wraps TakePhotoImpl so that its calls pass
        // through invoke() for a permission check first. Compression is set again on every call,
        // capped at 100 * 1024 = 102400 bytes with a max pixel of 800.
        if (takePhotoInstance == null){
            takePhotoInstance = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this,this)) as TakePhoto

        }
        //设置拍照后的图片压缩
        takePhotoInstance!!.onEnableCompress(CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create(),false)
        return takePhotoInstance
    }

    private fun getBankNameBranch():String{
        return bankNameBranch
    }

    /**
     * The three photo slots share one pattern: record the label and field name, then show the
     * capture-or-gallery chooser, whose answer arrives in onCenterClick or onTopClick.
     */
    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mUploadFaceFront -> {
                photoType = "身份证正面"
                photoFieldName = "cardPositivePhoto"
                ChoiceDialog.show(this,"0",this)
            }
            R.id.mUploadFaceBack -> {
                photoType = "身份证反面"
                photoFieldName = "cardNegativePhoto"
                ChoiceDialog.show(this,"0",this)
            }
            R.id.mUploadBank -> {
                photoType = "手持身份证照"
                photoFieldName = "cardHandHoldPhoto"
                ChoiceDialog.show(this,"0",this)
            }
            R.id.mOpen -> {
                // Opens the bank picker with the current city code, which stays empty until a
                // region is chosen, and card type "1".
                navBundle?.putString("code", bankCardCityCode)
                navBundle?.putString("CARD_TYPE", "1")
                NavigationManager.openBank(this, navBundle)
            }
            R.id.mAddress -> {
                // Choosing a region requires a bank. It also clears the branch pick and its text,
                // so an old branch cannot be submitted with a new region. The area picker gets
                // "-1" as its code.
                if (TextUtils.isEmpty(bankCode)) {
                    showToast("请选择开户银行")
                    return
                }
                bankCodeBranch = ""
                bankNameBranch = ""
                mSubbranchBankTV.text = ""
                navBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, navBundle)
            }
            R.id.mSubbranchBankLL -> {
                // This blocks branch selection until a region is chosen.
                if (getOpenRegionText().isNullOrBlank()) {
                    showToast("请输入开户地区！")
                    return
                }

                if (TextUtils.isEmpty(bankCode)) {
                    showToast("请选择开户银行")
                    return
                }
                // Passes the chosen city and bank to the branch picker. Its pick comes back as a
                // bank event handled in onEventReceived.
                navBundle?.putString("code", bankCardCityCode)
                navBundle?.putString("bank_code", bankCode)
                navBundle?.putString("bank_name", bankName)
                NavigationManager.openBankBranch(this, navBundle)
            }
            R.id.mBankCardOCR -> {
                // OCR needs the token and both the camera and storage permissions. If either
                // permission is refused, nothing happens.
                if (!checkOcrReady())return
                RxPermissions(this)
                        .request(
                                android.Manifest.permission.CAMERA,
                                android.Manifest.permission.READ_EXTERNAL_STORAGE
                        ).subscribe {

                            if (it) openCamera()

                        }


            }

            R.id.mConfirm -> {
                // A true result from validateInput stops the submit here, so values are copied
                // into merchantsInfo only after this check passes.
                if (presenter!!.validateInput()) {
                    return
                }

                // The !! fails if initView found no record. The fields are overwritten on every
                // click, so a resubmit sends the current values.
                merchantsInfo!!.settleName = getName()
                merchantsInfo!!.accNum = getCardNumber()
                merchantsInfo!!.bankCardProvCode = bankCardProvCode
                merchantsInfo!!.bankCardCityCode = bankCardCityCode
                merchantsInfo!!.bankName = bankName
                merchantsInfo!!.bankCode = bankCode
                merchantsInfo!!.bankNameBranch = bankNameBranch
                merchantsInfo!!.bankCodeBranch = bankCodeBranch
                merchantsInfo!!.phoneShow = getPhone()
                this.presenter?.submitMerchantInfo(merchantsInfo!!)
            }

        }


    }

    /**
     * The chooser's center item captures into a new temp file through TakePhoto.
     */
    override fun onCenterClick() {
        getTakePhoto()?.onPickFromCapture(createTempImageUri())
    }

    /**
     * The chooser's top item picks an image from the gallery through TakePhoto.
     */
    override fun onTopClick() {
        getTakePhoto()?.onPickFromGallery()
    }

    /**
     * A null result gives an empty imagePath, and the upload starts either way. The upload call
     * takes no arguments; the slot label, field name and path are exposed through the contract
     * getters below.
     */
    override fun takeSuccess(result: TResult?) {

        imagePath =result?.image?.originalPath?:""
        this.presenter?.uploadPicture()

    }

    override fun takeFail(result: TResult?, msg: String?) {
        showToast(msg)
    }

    override fun takeCancel() {

    }

    /**
     * TakePhoto's permission hook. For WAIT the param is kept so the call can be replayed once the
     * user answers; the type is returned in every case.
     */
    override fun invoke(param: InvokeParam?): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), param!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            invokeParam = param
        }
        return type
    }

    /**
     * Supplies the bank-region text, so the branch picker's region check reads mAddress.
     */
    override fun getOpenRegionText(): String? {
        return mAddress.text.toString()
    }

    /**
     * Supplies the current photo slot label ("身份证正面" and so on).
     */
    override fun getPhotoType(): String? {
        return photoType

    }

    /**
     * Supplies the local path of the last picked or captured image.
     */
    override fun getImagePath(): String? {
        return imagePath
    }

    /**
     * Supplies the field name of the current photo slot, such as "cardPositivePhoto".
     */
    override fun getPhotoFieldName(): String? {
        return photoFieldName
    }

    /**
     * Supplies the text of the bank selector.
     */
    override fun getOpenBankText(): String? {
        return mOpen.text.toString()
    }

    /**
     * The card number, name and phone are read live from the text fields, so they reflect both
     * manual edits and OCR fills.
     */
    override fun getCardNumber(): String? {
        return mCard.text.toString()
    }

    /**
     * These photo getters return server paths, which stay "" until an upload or the draft supplies
     * one.
     */
    override fun getCardNegativePhotoPath(): String?{
        return cardNegativePhoto
    }

    override fun getCardHandHoldPhotoPath(): String? {
        return cardHandHoldPhoto
    }

    /**
     * Supplies the uploaded front ID photo path.
     */
    override fun getCardPositivePhotoPath(): String?{
        return cardPositivePhoto
    }

    override fun getName(): String? {
        return mName.text.toString()
    }

    override fun getPhone(): String? {
        return mPhone.text.toString()
    }


    /**
     * Canceled or failed results return before dispatch, so neither OCR nor TakePhoto sees them.
     * For requestCodeCamera (102), recognition runs only for the bank-card content type. It reads
     * the FileUtil.getSaveFile path, the same place openCamera told the camera to write.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_OK)return

        if (requestCode ==requestCodeCamera){
            if (data != null){
                val contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE)
                var fileSave = FileUtil.getSaveFile(applicationContext)
                var filePath = fileSave.absolutePath
                if (!TextUtils.isEmpty(contentType)) {
                    if (CameraActivity.CONTENT_TYPE_BANK_CARD == contentType) {
                        if (!TextUtils.isEmpty(filePath)) {
                            LogUtil.d(filePath)
                            recognizeBankCard(filePath)
                        }
                    }
                }
            }
        }else{
            // Every other request code goes to TakePhoto, which started the capture and gallery
            // intents.
            getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
        }

    }

    /**
     * Passes the permission outcome and the saved invokeParam back to TakePhoto, so a take paused
     * on WAIT can continue.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this)
    }

  /**
   * Back does not call super. The screen closes from saveMicroMerchantAccount's callback after the
   * draft is written, or from its failure dialog. The action bar's back icon also goes through
   * here.
   */
  override fun onBackPressed() {

        saveMicroMerchantAccount()
    }

    /**
     * Releases the OCR SDK. Any exception it throws is swallowed so destruction continues.
     */
    override fun onDestroy() {
        super.onDestroy()
        //释放OCR资源
        try {
            OCR.getInstance(this)?.release()
        } catch (e: Exception) {
        }
    }

    /**
     * Order: title, then draft restore, then token request. OCR stays off until the token callback
     * arrives.
     */
    override fun initWindow( ) {
        super.initWindow()
        setActionBarTitle("小微商户入网")
        merchantAccount = LitePal.findFirst(MicroMerchantAccount::class.java)
        fillFields()

        initOcr()
    }

    override fun initView() {
        super.initView()

        // The cast is to a non-null type, so a missing extra or a null argsBundle throws here. The
        // caller must put the merchant record under this key.
        merchantsInfo = argsBundle?.getSerializable("REPORT_PRODUCT_MICRO_MERCHANT") as MicroMerchantsInfo

    }
    /**
     * This activity is the listener for every view below, so all of these clicks arrive in
     * onMultiClick.
     */
    override fun initListeners() {
        super.initListeners()
        mAddress.setOnClickListener(this)
        mOpen.setOnClickListener(this)
        mSubbranchBankLL.setOnClickListener(this)
        mUploadFaceFront.setOnClickListener(this)
        mUploadFaceBack.setOnClickListener(this)
        mUploadBank.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
        this.mBankCardOCR.setOnClickListener(this)

        this.mABC.setOnLeftIconClickListener(object :OnActionBarChildClickListener{
            override fun onClick(child: View?) {
                onBackPressed()
            }

        })

    }



    /**
     * Turned on so that picker results reach onEventReceived.
     */
    override fun needsEventBus(): Boolean {
        return true
    }
    /**
     * An area event sets three codes and shows the province, city and county names joined with no
     * separator, so names "A", "B" and "C" become "ABC". A bank event sets bank and branch
     * together; null parts are stored as "", while the text views receive the raw values.
     */
    override fun onEventReceived(event: BaseEvent) {
        if (event.code == Constants.EventBusCode.areaSelected) {
            val addrAreaEvent = event as AddrAreaEvent
            bankCardProvCode = addrAreaEvent.provinceCode
            bankCardCityCode = addrAreaEvent.cityCode
            countryCode = addrAreaEvent.countryCode
            mAddress.text = addrAreaEvent.provinceName + addrAreaEvent.cityName + addrAreaEvent.countryName
        }
        if (event.code == Constants.EventBusCode.bankSelected) {
            val bankBranchEvent = event as BankBranchEvent
            bankCode = bankBranchEvent.bankCode ?: ""
            bankName = bankBranchEvent.bankName ?: ""
            bankCodeBranch = bankBranchEvent.subCode ?: ""
            bankNameBranch = bankBranchEvent.subName ?: ""
            mOpen.text = bankBranchEvent.bankName
            mSubbranchBankTV.text = bankBranchEvent.subName
        }
    }


}
