/*
 * Pairs the card wallet's two presenter operations, loading bound cards and deleting one by
 * account number, with a view callback for each outcome; every callback gets the same response
 * info type for success and error alike.
 */
package com.zaldadex.jiafutong.view.quick.fragment.bag

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.quick.OnlinebindCardListResponse.OnlinebindCardListInfo

interface CardBagContract {
    interface Presenter : MvpPresenter<View> {
        //获取已经绑定的银行卡
        fun loadCardList()

        //删除银行卡
        fun deleteCard(accountNo:String)

    }

    interface View : MvpView {
        //显示获取卡片列表
        fun showCardList(response: OnlinebindCardListInfo)

        //显示获取卡片列表的错误信息
        fun showListError(response: OnlinebindCardListInfo)

        //显示删除卡片成功
        fun showDeleteSuccess(response: OnlinebindCardListInfo)

        //显示删除卡片失败
        fun showDeleteError(response: OnlinebindCardListInfo)
    }
}
