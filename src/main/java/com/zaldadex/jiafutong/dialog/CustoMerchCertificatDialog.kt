/*
 * Activity that shows a merchant authentication image loaded from a URL in its start arguments and
 * lets the user save the screen content as a picture. Tapping the image opens SavePicDialog with
 * this activity as its listener. onSaveItem then builds a QR bitmap from the same URL and starts a
 * delayed capture of the mll layout. The capture copies the layout's drawing cache into a new
 * bitmap and hands it to ImageUtil.saveBitmap. A toast then reports success or failure, and a
 * loading view is shown during the wait.
 */
package com.zaldadex.jiafutong.dialog

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.utils.DensityUtil
import com.zaldadex.jiafutong.utils.DoubleClickUtils
import com.zaldadex.jiafutong.utils.GlideUtils
import com.zaldadex.jiafutong.utils.ImageUtil
import com.king.zxing.util.CodeUtils

class CustoMerchCertificatDialog : BackBaseActivity<MvpView, BasePresenter<MvpView>>(),
    SavePicDialog.SaveItemListener {
    private var certificateBitmap: Bitmap? = null
    /**
     * Set from the WechatRealAuthUrl extra in initView; it becomes null when that extra is
     * missing.
     */
    private var authUrl: String? = ""

    // Renders the view into a bitmap through its drawing cache
    private fun captureView(v: View): Bitmap? {
        // Focus and pressed state are cleared first, so no highlight is drawn into the picture.
        v.clearFocus()
        v.isPressed = false
        // The view's caching flag and its cache background color are saved here and restored after
        // a successful copy.
        val willNotCache = v.willNotCacheDrawing()
        v.setWillNotCacheDrawing(false)
        val color = v.drawingCacheBackgroundColor
        // A zero color means the cache is drawn with no fill behind the view; any cache built
        // earlier with another color is destroyed so that the rebuild uses this setting.
        v.drawingCacheBackgroundColor = 0
        if (color != 0) {
            v.destroyDrawingCache()
        }
        v.buildDrawingCache()
        val cacheBitmap = v.drawingCache
        // A null cache means no bitmap could be built, so null is returned and the caller reports
        // a save failure.
        if (cacheBitmap == null) {
            return null
        }
        // The cache is copied because destroyDrawingCache just below recycles the cached bitmap.
        val bitmap = Bitmap.createBitmap(cacheBitmap)
        v.destroyDrawingCache()
        v.setWillNotCacheDrawing(willNotCache)
        v.drawingCacheBackgroundColor = color
        return bitmap
    }

    private fun saveCertificateDelayed() {
        showLoadingView()
        // The capture runs 500 ms later on the main thread, after showLoadingView has been called.
        Handler().postDelayed({
            val mll = findViewById<LinearLayout>(R.id.mll)
            val bitmap = captureView(mll)
            if (bitmap != null) {
                val saveResult = ImageUtil.saveBitmap(this, bitmap)
                // The loading view is hidden on each branch before the toast, so the message
                // appears once the spinner is gone.
                hideLoading()
                if (saveResult) {
                    showToast(resources.getString(R.string.home_picture_save_success))
                } else {
                    showToast(resources.getString(R.string.home_picture_save_fail))
                }
            } else {
                hideLoading()
                showToast(resources.getString(R.string.home_picture_save_fail))
            }
        }, 500)
    }

    private fun showSaveDialog() {
        val dialog: AlertDialog =
            AlertDialog.Builder(this).setPositiveButton(
                "保存图片", { dialog: DialogInterface?, which: Int ->
                    certificateBitmap =
                        CodeUtils.createQRCode(
                            authUrl, DensityUtil.dip2px(this, 185f),
                            null
                        )
                    saveCertificateDelayed()
                }
            ).setNegativeButton("取消", null).create()
        dialog.show()
        val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        positiveButton.setTextColor(Color.BLUE)
        val negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        negativeButton.setTextColor(Color.BLACK)
        dialog.setCanceledOnTouchOutside(false)
    }

    override fun createPresenter(): BasePresenter<MvpView>? {
        return BasePresenter<MvpView>()
    }

    /**
     * Builds the QR bitmap from authUrl at 185 dp converted to pixels, then starts the delayed
     * capture of the screen.
     */
    override fun onSaveItem() {
        certificateBitmap =
            CodeUtils.createQRCode(
                authUrl, DensityUtil.dip2px(this, 185f),
                null
            )
        saveCertificateDelayed()
    }

    override fun initView() {
        super.initView()
        setActionBarTitle("商家认证")
        val bundle = argsBundle
        // Whether the bundle is missing or only the extra is missing, authUrl stays null and no
        // image is loaded.
        authUrl = bundle?.getString("WechatRealAuthUrl")
        if (authUrl != null) {
            // Inside run the receiver is the bundle, so the activity is passed as the context
            // through the qualified this@CustoMerchCertificatDialog.
            bundle?.run {
                val mMerAuthIv = findViewById<ImageView>(R.id.mMerAuthIv)
                GlideUtils.loadArgbBitmap(
                    this@CustoMerchCertificatDialog,
                    authUrl!!, mMerAuthIv
                )
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<ImageView>(R.id.mClose).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.mMerAuthIv).setOnClickListener {
            // While isFastClick reports true, the tap is dropped and no further save dialog is
            // opened.
            if (DoubleClickUtils.isFastClick()) return@setOnClickListener
            // The activity itself is the SaveItemListener, so choosing to save in that dialog
            // leads to onSaveItem.
            SavePicDialog.show(this, this)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.collect_dialog_layout_customer_merchant_certific
    }

    override fun isSecureWindow(): Boolean {
        return false
    }
}
