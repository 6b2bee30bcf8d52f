/*
 * Renders a home-style list with three row kinds, picked by item type: type 1 is a four-column
 * grid of menu entries drawn by a nested HomeMultiItem1Adapter, type 2 is an XBanner carousel, and
 * type 3 shows income totals. Taps in the nested grid come back to this adapter's onItemClick,
 * which routes them to menuItemClickListener. Banner taps are routed inside convert by the banner
 * target code. The host sets listeners through the setters, and any listener that is still null
 * makes the matching click do nothing.
 */
package com.zaldadex.jiafutong.view.payment.adapter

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
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.view.home.adapter.HomeMultiItem1Adapter
import com.zaldadex.jiafutong.view.home.listener.OnAuthStatusListener
import com.zaldadex.jiafutong.view.home.listener.OnDynamicBannerListener
import com.zaldadex.jiafutong.view.home.listener.OnDynamicMenuItemClickClickListener
import com.zaldadex.jiafutong.view.home.listener.OnDynamicNoticeListener
import com.stx.xhb.xbanner.XBanner

/**
 *首页动态菜单适配器
 */
class AggregateAdapter(data: List<HomeMultiItemEntity>?) :
    BaseMultiItemQuickAdapter<HomeMultiItemEntity, BaseViewHolder>(data)
    , BaseQuickAdapter.OnItemClickListener {

    /**
     * Receives each banner view during binding, before any data is set on it, so the host can
     * configure the banner.
     */
    private var dynamicBannerListener: OnDynamicBannerListener? = null

    private var dynamicNoticeListener: OnDynamicNoticeListener? = null

    /**
     * Receives every navigation event from both the menu grid and the banners.
     */
    private var menuItemClickListener: OnDynamicMenuItemClickClickListener? = null

    private var authStatusListener: OnAuthStatusListener? = null

    init {
        // The keys 1, 2 and 3 must match the itemType values of the entities and the branches of
        // the when in convert.
        addItemType(1, R.layout.home_layout_home_multi_item_1)
        addItemType(2, R.layout.aggregate_layout_aggregate_multi_item_2)
        addItemType(3, R.layout.aggregate_layout_aggregata_multi_item_3)
    }

    /**
     * The adapter passed in is the nested menu adapter, so its data is cast to HomePageMenuInfo. A
     * busFlag of "0" sends the whole object to onMenuInfoClick. Otherwise a clientType of "0"
     * sends busCode and menuName to onMenuItemClick, and any other clientType sends menuName and
     * buttonUrl to onFunctionClick. For example, busFlag "1" with clientType "1" takes the H5
     * branch.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val dynamicInfo = adapter!!.data[position] as HomePageAppMenuInfoResponse.HomePageMenuInfo
        if (dynamicInfo.busFlag == "0") {
            //页面功能
            menuItemClickListener?.onMenuInfoClick(dynamicInfo)
        } else {
            if (dynamicInfo.clientType == "0") {
                //原生功能
                menuItemClickListener?.onMenuItemClick(dynamicInfo.busCode, dynamicInfo.menuName)
            } else {
                //H5功能
                menuItemClickListener?.onFunctionClick(
                    dynamicInfo.menuName,
                    dynamicInfo.buttonUrl
                )
            }
        }
    }

    private val stringList: ArrayList<String> = ArrayList()

    override fun convert(
        helper: BaseViewHolder?,
        item:HomeMultiItemEntity?
    ) {
        helper?.also {
            when (it.getItemViewType()) {
                1 -> {
                    //功能菜单
                    val mMultiItem1RV = it.getView<RecyclerView>(R.id.mMultiItem1RV)
                    // A new layout manager and a new nested adapter are created on every bind, so
                    // a recycled row never keeps the menu data of its previous item.
                    mMultiItem1RV.setLayoutManager(GridLayoutManager(mContext, 4))
                    val menuAdapter = HomeMultiItem1Adapter()
                    mMultiItem1RV.setAdapter(menuAdapter)
                    menuAdapter.setNewData(item?.dynamicInfo)
                    // Registering this adapter as the listener routes taps in the nested grid to
                    // onItemClick above.
                    menuAdapter.setOnItemClickListener(this)
                    menuAdapter.setImageMode(1)
                }
                2 -> {
                    //轮播广告
                    val mBanner = it.getView<XBanner>(R.id.mBanner)
                    val dynamicBannerInfo = item?.dynamicBannerInfo
                    // This runs before the empty check, so the listener gets the banner even when
                    // there is nothing to show.
                    dynamicBannerListener?.onBannerBind(mBanner)
                    // When the list is null or empty, no data, image loader or click handler is
                    // set on the banner.
                    if (dynamicBannerInfo != null && dynamicBannerInfo.isNotEmpty()) {
                        //广告列表不为空才进行轮播和广告点击
                        mBanner!!.setBannerData(
                            R.layout.home_layout_banner_item_3,
                            dynamicBannerInfo
                        )

                        // The loader and the click handler below index the same captured list by
                        // position. A null image URL is passed on as an empty string.
                        mBanner.loadImage(XBanner.XBannerAdapter { _, _, view, position ->
                            val mSimpleDraweeView =
                                view.findViewById<SimpleDraweeView>(R.id.mSDV)
                            FrescoUtils.loadImage(dynamicBannerInfo[position].xBannerUrl.img ?: "", mSimpleDraweeView)
                        })

                        // Target "2" opens a menu. If param is "8000", a HomePageMenuInfo is built
                        // with menuUid as its first field, blank strings for the rest and a final
                        // 0. Otherwise param is passed as the bus code with an empty name. Target
                        // "3" passes param as a group, and "4" opens param as an H5 page titled
                        // "详情". Any other target does nothing.
                        mBanner.setOnItemClickListener(XBanner.OnItemClickListener { _, _, _, position ->
                            when (dynamicBannerInfo[position].xBannerUrl.target) {
                                "2" -> {
                                    //菜单信息
                                    if (dynamicBannerInfo[position].xBannerUrl.param == "8000") {
                                        menuItemClickListener?.onMenuInfoClick(
                                            HomePageAppMenuInfoResponse.HomePageMenuInfo(
                                                dynamicBannerInfo[position].xBannerUrl.menuUid, "", "", "", "", "", "", "", "", "", 0
                                            )
                                        )
                                    } else {
                                        menuItemClickListener?.onMenuItemClick(
                                            dynamicBannerInfo[position].xBannerUrl.param, ""
                                        )
                                    }
                                }

                                "3" -> {
                                    //群组
                                    menuItemClickListener?.onMenuGroupClick(dynamicBannerInfo[position].xBannerUrl.param)
                                }

                                "4" -> {
                                    //H5界面
                                    menuItemClickListener?.onFunctionClick(
                                        "详情", dynamicBannerInfo[position].xBannerUrl.param
                                    )
                                }
                            }
                        })
                    }
                }
                3->{
                    //总收益信息
                    it.setText(R.id.mTotalAmount,item?.countAmountInfo?.totalAmount)
                    it.setText(R.id.mDayAmount,item?.countAmountInfo?.todayAmount)
                    it.setText(R.id.mYesterdayAmount,item?.countAmountInfo?.yesterdayAmount)
                    it.setText(R.id.mMonthAmount,item?.countAmountInfo?.monthAmount)
                    it.setText(R.id.mUpMonthAmount,item?.countAmountInfo?.lastMonthAmount)
                }
            }
        }
    }


    /**
     * 设置动态菜单点击接口
     */
    fun setOnDynamicMenuItemClickListener(listener: OnDynamicMenuItemClickClickListener) {
        // The setters only store the listener, which is read when the next click or bind happens.
        menuItemClickListener = listener
    }

    /**
     * 设置动态轮播接口
     */
    fun setOnDynamicBannerListener(listener: OnDynamicBannerListener) {
        dynamicBannerListener = listener
    }

    /**
     * 设置动态新闻接口
     */
    fun setOnDynamicNoticeListener(listener: OnDynamicNoticeListener) {
        dynamicNoticeListener = listener
    }

    fun setOnAuthStatusListener(listener: OnAuthStatusListener) {
        authStatusListener = listener
    }
}
