/*
 * MVP contract for the paged member-order list. The presenter loads a page. The view receives each
 * page, flagged when it is the first, or receives a message.
 */
package com.zaldadex.jiafutong.view.business.fragment.tradeOrder.member

import com.zaldadex.jiafutong.model.data.business.MemberOrderResponse

interface MemberContract {
    interface View : com.zaldadex.jiafutong.base.MvpView {
        fun showData(data: MemberOrderResponse.MemberOrderInfo, isFirstPage: Boolean)
        fun showMsg(str: String?)
    }

    interface Presenter : com.zaldadex.jiafutong.base.MvpPresenter<View> {
        fun loadData(firstPage: Boolean)
    }
}
