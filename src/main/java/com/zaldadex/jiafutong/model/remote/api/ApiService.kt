/*
 * Declares the app's server endpoints as one Retrofit interface, grouped by the section banners
 * below. Retrofit generates the implementation, and each path is resolved against the base URL of
 * the Retrofit instance that creates it. Almost every method is a form-encoded POST built from a
 * caller-supplied map. Most methods return an RxJava Observable that is converted into a typed
 * response class. The map travels as @FieldMap entries, or as @QueryMap for the one multipart
 * upload. The methods share no state, and none has to be called before another. Ordering, such as
 * reading a query result after a pay call, is left to the callers.
 */
package com.zaldadex.jiafutong.model.remote.api

import com.zaldadex.jiafutong.model.data.CurrencyResponse;
import com.zaldadex.jiafutong.model.data.QueryMerLimitStatusResponse;
import com.zaldadex.jiafutong.model.data.alipay.AliPaySignJoinResponse;
import com.zaldadex.jiafutong.model.data.base.VerifyCodeResponse;
import com.zaldadex.jiafutong.model.data.business.BrandInfoResponse;
import com.zaldadex.jiafutong.model.data.business.BrandProductResponse;
import com.zaldadex.jiafutong.model.data.business.MemberOrderResponse;
import com.zaldadex.jiafutong.model.data.business.ProductOrderListResponse;
import com.zaldadex.jiafutong.model.data.business.StockDetailResponse;
import com.zaldadex.jiafutong.model.data.business.StockInfoResponse;
import com.zaldadex.jiafutong.model.data.business.StockOrderDetailResponse;
import com.zaldadex.jiafutong.model.data.business.StockOrderResponse;
import com.zaldadex.jiafutong.model.data.college.ClassRoomInfoResponse;
import com.zaldadex.jiafutong.model.data.college.HomePageInfoResponse;
import com.zaldadex.jiafutong.model.data.college.QueryJumpInfoResponse;
import com.zaldadex.jiafutong.model.data.college.QueryWechatMerchantRealAuth;
import com.zaldadex.jiafutong.model.data.college.QuestionInfoResponse;
import com.zaldadex.jiafutong.model.data.college.QuestionTypeInfoResponse;
import com.zaldadex.jiafutong.model.data.college.SchoolVideoInfoResponse;
import com.zaldadex.jiafutong.model.data.common.BusOrderMenuListResponse;
import com.zaldadex.jiafutong.model.data.common.DownloadResponse;
import com.zaldadex.jiafutong.model.data.common.PageBusOrderListResponse;
import com.zaldadex.jiafutong.model.data.common.VersionResponse;
import com.zaldadex.jiafutong.model.data.exercise.PageOfficeParticipationActiveDetailResponse;
import com.zaldadex.jiafutong.model.data.fast.OnlineFastPayResponse;
import com.zaldadex.jiafutong.model.data.fixedcode.BindCriterionQrCodeUrlResponse;
import com.zaldadex.jiafutong.model.data.fixedcode.DeviceInlineResponse;
import com.zaldadex.jiafutong.model.data.fixedcode.DevicesInfoResponse;
import com.zaldadex.jiafutong.model.data.fixedcode.QueryCriterionQrCodeInfoResponse;
import com.zaldadex.jiafutong.model.data.fixedcode.QueryDefaultQrCodeResponse;
import com.zaldadex.jiafutong.model.data.home.ActiveShopListResponse;
import com.zaldadex.jiafutong.model.data.home.AppMenuInfoResponse;
import com.zaldadex.jiafutong.model.data.home.BannerMouldResponse;
import com.zaldadex.jiafutong.model.data.home.CreditCardAgentUrlResponse;
import com.zaldadex.jiafutong.model.data.home.DevelopCodeUrlResponse;
import com.zaldadex.jiafutong.model.data.home.DevelopOfficeDetailResponse;
import com.zaldadex.jiafutong.model.data.home.EmptyResponse;
import com.zaldadex.jiafutong.model.data.home.GoodsResponse;
import com.zaldadex.jiafutong.model.data.home.HomeEarnResponse;
import com.zaldadex.jiafutong.model.data.home.HomePageAppMenuInfoResponse;
import com.zaldadex.jiafutong.model.data.home.MerRegisterResponse;
import com.zaldadex.jiafutong.model.data.home.MerchantResponse;
import com.zaldadex.jiafutong.model.data.home.MerchantTradeResponse;
import com.zaldadex.jiafutong.model.data.home.OemBankResponse;
import com.zaldadex.jiafutong.model.data.home.OperCartOrderResponse;
import com.zaldadex.jiafutong.model.data.home.OperOrderResponse;
import com.zaldadex.jiafutong.model.data.home.OrderListResponse;
import com.zaldadex.jiafutong.model.data.home.OrderWaitResponse;
import com.zaldadex.jiafutong.model.data.home.PageCltOfficeMsgListResponse;
import com.zaldadex.jiafutong.model.data.home.PageMaxAccountDetailResponse;
import com.zaldadex.jiafutong.model.data.home.QueryCltNoticeMagListResponse;
import com.zaldadex.jiafutong.model.data.home.QueryCltNoticeMagListResponse2;
import com.zaldadex.jiafutong.model.data.home.RedNumResponse;
import com.zaldadex.jiafutong.model.data.home.ShoppingResponse;
import com.zaldadex.jiafutong.model.data.home.SpxqResponse;
import com.zaldadex.jiafutong.model.data.home.hdcx.ActiveAllOfficeResponse;
import com.zaldadex.jiafutong.model.data.home.hdcx.ActiveDetailResponse;
import com.zaldadex.jiafutong.model.data.home.hdcx.ActiveDevicelResponse;
import com.zaldadex.jiafutong.model.data.home.hdcx.ActiveListResponse;
import com.zaldadex.jiafutong.model.data.home.hdcx.QueryCrmOemRgtCfgResponse;
import com.zaldadex.jiafutong.model.data.home.home.HomePayPasswdQuery;
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse;
import com.zaldadex.jiafutong.model.data.home.hysj.BuyMemberOrderDetailResponse;
import com.zaldadex.jiafutong.model.data.home.hysj.MemOrderPayResponse;
import com.zaldadex.jiafutong.model.data.home.hysj.MemPayConfirmResponse;
import com.zaldadex.jiafutong.model.data.home.hysj.MemberProfCfgResponse;
import com.zaldadex.jiafutong.model.data.home.hysj.MemberResponse;
import com.zaldadex.jiafutong.model.data.home.hysj.MemberRuleResponse;
import com.zaldadex.jiafutong.model.data.home.ranking.ActiveRankingResponse;
import com.zaldadex.jiafutong.model.data.home.share.PageBusShopListResponse;
import com.zaldadex.jiafutong.model.data.home.share.ShareMouldResponse;
import com.zaldadex.jiafutong.model.data.home.share.ShareQueryPhotoOfficialType;
import com.zaldadex.jiafutong.model.data.home.share.SonMenuListResponse;
import com.zaldadex.jiafutong.model.data.home.shoppingMall.MallOrderCpnResponse;
import com.zaldadex.jiafutong.model.data.home.shoppingMall.NewOperOrderResponse;
import com.zaldadex.jiafutong.model.data.home.shoppingMall.ProductTypeListResponse;
import com.zaldadex.jiafutong.model.data.home.shoppingMall.ShoppingDetailsResponse;
import com.zaldadex.jiafutong.model.data.home.shoppingMall.ShoppingGoodsResponse;
import com.zaldadex.jiafutong.model.data.home.shoppingMall.TradeOrderCpnResponse;
import com.zaldadex.jiafutong.model.data.income.AccountChangeTypeListResponse;
import com.zaldadex.jiafutong.model.data.main.WelcomeMouldResponse;
import com.zaldadex.jiafutong.model.data.member.BusRgtInfoResponse;
import com.zaldadex.jiafutong.model.data.member.BusRgtLevelsByBusUidResponse;
import com.zaldadex.jiafutong.model.data.member.MemberRightsResponse;
import com.zaldadex.jiafutong.model.data.member.OfficeRgtBusListResponse;
import com.zaldadex.jiafutong.model.data.member.RgtLevelDetailResponse;
import com.zaldadex.jiafutong.model.data.mine.AccountChangeCountResponse;
import com.zaldadex.jiafutong.model.data.mine.AccountIsHaveResponse;
import com.zaldadex.jiafutong.model.data.mine.AddrAreaResponse;
import com.zaldadex.jiafutong.model.data.mine.BankResponse;
import com.zaldadex.jiafutong.model.data.mine.BindAliPayResponse;
import com.zaldadex.jiafutong.model.data.mine.ChannelExplainResponse;
import com.zaldadex.jiafutong.model.data.mine.ExpenditureRecordResponse;
import com.zaldadex.jiafutong.model.data.mine.OfficeAccDetailResponse;
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountInfoResponse;
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountResponse;
import com.zaldadex.jiafutong.model.data.mine.OfficeDrawDetailResponse;
import com.zaldadex.jiafutong.model.data.mine.OfficeDrawResponse;
import com.zaldadex.jiafutong.model.data.mine.OfficeDrawTypeListResponse;
import com.zaldadex.jiafutong.model.data.mine.OfficeEarnDetailResponse;
import com.zaldadex.jiafutong.model.data.mine.OfficeInfoResponse;
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardDetailResponse;
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardResponse;
import com.zaldadex.jiafutong.model.data.mine.PayPasswordStateResponse;
import com.zaldadex.jiafutong.model.data.mine.ReOfficeDrawResponse;
import com.zaldadex.jiafutong.model.data.mine.RealNameAuthResponse;
import com.zaldadex.jiafutong.model.data.mine.RevenueRecordResponse;
import com.zaldadex.jiafutong.model.data.mine.SprataModifyOfficeBindCardResponse;
import com.zaldadex.jiafutong.model.data.mine.UpdateSprataAccountResponse;
import com.zaldadex.jiafutong.model.data.mine.UpdateSprataPhoneResponse;
import com.zaldadex.jiafutong.model.data.mine.UploadFeedbackResponse;
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse;
import com.zaldadex.jiafutong.model.data.mine.VerifyCertificateResponse;
import com.zaldadex.jiafutong.model.data.mine.WeChatPublicQrCodeUrlResponse;
import com.zaldadex.jiafutong.model.data.mine.manage.MerchantChannelListResponse;
import com.zaldadex.jiafutong.model.data.order.AliPayResponse;
import com.zaldadex.jiafutong.model.data.order.OfficeBusChannelListResponse;
import com.zaldadex.jiafutong.model.data.order.OrderResponse;
import com.zaldadex.jiafutong.model.data.order.PayTypeResponse;
import com.zaldadex.jiafutong.model.data.order.QueryPayOrderResponse;
import com.zaldadex.jiafutong.model.data.order.ReceiveAddressResponse;
import com.zaldadex.jiafutong.model.data.payment.aggregate.CountAmountResponse;
import com.zaldadex.jiafutong.model.data.payment.aggregate.OnLinePosResponse;
import com.zaldadex.jiafutong.model.data.payment.aggregate.PayInfoResponse;
import com.zaldadex.jiafutong.model.data.payment.aggregate.PaySignUpResponse;
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse;
import com.zaldadex.jiafutong.model.data.payment.card.DelOnlineOfficeBankcardResponse;
import com.zaldadex.jiafutong.model.data.payment.card.QueryOnlineOfficeBankcardResponse;
import com.zaldadex.jiafutong.model.data.payment.scanning.QueryUnionResponse;
import com.zaldadex.jiafutong.model.data.payment.scanning.ScanCodePayResponse;
import com.zaldadex.jiafutong.model.data.payment.scanning.ScanCodePayResultQuery;
import com.zaldadex.jiafutong.model.data.pos.MobilePosPayListResponse;
import com.zaldadex.jiafutong.model.data.pos.MobilePosPayResponse;
import com.zaldadex.jiafutong.model.data.quick.CountOnlineTradeAmtResponse;
import com.zaldadex.jiafutong.model.data.quick.OnlineBindCardResponse;
import com.zaldadex.jiafutong.model.data.quick.OnlinePayResponse;
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse;
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeListResponse;
import com.zaldadex.jiafutong.model.data.quick.OnlinebindCardListResponse;
import com.zaldadex.jiafutong.model.data.quick.ResultPayResponse;
import com.zaldadex.jiafutong.model.data.receivePayment.ReceivePaymentResponse;
import com.zaldadex.jiafutong.model.data.report.BrandChannelProductTypeResponse;
import com.zaldadex.jiafutong.model.data.report.BusMercIncomeResponse;
import com.zaldadex.jiafutong.model.data.report.GZJHZMerchantOrderResponse;
import com.zaldadex.jiafutong.model.data.report.MerCustomTypeResponse;
import com.zaldadex.jiafutong.model.data.report.MerFeeCfgListResponse;
import com.zaldadex.jiafutong.model.data.report.MerFeeCfgResponse;
import com.zaldadex.jiafutong.model.data.report.MerInFoToAppResponse;
import com.zaldadex.jiafutong.model.data.report.MerMccTypeResponse;
import com.zaldadex.jiafutong.model.data.report.PerMercIncomeResponse;
import com.zaldadex.jiafutong.model.data.report.PolicyCfgResponse;
import com.zaldadex.jiafutong.model.data.report.QueryBankResponse;
import com.zaldadex.jiafutong.model.data.report.QueryBankSubResponse;
import com.zaldadex.jiafutong.model.data.report.SearchDicResponse;
import com.zaldadex.jiafutong.model.data.report.TerminalBindResponse;
import com.zaldadex.jiafutong.model.data.report.UpdateBusMercIncomeResponse;
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccessResponse;
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse;
import com.zaldadex.jiafutong.model.data.salesman.PageMerInfoResponse;
import com.zaldadex.jiafutong.model.data.salesman.QueryOnlineMerchantTempListResponse;
import com.zaldadex.jiafutong.model.data.salesman.SalesmanDevicesInfoResponse;
import com.zaldadex.jiafutong.model.data.salesman.SalesmanInfoResponse;
import com.zaldadex.jiafutong.model.data.salesman.ShareFlagResponse;
import com.zaldadex.jiafutong.model.data.salesman.StatisticsForSalemanResponse;
import com.zaldadex.jiafutong.model.data.score.AvailableScoreProductResponse;
import com.zaldadex.jiafutong.model.data.score.ScoActiveOemInfoListResponse;
import com.zaldadex.jiafutong.model.data.score.ScoreAccountDetailResponse;
import com.zaldadex.jiafutong.model.data.score.ScoreAccountResponse;
import com.zaldadex.jiafutong.model.data.score.ScorePayCashierDeskResponse;
import com.zaldadex.jiafutong.model.data.score.ScorePayConfirmResponse;
import com.zaldadex.jiafutong.model.data.serviceProvider.StatisticsForServiceOfficeResponse;
import com.zaldadex.jiafutong.model.data.statistical.AllStatisticsResponse;
import com.zaldadex.jiafutong.model.data.statistical.BusOrderStatisticsListResponse;
import com.zaldadex.jiafutong.model.data.statistical.DealStatisticsResponse;
import com.zaldadex.jiafutong.model.data.statistical.EarnStatisticsResponse;
import com.zaldadex.jiafutong.model.data.statistical.MerStatisticsResponse;
import com.zaldadex.jiafutong.model.data.statistical.OfficeStatisticsResponse;
import com.zaldadex.jiafutong.model.data.statistical.ProductStatisticsResponse;
import com.zaldadex.jiafutong.model.data.updateApp.UpdateAppResponse;
import com.zaldadex.jiafutong.model.data.user.LoginAccountResponse;
import com.zaldadex.jiafutong.model.data.user.MerImgCfgListResponse;
import com.zaldadex.jiafutong.model.data.user.RegisterResponse;
import com.zaldadex.jiafutong.model.data.user.UserResponse;
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse;
import com.zaldadex.jiafutong.model.data.verify.CheckNeedUpdateRealAuthStatResponse;
import com.zaldadex.jiafutong.model.data.verify.UpdateFaceAuthResponse;
import com.zaldadex.jiafutong.model.data.verify.UpdateRealAuthResponse;
import com.zaldadex.jiafutong.model.data.voucher.RedEnvelopesDetailResponse;
import com.zaldadex.jiafutong.model.data.voucher.RedEnvelopesResponse;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * Each form-encoded method sends every map entry as a form field, and Retrofit throws on a null
 * key or value. The one HashMap<String, Any> variant converts its values to strings. Observable
 * methods start a new request for each subscription, while saveOfficeCid returns a Call that needs
 * execute or enqueue. uploadFileAli sends the body as a part whose name embeds filename test.jpg
 * and sends its map as the query string. Some paths appear twice and differ only in their response
 * type, namely operOrder, queryCltNoticeMagList and api/trade/onlinePay. The score paths have no
 * api/ prefix.
 */
