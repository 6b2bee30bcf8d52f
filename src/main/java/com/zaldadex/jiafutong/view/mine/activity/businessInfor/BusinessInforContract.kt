/*
 * Defines the link between the business-info screen and its presenter. The presenter fetches the
 * account, and the view gets either the account item or an error message.
 */
package com.zaldadex.jiafutong.view.mine.activity.businessInfor

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse

interface BusinessInforContract {
    interface View :MvpView{
        /**
         * 账户信息
         */
        fun showAccountInfo(item:CompanyAccountRealNameResponse.CompanyAccountRealNameItem)

        /**
         * 通用错误message
         */
        fun showMessage(msg:String?)
    }
    interface Presenter:MvpPresenter<View>{
        /**
         * 请求账户信息
         */
         fun loadAccountInfo()
    }
}
