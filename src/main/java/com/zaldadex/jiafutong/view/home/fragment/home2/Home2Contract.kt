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
 * Pairs the home2 screen's view with its presenter so each side depends only on this contract.
 */
interface Home2Contract {

    interface View : MvpView {
        fun showBanner(bannerInfo: BannerMouldInfo)
        fun showErrorMessage(msg: String?)
        fun showAppMenu(item: HomePageAppMenuInfo)
        fun showLoadFailed(error: String?)
        fun showNetworkError(error: String?)
        fun showInfoMessage(msg: String?)
        fun showWarningMessage(msg: String?)
        fun showDialogText(dialogMsg: String?)
        fun showProgressText(message: String?)
        fun showHintText(message: String?)
        /**
         * Unlike most message methods, this takes a non-null String.
         */
        fun showRetryMessage(msg: String)
        fun showNoticeText(noticeMsg: String?)
        /**
         * The presenter reads this from the view. The value may be null.
         */
        fun getMerchantId(): String?
        fun showTipText(tipMsg: String?)
        fun showSuccessMessage(msg: String?)
        fun showEmptyState(msg: String?)
        fun showToastMessage(msg: String?)
        fun showNoticeList(data: QueryCltNoticeMagListInfo)
        fun getMerchantType(): String?
        fun showNoticeList2(data: QueryCltNoticeMagListInfo)
        fun showOfficeMsgList(data: PageCltOfficeMsgListInfo)
        /**
         * Null is allowed here, so implementations must handle a missing limit status.
         */
        fun showMerLimitStatus(limitInfo: QueryMerLimitStatusInfo?)
        fun showUnionInfo(unionInfo: QueryUnionInfo)
        fun showRedNumber(info: RedNumInfo)
        fun showMerchantStatus(merchantStatus: MerchantStatusInfo)
        fun showShareFlag(shareFlag: ShareFlag)
        /**
         * Null is allowed here, so implementations must handle a missing agent URL.
         */
        fun showCreditCardAgentUrl(data: CreditCardAgentUrlInfo?)
        fun showMaxAccountDetail(detailInfo: PageMaxAccountDetailInfo)
        fun showOnlineBankcard(cardInfo: QueryOnlineOfficeBankcardInfo)
        fun showSubtitleText(subtitleMsg: String?)
        fun showPayPasswdQuery(queryInfo: HomePayPasswdQueryItem)
        fun showRealAuthUpdateStatus(needUpdate: CheckNeedUpdateRealAuthStatInfo)
        fun showSonMenu(sonMenu: SonMenuInfo)
        fun showExtraMessage(msg: String?)
        fun showCompanyAccountRealName(status: CompanyAccountRealNameItem)
        fun showPayInfo(payInfo: PayInfo)
        /**
         * Takes a non-null String, unlike the nullable message methods.
         */
        fun showConfirmMessage(msg: String)
        fun showCancelMessage(message: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun setLoadingVisible(isVisible: Boolean)
        fun setAutoRefresh(isAuto: Boolean)
        fun setRefreshing(isEnable: Boolean)
        fun onResume()
        fun refreshAll()
        fun loadAppMenu()
        fun loadBanner()
        fun queryNotice()
        fun loadShareFlag()
        fun loadMerchantStatus()
        /**
         * A null id is accepted, so the presenter must handle it.
         */
        fun markMessageRead(msgId: String?)
        /**
         * The uid may be null even when isBindCard is set.
         */
        fun queryFootBusiness(isBindCard: Boolean, footBusinessUid: String?)

        fun setPasswordVisible(isVisible: Boolean)
        fun checkUpdate()
        fun queryRedNumber()
        fun queryPayInfo()
        fun setBalanceVisible(isVisible: Boolean)
        /**
         * Takes a non-null type while getMerchantType may return null, so callers must resolve a
         * missing type before calling.
         */
        fun queryMerchantInfo(merType: String)
        fun queryCreditCard()
    }
}
