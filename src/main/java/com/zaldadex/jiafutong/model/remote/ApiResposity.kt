/*
 * Gives callers one repository object with a wrapper for each remote endpoint of the Retrofit
 * ApiService. A caller builds a String-to-String map and calls a wrapper, which returns the
 * service's RxJava Observable unchanged. saveOfficeCid is the exception and returns a Retrofit
 * Call. The only state is the apiService reference passed to the constructor, and no field is
 * reassigned, so this class needs no call order. Wrapper names often differ from the service
 * methods they reach. Some wrappers share one service method, and many share one response type.
 */
package com.zaldadex.jiafutong.model.remote

import com.zaldadex.jiafutong.model.data.CurrencyResponse
import com.zaldadex.jiafutong.model.data.QueryMerLimitStatusResponse
import com.zaldadex.jiafutong.model.data.alipay.AliPaySignJoinResponse
import com.zaldadex.jiafutong.model.data.base.VerifyCodeResponse
import com.zaldadex.jiafutong.model.data.business.BrandInfoResponse
import com.zaldadex.jiafutong.model.data.business.BrandProductResponse
import com.zaldadex.jiafutong.model.data.business.MemberOrderResponse
import com.zaldadex.jiafutong.model.data.business.ProductOrderListResponse
import com.zaldadex.jiafutong.model.data.business.StockDetailResponse
import com.zaldadex.jiafutong.model.data.business.StockInfoResponse
import com.zaldadex.jiafutong.model.data.business.StockOrderDetailResponse
import com.zaldadex.jiafutong.model.data.business.StockOrderResponse
import com.zaldadex.jiafutong.model.data.college.ClassRoomInfoResponse
import com.zaldadex.jiafutong.model.data.college.HomePageInfoResponse
import com.zaldadex.jiafutong.model.data.college.QueryJumpInfoResponse
import com.zaldadex.jiafutong.model.data.college.QueryWechatMerchantRealAuth
import com.zaldadex.jiafutong.model.data.college.QuestionInfoResponse
import com.zaldadex.jiafutong.model.data.college.QuestionTypeInfoResponse
import com.zaldadex.jiafutong.model.data.college.SchoolVideoInfoResponse
import com.zaldadex.jiafutong.model.data.common.BusOrderMenuListResponse
import com.zaldadex.jiafutong.model.data.common.DownloadResponse
import com.zaldadex.jiafutong.model.data.common.PageBusOrderListResponse
import com.zaldadex.jiafutong.model.data.common.VersionResponse
import com.zaldadex.jiafutong.model.data.exercise.PageOfficeParticipationActiveDetailResponse
import com.zaldadex.jiafutong.model.data.fast.OnlineFastPayResponse
import com.zaldadex.jiafutong.model.data.fixedcode.BindCriterionQrCodeUrlResponse
import com.zaldadex.jiafutong.model.data.fixedcode.DeviceInlineResponse
import com.zaldadex.jiafutong.model.data.fixedcode.DevicesInfoResponse
import com.zaldadex.jiafutong.model.data.fixedcode.QueryCriterionQrCodeInfoResponse
import com.zaldadex.jiafutong.model.data.fixedcode.QueryDefaultQrCodeResponse
import com.zaldadex.jiafutong.model.data.home.ActiveShopListResponse
import com.zaldadex.jiafutong.model.data.home.AppMenuInfoResponse
import com.zaldadex.jiafutong.model.data.home.BannerMouldResponse
import com.zaldadex.jiafutong.model.data.home.CreditCardAgentUrlResponse
import com.zaldadex.jiafutong.model.data.home.DevelopCodeUrlResponse
import com.zaldadex.jiafutong.model.data.home.DevelopOfficeDetailResponse
import com.zaldadex.jiafutong.model.data.home.EmptyResponse
import com.zaldadex.jiafutong.model.data.home.GoodsResponse
import com.zaldadex.jiafutong.model.data.home.HomeEarnResponse
import com.zaldadex.jiafutong.model.data.home.HomePageAppMenuInfoResponse
import com.zaldadex.jiafutong.model.data.home.MerRegisterResponse
import com.zaldadex.jiafutong.model.data.home.MerchantResponse
import com.zaldadex.jiafutong.model.data.home.MerchantTradeResponse
import com.zaldadex.jiafutong.model.data.home.OemBankResponse
import com.zaldadex.jiafutong.model.data.home.OperCartOrderResponse
import com.zaldadex.jiafutong.model.data.home.OperOrderResponse
import com.zaldadex.jiafutong.model.data.home.OrderListResponse
import com.zaldadex.jiafutong.model.data.home.OrderWaitResponse
import com.zaldadex.jiafutong.model.data.home.PageCltOfficeMsgListResponse
import com.zaldadex.jiafutong.model.data.home.PageMaxAccountDetailResponse
import com.zaldadex.jiafutong.model.data.home.QueryCltNoticeMagListResponse
import com.zaldadex.jiafutong.model.data.home.QueryCltNoticeMagListResponse2
import com.zaldadex.jiafutong.model.data.home.RedNumResponse
import com.zaldadex.jiafutong.model.data.home.ShoppingResponse
import com.zaldadex.jiafutong.model.data.home.SpxqResponse
import com.zaldadex.jiafutong.model.data.home.hdcx.ActiveAllOfficeResponse
import com.zaldadex.jiafutong.model.data.home.hdcx.ActiveDetailResponse
import com.zaldadex.jiafutong.model.data.home.hdcx.ActiveDevicelResponse
import com.zaldadex.jiafutong.model.data.home.hdcx.ActiveListResponse
import com.zaldadex.jiafutong.model.data.home.hdcx.QueryCrmOemRgtCfgResponse
import com.zaldadex.jiafutong.model.data.home.home.HomePayPasswdQuery
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.home.hysj.BuyMemberOrderDetailResponse
import com.zaldadex.jiafutong.model.data.home.hysj.MemOrderPayResponse
import com.zaldadex.jiafutong.model.data.home.hysj.MemPayConfirmResponse
import com.zaldadex.jiafutong.model.data.home.hysj.MemberProfCfgResponse
import com.zaldadex.jiafutong.model.data.home.hysj.MemberResponse
import com.zaldadex.jiafutong.model.data.home.hysj.MemberRuleResponse
import com.zaldadex.jiafutong.model.data.home.ranking.ActiveRankingResponse
import com.zaldadex.jiafutong.model.data.home.share.PageBusShopListResponse
import com.zaldadex.jiafutong.model.data.home.share.ShareMouldResponse
import com.zaldadex.jiafutong.model.data.home.share.ShareQueryPhotoOfficialType
import com.zaldadex.jiafutong.model.data.home.share.SonMenuListResponse
import com.zaldadex.jiafutong.model.data.home.shoppingMall.MallOrderCpnResponse
import com.zaldadex.jiafutong.model.data.home.shoppingMall.NewOperOrderResponse
import com.zaldadex.jiafutong.model.data.home.shoppingMall.ProductTypeListResponse
import com.zaldadex.jiafutong.model.data.home.shoppingMall.ShoppingDetailsResponse
import com.zaldadex.jiafutong.model.data.home.shoppingMall.ShoppingGoodsResponse
import com.zaldadex.jiafutong.model.data.home.shoppingMall.TradeOrderCpnResponse
import com.zaldadex.jiafutong.model.data.income.AccountChangeTypeListResponse
import com.zaldadex.jiafutong.model.data.main.WelcomeMouldResponse
import com.zaldadex.jiafutong.model.data.member.BusRgtInfoResponse
import com.zaldadex.jiafutong.model.data.member.BusRgtLevelsByBusUidResponse
import com.zaldadex.jiafutong.model.data.member.MemberRightsResponse
import com.zaldadex.jiafutong.model.data.member.OfficeRgtBusListResponse
import com.zaldadex.jiafutong.model.data.member.RgtLevelDetailResponse
import com.zaldadex.jiafutong.model.data.mine.AccountChangeCountResponse
import com.zaldadex.jiafutong.model.data.mine.AccountIsHaveResponse
import com.zaldadex.jiafutong.model.data.mine.AddrAreaResponse
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.BindAliPayResponse
import com.zaldadex.jiafutong.model.data.mine.ChannelExplainResponse
import com.zaldadex.jiafutong.model.data.mine.ExpenditureRecordResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeAccDetailResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountInfoResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeDrawDetailResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeDrawResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeDrawTypeListResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeEarnDetailResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeInfoResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardDetailResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardResponse
import com.zaldadex.jiafutong.model.data.mine.PayPasswordStateResponse
import com.zaldadex.jiafutong.model.data.mine.ReOfficeDrawResponse
import com.zaldadex.jiafutong.model.data.mine.RealNameAuthResponse
import com.zaldadex.jiafutong.model.data.mine.RevenueRecordResponse
import com.zaldadex.jiafutong.model.data.mine.SprataModifyOfficeBindCardResponse
import com.zaldadex.jiafutong.model.data.mine.UpdateSprataAccountResponse
import com.zaldadex.jiafutong.model.data.mine.UpdateSprataPhoneResponse
import com.zaldadex.jiafutong.model.data.mine.UploadFeedbackResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.mine.VerifyCertificateResponse
import com.zaldadex.jiafutong.model.data.mine.WeChatPublicQrCodeUrlResponse
import com.zaldadex.jiafutong.model.data.mine.manage.MerchantChannelListResponse
import com.zaldadex.jiafutong.model.data.order.AliPayResponse
import com.zaldadex.jiafutong.model.data.order.OfficeBusChannelListResponse
import com.zaldadex.jiafutong.model.data.order.OrderResponse
import com.zaldadex.jiafutong.model.data.order.PayTypeResponse
import com.zaldadex.jiafutong.model.data.order.QueryPayOrderResponse
import com.zaldadex.jiafutong.model.data.order.ReceiveAddressResponse
import com.zaldadex.jiafutong.model.data.payment.aggregate.CountAmountResponse
import com.zaldadex.jiafutong.model.data.payment.aggregate.OnLinePosResponse
import com.zaldadex.jiafutong.model.data.payment.aggregate.PayInfoResponse
import com.zaldadex.jiafutong.model.data.payment.aggregate.PaySignUpResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.payment.card.DelOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.payment.card.QueryOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.payment.scanning.QueryUnionResponse
import com.zaldadex.jiafutong.model.data.payment.scanning.ScanCodePayResponse
import com.zaldadex.jiafutong.model.data.payment.scanning.ScanCodePayResultQuery
import com.zaldadex.jiafutong.model.data.pos.MobilePosPayListResponse
import com.zaldadex.jiafutong.model.data.pos.MobilePosPayResponse
import com.zaldadex.jiafutong.model.data.quick.CountOnlineTradeAmtResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineBindCardResponse
import com.zaldadex.jiafutong.model.data.quick.OnlinePayResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeListResponse
import com.zaldadex.jiafutong.model.data.quick.OnlinebindCardListResponse
import com.zaldadex.jiafutong.model.data.quick.ResultPayResponse
import com.zaldadex.jiafutong.model.data.receivePayment.ReceivePaymentResponse
import com.zaldadex.jiafutong.model.data.report.BrandChannelProductTypeResponse
import com.zaldadex.jiafutong.model.data.report.BusMercIncomeResponse
import com.zaldadex.jiafutong.model.data.report.GZJHZMerchantOrderResponse
import com.zaldadex.jiafutong.model.data.report.MerCustomTypeResponse
import com.zaldadex.jiafutong.model.data.report.MerFeeCfgListResponse
import com.zaldadex.jiafutong.model.data.report.MerFeeCfgResponse
import com.zaldadex.jiafutong.model.data.report.MerInFoToAppResponse
import com.zaldadex.jiafutong.model.data.report.MerMccTypeResponse
import com.zaldadex.jiafutong.model.data.report.PerMercIncomeResponse
import com.zaldadex.jiafutong.model.data.report.PolicyCfgResponse
import com.zaldadex.jiafutong.model.data.report.QueryBankResponse
import com.zaldadex.jiafutong.model.data.report.QueryBankSubResponse
import com.zaldadex.jiafutong.model.data.report.SearchDicResponse
import com.zaldadex.jiafutong.model.data.report.TerminalBindResponse
import com.zaldadex.jiafutong.model.data.report.UpdateBusMercIncomeResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccessResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.salesman.PageMerInfoResponse
import com.zaldadex.jiafutong.model.data.salesman.QueryOnlineMerchantTempListResponse
import com.zaldadex.jiafutong.model.data.salesman.SalesmanDevicesInfoResponse
import com.zaldadex.jiafutong.model.data.salesman.SalesmanInfoResponse
import com.zaldadex.jiafutong.model.data.salesman.ShareFlagResponse
import com.zaldadex.jiafutong.model.data.salesman.StatisticsForSalemanResponse
import com.zaldadex.jiafutong.model.data.score.AvailableScoreProductResponse
import com.zaldadex.jiafutong.model.data.score.ScoActiveOemInfoListResponse
import com.zaldadex.jiafutong.model.data.score.ScoreAccountDetailResponse
import com.zaldadex.jiafutong.model.data.score.ScoreAccountResponse
import com.zaldadex.jiafutong.model.data.score.ScorePayCashierDeskResponse
import com.zaldadex.jiafutong.model.data.score.ScorePayConfirmResponse
import com.zaldadex.jiafutong.model.data.serviceProvider.StatisticsForServiceOfficeResponse
import com.zaldadex.jiafutong.model.data.statistical.AllStatisticsResponse
import com.zaldadex.jiafutong.model.data.statistical.BusOrderStatisticsListResponse
import com.zaldadex.jiafutong.model.data.statistical.DealStatisticsResponse
import com.zaldadex.jiafutong.model.data.statistical.EarnStatisticsResponse
import com.zaldadex.jiafutong.model.data.statistical.MerStatisticsResponse
import com.zaldadex.jiafutong.model.data.statistical.OfficeStatisticsResponse
import com.zaldadex.jiafutong.model.data.statistical.ProductStatisticsResponse
import com.zaldadex.jiafutong.model.data.updateApp.UpdateAppResponse
import com.zaldadex.jiafutong.model.data.user.LoginAccountResponse
import com.zaldadex.jiafutong.model.data.user.MerImgCfgListResponse
import com.zaldadex.jiafutong.model.data.user.RegisterResponse
import com.zaldadex.jiafutong.model.data.user.UserResponse
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse
import com.zaldadex.jiafutong.model.data.verify.CheckNeedUpdateRealAuthStatResponse
import com.zaldadex.jiafutong.model.data.verify.UpdateFaceAuthResponse
import com.zaldadex.jiafutong.model.data.verify.UpdateRealAuthResponse
import com.zaldadex.jiafutong.model.data.voucher.RedEnvelopesDetailResponse
import com.zaldadex.jiafutong.model.data.voucher.RedEnvelopesResponse
import com.zaldadex.jiafutong.model.remote.api.ApiService
import com.google.gson.JsonObject

