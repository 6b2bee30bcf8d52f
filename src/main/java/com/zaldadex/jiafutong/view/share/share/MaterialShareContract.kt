/*
 * Declares the material sharing screen's MVP pair. The presenter has three loads, and the view has
 * a success callback and an error callback for each reply type: share mould info, develop code URL
 * info and office info.
 */
package com.zaldadex.jiafutong.view.share.share

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.DevelopCodeUrlResponse
import com.zaldadex.jiafutong.model.data.home.share.ShareMouldResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeInfoResponse

interface MaterialShareContract {

    interface Presenter : MvpPresenter<View> {
        fun loadShareMould()
        fun loadMaterials()
        fun loadOfficeInfo()
    }

    interface View : MvpView {
        fun showMessage(msg: String?)
        fun showShareMould(it: ShareMouldResponse.ShareMouldInfo)
        fun showDevelopCodeUrl(developCodeUrlInfo: DevelopCodeUrlResponse.DevelopCodeUrlInfo)
        fun showDevelopCodeMessage(msg: String?)
        fun showOfficeInfo(it: OfficeInfoResponse.OfficeInfo)
        /**
         * Unlike the other message callbacks, this one takes a non-null String.
         */
        fun showOfficeMessage(msg: String)
    }
}
