/*
 * Defines the form contract: the view exposes its three inputs and its result callbacks, and the
 * presenter exposes a single submit action.
 */
package com.zaldadex.jiafutong.view.mine.activity.serviceCenter.businessCooperation

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.UploadFeedbackResponse

interface BusinessCooperationContract {
    interface View : MvpView {
        /**
         * A null or blank value from any of these three getters makes the presenter stop before
         * sending.
         */
        fun getName(): String?
        fun getPhone(): String?
        fun getContent(): String?
        fun onSubmitSuccess(info: UploadFeedbackResponse.UploadFeedbackInfo)
        fun showMessage(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun submit()
    }
}
