/*
 * Sends four account requests for the cash account screen and routes their replies back to the
 * view. Each load method builds parameters from getParams, passes them through the view's
 * addCommonParams and hands the resulting call to request. Replies then arrive in handleSuccess,
 * which picks the view callback by response type. A data code of "0000" takes the success callback
 * and any other code takes that type's error callback. A reply with null data is dropped without
 * notifying the view.
 */
package com.zaldadex.jiafutong.view.mine.activity.cashAccount

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountInfoResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeDrawTypeListResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardResponse
import com.zaldadex.jiafutong.model.data.mine.UpdateSprataPhoneResponse

class CashAccountPresenter : BasePresenter<CashAccountContract.View>(),
        CashAccountContract.Presenter {

    override fun loadDrawTypes() {
        request(apiRepository.getOfficeDrawTypeList(mvpView?.addCommonParams(getParams())!!))
    }

    override fun loadAccountInfo() {
        request(apiRepository.getOfficeAccountInfo(mvpView?.addCommonParams(getParams())!!))
    }

    override fun updatePhone() {
        request(apiRepository.updateSprataPhone(mvpView?.addCommonParams(getParams())!!))
    }

    override fun loadBindCards() {
        request(apiRepository.getOfficeSprataBindCard(mvpView?.addCommonParams(getParams())!!))
    }

    /**
     * Response types not listed in the when fall through with no effect. For the bind-card and
     * phone-update replies, the whole data object goes to the error callback, not just its
     * message, so the view can read its other fields.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is OfficeAccountInfoResponse -> {
                if (response.data == null) return

                if (response.data.code == "0000") {
                    mvpView?.showAccountInfo(response.data)
                } else {
                    mvpView?.showTipMsg(response.data.msg)
                }
            }

            is OfficeSprataBindCardResponse -> {
                if (response.data == null) return

                if (response.data.code == "0000") {
                    mvpView?.showBindCards(response.data)
                } else {
                    mvpView?.showBindCardError(response.data)
                }
            }

            is UpdateSprataPhoneResponse -> {
                if (response.data == null) return

                if (response.data.code == "0000") {
                    mvpView?.openChangePhoneWeb(response.data)
                } else {
                    mvpView?.showUpdatePhoneResult(response.data)
                }
            }

            is OfficeDrawTypeListResponse -> {
                if (response.data == null) return
                if (response.data.code == "0000") {
                    mvpView?.showDrawTypes(response.data)
                } else {
                    mvpView?.showErrorMsg(response.data.msg)
                }
            }
        }
    }
}
