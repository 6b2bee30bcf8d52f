/*
 * Declares the presenter and view contract for a card-change screen. The presenter side has only
 * commands, and only updateSprataAccount takes an argument: a public/private flag. The view side
 * has three kinds of members. Result callbacks come in success and failure pairs, and each one
 * carries the response's info object. Getters expose the form values. The takephoto callbacks let
 * the same screen receive photo results.
 */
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

interface SalesmanChangeCardContract {
    interface Presenter : MvpPresenter<View> {
        fun queryBankInfo()
        fun getAddrByGps()
        fun saveOcrResult()
        fun uploadPic()
        fun sendVerifyCode()
        /**
         * This is the only presenter command that takes input directly. Any other values it uses
         * have to come through the View getters below.
         */
        fun updateSprataAccount(isPublic: Boolean)
    }

    /**
     * Anything that implements View must also handle the takephoto library's take-result and
     * invoke callbacks.
     */
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        /**
         * The failure callbacks receive the same info type as their success partners, so the error
         * details arrive in the response object rather than as a plain message.
         */
        fun onVerifyCodeFailed(verifyCodeInfo:VerifyCodeInfo)
        fun onVerifyCodeSent(it:VerifyCodeInfo)
        fun onModifyBindCardSuccess(
        sprataModifyOfficeBindCardInfo: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)
        fun onModifyBindCardFailed(sprataModifyOfficeBindCardInfo:SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)
        fun showCardQueryError(queryOnlineBankcardInfo:AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun showCardQueryResult(
        queryOnlineBankcardInfo:AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun clearInputs()
        fun showBindCardDetail(ofSprataBindCardDetailInfo:OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)
        fun showBindCardError(ofSprataBindCardDetailInfo:OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)
        fun showBankInfo(bankInfo:BankResponse.BankInfo)
        fun showBankError(bankInfo:BankResponse.BankInfo)
        fun showLocation(addrByGpsInfo:AddrByGpsResponse.AddrByGpsInfo)
        fun onUpdateAccountSuccess(updateSprataAccountInfo:UpdateSprataAccountResponse.UpdateSprataAccountInfo)
        fun onUpdateAccountFailed(updateSprataAccountInfo:UpdateSprataAccountResponse.UpdateSprataAccountInfo)
        fun showUploadedPic(uploadPicInfo:UploadPicResponse.UploadPicInfo)
        fun showUploadError(uploadPicInfo:UploadPicResponse.UploadPicInfo)
        /**
         * A null branch code is allowed here.
         */
        fun setBranchCode(branchCode:String?)
        /**
         * Some getters return non-null String: cert number, city, province, phone, area text,
         * name, new-card phone and account number. The implementing view must always produce a
         * value for these, even an empty one. The other getters may return null.
         */
        fun getCertNo():String
        fun getCityCode():String
        fun getCardType():String?
        fun getLatitude():String?
        fun getBankCode():String?
        fun getPhotoMode():String?
        fun getFrontPhotoPath():String?
        fun getProvinceCode(): String
        fun getLongitude(): String?
        fun getReversePhotoPath():String?
        fun getBankName():String?
        fun getAccountType():String?
        fun getSubCode():String?
        fun getCountyCode():String?
        fun getShownBankName():String?
        fun getMerType():String?
        fun getSettleType():String?
        fun getPhone():String
        fun getSubbranchName():String?
        fun getAreaText():String
        fun getName(): String
        fun getPhotoPath():String?
        fun getMerOfficeUid(): String?
        fun getNewCardPhone():String
        fun getAccountNo():String
        fun getPhotoType(): String?
    }
}
