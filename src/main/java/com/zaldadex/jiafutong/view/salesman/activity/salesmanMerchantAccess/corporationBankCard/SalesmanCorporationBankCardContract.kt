package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.corporationBankCard

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.BankResponse.BankInfo
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse.UploadPicInfo
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse.AddrByGpsInfo
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface SalesmanCorporationBankCardContract {
    interface Presenter : MvpPresenter<View> {
        fun uploadPic()
        fun queryBankInfo(cardNo: String)
    }

    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun showError52(it: String?)
        fun showAddress(it: AddrByGpsInfo)
        fun getCardHolder(): String?
        fun getBranchName(): String?
        fun showFrontPhoto(it: UploadPicInfo)
        fun showBackPhoto(it: UploadPicInfo)
        fun getBankName(): String?
        fun getAccountName(): String?
        fun getBankCode(): String?
        fun applyBankInfo(it: BankInfo)
        fun showBankInfo(it: BankInfo)
    }
}
