/*
 * Shows a merchant's fixed collection code and lets the merchant save it, open related screens, or
 * bind a scanned code. During setup, the presenter's loadDefaultQrCode fetches the WeChat
 * real-auth URL and loadCriterionQrCode fetches the default code, whose first background image is
 * shown and kept for saving. The bind button checks permissions and opens the scanner, and the
 * presenter reads the scanned URL back through getQrCodeUrl. A successful bind lookup puts the
 * result and the URL into navBundle and opens the equipment-binding screen.
 */
package com.zaldadex.jiafutong.view.fixedcode.activity.fixedcodecollect

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseActivity
import com.zaldadex.jiafutong.model.data.college.QueryWechatMerchantRealAuth.QueryWechatMerchantRealAuthInfo
import com.zaldadex.jiafutong.model.data.fixedcode.QueryCriterionQrCodeInfoResponse.QueryCriterionQrCodeInfo
import com.zaldadex.jiafutong.model.data.fixedcode.QueryDefaultQrCodeResponse.QueryDefaultQrCodeInfo
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.NewBitmapUtils
import com.zaldadex.jiafutong.view.main.activity.sweep.equipmentScan.ScannActivity
import com.google.zxing.integration.android.IntentIntegrator
import com.tbruyelle.rxpermissions2.RxPermissions

import kotlinx.android.synthetic.main.activity_fixcode_collect.*

class FixedCodeCollectActivity : BaseActivity<FixedCodeCollectContract.View, FixedCodeCollectPresenter>(),
        FixedCodeCollectContract.View {

    // Set only by the Glide callback in onDefaultQrCodeLoaded, so it stays null until the image
    // arrives and saving does nothing before then.
    private var codeBitmap: Bitmap? = null

    override fun createPresenter(): FixedCodeCollectPresenter? {
        return FixedCodeCollectPresenter()
    }

    override fun initView() {
        super.initView()
        // Leads to the presenter's WeChat real-auth request, whose answer reaches
        // onWechatRealAuthLoaded and only sets wechatRealAuthUrl.
        presenter?.loadDefaultQrCode()

    }

    override fun initListeners() {
        super.initListeners()
        saveCollect.setOnClickListener(this)
        downMore.setOnClickListener(this)
        tvWx.setOnClickListener(this)
        requestCollect.setOnClickListener(this)
        tvBind.setOnClickListener(this)
    }

    override fun initWindow() {
        super.initWindow()
        mABC.rightTextView.setOnClickListener {
            NavigationManager.openBrand(this, navBundle)
        }

        mABC.leftIconView.setOnClickListener {
            finish()
        }

        // Leads to the default QR code request, whose answer reaches onDefaultQrCodeLoaded and
        // fills ivCollect.
        presenter?.loadCriterionQrCode()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Clears the serial number so the bind request carries only the URL; contents are null
            // when the scan gave no result, and then no request is sent.
            Constants.scanToPay.bindEquipmentScanRequestCode -> {
                qrCodeSn = ""
                val result = IntentIntegrator.parseActivityResult(resultCode, data)
                qrCodeUrl = result.contents
                Log.d("扫一扫绑定设备信息", qrCodeUrl.toString())
                if (qrCodeUrl != null) {
                    presenter?.bindQrCode()
                }
            }
            // Result from ScannActivity, which tvBind starts; the URL comes from the extras, and a
            // missing or empty value sends nothing.
            Constants.scanToPay.cameraScanCode -> {
                qrCodeUrl = data?.extras?.getString(Constants.scanToPay.keyQrScan)
                Log.d("扫一扫绑定设备信息", qrCodeUrl.toString())

                if (qrCodeUrl != null && !TextUtils.isEmpty(qrCodeUrl)) {
                    presenter?.bindQrCode()
                }
            }
        }
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.downMore -> NavigationManager.openSaveFixedCode(this, navBundle)
            R.id.requestCollect -> NavigationManager.openSpcg(this, navBundle)
            // The toast is shown right after the save call, without checking whether the save
            // succeeded.
            R.id.saveCollect -> {
                codeBitmap?.let {
                    NewBitmapUtils.saveToGallery(this, it)
                    showToast("下载完成")
                }
            }
            R.id.tvWx -> {
                // The URL stays empty until the real-auth answer has arrived; if navBundle is
                // null, nothing is passed to the certificate screen.
                navBundle?.apply {
                    putString("WechatRealAuthUrl", wechatRealAuthUrl)
                }
                NavigationManager.openCustoMerchCertificat(this, navBundle)
            }
            R.id.tvBind -> {
                //扫一扫
                val rxPermissions = RxPermissions(this)
                // RxPermissions emits one boolean that is true only when both permissions are
                // granted; on refusal nothing happens.
                rxPermissions
                        .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe { permission ->
                            if (permission) {
                                startActivityForResult(Intent(this, ScannActivity::class.java), Constants.scanToPay.cameraScanCode)
                            }
                        }
            }
        }
    }

    private var wechatRealAuthUrl: String? = ""
    private var qrCodeUrl: String? = ""
    // Only ever set to an empty string, so getQrCodeSn returns "" and the presenter leaves
    // qrCodeSn out of the bind request.
    private var qrCodeSn: String? = ""

    override fun onWechatRealAuthLoaded(it: QueryWechatMerchantRealAuthInfo) {
        wechatRealAuthUrl = it.wechatRealAuthUrl
    }

    override fun onWechatAuthError(msg: String?) {
    }

    override fun getQrCodeUrl(): String {
        return qrCodeUrl.toString()
    }

    override fun getQrCodeSn(): String {
        return qrCodeSn.toString()
    }

    override fun onDefaultQrCodeLoaded(it: QueryDefaultQrCodeInfo?) {
        // Does nothing if the info or its list is null; only the first background URL is loaded.
        if ((it?.backgroundUrlList?.size ?: 0) > 0) {
            Glide.with(this)
                    .asBitmap()
                    .load(it?.backgroundUrlList?.get(0)!!.url)
                    .into(object :
                            SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            codeBitmap = resource
                            ivCollect.setImageBitmap(resource)
                        }
                    })
        }
    }

    override fun onDefaultQrCodeError(msg: String?) {
        showToast(msg)
    }

    override fun onCriterionQrCodeLoaded(it: QueryCriterionQrCodeInfo?) {
        // The presenter forwards here only when the response code is 0000, and this also requires
        // the data's own code to be 0000 before storing the info and URL and opening the binding
        // screen; otherwise the data's message is shown.
        if (it?.code == "0000") {
            navBundle?.apply {
                putSerializable("QRCODE_INFO", it)
            }
            navBundle?.apply {
                putString("QRCODE_URL", qrCodeUrl.toString())
            }
            NavigationManager.openBindEquipmentScan(this, navBundle)

        } else {
            showToast(it?.msg)
        }
    }

    override fun onCriterionQrCodeError(msg: String?) {
        showToast(msg)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fixcode_collect
    }
}
