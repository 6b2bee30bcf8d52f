/*
 * Shows a captured photo of an ID card side or a bank card, runs OCR on it, and returns the
 * recognised values to the activity that started it. initWindow reads the launch arguments, sets
 * the labels for the card type, and starts recognizeIdCard or recognizeBankCard. Their callbacks
 * fill the text views and swap the error panel for the success panel. onMultiClick then either
 * returns those view contents as extras with type "sure" or asks for a rescan with type
 * "scanAgain". initWindow branches on contentType, but the callbacks and the confirm button branch
 * on mCurrNameType, so both arguments must describe the same side for a result to be shown and
 * returned.
 */
package com.zaldadex.jiafutong.view.realnameverify.distinguishphoto

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.Window
import androidx.core.content.ContextCompat
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.BankCardParams
import com.baidu.ocr.sdk.model.BankCardResult
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.IDCardResult
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseActivity
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.StringUtils
import kotlinx.android.synthetic.main.activity_distinguish.*
import java.io.File

class DistinguishActivity : BaseActivity<DistinguishContract.View, DistinguishPresenter>(), DistinguishContract.View {


    /**
     * Card label from the arguments. It is compared with "身份证正面" and "身份证反面" to choose how OCR
     * results are parsed and which extras are returned; any other value is treated as a bank card.
     */
    private var mCurrNameType: String? = null
    /**
     * Photo path, used both as the OCR input and as the "filePath" extra on confirm.
     */
    private var imgPath: String? = null
    private var idCardFilePath: String? = null
    /**
     * Replaced on every recognition call; the callbacks dismiss whichever dialog is current.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Shot count from the arguments; a rescan request is sent back only while it is below 2.
     */
    private var photoNum: Int? = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_distinguish
    }

    override fun createPresenter(): DistinguishPresenter? {
        return DistinguishPresenter()
    }

    override fun initListeners() {
        super.initListeners()
        again.setOnClickListener(this)
        sure.setOnClickListener(this)
        err_again.setOnClickListener(this)

        // Closes without setting a result, so the caller receives RESULT_CANCELED.
        mABC.leftIconView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            // When photoNum is 2 or more, no result is set and finishing reports RESULT_CANCELED
            // instead of a rescan. For example, photoNum 1 returns "scanAgain" and photoNum 2 does
            // not.
            R.id.again -> {
                val intent = Intent()
                if (photoNum!! < 2) {
                    intent.putExtra("type", "scanAgain")
                    intent.putExtra("mCurrNameType", mCurrNameType)
                    setResult(Activity.RESULT_OK, intent)
                }
                finish()

            }
            R.id.sure -> {
                // Writes into the activity's own intent from getIntent, not a fresh one, so any
                // extras it was launched with go back to the caller along with these.
                intent.putExtra("type", "sure")
                intent.putExtra("filePath", imgPath)
                intent.putExtra("mCurrNameType", mCurrNameType)
                if (mCurrNameType == "身份证反面") {
                    // On the back side, tvIDNumber holds the formatted validity range rather than
                    // an ID number, and the issuing authority shown in tvName is not returned.
                    intent.putExtra("idCardDate", tvIDNumber.text.toString())
                } else if (mCurrNameType == "身份证正面") {
                    intent.putExtra("idName", tvName.text.toString())
                    intent.putExtra("idNumber", tvIDNumber.text.toString())
                } else {
                    // Any label other than the two ID sides lands here. An invalid card shows a
                    // toast and returns without finishing, so the user can edit etBankNumber and
                    // confirm again.
                    if (!StringUtils.isUnionPayCard(etBankNumber.text.toString())) {
                        showToast("请使用银联标准储蓄卡")
                        return
                    }
                    // Spaces are stripped, so the returned number holds only the other characters
                    // typed or recognised.
                    intent.putExtra("bankNumber", etBankNumber.text.toString().replace(" ", ""))
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            // Same rescan handling as the "again" button, including the photoNum limit.
            R.id.err_again -> {
                val intent = Intent()
                if (photoNum!! < 2) {
                    intent.putExtra("type", "scanAgain")
                    intent.putExtra("mCurrNameType", mCurrNameType)
                    setResult(Activity.RESULT_OK, intent)
                }
                finish()
            }
        }
    }


    override fun initWindow() {
        super.initWindow()
        // Calling toString on a missing value yields the text "null", not null or an empty string,
        // so these fields are never null after this step.
        val contentType = argsBundle?.getString("contentType").toString()
        mCurrNameType = argsBundle?.getString("mCurrNameType").toString()
        imgPath = argsBundle?.getString("filePath").toString()
        photoNum = argsBundle?.getInt("photoNum")

        // The same image is loaded into two views, the background and the preview.
        FrescoUtils.loadImage(imgPath!!, iv_bg_ocr)

        FrescoUtils.loadImage(imgPath!!, iv_ocr)
        // The error panel starts out showing "识别中"; only a successful result swaps it for the
        // success panel, a recognition error turns the text to "识别失败", and a missing bank
        // card file leaves this state.
        tvDetail.text = "识别中"
        ll_error.visibility = View.VISIBLE
        ll_success.visibility = View.GONE
        // Must be set up before recognizeBankCard, whose callback writes into etBankNumber.
        StringUtils.formatBankCardInput(etBankNumber)

        // An unrecognised contentType leaves the titles unset and starts no recognition, so the
        // screen stays on the "识别中" panel.
        if (!TextUtils.isEmpty(contentType)) {
            if ("IDCardFront" == contentType) {
                //身份证正面拍照
                mABC.titleTextView.text = "身份证人像面"
                iv_shape.background = ContextCompat.getDrawable(this, R.drawable.icon_font_scan)
                etBankNumber.visibility = View.GONE
                tvName.visibility = View.VISIBLE
                titleName.text = "姓       名："
                idName.text = "身份证号："
                if (!TextUtils.isEmpty(imgPath)) {
                    recognizeIdCard("front", imgPath!!)
                }
            } else if ("IDCardBack" == contentType) {
                //身份证反面拍照
                mABC.titleTextView.text = "身份证国徽面"
                iv_shape.background = ContextCompat.getDrawable(this, R.drawable.icon_font_back_scan)
                etBankNumber.visibility = View.GONE
                tvName.visibility = View.VISIBLE
                titleName.text = "发证机关："
                idName.text = "有限期限："
                if (!TextUtils.isEmpty(imgPath)) {
                    recognizeIdCard("back", imgPath!!)
                }
            } else if ("bankCard" == contentType) {
                mABC.titleTextView.text = "银行卡号面"
                iv_shape.background = ContextCompat.getDrawable(this, R.drawable.res_card_bg_color_2a8)
                titleName.text = "银行卡号："
                etBankNumber.visibility = View.VISIBLE
                tvName.visibility = View.GONE
                if (!TextUtils.isEmpty(imgPath)) {
                    recognizeBankCard(imgPath!!)

                }
            }
        }
    }

    //银行卡识别
    private fun recognizeBankCard(filePath: String?) {
        // Only an existing file is sent to OCR; otherwise no dialog is shown and nothing else
        // happens.
        val file = File(filePath)
        if (file.exists()) {
            val param = BankCardParams()
            param.imageFile = file
            // The dialog is skipped when the activity is finishing, but the OCR request still
            // runs.
            if (!this.isFinishing) {
                progressDialog = ProgressDialog(this)
                progressDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                progressDialog?.setCanceledOnTouchOutside(false)
                progressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                progressDialog?.setMessage("正在识别")
                progressDialog?.show()
            }
            OCR.getInstance(this).recognizeBankCard(param, object : OnResultListener<BankCardResult> {
                override fun onResult(result: BankCardResult?) {

                    if (progressDialog != null && progressDialog?.isShowing!!) {
                        progressDialog?.dismiss()
                    }
                    // Set first so it stays visible when the result has no card number; a
                    // non-empty number hides this panel.
                    tvDetail.text = "识别失败"

                    if (result != null && !TextUtils.isEmpty(result.bankCardNumber)) {
                        ll_error.visibility = View.GONE
                        ll_success.visibility = View.VISIBLE
                        // Spaces are removed before the number is shown for editing.
                        etBankNumber.setText(result.bankCardNumber.toString().replace(" ",""))
                    }
                }

                // An error only changes the text. The error panel is already visible from
                // initWindow.
                override fun onError(error: OCRError) {
                    if (progressDialog != null && progressDialog?.isShowing!!) {
                        progressDialog?.dismiss()
                    }
                    tvDetail.text = "识别失败"
                }
            })
        }

    }

    /**
     * 身份证正反面识别
     */
    private fun recognizeIdCard(idCardSide: String, filePath: String) {
        // Unlike the bank card path, this path does not check that the file exists before the
        // request.
        val file = File(filePath)
        idCardFilePath = file.toString()
        if (!this.isFinishing) {
            progressDialog = ProgressDialog(this)
            progressDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            progressDialog?.setCanceledOnTouchOutside(false)
            progressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            progressDialog?.setMessage("正在识别")
            progressDialog?.show()
        }

        // idCardSide is "front" or "back", as chosen in initWindow.
        val param = IDCardParams()
        param.imageFile = file
        // 设置身份证正反面
        param.idCardSide = idCardSide
        // 设置方向检测
        param.detectDirection = true
        // 设置图像压缩质量
        param.imageQuality = 40
        OCR.getInstance(this!!).recognizeIDCard(param, object : OnResultListener<IDCardResult> {
            override fun onResult(result: IDCardResult?) {
                try {
                    if (progressDialog != null && progressDialog?.isShowing!!) {
                        progressDialog?.dismiss()
                    }
                    tvDetail.text = "识别失败"
                    if (result != null) {
                        // Parsing follows mCurrNameType, not the side that was requested. If the
                        // label matches neither ID side, the panel stays on the failure text.
                        if (mCurrNameType == "身份证反面") {
                            if (!TextUtils.isEmpty(result.expiryDate.toString())) {
                                ll_error.visibility = View.GONE
                                ll_success.visibility = View.VISIBLE
                                var idCardDate = ""
                                tvName.text = result.issueAuthority.toString()
                                // A shorter expiry value is appended unchanged after the formatted
                                // sign date. Otherwise the first eight characters of each value
                                // are split into year, month and day: signDate "20150301" with
                                // expiry "20350301" gives "2015-03-01~2035-03-01".
                                if (result!!.expiryDate.toString().length < 8) {
                                    // signDate must have at least eight characters, or substring
                                    // throws and the catch below switches back to the error panel.
                                    idCardDate = result.signDate.toString().substring(0, 4) + "-" + result.signDate.toString().substring(4, 6) + "-" + result.signDate.toString().substring(6, 8) + "~" + result.expiryDate.toString()
                                } else {
                                    val idCardDateStart = result.signDate.toString().substring(0, 4) + "-" + result.signDate.toString().substring(4, 6) + "-" + result.signDate.toString().substring(6, 8)
                                    val idCardDateEnd = result.expiryDate.toString().substring(0, 4) + "-" + result.expiryDate.toString().substring(4, 6) + "-" + result.expiryDate.toString().substring(6, 8)
                                    idCardDate = idCardDateStart + "~" + idCardDateEnd
                                }
                                tvIDNumber.text = idCardDate.toString()
                            }

                        } else if (mCurrNameType == "身份证正面") {
                            // The front side succeeds only when an ID number was read. The name
                            // and number go into tvName and tvIDNumber, which the confirm button
                            // returns as "idName" and "idNumber".
                            if (!TextUtils.isEmpty(result.idNumber.toString())) {
                                ll_error.visibility = View.GONE
                                ll_success.visibility = View.VISIBLE
                                tvName.text = result.name.toString()
                                tvIDNumber.text = result.idNumber.toString()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception while parsing, such as a date string that is too short,
                    // restores the error panel even if the success panel was already shown.
                    tvDetail.text = "识别失败"
                    ll_error.visibility = View.VISIBLE
                    ll_success.visibility = View.GONE
                }
            }

            // As in the bank card path, only the text changes and the panels keep the layout set
            // in initWindow.
            override fun onError(error: OCRError) {
                if (progressDialog != null && progressDialog?.isShowing!!) {
                    progressDialog?.dismiss()
                }
                tvDetail.text = "识别失败"
            }
        })

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent comes before initWindow so that getIntent returns the new intent, which the
        // confirm branch later fills with extras.
        setIntent(intent)
        // Repeats the whole setup: the images reload, the panels reset and a new recognition
        // starts with its own progress dialog.
        initWindow()
    }
}
