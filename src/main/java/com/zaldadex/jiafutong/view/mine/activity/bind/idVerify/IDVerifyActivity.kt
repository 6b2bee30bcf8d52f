/*
 * Runs a real-name verification screen where the user types or scans a name and ID number, and a
 * presenter submits them and answers through the view callbacks. On window setup the OCR SDK is
 * authorised asynchronously. The scan button opens the camera only once that callback has set
 * accessTokenReady. The captured ID-card front then comes back through onActivityResult and is
 * recognised to fill the name and ID fields. Presenter callbacks branch on the returned
 * verifyStatus string, put the entered values into navBundle, open the next screen and usually
 * finish this one; onDestroy releases the OCR instance.
 */
package com.zaldadex.jiafutong.view.mine.activity.bind.idVerify

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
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
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.IDCardResult
import com.baidu.ocr.ui.camera.CameraActivity
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.mine.VerifyCertificateResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.verify.UpdateFaceAuthResponse
import com.zaldadex.jiafutong.model.data.verify.UpdateRealAuthResponse
import com.zaldadex.jiafutong.utils.FileUtil
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.OtherUtils
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.mine_activity_id_verify.*

import java.io.File

class IDVerifyActivity : BackBaseActivity<IDVerifyContract.View, IDVerifyPresenter>(), IDVerifyContract.View {
    /**
     * Set only by the access-token success callback; both the scan button and ID-card recognition
     * refuse to run until it is true.
     */
    private var accessTokenReady = false
    private var progressDialog: ProgressDialog? = null
    /**
     * Gender recognised from the ID card: 1 for 男, 2 for 女, and it stays at 0 when neither
     * matched.
     */
    private var gender = 0
    /**
     * Saved by onCompanyAccountLoaded so that onFaceAuthUpdated can resubmit it; that method
     * dereferences it with !!, so it relies on this callback having run first.
     */
    private var companyAccountItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem? = null
    private var electronicAccountAttest: Boolean? = null
    private var cashComeSource: String? = null
    private val REQUEST_CODE_CAMERA = 101
    /**
     * License read from the OCR instance after token success and handed to the camera screen as
     * nativeToken.
     */
    private var ocrLicense = ""
    /**
     * Path of the last captured ID-card front image; only the status "2" branch of
     * onCompanyAccountLoaded forwards it, as cardIdPhoto.
     */
    private var cardIdPhotoPath = ""
    override fun showErrorMessage(msg: String?) {
        showToast(msg)
    }

    /**
     * Status "1" opens the info screen with the cash source. Statuses "2" and "3" open user
     * verification with the typed ID and name, then close this screen. Any other value does
     * nothing.
     */
    override fun onVerifyCertificateLoaded(it: VerifyCertificateResponse.VerifyCertificateInfo) {
        when (it.verifyStatus) {
            "1" -> {
                navBundle?.putString("CASH_COME_SOURCE", cashComeSource)
                NavigationManager.openShowInfo(this, navBundle)
            }
            "2" -> {
                navBundle?.putString("ID_VERIFY_CERT_NBR", getIdNumber())
                navBundle?.putString("ID_VERIFY_NAME", getName())
                navBundle?.putString("status", it.verifyStatus)
                NavigationManager.openUserVerify(this, navBundle)
                finish()
            }
            "3" -> {
                navBundle?.putString("ID_VERIFY_CERT_NBR", getIdNumber())
                navBundle?.putString("ID_VERIFY_NAME", getName())
                // Status "3" is passed on as "2", so the next screen sees the same status as in
                // the branch above.
                navBundle?.putString("status", "2")
                NavigationManager.openUserVerify(this, navBundle)
                finish()
            }
            else -> {
            }
        }
    }

