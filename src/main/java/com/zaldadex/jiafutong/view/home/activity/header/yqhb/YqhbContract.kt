/*
 * Declares the MVP pair for the invitation page: the presenter starts the office info and invite
 * URL loads, and the view receives each result or error through its callbacks.
 */
package com.zaldadex.jiafutong.view.home.activity.header.yqhb

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.DevelopCodeUrlResponse
import com.zaldadex.jiafutong.model.data.home.share.ShareMouldResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeInfoResponse

interface YqhbContract{
    interface Presenter : MvpPresenter<View>{
        fun loadDevelopCodeUrl()
        fun loadOfficeInfo()
    }

    /**
     * The activity chains these callbacks, starting the next load from each success.
     */
    interface View : MvpView{
        fun onShareMouldError(msg: String?)
        fun onOfficeInfoError(msg: String?)
        fun onOfficeInfo(it: OfficeInfoResponse.OfficeInfo)
        fun showMessage(msg: String)
        fun onDevelopCodeUrl(it: DevelopCodeUrlResponse.DevelopCodeUrlInfo)
        fun onShareMould(it: ShareMouldResponse.ShareMouldInfo)
    }
}
