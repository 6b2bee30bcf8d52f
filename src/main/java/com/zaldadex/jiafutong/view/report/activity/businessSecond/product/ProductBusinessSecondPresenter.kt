/*
 * Drives the form screen. Each action reads the view's fields in a fixed order and stops at the
 * first missing or invalid one with a toast. Otherwise it opens the preview or confirm step, or
 * sends a request built from getParams plus the view's common params. Replies arrive later through
 * handleSuccess, which picks the view callback by the response's runtime type. The class declares
 * no fields of its own, so every check re-reads the view at call time.
 */
package com.zaldadex.jiafutong.view.report.activity.businessSecond.product

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.report.BrandChannelProductTypeResponse
import com.zaldadex.jiafutong.model.data.report.MerFeeCfgResponse
import com.zaldadex.jiafutong.model.data.report.PolicyCfgResponse
import com.zaldadex.jiafutong.model.data.report.SearchDicResponse
import com.zaldadex.jiafutong.utils.PhoneUtils

class ProductBusinessSecondPresenter :
    BasePresenter<ProductBusinessSecondContract.View>(),
    ProductBusinessSecondContract.Presenter {

    /**
     * Only the first failing check is toasted. For example, a 10-digit phone fails the length
     * check before the format check runs. If mvpView is null, the let block is skipped and false
     * is returned, so submit goes on to openPreview, which is then a no-op on the null view.
     */
    private fun validateInputs(): Boolean {
        // 校验逻辑，错误时返回 true
        mvpView?.let {
            if (mvpView?.getTerminalType().isNullOrBlank()) {
                mvpView?.showToast("请选择终端类型！")
                return true
            }
            if (mvpView?.getProductSerial().isNullOrBlank()) {
                mvpView?.showToast("请输入商品序列号！")
                return true
            }
            // The comparison with true is needed because the safe call yields Boolean?. A null
            // phone counts as absent, so both phone checks are skipped.
            if (mvpView?.getTerminalPhone()?.isNotBlank() == true) {
                if (mvpView?.getTerminalPhone()?.length != 11) {
                    mvpView?.showToast("请输入正确的终端电话！")
                    return true
                }
                if(!PhoneUtils.isMobileNumber(mvpView?.getTerminalPhone())){
                    mvpView?.showToast("手机号码格式错误")
                    return true
                }
            }
            if (mvpView?.getProfitType().isNullOrBlank()) {
                mvpView?.showToast("请选择分润类型！")
                return true
            }
            if (mvpView?.getSettleType().isNullOrBlank()) {
                mvpView?.showToast("请选择结算方式!")
                return true
            }
            if (mvpView?.getDoubleFreeFlag().isNullOrBlank()) {
                mvpView?.showToast("请选择是否双免！")
                return true
            }
            if (mvpView?.getDepositPolicy().isNullOrBlank()) {
                mvpView?.showToast("请选择押金政策！")
                return true
            }
            if (mvpView?.getProfitType().isNullOrBlank()) {
                it.showToast("请先选择终端费率!")
                return true
            }
        }
        return false
    }


    /**
     * Clearing is delegated entirely to the view; the presenter holds nothing to reset.
     */
    override fun clearForm() {
        mvpView?.clearForm()
    }

    /**
     * Runs the same checks as the start of validateInputs. Settle type is required only when
     * getDictKey() equals "Y_N_HK". The dictionary key is then sent as the "type" parameter.
     */
    override fun loadBrandChannelProducts() {

        if (mvpView?.getTerminalType().isNullOrBlank()) {
            mvpView?.showToast("请先选择终端类型！")
            return
        }

        if (mvpView?.getProductSerial().isNullOrBlank()) {
            mvpView?.showToast("请先输入商品序列号！")
            return
        }

        if (mvpView?.getTerminalPhone()?.isNotBlank() == true) {
            if (mvpView?.getTerminalPhone()?.length != 11) {
                mvpView?.showToast("请输入正确的终端电话！")
                return
            }

            if(!PhoneUtils.isMobileNumber(mvpView?.getTerminalPhone())){
                mvpView?.showToast("手机号码格式错误")
                return
            }
        }
        if (mvpView?.getProfitType().isNullOrBlank()) {
            mvpView?.showToast("请先选择分润类型！")
            return
        }

        if (mvpView?.getDictKey() == "Y_N_HK") {
            if (mvpView?.getSettleType().isNullOrBlank()) {
                mvpView?.showToast("请先选择结算方式！")
                return
            }
        }
        val requestParams = getParams()
        requestParams.put("type", mvpView?.getDictKey())
        // The !! on addCommonParams requires an attached view that returns a non-null map;
        // otherwise a NullPointerException is thrown here.
        request(apiRepository.getSettleWayList(mvpView?.addCommonParams(requestParams)!!))
    }

    /**
     * Opens the preview only when validateInputs returns false, meaning no check failed.
     */
    override fun submit() {

        if (validateInputs()) return
        mvpView?.openPreview()
    }

    /**
     * Each response type is tested with its own if rather than else-if, so only the branch
     * matching the runtime type acts.
     */
    override fun handleSuccess(response: BaseResponse<*>) {

        if (response is BrandChannelProductTypeResponse) {
            // A null data payload leaves handleSuccess entirely, not just this branch; no view
            // callback is made.
            val info = response.data ?: return
            if (info.code == "0000") {
                mvpView?.showBrandChannelProducts(info)
            } else {
                mvpView?.showBrandChannelError(info.msg)
            }
        }

        if (response is MerFeeCfgResponse) {
            val info = response.data ?: return
            if (info.code == "0000") {
                mvpView?.showMerFeeCfg(info)
            } else {
                mvpView?.showMerFeeError(info.msg)
            }
        }

        if (response is SearchDicResponse) {
            val info = response.data ?: return
            if (info.code == "0000") {
                mvpView?.showSearchDic(info)
            } else {
                mvpView?.showSearchDicError(info.msg)
            }
        }

        if (response is PolicyCfgResponse) {
            val info = response.data ?: return
            if (info.code == "0000") {
                mvpView?.showPolicyCfg(info)
            } else {
                mvpView?.showPolicyError(info.msg)
            }
        }
    }

    /**
     * Sends the request without any form validation. The reply is routed by handleSuccess
     * according to its concrete response type.
     */
    override fun loadMerFeeCfg() {
        val requestParams = getParams()
        // busType is always "1" for this screen's terminal type request.
        requestParams.put("busType", "1")
        request(apiRepository.getBrandChannelProductType(mvpView?.addCommonParams(requestParams)!!))
    }

    /**
     * Checks only terminal type, serial and the optional phone; profit and settle type are not
     * needed here. It then sends the caller's product type as "productType".
     */
    override fun loadByProductType(mParamsProductType: String) {
        if (mvpView?.getTerminalType().isNullOrBlank()) {
            mvpView?.showToast("请先选择终端类型")
            return
        }
        if (mvpView?.getProductSerial().isNullOrBlank()) {
            mvpView?.showToast("请先输入商品序列号")
            return
        }
        if (mvpView?.getTerminalPhone()?.isNotBlank() == true) {
            if (mvpView?.getTerminalPhone()?.length != 11) {
                mvpView?.showToast("请输入正确的终端电话！")
                return
            }

            if(!PhoneUtils.isMobileNumber(mvpView?.getTerminalPhone())){
                mvpView?.showToast("手机号码格式错误")
                return
            }
        }
        val requestParams = getParams()
        requestParams.put("productType", mParamsProductType)
        request(apiRepository.getMerFeeCfg(mvpView?.addCommonParams(requestParams)!!))
    }

    /**
     * Requires terminal type, profit type, settle type and the double-free flag, but not the
     * serial or phone. The request adds no form values itself, only getParams plus common params.
     */
    override fun queryPolicy() {

        if (mvpView?.getTerminalType().isNullOrBlank()) {
            mvpView?.showToast("请选择终端类型")
            return
        }
        if (mvpView?.getProfitType().isNullOrBlank()) {
            mvpView?.showToast("请选择分润类型")
            return
        }
        if (mvpView?.getSettleType().isNullOrBlank()) {
            mvpView?.showToast("请选择结算方式")
            return
        }
        if (mvpView?.getDoubleFreeFlag().isNullOrBlank()) {
            mvpView?.showToast("请选择是否双免！")
            return
        }
        request(apiRepository.getPolicyCfg(mvpView?.addCommonParams(getParams())!!))
    }

    /**
     * Repeats validateInputs' checks in the same order with its own toast texts, ending in
     * openConfirm instead of openPreview. A change to the required fields must be made in both
     * places.
     */
    override fun confirm() {
        if (mvpView?.getTerminalType().isNullOrBlank()) {
            mvpView?.showToast("请先选择终端类型！")
            return
        }
        if (mvpView?.getProductSerial().isNullOrBlank()) {
            mvpView?.showToast("请先输入商品序列号！")
            return
        }
        if (mvpView?.getTerminalPhone()?.isNotBlank() == true) {
            if (mvpView?.getTerminalPhone()?.length != 11) {
                mvpView?.showToast("请输入正确的终端电话！")
                return
            }
            if(!PhoneUtils.isMobileNumber(mvpView?.getTerminalPhone())){
                mvpView?.showToast("手机号码格式错误")
                return
            }
        }
        if (mvpView?.getProfitType().isNullOrBlank()) {
            mvpView?.showToast("请先选择分润类型！")
            return
        }
        if (mvpView?.getSettleType().isNullOrBlank()) {
            mvpView?.showToast("请先选择结算方式")
            return
        }
        if (mvpView?.getDoubleFreeFlag().isNullOrBlank()) {
            mvpView?.showToast("请先选择是否双免！")
            return
        }
        if (mvpView?.getDepositPolicy().isNullOrBlank()) {
            mvpView?.showToast("请选择押金政策！")
            return
        }
        mvpView?.openConfirm()
    }
}
