/*
 * Sets the MVP contract for the company bank-card step. The view hands the card number, image
 * paths and photo key to the presenter through nullable getters. The presenter's upload and bank
 * lookup report back through the paired view callbacks. The view also acts as TakePhoto's result
 * and permission-invoke listener.
 */
package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.companyBankCard

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface SalesmanCompanyBankCardContract {
    interface Presenter : MvpPresenter<View> {
        fun uploadPic()
        /**
         * cardNo cannot be null, but getCardNumber may return null, so the caller has to resolve
         * null first.
         */
        fun queryBankInfo(cardNo: String)
    }

    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun getCardNumber(): String?
        fun getImagePath(): String?
        fun getPhotoKey(): String?
        fun getBankCardImagePath(): String?
        fun applyBankInfo(it: BankResponse.BankInfo)
        fun clearBankInfo(it: BankResponse.BankInfo)
        fun showUploadedPhoto(it: UploadPicResponse.UploadPicInfo)
        fun showUploadError(it: UploadPicResponse.UploadPicInfo)
    }
}
