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
        fun updateSprataAccount(isPublic: Boolean)
    }

    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun showVerifyCodeResult(verifyCodeInfo:VerifyCodeInfo)
        fun onVerifyCodeSent(it:VerifyCodeInfo)
        fun onModifyBindCardSuccess(
        sprataModifyOfficeBindCardInfo: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)
        fun onModifyBindCardFailed(sprataModifyOfficeBindCardInfo:SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)
        fun showCardQueryResult(queryOnlineBankcardInfo:AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun showCardQueryError(
        queryOnlineBankcardInfo:AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun clearInputs()
        fun showBindCardDetail(ofSprataBindCardDetailInfo:OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)
        fun showBindCardError(ofSprataBindCardDetailInfo:OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)
        fun showBankInfo(bankInfo:BankResponse.BankInfo)
        fun showBankError(bankInfo:BankResponse.BankInfo)
        fun showLocation(addrByGpsInfo:AddrByGpsResponse.AddrByGpsInfo)
        fun onUpdateAccountSuccess(updateSprataAccountInfo:UpdateSprataAccountResponse.UpdateSprataAccountInfo)
        fun onUpdateAccountFailed(updateSprataAccountInfo:UpdateSprataAccountResponse.UpdateSprataAccountInfo)
        fun showFrontPic(uploadPicInfo:UploadPicResponse.UploadPicInfo)
        fun showBackPic(uploadPicInfo:UploadPicResponse.UploadPicInfo)
        fun setBranchCode(branchCode:String?)
        fun getProvince():String
        fun getCity():String
        fun getCardType():String?
        fun getOldAccountName():String?
        fun getNewAccountName():String?
        fun getOldBankName():String?
        fun getNewBankName():String?
        fun getOfficeCode(): String
        fun getBranchName(): String?
        fun getOldCardNo():String?
        fun getNewCardNo():String?
        fun getOldBankCode():String?
        fun getIdCardNo():String?
        fun getBankCardNo():String?
        fun getBankCode():String?
        fun getAddress():String?
        fun getOldCardHolder():String?
        fun getPhone():String
        fun getBankAddress():String?
        fun getNewCardHolder():String
        fun getName(): String
        fun getCardHolderId():String?
        fun getBankBranchName(): String?
        fun getNewCardPhone():String
        fun getCardPhone():String
        fun getPhotoType(): String?
    }
}
