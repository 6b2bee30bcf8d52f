/*
 * Collects a micro-merchant's basic details on one screen: name, phone, ID number, ID validity
 * dates, business address and industry. A draft saved earlier in LitePal is restored into the text
 * fields when the window is set up. Address and industry come back from separate picker screens as
 * EventBus events, which fill the code fields, while the contract getters read the text views at
 * call time. ID-card OCR only starts once the access token requested in initOcr has arrived, and
 * the camera result is passed to recognizeIdCard. Confirm hands off to the presenter's next, while
 * back saves the draft and then finishes.
 */
package com.zaldadex.jiafutong.view.report.activity.person.basic

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.forward.androids.utils.LogUtil

import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.IDCardResult
import com.baidu.ocr.ui.camera.CameraActivity
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.model.data.report.MicroMerchantsInfo
import com.zaldadex.jiafutong.model.data.report.micro.MicroMerchantBasic
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.IndustryEvent
import com.zaldadex.jiafutong.utils.FileUtil
import com.zaldadex.jiafutong.utils.KeyBoardUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.OtherUtils
import com.zaldadex.jiafutong.utils.PickerTimeUtils
import com.zaldadex.jiafutong.utils.SPUtils
import com.zaldadex.jiafutong.widgets.ClearEditText
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File

import org.litepal.LitePal
import org.litepal.crud.callback.SaveCallback

import per.goweii.actionbarex.common.ActionBarCommon
import per.goweii.actionbarex.common.OnActionBarChildClickListener
import com.zaldadex.jiafutong.utils.Constants

/**
 * 基本信息
 */
class BasiceActivity : BackBaseActivity<BasiceContract.View, BasicePresenter>(), BasiceContract.View {
    override fun getLayoutId(): Int = R.layout.report_activity_basic

    /**
     * Set only by initOcr's success callback and never reset, so every OCR entry point depends on
     * that async token request having finished.
     */
    private var tokenReady = false
    private var progressDialog: ProgressDialog? = null
    /**
     * Stays 0 until OCR reads a gender of "男" (set to 1) or "女" (set to 2).
     */
    private var gender = 0

    /**
     * The first stored LitePal row, loaded in initWindow; null when no draft exists, in which case
     * fillFormFields writes empty strings.
     */
    private var microMerchantBasic: MicroMerchantBasic? = null
    /**
     * The three region codes are set only by an area-selected event, so they stay empty until the
     * user picks an address and are forwarded or saved as they are.
     */
    private var provCode = ""
    private var cityCode = ""
    private var areaCode = ""

    /**
     * Returns the picker-written text at call time, so an unchosen date comes back as an empty
     * string rather than null.
     */
    override fun getLegalStartDate(): String? {
        val textView = findViewById<TextView>(R.id.mStartTime)
        return textView.text.toString()
    }

    override fun getLegalEndDate(): String? {
        val textView = findViewById<TextView>(R.id.mEndTime)
        return textView.text.toString()
    }

    /**
     * Builds a new MicroMerchantsInfo from the current view text plus the codes held in fields, so
     * anything typed after the last picker event is included.
     */
    override fun navigateToNext() {

        val micro = MicroMerchantsInfo()
        micro.mercName = getName()
        micro.phone = getPhone()
        micro.idCardNum = getIdCardNum()
        micro.bankcardID = getIdCardNum()
        micro.legalcardValidityPeroidBegin = getLegalStartDate()
        // The end-date text "长期" is sent as "00000000" for both the legal card and bank card
        // periods. Any other text, including an empty one, is passed on unchanged; for example,
        // "2030-01-01" is forwarded as it is.
        if (getLegalEndDate() == "长期") {
            micro.legalcardValidityPeroid = "00000000"
            micro.bankcardValidityPeroid = "00000000"
        } else {
            micro.legalcardValidityPeroid = getLegalEndDate()
            micro.bankcardValidityPeroid = getLegalEndDate()
        }
        // bizScope fills both bizScope and mccType; both come from the industry event's mccType.
        micro.bizScope = bizScope

        micro.mccType = bizScope
        micro.mcc = mcc
        micro.customMccType = customMccType
        micro.provCode = provCode
        micro.cityCode = cityCode
        micro.areaCode = areaCode
        micro.addrDetail = getAddress()
        // Null when SPUtils holds no user info.
        micro.saleId = SPUtils.getUserInfo()?.masterName

        // If navBundle is null, the merchant info is not attached, but openProduct still runs.
// 将参数传递(序列化)到下一个Activity
        navBundle?.putSerializable("REPORT_BASIC_MICRO_MERCHANT", micro);
        NavigationManager.openProduct(this, navBundle)
    }

