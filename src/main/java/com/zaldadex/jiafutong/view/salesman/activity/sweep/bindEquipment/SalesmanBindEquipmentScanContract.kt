/*
 * Links the bind-by-scan screen to its presenter. The View's getters supply the values each
 * request sends, and its on-callbacks receive each parsed reply. The Presenter's queryQrCodeInfo
 * fetches a code's details, and its bindEquipment binds a serial.
 */
package com.zaldadex.jiafutong.view.salesman.activity.sweep.bindEquipment

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.fixedcode.BindCriterionQrCodeUrlResponse.BindCriterionQrCodeUrl
import com.zaldadex.jiafutong.model.data.fixedcode.QueryCriterionQrCodeInfoResponse.QueryCriterionQrCodeInfo

interface SalesmanBindEquipmentScanContract {
    interface View : MvpView {
        fun getEquipmentSn(): String
        fun onQrCodeInfoLoaded(info: QueryCriterionQrCodeInfo?)
        fun onBindSuccess(data: BindCriterionQrCodeUrl?)
        fun getQrCodeUrl(): String
        fun getMerOfficeUid(): String
        fun onBindError(msg: String?)
        fun onQueryError(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun queryQrCodeInfo()
        fun bindEquipment()
    }
}
