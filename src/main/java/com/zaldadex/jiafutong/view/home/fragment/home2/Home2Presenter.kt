/*
 * The presenter behind a home screen turns each view request into one network call and routes each
 * typed reply back to the view. Each request method starts from getParams(), adds its own fixed or
 * view-supplied fields, and passes the map through the view's addCommonParams. It then hands the
 * call built by apiRepository to request, along with a loading flag. Replies come back through
 * handleSuccess, which matches the runtime type and calls a paired show or error method on the
 * view. Every request method needs an attached view: with mvpView null, the `!!` throws a
 * NullPointerException before any call is built.
 */
package com.zaldadex.jiafutong.view.home.fragment.home2

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.QueryMerLimitStatusResponse
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.BannerMouldResponse
import com.zaldadex.jiafutong.model.data.home.CreditCardAgentUrlResponse
import com.zaldadex.jiafutong.model.data.home.HomePageAppMenuInfoResponse
import com.zaldadex.jiafutong.model.data.home.PageCltOfficeMsgListResponse
import com.zaldadex.jiafutong.model.data.home.PageMaxAccountDetailResponse
import com.zaldadex.jiafutong.model.data.home.QueryCltNoticeMagListResponse
import com.zaldadex.jiafutong.model.data.home.QueryCltNoticeMagListResponse2
import com.zaldadex.jiafutong.model.data.home.RedNumResponse
import com.zaldadex.jiafutong.model.data.home.home.HomePayPasswdQuery
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.home.share.PageBusShopListResponse
import com.zaldadex.jiafutong.model.data.payment.aggregate.PayInfoResponse
import com.zaldadex.jiafutong.model.data.payment.card.QueryOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.payment.scanning.QueryUnionResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.salesman.ShareFlagResponse
import com.zaldadex.jiafutong.model.data.verify.CheckNeedUpdateRealAuthStatResponse

/**
 * Implements the presenter half of Home2Contract; getParams, apiRepository, request and mvpView
 * are used here but not declared in this class.
 */
class Home2Presenter : BasePresenter<Home2Contract.View>(), Home2Contract.Presenter {

    /**
     * Only queryFootBusiness sends this value. loadMaxAccountDetail sends a fixed "20" instead.
     */
    private var pageSize = 10
    /**
     * Both loadMaxAccountDetail and queryFootBusiness send this value as pageIndex, so with the initial
     * value they request page 1.
     */
    private var pageIndex = 1

    /**
     * The empty apply block adds nothing, so only getParams() output plus the view's common params
     * are sent, without a loading indicator.
     */
    override fun queryPayPasswd() {
        getParams().apply {
        }.run {
            request(apiRepository.queryHomePayPasswd(mvpView?.addCommonParams(this)!!), false)
        }
    }

    /**
     * qrCodeUrl is read from the view at the moment this runs, so the view must already hold the
     * URL; channelBusCode and tradeType are fixed values.
     */
    override fun queryUnion() {
        getParams().apply {
            put("channelBusCode", "80060020")
            put("qrCodeUrl", mvpView?.getQrCodeUrl())
            put("tradeType", "PAYMENT_QR_CODE")
        }.run {
            request(apiRepository.queryUnion(mvpView?.addCommonParams(this)!!), false)
        }
    }

    override fun queryPayInfo() {
        getParams().apply {

        }.run {
            request(apiRepository.getPayInfo(mvpView?.addCommonParams(this)!!), false)
        }
    }

    /**
     * Same shape as the empty-apply methods: run directly on getParams(), so only common params go
     * out.
     */
    override fun queryOnlineBankcard() {
        getParams().run {
            request(apiRepository.getOnlineOfficeBankcard(mvpView?.addCommonParams(this)!!), false)
        }
    }

    override fun queryRedNumber() {
        getParams().apply {

        }.run {
            request(apiRepository.getRedNum(mvpView?.addCommonParams(this)!!), false)
        }
    }

    override fun checkRealAuthUpdateStatus() {
        getParams().apply {

        }.run {
            request(apiRepository.checkNeedUpdateRealAuthStatus(mvpView?.addCommonParams(this)!!), false)
        }
    }

    /**
     * Sends no extra fields and shows no loading; the reply is handled by the
     * MerchantStatusResponse branch in handleSuccess.
     */
    override fun loadMerchantStatus() {
        getParams().run {
            request(apiRepository.getMerchantStatus(mvpView?.addCommonParams(this)!!), false)
        }
    }

    override fun loadOfficeMsgList() {
        getParams().run {
            request(apiRepository.getHomePopUpMsg(mvpView?.addCommonParams(this)!!), false)
        }
    }

