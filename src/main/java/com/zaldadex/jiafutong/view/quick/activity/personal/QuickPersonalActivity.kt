/*
 * Collects the details needed to bind a settlement bank card and hands them to
 * QuickPersonalPresenter, which reads every value back through the getters at the bottom. The user
 * fills in identity fields, picks an area and a bank or branch on other screens, requests an SMS
 * code and uploads four photos; the picks and the countdown ticks come back through
 * onEventReceived. Photos go through TakePhoto: ChoiceDialog picks camera or gallery, takeSuccess
 * asks the presenter to upload, and showUploadPic stores the server path in the slot named by
 * uploadTarget. The bind request is sent from mSlNext, and success opens the result screen and
 * closes this one.
 */
package com.zaldadex.jiafutong.view.quick.activity.personal

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.SprataModifyOfficeBindCardResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
import com.zaldadex.jiafutong.model.event.BankBranchEvent
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.TimeTaskEvent
import com.zaldadex.jiafutong.utils.CountTimeUtils
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.PickerTimeUtils
import com.zaldadex.jiafutong.utils.StringUtils
import java.io.File
import kotlinx.android.synthetic.main.quick_activity_settlement_card.*
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import com.zaldadex.jiafutong.utils.Constants

class QuickPersonalActivity : BackBaseActivity<QuickPersonalContract.View, QuickPersonalPresenter>(), QuickPersonalContract.View, ChoiceDialog.ChooseItemListener {

    private var countTimeUtils: CountTimeUtils? = null
    private var timeTaskEvent: TimeTaskEvent? = null
    /**
     * Holds the TakePhoto request that is waiting on a permission prompt, so
     * onRequestPermissionsResult can resume it.
     */
    private var pendingInvokeParam: InvokeParam? = null
    private var takePhoto: TakePhoto? = null
    private var imagePath: String? = null
    /**
     * One of four label strings set just before the photo dialog opens; showUploadPic matches
     * these exact strings, so a label changed in one place must change in both.
     */
    private var uploadTarget: String? = null
    /**
     * Set whenever bank info is requested and cleared by showBankInfo after one fill, so a single
     * lookup fills the bank at most once.
     */
    private var autoFillBank = false
    /**
     * Province, city and country codes come only from an AddrAreaEvent; they stay empty until an
     * area is picked.
     */
    private var provinceCode = ""
    private var cityCode = ""
    private var countryCode = ""
    /**
     * Bank and branch codes and names come from a BankBranchEvent; showBankInfo can also fill the
     * bank code and name on its own.
     */
    private var bankCode = ""
    private var bankName = ""
    private var subBranchCode = ""
    private var subBranchName = ""
    /**
     * Server file paths from showUploadPic, one per photo slot; each stays empty until its upload
     * succeeds.
     */
    private var faceFrontPath = ""
    private var faceBackPath = ""
    private var faceHandPath = ""
    private var bankCardPath = ""
    /**
     * Set by showVerificationSent from the verification reply and read back by the presenter
     * through getTransId.
     */
    private var transId: String? = ""

    override fun initWindow() {
        super.initWindow()
        // Code 1000004 with type "pwd_reset_type" is the pair onEventReceived checks, so countdown
        // ticks from countTimeUtils update mSend. showVerificationSent relies on this being
        // non-null.
        timeTaskEvent = TimeTaskEvent().apply {
            code = Constants.EventBusCode.countdownTick
            type = "pwd_reset_type"
        }
        countTimeUtils = CountTimeUtils()
        // A card number already in the field when the window opens starts a lookup at once, rather
        // than waiting for the text watcher.
        val accountNumber = mSettlementAccount.text
        if (!accountNumber.isNullOrBlank()) {
            presenter?.requestBankInfo()
            autoFillBank = true
        }
    }

