/*
 * Collects the identity and bank card details for a small-merchant onboarding step and saves them
 * locally before opening the business-info screen. At startup the presenter fetches a real-name
 * record, and showAccountRealName uses it to prefill the form. Photos arrive in one of two ways.
 * The chooser dialog uses TakePhoto for camera or gallery, and the presenter uploads the pick and
 * answers through showPhotoUploaded, which picks a field by uploadType. The Baidu OCR camera
 * returns through onActivityResult and fills the fields directly. The presenter reads the form
 * back through the getter overrides, so state such as photoType, imagePath and ocrResultFlag must
 * be set before each presenter call.
 */
package com.zaldadex.jiafutong.view.merchantAccess.smallUserInfo

import android.Manifest
import android.app.Activity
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
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse
import com.zaldadex.jiafutong.model.data.report.MicroMerchantsInfo
import com.zaldadex.jiafutong.model.data.report.PerMercIncomeResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.user.SmallAccessUserInfo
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

import io.reactivex.functions.Consumer

import java.io.File

import kotlinx.android.synthetic.main.merchant_activity_small1_access.*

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
 * Serves as the contract View that the presenter reads from and reports to. It is also the
 * ChoiceDialog listener, so the photo-source choices arrive here as onTopClick and onCenterClick.
 */
