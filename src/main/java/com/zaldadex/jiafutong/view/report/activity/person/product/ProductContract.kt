/*
 * Declares both sides of the product step. The View exposes the form's current selections as
 * nullable strings and receives loaded configuration or error messages. The Presenter validates
 * those selections, requests configuration and decides which page callback to fire.
 * ProductPresenter reads every getter through isNullOrBlank, so a view should return null or blank
 * for an unset field.
 */
package com.zaldadex.jiafutong.view.report.activity.person.product

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.report.BrandChannelProductTypeResponse
import com.zaldadex.jiafutong.model.data.report.MerFeeCfgResponse
import com.zaldadex.jiafutong.model.data.report.PolicyCfgResponse
import com.zaldadex.jiafutong.model.data.report.SearchDicResponse

interface ProductContract {
    interface View : MvpView {
        /**
         * ProductPresenter checks this only when getSettleLabel returns exactly "TS". It must be
         * non-blank, 11 characters long and pass the mobile-number check.
         */
        fun getCreditCardReservedPhone(): String?
        fun getTerminalType(): String?
        fun getSettlementMode(): String?
        fun openNextPage()
        /**
         * ProductPresenter calls this only for a response whose data code is "0000".
         */
        fun showBrandChannelProduct(data: BrandChannelProductTypeResponse.BrandChannelProductInfo)
        fun showMerFeeCfg(data: MerFeeCfgResponse.MerFeeCfgInfo)
        /**
         * Profit type must be set before loadBrandChannelProductType or loadPolicyCfg will send a
         * request.
         */
        fun getProfitType(): String?
        fun getTsCardNo(): String?
        fun getSettleLabel(): String?
        fun getDictType(): String?
        fun getProductSerialNo(): String?
        fun getTerminalFee(): String?
        fun getDepositPolicy(): String?
        fun showPolicyCfg(data: PolicyCfgResponse.PolicyCfgInfo)
        /**
         * The message comes straight from the response data and may be null.
         */
        fun showBrandChannelError(msg: String?)
        fun showMerFeeError(msg: String?)
        /**
         * ProductPresenter calls this after submit() passes its checks, and calls openNextPage
         * after next() passes its checks.
         */
        fun proceedToNext()
        fun showPolicyCfgError(msg: String?)
        fun showSearchDicError(msg: String?)
        fun showSearchDicInfo(info: SearchDicResponse.SearchDicInfo)
    }

    /**
     * 中间关系
     */
    interface Presenter : MvpPresenter<View> {


        fun loadMerFeeCfg()
        fun loadPolicyCfg()
        fun submit()
        fun next()
        fun loadBrandChannelProductType()
        /**
         * The argument is sent unchanged as the "productType" request parameter.
         */
        fun loadProducts(mParamsProductType: String)
    }

}
