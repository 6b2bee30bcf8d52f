/*
 * Defines the feedback screen's contract. The View supplies typed text, the local image path, the
 * photo kind and the uploaded server path, and receives upload and submit outcomes. The Presenter
 * uploads pictures and submits feedback.
 */
package com.zaldadex.jiafutong.view.mine.activity.serviceCenter.feedback

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.UploadFeedbackResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface FeedbackContract {
    /**
     * Extending TakeResultListener and InvokeListener makes the activity itself the target of
     * TakePhoto result and permission callbacks.
     */
    interface View:MvpView,TakePhoto.TakeResultListener,InvokeListener{
        fun getContent():String?
        fun showMessage(msg:String?)
        fun onUploadPicSuccess(info:UploadPicResponse.UploadPicInfo)
        fun onUploadPicFailure(info:UploadPicResponse.UploadPicInfo)
        fun getImagePath(): String?
        fun getPhotoType(): String?
        fun onFeedbackSuccess(info: UploadFeedbackResponse.UploadFeedbackInfo)
        /**
         * Returns the server path from an earlier upload, unlike getImagePath, which returns the
         * local file.
         */
        fun getUploadedFilePath():String?

    }
    interface Presenter: MvpPresenter<View> {
        fun uploadPicture()
        fun submitFeedback()
    }
}