    /**
     * The caller decides via showLoading whether request shows a loading indicator; the other load
     * methods with a flag pass it through the same way.
     */
    override fun loadShareFlag(showLoading: Boolean) {
        getParams().apply {

        }.run {
            request(apiRepository.getShareFlag(mvpView?.addCommonParams(this)!!), showLoading)
        }
    }

    override fun loadDialogNoticeList(showLoading: Boolean) {
        getParams().apply {
            // noticeType "1" is paired with getCltNoticeMagList2 here, while "0" is paired with
            // getCltNoticeMagList in loadNoticeList. Keep each value with its endpoint when
            // editing.
            put("noticeType", "1")
        }.run {
            request(apiRepository.getCltNoticeMagList2(mvpView?.addCommonParams(this)!!), showLoading)
        }
    }

    override fun loadNoticeList(showLoading: Boolean) {
        getParams().apply {
            put("noticeType", "0")
        }.run {
            request(apiRepository.getCltNoticeMagList(mvpView?.addCommonParams(this)!!), showLoading)
        }
    }

    /**
     * confFlag is fixed at "0" for every banner request.
     */
    override fun loadBanner(showLoading: Boolean) {
        getParams().apply {
            put("confFlag", "0")
        }.run {
            request(apiRepository.getBannerMould(mvpView?.addCommonParams(this)!!), showLoading)
        }
    }

    /**
     * msgId is put as given, null included; the call is fire-and-forget with no loading indicator.
     */
    override fun markMessageRead(msgId: String?) {
        getParams().apply {
            put("msgId", msgId)
        }.run {
            request(apiRepository.readCltOfficeMsg(mvpView?.addCommonParams(this)!!), false)
        }
    }

    /**
     * busFlag is fixed at "2" for the home menu request.
     */
    override fun loadAppMenu(showLoading: Boolean) {
        getParams().apply {
            put("busFlag", "2")
        }.run {
            request(apiRepository.getHomePageAppMenuInfo(mvpView?.addCommonParams(this)!!), showLoading)
        }
    }

    override fun loadCompanyAccountRealName() {
        getParams().apply {

        }.run {
            request(apiRepository.getCompanyAccountRealNameInfo(mvpView?.addCommonParams(this)!!), false)
        }
    }

    override fun loadCreditCardAgentUrl() {
        getParams().run {
            request(apiRepository.getCreditCardAgentUrl(mvpView?.addCommonParams(this)!!), false)
        }
    }

    /**
     * Shares pageIndex with queryFootBusiness, and nothing in this class ever reassigns it, so
     * both keep asking for the same page.
     */
    override fun loadMaxAccountDetail() {
        getParams().apply {
            put("pageIndex", pageIndex.toString())
            put("pageSize", "20")
        }.run {
            request(apiRepository.getPageMaxAccountDetail(mvpView?.addCommonParams(this)!!), false)
        }
    }

    /**
     * The only request here that always passes true, so a loading indicator shows regardless of
     * caller; channelCode is fixed and merType comes from the caller.
     */
    override fun queryMerLimitStatus(merType: String) {
        getParams().apply {
            put("merType", merType)
            put("channelCode", "80060040")
        }.run {
            request(apiRepository.getMerLimitStatus(mvpView?.addCommonParams(this)!!), true)
        }
    }

    /**
     * parentUid takes footBusinessUid as given, even null, and isMainMenu is fixed at "1"; page
     * fields come from the shared counters.
     */
    override fun queryFootBusiness(showLoading: Boolean, footBusinessUid: String?) {
        getParams().apply {
            put("parentUid", footBusinessUid)
            put("pageIndex", pageIndex.toString())
            put("pageSize", pageSize.toString())
            put("isMainMenu", "1")
        }.run {
            request(apiRepository.getPageBusShopList(mvpView?.addCommonParams(this)!!), showLoading)
        }
    }

