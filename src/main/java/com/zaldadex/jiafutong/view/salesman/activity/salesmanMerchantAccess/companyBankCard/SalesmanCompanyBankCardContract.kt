package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.companyBankCard

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface SalesmanCompanyBankCardContract {
    interface Presenter : MvpPresenter<View> {
        fun uploadPic()
        fun queryBankInfo(cardNo: String)
    }

    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun getCardNumber(): String?
        fun getBankName(): String?
        fun getBranchName(): String?
        fun getAccountName(): String?
        fun applyBankInfo(it: BankResponse.BankInfo)
        fun showBankInfo(it: BankResponse.BankInfo)
        fun showFrontPhoto(it: UploadPicResponse.UploadPicInfo)
        fun showBackPhoto(it: UploadPicResponse.UploadPicInfo)
    }
}
