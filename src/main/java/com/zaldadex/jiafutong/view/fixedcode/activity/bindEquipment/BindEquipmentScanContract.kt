/*
 * Defines the contract between the bind-by-scan screen and its presenter. The view supplies the QR
 * URL and serial number when asked and receives the query and bind outcomes, while the presenter
 * exposes the two requests.
 */
package com.zaldadex.jiafutong.view.fixedcode.activity.bindEquipment

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.fixedcode.BindCriterionQrCodeUrlResponse
import com.zaldadex.jiafutong.model.data.fixedcode.QueryCriterionQrCodeInfoResponse

/**
 * @description :扫一扫绑定设备
 */
interface BindEquipmentScanContract {
    interface View : MvpView {

        fun showQueryResult(info: QueryCriterionQrCodeInfoResponse.QueryCriterionQrCodeInfo?)
        fun showQueryError(msg: String?)
        fun onBindSuccess(urlInfo: BindCriterionQrCodeUrlResponse.BindCriterionQrCodeUrl?)
        /**
         * The presenter pulls these values when it builds a request, so they reflect the view's
         * state at that moment.
         */
        fun getSerialNumber(): String
        fun getQrCodeUrl(): String
        fun showBindError(msg: String?)
    }

    /**
     * bindBySerialNumber sends bindCriterionQrCode by serial number; queryByQrCodeUrl sends
     * getCriterionQrCodeInfo by URL.
     */
    interface Presenter : MvpPresenter<View> {
        fun bindBySerialNumber()
        fun queryByQrCodeUrl()
    }
}
