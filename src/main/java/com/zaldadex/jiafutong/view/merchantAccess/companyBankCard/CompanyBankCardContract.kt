/*
 * Defines the MVP contract for the bank card step. The view supplies the image paths and upload
 * key the presenter needs and also receives TakePhoto results and permission calls.
 */
package com.zaldadex.jiafutong.view.merchantAccess.companyBankCard

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface CompanyBankCardContract {
    interface View: MvpView, TakePhoto.TakeResultListener, InvokeListener {

        fun getBankImgPath(): String?

        fun getCertImage(): String?

        /**
         * 获得上传图片返回值
         */
        fun onUploadSuccess(it: UploadPicResponse.UploadPicInfo)

        fun onUploadFail(it: UploadPicResponse.UploadPicInfo)

        fun getPicturePath(): String?

        fun getPhotoKey(): String?
    }

    interface Presenter : MvpPresenter<View> {

        /**
         * The view calls this after it sets picturePath.
         */
        fun uploadPic()
    }
}
