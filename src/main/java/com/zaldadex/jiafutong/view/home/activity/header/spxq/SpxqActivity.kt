/*
 * Shows one product's details and lets the user add it to the cart or buy it directly. The product
 * code comes from the launch bundle, and loading starts in initListeners. showDetail receives the
 * product info, stores it and binds the banner and text. Both buttons record an action and open
 * ShopingDialog. The confirmed count returns through onConfirm, which either asks the presenter to
 * add to the cart or builds a one-item order and opens the order screen.
 */
package com.zaldadex.jiafutong.view.home.activity.header.spxq

import android.graphics.Color
import android.graphics.Paint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ShopingDialog
import com.zaldadex.jiafutong.model.data.home.BannerInfoUrl
import com.zaldadex.jiafutong.model.data.home.BannerMouldResponse
import com.zaldadex.jiafutong.model.data.home.OperCartOrderResponse
import com.zaldadex.jiafutong.model.data.home.ShoppingResponse
import com.zaldadex.jiafutong.model.data.home.SpxqResponse
import com.zaldadex.jiafutong.model.event.ShoppingUpdateEvent
import com.zaldadex.jiafutong.utils.BigDecimalUtils
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.view.home.adapter.SpxqAdapter
import com.stx.xhb.xbanner.XBanner
import kotlinx.android.synthetic.main.home_activity_spxq.*