import io.reactivex.Observable

import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.Call

/**
 * Forwards each call to apiService and returns its result untouched. Nothing here subscribes, sets
 * a scheduler, retries or maps errors, so the caller owns threading and failure handling. Each
 * parameter map goes on exactly as given: empty maps, missing keys and null-looking values are not
 * checked here. Several wrappers share a response type but call different endpoints, so trace an
 * endpoint by the ApiService name on the return line, not by the return type.
 */
class ApiResposity(val apiService: ApiService) {

    /**
     * Each statistics wrapper returns its own response type: deal, earn, office, all, merchant,
     * product and bus order statistics. A screen that combines them needs one subscription per
     * wrapper, because nothing here merges the results.
     */
    fun getDealStatistics(
        encryptParam: Map<String, String>
    ): Observable<DealStatisticsResponse> {
        return apiService.getDealStatistics(encryptParam)
    }

    /**
     * The wrapper name drops the Info suffix of getOemBankInfo, so search ApiService by the
     * service name when tracing the endpoint.
     */
    fun getOemBank(
        encryptParam: Map<String, String>
    ): Observable<OemBankResponse> {
        return apiService.getOemBankInfo(encryptParam)
    }

    /**
     * getMobilePosPay, near the end of the class, reaches mobilePosPay and returns
     * MobilePosPayResponse. It does not return this list type, so the two results are parsed
     * separately.
     */
    fun getMobilePosPayList(
        encryptParam: Map<String, String>
    ): Observable<MobilePosPayListResponse> {
        return apiService.getMobilePosPayList(encryptParam)
    }

    /**
     * getQueryBank, further down, reaches queryBank with QueryBankResponse. The two bank lookups
     * are separate endpoints with separate types, even though the wrapper names are close.
     */
    fun getQueryBankSub(
        encryptParam: Map<String, String>
    ): Observable<QueryBankSubResponse> {
        return apiService.queryBankSub(encryptParam)
    }

    /**
     * Returns AddOnlineOfficeBankcardResponse, the same type as addOnlineOfficeBankcard,
     * saveLastUseCard and saveOcrResult. A subscriber cannot tell these four calls apart by the
     * emitted type alone.
     */
    fun updateCardSort(
        encryptParam: Map<String, String>
    ): Observable<AddOnlineOfficeBankcardResponse> {
        return apiService.updateCardSort(encryptParam)
    }

    /**
     * Deletion has its own DelOnlineOfficeBankcardResponse, unlike the add, sort, last-used and
     * OCR calls, which share AddOnlineOfficeBankcardResponse.
     */
    fun deleteOnlineOfficeBankcard(
        encryptParam: Map<String, String>
    ): Observable<DelOnlineOfficeBankcardResponse> {
        return apiService.deleteOnlineOfficeBankcard(encryptParam)
    }

    /**
     * getOfficeAccountInfo, getOfficeAccount and getOfficeAccDetail reach three distinct service
     * methods, each with its own response type. Switching a caller between them also means
     * changing the type its subscriber expects.
     */
    fun getOfficeAccountInfo(
        encryptParam: Map<String, String>
    ): Observable<OfficeAccountInfoResponse> {
        return apiService.getOfficeAccountInfo(encryptParam)
    }

    /**
     * There are five pay-password wrappers: modify, forget, open, set and check. All of them emit
     * PayPasswordStateResponse. queryHomePayPasswd is the one pay-password read that returns a
     * different type, HomePayPasswdQuery.
     */
    fun modifyPayPasswd(
        encryptParam: Map<String, String>
    ): Observable<PayPasswordStateResponse> {
        return apiService.modifyPayPasswd(encryptParam)
    }

    /**
     * Shares SprataModifyOfficeBindCardResponse with officeModifyAccount, sprataOfficeBindCard and
     * sprataVerification, so one parser handles the replies of all four endpoints.
     */
    fun queryBindCard(
        encryptParam: Map<String, String>
    ): Observable<SprataModifyOfficeBindCardResponse> {
        return apiService.queryBindCard(encryptParam)
    }

    /**
     * One of four wrappers that return the generic CurrencyResponse. The others are logOff,
     * cancelMallOrder and switchoverMerFeeTemp.
     */
    fun updateOrderShipInfo(
        encryptParam: Map<String, String>
    ): Observable<CurrencyResponse> {
        return apiService.updateOrderShipInfo(encryptParam)
    }

    /**
     * Returns VerifyCodeResponse, as do the login-password, address, SMS and device-change
     * wrappers. The type name says nothing about what this endpoint returns.
     */
    fun deleteShopOrder(
        encryptParam: Map<String, String>
    ): Observable<VerifyCodeResponse> {
        return apiService.deleteShopOrder(encryptParam)
    }

    /**
     * Returns OfficeBusChannelListResponse from the order data package. getMerchantChannelList
     * returns MerchantChannelListResponse from another endpoint; the two lists are not
     * interchangeable despite the similar names.
     */
    fun getOfficeBusChannelList(
        encryptParam: Map<String, String>
    ): Observable<OfficeBusChannelListResponse> {
        return apiService.getOfficeBusChannelList(encryptParam)
    }

    /**
     * modifyPwd and forgetPwd both emit VerifyCodeResponse through separate service methods. The
     * pay-password family uses PayPasswordStateResponse instead, so login-password and
     * pay-password results need different handling.
     */
    fun modifyPwd(
        encryptParam: Map<String, String>
    ): Observable<VerifyCodeResponse> {
        return apiService.modifyPwd(encryptParam)
    }

    /**
     * The wrapper says get while the service says query. The response type sits in the report data
     * package, next to the merchant fee, MCC and custom-type results.
     */
    fun getBrandChannelProductType(
        encryptParam: Map<String, String>
    ): Observable<BrandChannelProductTypeResponse> {
        return apiService.queryBrandChannelProductType(encryptParam)
    }

    /**
     * checkNeedUpdateRealAuthStatus, near the end of the class, reaches
     * checkNeedUpdateRealAuthStat with its own status type. Checking whether an update is needed
     * and sending the update are therefore separate round trips.
     */
    fun updateRealAuth(
        encryptParam: Map<String, String>
    ): Observable<UpdateRealAuthResponse> {
        return apiService.updateRealAuth(encryptParam)
    }

    /**
     * Deletion replies with OnlinebindCardListResponse, the type getOnlineBindCardList also emits,
     * so both results go through the same parsing code.
     */
    fun delonlinebindCard(
        encryptParam: Map<String, String>
    ): Observable<OnlinebindCardListResponse> {
        return apiService.delonlinebindCard(encryptParam)
    }

    /**
     * Returns the available draw types. The draw itself goes through getOfficeDraw, its detail
     * through getOfficeDrawDetail, and getReOfficeDraw reaches reOfficeDraw. Each of these has its
     * own response type.
     */
    fun getOfficeDrawTypeList(
        encryptParam: Map<String, String>
    ): Observable<OfficeDrawTypeListResponse> {
        return apiService.getOfficeDrawTypeList(encryptParam)
    }

    /**
     * The mall order operation returns NewOperOrderResponse. That is a different type from the
     * OperOrderResponse emitted by getOperOrder and getOperOrderByMap, which reach the shop-order
     * service methods.
     */
    fun operMallOrder(
        encryptParam: Map<String, String>
    ): Observable<NewOperOrderResponse> {
        return apiService.operMallOrder(encryptParam)
    }

    /**
     * There are two notice-list wrappers. This one emits QueryCltNoticeMagListResponse.
     * getCltNoticeMagList2 emits QueryCltNoticeMagListResponse2 from queryCltNoticeMagList2, and
     * the two types cannot be swapped.
     */
    fun getCltNoticeMagList(
        encryptParam: Map<String, String>
    ): Observable<QueryCltNoticeMagListResponse> {
        return apiService.queryCltNoticeMagList(encryptParam)
    }

    /**
     * The phone update has its own UpdateSprataPhoneResponse. The account update and bind-card
     * modification share UpdateSprataAccountResponse instead.
     */
    fun updateSprataPhone(
        encryptParam: Map<String, String>
    ): Observable<UpdateSprataPhoneResponse> {
        return apiService.updateSprataPhone(encryptParam)
    }

