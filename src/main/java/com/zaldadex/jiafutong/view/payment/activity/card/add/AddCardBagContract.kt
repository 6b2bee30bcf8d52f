/*
 * Declares the card-binding screen's contract: the View exposes the form fields that the presenter
 * validates and sends, plus callbacks for the bind, bind detail, verification code and bank lookup
 * results. Unlike the Alipay contract, every error callback here receives the whole response
 * payload rather than a message string. The Presenter's submit and code-sending methods take the
 * card type, which decides whether the open area is required.
 */
package com.zaldadex.jiafutong.view.payment.activity.card.add

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardDetailResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse

interface AddCardBagContract {
    interface View : MvpView {
        val name: String
        val cardType: String
        val idCard: String
        val cardNumber: String
        val bankProvince: String
        val bankCity: String
        /**
         * Of the nullable fields here, only openBank is checked by form validation.
         */
        val bankCounty: String?
        val bankName: String?
        val accountBank: String?
        val openBank: String?
        val openBankCode: String?
        val openBankName: String?
        val openArea: String
        val phone: String
        val verifyCode: String
        fun showOnlineOfficeBankcard(info: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun showOnlineOfficeBankcardError(data: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun showOfficeSprataBindCardDetail(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)
        fun showOfficeSprataBindCardDetailError(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)

        /**
         * 展示验证码发送成功
         */
        fun showVerifyCodeSuccess(info: VerifyCodeInfo)

        /**
         * 重置验证码倒计时状态
         */
        fun resetVerifyCodeState()

        /**
         * 展示验证码发送失败
         */
        fun showVerifyCodeError(info: VerifyCodeInfo)

        /**
         * 展示银行卡信息
         */
        fun showBankInfo(info: BankResponse.BankInfo)

        /**
         * 银行卡信息查询失败
         */
        fun showBankInfoError(info: BankResponse.BankInfo)
    }

    interface Presenter : MvpPresenter<View>{
        /**
         * The presenter stores cardType before validating; only the value "1" allows the open area
         * to be blank.
         */
        fun submitBindCard(cardType:String?)
        fun sendVerifyCode(cardType:String?)
        /**
         * 查询银行卡信息
         */
        fun queryBankByCardNo()

        fun queryBindCardDetail()
    }
}