    // Routes each response type to the view's success or failure callback; pay info checks the outer response code.
    override fun handleSuccess(response: BaseResponse<*>) {
        // Branches are tried in order and the first matching type wins; a response of any unlisted
        // type falls through and the view hears nothing. In each branch a null data skips both
        // callbacks.
        if (response is BannerMouldResponse) {
            response.data?.apply {
                // Inside apply, code and msg resolve on data first, so this tests the data
                // object's own code: "0000" calls showBanner(data), while any other value, e.g.
                // "9999", sends data's msg to showBannerError.
                if (code == "0000") {
                    mvpView?.showBanner(this)
                } else {
                    mvpView?.showBannerError(msg)
                }
            }
        } else if (response is CheckNeedUpdateRealAuthStatResponse) {
            response.data?.apply {
                if (code == "0000") {
                    mvpView?.showRealAuthUpdateStatus(this)
                } else {
                    mvpView?.showRealAuthUpdateStatusError(msg)
                }
            }
        } else if (response is CompanyAccountRealNameResponse) {
            response.data?.apply {
                if (code == "0000") {
                    mvpView?.showCompanyAccountRealName(this)
                } else {
                    mvpView?.showCompanyAccountRealNameError(msg)
                }
            }
        } else if (response is CreditCardAgentUrlResponse) {
            response.data?.apply {
                if (code == "0000") {
                    mvpView?.showCreditCardAgentUrl(this)
                } else {
                    mvpView?.showCreditCardAgentUrlError(msg)
                }
            }
        } else if (response is HomePageAppMenuInfoResponse) {
            response.data?.apply {
                if (code == "0000") {
                    mvpView?.showAppMenu(this)
                } else {
                    mvpView?.showAppMenuError(msg)
                }
            }
        } else if (response is HomePayPasswdQuery) {
            response.data?.apply {
                if (code == "0000") {
                    mvpView?.showPayPasswdQuery(this)
                } else {
                    mvpView?.showPayPasswdQueryError(msg)
                }
            }
        } else if (response is MerchantStatusResponse) {
            response.data?.apply {
                if (code == "0000") {
                    mvpView?.showMerchantStatus(this)
                } else {
                    mvpView?.showMerchantStatusError(msg)
                }
            }
        } else if (response is PageBusShopListResponse) {
            // Bus shop pages go to showSonMenu. Failures share showPageListError with the
            // max-account branch, so the error callback alone does not say which paged call
            // failed.
            response.data?.apply {
                if (code == "0000") {
                    mvpView?.showSonMenu(this)
                } else {
                    mvpView?.showPageListError(msg)
                }
            }
        } else if (response is PageCltOfficeMsgListResponse) {
            response.data?.apply {
                if (code == "0000") {
                    mvpView?.showOfficeMsgList(this)
                } else {
                    mvpView?.showOfficeMsgListError(msg)
                }
            }
        } else if (response is PageMaxAccountDetailResponse) {
            // Success goes to showMaxAccountDetail, but failure reuses showPageListError, the same
            // callback as the shop list branch.
            response.data?.apply {
                if (code == "0000") {
                    mvpView?.showMaxAccountDetail(this)
                } else {
                    mvpView?.showPageListError(msg)
                }
            }
        } else if (response is PayInfoResponse) {
            response.data?.apply {
                // Unlike the other branches, code is read from the outer response, so a code
                // inside data plays no part here. msg is still looked up with data as the nearer
                // receiver.
                if (response.code == "0000") {
                    mvpView?.showPayInfo(this)
                } else {
                    mvpView?.showPayInfoError(msg)
                }
            }
        } else if (response is QueryCltNoticeMagListResponse) {
            // The two notice reply types go to different view targets, list versus dialog. They
            // need separate branches, and a reply of one type never reaches the other's callback.
            response.data?.apply {
                if (code == "0000") {
                    mvpView?.showNoticeList(this)
                } else {
                    mvpView?.showNoticeListError(msg)
                }
            }
        } else if (response is QueryCltNoticeMagListResponse2) {
            response.data?.apply {
                if (code == "0000") {
                    mvpView?.showNoticeDialog(this)
                } else {
                    mvpView?.showNoticeDialogError(msg)
                }
            }
        } else if (response is QueryMerLimitStatusResponse) {
            // Only reached after queryMerLimitStatus, whose loading indicator is always on, so the
            // view handles both outcomes while that indicator is showing.
            response.data?.apply {
                if (code == "0000") {
                    mvpView?.showMerLimitStatus(this)
                } else {
                    mvpView?.showMerLimitStatusError(msg)
                }
            }
        } else if (response is QueryOnlineOfficeBankcardResponse) {
            response.data?.apply {
                if (code == "0000") {
                    mvpView?.showOnlineBankcard(this)
                } else {
                    mvpView?.showOnlineBankcardError(msg)
                }
            }
        } else if (response is QueryUnionResponse) {
            response.data?.apply {
                if (code == "0000") {
                    mvpView?.showUnionInfo(this)
                } else {
                    mvpView?.showUnionInfoError(msg)
                }
            }
        } else if (response is RedNumResponse) {
            response.data?.apply {
                if (code == "0000") {
                    mvpView?.showRedNumber(this)
                } else {
                    mvpView?.showRedNumberError(msg)
                }
            }
        } else if (response is ShareFlagResponse) {
            // Last branch of the chain; after it, no fallback exists for unknown response types.
            response.data?.apply {
                if (code == "0000") {
                    mvpView?.showShareFlag(this)
                } else {
                    mvpView?.showShareFlagError(msg)
                }
            }
        }
    }
}
