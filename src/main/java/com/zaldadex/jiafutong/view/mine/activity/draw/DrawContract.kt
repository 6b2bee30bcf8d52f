/*
 * Declares both sides of the withdrawal screen. The view supplies the amount, balance, limit
 * strings, draw type and account-bound flags that DrawPresenter.checkDraw reads, and it receives
 * results and navigation calls. The presenter exposes the requests.
 */
package com.zaldadex.jiafutong.view.mine.activity.draw

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountInfoResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeDrawResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeDrawTypeListResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardResponse

/**
 * @Description    契约类-提现
 */
interface DrawContract {
    interface View : MvpView {

        fun onDrawTypeListLoaded(data: OfficeDrawTypeListResponse.OfficeDrawTypeListInfo)

        /**
         * Must parse as a decimal for checkDraw to continue; null, empty or non-numeric text gives
         * a toast.
         */
        fun getAmountText(): String?

        fun isBankAccountBound(): Boolean

        fun onBindRequired()

        fun isThirdPartyAccountBound(): Boolean

        fun calculateAndConfirmDraw()

        fun onNavigateToBindAccount()

        fun isAliAccountBound(): Boolean

        fun onBindCardFailed(data: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo)

        fun onBindCardInfoLoaded(data: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo)

        fun onAccountInfoLoaded(data: OfficeAccountInfoResponse.OfficeAccountInfo)

        fun onAccountInfoUpdated(data: OfficeAccountResponse.OfficeAccountInfo)

        fun onAccountInfoError(alipayAccountInfo: OfficeAccountResponse.OfficeAccountInfo)

        fun onDrawSuccess(data: OfficeDrawResponse.OfficeDrawInfo)

        fun getDrawTypeName(): String?

        fun getDrawType(): String?

        fun onToast(msg: String?)

        fun onShowMessage(msg: String)

        fun onDrawFailed(message: String?)

        /**
         * A blank limit skips its check, and for the two maximums a value of zero or less also
         * skips it.
         */
        fun getSingleMaxAmount(): String?

        fun getSingleLowestAmount(): String?

        fun getDayMaxAmount(): String?

        fun getCashAmountText(): String?

        fun onRealNameRequired()
    }

    interface Presenter : MvpPresenter<View> {

        fun getDrawTypeList()

        /**
         * Ends in calculateAndConfirmDraw on the view rather than in a request; draw is what
         * sends.
         */
        fun checkDraw()

        fun draw(amount: String, drawType: String?)

        fun queryAccountInfo(showLoading: Boolean)
    }
}
