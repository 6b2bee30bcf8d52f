/*
 * Fetches the merchant's real-name account record and passes the outcome to the view.
 * loadAccountInfo builds the request parameters, lets the view add its common parameters, and
 * hands the repository call to request. handleSuccess then picks out
 * CompanyAccountRealNameResponse results.
 */
package com.zaldadex.jiafutong.view.mine.activity.businessInfor

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse

class BusinessInforPresenter :
    BasePresenter<BusinessInforContract.View>(),BusinessInforContract.Presenter {

    override fun loadAccountInfo() {
        val params = getParams()
        request(apiRepository.getCompanyAccountRealNameInfo(mvpView?.addCommonParams(params)!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when(response){
            is CompanyAccountRealNameResponse ->{
                response.data?.let {
                    // "0000" counts as success and shows the record. Any other code shows its msg.
                    // A response with null data does nothing.
                    if (it.code=="0000"){
                        mvpView?.showAccountInfo(it)
                    }else{
                        mvpView?.showMessage(it.msg)
                    }
                }
            }
        }
    }
}
