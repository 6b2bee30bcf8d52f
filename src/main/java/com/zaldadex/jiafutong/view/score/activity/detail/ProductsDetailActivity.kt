/*
 * Shows one product that can be bought with score points: a banner of its bar images, its name,
 * its score cost, a crossed-out market price and a list of detail images. initWindow reads the
 * item from argsBundle under "SCORE_ITEM_INFO", and initView builds every view from it, so the
 * item must be set before initView runs. Tapping the confirm button puts the item into a
 * one-element list and opens the score order screen with that list and order source "2".
 */
package com.zaldadex.jiafutong.view.score.activity.detail

import android.graphics.Paint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.home.BannerInfoUrl
import com.zaldadex.jiafutong.model.data.home.BannerMouldResponse
import com.zaldadex.jiafutong.model.data.score.AvailableScoreProductResponse
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.home.adapter.SpxqAdapter
import kotlinx.android.synthetic.main.score_activity_products_detail.*

class ProductsDetailActivity : BackBaseActivity<ProductsDetailContract.View, ProductsDetailPresenter>(), ProductsDetailContract.View {

    // Set in initWindow from the arguments bundle and only read after that; every view and the
    // order list take their data from it.
    private var productItem: AvailableScoreProductResponse.AvailableScoreProductItemInfo? = null


    // Banner models, one per bar image path; the image loader indexes this list by banner
    // position, so it must stay in step with the data given to mBanner.
    private val bannerUrls = ArrayList<BannerInfoUrl>()
    private val detailImageUrls = ArrayList<String>()

    private fun initBanner() {
        // Clearing first keeps a repeated call from adding every image twice.
        bannerUrls.clear()
        if (productItem?.productBarUrl?.isNotEmpty() == true) {
            for (path in productItem?.productBarUrl!!) {
                // Each path becomes one banner item, with the other five BannerInfo fields left as
                // empty strings.
                val bannerInfoUrl = BannerInfoUrl(BannerMouldResponse.BannerInfo(path, "", "", "", "", ""))
                bannerUrls.add(bannerInfoUrl)
            }
        }

        // This runs even when there are no bar images, so the banner is then set up with an empty
        // list.
        mBanner!!.setBannerData(R.layout.home_layout_banner_item_2, bannerUrls)
        mBanner!!.loadImage { _ /*banner*/, _ /*model*/, view, position ->
            val imageView = view.findViewById<SimpleDraweeView>(R.id.mSDV)
            val url = bannerUrls[position].xBannerUrl.img
            // A null image URL is passed on as an empty string instead of null.
            FrescoUtils.loadImage(url ?: "", imageView)
        }
    }

    override fun createPresenter(): ProductsDetailPresenter? {
        return ProductsDetailPresenter()
    }

    override fun initView() {
        super.initView()

        initBanner()

        mTV1.text = productItem?.productName
        // The suffix is appended to the score text, so "500" becomes "500积分"; a null item or count
        // leaves the text null.
        mScore.text = productItem?.scoreCount?.plus("积分")
        mScore2.text = "市场价:¥${productItem?.amount}"
        // Strike-through is added to the existing paint flags, so the market price is drawn
        // crossed out.
        mScore2.paint.flags = mScore2.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

        detailImageUrls.clear()
        // The list only gets a layout manager and adapter when detail images exist; otherwise mRV
        // is left without an adapter.
        if (productItem?.productDetailUrl?.isNotEmpty() == true) {
            detailImageUrls.addAll(productItem?.productDetailUrl!!)
            mRV.layoutManager = LinearLayoutManager(this)
            val adapter: BaseQuickAdapter<String, BaseViewHolder> = SpxqAdapter()
            adapter.setNewData(detailImageUrls)
            mRV.setIAdapter(adapter)
        }
    }

    override fun initListeners() {
        super.initListeners()
        mConfirm.setOnClickListener(this)
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("商品详情")
        productItem = argsBundle?.getSerializable("SCORE_ITEM_INFO") as AvailableScoreProductResponse.AvailableScoreProductItemInfo
    }


    override fun getLayoutId(): Int {
        return R.layout.score_activity_products_detail
    }

    override fun onMultiClick(v: View) {
        when(v.id){
            R.id.mConfirm->{
                // Clearing first means a second tap still sends only this one product, not a
                // growing list.
                orderItems.clear()
                orderItems.add(productItem!!)
                navBundle?.putSerializable("SHOPPING_ORDER_ITEM_INFO",orderItems)
                navBundle?.putString("ORDER_SOURCE","2")
                NavigationManager.openScoreOrder(this,navBundle)
            }
        }
    }

    // Declared below its use, but as a property it is created with the activity, so it exists
    // before any click arrives.
    private val orderItems = ArrayList<AvailableScoreProductResponse.AvailableScoreProductItemInfo>()

}
