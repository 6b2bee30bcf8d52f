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

    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun showBackPhoto(uploadPicInfo: UploadPicResponse.UploadPicInfo)
        fun showFacePhoto(uploadPicInfo: UploadPicResponse.UploadPicInfo)
        fun showCompanyAccountInfo(companyItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem)
        fun getCertBodyPath(): String?
        fun getRealName(): String
        fun getBankCardNo(): String?
        fun getCertFacePath(): String?
        fun getAccountNo(): String?
        fun getReservedMobile(): String?
        fun getCertBackPath(): String?
        fun setCertBodyPath(text: String?)
        fun getPhone(): String?
        fun getOpenCity(): String
        fun getBankImagePath(): String?
    }
}
