/*
 * Loads four sets of account data for the user info screen and passes each reply to the view. Each
 * load method builds base params, lets the view add its common params, and gives the API call to
 * request. handleSuccess then picks the view callback by the response's runtime type.
 */
package com.zaldadex.jiafutong.view.mine.activity.userInfo

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.home.hysj.MemberInfoResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeInfoResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse

class UserInfoPresenter : BasePresenter<UserInfoContract.View>(), UserInfoContract.Presenter {


    /**
     * Each load method needs an attached view. If mvpView is null, the !! after addCommonParams
     * throws a NullPointerException before any call is made.
     */
    override fun loadRealNameInfo() {
            val params = getParams()
            request(apiRepository.getCompanyAccountRealNameInfo(mvpView?.addCommonParams(params)!!))   }

    override fun loadMemberInfo() {
            request(apiRepository.getMemberRights(mvpView?.addCommonParams(getParams())!!))
    }

    override fun loadMerchantStatus() {
        val params = getParams()
        request(apiRepository.getMerchantStatus(mvpView?.addCommonParams(params)!!))    }

    override fun loadOfficeInfo() {
        request(apiRepository.getOfficeInfo(mvpView?.addCommonParams(getParams())!!))
    }

    /**
     * Only code "0000" counts as success, and any other code goes to the matching error method. A
     * response whose data is null, or whose type is not listed here, shows nothing at all.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is OfficeInfoResponse -> {
                // Inside apply, code and msg refer to the data object itself.
                response.data?.apply {
                    if (code == "0000") {
                        mvpView?.showOfficeInfo(this)
                    } else {
                        mvpView?.showFailureMessage(msg)
                    }
                }
            }
            is MemberInfoResponse->{
                response.data?.let {
                    if (it.code=="0000"){
                        mvpView?.showMemberInfo(it)
                    }else{
                        mvpView?.showMemberInfoError(it.msg)
                    }

                }
            }
            is MerchantStatusResponse->{
                response.data?.let {
                    if (it.code=="0000"){
                        mvpView?.showMerchantStatus(it)
                    }else{
                        // Unlike the other error paths, this one passes the whole status object
                        // rather than only msg.
                        mvpView?.showMerchantStatusError(it)
                    }

                }
            }
            is CompanyAccountRealNameResponse ->{

                response.data?.let{
                    if (it.code=="0000"){
                        mvpView?.showRealNameInfo(it)
                    }else{
                        mvpView?.showRealNameError(it.msg)
                    }
                }
            }
        }
    }

}
