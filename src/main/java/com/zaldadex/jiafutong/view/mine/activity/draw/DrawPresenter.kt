/*
 * Backs the withdrawal screen. getDrawTypeList and queryAccountInfo load the options and account
 * data. checkDraw runs the local amount and binding checks and hands a passing amount back to the
 * view, and draw sends the withdrawal. Responses come back through handleSuccess, keyed by type
 * and by the "0000" code.
 */
package com.zaldadex.jiafutong.view.mine.activity.draw

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeDrawResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeDrawTypeListResponse
import java.math.BigDecimal

class DrawPresenter : BasePresenter<DrawContract.View>(), DrawContract.Presenter {

    override fun getDrawTypeList() {
        request(apiRepository.getOfficeDrawTypeList(mvpView?.addCommonParams(getParams())!!))
    }

    override fun queryAccountInfo(showLoading: Boolean) {
        // showLoading is passed as request's second argument.
        request(apiRepository.getOfficeAccount(mvpView?.addCommonParams(getParams())!!), showLoading)
    }

    /**
     * 提现前校验金额与提现账户
     */
    override fun checkDraw() {
        // Checks stop at the first failure with a toast or a navigation callback. For example,
        // amount "50", available "100", lowest "10", single max "0" (skipped because it is not
        // above zero) and daily max "200" pass every amount check.
        mvpView?.run {
            val amount = getAmountText()
            if (amount.isNullOrEmpty() || amount.toBigDecimalOrNull() == null) {
                onToast("请输入提现金额")
                return
            }
            val cashAmount = getCashAmountText()
            // Only a positive available balance continues, so "0" or blank stops here before the
            // amount is compared with any limit.
            if (cashAmount.isNullOrBlank() || BigDecimal(cashAmount) <= BigDecimal.ZERO) {
                onToast("没有可用于提现的金额！")
                return
            }
            val lowest = getSingleLowestAmount()
            if (!lowest.isNullOrBlank() && BigDecimal(amount) < BigDecimal(lowest)) {
                onToast("提现金额不能小于单笔最低提现金额！")
                return
            }
            // The amount may equal the available balance; only a larger amount is rejected.
            if (BigDecimal(amount) > BigDecimal(cashAmount)) {
                onToast("提现金额超出当前的可用金额！")
                return
            }
            val singleMax = getSingleMaxAmount()
            if (!singleMax.isNullOrBlank() && BigDecimal(singleMax) > BigDecimal.ZERO && BigDecimal(amount) > BigDecimal(singleMax)) {
                onToast("提现金额不能大于单笔最高提现金额！")
                return
            }
            val dayMax = getDayMaxAmount()
            if (!dayMax.isNullOrBlank() && BigDecimal(dayMax) > BigDecimal.ZERO && BigDecimal(amount) > BigDecimal(dayMax)) {
                onToast("提现金额不能大于单日最多提现金额！")
                return
            }
            // Type "1" needs a bank account and calls onRealNameRequired when it is unbound. Types
            // "2" and "3" use their own flags, and any other type skips the binding check.
            when (getDrawType()) {
                "1" -> if (!isBankAccountBound()) {
                    onRealNameRequired()
                    return
                }
                "2" -> if (!isThirdPartyAccountBound()) {
                    onBindRequired()
                    return
                }
                "3" -> if (!isAliAccountBound()) {
                    onNavigateToBindAccount()
                    return
                }
            }
            calculateAndConfirmDraw()
        }
    }

    /**
     * 请求接口发起提现
     */
    override fun draw(amount: String, drawType: String?) {
        val params = getParams()
        params["drawAmount"] = amount
        params["settAccType"] = drawType
        request(apiRepository.getOfficeDraw(mvpView?.addCommonParams(params)!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is OfficeDrawTypeListResponse -> response.data?.run {
                if (code == "0000") mvpView?.onDrawTypeListLoaded(this) else mvpView?.onToast(msg)
            }
            is OfficeAccountResponse -> response.data?.run {
                // A failed account query still passes the whole data object to the view, not just
                // msg.
                if (code == "0000") mvpView?.onAccountInfoUpdated(this) else mvpView?.onAccountInfoError(this)
            }
            is OfficeDrawResponse -> response.data?.run {
                if (code == "0000") mvpView?.onDrawSuccess(this) else mvpView?.onDrawFailed(msg)
            }
        }
    }
}