    override fun showRealAuthError(it: UpdateRealAuthResponse.UpdateRealAuthInfo) {
        showToast(it.msg)
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    override fun createPresenter(): IDVerifyPresenter? {
        return IDVerifyPresenter()
    }

    override fun getIdNumber(): String? {
        return mID.text.toString()
    }

    /**
     * Uses the same branching as onVerifyCertificateLoaded, with two differences. Status "1"
     * submits the stored item through the presenter instead of navigating. Status "2" also
     * attaches the ID-card photo path when one has been captured.
     */
    override fun onCompanyAccountLoaded(it: CompanyAccountRealNameResponse.CompanyAccountRealNameItem) {
        companyAccountItem = it
        when (it.verifyStatus) {
            "1" -> presenter?.submitCompanyAccount(companyAccountItem!!)
            "2" -> {
                navBundle?.putString("ID_VERIFY_CERT_NBR", getIdNumber())
                navBundle?.putString("ID_VERIFY_NAME", getName())
                navBundle?.putString("status", it.verifyStatus)
                if (!TextUtils.isEmpty(cardIdPhotoPath)) {
                    navBundle?.putString("cardIdPhoto", cardIdPhotoPath)
                }
                NavigationManager.openUserVerify(this, navBundle)
                finish()
            }
            "3" -> {
                navBundle?.putString("ID_VERIFY_CERT_NBR", getIdNumber())
                navBundle?.putString("ID_VERIFY_NAME", getName())
                navBundle?.putString("status", "2")
                NavigationManager.openUserVerify(this, navBundle)
                finish()
            }
            else -> {
            }
        }
    }

    override fun getName(): String? {
        return mName.text.toString()
    }

    override fun initListeners() {
        super.initListeners()
        mConfirm.setOnClickListener(this)
        mBankCardOCR.setOnClickListener(this)
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("实名认证")
        electronicAccountAttest = argsBundle?.getBoolean("ELECTRONIC_ACCOUNT_ATTEST")
        cashComeSource = argsBundle?.getString("CASH_COME_SOURCE")
        // The token fetch is asynchronous, so scan attempts made before its success callback get a
        // manual-entry toast instead.
        initOcrAccessToken()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for this screen's camera request with content type IDCardFront
        // is recognised. The image path is rebuilt from FileUtil.getSaveFile, the same location
        // the camera was given as outputFilePath.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CAMERA) {
            if (data != null) {
                val contentType = data.getStringExtra("contentType")
                val filePath = FileUtil.getSaveFile(applicationContext).absolutePath
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront" == contentType) {
                        if (!TextUtils.isEmpty(filePath)) {
                            LogUtil.d(filePath)
                            cardIdPhotoPath = filePath
                            recognizeIdCardImage("front", filePath)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // The dialog is dismissed before teardown so it is not left on a destroyed window. Any
        // exception from the OCR release is swallowed so it does not propagate out of onDestroy.
        progressDialog?.dismiss()
        super.onDestroy()
        try {
            OCR.getInstance(this).release()
        } catch (e: Exception) {
        }
    }


    private fun initOcrAccessToken() {
        // Authenticates with the two keys from OtherUtils. On success it caches the license and
        // sets the ready flag; on error it only logs, which leaves OCR disabled for this screen.
        OCR.getInstance(this).initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken?) {
                this@IDVerifyActivity.ocrLicense = OCR.getInstance(this@IDVerifyActivity).getLicense();
                accessTokenReady = true
            }
            override fun onError(error: OCRError?) {
                error!!.printStackTrace()
                LogUtils.debug("AK，SK方式获取token失败", error.message)
            }
        }, applicationContext, OtherUtils.getPrimaryKey(), OtherUtils.getSecondaryKey())
    }

    private fun startCameraCapture() {
        // Native quality checks and manual capture are switched on. contentType is sent along so
        // that onActivityResult can route the result to front-side recognition.
        val intent = Intent(this, CameraActivity::class.java)
        val filePath = FileUtil.getSaveFile(application).absolutePath
        intent.putExtra("outputFilePath", filePath)
        intent.putExtra("nativeEnable", true)
        intent.putExtra("nativeToken", ocrLicense)
        intent.putExtra("nativeEnableManual", true)
        intent.putExtra("contentType", "IDCardFront")
        startActivityForResult(intent, REQUEST_CODE_CAMERA)
    }

    /**
     * Returns false and prompts manual entry while the token has not arrived.
     */
    private fun checkOcrReady(): Boolean {
        if (!accessTokenReady) {
            com.zaldadex.jiafutong.utils.LogUtils.debug("baidu_ocr:", "token还未成功获取")
            showToast("文字识别开启失败，请手动输入！")
            return false
        }
        return true
    }

