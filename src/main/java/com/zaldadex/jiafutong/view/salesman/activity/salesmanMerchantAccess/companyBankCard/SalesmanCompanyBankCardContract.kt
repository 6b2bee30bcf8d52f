package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.companyBankCard

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

/**
 * Contract between the company bank card screen and its presenter.
 */
interface SalesmanCompanyBankCardContract {
    /**
     * Photo capture results arrive through TakePhoto.TakeResultListener and permission callbacks
     * through InvokeListener, so the view implements both.
     */
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        val cardHolder: String?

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

        fun queryBankByCardNo(cardNo: String)
    }
}
