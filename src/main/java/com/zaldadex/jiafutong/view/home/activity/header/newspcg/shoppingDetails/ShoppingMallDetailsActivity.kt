/*
 * Shows one product fetched by the presenter with the uid taken from the launch bundle: banner
 * images, current and struck-through original price, the first promotion and a list of detail
 * images. detailsInfo, set only in showDetails, feeds both ways out of the screen: the buy dialog
 * returns a count that onConfirm turns into a one-item order for the order screen, and the
 * promotion row opens a chooser whose pick opens that promotion's URL in the payment web view.
 * Before details arrive, these paths see null fields.
 */
package com.zaldadex.jiafutong.view.home.activity.header.newspcg.shoppingDetails

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChooseGoodsTypeDialog
import com.zaldadex.jiafutong.dialog.NewShoppingMallDialog
import com.zaldadex.jiafutong.model.data.home.BannerInfoUrl
import com.zaldadex.jiafutong.model.data.home.BannerMouldResponse
import com.zaldadex.jiafutong.model.data.home.ShoppingResponse
import com.zaldadex.jiafutong.model.data.home.shoppingMall.ShoppingDetailsResponse
import com.zaldadex.jiafutong.utils.BigDecimalUtils
import com.zaldadex.jiafutong.utils.GlideUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.home.adapter.SpxqAdapter
import kotlinx.android.synthetic.main.shopping_mall_details_activity.*

