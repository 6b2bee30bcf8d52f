/*
 * Defines the view and presenter sides of the equipment-scan lookup: the view supplies the code
 * and shows the outcome, and the presenter sends the request.
 */
package com.zaldadex.jiafutong.view.main.activity.sweep.equipmentScan

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.fixedcode.QueryCriterionQrCodeInfoResponse

class EquipmentScanContract {
    interface View : MvpView{
        fun getQrCodeSn(): String
        fun getQrCodeUrl(): String

        fun onQrCodeInfoLoaded(mDetail: QueryCriterionQrCodeInfoResponse.QueryCriterionQrCodeInfo?)

        fun showQrCodeInfoError(msg: String?)
    }

    interface Presenter : MvpPresenter<View>{

        fun submitEquipmentScan()
    }
}