    /**
     * Links openCamera to the branch in onActivityResult that handles its result.
     */
    private val requestCodeCamera = 101

    override fun getBusinessAddress(): String? {
        val tvBusinessAddress = findViewById<TextView>(R.id.mBusinessAddress)
        return tvBusinessAddress.text.toString()
    }

    override fun getBusinessScope(): String? {
        val tvBusinessScope = findViewById<TextView>(R.id.mBusinessScope)

        return tvBusinessScope.text.toString()
    }

    override fun getAddress(): String? {
        val etAddress = findViewById<ClearEditText>(R.id.mAddress)
        return etAddress.text.toString()
    }

    /**
     * These three industry codes are set together in onEventReceived and stay empty until an
     * industry is picked.
     */
    private var customMccType = ""// 自定义类型编码
    private var mcc = ""
    private var bizScope = ""

    override fun getName(): String? {
        val etName = findViewById<ClearEditText>(R.id.mName)
        return etName.text.toString()
    }

    override fun getPhone(): String? {
        val etPhone = findViewById<ClearEditText>(R.id.mPhone)
        return etPhone.text.toString()
    }


    override fun getIdCardNum(): String? {
        val etIdentity = findViewById<ClearEditText>(R.id.mIdentity)
        return etIdentity.text.toString()
    }


