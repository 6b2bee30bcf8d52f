/*
 * Declares the calls between the stock-quantity list screen and its presenter. The view supplies
 * the batch number and load type and receives a page result, an empty state or an error message.
 * The presenter exposes a single loadData entry point.
 */
package com.zaldadex.jiafutong.view.business.activity.instockQuantity

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.business.StockOrderDetailResponse

interface InstockQuantityContract {

    //Activity中用到的方法的声明
    interface View : MvpView {

        fun getBatchNo(): String?

        fun showStockOrderDetailError(msg: String?)

        fun showEmpty()

        fun getLoadType(): Int

        /**
         * The presenter passes true here when the last page has arrived; the activity then
         * disables load-more.
         */
        fun showResult(response: StockOrderDetailResponse.StockOrderDetailInfo, canLoadMore: Boolean)

    }

    //连接UI层，然后使用数据层(Model -> Data)的方法
    interface Presenter: MvpPresenter<View> {

        /**
         * 获取数据
         */
        fun loadData(needMultiState: Boolean)

    }

}
