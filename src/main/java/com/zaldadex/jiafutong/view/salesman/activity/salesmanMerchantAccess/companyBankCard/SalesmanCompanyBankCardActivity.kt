/*
 * Collects a company's settlement bank account during merchant onboarding: card number, reserved
 * phone, bank, branch, opening region and a photo of the card's number side. The account item
 * arrives in argsBundle, fills the form, and is updated in place before being handed on in
 * navBundle on confirm. A camera shot is read by the OCR SDK for the card number and then uploaded
 * by the presenter, which reads the path and key back through the contract getters. Typing 16 or
 * more digits starts a bank lookup answered by applyBankInfo or clearBankInfo. Region and
 * bank/branch picks return as EventBus events.
 */
package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.companyBankCard

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.text.Editable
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
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
import com.zaldadex.jiafutong.model.event.BankBranchEvent
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.utils.FileUtil
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.OtherUtils
import com.zaldadex.jiafutong.utils.StringUtils
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File

import kotlinx.android.synthetic.main.activity_salesman_small_access_bankcard_info.*

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler

class SalesmanCompanyBankCardActivity: BackBaseActivity<SalesmanCompanyBankCardContract.View, SalesmanCompanyBankCardPresenter>(),SalesmanCompanyBankCardContract.View,
    ChoiceDialog.ChooseItemListener{

    override fun createPresenter(): SalesmanCompanyBankCardPresenter? {
        return SalesmanCompanyBankCardPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_salesman_small_access_bankcard_info
    }

    /**
     * Must stay true so the region and bank/branch pickers can deliver their results to
     * onEventReceived.
     */
    override fun needsEventBus(): Boolean {
        return true
    }

    /*********底部显示拍照相关内容*********/
    private var isUpdate : Boolean = false
    /**
     * Spinner for the OCR call; both OCR callbacks dismiss it if it is still showing.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Holds a TakePhoto request whose permission check answered WAIT, so
     * onRequestPermissionsResult can resume it.
     */
    private var pendingInvokeParam: InvokeParam? = null

    /**
     * Local file the presenter uploads. It is set by OCR success or a gallery pick and is loaded
     * into the preview once the upload succeeds.
     */
    private var imagePath: String? = null               //正面图片地址
    /**
     * showUploadedPhoto only acts when this equals "银行卡号面"; any other value leaves the upload
     * result unused.
     */
    private var pictureType: String? = null
    
    /**
     * Replaced in initView by the item passed in argsBundle; the handlers below write the user's
     * edits into it.
     */
    var accountItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem? =CompanyAccountRealNameResponse.CompanyAccountRealNameItem() //结算账户信息

    /**
     * The camera screen writes its image here; onActivityResult reads it back for OCR.
     */
    private var outputFilePath = ""
    /**
     * Server path of the card photo, or the existing bankImg; confirm is blocked while it is
     * blank.
     */
    private var bankCardImagePath = ""

    private var cardNumber = ""
    private var photoKey = ""

    /**
     * Separates camera results from TakePhoto results in onActivityResult.
     */
    private val cameraRequestCode = 102

    //选择银行
    private var cityCode: String? = ""
    private var countyCode: String? = ""
    private var accessToken = ""
    /**
     * Must be non-empty before the branch picker opens. It is set by the lookup or the bank event
     * and cleared by clearBankInfo.
     */
    private var bankCode = ""
    private var bankName = ""
    private var subBranchCode = ""
    private var subBranchName = ""
    private var provinceCode: String? = ""

    override fun getCardNumber(): String? {
        return cardNumber
    }

    /**
     * Dialog callback that only asks for camera and storage permissions; the grant result is
     * ignored.
     */
    override fun onCenterClick() {
        val rxPermission = RxPermissions(this@SalesmanCompanyBankCardActivity)
        rxPermission.request(android.Manifest.permission.CAMERA
            , android.Manifest.permission.READ_EXTERNAL_STORAGE
            , android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe { }
    }

    /**
     * Gallery pick; the result returns through the else branch of onActivityResult and ends in
     * takeSuccess.
     */
    override fun onTopClick() {
        getTakePhoto()?.onPickFromGallery()
    }

    /**
     * Only type 3 launches the camera; any other type just sets outputFilePath.
     */
    private fun openCamera(type :Int) {
        val mIntent = Intent(this, CameraActivity::class.java)
        //获取文件存储路径
        outputFilePath = FileUtil.getSaveFile2(application).absolutePath
        //输出文件
        mIntent.putExtra("outputFilePath", outputFilePath)
        when(type){
            3 -> {//银行卡正面
                mIntent.putExtra("contentType", "bankCard")
                startActivityForResult(mIntent, cameraRequestCode)
            }
        }
    }

    override fun getImagePath(): String? {
        return imagePath
    }

    override fun getPhotoKey(): String? {
        return photoKey
    }

    override fun getBankCardImagePath(): String? {
        return bankCardImagePath
    }

    /**
     * A bankCardType other than "1" is accepted as the bank. With "1" and an accountType other
     * than "1", the user is warned and the bank text is blanked, while bankCode keeps its earlier
     * value.
     */
    override fun applyBankInfo(it: BankResponse.BankInfo) {
        if (it.bankCardType != "1") {
            bankCode = it.bankCode.toString()
            bankName = it.bankName.toString()
            mOpen.text = it.bankName
        }else{
            if (accountItem?.accountType != "1"){
                showToast("请使用银联标准储蓄卡")
                mOpen.text = ""
            }
        }
    }

    override fun clearBankInfo(it: BankResponse.BankInfo) {
        bankCode = ""
        bankName = ""
        mOpen.text = ""
    }

    /**
     * Keeps the server filePath in both bankCardImagePath and accountItem, but shows the local
     * imagePath in the preview.
     */
    override fun showUploadedPhoto(it: UploadPicResponse.UploadPicInfo) {
        when (pictureType) {
            "银行卡号面" -> {
                bankCardImagePath = it.filePath ?: ""
                accountItem?.bankImg = bankCardImagePath
                FrescoUtils.loadImage(imagePath!!, mFrontOfBankCardIm)
            }
        }
    }

    override fun showUploadError(it: UploadPicResponse.UploadPicInfo) {
        showToast(it.msg)
    }

    override fun initView() {
        super.initView()
        this.setActionBarTitle("结算信息")
        // The bundle must carry a REAL_NAME_INFO item; the non-null cast throws if it is absent.
        accountItem = argsBundle?.getSerializable("REAL_NAME_INFO") as CompanyAccountRealNameResponse.CompanyAccountRealNameItem
        isUpdate = argsBundle!!.getBoolean("update",false)
        // In update mode the card photo and number cannot be changed.
        if(isUpdate){
            mFrontOfBankCardLayout.isEnabled = false
            mCard.isEnabled = false
        }

        // Requested early so the token is ready before the user photographs a card.
        initOcrAccessToken()
        mCard.addTextChangedListener(object : android.text.TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Edits shorter than 2 characters are ignored.
                if (s == null || s.isBlank() || s.length < 2) {
                    return
                }
                // Only warns; the lookup below still runs for a non-UnionPay number.
                if (!StringUtils.isUnionPayCard(mCard.text.toString())){
                    showToast("请使用银联标准储蓄卡")
                }
                // Every edit at 16 characters or more queries again. Typing 19 digits queries at
                // lengths 16, 17, 18 and 19, and OCR's setText also triggers it.
                if (s.length >= 16) {
                    presenter?.queryBankInfo(mCard.text.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        // Runs after the watcher is attached, so a prefilled accountNo of 16 or more characters
        // starts a bank lookup straight away.
        fillAccountInfo()
    }

    override fun initListeners() {
        super.initListeners()
        this.mABC.getLeftIconView().setOnClickListener(
            object : View.OnClickListener{
                override fun onClick(view: View) {
                    this@SalesmanCompanyBankCardActivity.finish()
                }
            }
        )
        mOpenAddress.setOnClickListener(this)
        mOpen.setOnClickListener(this)
        mSubbranchBankTV.setOnClickListener(this)
        mPrevious.setOnClickListener(this)
        mFrontOfBankCardLayout.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
    }

    private fun fillAccountInfo() {
        mCard.setText(accountItem?.accountNo)
        mPhone.setText(accountItem?.reservedMobile)
        mOpen.text = accountItem?.bankName
        mSubbranchBankTV.text = accountItem?.subName
        // The region line is built only when a province name exists.
        if (!accountItem?.openProvinceName.isNullOrEmpty()) {
            mOpenAddress.text = "${accountItem?.openProvinceName} ${accountItem?.openCityName} ${accountItem?.openCountyName}"
        }
        // An empty bankImg is skipped here, and a null one is skipped by let.
        if(accountItem?.bankImg != "") {
            accountItem?.bankImg?.let {
                FrescoUtils.loadImage("$it",mFrontOfBankCardIm)
                // A previously stored image counts as uploaded, so confirm passes without a new
                // photo.
                bankCardImagePath = "$it"
            }
        }
    }

    private var takePhoto: TakePhoto? = null
    /**
     * TakePhoto类的实例
     */
    private fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            val handler = TakePhotoInvocationHandler.of(this)
            takePhoto = handler.bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        takePhoto!!.onEnableCompress(
            CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create(),
            false
        )
        return takePhoto
    }


    /**
     * Builds a timestamped .jpg under the external storage temp folder and creates the folder if
     * needed.
     */
    private fun createTempImageUri(): Uri {
        val mImgFile = File(Environment.getExternalStorageDirectory(),
                "/temp/" + System.currentTimeMillis() + ".jpg")
        if (!mImgFile.parentFile.exists()) {
            mImgFile.parentFile.mkdirs()
        }
        return Uri.fromFile(mImgFile)
    }

    /**
     * On success the SDK's license is stored in accessToken. A failure is only logged, so OCR
     * calls made later may fail.
     */
    private fun initOcrAccessToken() {
        val ocr = OCR.getInstance(this)
        ocr.initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                accessToken = ocr.license
            }

            override fun onError(error: OCRError) {
                error.printStackTrace()
                LogUtils.error("AK，SK方式获取token失败", error.message)
            }
        }, applicationContext, OtherUtils.getPrimaryKey(), OtherUtils.getSecondaryKey())
    }

    /**
     * Returns silently when the captured file does not exist; the spinner is shown only while the
     * activity is not finishing.
     */
    private fun recognizeBankCard(filePath: String) {
        val file = File(filePath)
        if (!file.exists()) return
        val param = BankCardParams()
        param.setImageFile(File(filePath))

        if (!this@SalesmanCompanyBankCardActivity!!.isFinishing()) {
            progressDialog = ProgressDialog(this@SalesmanCompanyBankCardActivity)
            progressDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            progressDialog?.setCanceledOnTouchOutside(false)
            progressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            progressDialog?.setMessage("正在识别")
            progressDialog?.show()
        }

        // 调用接口，传入接口参数进行请求
        OCR.getInstance(this@SalesmanCompanyBankCardActivity).recognizeBankCard(param, object : OnResultListener<BankCardResult?> {
            override fun onResult(result: BankCardResult?) {
                if (progressDialog != null && (progressDialog as ProgressDialog).isShowing) {
                    (progressDialog as ProgressDialog).dismiss()
                }
                if (result != null && !TextUtils.isEmpty(result.bankCardNumber)) {
                    // Strips all whitespace. For example, "6222 0212 3456 7890" becomes
                    // "6222021234567890", and setting it fires the watcher at 16 characters.
                    val bankCardNumber = result.bankCardNumber.replace("\\s".toRegex(), "")
                    mCard.setText(bankCardNumber)
                    // imagePath must be set before uploadPic, because the presenter reads it
                    // through getImagePath.
                    imagePath = file.toString()
                    presenter?.uploadPic()
                }
            }

            override fun onError(error: OCRError) {
                if (progressDialog != null && (progressDialog as ProgressDialog).isShowing) {
                    (progressDialog as ProgressDialog).dismiss()
                }
                LogUtil.d("onError: ${error.errorCode}")
                LogUtil.d("onError: ${error.message}")
                // Codes 429 and 510 get the quota message telling the user to type the number;
                // every other code asks them to retry.
                if (error.errorCode == 429 || error.errorCode == 510) {
                    showToast("识别次数限制，请手动录入")
                } else {
                    showToast("识别失败，请重新尝试")
                }
            }
        })
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.mOpenAddress -> {
                val bank = mOpen.text.toString()
                if (bank.isBlank()){
                    showToast("请选择开户银行！")
                    return
                }
                // A new region invalidates the chosen branch, so it is cleared before the area
                // picker opens with code "-1".
                subBranchCode = ""
                subBranchName = ""
                mSubbranchBankTV.text =""
                navBundle?.putString("code","-1")
                NavigationManager.openAddrArea(this, navBundle)
            }
            R.id.mFrontOfBankCardLayout -> {
                // Both values must be set before the camera opens: showUploadedPhoto checks
                // pictureType, and the upload sends photoKey.
                pictureType = "银行卡号面"
                photoKey = "frontOfBankCardPhoto"

                val rxPermission = RxPermissions(this@SalesmanCompanyBankCardActivity)
                rxPermission.request(android.Manifest.permission.CAMERA
                    , android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe { if (it) openCamera(3) }
            }
            R.id.mOpen -> {
                //选择开户银行
                navBundle?.putString("code", cityCode)
                navBundle?.putString("CARD_TYPE", "1")
                NavigationManager.openBank(this, navBundle)
            }
            R.id.mSubbranchBankTV -> {
                // A branch can be picked only after both a bank and a region are chosen.
                if(TextUtils.isEmpty(bankCode)){
                    showToast("请选择开户银行")
                    return
                }
                val bankAddr = mOpenAddress.text.toString()
                if (bankAddr.isBlank()){
                    showToast("请先选择开户地区")
                    return
                }

                //查询支行
                navBundle?.putString("code", cityCode)
                navBundle?.putString("bank_code", bankCode)
                navBundle?.putString("bank_name", bankName)
                NavigationManager.openBankBranch(this, navBundle)
            }
            R.id.mPrevious -> {
                finish()
            }
            R.id.mConfirm ->{
                // Bank, branch and region fields were already written by onEventReceived; only the
                // card number and phone are copied here.
                if (checkCardPhotoMissing()) return
                accountItem?.accountNo = mCard.text.toString()
                accountItem?.reservedMobile = mPhone.text.toString()

                navBundle?.putSerializable("REAL_NAME_INFO",accountItem)
                NavigationManager.openSalesmanCompanyBusinessInfo(this@SalesmanCompanyBankCardActivity,navBundle)
            }
        }
    }

    /**
     * Results other than RESULT_OK are ignored. A camera result goes to OCR only when it reports
     * contentType "bankCard", and every other OK result is passed to TakePhoto behind the loading
     * view.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == cameraRequestCode) {
                if (data != null) {
                    val contentType = data.getStringExtra("contentType")
                    if (!TextUtils.isEmpty(contentType)) {
                        if ("bankCard" == contentType) {
                            if (!TextUtils.isEmpty(outputFilePath)) {
                                LogUtil.d(outputFilePath)
                                recognizeBankCard(outputFilePath)
                            }
                        }
                    }
                }
            } else {
                showLoadingView()
                val takePhoto = getTakePhoto()
                takePhoto?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    //获取TakePhoto图片获取
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        // Called by the TakePhoto proxy before each action; a WAIT result parks the request until
        // permissions return.
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.getMethod())
        if (PermissionManager.TPermissionType.WAIT == type) {
            pendingInvokeParam = invokeParam
        }
        return type
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Resumes or drops the parked request according to the user's answer.
        PermissionManager.handlePermissionsResult(this, type, pendingInvokeParam, this)
    }

    //获取失败
    override fun takeFail(result: TResult?, msg: String?) {
        showToast(msg)
    }
    //获取成功
    override fun takeSuccess(result: TResult?) {
        // An image without an original path becomes "", which the presenter still receives for
        // upload.
        imagePath = result?.image?.originalPath ?: ""

        presenter?.uploadPic()
    }
    //取消获取
    override fun takeCancel() {
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * 检测证件照是否已上传
     */
    private fun checkCardPhotoMissing(): Boolean {
        var result = false
        if (getBankCardImagePath().isNullOrBlank()){
            showToast("请上传银行卡号面照片")
            result = true
        }
        return result
    }

    /**
     * 该方法会在事件发布后，本类订阅同类事件时，接收到数据
     */
    override fun onEventReceived(event: BaseEvent) {
        // Area codes go into both the local fields, where cityCode feeds the bank pickers, and the
        // account item.
        if (event.code == Constants.EventBusCode.areaSelected){//接收开户银行省市区域
            event as AddrAreaEvent
            mOpenAddress.text = "${event.provinceName} ${event.cityName}  ${event.countryName}"
            provinceCode = event.provinceCode
            cityCode = event.cityCode
            countyCode = event.countryCode

            accountItem?.openProvince = event.provinceCode
            accountItem?.openCity = event.cityCode
            accountItem?.openCounty = event.countryCode
        }
        // The bank event replaces both bank and branch. The local fields use orEmpty, while the
        // account item keeps the raw, possibly null, values.
        if (event.code == Constants.EventBusCode.bankSelected){//接收开户支行信息
            event as BankBranchEvent
            bankCode = event.bankCode.orEmpty()
            bankName = event.bankName.orEmpty()
            subBranchCode = event.subCode.orEmpty()
            subBranchName = event.subName.orEmpty()
            mOpen.text = event.bankName
            mSubbranchBankTV.text = event.subName

            //结算账户信息数据填充
            accountItem?.bankCode = event.bankCode
            accountItem?.bankName = event.bankName
            accountItem?.subCode = event.subCode
            accountItem?.subName = event.subName
        }
    }
}
