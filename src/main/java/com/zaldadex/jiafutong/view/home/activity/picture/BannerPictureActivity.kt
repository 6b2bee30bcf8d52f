/*
 * Shows one banner image under a back-navigation title bar. The title and image URL come from the
 * launch arguments, and the picture is loaded into a zoomable view. The presenter adds nothing, so
 * everything happens in initWindow.
 */
package com.zaldadex.jiafutong.view.home.activity.picture

import android.annotation.SuppressLint
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.utils.GlideUtils
import kotlinx.android.synthetic.main.home_activity_banner_picture.*

class BannerPictureActivity : BackBaseActivity<BannerPictureContract.View, BannerPicturePresenter>(), BannerPictureContract.View {

    override fun getLayoutId(): Int = R.layout.home_activity_banner_picture

    override fun createPresenter(): BannerPicturePresenter? {
        return BannerPicturePresenter()
    }

    @SuppressLint("CheckResult")
    override fun initWindow() {
        super.initWindow()
        val bannerUrl = argsBundle?.getString("Banner_FRAGMENT_URL_PIC")
        setActionBarTitle(argsBundle?.getString("Banner_FRAGMENT_URL_TITLE"))

        // The smallest zoom fills the view, cropping edges, rather than fitting the whole image
        // with borders.
        mIV.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)

        //加载图片
        GlideUtils.downloadOnlyImage(this, bannerUrl ?: "", mIV)
    }
}
