/*
 * Defines the view/presenter pair for the filter screen: the presenter fetches pay-type channels,
 * and the view shows them or receives an error message.
 */
package com.zaldadex.jiafutong.view.order.activity.screen

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.order.OfficeBusChannelListResponse

interface ScreenContract {
    interface View : MvpView {
        fun showBrandChannels(data: OfficeBusChannelListResponse.OfficeBusChannelInfo)
        fun showBrandChannelsError(msg: String)
    }

    interface Presenter : MvpPresenter<View> {
        fun requestChannelList()
    }
}
