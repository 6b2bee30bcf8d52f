/*
 * Validates the product-step form read from the view, requests configuration from apiRepository
 * and routes each response to the matching view callback. Each loader first checks the selections
 * it depends on, in form order (terminal type, serial number, profit type, settlement mode), and
 * stops with a toast at the first gap. Otherwise it builds params with getParams, passes them
 * through the view's addCommonParams and hands the call to request. handleSuccess dispatches
 * results by response type and treats code "0000" as success. next() and submit() share most
 * checks but end in different view methods.
 */
package com.zaldadex.jiafutong.view.report.activity.person.product

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.report.BrandChannelProductTypeResponse
import com.zaldadex.jiafutong.model.data.report.MerFeeCfgResponse
import com.zaldadex.jiafutong.model.data.report.PolicyCfgResponse
import com.zaldadex.jiafutong.model.data.report.SearchDicResponse
import com.zaldadex.jiafutong.utils.PhoneUtils

class ProductPresenter : BasePresenter<ProductContract.View>(), ProductContract.Presenter {


    /**
     * Returns true when a check failed and a toast was shown. Returns false when every check
     * passes or when no view is attached.
     */
    private fun validateInput(): Boolean {
        // The return true inside this run lambda is a non-local return from validateInput itself,
        // so the first failing branch ends the whole check.
        return mvpView?.run {
            when {


                getTerminalType().isNullOrBlank() -> {
                    showToast("请选择终端类型")
                    return true
                }

                getProductSerialNo().isNullOrBlank() -> {
                    showToast("请输入商品序列号")
                    return true
                }

                getProfitType().isNullOrBlank() -> {
                    showToast("请选择分润类型")
                    return true
                }

                getSettlementMode().isNullOrBlank() -> {
                    showToast("请选择结算方式")
                    return true
                }
            }

            // The credit-card checks apply only when the settle label is exactly "TS". Any other
            // label, null included, skips them.
            if (mvpView?.getSettleLabel() == "TS") {
                when {
                    mvpView?.getTsCardNo().isNullOrBlank() -> {
                        mvpView?.showToast("请先输入TS认证信用卡！")
                        return true
                    }

                    mvpView?.getCreditCardReservedPhone().isNullOrBlank() -> {
                        mvpView?.showToast("请输入信用卡预留手机号！")
                        return true
                    }

                    // Length is tested before format, so a 10-digit entry gets this message rather
                    // than the format one. A null phone can't get here, because the blank branch
                    // above catches it first.
                    mvpView?.getCreditCardReservedPhone()?.length != 11 -> {
                        mvpView?.showToast("请输入正确的信用卡预留手机号！")
                        return true
                    }

                    !PhoneUtils.isMobileNumber(mvpView?.getCreditCardReservedPhone()) -> {
                        mvpView?.showToast("手机号码格式错误！")
                        return true
                    }
                }


            }

            when {
                // Deposit policy and terminal fee are checked only on this path. submit() does not
                // check them.
                getDepositPolicy().isNullOrBlank() -> {
                    showToast("请选择押金政策！")
                    return true
                }


                getTerminalFee().isNullOrBlank() -> {
                    showToast("请选择终端费率")
                    return true
                }
            }
            // Reached only when every applicable check has passed.
            false
        } ?: false
    }

    /**
     * Dispatches on the concrete response type. A null data payload is ignored with no callback,
     * and a response type not listed here has no effect.
     */
    override fun handleSuccess(response: BaseResponse<*>) {


        when (response) {
            is BrandChannelProductTypeResponse -> {
                // Only code "0000" counts as success. Any other code passes the server's msg to
                // the error callback.
                response.data?.let { typeData ->
                    if (typeData.code == "0000") {
                        mvpView?.showBrandChannelProduct(typeData)
                    } else {
                        mvpView?.showBrandChannelError(typeData.msg)
                    }
                }
            }

            is MerFeeCfgResponse -> {
                response.data?.let { merFeeData ->
                    if (merFeeData.code == "0000") {
                        mvpView?.showMerFeeCfg(merFeeData)
                    } else {
                        mvpView?.showMerFeeError(merFeeData.msg)
                    }
                }
            }

            is SearchDicResponse -> {
                response.data?.let { merFeeData ->
                    if (merFeeData.code == "0000") {
                        mvpView?.showSearchDicInfo(merFeeData)
                    } else {
                        mvpView?.showSearchDicError(merFeeData.msg)
                    }
                }
            }

            is PolicyCfgResponse -> {
                response.data?.let { policyCfgData ->
                    if (policyCfgData.code == "0000") {
                        mvpView?.showPolicyCfg(policyCfgData)
                    } else {
                        mvpView?.showPolicyCfgError(policyCfgData.msg)
                    }
                }
            }


        }

    }


