package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.corporationBusinessInfo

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
 * Contract for the corporation business info screen. It follows the company variant and adds
 * fields such as establishDate, capital, taxNo, orgCode, registerNo, registerCode, legalPersonId,
 * establishPlace and website.
 */
interface SalesmanCorporationBusinessInfoContract {
    /**
     * All entered values are nullable strings, so each read must allow for null.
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
        val establishDate: String?
        val industryCode: String?
        val capital: String?
        val businessScope: String?

        fun fillTradeDetail(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo)

        val province: String?
        val city: String?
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
        val taxNo: String?
        val email: String?

        val registerNo: String?

        val registerDate: String?
        val licenseExpiry: String?

        val orgCode: String?
        val registerCode: String?
        val postCode: String?

        val userName: String?
        val legalPersonId: String?
        val accountNo: String?
        val creditCode: String?
        val contactEmail: String?
        val fax: String?
        val bankBranch: String?
        val website: String?

        fun showBankcardInfo(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)

        fun fillBankcardInfo(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)

        val phone: String?
        val remark: String?
        val establishPlace: String?
        val zipCode: String?
        val country: String?

    }

    /**
     * Apart from submitRealName, presenter actions take no arguments, so data to submit comes from
     * the View properties.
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
