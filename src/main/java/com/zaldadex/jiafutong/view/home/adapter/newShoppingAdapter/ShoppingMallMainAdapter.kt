/*
 * Binds a two-type shopping mall list, where type 1 rows show a banner carousel built from the
 * item's dynamicBannerInfo list and type 2 rows show one product card built from goodsItemInfo.
 * The init block maps each type to its layout, and convert picks the binding branch from the
 * holder's view type. An optional OnDynamicBannerListener receives the XBanner each time a
 * non-empty banner row is bound, so it only reaches rows bound after setOnDynamicBannerListener is
 * called. Product rows build a fresh horizontal tag list and route taps on mShoppingLL to the
 * adapter's child-click handling.
 */
package com.zaldadex.jiafutong.view.home.adapter.newShoppingAdapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.HomePageAppMenuInfoResponse
import com.zaldadex.jiafutong.model.data.home.shoppingMall.ShoppingMultiItemEntity
import com.zaldadex.jiafutong.utils.GlideUtils
import com.zaldadex.jiafutong.view.home.listener.OnDynamicBannerListener
import com.stx.xhb.xbanner.XBanner

class ShoppingMallMainAdapter(data: List<ShoppingMultiItemEntity>?) :
    BaseMultiItemQuickAdapter<ShoppingMultiItemEntity, BaseViewHolder>(data) {

    /**
     * Stays null until setOnDynamicBannerListener is called; while null, banner rows skip the
     * callback.
     */
    private var dynamicBannerListener: OnDynamicBannerListener? = null

    init {
        addItemType(1, R.layout.shopping_mall_layout_multi_item_1)
        addItemType(2, R.layout.shopping_mall_layout_multi_item_2)
    }

    override fun convert(helper: BaseViewHolder?, item: ShoppingMultiItemEntity?) {
        if (helper == null) return
        // The view type comes from the entity's item type through the multi-item base class; any
        // type other than 1 or 2 binds nothing.
        when (helper.itemViewType) {
            1 -> {
                val banner = helper.getView<XBanner>(R.id.mBanner)

                val dynamicBannerInfo = item?.dynamicBannerInfo
                val bannerLL = helper.getView<LinearLayout>(R.id.bannerLL)
                // A null item or an empty list hides the whole banner container instead of showing
                // an empty carousel.
                if (dynamicBannerInfo.isNullOrEmpty()) {
                    bannerLL.visibility = View.GONE
                } else {
                    bannerLL.visibility = View.VISIBLE

                    // The listener gets the banner before its data and callbacks are set on it.
                    dynamicBannerListener?.onBannerBind(banner)
                    // 加载轮播图
                    if (dynamicBannerInfo.isNotEmpty()) {
                        banner.setBannerData(R.layout.home_layout_banner_item_3, dynamicBannerInfo)
                        // 使用 Glide 加载图片
                        banner.loadImage { banner, model, view, position ->
                            val imageView: ImageView = view.findViewById(R.id.mSDV)
                            // The position indexes the same dynamicBannerInfo list passed to
                            // setBannerData, and a null img is passed on as an empty string.
                            GlideUtils.loadArgbBitmap(
                                mContext,
                                dynamicBannerInfo[position].xBannerUrl.img ?: "", imageView
                            )
                        }
                        // 添加点击事件监听器
                        banner.setOnItemClickListener { banner, model, view, position ->
                            // 处理轮播图项的点击事件
                            val target = dynamicBannerInfo[position].xBannerUrl.target
                            // Only target "2" with param "8000" does any work, building a
                            // HomePageMenuInfo from the clicked entry's menuUid with the remaining
                            // strings empty and the last field 0; other targets fall through empty
                            // branches.
                            when (target) {
                                "2" -> {
                                    if (dynamicBannerInfo[position].xBannerUrl.param == "8000") {
                                        val parentmenuinfo =
                                            HomePageAppMenuInfoResponse.HomePageMenuInfo(
                                                dynamicBannerInfo[position].xBannerUrl.menuUid,
                                                "", "", "", "", "", "", "", "", "", 0
                                            )
                                    }
                                }

                                "3" -> {
                                }

                                "4" -> {
                                }

                                else -> {}
                            }
                        }
                    }
                }
            }

            2 -> {
                // A null goodsItemInfo passes null text to each of these three fields.
                helper.setText(R.id.mProductName, item?.goodsItemInfo?.productName)
                helper.setText(R.id.mContent, item?.goodsItemInfo?.productDesc)
                helper.setText(R.id.mPrice, item?.goodsItemInfo?.unitAmt)

                val mOriginalPrice = helper.getView<TextView>(R.id.mOriginalPrice)
                val pain = mOriginalPrice.paint
                // This sets the paint flags to the strike-through flag alone, replacing any flags
                // the paint already had.
                pain.flags = (Paint.STRIKE_THRU_TEXT_FLAG)
                // A missing or blank marketAmt hides the original price; for example, marketAmt
                // "99" is shown as "原价：￥99".
                if (item?.goodsItemInfo?.marketAmt.isNullOrBlank()) {
                    mOriginalPrice.visibility = View.GONE
                } else {
                    mOriginalPrice.visibility = View.VISIBLE
                    helper.setText(R.id.mOriginalPrice, "原价：￥" + item?.goodsItemInfo?.marketAmt)
                }

                //listings中的图片
                val mSDV = helper.getView<ImageView>(R.id.mPic)
                // If coverPhoto is null, toString yields the text "null", and that is what reaches
                // the loader.
                GlideUtils.loadArgbBitmap(mContext, item?.goodsItemInfo?.coverPhoto.toString(), mSDV)

                val mRecyclerViewTag = helper.getView<RecyclerView>(R.id.mTagRV)
                // A new layout manager and BrandLabelAdapter are created on every bind, so a
                // recycled row never keeps the tags of the item it showed before.
                val llmHorizont = LinearLayoutManager(mContext)
                llmHorizont.orientation = RecyclerView.HORIZONTAL
                mRecyclerViewTag.layoutManager = llmHorizont
                val adapter = BrandLabelAdapter()
                mRecyclerViewTag.adapter = adapter
                adapter.setNewData(item?.goodsItemInfo?.tagList)
                // A tap on mShoppingLL reaches the adapter's item-child-click listener instead of
                // the whole-row click.
                helper.addOnClickListener(R.id.mShoppingLL)
            }
        }
    }

    /**
     * Replaces any earlier listener, and only banner rows bound afterwards call the new one.
     */
    fun setOnDynamicBannerListener(listener: OnDynamicBannerListener) {
        this.dynamicBannerListener = listener
    }

}
