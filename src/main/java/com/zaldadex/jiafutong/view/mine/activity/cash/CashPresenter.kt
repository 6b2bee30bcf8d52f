/*
 * Sends three requests through apiRepository and request, then routes each response by its type in
 * handleSuccess to the matching View callback, with code "0000" meaning success. validateWithdraw
 * checks the amount against the limits in a fixed order, stops at the first failure with a toast,
 * and then either asks the View to bind an account or to submit.
 */
package com.zaldadex.jiafutong.view.mine.activity.cash

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountInfoResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeDrawResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardResponse

import java.math.BigDecimal

class CashPresenter : BasePresenter<CashContract.View>(), CashContract.Presenter {

    override fun refreshAccountInfo() {
        // The !! throws if no view is attached, because addCommonParams is then never called.
        request(apiRepository.getOfficeAccountInfo(mvpView?.addCommonParams(getParams())!!))
    }

    override fun loadBindCardInfo() {
        request(apiRepository.getOfficeSprataBindCard(mvpView?.addCommonParams(getParams())!!))
    }

    /**
     * Responses with null data, and response types other than these three, produce no callback.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is OfficeAccountInfoResponse -> response.data?.run {
                if (code == "0000")
                    mvpView?.onAccountInfoLoaded(this)
                 else
                    mvpView?.showMessage(msg)

            }
            is OfficeSprataBindCardResponse -> response.data?.run {
                if (code == "0000") {
                    mvpView?.onBindCardListLoaded(this)
                } else {
                    mvpView?.showBindCardError(this)
                }
            }
            is OfficeDrawResponse -> response.data?.apply {
                if (code == "0000") {
                    mvpView?.onDrawSuccess(this)
                } else {
                    mvpView?.onDrawError(msg)
                }
            }
        }
    }

    /**
     * 点击选择提现的账户逻辑
     */
    override fun validateWithdraw() {
        mvpView?.run {
            val amount = getAmountInput()
            // The first check catches null or empty input, and the second catches text that is not
            // a number, such as "1.2.3".
            if (amount.isNullOrEmpty() || amount?.toBigDecimalOrNull() == null) {
                showToast("请输入提现金额")
                return
            }
            // Checks run in this order: available, minimum, balance, daily maximum. With input 50,
            // available 100, minimum 10 and daily maximum 30, the first three pass and the
            // daily-maximum check fails.
            val cashAmount = getCashAmount()!!
            // BigDecimal(String) throws NumberFormatException if the displayed amount is not a
            // plain decimal.
            if (BigDecimal(cashAmount).compareTo(BigDecimal("0")) <= 0) {
                showToast("没有可用于提现的金额！")
                return
            }

            // getMinSingleAmount and getDayMaxAmount return null when the activity has no
            // accountInfo, and these !! then throw.
            if (BigDecimal(getAmountInput()!!).compareTo(BigDecimal(getMinSingleAmount()!!)) < 0) {
                showToast("提现金额不能小于单笔最低提现金额！")
                return
            }
            if (BigDecimal(getAmountInput()!!).compareTo(BigDecimal(getCashAmount()!!)) > 0) {
                showToast("提现金额超出当前的可用金额！")
                return
            }
            if (BigDecimal(getAmountInput()!!).compareTo(BigDecimal(getDayMaxAmount()!!)) > 0) {
                showToast("提现金额不能大于单日最多提现金额！")
                return
            }
            // A trade type other than "1" or "0" skips both binding checks and goes straight to
            // submission.
            when (getTradeType()) {
                "1" -> {
                    if (!hasAliAccount()) {
                        // Returning here means nothing is submitted; the user binds the account
                        // and then has to confirm again.
                        mvpView?.bindAliPay()
                        return
                    }
                }
                "0" -> {
                    if (!hasBankCard()) {
                        mvpView?.bindBankCard()
                        return
                    }
                }
            }
            mvpView?.submitWithdraw()
        }
    }

    /**
     * 请求接口发起提现
     */
    override fun requestDraw(amount: String, tradeType: String?) {
        // drawAmount and settAccType are added to the getParams map before the common parameters
        // are merged in.
        val params = this.getParams()
        params["drawAmount"] = amount
        params["settAccType"] = tradeType
        request(apiRepository.getOfficeDraw(mvpView?.addCommonParams(params)!!))
    }



}
