/*
 * Shows a back-camera preview and passes each analysis frame to an ML Kit barcode scanner,
 * returning a decoded value to the caller as an activity result. initCamera gets the
 * ProcessCameraProvider asynchronously and, once it is ready, binds the preview and then the
 * analysis use case. startScanning attaches the analyzer; the analyzer is cleared while manual
 * entry is open or once a result is returned. After five seconds a manual-input row appears, and a
 * serial typed there is submitted through the presenter, whose reply either opens the bind screen
 * or resumes scanning. onDestroy releases the camera, executor, scanner and timer.
 */
package com.zaldadex.jiafutong.view.main.activity.sweep.equipmentScan

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.CountDownTimer
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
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
import com.zaldadex.jiafutong.dialog.ManualInputDialog
import com.zaldadex.jiafutong.model.data.fixedcode.QueryCriterionQrCodeInfoResponse
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.utils.NavigationManager
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class ScannActivity : BackBaseActivity<EquipmentScanContract.View, EquipmentScanPresenter>(),
        EquipmentScanContract.View{

    /**
     * A single thread, so frames are decoded one after another; it is shut down in onDestroy.
     */
    private val analysisExecutor = Executors.newSingleThreadExecutor()
    private val barcodeScanner: BarcodeScanner = BarcodeScanning.getClient()
    private var previewView: PreviewView? = null
    private var cameraProvider: ProcessCameraProvider? = null
    private var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = null
    private var cameraSelector: CameraSelector? = null
    private var preview: Preview? = null
    private var imageAnalysis: ImageAnalysis? = null
    /**
     * Read only when initCamera builds cameraSelector, so changing it later has no effect on an
     * existing binding.
     */
    private var  lensFacing: Int = CameraSelector.LENS_FACING_BACK
    /**
     * Toggled by the flashlight button and passed to enableTorch on the camera from the latest
     * preview binding.
     */
    private var flashlightOn = false
    private var countDownTimer: CountDownTimer?=null

    private var serialNumber = ""
    private var scanResult = ""

    override fun createPresenter(): EquipmentScanPresenter? {
        return EquipmentScanPresenter()
    }
    /**
     * onSnConfirmed clears scanResult before a manual submit, so on that path only getQrCodeSn
     * carries a value.
     */
    override fun getQrCodeUrl(): String {
        return scanResult
    }
    override fun getQrCodeSn(): String {
        return serialNumber
    }


    /**
     * Must run after setContentView, because it looks up preview_view and the later binding draws
     * into it.
     */
    private fun initCamera() {
        previewView = findViewById(R.id.preview_view)
        cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
        cameraProviderFuture = ProcessCameraProvider.getInstance(application)

        // The provider is read once it is ready, on the main thread, without blocking it. The
        // bind methods still return early if it is null.
        cameraProviderFuture!!.addListener({
            // get() does not block here, because the listener runs only after the future has
            // completed.
            cameraProvider = (cameraProviderFuture as ListenableFuture<ProcessCameraProvider>).get()
            bindUseCases()
        }, ContextCompat.getMainExecutor(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_scanner)
        initCamera()


        // onTick does nothing; only onFinish matters, revealing llInput after five seconds. The
        // timer is cancelled in onDestroy so onFinish cannot run on a destroyed screen.
        countDownTimer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                val llInput = findViewById<LinearLayout>(R.id.llInput)
                llInput.visibility = View.VISIBLE
            }
        }.start()

        findViewById<ImageView>(R.id.mIvClose).setOnClickListener { finish() }

        findViewById<TextView>(R.id.unAutoScan).setOnClickListener {
            // Stops frame analysis so that a barcode decoded while the dialog is open cannot
            // finish the activity; close() resumes it.
            imageAnalysis?.clearAnalyzer()
            ManualInputDialog.show(this, object : ManualInputDialog.ManualInputListener {
                override fun close() {
                   startScanning()
                }
                override fun onSnConfirmed(mSn: String) {
                    scanResult=""
                    serialNumber=mSn
                    presenter?.submitEquipmentScan()
                }
            })
        }
    }

    /**
     * Each bind method unbinds its previous use case first, so a second call, such as after a
     * permission grant, replaces the bindings instead of adding to them.
     */
    private fun bindUseCases() {
        bindPreview()
        bindImageAnalysis()
    }

    private fun bindPreview() {
        val cameraProvider = cameraProvider ?: return
        preview?.let { cameraProvider.unbind(it) }
        preview = Preview.Builder()
                .setTargetAspectRatio(getAspectRatio())
                .setTargetRotation(1)
                .build()

        try {
            // Ties the camera to this activity's lifecycle. The returned camera supplies
            // cameraInfo for the surface and cameraControl for the torch.
            val camera = cameraProvider.bindToLifecycle(
                    this,
                    cameraSelector!!,
                    preview
            )

            preview!!.setSurfaceProvider(previewView!!.createSurfaceProvider(camera.cameraInfo))

            // Set here because it needs the bound camera; each rebind replaces the listener with
            // one that uses the new camera.
            findViewById<TextView>(R.id.mFlashlight).setOnClickListener {
                flashlightOn = !flashlightOn
                camera.cameraControl.enableTorch(flashlightOn)
            }
        } catch (illegalStateException: IllegalStateException) {
            Log.e(className, illegalStateException.message ?: "IllegalStateException")
        } catch (illegalArgumentException: IllegalArgumentException) {
            Log.e(className, illegalArgumentException.message ?: "IllegalArgumentException")
        }
    }



    /**
     * Does nothing until bindImageAnalysis has created imageAnalysis. Each frame is handed to
     * scanImage on analysisExecutor.
     */
    fun startScanning() {
        imageAnalysis?.setAnalyzer(analysisExecutor) { imageProxy ->
            scanImage(barcodeScanner, imageProxy)
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onDestroy() {
        super.onDestroy()
        // CameraX.shutdown is a restricted API, hence the lint suppression above.
        CameraX.shutdown()
        imageAnalysis?.clearAnalyzer()
        analysisExecutor.shutdown()
        barcodeScanner.close()
        countDownTimer?.cancel()
        countDownTimer=null
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        // Other request codes go straight to the superclass; a granted camera permission rebinds
        // both use cases.
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (hasCameraPermission()) {
                bindUseCases()
            } else {
                Log.e(className, "no camera permission")
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun bindImageAnalysis() {
        val cameraProvider = this.cameraProvider ?: return

        imageAnalysis?.let { cameraProvider.unbind(it) }

        imageAnalysis = ImageAnalysis.Builder()
                .setTargetAspectRatio(getAspectRatio())
                .setTargetRotation(1)
                .build()
        // The analyzer is attached before binding, so if binding throws, the analyzer stays set
        // but receives no frames.
        startScanning()
        try {
            cameraProvider.bindToLifecycle(
                    this,
                    cameraSelector!!,
                    imageAnalysis
            )
        }  catch (illegalStateException: IllegalStateException) {
            Log.e(className, illegalStateException.message ?: "IllegalStateException")
        } catch (illegalArgumentException: IllegalArgumentException) {
            Log.e(className, illegalArgumentException.message ?: "IllegalArgumentException")
        }
    }

    private fun hasCameraPermission() =
            ContextCompat.checkSelfPermission(
                    baseContext,
                    Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED

    @SuppressLint("UnsafeExperimentalUsageError", "UnsafeOptInUsageError")
    private fun scanImage(barcodeScanner: BarcodeScanner, imageProxy: ImageProxy) {
        // The proxy's media image is wrapped with its rotation so that ML Kit reads the barcode
        // upright.
        val inputImage = InputImage.fromMediaImage(imageProxy.image!!, imageProxy.imageInfo.rotationDegrees)
        barcodeScanner.process(inputImage)
                .addOnSuccessListener { barcodeList ->

                    for (barcode in barcodeList) {
                        val returnIntent = Intent()
                        val bundle = Bundle()
                        bundle.putString(Constants.scanToPay.keyQrScan, barcode?.rawValue)
                        returnIntent.putExtras(bundle)
                        this.setResult(Constants.scanToPay.cameraScanCode, returnIntent)
                        imageAnalysis?.clearAnalyzer()
                        finish()
                    }

                    // Logs the count even when the list is empty, which is the usual case for
                    // frames without a code.
                    Log.e(className, "${barcodeList.size}")

                }
                .addOnFailureListener {
                    Log.e(className, it.message ?: it.toString())
                }
                .addOnCompleteListener {
                    Log.e(className, "close")
                    // Runs after success and after failure alike. Frames must be closed, or
                    // ImageAnalysis stops delivering new ones.
                    imageProxy.close()
                }
    }

    /**
     * Picks the closer of 4:3 and 16:9. For 1080x2340 the ratio is 2.167, which is 0.833 from 4:3
     * and 0.389 from 16:9, giving 16:9; 1200x1600 gives exactly 1.333, so 4:3.
     */
    private fun calculateAspectRatio(width: Int, height: Int): Int {
        val ratio = max(width, height).toDouble() / min(width, height)
        return if (abs(ratio - RATIO_4_3) <= abs(ratio - RATIO_16_9)) {
            AspectRatio.RATIO_4_3
        } else {
            AspectRatio.RATIO_16_9
        }
    }

    private fun getAspectRatio(): Int {
        val metrics = DisplayMetrics()
        // If the preview has no display yet, the metrics stay 0x0. The ratio is then 0.0/0, which
        // is NaN; both comparisons are false, so 16:9 is chosen.
        previewView?.display?.getRealMetrics(metrics)
        return calculateAspectRatio(metrics.widthPixels, metrics.heightPixels)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_scanner
    }

    override fun onQrCodeInfoLoaded(info: QueryCriterionQrCodeInfoResponse.QueryCriterionQrCodeInfo?) {
        // Success is signalled by code "0000". The caller then gets bindEquipmentOpenedResultCode,
        // and the bind screen opens with the info and the typed serial; navBundle puts are skipped
        // if it is null.
        if(info?.code =="0000"){
            val returnIntent = Intent()
            this.setResult(Constants.scanToPay.bindEquipmentOpenedResultCode, returnIntent)

            navBundle?.putSerializable("QRCODE_INFO", info);
            navBundle?.putString("QRCODE_URL", serialNumber);

            NavigationManager.openBindEquipmentScan(this, navBundle)
            finish()
        }else{
            // A null info also lands here; its message is shown and scanning resumes.
            showToast(info?.msg)
            startScanning()
        }
    }

    /**
     * A failed lookup is shown as a toast, and scanning resumes so the user can try another code.
     */
    override fun showQrCodeInfoError(msg: String?) {
        showToast(msg)
        startScanning()
    }


    /**
     * The two ratio constants are the targets that calculateAspectRatio measures the screen
     * against.
     */
    companion object {
        private val TAG = ScannActivity::class.java.simpleName
        private const val REQUEST_CODE_CAMERA = 1
        private const val RATIO_4_3 = 4.0 / 3.0
        private const val RATIO_16_9 = 16.0 / 9.0
    }
}
