/*
 * Runs a live camera barcode scanner limited to QR and Code 128, and also lets the user pick a
 * gallery image whose QR code is decoded by QRCodeDecoder. The CaptureManager is built in onCreate
 * around mDBV, and every lifecycle step after that (pause, resume, state saving, destroy) is
 * forwarded to it so the camera stops and restarts with the screen. The image path runs
 * openImagePicker, then onActivityResult, then decodeQrFromImage. That path shows progressDialog
 * while decoding, then either returns the text under "scanResult" with result code 121 or shows a
 * toast and stays open.
 */
package com.zaldadex.jiafutong.view.main.activity.sweep

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.Window
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.QRCodeDecoder
import com.zaldadex.jiafutong.view.main.activity.sweep.listener.OnIdentifyThePictureListener
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import kotlinx.android.synthetic.main.main_activity_sweep2.*

class ScanItActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {
    // Stays null until onCreate, so the lifecycle forwards use safe calls.
    private var captureManager: CaptureManager? = null
    // Only the flashlight button changes this, so it tracks what the button last asked for, not
    // the torch's real state.
    private var isFlashOn = false
    // Built once in onCreate, shown and dismissed for each image decode, and nulled in onDestroy.
    private var progressDialog: ProgressDialog? = null
    private var identifyListener:OnIdentifyThePictureListener?=null


    // Decodes the QR code in the picked image and returns it as the activity result
    private fun decodeQrFromImage(data: Intent) {
        // The dialog stays up until one of the two callbacks below dismisses it.
        progressDialog?.show()
        QRCodeDecoder.decodeQRCode(
            this,
            data.data,
            object : QRCodeDecoder.OnScanResultListener {
                override fun onScanSuccess(result: String?) {
                    // The decoder callbacks may arrive off the main thread, so the dialog and the
                    // activity result are handled on the UI thread.
                    runOnUiThread {
                        progressDialog?.dismiss()
                        val intent = Intent().apply { putExtra("scanResult", result.toString()) }
                        // The caller gets result code 121 together with the decoded text, then
                        // this screen closes.
                        setResult(121, intent)
                        finish()
                    }
                }

                override fun onScanFailed() {
                    // On failure the activity stays open, so the user can keep scanning live or
                    // pick another image.
                    runOnUiThread {
                        progressDialog?.dismiss()
                        showToast("识别失败！")
                    }
                }
            },
        )
    }

    // 从相册选择图片
    fun openImagePicker() {
        Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        ).also {
            it.type = "image/*"
            // The request code must match the check in onActivityResult, or the picked image is
            // ignored.
            startActivityForResult(it, Constants.scanToPay.pickQrImageRequestCode)
        }
    }

    override fun initListeners() {
        super.initListeners()
        mIvClose.setOnClickListener { finish() }
        // Each tap flips the torch and the flag together. Starting from false, the first tap turns
        // the torch on and the second turns it off.
        mFlashlight.setOnClickListener {
            if (!isFlashOn) {
                mDBV.setTorchOn()
                isFlashOn = true
            } else {
                mDBV.setTorchOff()
                isFlashOn = false
            }
        }
        mQrCode.setOnClickListener {
            // Passes the base class's navBundle on to the payment screen and finishes, so this
            // scanner does not stay behind it in the back stack.
            NavigationManager.openPayment(this, navBundle)
            finish()
        }
        mPhotoAlbum.setOnClickListener {
            openImagePicker()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick returns a result other than RESULT_OK, and an intent without data has
        // no image, so both are skipped.
        if (requestCode == Constants.scanToPay.pickQrImageRequestCode && Activity.RESULT_OK == resultCode && null != data) {
            decodeQrFromImage(data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mDBV is used right after super.onCreate, so the base class must already have inflated
        // the layout from getLayoutId.
        captureManager = CaptureManager(this, mDBV)
        val formats =
            listOf(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128)
        // The decoder factory is set before decode() starts scanning, so codes in any other format
        // are never reported.
        mDBV.barcodeView.decoderFactory = DefaultDecoderFactory(formats)
        captureManager?.initializeFromIntent(intent, savedInstanceState)
        captureManager?.decode()
        progressDialog = ProgressDialog(this)
        // requestWindowFeature has to run before the dialog first builds its window, so the dialog
        // is set up here rather than at show time.
        progressDialog?.run {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCanceledOnTouchOutside(false)
            setProgressStyle(ProgressDialog.STYLE_SPINNER)
            setMessage("正在识别")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing before nulling keeps a dialog that is still showing from outliving the
        // activity window.
        if (progressDialog != null) {
            progressDialog?.dismiss()
            progressDialog = null
        }
        captureManager?.onDestroy()
    }

    override fun getLayoutId() = R.layout.main_activity_sweep2

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?,
    ): Boolean {
        // The barcode view gets the first chance at each key; only keys it does not use fall
        // through to default handling.
        return mDBV.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        captureManager?.onPause()
    }

    override fun onResume() {
        super.onResume()
        captureManager?.onResume()
    }

    // Both save overloads forward to captureManager, so its state is kept whichever one the system
    // calls.
    override fun onSaveInstanceState(
        outState: Bundle,
        outPersistentState: PersistableBundle,
    ) {
        super.onSaveInstanceState(outState, outPersistentState)
        captureManager?.onSaveInstanceState(outState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        captureManager?.onSaveInstanceState(outState)
    }

    // Stores the listener for later retrieval. Setting it again replaces the earlier one.
    fun setOnIdentifyThePictureListener(listener: OnIdentifyThePictureListener){
        this.identifyListener = listener
    }

    override fun createPresenter(): BasePresenter<MvpView>? = null
}
