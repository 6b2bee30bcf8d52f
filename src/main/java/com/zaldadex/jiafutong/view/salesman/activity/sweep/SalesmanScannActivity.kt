/*
 * Runs a barcode scanner screen: CameraX streams preview and analysis frames from the back camera,
 * ML Kit decodes them, and the first value found, or a code typed into a dialog, is sent to the
 * presenter for a lookup. Control starts in onCreate, goes through initCamera to the provider
 * future, and then bindPreview and bindImageAnalysis arm the analyzer. processImage runs on one
 * background thread, stores the value, disarms the analyzer and queries. A successful result opens
 * the next screen and finishes. A failure shows a toast and re-arms the analyzer after 2 seconds.
 * barcodeValue and scannedCode are shared state: each input path clears the other, and the
 * presenter reads both through the getters.
 */
package com.zaldadex.jiafutong.view.salesman.activity.sweep

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.Surface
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
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Implements the presenter's view contract, so the presenter pulls the office code, the typed code
 * and the scanned value through the getters below and answers through showQueryResult or
 * showQueryError.
 */
class SalesmanScannActivity :
    BackBaseActivity<SalesmanEquipmentScanContract.View, SalesmanEquipmentScanPresenter>(),
    SalesmanEquipmentScanContract.View {


    companion object {
        private val TAG = SalesmanScannActivity::class.java.simpleName
        private const val REQUEST_CAMERA_PERMISSION = 1
        private const val ASPECT_RATIO_4_3 = 4.0 / 3.0
        private const val ASPECT_RATIO_16_9 = 16.0 / 9.0
    }


    private var mPreviewView: PreviewView? = null
    /**
     * Stays null until the future in initCamera resolves, and both bind methods return early while
     * it is null.
     */
    private var cameraProvider //相机资源绑定工具，,生命周期绑定，不需要担心相机的开启关闭会出现问题
            : ProcessCameraProvider? = null
    private var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? =
        null //一个异步计算类，这里用来获取ProcessCameraProvider，比传统的callback优雅
    private var cameraSelector //相机选择(前置/后置)
            : CameraSelector? = null
    private var lensFacing = CameraSelector.LENS_FACING_BACK //当前相机
    private var preview: Preview? = null
    private var imageAnalysis: ImageAnalysis? = null
    /**
     * Starts off and is only flipped locally, so it assumes the torch was off when the screen
     * opened.
     */
    private var flashlightOn = false
    private var countDownTimer: CountDownTimer? = null
    /**
     * Holds the code typed into the dialog. Scanning clears it, so at most one of the two inputs
     * is non-empty when a query is sent.
     */
    private var scannedCode = "" //手动输入的sn码

    /**
     * Holds the decoded value, which can be null when ML Kit has no raw value. The manual path
     * resets it to an empty string.
     */
    private var barcodeValue: String? = ""  //通过扫码读取到的图片内容

    // executor service, 用于 analysis use case, 用于二维码分析
    private val analysisExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    // 获取二维码检测器实例
    private val barcodeScanner = BarcodeScanning.getClient()

    /**
     * Read from the launch arguments in onCreate and passed on to the presenter and to the next
     * screen.
     */
    private var officeCode = ""

    override fun getMerOfficeUid(): String = officeCode


    override fun getQrCodeSn(): String = scannedCode.toString()

    /**
     * Kotlin's toString on a null String? gives the text "null".
     */
    override fun getQrCodeUrl(): String = barcodeValue.toString()

    /**查询分析付款码**/
    override fun showQueryResult(response: QueryCriterionQrCodeInfoResponse.QueryCriterionQrCodeInfo?) {
        // Only the code "0000" counts as success. Anything else, including a null response, takes
        // the retry branch.
        if(response?.code=="0000"){
            //返回码
            setResult(Constants.scanToPay.bindEquipmentOpenedResultCode, Intent())
            navBundle?.putSerializable("QRCODE_INFO", response)
            // The scanned value wins unless it is null or empty. For example, after a manual entry
            // barcodeValue is "", so the typed code is passed on.
            navBundle?.putString("QRCODE_URL", if (barcodeValue.isNullOrEmpty()) scannedCode else barcodeValue)
            navBundle?.putString("OFFICECODE", officeCode)
            NavigationManager.openSalesmanBindEquipmentScan(this, navBundle)
            finish()
        }else{
            showToast(response?.msg)
            // The analyzer was cleared when the value was read, so without this re-arm no further
            // frames would be analysed.
            Handler().postDelayed({ startScanning() }, 2000)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_scanner
    }

    override fun createPresenter(): SalesmanEquipmentScanPresenter? {
        return SalesmanEquipmentScanPresenter()
    }

    /** 根据宽高比选择 4:3 或 16:9 */
    private fun calculateAspectRatio(width: Int, height: Int): Int {
        // For example, 1080x2340 gives 2.167, which is 0.833 from 4:3 and 0.389 from 16:9, so 16:9
        // is chosen. 1536x2048 gives 1.333, so 4:3 is chosen. A tie picks 4:3.
        val previewRatio = max(width, height).toDouble() / min(width, height)
        return if (abs(previewRatio - ASPECT_RATIO_4_3) <= abs(previewRatio - ASPECT_RATIO_16_9)) {
            AspectRatio.RATIO_4_3
        } else {
            AspectRatio.RATIO_16_9
        }
    }


    /**
     * Declare and bind preview and analysis use cases
     */
    private fun bindImageAnalysis() {
        // Get screen aspect ratio and use it to set up analyzer
        // Assume that screen aspect ratio does not change after the preview use case setup
        cameraProvider ?: return

        // Unbinding the previous instance lets this run again, for example after the permission
        // result, without leaving two analysis use cases bound.
        if (imageAnalysis != null) {
            cameraProvider!!.unbind(imageAnalysis)
        }

        // ImageAnalysis用例配置构建器。
        imageAnalysis = ImageAnalysis.Builder()
            .setTargetAspectRatio(screenAspectRatio)  // 长宽比设置
            .setTargetRotation(Surface.ROTATION_90)  // 目标旋转
            .build()

        // 开始自动分析扫二维码
        startScanning()

        // The analyzer is attached before binding. If binding throws, the error is only logged and
        // no frames arrive.
        try {
            // 绑定生命周期
            cameraProvider!!.bindToLifecycle(this, cameraSelector!!, imageAnalysis)
        } catch (exc: IllegalStateException) { // 非法状态异常
            Log.e(TAG, exc.message ?: "IllegalStateException")
        } catch (exc: IllegalArgumentException) { // 非法参数异常
            Log.e(TAG, exc.message ?: "IllegalArgumentException")
        }
    }

    /**
     * 绑定相机
     */
    private fun bindCamera() {
        // The preview is bound first, because its bind returns the Camera that the torch button
        // uses. Both use cases share the same selector and lifecycle owner.
        bindPreview()
        bindImageAnalysis()
    }

    private fun bindPreview() {
        // Get screen aspect ratio and use it to set up preview
        // Assume that screen aspect ratio does not change after the preview use case setup
        cameraProvider ?: return

        if (preview != null) {
            cameraProvider!!.unbind(preview)
        }
        // Preview用例配置构建器。
        preview = Preview.Builder()
            .setTargetAspectRatio(screenAspectRatio)  // 长宽比设置
            .setTargetRotation(Surface.ROTATION_90)  // 目标旋转
            .build()

        // The returned Camera supplies cameraInfo for the surface provider and cameraControl for
        // the torch.
        try {
            // Attach use cases to the camera with the same lifecycle owner
            // 绑定预览，获取到相机对象
            val camera =
                cameraProvider!!
                    .bindToLifecycle(this, cameraSelector!!, preview)

            // Connect the preview use case to the previewView
            // 设置surface provider，并且连接预览到预览视图
            preview!!.setSurfaceProvider(mPreviewView!!.createSurfaceProvider(camera.cameraInfo))

            //手电
            val mFlashlight = findViewById<TextView>(R.id.mFlashlight)
            // Set again on every bindPreview call, so the button always controls the camera from
            // the latest binding.
            mFlashlight.setOnClickListener {
                flashlightOn = !flashlightOn
                camera.cameraControl.enableTorch(flashlightOn)
            }
        } catch (exc: java.lang.IllegalStateException) { // 非法状态异常
            Log.e(TAG, exc.message ?: "IllegalStateException")
        } catch (exc: java.lang.IllegalArgumentException) { // 非法参数异常
            Log.e(TAG, exc.message ?: "IllegalArgumentException")
        }
    }

    /**
     * 获取屏幕像素
     */
    // Convenience method used to check if the RATIO_4_3 or RATIO_16_9 should be used.
    private val screenAspectRatio: Int
        get() {
            // Get screen metrics used to setup camera for full screen resolution
            val metrics = DisplayMetrics().also { mPreviewView?.display?.getRealMetrics(it) }
            // When the view has no display yet, the metrics stay 0x0. The ratio is then NaN, both
            // comparisons are false, and 16:9 is returned.
            return calculateAspectRatio(metrics.widthPixels, metrics.heightPixels)
        }

    private fun hasCameraPermission(): Boolean {
        val result = ContextCompat.checkSelfPermission(baseContext, Manifest.permission.CAMERA)
        return result == PackageManager.PERMISSION_GRANTED
    }


    /**
     * 扫描分析
     */
    @SuppressLint("UnsafeExperimentalUsageError", "UnsafeOptInUsageError")
    private fun processImage(barcodeScanner: BarcodeScanner, imageProxy: ImageProxy) {
        // 获取输入图像
        val inputImage = InputImage.fromMediaImage(
            imageProxy.image!!,
            imageProxy.imageInfo.rotationDegrees
        )
        // Detection is asynchronous. The frame is closed only in the complete listener, and
        // CameraX delivers no new frame to the analyzer until the current one is closed.
        barcodeScanner.process(inputImage)
            .addOnSuccessListener{ barcodes: List<Barcode?> ->
                if (isFinishing) return@addOnSuccessListener
                // Only the first barcode found in the frame is read and queried.
                // An empty list sends nothing and leaves the analyzer set, so the next frame is
                // analysed.
                for (barcode  in barcodes) {
                    // Only the first element is used, because the loop breaks after one pass.
                    barcodeValue = barcode?.rawValue
                    scannedCode=""
                    // The presenter reads the values set just above through getQrCodeUrl and
                    // getQrCodeSn.
                    presenter?.queryQrCodeInfo()
                    // 识别到二维码后停止分析
                    imageAnalysis?.clearAnalyzer()
                    break
                }
                // Logs the number of barcodes found in each analysed frame, including zero.
                Log.e(TAG, barcodes.size.toString())
            }
            .addOnFailureListener {
                Log.e(TAG, it.message ?: it.toString())
            }
            .addOnCompleteListener {
                Log.e(TAG, "close")
                imageProxy.close()  // 释放代理对象资源
            }
    }

    override fun showQueryError(errorMsg: String?) {
        showToast(errorMsg)
        // Same retry as the non-success branch of showQueryResult: analysis resumes 2 seconds
        // after the toast.
        Handler().postDelayed({ startScanning() }, 2000)
    }

    /**
     * 启动扫码
     */
    fun startScanning() {
        // 设置分析器，绑定 imageAnalysis
        imageAnalysis?.setAnalyzer(analysisExecutor) { imageProxy ->
            processImage(barcodeScanner, imageProxy)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scanner)
        // Only starts the provider future here. The camera is bound later, on the main thread,
        // once the future completes.
        initCamera()

        val bundle = argsBundle

        // A missing key yields "". A null bundle makes the expression null, and toString turns it
        // into the text "null".
        officeCode = bundle?.getString("OFFICECODE", "").toString()


        //计时器
        countDownTimer = object : CountDownTimer(5000, 1000) {
            override fun onTick(l: Long) {}
            // Five seconds after creation, the manual input row is shown. The ticks do nothing.
            override fun onFinish() {
                val llInput = findViewById<LinearLayout>(R.id.llInput)
                llInput.visibility = View.VISIBLE
            }
        }.start()
        //退出
        val mIvClose = findViewById<ImageView>(R.id.mIvClose)
        mIvClose.setOnClickListener {
            finish()
        }
        //手动输入
        val unAutoScan = findViewById<TextView>(R.id.unAutoScan)
        // The analyzer is cleared while the dialog is open so that a frame cannot start a second
        // query. Closing the dialog re-arms it. A confirmed code re-arms it only through the query
        // result handlers.
        unAutoScan.setOnClickListener {
            //关掉图像分析器
            imageAnalysis?.clearAnalyzer()
            ManualInputDialog.show(this, object : ManualInputDialog.ManualInputListener {
                override fun onSnConfirmed(sn: String) {
                    // Clearing the scanned value makes the success path forward the typed code.
                    barcodeValue = ""
                    scannedCode = sn
                    presenter?.queryQrCodeInfo()
                }

                override fun close() {
                    startScanning()
                }

            })
        }

    }

    private fun initCamera() {
        mPreviewView = findViewById(R.id.preview_view)
        // 告诉相机我们的条码扫描器是后置摄像头。这个现在设置成后置了，而并非前置
        cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
        // 相机、绑定对象需要在应用的生命周期中全生命周期存在，用来绑定当前生命周期与相机
        cameraProviderFuture = ProcessCameraProvider.getInstance(application)
        // The provider is read once it is ready, on the main thread, without blocking it.
        cameraProviderFuture!!.addListener({
            // get() does not block here, because the listener runs only after the future has
            // completed.
            cameraProvider =
                cameraProviderFuture!!.get()
            bindCamera()
        }, ContextCompat.getMainExecutor(this))
    }

    @SuppressLint("RestrictedApi")
    override fun onDestroy() {
        super.onDestroy()
        // The analyzer is cleared before the executor shuts down and the ML Kit client closes, so
        // no new frame is handed to a closed scanner.
        CameraX.shutdown()
        imageAnalysis?.clearAnalyzer()
        analysisExecutor.shutdown()
        barcodeScanner.close()

        //倒计时器销毁
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            // Nulling the timer makes a repeated cancel impossible.
            countDownTimer = null
        }
    }

    /** Responding permission request result  */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Binding is retried once permission is granted. bindCamera does nothing if the provider
        // has not resolved yet.
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (hasCameraPermission()) {
                bindCamera()
            } else {
                // 没有相机权限，加入提示
                Log.e(TAG, "no camera permission")
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


}
