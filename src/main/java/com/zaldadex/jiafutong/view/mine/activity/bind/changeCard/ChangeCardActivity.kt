/*
 * Runs the screen for changing a settlement card, filling the form from a launch bundle and
 * handing all reads and submits to ChangeCardPresenter. The presenter pulls form state through the
 * get* methods of ChangeCardContract.View and answers through the show* and on* callbacks, which
 * write the results back into fields and views. The tab control switches between a debit-card mode
 * (accountType "2") and a corporate-account mode ("1"), and each switch clears the form. The
 * card-number photo comes either from the OCR camera, which also fills the number, or from a
 * gallery or capture chooser, and every picture is uploaded before its server path is stored. Area
 * choices, bank choices and code-countdown ticks arrive as bus events in onEventReceived, which
 * overwrites the same code fields that the presenter later reads.
 */
package com.zaldadex.jiafutong.view.mine.activity.bind.changeCard

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.Window

import androidx.core.app.ActivityCompat

import cn.forward.androids.utils.LogUtil

import com.androidkun.xtablayout.XTabLayout
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.baidu.ocr.sdk.model.BankCardParams
import com.baidu.ocr.sdk.model.BankCardResult
import com.baidu.ocr.ui.camera.CameraActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardDetailResponse
import com.zaldadex.jiafutong.model.data.mine.SprataModifyOfficeBindCardResponse
import com.zaldadex.jiafutong.model.data.mine.UpdateSprataAccountResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.payment.card.QueryOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
import com.zaldadex.jiafutong.model.event.BankBranchEvent
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.CashAccountEvent
import com.zaldadex.jiafutong.model.event.TimeTaskEvent
import com.zaldadex.jiafutong.utils.AMapLocationUtils
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.CountTimeUtils
import com.zaldadex.jiafutong.utils.FileUtil
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.OtherUtils
import com.zaldadex.jiafutong.utils.StringUtils
import com.zaldadex.jiafutong.view.mine.activity.userInfo.UserInfoActivity
import com.zaldadex.jiafutong.widgets.BankDialogFragment
import com.zaldadex.jiafutong.widgets.ClearEditText
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import java.io.File

import kotlinx.android.synthetic.main.mine_activity_change_card.*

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
 * @Description 变更结算卡
 *
 */
