/*
 * Fixes how the withdrawal screen and its presenter talk. The presenter pulls the user's input and
 * the limits through View getters, then reports results and outcomes through View callbacks. The
 * View forwards user actions and load requests to the Presenter.
 */
package com.zaldadex.jiafutong.view.mine.activity.cash

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountInfoResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeDrawResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardResponse

/**
 * CashActivity implements View and CashPresenter implements Presenter.
 */
interface CashContract {
    /**
     * Getters return raw strings that the presenter parses with BigDecimal. bindAliPay,
     * bindBankCard and submitWithdraw are the three outcomes of a successful validateWithdraw.
     */
    interface View : MvpView {

        /**
         * 绑卡错误逻辑
         */
        fun showBindCardError(info: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo)

        /**
         * 是否绑定银行卡
         */
        fun hasBankCard(): Boolean

        /**
         * 绑卡
         */
        fun bindBankCard()

        /**
         * 单笔最低提现金额
         */
        fun getMinSingleAmount(): String?

        /**
         * 单日最多提现金额
         */
        fun getDayMaxAmount(): String?

        /**
         * 当前选择的提现账户类型
         */
        fun getTradeType(): String?

        /**
         * 是否绑定支付宝
         */
        fun hasAliAccount(): Boolean

        /**
         * 提示
         */
        fun showMessage(msg: String?)

        /**
         * 可用金额
         */
        fun getCashAmount(): String?

        /**
         * 输入金额
         */
        fun getAmountInput(): String?

        /**
         * 提现成功
         */
        fun onDrawSuccess(info: OfficeDrawResponse.OfficeDrawInfo)

        /**
         * 提现失败
         */
        fun onDrawError(msg: String)

        /**
         * 获取账户类型
         */
        fun onBindCardListLoaded(info: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo)

        /**
         * 更新账户信息
         */
        fun onAccountInfoLoaded(info: OfficeAccountInfoResponse.OfficeAccountInfo)

        /**
         * 绑定支付宝
         */
        fun bindAliPay()

        /**
         * 发起提现请求
         */
        fun submitWithdraw()


    }

    /**
     * loadBindCardInfo answers through onBindCardListLoaded or showBindCardError,
     * refreshAccountInfo through onAccountInfoLoaded or showMessage, and requestDraw through
     * onDrawSuccess or onDrawError.
     */
    interface Presenter : MvpPresenter<CashContract.View> {
        /**
         * 加载绑卡列表
         */
        fun loadBindCardInfo()

        /**
         * 接口请求发起提现
         */
        fun requestDraw(amount: String, tradeType: String?)

        /**
         * 点击选择提现的账户逻辑
         */
        fun validateWithdraw()




        /**
         * 加载用户账户余额页面
         */
        fun refreshAccountInfo()





    }
}
