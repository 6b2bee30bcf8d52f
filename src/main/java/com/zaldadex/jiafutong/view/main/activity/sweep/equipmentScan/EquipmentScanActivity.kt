/*
 * A scanning screen that reads an equipment code from the camera, from manual entry or from a
 * gallery image, and looks it up through the presenter. The camera view is driven by
 * CaptureManager, which must get every lifecycle and save-state callback forwarded to it. Manual
 * entry stores the code in manualSn and asks the presenter to submit; the presenter reads it back
 * through getQrCodeSn and getQrCodeUrl and reports to onQrCodeInfoLoaded or showQrCodeInfoError. A
 * successful lookup or a decoded gallery image ends the screen with a result for the caller.
 */
package com.zaldadex.jiafutong.view.main.activity.sweep.equipmentScan

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.PersistableBundle
import android.view.KeyEvent
import android.view.View

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ManualInputDialog
import com.zaldadex.jiafutong.model.data.fixedcode.QueryCriterionQrCodeInfoResponse
import com.zaldadex.jiafutong.utils.BitmapUtil
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.main.activity.sweep.listener.OnIdentifyThePictureListener
import com.google.zxing.BinaryBitmap
import com.google.zxing.ChecksumException
import com.google.zxing.DecodeHintType
import com.google.zxing.FormatException
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import kotlinx.android.synthetic.main.main_activity_sweep3.*

import java.util.Hashtable

/**
 * Description: 设备扫码
 */
