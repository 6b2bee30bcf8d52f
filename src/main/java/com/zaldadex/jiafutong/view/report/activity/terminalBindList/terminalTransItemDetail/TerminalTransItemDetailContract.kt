/*
 * Empty view and presenter contracts for the transaction detail screen, adding nothing to the base
 * MVP types.
 */
package com.zaldadex.jiafutong.view.report.activity.terminalBindList.terminalTransItemDetail

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface TerminalTransItemDetailContract {
    interface View: MvpView {

    }

    interface Presneter: MvpPresenter<View> {

    }
}
