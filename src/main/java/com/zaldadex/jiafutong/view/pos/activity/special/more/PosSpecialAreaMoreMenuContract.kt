/*
 * Defines the contract between the POS "more" screen and its presenter: the view supplies the
 * parent uid and receives either the child menu data or an error message, while the presenter
 * exposes a single load call.
 */
package com.zaldadex.jiafutong.view.pos.activity.special.more

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.share.SonMenuListResponse

/**
 * POS 专区 -- 更多 -- 功能
 */
interface PosSpecialAreaMoreMenuContract {

    interface Presenter : MvpPresenter<View> {

        /**
         * 加载二级菜单列表
         */
        fun loadMenus(isRefresh: Boolean)
    }

    interface View : MvpView {

        /**
         * 展示菜单列表
         */
        fun showSonMenus(items: SonMenuListResponse.SonMenuInfo, isRefresh: Boolean)

        fun showSonMenusError(msg: String?)


        fun getParentUid(): String?

    }

}
