/*
 * Lets the user replace a merchant's settlement bank card. The merchant is passed in as a
 * PageMerInfoResponse.Result, and the form switches between personal (accountType "2") and
 * corporate (accountType "1") settlement. The activity collects the card number, bank, area,
 * branch and photos, then hands off to SalesmanChangeCardPresenter, which reads each value back
 * through the getters at the bottom and reports outcomes through the show/on callbacks. A personal
 * card photo goes through the OCR camera screen, which fills the number, sets settleType and
 * triggers an upload; every other photo goes through TakePhoto and is uploaded in takeSuccess.
 * Bank and area picks arrive as event-bus events, and typing a card number triggers a bank lookup.
 * A successful update posts a refresh event and opens the result screen.
 */
package com.zaldadex.jiafutong.view.salesman.activity.changeCard

import android.Manifest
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
import com.zaldadex.jiafutong.model.data.salesman.PageMerInfoResponse
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
import com.zaldadex.jiafutong.model.event.BankBranchEvent
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.CashAccountEvent
import com.zaldadex.jiafutong.model.event.TimeTaskEvent
import com.zaldadex.jiafutong.utils.AMapLocationUtils
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.utils.CountTimeUtils
import com.zaldadex.jiafutong.utils.FileUtil
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.OtherUtils
import com.zaldadex.jiafutong.utils.StringUtils
import com.zaldadex.jiafutong.view.mine.activity.userInfo.UserInfoActivity
import com.zaldadex.jiafutong.widgets.BankDialogFragment
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import java.io.File

import kotlinx.android.synthetic.main.mine_activity_salesman_change_card.*

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler

/**
 * Serves as the presenter's view, as the ChoiceDialog listener for the camera-or-gallery choice
 * and as the location listener. It also overrides the TakePhoto callbacks (takeSuccess, takeFail,
 * takeCancel, invoke), so the instance built in getTakePhoto reports back here.
 */
class SalesmanChangeCardActivity : BackBaseActivity<SalesmanChangeCardContract.View, SalesmanChangeCardPresenter>(), SalesmanChangeCardContract.View, ChoiceDialog.ChooseItemListener, AMapLocationUtils.AMapLocalListener {
    /**
     * 手机号发送短信倒计时
     */
    private var countTimer:CountTimeUtils? = null
    /**
     * Built in initWindow with the countdown-tick code and type "pwd_reset_type". onVerifyCodeSent
     * hands it to countTimer, and onDestroy cancels the timer by the same type string.
     */
    private var timeTaskEvent:TimeTaskEvent? = null

    /**
     * Set only when the OCR access token arrives in initOcr. checkOcrReady gates the camera-based
     * OCR path on this flag.
     */
    private var ocrReady = false
    /**
     * Spinner shown while OCR runs. It is not created when the activity is finishing, so both OCR
     * callbacks check for null and isShowing before dismissing it.
     */
    private var progressDialog: ProgressDialog? = null

    //地址回参
    private var provinceCode = ""
    private var cityCode = ""
    /**
     * Filled by area-selection events, the GPS lookup or fillFromCardBag. cityCode is also the
     * code sent to the bank and branch pickers.
     */
    private var countyCode = ""//银行所在地的区县代码

    //银行信息
    private var bankCode = ""
    /**
     * Bank and branch values come from bank-selection events, and showBankInfo can also fill
     * bankCode and bankName after a card-number lookup. The area and branch pickers refuse to open
     * while bankCode is empty.
     */
    private var subCode = ""
    private var bankName = ""
    private var subbranchName = ""

    //图片地址
    private var photoPath: String? = null
    private var photoType:String? = null
    /**
     * Server-side paths stored by showUploadedPic, as opposed to photoPath, which is the local
     * file. The presenter submits them through getFrontPhotoPath and getReversePhotoPath, and
     * validateBankForm requires frontPhotoPath.
     */
    private var frontPhotoPath = ""
    private var reversePhotoPath = ""

    private var latitude = ""
    private var longitude = ""

    //拍照相关
    private val requestCode = 102
    /**
     * Local file the OCR camera screen writes to. onActivityResult reads this field rather than a
     * path from the result intent.
     */
    private var capturePath = ""
    /**
     * Set whenever queryBankInfo is issued. showBankInfo applies the bank code and name only while
     * it is true and then clears it, so each lookup fills the bank once.
     */
    private var needBankLookup = false
    /**
     * Set to "1" when the personal-card camera path is taken; the presenter reads it through
     * getPhotoMode.
     */
    private var photoMode = ""

