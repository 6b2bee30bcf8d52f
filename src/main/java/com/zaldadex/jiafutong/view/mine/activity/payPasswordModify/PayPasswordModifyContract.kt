package com.zaldadex.jiafutong.view.mine.activity.payPasswordModify

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

/**
 * The presenter pulls raw inputs through these getters and answers through onPasswordModifyResult
 * or showModifyError.
 */
interface PayPasswordModifyContract {
    interface View : MvpView {
        fun getOldPayPasswd(): String?

        fun getNewPayPasswd(): String?

        fun showModifyError(msg: String?)

        fun getVerifyCode(): String?

        fun onPasswordModifyResult(passwdStatus: String?)

        fun getRepeatPayPasswd(): String?
    }

    interface Presenter : MvpPresenter<View> {
        fun submitModify()
    }
}
