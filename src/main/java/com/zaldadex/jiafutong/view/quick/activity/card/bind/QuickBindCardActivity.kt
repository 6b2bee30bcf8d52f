/*
 * Drives the screen for binding a payment card: the user enters a card number, the phone number
 * the bank has on file and an SMS code, and the send and next buttons hand off to the presenter,
 * which validates the fields and makes the requests. The card number can also be filled in by OCR.
 * The SDK access token is requested at startup, and until it arrives the OCR button refuses. After
 * that, the button asks for camera and storage permissions and opens the SDK camera, which writes
 * its photo to FileUtil's save file. On return, that same file is recognized and its digits are
 * written into the card field. The send button's countdown is shown from TimeTaskEvents received
 * over the event bus, all tagged with one type string that is also the key used to cancel the
 * timer in onDestroy.
 */
package com.zaldadex.jiafutong.view.quick.activity.card.bind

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
import com.baidu.ocr.ui.camera.CameraActivity
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.quick.OnlineBindCardResponse
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.TimeTaskEvent
import com.zaldadex.jiafutong.utils.CountTimeUtils
import com.zaldadex.jiafutong.utils.FileUtil
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.OtherUtils
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import java.io.File

import kotlin.text.Regex

import kotlinx.android.synthetic.main.quick_activity_bind_card.*

class QuickBindCardActivity : BackBaseActivity<QuickBindCardContract.View, QuickBindCardPresenter>(), QuickBindCardContract.View {

    // Created in initWindow and used only in onSendCodeSuccess to start the 60-second countdown.
    private var countTimer: CountTimeUtils? = null
    // The event handed to startCountDown; its type tag is what onEventReceived filters on, and
    // each matching event received replaces it.
    private var timeTaskEvent: TimeTaskEvent? = null
    // Set to true only by the access-token success callback, so if the token request fails, OCR
    // stays refused for the life of the screen.
    private var tokenReady = false
    private var progressDialog: ProgressDialog? = null
    // Shared by openCamera and onActivityResult so that only the camera's result is treated as a
    // card photo.
    private val ocrRequestCode = 102

    override fun getLayoutId(): Int {
        return R.layout.quick_activity_bind_card
    }

    override fun initView() {
        super.initView()
        setActionBarTitle("绑定付款卡")
    }

    override fun initListeners() {
        super.initListeners()
        mSend.setOnClickListener(this)
        mSlNext.setOnClickListener(this)
        mBankCardOCR.setOnClickListener(this)
    }

    // The event and timer are created here, before any click can happen, because onSendCodeSuccess
    // dereferences timeTaskEvent with !!.
    override fun initWindow() {
        super.initWindow()
        timeTaskEvent = TimeTaskEvent()
        timeTaskEvent?.type = "send_code_type_quick_add_card"
        countTimer = CountTimeUtils()
        // The token request is asynchronous, so an OCR tap made before its callback only shows the
        // manual-entry toast.
        initOcrAccessToken()
    }