    /**
     * Does nothing when the file does not exist. Otherwise it shows a spinner, recognises a bank
     * card and toasts the number with all whitespace stripped, e.g. "6222 0200" becomes
     * "62220200".
     */
    private fun recognizeBankCardImage(filePath: String) {
        val file = File(filePath)
        if (file.exists()) {
            val param = BankCardParams()
            param.imageFile = (file)
            if (!isFinishing) {
                // The spinner is shown only while the activity is not finishing, and the callbacks
                // check isShowing before dismissing it.
                progressDialog = ProgressDialog(this@IDVerifyActivity)
                progressDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                progressDialog!!.setCanceledOnTouchOutside(false)
                progressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                progressDialog!!.setMessage("正在识别")
                progressDialog!!.show()
            }
            OCR.getInstance(this).recognizeBankCard(param, object : OnResultListener<BankCardResult> {
                override fun onResult(result: BankCardResult?) {
                    val dialog = progressDialog
                    if (dialog != null && dialog!!.isShowing()) {
                        progressDialog!!.dismiss()
                    }
                    if (result != null && !TextUtils.isEmpty(result!!.getBankCardNumber())) {
                        val cardnum = result!!.getBankCardNumber().replace("\\s".toRegex(), "")//去除卡号中的所有空格
                        showToast(cardnum)
                    }
                }
                override fun onError(error: OCRError?) {
                    val dialog = progressDialog
                    if (dialog != null && dialog!!.isShowing()) {
                        progressDialog!!.dismiss()
                    }
                    LogUtil.d("onError: " + error!!.getErrorCode())
                    LogUtil.d("onError: " + error!!.message)
                    // Codes 429 and 510 show the recognition-limit message; any other code shows
                    // the generic retry message.
                    if (error.getErrorCode() == 429 || error.getErrorCode() == 510) {//识别次数限制
                        showToast("识别次数限制，请手动录入")
                    } else {
                        showToast("识别失败，请重新尝试")
                    }
                }
            })
        }
    }
    /**
     * Requires the access token. The image is sent with direction detection on and compression
     * quality 40. A non-empty name or ID number in the result overwrites the matching input field.
     */
    private fun recognizeIdCardImage(idCardSide: String, filePath: String) {
        if (!accessTokenReady) {
            showToast("识别失败，请检查图片质量！")
            return
        }
        val file = File(filePath)
        if (!isFinishing) {
            progressDialog = ProgressDialog(this@IDVerifyActivity)
            progressDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            progressDialog!!.setCanceledOnTouchOutside(false)
            progressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            progressDialog!!.setMessage("正在识别")
            progressDialog!!.show()
        }
        val param = IDCardParams()
        param.imageFile = (file)
        // 设置身份证正反面
        param.idCardSide = (idCardSide)
        // 设置方向检测
        param.detectDirection = (true)
        // 设置图像参数压缩质量
        param.imageQuality = (40)
        OCR.getInstance(this).recognizeIDCard(param, object : OnResultListener<IDCardResult> {
            override fun onResult(result: IDCardResult?) {
                val dialog = progressDialog
                if (dialog != null && dialog!!.isShowing()) {
                    progressDialog!!.dismiss()
                }
                LogUtil.e("tag", result!!.toString())
                if (result!!.name != null && !TextUtils.isEmpty(result!!.name.toString())) {
                    mName.setText(result!!.name.toString())
                }
                if (result!!.idNumber != null && !TextUtils.isEmpty(result!!.idNumber.toString())) {
                    mID.setText(result!!.idNumber.toString())
                }
                if (result!!.gender != null && !TextUtils.isEmpty(result!!.gender.toString())) {
                    // Gender text other than these two leaves the previous value unchanged.
                    if ("男" == result!!.gender.toString()) {
                        gender = 1
                    } else if ("女" == result!!.gender.toString()) {
                        gender = 2
                    }
                }
            }

            override fun onError(error: OCRError?) {
                val dialog = progressDialog
                if (dialog != null && dialog!!.isShowing()) {
                    progressDialog!!.dismiss()
                }
                LogUtil.d("onError: " + error!!.getErrorCode())
                LogUtil.d("onError: " + error!!.message)
                if (error.getErrorCode() == 429 || error.getErrorCode() == 510) {//识别次数限制
                    showToast("识别次数限制，请手动录入")
                } else {
                    showToast("识别失败，请重新尝试")
                }
            }
        })
    }
    override fun getLayoutId(): Int = R.layout.mine_activity_id_verify

    /**
     * Confirm hands off to presenter.submitVerify. Scan checks token readiness first, then
     * requests camera and storage permissions, and opens the camera only when the request reports
     * them granted.
     */
    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mConfirm -> {
                presenter?.submitVerify()
            }
            R.id.mBankCardOCR -> {
                if (!checkOcrReady()) {
                    return
                }
                val rxPermissions = RxPermissions(this@IDVerifyActivity)
                rxPermissions.request("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE")
                        .subscribe { granted -> if (granted) startCameraCapture() }

            }
            else -> {
            }
        }
    }

    override fun showFaceAuthError(msg: String?) {
        showToast(msg)
    }

    /**
     * Shows a confirmation dialog whose button closes the screen.
     */
    override fun onRealAuthSuccess(it: UpdateRealAuthResponse.UpdateRealAuthInfo) {
        CommonDialogFragment.CommonDialogBuilder()
                .withMessage("认证成功")
                .withTitle("温馨提示")
                .withConfirmBtn("确认")
                {
                    finish()
                }
                .withAutoDismiss(true)
                .buildDialog().show(supportFragmentManager, "test")
    }

    override fun onFaceAuthUpdated(it: UpdateFaceAuthResponse.UpdateFaceAuthInfo) {
        // Resubmits the item saved by onCompanyAccountLoaded once the face-auth update comes back.
        presenter?.submitCompanyAccount(companyAccountItem!!)
    }

}
