package com.zaldadex.jiafutong.view.salesman.activity.sweep

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.fixedcode.QueryCriterionQrCodeInfoResponse

/**
 * 描述: 机具扫描契约类
 */
class SalesmanEquipmentScanContract {
    /**
     * queryQrCodeInfo reads every request input from the attached View.
     */
    interface Presenter : MvpPresenter<View> {
        /**
         * 二维码查询请求
         */
        fun queryQrCodeInfo()
    }

    /**
     * showQueryResult may receive null data. The message passed to showQueryError may also be null.
     */
    interface  View : MvpView {
        /**
         * 二维码唯一编号
         */
        fun getQrCodeSn(): String

        /**
         * 二维码地址
         */
        fun getQrCodeUrl(): String

        /**
         * 请求参数 merOfficeUid
         */
        fun getMerOfficeUid(): String

        /**
         * 二维码解析详情
         */
        fun showQueryResult(it: QueryCriterionQrCodeInfoResponse.QueryCriterionQrCodeInfo?)

        /**
         * 报错
         */
        fun showQueryError(msg: String?)
    }
}
