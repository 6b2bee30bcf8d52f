/*
 * Defines the view and presenter contract for the bank-card binding screen. The View provides
 * getters that the presenter reads form values from, and it receives each server result through
 * its show* callbacks. The Presenter declares four user-triggered actions. Each action pulls field
 * values from the View, sends a request, and reports back through a matching callback.
 */
package com.zaldadex.jiafutong.view.mine.activity.bind.card

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardDetailResponse
import com.zaldadex.jiafutong.model.data.mine.RealNameAuthResponse
import com.zaldadex.jiafutong.model.data.mine.SprataModifyOfficeBindCardResponse

interface BindCardContract {
    interface View : MvpView {

        // 输入值读取
        fun getBankCardNo(): String

        fun getName(): String

        fun getIdCardNo(): String

        fun getPhone(): String

        /**
         * The presenter treats both null and blank as "no branch selected" and rejects the form.
         */
        fun getSubCode(): String?

        fun getVerifyCode(): String

        /**
         * The same value is sent as both area and openCounty on submission.
         */
        fun getArea(): String?

        fun getBankCode(): String?

        fun getOpenRegion(): String

        fun getOfficeAddr(): String

        /**
         * The same value is sent as both province and openProvince, and likewise for getCity.
         */
        fun getProvince(): String

        fun getCity(): String

        fun getBankName(): String?

        fun getSubBankName(): String?

        fun getOpenBank(): String?

        // 展示方法
        fun showBankSuccess(bankInfo: BankResponse.BankInfo)

        fun showBankError(bankInfo: BankResponse.BankInfo)

        fun showModifyOfficeBindCard(modifyInfo: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

        fun showModifyOfficeBindCardError(modifyInfo: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

        fun showModifyOfficeBindCardSuccess(modifyInfo: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

        fun showModifyOfficeBindCardResult(modifyInfo: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

        /**
         * Receives the result of submitBindCard, because submission posts to the real-name auth
         * endpoint. Non-"0000" results go to showToast instead.
         */
        fun showRealNameAuthSuccess(realNameAuthInfo: RealNameAuthResponse.RealNameAuthInfo)

        fun showVerifyCodeSuccess(verifyCodeInfo: VerifyCodeInfo)

        /**
         * Called when the verify-code response carries a code other than "0000".
         */
        fun showVerifyCodeError(verifyCodeInfo: VerifyCodeInfo)

        fun showOfficeBindCardDetail(detailInfo: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)

        fun showOfficeBindCardDetailError(detailInfo: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)

        fun showErrorMsg(msg: String)

        /**
         * Called only when sendVerifyCode fails validation. A failed submitBindCard shows a toast
         * only.
         */
        fun onFormInvalid()
    }

    interface Presenter : MvpPresenter<View> {
        fun queryBankInfo()

        fun sendVerifyCode()

        fun submitBindCard()

        fun queryOfficeBindCardDetail()

    }
}
