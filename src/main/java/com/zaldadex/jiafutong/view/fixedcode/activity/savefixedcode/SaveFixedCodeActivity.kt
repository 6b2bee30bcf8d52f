/*
 * Shows the default QR code background images in a banner and saves the page the user is viewing
 * to the gallery. On window setup the presenter requests the data. showBannerData then fills
 * bannerList and hands that same list to the banner, so page i always maps to bannerList[i]. The
 * save button reads the banner's current page, loads that entry's image as a bitmap and writes it
 * to the gallery.
 */
package com.zaldadex.jiafutong.view.fixedcode.activity.savefixedcode

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseActivity
import com.zaldadex.jiafutong.model.data.fixedcode.BannerInfoBitmap
import com.zaldadex.jiafutong.model.data.fixedcode.QueryDefaultQrCodeResponse
import com.zaldadex.jiafutong.utils.NewBitmapUtils

import kotlinx.android.synthetic.main.activity_save_fixedcode.*

/*
保存图片到相册，启动后先请求，拿到banner数据，保存拿到当前选中的banner的idx，然后获取该bitmap，保存到相册
 */
class SaveFixedCodeActivity  : BaseActivity<SaveFixedCodeContract.View, SaveFixedCodePresenter>(),SaveFixedCodeContract.View{



    override fun getLayoutId()=R.layout.activity_save_fixedcode

    // Only showBannerData fills this list, and it appends without clearing. The save button
    // indexes it by banner page, so its order must match the pages.
    private val bannerList = arrayListOf<BannerInfoBitmap>()

    override fun createPresenter() = SaveFixedCodePresenter()

    override fun initView() {
        super.initView()
    }

    override fun initListeners() {
        super.initListeners()
        mABC.leftIconView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
        // Passing this routes clicks on the save button to the activity's own click handling,
        // which lands in onMultiClick.
        tvSave.setOnClickListener(this)
    }

    override fun initWindow() {
        super.initWindow()
        //请求数据，依次拿到banner数据，然后选中图片保存到相册
        presenter?.requestFixedCode()
    }



    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when(v.id){
            com.jiahe.jiafutong.R.id.tvSave -> {
                //获取当前选中的bitmap
                //当前选中的
                //保存到相册
                val current = bannerList.getOrNull(mBanner.bannerCurrentItem) ?: return
                // The Runnable runs at once on the calling thread. Glide does the loading and
                // hands the decoded bitmap to onResourceReady.
                Runnable {
                    Glide.with(this@SaveFixedCodeActivity)
                        .asBitmap()
                        .load(current.xBannerUrl.url)
                        .into(object : SimpleTarget<Bitmap>(){
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                // The toast shows only after saveToGallery returns, and only when
                                // the bitmap loaded.
                                NewBitmapUtils.saveToGallery(this@SaveFixedCodeActivity,resource)
                                showToast("下载完成")
                            }


                        })
                }.run()
            }

        }
    }



    override fun showBannerData(info: QueryDefaultQrCodeResponse.QueryDefaultQrCodeInfo?) {
        // A null info or list, like an empty list, leaves the banner with no pages.
        if (info?.backgroundUrlList?.isNotEmpty() == true){
            // The range stops at size minus one, so 3 URLs give indices 0, 1 and 2.
            for (index in 0..(info!!.backgroundUrlList?.size?:0)-1){
                bannerList.add(BannerInfoBitmap(info!!.backgroundUrlList?.get(index)!!))
            }
        }
        // The banner gets the same list object, so a page position can index bannerList directly.
        mBanner.setBannerData(R.layout.banner_fixded_code, bannerList)
        mBanner.loadImage { banner, model, view, position ->
            val mSDV = view.findViewById<ImageView>(com.jiahe.jiafutong.R.id.mSDV)
            Glide.with(this@SaveFixedCodeActivity)
                .load(bannerList[position].xBannerUrl.url)
                .into(mSDV)
        }

    }

    override fun showDefaultQrCodeError(msg: String?) {
    }


}
