package com.zaldadex.jiafutong.view.report.activity.businessSecond.account

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.report.BusMercIncomeResponse
import com.zaldadex.jiafutong.model.data.report.BusinessMerchantInfo
import com.zaldadex.jiafutong.model.data.report.SearchDicResponse
import com.zaldadex.jiafutong.model.data.report.UpdateBusMercIncomeResponse

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

/**
 * Contract between the merchant account screen and its presenter. The View supplies form values
 * and receives results, and the Presenter drives loading and submission.
 */
interface AccountBusinessSecondContract {
    /**
     * Besides MVP callbacks, the view also receives TakePhoto results and permission callbacks, so
     * photo capture results end up on this interface.
     */
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        // Dictionary, bank selection and result callbacks
        val type: String?
        val industry: String?
        fun onDicLoaded(item: SearchDicResponse.SearchDicInfo)
        fun onBankSelected(bank: BankResponse.BankInfo)
        fun onBranchSelected(branch: BankResponse.BankInfo)
        fun onIncomeInfoLoaded(item: BusMercIncomeResponse.BusMercIncomeInfo)
        fun onIncomeInfoUpdated(item: UpdateBusMercIncomeResponse.UpdateBusMercIncomeInfo)
        /**
         * Success and failure both carry the upload info, so the view can read the response fields
         * in either case.
         */
        fun onUploadPicSuccess(item: UploadPicResponse.UploadPicInfo)
        fun onUploadPicFailure(item: UploadPicResponse.UploadPicInfo)

        // Form data getters
        val merchantCode: String?
        val merchantName: String?
        val idNo: String?
        val contactPerson: String?
        val mobile: String?
        val region: String?
        val address: String?
        val settlementAccount: String?
        val accountType: String?
        val cardHolder: String?
        val bankBranch: String?
        val bankCardNo: String?
        val bankCode: String?
        val licenseType: String?
        val openBank: String?
        val province: String?
        val city: String?
        val district: String?
        val bankProvince: String?
        val openBankName: String?
        val bankCity: String?
        val remark: String?
        val startDate: String?
        val endDate: String?
        val feeRate: String?
        val accountName: String?
        val branchCode: String?
        val licensePath: String?
        val idBackPath: String?
        val cardFrontPath: String?
        val signPath: String?
        val imagePath: String?

        // Form state
        fun onDicFailed(msg: String?)
        fun showWarning(msg: String?)
        fun clearForm()
        fun showErrorMsg(msg: String?)
        val settlementCycle: String?
    }

    /**
     * Every getter on View is nullable, so any code reading the form must handle null as well as
     * blank values.
     */
    interface Presenter : MvpPresenter<View> {
        fun loadDic(tag: String)

        fun uploadPhoto()

        fun loadData()
        fun submitAccount()
        fun submitMerchantInfo(businessMerchantInfo: BusinessMerchantInfo)
    }
}