    /**
     * The wrapper name is plural and the service method is getDeviceInfo. getDeviceInlineInfo
     * emits the same DevicesInfoResponse from a different endpoint, so choose by the endpoint
     * needed, not by the type.
     */
    fun getDevicesInfo(
        encryptParam: Map<String, String>
    ): Observable<DevicesInfoResponse> {
        return apiService.getDeviceInfo(encryptParam)
    }

    /**
     * getBusRgtInfo and getBusRgtLevelsByBusUid sit beside this member-package call, and each has
     * its own response type from that package.
     */
    fun getOfficeRgtBusList(
        encryptParam: Map<String, String>
    ): Observable<OfficeRgtBusListResponse> {
        return apiService.getOfficeRgtBusList(encryptParam)
    }

    /**
     * Reaches updateNewCard; ApiService has no method named updateSprataAccount in this call path.
     * modifySprataOfficeBindCard emits the same UpdateSprataAccountResponse from its own service
     * method.
     */
    fun updateSprataAccount(
        encryptParam: Map<String, String>
    ): Observable<UpdateSprataAccountResponse> {
        return apiService.updateNewCard(encryptParam)
    }

    /**
     * The second notice-list endpoint. Its type, QueryCltNoticeMagListResponse2, differs from the
     * one getCltNoticeMagList returns, so subscribers for the two lists are written separately.
     */
    fun getCltNoticeMagList2(
        encryptParam: Map<String, String>
    ): Observable<QueryCltNoticeMagListResponse2> {
        return apiService.queryCltNoticeMagList2(encryptParam)
    }

    /**
     * Returns VerifyCertificateResponse. getCompanyAccountRealName reaches safeVerifyCertificate
     * instead and emits CompanyAccountRealNameResponse, so the two certificate checks are
     * different endpoints.
     */
    fun verifyCertificate(
        encryptParam: Map<String, String>
    ): Observable<VerifyCertificateResponse> {
        return apiService.verifyCertificate(encryptParam)
    }

    /**
     * The service method has no get prefix. uninlineDevice emits the same DeviceInlineResponse, so
     * results from deviceInline and uninlineDevice share one type.
     */
    fun getDeviceInline(
        encryptParam: Map<String, String>
    ): Observable<DeviceInlineResponse> {
        return apiService.deviceInline(encryptParam)
    }

    /**
     * Returns the detail type. getOfficeSprataBindCard reaches getOfficeSprataBindCard and returns
     * a separate type, so the detail needs its own subscription.
     */
    fun getOfficeSprataBindCardDetail(
        encryptParam: Map<String, String>
    ): Observable<OfficeSprataBindCardDetailResponse> {
        return apiService.getOfficeSprataBindCardDetail(encryptParam)
    }

    /**
     * Returns OfficeAccDetailResponse, one of the three office account reads. getOfficeAccountInfo
     * and getOfficeAccount cover the other two endpoints.
     */
    fun getOfficeAccDetail(
        encryptParam: Map<String, String>
    ): Observable<OfficeAccDetailResponse> {
        return apiService.getOfficeAccDetail(encryptParam)
    }

    /**
     * Shares ShareMouldResponse with getShareMould, but the service methods differ:
     * queryCltPhotoOfficial and getShareMould. A subscriber typed on ShareMouldResponse accepts
     * either.
     */
    fun queryCltPhotoOfficial(
        encryptParam: Map<String, String>
    ): Observable<ShareMouldResponse> {
        return apiService.queryCltPhotoOfficial(encryptParam)
    }

    /**
     * Returns VersionResponse. checkAppUpdate reaches checkAppPackage and emits UpdateAppResponse
     * from the updateApp data package, so version lookup and update check do not share a parser.
     */
    fun getVersion(
        encryptParam: Map<String, String>
    ): Observable<VersionResponse> {
        return apiService.getVersion(encryptParam)
    }

    /**
     * Emits the same DevicesInfoResponse as getDevicesInfo but through getDeviceInlineInfo.
     * Swapping the two wrappers compiles and silently changes the endpoint.
     */
    fun getDeviceInlineInfo(
        encryptParam: Map<String, String>
    ): Observable<DevicesInfoResponse> {
        return apiService.getDeviceInlineInfo(encryptParam)
    }

    /**
     * Pairs with getOfficeSprataBindCardDetail. That wrapper reaches its own service method and
     * returns OfficeSprataBindCardDetailResponse rather than this type.
     */
    fun getOfficeSprataBindCard(
        encryptParam: Map<String, String>
    ): Observable<OfficeSprataBindCardResponse> {
        return apiService.getOfficeSprataBindCard(encryptParam)
    }

    /**
     * Returns OfficeAccountResponse. getOfficeAccountInfo and getOfficeAccDetail are separate
     * endpoints with separate types.
     */
    fun getOfficeAccount(
        encryptParam: Map<String, String>
    ): Observable<OfficeAccountResponse> {
        return apiService.getOfficeAccount(encryptParam)
    }

    /**
     * The wrapper name drops Jump from queryCreditCardAgentJumpUrl. Trace the endpoint by the
     * service name, because no ApiService method is called getCreditCardAgentUrl here.
     */
    fun getCreditCardAgentUrl(
        encryptParam: Map<String, String>
    ): Observable<CreditCardAgentUrlResponse> {
        return apiService.queryCreditCardAgentJumpUrl(encryptParam)
    }

    /**
     * The welcome, banner and share moulds come from three separate service methods with three
     * separate response types: getWelcomeMould, getBannerMould and getShareMould.
     */
    fun getWelcomeMould(
        encryptParam: Map<String, String>
    ): Observable<WelcomeMouldResponse> {
        return apiService.getWelcomeMould(encryptParam)
    }

    /**
     * The counterpart of getDeviceInline. Both emit DeviceInlineResponse, so a subscriber needs
     * its own context to tell which operation produced a result.
     */
    fun uninlineDevice(
        encryptParam: Map<String, String>
    ): Observable<DeviceInlineResponse> {
        return apiService.uninlineDevice(encryptParam)
    }

    /**
     * Despite the name getOrderWait, this reaches getShopOrderList and emits OrderWaitResponse.
     * Search ApiService for getShopOrderList when changing it.
     */
    fun getOrderWait(
        encryptParam: Map<String, String>
    ): Observable<OrderWaitResponse> {
        return apiService.getShopOrderList(encryptParam)
    }

    /**
     * Returns the detail of a single draw. getOfficeDraw and getReOfficeDraw start draws through
     * their own service methods and types.
     */
    fun getOfficeDrawDetail(
        encryptParam: Map<String, String>
    ): Observable<OfficeDrawDetailResponse> {
        return apiService.getOfficeDrawDetail(encryptParam)
    }

    /**
     * This is the online variant. querySalemanCriterionQrCodeInfo returns the same type from
     * the saleman-side service method.
     */
    fun getCriterionQrCodeInfo(
        encryptParam: Map<String, String>
    ): Observable<QueryCriterionQrCodeInfoResponse> {
        // The two criterion QR info wrappers share a return type, so pointing one at the other's
        // service method would still compile. Keep each bound to its own service method.
        return apiService.queryCriterionQrCodeInfo(encryptParam)
    }

    /**
     * The wrapper adds a get prefix that the service method download does not have. The reply
     * arrives as DownloadResponse from the common data package.
     */
    fun getDownload(
        encryptParam: Map<String, String>
    ): Observable<DownloadResponse> {
        return apiService.download(encryptParam)
    }

    /**
     * getOrder reaches getOrderListDetail and emits OrderResponse. getOrderList, further down,
     * reaches pageMallOrderList and emits OrderListResponse, so similar names lead to different
     * endpoints.
     */
    fun getOrder(
        encryptParam: Map<String, String>
    ): Observable<OrderResponse> {
        return apiService.getOrderListDetail(encryptParam)
    }

    /**
     * Returns OfficeEarnDetailResponse. Earn totals for the home screen come from getHomeEarn
     * through getAllHomeEarn, which is a separate endpoint.
     */
    fun getOfficeEarnDetail(
        encryptParam: Map<String, String>
    ): Observable<OfficeEarnDetailResponse> {
        return apiService.getOfficeEarnDetail(encryptParam)
    }

    /**
     * The wrapper says get while the service says queryCrmOemRgtCfg. The type lives in the hdcx
     * data package with the active list, detail and device types.
     */
    fun getCrmOemRgtCfg(
        encryptParam: Map<String, String>
    ): Observable<QueryCrmOemRgtCfgResponse> {
        return apiService.queryCrmOemRgtCfg(encryptParam)
    }

    /**
     * Returns EarnStatisticsResponse, one of the statistics types. It is not
     * OfficeEarnDetailResponse, even though both concern earnings by name.
     */
    fun getEarnStatistics(
        encryptParam: Map<String, String>
    ): Observable<EarnStatisticsResponse> {
        return apiService.getEarnStatistics(encryptParam)
    }

    /**
     * PayTypeResponse also comes from getPayTypeList through getMallPayCashierDesk and from
     * getPayTypeByMerchant through getShopPayCashierDesk. That makes three endpoints with one
     * type, and this is the one that reaches getPayType.
     */
    fun getPayType(
        encryptParam: Map<String, String>
    ): Observable<PayTypeResponse> {
        return apiService.getPayType(encryptParam)
    }

    /**
     * Returns OfficeInfoResponse. getOfficeAgtType and updateOfficeName emit UserResponse instead,
     * so office data arrives in two different shapes.
     */
    fun getOfficeInfo(
        encryptParam: Map<String, String>
    ): Observable<OfficeInfoResponse> {
        return apiService.getOfficeInfo(encryptParam)
    }

    /**
     * The wrapper drops Url from queryDefaultQrCodeUrl. It returns QueryDefaultQrCodeResponse, a
     * separate type from the criterion QR info types.
     */
    fun getDefaultQrCode(
        encryptParam: Map<String, String>
    ): Observable<QueryDefaultQrCodeResponse> {
        return apiService.queryDefaultQrCodeUrl(encryptParam)
    }

    /**
     * This variant takes only the String map, so any image content has to be carried inside it as
     * text. It reaches uploadBase64FileAli. uploadPicFile reaches uploadFileAli with a
     * RequestBody, and both emit UploadPicResponse.
     */
    fun uploadPic(
        encryptParam: Map<String, String>
    ): Observable<UploadPicResponse> {
        return apiService.uploadBase64FileAli(encryptParam)
    }

    /**
     * Reaches getMallPayCashierDesk, not getPayType. Callers that expect the plain pay-type list
     * should use getPayType, even though all three pay-type wrappers return PayTypeResponse.
     */
    fun getPayTypeList(
        encryptParam: Map<String, String>
    ): Observable<PayTypeResponse> {
        return apiService.getMallPayCashierDesk(encryptParam)
    }

    /**
     * Shares SprataModifyOfficeBindCardResponse with queryBindCard, sprataOfficeBindCard and
     * sprataVerification. A type change there affects all four wrappers.
     */
    fun officeModifyAccount(
        encryptParam: Map<String, String>
    ): Observable<SprataModifyOfficeBindCardResponse> {
        return apiService.officeModifyAccount(encryptParam)
    }

    /**
     * Reaches queryHaveOfficeType despite the wrapper name, and returns AccountIsHaveResponse.
     */
    fun checkAccountIsHave(
        encryptParam: Map<String, String>
    ): Observable<AccountIsHaveResponse> {
        return apiService.queryHaveOfficeType(encryptParam)
    }

    /**
     * The file part is an OkHttp RequestBody built by the caller, so its media type and bytes are
     * fixed before this call. Both arguments go to uploadFileAli in the order they arrive, with
     * the body first and the map second.
     */
    fun uploadPicFile(
        file: RequestBody,
        encryptParam: Map<String, String>
    ): Observable<UploadPicResponse> {
        return apiService.uploadFileAli(file, encryptParam)
    }

