/*
 * Declares the announcement-list pair: the presenter loads with or without a loading indicator,
 * and the view shows either the list or a message.
 */
package com.zaldadex.jiafutong.view.home.fragment.announcement

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.QueryCltNoticeMagListResponse

interface AnnouncementContract {
    interface View : MvpView {
        fun showAnnouncements(list: List<QueryCltNoticeMagListResponse.NoticeMagListItemInfo>)
        fun showMessage(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadAnnouncements(showLoading: Boolean)
    }
}