interface ApiService {

    //**********************=和会员相关=**********************************

    //修改用户名称
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/updateOfficeName")
    fun updateOfficeName(@FieldMap encryptParam: Map<String, String>): Observable<UserResponse>


    //获取会员分享控制
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/getShareFlag")
    fun getShareFlag(@FieldMap encryptParam: Map<String, String>): Observable<ShareFlagResponse>

    // 会员权益说明
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/getRgtLevelDetail")
    fun getRgtLevelDetail(@FieldMap encryptParam: Map<String, String>): Observable<RgtLevelDetailResponse>

    //获取分享模板
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/common/v1/shareMould")
    fun getShareMould(@FieldMap encryptParam: Map<String, String>): Observable<ShareMouldResponse>

    //获取会员引导页
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/getMemberProfCfg")
    fun getMemberProfCfg(@FieldMap encryptParam: Map<String, String>): Observable<MemberProfCfgResponse>

    //获取品牌产品信息
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/channel/v1/getBrandProductInfo")
    fun getBrandProductInfo(@FieldMap encryptParam: Map<String, String>): Observable<BrandProductResponse>

    //品牌列表
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/channel/v1/getBrandInfo")
    fun getBrandInfo(@FieldMap encryptParam: Map<String, String>): Observable<BrandInfoResponse>

