/*
 * Loads office info and the receive-address list through the repository and sends each result to
 * the view according to the response's runtime type. Both loads send the base params plus the
 * view's common params, and replies with null data are ignored.
 */
package com.zaldadex.jiafutong.view.mine.activity.personInfo

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeInfoResponse
import com.zaldadex.jiafutong.model.data.order.ReceiveAddressResponse

class PersonInfoPresenter : BasePresenter<PersonInfoContract.View>(), PersonInfoContract.Presenter {
    /**
     * Responses of any other type match no branch and are dropped.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is OfficeInfoResponse -> {
                response.data?.let{
                    // Only "0000" counts as success. Office failures use showErrorState, while
                    // address failures use showAddressError.
                    if(it.code == "0000"){
                        mvpView?.showOfficeInfo(it)
                    }else{
                        mvpView?.showErrorState(it.msg)
                    }
                }
            }

            is ReceiveAddressResponse -> {
                response.data?.let{
                    if(it.code == "0000"){
                        mvpView?.showAddress(it)
                    }else{
                        mvpView?.showAddressError(it.msg)
                    }
                }
            }
        }

    }

    override fun loadOfficeInfo() {
        // The !! needs an attached view: if mvpView is null, the chained call yields null and this
        // throws before any request is made.
        val observable = apiRepository.getOfficeInfo(mvpView?.addCommonParams(getParams())!!)
        request(observable)

    }

    override fun loadAddressList() {
        val observable = apiRepository.getReceiveAddress(mvpView?.addCommonParams(getParams())!!)
        request(observable)

    }

}
