package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.companyBusinessInfo

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.user.MerImgCfgListResponse
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

/**
 * Contract for the company business info screen. The view exposes every entered field as a
 * nullable string, so each read must allow for null.
 */
interface SalesmanCompanyBusinessInfoContract {
    /**
     * Photo capture results and permission callbacks reach the view through
     * TakePhoto.TakeResultListener and InvokeListener.
     */
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        override fun showError(it: String?)

        val businessLicenseNo: String?

        val registeredAddress: String?

        fun showTradeDetail(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo)

        val openingBank: String?

        val companyName: String?
        val contactPhone: String?
        val contactName: String?
        val legalPersonName: String?
        val industryCode: String?
        val businessScope: String?

        val city: String?

        fun fillTradeDetail(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo)

        val province: String?

        fun showAddress(it: AddrByGpsResponse.AddrByGpsInfo)

        val district: String?

        val detailAddress: String?

        fun showLicensePic(it: UploadPicResponse.UploadPicInfo)

        fun showIdPic(it: UploadPicResponse.UploadPicInfo)

        fun showImgConfig(it: MerImgCfgListResponse.MerImgCfgListResponseInfo)

        /**
         * Both showToast and showError accept a null message.
         */
        override fun showToast(msg: String?)
        val email: String?

        val registerDate: String?

        val postCode: String?

        val userName: String?
        val licenseExpiry: String?
        val accountNo: String?
        val creditCode: String?
        val contactEmail: String?
        val bankBranch: String?
        fun showBankcardInfo(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)

        fun fillBankcardInfo(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)

        val phone: String?
        val fax: String?
        val zipCode: String?
        val country: String?
        val remark: String?

    }

    /**
     * Apart from submitRealName, presenter actions take no arguments, so anything they send must
     * come from the View properties.
     */
    interface Presenter : MvpPresenter<View> {

        fun loadInfo()

        fun submitInfo()

        fun loadImgConfig()

        /**
         * 修改实名认证信息
         */
        fun submitRealName(it: CompanyAccountRealNameResponse.CompanyAccountRealNameItem?)

        fun queryBankcard()

    }
}
