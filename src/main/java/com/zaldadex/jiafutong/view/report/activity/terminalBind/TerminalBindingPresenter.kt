/*
 * Presenter for a terminal binding screen. Three lookups fetch a dictionary, product types and fee
 * settings for the view to show. A fourth call moves the view on without a request. submit sends
 * eight binding fields read from the view at that moment. handleSuccess routes each reply by its
 * type: a "0000" code goes to a display method and any other code passes msg to an error method.
 */
package com.zaldadex.jiafutong.view.report.activity.terminalBind

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.report.BrandChannelProductTypeResponse
import com.zaldadex.jiafutong.model.data.report.MerFeeCfgResponse
import com.zaldadex.jiafutong.model.data.report.SearchDicResponse
import com.zaldadex.jiafutong.model.data.report.TerminalBindResponse

class TerminalBindingPresenter : BasePresenter<TerminalBindingContract.View>(), TerminalBindingContract.Presenter {

    override fun queryDict() {
        val params = getParams()
        // The dictionary type comes from the view. A null value is passed through to the request
        // unchanged.
        params["type"] = mvpView?.getDictCode()
        request(apiRepository.getSettleWayList(mvpView?.addCommonParams(params)!!))
    }

    override fun queryProductType() {
        request(apiRepository.getBrandChannelProductType(mvpView?.addCommonParams(getParams())!!))
    }

    /**
     * Unlike the other queries, the product type arrives as an argument rather than being read
     * from the view.
     */
    override fun queryProfitType(mParamsProductType: String) {
        val params = getParams()
        params["productType"] = mParamsProductType
        request(apiRepository.getMerFeeCfg(mvpView?.addCommonParams(params)!!))
    }

    /**
     * Sends no request and only tells the view to advance.
     */
    override fun queryProductFee() {
        mvpView?.goToNextStep()
    }

    /**
     * With no view attached it returns without sending. Otherwise the values sent are whatever the
     * view's getters return at this moment.
     */
    override fun submit() {
        val view = mvpView ?: return
        val params = getParams()
        params["merType"] = view.getMerchantType()
        params["merName"] = view.getMerchantName()
        params["merCode"] = view.getMerchantNum()
        params["sn"] = view.getTerminalNum()
        params["phone"] = view.getPhone()
        params["rateCode"] = view.getFeeRateCode()
        params["settleWay"] = view.getSettlementMode()
        params["bindFlag"] = view.getTerminalBindCode()
        request(apiRepository.bindGzjhzMerchant(view.addCommonParams(params)))
    }

    /**
     * A reply with null data, or of an unlisted type, changes nothing on the view.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is SearchDicResponse -> response.data?.run {
                if (code == "0000") mvpView?.onDictLoaded(this) else mvpView?.showQueryError(msg)
            }
            is BrandChannelProductTypeResponse -> response.data?.run {
                if (code == "0000") mvpView?.showProductTypeDialog(this) else mvpView?.showLoadError(msg)
            }
            is MerFeeCfgResponse -> response.data?.run {
                if (code == "0000") mvpView?.showProfitTypeDialog(this) else mvpView?.showLoadError(msg)
            }
            is TerminalBindResponse -> response.data?.run {
                if (code == "0000") mvpView?.onTerminalBindSuccess(this) else mvpView?.showBindError(msg)
            }
        }
    }
}
