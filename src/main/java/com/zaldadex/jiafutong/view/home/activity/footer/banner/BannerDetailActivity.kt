/*
 * Shows one bundled banner image under a back-enabled title bar. initView opens the PNG from the
 * app's assets, decodes it into a Bitmap and hands it to mIV through ImageSource.bitmap, while
 * initWindow sets the action bar title.
 */
package com.zaldadex.jiafutong.view.home.activity.footer.banner

import android.graphics.BitmapFactory
import com.davemorrissey.labs.subscaleview.ImageSource
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import kotlinx.android.synthetic.main.home_activity_banner.*
import java.io.IOException
import java.io.InputStream

class BannerDetailActivity : BackBaseActivity<BannerDetailContract.View, BannerDetailPresenter>(), BannerDetailContract.View {
    override fun createPresenter(): BannerDetailPresenter? {
        return BannerDetailPresenter()
    }

    override fun getLayoutId(): Int = R.layout.home_activity_banner

    override fun initView() {
        super.initView()

        var input:InputStream ?= null
        try {
             input= assets.open("home_icon_banner2.png")
            mIV.setImage(ImageSource.bitmap(BitmapFactory.decodeStream(input)))
        }catch (e:Exception){
            e.printStackTrace()
        }finally {
            try {
                input?.close()
            }catch (e:IOException){
                e.printStackTrace()
            }
        }

    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("详情")

    }

}