    /**
     * getShoppingDetails reaches getProductDetail, while getSpxq reaches getShopDetail. The two
     * detail screens therefore hit different endpoints and parse different types.
     */
    fun getShoppingDetails(
        encryptParam: Map<String, String>
    ): Observable<ShoppingDetailsResponse> {
        return apiService.getProductDetail(encryptParam)
    }

    /**
     * Returns OfficeStatisticsResponse. The service-office figures come instead from
     * getStatisticsForServiceOffice through getServiceOfficeStatistics.
     */
    fun getOfficeStatistics(
        encryptParam: Map<String, String>
    ): Observable<OfficeStatisticsResponse> {
        return apiService.getOfficeStatistics(encryptParam)
    }

    /**
     * The wrapper says get while the service says queryJumpInfo. The type sits in the college data
     * package with the question and video types.
     */
    fun getJumpInfo(
        encryptParam: Map<String, String>
    ): Observable<QueryJumpInfoResponse> {
        return apiService.queryJumpInfo(encryptParam)
    }

    /**
     * One of the five PayPasswordStateResponse wrappers. Its reply has the same shape as modify,
     * open, set and check.
     */
    fun forgetPayPasswd(
        encryptParam: Map<String, String>
    ): Observable<PayPasswordStateResponse> {
        return apiService.forgetPayPasswd(encryptParam)
    }

    /**
     * Returns ProductOrderListResponse from the business data package. The mall and shop order
     * lists use other wrappers and types.
     */
    fun getProductOrderList(
        encryptParam: Map<String, String>
    ): Observable<ProductOrderListResponse> {
        return apiService.getProductOrderList(encryptParam)
    }

    /**
     * Reaches officeDraw, with no get prefix on the service method. getReOfficeDraw reaches
     * reOfficeDraw and returns ReOfficeDrawResponse instead.
     */
    fun getOfficeDraw(
        encryptParam: Map<String, String>
    ): Observable<OfficeDrawResponse> {
        return apiService.officeDraw(encryptParam)
    }

    /**
     * Together with getMerFeeCfg, getMerFeeCfgList and getMerMccType, this is one of the
     * report-package merchant lookups. The service names use query while the wrappers use get.
     */
    fun getMerCustomType(
        encryptParam: Map<String, String>
    ): Observable<MerCustomTypeResponse> {
        return apiService.queryMerCustomType(encryptParam)
    }

    /**
     * Shares VerifyCodeResponse with modifyPwd and the SMS wrappers. Its endpoint is forgetPwd,
     * not sendSmsResult.
     */
    fun forgetPwd(
        encryptParam: Map<String, String>
    ): Observable<VerifyCodeResponse> {
        return apiService.forgetPwd(encryptParam)
    }

    /**
     * Returns ProductTypeListResponse from the shoppingMall data package.
     * getBrandChannelProductType reaches another endpoint with a report-package type.
     */
    fun getProductTypeList(
        encryptParam: Map<String, String>
    ): Observable<ProductTypeListResponse> {
        return apiService.getProductTypeList(encryptParam)
    }

    /**
     * codePay and scanPay both emit ScanCodePayResponse through separate service methods. A
     * separate type, ScanCodePayResultQuery, comes from queryScanCodePayResult and
     * queryScanCodePayStatus.
     */
    fun codePay(
        encryptParam: Map<String, String>
    ): Observable<ScanCodePayResponse> {
        return apiService.codePay(encryptParam)
    }

    /**
     * Returns a single MerFeeCfgResponse. getMerFeeCfgList reaches queryMerFeeCfgList and returns
     * MerFeeCfgListResponse.
     */
    fun getMerFeeCfg(
        encryptParam: Map<String, String>
    ): Observable<MerFeeCfgResponse> {
        return apiService.queryMerFeeCfg(encryptParam)
    }

    /**
     * Shares AppMenuInfoResponse with getAppMenuInfo through a different service method.
     * getHomePageAppMenuInfo reaches getHomePageMenuList and uses HomePageAppMenuInfoResponse
     * instead.
     */
    fun getFunMenuInfo(
        encryptParam: Map<String, String>
    ): Observable<AppMenuInfoResponse> {
        return apiService.getFunMenuInfo(encryptParam)
    }

    /**
     * Reaches queryCardType despite the name getBank. getBankList reaches getBankList, and both
     * emit BankResponse, so the type alone does not show which endpoint answered.
     */
    fun getBank(
        encryptParam: Map<String, String>
    ): Observable<BankResponse> {
        return apiService.queryCardType(encryptParam)
    }

    /**
     * Reaches receiveOnlinePay. The reply type comes from the receivePayment data package rather
     * than the payment packages.
     */
    fun getReceivePayment(
        encryptParam: Map<String, String>
    ): Observable<ReceivePaymentResponse> {
        return apiService.receiveOnlinePay(encryptParam)
    }

    /**
     * The list form of the merchant fee configuration. getMerFeeCfg returns the single form.
     */
    fun getMerFeeCfgList(
        encryptParam: Map<String, String>
    ): Observable<MerFeeCfgListResponse> {
        return apiService.queryMerFeeCfgList(encryptParam)
    }

    /**
     * Returns AccountChangeCountResponse. The types of account change are listed separately by
     * getAccountChangeTypeList, with its own type.
     */
    fun getAccountChangeCount(
        encryptParam: Map<String, String>
    ): Observable<AccountChangeCountResponse> {
        return apiService.getAccountChangeCount(encryptParam)
    }

    /**
     * Question details come from getQuestionInfo, and the question categories come from
     * getQuestionTypeInfo through getQuestionType.
     */
    fun getQuestionInfo(
        encryptParam: Map<String, String>
    ): Observable<QuestionInfoResponse> {
        return apiService.getQuestionInfo(encryptParam)
    }

    /**
     * Emits ScanCodePayResponse like codePay, so a shared handler can process either reply. The
     * endpoint is scanPay.
     */
    fun scanPay(
        encryptParam: Map<String, String>
    ): Observable<ScanCodePayResponse> {
        return apiService.scanPay(encryptParam)
    }

    /**
     * The wrapper says get while the service says queryMerLimitStatus. The type sits at the root
     * of the data package.
     */
    fun getMerLimitStatus(
        encryptParam: Map<String, String>
    ): Observable<QueryMerLimitStatusResponse> {
        return apiService.queryMerLimitStatus(encryptParam)
    }

    /**
     * Returns the change types. getAccountChangeCount returns counts through its own service
     * method and type.
     */
    fun getAccountChangeTypeList(
        encryptParam: Map<String, String>
    ): Observable<AccountChangeTypeListResponse> {
        return apiService.getAccountChangeTypeList(encryptParam)
    }

    /**
     * Reaches getQuestionType, without the Info suffix in the wrapper name.
     */
    fun getQuestionTypeInfo(
        encryptParam: Map<String, String>
    ): Observable<QuestionTypeInfoResponse> {
        return apiService.getQuestionType(encryptParam)
    }

    /**
     * The wrapper reverses the word order of onlineBindCard. getOnlineBindCardList and
     * delonlinebindCard return OnlinebindCardListResponse, not OnlineBindCardResponse.
     */
    fun bindOnlineCard(
        encryptParam: Map<String, String>
    ): Observable<OnlineBindCardResponse> {
        return apiService.onlineBindCard(encryptParam)
    }

    /**
     * Reaches queryMerMccType. This is one of the report-package lookups alongside fee
     * configuration and custom type.
     */
    fun getMerMccType(
        encryptParam: Map<String, String>
    ): Observable<MerMccTypeResponse> {
        return apiService.queryMerMccType(encryptParam)
    }

    /**
     * Returns ActiveAllOfficeResponse from the hdcx package, which also holds the active list,
     * detail and device types.
     */
    fun getActiveAllOffice(
        encryptParam: Map<String, String>
    ): Observable<ActiveAllOfficeResponse> {
        return apiService.getActiveAllOffice(encryptParam)
    }

    /**
     * Reaches getCpnDetail. The wrapper and type say RedEnvelopes while the service says Cpn.
     */
    fun getRedEnvelopesDetail(
        encryptParam: Map<String, String>
    ): Observable<RedEnvelopesDetailResponse> {
        return apiService.getCpnDetail(encryptParam)
    }

    /**
     * Reaches onlineFastPay and returns OnlineFastPayResponse from the fast data package. That
     * type is not the OnlinePayResponse returned by getOnlinePay.
     */
    fun getOnlineFastPay(
        encryptParam: Map<String, String>
    ): Observable<OnlineFastPayResponse> {
        return apiService.onlineFastPay(encryptParam)
    }

    /**
     * The wrapper says get while the service says queryOnlineMerchantTempList. The type sits in
     * the salesman data package.
     */
    fun getOnlineMerchantTempList(
        encryptParam: Map<String, String>
    ): Observable<QueryOnlineMerchantTempListResponse> {
        return apiService.queryOnlineMerchantTempList(encryptParam)
    }

    /**
     * Returns ActiveDetailResponse. The ranking for an activity comes from getActiveRanking
     * instead.
     */
    fun getActiveDetail(
        encryptParam: Map<String, String>
    ): Observable<ActiveDetailResponse> {
        return apiService.getActiveDetail(encryptParam)
    }

    /**
     * Reaches pageCpnOffice; the wrapper name hides both the page prefix and the Cpn naming of the
     * service method.
     */
    fun getRedEnvelopes(
        encryptParam: Map<String, String>
    ): Observable<RedEnvelopesResponse> {
        return apiService.pageCpnOffice(encryptParam)
    }

    /**
     * Reaches payOnline, not a service method named getOnlinePay. The reply is OnlinePayResponse
     * from the quick data package.
     */
    fun getOnlinePay(
        encryptParam: Map<String, String>
    ): Observable<OnlinePayResponse> {
        return apiService.payOnline(encryptParam)
    }

    /**
     * The wrapper says get while the service says queryOnlineOfficeBankcard. It returns the card
     * list type, separate from the add and delete types.
     */
    fun getOnlineOfficeBankcard(
        encryptParam: Map<String, String>
    ): Observable<QueryOnlineOfficeBankcardResponse> {
        return apiService.queryOnlineOfficeBankcard(encryptParam)
    }

    /**
     * The response type is spelled ActiveDevicelResponse. Use that spelling when referring to it.
     */
    fun getActiveDevice(
        encryptParam: Map<String, String>
    ): Observable<ActiveDevicelResponse> {
        return apiService.getActiveDevice(encryptParam)
    }

    /**
     * Reaches getRedPointNum and returns RedNumResponse.
     */
    fun getRedNum(
        encryptParam: Map<String, String>
    ): Observable<RedNumResponse> {
        return apiService.getRedPointNum(encryptParam)
    }

    /**
     * Reaches onlinePos and returns OnLinePosResponse. Note the capital L in the type and wrapper
     * name but not in the service method.
     */
    fun getOnLinePos(
        encryptParam: Map<String, String>
    ): Observable<OnLinePosResponse> {
        return apiService.onlinePos(encryptParam)
    }

    /**
     * The wrapper says get while the service says queryPayOrder. It returns QueryPayOrderResponse
     * from the order data package.
     */
    fun getPayOrder(
        encryptParam: Map<String, String>
    ): Observable<QueryPayOrderResponse> {
        return apiService.queryPayOrder(encryptParam)
    }

