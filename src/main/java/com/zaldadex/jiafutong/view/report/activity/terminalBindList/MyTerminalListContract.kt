/*
 * Splits the terminal list into a presenter that loads pages and unbinds terminals, and a view
 * that renders results and reports its current load mode.
 */
package com.zaldadex.jiafutong.view.report.activity.terminalBindList

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.business.StockDetailResponse
import com.zaldadex.jiafutong.model.data.report.TerminalBindResponse

interface  MyTerminalListContract{
    interface Presenter : MvpPresenter<View> {
        fun loadData(isRefresh : Boolean)
        fun unbindTerminal(sn : String?)
    }


    interface View: MvpView{
        fun showEmpty()
        fun showList(bank: StockDetailResponse.StockDetailInfo, isLastPage: Boolean)
        /**
         * Lets the presenter tell a load-more request (3) from one that restarts at page one.
         */
        fun getLoadMode(): Int
        fun onListFailed(msg : String?)
        fun onBindSuccess(bank: TerminalBindResponse.TerminalBindInfo)
        fun onBindFailed(msg : String?)
    }

}
