/*
 * Binds a bank card: the screen collects identity, card number, phone, area, bank and branch,
 * validity dates, an SMS code and five photos, and BindYhcPresenter reads them back through the
 * getters of BindYhcContract.View. Area and bank or branch choices come back as event-bus events
 * that fill the code fields, and countdown ticks drive the send button. Every photo slot uses one
 * path: a click sets uploadType, ChoiceDialog picks gallery or camera, TakePhoto returns a local
 * path, the presenter uploads it, and showUploadPicResult stores the server path for the slot that
 * uploadType names. Presenter callbacks then show toasts or the bind result dialog, or they post a
 * refresh event and close this screen together with IDVerifyActivity. initWindow must run before
 * any countdown starts, because the countdown callbacks dereference timeTaskEvent with !!.
 */
package com.zaldadex.jiafutong.view.mine.activity.bind.yhc

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Environment
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardDetailResponse
import com.zaldadex.jiafutong.model.data.mine.RealNameAuthResponse
import com.zaldadex.jiafutong.model.data.mine.SprataModifyOfficeBindCardResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
import com.zaldadex.jiafutong.model.event.BankBranchEvent
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.CashAccountEvent
import com.zaldadex.jiafutong.model.event.TimeTaskEvent
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.CountTimeUtils
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.PickerTimeUtils
import com.zaldadex.jiafutong.utils.StringUtils
import com.zaldadex.jiafutong.view.mine.activity.bind.idVerify.IDVerifyActivity
import com.zaldadex.jiafutong.widgets.ClearEditText
import com.zaldadex.jiafutong.widgets.CommonDialogFragment

import java.io.File

import kotlinx.android.synthetic.main.mine_activity_bind_yhc.*

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import com.zaldadex.jiafutong.utils.Constants