    // 会员商品
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/getOfficeRgtBusList")
    fun getOfficeRgtBusList(@FieldMap encryptParam: Map<String, String>): Observable<OfficeRgtBusListResponse>

    // 供应商会员类型
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/getBusRgtLevelsByBusUid")
    fun getBusRgtLevelsByBusUid(@FieldMap encryptParam: Map<String, String>): Observable<BusRgtLevelsByBusUidResponse>

    // 会员等级详情
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/getBusRgtInfo")
    fun getBusRgtInfo(@FieldMap encryptParam: Map<String, String>): Observable<BusRgtInfoResponse>

    // 购买会员
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/buyMember")
    fun buyMember(@FieldMap encryptParam: Map<String, String>): Observable<MemberResponse>

    // 会员订单
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/getMemberOrder")
    fun getMemberOrder(@FieldMap encryptParam: Map<String, String>): Observable<MemberOrderResponse>

    // 购买会员订单详情
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/BuyMemberOrderDetail")
    fun getBuyMemberOrderDetail(@FieldMap encryptParam: Map<String, String>): Observable<BuyMemberOrderDetailResponse>

    // 会员支付确认
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/memPayConfirm")
    fun memPayConfirm(@FieldMap encryptParam: Map<String, String>): Observable<MemPayConfirmResponse>


    //**********************=供应商相关=**********************************

    // 供应商订单列表
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/business/v1/pageBusOrderList")
    fun pageBusOrderList(@FieldMap encryptParam: Map<String, String>): Observable<PageBusOrderListResponse>

    // 供应商订单统计
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/statistics/v1/busOrderStatistics")
    fun getBusOrderStatistics(@FieldMap encryptParam: Map<String, String>): Observable<BusOrderStatisticsListResponse>

    // 供应商订单管理菜单数量
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/getBusOrderMenuList")
    fun getBusOrderMenuList(@FieldMap encryptParam: Map<String, String>): Observable<BusOrderMenuListResponse>

    // 供应商添加新地址
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/shop/v1/operAddr")
    fun operAddr(@FieldMap encryptParam: Map<String, String>): Observable<ReceiveAddressResponse>

    // 供应商修改地址
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/shop/v1/operAddrModify")
    fun modifyOperAddr(@FieldMap encryptParam: Map<String, String>): Observable<VerifyCodeResponse>

    // 供应商删除地址
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/shop/v1/operAddrDel")
    fun deleteOperAddr(@FieldMap encryptParam: Map<String, String>): Observable<VerifyCodeResponse>

    // 供应商地址列表
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/shop/v1/getAddrList")
    fun getAddrList(@FieldMap encryptParam: Map<String, String>): Observable<ReceiveAddressResponse>

    // 供应商操作快递单
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/shop/v1/operOrder")
    fun operShopOrder(@FieldMap encryptParam: Map<String, String>): Observable<OperOrderResponse>

    // 供应商获取快递信息
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/shop/v1/getOrderListDetail")
    fun getOrderListDetail(@FieldMap encryptParam: Map<String, String>): Observable<OrderResponse>

    // 删除订单
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/shop/v1/deleteOrder")
    fun deleteShopOrder(@FieldMap encryptParam: Map<String, String>): Observable<VerifyCodeResponse>

    //**********************=综合管理平台=**********************************

    // 保存客户端标识
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/userBase/v1/saveOfficeCid")
    fun saveOfficeCid(@FieldMap encryptParam: Map<String, String>): Call<JsonObject>

    //**********************=收款设置相关=**********************************

    // 查询码牌大类
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/merchant/v1/queryMerCustomType")
    fun queryMerCustomType(@FieldMap encryptParam: Map<String, String>): Observable<MerCustomTypeResponse>

    //查询银行列表
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/merchant/v1/queryBank")
    fun queryBank(@FieldMap encryptParam: Map<String, String>): Observable<QueryBankResponse>


    //查询银行分支
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/merchant/v1/queryBankSub")
    fun queryBankSub(@FieldMap encryptParam: Map<String, String>): Observable<QueryBankSubResponse>

    //查询字典信息
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/merchant/v1/searchDic")
    fun searchDic(@FieldMap encryptParam: Map<String, String>): Observable<SearchDicResponse>

    //查询MCC类型
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/merchant/v1/queryMerMccType")
    fun queryMerMccType(@FieldMap encryptParam: Map<String, String>): Observable<MerMccTypeResponse>

    //查询费率配置列表
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/merchant/v1/queryMerFeeCfgList")
    fun queryMerFeeCfgList(@FieldMap encryptParam: Map<String, String>): Observable<MerFeeCfgListResponse>

    //查询费率配置信息
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/merchant/v1/queryMerFeeCfg")
    fun queryMerFeeCfg(@FieldMap encryptParam: Map<String, String>): Observable<MerFeeCfgResponse>

    //增个人商户信息采集
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/merchant/v1/addPerMercIncome")
    fun addPerMercIncome(@FieldMap encryptParam: Map<String, String>): Observable<PerMercIncomeResponse>

    //增企业商户信息采集
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/merchant/v1/addBusMercIncome")
    fun addBusMercIncome(@FieldMap encryptParam: Map<String, String>): Observable<BusMercIncomeResponse>

    // 收款设置 管理 费率
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/merchant/v1/GZJHZMerchantOrder")
    fun getGzjhzMerchantOrder(@FieldMap encryptParam: Map<String, String>): Observable<GZJHZMerchantOrderResponse>

    // 实时采集 商户列表
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/merchant/v1/getMerchantList")
    fun getMerchantList(@FieldMap encryptParam: Map<String, String>): Observable<MerchantResponse>

    // 实时采集 商户进件
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/merchant/v1/merRegister")
    fun merRegister(@FieldMap encryptParam: Map<String, String>): Observable<MerRegisterResponse>

    //实时采集 策略详情
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/merchant/v1/policyCfg")
    fun getPolicyCfg(@FieldMap encryptParam: Map<String, String>): Observable<PolicyCfgResponse>

    //实时采集 交易列表
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/merchant/v1/getMerchantTrade")
    fun getMerchantTrade(@FieldMap encryptParam: Map<String, String>): Observable<MerchantTradeResponse>