    // Send and next only forward to the presenter, which does all the field checks, so these
    // branches never read the inputs themselves.
    override fun onMultiClick(v: View) {
        when (v.id) {
            com.jiahe.jiafutong.R.id.mSend -> presenter?.sendCode()
            com.jiahe.jiafutong.R.id.mSlNext -> presenter?.bindCard()
            com.jiahe.jiafutong.R.id.mBankCardOCR -> {
                // Checking the token first means no permission prompt appears when OCR could not
                // run anyway.
                if (!checkOcrAvailable()) {
                    return
                }
                val rxPermissions = RxPermissions(this)
                rxPermissions.request(
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(object : Consumer<Boolean> {
                            // A false emission, such as a denied permission, does nothing, so the
                            // user can simply tap again.
                            override fun accept(aBoolean: Boolean) {
                                if (aBoolean) openCamera()
                            }
                        })
            }
        }
    }

    // The output path comes from FileUtil.getSaveFile, and onActivityResult rebuilds the path the
    // same way instead of reading it back from the result, so both calls must resolve to the same
    // file.
    private fun openCamera() {
        val intent = Intent(this@QuickBindCardActivity, CameraActivity::class.java)
        val file = FileUtil.getSaveFile(application)
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, file.absolutePath)
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                CameraActivity.CONTENT_TYPE_BANK_CARD)
        startActivityForResult(intent, ocrRequestCode)
    }

    // Shows the manual-entry toast as a side effect whenever it returns false.
    private fun checkOcrAvailable(): Boolean {
        if (!tokenReady) {
            LogUtils.debug("baidu_ocr:", "token还未成功获取")
            showToast("文字识别开启失败，请手动输入！")
        }
        return tokenReady
    }

    // Authenticates with the two keys from OtherUtils; only the success callback changes state.
    private fun initOcrAccessToken() {
        OCR.getInstance(this).initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                LogUtil.d("token获取成功")
                tokenReady = true
            }

            override fun onError(error: OCRError) {
                // A failure only prints the stack trace, leaving tokenReady false.
                error.printStackTrace()
            }
        }, applicationContext, OtherUtils.getPrimaryKey(),
                OtherUtils.getSecondaryKey())
    }

    // Returns silently, without a dialog, if the camera left no file at the path.
    private fun recognizeBankCard(filePath: String) {
        val file = File(filePath)
        if (!file.exists()) {
            return
        }
        val param = BankCardParams()
        param.setImageFile(File(filePath))
        // The spinner is only shown while the activity is not finishing, which is why both
        // callbacks check for a showing dialog before dismissing it.
        if (!this@QuickBindCardActivity.isFinishing) {
            progressDialog = ProgressDialog(this@QuickBindCardActivity)
            progressDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            progressDialog?.setCanceledOnTouchOutside(false)
            progressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            progressDialog?.setMessage("正在识别")
            progressDialog?.show()
        }
        OCR.getInstance(this@QuickBindCardActivity).recognizeBankCard(param, object : OnResultListener<BankCardResult> {
            override fun onResult(result: BankCardResult?) {
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog?.dismiss()
                }
                // A null result or an empty number leaves the card field untouched; otherwise all
                // whitespace is stripped, so "6222 0200 1234 5678" becomes "6222020012345678".
                if (result != null && TextUtils.isEmpty(result.bankCardNumber).not()) {
                    val origin = result.bankCardNumber
                    val bankCardNo = origin.replace(Regex("\\s"), "")
                    mCard.setText(bankCardNo)
                }
            }

            override fun onError(error: OCRError) {
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog?.dismiss()
                }
                LogUtil.d("onError: " + error.errorCode)
                LogUtil.d("onError: " + error.message)
                // Error codes 429 and 510 get the "limit reached, enter by hand" toast; every
                // other code gets the generic "try again" toast.
                if (error.errorCode == 429 || error.errorCode == 510) {
                    showToast("识别次数限制，请手动录入")
                } else {
                    showToast("识别失败，请重新尝试")
                }
            }
        })
    }

    // Acts only on an OK result for the OCR request code whose returned content type is the
    // bank-card type; the image path itself is rebuilt from the save file.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == ocrRequestCode) {
            if (data != null) {
                val contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE)
                val source = FileUtil.getSaveFile(applicationContext)
                val filePath = source.absolutePath
                if (!TextUtils.isEmpty(contentType) && CameraActivity.CONTENT_TYPE_BANK_CARD == contentType && !TextUtils.isEmpty(filePath)) {
                    LogUtil.d(filePath)
                    recognizeBankCard(filePath)
                }
            }
        }
    }

    override fun onEventReceived(event: BaseEvent) {
        // Every event delivered here is cast to TimeTaskEvent. One of this screen's type also
        // replaces the stored event, which onSendCodeSuccess later passes to startCountDown.
        val received = event as TimeTaskEvent
        if ("send_code_type_quick_add_card" == received.type) {
            timeTaskEvent = received
            // A count of zero restores the "reacquire" label and enables the button; any other
            // count, for example 42, shows "42s" with the button disabled.
            if (timeTaskEvent!!.count.toInt() == 0) {
                mSend.text = resources.getString(R.string.res_reacquire)
                mSend.isEnabled = true
            } else {
                mSend.isEnabled = false
                mSend.text = "${timeTaskEvent!!.count}s"
            }
        }
    }

    // Starts a 60-second countdown that fills in the stored event; the ticks come back to this
    // screen through onEventReceived.
    override fun onSendCodeSuccess(it: VerifyCodeInfo) {
        showToast(it.msg)
        countTimer?.startCountDown(60, timeTaskEvent!!, null)
    }

    // The presenter leaves the button disabled until this re-enables it after a server-side
    // failure.
    override fun onSendCodeFail(it: VerifyCodeInfo) {
        mSend.isEnabled = true
        showToast(it.msg)
    }

    // Confirming the success dialog finishes the activity, returning to the previous screen.
    override fun onOnlineBindSuccess(it: OnlineBindCardResponse.OnlineBindCardInfo) {
        val dialog = CommonDialogFragment.CommonDialogBuilder()
                .withMessage("付款卡绑定成功！！")
                .withTitle("绑卡成功")
                .withConfirmBtn("完成") {
                    finish()
                }
                .withAutoDismiss(true)
                .buildDialog()

        dialog.show(supportFragmentManager, "test")
    }

    // Confirming this dialog only dismisses it and keeps the filled-in fields, so the user can
    // edit them and bind again.
    override fun onOnlineBindFail(it: OnlineBindCardResponse.OnlineBindCardInfo) {
        val dialog = CommonDialogFragment.CommonDialogBuilder()
                .withMessage("非常抱歉，您的银行卡未审核通过，请尝试重新绑卡！")
                .withTitle("绑卡失败")
                .withConfirmBtn("重新绑卡") {
                }
                .withAutoDismiss(true)
                .buildDialog()

        dialog.show(supportFragmentManager, "test")
    }

    override fun createPresenter(): QuickBindCardPresenter? {
        return QuickBindCardPresenter()
    }

    // These getters return the raw text, which may be empty; the presenter decides whether a blank
    // value is acceptable.
    override fun getPhone(): String? {
        return mPhone.text.toString()
    }

    override fun getCardNo(): String? {
        return mCard.text.toString()
    }

    override fun getVerifyCode(): String? {
        return mCode.text.toString()
    }

    override fun enableSendButton() {
        mSend.isEnabled = true
    }

    // The timer is cancelled by the same type string used for the events, and any exception from
    // the cleanup is swallowed so destroy still completes.
    override fun onDestroy() {
        super.onDestroy()
        try {
            CountTimeUtils.cancelTimer("send_code_type_quick_add_card")
            OCR.getInstance(this)?.release()
        } catch (e: Exception) {
        }

    }

    // Returning true is what routes the countdown events to onEventReceived.
    override fun needsEventBus(): Boolean {
        return true
    }
}
