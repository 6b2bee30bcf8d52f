/*
 * Issues the income screen's requests and routes their replies back to the view. Each load method
 * takes getParams, adds any extra field, lets the view add its common parameters and passes the
 * result to request from the base presenter. If the view is detached, that step throws
 * NullPointerException. Replies reach handleSuccess, which picks the callback by response class
 * and by the result code "0000". The endpoint a load method calls decides the response class and
 * so the callback; for example, loadBannerMould leads to showBindCard or showBindCardError.
 */
package com.zaldadex.jiafutong.view.income.fragment.income

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.BannerMouldResponse
import com.zaldadex.jiafutong.model.data.mine.AccountChangeCountResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardResponse
import com.zaldadex.jiafutong.model.data.mine.RevenueRecordResponse
import com.zaldadex.jiafutong.model.data.mine.UpdateSprataPhoneResponse

class IncomePresenter :
    BasePresenter<IncomeContract.View>(),
    IncomeContract.Presenter {
    /**
     * Requests getOfficeAccount, so the reply reaches showOfficeAccount or showOfficeAccountError,
     * not the revenue-record callbacks.
     */
    override fun loadRevenueRecord(isShowLoading: Boolean) {
        val params = getParams()
        val hashMap = mvpView?.addCommonParams(params) ?: throw NullPointerException()
        request(apiRepository.getOfficeAccount(hashMap), isShowLoading)
    }

    override fun loadRevenueSummary(isShowLoading: Boolean) {
        val params = getParams()
        // timeType "0" is the only extra field sent with the revenue-record request; the reply
        // reaches showRevenueRecord or showRevenueRecordError.
        params["timeType"] = "0"
        val hashMap = mvpView?.addCommonParams(params) ?: throw NullPointerException()
        request(apiRepository.getRevenueRecord(encryptParam = hashMap), isShowLoading)
    }

    override fun loadOfficeAccount() {
        val hashMap = mvpView?.addCommonParams(getParams()) ?: throw NullPointerException()
        // No loading flag is passed, so request's default decides the loading display; the reply
        // reaches the phone callbacks.
        request(apiRepository.updateSprataPhone(encryptParam = hashMap))
    }

    override fun loadBannerMould() {
        val hashMap = mvpView?.addCommonParams(getParams()) ?: throw NullPointerException()
        request(apiRepository.getOfficeSprataBindCard(encryptParam = hashMap))
    }

    /**
     * A response whose data is null triggers no callback, so the view keeps what it showed before.
     * A response class not listed here is ignored as well.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is RevenueRecordResponse) {
            response.data?.let {
                if (it.code == "0000") {
                    mvpView?.showRevenueRecord(it)
                } else {
                    mvpView?.showRevenueRecordError(it.msg)
                }
            }
        } else if (response is OfficeAccountResponse) {
            response.data?.let {
                if (it.code == "0000") {
                    mvpView?.showOfficeAccount(it)
                } else {
                    mvpView?.showOfficeAccountError(it)
                }
            }
        } else if (response is OfficeSprataBindCardResponse) {
            response.data?.let {
                if (it.code == "0000") {
                    mvpView?.showBindCard(it)
                } else {
                    mvpView?.showBindCardError(it)
                }
            }
        } else if (response is UpdateSprataPhoneResponse) {
            response.data?.let {
                if (it.code == "0000") {
                    mvpView?.showUpdatePhone(it)
                } else {
                    mvpView?.showUpdatePhoneError(it)
                }
            }
        } else if (response is BannerMouldResponse) {
            response.data?.let {
                // In the count branch below, success is read from the outer response's code. The
                // other branches read the code from data.
                if (it.code == "0000") {
                    mvpView?.showBannerMould(it)
                } else {
                    mvpView?.showBannerMouldError(it.msg)
                }
            }
        } else if (response is AccountChangeCountResponse) {
            response.data?.let {
                if (response.code == "0000") {
                    mvpView?.showAccountChangeCount(it)
                } else {
                    mvpView?.showAccountChangeCountError(it.msg)
                }
            }
        }
    }

    override fun loadOfficeAccountByType() {
        val params = getParams()
        // Taken from the view's month type and may be null.
        params["type"] = mvpView?.getMonthType()
        val hashMap = mvpView?.addCommonParams(params)
        // Passes false as request's loading flag, while loadConfig forwards the caller's choice.
        request(apiRepository.getAccountChangeCount(hashMap ?: throw NullPointerException()), false)
    }

    override fun loadConfig(isShowLoading: Boolean) {
        val params = getParams()
        // confFlag "0" goes with the banner-mould request; on failure the view gets only the
        // message text.
        params["confFlag"] = "0"
        val hashMap = mvpView?.addCommonParams(params)
        request(apiRepository.getBannerMould(hashMap ?: throw NullPointerException()), isShowLoading)
    }
}
