/*
 * Defines the contract between a home screen's view and its presenter. The presenter interface
 * holds the request methods, and the view interface holds the callbacks that receive either a
 * typed result object or an error message. Presenter extends MvpPresenter with this View as its
 * type argument, so any implementation is tied to this view type. The view also has two getters
 * that return nullable strings, and they are the only view members that return a value.
 */
package com.zaldadex.jiafutong.view.home.fragment.home2

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.QueryMerLimitStatusResponse.QueryMerLimitStatusInfo
import com.zaldadex.jiafutong.model.data.home.BannerMouldResponse.BannerMouldInfo
import com.zaldadex.jiafutong.model.data.home.CreditCardAgentUrlResponse.CreditCardAgentUrlInfo
import com.zaldadex.jiafutong.model.data.home.HomePageAppMenuInfoResponse.HomePageAppMenuInfo
import com.zaldadex.jiafutong.model.data.home.PageCltOfficeMsgListResponse.PageCltOfficeMsgListInfo
import com.zaldadex.jiafutong.model.data.home.PageMaxAccountDetailResponse.PageMaxAccountDetailInfo
import com.zaldadex.jiafutong.model.data.home.QueryCltNoticeMagListResponse.QueryCltNoticeMagListInfo
import com.zaldadex.jiafutong.model.data.home.RedNumResponse.RedNumInfo
import com.zaldadex.jiafutong.model.data.home.home.HomePayPasswdQuery.HomePayPasswdQueryItem
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse.MerchantStatusInfo
import com.zaldadex.jiafutong.model.data.home.share.PageBusShopListResponse.SonMenuInfo
import com.zaldadex.jiafutong.model.data.payment.aggregate.PayInfoResponse.PayInfo
import com.zaldadex.jiafutong.model.data.payment.card.QueryOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo
import com.zaldadex.jiafutong.model.data.payment.scanning.QueryUnionResponse.QueryUnionInfo
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse.CompanyAccountRealNameItem
import com.zaldadex.jiafutong.model.data.salesman.ShareFlagResponse.ShareFlag
import com.zaldadex.jiafutong.model.data.verify.CheckNeedUpdateRealAuthStatResponse.CheckNeedUpdateRealAuthStatInfo

/**
 * Groups View and Presenter under one name, so each is referred to as Home2Contract.View or
 * Home2Contract.Presenter.
 */
interface Home2Contract {

    /**
     * Most result callbacks come with a matching error callback. Most error callbacks take a
     * nullable String, so implementations must handle a missing message.
     */
    interface View : MvpView {
        fun showBanner(bannerInfo: BannerMouldInfo)
        fun showAppMenuError(msg: String?)
        fun showAppMenu(item: HomePageAppMenuInfo)
        fun showUnionInfoError(error: String?)
        fun showPageListError(error: String?)
        fun showMerLimitStatusError(msg: String?)
        fun showOfficeMsgListError(msg: String?)
        fun showPayPasswdQueryError(msg: String?)
        fun showCreditCardAgentUrlError(message: String?)
        fun showCompanyAccountRealNameError(message: String?)
        /**
         * Takes a non-null String, unlike most error callbacks here, so callers cannot pass a null
         * message.
         */
        fun showPayInfoError(msg: String)
        fun showRedNumberError(msg: String?)
        /**
         * Returns a nullable value, so any caller must handle null, for example when no card is
         * available.
         */
        fun getBankCardId(): String?
        fun showShareFlagError(msg: String?)
        fun showBannerError(msg: String?)
        fun showNoticeListError(msg: String?)
        fun showNoticeDialogError(msg: String?)
        fun showNoticeList(data: QueryCltNoticeMagListInfo)
        fun getQrCodeUrl(): String?
        fun showNoticeDialog(data: QueryCltNoticeMagListInfo)
        fun showOfficeMsgList(data: PageCltOfficeMsgListInfo)
        /**
         * The result parameter is nullable, so implementations must render a missing limit status
         * as well as a present one.
         */
        fun showMerLimitStatus(limitInfo: QueryMerLimitStatusInfo?)
        fun showUnionInfo(unionInfo: QueryUnionInfo)
        fun showRedNumber(info: RedNumInfo)
        fun showMerchantStatus(merchantStatus: MerchantStatusInfo)
        fun showShareFlag(shareFlag: ShareFlag)
        /**
         * Nullable like showMerLimitStatus, which makes these the only two result callbacks that
         * accept null data.
         */
        fun showCreditCardAgentUrl(data: CreditCardAgentUrlInfo?)
        fun showMaxAccountDetail(detailInfo: PageMaxAccountDetailInfo)
        fun showOnlineBankcard(cardInfo: QueryOnlineOfficeBankcardInfo)
        /**
         * Takes a nullable message even though it hides rather than shows content.
         */
        fun hideNoticeCard(msg: String?)
        fun showPayPasswdQuery(queryInfo: HomePayPasswdQueryItem)
        fun showRealAuthUpdateStatus(needUpdate: CheckNeedUpdateRealAuthStatInfo)
        fun showSonMenu(sonMenu: SonMenuInfo)
        fun showMerchantStatusError(msg: String?)
        fun showCompanyAccountRealName(status: CompanyAccountRealNameItem)
        fun showPayInfo(payInfo: PayInfo)
        /**
         * Non-null message, the same as showPayInfoError.
         */
        fun showOnlineBankcardError(msg: String)
        fun showRealAuthUpdateStatusError(message: String?)
    }

    /**
     * Six methods take a showLoading flag and the rest take none, so any loading behaviour for the
     * others is decided by the implementation.
     */
    interface Presenter : MvpPresenter<View> {
        fun loadDialogNoticeList(showLoading: Boolean)
        fun loadShareFlag(showLoading: Boolean)
        fun loadNoticeList(showLoading: Boolean)
        fun loadCompanyAccountRealName()
        fun queryPayPasswd()
        fun loadOfficeMsgList()
        fun queryUnion()
        fun queryRedNumber()
        fun loadMaxAccountDetail()
        fun loadMerchantStatus()
        /**
         * The message id is nullable, so implementations must decide what to do when it is absent.
         */
        fun markMessageRead(msgId: String?)
        /**
         * The uid may be null.
         */
        fun queryFootBusiness(showLoading: Boolean, footBusinessUid: String?)

        fun loadBanner(showLoading: Boolean)
        fun loadCreditCardAgentUrl()
        fun checkRealAuthUpdateStatus()
        fun queryPayInfo()
        fun loadAppMenu(showLoading: Boolean)
        /**
         * merType is non-null, so callers must supply a value before querying.
         */
        fun queryMerLimitStatus(merType: String)
        fun queryOnlineBankcard()
    }
}
