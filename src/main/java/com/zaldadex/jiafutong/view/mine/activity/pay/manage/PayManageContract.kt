/*
 * Pairs the channel screen with its presenter. The presenter loads channels and runs the limit
 * check, and the view renders the results and supplies the selected channel code that the check
 * sends.
 */
package com.zaldadex.jiafutong.view.mine.activity.pay.manage

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.QueryMerLimitStatusResponse
import com.zaldadex.jiafutong.model.data.mine.manage.MerchantChannelListResponse

interface PayManageContract {

    interface Presenter : MvpPresenter<View> {
        fun fetchChannelList(isFirst: Boolean)
        fun applyMerType(merType: String)
    }

    interface View : MvpView {
        fun showErrorState(msg: String?)
        fun showMessage(msg: String?)
        fun showMerLimitStatus(it: QueryMerLimitStatusResponse.QueryMerLimitStatusInfo?)
        fun getChannelCode(): String
        fun showChannelList(it: MerchantChannelListResponse.MerchantChannelListInfo)
    }
}
