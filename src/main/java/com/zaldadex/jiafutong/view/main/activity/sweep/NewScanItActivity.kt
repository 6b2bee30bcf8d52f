/*
 * Shows a back-camera preview and passes each analysis frame to an ML Kit barcode scanner, or
 * decodes an image the user picks from the gallery, and on a recognized code returns its raw value
 * to the caller and finishes. The camera provider arrives asynchronously in initCamera; once it is
 * ready, rebindUseCases binds the preview and then the analysis use case to this activity's
 * lifecycle, and the same pair is rebound after a camera permission grant. Both decode paths share
 * one barcodeScanner and return the value under keyQrScan with result code cameraScanCode.
 * onDestroy releases the analyzer, its executor and the scanner.
 */
package com.zaldadex.jiafutong.view.main.activity.sweep

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraX
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.utils.NavigationManager
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage

import java.io.IOException
import java.util.concurrent.Executors

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * @describe 专门用来扫描二维码的Activity
 */
class NewScanItActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {
    private var previewView: PreviewView? = null

    /**
     * Stays null until the future from initCamera completes, and both bind methods return early
     * while it is null, so nothing is bound before then.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    private var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = null
    private var cameraSelector: CameraSelector? = null
    private var preview: Preview? = null
    /**
     * Kept so a rebind can unbind the old use case first and so a decoded result can clear its
     * analyzer.
     */
    private var imageAnalysis: ImageAnalysis? = null

    /**
     * Toggled by the flashlight button; it starts false, so the first tap turns the torch on.
     */
    private var flashlightOn: Boolean = false

    private var progressDialog: ProgressDialog? = null

    private var lensFacing: Int = CameraSelector.LENS_FACING_BACK

    /**
     * A single thread, so frames are analyzed one at a time and never on the main thread.
     */
    private val analysisExecutor = Executors.newSingleThreadExecutor()
    private val barcodeScanner: BarcodeScanner = BarcodeScanning.getClient()

    override fun getLayoutId(): Int = R.layout.activity_scanner

    /**
     * The camera setup starts before the buttons are wired, but the use cases are only bound
     * later, when the provider future completes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity_sweep2_new)
        initCamera()
        findViewById<ImageView>(R.id.mIvClose).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.mQrCode).setOnClickListener {
            // Leaves for the payment screen and finishes, so this activity sets no scan result on
            // this path.
            NavigationManager.openPayment(this, navBundle)
            finish()
        }
        findViewById<TextView>(R.id.mPhotoAlbum).setOnClickListener {
            openAlbumPicker()
        }
        // The dialog is built once here and shown only while a gallery image is being decoded.
        progressDialog = ProgressDialog(this)
        //取消窗口特征
        progressDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        //点击可取消否
        progressDialog?.setCanceledOnTouchOutside(false)
        //设置对话框的进度风格
        progressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog?.setMessage("正在识别")

    }


    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // Only the camera permission request is handled here; if it is granted, both use cases are
        // bound again with the current provider.
        if (requestCode == cameraPermissionRequestCode) {
            if (hasCameraPermission()) {
                rebindUseCases()
            } else {
                Log.e(className, "no camera permission")
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    @SuppressLint("RestrictedApi")
    override fun onDestroy() {

        super.onDestroy()
        CameraX.shutdown()
        // The analyzer is detached before its executor is shut down, so no new frame is queued to
        // the stopped executor.
        imageAnalysis?.clearAnalyzer()
        analysisExecutor.shutdown()
        barcodeScanner.close()
    }

    override fun createPresenter(): BasePresenter<MvpView>? {
        return null
    }

    private fun initCamera() {
        previewView = findViewById(R.id.preview_view)
        cameraSelector = CameraSelector.Builder()
            .requireLensFacing(lensFacing).build()
        // getInstance returns a future; the provider can only be read after it completes.
        cameraProviderFuture = ProcessCameraProvider.getInstance(application)
        // The provider is read once it is ready, on the main thread, without blocking it.
        cameraProviderFuture!!.addListener({
            cameraProvider = (cameraProviderFuture as ListenableFuture<ProcessCameraProvider>).get()
            rebindUseCases()
        }, ContextCompat.getMainExecutor(this))
    }

    private fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            baseContext,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Preview is bound first and analysis second; each is a no-op while cameraProvider is null.
     */
    private fun rebindUseCases() {
        bindPreview()
        bindImageAnalysis()
    }

