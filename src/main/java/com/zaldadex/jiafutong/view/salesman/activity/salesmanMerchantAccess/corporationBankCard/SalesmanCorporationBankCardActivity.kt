/*
 * Collects the settlement account for a corporate merchant: either a private bank card
 * (accountType "2") or a public corporate account (accountType "1"), chosen with a tab bar.
 * initView reads a real-name item from the launch arguments and a cached user item from
 * preferences, then builds one or two tabs and fills the form; switching tabs swaps the form
 * contents between two cache beans. Card photos go through the camera screen and OCR, while the
 * account-opening proof goes through TakePhoto; either way the presenter uploads the file returned
 * by getPhotoPath and reports back through showUploadedPhoto. The bank, area and branch pickers
 * answer through EventBus events handled in onEventReceived. Confirm validates the form, copies it
 * into realNameInfo and opens the business-info screen, while back or previous writes a snapshot
 * to preferences.
 */
package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.corporationBankCard

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.Window

import androidx.annotation.RequiresApi

import cn.forward.androids.utils.LogUtil

import com.androidkun.xtablayout.XTabLayout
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
import com.zaldadex.jiafutong.model.data.mine.BankResponse.BankInfo
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse.UploadPicInfo
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse.CompanyAccountRealNameItem
import com.zaldadex.jiafutong.model.data.salesman.PrivateCorpBean
import com.zaldadex.jiafutong.model.data.salesman.PublicCorpBean
import com.zaldadex.jiafutong.model.data.user.CorporationAccessUserInfo.CorporationAccessUserInfoItem
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse.AddrByGpsInfo
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
import com.zaldadex.jiafutong.model.event.BankBranchEvent
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.utils.FileUtil
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.OtherUtils
import com.zaldadex.jiafutong.utils.PreferenceUtil
import com.zaldadex.jiafutong.utils.StringUtils
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import java.io.File

import kotlinx.android.synthetic.main.activity_salesman_corporation_bankcard_info.*

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler

/**
 * Serves both as the contract view the presenter calls back and as the ChoiceDialog listener,
 * whose onTopClick and onCenterClick start a gallery pick or a camera capture.
 */