    /**
     * Returns ActiveListResponse. Detail, devices, shops and ranking are separate wrappers.
     */
    fun getActiveList(
        encryptParam: Map<String, String>
    ): Observable<ActiveListResponse> {
        return apiService.getActiveList(encryptParam)
    }

    /**
     * Reaches the same apiService.getAddrAreaList as getAddrAreaList below, with the same
     * signature and type. Both wrappers give the same result for the same map.
     */
    fun getAddrArea(
        encryptParam: Map<String, String>
    ): Observable<AddrAreaResponse> {
        return apiService.getAddrAreaList(encryptParam)
    }

    /**
     * Reaches onlineQuery. queryScanCodePayStatus reaches localQuery, and both emit
     * ScanCodePayResultQuery, so the endpoint, not the type, separates them.
     */
    fun queryScanCodePayResult(
        encryptParam: Map<String, String>
    ): Observable<ScanCodePayResultQuery> {
        return apiService.onlineQuery(encryptParam)
    }

    /**
     * Reaches queryPhotoOfficialType. getShareMould and queryCltPhotoOfficial supply the share
     * moulds themselves, with ShareMouldResponse.
     */
    fun getSharePhotoOfficialType(
        encryptParam: Map<String, String>
    ): Observable<ShareQueryPhotoOfficialType> {
        return apiService.queryPhotoOfficialType(encryptParam)
    }

    /**
     * Returns ActiveShopListResponse. getPageBusShopList reaches pageBusShopList with a
     * share-package type.
     */
    fun getActiveShopList(
        encryptParam: Map<String, String>
    ): Observable<ActiveShopListResponse> {
        return apiService.getActiveShopList(encryptParam)
    }

    /**
     * The rights-level detail from the member data package. getBusRgtLevelsByBusUid lists levels
     * by bus uid through its own endpoint.
     */
    fun getRgtLevelDetail(
        encryptParam: Map<String, String>
    ): Observable<RgtLevelDetailResponse> {
        return apiService.getRgtLevelDetail(encryptParam)
    }

    /**
     * Emits OnlineTradeDetailResponse, the same type addOnlineRealAuth returns. The same parser
     * therefore reads both replies.
     */
    fun getOnlineTradeDetail(
        encryptParam: Map<String, String>
    ): Observable<OnlineTradeDetailResponse> {
        return apiService.getOnlineTradeDetail(encryptParam)
    }

    /**
     * Returns QueryUnionResponse. getPaySignUp reaches onlineUnion and returns PaySignUpResponse,
     * so the two union calls differ in endpoint and type.
     */
    fun queryUnion(
        encryptParam: Map<String, String>
    ): Observable<QueryUnionResponse> {
        return apiService.queryUnion(encryptParam)
    }

    /**
     * Identical in body to getAddrArea above, since both reach apiService.getAddrAreaList. A
     * change to one does not carry over to the other.
     */
    fun getAddrAreaList(
        encryptParam: Map<String, String>
    ): Observable<AddrAreaResponse> {
        return apiService.getAddrAreaList(encryptParam)
    }

    /**
     * The service spells it getSalemanInfo, while the wrapper spells it getSalesmanInfo.
     */
    fun getSalesmanInfo(
        encryptParam: Map<String, String>
    ): Observable<SalesmanInfoResponse> {
        return apiService.getSalemanInfo(encryptParam)
    }

    /**
     * Reaches listOnlineTrades. getCountOnlineTradeAmt returns the totals through
     * countOnlineTradeAmt.
     */
    fun getOnlineTradeList(
        encryptParam: Map<String, String>
    ): Observable<OnlineTradeListResponse> {
        return apiService.listOnlineTrades(encryptParam)
    }

    /**
     * The return type QueryWechatMerchantRealAuth has no Response suffix, unlike most types here.
     */
    fun getWechatMerchantRealAuth(
        encryptParam: Map<String, String>
    ): Observable<QueryWechatMerchantRealAuth> {
        return apiService.queryWechatMerchantRealAuth(encryptParam)
    }

    /**
     * Returns AddrByGpsResponse from the verify data package. That type is not the
     * AddrAreaResponse returned by the area wrappers.
     */
    fun getAddrByGps(
        encryptParam: Map<String, String>
    ): Observable<AddrByGpsResponse> {
        return apiService.getAddrByGps(encryptParam)
    }

    /**
     * Reaches getSchoolVideo. The college home page comes from getHomePageInfo through
     * getSchoolHomePageInfo.
     */
    fun getSchoolVideoInfo(
        encryptParam: Map<String, String>
    ): Observable<SchoolVideoInfoResponse> {
        return apiService.getSchoolVideo(encryptParam)
    }

    /**
     * Reaches onlineUnion despite the name getPaySignUp, and returns PaySignUpResponse from the
     * aggregate payment package.
     */
    fun getPaySignUp(
        encryptParam: Map<String, String>
    ): Observable<PaySignUpResponse> {
        return apiService.onlineUnion(encryptParam)
    }

    /**
     * Reaches reOfficeDraw and returns ReOfficeDrawResponse, separate from the OfficeDrawResponse
     * of getOfficeDraw.
     */
    fun getReOfficeDraw(
        encryptParam: Map<String, String>
    ): Observable<ReOfficeDrawResponse> {
        return apiService.reOfficeDraw(encryptParam)
    }

    /**
     * Reaches getAddrList. operAddr shares ReceiveAddressResponse, while deleteOperAddr and
     * modifyOperAddr return VerifyCodeResponse.
     */
    fun getReceiveAddress(
        encryptParam: Map<String, String>
    ): Observable<ReceiveAddressResponse> {
        return apiService.getAddrList(encryptParam)
    }

    /**
     * Reaches getScoAccountDetail, with Score shortened to Sco on the service side.
     */
    fun getScoreAccountDetail(
        encryptParam: Map<String, String>
    ): Observable<ScoreAccountDetailResponse> {
        return apiService.getScoAccountDetail(encryptParam)
    }

    /**
     * Reaches onlinebindCardList. delonlinebindCard emits the same OnlinebindCardListResponse.
     */
    fun getOnlineBindCardList(
        encryptParam: Map<String, String>
    ): Observable<OnlinebindCardListResponse> {
        return apiService.onlinebindCardList(encryptParam)
    }

    /**
     * Returns EmptyResponse from the home package, so a subscriber learns only whether the call
     * succeeded, not any message data.
     */
    fun readCltOfficeMsg(
        encryptParam: Map<String, String>
    ): Observable<EmptyResponse> {
        return apiService.readCltOfficeMsg(encryptParam)
    }

    /**
     * The one score wrapper whose service method keeps the Sco abbreviation in both names.
     */
    fun getScoActiveOemInfoList(
        encryptParam: Map<String, String>
    ): Observable<ScoActiveOemInfoListResponse> {
        return apiService.getScoActiveOemInfoList(encryptParam)
    }

    /**
     * Another PayPasswordStateResponse wrapper. It shares the reply shape with set, modify, forget
     * and check.
     */
    fun openPayPasswd(
        encryptParam: Map<String, String>
    ): Observable<PayPasswordStateResponse> {
        return apiService.openPayPasswd(encryptParam)
    }

    /**
     * Reaches realNameAuth. checkRealNameAuth reaches verifyRealName, and both emit
     * RealNameAuthResponse, so the endpoint decides the meaning.
     */
    fun getRealNameAuth(
        encryptParam: Map<String, String>
    ): Observable<RealNameAuthResponse> {
        return apiService.realNameAuth(encryptParam)
    }

    /**
     * TerminalBindResponse is shared with saveTermBind and relieveGzjhzBindMerchant, so bind, save
     * and release replies have one shape.
     */
    fun bindGzjhzMerchant(
        encryptParam: Map<String, String>
    ): Observable<TerminalBindResponse> {
        return apiService.bindGzjhzMerchant(encryptParam)
    }

    /**
     * Shares AppMenuInfoResponse with getFunMenuInfo through its own service method.
     */
    fun getAppMenuInfo(
        encryptParam: Map<String, String>
    ): Observable<AppMenuInfoResponse> {
        return apiService.getAppMenuInfo(encryptParam)
    }

    /**
     * Returns ScoreAccountResponse. Its entries come from getScoreAccountDetail.
     */
    fun getScoreAccount(
        encryptParam: Map<String, String>
    ): Observable<ScoreAccountResponse> {
        return apiService.getScoreAccount(encryptParam)
    }

    /**
     * Shares ReceiveAddressResponse with getReceiveAddress, unlike the delete and modify address
     * wrappers.
     */
    fun operAddr(
        encryptParam: Map<String, String>
    ): Observable<ReceiveAddressResponse> {
        return apiService.operAddr(encryptParam)
    }

    /**
     * Reaches verifyRealName and emits the same RealNameAuthResponse as getRealNameAuth.
     */
    fun checkRealNameAuth(
        encryptParam: Map<String, String>
    ): Observable<RealNameAuthResponse> {
        return apiService.verifyRealName(encryptParam)
    }

    /**
     * Returns GZJHZMerchantOrderResponse from the report package. That is not the
     * TerminalBindResponse used by the bind and release wrappers.
     */
    fun getGzjhzMerchantOrder(
        encryptParam: Map<String, String>
    ): Observable<GZJHZMerchantOrderResponse> {
        return apiService.getGzjhzMerchantOrder(encryptParam)
    }

    /**
     * Returns AvailableScoreProductResponse. Score payment continues through
     * getScorePayCashierDesk and confirmScorePay.
     */
    fun getAvailableScoreProduct(
        encryptParam: Map<String, String>
    ): Observable<AvailableScoreProductResponse> {
        return apiService.getAvailableScoreProduct(encryptParam)
    }

    /**
     * Returns ScorePayCashierDeskResponse, a separate type from the PayTypeResponse used by the
     * mall and shop cashier-desk wrappers.
     */
    fun getScorePayCashierDesk(
        encryptParam: Map<String, String>
    ): Observable<ScorePayCashierDeskResponse> {
        return apiService.getScorePayCashierDesk(encryptParam)
    }

    /**
     * Emits VerifyCodeResponse, unlike operAddr, which emits ReceiveAddressResponse.
     */
    fun deleteOperAddr(
        encryptParam: Map<String, String>
    ): Observable<VerifyCodeResponse> {
        return apiService.deleteOperAddr(encryptParam)
    }

    /**
     * Returns RegisterResponse from the user package. getMerRegister reaches merRegister with
     * MerRegisterResponse from the home package.
     */
    fun register(
        encryptParam: Map<String, String>
    ): Observable<RegisterResponse> {
        return apiService.register(encryptParam)
    }

    /**
     * Shares TerminalBindResponse with bindGzjhzMerchant and relieveGzjhzBindMerchant.
     */
    fun saveTermBind(
        encryptParam: Map<String, String>
    ): Observable<TerminalBindResponse> {
        return apiService.saveTermBind(encryptParam)
    }

    /**
     * Emits BankResponse like getBank, which reaches queryCardType instead.
     */
    fun getBankList(
        encryptParam: Map<String, String>
    ): Observable<BankResponse> {
        return apiService.getBankList(encryptParam)
    }

    /**
     * Reaches searchDic. getSettleWayList shares SearchDicResponse from a separate service method.
     */
    fun getSearchDic(
        encryptParam: Map<String, String>
    ): Observable<SearchDicResponse> {
        return apiService.searchDic(encryptParam)
    }

    /**
     * Emits VerifyCodeResponse. Only operAddr among the address-changing wrappers returns
     * ReceiveAddressResponse.
     */
    fun modifyOperAddr(
        encryptParam: Map<String, String>
    ): Observable<VerifyCodeResponse> {
        return apiService.modifyOperAddr(encryptParam)
    }

