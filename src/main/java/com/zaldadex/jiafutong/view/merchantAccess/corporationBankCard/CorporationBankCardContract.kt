package com.zaldadex.jiafutong.view.merchantAccess.corporationBankCard

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

/**
 * Contract for the corporation settlement bank card step, with photo results delivered through the
 * TakePhoto listeners.
 */
interface CorporationBankCardContract {

    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {

        fun getCardHolderName(): String?

        fun getCardNo(): String?

        fun getBankName(): String?

        fun getBranchName(): String?

        fun getAddress(): String?

        fun showMessage(message: String?)

        fun fillAddressByGps(data: AddrByGpsResponse.AddrByGpsInfo)

        fun showFrontPhotoUploaded(data: UploadPicResponse.UploadPicInfo)

        fun showBackPhotoUploaded(data: UploadPicResponse.UploadPicInfo)

        fun fillBankInfo(data: BankResponse.BankInfo)

        fun showBankSelected(data: BankResponse.BankInfo)
    }

    interface Presenter : MvpPresenter<View> {

        fun uploadPic()

        fun loadAddrByGps()

        /**
         * Unlike the other calls, the card number is passed in and must be non-null, so a null
         * getCardNo() has to be handled first.
         */
        fun queryBankByCardNo(cardNo: String)
    }
}
