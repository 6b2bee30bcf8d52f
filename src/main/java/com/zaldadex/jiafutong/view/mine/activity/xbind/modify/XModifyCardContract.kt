/*
 * Declares the MVP contract for a screen that edits an already bound card and its account details,
 * with photo upload, OCR, bank lookup and a verification code. The screen implements View and is
 * driven by Presenter. Most getters match those in the bind-card contract, but several are renamed
 * or have different nullability, so the two Views are not interchangeable. Results arrive through
 * show callbacks. Many of these share one response type and are told apart only by which method is
 * called. Of the Presenter actions, only modifyAccount takes a parameter.
 */
package com.zaldadex.jiafutong.view.mine.activity.xbind.modify

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardDetailResponse
import com.zaldadex.jiafutong.model.data.mine.SprataModifyOfficeBindCardResponse
import com.zaldadex.jiafutong.model.data.mine.UpdateSprataAccountResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface XModifyCardContract {


    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {

        /**
         * Returning Boolean? gives three states, and Kotlin will not accept a nullable Boolean as
         * an if condition, so callers have to compare with true or supply a default with the elvis
         * operator.
         */
        fun isPhoneVerifyOpen(): Boolean?

        fun getCardType(): String?

        fun getFrontImagePath(): String?

        fun getSmsCode(): String

        fun getPhotoPath(): String?

        fun getName(): String

        fun getPhone(): String

        /**
         * Nullable here, while the bind-card contract declares getProvinceCode as non-null, so
         * code shared between the two screens has to handle null for this value.
         */
        fun getProvinceCode(): String?

        fun getOfficeAddress(): String

        fun getUploadType(): String?

        fun getSubBranchName(): String?

        fun getAreaName(): String

        /**
         * Unlike in BindElectronicContract.View, getCountryCode and getBankDisplayName are non-null
         * here, as is getCertNumber. Implementations must always return a String, possibly empty.
         */
        fun getCertNumber(): String

        fun getCountryCode(): String

        fun getBankName(): String?

        fun getBankDisplayName(): String

        fun getSubBranchCode(): String?

        fun getCityCode(): String

        fun getAccountNo(): String

        fun getTransId(): String?

        fun getBankCode(): String?

        fun getOcrType(): String?

        fun getBankBackImagePath(): String?

        // 图片上传
        fun showUploadPicResult(info: UploadPicResponse.UploadPicInfo)

        /**
         * The error arrives as an UploadPicInfo, the same type as the success call, so any failure
         * details are carried inside that response object rather than as an exception.
         */
        fun showUploadPicError(info: UploadPicResponse.UploadPicInfo)

        //更新账户相关
        fun showUpdateAccountResult(result: UpdateSprataAccountResponse.UpdateSprataAccountInfo)

        /**
         * Both update-account callbacks take UpdateSprataAccountInfo, which is a separate type
         * from the SprataModifyOfficeBindCardInfo used by the modify callbacks below.
         */
        fun showUpdateAccountSuccess(result: UpdateSprataAccountResponse.UpdateSprataAccountInfo)

        //修改信息相关
        fun showModifyIdResult(result: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

        /**
         * Arrives as SprataModifyOfficeBindCardInfo, the same type used by
         * showModifyIdResult, showEditResult and the card-modify callbacks.
         */
        fun showModifyAccountSuccess(result: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

        fun showOnlineBankcardInfo(info: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)

        fun showOnlineBankcardError(info: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)

        fun showBankSelected(bank: BankResponse.BankInfo)

        fun showBankError(bank: BankResponse.BankInfo)

        //卡信息
        fun showBindCardDetail(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)

        fun showVerifyCode(verifyCode: VerifyCodeInfo)

        fun showBindCardDetailError(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)

        fun showVerifyCodeResult(verifyCode: VerifyCodeInfo)

        fun dismissLoading()

        fun showEditResult(result: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

        fun showCardModifySuccess(result: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

        fun showCardModifyFailed(result: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

        fun showModifyCardResult(result: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)


    }

    /**
     * Unlike the bind-card Presenter, this one has no bank-list or confirm step but adds
     * loadCardDetail and modifyAccount. All other actions take no arguments and depend on the
     * attached View.
     */
    interface Presenter : MvpPresenter<View> {


        fun queryBindCard()

        /**
         * Takes no arguments, so the values being modified must already be readable through the
         * View getters when this is called.
         */
        fun submitModifyCard()

        fun uploadPhoto()

        fun saveOcrResult()

        fun queryBankInfo()

        fun loadCardDetail()

        /**
         * Takes a non-null Boolean, while isPhoneVerifyOpen may return null.
         */
        fun modifyAccount(verifyPhone: Boolean)
    }


}
