/*
 * Validates the product business form read from the view, sends the report's remote queries and
 * routes each reply back to the view. Each public method re-reads the view's getters and stops at
 * the first empty or invalid field with a toast. If all checks pass, it either notifies the view
 * (validateAndProceed, submit) or sends a request. For a request it builds a map from getParams,
 * lets the view add common parameters and passes the result to request. handleSuccess turns
 * replies of four response types into show or error calls. The presenter keeps no state of its own
 * between calls.
 */
package com.zaldadex.jiafutong.view.report.activity.business.product

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.report.BrandChannelProductTypeResponse
import com.zaldadex.jiafutong.model.data.report.MerFeeCfgResponse
import com.zaldadex.jiafutong.model.data.report.PolicyCfgResponse
import com.zaldadex.jiafutong.model.data.report.SearchDicResponse
import com.zaldadex.jiafutong.utils.PhoneUtils

class ProductBusinessPresenter  : BasePresenter<ProductBusinessContract.View>(),ProductBusinessContract.Presenter {
    /**
     * 表单校验，校验未通过时返回 true
     */
    private fun validateForm(): Boolean {
        // When mvpView is null, the whole block is skipped and validateForm returns false, which
        // means passed.
        mvpView?.let {
            if (mvpView?.getTerminalType().isNullOrBlank()) {
                mvpView?.showToast("请选择终端类型！")
                return true
            }

            if (mvpView?.getProductSerialNo().isNullOrBlank()) {
                mvpView?.showToast("请输入商品序列号！")
                return true
            }
            // 填写了终端电话时才校验号码
            if (mvpView?.getPhoneNumber()?.isNotBlank()!!) {
                if (mvpView?.getPhoneNumber()?.length != 11) {
                    mvpView?.showToast("请输入正确的终端电话！")
                    return true
                }
                if (!PhoneUtils.isMobileNumber(mvpView?.getPhoneNumber())) {
                    mvpView?.showToast("手机号码格式错误")
                    return true
                }
            }
            if (mvpView?.getProfitType().isNullOrBlank()) {
                mvpView?.showToast("请选择分润类型！")
                return true
            }
            if (mvpView?.getSettlementType().isNullOrBlank()) {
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
            // Terminal rate is checked only in validateForm, not in submit.
            if (mvpView?.getTerminalRate().isNullOrBlank()) {
                it.showToast("请先选择终端费率!")
                return true
            }
        }


        // False means every field passed, and validateAndProceed relies on this inverted sense.
        return false
    }

    override fun handleSuccess(response: BaseResponse<*>) {

        // Each branch unwraps the data object. Null data shows nothing, a code of "0000" goes to
        // the show method, and any other code hands its msg to the error method. Responses of
        // other types fall through with no effect.
        when (response) {
            is BrandChannelProductTypeResponse -> {
                response.data?.run {
                    if (this.code == "0000") {
                        mvpView?.showBrandChannelProducts(this)
                    } else {
                        mvpView?.showBrandChannelError(this.msg)
                    }
                }
            }

            is MerFeeCfgResponse -> {
                response.data?.run {
                    if (this.code == "0000") {
                        mvpView?.showMerFeeCfg(this)
                    } else {
                        mvpView?.showMerFeeError(this.msg)
                    }
                }
            }

            is SearchDicResponse -> {
                response.data?.run {
                    if (this.code == "0000") {
                        mvpView?.showSearchDicInfo(this)
                    } else {
                        mvpView?.showSearchDicError(this.msg)
                    }
                }
            }

            is PolicyCfgResponse -> {
                response.data?.run {
                    if (this.code == "0000") {
                        mvpView?.showPolicyCfg(this)
                    } else {
                        mvpView?.showPolicyError(this.msg)
                    }
                }
            }

        }

    }

/**************************** 业务方法实现 **************************/

    override fun validateAndProceed() {
        if (validateForm()) return
        // 通过校验，通知View
        mvpView?.onInputValidated()
    }

    override fun requestBrandChannelProducts() {
        val params = getParams()
        // busType is fixed to "1" for this query. addCommonParams must return non-null or the !!
        // throws.
        params["busType"] = "1"
        request(apiRepository.getBrandChannelProductType(mvpView?.addCommonParams(params)!!))
    }

    /**
     * 根据产品类型，获取商户费率配置
     */
    override fun requestProductsByType(mParamsProductType: String) {
        // Checks only terminal type, serial number and phone, a subset of validateForm, before
        // asking getMerFeeCfg for the given product type.
        if (mvpView?.getTerminalType().isNullOrBlank()) {
            mvpView?.showToast("请先选择终端类型")
            return
        }
        if (mvpView?.getProductSerialNo().isNullOrBlank()) {
            mvpView?.showToast("请先输入商品序列号")
            return
        }
        if (mvpView?.getPhoneNumber()?.isNotBlank()!!) {
            if (mvpView?.getPhoneNumber()?.length != 11) {
                mvpView?.showToast("请输入正确的终端电话")
                return
            }
            if (!PhoneUtils.isMobileNumber(mvpView?.getPhoneNumber())) {
                mvpView?.showToast("手机号码格式错误")
                return
            }
        }

        val params = getParams()
        params["productType"] = mParamsProductType
        request(apiRepository.getMerFeeCfg(mvpView?.addCommonParams(params)!!))
    }

    /**
     * 查询政策配置
     */
    override fun requestMerFeeConfig() {
        // Requires terminal type, profit type, settlement type and the double-free flag. The
        // request itself still sends only getParams plus common parameters, none of these field
        // values, and it goes to getPolicyCfg.
        if (mvpView?.getTerminalType().isNullOrBlank()) {
            mvpView?.showToast("请选择终端类型")
            return
        }
        if (mvpView?.getProfitType().isNullOrBlank()) {
            mvpView?.showToast("请选择分润类型")
            return
        }
        if (mvpView?.getSettlementType().isNullOrBlank()) {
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
     * 提交校验
     */
    override fun submit() {
        // 1. 表单校验
        if (mvpView?.getTerminalType().isNullOrBlank()) {
            mvpView?.showToast("请先选择终端类型！")
            return
        }
        // Checks run in the same order as validateForm and stop at the first failure. Unlike
        // validateForm, terminal rate is never checked, so onSubmitReady can be reached while it
        // is blank.
        if (mvpView?.getProductSerialNo().isNullOrBlank()) {
            mvpView?.showToast("请先输入商品序列号！")
            return
        }
        if (mvpView?.getPhoneNumber()?.isNotBlank()!!) {
            if (mvpView?.getPhoneNumber()?.length != 11) {
                mvpView?.showToast("请输入正确的终端电话！")
                return
            }
            if (!PhoneUtils.isMobileNumber(mvpView?.getPhoneNumber())) {
                mvpView?.showToast("手机号码格式错误!")
                return
            }
        }

        // 4. 分润类型校验
        if (mvpView?.getProfitType().isNullOrBlank()) {
            mvpView?.showToast("请先选择分润类型！")
            return
        }

        // 5. 结算方式校验
        if (mvpView?.getSettlementType().isNullOrBlank()) {
            mvpView?.showToast("请先选择结算方式")
            return
        }

        // 6. 双免校验
        if (mvpView?.getDoubleFreeFlag().isNullOrBlank()) {
            mvpView?.showToast("请先选择是否双免！")
            return
        }

        // 7. 押金政策校验
        if (mvpView?.getDepositPolicy().isNullOrBlank()) {
            mvpView?.showToast("请选择押金政策！")
            return
        }



        // 9. 所有校验通过，通知View
        mvpView?.onSubmitReady()
    }

    /**
     * 按类型查询字典数据
     */
    override fun requestTerminalInfo() {
        // 1. 表单校验
        if (mvpView?.getTerminalType().isNullOrBlank()) {
            mvpView?.showToast("请先选择终端类型！")
            return
        }
        if (mvpView?.getProductSerialNo().isNullOrBlank()) {
            mvpView?.showToast("请先输入商品序列号！")
            return
        }
        // The same optional-phone rule as in validateForm applies, including the non-null
        // requirement on getPhoneNumber.
        if (mvpView?.getPhoneNumber()?.isNotBlank()!!) {
            if (mvpView?.getPhoneNumber()?.length != 11) {
                mvpView?.showToast("请输入正确的终端电话！")
                return
            }
            if (!PhoneUtils.isMobileNumber(mvpView?.getPhoneNumber())) {
                mvpView?.showToast("手机号码格式错误！")
                return
            }
        }

        // 4. 分润类型校验
        if (mvpView?.getProfitType().isNullOrBlank()) {
            mvpView?.showToast("请先选择分润类型！")
            return
        }

        // 5. 结算方式校验
        if (mvpView?.getDictType() == "Y_N_HK") {
            // Settlement type is required only when the dictionary type is "Y_N_HK". Any other
            // value, including null, skips this check.
            if (mvpView?.getSettlementType().isNullOrBlank()) {
                mvpView?.showToast("请先选择结算方式！")
                return
            }
        }

        val params = getParams()
        // The dictionary type becomes the type parameter of the settle-way list query. So the same
        // view value both decides whether settlement is checked and selects which list is fetched.
        params["type"] = mvpView?.getDictType()
        request(apiRepository.getSettleWayList(mvpView?.addCommonParams(params)!!))
    }


}
