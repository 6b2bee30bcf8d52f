/*
 * Defines the contract between the card-change screen and its presenter. The presenter loads the
 * holder detail, sends the verification code and submits the update. It reads form values through
 * the View getters and reports each outcome through the View's show and on callbacks.
 */
package com.zaldadex.jiafutong.view.mine.activity.bind.modify

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardDetailResponse
import com.zaldadex.jiafutong.model.data.mine.UpdateSprataAccountResponse

interface ModifyCardContract {

    /**
     * Getters expose the form and picker state that the presenter reads; the callbacks carry
     * server responses back to the screen.
     */
    interface View : MvpView {
        fun getVerifyCode(): String

        fun getAreaText(): String

        /**
         * 当前输入的银行卡号
         */
        fun getAccountNo(): String

        fun getOfficeAddress(): String

        fun getName(): String

        fun getPhone(): String

        fun getSubBranchName(): String?

        fun getProvinceCode(): String

        fun getBankName(): String?

        fun getBankCode(): String?

        fun getBankNameText(): String

        fun getSubBranchCode(): String?

        fun getCountryCode(): String

        fun getCityCode(): String

        fun showBindCardDetail(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)

        fun showBindCardDetailError(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)

        fun onUpdateAccountSuccess(it: UpdateSprataAccountResponse.UpdateSprataAccountInfo)

        fun showUpdateAccountResult(cardInfo: UpdateSprataAccountResponse.UpdateSprataAccountInfo)

        fun getCertNo(): String

        fun onSendCodeSuccess(it: VerifyCodeInfo)

        fun onSendCodeFailed(it: VerifyCodeInfo)

        /**
         * Lets the presenter re-enable the send button, which the screen disables on each send
         * tap.
         */
        fun enableSendButton()
    }

    /**
     * The screen calls loadCardDetail when its listeners are set up, sendVerifyCode on a send tap
     * and submitUpdate on confirm.
     */
    interface Presenter:MvpPresenter<View> {
        fun submitUpdate()

        fun loadCardDetail()

        fun sendVerifyCode()
    }

}