class BindYhcActivity : BackBaseActivity<BindYhcContract.View, BindYhcPresenter>(), BindYhcContract.View,
    ChoiceDialog.ChooseItemListener {

    private var showUserData: Boolean = false
    /**
     * Created in initWindow. showVerifyCodeResult and onModifyResult start a 60-second countdown
     * on it; while it is null, the safe call skips the countdown.
     */
    private var countTimer: CountTimeUtils? = null
    /**
     * Shared countdown event, built in initWindow with type "pwd_reset_type" and handed to
     * countTimer. onEventReceived replaces it with each tick of that type, so it holds the latest
     * remaining count.
     */
    private var timeTaskEvent: TimeTaskEvent? = null
    /**
     * showBankInfo copies the looked-up bank only while this is true and clears it afterwards.
     * Each card-number change of 16 or more characters sets it again.
     */
    private var needBankLookup: Boolean = false

    // Source page that opened this screen, e.g. "CASH"
    private var cashComeSource: String? = null

    /**
     * Layout id
     */
    override fun getLayoutId(): Int {
        return R.layout.mine_activity_bind_yhc
    }

    /**
     * Kept when invoke gets WAIT from PermissionManager, so that onRequestPermissionsResult can
     * resume the pending pick or capture once the user answers.
     */
    private var invokeParam: InvokeParam? = null
    /**
     * Built lazily by getTakePhoto; go through that method rather than this field.
     */
    private var takePhoto: TakePhoto? = null


    /**
     * Local path of the last picked or captured image. The presenter reads it through getImagePath
     * to upload it, and showUploadPicResult shows it as the preview.
     */
    private var imagePath: String? = null
    /**
     * Names the photo slot that the current pick belongs to. Each upload click sets it before the
     * dialog opens, and the presenter reads it through getUploadType.
     */
    private var uploadType: String? = null
    /**
     * Filled from the area picker event and empty until then. The branch picker refuses to open
     * while provinceCode is blank.
     */
    private var provinceCode: String = ""
    private var cityCode: String = ""
    private var countryCode: String = ""
    /**
     * Filled either by the bank picker event or by the card-number lookup in showBankInfo. While
     * it is empty, the area and branch pickers refuse to open.
     */
    private var bankCode: String = ""
    /**
     * Cleared each time the area picker opens, so an old branch cannot stay paired with a new
     * region.
     */
    private var subBranchCode: String = ""
    private var bankName: String = ""
    private var subBranchName: String = ""
    /**
     * Set only by onModifyResult, and only when the response carries a non-blank transId.
     */
    private var transId: String? = ""
    /**
     * Server paths returned by the uploads, one per slot. Each stays empty until that slot's
     * upload succeeds.
     */
    private var faceFrontPath: String = ""
    private var faceBackPath: String = ""
    private var faceHandPath: String = ""
    private var bankCardFrontPath: String = ""
    private var bankCardBackPath: String = ""


    /**
     * Three event codes are checked independently. The cast in each branch relies on the code
     * matching the event class that was posted.
     */
    override fun onEventReceived(event: BaseEvent) {
        if (Constants.EventBusCode.areaSelected == event.getCode()) {
            val event = (event as AddrAreaEvent)
            provinceCode = event.provinceCode
            cityCode = event.cityCode
            countryCode = event.countryCode
            // Names are joined with no separator; for example, "A", "B" and "C" show as "ABC".
            this.mAreaTV.setText(event.provinceName + event.cityName + event.countryName)
        }

        if (Constants.EventBusCode.bankSelected == event.getCode()) {
            val event = (event as BankBranchEvent)
            // Null fields become empty strings, so the getters and the isEmpty checks in
            // onMultiClick see a blank value instead of null.
            bankCode = event.bankCode ?: ""
            bankName = event.bankName ?: ""
            subBranchCode = event.subCode ?: ""
            subBranchName = event.subName ?: ""

            this.mBankTV.setText(event.bankName)
            this.mSubbranchBankTV.setText(event.subName)
        }

        if (Constants.EventBusCode.countdownTick == event.getCode()) {
            // Ticks of any other type are ignored, so other countdowns on the bus leave this
            // button alone.
            if ("pwd_reset_type" == (event as TimeTaskEvent).type) {
                this.timeTaskEvent = event
                // At zero the button is enabled again with retry text. Otherwise it stays disabled
                // and shows the seconds left; for example, a count of 42 shows "42s".
                if (timeTaskEvent!!.count.toInt() == 0) {
                    this.mSend.setText("重新获取")
                    this.mSend.isEnabled = true
                } else {
                    this.mSend.isEnabled = false
                    this.mSend.text = "${timeTaskEvent!!.count}s"
                }
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        this.mConfirm.setOnClickListener(this)
        this.mSend.setOnClickListener(this)
        this.mAreaLL.setOnClickListener(this)
        this.mBankLL.setOnClickListener(this)
        this.mSubbranchBankLL.setOnClickListener(this)
        this.mStartTime.setOnClickListener(this)
        this.mEndTime.setOnClickListener(this)
        this.mUploadFaceFront.setOnClickListener(this)
        this.mUploadFaceBack.setOnClickListener(this)
        this.mUploadFaceHand.setOnClickListener(this)
        this.mUploadBank.setOnClickListener(this)
        this.mUploadBankBg.setOnClickListener(this)

        this.mCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // Confirm is enabled and restyled only at exactly 6 characters. Any other length,
                // 5 or 7 alike, disables it.
                if (editable != null && editable.length == 6) {
                    this@BindYhcActivity.mConfirm.isEnabled = true
                    this@BindYhcActivity.mConfirm.setBackgroundResource(R.drawable.res_textview_bg_color_selector)
                } else {
                    this@BindYhcActivity.mConfirm.isEnabled = false
                    this@BindYhcActivity.mConfirm.setBackgroundResource(R.drawable.res_textview_bg_color_default)
                }
            }
        })

        mAccountNo?.let { et ->
            et.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

                override fun afterTextChanged(editable: Editable?) {
                    // The prefix is checked only when the text is exactly 2 characters long. A
                    // failed check shows a toast but does not block typing.
                    if (editable != null && editable.length == 2) {
                        if (!StringUtils.isUnionPayCard(this@BindYhcActivity.mAccountNo.text.toString())) {
                            this@BindYhcActivity.showToast("请使用银联标准储蓄卡")
                        }
                    }
                    // From 16 characters on, every further change requests a lookup; for example,
                    // typing the 17th and 18th digits sends two more requests.
                    if (editable!!.length >= 16) {
                        presenter?.loadBankInfo()
                        needBankLookup = true
                    }
                }
            })
        }
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mConfirm -> {
                presenter?.submitCardBind()
            }
            R.id.mStartTime -> {
                // The keyboard is hidden first so that it does not cover the picker.
                hideKeyboard()
                PickerTimeUtils.showDatePicker(this, v as TextView)
            }
            // The start and end fields use different pickers, but both receive the clicked
            // TextView, and getStartTime and getEndTime read back whatever text it holds.
            R.id.mEndTime -> {
                hideKeyboard()
                ChoiceDialog.showDate(this, v as TextView)
            }
            R.id.mSend -> {
                presenter?.sendCode()
            }
            R.id.mAreaLL -> {
                // The area picker needs a bank first. Opening it clears the branch, and it passes
                // code "-1", while the bank and branch pickers pass cityCode.
                if (TextUtils.isEmpty(bankCode)) {
                    showToast("请选择开户银行")
                    return
                }
                subBranchCode = ""
                subBranchName = ""
                mSubbranchBankTV.setText("")
                navBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, navBundle)
            }
            R.id.mBankLL -> {
                // cityCode is still empty here when no area has been chosen yet.
                navBundle?.putString("code", cityCode)
                navBundle?.putString("CARD_TYPE", "1")
                NavigationManager.openBank(this, navBundle)
            }
            R.id.mSubbranchBankLL -> {
                // The bank is checked before the province, so a missing bank is reported first.
                if (TextUtils.isEmpty(bankCode)) {
                    showToast("请选择开户银行")
                } else if (getProvinceCode().isNullOrBlank()) {
                    showToast("请选择省市区")
                } else {
                    navBundle?.putString("code", cityCode)
                    navBundle?.putString("bank_code", bankCode)
                    navBundle?.putString("bank_name", bankName)
                    NavigationManager.openBankBranch(this, navBundle)
                }
            }
            R.id.mUploadFaceFront -> {
                // uploadType decides which slot showUploadPicResult fills once the upload returns.
                // These strings must match the cases there exactly.
                uploadType = "身份证正面"
                // The dialog calls back onTopClick for the gallery or onCenterClick for the
                // camera.
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mUploadFaceBack -> {
                uploadType = "身份证背面"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mUploadFaceHand -> {
                uploadType = "手持身份证照"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mUploadBank -> {
                uploadType = "银行卡正面"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mUploadBankBg -> {
                uploadType = "银行卡背面"
                ChoiceDialog.show(this, "0", this)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the answer to TakePhoto's PermissionManager along with the saved invokeParam, so a
        // pending action can continue or fail.
        PermissionManager.handlePermissionsResult(
            this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this
        )
    }

    override fun createPresenter(): BindYhcPresenter? { return BindYhcPresenter() }

    /**
     * Fills the fields from an existing binding and locks name and ID. Setting the account number
     * fires the card-number watcher, so a number of 16 or more characters triggers a bank lookup.
     */
    override fun showBindCardDetail(it: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo) {
        mName.setText(it.name)
        mID.setText(it.certNbr)
        mAccountNo.setText(it.accountNo)
        mName.isFocusable = false
        mID.isFocusable = false
    }

    /**
     * Opens the bind result page with no bundle, then posts the cash-account refresh and closes
     * this screen and IDVerifyActivity.
     */
    override fun showModifyError(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        NavigationManager.openBindYhcResult(this, null)
        postResultAndFinish(Constants.EventBusCode.cashAccountRefresh)
    }

    /**
     * Re-enables the send button so the user can retry.
     */
    override fun enableSendButton() { mSend.isEnabled = true }

    /**
     * The button is enabled first; the first countdown tick that arrives through onEventReceived
     * disables it again and starts showing seconds.
     */
    override fun showVerifyCodeResult(it: VerifyCodeInfo) { mSend.isEnabled = true; showToast(it.msg); countTimer?.startCountDown(60L, timeTaskEvent!!, null) }

    /**
     * Gallery pick. Compression settings are reapplied through getTakePhoto before each pick.
     */
    override fun onTopClick() { getTakePhoto()?.onPickFromGallery() }

    /**
     * TakePhoto's proxy calls this before each action. A WAIT result stores the parameters for
     * onRequestPermissionsResult.
     */
    override fun invoke(invokeParam: InvokeParam): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.method)
        if (PermissionManager.TPermissionType.WAIT == type) { this.invokeParam = invokeParam }
        return type
    }

    override fun takeFail(result: TResult?, msg: String?) { showToast(msg) }

    /**
     * A null result gives an empty path. The presenter reads imagePath and uploadType through the
     * getters, so both are already set when the upload starts.
     */
    override fun takeSuccess(result: TResult?) {
        imagePath = result?.image?.originalPath ?: ""
        presenter?.uploadFrontPic()
    }

    override fun takeCancel() { }

    /**
     * Camera capture into a new timestamped file from createTempImageUri.
     */
    override fun onCenterClick() { getTakePhoto()?.onPickFromCapture(createTempImageUri()) }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // Any exception while TakePhoto handles the result becomes a toast about image size
            // instead of propagating.
            getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
        } catch (e: Exception) { showToast("图片过大，请重新选择图片") }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels by type, so no further "pwd_reset_type" ticks arrive after the screen is gone.
        CountTimeUtils.cancelTimer("pwd_reset_type")
    }

    /** Tells the cash account page to refresh, then closes the ID verification page and this one. */
    private fun postResultAndFinish(cashAccountRefreshCode: Int) {
        val messageEvent = CashAccountEvent()
        // The code passed in becomes the event's code, so listeners can tell a cash refresh from a
        // cash-account refresh.
        messageEvent.setCode(cashAccountRefreshCode)
        messageEvent.isRefresh = true
        postEvent(messageEvent)
        // IDVerifyActivity is closed as well, so both screens of the flow go away together.
        AppManager.finishActivity(IDVerifyActivity::class.java)
        finish()
    }

    private fun showBindResultDialog(msg: String) {
        CommonDialogFragment.CommonDialogBuilder()
            .withMessage(msg)
            .withTitle("绑定结果")
            .withConfirmBtn("完成") {
                // "CASH" posts cashRefresh; any other source, null included, posts
                // cashAccountRefresh.
                when (cashComeSource) {
                    "CASH" -> postResultAndFinish(Constants.EventBusCode.cashRefresh)
                    else -> postResultAndFinish(Constants.EventBusCode.cashAccountRefresh)
                }
            }
            .withAutoDismiss(true)
            .buildDialog()
            .show(supportFragmentManager, "test")
    }

    override fun showRealNameResult(it: RealNameAuthResponse.RealNameAuthInfo) {
        showBindResultDialog(it.msg)
    }

    override fun onModifyResult(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        // The countdown restarts even when transId is blank. Confirm is enabled only when a
        // transId arrived, which holds until the SMS code watcher's next change applies its
        // 6-character rule.
        countTimer?.startCountDown(60L, timeTaskEvent!!, null)
        if (it.transId.isNullOrBlank()) {
            showToast("transId为空")
        } else {
            mConfirm.isEnabled = true
            mConfirm.setBackgroundResource(R.drawable.res_textview_bg_color_selector)
            transId = it.transId
        }
    }

    override fun showToastMessage(msg: String) { showToast(msg) }
    override fun onBindSuccess(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) { showToast(it.msg) }
    override fun showBindCardMessage(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) { showToast(it.msg) }
    override fun showUploadPicResult(it: UploadPicResponse.UploadPicInfo) {
        // Matches against the same five strings that onMultiClick sets. A null or unmatched
        // uploadType stores nothing. The preview shows the local imagePath, not the returned
        // server path.
        when (uploadType) {
            "身份证正面" -> { faceFrontPath = it.filePath ?: ""; FrescoUtils.loadImage(imagePath ?: "", mSdvFaceFront) }
            "身份证背面" -> { faceBackPath = it.filePath ?: ""; FrescoUtils.loadImage(imagePath ?: "", mSdvFaceBack) }
            "手持身份证照" -> { faceHandPath = it.filePath ?: ""; FrescoUtils.loadImage(imagePath ?: "", mSdvFaceHand) }
            "银行卡正面" -> { bankCardFrontPath = it.filePath ?: ""; FrescoUtils.loadImage(imagePath ?: "", mSdvBank) }
            "银行卡背面" -> { bankCardBackPath = it.filePath ?: ""; FrescoUtils.loadImage(imagePath ?: "", mSdvBankBg) }
        }
    }
    override fun showUploadPicError(it: UploadPicResponse.UploadPicInfo) { showToast(it.msg) }
    override fun showBankInfo(it: BankResponse.BankInfo) {
        // Card type "1" gets a toast and clears the bank label. Any other type fills the bank only
        // while needBankLookup is set.
        if (it.bankCardType != "1") {
            if (needBankLookup) {
                bankCode = "${it.bankCode}"
                bankName = "${it.bankName}"
                this.mBankTV.setText(it.bankName)
                needBankLookup = false
            }
        } else {
            showToast("请使用银联标准储蓄卡")
            this.mBankTV.setText("")
        }
    }
    /**
     * A failed lookup clears only the label and leaves bankCode and bankName as they were.
     */
    override fun showBankError(it: BankResponse.BankInfo) { this.mBankTV.setText("") }
    override fun showSmsCodeSent(it: VerifyCodeInfo) { mSend.isEnabled = true; showToast(it.msg) }
    /**
     * Unlocks name and ID so that the user can type them when the existing binding cannot be
     * loaded.
     */
    override fun showBindCardDetailError(it: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo) {
        showToast(it.msg)
        mName.isFocusable = true
        mID.isFocusable = true
    }

    override fun getIdNumber(): String { return this.mID.text.toString() }
    override fun getName(): String { return this.mName.text.toString() }
    /**
     * Spaces are removed; for example, "1234 5678" returns "12345678". The other text getters
     * return the raw text.
     */
    override fun getAccountNo(): String { return this.mAccountNo.text.toString().replace(" ", "") }
    override fun getPhone(): String { return this.mPhone.text.toString() }
    override fun getBankCode(): String? { return bankCode }
    override fun getBankName(): String? { return bankName }
    override fun getSmsCode(): String { return this.mCode.text.toString() }
    override fun getCountryCode(): String? { return countryCode }
    /**
     * Returns the label text, which can differ from bankName after the label has been cleared.
     */
    override fun getBankDisplayName(): String? { return this.mBankTV.text.toString() }
    override fun getProvinceCode(): String { return provinceCode }
    override fun getCityCode(): String { return cityCode }
    override fun getEndTime(): String? { return this.mEndTime.text.toString() }
    override fun getTransId(): String? { return transId }
    override fun getUploadType(): String? { return uploadType }
    override fun getImagePath(): String? { return imagePath }
    override fun getSubBranchCode(): String? { return subBranchCode }
    override fun getSubBranchName(): String? { return subBranchName }
    override fun getBankCardBackPath(): String? { return bankCardBackPath }
    override fun getAreaName(): String { return this.mAreaTV.text.toString() }
    override fun getFaceHandPath(): String? { return faceHandPath }
    override fun getStartTime(): String? { return this.mStartTime.text.toString() }
    override fun getFaceFrontPath(): String? { return faceFrontPath }
    override fun getFaceBackPath(): String? { return faceBackPath }
    override fun getBankCardFrontPath(): String? { return bankCardFrontPath }
    /**
     * Always returns an empty string.
     */
    override fun getReservedValue(): String { return "" }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("绑定银行卡")
        // 1000004 is the event code handled as a countdown tick in onEventReceived
        timeTaskEvent = TimeTaskEvent().apply { setCode(Constants.EventBusCode.countdownTick) }
        timeTaskEvent?.type = "pwd_reset_type"
        countTimer = CountTimeUtils()

        // CASH_COME_SOURCE decides which refresh code the result dialog posts.
        cashComeSource = argsBundle?.getString("CASH_COME_SOURCE")
        val intentIsShow = argsBundle?.getBoolean("CASH_IS_SHOW_USER_DATA")
        val idCertNbrNow = argsBundle?.getString("ID_VERIFY_CERT_NBR")
        val idNameNow = argsBundle?.getString("ID_VERIFY_NAME")

        // Requires argsBundle. A missing CASH_IS_SHOW_USER_DATA key reads as false, which takes
        // the branch that fills in the verified identity.
        if (intentIsShow!!) {
            presenter?.loadCardDetail()
        } else {
            // Fill in the verified identity and lock it
            this.mName.setText(idNameNow)
            this.mID.setText(idCertNbrNow)
            this.mName.isFocusable = false
            this.mID.isFocusable = false
        }

        // Look up the bank when a card number is already present
        if (!mAccountNo.text.isNullOrBlank()) {
            presenter?.loadBankInfo()
            needBankLookup = true
        }
    }

    override fun needsEventBus(): Boolean { return true }

    private fun getTakePhoto(): TakePhoto? {
        // The implementation is wrapped by TakePhotoInvocationHandler, so every call first passes
        // through invoke for permission checks.
        if (takePhoto == null) {
            takePhoto = (TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto)
        }
        // Compression is set again on every call: at most 100 * 1024 bytes and 800 pixels.
        takePhoto!!.onEnableCompress(CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create(), false)
        return takePhoto
    }

    private fun createTempImageUri(): Uri {
        // The file name is the current millisecond time under /temp/ on external storage, and
        // missing parent directories are created, so each capture gets a new file.
        val file = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        if (!file.parentFile.exists()) file.parentFile.mkdirs()
        return Uri.fromFile(file)
    }

    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // If the decor view does not exist yet, nothing is hidden.
        val view = window.peekDecorView()
        if (view != null) imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun bindShowUserDataOnFocus(cet: ClearEditText, b: Boolean) {
        cet.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) { showUserData = b }
        }
    }

    private fun showKeyboard(et: EditText) {
        et.requestFocus()
        val systemService = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        systemService.showSoftInput(et, 1)
    }

    /** Scrolls root so that scrollToView stays above the soft keyboard while it is shown. */
    private fun controlKeyboardLayout(root: View, scrollToView: View) {
        root.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            root.getWindowVisibleDisplayFrame(rect)
            val rootInvisibleHeight = root.rootView.height - rect.bottom
            if (rootInvisibleHeight > 100) {
                val location = IntArray(2)
                scrollToView.getLocationInWindow(location)
                val scrollHeight = location[1] + scrollToView.height - rect.bottom
                root.scrollTo(0, scrollHeight)
            } else {
                root.scrollTo(0, 0)
            }
        }
    }
}