class SalesmanCorporationBankCardActivity :
    BackBaseActivity<SalesmanCorporationBankCardContract.View, SalesmanCorporationBankCardPresenter>(),
    SalesmanCorporationBankCardContract.View, ChoiceDialog.ChooseItemListener {
    /**
     * "1" means public account and "2" means private card; the default is private, and initView
     * overrides it with realNameInfo.accountType when that is not blank. It decides the layout,
     * which validation checks run, and whether the card watcher and bank lookup act.
     */
    private var accountType = "2"
    /**
     * Loaded from preferences under "ChangeCorporationInfo" in initView and again in onResume;
     * saveChangeInfo copies its non-settlement fields into the snapshot it writes back under the
     * same key.
     */
    var userInfo: CorporationAccessUserInfoItem? = null

    private var progressDialog: ProgressDialog? = null
    /**
     * Holds a TakePhoto call only while its permission check answers WAIT, so
     * handlePermissionsResult can resume that call after the user responds.
     */
    private var invokeParam: InvokeParam? = null
    private var takePhoto: TakePhoto? = null
    /**
     * Local file that the presenter uploads; set by a successful OCR run or by takeSuccess just
     * before uploadPic is called.
     */
    private var photoPath: String? = null
    /**
     * Chooses the branch taken in showUploadedPhoto; it is set when the photo area is clicked, so
     * it reflects the tab active at that moment.
     */
    private var photoType: String? = null
    /**
     * Set to true whenever a bank lookup is requested; applyBankInfo fills in the bank only while
     * it is set and then clears it, so each request fills the bank at most once.
     */
    private var bankAutoFill = false
    private var isPos = false
    private var isCollect = false
    /**
     * Taken from the "update" argument; when true, the private tab locks the account name, the
     * card number and the photo area.
     */
    private var isUpdate = false
    var realNameInfo: CompanyAccountRealNameItem? = CompanyAccountRealNameItem()
    /**
     * Upload path returned for the current photo; an empty or blank value counts as no photo, and
     * validateInput rejects it.
     */
    private var bankImage: String? = ""
    private var photoKey = ""
    /**
     * Output file handed to the camera screen; onActivityResult reads it back to find the picture
     * to recognize.
     */
    private var filePath: String? = ""
    private var tempCardNo = ""
    private var tempCardName = ""
    private var tempPhone = ""
    /**
     * The area and bank codes come from the real-name item, picker events, a GPS address or the
     * tab caches; confirm copies them into realNameInfo and saveChangeInfo copies them into the
     * snapshot.
     */
    private var provinceCode: String? = ""
    private var cityCode: String? = ""
    private var countyCode: String? = ""
    private var bankCode: String? = ""
    private var bankName: String? = ""
    private var subBankCode: String? = ""
    private var subBankName: String? = ""
    /**
     * While the public tab is shown, this holds the private tab's values, and publicCorpBean does
     * the same for the public tab while the private tab is shown.
     */
    private var privateCorpBean = PrivateCorpBean()
    private var publicCorpBean = PublicCorpBean()
    private var pageTag = ""
    private var pageSubtag = ""
    private var ocrToken = ""
    private var cashComeSource: String? = null
    private var busCode: String? = ""
    /**
     * Request code that separates camera-screen results from TakePhoto results in
     * onActivityResult.
     */
    private val cameraRequestCode = 102
    override fun createPresenter(): SalesmanCorporationBankCardPresenter? {
        return SalesmanCorporationBankCardPresenter()
    }

    /**
     * Turned on so that onEventReceived gets the area and bank selection events sent back by the
     * picker screens.
     */
    override fun needsEventBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int = R.layout.activity_salesman_corporation_bankcard_info

    /**
     * 设置输入框可编辑状态
     * @param isEnabled true 可编辑状态，false 不可编辑状态
     */
    private fun setFieldsEnabled(isEnabled: Boolean) {
        mAccountName.setEnabled(isEnabled)
        mCard.setEnabled(isEnabled)
        mFrontOfBankCardLayout.setEnabled(isEnabled)
    }

    /**
     * Copies the bank and area codes from realNameInfo, using "" for nulls, and fills the inputs
     * from it. The address line is shown only when a province name exists, and a null county name
     * is left out, so the result is "Province City " with a trailing space. A null bankImg loads
     * "" into the image view.
     */
    private fun showRealNameInfo() {
        val info = realNameInfo
        bankCode = info?.bankCode ?: ""
        bankName = info?.bankName ?: ""
        subBankCode = info?.subCode ?: ""
        subBankName = info?.subName ?: ""
        provinceCode = info?.openProvince ?: ""
        cityCode = info?.openCity ?: ""
        countyCode = info?.openCounty ?: ""
        mCard.setText(info?.accountNo)
        mAccountName.setText(info?.accountName)
        if (!info?.openProvinceName.isNullOrEmpty()) {
            mOpenAddress.text =
                info?.openProvinceName + " " + info?.openCityName + " " + if (info?.openCountyName != null) info.openCountyName else ""
        }

        mPhone.setText(info?.reservedMobile)

        if (!bankName.isNullOrEmpty()) {
            mOpen.text = bankName
        }

        if (!info?.subName.isNullOrEmpty()) {
            mSubbranchBankTV.text = info?.subName.toString()
        }

        val url = info?.bankImg ?: ""
        FrescoUtils.loadImage(url, mFrontOfBankCardIm)
        bankImage = info?.bankImg ?: ""
        // Locks the editable fields in update mode and unlocks them otherwise.
        setFieldsEnabled(true != isUpdate)
    }

    /**
     * The output file is created and filePath is set for every takeType, but the camera opens only
     * for type 3, in its bank-card mode.
     */
    private fun launchCamera(takeType: Int) {
        val intent = Intent(this, CameraActivity::class.java)
        val file = FileUtil.getSaveFile2(application)
        filePath = file.absolutePath
        intent.putExtra("outputFilePath", this.filePath)
        if (takeType == 3) {
            intent.putExtra("contentType", "bankCard")
            startActivityForResult(intent, cameraRequestCode)
        }
    }

    /**
     * Returns true after showing a toast for the first check that fails, and false when every
     * check passes, so the caller stops on true. It checks the photo first, then the name and
     * number for a public account or the card number for a private one, then bank, area and
     * branch, and the phone only for private. For example, public number "12345" has length 5 < 6
     * and fails.
     */
    private fun validateInput(): Boolean {
        if (accountType == "1") {
            // This checks that a photo was uploaded.
            if (getBankImage().isNullOrBlank()) {
                showToast("请上传银行开户证明照片")
                return true
            }
            if (TextUtils.isEmpty(mAccountName.text) && accountType == "1") {
                showToast("请输入账户名称")
                return true
            }

            if (TextUtils.isEmpty(mCard.text) && accountType == "1") {
                showToast("请输入对公账号")
                return true
            }
            if (mCard.text.length < 6 && accountType == "1") {
                showToast("请输入正确的对公账号")
                return true
            }
        } else {
            if (getBankImage().isNullOrBlank()) {
                showToast("请上传银行卡号面照片")
                return true
            }
            if (TextUtils.isEmpty(mCard.getText())) {
                showToast("请输入银行卡号")
                return true
            }
        }
        if (TextUtils.isEmpty(mOpen.text)) {
            showToast("请选择开户银行")
            return true
        }

        if (TextUtils.isEmpty(mOpenAddress.text)) {
            showToast("请输入开户地区")
            return true
        }

        // The branch needs both its label and its code; choosing a new area clears both, so the
        // user must pick the branch again.
        if (TextUtils.isEmpty(mSubbranchBankTV.text) || TextUtils.isEmpty(subBankCode)) {
            showToast("请选择开户支行")
            return true
        }

        // A reserved phone is required only for the private card, because the public layout hides
        // the phone row.
        if (TextUtils.isEmpty(mPhone.text) && accountType == "2") {
            showToast("请输入预留手机号")
            return true
        }
        return false
    }

    /**
     * Builds a file under external storage in /temp/, named with the current time in milliseconds,
     * and creates the parent folder when it is missing; the capture flow uses it as its target.
     */
    private fun createTempImageUri(): Uri {
        val path = File(
            Environment.getExternalStorageDirectory(),
            "/temp/" + System.currentTimeMillis() + ".jpg"
        )
        if (!path.parentFile.exists()) {
            path.parentFile.mkdirs()
        }
        return Uri.fromFile(path)
    }

    //获取takePhoto对象
    private fun getTakePhoto(): TakePhoto? {
        // Created once, through the invocation handler, so that TakePhoto permission checks pass
        // through invoke(). The compression settings are applied again on every call: at most 100
        // * 1024 = 102400 bytes and 800 pixels.
        if (takePhoto == null) {
            takePhoto =
                TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        takePhoto!!.onEnableCompress(
            CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create(),
            false
        )
        return takePhoto
    }

    /**
     * 初始化ocr
     * token采用ak，sk获取，保证进程运行可重复获取
     */
    private fun initOcr() {
        // Fetches the token asynchronously with the two keys from OtherUtils; on success it stores
        // the SDK license in ocrToken, and on failure it only logs the error.
        val ocr = OCR.getInstance(this)
        ocr.initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                ocrToken = ocr.license

            }

            override fun onError(error: OCRError) {
                error.printStackTrace()
                LogUtils.error("AK，SK方式获取token失败", error.message)
            }
        }, applicationContext, OtherUtils.getPrimaryKey(), OtherUtils.getSecondaryKey())
    }

    /**
     * Private-card layout: the account-name row is hidden, the phone row is shown, and the card
     * input is limited to 26 characters.
     */
    private fun showBankCardLayout() {
        mPhTV.text = "银行卡号面"
        mCardTagName.text = "银行卡号"
        mIVBG.background = resources.getDrawable(R.drawable.quick_icon_personal_bg4)
        mAccountTitle_1.visibility = View.GONE
        mPhoneNumLayout_0.visibility = View.VISIBLE
        mCard.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(26)) //添加字符限制

    }

    /**
     * Public-account layout: the account-name row is shown, the phone row is hidden, and the
     * number input is limited to 34 characters.
     */
    private fun showAccountOpenLayout() {
        mPhTV.text = "银行开户证明"
        mCardTagName.text = "对公账号"
        mIVBG.background = resources.getDrawable(R.drawable.quick_icon_personal_bg7)
        mAccountTitle_1.visibility = View.VISIBLE
        mPhoneNumLayout_0.visibility = View.GONE
        mCard.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(34)) //添加字符限制


    }

    /**
     * 识别银行卡
     */
    private fun recognizeBankCard(filePath: String) {
        // Does nothing when the file is missing. The progress dialog appears only while the
        // activity is not finishing, and both callbacks dismiss it only if it exists and is
        // showing.
        val file = File(filePath)
        if (file.exists()) {
            val param = BankCardParams()
            param.setImageFile(File(filePath))
            if (!isFinishing) {
                progressDialog = ProgressDialog(this)
                progressDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                progressDialog!!.setCanceledOnTouchOutside(false)
                progressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                progressDialog!!.setMessage("正在识别")
                progressDialog!!.show()
            }
            OCR.getInstance(this)
                .recognizeBankCard(param, object : OnResultListener<BankCardResult?> {
                    override fun onResult(result: BankCardResult?) {
                        if (progressDialog != null) {
                            if (progressDialog!!.isShowing) {
                                progressDialog!!.dismiss()
                            }
                        }
                        // Nothing is uploaded unless a card number was recognized; when no number
                        // comes back, the dialog simply closes.
                        if (result != null && !TextUtils.isEmpty(result.bankCardNumber)) {
                            var bankCardNum = result.bankCardNumber
                            // Removes all whitespace from the recognized number, for example "6222
                            // 0000 1111" becomes "622200001111".
                            bankCardNum = bankCardNum.replace("\\s".toRegex(), "")
                            // Setting the text fires the card TextWatcher, so a recognized private
                            // card of 16 or more characters also starts a bank lookup.
                            mCard.setText(bankCardNum)
                            // The presenter reads this path through getPhotoPath() when it uploads
                            // the picture.
                            photoPath = file.toString()
                            presenter?.uploadPic()
                        }
                    }

                    override fun onError(error: OCRError) {
                        if (progressDialog != null) {
                            if (progressDialog!!.isShowing) {
                                progressDialog!!.dismiss()
                            }
                        }
                        LogUtil.d("onError: " + error.errorCode)
                        LogUtil.d("onError: " + error.message)
                        // Only the codes 429 and 510 get the message asking for manual entry;
                        // every other code gets the generic retry message.
                        if (error.errorCode == 429 || error.errorCode == 510) {
                            showToast("识别次数限制，请手动录入")
                        } else {
                            showToast("识别失败，请重新尝试")
                        }
                    }
                })
        }
    }


    override fun showError52(it: String?) {
    }


    /**
     * Camera choice from ChoiceDialog: it requests camera and storage permissions, then captures
     * into a new temp file; the result arrives in takeSuccess or takeFail.
     */
    override fun onCenterClick() {
        val permission = RxPermissions(this)
        permission.request(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(Consumer<Boolean?> { // 给获取的图片和takePhoto配置文件，这样直接可以将图片保存。
            getTakePhoto()?.onPickFromCapture(createTempImageUri())
        })
    }

    /**
     * Gallery choice from ChoiceDialog: the picked image also comes back through takeSuccess,
     * which starts the upload.
     */
    override fun onTopClick() {
        val takePhoto = getTakePhoto()
        takePhoto?.onPickFromGallery()
    }

    /**
     * Presenter callback with a GPS address: it stores the three codes, writes "province city
     * county" into userInfo and shows that text in the area field.
     */
    override fun showAddress(it: AddrByGpsInfo) {
        provinceCode = it.provinceCode
        cityCode = it.cityCode
        countyCode = it.countyCode
        userInfo?.openAddress = "${it.provinceName} ${it.cityName} ${it.countyName}"
        mOpenAddress.text = userInfo?.openAddress

    }

    override fun getPageTag(): String? {
        return this.pageTag
    }

    override fun getPhotoKey(): String? {
        return this.photoKey
    }

    /**
     * Any other photoType, including null, leaves bankImage and the image view unchanged.
     */
    override fun showUploadedPhoto(it: UploadPicInfo) {
        // Both photo types store the uploaded path the same way. The result is kept in bankImage,
        // which validateInput and saveChangeInfo read through getBankImage(), and in
        // realNameInfo.
        when (photoType) {
            "银行卡号" -> {
                bankImage = it.filePath ?: ""
                realNameInfo?.bankImg = bankImage
                FrescoUtils.loadImage(bankImage!!, mFrontOfBankCardIm)
            }
            "银行开户证明" -> {
                bankImage = it.filePath ?: ""
                realNameInfo?.bankImg = bankImage
                FrescoUtils.loadImage(bankImage!!, mFrontOfBankCardIm)
            }
        }
    }

    /**
     * Shows the message carried by the failed upload result.
     */
    override fun showUploadError(it: UploadPicInfo) {
        showToast(it.msg)

    }

    override fun getPhotoPath(): String? {
        return this.photoPath
    }

    override fun getBankImage(): String? {
        return bankImage
    }

    override fun initView() {
        super.initView()
        setActionBarTitle("结算信息")
        // The cached user item may be absent, so userInfo is nullable; realNameInfo, by contrast,
        // is cast to a non-null type and must be present in the arguments.
        userInfo =
            PreferenceUtil.getInstance(this).getObject("ChangeCorporationInfo") as CorporationAccessUserInfoItem?
        realNameInfo =
            argsBundle?.getSerializable("REAL_NAME_INFO") as CompanyAccountRealNameItem
        isPos = argsBundle?.getBoolean("POS") as Boolean
        isCollect = argsBundle?.getBoolean("COLLECT") as Boolean
        cashComeSource = argsBundle?.getString("CASH_COME_SOURCE")
        busCode = argsBundle?.getString("BUS_CODE")
        // "update" defaults to false when the argument is missing.
        isUpdate = argsBundle?.getBoolean("update", false)!!

        //调整输入框光标到末尾
        StringUtils.setCursorToEnd(mCard)

        //检测银行卡是否随着用户输入自动识别开户银行
        if (!mCard.getText().isNullOrBlank()) {
            // Starts a bank lookup for a card number that is already filled in; bankAutoFill lets
            // applyBankInfo use the answer.
            presenter?.queryBankInfo(mCard.getText().toString())
            bankAutoFill = true
        }
        initOcr()

        val accountTypeRe = realNameInfo?.accountType
        // The account type from the real-name item wins only when it is non-blank; otherwise the
        // private default stays.
        if (accountTypeRe != null && accountTypeRe.isNotBlank()) {
            accountType = accountTypeRe
        }

        // A public account gets a single public tab, while a private one gets both tabs; the
        // position branches in the listener below follow the two-tab order, with 0 for private and
        // 1 for public.
        if (accountType == "1") {
            mTabLayout.addTab(mTabLayout.newTab().setText("对公结算"))
            showAccountOpenLayout()
        } else {
            mTabLayout.addTab(mTabLayout.newTab().setText("对私结算"))
            mTabLayout.addTab(mTabLayout.newTab().setText("对公结算"))
            showBankCardLayout()
        }

        // The first tab is selected before the listener is added, so this first selection does not
        // run the swap logic.
        mTabLayout.getTabAt(0)?.select()
        mTabLayout.addOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                when {
                    // Switching to private: the form still shows the public values, so they are
                    // saved into publicCorpBean, and then the private values, phone included, are
                    // loaded from privateCorpBean. The update lock is applied again afterwards.
                    tab?.position == 0 -> { //对私tab
                        accountType = "2"
                        showBankCardLayout()
                        //在切换tab时，将用户信息保存到不同tab的缓存中
                        publicCorpBean.mCardNo =
                            mCard.text.toString()
                        publicCorpBean.uploadFrontBankCardStatus = bankImage
                        publicCorpBean.mOpenName = mOpenAddress.text.toString()
                        publicCorpBean.openProvince = provinceCode
                        publicCorpBean.openArea = countyCode
                        publicCorpBean.openCit = cityCode
                        publicCorpBean.mOpenBank = bankCode
                        publicCorpBean.mSubbranchBank = subBankCode
                        publicCorpBean.mOpenBankName = bankName
                        publicCorpBean.mSubbranchBankName = subBankName
                        publicCorpBean.mAccountName =
                            mAccountName.text.toString()
                        //从另一个缓存中取出用户信息同步到当前UI
                        var imageUrl = privateCorpBean.uploadFrontBankCardStatus
                        FrescoUtils.loadImage(imageUrl, mFrontOfBankCardIm)
                        bankImage = privateCorpBean.uploadFrontBankCardStatus
                        mCard.setText(privateCorpBean.mCardNo)
                        mOpenAddress.text = privateCorpBean.mOpenName
                        mPhone.setText(privateCorpBean.mPhone)
                        mOpen.text = privateCorpBean.mOpenBankName
                        mSubbranchBankTV.text = privateCorpBean.mSubbranchBankName
                        provinceCode = privateCorpBean.openProvince
                        countyCode = privateCorpBean.openArea
                        cityCode = privateCorpBean.openCit
                        bankCode = privateCorpBean.mOpenBank
                        subBankCode = privateCorpBean.mSubbranchBank
                        bankName = privateCorpBean.mOpenBankName
                        subBankName = privateCorpBean.mSubbranchBankName
                        setFieldsEnabled(true != isUpdate)
                    }
                    // Switching to public: the fields are unlocked, the private values, phone
                    // included, are saved into privateCorpBean, and then the public values,
                    // account name included, are loaded from publicCorpBean.
                    tab?.position == 1 -> { //对公tab
                        setFieldsEnabled(true)
                        accountType = "1"
                        showAccountOpenLayout()
                        //在切换tab时，将用户信息保存到不同tab的缓存中
                        privateCorpBean.mCardNo = mCard.text.toString()
                        privateCorpBean.uploadFrontBankCardStatus = bankImage
                        privateCorpBean.mOpenName = mOpenAddress.text.toString()
                        privateCorpBean.openProvince = provinceCode
                        privateCorpBean.openArea = countyCode
                        privateCorpBean.openCit = cityCode
                        privateCorpBean.mOpenBank = bankCode
                        privateCorpBean.mSubbranchBank = subBankCode
                        privateCorpBean.mOpenBankName = bankName
                        privateCorpBean.mSubbranchBankName = subBankName
                        privateCorpBean.mPhone = mPhone.text.toString()
                        //从另一个缓存中取出用户信息同步到当前UI
                        provinceCode = publicCorpBean.openProvince
                        cityCode = publicCorpBean.openCit
                        countyCode = publicCorpBean.openArea
                        bankCode = publicCorpBean.mOpenBank
                        subBankCode = publicCorpBean.mSubbranchBank
                        bankName = publicCorpBean.mOpenBankName
                        subBankName = publicCorpBean.mSubbranchBankName
                        val imageUrl = publicCorpBean.uploadFrontBankCardStatus
                        FrescoUtils.loadImage(imageUrl, mFrontOfBankCardIm)
                        bankImage = publicCorpBean.uploadFrontBankCardStatus
                        mCard.setText(publicCorpBean.mCardNo)
                        mOpenAddress.text = publicCorpBean.mOpenName
                        mOpen.text = publicCorpBean.mOpenBankName
                        mSubbranchBankTV.text = publicCorpBean.mSubbranchBankName
                        mAccountName.setText(publicCorpBean.mAccountName)
                    }
                }
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {
            }

            override fun onTabReselected(tab: XTabLayout.Tab?) {
            }
        })


        // Runs last, so the real-name values fill the form over whatever tab state came before.
        showRealNameInfo()
    }

    override fun initListeners() {
        super.initListeners()
        //设置标题栏左侧图标被单击
        mABC.getLeftIconView().setOnClickListener(View.OnClickListener { finish() })
        // The form's clickable views are registered with this activity as their click listener.
        mPrevious.setOnClickListener(this)
        mFrontOfBankCardLayout.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
        mQuestionMarkIV.setOnClickListener(this)
        mOpenAddress.setOnClickListener(this)
        mSubbranchBankTV.setOnClickListener(this)
        mOpen.setOnClickListener(this)
        mCard.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Acts only for private cards. From 2 characters on, every change that fails the
            // UnionPay check shows a toast; from 16 characters on, every change starts a new bank
            // lookup. For example, typing a 19-digit card sends lookups at lengths 16, 17, 18 and
            // 19.
            override fun afterTextChanged(s: Editable?) {
                if (!s.isNullOrBlank() && accountType == "2") {
                    if (s.length >= 2 && accountType == "2") {
                        if (!StringUtils.isUnionPayCard(mCard.getText().toString())) {
                            showToast("请使用银联标准储蓄卡")
                        }
                    }
                    if (s.length >= 16) {
                        presenter?.queryBankInfo(mCard.getText().toString())
                        bankAutoFill = true
                    }
                }
            }
        })
    }

    /**
     * Permission hook for TakePhoto: it checks the permission for the requested method and keeps
     * the call when the answer is WAIT.
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val type =
            PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Passes the permission result to PermissionManager, which resumes the TakePhoto call
        // saved by invoke().
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val type =
            PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    public override fun initData() {
        super.initData()
    }

    override fun getPageSubtag(): String? {
        return this.pageSubtag
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored. A camera-screen result is recognized by OCR only when it
        // is tagged "bankCard" and filePath is not empty; every other request code goes to
        // TakePhoto, which reports through takeSuccess or takeFail.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                cameraRequestCode -> {
                    if (data != null) {
                        val contentType = data.getStringExtra("contentType")
                        val path = filePath!!
                        if (!TextUtils.isEmpty(contentType) && "bankCard" == contentType && !TextUtils.isEmpty(path)) { //银行卡识别
                            LogUtil.d(path)
                            recognizeBankCard(path)
                        }
                    }
                }
                else -> {
                    // A loading view is shown before TakePhoto processes the result.
                    showLoadingView()
                    val takePhoto = getTakePhoto()
                    takePhoto?.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }


    override fun onBackPressed() {
        super.onBackPressed()
        // Writes the current form to preferences, so the previous screen can read the edits back
        // when it resumes.
        saveChangeInfo()
        finish()
    }

    /**
     * 多次单击
     *
     * @param v
     */
    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            // Confirm: for a private card the account name is cleared and the phone is stored; for
            // a public account the name is stored and reservedMobile is left untouched. The codes,
            // the type and the number are then written into realNameInfo, which travels in
            // navBundle with the update flag.
            com.pos.fuyu.R.id.mConfirm -> {
                if (validateInput()) return
                if (accountType == "1") {
                    realNameInfo?.accountName = mAccountName.text.toString()
                } else {
                    realNameInfo?.accountName = ""
                    realNameInfo?.reservedMobile = mPhone.text.toString()
                }
                realNameInfo?.openProvince = provinceCode
                realNameInfo?.openCity = cityCode
                realNameInfo?.openCounty = countyCode
                realNameInfo?.accountType = accountType
                realNameInfo?.accountNo = mCard.text.toString()
                realNameInfo?.bankCode = bankCode
                realNameInfo?.bankName = bankName
                realNameInfo?.subCode = subBankCode
                realNameInfo?.subName = subBankName
                navBundle?.putSerializable("REAL_NAME_INFO", realNameInfo)
                navBundle?.putBoolean("update", isUpdate)

                NavigationManager.openSalesmanCorporationBusinessInfo(this, navBundle)
            }
            // Private card: camera and storage permissions must be granted, and then the camera
            // screen in bank-card mode leads to OCR and the upload. Public account: ChoiceDialog
            // offers gallery or camera through TakePhoto, with no OCR.
            R.id.mFrontOfBankCardLayout -> if (accountType == "2") {
                photoType = "银行卡号"
                photoKey = "frontOfBankCardPhoto"
                val rxPermissions = RxPermissions(this)
                rxPermissions
                    .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(Consumer<Boolean> { granted -> if (granted) launchCamera(3) })
            } else { //对公结算
                photoType = "银行开户证明"
                photoKey = "frontOfBankCardPhoto"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mPrevious -> {
                saveChangeInfo()
                finish()
            }
            // Opens the bank picker with the current city code and card type "1"; the choice comes
            // back as a bankSelected event.
            R.id.mOpen -> {
                navBundle?.putString("code", cityCode)
                navBundle?.putString("CARD_TYPE", "1")
                NavigationManager.openBank(this, navBundle)
            }
            // The area can be picked only after a bank. The branch is cleared because it belongs
            // to the old area, and the picker answers with an areaSelected event.
            R.id.mOpenAddress -> {
                val openName = mOpen.text.toString()
                if (openName.isBlank()) {
                    showToast("请选择开户银行！")
                    return
                }
                subBankCode = ""
                subBankName = ""
                mSubbranchBankTV.text = ""
                navBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, navBundle)
            }
            // The branch picker needs both a bank code and an area, and it receives the city code
            // and the bank's code and name.
            R.id.mSubbranchBankTV -> {
                if (TextUtils.isEmpty(bankCode)) {
                    showToast("请选择开户银行")
                    return
                }
                val openAddress = mOpenAddress.text.toString()
                if (openAddress.isBlank()) {
                    showToast("请先选择开户地区")
                    return
                }
                navBundle?.putString("code", cityCode)
                navBundle?.putString("bank_code", bankCode)
                navBundle?.putString("bank_name", bankName)
                NavigationManager.openBankBranch(this, navBundle)
            }
            R.id.mQuestionMarkIV -> showToast("开户许可证、印鉴卡、\n银行开户证明任意一个")
        }
    }

    /**
     * Builds the snapshot from userInfo's other fields and the current settlement form, removing
     * spaces from the number, for example "6222 0000" becomes "62220000", and stores it under the
     * key that initView and onResume read.
     */
    private fun saveChangeInfo() {
        val changeCorporationInfo = CorporationAccessUserInfoItem(
            userInfo?.certStime,
            userInfo?.certEtime,
            userInfo?.certFace,
            userInfo?.certBack,
            userInfo?.certBody,
            getBankImage(),
            mAccountName.text.toString(),
            mCard.text.toString().replace(" ", ""),
            provinceCode,
            cityCode,
            countyCode,
            bankCode,
            bankName,
            subBankCode,
            subBankName,
            mOpenAddress.text.toString(),
            accountType,
            userInfo?.busiName,
            userInfo?.busiMccCode,
            userInfo?.province,
            userInfo?.city,
            userInfo?.area,
            userInfo?.officeAddr,
            userInfo?.busiPlacePho,
            userInfo?.busiDoorPho,
            userInfo?.busiCashierPho,
            userInfo?.busiMccName,
            userInfo?.businessAddress,
            userInfo?.licenceNum,
            userInfo?.registeredCapital,
            userInfo?.busiLicPho,
            userInfo?.busiLicHoldPho,
            userInfo?.busiStime,
            userInfo?.busiEtime
        )
        PreferenceUtil.getInstance(this)
            .putObject("ChangeCorporationInfo", changeCorporationInfo)
    }

    override fun onResume() {
        super.onResume()
        // Reloads the cache each time the screen returns, so changes saved by other screens under
        // the same key are picked up.
        userInfo =
            PreferenceUtil.getInstance(this).getObject("ChangeCorporationInfo") as CorporationAccessUserInfoItem?

    }

    /**
     * EventBus 事件
     * @param event
     */
    override fun onEventReceived(event: BaseEvent) {
        // Area selection: the text joins the names with one space, then two spaces before the
        // county, and the three codes are stored.
        if (event.getCode() == Constants.EventBusCode.areaSelected) {
            val addrAreaEvent = event as AddrAreaEvent
            mOpenAddress.setText(
                addrAreaEvent.provinceName + " " + addrAreaEvent.cityName
                        + "  " + addrAreaEvent.countryName
            )
            provinceCode = addrAreaEvent.provinceCode
            cityCode = addrAreaEvent.cityCode
            countyCode = addrAreaEvent.countryCode
        }
        // Bank selection sets both the bank and the branch; null codes or names are stored as "".
        if (event.getCode() == Constants.EventBusCode.bankSelected) {
            val bankBranchEvent = event as BankBranchEvent
            bankCode = bankBranchEvent.bankCode ?: ""
            bankName = bankBranchEvent.bankName ?: ""
            subBankCode = bankBranchEvent.subCode ?: ""
            subBankName = bankBranchEvent.subName ?: ""
            mOpen.text = bankBranchEvent.bankName
            mSubbranchBankTV.text = bankBranchEvent.subName
        }
    }

    // 拍照成功
    override fun takeSuccess(result: TResult?) {
        // A missing path becomes "", and the upload starts right away.
        photoPath = result?.image?.originalPath ?: ""

        presenter?.uploadPic()
    }

    // 拍照失败
    override fun takeFail(result: TResult?, msg: String?) {
        // Shows the failure message reported by TakePhoto.
        showToast(msg)
    }

    // 拍照取消
    override fun takeCancel() {}

    /**
     * Lookup result: a card of type "1" is rejected, clearing the bank label, unless realNameInfo
     * is a public account. Any other type fills in the bank code, name and label only while
     * bankAutoFill is set.
     */
    override fun applyBankInfo(it: BankInfo) {
        if (it.bankCardType == "1") {
            if (this.realNameInfo?.accountType != "1") {
                showToast("请使用银联标准储蓄卡")
                mOpen.text = ""
            }
        } else {
            if (bankAutoFill) {
                bankCode = it.bankCode.toString()
                bankName = it.bankName.toString()
                mOpen.text = it.bankName
                bankAutoFill = false
            }
        }
    }


    /**
     * Clears the bank code, name and label, except when realNameInfo is a public account.
     */
    override fun clearBankInfo(it: BankInfo) {

        if (this.realNameInfo?.accountType != "1") {
            bankCode = ""
            bankName = ""
            mOpen.text = ""
        }
    }
}