class SmallUserInfoAccessActivity : BackBaseActivity<SmallUserInfoAccessContract.View, SmallUserInfoAccessPresenter>(), SmallUserInfoAccessContract.View,
    ChoiceDialog.ChooseItemListener {

    /**
     * Holds the record delivered by showAccountRealName. Its certFace, certBack, certBody and
     * bankImg values decide whether the matching upload taps open the chooser. Its certStime and
     * certEtime back getCertStartTime and getCertEndTime. mConfirm writes the shown dates into it
     * before forwarding it.
     */
    var realNameItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem? = null //帐号实名制信息
    private var microMerchantsInfo: MicroMerchantsInfo? = null
    private var cashComeSource: String? = null // 来源
    /**
     * Kept only when the TakePhoto permission check returns WAIT, so onRequestPermissionsResult
     * can resume the pending call.
     */
    private var invokeParam: InvokeParam? = null
    private var takePhoto: TakePhoto? = null
    /**
     * Original path of the last TakePhoto pick. The presenter reads it through getImagePath for
     * the upload, and showPhotoUploaded loads it as the local preview.
     */
    private var imagePath: String? = null
    /**
     * Set on each photo tap before the chooser opens, and matched as text by showPhotoUploaded to
     * decide which path field receives the uploaded result.
     */
    private var uploadType: String? = null
    private var progressDialog: ProgressDialog? = null
    /**
     * Becomes true only in the success callback of initOcrToken and is never reset. While it is
     * false, both OCR taps and recognizeIdCard stop with a toast.
     */
    private var hasGotToken = false   //用于判断token是否成功获取
    /**
     * Filled only from the gender text of an ID card OCR result. Other text leaves the previous
     * value.
     */
    private var genderCode = 0 //1=男；2=女

    override fun getLayoutId(): Int {
        return R.layout.merchant_activity_small1_access
    }

    override fun needsEventBus(): Boolean {
        return true
    }

    /**
     * Read from the launch bundle in initWindow and passed on unchanged in the bundle for the next
     * screen.
     */
    private var posFlag = false
    private var collectFlag = false
    /**
     * Copied from realNameItem in fillRealNameInfo and exposed to the presenter through
     * getAccountNo.
     */
    private var accountNo: String? = "" //银行卡账号，编码
    private var photoType: String? = "" //文件类型
    private var merchantStatus: String? = "" //商户状态
    /**
     * The photo path fields can hold three kinds of value. A prefilled record gives an image URL,
     * an upload gives the server path, and ID card OCR gives a local file path. validateInputs
     * requires the first four of these fields to be non-blank.
     */
    private var idFacePath: String? = "" //身份证正面
    private var idBackPath: String? = "" //身份证反面
    private var handHeldPath: String? = "" //手持身份证
    private var bankFrontPath: String? = "" //银行卡正面
    private var bankBackPath: String? = "" //银行卡反面

    /**
     * Filled from the area-selection event in onEventReceived. Nothing else in this class reads
     * these codes.
     */
    private var provinceCode: String? = "" //省市区三级
    private var cityCode: String? = ""
    private var countryCode: String? = ""
    /**
     * Filled from the bank-branch event. Of these, only subName is exposed to the presenter,
     * through getSubName.
     */
    private var bankCode: String? = "" //银行卡行号，编码
    private var bankName: String? = "" //银行名称
    private var subCode: String? = "" //支行编码
    private var subName: String? = "" //支行名称

    /**
     * These request codes tell OCR camera results apart in onActivityResult. Any other request
     * code with an OK result goes to TakePhoto instead.
     */
    private val frontCaptureRequestCode = 101
    private val bankCaptureRequestCode = 102
    private var ocrType: String? = ""
    /**
     * Starts at "2" and is changed only by recognizeBankCard. It becomes "0" when a card number is
     * found and "1" otherwise, always before the presenter saves the OCR result.
     */
    private var ocrResultFlag: String? = "2" //银行卡识别结果标识
    private var busCode: String? = ""
    private var updateFlag: String? = ""

    /**
     * Every listed view sends its clicks to onMultiClick through this activity, which is the click
     * listener.
     */
    override fun initListeners() {
        super.initListeners()
        mAddress.setOnClickListener(this)
        mOpen.setOnClickListener(this)
        mUploadFaceFront.setOnClickListener(this)
        mUploadFaceBack.setOnClickListener(this)
        mUploadBank.setOnClickListener(this)
        mFrontOfBankCardLayout.setOnClickListener(this)
        mReverseBankCardLayout.setOnClickListener(this)
        mLegalStartTime.setOnClickListener(this)
        mLegalEndTime.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
        mIDOCR.setOnClickListener(this)
        mBankCardOCR.setOnClickListener(this)
        // The toolbar back icon opens the same confirmation as onBackPressed, so both ways of
        // leaving go through clearSavedInfo.
        mABC.setOnLeftIconClickListener {
            showExitDialog()
        }
    }

    /**
     * 是否放弃商户入网并退出的弹框
     */
    private fun showExitDialog() {
        // The "放弃" action is wired as the cancel button and runs clearSavedInfo. The "取消" action
        // is wired as the confirm button and only dismisses the dialog.
        val dialog = CommonDialogFragment.CommonDialogBuilder()
            .withMessage("是否放弃本次商户入网？")
            .withTitle("温馨提示")
            .withCancelBtn("放弃") {
                clearSavedInfo()
            }
            .withConfirmBtn("取消") {

            }
            .withAutoDismiss(true)
            .buildDialog()
        dialog.show(supportFragmentManager, "test")

    }

    /**
     * 清空已保存的入网信息并退出
     */
    private fun clearSavedInfo() {
        // An empty item overwrites "ChangeSmallInfo", so no identity or business fields carry over
        // to the next onboarding attempt.
        val itemInfo = SmallAccessUserInfo.SmallAccessUserInfoItem()
        PreferenceUtil.getInstance(this@SmallUserInfoAccessActivity).putObject("ChangeSmallInfo", itemInfo)
        finish()
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("身份信息")

        // The result arrives asynchronously in showAccountRealName or showRealNameError. The form
        // stays empty until then.
        presenter?.getRealNameAuthenticationResult()

        // The POS flag defaults to false when absent. COLLECT is read without a default.
        posFlag = argsBundle?.getBoolean("POS", false) as Boolean
        collectFlag = argsBundle?.getBoolean("COLLECT") as Boolean
        busCode = argsBundle?.getString("BUS_CODE")
        cashComeSource = argsBundle?.getString("CASH_COME_SOURCE")
        updateFlag = argsBundle?.getString("update")


        // The token request runs in the background. OCR taps made before it succeeds are turned
        // away by checkOcrReady.
        initOcrToken()

    }


    override fun onMultiClick(v: View) {

        when (v.id) {
            // The address and branch fields are filled from onEventReceived and fillBankCardInfo,
            // not from these taps.
            R.id.mAddress //地址选择
            -> {
            }
            R.id.mOpen //开户地点
            -> {
            }

            R.id.mUploadFaceFront //拍摄或选择身份证人像面
            -> {
                // The tap is ignored when the real-name record already has a face image, so the
                // prefilled image stays. The next three photo branches follow the same rule with
                // their own record fields.
                if (realNameItem?.certFace.isNullOrBlank()) {
                    // This text must match a branch in showPhotoUploaded exactly, or the
                    // uploaded path is dropped and no preview is shown.
                    uploadType = "身份证人像面"
                    photoType = "cardPositivePhoto"
                    // ChoiceDialog reports the user's choice back through onTopClick (gallery) or
                    // onCenterClick (camera).
                    ChoiceDialog.show(this@SmallUserInfoAccessActivity, "0", this@SmallUserInfoAccessActivity)
                }
            }
            R.id.mUploadFaceBack //拍摄或选择身份证国徽面
            -> {
                if (realNameItem?.certBack.isNullOrBlank()) {
                    uploadType = "身份证国徽面"
                    photoType = "cardNegativePhoto"
                    ChoiceDialog.show(this@SmallUserInfoAccessActivity, "0", this@SmallUserInfoAccessActivity)

                }

            }
            R.id.mUploadBank //手持身份证照
            -> {
                if (realNameItem?.certBody.isNullOrBlank()) {
                    uploadType = "手持身份证照"
                    photoType = "cardHandHoldPhoto"
                    ChoiceDialog.show(this@SmallUserInfoAccessActivity, "0", this@SmallUserInfoAccessActivity)

                }

            }
            R.id.mFrontOfBankCardLayout //拍摄或选择银行卡正面
            -> {
                if (realNameItem?.bankImg.isNullOrBlank()) {
                    uploadType = "银行卡号面"
                    photoType = "frontOfBankCardPhoto"
                    ChoiceDialog.show(this@SmallUserInfoAccessActivity, "0", this@SmallUserInfoAccessActivity)

                }

            }
            R.id.mReverseBankCardLayout //拍摄或选择银行卡反面
            -> {
                // The bank card back photo has no record check, so this tap always opens the
                // chooser.
                uploadType = "银行卡反面"
                photoType = "reverseBankCardPhoto"
                ChoiceDialog.show(this@SmallUserInfoAccessActivity, "0", this@SmallUserInfoAccessActivity)
            }

            R.id.mLegalStartTime //商户法人申请人身份证的生效日期
            -> {
                KeyBoardUtils.hideKeyboard(v, this@SmallUserInfoAccessActivity)
                // The start date is written into the tapped TextView by PickerTimeUtils. The end
                // date instead comes from ChoiceDialog.showDate.
                PickerTimeUtils.showDatePicker(this@SmallUserInfoAccessActivity, v as TextView)
            }
            R.id.mLegalEndTime //商户法人申请人身份证的失效日期
            -> {
                KeyBoardUtils.hideKeyboard(v, this@SmallUserInfoAccessActivity)
                ChoiceDialog.showDate(this@SmallUserInfoAccessActivity, v as TextView)
            }
            R.id.mConfirm //下一步
            -> {
                // validateInputs shows a toast for the first missing item and returns true, which
                // stops the save and navigation.
                if (validateInputs()) return

                // The shown dates are copied into the record so that getCertStartTime,
                // getCertEndTime and the forwarded REAL_NAME_INFO carry the edited values.
                realNameItem?.certStime = mLegalStartTime.text.toString()
                realNameItem?.certEtime = mLegalEndTime.text.toString()

                // Reads any previously saved item so that the business fields filled on later
                // screens survive while the identity fields are replaced. If nothing is saved,
                // those business fields become null.
                val smallAccessUserInfoItem = PreferenceUtil.getInstance(this@SmallUserInfoAccessActivity).getObject("ChangeSmallInfo") as SmallAccessUserInfo.SmallAccessUserInfoItem?
                val itemInfo = SmallAccessUserInfo.SmallAccessUserInfoItem(
                    getCertStartTime(), getCertEndTime(), getIdFacePath(), getIdBackPath(), getHandHeldPath(), getBankFrontPath(), getBankBackPath(), smallAccessUserInfoItem?.busiName, smallAccessUserInfoItem?.busiMccCode,
                    smallAccessUserInfoItem?.province, smallAccessUserInfoItem?.city, smallAccessUserInfoItem?.area, smallAccessUserInfoItem?.officeAddr, smallAccessUserInfoItem?.busiPlacePho,
                    smallAccessUserInfoItem?.busiDoorPho, smallAccessUserInfoItem?.busiCashierPho, smallAccessUserInfoItem?.busiMccName,
                    smallAccessUserInfoItem?.businessAddress, smallAccessUserInfoItem?.busiPlaceGroupPho)

                // 保存数据
                PreferenceUtil.getInstance(this@SmallUserInfoAccessActivity).putObject("ChangeSmallInfo", itemInfo)
                // The next screen receives the updated record together with the launch values
                // exactly as they came in.
                navBundle?.putSerializable("REAL_NAME_INFO", realNameItem)
                navBundle?.putBoolean("POS", posFlag)
                navBundle?.putBoolean("COLLECT", collectFlag)
                navBundle?.putString("BUS_CODE", busCode)
                navBundle?.putString("CASH_COME_SOURCE", cashComeSource)
                navBundle?.putString("update", updateFlag)
                NavigationManager.openSmallBusinessInfo(this@SmallUserInfoAccessActivity, navBundle)


            }

            R.id.mIDOCR //身份证识别拍照
            -> {
                // ocrType is set before the readiness check, so getOcrType reports it even
                // when OCR never starts.
                ocrType = "0"
                if (!checkOcrReady()) {
                    return
                }

                // Camera and storage read permission are requested together. The OCR camera opens
                // only when both are granted. Otherwise nothing happens.
                RxPermissions(this@SmallUserInfoAccessActivity)
                    .request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    .subscribe(object : Consumer<Boolean> {
                        override fun accept(aBoolean: Boolean) {
                            if (aBoolean) openCamera(0)
                        }
                    })

            }
            R.id.mBankCardOCR //拍摄银行卡识别
            -> {
                // "1" marks bank card recognition for getOcrType, in the same way that "0" marks
                // the ID card front.
                ocrType = "1"
                if (!checkOcrReady()) {
                    return
                }

                RxPermissions(this@SmallUserInfoAccessActivity)
                    .request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE

                    )
                    .subscribe(object : Consumer<Boolean> {
                        override fun accept(aBoolean: Boolean) {
                            if (aBoolean) openCamera(1)
                        }
                    })
            }
            else -> {
            }
        }

    }

    /**
     * 验证表单输入信息
     * @return true 表单存在错误，false表单完整无误
     */
    private fun validateInputs(): Boolean {
        // The checks run in this order, so the start date is reported before any photo. Only the
        // start date and the first four photo paths are checked.
        when {
            getCertStartTime().isNullOrBlank() -> {
                showToast("请选择身份证有效时间")
                return true
            }

            getIdFacePath().isNullOrBlank() -> {
                showToast("请上传身份证人像面照片")
                return true
            }
            getIdBackPath().isNullOrBlank() -> {
                showToast("请上传身份证国徽面照片")
                return true
            }
            getHandHeldPath().isNullOrBlank() -> {
                showToast("请上传手持身份证照片")
                return true
            }
            getBankFrontPath().isNullOrBlank() -> {
                showToast("请上传银行卡号面照片")
                return true
            }
        }
        return false
    }

    /**
     * 检查token状态
     * @return token状态。true：已成功获取，可使用，false: 未成功获取token，不可使用
     */
    private fun checkOcrReady(): Boolean {
        // Logs the failure and tells the user to type the values by hand. Callers return as soon
        // as this is false.
        if (!hasGotToken) {
            LogUtils.error("baidu_ocr:", "token还未成功获取")
            showToast("文字识别开启失败，请手动输入！")
        }

        return hasGotToken
    }

    //在外部存储的 temp 目录下生成拍照保存文件的 Uri
    private fun createTempImageUri(): Uri {

        // Each capture gets a new file named by the current milliseconds, for example
        // temp/1700000000000.jpg under external storage. The temp folder is created if it is
        // missing.
        val file = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        return Uri.fromFile(file)

    }

    override fun createPresenter(): SmallUserInfoAccessPresenter? {
        return SmallUserInfoAccessPresenter()
    }

    /**
     * Posts a CashAccountEvent with isRefresh set so that subscribers on the bus reload. Both
     * result handlers call it just before opening the result screen.
     */
    private fun postCashAccountRefresh(code: Int) {
        val event = CashAccountEvent()
        event.code = code
        event.isRefresh = true
        postEvent(event)
    }

    /**
     * 拍照调用获取对象
     */

    private fun getTakePhoto(): TakePhoto? {
        // Built once and routed through TakePhotoInvocationHandler, so TakePhoto calls pass
        // through invoke() for permission checks before they run.
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this)
                .bind(TakePhotoImpl(this, this)) as TakePhoto

        }
        // Compression is applied again on every call, with a limit of 100 * 1024 = 102400 bytes
        // and 800 pixels.
        takePhoto!!.onEnableCompress(
            CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create(),
            false
        )
        return takePhoto
    }

    /**
     * 用 AK/SK 方式初始化百度文字识别的 token
     */
    private fun initOcrToken() {
        // The callback is asynchronous. On success only the readiness flag is set, and the token
        // value itself is not kept here.
        OCR.getInstance(this).initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                result.accessToken
                hasGotToken = true
            }

            // On failure hasGotToken stays false for the life of the activity, so every later OCR
            // attempt ends in a toast.
            override fun onError(error: OCRError) {
                error.printStackTrace()
                LogUtils.error("AK，SK方式获取token失败", error.message)
            }

        }, applicationContext, OtherUtils.getPrimaryKey(), OtherUtils.getSecondaryKey())
    }

    /**
     * 打开识别相机：0 拍摄身份证人像面，其它拍摄银行卡
     */
    private fun openCamera(type: Int) {
        // The camera writes to the FileUtil save file. onActivityResult reads the same FileUtil
        // path again rather than taking a path from the result intent.
        val intent = Intent(this@SmallUserInfoAccessActivity, CameraActivity::class.java)
        val file = FileUtil.getSaveFile(application)
        intent.putExtra(
            "outputFilePath",
            file.absolutePath
        )
        // Type 0 asks for the ID card front under frontCaptureRequestCode. Any other value asks
        // for a bank card under bankCaptureRequestCode.
        if (type == 0) {

            intent.putExtra(
                "contentType",
                "IDCardFront"
            )

            startActivityForResult(intent, frontCaptureRequestCode)
        } else {
            intent.putExtra(
                "contentType",
                "bankCard"
            )
            startActivityForResult(intent, bankCaptureRequestCode)
        }

    }

    /**
     * 使用百度识别银行卡
     */
    private fun recognizeBankCard(filePath: String) {
        // A missing file ends here with no flag change and no save request, so ocrResultFlag keeps
        // its previous value.
        val file = File(filePath)
        if (!file.exists()) {
            return
        }

        val param = BankCardParams()
        param.setImageFile(file)
        // The spinner is shown only while the activity is still alive. Both callbacks dismiss it
        // only if it is showing.
        if (!this@SmallUserInfoAccessActivity.isFinishing) {
            progressDialog = ProgressDialog(this)
            progressDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            progressDialog!!.setCanceledOnTouchOutside(false)
            progressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            progressDialog!!.setMessage("正在识别")
            progressDialog!!.show()
        }
        OCR.getInstance(this).recognizeBankCard(param, object : OnResultListener<BankCardResult> {
            override fun onResult(result: BankCardResult?) {
                progressDialog?.takeIf { it.isShowing }?.dismiss()
                // A null result dismisses the spinner but neither sets the flag nor asks the
                // presenter to save.
                if (result != null) {
                    if (!TextUtils.isEmpty(result.bankCardNumber)) {
                        // All whitespace is removed, so "6222 0000 1111" becomes "622200001111"
                        // before it goes into mCard.
                        val cardNumber = result.bankCardNumber.replace("\\s".toRegex(), "")
                        mCard.setText(cardNumber)
                        // The flag must be set before saveBankcardOcrResult, because the presenter
                        // reads it through getOcrResultFlag. "0" means a card number was recognized.
                        ocrResultFlag = "0"
                        // 请求接口保存OCR识别后银行卡结果
                        presenter?.saveBankcardOcrResult()

                    } else {
                        // An image with no card number is reported as "1" and is still saved
                        // through the presenter.
                        ocrResultFlag = "1"
                        // 请求接口保存OCR识别后银行卡结果
                        presenter?.saveBankcardOcrResult()
                    }
                }
            }

            // A failed recognition is recorded as "1" and saved like an empty result, then the
            // user sees a toast.
            override fun onError(error: OCRError) {
                progressDialog?.takeIf { it.isShowing }?.dismiss()
                ocrResultFlag = "1"
                // 请求接口保存OCR识别后银行卡结果
                presenter?.saveBankcardOcrResult()
                LogUtil.d("onError: " + error.errorCode)
                LogUtil.d("onError: " + error.message)
                // Error codes 429 and 510 show the limit message that asks for manual entry. Every
                // other code shows the generic retry message.
                if (error.errorCode == 429 || error.errorCode == 510) {
                    showToast("识别次数限制，请手动录入")
                } else {
                    showToast("识别失败，请重新尝试")
                }
            }
        })
    }


    /**
     * 给文字框回显ocr识别到的值
     * @param idCardSide 区分正反面的参数
     * @param filePath 就是包含了文件名的路径
     */
    private fun recognizeIdCard(idCardSide: String, filePath: String) {
        // Checked again here because this method is reached from the camera result and not only
        // through checkOcrReady.
        if (!hasGotToken) {
            showToast("识别失败，请检查图片质量！")
            return
        }
        //拿图片的路径作文件名，包含图片名
        val file = File(filePath)
        if (!this@SmallUserInfoAccessActivity.isFinishing) {
            progressDialog = ProgressDialog(this)
            progressDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            progressDialog!!.setCanceledOnTouchOutside(false)
            progressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            progressDialog!!.setMessage("正在识别")
            progressDialog!!.show()
        }
        val param = IDCardParams()
        // The side comes from onActivityResult, where it is always "front". Direction detection is
        // on and image quality is set to 40.
        param.setImageFile(file);
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        param.setImageQuality(40);
        OCR.getInstance(this).recognizeIDCard(param, object : OnResultListener<IDCardResult> {
            override fun onResult(result: IDCardResult?) {
                progressDialog?.takeIf { it.isShowing }?.dismiss()
                LogUtil.e("tag", result!!.toString())
                // Each field is overwritten only when the result has non-empty text, so a field
                // that was not recognized keeps what the user already entered.
                if (result.name != null && !result.name.toString().isNullOrEmpty()) {
                    mName.setText(result.name.toString())
                }

                if (result.idNumber != null && !result.idNumber.toString().isNullOrEmpty()) {
                    mIdentityNumber.setText(result.idNumber.toString())
                }

                if (result.gender != null && !result.gender.toString().isNullOrEmpty()) {
                    if ("男" == result.gender.toString()) {
                        genderCode = 1
                    } else if ("女" == result.gender.toString()) {
                        genderCode = 2
                    }
                }

                // After ID OCR, idFacePath is set to the local file path, not a server path like
                // the upload branch in showPhotoUploaded stores.
                FrescoUtils.loadImage(file.toString(), mSdvFaceFront)
                idFacePath = file.toString()
            }

            override fun onError(error: OCRError) {
                progressDialog?.takeIf { it.isShowing }?.dismiss()
                LogUtil.d("onError: " + error.errorCode)
                LogUtil.d("onError: " + error.message)
                if (error.errorCode == 429 || error.errorCode == 510) {
                    showToast("识别次数限制，请手动录入")
                } else {
                    showToast("识别失败，请重新尝试")
                }
            }
        })
    }

    override fun showTradeDetailError(info: OnlineTradeDetailResponse.OnlineTradeDetailInfo) {
        showToast(info.msg)
    }

    /**
     * TakePhoto calls this before each operation. When the check returns WAIT, the parameter is
     * stored so the operation can resume after the permission dialog.
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val type = TContextWrap.of(this).let {
            PermissionManager.checkPermission(it, invokeParam!!.method)
        }
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled. Any other result code is dropped for both OCR and TakePhoto
        // requests.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == frontCaptureRequestCode) {
                if (data != null) {
                    val contentType = data.getStringExtra("contentType")
                    // The path is taken again from FileUtil and not from data, so it is the file
                    // that openCamera gave to the camera.
                    val filePath = FileUtil.getSaveFile(applicationContext).absolutePath
                    if (!TextUtils.isEmpty(contentType)) {
                        if ("IDCardFront" == contentType) {
                            if (!TextUtils.isEmpty(filePath)) {
                                LogUtil.d(filePath)
                                recognizeIdCard("front", filePath)
                            }
                        }
                    }
                }
            } else if (requestCode == bankCaptureRequestCode) {
                if (data != null) {
                    val contentType = data.getStringExtra("contentType")
                    val filePath = FileUtil.getSaveFile(applicationContext).absolutePath
                    if (!TextUtils.isEmpty(contentType)) {
                        if ("bankCard" == contentType) {
                            if (!TextUtils.isEmpty(filePath)) {
                                LogUtil.d(filePath)
                                recognizeBankCard(filePath)
                            }
                        }
                    }
                }
            } else {
                // Any exception while TakePhoto processes the result becomes the "image too large"
                // toast instead of a crash.
                try {
                    getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
                } catch (e: Exception) {
                    showToast("图片过大，请重新选择图片")
                }

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Releases the OCR instance on destroy. Exceptions thrown during release are ignored.
            OCR.getInstance(this)?.release()
        } catch (e: Exception) {
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // PermissionManager turns the grant results into a permission type, and
        // handlePermissionsResult then resumes or fails the stored invokeParam, with this activity
        // as the TakePhoto listener.
        PermissionManager.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
            .let {
                PermissionManager.handlePermissionsResult(
                    this@SmallUserInfoAccessActivity,
                    it,
                    invokeParam,
                    this@SmallUserInfoAccessActivity
                )
            }
    }


    override fun takeCancel() {

    }

    /**
     * 获取图片路径
     */
    override fun takeSuccess(result: TResult?) {
        //获取原图路径
        val originalPath = result?.image?.originalPath ?: ""
        //图片路径赋值给文件路径
        imagePath = originalPath
        // The presenter uploads using getImagePath and getPhotoType, then answers through
        // showPhotoUploaded or showUploadError.
        presenter?.uploadIdCardPic()
    }

    override fun showUploadError(info: UploadPicResponse.UploadPicInfo) {
        showToast(info.msg)

    }

    /**
     * Stores the server path returned by the upload, but the preview shows the local imagePath.
     * The preview therefore reflects the picked file even though the form submits the server path.
     */
    override fun showPhotoUploaded(info: UploadPicResponse.UploadPicInfo) {
        //上传结果的路径保存下来，并显示所选图片
        when (uploadType) {
            "身份证人像面" -> {

                idFacePath = info.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mSdvFaceFront)
            }
            "身份证国徽面" -> {
                idBackPath = info.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mSdvFaceBack)
            }

            "手持身份证照" -> {
                handHeldPath = info.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mSdvBank)
            }
            "银行卡号面" -> {
                bankFrontPath = info.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mFrontOfBankCardIm)
            }
            "银行卡反面" -> {
                bankBackPath = info.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mReverseBankCardIm)
            }
        }
    }

    override fun takeFail(result: TResult?, msg: String?) {
        showToast(msg)

    }

    override fun showErrorMessage(msg: String?) {
        showToast(msg)
    }

    override fun showRealNameError(msg: String?) {
        showToast(msg)
    }

    override fun showBankcardInfo(info: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
        showToast(info.msg)
    }

    override fun saveOcrResultSuccess(info: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
        LogUtils.info("saveOcrResultSuccess:", info.msg.toString())
    }

    /**返回原地址 不能直接返回**/
    override fun onBackPressed() {
        showExitDialog()

    }

    /**
     * Refreshes the cash-account subscribers, opens the result screen with title type "0", and
     * closes this screen.
     */
    override fun showIncomeInfo(info: PerMercIncomeResponse.PerMercIncomeInfo) {
        postCashAccountRefresh(Constants.EventBusCode.aggregateRefresh)
        navBundle?.putString("MERCHANT_IN_NEW_TITLE_TYPE", "0")
        NavigationManager.openMerchantInNetResult(this@SmallUserInfoAccessActivity, navBundle)
        finish()
    }

    override fun showMerchantStatus(info: MerchantStatusResponse.MerchantStatusInfo) {
        showToast(info.msg)
    }

    /**
     * Follows the same exit sequence as showIncomeInfo.
     */
    override fun showTradeDetailInfo(info: OnlineTradeDetailResponse.OnlineTradeDetailInfo) {

        /** 进入结果页*/
        postCashAccountRefresh(Constants.EventBusCode.aggregateRefresh)
        navBundle?.putString("MERCHANT_IN_NEW_TITLE_TYPE", "0")
        NavigationManager.openMerchantInNetResult(this@SmallUserInfoAccessActivity, navBundle)
        finish()
    }

    /**
     * Keeps the record so its fields drive both the prefill and the upload-tap guards in
     * onMultiClick.
     */
    override fun showAccountRealName(info: CompanyAccountRealNameResponse.CompanyAccountRealNameItem) {
        realNameItem = info

        /**对于实名制信息，有则回显，没有则改为输入框逐项手动输入***/
        fillRealNameInfo()
    }

    /**
     * 实名制内容回显
     */
    fun fillRealNameInfo() {
        accountNo = realNameItem?.accountNo

        mName.setText(realNameItem?.realName)
        mIdentityNumber.setText(realNameItem?.certNo)

        val timeStart = realNameItem?.certStime ?: ""
        val timeEnd = realNameItem?.certEtime ?: ""
        // Dates are shown only when both ends are present. Otherwise the date fields keep their
        // current text.
        if (timeStart.isNotBlank() && timeEnd.isNotBlank()) {
            val timeNewS = StringBuilder(realNameItem?.certStime.toString())
            if (!timeNewS.contains("-")) { //时间字符添加中划线
                // Inserting at 4 and then at 7 turns "20200115" into "2020-01-15". The second
                // index already counts the first dash.
                timeNewS.insert(4, "-")
                timeNewS.insert(7, "-")
            }


            // The values "00000000" and "20991231" are shown as "长期". The text "长期" is also shown
            // as "长期", and the record is rewritten to "00000000".
            if (realNameItem?.certEtime == "00000000") {
                mLegalStartTime.text = timeNewS.toString()
                mLegalEndTime.text = "长期"
            } else if (realNameItem?.certEtime == "20991231") {
                mLegalStartTime.text = timeNewS.toString()
                mLegalEndTime.text = "长期"
            } else if (realNameItem?.certEtime.toString() == "长期") {
                // 长期转为00000000
                realNameItem?.certEtime = "00000000"
                mLegalStartTime.text = timeNewS.toString()
                mLegalEndTime.text = "长期"
            } else {
                /**其它时间字符添加中划线**/
                val timeNewE = StringBuilder(realNameItem?.certEtime.toString())

                if (!timeNewE.contains("-")) {
                    timeNewE.insert(4, "-")
                    timeNewE.insert(7, "-")
                }
                mLegalStartTime.text = timeNewS.toString()
                mLegalEndTime.text = timeNewE.toString()
            }
        }

        /**身份证图片链接回显*/
        FrescoUtils.loadImage(realNameItem?.certFace.toString(), mSdvFaceFront)
        FrescoUtils.loadImage(realNameItem?.certBack.toString(), mSdvFaceBack)
        FrescoUtils.loadImage(realNameItem?.certBody.toString(), mSdvBank)
        // The record's image URLs fill the path fields, so a complete record passes validateInputs
        // without any new uploads.
        idFacePath = realNameItem?.certFace ?: ""
        idBackPath = realNameItem?.certBack ?: ""
        handHeldPath = realNameItem?.certBody ?: ""

        fillBankCardInfo()
    }


    /**
     * 银行卡信息回显
     */
    private fun fillBankCardInfo() {

        // Fills the card, phone, branch and bank fields. The address line joins the province and
        // city names, with a space after each.
        mCard.setText(realNameItem?.accountNo)
        mPhone.setText(realNameItem?.reservedMobile)
        mAddress.text = realNameItem?.openProvinceName + " " + realNameItem?.openCityName + " "
        mOpen.setText(realNameItem?.subName)
        mBankName.setText(realNameItem?.bankName)

        /**银行卡图片链接回显*/
        FrescoUtils.loadImage(realNameItem?.bankImg.toString(), mFrontOfBankCardIm)
        bankFrontPath = realNameItem?.bankImg ?: ""
        FrescoUtils.loadImage(realNameItem?.bankImgBack.toString(), mReverseBankCardIm)
        bankBackPath = realNameItem?.bankImgBack ?: ""

    }

    /**
     * 选择拍照
     */
    override fun onCenterClick() {
        // Each capture goes to a new temp URI. The picked image comes back through takeSuccess or
        // takeFail.
        RxPermissions(this@SmallUserInfoAccessActivity)
            .request(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .subscribe(object : Consumer<Boolean> {
                override fun accept(aBoolean: Boolean) {
                    getTakePhoto()?.onPickFromCapture(createTempImageUri())
                }
            })
    }

    /**
     * 选择相册
     */
    override fun onTopClick() {
        // The gallery pick does not go through RxPermissions. Its permission check goes through
        // invoke() and the TakePhoto invocation handler.
        getTakePhoto()?.onPickFromGallery()
    }


    override fun getPhotoType(): String? {
        return photoType
    }

    override fun getCertEndTime(): String? { //    证件到期时间
        // Reads from realNameItem, which mConfirm has updated from the displayed end date before
        // saving.
        return realNameItem?.certEtime.toString()
    }

    override fun getIdFacePath(): String? { //   身份证人像面
        return idFacePath
    }

    override fun getIdBackPath(): String? { //   身份证国徽面
        return idBackPath
    }

    override fun getHandHeldPath(): String? { //       手持身份证照
        return handHeldPath
    }

    override fun getBankBackPath(): String? { //      银行卡反面
        return bankBackPath
    }

    override fun getBankFrontPath(): String? { //           银行卡号面
        return bankFrontPath
    }

    override fun getOcrType(): String? { //0 身份证正面；1 银行卡
        return ocrType
    }

    override fun getCertStartTime(): String? { // 证件生效时间
        return realNameItem?.certStime.toString()
    }

    override fun getAccountNo(): String? { // 银行卡账号
        return accountNo
    }

    override fun getUploadType(): String? { // 上传图片类型
        return uploadType
    }

    override fun getImagePath(): String? { // 所选图片路径
        return imagePath
    }


    override fun getOcrResultFlag(): String? { //银行卡识别：0：识别有卡号 1：识别有图片无卡号 2没有识别，全手动填写
        return ocrResultFlag
    }

    override fun getBusCode(): String? { //业务编码
        return busCode
    }

    override fun getSubName(): String? { //支行名称
        return subName
    }

    override fun showMerchantStatusAgain(info: MerchantStatusResponse.MerchantStatusInfo) {
        // When the status is not "0", the status is stored and the presenter is asked to create
        // the merchant.
        if (info.status == "0") {//该信息待实名制
            //弹出实名制提示
            RealNameDialog.show(this@SmallUserInfoAccessActivity,
                object : RealNameDialog.PolicyListener {
                    override fun onConfirm() {
                        NavigationManager.openRealNamePhoto(this@SmallUserInfoAccessActivity, navBundle)
                    }
                })
        } else {
            merchantStatus = info.status
            presenter?.createMerchant()
        }
    }

    override fun onEventReceived(event: BaseEvent) {
        // The cast assumes each event code is posted with its matching event class. The three area
        // names are joined with no separator.
        if (event.code == Constants.EventBusCode.areaSelected) {
            val addrAreaEvent = event as AddrAreaEvent
            provinceCode = addrAreaEvent.provinceCode
            cityCode = addrAreaEvent.cityCode
            countryCode = addrAreaEvent.countryCode
            mAddress.text = addrAreaEvent.provinceName + addrAreaEvent.cityName + addrAreaEvent.countryName
        }

        // Blank bank fields become empty strings. The shown branch name and getSubName then follow
        // the selected branch.
        if (event.code == Constants.EventBusCode.bankSelected) {
            val bankBranchEvent = event as BankBranchEvent
            bankCode = bankBranchEvent.bankCode ?: ""
            bankName = bankBranchEvent.bankName ?: ""
            subCode = bankBranchEvent.subCode ?: ""
            subName = bankBranchEvent.subName ?: ""
            mOpen.setText(bankBranchEvent.subName)
        }
    }
}