class EquipmentScanActivity : BackBaseActivity<EquipmentScanContract.View, EquipmentScanPresenter>(),
        EquipmentScanContract.View {

    /**
     * The base activity calls this to get the presenter that it attaches to this view.
     */
    override fun createPresenter()= EquipmentScanPresenter()

    /**
     * 图片识别监听
     */
    private var identifyListener: OnIdentifyThePictureListener? = null
    /**
     * 条形码扫描
     */
    private var captureManager: CaptureManager? = null
    /**
     * 是否点亮闪光灯
     */
    private var flashOn = false
    /**
     * qrCode sn
     */
    private var manualSn = ""
    /**
     * 自动展示手动输入框
     */
    private var autoShowTimer: CountDownTimer? = null

    override fun getLayoutId() = R.layout.main_activity_sweep3

    override fun initListeners() {
        super.initListeners()

        mIvClose.setOnClickListener {
            finish()
        }

        /**
         * 闪光灯
         */
        mFlashlight.setOnClickListener{
            // flashOn mirrors the torch state, because the barcode view has separate on and off
            // calls rather than a toggle, so each tap flips between them.
            flashOn = if (!flashOn){
                mDBV.setTorchOn()
                true
            }else {
                mDBV.setTorchOff()
                false
            }
        }

        /**
         * 相册
         */
        mPhotoAlbum.setOnClickListener{
        }

        unAutoScan.setOnClickListener{
            // The camera is paused while the dialog is open and resumed on both confirm and close,
            // so the preview never stays frozen after the dialog goes.
            mDBV.pause()
            ManualInputDialog.show(this,object : ManualInputDialog.ManualInputListener {
                override fun onSnConfirmed(mSn: String) {
                    mDBV.resume()
                    // manualSn must be set before submitting, since the presenter reads the code
                    // back through the view getters rather than taking it as an argument.
                    manualSn = mSn
                    presenter?.submitEquipmentScan()
                }

                override fun close() {
                    mDBV.resume()
                }

            })
        }

        // 5秒后显示手动输入入口
        autoShowTimer = object : CountDownTimer(5000, 1000) {
            // Ticks are ignored; only the end of the 5000 ms countdown matters, when the
            // manual-entry row is shown.
            override fun onTick(l: Long) {}
            override fun onFinish() {
                llInput.visibility = View.VISIBLE
            }
        }.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initializeFromIntent reads scan options from the launching intent and any saved state,
        // and decode() then starts decoding camera frames.
        captureManager = CaptureManager(this, mDBV)
        captureManager?.initializeFromIntent(intent,savedInstanceState)
        captureManager?.decode()
        // An empty string clears the barcode view's default prompt text.
        mDBV.setStatusText("")
    }

    override fun onDestroy() {
        super.onDestroy()
        captureManager?.onDestroy()
        // Cancelling stops onFinish from touching llInput after the screen is destroyed.
        autoShowTimer?.cancel()
        autoShowTimer=null
    }

    override fun onPause() {
        super.onPause()
        captureManager?.onPause()
    }

    override fun onResume() {
        super.onResume()
        captureManager?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        captureManager?.onSaveInstanceState(outState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        captureManager?.onSaveInstanceState(outState)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The barcode view gets the key first; the base handling runs only when the view does not
        // consume it.
        return mDBV.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    /**
     * 设置图片识别监听
     */
    fun setOnIdentifyThePictureListener(identifyListener: OnIdentifyThePictureListener) {
        this.identifyListener = identifyListener
    }

    @SuppressLint("IntentReset")
    private fun openImagePicker() {
        //调用系统相册
        val intentImage = Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intentImage.type = "image/*"
        startActivityForResult(intentImage, Constants.scanToPay.pickQrImageRequestCode)
    }

    /**
     * 回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only the gallery request code is handled; a cancelled pick or a missing intent shows
            // the failure toast.
            Constants.scanToPay.pickQrImageRequestCode -> if (Activity.RESULT_OK == resultCode && data != null) {
                handlePickedImage(data)
            } else {
                showToast("识别失败！")
            }
        }
    }

    private fun handlePickedImage(data: Intent) {
        //获取选中图片的路径
        val uri = data.data
        // onActivityResult already runs on the main thread, so this block runs at once and the
        // decode runs on the main thread.
        runOnUiThread {
            val result = decodeQrFromUri(this,uri)
            if (result != null) {
                val intent = Intent()
                val bundle = Bundle()
                bundle.putString(Constants.scanToPay.keyQrScan, result.text)
                intent.putExtras(bundle)
                // The caller receives the decoded text under keyQrScan with result code
                // pickedImageQrResultCode.
                setResult(Constants.scanToPay.pickedImageQrResultCode, intent)
                // Finishing right after setResult hands the decoded text straight back to the
                // caller.
                finish()
            } else {
                showToast("识别失败！")
            }
        }
    }

    fun decodeQrFromUri(context: Context?, uri: Uri?): Result? {
        // With no URI there is nothing to decode, and the caller treats null as a failed
        // recognition.
        if (uri == null) return null
        val mHashTable = Hashtable<DecodeHintType, Any>()
        mHashTable[DecodeHintType.CHARACTER_SET] = "UTF8"
        // The bitmap is loaded with requested bounds of 500 by 500, which keeps the pixel array
        // below small; a 400 by 300 result needs 120000 ints.
        val mBitmap = BitmapUtil.decodeSampledBitmapFromUri(context, uri, 500, 500)
        val mInts = IntArray(mBitmap.width * mBitmap.height)
        mBitmap.getPixels(mInts, 0, mBitmap.width, 0, 0, mBitmap.width, mBitmap.height)
        val mSource = RGBLuminanceSource(mBitmap.width, mBitmap.height, mInts)
        // RGBLuminanceSource turns the ARGB pixels into luminance, and HybridBinarizer thresholds
        // them block by block into the black and white grid the reader needs.
        val mBinaryBitmap = BinaryBitmap(HybridBinarizer(mSource))
        val mQRCodeReader = QRCodeReader()
        return try {
            // Only QR codes are tried; no other barcode format is read from the picked image.
            mQRCodeReader.decode(mBinaryBitmap, mHashTable)
        } catch (e: NotFoundException) {
            e.printStackTrace()
            // These three ZXing failures all map to null; any other exception passes to the
            // caller.
            null
        } catch (e: ChecksumException) {
            e.printStackTrace()
            null
        } catch (e: FormatException) {
            e.printStackTrace()
            null
        }

    }

    override fun getQrCodeSn(): String = manualSn

    /**
     * Both getters return the same manual value, so the presenter sends it under both keys when it
     * is not blank.
     */
    override fun getQrCodeUrl(): String = manualSn

    override fun onQrCodeInfoLoaded(mDetail: QueryCriterionQrCodeInfoResponse.QueryCriterionQrCodeInfo?) {
        // Success here is judged by the code inside the detail object, and a null detail falls
        // through to the toast branch.
        if (mDetail?.code == "0000") {
            //将扫描出的信息通过页面传递
            val intent = Intent()
            // The intent carries no extras; result code bindEquipmentOpenedResultCode alone tells the caller the
            // flow moved on to binding.
            setResult(Constants.scanToPay.bindEquipmentOpenedResultCode, intent)
            // navBundle is used with safe calls, so the detail and URL are added only when the
            // bundle exists before the bind screen is opened.
            navBundle?.putSerializable("QRCODE_INFO", mDetail)
            navBundle?.putString("QRCODE_URL", manualSn)
            NavigationManager.openBindEquipmentScan(this, navBundle)
            finish()
        } else {
            //判断合格码信息是否存在（否则提示不合格）
            showToast(mDetail?.msg)
        }
    }

    override fun showQrCodeInfoError(msg: String?) {
        showToast(msg)
    }
}
