/*
 * Defines the contract between a real-name photo screen and its presenter. The presenter exposes a
 * company account query and a picture upload. The View renders their results and hands back the
 * form's current values through getters. It also takes photo-capture results and permission
 * callbacks from the TakePhoto library.
 */
package com.zaldadex.jiafutong.view.realnameverify.realnamephoto

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface RealNamePhotoContract {
    interface Presenter : MvpPresenter<View> {
        fun queryCompanyAccountRealName()
        fun uploadPic()
    }

    /**
     * Because the View is also TakePhoto's TakeResultListener and InvokeListener, the implementing
     * screen must handle capture results and permission invocation itself.
     */
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun showBackPhoto(uploadPicInfo: UploadPicResponse.UploadPicInfo)
        fun showUploadedPhoto(uploadPicInfo: UploadPicResponse.UploadPicInfo)
        fun showCompanyAccountInfo(companyItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem)
        /**
         * Only getCertNo and getRealName are declared non-null; the other getters may return null,
         * so callers must handle it.
         */
        fun getImagePath(): String?
        fun getCertNo(): String
        fun getBankCardUrl(): String?
        fun getCertStime(): String?
        fun getNameType(): String?
        fun getHandHeldUrl(): String?
        fun getCertFaceUrl(): String?
        fun showMessage(text: String?)
        fun getCertBackUrl(): String?
        fun getRealName(): String
        fun getCertEtime(): String?
    }
}
