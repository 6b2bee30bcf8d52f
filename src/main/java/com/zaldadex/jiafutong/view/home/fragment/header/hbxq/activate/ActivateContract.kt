package com.zaldadex.jiafutong.view.home.fragment.header.hbxq.activate

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.MerchantResponse

interface ActivateContract {
    interface View : MvpView {
        fun getSearchKey(): String?
        fun showMessage(msg: String?)
        fun showEmpty()
        /**
         * ActivateFragment uses this as a load mode: 1 first load, 2 refresh, 3 load more.
         */
        fun getPage(): Int
        fun getActivateStatus(): String?        //激活状态
        fun getBottomKey(): String?
        fun renderMerchants(it: MerchantResponse.MerchantInfo, theEnd: Boolean)

    }

    interface Presenter : MvpPresenter<View> {
        fun loadActivateList(show: Boolean)
    }

}
