package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.companyUserInfo

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface SalesmanCompanyUserInfoContract {
    interface Presenter : MvpPresenter<View> {
        fun queryRealName()
        fun uploadPic()
        fun queryBankcard()
    }

    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun getLegalName(): String?
        fun getNationality(): String?
        fun getIdNumber(): String?
        fun getAddress(): String?
        fun getMobile(): String?
        fun getEmail(): String?
        fun getBirthday(): String?
        fun getRegion(): String?
        fun getCompanyId(): String
        fun getNationalityCode(): String?
        fun getPostCode(): String?
        fun getImagePath(): String?
        fun getPhotoKey(): String?
        fun getAccountNo(): String?
        fun getSubBranchName(): String?
        fun fillRealnameInfo(realnameInfo: CompanyAccountRealNameResponse.CompanyAccountRealNameItem)
        fun showBankcardError(bankObj: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun fillMerchantStatus(status: MerchantStatusResponse.MerchantStatusInfo)
        fun showError51(msg: String?)
        fun showMerchantStatus(status: MerchantStatusResponse.MerchantStatusInfo)
        fun fillBankcardInfo(bankObj: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun showBackPhoto(obj: UploadPicResponse.UploadPicInfo)
        fun showFrontPhoto(obj: UploadPicResponse.UploadPicInfo)
    }
}
