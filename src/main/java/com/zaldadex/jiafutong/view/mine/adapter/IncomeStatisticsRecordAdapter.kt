/*
 * Binds a two-type income list, made of a promotional banner row and revenue record rows, and
 * turns banner and menu taps into calls on an injected menu listener. The constructor registers a
 * layout for each view type, and convert switches on the same integers to pick the binding. Banner
 * binding first hands the XBanner to the banner listener. Then, only if banner data exists, it
 * installs the image loader and a click handler that routes by target code. Both listeners are
 * optional fields set after construction, and until they are set their callbacks are skipped.
 */
package com.zaldadex.jiafutong.view.mine.adapter

import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.HomePageAppMenuInfoResponse
import com.zaldadex.jiafutong.model.data.mine.IncomeMultiItemEntity
import com.zaldadex.jiafutong.utils.BigDecimalUtils
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.view.home.listener.OnDynamicBannerListener
import com.zaldadex.jiafutong.view.home.listener.OnDynamicMenuItemClickClickListener
import com.stx.xhb.xbanner.XBanner

class IncomeStatisticsRecordAdapter(data: List<IncomeMultiItemEntity>?) :
    BaseMultiItemQuickAdapter<IncomeMultiItemEntity, BaseViewHolder>(data),
    BaseQuickAdapter.OnItemClickListener  {

    //  动态的按钮的item接口
    private var dynamicMenuItemClickListener: OnDynamicMenuItemClickClickListener? = null
    //  动态的banner接口
    private var dynamicBannerListener: OnDynamicBannerListener? = null

    /**
     * The type integers registered here are the ones convert branches on, so adding a row type
     * needs both a layout here and a matching case there.
     */
    init {
        addItemType(1, R.layout.income_statistics_record_banner_item) //派润统计记录动态banner
        addItemType(2, R.layout.mine_layout_rv_item3_revenue_records)  //派润记录
    }

    /**
     * Routes a tapped menu entry by its flags. busFlag "0" opens the entry's sub-menu through
     * onMenuInfoClick. Otherwise clientType "0" sends busCode and menuName to onMenuItemClick, and
     * any other clientType sends menuName and buttonUrl to onFunctionClick. It expects the clicked
     * adapter's data to hold a HomePageMenuInfo at that position.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val menuInfo = adapter!!.data[position] as HomePageAppMenuInfoResponse.HomePageMenuInfo
        if (menuInfo.busFlag == "0"){
            //  进入二级菜单页面
            dynamicMenuItemClickListener?.onMenuInfoClick(menuInfo)
        }else{
            if (menuInfo.clientType == "0"){
                //  原生
                dynamicMenuItemClickListener?.onMenuItemClick(menuInfo.busCode, menuInfo.menuName)

            }else{
                //  h5
                dynamicMenuItemClickListener?.onFunctionClick(menuInfo.menuName, menuInfo.buttonUrl)
            }
        }
    }

    override fun convert(helper: BaseViewHolder?, item: IncomeMultiItemEntity?) {
        when (helper?.itemViewType) {

            1 -> {
                //  派润统计记录动态banner
                val xbanner = helper.getView<XBanner>(R.id.mBanner)

                val items = item?.dynamicBannerInfo
                // This call comes before the empty check, so the banner listener receives the view
                // even when there is no banner data to show.
                dynamicBannerListener?.onBannerBind(xbanner)
                //  为空的话
                if (items == null || items.isEmpty()){
                    return
                }
                xbanner.setBannerData(R.layout.home_layout_banner_item_3, items!!)
                // The loader indexes the captured items list by position and falls back to an
                // empty image address when img is null.
                xbanner.loadImage { banner, model, view, position ->
                    //  加载图片
                    FrescoUtils.loadImage(items[position].xBannerUrl.img ?: "", view.findViewById<SimpleDraweeView>(R.id.mSDV))
                }

                //  设置点击事件
                xbanner.setOnItemClickListener { banner, model, view, position ->
                    when (items[position].xBannerUrl.target) {
                        "2" -> {
                            //  跳转二级页面
                            if (items[position].xBannerUrl.param == "8000"){
                                //  跳转二级菜单
                                val menuUid = items[position].xBannerUrl.menuUid
                                // The banner supplies only menuUid, so the menu info is built with
                                // blank strings and 0 for every other field.
                                val item = HomePageAppMenuInfoResponse.HomePageMenuInfo(menuUid,"", "", "", "", "", "", "", "", "", 0)
                                dynamicMenuItemClickListener?.onMenuInfoClick(item)
                            }else{
                                //  跳转一级功能菜单
                                dynamicMenuItemClickListener?.onMenuItemClick(items[position].xBannerUrl.param, "")
                            }
                        }
                        "3" -> {
                            // Target "3" passes param as the group key, and target "2" with a
                            // param other than "8000" passes it as a function code with an empty
                            // name. Unknown targets do nothing.
                            dynamicMenuItemClickListener?.onMenuGroupClick(items[position].xBannerUrl.param)
                        }
                        "4" -> {
                            //  跳转H5 页面
                            dynamicMenuItemClickListener?.onFunctionClick("详情", items[position].xBannerUrl.param)
                        }
                        else -> {
                            //  未定义
                        }
                    }
                }

            }
            2 -> {
                //  派润记录
                val revenueName = item?.recordInfo?.revenueName ?: ""
                helper.setText(R.id.mTV1,revenueName)
                val revenue = item?.recordInfo?.revenue
                // The name falls back to an empty string, while revenue goes to formatAmount
                // unchanged and the formatted amount gets the yuan unit appended.
                helper.setText(R.id.mTV2, BigDecimalUtils.formatAmount(revenue)+"元")
            }

            else -> {
                // 未定义
            }

        }

    }

    /**
     *  动态banner 接口
     */
    fun setOnDynamicBannerListener(listener: OnDynamicBannerListener) {
        // Replaces any earlier listener, because only one banner listener is kept.
        this.dynamicBannerListener = listener
    }

    /**
     *  动态菜单item 按钮的点击接口
     */
    fun setOnDynamicMenuItemClickListener(listener: OnDynamicMenuItemClickClickListener) {
        // Replaces any earlier menu listener, and both the banner routes and onItemClick use this
        // one.
        this.dynamicMenuItemClickListener = listener
    }
}