    /**
     * Reaches getPayResult; the wrapper reverses the word order.
     */
    fun getResultPay(
        encryptParam: Map<String, String>
    ): Observable<ResultPayResponse> {
        return apiService.getPayResult(encryptParam)
    }

    /**
     * Returns ActiveRankingResponse from the ranking package.
     */
    fun getActiveRanking(
        encryptParam: Map<String, String>
    ): Observable<ActiveRankingResponse> {
        return apiService.getActiveRanking(encryptParam)
    }

    /**
     * Returns BrandInfoResponse. The brand's products come from getBrandProduct through
     * getBrandProductInfo.
     */
    fun getBrandInfo(
        encryptParam: Map<String, String>
    ): Observable<BrandInfoResponse> {
        return apiService.getBrandInfo(encryptParam)
    }

    /**
     * Returns ShareFlagResponse from the salesman package.
     */
    fun getShareFlag(
        encryptParam: Map<String, String>
    ): Observable<ShareFlagResponse> {
        return apiService.getShareFlag(encryptParam)
    }

    /**
     * Reaches operCartOrder, with no get prefix on the service side. getShopping reads the cart
     * through getCartOrder.
     */
    fun getOperCartOrder(
        encryptParam: Map<String, String>
    ): Observable<OperCartOrderResponse> {
        return apiService.operCartOrder(encryptParam)
    }

    /**
     * Returns RevenueRecordResponse. Outgoing records come from getExpenditureRecord with their
     * own type.
     */
    fun getRevenueRecord(
        encryptParam: Map<String, String>
    ): Observable<RevenueRecordResponse> {
        return apiService.getRevenueRecord(encryptParam)
    }

    /**
     * The add and update of bus merchant income use different types: BusMercIncomeResponse here
     * and UpdateBusMercIncomeResponse for updateBusMercIncome.
     */
    fun addBusMercIncome(
        encryptParam: Map<String, String>
    ): Observable<BusMercIncomeResponse> {
        return apiService.addBusMercIncome(encryptParam)
    }

    /**
     * Reaches getBrandProductInfo; the wrapper drops the Info suffix.
     */
    fun getBrandProduct(
        encryptParam: Map<String, String>
    ): Observable<BrandProductResponse> {
        return apiService.getBrandProductInfo(encryptParam)
    }

    /**
     * Reaches getShopDetail. getShoppingDetails reaches getProductDetail instead.
     */
    fun getSpxq(
        encryptParam: Map<String, String>
    ): Observable<SpxqResponse> {
        return apiService.getShopDetail(encryptParam)
    }

    /**
     * Reaches operShopOrder with a String-only map. getOperOrderByMap reaches operShopOrderMap
     * with a HashMap<String, Any> and emits the same OperOrderResponse.
     */
    fun getOperOrder(
        encryptParam: Map<String, String>
    ): Observable<OperOrderResponse> {
        return apiService.operShopOrder(encryptParam)
    }

    /**
     * Reaches safeVerifyCertificate. getCompanyAccountRealNameInfo reaches getMerchantInfo and
     * returns the same CompanyAccountRealNameResponse.
     */
    fun getCompanyAccountRealName(
        encryptParam: Map<String, String>
    ): Observable<CompanyAccountRealNameResponse> {
        return apiService.safeVerifyCertificate(encryptParam)
    }

    /**
     * The add call shares AddOnlineOfficeBankcardResponse with updateCardSort, saveLastUseCard and
     * saveOcrResult.
     */
    fun addOnlineOfficeBankcard(
        encryptParam: Map<String, String>
    ): Observable<AddOnlineOfficeBankcardResponse> {
        return apiService.addOnlineOfficeBankcard(encryptParam)
    }

    /**
     * Returns BusOrderMenuListResponse. The paged order list itself comes from
     * getPageBusOrderList.
     */
    fun getBusOrderMenuList(
        encryptParam: Map<String, String>
    ): Observable<BusOrderMenuListResponse> {
        return apiService.getBusOrderMenuList(encryptParam)
    }

    /**
     * Reaches getShopList despite the name getGoods. getShoppingGoods reaches pageProductList with
     * a different type.
     */
    fun getGoods(
        encryptParam: Map<String, String>
    ): Observable<GoodsResponse> {
        return apiService.getShopList(encryptParam)
    }

    /**
     * The only wrapper that takes a HashMap<String, Any> rather than a read-only Map<String,
     * String>. Values such as numbers or nested lists can be passed, and how each is written into
     * the request follows operShopOrderMap's declaration.
     */
    fun getOperOrderByMap(
        encryptParam: HashMap<String, Any>
    ): Observable<OperOrderResponse> {
        return apiService.operShopOrderMap(encryptParam)
    }

    /**
     * Shares BindCriterionQrCodeUrlResponse with bindCriterionQrCode, but reaches the saleman-side
     * service method.
     */
    fun bindSalemanCriterionQrCodeUrl(
        encryptParam: Map<String, String>
    ): Observable<BindCriterionQrCodeUrlResponse> {
        return apiService.bindSalemanCriterionQrCodeUrl(encryptParam)
    }

    /**
     * Returns PerMercIncomeResponse. The bus merchant income add returns a separate type.
     */
    fun addPerMercIncome(
        encryptParam: Map<String, String>
    ): Observable<PerMercIncomeResponse> {
        return apiService.addPerMercIncome(encryptParam)
    }

    /**
     * Returns the rights info for a bus. The levels come from getBusRgtLevelsByBusUid.
     */
    fun getBusRgtInfo(
        encryptParam: Map<String, String>
    ): Observable<BusRgtInfoResponse> {
        return apiService.getBusRgtInfo(encryptParam)
    }

    /**
     * Returns SonMenuListResponse from the share package. That is not one of the app menu types.
     */
    fun getSonMenuList(
        encryptParam: Map<String, String>
    ): Observable<SonMenuListResponse> {
        return apiService.getSonMenuList(encryptParam)
    }

    /**
     * Reaches pageBusOrderList. The menu for those orders comes from getBusOrderMenuList.
     */
    fun getPageBusOrderList(
        encryptParam: Map<String, String>
    ): Observable<PageBusOrderListResponse> {
        return apiService.pageBusOrderList(encryptParam)
    }

    /**
     * The saleman-side counterpart of getCriterionQrCodeInfo. It shares that wrapper's return
     * type.
     */
    fun querySalemanCriterionQrCodeInfo(
        encryptParam: Map<String, String>
    ): Observable<QueryCriterionQrCodeInfoResponse> {
        return apiService.querySalemanCriterionQrCodeInfo(encryptParam)
    }

    /**
     * Emits OnlineTradeDetailResponse, the trade-detail type, rather than one of the
     * verify-package types.
     */
    fun addOnlineRealAuth(
        encryptParam: Map<String, String>
    ): Observable<OnlineTradeDetailResponse> {
        return apiService.addOnlineRealAuth(encryptParam)
    }

    /**
     * Returns BusRgtLevelsByBusUidResponse. getRgtLevelDetail returns the detail of a single
     * level.
     */
    fun getBusRgtLevelsByBusUid(
        encryptParam: Map<String, String>
    ): Observable<BusRgtLevelsByBusUidResponse> {
        return apiService.getBusRgtLevelsByBusUid(encryptParam)
    }

    /**
     * Stock detail, info, orders and order detail each have their own service method and
     * business-package type.
     */
    fun getStockDetail(
        encryptParam: Map<String, String>
    ): Observable<StockDetailResponse> {
        return apiService.getStockDetail(encryptParam)
    }

    /**
     * Reaches pageBusShopList. getActiveShopList reaches a separate endpoint with
     * ActiveShopListResponse.
     */
    fun getPageBusShopList(
        encryptParam: Map<String, String>
    ): Observable<PageBusShopListResponse> {
        return apiService.pageBusShopList(encryptParam)
    }

    /**
     * Reaches saveCltClientOfferInfo despite the name uploadFeedback. Content goes only as Strings
     * in the map, unlike uploadPicFile.
     */
    fun uploadFeedback(
        encryptParam: Map<String, String>
    ): Observable<UploadFeedbackResponse> {
        return apiService.saveCltClientOfferInfo(encryptParam)
    }

    /**
     * Reaches signJoinAliPay. bindAliPay reaches bindAliPay with its own BindAliPayResponse.
     */
    fun getAliPaySignJoin(
        encryptParam: Map<String, String>
    ): Observable<AliPaySignJoinResponse> {
        return apiService.signJoinAliPay(encryptParam)
    }

    /**
     * Reaches getCartOrder and returns ShoppingResponse. Changes to the cart go through
     * getOperCartOrder.
     */
    fun getShopping(
        encryptParam: Map<String, String>
    ): Observable<ShoppingResponse> {
        return apiService.getCartOrder(encryptParam)
    }

    /**
     * Returns StockInfoResponse. Per-item detail comes from getStockDetail.
     */
    fun getStockInfo(
        encryptParam: Map<String, String>
    ): Observable<StockInfoResponse> {
        return apiService.getStockInfo(encryptParam)
    }

    /**
     * Reaches pageCltOfficeMsg. getHomePopUpMsg emits the same PageCltOfficeMsgListResponse from a
     * different endpoint, and readCltOfficeMsg marks messages and returns EmptyResponse.
     */
    fun getCltOfficeMsgList(
        encryptParam: Map<String, String>
    ): Observable<PageCltOfficeMsgListResponse> {
        return apiService.pageCltOfficeMsg(encryptParam)
    }

    /**
     * Shares AddOnlineOfficeBankcardResponse with the card add, sort and OCR wrappers.
     */
    fun saveLastUseCard(
        encryptParam: Map<String, String>
    ): Observable<AddOnlineOfficeBankcardResponse> {
        return apiService.saveLastUseCard(encryptParam)
    }

    /**
     * Returns AllStatisticsResponse, one statistics type among several.
     */
    fun getAllStatistics(
        encryptParam: Map<String, String>
    ): Observable<AllStatisticsResponse> {
        return apiService.getAllStatistics(encryptParam)
    }

    /**
     * Returns ChannelExplainResponse from the mine package.
     */
    fun getChannelExplain(
        encryptParam: Map<String, String>
    ): Observable<ChannelExplainResponse> {
        return apiService.getChannelExplain(encryptParam)
    }

    /**
     * Returns StockOrderResponse. A single order's detail comes from getStockOrderDetail.
     */
    fun getStockOrder(
        encryptParam: Map<String, String>
    ): Observable<StockOrderResponse> {
        return apiService.getStockOrder(encryptParam)
    }

    /**
     * Reaches pageMallOrderCpn. getTradeOrderCpn reaches pageTradeOrderCpn with
     * TradeOrderCpnResponse.
     */
    fun getMallOrderCpn(
        encryptParam: Map<String, String>
    ): Observable<MallOrderCpnResponse> {
        return apiService.pageMallOrderCpn(encryptParam)
    }

    /**
     * Shares AddOnlineOfficeBankcardResponse with the card wrappers, so the OCR save reply is
     * parsed like a card add.
     */
    fun saveOcrResult(
        encryptParam: Map<String, String>
    ): Observable<AddOnlineOfficeBankcardResponse> {
        return apiService.saveOcrResult(encryptParam)
    }

    /**
     * Returns BannerMouldResponse. The welcome and share moulds have separate wrappers.
     */
    fun getBannerMould(
        encryptParam: Map<String, String>
    ): Observable<BannerMouldResponse> {
        return apiService.getBannerMould(encryptParam)
    }

