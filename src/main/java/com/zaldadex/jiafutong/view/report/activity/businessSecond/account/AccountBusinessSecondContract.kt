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
    interface Presenter : MvpPresenter<View> {
        fun uploadPic()
        fun initAccountInfo()
        fun queryBankInfo(tag: String)
        fun searchDic()
        fun isInputInvalid(): Boolean
        fun updateBusMercIncome(businessMerchantInfo: BusinessMerchantInfo)
    }

    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun onBranchSelected(info: BankResponse.BankInfo)
        fun onBankSelected(info: BankResponse.BankInfo)
        fun onUploadPicSuccess(uploadInfo: UploadPicResponse.UploadPicInfo)
        fun getImagePath(): String?
        fun onUploadPicFailure(uploadInfo: UploadPicResponse.UploadPicInfo)
        fun clearForm()
        fun getAddress(): String?
        fun getType(): String?
        fun getMobile(): String?
        fun getBankCardNo(): String?
        fun getOpenBank(): String?
        fun getProvince(): String?
        fun getMerchantCode(): String?
        fun getCardFrontPath(): String?
        fun getDistrict(): String?
        fun getBankcardPhone(): String?
        fun getBankCode(): String?
        fun getOpenBankName(): String?
        fun getIdNo(): String?
        fun getSignPath(): String?
        fun getLicensePath(): String?
        fun getBranchCode(): String?
        fun getSettlementAccount(): String?
        fun getRemark(): String?
        fun getIndustry(): String?
        fun getAccountName(): String?
        fun getIdCardNumber(): String?
        fun getAccountType(): String?
        fun getLicenseType(): String?
        fun getStartDate(): String?
        fun getEndDate(): String?
        fun getCardHolder(): String?
        fun getLegalBankName(): String?
        fun getLegalStartDate(): String?
        fun getLegalEndDate(): String?
        fun getSettlementAccountNo(): String?
        fun getAccountNo(): String?
        fun getOpenBankN(): String?
        fun getRegion(): String?
        fun getSubbranchName(): String?
        fun onDicLoaded(info: SearchDicResponse.SearchDicInfo)
        fun onUpdateIncomeSuccess(updateInfo: UpdateBusMercIncomeResponse.UpdateBusMercIncomeInfo)
        fun onIncomeInfoLoaded(incomeInfo: BusMercIncomeResponse.BusMercIncomeInfo)
        fun showErrorMsg(msg: String?)
        fun showWarning(msg: String?)
        fun showFailMsg(msg: String?)
        fun getIdBackPath(): String?
    }
}