    private fun bindImageAnalysis() {
        if (cameraProvider == null) {
            return
        }

        // Unbinding the old instance before building a new one keeps a repeated rebind from
        // leaving two analysis use cases on the camera.
        if (imageAnalysis != null) {
            cameraProvider!!.unbind(imageAnalysis)
        }

        imageAnalysis = ImageAnalysis.Builder().setTargetAspectRatio(getScreenAspectRatio())
            .setTargetRotation(1)
            .build()

        // The analyzer is attached before binding, so frames start reaching scanImageProxy as soon
        // as the camera runs.
        startImageAnalysis()

        // A failed bind is only logged; the screen stays open with no scanning.
        try {
            cameraProvider!!.bindToLifecycle(
                this,
                cameraSelector!!,
                imageAnalysis
            )
        } catch (e: IllegalStateException) {
            Log.e(
                className, e.message ?: "IllegalStateException"
            )
        } catch (e: IllegalArgumentException) {
            Log.e(
                className, e.message ?: "IllegalArgumentException"
            )
        }
    }

    private fun bindPreview() {
        if (cameraProvider == null) {
            return
        }

        if (preview != null) {
            cameraProvider!!.unbind(preview)
        }

        preview = Preview.Builder().setTargetAspectRatio(getScreenAspectRatio())
            .setTargetRotation(1)
            .build()

        try {
            val camera =
                cameraProvider!!.bindToLifecycle(this, cameraSelector!!, preview)

            // The surface provider is created from the bound camera's info, so it can only be set
            // after bindToLifecycle succeeds.
            preview!!.setSurfaceProvider(previewView!!.createSurfaceProvider(camera.cameraInfo))

            // The click listener captures this bind's camera, so after a rebind the torch toggles
            // on the newly bound camera while flashlightOn keeps its value.
            findViewById<TextView>(R.id.mFlashlight).setOnClickListener {
                flashlightOn = !flashlightOn
                camera.cameraControl.enableTorch(flashlightOn)
            }
        } catch (e: IllegalStateException) {
            Log.e(
                className, e.message ?: "IllegalStateException"
            )
        } catch (e: IllegalArgumentException) {
            Log.e(
                className, e.message ?: "IllegalArgumentException"
            )
        }
    }

    /**
     * If the preview view has no display yet, the metrics stay at zero, 0.0 / 0.0 gives NaN in
     * chooseAspectRatio, both comparisons fail and 16:9 is chosen.
     */
    private fun getScreenAspectRatio(): Int {
        val metrics = DisplayMetrics()
        previewView?.display?.getRealMetrics(metrics)
        return chooseAspectRatio(metrics.widthPixels, metrics.heightPixels)
    }

    fun startImageAnalysis() {
        imageAnalysis?.setAnalyzer(analysisExecutor, { imageProxy ->
            scanImageProxy(barcodeScanner, imageProxy)
        })
    }

