/*
 * Joins the notice detail view and its presenter: the presenter loads a credit card agent URL and
 * reports either the URL info or an error message back to the view.
 */
package com.zaldadex.jiafutong.view.home.activity.notice.detail

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.CreditCardAgentUrlResponse

interface NoticeDetailContract {


    interface View: MvpView{

        fun showCreditCardUrl(it: CreditCardAgentUrlResponse.CreditCardAgentUrlInfo?)

        fun showCreditCardUrlError(msg: String?)

    }

    interface Presenter : MvpPresenter<View> {

        fun loadCreditCardUrl()

    }
}
