/*
 * Renders the home screen as a multi-type list in which each entity's item type picks one of three
 * row layouts: a four-column grid of menu tiles, a banner carousel with a scrolling notice line,
 * or a two-column grid of goods tiles. Every bind builds fresh nested adapters and layout managers
 * from the entity's lists. Clicks from menu tiles, banner pages, notices and goods tiles are
 * routed out through nullable listener fields set by the setters, so a click arriving before its
 * setter is called is dropped. The notice texts go through one buffer that all type-2 binds share.
 */
package com.zaldadex.jiafutong.view.home.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.HomePageAppMenuInfoResponse
import com.zaldadex.jiafutong.model.data.home.home.HomeMultiItemEntity
import com.zaldadex.jiafutong.model.data.home.share.PageBusShopListResponse
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.view.home.listener.OnAuthStatusListener
import com.zaldadex.jiafutong.view.home.listener.OnDynamicBannerListener
import com.zaldadex.jiafutong.view.home.listener.OnDynamicMenuItemClickClickListener
import com.zaldadex.jiafutong.view.home.listener.OnDynamicNoticeListener
import com.zaldadex.jiafutong.view.home.listener.OnSpreatItemListener
import com.stx.xhb.xbanner.XBanner
import com.sunfusheng.marqueeview.MarqueeView

class Home3Adapter(data: List<HomeMultiItemEntity>?): BaseMultiItemQuickAdapter<HomeMultiItemEntity, BaseViewHolder>(data), BaseQuickAdapter.OnItemClickListener {

    /**
     * Item types 1 to 3 map to the three row layouts; convert switches on the same numbers.
     */
    init {
        addItemType(1, R.layout.home_layout_home_multi_item_1)
        addItemType(2, R.layout.home_layout_home_multi_item_2)
        addItemType(3, R.layout.home_layout_home_multi_item_3)
    }

    private var menuItemClickListener: OnDynamicMenuItemClickClickListener? = null
    private var bannerListener: OnDynamicBannerListener? = null
    private var noticeListener: OnDynamicNoticeListener? = null
    private var authStatusListener: OnAuthStatusListener? = null
    private var spreatItemListener: OnSpreatItemListener? = null

