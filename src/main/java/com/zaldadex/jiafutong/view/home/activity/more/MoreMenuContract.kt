/*
 * Defines the two sides of the more-menu screen. The presenter loads the menus and the credit card
 * URL, and the view receives the menu data, the messages or the URL to open.
 */
package com.zaldadex.jiafutong.view.home.activity.more

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.CreditCardAgentUrlResponse
import com.zaldadex.jiafutong.model.data.home.HomePageAppMenuInfoResponse

interface MoreMenuContract {

    interface Presenter: MvpPresenter<View> {

        /**
         * 获取首页菜单数据
         */
        fun loadMenus()

        fun loadCreditCardUrl()
    }

    interface View: MvpView {
        fun showMessage(msg: String?)

        fun showMenus(it: HomePageAppMenuInfoResponse.HomePageAppMenuInfo)

        fun showErrorMessage(msg: String?)

        fun openCreditCardRepayment(it: CreditCardAgentUrlResponse.CreditCardAgentUrlInfo?)
    }
}
