/*
 * Connects the bank-card screen and its presenter: the presenter exposes only uploadImage, and the
 * view supplies the image path, card images and upload type through getters. The view receives
 * upload outcomes and also handles TakePhoto results and permission invocation.
 */
package com.zaldadex.jiafutong.view.merchantAccess.smallBankCard

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface SmallAccesssBankCardContract {

    interface Presenter : MvpPresenter<View> {
        fun uploadImage()
    }
    interface View : MvpView, TakePhoto.TakeResultListener,InvokeListener{

        fun getImagePath(): String?
        fun getFrontImage(): String?
        fun getBackImage(): String?
        fun getUploadType(): String?
        fun onUploadSuccess(it: UploadPicResponse.UploadPicInfo)
        fun onUploadFail(it: UploadPicResponse.UploadPicInfo)
    }
}
