package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.smallUserInfo

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface SalesmanSmallUserInfoAccessContract {
    /**
     * Implementers also receive TakePhoto results and permission callbacks, since the front and
     * back pictures come from the camera or album.
     */
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        /**
         * Inputs are nullable, so the presenter must cope with fields left empty. Only getUrl
         * promises a non-null value.
         */
        fun getAccountNo(): String?

        fun getCardNo(): String?

        fun getMobile(): String?

        fun getUrl(): String

        fun getBankCode(): String?

        fun showOnlineTradeDetail(info: OnlineTradeDetailResponse.OnlineTradeDetailInfo)

        fun showTradeDetail(info: OnlineTradeDetailResponse.OnlineTradeDetailInfo)

        fun getName(): String?

        fun showFrontPic(info: UploadPicResponse.UploadPicInfo)

        fun showBackPic(info: UploadPicResponse.UploadPicInfo)

        fun showRealNameResult(info: CompanyAccountRealNameResponse.CompanyAccountRealNameItem)

        fun getPhotoPath(): String?

        fun getBranchName(): String?

        fun getProvince(): String?

        fun getCity(): String?

        fun getDistrict(): String?

        fun getAddress(): String?

        fun showBindCardResult(info: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)

        fun showBindCardDetail(info: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)

        fun getBankNo(): String?

        fun showMessage(message: String?)

        fun showBankInfo(info: BankResponse.BankInfo)

        fun getAccountName(): String?

        fun showBranchInfo(info: BankResponse.BankInfo)

        fun getBankBranchNo(): String?

    }

    /**
     * Each action reads its inputs through the View getters at call time and reports back through
     * the matching show* callback.
     */
    interface Presenter : MvpPresenter<View> {
        fun queryDetail()

        fun submit()

        fun checkCardNo()

        fun uploadFront()

        fun uploadBack()

        fun checkAccount()
    }
}
