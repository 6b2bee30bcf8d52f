/*
 * Sets the MVP contract for the corporation bank-card step. The presenter uploads a picture and
 * looks up bank details by card number. The view supplies the photo path and key, the bank image
 * and page tags, and receives the upload, bank-info and address results.
 */
package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.corporationBankCard

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.BankResponse.BankInfo
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse.UploadPicInfo
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse.AddrByGpsInfo
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface SalesmanCorporationBankCardContract {
    interface Presenter : MvpPresenter<View> {
        fun uploadPic()
        /**
         * The card number cannot be null here, while the view's getters are nullable, so the
         * caller handles null.
         */
        fun queryBankInfo(cardNo: String)
    }

    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun showError52(it: String?)
        fun showAddress(it: AddrByGpsInfo)
        fun getPageTag(): String?
        fun getPhotoKey(): String?
        fun showUploadedPhoto(it: UploadPicInfo)
        fun showUploadError(it: UploadPicInfo)
        fun getPhotoPath(): String?
        fun getBankImage(): String?
        fun getPageSubtag(): String?
        fun applyBankInfo(it: BankInfo)
        fun clearBankInfo(it: BankInfo)
    }
}
