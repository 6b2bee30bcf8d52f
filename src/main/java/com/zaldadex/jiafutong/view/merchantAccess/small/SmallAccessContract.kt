/*
 * Declares the contract for the small-merchant entry screen. The presenter side uploads photos,
 * checks required input and submits the collected data. The view side exposes the typed text and
 * the paths of uploaded photos as properties, and receives save and upload results through
 * callbacks.
 */
package com.zaldadex.jiafutong.view.merchantAccess.small

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.report.MicroMerchantsInfo
import com.zaldadex.jiafutong.model.data.report.PerMercIncomeResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface SmallAccessContract {
    /**
     * isInputInvalid is expected to run before submitMerchantInfo, which does no checking of its
     * own.
     */
    interface Presenter : MvpPresenter<View> {
        fun uploadPic()
        /**
         * Returns true when input is missing, so a false result means submission may go ahead.
         */
        fun isInputInvalid(): Boolean
        fun submitMerchantInfo(merchantsInfo: MicroMerchantsInfo)
    }

    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun onMerchantInfoSaved(it: PerMercIncomeResponse.PerMercIncomeInfo)
        fun onUploadPicSuccess(it: UploadPicResponse.UploadPicInfo)
        fun onUploadPicError(it: UploadPicResponse.UploadPicInfo)
        /**
         * Receives only the message text when saving the merchant data does not return code
         * "0000".
         */
        fun onErrorMessage(msg: String?)
        fun getPhotoType(): String?
        fun getImagePath(): String?
        val phone: String
        /**
         * The six text properties are typed non-null, and isInputInvalid still rejects them when
         * they are blank.
         */
        val cardNumber: String
        val name: String
        val identityNumber: String
        val addressText: String
        val openRegionText: String
        /**
         * Sent as photoType with each upload, so it must name the photo currently at getImagePath.
         */
        val photoFieldName: String?
        val doorHeadPhotoPath: String?
        val frontOfBankCardPhotoPath: String?
        val reverseBankCardPhotoPath: String?
        val businessPremisesPhotoPath: String?
        val cardPositivePhotoPath: String?
        val cardNegativePhotoPath: String?
        val cardHandHoldPhotoPath: String?
    }
}