    //当前定向码牌状态
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/online/v1/getMerchantStatus")
    fun getMerchantStatus(@FieldMap encryptParam: Map<String, String>): Observable<MerchantStatusResponse>

    //切换商户费率模板
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/online/v1/switchoverMerFeeTemp")
    fun switchoverMerFeeTemp(@FieldMap encryptParam: Map<String, String>): Observable<CurrencyResponse>

    //获取商户图片配置列表
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/online/v1/getMerImgCfgList")
    fun getMerImgCfgList(@FieldMap encryptParam: Map<String, String>): Observable<MerImgCfgListResponse>

    //获取商户号信息
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/merchant/v1/getMerInFoToApp")
    fun getMerInFoToApp(@FieldMap encryptParam: Map<String, String>): Observable<MerInFoToAppResponse>

    //获取商户通道列表
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/online/v1/getMerchantChannelList")
    fun getMerchantChannelList(@FieldMap encryptParam: Map<String, String>): Observable<MerchantChannelListResponse>

    //实时采集 绑定商户号
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/merchant/v1/saveTermBd")
    fun saveTermBind(@FieldMap encryptParam: Map<String, String>): Observable<TerminalBindResponse>

    //实时采集 获取商户分账信息
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/merchant/v1/getSettleWayList")
    fun getSettleWayList(@FieldMap encryptParam: Map<String, String>): Observable<SearchDicResponse>

    //绑定商户
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/merchant/v1/GZJHZBindMerchant")
    fun bindGzjhzMerchant(@FieldMap encryptParam: Map<String, String>): Observable<TerminalBindResponse>

    //解绑商户
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/merchant/v1/GZJHZrelieveBindMerchant")
    fun relieveGzjhzBindMerchant(@FieldMap encryptParam: Map<String, String>): Observable<TerminalBindResponse>

    //注册上传查询品牌和通道信息
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/merchant/v1/queryBrandChannelProductType")
    fun queryBrandChannelProductType(@FieldMap encryptParam: Map<String, String>): Observable<BrandChannelProductTypeResponse>

    //**********************=钱包相关=**********************************

    // 绑银行卡
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/onlineOfficeBankcard/v1/addOnlineOfficeBankcard")
    fun addOnlineOfficeBankcard(@FieldMap encryptParam: Map<String, String>): Observable<AddOnlineOfficeBankcardResponse>


    // 绑定卡列表
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/onlineOfficeBankcard/v1/queryOnlineOfficeBankcard")
    fun queryOnlineOfficeBankcard(@FieldMap encryptParam: Map<String, String>): Observable<QueryOnlineOfficeBankcardResponse>

    // 删卡
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/onlineOfficeBankcard/v1/delOnlineOfficeBankcard")
    fun deleteOnlineOfficeBankcard(@FieldMap encryptParam: Map<String, String>): Observable<DelOnlineOfficeBankcardResponse>

    // 更新银行卡排序
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/onlineOfficeBankcard/v1/updateCardSort")
    fun updateCardSort(@FieldMap encryptParam: Map<String, String>): Observable<AddOnlineOfficeBankcardResponse>

    // 会员钱包
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/officeEarnDetail")
    fun getOfficeEarnDetail(@FieldMap encryptParam: Map<String, String>): Observable<OfficeEarnDetailResponse>

    //获取拓展运营中心详情
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/getDevelopOfficeDetail")
    fun getDevelopOfficeDetail(@FieldMap encryptParam: Map<String, String>): Observable<DevelopOfficeDetailResponse>


    //开通支付密码
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/online/v1/openPayPasswd")
    fun openPayPasswd(@FieldMap encryptParam: Map<String, String>): Observable<PayPasswordStateResponse>

    //设置支付密码
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/online/v1/setPayPasswd")
    fun setPayPasswd(@FieldMap encryptParam: Map<String, String>): Observable<PayPasswordStateResponse>


    //修改支付密码
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/online/v1/modifyPayPasswd")
    fun modifyPayPasswd(@FieldMap encryptParam: Map<String, String>): Observable<PayPasswordStateResponse>

    //重置支付密码
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/online/v1/forgetPayPasswd")
    fun forgetPayPasswd(@FieldMap encryptParam: Map<String, String>): Observable<PayPasswordStateResponse>

    //校验支付密码
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/online/v1/checkPayPasswd")
    fun checkPayPasswd(@FieldMap encryptParam: Map<String, String>): Observable<PayPasswordStateResponse>
    //获取默认收款二维码
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/online/v1/queryDefaultQrCodeUrl")
    fun queryDefaultQrCodeUrl(@FieldMap encryptParam: Map<String, String>): Observable<QueryDefaultQrCodeResponse>

    // 查询微信商户实名认证
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/online/v1/queryWechatMerchantRealAuth")
    fun queryWechatMerchantRealAuth(@FieldMap encryptParam: Map<String, String>): Observable<QueryWechatMerchantRealAuth>

    // 银行卡支持列表
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/common/v1/getBankList")
    fun getBankList(@FieldMap encryptParam: Map<String, String>): Observable<BankResponse>

    // 聚合二维码
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/online/v1/queryCriterionQrCodeInfo")
    fun queryCriterionQrCodeInfo(@FieldMap encryptParam: Map<String, String>): Observable<QueryCriterionQrCodeInfoResponse>

    // 绑定聚合二维码
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/online/v1/bindCriterionQrCodeUrl")
    fun bindCriterionQrCodeUrl(@FieldMap encryptParam: Map<String, String>): Observable<BindCriterionQrCodeUrlResponse>

    // 热卖商品列表
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/shop/v1/getShopList")
    fun getShopList(@FieldMap encryptParam: Map<String, String>): Observable<GoodsResponse>

    // 商品详情
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/shop/v1/getShopDetail")
    fun getShopDetail(@FieldMap encryptParam: Map<String, String>): Observable<SpxqResponse>

    // 快递支付类型
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/shop/v1/getPayType")
    fun getPayType(@FieldMap encryptParam: Map<String, String>): Observable<PayTypeResponse>

    // 购物车快递列表
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/shop/v1/getCartOrder")
    fun getCartOrder(@FieldMap encryptParam: Map<String, String>): Observable<ShoppingResponse>

    // 购物车快递提交（加入、删除、改数量、生成）
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/shop/v1/operCartOrder")
    fun operCartOrder(@FieldMap encryptParam: Map<String, String>): Observable<OperCartOrderResponse>

    // 订单列表
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/shop/v1/getOrderList")
    fun getShopOrderList(@FieldMap encryptParam: Map<String, String>): Observable<OrderWaitResponse>

    // 订单支付确认接口
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/shop/v1/payConfirm")
    fun confirmMemPay(@FieldMap encryptParam: Map<String, String>): Observable<MemPayConfirmResponse>

    // 获取商品支付方式
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/shop/v1/getPayCashierDesk")
    fun getShopPayCashierDesk(@FieldMap encryptParam: Map<String, String>): Observable<PayTypeResponse>

    // 保存最后一次使用银行卡
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/onlineOfficeBankcard/v1/saveLastUseCard")
    fun saveLastUseCard(@FieldMap encryptParam: Map<String, String>): Observable<AddOnlineOfficeBankcardResponse>

    // 快递支付
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/shop/v1/pay")
    fun payShop(@FieldMap encryptParam: Map<String, String>): Observable<AliPayResponse>

    // 查询支付订单
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/shop/v1/queryPayOrder")
    fun queryPayOrder(@FieldMap encryptParam: Map<String, String>): Observable<QueryPayOrderResponse>

    // 获取收款银行信息
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/shop/v1/getOemBankInfo")
    fun getOemBankInfo(@FieldMap encryptParam: Map<String, String>): Observable<OemBankResponse>

    // 已购商品订单列表
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/shop/v1/getProductOrderList")
    fun getProductOrderList(@FieldMap encryptParam: Map<String, String>): Observable<ProductOrderListResponse>

    // 商品订单审批
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/shop/v1/operOrder")
    fun operShopOrderMap(@FieldMap encryptParam: HashMap<String, Any>): Observable<OperOrderResponse>

    // 获取横幅模板
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/common/v1/bannerMould")
    fun getBannerMould(@FieldMap encryptParam: Map<String, String>): Observable<BannerMouldResponse>