    /**
     * "0" after OCR read a card number, "1" after OCR failed or returned nothing; the presenter
     * reads it through getSettleType.
     */
    private var settleType = "2"
    /**
     * Starts as personal. initWindow may change it for merType "3", and tab selection changes it
     * afterwards.
     */
    private var accountType = "2"//1.对公 2.对私
    /**
     * getPhotoType returns this key, not photoType; photoType holds the display label that
     * showUploadedPic switches on.
     */
    private var photoKey = ""//拍照类型
    private var merType: String? = ""
    private var merOfficeUid: String? = ""//所属网点
    /**
     * Kept by invoke when TakePhoto has to wait for a permission grant, so
     * onRequestPermissionsResult can resume the pending call.
     */
    private var invokeParam: InvokeParam? = null
    private var takePhoto: TakePhoto? = null

    override fun getLayoutId(): Int = R.layout.mine_activity_salesman_change_card

    override fun createPresenter(): SalesmanChangeCardPresenter? {
        return SalesmanChangeCardPresenter()
    }

    /**
     * Sets the title, shows an info dialog, prepares the SMS countdown and reads the merchant from
     * argsBundle under "item_merinfo". That extra must be present and of that type, since the
     * non-null cast throws otherwise.
     */
    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("变更结算卡")

        var dailog = BankDialogFragment.BankDialogFragmentBuilder().withMessage("").withTitle("温馨提示")
        dailog.withConfirmBtn("确定").withAutoDismiss(true).buildDialog().show(this.supportFragmentManager, "test")

        timeTaskEvent = TimeTaskEvent()
        timeTaskEvent?.code = Constants.EventBusCode.countdownTick
        timeTaskEvent?.type = "pwd_reset_type"

        countTimer = CountTimeUtils()

        StringUtils.formatBankCardInput(mAccountNo)

        val data = argsBundle
        val result = data?.getSerializable("item_merinfo") as PageMerInfoResponse.Result
        mName.setText(result.master)
        mID.setText(result.certNbr)
        merType = result.merType
        merOfficeUid = result.merOfficeUid

        // Only merType "3" takes its account type from the merchant: settleType "0" gives personal
        // ("2"), "1" gives corporate ("1"), and any other value keeps the default "2". For
        // example, merType "3" with settleType "1" shows only the corporate tab.
        if (result.merType == "3"){
            if (result.settleType == "0"){
                accountType = "2"
            } else if(result.settleType == "1"){
                accountType = "1"
            }
        }

