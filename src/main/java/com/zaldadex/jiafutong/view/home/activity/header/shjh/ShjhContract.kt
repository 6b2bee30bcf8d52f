package com.zaldadex.jiafutong.view.home.activity.header.shjh

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.MerRegisterResponse

interface ShjhContract {
    interface Presenter : MvpPresenter<View> {
        fun submit()
    }

    interface View : MvpView {
        fun getName(): String?
        fun getPhone(): String?
        fun getSn(): String?
        fun showRegisterError(msg: String?)
        /**
         * Called only for response code "0000"; any other code goes to showRegisterError with the server
         * message.
         */
        fun showRegisterSuccess(it: MerRegisterResponse.MerRegisterInfo)
    }
}
