/*
 * Defines the MVP contract for the ID verification screen. The presenter exposes submit and load
 * actions. The view supplies the typed name and ID number through getters, and receives results,
 * errors and messages through callbacks.
 */
package com.zaldadex.jiafutong.view.mine.activity.bind.idVerify

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.VerifyCertificateResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.verify.UpdateFaceAuthResponse
import com.zaldadex.jiafutong.model.data.verify.UpdateRealAuthResponse

import java.util.HashMap

interface IDVerifyContract {
    interface Presenter : MvpPresenter<View> {
        fun submitVerify()
        fun loadVerifyStatus()
        fun submitCompanyAccount(companyAccountItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem)
        /**
         * Accepts raw string key-value pairs rather than a typed response item.
         */
        fun submitParams(param :HashMap<String, String>)
    }

    interface View : MvpView {
        fun showErrorMessage(msg: String?)
        fun onVerifyCertificateLoaded(it: VerifyCertificateResponse.VerifyCertificateInfo)
        /**
         * The presenter pulls the current input from the view through these getters instead of
         * receiving it as arguments.
         */
        fun getIdNumber(): String?
        fun showRealAuthError(it: UpdateRealAuthResponse.UpdateRealAuthInfo)
        fun showFaceAuthError(msg: String?)
        fun onRealAuthSuccess(it: UpdateRealAuthResponse.UpdateRealAuthInfo)
        fun showMessage(msg: String?)
        fun onFaceAuthUpdated(it: UpdateFaceAuthResponse.UpdateFaceAuthInfo)
        fun getName(): String?
        fun onCompanyAccountLoaded(it: CompanyAccountRealNameResponse.CompanyAccountRealNameItem)
    }
}
