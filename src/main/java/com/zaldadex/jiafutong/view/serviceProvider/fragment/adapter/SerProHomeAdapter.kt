/*
 * Binds a home-page list with two row types: type 1 is an image banner filled from the row's
 * dynamicBannerInfo, and type 2 is a tab strip of date filters. convert dispatches on the holder's
 * view type, which the init block ties to one layout per type. A listener set through
 * setOnDynamicBannerListener is handed the banner view on every type 1 bind.
 */
package com.zaldadex.jiafutong.view.serviceProvider.fragment.adapter

import android.view.View

import com.androidkun.xtablayout.XTabLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.BannerInfoUrl
import com.zaldadex.jiafutong.model.data.home.home.HomeMultiItemEntity
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.view.home.listener.OnDynamicBannerListener
import com.stx.xhb.xbanner.XBanner

class SerProHomeAdapter(data: List<HomeMultiItemEntity>?) :
        BaseMultiItemQuickAdapter<HomeMultiItemEntity, BaseViewHolder>(data), BaseQuickAdapter.OnItemClickListener {
    /**
     * Five filter titles; tab indices 0 to 4 follow this order, so getTabAt(4) in convert depends
     * on there being five.
     */
    private val filterTitles = arrayOf(
            "全部", "今日", "昨日", "本月", "上月"
    )

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }

    /**
     * 活动Banner监听
     */
    private var dynamicBannerListener: OnDynamicBannerListener? = null
    fun setOnDynamicBannerListener(listener: OnDynamicBannerListener) {
        this.dynamicBannerListener = listener
    }

    init {
        addItemType(1, R.layout.aggregate_layout_aggregate_multi_item_2)
        addItemType(2, R.layout.aggregate_layout_aggregata_multi_item_4)
    }

    /**
     * Item条目数据填充
     */
    override fun convert(helper: BaseViewHolder?, item: HomeMultiItemEntity?) {
        helper ?: return
        when (helper.itemViewType) {
            1 -> {
                val xBanner: XBanner? = helper.getView(com.jiahe.jiafutong.R.id.mBanner)
                val data: List<BannerInfoUrl>? = item?.dynamicBannerInfo
                // The listener is called before the data check, so it receives the banner even
                // when the row has no banner entries.
                dynamicBannerListener?.onBannerBind(xBanner)
                if (data?.isNotEmpty() == true) {
                    xBanner!!.setBannerData(R.layout.home_layout_banner_item_3, data!!)
                    // Images are looked up by position in the same list passed to setBannerData; a
                    // null img becomes an empty URL rather than skipping the load.
                    xBanner.loadImage { banner, model, view, position ->
                        val sdv: SimpleDraweeView = view.findViewById(com.jiahe.jiafutong.R.id.mSDV)
                        val imgUrl = data[position].xBannerUrl.img ?: ""
                        FrescoUtils.loadImage(imgUrl, sdv)
                    }
                    xBanner.setOnItemClickListener { banner, model, view, position ->
                        val target = data[position].xBannerUrl.target
                    }
                }
            }

            2 -> {
                val xtb: XTabLayout? = helper.getView(com.jiahe.jiafutong.R.id.mTabLayout)
                // Each bind replaces the tabs with all five filter titles.
                xtb!!.removeAllTabs()
                for (element in filterTitles) {
                    xtb!!.addTab(xtb.newTab()!!.setText(element))
                }
                // Tab 4 is selected and then tab 0, so the strip always ends on 全部.
                xtb!!.getTabAt(4)?.select()
                xtb.getTabAt(0)?.select()
            }
        }
    }
}
