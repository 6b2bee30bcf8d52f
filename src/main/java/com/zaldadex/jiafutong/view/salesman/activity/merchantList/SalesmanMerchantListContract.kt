/*
 * Declares what the salesman merchant list screen and its presenter require of each other. The
 * view supplies the query type and the filter values, and it shows the result as a page of
 * merchants, an error message or an empty state. loadMerchants(refresh) starts a fetch.
 */
package com.zaldadex.jiafutong.view.salesman.activity.merchantList

import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.salesman.PageMerInfoResponse

interface SalesmanMerchantListContract {

    interface View : MvpView {

        /**
         * isLast is true when this page is the final one, so the view can stop asking for more.
         */
        fun showMerchants(info: PageMerInfoResponse.PageMerInfo, isLast: Boolean)

        fun showMerchantError(msg: String?)

        fun showEmpty()

        fun getQueryType() : Int //查询类型


        fun getMerName() : String? //商户名称

        fun getPhone() : String? //手机号

        fun getMerCode() : String? //商户编码

        fun getMerType() : String? //商户类型

        fun getStartDate() : String? //开始时间

        fun getEndDate() : String? //结束时间

    }


    interface Presenter : com.zaldadex.jiafutong.base.MvpPresenter<com.zaldadex.jiafutong.view.salesman.activity.merchantList.SalesmanMerchantListContract.View> {

        fun loadMerchants(refresh: Boolean)

    }

}
