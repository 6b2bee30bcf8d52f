/*
 * Requests the account-change type list and routes the reply to the view: code "0000" is success,
 * and any other code passes the server message on as an error.
 */
package com.zaldadex.jiafutong.view.income.activity.record

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.income.AccountChangeTypeListResponse

class RecordDetailPresenter : BasePresenter<RecordDetailContract.View>(), RecordDetailContract.Presenter {


    /**
     * addCommonParams on the view is force-unwrapped, so this must run while a view is attached;
     * true is the flag that shows loading.
     */
    override fun loadRecordDetail() {
        val params = getParams()
        request<AccountChangeTypeListResponse>(
            apiRepository.getAccountChangeTypeList(
                mvpView?.addCommonParams(
                    params
                )!!),true
        )
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is AccountChangeTypeListResponse) {
            val data = response.data
            data?.let {
                // A null data body is ignored silently; if msg is null, toString yields the text
                // "null".
                if (it.code == "0000")  mvpView?.showTypeList(data) else  mvpView?.showTypeListError(data.msg.toString())
            }
        }
    }
}
