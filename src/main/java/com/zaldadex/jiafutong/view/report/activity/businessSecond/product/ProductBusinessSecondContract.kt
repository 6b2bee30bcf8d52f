/*
 * Defines the MVP pair for a form screen. The presenter reads each form field through the view's
 * getters and validates it. It then either opens the preview or confirm step, or sends a request.
 * Each result comes back through the matching show or error callback.
 */
package com.zaldadex.jiafutong.view.report.activity.businessSecond.product

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.report.BrandChannelProductTypeResponse
import com.zaldadex.jiafutong.model.data.report.MerFeeCfgResponse
import com.zaldadex.jiafutong.model.data.report.PolicyCfgResponse
import com.zaldadex.jiafutong.model.data.report.SearchDicResponse

interface ProductBusinessSecondContract {
    /**
     * Each show/error pair receives the response payload when its code is "0000"; otherwise the
     * error callback gets the payload's msg, which may be null.
     */
    interface View : MvpView {
        fun showSearchDic(info: SearchDicResponse.SearchDicInfo)
        fun showSearchDicError(msg: String?)
        fun showMerFeeCfg(info: MerFeeCfgResponse.MerFeeCfgInfo)
        fun showMerFeeError(msg: String?)
        fun showPolicyCfg(info: PolicyCfgResponse.PolicyCfgInfo)
        fun showPolicyError(msg: String?)
        fun showBrandChannelProducts(info: BrandChannelProductTypeResponse.BrandChannelProductInfo)
        fun showBrandChannelError(msg: String?)

        fun openPreview()
        fun openConfirm()
        fun clearForm()

        /**
         * These getters hand back raw field values. The presenter treats null or blank as "not
         * chosen". The terminal phone is optional, but when present it must be 11 characters and
         * pass the mobile-number check.
         */
        fun getDictKey(): String?
        fun getTerminalType(): String?
        fun getProductSerial(): String?
        fun getTerminalPhone(): String?
        fun getProfitType(): String?
        fun getSettleType(): String?
        fun getDoubleFreeFlag(): String?
        fun getDepositPolicy(): String?
    }

    interface Presenter : MvpPresenter<View> {
        fun clearForm()
        fun loadBrandChannelProducts()
        fun submit()
        fun loadMerFeeCfg()
        fun loadByProductType(mParamsProductType: String)
        fun queryPolicy()
        fun confirm()
    }
}
