/*
 * Defines the MVP contract for terminal binding. Presenter queries and submit report back through
 * the View's dialog, success and error callbacks. Form input is not passed as arguments; it is
 * exposed through View getters that read the current screen state.
 */
package com.zaldadex.jiafutong.view.report.activity.terminalBind

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.report.BrandChannelProductTypeResponse
import com.zaldadex.jiafutong.model.data.report.MerFeeCfgResponse
import com.zaldadex.jiafutong.model.data.report.SearchDicResponse
import com.zaldadex.jiafutong.model.data.report.TerminalBindResponse

interface TerminalBindingContract {
    interface View : MvpView {
        fun onDictLoaded(info: SearchDicResponse.SearchDicInfo)
        /**
         * queryDict takes no argument, so the dictionary code is exposed here and must be set
         * before that call.
         */
        fun getDictCode(): String?
        fun getFeeRateCode(): String?
        fun getSettlementMode(): String?
        fun getTerminalBindCode(): String?
        fun goToNextStep()
        fun getProductTypeText(): String?
        fun getProfitTypeText(): String?
        fun getPhone(): String?
        fun getMerchantType(): String?
        fun getMerchantName(): String?
        fun getMerchantNum(): String?
        fun getTerminalNum(): String?
        fun onTerminalBindSuccess(info: TerminalBindResponse.TerminalBindInfo)
        fun showProductTypeDialog(info: BrandChannelProductTypeResponse.BrandChannelProductInfo)
        fun showProfitTypeDialog(info: MerFeeCfgResponse.MerFeeCfgInfo)
        fun showLoadError(msg: String?)
        fun showQueryError(msg: String?)
        fun showSubmitError(msg: String?)
        fun showBindError(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun queryDict()
        fun queryProductType()
        /**
         * The only query given an argument, namely the product type code chosen earlier.
         */
        fun queryProfitType(mParamsProductType: String)
        fun queryProductFee()
        fun submit()
    }
}
