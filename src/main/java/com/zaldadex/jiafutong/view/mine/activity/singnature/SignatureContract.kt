/*
 * Declares the view and presenter pair for the signature screen. The presenter loads real-name
 * details and the merchant channel list. For each load, the view receives either the parsed item
 * or the error message the server returned.
 */
package com.zaldadex.jiafutong.view.mine.activity.singnature

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.manage.MerchantChannelListResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse

interface SignatureContract {

    interface View : MvpView {
        fun showRealNameInfo(item: CompanyAccountRealNameResponse.CompanyAccountRealNameItem)
        fun showMerchantChannelList(info: MerchantChannelListResponse.MerchantChannelListInfo)
        fun showMerchantListError(errorMsg: String?)
        fun showRealNameError(errorMsg: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadRealNameInfo()
        fun loadMerchantChannels(loading: Boolean)
    }

}
