/*
 * Defines the MVP pair for the transaction detail screen: the presenter exposes loadData and reads
 * the dates, terminal serial and load type back from the view, which shows a list, an empty state
 * or a message.
 */
package com.zaldadex.jiafutong.view.report.activity.terminalBindList.transactionDetail

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.report.GZJHZMerchantOrderResponse

interface TerminalTransactionDetailContract {

    interface View : MvpView {
        fun showMessage(msg: String?)
        fun getLoadType(): Int
        fun showOrderList(it: GZJHZMerchantOrderResponse.GZJHZMerchantOrderInfo, b: Boolean)
        fun getStartTime(): String
        fun getEndTime(): String
        fun getPosSn(): String
        fun showEmptyState()
    }

    interface Presenter : MvpPresenter<View> {
        fun loadData(isLoadMore:Boolean)
    }
}
