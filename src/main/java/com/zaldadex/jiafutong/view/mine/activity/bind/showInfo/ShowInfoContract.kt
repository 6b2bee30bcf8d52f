/*
 * Defines how the card detail screen and its presenter talk. The presenter loads the bound card
 * details and answers through one of two view callbacks.
 */
package com.zaldadex.jiafutong.view.mine.activity.bind.showInfo

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardDetailResponse

interface ShowInfoContract {

    interface Presenter: MvpPresenter<View> {

        //获取用户银行卡信息
        fun loadCardInfo()

    }

    interface View: MvpView {
        /**
         * Called when the response code is "0000".
         */
        fun showCardInfo(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)
        /**
         * Called for any other code, with the same info type, so the message is read from it.
         */
        fun showError(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)

    }


}
