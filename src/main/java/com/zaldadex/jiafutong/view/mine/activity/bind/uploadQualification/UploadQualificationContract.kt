/*
 * Defines the MVP contract for the qualification upload screen. The view supplies the data the
 * presenter needs through getters and receives the outcomes through callbacks. It also extends the
 * TakePhoto result and permission listeners, so one implementation handles photo picking.
 */
package com.zaldadex.jiafutong.view.mine.activity.bind.uploadQualification

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface UploadQualificationContract{

    interface View: MvpView, TakePhoto.TakeResultListener, InvokeListener {

        /**
         * The getters let the presenter pull its current inputs when it runs instead of receiving
         * them as parameters.
         */
        fun getMerchantType(): String?

        fun onUploadPicFailed(info: UploadPicResponse.UploadPicInfo)

        fun onUploadPicSuccess(info: UploadPicResponse.UploadPicInfo)

        /**
         * The local file chosen last, set before uploadSelectedPhoto is called.
         */
        fun getImagePath(): String?

        fun getPhotoFieldName(): String?

        fun getAccountNumber(): String?

        fun onTradeSubmitted(info: OnlineTradeDetailResponse.OnlineTradeDetailInfo)

        fun onTradeFailed(info: OnlineTradeDetailResponse.OnlineTradeDetailInfo)

        fun getFrontIdPath(): String?

        fun getBackIdPath(): String?

        fun getHandHeldIdPath(): String?

        fun getBankCardFrontPath(): String?

        fun getBankCardBackPath(): String?

    }

    /**
     * Its uploadSelectedPhoto action reports through the upload callbacks, and its submit action
     * reports through the trade callbacks.
     */
    interface Presenter : MvpPresenter<View> {

        fun uploadSelectedPhoto()

        fun submit()

    }
}
