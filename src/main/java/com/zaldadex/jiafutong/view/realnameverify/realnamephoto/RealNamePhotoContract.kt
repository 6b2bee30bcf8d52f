package com.zaldadex.jiafutong.view.realnameverify.realnamephoto

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface RealNamePhotoContract {

    interface Presenter : MvpPresenter<View> {

        fun submitPhotos()

        fun queryBankInfo()

    }

    /**
     * The view also takes TakePhoto results and permission callbacks, so the photo library reports
     * straight to it.
     */
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {

        fun showFacePhoto(info: UploadPicResponse.UploadPicInfo)

        fun showBackPhoto(info: UploadPicResponse.UploadPicInfo)

        fun showCompanyAccountInfo(item: CompanyAccountRealNameResponse.CompanyAccountRealNameItem)

        /**
         * Image paths may be null, so callers must handle a slot that holds no path.
         */
        fun getCertFacePath(): String?
        fun getCertBackPath(): String?
        fun getCertBodyPath(): String?
        fun getBankImagePath(): String?
        fun setCertBodyPath(path: String?)

        /**
         * 获取真实姓名
         */
        fun getRealName(): String

        /**
         * 获取开户地区
         */
        fun getOpenCity(): String

        /**
         * 获取银行卡号
         */
        fun getBankCardNo(): String?

        /**
         * 获取结算账号
         */
        fun getAccountNo(): String?

        /**
         * 获取身份证号
         */
        fun getCertNo(): String?

        fun getPhone(): String?

        /**
         * 获取预留手机号
         */
        fun getReservedMobile(): String?

    }
}
