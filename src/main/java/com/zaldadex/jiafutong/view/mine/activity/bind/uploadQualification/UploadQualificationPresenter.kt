/*
 * Collects qualification photos and submits them. uploadSelectedPhoto compresses the image the
 * view points to and uploads it under the view's field name. submit runs validateInput first, then
 * sends the stored photo paths with the merchant type and account number to the online real-auth
 * request. handleSuccess returns upload and submission results to the view according to their
 * "0000" code.
 */
package com.zaldadex.jiafutong.view.mine.activity.bind.uploadQualification

import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse
import com.zaldadex.jiafutong.utils.CompressorUtil
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File

/**
 * @Description:    上传资质照片
 */
class UploadQualificationPresenter : BasePresenter<UploadQualificationContract.View>(),
    UploadQualificationContract.Presenter {

    override fun uploadSelectedPhoto() {
        val photoPath = mvpView?.getImagePath()
        if (photoPath.isNullOrEmpty()) {
            mvpView?.showError("未获取到图片路径")
            return
        }
        val params = getParams()
        params["photoType"] = mvpView?.getPhotoFieldName()
        try {
            // The body uses the compressed file, while filaname comes from the original path after
            // its last "/"; for example, "/a/b/id.jpg" gives "id.jpg".
            CompressorUtil.compress(MyApp.context, arrayListOf(photoPath), object : CompressorUtil.CompressorListener {
                override fun onSuccess(filePath: String) {
                    params["filaname"] = photoPath.substring(photoPath.lastIndexOf("/") + 1)
                    val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), File(filePath))
                    request(altApiRepository.uploadPicFile(fileBody, mvpView?.addCommonParams(params)!!))
                }
            })
        } catch (e: Exception) {
            // Exceptions thrown from the compress call become this toast instead of an upload.
            mvpView?.showToast("图片处理异常,请重新拍照或者选取图片")
        }
    }

    private fun validateInput(): Boolean {
        mvpView?.run {
            // Checks run in this order and only the first missing photo is toasted; the bank card
            // back is not required.
            when {
                getFrontIdPath().isNullOrBlank() -> showToast("请上传身份证正面照")
                getBackIdPath().isNullOrBlank() -> showToast("请上传身份证反面照")
                getHandHeldIdPath().isNullOrBlank() -> showToast("请上传手持身份证照")
                getBankCardFrontPath().isNullOrBlank() -> showToast("请上传银行卡正面照")
                else -> return false
            }
            // Reached only when a branch has toasted, so true means stop; a detached view falls
            // through to false.
            return true
        }
        return false
    }

    override fun submit() {
        if (validateInput()) return
        val params = getParams()
        params["merType"] = mvpView?.getMerchantType()
        params["accountNo"] = mvpView?.getAccountNumber()
        params["certFace"] = mvpView?.getFrontIdPath()
        params["certBack"] = mvpView?.getBackIdPath()
        params["certBody"] = mvpView?.getHandHeldIdPath()
        params["bankImg"] = mvpView?.getBankCardFrontPath()
        // Sent even when blank, since validateInput does not check it.
        params["bankImgBack"] = mvpView?.getBankCardBackPath()
        request(apiRepository.addOnlineRealAuth(mvpView?.addCommonParams(params)!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is UploadPicResponse -> response.data?.run {
                if (code == "0000") mvpView?.onUploadPicSuccess(this) else mvpView?.onUploadPicFailed(this)
            }
            is OnlineTradeDetailResponse -> response.data?.run {
                if (code == "0000") mvpView?.onTradeSubmitted(this) else mvpView?.onTradeFailed(this)
            }
        }
    }
}
