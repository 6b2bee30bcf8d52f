/*
 * Presenter for the transaction detail screen; it adds nothing to the base presenter.
 */
package com.zaldadex.jiafutong.view.report.activity.terminalBindList.terminalTransItemDetail

import com.zaldadex.jiafutong.base.BasePresenter

class TerminalTransItemDetailPresenter: BasePresenter<TerminalTransItemDetailContract.View>(),
        TerminalTransItemDetailContract.Presneter {
}
