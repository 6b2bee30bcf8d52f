/*
 * Describes the MVP contract for a screen that changes a bound bank card. The View supplies form
 * values such as phone, account, bank, region codes, location, photo paths and SMS code, and it
 * renders results. The Presenter exposes the actions: loading the address, bank info and bind-card
 * detail, sending a verification code, uploading an image, saving the OCR result and submitting
 * the change. Data goes out through the View's getters and comes back through its show and on
 * callbacks.
 */
package com.zaldadex.jiafutong.view.mine.activity.bind.changeCard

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

interface ChangeCardContract {

    /**
     * Besides the MvpView role, the view also implements the TakePhoto library's result listener
     * and its permission-invoke listener. Capture results and permission requests therefore reach
     * the same object that supplies the form fields.
     */
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {

        /**
         * Getters that return String are typed non-null, while those that return String? may yield
         * null, so callers of the nullable ones must handle a missing value.
         */
        fun getPhone(): String

        fun getLongitude(): String?

        fun getAccountName(): String?

        fun getReversePhotoPath(): String?

        fun getBankCode(): String?

        fun getAccountNo(): String

        fun getAccountType(): String?

        fun getName(): String

        fun getBankName(): String?

        fun getBankDisplayName(): String?

        fun getSubbranchName(): String?

        fun getProvinceCode(): String

        fun getOcrStatus(): String?

        fun getPhotoType(): String?

        fun getImagePath(): String?

        fun getFrontPhotoPath(): String?

        fun getCityCode(): String

        fun getIdCardNo(): String

        fun getCountyCode(): String?

        fun getSubbranchCode(): String?

        fun getAreaName(): String

        /**
         * The success and error callbacks for a request take the same response info type, as
         * showBankcardInfo and showBankcardError do here.
         */
        fun showBankcardInfo(queryInfo: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)

        fun getSmsCode(): String?

        fun showVerifyCodeInfo(verifyCodeInfo: VerifyCodeInfo)

        fun showModifyBindCardResult(modifyInfo: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

        fun showModifyBindCardSuccess(modifyInfo: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

        fun onUploadPicSuccess(picInfo: UploadPicResponse.UploadPicInfo)

        fun onUploadPicFailed(picInfo: UploadPicResponse.UploadPicInfo)

        fun showBankcardError(queryInfo: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)

        fun showUpdateAccountResult(updateInfo: UpdateSprataAccountResponse.UpdateSprataAccountInfo)

        fun showUpdateAccountSuccess(updateInfo: UpdateSprataAccountResponse.UpdateSprataAccountInfo)

        fun showBankError(bankInfo: BankResponse.BankInfo)

        fun showSelectedBank(bankInfo: BankResponse.BankInfo)

        fun showBindCardDetail(detailInfo: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)

        fun showBindCardDetailError(detailInfo: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)

        fun getMerType(): String?

        fun getLatitude(): String?

        fun showSendCodeResultEnable()

        fun showAddressByGps(addrInfo: AddrByGpsResponse.AddrByGpsInfo)

        fun showSendCodeResult(verifyCodeInfo: VerifyCodeInfo)

        fun setBankName(bankName: String?)

        fun getPhotoSource(): String?
    }

    /**
     * MvpPresenter is parameterised with the View above, so a presenter is tied to this contract's
     * view type.
     */
    interface Presenter : MvpPresenter<View> {

        fun loadAddress()

        fun loadBankInfo()

        fun loadBindCardDetail()

        fun sendVerifyCode()

        fun uploadImage()

        fun saveOcrResult()

        fun submitChange(uploadImg: Boolean)
    }
}
