/*
 * Runs the settlement-account step of a corporate merchant flow. The user either keeps a private
 * bank card (bankAccunt "2") or enters a corporate account (bankAccunt "1"), picks the bank, area
 * and branch, and uploads a proof photo before moving on to the business-info screen. Starting
 * values come from the real-name item in the launch bundle and from a draft stored in preferences
 * under "ChangeCorporationInfo". The presenter looks up banks by card number and uploads photos,
 * reading the path, key, image and location through the View getters, while bank, area and branch
 * picks come back as event-bus events. The back arrow, the previous button, system back and a
 * valid confirm each write the form back through saveChangeInfo.
 */
package com.zaldadex.jiafutong.view.merchantAccess.corporationBankCard

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.annotation.RequiresApi

import com.androidkun.xtablayout.XTabLayout
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.user.CorporationAccessUserInfo
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
import com.zaldadex.jiafutong.model.event.BankBranchEvent
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.utils.AMapLocationUtils
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.PreferenceUtil
import com.zaldadex.jiafutong.utils.StringUtils
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File

import kotlinx.android.synthetic.main.activity_corporation_bankcard_info.*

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
 * 银行信息
 */
class CorporationBankCardActivity : BackBaseActivity<CorporationBankCardContract.View, CorporationBankCardPresenter>(), CorporationBankCardContract.View, ChoiceDialog.ChooseItemListener, AMapLocationUtils.AMapLocalListener {

    /**
     * Holds the local path of the last taken photo; it stays null until takeSuccess sets it, just
     * before uploadPic is called.
     */
    override fun getRealPath(): String? = photoPath

    /**
     * Set to "frontOfBankCardPhoto" when the photo area is tapped, and empty until then.
     */
    override fun getPhotoKey(): String? = photoKey
    /**
     * Draft read from preferences in initView. saveChangeInfo copies the fields this screen does
     * not edit from it, and fillAddressByGps writes into its openAddress.
     */
    var accessUserInfo: CorporationAccessUserInfo.CorporationAccessUserInfoItem? = null
    /**
     * Real-name data from the launch bundle. It seeds the form, decides whether only the corporate
     * tab is offered, and is passed on unchanged on confirm.
     */
    var realNameItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem? = null
    /**
     * Kept only when TakePhoto's permission check answers WAIT, so onRequestPermissionsResult can
     * resume that call.
     */
    private var invokeParam: InvokeParam? = null
    private var takePhoto: TakePhoto? = null
    private var photoPath: String? = null
    /**
     * One-shot flag. It is set when a card lookup is requested and cleared once showBankSelected
     * has filled the bank, so only a requested lookup overwrites the bank name and code.
     */
    private var needFillBankBranch = false
    /**
     * Only "银行开户证明" is handled in showPhotoUploaded; any other value would leave an upload result
     * unused.
     */
    private var uploadType: String? = null
    private var isPOS = false
    private var isReceipt = false
    private var cashComeSource: String? = null

    private var photoKey = ""
    private var method = ""
    private var lastBankCard = ""
    private var nowBankCard = ""
    private var province: String? = ""
    private var city: String? = ""
    private var area: String? = ""