        // The token request is asynchronous; ocrReady stays false until its callback runs.
        initOcr()
        // A number already present in the field starts a bank lookup straight away.
        if (!mAccountNo.text.isNullOrBlank()) {
            presenter?.queryBankInfo()
            needBankLookup = true
        }
     }

    /**
     * Wires up the clicks, the card-number watcher and the settlement tabs. The tabs are built
     * from accountType as it stands when this runs.
     */
    override fun initListeners() {
        super.initListeners()
        mConfirm.setOnClickListener(this)
        mAreaLL.setOnClickListener(this)
        mBankLL.setOnClickListener(this)
        mSubbranchBankLL.setOnClickListener(this)
        mFrontOfBankCardLayout.setOnClickListener(this)
        mReverseBankCardLayout.setOnClickListener(this)
        mAccountNo?.addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                //银行卡检测(是否为借记卡)
                if(accountType != "1" && merType != "3"){
                    val size = s?.length!!
                    if (size >= 2) {
                        if(!StringUtils.isUnionPayCard(mAccountNo.text.toString())){
                            showToast("请使用银联标准储蓄卡")
                        }
                    }
                }

                //卡号
                val cardNo = s?.length!!
                // The lookup fires on every change at 16 or more characters. The count uses the
                // characters as they sit in the field, not the space-stripped value that
                // getAccountNo returns.
                if(cardNo >= 16){
                    //查询所属银行
                    presenter?.queryBankInfo()
                    needBankLookup = true
                }

                s?.length
            }
            override fun beforeTextChanged(s:CharSequence?, start:Int, count:Int, after:Int) {}
            override fun onTextChanged(s:CharSequence?, start:Int, before:Int, count:Int) {}
        })

        StringUtils.formatBankCardInput(mAccountNo)

        // Personal mode adds the corporate tab as a second tab only for merType "3". Corporate
        // mode shows a single tab, so tab position 1 exists only in the merType "3" case.
        if(accountType == "2"){
            mTabLayout.addTab(mTabLayout.newTab().setText("对私结算"))
            if(merType == "3"){
                mTabLayout.addTab(mTabLayout.newTab().setText("对公结算"))
            }
            showBankCardMode()
        } else if(accountType == "1") {
            mTabLayout.addTab(mTabLayout.newTab().setText("对公结算"))
            showAccountMode()
        }
        // This tab is selected before the listener is attached, so it does not trigger the
        // listener; the direct mode calls above have already set up the views.
        mTabLayout.getTabAt(0)?.select()
        mTabLayout.addOnTabSelectedListener(object: XTabLayout.OnTabSelectedListener {
            // Switching tabs resets the form through showBankCardMode or showAccountMode, which
            // clears typed fields and the front photo.
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                if (tab != null && tab.position == 0) {
                    accountType = "2"
                    showBankCardMode()
                } else if (tab != null && tab.position == 1) {
                    accountType = "1"
                    showAccountMode()
                }
                if (tab != null && tab.position == 0) {
                    accountType = "2"
                    showBankCardMode()
                } else if (tab != null && tab.position == 1) {
                    accountType = "1"
                    showAccountMode()
                }
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {
            }

            override fun onTabReselected(tab: XTabLayout.Tab?) {
            }
        })
    }

    /**
     * Applies picker results from the event bus. An area event replaces all three codes and joins
     * the names with no separator, so names A, B and C show as "ABC". A bank event sets bank and
     * branch together, storing null names or codes as empty strings.
     */
    override fun onEventReceived(event: BaseEvent) {
        if (event.code == Constants.EventBusCode.areaSelected) {
            val addrAreaEvent = event as AddrAreaEvent
            provinceCode = addrAreaEvent.provinceCode
            cityCode = addrAreaEvent.cityCode
            countyCode = addrAreaEvent.countryCode
            mAreaTV.setText(addrAreaEvent.provinceName + "" + addrAreaEvent.cityName + "" + addrAreaEvent.countryName)
        }
        if (event.code == Constants.EventBusCode.bankSelected) {
            val bankBranchEvent = event as BankBranchEvent
            bankCode = bankBranchEvent.bankCode ?: ""
            bankName = bankBranchEvent.bankName ?: ""
            subCode = bankBranchEvent.subCode ?: ""
            subbranchName = bankBranchEvent.subName ?: ""
            mBankTV.setText(bankBranchEvent.bankName)
            mSubbranchBankTV.setText(bankBranchEvent.subName)
        }
    }

    /**
     * Returns true when the form is not ready, so the confirm handler stops on true. The checks
     * run in order: front photo uploaded, account number present, and for corporate accounts at
     * least six characters. For example, corporate "12345" fails while personal "12345" passes.
     * Each failure shows one toast.
     */
    private fun validateBankForm(): Boolean {
        if (frontPhotoPath.isNullOrBlank()) {
            if (accountType == "1") {
                showToast("请上传银行开户证明照片")
            } else {
                showToast("请上传银行卡号面照片")
            }
            return true
        }
        if (mAccountNo.text.isNullOrEmpty()) {
            if (accountType == "1") {
                showToast("请输入对公账号")
            } else {
                showToast("请输入银行卡号")
            }
            return true
        }
        if (mAccountNo.text!!.length < 6 && accountType == "1") {
            showToast("请输入正确的对公账号")
            return true
        }
        return false
    }

    /**
     * Re-enables the inputs that the mSendCode click disabled, so the user can try again.
     */
    override fun onVerifyCodeFailed(verifyCodeInfo:VerifyCodeInfo) {
        setInputsEnabled(true)
        showToast(verifyCodeInfo.msg)
    }

    /**
     * Starts a 60-second countdown driven by timeTaskEvent, which initWindow created; onDestroy
     * cancels it.
     */
    override fun onVerifyCodeSent(it:VerifyCodeInfo) {
        showToast("验证码发送" + it.msg)
        countTimer?.startCountDown(60L, timeTaskEvent!!, null)
    }

    override fun onModifyBindCardSuccess(
        sprataModifyOfficeBindCardInfo: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        showToast(sprataModifyOfficeBindCardInfo.msg)
    }

    override fun onModifyBindCardFailed(sprataModifyOfficeBindCardInfo:SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        showToast(sprataModifyOfficeBindCardInfo.msg)
    }

    override fun showCardQueryError(queryOnlineBankcardInfo:AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
        showToast(queryOnlineBankcardInfo.msg)
    }

    /**
     * Only logs the message of a successful OCR-result save.
     */
    override fun showCardQueryResult(
        queryOnlineBankcardInfo:AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
        LogUtils.info("saveOcrResultSuccess:", queryOnlineBankcardInfo.msg.toString())
    }

    /**
     * Shows the manual-entry toast while the token is missing; callers return early when this
     * returns false.
     */
    private fun checkOcrReady():Boolean {
        if (!ocrReady) {
            LogUtils.error("baidu_ocr:", "token还未成功获取")
            showToast("文字识别开启失败，请手动输入！")
        }
        return ocrReady
    }

    /**
     * Opens the SDK camera screen in bank-card mode, writing to a fresh file from FileUtil. The
     * path is kept in capturePath because onActivityResult uses it instead of reading it from the
     * result.
     */
    private fun openCamera() {
        val intent = Intent(this, CameraActivity::class.java)
        capturePath = FileUtil.getSaveFile2(application).getAbsolutePath()
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, capturePath)
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_BANK_CARD)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Creates the TakePhoto instance once, wrapped by TakePhotoInvocationHandler so that
     * permission checks go through invoke. Compression is reapplied on every call: at most 100 *
     * 1024 = 102400 bytes and 800 pixels.
     */
    private fun getTakePhoto():TakePhoto? {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        takePhoto!!.onEnableCompress(CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create(), false)
        return takePhoto
    }

    /**
     * Builds a time-stamped JPEG path under a temp folder on external storage, creating the folder
     * first so the capture has somewhere to write.
     */
    private fun createTempImageUri():Uri {
        val file = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        return Uri.fromFile(file)
    }

    /**
     * Requests an access token with keys from OtherUtils. Success sets ocrReady; an error only
     * prints the trace, which leaves the camera OCR path blocked.
     */
    private fun initOcr() {
        OCR.getInstance(this).initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                LogUtil.d("token：" + result.accessToken)
                ocrReady = true
            }

            override fun onError(error: OCRError) {
                error.printStackTrace()
            }
        }, applicationContext, OtherUtils.getPrimaryKey(), OtherUtils.getSecondaryKey())
    }

    /**
     * Acts only on API 23 and above. Without coarse location it asks for coarse and fine through
     * RxPermissions and starts locating only if they are granted. With coarse location already
     * granted it starts locating directly, and if that throws it falls back to a framework
     * permission request with code 1.
     */
    private fun requestLocation() {
        if (Build.VERSION.SDK_INT >= 23) {
            if ((checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                val rxPermissions = RxPermissions(this)
                rxPermissions.request(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION)
                 .subscribe(object : Consumer<Boolean> {
                        override fun accept(granted:Boolean) {
                            if (granted) {
                                AMapLocationUtils.create(this@SalesmanChangeCardActivity, this@SalesmanChangeCardActivity)
                                 .startLocation()
                            } else {
                                showToast("请给予定位权限")
                            }
                        }
                    })
            } else {
                try {
                    AMapLocationUtils.create(this, this)
                     .startLocation()
                } catch (e:Exception) {
                    ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION), 1)
                }
            }
        }
    }

    /**
     * Stored as strings; the presenter reads latitude through getLatitude and longitude
     * through getLongitude.
     */
    override fun onLocationChanged(lng:Double, lat:Double) {
        longitude = lng.toString()
        latitude = lat.toString()
        // The GPS address lookup reads these coordinates back; its answer arrives in showLocation,
        // which overwrites the area codes.
        presenter?.getAddrByGps()
    }

    override fun onLocationError(erroCode:Int, errorInfo:String?) {
        showToast(errorInfo)
    }

    /**
     * Sets up the personal layout: card-number wording and background, phone row shown, account
     * title hidden, number limited to 26 characters. It also clears the front photo, its uploaded
     * path and every text input, so switching tabs forces a new photo and re-entry.
     */
    private fun showBankCardMode() {
        mPhTV.setText("银行卡号面")
        mCardTagName.setText("银行卡号")
        mIVBG.setBackground(resources.getDrawable(R.drawable.quick_icon_personal_bg4))
        mAccountTitle_1.visibility = View.GONE
        mHorizontalLine1.visibility = View.GONE
        mPhoneNumLayout_0.visibility = View.VISIBLE
        mHorizontalLine2.visibility = View.VISIBLE
        mAccountNo.filters = arrayOf(InputFilter.LengthFilter(26))
        FrescoUtils.loadImage("", mFrontOfBankCardIm)
        frontPhotoPath = ""

        mAccountNo.setText("")
        mAccountName.setText("")
        mAreaTV.setText("")
        mPhone.setText("")
        mBankTV.setText("")
        mSubbranchBankTV.setText("")
    }

    /**
     * Corporate counterpart of showBankCardMode: account-certificate wording, phone row hidden,
     * account title shown, number limited to 34 characters. It clears the photo and inputs the
     * same way.
     */
    private fun showAccountMode() {
        mPhTV.setText("银行开户证明")
        mCardTagName.setText("对公账号")
        mIVBG.setBackground(resources.getDrawable(R.drawable.quick_icon_personal_bg7))
        mAccountTitle_1.visibility = View.VISIBLE
        mHorizontalLine1.visibility = View.VISIBLE
        mPhoneNumLayout_0.visibility = View.GONE
        mHorizontalLine2.visibility = View.GONE
        mAccountNo.filters = arrayOf(InputFilter.LengthFilter(34))
        FrescoUtils.loadImage("", mFrontOfBankCardIm)
        frontPhotoPath = ""

        mAccountNo.setText("")
        mAccountName.setText("")
        mAreaTV.setText("")
        mPhone.setText("")
        mBankTV.setText("")
        mSubbranchBankTV.setText("")
    }

    /**
     * Does nothing at all, not even a toast, if the file does not exist. The spinner is skipped
     * when the activity is finishing.
     */
    private fun recognizeBankCard(PICPath:String) {
        if (File(PICPath).exists()) {
            val param = BankCardParams()
            param.setImageFile(File(PICPath))
            if (!this.isFinishing) {
                progressDialog = ProgressDialog(this)
                progressDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                progressDialog?.setCanceledOnTouchOutside(false)
                progressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                progressDialog?.setMessage("正在识别")
                progressDialog?.show()
            }
            OCR.getInstance(this).recognizeBankCard(param, object : OnResultListener<BankCardResult> {
                override fun onResult(result:BankCardResult?) {
                    if (progressDialog != null) {
                        if (progressDialog!!.isShowing) {
                            progressDialog?.dismiss()
                        }
                    }
                    if (result != null) {
                        if (!TextUtils.isEmpty(result.getBankCardNumber())) {
                            var bankCardNumber = result.getBankCardNumber()
                            // Whitespace is stripped before the number goes into the field, so
                            // "1234 5678" becomes "12345678". Setting the text fires the watcher,
                            // which may start a bank lookup.
                            bankCardNumber = bankCardNumber.replace("\\s".toRegex(), "")
                            mAccountNo.setText(bankCardNumber)
                            settleType = "0"
                            presenter?.saveOcrResult()

                            // photoType, photoKey and photoPath must be set before uploadPic: the
                            // presenter reads them through getters, and showUploadedPic branches on
                            // photoType.
                            photoType = "银行卡正面"
                            photoKey = "frontOfBankCardPhoto"
                            photoPath = PICPath
                            presenter?.uploadPic()
                        } else {
                            // An empty number is handled like an OCR failure: settleType "1", the
                            // result is saved and a retry toast is shown. A null result does
                            // nothing beyond dismissing the spinner.
                            settleType = "1"
                            presenter?.saveOcrResult()
                            showToast("识别失败，请重新尝试")
                        }
                    }
                }

                override fun onError(error:OCRError) {
                    if (progressDialog != null) {
                        if (progressDialog!!.isShowing) {
                            progressDialog?.dismiss()
                        }
                    }

                    // Any SDK error is also saved as a failed recognition before the message is
                    // chosen.
                    settleType = "1"
                    presenter?.saveOcrResult()

                    LogUtil.d("onError: " + error.getErrorCode())
                    LogUtil.d("onError: " + error.message)
                    // Codes 429 and 510 get the recognition-limit message asking for manual entry;
                    // all other codes get the generic retry message.
                    if (error.getErrorCode() == 429 || error.getErrorCode() == 510) {
                        showToast("识别次数限制，请手动录入")
                    } else {
                        showToast("识别失败，请重新尝试")
                    }
                }
            })
        }
    }

    /**
     * Called by the presenter; it only re-enables the inputs and leaves their contents unchanged.
     */
    override fun clearInputs() {
        setInputsEnabled(true)
    }

    /**
     * Toggles every editable field and picker. Arrow icons are hidden with INVISIBLE so the rows
     * keep their layout while disabled.
     */
    fun setInputsEnabled(enable:Boolean) {
        mAccountName.setEnabled(enable)
        mAccountNo.setEnabled(enable)
        mBankLL.setEnabled(enable)
        mAreaLL.setEnabled(enable)
        mSubbranchBankLL.setEnabled(enable)
        mPhone.setEnabled(enable)
        mFrontOfBankCardIm.setEnabled(enable)

        if (enable) {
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
     * Posts a refresh CashAccountEvent with the given code and finishes any open UserInfoActivity.
     * It then opens the bind-result screen with BIND_CHARD_RESULT_TYPE "0" in navBundle and
     * finishes itself.
     */
    private fun finishWithResult(cashAccountRefreshCode:Int) {
        val cashAccountEvent = CashAccountEvent()
        cashAccountEvent.setCode(cashAccountRefreshCode)
        cashAccountEvent.isRefresh = true
        postEvent(cashAccountEvent)
        AppManager.finishActivity(UserInfoActivity::class.java)
        navBundle?.putString("BIND_CHARD_RESULT_TYPE", "0");
        NavigationManager.openBindYhcResult(this, navBundle)
        finish()
    }

    /**
     * Handles only RESULT_OK. The camera request (102) needs the bank-card content type and runs
     * OCR on capturePath. Request 10010 shows the bankImg extra and fills the number from
     * bankCardNumber. Every other code goes to TakePhoto, and any exception is reported as an
     * oversized image.
     */
    override fun onActivityResult(requestCode:Int, resultCode:Int, data:Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == this.requestCode) {
                if (data != null) {
                    val contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE)
                    val filePath = capturePath
                    if (!TextUtils.isEmpty(contentType) && CameraActivity.CONTENT_TYPE_BANK_CARD == contentType) {
                        if (!TextUtils.isEmpty(filePath)) {
                            LogUtil.e("onActivityResult_filePath", filePath)
                            recognizeBankCard(filePath)
                        }
                    }
                }
            } else if (requestCode == 10010) {
                val getBankCardPath = data?.getStringExtra("bankImg")
                val bankCardNumber = data?.getStringExtra("bankCardNumber")
                if (!TextUtils.isEmpty(getBankCardPath)) {
                    FrescoUtils.loadImage(getBankCardPath!!, mFrontOfBankCardIm)
                    mAccountNo.setText(bankCardNumber)
                }
            } else {
                try {
                    // The loading view is shown before TakePhoto passes the picture on to
                    // takeSuccess or takeFail.
                    showLoadingView()

                    getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
                } catch (e:Exception) {
                    showToast("图片过大，请重新选择图片")
                }
            }
        }
    }

    override fun onMultiClick(v:View) {
        when (v.id) {
            R.id.mFrontOfBankCardLayout -> {
                // photoType and photoKey are set before any picker opens, because takeSuccess and
                // the presenter's upload read them later.
                photoType = "银行卡正面"
                photoKey = "frontOfBankCardPhoto"

                // Corporate accounts choose camera or gallery through ChoiceDialog, with no OCR.
                // Personal accounts go straight to the OCR camera after the token check and the
                // camera and storage permission.
                if (accountType == "1") {
                    ChoiceDialog.show(this, "0", this)
                } else {
                    photoMode = "1"
                    if (!checkOcrReady()) {
                        return
                    }
                    RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                     .subscribe(object : Consumer<Boolean> {
                            override fun accept(granted:Boolean) {
                                if (granted) {
                                    openCamera()
                                } else {
                                    showToast("请给予相机和存储权限")
                                }
                            }
                        })
                }
            }
            R.id.mReverseBankCardLayout -> {
                photoType = "银行卡反面"
                photoKey = "reverseBankCardPhoto"
                // The reverse photo always uses ChoiceDialog, whatever the account type.
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mSendCode -> {
                // Inputs stay disabled until onVerifyCodeFailed or clearInputs re-enables them.
                setInputsEnabled(false)
                presenter?.sendVerifyCode()
            }
            R.id.mConfirm -> {
                if (validateBankForm()) return

                // The photo flag passed to updateSprataAccount follows whether mBankCardPhoto is
                // visible.
                if (mBankCardPhoto.visibility == View.VISIBLE) {
                    presenter?.updateSprataAccount(true)
                } else {
                    presenter?.updateSprataAccount(false)
                }
            }
            R.id.mAccountNo -> {
                // Clears only the shown area, bank and branch text; the stored codes keep their
                // values.
                mAreaTV.setText("")
                mBankTV.setText("")
                mSubbranchBankTV.setText("")
            }
            R.id.mAreaLL -> {
                if (TextUtils.isEmpty(bankCode)){
                    showToast("请选择开户银行")
                    return
                }

                // A new area invalidates the branch, so the branch code, name and text are cleared
                // before the area picker opens with code "-1".
                subCode = ""
                subbranchName = ""
                mSubbranchBankTV.setText("")
                navBundle?.putString("code","-1")
                NavigationManager.openAddrArea(this, navBundle)
            }
            R.id.mSubbranchBankLL -> {
                if (TextUtils.isEmpty(bankCode)){
                    showToast("请选择开户银行")
                    return
                }

                // A branch needs both a bank and a province; the list is queried by cityCode.
                val provinceId = getProvinceCode()
                if (provinceId.isNullOrBlank()) {
                    showToast("请选择省市区")
                    return
                }

                navBundle?.putString("code",cityCode)
                navBundle?.putString("bank_code",bankCode)
                navBundle?.putString("bank_name",bankName)
                NavigationManager.openBankBranch(this, navBundle)
            }
            R.id.mBankLL -> {
                // The bank picker receives the current cityCode, which is empty if no area is
                // chosen yet, and CARD_TYPE "1".
                navBundle?.putString("code",cityCode)

                navBundle?.putString("CARD_TYPE","1")
                NavigationManager.openBank(this, navBundle)
            }
            else -> { }
        }
    }

    override fun onRequestPermissionsResult(requestCode:Int, permissions:Array<String>, grantResults:IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the framework's answer to PermissionManager, which resumes the TakePhoto call
        // saved in invokeParam.
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(this@SalesmanChangeCardActivity, type, invokeParam, this)
    }

    override fun invoke(invokeParam:InvokeParam?):PermissionManager.TPermissionType {
        // Called through TakePhotoInvocationHandler before a TakePhoto action. On WAIT the
        // parameter is kept for onRequestPermissionsResult; invokeParam must not be null here.
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.getMethod())
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    override fun showBindCardDetail(ofSprataBindCardDetailInfo:OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo) {
        // Fills the name, ID, number, area, bank and phone from the stored binding. The area shows
        // only province and city, and the stored codes are not set.
        mName.setText(ofSprataBindCardDetailInfo.name)
        mID.setText(ofSprataBindCardDetailInfo.certNbr)

        var code = ofSprataBindCardDetailInfo.accountNo

        // The literal string "null" from the response is shown as an empty field.
        if (code == "null") code = ""

        mAccountNo.setText(code)
        mAreaTV.setText(ofSprataBindCardDetailInfo.provinceName + " " + ofSprataBindCardDetailInfo.cityName)
        mBankTV.setText(ofSprataBindCardDetailInfo.openBankName)
        mPhone.setText(ofSprataBindCardDetailInfo.reservedMobile)
    }

    override fun showBindCardError(ofSprataBindCardDetailInfo:OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo) {
        showToast(ofSprataBindCardDetailInfo.msg)
    }

    override fun showBankInfo(bankInfo:BankResponse.BankInfo) {
        // bankCardType "1" always clears the shown bank and warns, leaving the stored bankCode as
        // it was. Any other type fills the bank only while a lookup is pending.
        if(bankInfo.bankCardType != "1"){
            if(needBankLookup){
                bankCode = bankInfo.bankCode.toString()
                bankName = bankInfo.bankName.toString()
                mBankTV.setText(bankInfo.bankName)
                needBankLookup = false
            }
        }else{
            showToast("请使用银联标准储蓄卡")
            mBankTV.setText("")
        }
    }

    override fun showBankError(bankInfo:BankResponse.BankInfo) {
        // Clears only the shown name; the stored bankCode and bankName stay.
        mBankTV.setText("")
    }

    override fun showLocation(addrByGpsInfo:AddrByGpsResponse.AddrByGpsInfo) {
        // The GPS address overwrites all three codes and shows names separated by spaces, unlike
        // the unseparated text from area events.
        provinceCode = addrByGpsInfo.provinceCode.toString()
        cityCode = addrByGpsInfo.cityCode.toString()
        countyCode = addrByGpsInfo.countyCode.toString()
        mAreaTV.setText(addrByGpsInfo.provinceName + " " + addrByGpsInfo.cityName + " " + addrByGpsInfo.countyName)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the countdown by the same type string used in timeTaskEvent, then releases the
        // OCR instance, ignoring any exception from that.
        CountTimeUtils.cancelTimer("pwd_reset_type")
        if (countTimer != null) {
            countTimer = null
        }
        try {
            val instance = OCR.getInstance(this)
            if (null != instance) {
                instance.release()
            }
        } catch (ignored:Exception) { }
    }

    fun fillFromCardBag(cardBagClickInfo:QueryOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardItemInfo) {
        // Copies area codes, holder name, ID and number from a saved card. Bank and branch fields
        // are left untouched, and setting the number fires the watcher.
        provinceCode = cardBagClickInfo.openProvince.toString()
        cityCode = cardBagClickInfo.openCity.toString()
        countyCode = cardBagClickInfo.area.toString()
        mName.setText(cardBagClickInfo.accountName)
        mID.setText(cardBagClickInfo.certNumber)
        mAccountNo.setText(cardBagClickInfo.cardNumber)
    }

    override fun onUpdateAccountSuccess(updateSprataAccountInfo:UpdateSprataAccountResponse.UpdateSprataAccountInfo) {
        showToast(updateSprataAccountInfo.msg)
        finishWithResult(Constants.EventBusCode.cashAccountRefresh)
    }

    override fun onUpdateAccountFailed(updateSprataAccountInfo:UpdateSprataAccountResponse.UpdateSprataAccountInfo) {
        showToast(updateSprataAccountInfo.msg)
    }

    override fun showUploadedPic(uploadPicInfo:UploadPicResponse.UploadPicInfo) {
        // Picks the target by the photoType label. It stores the server filePath (empty if null)
        // for submission and previews the local photoPath, which must already be set.
        when(photoType){
            "银行卡正面"->{
                frontPhotoPath = uploadPicInfo.filePath ?: ""
                FrescoUtils.loadImage(photoPath!!, mFrontOfBankCardIm)
            }
            "银行卡反面"-> {
                reversePhotoPath = uploadPicInfo.filePath ?: ""
                FrescoUtils.loadImage(photoPath!!, mReverseBankCardIm)
            }
        }
    }

    override fun showUploadError(uploadPicInfo:UploadPicResponse.UploadPicInfo) {
        showToast(uploadPicInfo.msg)
    }

    override fun takeSuccess(result:TResult?) {
        // Stores the original path, or empty if missing, and uploads it. photoType and photoKey
        // were set by the click that opened the picker.
        photoPath = result?.getImage()?.getOriginalPath().orEmpty()
        presenter?.uploadPic()
    }

    override fun takeFail(result:TResult?, msg:String?) {
        showToast(msg)
    }

    override fun takeCancel() {
    }

    override fun onCenterClick() {
        // ChoiceDialog's centre option captures into a new temp file; the top option picks from
        // the gallery. Both results come back through onActivityResult to TakePhoto.
        getTakePhoto()?.onPickFromCapture(createTempImageUri())
    }

    override fun onTopClick() {
        getTakePhoto()?.onPickFromGallery()
    }

    override fun setBranchCode(branchCode:String?) {
        // Only shows the branch code as a toast; it is not stored.
        showToast(branchCode)
    }

    override fun getCertNo():String {
        // The getters from here on are how the presenter reads form state. Text getters read the
        // views at call time; the rest return the fields above.
        return mID.text.toString()
    }

    override fun getCityCode():String {
        return cityCode
    }

    override fun getCardType():String? {
        return mAccountName.text.toString()
    }

    override fun getLatitude():String? {
        return latitude
    }

    override fun getBankCode():String? {
        return bankCode
    }

    override fun getPhotoMode():String? {
        return photoMode
    }

    override fun getFrontPhotoPath():String? {
        return frontPhotoPath
    }

    override fun getProvinceCode(): String {
        return provinceCode
    }

    override fun getLongitude(): String? {
        return longitude
    }

    override fun getReversePhotoPath():String? {
        return reversePhotoPath
    }

    override fun getBankName():String? {
        return bankName
    }

    override fun getAccountType():String? {
        return accountType
    }

    override fun getSubCode():String? {
        return subCode//新开户支行省
    }

    override fun getCountyCode():String? {
        return countyCode
    }

    override fun getShownBankName():String? {
        return mBankTV.text.toString()
    }

    override fun getMerType():String? {
        return merType
    }

    override fun getSettleType():String? {
        return settleType
    }

    override fun getPhone():String {
        return mPhone.text.toString()
    }

    override fun getSubbranchName():String? {
        return subbranchName
    }

    override fun getAreaText():String {
        return mAreaTV.text.toString()
    }

    override fun getName(): String {
        return mName.text.toString()
    }

    override fun getPhotoPath():String? {
        return photoPath
    }

    override fun getMerOfficeUid(): String? {
        return merOfficeUid
    }

    override fun getNewCardPhone():String {
        return ""
    }

    override fun getAccountNo():String {
        // Strips spaces, so a formatted "1234 5678" is sent as "12345678".
        return mAccountNo.text.toString().replace(" ", "")
    }

    override fun getPhotoType(): String? {
        // Returns photoKey, such as "frontOfBankCardPhoto", not the photoType label.
        return photoKey
    }

    override fun needsEventBus():Boolean {
        // Opts into event delivery so onEventReceived receives area and bank selections.
        return true
    }
}
