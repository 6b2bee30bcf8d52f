/*
 * Contract for the transfer screen: the view supplies the request fields and the target name and
 * shows the outcome, and the presenter exposes one submit action.
 */
package com.zaldadex.jiafutong.view.business.activity.transfer

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo

interface TransferProcessContract {

    interface View : MvpView {

        val productSn: String?

        val productCode: String?

        val toOfficeCode: String?

        fun getName(): String?

        fun showMessage(msg: String?)

        /**
         * Called only when the response data code is "0000".
         */
        fun showTransferSuccess(it: VerifyCodeInfo)
    }

    interface Presenter : MvpPresenter<View> {

        fun submitTransfer()

    }
}
