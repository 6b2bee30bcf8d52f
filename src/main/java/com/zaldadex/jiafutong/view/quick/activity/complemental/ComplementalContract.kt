/*
 * Defines the contract between the supplementary card-details screen and its presenter. The view
 * hands over file paths and a transaction id through getters, and it receives each server outcome
 * through a success or error callback. The presenter exposes the three requests the screen starts.
 * Because the view also extends the photo library's result and permission listeners, captured
 * images and permission checks arrive at the implementing screen before any upload begins.
 */
package com.zaldadex.jiafutong.view.quick.activity.complemental

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo
import com.zaldadex.jiafutong.model.data.mine.SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse.UploadPicInfo
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse.OnlineTradeDetailInfo
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface ComplementalContract {

    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        /**
         * Path of the picture to upload; the presenter treats null or empty as no picture and
         * sends nothing.
         */
        fun getPicturePath(): String?
        fun getUploadType(): String?
        fun getFrontImagePath(): String?
        fun getBackImagePath(): String?
        fun getHandImagePath(): String?
        fun getBankImagePath(): String?
        fun getTransId(): String?
        fun showBindCardDetail(it: OfficeSprataBindCardDetailInfo)
        fun onCardDetailError(it: OfficeSprataBindCardDetailInfo)
        fun onUploadPicSuccess(it: UploadPicInfo)
        fun onUploadPicError(it: UploadPicInfo)
        fun onUploadBindModifyError(it: SprataModifyOfficeBindCardInfo)
        fun onBindCardSubmitError(it: SprataModifyOfficeBindCardInfo)
        fun onTransIdReceived(it: SprataModifyOfficeBindCardInfo)
        fun showBindCardSuccessDialog(it: SprataModifyOfficeBindCardInfo)
        fun onTradeDetailLoaded(it: OnlineTradeDetailInfo)
        fun onTradeDetailError(it: OnlineTradeDetailInfo)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadBindCardDetail()
        fun uploadPic()
        fun submitBindCard(detail: OfficeSprataBindCardDetailInfo?)
    }
}