    /**
     * Every form target is routed to onMultiClick. The action bar's left icon goes to
     * onBackPressed, so it also saves the draft instead of simply closing.
     */
    override fun initListeners() {
        super.initListeners()
        findViewById<TextView>(R.id.mStartTime).setOnClickListener(this)
        findViewById<TextView>(R.id.mEndTime).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.mBusinessAddressLL).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.mBusinessScopeLL).setOnClickListener(this)
        findViewById<TextView>(R.id.mConfirm).setOnClickListener(this)
        findViewById<View>(R.id.mIDOCR).setOnClickListener(this)
        findViewById<ActionBarCommon>(R.id.mABC).setOnLeftIconClickListener(object : OnActionBarChildClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("小微商户入网")
        // The draft must be loaded before fillFormFields runs. OCR setup is only started here and
        // finishes later, so a tap on the OCR button right after opening can still find tokenReady
        // false.
        microMerchantBasic = LitePal.findFirst(MicroMerchantBasic::class.java)

        fillFormFields()
        initOcr()
    }

    override fun createPresenter(): BasicePresenter = BasicePresenter()

    override fun needsEventBus(): Boolean = true

    /**
     * The camera screen writes to FileUtil.getSaveFile's path. onActivityResult asks for that path
     * again instead of reading it from the result, so both calls must resolve to the same file.
     */
    private fun openCamera() {
        val intent = Intent(this@BasiceActivity, CameraActivity::class.java)
        val file = FileUtil.getSaveFile(this@BasiceActivity.application)
        intent.putExtra("outputFilePath", file.absolutePath)
        intent.putExtra("contentType", "IDCardFront")
        startActivityForResult(intent, requestCodeCamera)
    }

    /**
     * On false it also shows the manual-entry toast, so callers only need to return.
     */
    private fun isOcrReady(): Boolean {
        if (!tokenReady) {
            LogUtils.debug("baidu_ocr:", "token还未成功获取")
            showToast("文字识别开启失败，请手动输入！")
        }
        return tokenReady
    }

    /**
     * Requests the token with the keys from OtherUtils. On error tokenReady stays false and
     * nothing retries, so each later OCR tap only shows the toast.
     */
    private fun initOcr() {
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
     * Checks the token again, because this can run from onActivityResult after the camera returns.
     * The progress dialog is created only when the activity isn't finishing; both callbacks
     * dismiss it only if it is showing.
     */
    private fun recognizeIdCard(idCardSide: String, filePath: String) {
        if (!tokenReady) {
            showToast("识别失败，请检查图片质量！")
            return
        }
        val file = File(filePath)
        if (!this@BasiceActivity.isFinishing) {
            progressDialog = ProgressDialog(this@BasiceActivity)
            progressDialog?.requestWindowFeature(1)
            progressDialog?.setCanceledOnTouchOutside(false)
            progressDialog?.setProgressStyle(0)
            progressDialog?.setMessage("正在识别")
            progressDialog?.show()
        }
        val param = IDCardParams()
        param.setImageFile(file)

        // 设置身份证正反面
        param.setIdCardSide(idCardSide)

        // 设置方向检测
        param.setDetectDirection(true)

        // 设置图像压缩质量
        param.setImageQuality(40)

        // On success only the ID number field is filled from the result; the name is read but not
        // written back, and gender goes to the gender field.
        OCR.getInstance(this@BasiceActivity).recognizeIDCard(param, object : OnResultListener<IDCardResult> {
            override fun onResult(result: IDCardResult?) {
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                }
                LogUtil.e("tag", result!!.toString())
                if (result.name != null && !TextUtils.isEmpty(result.name.toString())) {
                    // 姓名暂不回填
                }
                if (result.idNumber != null && !TextUtils.isEmpty(result.idNumber.toString())) {
                    findViewById<ClearEditText>(R.id.mIdentity).setText(result.idNumber.toString())
                }
                if (result.gender != null && !TextUtils.isEmpty(result.gender.toString())) {
                    if ("男" == result.gender.toString()) {
                        this@BasiceActivity.gender = 1
                    } else if ("女" == result.gender.toString()) {
                        this@BasiceActivity.gender = 2
                    }
                }
            }

            override fun onError(error: OCRError) {
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                }
                LogUtil.d("onError: " + error.errorCode)
                LogUtil.d("onError: " + error.message)
                // Error codes 429 and 510 get the usage-limit message; every other code gets the
                // generic retry message.
                if (error.errorCode == 429 || error.errorCode == 510) {
                    showToast("识别次数限制，请手动录入")
                } else {
                    showToast("识别失败，请重新尝试")
                }
            }
        })
    }

    /**
     * Acts only on RESULT_OK for the camera request code with non-null data and a contentType of
     * "IDCardFront", the value openCamera set, so recognition always runs on the front side.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == requestCodeCamera && data != null) {
            val contentType = data.getStringExtra("contentType")
            val file = FileUtil.getSaveFile(getApplicationContext())
            val filePath = file.absolutePath
            if (!TextUtils.isEmpty(contentType) && "IDCardFront" == contentType) {
                if (!TextUtils.isEmpty(filePath)) {
                    LogUtil.d(filePath)
                    recognizeIdCard("front", filePath)
                }
            }
        }

    }

    /**
     * Back does not call super; the activity closes from saveBasicInfo's callback, or from the
     * failure dialog's cancel button.
     */
    override fun onBackPressed() {
        saveBasicInfo()
    }

    /**
     * Saves the same fields that navigateToNext sends, but stores the end date exactly as shown,
     * so "长期" is kept as text. saveOrUpdateAsync reports through onFinish. On failure a dialog
     * offers to finish or to retry, and a retry reads the views again and saves once more.
     */
    private fun saveBasicInfo() {
        // The loading view is hidden in both branches of onFinish, before finishing or before
        // showing the dialog.
        super.showLoadingView()

        val info = MicroMerchantBasic()
        info.mercName = getName()
        info.phone = getPhone()
        info.idCardNum = getIdCardNum()
        info.bankcardID = getIdCardNum()
        info.legalcardValidityPeroidBegin = getLegalStartDate()
        info.legalcardValidityPeroid = getLegalEndDate()
        info.bankcardValidityPeroid = getLegalEndDate()
        info.bizScope = bizScope
        info.mccType = bizScope
        info.mcc = mcc
        info.customMccType = customMccType
        info.provCode = provCode
        info.cityCode = cityCode
        info.areaCode = areaCode
        info.addrDetail = getAddress()
        info.saleId = SPUtils.getUserInfo()?.masterName
        info.saveOrUpdateAsync().listen(object : SaveCallback {
            override fun onFinish(success: Boolean) {
                if (success) {
                    this@BasiceActivity.hideLoading()
                    this@BasiceActivity.finish()
                } else {
                    this@BasiceActivity.hideLoading()
                    val dialogFragment = CommonDialogFragment.CommonDialogBuilder()
                            .withMessage("数据保存本地失败!")
                            .withTitle("温馨提示")
                            .withCancelBtn("结束") {
                                this@BasiceActivity.finish()
                            }
                            .withConfirmBtn("重试") {
                                this@BasiceActivity.saveBasicInfo()
                            }
                            .withAutoDismiss(true)
                            .buildDialog()
                    dialogFragment.show(supportFragmentManager, "test")
                }

            }
        })

    }

    /**
     * Only these six text fields are restored. The address and industry labels and their codes are
     * not set here, so they start empty even when a draft exists.
     */
    private fun fillFormFields() {
        findViewById<ClearEditText>(R.id.mName).setText(microMerchantBasic?.getMercName() ?: "")
        findViewById<ClearEditText>(R.id.mPhone).setText(microMerchantBasic?.getPhone() ?: "")
        findViewById<ClearEditText>(R.id.mIdentity).setText(microMerchantBasic?.getIdCardNum() ?: "")
        findViewById<TextView>(R.id.mStartTime).text = microMerchantBasic?.getLegalcardValidityPeroidBegin() ?: ""
        findViewById<TextView>(R.id.mEndTime).text = microMerchantBasic?.getLegalcardValidityPeroid() ?: ""
        findViewById<ClearEditText>(R.id.mAddress).setText(microMerchantBasic?.getAddrDetail() ?: "")
    }

    /**
     * Releases the OCR instance after super; any exception from release is ignored so that closing
     * carries on.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            OCR.getInstance(this).release()
        } catch (e: Exception) {

        }
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            // The end date uses ChoiceDialog.showDate and the start date uses PickerTimeUtils;
            // both write the chosen value into the tapped TextView.
            R.id.mEndTime -> {
                KeyBoardUtils.hideKeyboard(v, this)
                ChoiceDialog.showDate(this, v as TextView)
            }
            R.id.mStartTime -> {
                KeyBoardUtils.hideKeyboard(v, this)
                PickerTimeUtils.showDatePicker(this, v as TextView)
            }
            R.id.mBusinessScopeLL -> {
                NavigationManager.openIndustry(this, navBundle)
            }
            // The token is checked first. RxPermissions then emits true only when both the camera
            // and storage permissions are granted, and only then does the camera open.
            R.id.mIDOCR -> {
                if (!isOcrReady()) return
                RxPermissions(this)
                        .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe {
                            if (it) openCamera()
                        }
            }
            R.id.mBusinessAddressLL -> {
                // This writes into the shared navBundle, so the "code" entry is also present in
                // the bundle that navigateToNext later passes to openProduct.
                navBundle?.putString("code", "-1");
                NavigationManager.openAddrArea(this, navBundle)
            }
            R.id.mConfirm -> {
                presenter?.next()
            }
        }
    }

    /**
     * Each cast assumes the event code matches the event class; a mismatch would throw a
     * ClassCastException. The address label joins the province, city and district names with no
     * separator.
     */
    override fun onEventReceived(event: BaseEvent) {
        if (event.code == Constants.EventBusCode.areaSelected) {
            val type = event as AddrAreaEvent
            provCode = type.provinceCode
            cityCode = type.cityCode
            areaCode = type.countryCode
            val view = findViewById<TextView>(R.id.mBusinessAddress)
            view.text = type.provinceName + type.cityName + type.countryName
        } else if (event.code == Constants.EventBusCode.industrySelected) {
            val type = event as IndustryEvent
            bizScope = type.mccType
            customMccType = type.customCode
            mcc = type.icode
            val view = findViewById<TextView>(R.id.mBusinessScope)
            view.text = type.name
        }
    }

}