class ChangeCardActivity : BackBaseActivity<ChangeCardContract.View, ChangeCardPresenter>(),
        ChangeCardContract.View, ChoiceDialog.ChooseItemListener, AMapLocationUtils.AMapLocalListener {
    /**
     * Holds a TakePhoto call whose permission check returned WAIT, so onRequestPermissionsResult
     * can resume it once the user answers.
     */
    private var invokeParam: InvokeParam? = null
    /**
     * Created lazily in getTakePhoto; always reach it through that method, never through this
     * field directly.
     */
    private var takePhoto: TakePhoto? = null
    /**
     * Local path of the last picked, captured or OCR-scanned image; it must be set before
     * presenter.uploadImage(), because onUploadPicSuccess previews it with !!.
     */
    private var imagePath: String? = null
    private var bankName: String = ""
    /**
     * Sends the next upload result to the front or the reverse slot; onUploadPicSuccess ignores
     * any value other than the two literals assigned in this class.
     */
    private var photoSide: String? = null
    private var subbranchName: String = ""
    /**
     * Later overwritten by realNameItem in initListeners and by every tab selection; mode setup,
     * the watcher's UnionPay check and validation messages all branch on it.
     */
    private var accountType: String? = "2"   //账户类型：1:对公，2:借记卡
    /**
     * Filled only from realNameItem in initListeners and read back by the presenter through
     * getMerType.
     */
    private var merType: String = ""
    /**
     * Server path returned by a successful front upload; both mode setups reset it to empty, and
     * validateBeforeConfirm rejects a blank value.
     */
    private var frontPhotoPath: String = ""
    private var reversePhotoPath: String = ""
    /**
     * The area, bank and branch codes below use an empty string to mean "not chosen"; the click
     * guards in onMultiClick test for that.
     */
    private var provinceCode: String = ""
    private var cityCode: String = ""
    private var countyCode: String = ""
    private var bankCode: String = ""
    private var subbranchCode: String = ""
    /**
     * Read by the presenter through getPhotoType; set together with photoSide.
     */
    private var photoType: String = ""
    private var countTimeUtils: CountTimeUtils? = null
    /**
     * Template handed to CountTimeUtils; its type "pwd_reset_type" must match the filter in
     * onEventReceived and the timer cancelled in onDestroy.
     */
    private var timeTaskEvent: TimeTaskEvent? = null
    /**
     * Coordinates are kept as text because the presenter reads them through the String getters.
     */
    private var latitude: String = ""
    private var longitude: String = ""
    private var progressDialog: ProgressDialog? = null
    /**
     * Tells the OCR camera result apart from TakePhoto results in onActivityResult.
     */
    private val CAMERA_REQUEST_CODE = 102  //请求相机
    /**
     * Set to "1" only on the OCR camera path of the front photo; otherwise it keeps its last
     * value.
     */
    private var photoSource: String = ""
    /**
     * OCR outcome sent by saveOcrResult: the code starts at "2", sets "0" when a number is
     * recognised and "1" when recognition fails or errors.
     */
    private var ocrStatus: String? = "2"

    /**
     * Set in launchCamera and read back in onActivityResult, which takes the image path from here
     * rather than from the result intent.
     */
    private var outputFilePath: String = ""

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("变更结算卡")
        // The notice dialog is built with an empty message and shown each time this window is set
        // up.
        val bankDialogFragment = BankDialogFragment
                .BankDialogFragmentBuilder()
                .withMessage("")
                .withTitle("温馨提示")
                .withConfirmBtn("确定")
                .withAutoDismiss(true)
                .buildDialog()
        bankDialogFragment.show(supportFragmentManager, "test")
        // Countdown ticks come back as bus events carrying this code and type, which
        // onEventReceived filters on.
        timeTaskEvent = TimeTaskEvent()
        timeTaskEvent?.code = Constants.EventBusCode.countdownTick
        timeTaskEvent?.type = "pwd_reset_type"
        countTimeUtils = CountTimeUtils()


        //设置银行卡空格分割
        StringUtils.formatBankCardInput(mAccountNo)
        // "0" reads a real-name record; any other value, null included, takes the card-bag path
        // and reads CARD_BAG_CLICK_INFO.
        var type = argsBundle?.getString("CHANGE_CARD_TYPE")

        // Any exception here, such as a failed cast of a bundle entry, is swallowed and also skips
        // initOcr, so ocrReady stays false and checkOcrReady then turns away the camera path.
        try {
            //默认直接显示银行卡号面
            mBankCardPhoto.visibility = View.VISIBLE

            if (type == "0") {
                val param = argsBundle?.getSerializable("USER_REAL_NAME_INFO")
                        as CompanyAccountRealNameResponse.CompanyAccountRealNameItem
                // initListeners reads realNameItem for accountType, merType and the tab setup, so
                // it depends on this assignment.
                realNameItem = param
                fillFromRealNameItem()
            } else {
                //卡包点击对象
                val cardBagClickInfo = argsBundle?.getSerializable("CARD_BAG_CLICK_INFO") as QueryOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardItemInfo
                fillFromCardBagInfo(cardBagClickInfo)
            }
            //初始化ocr
            initOcr()
        } catch (e: Exception) {
        }

        // A prefilled number triggers one bank lookup at once, without waiting for the watcher to
        // see it.
        if (!mAccountNo.text.isNullOrBlank()) {
            //只有填入了银行卡号之后才能匹配银行
            presenter?.loadBankInfo()
            // Lets showSelectedBank apply the bank that this lookup returns.
            isFromAccount = true
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_change_card
    }

    override fun needsEventBus(): Boolean {
        return true
    }

    override fun initListeners() {
        super.initListeners()
        mConfirm.setOnClickListener(this)
        mSendCode.setOnClickListener(this)
        mAreaLL.setOnClickListener(this)
        mBankLL.setOnClickListener(this)
        mSubbranchBankLL.setOnClickListener(this)
        mFrontOfBankCardLayout.setOnClickListener(this)
        mReverseBankCardLayout.setOnClickListener(this)
        // Checks the number as it is typed and starts bank lookups; the lengths tested here count
        // any spaces in the text, which getAccountNo strips.
        mAccountNo?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The UnionPay check covers only debit mode for merchants whose merType is not
                // "3", and it starts once two characters are typed.
                if (accountType != "1") {
                    if (realNameItem?.merType != "3") {
                        if (s?.length!! >= 2) {
                            val accountNumber = mAccountNo.text.toString()
                            if (!StringUtils.isUnionPayCard(accountNumber)) {
                                showToast("请使用银联标准储蓄卡")
                            }
                        }
                    }
                }
                // From 16 characters on, every further edit sends a new lookup, and isFromAccount
                // lets each reply update the bank.
                if (s?.length!! >= 16) {
                    presenter?.loadBankInfo()
                    isFromAccount = true
                }

                if (s.length >= 16) {
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        //设置银行卡空格分割
        StringUtils.formatBankCardInput(mAccountNo)
        // The real-name record decides the starting mode; without one, accountType stays "2".
        if (!realNameItem?.accountType.isNullOrBlank()) {
                accountType = realNameItem?.accountType
        }
        if (!realNameItem?.merType.isNullOrBlank()) {
                merType = realNameItem?.merType.toString()
        }

        var mTabLayout = mTabLayout
        // Debit mode always gets a private tab, and a corporate tab is added only for merType "3",
        // so the tab positions 0 and 1 map to "2" and "1".
        if (accountType == "2") {
            //借记卡
            mTabLayout.addTab(mTabLayout.newTab().setText("对私结算"))
            if (realNameItem?.merType == "3") {
                mTabLayout.addTab(mTabLayout.newTab().setText("对公结算"))
            }
            // setupBankCardMode clears the form, so the prefilled number, area and bank text are
            // saved here and put back after it; name and phone are not restored.
            val prefilledAccountNo = mAccountNo.text.toString()
            val prefilledArea = mAreaTV.text.toString()
            val prefilledBank = mBankTV.text.toString()
            setupBankCardMode()
            // Setting the number again also runs the text watcher, which can start another bank
            // lookup.
            mAccountNo.setText(prefilledAccountNo)
            mAreaTV.text = prefilledArea
            mBankTV.text = prefilledBank
        } else if (accountType == "1") {
            //对公账号
            mTabLayout.addTab(mTabLayout.newTab().setText("对公结算"))

            setupCorporateAccountMode()
        }

        //设置默认选中第一个
        mTabLayout.getTabAt(0)?.select()
        // 添加tab选择监听
        mTabLayout.addOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            // Position 0 switches to debit mode and position 1 to corporate mode, and each switch
            // clears the entered fields and the front photo.
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                if (tab?.position == 0) {
                    accountType = "2"
                    setupBankCardMode()
                } else if (tab?.position == 1) {
                    accountType = "1"
                    setupCorporateAccountMode()
                }
                if (tab?.position == 0) {
                    accountType = "2"
                    setupBankCardMode()
                } else if (tab?.position == 1) {
                    accountType = "1"
                    setupCorporateAccountMode()
                }
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {
            }

            override fun onTabReselected(tab: XTabLayout.Tab?) {

            }
        })
    }

    override fun createPresenter(): ChangeCardPresenter? {
        return ChangeCardPresenter()
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            // Corporate mode uses the gallery or capture chooser, whose answers arrive in
            // onTopClick and onCenterClick; debit mode opens the OCR camera.
            R.id.mFrontOfBankCardLayout -> {
                photoSide = "银行卡正面"
                photoType = "frontOfBankCardPhoto"
                if (accountType == "1") {
                    //对公账号
                    ChoiceDialog.show(this@ChangeCardActivity, "0", this)
                } else {
                    // Marks the photo as taken through the OCR camera path; the presenter reads it
                    // through getPhotoSource.
                    photoSource = "1"
                    // Stops here when the OCR token is not ready yet; checkOcrReady has already
                    // told the user to type the number by hand.
                    if (!checkOcrReady()) {
                        return
                    }
                    RxPermissions(this)
                            .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(object : Consumer<Boolean> {
                                override fun accept(aBoolean: Boolean) {
                                    if (aBoolean) {
                                        // Runs only when every permission asked for is granted; a
                                        // refusal does nothing.
                                        launchCamera()
                                    }
                                }
                            })
                }
            }
            R.id.mReverseBankCardLayout -> {
                photoSide = "银行卡反面"
                photoType = "reverseBankCardPhoto"
                // The reverse side always uses the chooser, in both modes.
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mConfirm -> {
                // 验证输入信息是否正确
                if (validateBeforeConfirm()) return
                // initWindow makes mBankCardPhoto visible, so this branch passes true unless
                // something else hides the view.
                if (mBankCardPhoto.visibility == View.VISIBLE) {
                    presenter?.submitChange(true)
                } else {
                    presenter?.submitChange(false)
                }
            }
            R.id.mSendCode -> {
                // The form stays locked until showSendCodeResult, showSendCodeResultEnable or the
                // end of the countdown turns it back on.
                setFieldsEnabled(false)
                presenter?.sendVerifyCode()
            }
            R.id.mAreaLL -> {
                // The area can only be chosen after a bank, because the branch list depends on
                // both.
                if (TextUtils.isEmpty(bankCode)) {
                    showToast("请选择开户银行")
                    return
                }
                // A new area makes the old branch meaningless, so the branch is cleared before the
                // picker opens.
                subbranchCode = ""
                subbranchName = ""
                mSubbranchBankTV.text = ""
                navBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, navBundle)
            }
            R.id.mAccountNo -> {
                mAreaTV.text = ""
                mBankTV.text = ""
                mSubbranchBankTV.text = ""
            }
            R.id.mBankLL -> {
                // Passes the current cityCode, which is empty when no area has been chosen yet.
                navBundle?.putString("code", cityCode)
                navBundle?.putString("CARD_TYPE", "1")
                NavigationManager.openBank(this, navBundle)
            }
            R.id.mSubbranchBankLL -> {
                if (TextUtils.isEmpty(bankCode)) {
                    showToast("请选择开户银行")
                    return
                }
                // The province must be chosen first.
                if (getProvinceCode().isNullOrBlank()!!) {
                    showToast("请选择省市区")
                    return
                }
                navBundle?.putString("code", cityCode)
                navBundle?.putString("bank_code", bankCode)
                navBundle?.putString("bank_name", bankName)
                // The branch picker gets the city and bank; its choice comes back as a
                // bankSelected event.
                NavigationManager.openBankBranch(this, navBundle)
            }
        }
    }

    private fun createTempImageUri(): Uri {
        // The file name is the current time in milliseconds under a temp folder in external
        // storage, and the folder is created when it is missing.
        val tempFile = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        if (!tempFile.getParentFile().exists()) {
            tempFile.getParentFile().mkdirs()
        }
        return Uri.fromFile(tempFile)
    }

    override fun getAccountName(): String? {
        return mAccountName.text.toString()
    }

    /**
     * Returns the text shown in mBankTV, not the bankName field.
     */
    override fun getBankDisplayName(): String? {
        return mBankTV.text.toString()
    }

    override fun getSubbranchCode(): String? {
        return subbranchCode;
    }

    override fun getProvinceCode(): String {
        return provinceCode
    }

    override fun getLatitude(): String? {
        return latitude
    }

    override fun getIdCardNo(): String {
        return mID.text.toString()
    }

    override fun getPhotoSource(): String? {
        return photoSource
    }

    override fun getReversePhotoPath(): String? {
        return reversePhotoPath
    }

    override fun getSmsCode(): String {
        return mCode.text.toString()
    }

    override fun getFrontPhotoPath(): String? {
        return frontPhotoPath
    }

    override fun getImagePath(): String? {
        return imagePath
    }

    override fun getPhotoType(): String? {
        return photoType
    }

    override fun getLongitude(): String? {
        return longitude
    }

    override fun getMerType(): String? {
        return merType
    }

    override fun getPhone(): String {
        return mPhone.text.toString()
    }

    override fun getName(): String {
        return mName.text.toString()
    }

    /**
     * Removes spaces so that "1234 5678" reaches the presenter as "12345678".
     */
    override fun getAccountNo(): String {
        return mAccountNo.text.toString().replace(" ".toRegex(), "")
    }

    override fun getCountyCode(): String? {
        return countyCode
    }

    override fun getCityCode(): String {
        return cityCode
    }

    override fun getSubbranchName(): String? {
        return subbranchName
    }

    override fun getAreaName(): String {
        return mAreaTV.text.toString()
    }

    override fun getOcrStatus(): String? {
        return ocrStatus
    }

    override fun getAccountType(): String? {
        return accountType
    }

    /**
     * Shows the given text as a toast; no bank field is changed.
     */
    override fun setBankName(it: String?) {
        showToast(it)
    }

    /**
     * Assigned only on the "0" launch path, so it is null for card-bag launches, and every read
     * goes through ?.
     */
    private var realNameItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem? = null

    /**
     * Null fields on realNameItem are stored as empty strings, so empty checks such as the one on
     * bankCode still treat them as missing.
     */
    fun fillFromRealNameItem() {
        // Only name and ID are shown; the area and bank codes are kept for the presenter, but
        // mAreaTV and mBankTV stay blank.
        mName.setText(realNameItem?.realName)
        mID.setText(realNameItem?.certNo)
        provinceCode = realNameItem?.openProvince?.toString() ?: ""
        cityCode = realNameItem?.openCity?.toString() ?: ""
        countyCode = realNameItem?.area?.toString() ?: ""
        bankCode = realNameItem?.bankCode?.toString() ?: ""
        subbranchCode = realNameItem?.subCode?.toString() ?: ""
        bankName = realNameItem?.bankName?.toString() ?: ""
        subbranchName = realNameItem?.subName?.toString() ?: ""
    }

    /**
     * Set before each lookup triggered by the account number and cleared by the first reply that
     * applies a bank, so each lookup updates bankCode at most once.
     */
    private var isFromAccount = false

    fun fillFromCardBagInfo(cardBagClickInfo: QueryOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardItemInfo) {
        // Only the area codes, name, ID and number are copied; bank and branch are left for the
        // number lookup or the pickers to fill.
        provinceCode = cardBagClickInfo.openProvince.toString()
        cityCode = cardBagClickInfo.openCity.toString()
        countyCode = cardBagClickInfo.area.toString()
        mName.setText(cardBagClickInfo.accountName)
        mID.setText(cardBagClickInfo.certNumber)
        mAccountNo.setText(cardBagClickInfo.cardNumber)
    }

    override fun getBankCode(): String? {
        return bankCode
    }

    override fun getBankName(): String? {
        return bankName
    }

    /**
     * @Description: 显示验证码发送结果
     */
    override fun showSendCodeResult(it: VerifyCodeInfo) {
        // Unlocks the form that mSendCode locked.
        mSendCode.isEnabled = true
        setFieldsEnabled(true)
        showToast(it.msg)
    }

    /**
     * @Description: 申请验证码的结果返回
     */
    override fun showVerifyCodeInfo(it: VerifyCodeInfo) {
        mSendCode.isEnabled = true
        showToast("验证码发送${it.msg}")
        if (countTimeUtils != null) {
            // Starts a 60-second countdown; each tick comes back through onEventReceived, which
            // updates the button label.
            countTimeUtils?.startCountDown(60, timeTaskEvent!!, null)
        }
    }

    /**
     * @Description: 显示结算卡详细信息
     */
    override fun showBindCardDetail(it: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo) {
        mName.setText(it.name)
        mID.setText(it.certNbr)
        // The literal text "null" is treated as no number and shown as an empty field.
        if (it.accountNo == "null") {
            mAccountNo.setText("")
        } else {
            mAccountNo.setText(it.accountNo)
        }
        mAreaTV.text = "${it.provinceName} ${it.cityName}"
        mBankTV.text = it.openBankName
        mPhone.setText(it.reservedMobile)
    }

    /**
     * @Description: 保存OCR结果成功
     */
    override fun showBankcardInfo(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
        LogUtils.info("saveOcrResultSuccess:", "${it.msg}")
        //保存成功，不提示
    }

    /**
     * @Description: 提示返回信息
     */
    override fun showBankcardError(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
        showToast(it.msg)
    }

    /**
     * @Description: 上传图片返回
     */
    override fun onUploadPicSuccess(it: UploadPicResponse.UploadPicInfo) {
        when (photoSide) {
            "银行卡正面" -> {
                // Stores the server path for submit, while the preview loads the local imagePath.
                this.frontPhotoPath = it.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mFrontOfBankCardIm as SimpleDraweeView)
            }
            "银行卡反面" -> {
                this.reversePhotoPath = it.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mReverseBankCardIm as SimpleDraweeView)
            }
        }
    }

    /**
     * @Description: 更新结算账户结果
     */
    override fun showUpdateAccountResult(it: UpdateSprataAccountResponse.UpdateSprataAccountInfo) {
        showToast(it.msg)
    }

    /**
     * @Description: 更新结算账户成功
     */
    override fun showUpdateAccountSuccess(it: UpdateSprataAccountResponse.UpdateSprataAccountInfo) {
        showToast(it.msg)
        var event = CashAccountEvent()
        event.code = Constants.EventBusCode.cashAccountRefresh
        event.isRefresh = true
        // The refresh event is posted before UserInfoActivity is closed and the result screen
        // opens with type "0", and then this screen finishes.
        postEvent(event)
        AppManager.finishActivity(UserInfoActivity::class.java)
        navBundle?.putString("BIND_CHARD_RESULT_TYPE", "0")
        NavigationManager.openBindYhcResult(this, navBundle)
        finish()
    }

    /**
     * @Description: 绑定结算卡返回结果
     */
    override fun showModifyBindCardResult(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        showToast(it.msg)
    }

    /**
     * @Description: 绑定结算卡成功后开始倒计时
     */
    override fun showModifyBindCardSuccess(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        if (countTimeUtils != null) {
            // Starts the same 60-second countdown as a code request, driven by timeTaskEvent.
            countTimeUtils?.startCountDown(60, timeTaskEvent!!, null)
        }
    }

    /**
     * @Description: 根据GPS地址信息回显省市区
     */
    override fun showAddressByGps(it: AddrByGpsResponse.AddrByGpsInfo) {
        // Overwrites any area chosen by hand, with the names joined by spaces.
        provinceCode = it.provinceCode.toString()
        cityCode = it.cityCode.toString()
        countyCode = it.countyCode.toString()
        mAreaTV.text = "${it.provinceName} ${it.cityName} ${it.countyName}"

    }

    /**
     * @Description: 清空开户银行显示
     */
    override fun showBankError(it: BankResponse.BankInfo) {
        mBankTV.text = ""
    }

    /**
     * @Description: 回显根据卡号匹配的开户银行
     */
    override fun showSelectedBank(it: BankResponse.BankInfo) {
        // A bankCardType of "1" is rejected and clears the bank text; any other type is applied
        // only when isFromAccount is set.
        if (it.bankCardType != "1") {
            if (isFromAccount) {
                bankCode = it.bankCode.toString()
                bankName = it.bankName.toString()
                mBankTV.text = it.bankName
                isFromAccount = false
            }
        } else {
            showToast("请使用银联标准储蓄卡")
            mBankTV.text = ""
        }
    }

    //设置输入框的可用与不可用
    fun setFieldsEnabled(isEnable: Boolean) {
        // Locks or unlocks the editable fields and the send button together, and hides the iv*
        // icons while the fields are locked.
        mAccountName.isEnabled = isEnable
        mAccountNo.isEnabled = isEnable
        mBankLL.isEnabled = isEnable
        mAreaLL.isEnabled = isEnable
        mSubbranchBankLL.isEnabled = isEnable
        mSendCode.isEnabled = isEnable
        mPhone.isEnabled = isEnable
        mFrontOfBankCardIm.isEnabled = isEnable
        if (isEnable) {
            ivAccountName.visibility = View.VISIBLE
            ivAccountNo.visibility = View.VISIBLE
            ivArea.visibility = View.VISIBLE
            ivBank.visibility = View.VISIBLE
            ivPhone.visibility = View.VISIBLE
            ivSubbranch.visibility = View.VISIBLE
        } else {
            ivAccountName.visibility = View.INVISIBLE
            ivAccountNo.visibility = View.INVISIBLE
            ivArea.visibility = View.INVISIBLE
            ivBank.visibility = View.INVISIBLE
            ivPhone.visibility = View.INVISIBLE
            ivSubbranch.visibility = View.INVISIBLE
        }
    }

    /**
     * @Description: 显示绑定银行卡返回结果
     */
    override fun showBindCardDetailError(it: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo) {
        showToast(it.msg)
    }

    /**
     * @Description: 上传图片结果提示
     */
    override fun onUploadPicFailed(it: UploadPicResponse.UploadPicInfo) {
        showToast(it.msg)
    }

    override fun onTopClick() {
        // The chooser's top item picks from the gallery, and the result goes to takeSuccess.
        getTakePhoto()?.onPickFromGallery()
    }

    override fun onCenterClick() {
        // The chooser's centre item captures into a new temp file named by time.
        getTakePhoto()?.onPickFromCapture(createTempImageUri())
    }

    override fun takeSuccess(result: TResult?) {
        // An empty path is stored when the result has no image; the upload still starts and reads
        // it through getImagePath.
        imagePath = result?.image?.originalPath ?: ""
        presenter?.uploadImage()

    }

    override fun takeFail(result: TResult?, msg: String?) {
        showToast(msg)
    }

    override fun takeCancel() {
    }

    private fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            // Bound through TakePhotoInvocationHandler so that each TakePhoto call first passes
            // through invoke for its permission check.
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        // 设置照片压缩
        val config = CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create()
        (takePhoto as TakePhoto).onEnableCompress(config, false)
        return takePhoto
    }

    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val wrap = TContextWrap.of(this)
        val type = PermissionManager.checkPermission(wrap, invokeParam!!.method)
        // Only WAIT is remembered; every other type is just returned to TakePhoto.
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Lets PermissionManager resume the call held in invokeParam with the user's answer.
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(this@ChangeCardActivity, type, invokeParam, this)
    }

    /**
     * 验证提交用户信息字段
     */
    private fun validateBeforeConfirm(): Boolean {
        // frontPhotoPath is filled only after a front-photo upload succeeds.
        if (getFrontPhotoPath().isNullOrBlank()) {
            // The checks run in order, and the first that fails shows a message matching the mode
            // and stops.
            if (accountType == "1") {
                showToast("请上传银行开户证明照片")
            } else {
                showToast("请上传银行卡号面照片")
            }
            return true
        }
        if (TextUtils.isEmpty(mAccountNo.text)) {
            if (accountType == "1") {
                showToast("请输入对公账号")
            } else {
                showToast("请输入银行卡号")
            }
            return true
        }
        // Only corporate mode has a minimum length: "12345" fails and "123456" passes, and any
        // spaces count toward the length.
        if (mAccountNo.text!!.length < 6 && accountType == "1") {
            showToast("请输入正确的对公账号")
            return true
        }
        return false
    }

    private fun setupBankCardMode() {
        // 更新标题和图标
        mPhTV.text = "银行卡号面"
        mCardTagName.text = "银行卡号"
        mIVBG.background = resources.getDrawable(R.drawable.quick_icon_personal_bg4)

        // 显示/隐藏相关布局
        mAccountTitle_1.visibility = View.GONE
        mHorizontalLine1.visibility = View.GONE
        mPhoneNumLayout_0.visibility = View.VISIBLE
        mPhoneNumLayout_1.visibility = View.VISIBLE
        mHorizontalLine2.visibility=View.VISIBLE

        // 更新限制
        mAccountNo.filters = arrayOf(InputFilter.LengthFilter(26))

        // 清空图片
        FrescoUtils.loadImage("", mFrontOfBankCardIm)
        // The old photo belongs to the other mode, so it is dropped and must be uploaded again.
        frontPhotoPath = ""

        // Setting the number to empty runs the text watcher, which does nothing below 2
        // characters.
        mAccountNo.setText("")
        mAccountName.setText("")
        mAreaTV.text = ""
        mPhone.setText("")
        mBankTV.text = ""
        mSubbranchBankTV.text = ""
    }

    // 对公账号模式
    private fun setupCorporateAccountMode() {
        // 更新标题和图标
        mPhTV.text = "银行开户证明"
        mCardTagName.text = "对公账号"
        mIVBG.background = resources.getDrawable(R.drawable.quick_icon_personal_bg7)

        // 显示/隐藏相关布局
        mAccountTitle_1.visibility = View.VISIBLE
        mHorizontalLine1.visibility = View.VISIBLE
        mPhoneNumLayout_0.visibility = View.GONE
        mPhoneNumLayout_1.visibility = View.GONE
        mHorizontalLine2.visibility=View.GONE

        // 更新限制
        mAccountNo.filters = arrayOf(InputFilter.LengthFilter(34))

        // 清空图片
        FrescoUtils.loadImage("", mFrontOfBankCardIm)
        // Same reset as in debit mode, so validateBeforeConfirm asks for a new proof photo.
        frontPhotoPath = ""

        mAccountNo.setText("")
        mAccountName.setText("")
        mAreaTV.text = ""
        mPhone.setText("")
        mBankTV.text = ""
        mSubbranchBankTV.text = ""
    }

    private fun checkOcrReady(): Boolean {
        // Becomes true only in initOcr's success callback; an earlier tap gets the manual-entry
        // message.
        val ready = ocrReady
        if (!ready) {
            LogUtils.warn("baidu_ocr:", "token还未成功获取")
            showToast("文字识别开启失败，请手动输入！")
        }
        return ready
    }

    private fun launchCamera() {
        val intent = Intent(this@ChangeCardActivity, CameraActivity::class.java)
        // The path is saved in outputFilePath because onActivityResult uses it to find the
        // picture.
        val file = FileUtil.getSaveFile2(application)
        outputFilePath = file.absolutePath

        intent.putExtra("outputFilePath", outputFilePath)
        // "bankCard" is checked again on the way back in onActivityResult.
        intent.putExtra("contentType", "bankCard")
        startActivityForResult(intent, CAMERA_REQUEST_CODE)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA_REQUEST_CODE) {
                //获取回调结果
                if (data != null) {
                    val contentType = data.getStringExtra("contentType")
                    // The image is read from the saved path; the returned intent only confirms the
                    // content type.
                    val filePath = outputFilePath
                    if (!TextUtils.isEmpty(contentType) &&
                            "bankCard" == contentType) {

                        if (!TextUtils.isEmpty(filePath)) {
                            LogUtil.e("onActivityResult_filePath", filePath)
                            recognizeBankCard(filePath!!)
                        }
                    }

                }
            } else if (requestCode == 10010) {
                // Request 10010 carries a card image path and a card number; the number is applied
                // only when an image path is present.
                var bankImgPath: String? = null
                var bankCardNo: String? = null
                if (data != null) {
                    bankImgPath = data.getStringExtra("bankImg")
                }
                if (data != null) {
                    bankCardNo = data.getStringExtra("bankCardNumber")
                }
                if (!TextUtils.isEmpty(bankImgPath)) {
                    FrescoUtils.loadImage(bankImgPath!!, mFrontOfBankCardIm as SimpleDraweeView)
                    mAccountNo.setText(bankCardNo)
                }
            } else {
                try {
                    // Every other request code goes to TakePhoto, and a failure there shows the
                    // image-too-large message.
                    showLoadingView()
                    getTakePhoto()?.onActivityResult(requestCode, resultCode, data);
                } catch (e: Exception) {
                    showToast("图片过大，请重新选择图片")
                }

            }
        }
    }

    override fun showSendCodeResultEnable() {
        mSendCode.isEnabled = true
        setFieldsEnabled(true)
    }

    private fun recognizeBankCard(filePath: String) {
        val file = File(filePath)
        // Nothing happens when the picture file is missing: no dialog, no OCR status and no
        // upload.
        if (file.exists()) {
            val param = BankCardParams()
            param.imageFile = file
            // The spinner is shown only while the screen is not finishing, which is why the
            // callbacks check it for null before dismissing.
            if (!isFinishing) {
                progressDialog = ProgressDialog(this@ChangeCardActivity)
                progressDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

                progressDialog?.setCanceledOnTouchOutside(false)
                progressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                progressDialog?.setMessage("正在识别")
                progressDialog?.show()

            }
            OCR.getInstance(this).recognizeBankCard(param, object : OnResultListener<BankCardResult> {
                override fun onResult(bankCardResult: BankCardResult?) {
                    if (progressDialog != null && progressDialog!!.isShowing) {
                        progressDialog!!.dismiss()
                    }
                    // A null result only dismisses the spinner and sets no OCR status.
                    if (bankCardResult != null) {
                        if (!TextUtils.isEmpty(bankCardResult.bankCardNumber)) {
                            // All whitespace is removed, so a result of "1234 5678" is entered as
                            // "12345678".
                            val bankCardNumber = bankCardResult.bankCardNumber.replace("\\s".toRegex(), "")
                            mAccountNo.setText(bankCardNumber)

                            //保存OCR结果
                            ocrStatus = "0"
                            presenter?.saveOcrResult()
                            //保存图片
                            photoSide = "银行卡正面"
                            photoType = "frontOfBankCardPhoto"
                            // onUploadPicSuccess previews imagePath with !!, so it must point at
                            // the captured file before the upload starts.
                            imagePath = filePath
                            presenter?.uploadImage()
                        } else {
                            //保存OCR结果失败
                            ocrStatus = "1"
                            presenter?.saveOcrResult()
                            showToast("识别失败，请重新尝试")
                        }
                    }
                }

                override fun onError(error: OCRError) {
                    if (progressDialog != null && progressDialog!!.isShowing) {
                        progressDialog!!.dismiss()
                    }
                    //保存OCR结果失败
                    ocrStatus = "1"
                    presenter?.saveOcrResult()
                    LogUtil.d("onError: ${error.errorCode}")
                    LogUtil.d("onError: ${error.message}")
                    // Error codes 429 and 510 get the recognition-limit message, and every other
                    // code gets the generic retry message.
                    if (error.errorCode == 429 || error.errorCode == 510) {
                        showToast("识别次数限制，请手动录入")
                    } else {
                        showToast("识别失败，请重新尝试")
                    }

                }
            })
        }
    }

    private var ocrReady: Boolean = false

    private fun initOcr() {

        // The token request is asynchronous; until it succeeds, checkOcrReady turns away the
        // camera path, and a failure is only printed.
        OCR.getInstance(this).initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
            override fun onResult(accessToken: AccessToken) {
                // 调用成功，返回AccessToken对象
                ocrReady = true
            }

            override fun onError(error: OCRError) {
                error.printStackTrace()
            }
        }, applicationContext, OtherUtils.getPrimaryKey(), OtherUtils.getSecondaryKey())
    }

    override fun onLocationError(errorCode: Int, errorInfo: String?) {
        showToast(errorInfo)
    }

    /**
     * The coordinates are stored as text before loadAddress(), because the presenter reads them
     * through the view getters.
     */
    override fun onLocationChanged(longitude: Double, latitude: Double) {
        this.longitude = longitude.toString()
        this.latitude = latitude.toString()
        presenter?.loadAddress()
    }

    /**
     * 检测是否有没开定位权限
     */
    private fun requestLocation() {
        // On SDK levels below 23 this method does nothing.
        if (Build.VERSION.SDK_INT >= 23) {
            val checkPermission = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
            // Without coarse location, both location permissions are requested, and location
            // starts only when they are granted.
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                RxPermissions(this).request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(object : Consumer<Boolean> {
                            override fun accept(isGranted: Boolean?) {
                                if (isGranted!!) {
                                    // This listener does the same as onLocationChanged: it stores
                                    // both coordinates, then asks the presenter for the address.
                                    AMapLocationUtils.create(this@ChangeCardActivity, object : AMapLocationUtils.AMapLocalListener {
                                        override fun onLocationError(code: Int, msg: String?) {
                                            showToast(msg)
                                        }

                                        override fun onLocationChanged(longitude: Double, latitude: Double) {
                                            this@ChangeCardActivity.longitude = longitude.toString()
                                            this@ChangeCardActivity.latitude = latitude.toString()
                                            presenter?.loadAddress()
                                        }
                                    }).startLocation()
                                } else {
                                    showToast("请给予定位权限")
                                }
                            }

                        })
            } else {
                try {
                    AMapLocationUtils.create(this, object : AMapLocationUtils.AMapLocalListener {
                        override fun onLocationError(code: Int, msg: String?) {
                            showToast(msg)
                        }

                        override fun onLocationChanged(longitude: Double, latitude: Double) {
                            this@ChangeCardActivity.longitude = longitude.toString()
                            this@ChangeCardActivity.latitude = latitude.toString()
                            presenter?.loadAddress()
                        }

                    }
                    ).startLocation()
                } catch (e: Exception) {
                    // If starting the location client throws, the permissions are requested with
                    // code 1, whose answer reaches onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION), 1)
                }
            }
        }
    }


    override fun onEventReceived(event: BaseEvent) {
        // Area picks overwrite all three codes, and the names are joined with no separator, unlike
        // the GPS text.
        if (event.code == Constants.EventBusCode.areaSelected) {
            var addrAreaEvent = event as AddrAreaEvent
            provinceCode = addrAreaEvent.provinceCode
            cityCode = addrAreaEvent.cityCode
            countyCode = addrAreaEvent.countryCode
            mAreaTV.text = "${addrAreaEvent.provinceName}${addrAreaEvent.cityName}${addrAreaEvent.countryName}"
        }
        if (event.code == Constants.EventBusCode.bankSelected) {
            var bankBranchEvent = event as BankBranchEvent
            // Null values from the picker are stored as empty strings, so the click guards treat
            // them as not chosen.
            bankCode = bankBranchEvent.bankCode ?: ""
            bankName = bankBranchEvent.bankName ?: ""
            subbranchCode = bankBranchEvent.subCode ?: ""
            subbranchName = bankBranchEvent.subName ?: ""
            mBankTV.text = bankBranchEvent.bankName
            mSubbranchBankTV.text = bankBranchEvent.subName

        }
        if (event.code == Constants.EventBusCode.countdownTick) {
            val received = event as TimeTaskEvent
            // Only ticks of this screen's countdown type are handled.
            if (received.type == "pwd_reset_type") {
                timeTaskEvent = received
                // A count of 0 ends the countdown, which resets the label and unlocks the form;
                // any other count shows the seconds left, such as "45s".
                if ((timeTaskEvent!!.count).toInt() == 0) {
                    mSendCode.text = "重新获取"
                    mSendCode.isEnabled = true
                    setFieldsEnabled(true)
                } else {
                    mSendCode.isEnabled = false
                    mSendCode.text = "${timeTaskEvent!!.count}s"
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the timer by the same type given to timeTaskEvent, so no more ticks arrive for
        // this screen.
        CountTimeUtils.cancelTimer("pwd_reset_type")
        if (countTimeUtils != null) {
            countTimeUtils = null
        }
        // Errors while releasing the OCR instance are swallowed, so teardown always finishes.
        try {
            var OCR: OCR = OCR.getInstance(this);
            OCR?.release()
        } catch (e: Exception) {
        }
    }

}