    override fun initListeners() {
        super.initListeners()
        mStartTime.setOnClickListener(this)
        mEndTime.setOnClickListener(this)
        mAreaLL.setOnClickListener(this)
        mBankLL.setOnClickListener(this)
        mSubbranchBankLL.setOnClickListener(this)
        mSend.setOnClickListener(this)
        mUploadFaceFront.setOnClickListener(this)
        mUploadFaceBack.setOnClickListener(this)
        mUploadFaceHand.setOnClickListener(this)
        mUploadBank.setOnClickListener(this)
        mSlNext.setOnClickListener(this)

        mSettlementAccount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrBlank()) {
                    return
                }
                // The UnionPay check runs only at the moment the text is exactly two characters
                // long, so the toast shows once as the second digit is typed, not on every edit.
                if (s?.length == 2 && !StringUtils.isUnionPayCard(mSettlementAccount.text.toString())) {
                    showToast("请使用银联标准储蓄卡")
                }
                // Every edit at 16 or more characters sends a new lookup; typing a 19-digit number
                // one digit at a time sends four, at 16, 17, 18 and 19. The !! holds because blank
                // text returned above.
                if (s!!.length >= 16) {
                    presenter?.requestBankInfo()
                    autoFillBank = true
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun initView() {
        super.initView()
        setActionBarTitle("绑定结算卡")
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            com.jiahe.jiafutong.R.id.mSlNext -> presenter?.requestModify()
            com.jiahe.jiafutong.R.id.mAreaLL -> {
                // A new area clears the chosen branch, since the branch list is opened with
                // cityCode and the old branch may not belong to the new city.
                subBranchCode = ""
                subBranchName = ""
                mSubbranchBankTV.text = ""
                navBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, navBundle)
            }
            com.jiahe.jiafutong.R.id.mBankLL -> {
                // cityCode is still empty here if no area has been picked yet.
                navBundle?.putString("code", cityCode)
                navBundle?.putString("CARD_TYPE", "1")
                NavigationManager.openBank(this, navBundle)
            }
            com.jiahe.jiafutong.R.id.mSubbranchBankLL -> {
                when {
                    // Checks run in order: a bank must be chosen before the area is checked.
                    bankCode.isEmpty() -> showToast("请选择开户银行")
                    // This branch opens only after an area has been picked.
                    getProvinceCode().isBlank() -> showToast("请选择省市区")
                    else -> {
                        navBundle?.putString("code", cityCode)
                        navBundle?.putString("bank_code", bankCode)
                        navBundle?.putString("bank_name", bankName)
                        NavigationManager.openBankBranch(this, navBundle)
                    }
                }
            }
            com.jiahe.jiafutong.R.id.mStartTime -> {
                // Closes the soft keyboard before the date picker opens; the picker writes the
                // chosen date straight into the tapped TextView.
                hideKeyboard()
                PickerTimeUtils.showDatePicker(this, v as TextView)
            }
            com.jiahe.jiafutong.R.id.mEndTime -> {
                hideKeyboard()
                ChoiceDialog.showDate(this, v as TextView)
            }
            com.jiahe.jiafutong.R.id.mSend -> presenter?.requestVerifyCode()
            com.jiahe.jiafutong.R.id.mUploadFaceFront -> {
                uploadTarget = "身份证正面"
                // Each upload button only records its target and opens the chooser; onCenterClick
                // or onTopClick then starts the capture.
                ChoiceDialog.show(this, "0", this)
            }
            com.jiahe.jiafutong.R.id.mUploadFaceBack -> {
                uploadTarget = "身份证反面"
                ChoiceDialog.show(this, "0", this)
            }
            com.jiahe.jiafutong.R.id.mUploadFaceHand -> {
                uploadTarget = "手持身份证照"
                ChoiceDialog.show(this, "0", this)
            }
            com.jiahe.jiafutong.R.id.mUploadBank -> {
                uploadTarget = "银行卡正面"
                ChoiceDialog.show(this, "0", this)
            }
        }
    }

    // 点击摄影
    override fun onCenterClick() {
        // A camera shot is written to a new temp file; the gallery path needs no file.
        getTakePhoto()?.onPickFromCapture(createTempImageUri())
    }

    // 点击相册
    override fun onTopClick() {
        getTakePhoto()?.onPickFromGallery()
    }

    //获取临时图片地址
    private fun createTempImageUri(): Uri {
        // The millisecond timestamp gives each capture its own file name under the external
        // storage temp folder.
        val file = File(Environment.getExternalStorageDirectory(),
            "/temp/" + System.currentTimeMillis() + ".jpg")
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        return Uri.fromFile(file)
    }

    private fun hideKeyboard() {
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // peekDecorView returns null if the window has no decor view yet, so the call is skipped.
        val view = window.peekDecorView()
        if (view != null) {
            manager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    private fun showKeyboard(et: EditText) {
        et.requestFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
    }

    // 初始化
    private fun getTakePhoto(): TakePhoto? {
        // Built lazily, once, as a proxy from TakePhotoInvocationHandler, so TakePhoto calls pass
        // through invoke for permission checks first.
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this)
                .bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        // Compression is set again on each call: files are capped at 100 shl 10 = 102400 bytes and
        // 800 pixels.
        takePhoto!!
            .onEnableCompress(CompressConfig.Builder().setMaxSize(100 shl 10).setMaxPixel(800).create(), false)
        return takePhoto
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // TakePhoto needs the camera or gallery result forwarded here to call takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the grant outcome and the saved pendingInvokeParam back to TakePhoto so the
        // waiting request can go on.
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), pendingInvokeParam, this)
    }

    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        // invokeParam must be non-null; the !! throws otherwise.
        val permissionType = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        if (PermissionManager.TPermissionType.WAIT == permissionType) {
            pendingInvokeParam = invokeParam
        }
        return permissionType
    }


    // 图片
    override fun takeSuccess(result: TResult?) {
        // Keeps the local path for the preview; presenter.uploadImage() uploads it, and
        // showUploadPic stores the server path for whichever slot uploadTarget names.
        imagePath = result?.image?.originalPath ?: ""
        presenter?.uploadImage()
    }

    override fun takeCancel() {
    }

    override fun takeFail(result: TResult?, msg: String?) {
        showToast(msg)
    }

    override fun onEventReceived(event: BaseEvent) {

        if (event.code == Constants.EventBusCode.areaSelected) {
            event as AddrAreaEvent
            provinceCode = event.provinceCode
            cityCode = event.cityCode
            countryCode = event.countryCode
            // The label joins the three names with no separator.
            mAreaTV.text = event.provinceName + event.cityName + event.countryName.toString()
        }

        if (event.code == Constants.EventBusCode.bankSelected) {
            event as BankBranchEvent
            // A bank pick sets bank and branch together; missing values become empty strings.
            bankCode = event.bankCode.orEmpty()
            bankName = event.bankName.orEmpty()
            subBranchCode = event.subCode.orEmpty()
            subBranchName = event.subName.orEmpty()
            mBankTV.text = event.bankName
            mSubbranchBankTV.text = event.subName
        }
        if (event.code == Constants.EventBusCode.countdownTick) {
            // A received event of this type replaces the stored one, so later countdowns reuse it.
            val received = event as TimeTaskEvent
            if ("pwd_reset_type" == received.type) {
                timeTaskEvent = received
                // A count of 0 ends the countdown and turns mSend back on; any other count keeps
                // it off and shows the seconds left, so 45 shows "45s".
                if (timeTaskEvent!!.count.toInt() == 0) {
                    mSend.text = "重新获取"
                    mSend.isEnabled = true
                } else {
                    mSend.isEnabled = false
                    mSend.text = timeTaskEvent!!.count.toString() + 's'
                }
            }
        }
    }

    /**
     * Returning true is what makes this screen receive the area, bank and countdown events handled
     * above.
     */
    override fun needsEventBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int = R.layout.quick_activity_settlement_card

    override fun createPresenter(): QuickPersonalPresenter? {
        return QuickPersonalPresenter()
    }

    override fun getBankName(): String = bankName

    override fun getFaceHandPath(): String {
        return faceHandPath
    }

    override fun getImagePath(): String? {
        return imagePath
    }

    override fun getSettlementAccount(): String {
        return mSettlementAccount.text.toString()
    }

    override fun getCityCode(): String {
        return cityCode
    }

    override fun getUploadTarget(): String? = uploadTarget

    /**
     * Returns the branch name, not its code; getSubBranchCode gives the code.
     */
    override fun getSubBranch(): String? {
        return subBranchName
    }

    override fun getName(): String {
        return mName.text.toString()
    }

    override fun getAccountName(): String {
        return mSettlementName.text.toString()
    }

    override fun showBankInfo(info: BankResponse.BankInfo) {
        // Only a result whose bankCardType is not "1", and only while autoFillBank is set, fills
        // the bank; the branch is left as it was.
        if (info.bankCardType != "1" && autoFillBank) {
            bankCode = info.bankCode.toString()
            bankName = info.bankName.toString()
            mBankTV.text = info.bankName
            autoFillBank = false
        }
    }

    override fun showBankInfoError(info: BankResponse.BankInfo) {
        // Clears only the shown name; bankCode and bankName keep their last values.
        mBankTV.text = ""
    }

    override fun showBindCardSuccess(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        // The same navBundle goes on to the result screen, and finish takes this screen off the
        // back stack.
        NavigationManager.openQuickBindCardResult(this, navBundle)
        finish()
    }

    override fun showBindCardError(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        showToast(info.msg)
    }

    override fun showVerificationError(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        showToast(info.msg)
    }

    override fun showVerificationSent(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        // The 60-second countdown starts before the transId check, so it runs even when the reply
        // has no transId.
        countTimeUtils?.startCountDown(60L, timeTaskEvent!!, null)
        // A blank transId keeps the previous value; getTransId returns whatever is stored.
        if (info.transId.isNullOrBlank()) {
            showToast("transId为空")
        } else {
            transId = info.transId
        }
    }

    override fun showUploadPic(info: UploadPicResponse.UploadPicInfo) {
        // imagePath, the local file, is shown as the preview, while the server path is kept for
        // the bind request; a target matching none of the four labels changes nothing.
        when (uploadTarget) {
            "身份证正面" -> {
                faceFrontPath = info.filePath.orEmpty()
                FrescoUtils.loadImage(imagePath.orEmpty(), mSdvFaceFront)
            }
            "身份证反面" -> {
                faceBackPath = info.filePath.orEmpty()
                FrescoUtils.loadImage(imagePath.orEmpty(), mSdvFaceBack)
            }
            "手持身份证照" -> {
                faceHandPath = info.filePath.orEmpty()
                FrescoUtils.loadImage(imagePath.orEmpty(), mSdvFaceHand)
            }
            "银行卡正面" -> {
                bankCardPath = info.filePath.orEmpty()
                FrescoUtils.loadImage(imagePath.orEmpty(), mSdvBank)
            }
        }
    }

    override fun getProvinceCode(): String = provinceCode

    override fun getFaceBackPath(): String = faceBackPath

    override fun getIdNumber(): String {
        return mID.text.toString()
    }

    override fun getFaceFrontPath(): String {
        return faceFrontPath
    }

    /**
     * Returns the shown area label built in onEventReceived, not a code.
     */
    override fun getArea(): String {
        return mAreaTV.text.toString()
    }

    override fun getCountryCode(): String? {
        return countryCode
    }

    override fun getBankCode(): String? {
        return bankCode
    }

    override fun getTransId(): String? {
        return transId
    }

    override fun getVerifyCode(): String {
        return mCode.text.toString()
    }

    override fun getSubBranchCode(): String {
        return subBranchCode
    }

    override fun getCertEndTime(): String {
        return mEndTime.text.toString()
    }

    override fun getBankCardPath(): String {
        return bankCardPath
    }

    override fun showUploadPicError(info: UploadPicResponse.UploadPicInfo) {
        showToast(info.msg)
    }

    override fun getPhone(): String {
        return mPhone.text.toString()
    }

    override fun getCertStartTime(): String {
        return mStartTime.text.toString()
    }

}