    // 商户实名认证信息提交
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/merchant/v1/addRealAuth")
    fun addMerchantRealAuth(@FieldMap encryptParam: Map<String, String>): Observable<PerMercIncomeResponse>

    // 更新企业商户信息采集
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/merchant/v1/updateBusMercIncome")
    fun updateBusMercIncome(@FieldMap encryptParam: Map<String, String>): Observable<UpdateBusMercIncomeResponse>

    // 单个权限显示控制
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/common/v1/queryCltPhotoOfficial")
    fun queryCltPhotoOfficial(@FieldMap encryptParam: Map<String, String>): Observable<ShareMouldResponse>

    // 微信公众号二维码链接
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/common/v1/getWeChatPublicQrCodeUrl")
    fun getWeChatPublicQrCodeUrl(@FieldMap encryptParam: Map<String, String>): Observable<WeChatPublicQrCodeUrlResponse>

    //**********************=收益=**********************************

    // 收益流水
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/officeAccDetail")
    fun getOfficeAccDetail(@FieldMap encryptParam: Map<String, String>): Observable<OfficeAccDetailResponse>

    // 收入记录
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/revenueRecord")
    fun getRevenueRecord(@FieldMap encryptParam: Map<String, String>): Observable<RevenueRecordResponse>

    // 支出记录
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/getExpenditureRecord")
    fun getExpenditureRecord(@FieldMap encryptParam: Map<String, String>): Observable<ExpenditureRecordResponse>

    // 账户变动类型列表
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/getAccountChangeTypeList")
    fun getAccountChangeTypeList(@FieldMap encryptParam: Map<String, String>): Observable<AccountChangeTypeListResponse>

    // 账户变动统计
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/getAccountChangeCount")
    fun getAccountChangeCount(@FieldMap encryptParam: Map<String, String>): Observable<AccountChangeCountResponse>

    // 运营中心账户信息
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/getOfficeAccountInfo")
    fun getOfficeAccountInfo(@FieldMap encryptParam: Map<String, String>): Observable<OfficeAccountInfoResponse>

    // 提现
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/XMofficedraw")
    fun officeDraw(@FieldMap encryptParam: Map<String, String>): Observable<OfficeDrawResponse>

    // 重新提现
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/reOfficedraw")
    fun reOfficeDraw(@FieldMap encryptParam: Map<String, String>): Observable<ReOfficeDrawResponse>

    // 提现详情
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/officeDrawDetail")
    fun getOfficeDrawDetail(@FieldMap encryptParam: Map<String, String>): Observable<OfficeDrawDetailResponse>

    // 提现类型列表
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/getOfficeDrawTypeList")
    fun getOfficeDrawTypeList(@FieldMap encryptParam: Map<String, String>): Observable<OfficeDrawTypeListResponse>


    //交易查询
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/trade/onlineQuery")
    fun onlineQuery(@FieldMap encryptParam: Map<String, String>): Observable<ScanCodePayResultQuery>
    //交易查询
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/trade/localQuery")
    fun localQuery(@FieldMap encryptParam: Map<String, String>): Observable<ScanCodePayResultQuery>

    //交易签约
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/trade/onlineUnion")
    fun onlineUnion(@FieldMap encryptParam: Map<String, String>): Observable<PaySignUpResponse>

    //查询商户限额状态
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/online/v1/queryMerLimitStatus")
    fun queryMerLimitStatus(@FieldMap encryptParam: Map<String, String>): Observable<QueryMerLimitStatusResponse>

    //获取支付密码状态
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/online/v1/payPasswdQuery")
    fun queryPayPasswd(@FieldMap encryptParam: Map<String, String>): Observable<HomePayPasswdQuery>

    // 提现压差
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/pageMaxAccountDetail")
    fun pageMaxAccountDetail(@FieldMap encryptParam: Map<String, String>): Observable<PageMaxAccountDetailResponse>
    //**********************=常用流程相关=**********************************

    //查询图片素材类型
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/common/v1/queryPhotoOfficialType")
    fun queryPhotoOfficialType(@FieldMap encryptParam: Map<String, String>): Observable<ShareQueryPhotoOfficialType>

    //**********************=获取地址=**********************************

    // 获取地址
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/common/v1/getAddrAreaList")
    fun getAddrAreaList(@FieldMap encryptParam: Map<String, String>): Observable<AddrAreaResponse>

    // 根据GPS获取地址
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/common/v1/getAddrByGps")
    fun getAddrByGps(@FieldMap encryptParam: Map<String, String>): Observable<AddrByGpsResponse>


    //**********************=首页相关=**********************************

    // 获取工作台菜单
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/getAppMenuInfo")
    fun getAppMenuInfo(@FieldMap encryptParam: Map<String, String>): Observable<AppMenuInfoResponse>

    // 获取子菜单列表
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/getSonMenuList")
    fun getSonMenuList(@FieldMap encryptParam: Map<String, String>): Observable<SonMenuListResponse>

    // 供应商商品列表
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/pageBusShopList")
    fun pageBusShopList(@FieldMap encryptParam: Map<String, String>): Observable<PageBusShopListResponse>

    // 获取信用卡代理跳转链接
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/queryCreditCardAgentJumpUrl")
    fun queryCreditCardAgentJumpUrl(@FieldMap encryptParam: Map<String, String>): Observable<CreditCardAgentUrlResponse>


    // 获取拓展码链接
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/v1/getdevelopCodeUrl")
    fun getDevelopCodeUrl(@FieldMap encryptParam: Map<String, String>): Observable<DevelopCodeUrlResponse>

    // 获取启动图
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/common/v1/welcomeMould")
    fun getWelcomeMould(@FieldMap encryptParam: Map<String, String>): Observable<WelcomeMouldResponse>

    // 查询代理类型
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/userBase/v1/catOfficeAgtType")
    fun getOfficeAgtType(@FieldMap encryptParam: Map<String, String>): Observable<UserResponse>

    // 查询卡类型
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/common/v1/queryCardType")
    fun queryCardType(@FieldMap encryptParam: Map<String, String>): Observable<BankResponse>

    // 获取最新APP
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/v1/version")
    fun getVersion(@FieldMap encryptParam: Map<String, String>): Observable<VersionResponse>


    // 获取首页月收益/月订单
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/statistics/v1/allhomeEarn")
    fun getAllHomeEarn(@FieldMap encryptParam: Map<String, String>): Observable<HomeEarnResponse>

    // 发送短信验证码
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/message/v1/sendSms")
    fun sendSmsResult(@FieldMap encryptParam: Map<String, String>): Observable<VerifyCodeResponse>

    // 会员业务介绍
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/getMemberRule")
    fun getMemberRule(@FieldMap encryptParam: Map<String, String>): Observable<MemberRuleResponse>

    // 是否展示联名卡申请
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/queryCrmOemRgtCfg")
    fun queryCrmOemRgtCfg(@FieldMap encryptParam: Map<String, String>): Observable<QueryCrmOemRgtCfgResponse>

    // 获取首页红点数量
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/getRedPointNum")
    fun getRedPointNum(@FieldMap encryptParam: Map<String, String>): Observable<RedNumResponse>

    // 运营中心详情信息
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/officeInfo")
    fun getOfficeInfo(@FieldMap encryptParam: Map<String, String>): Observable<OfficeInfoResponse>

    // 查询账号是否存在
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/userBase/v1/queryHaveOfficeType")
    fun queryHaveOfficeType(@FieldMap encryptParam: Map<String, String>): Observable<AccountIsHaveResponse>

    // 检查是否需要更新实名认证
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/checkNeedUpdateRealAuthStat")
    fun checkNeedUpdateRealAuthStat(@FieldMap encryptParam: Map<String, String>): Observable<CheckNeedUpdateRealAuthStatResponse>

    // 人脸认证校验
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/checkFaceAuth")
    fun checkFaceAuth(@FieldMap encryptParam: Map<String, String>): Observable<UpdateFaceAuthResponse>

    // 登录人脸认证校验
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/userBase/v1/logincheckFaceAuth")
    fun loginCheckFaceAuth(@FieldMap encryptParam: Map<String, String>): Observable<UpdateFaceAuthResponse>