    /**
     * A null holder skips the row, while a null item still runs the branch and hands null lists to
     * the nested adapters.
     */
    override fun convert(helper: BaseViewHolder?, item: HomeMultiItemEntity?) {
        if (helper == null) return
        when (helper.itemViewType) {
            1 -> {
                val mRV1 = helper.getView<RecyclerView>(R.id.mMultiItem1RV)
                // Layout manager and nested adapter are recreated on each bind, so a recycled row
                // never keeps the previous row's grid state.
                mRV1.layoutManager = GridLayoutManager(mContext, 4)
                val multiItem1Adapter = HomeMultiItem1Adapter()
                mRV1.adapter = multiItem1Adapter
                multiItem1Adapter.setNewData(item?.dynamicInfo)
                // The nested menu grid reports clicks to this adapter's own onItemClick, which
                // casts each item to HomePageMenuInfo.
                multiItem1Adapter.setOnItemClickListener(this)
            }
            2 -> {
                // 动态banner
                val banner = helper.getView<XBanner>(R.id.mBanner)
                val bannerList = item?.dynamicBannerInfo

                // Called on every type-2 bind, even when there is no banner data.
                bannerListener?.onBannerBind(banner)

                // A null or empty banner list skips data, image loading and click setup.
                if (bannerList?.isNotEmpty() == true) {
                    banner!!.setBannerData(R.layout.home_layout_banner_item_3, bannerList!!)
                    banner.loadImage { banner, model, view, position ->
                        val mSDV = view.findViewById<SimpleDraweeView>(R.id.mSDV)
                        // Position indexes the captured bannerList; a null image URL is passed as
                        // an empty string.
                        FrescoUtils.loadImage(bannerList[position].xBannerUrl.img?:"", mSDV)
                    }
                    // The page's target picks the callback: "2" menu, "3" menu group, "4"
                    // function; any other target does nothing.
                    banner.setOnItemClickListener { banner, model, view, position ->
                        when (bannerList[position].xBannerUrl.target) {
                            "2" -> {
                                // When param is "8000", only menuUid is copied into a new
                                // HomePageMenuInfo, and the rest is filled with empty strings and
                                // 0. Any other param is sent as a menu item code with an empty
                                // name.
                                if (bannerList[position].xBannerUrl.param == "8000") menuItemClickListener?.onMenuInfoClick(HomePageAppMenuInfoResponse.HomePageMenuInfo(bannerList[position].xBannerUrl.menuUid, "", "", "", "", "", "", "", "", "", 0))
                                else menuItemClickListener?.onMenuItemClick(bannerList[position].xBannerUrl.param, "")
                            }
                            "3" -> {
                                menuItemClickListener?.onMenuGroupClick(bannerList[position].xBannerUrl.param)
                            }
                            "4" -> {
                                menuItemClickListener?.onFunctionClick("详情", bannerList[position].xBannerUrl.param)
                            }
                        }
                    }
                }

                // 公告
                val mMarqueeView = helper.getView<MarqueeView<Any>>(R.id.mMarqueeView)
                val noticeList = item?.cltNoticeMagLists
                noticeListener?.onMarqueeBind(mMarqueeView)
                if (noticeList!!.isNotEmpty()) {
                    // The shared buffer is cleared first, so texts from an earlier bind do not
                    // pile up.
                    noticeTexts.clear()
                    for (i in noticeList.indices) {
                        // A null name becomes an empty string rather than being skipped, so each
                        // text index matches noticeList and a clicked position maps back to its
                        // notice.
                        noticeTexts.add(noticeList[i].ntsName ?: "")
                    }
                    mMarqueeView?.startWithList(noticeTexts)
                    mMarqueeView?.setOnItemClickListener { position, textView ->
                        val noticeInfo = noticeList[position]
                        noticeListener?.onNoticeClick(noticeInfo)
                    }
                }
            }
            3 -> {
                val mRV3 = helper.getView<RecyclerView>(R.id.mRV3)
                mRV3.layoutManager = GridLayoutManager(mContext, 2)
                val multiItem3Adapter = HomeMultiItem3Adapter()
                mRV3.adapter = multiItem3Adapter
                multiItem3Adapter.setNewData(item?.sonMenuItemInfoList)
                // An anonymous listener is used here because these items are SonMenuItemInfo, and
                // this adapter's onItemClick would cast them to HomePageMenuInfo.
                multiItem3Adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                        val sonMenuItem = adapter.getItem(position) as PageBusShopListResponse.SonMenuItemInfo
                        spreatItemListener?.onSpreadItemClick(sonMenuItem)
                    }

                })
            }
        }
    }

    /**
     * Declared after convert but created at construction, so it exists before any bind.
     */
    private val noticeTexts = ArrayList<String>()

    /**
     * Checks run in order: busFlag "0" wins first, then clientType "0", otherwise the function
     * callback gets buttonUrl. For example, busFlag "1" with clientType "0" calls
     * onMenuItemClick(busCode, menuName).
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val menuInfo = adapter!!.data[position] as HomePageAppMenuInfoResponse.HomePageMenuInfo
        when {
            menuInfo.busFlag == "0" -> menuItemClickListener?.onMenuInfoClick(menuInfo)
            menuInfo.clientType == "0" -> menuItemClickListener?.onMenuItemClick(menuInfo.busCode, menuInfo.menuName)
            else -> menuItemClickListener?.onFunctionClick(menuInfo.menuName, menuInfo.buttonUrl)
        }
    }

    /**
     * Each setter replaces the earlier listener of its kind; one listener is held per kind.
     */
    fun setOnDynamicMenuItemClickListener(listener: OnDynamicMenuItemClickClickListener) {
        this.menuItemClickListener = listener
    }

    fun setOnDynamicBannerListener(listener: OnDynamicBannerListener) {
        this.bannerListener = listener
    }

    fun setOnDynamicNoticeListener(listener: OnDynamicNoticeListener) {
        this.noticeListener = listener
    }

    fun setOnAuthStatusListener(listener: OnAuthStatusListener) {
        this.authStatusListener = listener
    }

    fun setOnSpreatItemListener(listener: OnSpreatItemListener) {
        this.spreatItemListener = listener
    }
}
