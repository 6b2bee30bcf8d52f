/*
 * Renders a list with two row types: type 1 rows hold a banner above a two-column grid, and type 2
 * rows hold a vertical list. Banner binding and clicks are passed out through three listeners that
 * the caller sets; a listener left unset turns its event into a no-op. Every bind builds a fresh
 * inner adapter, so the nested lists are rebuilt from the item each time a row is bound.
 */
package com.zaldadex.jiafutong.view.home.adapter.onlineApliCardAdapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.onlineAppliCard.onlineApplicationCardMultiItemEntity
import com.zaldadex.jiafutong.model.data.home.share.PageBusShopListResponse
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.view.home.listener.OnClickGoTOBestListener
import com.zaldadex.jiafutong.view.home.listener.OnDynamicBannerListener
import com.zaldadex.jiafutong.view.home.listener.OnSpreatItemListener
import com.stx.xhb.xbanner.XBanner

class OnlineApplicationCardAdapter(data: List<onlineApplicationCardMultiItemEntity>?) :
    BaseMultiItemQuickAdapter<onlineApplicationCardMultiItemEntity, BaseViewHolder>(data) {

    /**
     * The entity's item type picks one of these two layouts, and convert switches on the same two
     * numbers.
     */
    init {
        addItemType(1, R.layout.home_onlinappliction_multi_item_1)
        addItemType(2, R.layout.home_onlinappliction_multi_item_2)
    }

    private var bannerListener: OnDynamicBannerListener? = null
    private var goToBestListener: OnClickGoTOBestListener? = null
    private var spreatItemListener: OnSpreatItemListener? = null

    fun setOnDynamicBannerListener(listener: OnDynamicBannerListener) {
        bannerListener = listener
    }

    fun setOnClickGoTOBestListener(listener: OnClickGoTOBestListener) {
        goToBestListener = listener
    }

    fun setOnSpreatItemListener(listener: OnSpreatItemListener) {
        spreatItemListener = listener
    }

    override fun convert(helper: BaseViewHolder, item: onlineApplicationCardMultiItemEntity) {
        when (helper.itemViewType) {
            1 -> {
                val banner = helper.getView<XBanner>(R.id.mBanner)
                // The listener gets the banner on every bind, before any data is set on it.
                bannerListener?.onBannerBind(banner)
                val bannerList = item.dynamicBannerInfo
                // With a null or empty list, setBannerData is not called, and the banner keeps
                // whatever it last held.
                if (!bannerList.isNullOrEmpty()) {
                    banner.setBannerData(R.layout.home_layout_banner_item_3, bannerList)
                    banner.loadImage { _, _, view, position ->
                        val mSDV = view.findViewById<SimpleDraweeView>(R.id.mSDV)
                        // position indexes the bannerList captured in this bind; a null img
                        // becomes "".
                        FrescoUtils.loadImage(bannerList[position].xBannerUrl.img ?: "", mSDV)
                    }
                }
                val bestRV = helper.getView<RecyclerView>(R.id.mBestRV)
                // Two columns: five items fill three rows, with a single cell in the last row.
                bestRV.layoutManager = GridLayoutManager(mContext, 2)
                val bestAdapter = OnlineApliMultiItemAdapter2()
                bestRV.adapter = bestAdapter
                bestAdapter.setNewData(item.bestMenuItemInfoList)
                bestAdapter.setOnItemClickListener { adapter, _, position ->
                    val info = adapter.getItem(position) as PageBusShopListResponse.SonMenuItemInfo
                    goToBestListener?.onClickGoToBest(info.goodsUrl)
                }
            }
            2 -> {
                val popularRV = helper.getView<RecyclerView>(R.id.mPopularRV)
                popularRV.layoutManager = LinearLayoutManager(mContext)
                val popularAdapter = OnlineApliMultiItemAdapter3()
                popularRV.adapter = popularAdapter
                // Type 2 reads the same bestMenuItemInfoList field that fills the type 1 grid.
                popularAdapter.setNewData(item.bestMenuItemInfoList)
                popularAdapter.setOnItemClickListener { adapter, _, position ->
                    val info = adapter.getItem(position) as PageBusShopListResponse.SonMenuItemInfo
                    // Unlike the grid, the whole item is handed to the listener here.
                    spreatItemListener?.onSpreadItemClick(info)
                }
            }
        }
    }
}