    //**********************=首页商品更新=**********************************

    // 查询会员
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/getMemberInfo")
    fun getMemberInfo(@FieldMap encryptParam: Map<String, String>): Observable<MemberRightsResponse>

    // 获取首页弹窗消息
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/getHomePopUpMsg")
    fun getHomePopUpMsg(@FieldMap encryptParam: Map<String, String>): Observable<PageCltOfficeMsgListResponse>

    //**********************=商品相关=**********************************

    // 获取商品支付方式
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/mall/v1/getPayCashierDesk")
    fun getMallPayCashierDesk(@FieldMap encryptParam: Map<String, String>): Observable<PayTypeResponse>

    // 获取商品的商品类型
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/mall/v1/getProductTypeList")
    fun getProductTypeList(@FieldMap encryptParam: Map<String, String>): Observable<ProductTypeListResponse>

    // 根据条件获取所有商品信息
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/mall/v1/pageProductList")
    fun pageProductList(@FieldMap encryptParam: Map<String, String>): Observable<ShoppingGoodsResponse>

    // 根据条件获取商品的具体信息
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/mall/v1/getProductDetail")
    fun getProductDetail(@FieldMap encryptParam: Map<String, String>): Observable<ShoppingDetailsResponse>

    // 交易订单优惠券列表
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/active/v1/pageTradeOrderCpn")
    fun pageTradeOrderCpn(@FieldMap encryptParam: Map<String, String>): Observable<TradeOrderCpnResponse>

    // 商城订单---购买方法
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/mall/v1/operOrder")
    fun operMallOrder(@FieldMap encryptParam: Map<String, String>): Observable<NewOperOrderResponse>

    // 商城订单优惠券列表
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/active/v1/pageMallOrderCpn")
    fun pageMallOrderCpn(@FieldMap encryptParam: Map<String, String>): Observable<MallOrderCpnResponse>

    // 获取商城订单列表
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/mall/v1/pageOrderList")
    fun pageMallOrderList(@FieldMap encryptParam: Map<String, String>): Observable<OrderListResponse>

    // 更新商城订单列表运送状态
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/mall/v1/updateOrderShipInfo")
    fun updateOrderShipInfo(@FieldMap encryptParam: Map<String, String>): Observable<CurrencyResponse>

    // 商城取消订单
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/mall/v1/cancelOrder")
    fun cancelMallOrder(@FieldMap encryptParam: Map<String, String>): Observable<CurrencyResponse>

    // 商城支付
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/mall/v1/pay")
    fun mallPay(@FieldMap encryptParam: Map<String, String>): Observable<AliPayResponse>

    //**********************=综合数据相关=**********************************

    // 代理商综合数据
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/statistics/v1/officeStatistics")
    fun getOfficeStatistics(@FieldMap encryptParam: Map<String, String>): Observable<OfficeStatisticsResponse>

    // 服务商综合数据
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/statistics/v1/statisticsForServiceOffice")
    fun getServiceOfficeStatistics(@FieldMap encryptParam: Map<String, String>): Observable<StatisticsForServiceOfficeResponse>

    // 业务员综合数据
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/statistics/v1/statisticsForSaleman")
    fun statisticsForSaleman(@FieldMap encryptParam: Map<String, String>): Observable<StatisticsForSalemanResponse>

    // 综合拉新
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/statistics/v1/allStatistics")
    fun getAllStatistics(@FieldMap encryptParam: Map<String, String>): Observable<AllStatisticsResponse>

    // 产品日统计
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/statistics/v1/productStatistics")
    fun getProductStatistics(@FieldMap encryptParam: Map<String, String>): Observable<ProductStatisticsResponse>

    // 交易日统计
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/statistics/v1/dealStatistics")
    fun getDealStatistics(@FieldMap encryptParam: Map<String, String>): Observable<DealStatisticsResponse>

    // 收益日统计
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/statistics/v1/earnStatistics")
    fun getEarnStatistics(@FieldMap encryptParam: Map<String, String>): Observable<EarnStatisticsResponse>

    // 商户统计
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/statistics/v1/merStatistics")
    fun getMerStatistics(@FieldMap encryptParam: Map<String, String>): Observable<MerStatisticsResponse>

    //**********************=短信验证相关=**********************************

    // 注册
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/userBase/v1/register")
    fun register(@FieldMap encryptParam: Map<String, String>): Observable<RegisterResponse>

    // 登录
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/userBase/v1/login")
    fun login(@FieldMap encryptParam: Map<String, String>): Observable<UserResponse>

    // 忘记密码
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/userBase/v1/forgetsPwd")
    fun forgetPwd(@FieldMap encryptParam: Map<String, String>): Observable<VerifyCodeResponse>

    // 账号登录
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/userBase/v1/loginAccunt")
    fun loginAccount(@FieldMap encryptParam: Map<String, String>): Observable<LoginAccountResponse>

    // 修改密码
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/userBase/v1/modifyPwd")
    fun modifyPwd(@FieldMap encryptParam: Map<String, String>): Observable<VerifyCodeResponse>

    // 退出登录
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/userBase/v1/loginOut")
    fun logOut(@FieldMap encryptParam: Map<String, String>): Observable<UserResponse>

    //注销账户
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/userBase/v1/logOff")
    fun logOff(@FieldMap encryptParam: Map<String, String>): Observable<CurrencyResponse>

    //**********************=支付相关=**********************************

    // 获取信息，准备支付
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/trade/payInfo")
    fun getPayInfo(@FieldMap encryptParam: Map<String, String>): Observable<PayInfoResponse>

    // 统计金额
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/online/v1/countAmount")
    fun countAmount(@FieldMap encryptParam: Map<String, String>): Observable<CountAmountResponse>

    // 线上POS支付
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/trade/onlinePos")
    fun onlinePos(@FieldMap encryptParam: Map<String, String>): Observable<OnLinePosResponse>

    // 扫码支付
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/v1/payment/scan")
    fun scanPay(@FieldMap encryptParam: Map<String, String>): Observable<ScanCodePayResponse>

    // 付款码支付
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/v1/payment/code")
    fun codePay(@FieldMap encryptParam: Map<String, String>): Observable<ScanCodePayResponse>

    // 查询银联
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/v1/payment/queryUnion")
    fun queryUnion(@FieldMap encryptParam: Map<String, String>): Observable<QueryUnionResponse>

    // 手机POS支付
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/online/v1/mobilePosPay")
    fun mobilePosPay(@FieldMap encryptParam: Map<String, String>): Observable<MobilePosPayResponse>

    // 手机POS支付列表
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/online/v1/mobilePosPayList")
    fun getMobilePosPayList(@FieldMap encryptParam: Map<String, String>): Observable<MobilePosPayListResponse>

    //**********************=未分类=**********************************

    // 在线快捷支付入口
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/trade/onlinePay")
    fun receiveOnlinePay(@FieldMap encryptParam: Map<String, String>): Observable<ReceivePaymentResponse>

    // 会员订单支付
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/memOrderPay")
    fun memOrderPay(@FieldMap encryptParam: Map<String, String>): Observable<MemOrderPayResponse>

    // 实名认证
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/realNameAuth")
    fun realNameAuth(@FieldMap encryptParam: Map<String, String>): Observable<RealNameAuthResponse>

    //**********************=v1=**********************************
    // 获取功能菜单
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/v1/funMenuInfo")
    fun getFunMenuInfo(@FieldMap encryptParam: Map<String, String>): Observable<AppMenuInfoResponse>

    //**********************=短信验证相关=**********************************
    // 获取验证码
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/sendVerificationCode")
    fun sendVerificationCode(@FieldMap encryptParam: Map<String, String>): Observable<VerifyCodeResponse>

    //**********************=设备相关=**********************************
    // 检查设备是否在线
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/v1/fixed_device/deviceInline")
    fun deviceInline(@FieldMap encryptParam: Map<String, String>): Observable<DeviceInlineResponse>

    // 下线设备
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/v1/fixed_device/deviceUnInline")
    fun uninlineDevice(@FieldMap encryptParam: Map<String, String>): Observable<DeviceInlineResponse>

