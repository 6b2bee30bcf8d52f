/*
 * Handles the feedback screen's network work. A chosen photo is compressed and uploaded, and the
 * feedback text is then submitted together with whatever image value the view reports.
 * handleSuccess routes each reply by its response type to the view's success or failure callback.
 */
package com.zaldadex.jiafutong.view.mine.activity.serviceCenter.feedback

import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.UploadFeedbackResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.utils.CompressorUtil
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File

/**
 * @Description:    意见反馈
 */
class FeedbackPresenter : BasePresenter<FeedbackContract.View>(), FeedbackContract.Presenter {

    override fun uploadPicture() {
        val photoPath = mvpView?.getImagePath()
        // Without a path, the view gets an error and no compression or request happens.
        if (photoPath.isNullOrEmpty()) {
            mvpView?.showError("未获取到图片路径")
            return
        }
        val params = getParams()
        // params is captured by the callback below, which adds the file name before the upload is
        // sent.
        params["photoType"] = mvpView?.getPhotoType()
        try {
            // The catch covers exceptions thrown out of the compress call itself, and answers them
            // with a toast asking the user to pick the image again.
            CompressorUtil.compress(MyApp.context, arrayListOf(photoPath), object : CompressorUtil.CompressorListener {
                override fun onSuccess(filePath: String) {
                    // The name comes from the original path, not the compressed file.
                    // "/sdcard/a/b.jpg" gives "b.jpg", and a path with no slash gives the whole
                    // string because lastIndexOf returns -1.
                    params["filaname"] = photoPath.substring(photoPath.lastIndexOf("/") + 1)
                    // The upload body is built from the compressed file that the compressor hands
                    // back, not from the original photo.
                    val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), File(filePath))
                    request(altApiRepository.uploadPicFile(fileBody, mvpView?.addCommonParams(params)!!))
                }
            })
        } catch (e: Exception) {
            mvpView?.showToast("图片处理异常,请重新拍照或者选取图片")
        }
    }

    override fun submitFeedback() {
        val params = getParams()
        params["cltType"] = "2"
        params["cltText"] = mvpView?.getContent()
        // The image value comes from the view as it stands. No upload is triggered from here.
        params["cltImg"] = mvpView?.getUploadedFilePath()
        request(apiRepository.uploadFeedback(mvpView?.addCommonParams(params)!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        // Replies of other types, and replies whose data is null, produce no callback. A code of
        // "0000" counts as success.
        when (response) {
            is UploadPicResponse -> response.data?.run {
                if (code == "0000") mvpView?.onUploadPicSuccess(this) else mvpView?.onUploadPicFailure(this)
            }
            is UploadFeedbackResponse -> response.data?.run {
                if (code == "0000") mvpView?.onFeedbackSuccess(this) else mvpView?.showMessage(msg)
            }
        }
    }
}
