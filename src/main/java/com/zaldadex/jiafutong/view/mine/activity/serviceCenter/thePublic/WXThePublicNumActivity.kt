/*
 * Shows a public-account QR image fetched by the presenter and lets the user save a screenshot of
 * it. initView sets the titles and requests the URL; showQrCode loads the image with Glide and
 * only then wires the right button. Saving shows a loading view, waits 500 ms, captures the mll
 * container from its drawing cache and writes the copy with ImageUtil, then shows a toast with the
 * outcome.
 */
package com.zaldadex.jiafutong.view.mine.activity.serviceCenter.thePublic

import android.graphics.Bitmap
import android.os.Handler
import android.view.View

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.mine.WeChatPublicQrCodeUrlResponse
import com.zaldadex.jiafutong.utils.DensityUtil
import com.zaldadex.jiafutong.utils.GlideUtils
import com.zaldadex.jiafutong.utils.ImageUtil
import com.king.zxing.util.CodeUtils

import kotlinx.android.synthetic.main.wx_the_public_num.*

class WXThePublicNumActivity : BackBaseActivity<WXThePublicNumContract.View, WXThePublicNumPresenter>(), WXThePublicNumContract.View {

    private var qrBitmap: Bitmap? = null

    /**
     * 返回view的截图
     * @param v view
     * @return 生成的图片
     */
    private fun captureViewBitmap(v: View): Bitmap? {
        // Focus and pressed state are cleared so no highlight is captured. Caching is forced on
        // and the cache background color is set to zero; an old cache is destroyed if a color was
        // set, so the rebuilt cache is not tinted.
        v.clearFocus()
        v.isPressed = false
        var willNotCache = v.willNotCacheDrawing()
        v.setWillNotCacheDrawing(false)
        val color = v.drawingCacheBackgroundColor
        v.drawingCacheBackgroundColor = 0
        if (color != 0) {
            v.destroyDrawingCache()
        }
        v.buildDrawingCache()
        val cacheBitmap = v.drawingCache
        if (cacheBitmap == null) {
            return null
        }
        // The cache bitmap is copied before the cache is destroyed, so the returned bitmap
        // outlives it. The caching flag and background color are then restored.
        val bitmap = Bitmap.createBitmap(cacheBitmap)
        // Restore the view
        v.destroyDrawingCache()
        v.setWillNotCacheDrawing(willNotCache)
        v.drawingCacheBackgroundColor = color
        return bitmap
    }

    /**
     * 保存视图截图
     */
    private fun saveScreenshot() {
        showLoadingView()
        // The capture runs 500 ms later through a Handler. Loading is hidden on every branch,
        // whether the capture fails, the save fails or the save succeeds.
        Handler().postDelayed({
            val qrCodeBitmap = captureViewBitmap(mll)

            if (qrCodeBitmap != null) {
                val isSaveSuccess = ImageUtil.saveBitmap(this, qrCodeBitmap)
                hideLoading()
                if (isSaveSuccess) {
                    showToast("图片下载成功")
                } else {
                    showToast("图片下载失败")
                }
            } else {
                hideLoading()
                showToast("图片下载失败")
            }
        }, 500)
    }

    private var qrContent: String? = ""

    override fun showQrCode(info: WeChatPublicQrCodeUrlResponse.WeChatPublicQrCodeUrlInfo) {
        info.url?.let {
            GlideUtils.loadArgbBitmap(this@WXThePublicNumActivity, it, mWXPublicAuthIv)
        }
        // The URL is kept for the click handler. The listener is set again each time showQrCode
        // runs, replacing the previous one.
        qrContent = info.url
        mABC.apply {
            rightTextView.setOnClickListener {
                qrBitmap = CodeUtils.createQRCode(qrContent, DensityUtil.dip2px(this@WXThePublicNumActivity, 185f), null)
                saveScreenshot()
            }
        }
    }

    override fun createPresenter(): WXThePublicNumPresenter? = WXThePublicNumPresenter()

    override fun getLayoutId(): Int = R.layout.wx_the_public_num

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    override fun initView() {
        super.initView()
        mABC.titleTextView.text = "关注公众号"
        mABC.rightTextView.text = "下载"
        // The QR request is made after the titles are set, and only from here.
        presenter?.requestQrCode()
    }
}