    // 获取在线设备信息
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/v1/fixed_device/deviceInlineInfo")
    fun getDeviceInlineInfo(@FieldMap encryptParam: Map<String, String>): Observable<DevicesInfoResponse>

    // 文件下载
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/v1/download")
    fun download(@FieldMap encryptParam: Map<String, String>): Observable<DownloadResponse>

    // 获取设备信息
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/v1/fixed_device/deviceInfo")
    fun getDeviceInfo(@FieldMap encryptParam: Map<String, String>): Observable<DevicesInfoResponse>

    // 检查应用安装包
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/gray/v1/checkAppPackage")
    fun checkAppPackage(@FieldMap encryptParam: Map<String, String>): Observable<UpdateAppResponse>

    //**********************=急速出款服务=**********************************
    // 在线支付接口
    @Headers("Content-Type:application/json")
    @FormUrlEncoded
    @POST("api/trade/onlinePay")
    fun onlineFastPay(@FieldMap encryptParam: Map<String, String>): Observable<OnlineFastPayResponse>

    //******************************************语音讲堂*************************************************
    // 查询问答类型
    @Headers("Content-Type:application/json")
    @FormUrlEncoded
    @POST("api/school/v1/getQuestionType")
    fun getQuestionType(@FieldMap encryptParam: Map<String, String>): Observable<QuestionTypeInfoResponse>

    // 获取首页答疑问答
    @Headers("Content-Type:application/json")
    @FormUrlEncoded
    @POST("api/school/v1/getHomePageInfo")
    fun getSchoolHomePageInfo(@FieldMap encryptParam: Map<String, String>): Observable<HomePageInfoResponse>

    // 获取更多答疑列表
    @Headers("Content-Type:application/json")
    @FormUrlEncoded
    @POST("api/school/v1/getQuestionInfo")
    fun getQuestionInfo(@FieldMap encryptParam: Map<String, String>): Observable<QuestionInfoResponse>

    // 获取主页视频
    @Headers("Content-Type:application/json")
    @FormUrlEncoded
    @POST("api/school/v1/getSchoolVideo")
    fun getSchoolVideo(@FieldMap encryptParam: Map<String, String>): Observable<SchoolVideoInfoResponse>

    // 获取教室
    @Headers("Content-Type:application/json")
    @FormUrlEncoded
    @POST("api/school/v1/getClasssroomInfo")
    fun getClassroomInfo(@FieldMap encryptParam: Map<String, String>): Observable<ClassRoomInfoResponse>


    //******************************************库存*************************************************
    // 库存信息
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/stock/v1/getStockInfo")
    fun getStockInfo(@FieldMap encryptParam: Map<String, String>): Observable<StockInfoResponse>

    // 库存详情
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/stock/v1/getStockDetail")
    fun getStockDetail(@FieldMap encryptParam: Map<String, String>): Observable<StockDetailResponse>

    // 库存订单
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/stock/v1/getStockOrder")
    fun getStockOrder(@FieldMap encryptParam: Map<String, String>): Observable<StockOrderResponse>

    // 库存订单详情
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/stock/v1/getStockOrderDetail")
    fun getStockOrderDetail(@FieldMap encryptParam: Map<String, String>): Observable<StockOrderDetailResponse>

    // 更改运营中心设备
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/stock/v1/chgOfficeDevice")
    fun chgOfficeDevice(@FieldMap encryptParam: Map<String, String>): Observable<VerifyCodeResponse>


    //******************************************积分相关*************************************************
    // 获取积分账户
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("score/v1/getScoreAccount")
    fun getScoreAccount(@FieldMap encryptParam: Map<String, String>): Observable<ScoreAccountResponse>

    // 获取可用积分商品
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("score/v1/getAvailableScoreProduct")
    fun getAvailableScoreProduct(@FieldMap encryptParam: Map<String, String>): Observable<AvailableScoreProductResponse>

    // 获取积分账户明细
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("score/v1/getScoAccountDetail")
    fun getScoAccountDetail(@FieldMap encryptParam: Map<String, String>): Observable<ScoreAccountDetailResponse>

    // 获取积分活动列表
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("score/v1/getScoActiveOemInfoList")
    fun getScoActiveOemInfoList(@FieldMap encryptParam: Map<String, String>): Observable<ScoActiveOemInfoListResponse>

    // 获取积分收银台
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("score/v1/getScorePayCashierDesk")
    fun getScorePayCashierDesk(@FieldMap encryptParam: Map<String, String>): Observable<ScorePayCashierDeskResponse>

    // 积分支付确认
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("score/v1/payConfirm")
    fun confirmScorePay(@FieldMap encryptParam: Map<String, String>): Observable<ScorePayConfirmResponse>


    //******************************************业务员*************************************************
    // 获取我的业务
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/saleman/v1/pageMerInfo")
    fun pageMerInfo(@FieldMap encryptParam: Map<String, String>): Observable<PageMerInfoResponse>

    // 业务员联名码
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/saleman/v1/queryCriterionQrCodeInfo")
    fun querySalemanCriterionQrCodeInfo(@FieldMap encryptParam: Map<String, String>): Observable<QueryCriterionQrCodeInfoResponse>

    // 业务员设定码牌
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/saleman/v1/bindCriterionQrCodeUrl")
    fun bindSalemanCriterionQrCodeUrl(@FieldMap encryptParam: Map<String, String>): Observable<BindCriterionQrCodeUrlResponse>

    // 业务员获取设备列表
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/saleman/v1/pageMerDevice")
    fun pageMerDevice(@FieldMap encryptParam: Map<String, String>): Observable<SalesmanDevicesInfoResponse>

    // 获取业务员信息
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/saleman/v1/getSalemanInfo")
    fun getSalemanInfo(@FieldMap encryptParam: Map<String, String>): Observable<SalesmanInfoResponse>


    //******************************************文件上传*************************************************
    // 上传图片到阿里云
    @Multipart
    @POST("api/common/v1/fileUploadAli")
    fun uploadFileAli(@Part("file\"; filename=\"test.jpg") file: RequestBody,
                      @QueryMap encryptParam: Map<String, String>): Observable<UploadPicResponse>

    // 用户信息绑卡验证
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/verifyCertificate")
    fun verifyCertificate(@FieldMap encryptParam: Map<String, String>): Observable<VerifyCertificateResponse>

    // 安全验证证件信息
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/safeVerifyCertificate")
    fun safeVerifyCertificate(@FieldMap encryptParam: Map<String, String>): Observable<CompanyAccountRealNameResponse>

    // 提交更新实名认证信息
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/updateRealAuth")
    fun updateRealAuth(@FieldMap encryptParam: Map<String, String>): Observable<UpdateRealAuthResponse>

    // 获取运营中心账户
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/officeAccount")
    fun getOfficeAccount(@FieldMap encryptParam: Map<String, String>): Observable<OfficeAccountResponse>

    // 修改分账绑卡
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/sprataModifyOfficeBindcard")
    fun modifySprataOfficeBindCard(@FieldMap encryptParam: Map<String, String>): Observable<UpdateSprataAccountResponse>

    // 分账绑卡
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/sprataOfficeBindcard")
    fun sprataOfficeBindCard(@FieldMap encryptParam: Map<String, String>): Observable<SprataModifyOfficeBindCardResponse>

    // 分账验证
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/sprataVerification")
    fun sprataVerification(@FieldMap encryptParam: Map<String, String>): Observable<SprataModifyOfficeBindCardResponse>

    // 修改运营中心账户
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/XMofficeModifyAccount")
    fun officeModifyAccount(@FieldMap encryptParam: Map<String, String>): Observable<SprataModifyOfficeBindCardResponse>

    // 分账绑卡详情
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/getOfficeSprataBindCarDetail")
    fun getOfficeSprataBindCardDetail(@FieldMap encryptParam: Map<String, String>): Observable<OfficeSprataBindCardDetailResponse>

    // 绑定支付宝
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/bindAliPay")
    fun bindAliPay(@FieldMap encryptParam: Map<String, String>): Observable<BindAliPayResponse>

    // 上传Base64图片
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/common/v1/base64uploadFileAli")
    fun uploadBase64FileAli(@FieldMap encryptParam: Map<String, String>): Observable<UploadPicResponse>

