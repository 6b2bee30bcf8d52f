/*
 * Presenter that checks the entered serial number, sends the bind request with it, and passes the
 * reply to the view as either a success or a message.
 */
package com.zaldadex.jiafutong.view.report.activity.terminalBindList.bindTerminal

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.report.TerminalBindResponse

class TerminalBindPresenter: BasePresenter<TerminalBindContract.View>(), TerminalBindContract.Presenter {

    private fun checkSnEmpty(): Boolean {
        mvpView ?: return false

        // Blank input such as "   " counts as empty, so a toast is shown and submit stops.
        return if (mvpView?.getTerminalSn().isNullOrBlank()) {
            mvpView?.showToast("请先输入终端SN号！")
            true
        } else {
            false
        }
    }

    override fun submit() {
        if (checkSnEmpty()) return

        val params = getParams().apply {
            put("sn", mvpView?.getTerminalSn())
        }
        request(apiRepository.bindGzjhzMerchant(mvpView?.addCommonParams(params)!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is TerminalBindResponse) {
            response.data?.let {
                // Only code "0000" counts as success. Any other code shows the returned msg, and
                // null data shows nothing at all.
                if (it.code == "0000") {
                    mvpView?.onBindSuccess(it)
                } else {
                    mvpView?.showMessage(it.msg)
                }
            }
        }
    }

}