    /**
     * Reaches getClassroomInfo; the capital R appears in the wrapper name but not in the service
     * method.
     */
    fun getClassRoomInfo(
        encryptParam: Map<String, String>
    ): Observable<ClassRoomInfoResponse> {
        return apiService.getClassroomInfo(encryptParam)
    }

    /**
     * Detail for one stock order. getStockOrder lists them.
     */
    fun getStockOrderDetail(
        encryptParam: Map<String, String>
    ): Observable<StockOrderDetailResponse> {
        return apiService.getStockOrderDetail(encryptParam)
    }

    /**
     * Reaches pageMaxAccountDetail and returns PageMaxAccountDetailResponse from the home package.
     */
    fun getPageMaxAccountDetail(
        encryptParam: Map<String, String>
    ): Observable<PageMaxAccountDetailResponse> {
        return apiService.pageMaxAccountDetail(encryptParam)
    }

    /**
     * The only wrapper returning a Retrofit Call rather than an Observable. Nothing runs until the
     * caller uses execute() or enqueue(), and a single Call may be executed only once, so use
     * clone() to send again. The body is a raw Gson JsonObject, read by key.
     */
    fun saveOfficeCid(
        encryptParam: Map<String, String>
    ): Call<JsonObject> {
        return apiService.saveOfficeCid(encryptParam)
    }

    /**
     * Returns BindAliPayResponse. getAliPaySignJoin reaches signJoinAliPay with
     * AliPaySignJoinResponse.
     */
    fun bindAliPay(
        encryptParam: Map<String, String>
    ): Observable<BindAliPayResponse> {
        return apiService.bindAliPay(encryptParam)
    }

    /**
     * Returns DevelopOfficeDetailResponse. getDevelopCodeUrl reaches its own endpoint for the code
     * URL.
     */
    fun getDevelopOfficeDetail(
        encryptParam: Map<String, String>
    ): Observable<DevelopOfficeDetailResponse> {
        return apiService.getDevelopOfficeDetail(encryptParam)
    }

    /**
     * Returns WeChatPublicQrCodeUrlResponse from the mine package. The criterion QR wrappers use
     * other types.
     */
    fun getWeChatPublicQrCodeUrl(
        encryptParam: Map<String, String>
    ): Observable<WeChatPublicQrCodeUrlResponse> {
        return apiService.getWeChatPublicQrCodeUrl(encryptParam)
    }

    /**
     * Reaches pageMerDevice despite the name getSalesmanDevicesInfo, and returns
     * SalesmanDevicesInfoResponse.
     */
    fun getSalesmanDevicesInfo(
        encryptParam: Map<String, String>
    ): Observable<SalesmanDevicesInfoResponse> {
        return apiService.pageMerDevice(encryptParam)
    }

    /**
     * Shares TerminalBindResponse with bindGzjhzMerchant and saveTermBind.
     */
    fun relieveGzjhzBindMerchant(
        encryptParam: Map<String, String>
    ): Observable<TerminalBindResponse> {
        return apiService.relieveGzjhzBindMerchant(encryptParam)
    }

    /**
     * Reaches bindCriterionQrCodeUrl, while the saleman-side counterpart is
     * bindSalemanCriterionQrCodeUrl. Both return BindCriterionQrCodeUrlResponse.
     */
    fun bindCriterionQrCode(
        encryptParam: Map<String, String>
    ): Observable<BindCriterionQrCodeUrlResponse> {
        return apiService.bindCriterionQrCodeUrl(encryptParam)
    }

    /**
     * Returns ExpenditureRecordResponse. Incoming records come from getRevenueRecord.
     */
    fun getExpenditureRecord(
        encryptParam: Map<String, String>
    ): Observable<ExpenditureRecordResponse> {
        return apiService.getExpenditureRecord(encryptParam)
    }

    /**
     * Returns DevelopCodeUrlResponse. The office detail comes from getDevelopOfficeDetail.
     */
    fun getDevelopCodeUrl(
        encryptParam: Map<String, String>
    ): Observable<DevelopCodeUrlResponse> {
        return apiService.getDevelopCodeUrl(encryptParam)
    }

    /**
     * Reaches pageMerInfo and returns PageMerInfoResponse from the salesman package.
     */
    fun getPageMerInfo(
        encryptParam: Map<String, String>
    ): Observable<PageMerInfoResponse> {
        return apiService.pageMerInfo(encryptParam)
    }

    /**
     * Returns ScorePayConfirmResponse. The member payment confirmations use MemPayConfirmResponse
     * instead.
     */
    fun confirmScorePay(
        encryptParam: Map<String, String>
    ): Observable<ScorePayConfirmResponse> {
        return apiService.confirmScorePay(encryptParam)
    }

    /**
     * Reaches getBusOrderStatistics; the wrapper adds a List suffix.
     */
    fun getBusOrderStatisticsList(
        encryptParam: Map<String, String>
    ): Observable<BusOrderStatisticsListResponse> {
        return apiService.getBusOrderStatistics(encryptParam)
    }

    /**
     * Reaches getSchoolHomePageInfo and returns the college-package HomePageInfoResponse.
     */
    fun getHomePageInfo(
        encryptParam: Map<String, String>
    ): Observable<HomePageInfoResponse> {
        return apiService.getSchoolHomePageInfo(encryptParam)
    }

    /**
     * Reaches getAllHomeEarn and returns HomeEarnResponse.
     */
    fun getHomeEarn(
        encryptParam: Map<String, String>
    ): Observable<HomeEarnResponse> {
        return apiService.getAllHomeEarn(encryptParam)
    }

    /**
     * Reaches pageOfficeParticipationActiveDetail and returns the exercise-package type.
     */
    fun getOfficeParticipationActiveDetail(
        encryptParam: Map<String, String>
    ): Observable<PageOfficeParticipationActiveDetailResponse> {
        return apiService.pageOfficeParticipationActiveDetail(encryptParam)
    }

    /**
     * Emits SearchDicResponse, like getSearchDic, from the getSettleWayList endpoint.
     */
    fun getSettleWayList(
        encryptParam: Map<String, String>
    ): Observable<SearchDicResponse> {
        return apiService.getSettleWayList(encryptParam)
    }

    /**
     * Returns MemberResponse. Payment of the member order continues through getMemOrderPay and the
     * confirm wrappers.
     */
    fun buyMember(
        encryptParam: Map<String, String>
    ): Observable<MemberResponse> {
        return apiService.buyMember(encryptParam)
    }

    /**
     * Reaches getHomePageMenuList and returns HomePageAppMenuInfoResponse, not
     * AppMenuInfoResponse.
     */
    fun getHomePageAppMenuInfo(
        encryptParam: Map<String, String>
    ): Observable<HomePageAppMenuInfoResponse> {
        return apiService.getHomePageMenuList(encryptParam)
    }

    /**
     * Reaches localQuery. queryScanCodePayResult reaches onlineQuery, and both return
     * ScanCodePayResultQuery.
     */
    fun queryScanCodePayStatus(
        encryptParam: Map<String, String>
    ): Observable<ScanCodePayResultQuery> {
        return apiService.localQuery(encryptParam)
    }

    /**
     * Reaches pageMallOrderList despite the name getOrderList, and returns OrderListResponse.
     */
    fun getOrderList(
        encryptParam: Map<String, String>
    ): Observable<OrderListResponse> {
        return apiService.pageMallOrderList(encryptParam)
    }

    /**
     * The service method spells it getMerInFoToApp, with a capital F.
     */
    fun getMerInfoToApp(
        encryptParam: Map<String, String>
    ): Observable<MerInFoToAppResponse> {
        return apiService.getMerInFoToApp(encryptParam)
    }

    /**
     * Returns BuyMemberOrderDetailResponse for a purchase made through buyMember.
     */
    fun getBuyMemberOrderDetail(
        encryptParam: Map<String, String>
    ): Observable<BuyMemberOrderDetailResponse> {
        return apiService.getBuyMemberOrderDetail(encryptParam)
    }

    /**
     * Emits PageCltOfficeMsgListResponse, like getCltOfficeMsgList, from the getHomePopUpMsg
     * endpoint.
     */
    fun getHomePopUpMsg(
        encryptParam: Map<String, String>
    ): Observable<PageCltOfficeMsgListResponse> {
        return apiService.getHomePopUpMsg(encryptParam)
    }

    /**
     * Emits CurrencyResponse. logOut further down emits UserResponse from a different endpoint.
     */
    fun logOff(
        encryptParam: Map<String, String>
    ): Observable<CurrencyResponse> {
        return apiService.logOff(encryptParam)
    }

    /**
     * Reaches pageProductList and returns ShoppingGoodsResponse.
     */
    fun getShoppingGoods(
        encryptParam: Map<String, String>
    ): Observable<ShoppingGoodsResponse> {
        return apiService.pageProductList(encryptParam)
    }

    /**
     * Reaches the same sendSmsResult as sendVerifyCodeForLogin, so the reset and login cases can
     * differ only in the map the caller builds.
     */
    fun sendVerifyCodeForReset(
        encryptParam: Map<String, String>
    ): Observable<VerifyCodeResponse> {
        return apiService.sendSmsResult(encryptParam)
    }

    /**
     * Emits CurrencyResponse. Deleting a shop order goes through deleteShopOrder and returns
     * VerifyCodeResponse instead.
     */
    fun cancelMallOrder(
        encryptParam: Map<String, String>
    ): Observable<CurrencyResponse> {
        return apiService.cancelMallOrder(encryptParam)
    }

    /**
     * Reaches getMemberInfo despite the name getMemberRights, and returns MemberRightsResponse.
     */
    fun getMemberRights(
        encryptParam: Map<String, String>
    ): Observable<MemberRightsResponse> {
        return apiService.getMemberInfo(encryptParam)
    }

    /**
     * Returns UserResponse. loginAccount returns LoginAccountResponse, so the two login paths are
     * parsed differently.
     */
    fun login(
        encryptParam: Map<String, String>
    ): Observable<UserResponse> {
        return apiService.login(encryptParam)
    }

    /**
     * Reaches pageTradeOrderCpn. The mall order coupons come from getMallOrderCpn.
     */
    fun getTradeOrderCpn(
        encryptParam: Map<String, String>
    ): Observable<TradeOrderCpnResponse> {
        return apiService.pageTradeOrderCpn(encryptParam)
    }

    /**
     * Identical in body to sendVerifyCodeForReset. Both send the caller's map to sendSmsResult.
     */
    fun sendVerifyCodeForLogin(
        encryptParam: Map<String, String>
    ): Observable<VerifyCodeResponse> {
        return apiService.sendSmsResult(encryptParam)
    }

    /**
     * Emits UserResponse, the type shared with login, updateOfficeName and logOut.
     */
    fun getOfficeAgtType(
        encryptParam: Map<String, String>
    ): Observable<UserResponse> {
        return apiService.getOfficeAgtType(encryptParam)
    }

    /**
     * Returns MemberOrderResponse from the business package. The member purchase detail comes from
     * getBuyMemberOrderDetail.
     */
    fun getMemberOrder(
        encryptParam: Map<String, String>
    ): Observable<MemberOrderResponse> {
        return apiService.getMemberOrder(encryptParam)
    }

    /**
     * Returns LoginAccountResponse rather than the UserResponse from login.
     */
    fun loginAccount(
        encryptParam: Map<String, String>
    ): Observable<LoginAccountResponse> {
        return apiService.loginAccount(encryptParam)
    }

    /**
     * payShop and mallPay both emit AliPayResponse through separate service methods.
     */
    fun payShop(
        encryptParam: Map<String, String>
    ): Observable<AliPayResponse> {
        return apiService.payShop(encryptParam)
    }

