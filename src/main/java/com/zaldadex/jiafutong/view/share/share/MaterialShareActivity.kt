/*
 * Builds a promotional banner whose pages each carry a picture, a QR code of the share URL, the
 * office name and the user's invite code, and saves the header as an image. The loads run one
 * after another through the view callbacks. Office info, on success or failure, calls
 * loadShareMould. The develop code callbacks call loadMaterials. The share mould callbacks build
 * the banner from whatever name, QR bitmap and pictures are held at that moment.
 */
package com.zaldadex.jiafutong.view.share.share

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.home.DevelopCodeUrlResponse
import com.zaldadex.jiafutong.model.data.home.share.ShareMouldResponse
import com.zaldadex.jiafutong.model.data.home.share.SharePicUrl
import com.zaldadex.jiafutong.model.data.mine.OfficeInfoResponse
import com.zaldadex.jiafutong.utils.DensityUtil
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.ImageUtil
import com.zaldadex.jiafutong.utils.SPUtils
import com.king.zxing.util.CodeUtils
import kotlinx.android.synthetic.main.share_activity_material_share.*

class MaterialShareActivity : BackBaseActivity<MaterialShareContract.View, MaterialSharePresenter>(),
    MaterialShareContract.View {
    private var officeName = ""
    // Stays null until a non-empty develop code URL arrives, and saving is refused while it is
    // null or blank.
    private var shareUrl: String? = null
    // Built from shareUrl at 185dp. While null, banner pages show no QR image.
    private var qrBitmap: Bitmap? = null
    private val picUrls = ArrayList<SharePicUrl>()

    override fun getLayoutId(): Int {
        return R.layout.share_activity_material_share
    }

    override fun createPresenter(): MaterialSharePresenter? {
        return MaterialSharePresenter()
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("推广素材")
    }

    override fun initListeners() {
        super.initListeners()
        mSave.setOnClickListener(this)
        presenter?.loadOfficeInfo()
    }

    override fun onMultiClick(v: View) {
        if (v.id == R.id.mSave) {
            if (shareUrl.isNullOrBlank()) {
                showToast("分享地址异常,暂不支持保存")
                return
            }
            // The header is rendered at its current laid-out size into a new ARGB_8888 bitmap, so
            // the saved picture matches the screen.
            val bitmap = Bitmap.createBitmap(mHeaderLL.width, mHeaderLL.height, Bitmap.Config.ARGB_8888)
            mHeaderLL.draw(Canvas(bitmap))
            if (ImageUtil.saveBitmap(this, bitmap)) {
                showToast(resources.getString(R.string.home_picture_save_success))
            } else {
                showToast(resources.getString(R.string.home_picture_save_fail))
            }
        }
    }

    override fun showOfficeInfo(it: OfficeInfoResponse.OfficeInfo) {
        officeName = it.officeName
        presenter?.loadShareMould()
    }

    override fun showOfficeMessage(msg: String) {
        showToast(msg)
        presenter?.loadShareMould()
    }

    override fun showDevelopCodeUrl(developCodeUrlInfo: DevelopCodeUrlResponse.DevelopCodeUrlInfo) {
        // An empty URL leaves shareUrl and qrBitmap unchanged, but the materials still load.
        if (developCodeUrlInfo.developCodeUrl.isNotEmpty()) {
            shareUrl = developCodeUrlInfo.developCodeUrl
            qrBitmap = CodeUtils.createQRCode(shareUrl, DensityUtil.dip2px(this, 185f), null)
        }
        presenter?.loadMaterials()
    }

    override fun showDevelopCodeMessage(msg: String?) {
        showToast(msg)
        presenter?.loadMaterials()
    }

    override fun showShareMould(it: ShareMouldResponse.ShareMouldInfo) {
        picUrls.clear()
        for (img in it.imgList) {
            // A null imgUrl becomes "", so the list keeps one entry per image.
            picUrls.add(SharePicUrl(img.imgUrl ?: ""))
        }
        setupBanner()
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
        setupBanner()
    }

    private fun setupBanner() {
        // With no pictures, one empty-URL page is added, so the banner still shows a page with the
        // QR code, name and invite code.
        if (picUrls.isEmpty()) picUrls.add(SharePicUrl(""))
        mBanner.setBannerData(R.layout.home_layout_banner_item, picUrls)
        mBanner.loadImage { _, _, view, position ->
            view.findViewById<ImageView>(R.id.mIV).setImageBitmap(qrBitmap)
            view.findViewById<TextView>(R.id.mName).text = officeName
            // Read from the stored user info each time a page is bound. No user info gives null
            // text.
            view.findViewById<TextView>(R.id.mInvite).text = SPUtils.getUserInfo()?.developCode
            FrescoUtils.loadImage(picUrls[position].xBannerUrl, view.findViewById<SimpleDraweeView>(R.id.mSDV))
        }
        // The start page arrives as a string. "2" with three pages selects the third page (index
        // 2). A missing or non-numeric value falls back to 0, and an index outside picUrls is
        // ignored.
        val index = argsBundle?.getString("MATERIAL_IMAGE_SHOW_INDEX")?.toIntOrNull() ?: 0
        if (index in picUrls.indices) {
            mBanner.bannerCurrentItem = index
        }
    }
}
