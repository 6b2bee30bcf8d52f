/*
 * Sends requests through apiRepository using getParams plus the view's common parameters. It then
 * routes each successful response to the view according to the response type.
 */
package com.zaldadex.jiafutong.view.member.activity.myRights

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.member.OfficeRgtBusListResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeInfoResponse

class MyRightsPresenter :BasePresenter<MyRightsContract.View>(),MyRightsContract.Presenter {
    override fun fetchOfficeInfo() {
        request(apiRepository.getOfficeRgtBusList(mvpView?.addCommonParams(getParams())!!))
    }

    override fun fetchBusList() {
        request(apiRepository.getOfficeInfo(mvpView?.addCommonParams(getParams())!!))

    }


    /**
     * A data code of "0000" counts as success. Null data is ignored, and any other response type
     * falls through with no effect.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        when(response){
            is OfficeInfoResponse->{
                response.getData()?.let {
                    if (it.code == "0000"){
                        mvpView?.showOfficeInfo(it)
                    }else{
                        // A failed office info request goes to showErrorMessage, while a failed
                        // bus list request below goes to showMessage. Both end as a toast in the
                        // activity.
                        mvpView?.showErrorMessage(it.msg)
                    }
                }
            }
            is OfficeRgtBusListResponse->{
                response.getData()?.let {
                    if (it.code == "0000"){
                        mvpView?.showBusList(it)
                    }else{
                        mvpView?.showMessage(it.msg)
                    }
                }
            }
        }

    }
}