    /**
     * Another PayPasswordStateResponse wrapper, alongside open, modify, forget and check.
     */
    fun setPayPasswd(
        encryptParam: Map<String, String>
    ): Observable<PayPasswordStateResponse> {
        return apiService.setPayPasswd(encryptParam)
    }

    /**
     * Emits UserResponse, the same type as login, so the office name reply has the user shape.
     */
    fun updateOfficeName(
        encryptParam: Map<String, String>
    ): Observable<UserResponse> {
        return apiService.updateOfficeName(encryptParam)
    }

    /**
     * Returns MemberProfCfgResponse from the hysj package.
     */
    fun getMemberProfCfg(
        encryptParam: Map<String, String>
    ): Observable<MemberProfCfgResponse> {
        return apiService.getMemberProfCfg(encryptParam)
    }

    /**
     * Emits UserResponse. The logOff wrapper uses CurrencyResponse from a different endpoint.
     */
    fun logOut(
        encryptParam: Map<String, String>
    ): Observable<UserResponse> {
        return apiService.logOut(encryptParam)
    }

    /**
     * Emits AliPayResponse, like payShop.
     */
    fun mallPay(
        encryptParam: Map<String, String>
    ): Observable<AliPayResponse> {
        return apiService.mallPay(encryptParam)
    }

    /**
     * Shares ShareMouldResponse with queryCltPhotoOfficial.
     */
    fun getShareMould(
        encryptParam: Map<String, String>
    ): Observable<ShareMouldResponse> {
        return apiService.getShareMould(encryptParam)
    }

    /**
     * Reaches checkAppPackage despite the name checkAppUpdate, and returns UpdateAppResponse.
     */
    fun checkAppUpdate(
        encryptParam: Map<String, String>
    ): Observable<UpdateAppResponse> {
        return apiService.checkAppPackage(encryptParam)
    }

    /**
     * Returns MemberRuleResponse from the hysj package.
     */
    fun getMemberRule(
        encryptParam: Map<String, String>
    ): Observable<MemberRuleResponse> {
        return apiService.getMemberRule(encryptParam)
    }

    /**
     * Emits UpdateFaceAuthResponse, like checkFaceAuth, from the loginCheckFaceAuth endpoint.
     */
    fun loginCheckFaceAuth(
        encryptParam: Map<String, String>
    ): Observable<UpdateFaceAuthResponse> {
        return apiService.loginCheckFaceAuth(encryptParam)
    }

    /**
     * Reaches getShopPayCashierDesk and returns PayTypeResponse, like getPayType and
     * getPayTypeList.
     */
    fun getPayTypeByMerchant(
        encryptParam: Map<String, String>
    ): Observable<PayTypeResponse> {
        return apiService.getShopPayCashierDesk(encryptParam)
    }

    /**
     * Emits UpdateSprataAccountResponse, the type updateSprataAccount also returns through
     * updateNewCard.
     */
    fun modifySprataOfficeBindCard(
        encryptParam: Map<String, String>
    ): Observable<UpdateSprataAccountResponse> {
        return apiService.modifySprataOfficeBindCard(encryptParam)
    }

    /**
     * Shares UpdateFaceAuthResponse with loginCheckFaceAuth.
     */
    fun checkFaceAuth(
        encryptParam: Map<String, String>
    ): Observable<UpdateFaceAuthResponse> {
        return apiService.checkFaceAuth(encryptParam)
    }

    /**
     * Returns MerImgCfgListResponse from the user package.
     */
    fun getMerImgCfgList(
        encryptParam: Map<String, String>
    ): Observable<MerImgCfgListResponse> {
        return apiService.getMerImgCfgList(encryptParam)
    }

    /**
     * Reaches memOrderPay and returns MemOrderPayResponse.
     */
    fun getMemOrderPay(
        encryptParam: Map<String, String>
    ): Observable<MemOrderPayResponse> {
        return apiService.memOrderPay(encryptParam)
    }

    /**
     * confirmMemPay and memPayConfirm reach two distinct service methods that share
     * MemPayConfirmResponse, so the endpoint, not the type, separates them.
     */
    fun confirmMemPay(
        encryptParam: Map<String, String>
    ): Observable<MemPayConfirmResponse> {
        return apiService.confirmMemPay(encryptParam)
    }

    /**
     * Shares SprataModifyOfficeBindCardResponse with queryBindCard, officeModifyAccount and
     * sprataVerification.
     */
    fun sprataOfficeBindCard(
        encryptParam: Map<String, String>
    ): Observable<SprataModifyOfficeBindCardResponse> {
        return apiService.sprataOfficeBindCard(encryptParam)
    }

    /**
     * Reaches checkNeedUpdateRealAuthStat; the wrapper spells out Status.
     */
    fun checkNeedUpdateRealAuthStatus(
        encryptParam: Map<String, String>
    ): Observable<CheckNeedUpdateRealAuthStatResponse> {
        return apiService.checkNeedUpdateRealAuthStat(encryptParam)
    }

    /**
     * Returns MerchantChannelListResponse from the manage package. getOfficeBusChannelList uses a
     * different type.
     */
    fun getMerchantChannelList(
        encryptParam: Map<String, String>
    ): Observable<MerchantChannelListResponse> {
        return apiService.getMerchantChannelList(encryptParam)
    }

    /**
     * Reaches memPayConfirm. confirmMemPay reaches confirmMemPay with the same type.
     */
    fun memPayConfirm(
        encryptParam: Map<String, String>
    ): Observable<MemPayConfirmResponse> {
        return apiService.memPayConfirm(encryptParam)
    }

    /**
     * Returns PayInfoResponse from the aggregate payment package.
     */
    fun getPayInfo(
        encryptParam: Map<String, String>
    ): Observable<PayInfoResponse> {
        return apiService.getPayInfo(encryptParam)
    }

    /**
     * Emits SprataModifyOfficeBindCardResponse, the type shared with the bind-card and
     * modify-account wrappers.
     */
    fun sprataVerification(
        encryptParam: Map<String, String>
    ): Observable<SprataModifyOfficeBindCardResponse> {
        return apiService.sprataVerification(encryptParam)
    }

    /**
     * The fifth PayPasswordStateResponse wrapper.
     */
    fun checkPayPasswd(
        encryptParam: Map<String, String>
    ): Observable<PayPasswordStateResponse> {
        return apiService.checkPayPasswd(encryptParam)
    }

    /**
     * Reaches getMerchantInfo and returns CompanyAccountRealNameResponse, like
     * getCompanyAccountRealName.
     */
    fun getCompanyAccountRealNameInfo(
        encryptParam: Map<String, String>
    ): Observable<CompanyAccountRealNameResponse> {
        return apiService.getMerchantInfo(encryptParam)
    }

    /**
     * Reaches merRegister and returns MerRegisterResponse from the home package.
     */
    fun getMerRegister(
        encryptParam: Map<String, String>
    ): Observable<MerRegisterResponse> {
        return apiService.merRegister(encryptParam)
    }

    /**
     * Reaches queryPayPasswd and returns HomePayPasswdQuery. This is the one pay-password read not
     * typed as PayPasswordStateResponse.
     */
    fun queryHomePayPasswd(
        encryptParam: Map<String, String>
    ): Observable<HomePayPasswdQuery> {
        return apiService.queryPayPasswd(encryptParam)
    }

    /**
     * Reaches statisticsForSaleman and returns StatisticsForSalemanResponse.
     */
    fun getStatisticsForSaleman(
        encryptParam: Map<String, String>
    ): Observable<StatisticsForSalemanResponse> {
        return apiService.statisticsForSaleman(encryptParam)
    }

    /**
     * Emits VerifyCodeResponse like the password and address wrappers.
     */
    fun chgOfficeDevice(
        encryptParam: Map<String, String>
    ): Observable<VerifyCodeResponse> {
        return apiService.chgOfficeDevice(encryptParam)
    }

    /**
     * Reaches getMerchantList and returns MerchantResponse.
     */
    fun getMerchant(
        encryptParam: Map<String, String>
    ): Observable<MerchantResponse> {
        return apiService.getMerchantList(encryptParam)
    }

    /**
     * Returns MerStatisticsResponse, one statistics type among several.
     */
    fun getMerStatistics(
        encryptParam: Map<String, String>
    ): Observable<MerStatisticsResponse> {
        return apiService.getMerStatistics(encryptParam)
    }

    /**
     * Returns PolicyCfgResponse from the report package.
     */
    fun getPolicyCfg(
        encryptParam: Map<String, String>
    ): Observable<PolicyCfgResponse> {
        return apiService.getPolicyCfg(encryptParam)
    }

    /**
     * Reaches getServiceOfficeStatistics; the wrapper reverses the word order.
     */
    fun getStatisticsForServiceOffice(
        encryptParam: Map<String, String>
    ): Observable<StatisticsForServiceOfficeResponse> {
        return apiService.getServiceOfficeStatistics(encryptParam)
    }

    /**
     * Reaches countAmount and returns CountAmountResponse.
     */
    fun getCountAmount(
        encryptParam: Map<String, String>
    ): Observable<CountAmountResponse> {
        return apiService.countAmount(encryptParam)
    }

    /**
     * Returns MerchantStatusResponse from the home package.
     */
    fun getMerchantStatus(
        encryptParam: Map<String, String>
    ): Observable<MerchantStatusResponse> {
        return apiService.getMerchantStatus(encryptParam)
    }

    /**
     * Reaches addCompanyRealAuth despite the name getCompanyAccess, and returns
     * CompanyAccessResponse.
     */
    fun getCompanyAccess(
        encryptParam: Map<String, String>
    ): Observable<CompanyAccessResponse> {
        return apiService.addCompanyRealAuth(encryptParam)
    }

    /**
     * Returns ProductStatisticsResponse.
     */
    fun getProductStatistics(
        encryptParam: Map<String, String>
    ): Observable<ProductStatisticsResponse> {
        return apiService.getProductStatistics(encryptParam)
    }

    /**
     * Emits the generic CurrencyResponse, like logOff and cancelMallOrder.
     */
    fun switchoverMerFeeTemp(
        encryptParam: Map<String, String>
    ): Observable<CurrencyResponse> {
        return apiService.switchoverMerFeeTemp(encryptParam)
    }

    /**
     * Reaches countOnlineTradeAmt. The trade list comes from getOnlineTradeList.
     */
    fun getCountOnlineTradeAmt(
        encryptParam: Map<String, String>
    ): Observable<CountOnlineTradeAmtResponse> {
        return apiService.countOnlineTradeAmt(encryptParam)
    }

    /**
     * Returns MerchantTradeResponse from the home package.
     */
    fun getMerchantTrade(
        encryptParam: Map<String, String>
    ): Observable<MerchantTradeResponse> {
        return apiService.getMerchantTrade(encryptParam)
    }

    /**
     * Reaches mobilePosPay. The list form comes from getMobilePosPayList.
     */
    fun getMobilePosPay(
        encryptParam: Map<String, String>
    ): Observable<MobilePosPayResponse> {
        return apiService.mobilePosPay(encryptParam)
    }

    /**
     * Reaches queryBank. getQueryBankSub reaches queryBankSub with QueryBankSubResponse.
     */
    fun getQueryBank(
        encryptParam: Map<String, String>
    ): Observable<QueryBankResponse> {
        return apiService.queryBank(encryptParam)
    }

    /**
     * Returns UpdateBusMercIncomeResponse, which differs from the BusMercIncomeResponse that
     * addBusMercIncome returns.
     */
    fun updateBusMercIncome(
        encryptParam: Map<String, String>
    ): Observable<UpdateBusMercIncomeResponse> {
        return apiService.updateBusMercIncome(encryptParam)
    }
}