    private var bankCode = ""
    private var bankName = ""
    private var lbnkNo = ""
    private var lbnkName = ""
    /**
     * "2" is the private card mode and "1" the corporate mode. It starts as "2", is replaced by a
     * non-blank realNameItem.accountType in initView, and is switched again by the tab listener.
     */
    private var bankAccunt = "2"
    private var latitude = ""
    private var longitude = ""
    private var update: String? = ""
    private var BUS_CODE: String? = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_corporation_bankcard_info
    }

    /**
     * Enables delivery of the area and bank events handled in onEventReceived.
     */
    override fun needsEventBus(): Boolean {
        return true
    }

    @RequiresApi(23)
    override fun initWindow() {
        super.initWindow()
    }

    /**
     * The order matters here. Bundle values are read first, then fillRealNameInfo puts the stored
     * account number into mCard, and only then is a bank lookup requested for a non-empty card.
     */
    override fun initView() {
        super.initView()
        setActionBarTitle("结算信息")
        try {
            // If the first read throws, the second is skipped, and both fields stay null, so
            // fillRealNameInfo fills blanks.
            accessUserInfo = PreferenceUtil.getInstance(this).getObject("ChangeCorporationInfo") as CorporationAccessUserInfo.CorporationAccessUserInfoItem?
            realNameItem = argsBundle?.getSerializable("REAL_NAME_INFO") as CompanyAccountRealNameResponse.CompanyAccountRealNameItem
        } catch (e: Exception) {
        }
        isPOS = argsBundle?.getBoolean("POS") as Boolean
        isReceipt = argsBundle?.getBoolean("COLLECT") as Boolean
        cashComeSource = argsBundle?.getString("CASH_COME_SOURCE")
        BUS_CODE = argsBundle?.getString("BUS_CODE")
        update = argsBundle?.getString("update")
        StringUtils.formatBankCardInput(mCard)
        fillRealNameInfo()
        if (mCard.text.isNullOrBlank().not()) {
            presenter?.getBankInfo(mCard.text.toString())
            // Setting the flag lets the lookup result fill the bank name and code in
            // showBankSelected.
            needFillBankBranch = true
        }
        if (realNameItem?.accountType.isNullOrBlank().not()) {
            bankAccunt = realNameItem?.accountType!!
        }
        // A corporate real-name record gets a single corporate tab. Otherwise there are two tabs
        // with the private one first, and its fields are locked because they come from the
        // real-name record.
        if (bankAccunt == "1") {
            mTabLayout.addTab(mTabLayout.newTab().setText("对公结算"))
            applyCorporateLayout()
            if (realNameItem?.accountNo?.isNotEmpty() == true) {

            }
        } else {
            mTabLayout!!.addTab(mTabLayout!!.newTab().setText("对私结算"))
            mTabLayout!!.addTab(mTabLayout!!.newTab().setText("对公结算"))
            applyBankCardLayout()
            setEditEnabled(false)

        }
        // The tab is selected before the listener is attached, so the initial selection does not
        // run the reset logic below.
        mTabLayout.getTabAt(0)?.select()
        mTabLayout.addOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                // Tab 0 returns to private mode, locks the fields and refills them from
                // realNameItem. Tab 1 unlocks the form and clears the photo and text fields so a
                // corporate account is entered from scratch.
                if (tab?.position == 0) {
                    bankAccunt = "2"
                    applyBankCardLayout()
                    setEditEnabled(false)
                    fillRealNameInfo()

                } else if (tab?.position == 1) {
                    setEditEnabled(true)
                    bankAccunt = "1"
                    applyCorporateLayout()
                    FrescoUtils.loadImage("", mFrontOfBankCardIm)
                    // Clearing imagePath makes validateForm ask for a new proof-of-account photo
                    // in corporate mode.
                    imagePath = ""
                    mCard.setText("")
                    mAccountName.setText("")
                    mOpenAddress.text = ""
                    mPhone.setText("")
                    mOpen.text = ""
                    mSubbranchBankTV.text = ""

                }
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {

            }

            override fun onTabReselected(tab: XTabLayout.Tab?) {

            }
        })
    }

    //    设置银行卡的布局 和隐藏，显示
    private fun applyBankCardLayout() {
        mPhTV.text = "银行卡号面"
        mCardTagName.text = "银行卡号"
        mIVBG.background = resources.getDrawable(R.drawable.quick_icon_personal_bg4)
        mAccountTitle_1.visibility = View.GONE
        mPhoneNumLayout_0.visibility = View.VISIBLE
        mCard.filters = arrayOf(InputFilter.LengthFilter(26))
    }

    //    校验表单，有未填写的项时提示并返回 true
    private fun validateForm(): Boolean {
        if (imagePath.isNullOrBlank()) {
            if (bankAccunt == "1") {
                showToast("请上传银行开户证明照片")
            } else {
                showToast("请上传银行卡号面照片")
            }
            return true
        }
        if (TextUtils.isEmpty(mAccountName.text) && bankAccunt == "1") {
            showToast("请输入账户名称")
            return true
        }
        if (TextUtils.isEmpty(mCard.text)) {
            if (bankAccunt == "1") {
                showToast("请输入对公账号")
            } else {
                showToast("请输入银行卡号")
            }
            return true
        }
        if (mCard.text.length < 6 && bankAccunt == "1") {
            showToast("请输入正确的对公账号")
            return true
        }
        if (TextUtils.isEmpty(mOpen.text)) {//开户银行
            showToast("请选择开户银行")
            return true
        }
        if (TextUtils.isEmpty(mOpenAddress.text)) {
            showToast("请输入开户地区")
            return true
        }
        // A branch name without a code fails here, so a branch shown from stored text still needs
        // lbnkNo to be set.
        if (TextUtils.isEmpty(mSubbranchBankTV.text) || lbnkNo.isEmpty()) {
            showToast("请选择开户支行")
            return true
        }
        if (TextUtils.isEmpty(mPhone.text) && bankAccunt == "2") {
            showToast("请输入预留手机号")
            return true
        }
        return false
    }

    override fun createPresenter(): CorporationBankCardPresenter {
        return CorporationBankCardPresenter()
    }

    override fun initListeners() {
        super.initListeners()
        // The back arrow in the action bar saves the draft before closing, just like the previous
        // button and system back.
        mABC.leftIconView.setOnClickListener {
            saveChangeInfo()
            finish()
        }
        mPrevious.setOnClickListener(this)
        mFrontOfBankCardLayout.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
        mQuestionMarkIV.setOnClickListener(this)
        mOpenAddress.setOnClickListener(this)
        mSubbranchBankTV.setOnClickListener(this)
        mOpen.setOnClickListener(this)
        mCard.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Checks run only in private mode. From 2 characters on, a card that StringUtils
                // does not accept as UnionPay shows a warning. From 16 characters on, each edit
                // starts a new bank lookup, so typing a 19-character number sends lookups at
                // lengths 16, 17, 18 and 19.
                if (!s.isNullOrBlank() && bankAccunt == "2") {
                    if (s?.length!! >= 2 && (bankAccunt == "2")) {
                        if (StringUtils.isUnionPayCard(mCard.text.toString()).not()) {
                            showToast("请使用银联标准储蓄卡")
                        }
                    }

                    if (s!!.length >= 16) {
                        presenter?.getBankInfo(mCard.text.toString())
                        needFillBankBranch = true
                    }
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    /**
     * Clears the shown bank name unless the real-name record is corporate. This checks
     * realNameItem.accountType, not the current tab.
     */
    override fun onBankQueryFailed(it: BankResponse.BankInfo) {
        if (realNameItem?.accountType != "1") {
            mOpen.text = ""
        }

    }

    /**
     * A result with bankCardType "1" is rejected with the UnionPay debit-card prompt unless the
     * real-name record is corporate. Any other type fills the bank once per lookup request.
     */
    override fun showBankSelected(it: BankResponse.BankInfo) {
        if (it.bankCardType != "1") {
            if (needFillBankBranch) {//当这个值为是true的状态，只执行了一次
                bankCode = it.bankCode.toString()
                bankName = it.bankName.toString()
                mOpen.text = it.bankName
                needFillBankBranch = false
            }
        } else {
            if (realNameItem?.accountType != "1") {
                showToast("请使用银联标准储蓄卡")
                mOpen.text = ""
            }
        }
    }


    override fun showPhotoUploaded(it: UploadPicResponse.UploadPicInfo) {

        when (uploadType) {
            "银行开户证明" -> {
                // The server path becomes imagePath, which validateForm requires and
                // saveChangeInfo stores.
                imagePath = it.filePath.orEmpty()
                FrescoUtils.loadImage(imagePath, mFrontOfBankCardIm)
            }

        }
    }

    override fun showUploadError(it: UploadPicResponse.UploadPicInfo) {
        showToast(it.msg)
    }

    /**
     * Only the listed inputs are locked; the area and branch pickers stay clickable. INVISIBLE
     * keeps the arrow's layout space so the row does not shift.
     */
    private fun setEditEnabled(enabled: Boolean) {
        mAccountName.isEnabled = enabled
        mPhone.isEnabled = enabled
        mOpen.isEnabled = enabled
        mCard.isEnabled = enabled
        mFrontOfBankCardLayout.isEnabled = enabled
        if (enabled) {
            mIvOpen.visibility = View.VISIBLE
        } else {
            mIvOpen.visibility = View.INVISIBLE
        }
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.mPrevious -> {
                saveChangeInfo()
                finish()
            }
            // ChoiceDialog reports back through onTopClick for the gallery and onCenterClick for
            // the camera.
            R.id.mFrontOfBankCardLayout -> {
                uploadType = "银行开户证明"
                photoKey = "frontOfBankCardPhoto"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mConfirm -> {
                // Validation must pass before the draft is saved and the bundle is forwarded to
                // the business-info screen.
                if (validateForm()) return
                saveChangeInfo()
                navBundle?.putSerializable("REAL_NAME_INFO", realNameItem)
                navBundle?.putBoolean("POS", isPOS)
                navBundle?.putBoolean("COLLECT", isReceipt)
                navBundle?.putString("BUS_CODE", BUS_CODE)
                navBundle?.putString("CASH_COME_SOURCE", cashComeSource)
                navBundle?.putString("update", update)
                NavigationManager.openCorporationBusinessInfo(this, navBundle)
            }
            R.id.mQuestionMarkIV -> {
                showToast("开户许可证、印鉴卡、\n银行开户证明任意一个")
            }
            // The area needs a chosen bank. Picking it clears the branch name and code, because
            // the branch list is filtered by the city chosen here.
            R.id.mOpenAddress -> {
                if (mOpen.text.toString().isNullOrBlank()) {
                    showToast("请选择开户银行！")
                    return
                }
                lbnkNo = ""
                lbnkName = ""
                mSubbranchBankTV.text = ""
                navBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, navBundle)
            }
            // The branch picker is filtered by bank code and by the city code from the area pick.
            R.id.mSubbranchBankTV -> {
                if (TextUtils.isEmpty(bankCode)) {
                    showToast("请选择开户银行")
                    return
                }
                if (mOpenAddress.text.toString().isNullOrBlank()) {
                    showToast("请先选择开户地区")
                    return
                }

                navBundle?.putString("code", city)
                navBundle?.putString("bank_code", bankCode)
                navBundle?.putString("bank_name", bankName)
                NavigationManager.openBankBranch(this, navBundle)
            }
            // Opens the bank list with the current city code and card type "1".
            R.id.mOpen -> {
                navBundle?.putString("code", city)
                navBundle?.putString("CARD_TYPE", "1")
                NavigationManager.openBank(this, navBundle)
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * An area event sets the displayed text and the province, city and county codes. A bank event
     * sets the bank and branch together, which is what validateForm needs through lbnkNo.
     */
    override fun onEventReceived(event: BaseEvent) {
        if (event.code == Constants.EventBusCode.areaSelected) {
            event as AddrAreaEvent
            mOpenAddress.text = "${event.provinceName} ${event.cityName}  ${event.countryName}"
            province = event.provinceCode
            city = event.cityCode
            area = event.countryCode
        }
        if (event.code == Constants.EventBusCode.bankSelected) {
            event as BankBranchEvent
            bankCode = event.bankCode ?: ""
            bankName = event.bankName ?: ""
            lbnkNo = event.subCode ?: ""
            lbnkName = event.subName ?: ""
            mOpen.text = event.bankName
            mSubbranchBankTV.text = event.subName
        }
    }

    override fun getImagePath(): String {
        return imagePath
    }

    override fun getLongitude(): String {
        return longitude
    }

    override fun getLatitude(): String {
        return latitude
    }

    /**
     * Each call names a new file after the current millisecond under external storage /temp, and
     * creates the folder first so the camera can write there.
     */
    private fun createTempUri(): Uri {
        val file = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        if (file.parentFile.exists().not()) {
            file.parentFile.mkdirs()
        }
        return Uri.fromFile(file)
    }

    /**
     * TakePhoto is created once through the invocation handler so that its permission checks go
     * through invoke. The compression limits of 100 KB and 800 px are applied again on every call.
     */
    private fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        val config = CompressConfig.Builder()
                .setMaxSize(100 * 1024)
                .setMaxPixel(800)
                .create()
        takePhoto!!.onEnableCompress(config, false)
        return takePhoto
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are forwarded to TakePhoto. The loading view is shown while it
        // produces the image.
        if (resultCode == Activity.RESULT_OK) {
            showLoadingView()
            getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        saveChangeInfo()
        finish()
    }


    private var imagePath = ""

    /**
     * The photo path is stored before uploadPic is called, so getRealPath returns it.
     */
    override fun takeSuccess(result: TResult?) {
        photoPath = result?.image?.originalPath.orEmpty()
        presenter?.uploadPic()
    }

    override fun takeFail(result: TResult?, msg: String?) {
        showToast(msg)
    }

    override fun onCenterClick() {
        // After the permission request completes, the camera is launched with a new temp file.
        RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe {
            getTakePhoto()?.onPickFromCapture(createTempUri())
        }
    }

    override fun onTopClick() {
        getTakePhoto()?.onPickFromGallery()
    }

    /**
     * Called by the TakePhoto proxy before a guarded action. A WAIT answer means the permission
     * request is still pending.
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    /**
     * Gives the permission result back to TakePhoto together with the saved invokeParam, so the
     * pending capture or pick can continue.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this)
    }

    override fun takeCancel() {

    }

    override fun showError(msg: String?) {
        showToast(msg)
    }

    override fun showMessage(messageId: String?) {
    }

    /**
     * Coordinates are stored as strings for getLongitude and getLatitude before the address lookup
     * is requested.
     */
    override fun onLocationChanged(longitude: Double, latitude: Double) {
        this.longitude = longitude.toString()
        this.latitude = latitude.toString()
        presenter?.getAddrByGps()

    }

    /**
     * The GPS address is used only when the draft has no open address. For example, an empty draft
     * gets province, city and county codes and a text such as "A B C" built from the three names.
     */
    override fun fillAddressByGps(it: AddrByGpsResponse.AddrByGpsInfo) {
        if (TextUtils.isEmpty(accessUserInfo?.openAddress)) {
            province = it.provinceCode
            city = it.cityCode
            area = it.countyCode
            accessUserInfo?.openAddress = it.provinceName + " " + it.cityName + " " + it.countyName
            mOpenAddress.text = accessUserInfo?.openAddress
        }
    }

    private fun saveChangeInfo() {
        // The whole item is rebuilt. Fields this screen does not edit are copied from
        // accessUserInfo. Card spaces are removed: "6222 0000" becomes "62220000".
        val corporationAccessUserInfoItem = CorporationAccessUserInfo.CorporationAccessUserInfoItem(
                accessUserInfo?.certStime,
                accessUserInfo?.certEtime,
                accessUserInfo?.certFace,
                accessUserInfo?.certBack,
                accessUserInfo?.certBody,
                getImagePath(),
                mAccountName.text.toString(),
                mCard.text.toString().replace(" ", ""),
                province,
                city,
                area,
                bankCode,
                bankName,
                lbnkNo,
                lbnkName,
                mOpenAddress.text.toString(),
                bankAccunt,
                accessUserInfo?.busiName,
                accessUserInfo?.busiMccCode,
                accessUserInfo?.province,
                accessUserInfo?.city,
                accessUserInfo?.area,
                accessUserInfo?.officeAddr,
                accessUserInfo?.busiPlacePho,
                accessUserInfo?.busiDoorPho,
                accessUserInfo?.busiCashierPho,
                accessUserInfo?.busiMccName,
                accessUserInfo?.businessAddress,
                accessUserInfo?.licenceNum,
                accessUserInfo?.registeredCapital,
                accessUserInfo?.busiLicPho,
                accessUserInfo?.busiLicHoldPho,
                accessUserInfo?.busiStime,
                accessUserInfo?.busiEtime)
        // Uses the same key initView reads into accessUserInfo, so later screens and visits see
        // this form's values.
        PreferenceUtil.getInstance(this).putObject("ChangeCorporationInfo", corporationAccessUserInfoItem)
    }

    /**
     * Copies the codes and texts from realNameItem; with a null item every field ends up empty.
     * The open address is replaced only when a province name exists, so an address filled by GPS
     * or picked earlier stays otherwise.
     */
    private fun fillRealNameInfo() {
        bankCode = realNameItem?.bankCode.orEmpty()
        bankName = realNameItem?.bankName.orEmpty()
        lbnkNo = realNameItem?.subCode.orEmpty()
        lbnkName = realNameItem?.subName.orEmpty()


        province = realNameItem?.openProvince.orEmpty()
        city = realNameItem?.openCity.orEmpty()
        area = realNameItem?.openCounty.orEmpty()


        mCard.setText(realNameItem?.accountNo)
        mAccountName.setText(realNameItem?.accountName)
        if (realNameItem?.openProvinceName?.isNotEmpty() == true) {
            mOpenAddress.text = "${realNameItem?.openProvinceName} ${realNameItem?.openCityName} ${realNameItem?.openCountyName ?: ""}"
        }
        mPhone.setText(realNameItem?.reservedMobile)

        if (bankName.isNotEmpty()) {
            mOpen.text = bankName
        }
        if (realNameItem?.subName?.isNotEmpty() == true) {
            mSubbranchBankTV.text = realNameItem?.subName.toString()
        }

        FrescoUtils.loadImage(realNameItem?.bankImg?.toString().orEmpty(), mFrontOfBankCardIm)
        // Taking the stored image as imagePath lets validateForm accept the existing photo without
        // a new upload.
        imagePath = realNameItem?.bankImg?.toString().orEmpty()
    }

    //    设置对公账户的布局 和隐藏，显示
    private fun applyCorporateLayout() {
        mPhTV.text = "银行开户证明"
        mCardTagName.text = "对公账号"
        mIVBG.background = resources.getDrawable(R.drawable.quick_icon_personal_bg7)

        mAccountTitle_1.visibility = View.VISIBLE
        mPhoneNumLayout_0.visibility = View.GONE

        mCard.filters = arrayOf(InputFilter.LengthFilter(34))
    }
}
