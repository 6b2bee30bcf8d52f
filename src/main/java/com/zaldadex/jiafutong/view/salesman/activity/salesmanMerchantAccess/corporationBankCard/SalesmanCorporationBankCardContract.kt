package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.corporationBankCard

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

/**
 * Contract for the corporation bank card screen. Unlike the company variant, it adds bankCode,
 * showError, showAddress and loadBranches.
 */
interface SalesmanCorporationBankCardContract {
    /**
     * Photo capture results and permission callbacks arrive through the TakePhoto and
     * InvokeListener interfaces.
     */
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        val cardHolder: String?

        override fun showError(it: String?)

        val bankCode: String?

        fun showAddress(it: AddrByGpsResponse.AddrByGpsInfo)

        fun showFrontPhoto(it: UploadPicResponse.UploadPicInfo)
        fun showBackPhoto(it: UploadPicResponse.UploadPicInfo)
        val bankName: String?
        val branchName: String?
        val accountName: String?
        fun applyBankInfo(it: BankResponse.BankInfo)

        fun showBankInfo(it: BankResponse.BankInfo)
    }

    interface Presenter : MvpPresenter<View> {

        fun loadData()

        fun loadBranches()

        /**
         * cardNo is non-null, so a missing card number has to be handled before this is called.
         */
        fun queryBankByCardNo(cardNo: String)
    }
}