    // 更新结算卡
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/newUpdateCard")
    fun updateNewCard(@FieldMap encryptParam: Map<String, String>): Observable<UpdateSprataAccountResponse>

    // 查询结算卡账号
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/queryBingCard")
    fun queryBindCard(@FieldMap encryptParam: Map<String, String>): Observable<SprataModifyOfficeBindCardResponse>

    // 获取首页菜单
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/getHomePageMenuList")
    fun getHomePageMenuList(@FieldMap encryptParam: Map<String, String>): Observable<HomePageAppMenuInfoResponse>

    // 客户反馈
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/saveCltClientOfferInfo")
    fun saveCltClientOfferInfo(@FieldMap encryptParam: Map<String, String>): Observable<UploadFeedbackResponse>

    // 标记消息已读
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/readCltOfficeMsg")
    fun readCltOfficeMsg(@FieldMap encryptParam: Map<String, String>): Observable<EmptyResponse>

    // 保存OCR识别结果
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/common/v1/saveOcrResult")
    fun saveOcrResult(@FieldMap encryptParam: Map<String, String>): Observable<AddOnlineOfficeBankcardResponse>

    // 更新分账手机号
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/updateSprataPhone")
    fun updateSprataPhone(@FieldMap encryptParam: Map<String, String>): Observable<UpdateSprataPhoneResponse>

    // 分页查询消息
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/pageCltOfficeMsg")
    fun pageCltOfficeMsg(@FieldMap encryptParam: Map<String, String>): Observable<PageCltOfficeMsgListResponse>

    //**********************=客户认证=**********************************
    // 获取客户信息
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/online/v1/getMerchantInfo")
    fun getMerchantInfo(@FieldMap encryptParam: Map<String, String>): Observable<CompanyAccountRealNameResponse>

    // 客户认证信息提交
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/online/v1/addRealAuth")
    fun addCompanyRealAuth(@FieldMap encryptParam: Map<String, String>): Observable<CompanyAccessResponse>

    // 获取业务的进件通道
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/online/v1/getOfficeBusChannelList")
    fun getOfficeBusChannelList(@FieldMap encryptParam: Map<String, String>): Observable<OfficeBusChannelListResponse>

    // 聚合支付调取支付宝签约
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/trade/aliSignJoin")
    fun signJoinAliPay(@FieldMap encryptParam: Map<String, String>): Observable<AliPaySignJoinResponse>

    // 快捷支付绑卡
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/online/v1/onlineBindCard")
    fun onlineBindCard(@FieldMap encryptParam: Map<String, String>): Observable<OnlineBindCardResponse>

    // 快捷支付绑卡列表
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/online/v1/onlinebindCardList")
    fun onlinebindCardList(@FieldMap encryptParam: Map<String, String>): Observable<OnlinebindCardListResponse>

    // 删除快捷支付绑卡
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/online/v1/delonlinebindCard")
    fun delonlinebindCard(@FieldMap encryptParam: Map<String, String>): Observable<OnlinebindCardListResponse>

    // 在线快捷支付入口
    @Headers("Content-Type:application/json")
    @FormUrlEncoded
    @POST("api/online/v1/onlinePay")
    fun payOnline(@FieldMap encryptParam: Map<String, String>): Observable<OnlinePayResponse>

    // 支付结果查询
    @Headers("Content-Type:application/json")
    @FormUrlEncoded
    @POST("api/online/v1/resulePay")
    fun getPayResult(@FieldMap encryptParam: Map<String, String>): Observable<ResultPayResponse>

    // 获取在线支付统计金额
    @Headers("Content-Type:application/json")
    @FormUrlEncoded
    @POST("api/online/v1/countOnlineTradeAmt")
    fun countOnlineTradeAmt(@FieldMap encryptParam: Map<String, String>): Observable<CountOnlineTradeAmtResponse>

    //**********************=线上快捷相关=**********************************
    // 在线支付交易列表
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/online/v1/onlineTradeList")
    fun listOnlineTrades(@FieldMap encryptParam: Map<String, String>): Observable<OnlineTradeListResponse>

    // 在线支付交易详情
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/online/v1/onlineTradeDetail")
    fun getOnlineTradeDetail(@FieldMap encryptParam: Map<String, String>): Observable<OnlineTradeDetailResponse>

    // 在线实名认证
    @Headers("Content-Type:application/json")
    @FormUrlEncoded
    @POST("api/online/v1/addRealAuth")
    fun addOnlineRealAuth(@FieldMap encryptParam: Map<String, String>): Observable<OnlineTradeDetailResponse>

    // 获取交易通道设置,客户信息
    @Headers("Content-Type:application/json")
    @FormUrlEncoded
    @POST("api/online/v1/getChannelExplain")
    fun getChannelExplain(@FieldMap encryptParam: Map<String, String>): Observable<ChannelExplainResponse>

    //**********************=活动相关=**********************************

    //活动列表
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/active/v1/getActiveList")
    fun getActiveList(@FieldMap encryptParam: Map<String, String>): Observable<ActiveListResponse>

    //活动详情
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/active/v1/getActiveDetail")
    fun getActiveDetail(@FieldMap encryptParam: Map<String, String>): Observable<ActiveDetailResponse>

    //活动设备
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/active/v1/getActiveDevice")
    fun getActiveDevice(@FieldMap encryptParam: Map<String, String>): Observable<ActiveDevicelResponse>

    //活动全部运营中心
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/active/v1/getActiveAllOffice")
    fun getActiveAllOffice(@FieldMap encryptParam: Map<String, String>): Observable<ActiveAllOfficeResponse>

    //活动商品列表
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/active/v1/getActiveShopList")
    fun getActiveShopList(@FieldMap encryptParam: Map<String, String>): Observable<ActiveShopListResponse>

    //运营中心参与活动明细
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/active/v1/pageOfficeParticipationActiveDetail")
    fun pageOfficeParticipationActiveDetail(@FieldMap encryptParam: Map<String, String>): Observable<PageOfficeParticipationActiveDetailResponse>

    //红包列表
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/active/v1/pageCpnOffice")
    fun pageCpnOffice(@FieldMap encryptParam: Map<String, String>): Observable<RedEnvelopesResponse>

    //红包详情
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/active/v1/getCpnDetail")
    fun getCpnDetail(@FieldMap encryptParam: Map<String, String>): Observable<RedEnvelopesDetailResponse>

    //排行榜
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/active/v1/activeRanking")
    fun getActiveRanking(@FieldMap encryptParam: Map<String, String>): Observable<ActiveRankingResponse>


    //查询商户开户临时列表
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/online/v1/queryOnlineMerchantTempList")
    fun queryOnlineMerchantTempList(@FieldMap encryptParam: Map<String, String>): Observable<QueryOnlineMerchantTempListResponse>


    //消息中心带跳转路径
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/queryCltNoticeMagList")
    fun queryCltNoticeMagList(@FieldMap encryptParam: Map<String, String>): Observable<QueryCltNoticeMagListResponse>

    //消息中心带跳转路径
    @FormUrlEncoded
    @Headers("Content-Type:application/json")
    @POST("api/office/v1/queryCltNoticeMagList")
    fun queryCltNoticeMagList2(@FieldMap encryptParam: Map<String, String>): Observable<QueryCltNoticeMagListResponse2>


    // 手机功能跳转接口 queryJumpInfo
    @Headers("Content-Type:application/json")
    @FormUrlEncoded
    @POST("api/common/v1/queryJumpInfo")
    fun queryJumpInfo(@FieldMap encryptParam: Map<String, String>): Observable<QueryJumpInfoResponse>

    // 获取分账绑卡信息
    @Headers("Content-Type:application/json")
    @FormUrlEncoded
    @POST("api/office/v1/getOfficeSprataBindCard")
    fun getOfficeSprataBindCard(@FieldMap encryptParam: Map<String, String>): Observable<OfficeSprataBindCardResponse>

    // 实名认证
    @Headers("Content-Type:application/json")
    @FormUrlEncoded
    @POST("api/office/v1/realNameVerification")
    fun verifyRealName(@FieldMap encryptParam: Map<String, String>): Observable<RealNameAuthResponse>

}