class ShoppingMallDetailsActivity : BackBaseActivity<ShoppingMallDetailsContract.View,
        ShoppingMallDetailsPresenter>(), ShoppingMallDetailsContract.View,
        NewShoppingMallDialog.ShoppingListener, ChooseGoodsTypeDialog.ChooseGoodsTypeListener {

    override fun getLayoutId() = R.layout.shopping_mall_details_activity

    override fun createPresenter() = ShoppingMallDetailsPresenter()

    private var detailsInfo: ShoppingDetailsResponse.ShoppingDetailsInfo? = null
    private var productUid: String? = ""
    private val bannerList = ArrayList<BannerInfoUrl>()
    private val orderItems = ArrayList<ShoppingResponse.ShoppingItemInfo>()

    // A null uid, as when the bundle lacks ProductUid, becomes the text "null" here through
    // Kotlin's nullable toString, and that text is what the request sends.
    override fun getProductUid() = productUid.toString()

    override fun initView() {
        super.initView()
        presenter?.loadDetails()
    }

    override fun initListeners() {
        super.initListeners()
        mBuy.setOnClickListener(this)
        mActiveLL.setOnClickListener(this)
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("商品详情")
        // loadDetails in initView reads this through getProductUid, so the request only carries
        // the uid if initWindow has run before initView.
        productUid = argsBundle?.getString("ProductUid")
    }

    override fun showDetails(details: ShoppingDetailsResponse.ShoppingDetailsInfo) {
        detailsInfo = details
        bindBanners(details)
        mPrice.text = details.unitAmt.toString()
        mTitle.text = details.productName.toString()
        mDesc.text = details.productDesc.toString()
        // Or-ing the flag adds strike-through without clearing the paint's other flags, and
        // repeated calls leave it unchanged.
        mPrice2.paint.flags = mPrice2.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        mPrice2.text = "原价：￥${details.marketAmt}"
        // Only the first promotion's name is shown; the row stays hidden when there is none, so it
        // cannot be clicked then.
        if (details.activeList.isNotEmpty()) {
            mActiveLL.visibility = View.VISIBLE
            mActiviteName.text = details.activeList[0].activeName
        } else {
            mActiveLL.visibility = View.GONE
        }
        // With no detail images no adapter is set, so the list keeps whatever it showed before,
        // which is nothing on first load.
        if (details.productImgDetailList.isNotEmpty()) {
            mRV.layoutManager = LinearLayoutManager(this)
            val adapter = SpxqAdapter()
            adapter.setNewData(details.productImgDetailList)
            mRV.iAdapter = adapter
        }
    }

    override fun showDetailsError(msg: String?) {
        showToast(msg)
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            com.jiahe.jiafutong.R.id.mBuy -> showBuyDialog()
            // Before details load, detailsInfo is null and this click does nothing.
            com.jiahe.jiafutong.R.id.mActiveLL -> detailsInfo?.activeList?.let {
                ChooseGoodsTypeDialog.show(this, it, this)
            }
        }
    }

    private fun bindBanners(details: ShoppingDetailsResponse.ShoppingDetailsInfo) {
        // Clearing first keeps repeated showDetails calls from stacking banners; each image URL is
        // wrapped in a BannerInfo whose other five fields are empty.
        bannerList.clear()
        if (details.productBannerImgList.isNotEmpty()) {
            for (index in 0 until details.productBannerImgList.size) {
                bannerList.add(BannerInfoUrl(BannerMouldResponse.BannerInfo(details.productBannerImgList[index], "", "", "", "", "")))
            }
        }
        mBanner!!.setBannerData(R.layout.home_layout_banner_item_2, bannerList)
        // The loader looks the image up in bannerList by position, and a null image is loaded as
        // an empty string.
        mBanner!!.loadImage { _, _, view, position ->
            GlideUtils.loadArgbBitmap(this, bannerList[position].xBannerUrl.img ?: "", view.findViewById<ImageView>(com.jiahe.jiafutong.R.id.mSDV))
        }
    }

    override fun onStart() {
        super.onStart()
        // Autoplay runs only between onStart and onStop, so a hidden screen stops cycling banners.
        mBanner.startAutoPlay()
    }

    override fun onStop() {
        super.onStop()
        mBanner.stopAutoPlay()
    }

    override fun getSourceId() = ""

    override fun onConfirm(actualCnt: String) {
        // Clearing makes the order carry exactly one item, even after the buy dialog has been
        // confirmed several times.
        orderItems.clear()
        // actualCnt is the count chosen in the buy dialog; the total is computed from it and
        // unitAmt with a scale argument of 2.
        val totalAmount = BigDecimalUtils.multiply(actualCnt, detailsInfo?.unitAmt, 2)
        // The first banner image becomes the item picture, or an empty string when there is none
        // or the details have not loaded yet.
        val imageUrl = if (detailsInfo?.productBannerImgList.isNullOrEmpty()) {
            ""
        } else {
            detailsInfo?.productBannerImgList!![0] ?: ""
        }
        val orderGoodsInfo = ShoppingResponse.ShoppingItemInfo(getSourceId(), detailsInfo?.channelUid, detailsInfo?.channelName,
                detailsInfo?.productUid, detailsInfo?.productName, "", "", detailsInfo?.unitAmt, "",
                actualCnt, totalAmount.toString(), "", "", imageUrl, detailsInfo?.buyMinCnt, detailsInfo?.buyMaxCnt,
                "", "", detailsInfo?.productDesc)
        orderItems.add(orderGoodsInfo)
        // navBundle is shared with onGoodsTypeSelected, so these keys stay in it alongside
        // REDIRECT_URL once both paths have run.
        navBundle?.putSerializable("SHOPPING_ORDER_ITEM_INFO", orderItems)
        navBundle?.putString("ORDER_SOURCE", "0")
        NavigationManager.openShoppingMallOrder(this, navBundle)
    }

    private fun showBuyDialog() {
        NewShoppingMallDialog.showDialog(this, detailsInfo?.productBannerImgList, detailsInfo?.productUid
                ?: "", detailsInfo?.unitAmt.toString(), detailsInfo?.marketAmt.toString(),
                detailsInfo?.buyMinCnt, detailsInfo?.buyMaxCnt, this)
    }

    override fun onGoodsTypeSelected(index: Int) {
        // index is the position picked in the chooser, which was built from this same activeList.
        navBundle?.putString("REDIRECT_URL", detailsInfo?.activeList?.get(index)?.activeUrl)
        NavigationManager.openPaymentWebView(this, navBundle)
    }
}
