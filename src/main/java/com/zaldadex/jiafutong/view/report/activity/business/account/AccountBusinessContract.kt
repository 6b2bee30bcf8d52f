/*
 * Defines the contract between the merchant account screen and its presenter. The view exposes
 * account, bank-card and photo form values as nullable read-only strings that a presenter can read
 * on demand. It also receives results through typed callbacks for bank lookup, photo upload,
 * income and dictionary data. Because the view also implements TakePhoto's result listener and
 * InvokeListener, the same screen handles camera and gallery results and permission invocations.
 */
package com.zaldadex.jiafutong.view.report.activity.business.account

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.report.BusMercIncomeResponse
import com.zaldadex.jiafutong.model.data.report.BusinessMerchantInfo
import com.zaldadex.jiafutong.model.data.report.SearchDicResponse

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface AccountBusinessContract {

    /**
     * Each value below reflects the form's current state at the moment it is read, so a presenter
     * sees what the user has entered so far rather than a snapshot.
     */
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun showMessage(msg: String?)

        fun onRequestFailed(msg: String?)

        val openBank: String?

        val accountName: String?

        val accountNo: String?

        val accountPhone: String?

        val accountType: String?

        val settleAccount: String?

        val branchCode: String?

        val bankCode: String?

        val accountCategory: String?

        val bankProvince: String?

        val bankCity: String?

        val bankBranch: String?

        val bankRemark: String?

        val bankNo: String?

        val settlementCycle: String?

        val bankCardNo: String?

        val issuingBank: String?

        val accountExpiry: String?

        val remark: String?

        val cardExpiry: String?

        val cardType: String?

        val cardPhotoFront: String?

        val bankProvinceCode: String?

        val bankCityCode: String?

        val subBankName: String?

        val photoPath: String?

        val cardPhotoBack: String?

        val fileName: String?

        val cardNumber: String?

        val address: String?

        val uploadUrl: String?

        val type: String?

        fun onBankSelected(info: BankResponse.BankInfo)

        /**
         * Failure hands back the same BankInfo type as success rather than a message, so the view
         * decides what to show from the response payload.
         */
        fun onBankQueryFailed(info: BankResponse.BankInfo)

        fun onUploadSuccess(info: UploadPicResponse.UploadPicInfo)

        /**
         * Success and failure both carry an UploadPicInfo, so the view can read the server's code
         * and message in either case.
         */
        fun onUploadFailed(info: UploadPicResponse.UploadPicInfo)

        fun onIncomeLoaded(info: BusMercIncomeResponse.BusMercIncomeInfo)

        fun  onDictionaryLoaded(info: SearchDicResponse.SearchDicInfo)
    }

    interface Presenter : MvpPresenter<View> {

        /**
         * Takes a BusinessMerchantInfo built elsewhere, unlike the other operations, which take no
         * input or only a tag string.
         */
        fun saveBusinessInfo(info: BusinessMerchantInfo)

        fun submitAccount()

        fun queryBank(tag: String)

        fun queryDictionary()
    }
}
