/*
 * Defines the contract between the scan-result screen and its presenter. The presenter side lists
 * the actions the screen triggers: showing result text, querying a payment, fetching channel card
 * info, paying with scanned union info, and sending face authentication data. The view side
 * supplies the values those requests read and receives a success or a failure callback for each
 * kind of request.
 */
package com.zaldadex.jiafutong.view.main.activity.sweep.scanresult

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.payment.card.QueryOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.payment.scanning.QueryUnionResponse
import com.zaldadex.jiafutong.model.data.payment.scanning.ScanCodePayResponse
import com.zaldadex.jiafutong.model.data.payment.scanning.ScanCodePayResultQuery
import com.zaldadex.jiafutong.model.data.verify.UpdateFaceAuthResponse

interface ScanResultContact {

    interface Presenter : MvpPresenter<View> {
        fun loadResultText()
        fun queryPayment()
        fun queryChannelInfo()
        /**
         * The tag decides whether the pay password goes into the request; in the presenter only
         * "0" adds it.
         */
        fun payByUnion(
            it: QueryUnionResponse.QueryUnionInfo,
            tag: String
        )

        fun requestFaceAuthUpdate(hashMap: java.util.HashMap<String, String>)

    }

    interface View : MvpView {
        fun showContent(content: String)
        fun showQueryResult(data: ScanCodePayResultQuery.ScanCodePayResultQueryInfo)
        fun showQueryFailure(resultText: String)
        fun showBankcardResult(data: QueryOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun showBankcardFailure(message: String)
        /**
         * The presenter reads these getters while it builds request parameters, and any of them
         * may return null.
         */
        fun getBindUid(): String?
        fun getMerchantName(): String?
        fun getResultPrefix(): String?
        fun getPayPassword(): String?
        fun getAmount(): String?
        fun getTradeNum(): String?
        fun showPayResult(data: ScanCodePayResponse.ScanCodePayInfo)
        //交易未成功
        fun showPayFailure(msg: String?)

        fun showFaceAuthResult(data: UpdateFaceAuthResponse.UpdateFaceAuthInfo)
        fun showErrorMessage(msg: String?)
    }
}
