/*
 * Defines the contract between this screen's view and presenter. The presenter starts three
 * requests and reports each one back through a loaded/error pair on the view, while the view
 * supplies the scanned URL and serial number for the bind request.
 */
package com.zaldadex.jiafutong.view.fixedcode.activity.fixedcodecollect

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.college.QueryWechatMerchantRealAuth.QueryWechatMerchantRealAuthInfo
import com.zaldadex.jiafutong.model.data.fixedcode.QueryCriterionQrCodeInfoResponse.QueryCriterionQrCodeInfo
import com.zaldadex.jiafutong.model.data.fixedcode.QueryDefaultQrCodeResponse.QueryDefaultQrCodeInfo

interface FixedCodeCollectContract {

    interface View : MvpView {
        fun onDefaultQrCodeLoaded(it: QueryDefaultQrCodeInfo?)

        fun onDefaultQrCodeError(msg: String?)

        fun onCriterionQrCodeLoaded(info: QueryCriterionQrCodeInfo?)

        fun onCriterionQrCodeError(msg: String?)

        fun onWechatRealAuthLoaded(info: QueryWechatMerchantRealAuthInfo)

        fun onWechatAuthError(msg:String?)

        /**
         * Both are read by bindQrCode, which adds each to the request only when it is non-empty.
         */
        fun getQrCodeUrl(): String
        fun getQrCodeSn(): String
    }

    interface Presenter : MvpPresenter<View> {

        fun loadDefaultQrCode()

        fun loadCriterionQrCode()
        fun bindQrCode()
    }
}
