/*
 * Declares the presenter–view contract for this small-user info screen. The presenter offers three
 * actions that take no arguments. The view reports their outcomes through paired success and
 * failure callbacks, and exposes its form state through nullable getters. Because the view also
 * extends the TakePhoto result and permission-invoke listeners, photo capture results arrive on
 * the same object that receives presenter callbacks.
 */
package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.smallUserInfo

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface SalesmanSmallUserInfoAccessContract {
    interface Presenter : MvpPresenter<View> {
        /**
         * Takes no arguments, so the image to upload can only come from the view getters below or
         * from presenter state.
         */
        fun uploadPic()
        fun queryRealNameInfo()
        fun queryBankInfo()
    }

    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun onUploadSuccess(info: UploadPicResponse.UploadPicInfo)
        /**
         * Failure callbacks carry the same payload type as success, so the view can still read
         * returned fields when a call fails.
         */
        fun onUploadFail(info: UploadPicResponse.UploadPicInfo)
        fun onErrorMessage(msg: String?)
        fun onRealNameResult(item: CompanyAccountRealNameResponse.CompanyAccountRealNameItem)
        fun onBankSelected(info: BankResponse.BankInfo)
        /**
         * Clearing passes a BankInfo too, mirroring onBankSelected, rather than signalling with no
         * value.
         */
        fun onBankCleared(info: BankResponse.BankInfo)
        fun onSaveOcrSuccess(info: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun onQueryOfficeFail(info: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun onOnlineTradeSuccess(info: OnlineTradeDetailResponse.OnlineTradeDetailInfo)
        fun onOnlineTradeFail(info: OnlineTradeDetailResponse.OnlineTradeDetailInfo)
        /**
         * Every getter returns String?, so an unset field may come back as null and callers must
         * allow for that.
         */
        fun getPhotoPath(): String?
        fun getPhotoKey(): String?
        fun getCardHandPath(): String?
        fun getBankCardStatus(): String?
        fun getSubBankName(): String?
        fun getFaceFrontPath(): String?
        fun getFaceBackPath(): String?
        fun getBankFrontPath(): String?
        fun getBankBackPath(): String?
        fun getOcrType(): String?
        fun getCurrentType(): String?
        fun getOfficeCode(): String?
        fun getBankCardNumber(): String?
        fun getCertStartTime(): String?
        fun getCertEndTime(): String?
    }
}
