package com.zaldadex.jiafutong.view.salesman.activity.changeCard

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardDetailResponse
import com.zaldadex.jiafutong.model.data.mine.SprataModifyOfficeBindCardResponse
import com.zaldadex.jiafutong.model.data.mine.UpdateSprataAccountResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

/**
 * Contract between the bank card change screen and its presenter. The view also takes TakePhoto's
 * result and invoke callbacks, so photo capture for the card pictures is reported to it.
 */
interface SalesmanChangeCardContract {

    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {

        /**
         * Getters typed String must give a value; those typed String? may give null, and the
         * presenter has to handle that.
         */
        fun getName(): String

        fun getIdCardNo(): String?

        fun getCardHolderId(): String?

        fun getOldCardNo(): String?

        fun getOldBankName(): String?

        fun getNewCardNo(): String?

        fun getNewBankName(): String?

        fun getAddress(): String?

        fun getNewAccountName(): String?

        fun getPhone(): String

        fun getOldAccountName(): String?

        fun getOfficeCode(): String

        fun getBankCode(): String?

        fun getBankCardNo(): String?

        fun getCardPhone(): String

        fun getCardType(): String?

        fun getBranchName(): String?

        fun getProvince(): String

        fun getCity(): String

        fun getAreaCode(): String?

        fun getBankAddress(): String?

        fun getNewCardHolder(): String

        fun getNewCardPhone(): String

        fun getNewBankCode(): String?

        fun getNewBranchCode(): String?

        fun getBankBranchName(): String?

        fun setBranchCode(code: String?)

        fun clearInputs()

        /**
         * Each request has a success and a failure callback, and both receive the response info so
         * the view can show its message.
         */
        fun showCardQueryResult(info: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)

        fun showCardQueryError(info: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)

        fun showVerifyCodeResult(verifyCodeInfo: VerifyCodeInfo)

        fun onVerifyCodeSent(verifyCodeInfo: VerifyCodeInfo)

        fun showBindCardDetail(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)

        fun showBindCardError(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)

        fun showBankInfo(info: BankResponse.BankInfo)

        fun showBankError(info: BankResponse.BankInfo)

        fun showLocation(info: AddrByGpsResponse.AddrByGpsInfo)

        fun onModifyBindCardSuccess(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

        fun onModifyBindCardFailed(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

        fun onUpdateAccountSuccess(info: UpdateSprataAccountResponse.UpdateSprataAccountInfo)

        fun onUpdateAccountFailed(info: UpdateSprataAccountResponse.UpdateSprataAccountInfo)

        /**
         * Front and back pictures are uploaded separately and reported through their own
         * callbacks.
         */
        fun showFrontPic(info: UploadPicResponse.UploadPicInfo)

        fun showBackPic(info: UploadPicResponse.UploadPicInfo)
    }

    interface Presenter : MvpPresenter<View> {

        fun requestVerifyCode()

        fun loadBindCardDetail()

        fun queryBankCard()

        fun queryBankInfo()

        fun locateAddress()

        fun submitChangeCard(uploadImg: Boolean)

        fun submitBindCard()
    }
}
