/*
 * Defines the contract for binding a terminal: the view supplies the serial number and shows the
 * outcome, and the presenter's submit starts the bind.
 */
package com.zaldadex.jiafutong.view.report.activity.terminalBindList.bindTerminal

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.report.TerminalBindResponse

interface TerminalBindContract {
    interface View: MvpView {
        fun getTerminalSn(): String
        fun onBindSuccess(info: TerminalBindResponse.TerminalBindInfo)
        fun showMessage(msg: String?)
    }

    interface Presenter: MvpPresenter<View> {
        fun submit()
    }
}
