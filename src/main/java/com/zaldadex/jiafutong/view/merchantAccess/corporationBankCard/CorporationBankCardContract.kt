/*
 * Declares the MVP contract for the corporation bank-card step. The view captures a card photo via
 * TakePhoto and supplies its path, photo key and GPS coordinates. The presenter uploads the
 * picture, resolves an address from the coordinates and looks up the bank for a card number.
 */
package com.zaldadex.jiafutong.view.merchantAccess.corporationBankCard

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface CorporationBankCardContract {
    interface Presenter : MvpPresenter<View> {
        fun uploadPic()
        fun getAddrByGps()
        /**
         * This is the only call here that receives its input directly, and the card number is
         * non-null.
         */
        fun getBankInfo(cardNo: String)
    }

    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun getRealPath(): String?
        fun getPhotoKey(): String?
        fun onBankQueryFailed(it: BankResponse.BankInfo)
        fun showBankSelected(it: BankResponse.BankInfo)
        fun showPhotoUploaded(it: UploadPicResponse.UploadPicInfo)
        fun showUploadError(it: UploadPicResponse.UploadPicInfo)
        fun getImagePath(): String
        fun getLongitude(): String
        fun getLatitude(): String
        fun showMessage(messageId: String?)
        fun fillAddressByGps(it: AddrByGpsResponse.AddrByGpsInfo)
    }
}
