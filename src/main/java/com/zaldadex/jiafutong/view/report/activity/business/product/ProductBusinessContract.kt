/*
 * Defines how the product business form screen and its presenter talk. The view exposes the form's
 * current selections as nullable strings. The presenter reads them, validates them and sends
 * requests. It then answers through one of two validation callbacks, or through a show/error
 * method pair for each reply type.
 */
package com.zaldadex.jiafutong.view.report.activity.business.product

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.report.BrandChannelProductTypeResponse
import com.zaldadex.jiafutong.model.data.report.MerFeeCfgResponse
import com.zaldadex.jiafutong.model.data.report.PolicyCfgResponse
import com.zaldadex.jiafutong.model.data.report.SearchDicResponse

interface ProductBusinessContract {
    interface Presenter : MvpPresenter<View> {
        fun requestTerminalInfo()
        /**
         * validateAndProceed ends in onInputValidated and submit ends in onSubmitReady, each
         * reached only when all of that method's checks pass.
         */
        fun validateAndProceed()
        fun requestBrandChannelProducts()
        fun requestProductsByType(mParamsProductType: String)
        fun requestMerFeeConfig()
        fun submit()
    }

    interface View : MvpView {
        // 输入数据
        fun getTerminalType(): String?
        fun getProductSerialNo(): String?
        fun getPhoneNumber(): String?
        fun getProfitType(): String?
        fun getDictType(): String?
        fun getDoubleFreeFlag(): String?
        fun getSettlementType(): String?
        fun getDepositPolicy(): String?
        fun getTerminalRate(): String?

        // 状态回调
        fun onInputValidated()
        fun onSubmitReady()

        // 数据展示
        fun showSearchDicInfo(searchDic: SearchDicResponse.SearchDicInfo)

        /**
         * Gets the reply data's msg when its code is not "0000". The show method above gets the
         * same data object when the code is "0000", and the other error methods follow the same
         * rule.
         */
        fun showSearchDicError(msg: String?)

        fun showBrandChannelProducts(  brandChannelProduct : BrandChannelProductTypeResponse.BrandChannelProductInfo)

        fun showBrandChannelError(msg: String?)

        fun showMerFeeCfg( merFeeCfg : MerFeeCfgResponse.MerFeeCfgInfo)

        fun showMerFeeError(msg: String?)

        fun showPolicyCfg(policyCfg : PolicyCfgResponse.PolicyCfgInfo)

        fun showPolicyError(msg: String?)
    }
}
