/*
 * Declares both sides of a bank-card binding and real-name screen. Each presenter action (loading
 * bank info or card detail, uploading card photos, sending a code, submitting a bind, modify or
 * real-name request) takes its input from the view's getters and reports back through a show or on
 * callback. Several response types have a separate error callback alongside their success
 * callback.
 */
package com.zaldadex.jiafutong.view.mine.activity.bind.yhc

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardDetailResponse
import com.zaldadex.jiafutong.model.data.mine.RealNameAuthResponse
import com.zaldadex.jiafutong.model.data.mine.SprataModifyOfficeBindCardResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

/**
 * Contract between the bank-card binding screen and its presenter. The view exposes its form
 * fields through getters for the presenter to read.
 */
interface BindYhcContract {
    /**
     * Because View also extends TakePhoto.TakeResultListener and InvokeListener, any implementing
     * screen must also handle photo-taking results and permission-invocation callbacks from the
     * TakePhoto library.
     */
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        /**
         * Getters with a non-null String type must always return a value, so they return an empty
         * string when a field is unfilled. The String? getters may return null instead.
         */
        fun getIdNumber(): String

        fun getName(): String

        fun getAccountNo(): String

        fun getPhone(): String

        fun getBankCode(): String?

        fun getBankName(): String?

        fun getSmsCode(): String // 短信验证码

        fun getCountryCode(): String?

        fun getBankDisplayName(): String?

        fun getProvinceCode(): String   // 省地区码

        fun getCityCode(): String

        fun getEndTime(): String?

        fun getTransId(): String?

        fun getUploadType(): String?

        fun getImagePath(): String?

        fun getSubBranchCode(): String? // 支行编码

        fun getSubBranchName(): String?

        fun getBankCardBackPath(): String?

        fun getAreaName(): String // 地区

        fun getFaceHandPath(): String?

        fun getStartTime(): String?

        fun getFaceFrontPath(): String?

        fun getFaceBackPath(): String?

        fun getBankCardFrontPath(): String?

        fun getReservedValue(): String    //备注


        /**
         * The result callbacks pair up by response type, such as showBankInfo with showBankError
         * and showUploadPicResult with showUploadPicError. The presenter chooses one of each pair
         * from the response it received.
         */
        fun showVerifyCodeResult(it: VerifyCodeInfo)

        fun showBindCardMessage(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

        fun showRealNameResult(it: RealNameAuthResponse.RealNameAuthInfo)

        fun showModifyError(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

        fun showBindCardDetailError(it: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)

        fun showBankInfo(it: BankResponse.BankInfo)

        fun showBindCardDetail(it: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)

        fun showBankError(it: BankResponse.BankInfo)

        fun showUploadPicResult(it: UploadPicResponse.UploadPicInfo)

        fun showUploadPicError(it: UploadPicResponse.UploadPicInfo)

        fun showToastMessage(msg: String)

        fun showSmsCodeSent(it: VerifyCodeInfo)

        fun onBindSuccess(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

        fun onModifyResult(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

        /**
         * This lets the presenter re-enable the send-code button when it stops before sending, as
         * the Alipay presenter in this package does after a failed validation.
         */
        fun enableSendButton()
    }

    /**
     * Each action takes no arguments and reads everything it needs through the View getters, so
     * the form must be filled in before the action is called.
     */
    interface Presenter : MvpPresenter<View> {
        fun loadBankInfo()

        fun uploadFrontPic()

        fun uploadBackPic()

        fun sendCode()

        fun loadCardDetail()

        fun loadRealName()

        fun submitCardBind()

        fun submitModify()

        fun submitRealName()
    }
}
