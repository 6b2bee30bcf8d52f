/*
 * Declares how a settlement-account screen and its presenter talk to each other. The presenter
 * uploads photos, looks up banks, loads dictionary and income data, checks input and submits a
 * BusinessMerchantInfo. The view answers through typed callbacks and exposes the form's current
 * values as nullable string getters, so the presenter pulls data from the view instead of taking
 * it as arguments. The view also implements the TakePhoto result and permission listeners, so
 * photo-capture results arrive at the view, which can then supply a path to the presenter through
 * getImagePath.
 */
package com.zaldadex.jiafutong.view.report.activity.businessSecond.account

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.report.BusinessMerchantInfo
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.report.BusMercIncomeResponse
import com.zaldadex.jiafutong.model.data.report.SearchDicResponse
import com.zaldadex.jiafutong.model.data.report.UpdateBusMercIncomeResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface AccountBusinessSecondContract {
    /**
     * Every operation here except isInputInvalid returns Unit, so its outcome reaches the screen
     * only through the View callbacks below.
     */
    interface Presenter : MvpPresenter<View> {
        fun uploadPic()
        fun initAccountInfo()
        fun queryBankInfo(tag: String)
        fun searchDic()
        /**
         * Unlike the other presenter calls, this one answers directly with a Boolean rather than
         * through a view callback.
         */
        fun isInputInvalid(): Boolean
        fun updateBusMercIncome(businessMerchantInfo: BusinessMerchantInfo)
    }

    /**
     * Extends MvpView plus the photo-taking listeners, so one object both renders results and
     * receives camera or gallery outcomes.
     */
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        /**
         * A bank lookup reports back through one of two callbacks that carry the same BankInfo
         * type: one for failure and one for a chosen bank.
         */
        fun onBankQueryFailed(info: BankResponse.BankInfo)
        fun onBankSelected(info: BankResponse.BankInfo)
        fun onUploadPicSuccess(uploadInfo: UploadPicResponse.UploadPicInfo)
        fun getImagePath(): String?
        fun onUploadPicFailure(uploadInfo: UploadPicResponse.UploadPicInfo)
        fun clearForm()
        fun getCurrentUploadType(): String?
        fun getType(): String?
        fun getPublicOpenPermitPath(): String?
        fun getPublicBankcardFrontPath(): String?
        fun getNoLegalBankcardFrontPath(): String?
        fun getAddressPrivateLegalN(): String?
        fun getImgLeaseContract(): String?
        fun getCardPrivateLegalN(): String?
        fun getLegalSettlementFlag(): String?
        fun getPhonePrivateLegalN(): String?
        fun getNoLegalAuthPath(): String?
        fun getNamePrivateLegal(): String?
        fun getIdNumPrivateLegalN(): String?
        fun getEndTimePrivateLegalN(): String?
        fun getBankPrivateLegalN(): String?
        fun getMerCodeHK(): String?
        fun getNamePrivateLegalN(): String?
        fun getStartTimePrivateLegalN(): String?
        fun getLegalBankcardFrontPath(): String?
        fun getAccountType(): String?
        fun getIdCardNumber(): String?
        fun getLegalSettlement(): String?
        fun getUuid(): String?
        fun getOpenAddressPublic(): String?
        fun getOpenBankPublic(): String?
        fun getAddressPrivateLegal(): String?
        fun getLegalBankName(): String?
        fun getLegalStartDate(): String?
        fun getLegalEndDate(): String?
        fun getSettlementAccountNo(): String?
        fun getAccountNo(): String?
        fun getNamePublic(): String?
        fun getPhonePrivateLegal(): String?
        fun getSubbranchName(): String?
        fun onDicLoaded(info: SearchDicResponse.SearchDicInfo)
        fun onUpdateIncomeSuccess(updateInfo: UpdateBusMercIncomeResponse.UpdateBusMercIncomeInfo)
        fun onIncomeInfoLoaded(incomeInfo: BusMercIncomeResponse.BusMercIncomeInfo)
        fun showErrorMsg(msg: String?)
        fun showWarning(msg: String?)
        fun showFailMsg(msg: String?)
        fun getImageFieldName(): String?
    }
}
