/*
 * Defines what the Mine3 screen and its presenter must provide to each other. The presenter has
 * load calls, and each one starts a single remote query. The view has a pair of callbacks for each
 * query: one takes the parsed data item when the query succeeds, and the other handles failure.
 * Most error callbacks take only a message, but the office account error receives the whole info
 * item.
 */
package com.zaldadex.jiafutong.view.mine.fragment.mine3

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.QueryMerLimitStatusResponse
import com.zaldadex.jiafutong.model.data.common.BusOrderMenuListResponse
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.mine.AccountIsHaveResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountResponse
import com.zaldadex.jiafutong.model.data.payment.aggregate.PayInfoResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.user.UserResponse
import com.zaldadex.jiafutong.model.data.verify.CheckNeedUpdateRealAuthStatResponse

interface Mine3Contract {
    /**
     * Implemented by the screen. The presenter calls a show method when the item's code is "0000"
     * and the matching error method for any other code. When a response carries no data item,
     * neither callback is called.
     */
    interface View : MvpView {

        fun showOfficeAccount(it : OfficeAccountResponse.OfficeAccountInfo)

        fun showOfficeAccountError(it : OfficeAccountResponse.OfficeAccountInfo)

        fun showBusOrderList(it : BusOrderMenuListResponse.PageBusOrderListInfo)

        fun showBusOrderError(msg : String?)

        fun showAccountIsHave(it : AccountIsHaveResponse.AccountIsHaveInfo)

        fun showAccountIsHaveError(msg : String?)

        fun showPayInfo(it : PayInfoResponse.PayInfo)

        fun showPayInfoError(msg : String)

        fun showCompanyAccountRealName(it : CompanyAccountRealNameResponse.CompanyAccountRealNameItem)

        fun showCompanyAccountError(it : String?)

        fun showMerchantStatus(it : MerchantStatusResponse.MerchantStatusInfo)

        fun showMerchantStatusError(msg : String?)

        fun showUserInfo(it : UserResponse.UserInfo)

        fun showUserError(msg : String?)

        fun showRealAuthStatus(it : CheckNeedUpdateRealAuthStatResponse.CheckNeedUpdateRealAuthStatInfo)

        fun showRealAuthStatError(it : String?)

        /**
         * This is the only success callback whose item is nullable, so implementers must accept
         * null even though the presenter passes it only for non-null data.
         */
        fun showMerLimitStatus(it : QueryMerLimitStatusResponse.QueryMerLimitStatusInfo?)

        fun showMerLimitError(msg : String?)
    }

    /**
     * Load methods with a showLoading argument pass it on as the request's loading flag.
     * loadPayInfo always passes true, and the remaining loads always pass false.
     */
    interface Presenter : MvpPresenter<View> {

        fun loadOfficeAccount(showLoading : Boolean)

        fun loadBusOrderList()

        fun loadBusOrderMenuList(showLoading : Boolean)

        //付款方式
        fun loadPayInfo(merType : String)

        fun loadCompanyAccountRealName()

        fun loadMerchantStatus(showLoading : Boolean)

        fun loadAccountIsHave()

        fun loadMerLimitStatus()

        fun loadRealAuthStatus()

        //查类别标识
        fun loadAgentCategory()
    }
}
