/*
 * Defines the view–presenter pair for the pay order screen. The presenter loads the trade list,
 * the trade summary and the channel list. The view renders the results and supplies the filters
 * and page mode the loads depend on.
 */
package com.zaldadex.jiafutong.view.mine.activity.pay.order

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.order.OfficeBusChannelListResponse
import com.zaldadex.jiafutong.model.data.quick.CountOnlineTradeAmtResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeListResponse

interface PayOrderContract {
    interface View : MvpView  {

        /**
         * 显示交易列表
         */
        fun showTradeList(list: OnlineTradeListResponse.OnlineTradeListInfo,noMore:Boolean)


        fun showEmpty()

        /**
         * The activity uses 1 for the first load, 2 for a refresh and 3 for load-more.
         */
        fun getPageMode(): Int

        /**
         * 显示交易列表出现错误
         */
        fun showTradeListError(info: OnlineTradeListResponse.OnlineTradeListInfo)

        fun getStartDate(): String?

        fun getEndDate(): String?

        fun getStatus(): String?

        /**
         * 显示交易统计
         */
        fun showTradeSummary(summary: CountOnlineTradeAmtResponse.CountOnlineTradeInfo)

        /**
         * 隐藏交易统计
         */
        fun hideTradeSummary(msg: String)

        /**
         * 显示消息
         */
        fun showMessage(msg: String)

        /**
         * The activity stores the brand channel list from this result.
         */
        fun onChannelListLoaded(info : OfficeBusChannelListResponse.OfficeBusChannelInfo)

        fun getPayType(): String?
    }

    interface Presenter : MvpPresenter<View> {

        /**
         * The activity calls this on a tab change, before clearing the adapter and reloading the
         * list.
         */
        fun resetData()
        /**
         * 统计交易金额
         */
        fun loadTradeCount(showLoading: Boolean)

        /**
         * 交易列表
         */
        fun loadTradeList(showLoading: Boolean)

        /**
         * 通道列表
         */
        fun loadChannelList()
    }
}