    override fun next() {
        if (validateInput()) {
            return
        }
        mvpView?.openNextPage()
    }

    /**
     * Sends busType "0" to getBrandChannelProductType with no form checks first. The result is
     * routed by its response type in handleSuccess.
     */
    override fun loadMerFeeCfg() {
        val params = getParams().apply {
            put("busType", "0")
        }
        // If the view is detached, the elvis throws NullPointerException, so no request is built
        // without the common params.
        request(apiRepository.getBrandChannelProductType(
            mvpView?.addCommonParams(params)
                ?: throw NullPointerException()
        ))
    }

    /**
     * Requires a terminal type and a serial number before fetching the fee configuration for the
     * given product type.
     */
    override fun loadProducts(mParamsProductType: String) {
        if (mvpView?.getTerminalType().isNullOrBlank()) {
            mvpView?.showToast(
                "请先选择终端类型！"
            )
            return
        }

        if (mvpView?.getProductSerialNo().isNullOrBlank()) {
            mvpView?.showToast(
                "请先输入商品序列号！"
            )
            return
        }

        val params = getParams().apply {
            put("productType", mParamsProductType)
        }
        request(apiRepository.getMerFeeCfg(
            mvpView?.addCommonParams(params)
                ?: throw NullPointerException()
        ))
    }

    /**
     * Needs terminal type, serial number and profit type, in that order. It then sends the view's
     * dict type as "type" to getSettleWayList.
     */
    override fun loadBrandChannelProductType() {
        if (mvpView?.getTerminalType().isNullOrBlank()) {
            mvpView?.showToast(
                "请先选择终端类型！"
            )
            return
        }


        if (mvpView?.getProductSerialNo().isNullOrBlank()) {
            mvpView?.showToast(
                "请先输入商品序列号！"
            )
            return
        }

        if (mvpView?.getProfitType().isNullOrBlank()) {
            mvpView?.showToast(
                "请先选择分润类型！"
            )
            return
        }


        val params = getParams().apply {
            put("type", mvpView?.getDictType())
        }
        request(apiRepository.getSettleWayList(
            mvpView?.addCommonParams(params)
                ?: throw NullPointerException()
        ))
    }


    /**
     * Checks terminal, profit and settlement selections but not the serial number. It sends only
     * the base params with the common params added.
     */
    override fun loadPolicyCfg() {
        if (mvpView?.getTerminalType().isNullOrBlank()) {
            mvpView?.showToast(
                "请选择终端类型"
            )
            return
        }

        if (mvpView?.getProfitType().isNullOrBlank()) {
            mvpView?.showToast(
                "请选择分润类型"
            )
            return
        }

        if (mvpView?.getSettlementMode().isNullOrBlank()) {
            mvpView?.showToast(
                "请选择结算方式"
            )
            return
        }


        request(apiRepository.getPolicyCfg(
            mvpView?.addCommonParams(
                getParams()
            ) ?: throw NullPointerException()
        ))
    }


    /**
     * Runs the same first four checks as validateInput, in the same order, then the TS card
     * checks. It skips deposit policy and terminal fee and ends with proceedToNext instead of
     * openNextPage.
     */
    override fun submit() {

        when {
            mvpView?.getTerminalType().isNullOrBlank() -> {
                mvpView?.showToast("请先选择终端类型！")
                return
            }

            mvpView?.getProductSerialNo().isNullOrBlank() -> {
                mvpView?.showToast("请先输入商品序列号！")
                return
            }

            mvpView?.getProfitType().isNullOrBlank() -> {
                mvpView?.showToast("请先选择分润类型！")
                return
            }

            mvpView?.getSettlementMode().isNullOrBlank() -> {
                mvpView?.showToast(
                    "请先选择结算方式"
                )
                return
            }


        }
        // 验证 TS 通道的信用卡信息
        if (mvpView?.getSettleLabel() == "TS") {

            when {
                mvpView?.getTsCardNo().isNullOrBlank() -> {
                    mvpView?.showToast("请先输入TS认证信用卡！")
                    return
                }

                mvpView?.getCreditCardReservedPhone().isNullOrBlank() -> {
                    mvpView?.showToast(
                        "请输入信用卡预留手机号！"
                    )
                    return
                }

                // For example, a 10-character entry stops here with the "correct number" toast
                // before the format check runs.
                mvpView?.getCreditCardReservedPhone()?.length != 11 -> {
                    mvpView?.showToast(
                        "请输入正确的信用卡预留手机号！"
                    )

                    return
                }

                !PhoneUtils.isMobileNumber(mvpView?.getCreditCardReservedPhone()) -> {
                    mvpView?.showToast(
                        "手机号码格式错误！"
                    )
                    return
                }
            }


        }
        // Called only when no branch above has returned. If the view is detached, the safe calls
        // skip the checks and this call as well.
        mvpView?.proceedToNext()
    }


}
