/*
 * Declares the activation list's two sides: the view supplies office code, develop type,
 * activation status and load mode. It draws each merchant page, turning off load-more when theEnd
 * is set, or shows an empty state.
 */
package com.zaldadex.jiafutong.view.home.fragment.header.hbxq.activate

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.MerchantResponse

interface ActivateContract {
    interface View : MvpView {
        fun getSonOfficeCode(): String?
        fun showMessage(msg: String?)
        fun showEmpty()
        /**
         * 1 first load, 2 refresh, 3 load more.
         */
        fun getLoadMode(): Int
        fun getActivateStatus(): String?        //激活状态
        fun getDevelopType(): String?
        fun renderMerchants(it: MerchantResponse.MerchantInfo, theEnd: Boolean)

    }

    interface Presenter : MvpPresenter<View> {
        fun loadActivateList(showLoading: Boolean)
    }

}