class SpxqActivity :
  BackBaseActivity<SpxqContract.View, SpxqPresenter>(), SpxqContract.View,
  ShopingDialog.ShoppingListener {
  // Null until showDetail runs; the dialog and the Buy path read all product fields from it.
  private var spxqInfo: SpxqResponse.SpxqInfo? = null
  private var productCode: String? = null

  private val bannerList = ArrayList<BannerInfoUrl>()

  // Set by whichever button was pressed, then read in onConfirm. A value other than Add or Buy
  // makes onConfirm do nothing.
  private var pendingAction = "" // "Add", "Buy"

  override fun createPresenter() = SpxqPresenter()

  override fun getLayoutId() = R.layout.home_activity_spxq

  override fun showDetail(it: SpxqResponse.SpxqInfo) {
    spxqInfo = it
    bindBanner(it)
    bindInfo(it)
  }

  // Goods products
  private val shoppingItems = ArrayList<ShoppingResponse.ShoppingItemInfo>()

  private fun bindInfo(it: SpxqResponse.SpxqInfo) {
    // The channel and product number get a trailing "--" as a separator before the name.
    mTV1.text = it.channelName + "--"
    mTV2.text = it.productNO + "--"
    mTV3.text = it.productName
    mPrice.text = BigDecimalUtils.formatAmount(it.unitAmt)
    mPrice2.text = "¥" + BigDecimalUtils.formatAmount(it.marketAmt)
    // Or-ing keeps the paint's existing flags and adds only the strike-through on the market
    // price.
    mPrice2.paint.flags = mPrice2.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG // 添加删除线
    mTitle.text = it.productName
    mDesc.text = it.productDesc

    // With no detail photos, no adapter is set on the list.
    if (it.photodatail.isNotEmpty()) {
      mRV.run {
        layoutManager = LinearLayoutManager(this@SpxqActivity)
        val adapter = SpxqAdapter()
        adapter.setNewData(it.photodatail)
        setIAdapter(adapter)
      }
    }

    // 处理折扣金额显示
    val discountAmt = it.discountAmt
    // A zero amount hides the discount row; an empty string leaves its visibility as it was.
    if (discountAmt?.isNotEmpty()!!) {
      if (BigDecimalUtils.isEqualTo(discountAmt, "0")) {
        mDiscountLL.visibility = View.GONE
      } else {
        mDiscountLL.visibility = View.VISIBLE
        mDiscountPrice.text = BigDecimalUtils.formatAmount(discountAmt)
      }
    }

    // 库存为零时禁用加入购物车和购买按钮
    if (it.productLeftCnt == "0") {
      // Only the exact string "0" disables both buttons, and nothing in this class enables them
      // again.
      mAdd.isEnabled = false
      mBuy.isEnabled = false
      mAdd.setTextColor(Color.WHITE)
      mAdd.setBackgroundResource(R.drawable.res_tv_bg_not_click_shape)
      mBuy.setBackgroundResource(R.drawable.res_tv_bg_not_click_shape)
    }
  }

  private fun bindBanner(it: SpxqResponse.SpxqInfo) {
    // Clearing first keeps a second showDetail from appending duplicate slides.
    bannerList.clear()
    if (it.photoList.isNotEmpty()) {
      for (i in 0 until it.photoList.size) {
        // Each photo URL becomes a banner entry whose other fields are empty strings.
        bannerList.add(
          BannerInfoUrl(
            BannerMouldResponse.BannerInfo(
              it.photoList[i],
              "",
              "",
              "",
              "",
              ""
            )
          )
        )
      }
    }
    mBanner!!.setBannerData(R.layout.home_layout_banner_item_2, bannerList)
    // 加载图片
    mBanner!!.loadImage { _, _, view, position ->
      val img: SimpleDraweeView = view.findViewById(com.jiahe.jiafutong.R.id.mSDV)
      // The position indexes bannerList, so the list must match the data passed to setBannerData.
      val bannerInfo = bannerList[position].xBannerUrl
      FrescoUtils.loadImage(
        bannerInfo.img ?: "",
        img
      )
    }
  }

  // Returns the code initWindow read from the bundle, or null if the bundle or key was absent.
  override fun getProductCode() = productCode

  // The Buy path in onConfirm uses this empty id as the item's cartOrderCode.
  override fun getShoppingId() = ""

  override fun initListeners() {
    super.initListeners()
    mAdd.setOnClickListener(this)
    mBuy.setOnClickListener(this)
    // 加载数据
    presenter?.loadDetail()
  }

  override fun initWindow() {
    super.initWindow()
    setActionBarTitle("商品详情")
    productCode = argsBundle?.getString("Goods_PRODUCT_CODE")
  }

  override fun onMultiClick(v: View) {
    when (v.id) {
      com.jiahe.jiafutong.R.id.mAdd -> {
        pendingAction = "Add"
        showShoppingDialog()
      }

      com.jiahe.jiafutong.R.id.mBuy -> {
        pendingAction = "Buy"
        showShoppingDialog()
      }
    }
  }

  override fun onStart() {
    super.onStart()
    // Auto-play runs only between onStart and onStop, so it stops while the screen is hidden.
    mBanner.startAutoPlay()
  }

  override fun onStop() {
    super.onStop()
    mBanner.stopAutoPlay()
  }

  override fun showMessage(msg: String?) {
    showToast(msg)
  }

  override fun showAddCartError(msg: String?) {
    showToast(msg)
  }

  // Does nothing until showDetail has set spxqInfo; the min, max and stock counts are forced non-null
  // here.
  private fun showShoppingDialog() {
    if (spxqInfo == null) return
    val photoList = spxqInfo?.photoList
    val productDesc = spxqInfo?.productDesc ?: ""
    val buyMinCnt = spxqInfo?.buyMinCnt
    val buyMaxCnt = spxqInfo?.buyMaxCnt
    val productLeftCnt = spxqInfo?.productLeftCnt
    ShopingDialog.show(
      this,
      photoList,
      productDesc,
      buyMinCnt!!,
      buyMaxCnt!!,
      productLeftCnt!!,
      this
    )
  }

  // actualCnt is the count confirmed in the dialog and is sent unchanged to the cart request or
  // the order item.
  override fun onConfirm(actualCnt: String) {
    when (pendingAction) {
      "Add" -> {
        presenter?.addToCart(actualCnt)
      }

      "Buy" -> {
        // Clearing keeps the order list to this one item.
        shoppingItems.clear()
        // The total is the count times the unit price at scale 2, e.g. "3" at 12.50 gives 37.50.
        val totalPrice = BigDecimalUtils.multiply(actualCnt, spxqInfo?.unitAmt, 2)

        // The item copies the product fields, uses the first photo or an empty string as its list
        // image, and leaves the time fields blank.
        shoppingItems.add(
          ShoppingResponse.ShoppingItemInfo(
            cartOrderCode = getShoppingId(),
            channelCode = spxqInfo?.channelCode,
            channelName = spxqInfo?.channelName,
            productCode = spxqInfo?.productCode,
            productName = spxqInfo?.productName,
            productType = spxqInfo?.productType,
            productNO = spxqInfo?.productNO,
            unitAmt = spxqInfo?.unitAmt,
            unitType = spxqInfo?.unitType,
            buyCnt = actualCnt,
            totalAmt = totalPrice.toString(),
            addTimes = "",
            updateTimes = "",
            productListURL = (if (spxqInfo!!.photoList.isNotEmpty()) spxqInfo!!.photoList[0] else "") ?: "",
            buyMinCnt = spxqInfo?.buyMinCnt,
            buyMaxCnt = spxqInfo?.buyMaxCnt,
            productLeftCnt = spxqInfo?.productLeftCnt,
            productSaleCnt = spxqInfo?.productSaleCnt,
            productDesc = spxqInfo?.productDesc
          )
        )

        // The one-item list and ORDER_SOURCE "0" go to the order screen, and finish closes this
        // detail screen.
        navBundle?.putSerializable("SHOPPING_ORDER_ITEM_INFO", shoppingItems)
        navBundle?.putString("ORDER_SOURCE", "0")
        NavigationManager.openOrder(this, navBundle)
        finish()
      }
    }
  }

  override fun onAddCartSuccess(it: OperCartOrderResponse.OperCartOrderInfo) {
    showToast("商品已添加到购物车")
    // Posts an update event with the cart-updated code so subscribers to that code learn the cart
    // changed.
    val event = ShoppingUpdateEvent()
    event.code = Constants.EventBusCode.cartUpdated
    event.update = true
    postEvent(event)
  }
}