    fun openAlbumPicker() {
        val photoPickerIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        photoPickerIntent.type = "image/*"
        // The result comes back through onActivityResult under this request code.
        startActivityForResult(photoPickerIntent, Constants.scanToPay.pickQrImageRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or a missing intent is ignored and live scanning keeps running.
        if (requestCode == Constants.scanToPay.pickQrImageRequestCode && Activity.RESULT_OK == resultCode && data != null) {
            // The analyzer is attached again before the picked image is decoded, so live scanning
            // still works if the image yields no code.
            startImageAnalysis()
            decodeAlbumImage(data)
        }
    }

    private fun decodeAlbumImage(data: Intent) {
        progressDialog?.show()
        // Assumes the returned intent carries a content URI; fromFilePath reads the image from it.
        val selectedImage = data.data!!
        val image: InputImage
        try {
            image = InputImage.fromFilePath(this, selectedImage)
        } catch (e: IOException) {
            Log.e(className, e.message ?: e.toString())
            showToast("识别失败")
            progressDialog?.cancel()
            return
        }
        // ML Kit task listeners added without an executor run on the main thread, so the toasts,
        // dialog and finish calls here are made there.
        barcodeScanner.process(image)
            .addOnSuccessListener { barcodes ->
                for (barcode in barcodes) {
                    Toast.makeText(this, barcode.rawValue, Toast.LENGTH_SHORT).show()
                    var intent = Intent()
                    val bundle = Bundle()
                    bundle.putString(Constants.scanToPay.keyQrScan, barcode.rawValue)
                    intent.putExtras(bundle)
                    // The caller receives the raw code under keyQrScan with result code
                    // cameraScanCode.
                    setResult(Constants.scanToPay.cameraScanCode, intent)
                    imageAnalysis?.clearAnalyzer()
                    progressDialog?.dismiss()
                    finish()
                }
                Log.e(className, barcodes.size.toString())
                // An image with no code only shows a failure toast and hides the dialog; the
                // activity stays open.
                if (barcodes.isEmpty()) {
                    showToast("识别失败")
                    progressDialog?.cancel()
                }
            }
            .addOnFailureListener { fail ->
                Log.e(className,  fail.message?:fail.toString())
                showToast("识别失败")
                progressDialog?.cancel()
            }
            .addOnCompleteListener {  }
    }

    @SuppressLint("UnsafeExperimentalUsageError", "UnsafeOptInUsageError")
    private fun scanImageProxy(barcodeScanner: BarcodeScanner, image: ImageProxy) {
        // fromMediaImage needs the frame's rotation so codes in a rotated frame are still found.
        val mediaImage = image.image!!
        val inputImage = InputImage.fromMediaImage(mediaImage, image.imageInfo.rotationDegrees)
        barcodeScanner.process(inputImage)
            .addOnSuccessListener { barcodes ->
                for (barcode in barcodes) {
                    Toast.makeText(this, barcode.rawValue, Toast.LENGTH_SHORT).show()
                    var intent = Intent()
                    val bundle = Bundle()
                    bundle.putString(Constants.scanToPay.keyQrScan, barcode.rawValue)
                    intent.putExtras(bundle)
                    setResult(Constants.scanToPay.cameraScanCode, intent)
                    imageAnalysis?.clearAnalyzer()
                    finish()
                }
                Log.e(className, barcodes.size.toString())
            }
            .addOnFailureListener { fail ->
                Log.e(className,  fail.message?:fail.toString())
            }
            .addOnCompleteListener {
                Log.e(className,  "close")
                // Closing the frame in the complete listener frees it on success and on failure;
                // ImageAnalysis does not deliver the next frame until this one is closed.
                image.close()
            }
    }

    /**
     * The longer side is divided by the shorter, so portrait and landscape give the same ratio.
     * Example: 1080 x 2340 gives 2.167; its distance to 4:3 (1.333) is 0.833 and to 16:9 (1.778)
     * is 0.389, so 16:9 is returned. A tie picks 4:3.
     */
    private fun chooseAspectRatio(width: Int, height: Int): Int {
        val previewRatio = max(width, height).toDouble() / min(width, height).toDouble()
        return if (abs(previewRatio - RATIO_4_3) <= abs(previewRatio - RATIO_16_9)) {
            AspectRatio.RATIO_4_3
        } else {
            AspectRatio.RATIO_16_9
        }
    }


    companion object {
        /**
         * Matched in onRequestPermissionsResult to pick out the camera permission result.
         */
        private const val cameraPermissionRequestCode = 1

        /**
         * 16 / 12 equals 4 / 3 (about 1.333), so it can be compared on the same scale as
         * RATIO_16_9.
         */
        private const val RATIO_4_3 = 16.0 / 12.0

        private const val RATIO_16_9 = 16.0 / 9.0
    }
}
