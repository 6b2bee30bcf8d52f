/*
 * Declares the MVP contract for a screen that collects identity, bank, address and photo details
 * plus a verification code in order to bind a bank card. The screen implements View and is driven
 * by an implementation of Presenter. View hands form values and image paths out through getters.
 * It takes results back through show callbacks, which mostly come in success and error pairs
 * carrying the same response info type. Presenter methods take no arguments, so their input has to
 * come from the bound View or from state the presenter keeps itself.
 */
package com.zaldadex.jiafutong.view.mine.activity.xbind.electronic

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardDetailResponse
import com.zaldadex.jiafutong.model.data.mine.SprataModifyOfficeBindCardResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface BindElectronicContract {


    /**
     * Extending the takephoto result and permission listeners puts photo capture and its
     * permission handling into this same contract, so every View implementation must handle those
     * callbacks as well as the server results.
     */
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {

        /**
         * Nullable getters may return null. Non-null ones such as getSmsCode always return a
         * String, which can still be empty.
         */
        fun getCardType(): String?

        fun getBankBackPath(): String?

        fun getEndTime(): String?

        fun getProvinceCode(): String

        fun getSmsCode(): String

        fun getPhotoPath(): String?

        fun getIdNumber(): String

        fun getName(): String

        fun getPhone(): String

        fun getUploadType(): String?

        fun getFrontIdPath(): String?

        fun getAreaName(): String

        fun getStartTime(): String?

        fun getCountryCode(): String?

        fun getBankName(): String?

        fun getBankDisplayName(): String?

        fun getSubBankCode(): String?

        fun getCityCode(): String

        fun getAccountNo(): String

        fun getOfficeAddress(): String

        fun getHandIdPath(): String?

        fun getBackIdPath(): String?

        fun getTransId(): String?

        fun getBankCode(): String?

        fun getOcrSide(): String?

        fun getSubBankName(): String?

        fun getBankFrontPath(): String?


        //上传图片
        fun showUploadPicResult(info: UploadPicResponse.UploadPicInfo)

        /**
         * The failure callbacks here take the same info type as their success twins rather than an
         * exception, so any failure details travel inside that response object.
         */
        fun showUploadPicError(info: UploadPicResponse.UploadPicInfo)

        fun showBankSelected(bank: BankResponse.BankInfo)

        fun showBankError(bank: BankResponse.BankInfo)

        fun showBindCardDetail(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)

        fun showVerifyCode(verifyCode: VerifyCodeInfo)

        fun showBindCardDetailError(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)

        fun showVerifyCodeResult(verifyCode: VerifyCodeInfo)

        /**
         * None of the result callbacks is declared to end the loading state, so hiding it is a
         * separate call that must be made on every path, failures included.
         */
        fun dismissLoading()

        fun showOnlineBankcardInfo(info: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)

        fun showOnlineBankcardError(info: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)

        /**
         * This callback, showModifyBindCardResult and showBindCardError all receive
         * SprataModifyOfficeBindCardInfo, so the type alone does not tell which outcome arrived;
         * only the method being called does.
         */
        fun showModifyCardSuccess(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

        //修改信息相关
        fun showModifyBindCardResult(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

        fun showModifyBindCardError(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

        fun showBindCardError(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

    }


    /**
     * Every action is a no-argument call, so the View has to be attached through MvpPresenter
     * before any of them can read the getters above.
     */
    interface Presenter : MvpPresenter<View> {

        fun queryBankInfo()

        fun loadBankList()

        fun queryBindCard()

        fun sendCode()

        fun saveOcrResult()

        fun uploadPhoto()

        fun confirmBindCard()

        fun submitBindCard()
    }
}
