/*
 * Presenter for the company user information step. It reads the merchant status and the company
 * account's real-name data, uploads compressed photos, and records OCR outcomes. The view is read
 * through properties rather than getter calls. Each request gets a fresh getParams map plus the
 * view's common parameters. handleSuccess dispatches every reply by its type and treats code 0000
 * as success.
 */
package com.zaldadex.jiafutong.view.merchantAccess.companyUserInfo

import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.utils.CompressorUtil
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody

class CompanyUserInfoPresenter : BasePresenter<CompanyUserInfoContract.View>(), CompanyUserInfoContract.Presenter {

    override fun getMerchantStatus() {
        // With no view attached, the !! throws before the request is made.
        request(apiRepository.getMerchantStatus(mvpView?.addCommonParams(getParams())!!))
    }

    override fun getCompanyRealNameInfo() {
        request(apiRepository.getCompanyAccountRealNameInfo(mvpView?.addCommonParams(getParams())!!))
    }

    override fun uploadPic() {
        val photoPath = mvpView?.photoPath
        // A null or empty path shows an error and stops before compression.
        if (photoPath.isNullOrEmpty()) {
            mvpView?.showError("未获取到图片路径")
            return
        }
        val params = getParams()
        params["photoType"] = mvpView?.picKey
        try {
            CompressorUtil.compress(MyApp.context, arrayListOf(photoPath), object : CompressorUtil.CompressorListener {
                override fun onSuccess(filePath: String) {
                    // For example, /storage/x/IMG_1.jpg is sent as IMG_1.jpg. A path without a
                    // slash is sent unchanged.
                    params["filaname"] = photoPath.substring(photoPath.lastIndexOf("/") + 1)
                    val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), File(filePath))
                    request(altApiRepository.uploadPicFile(fileBody, mvpView?.addCommonParams(params)!!))
                }
            })
        } catch (e: Exception) {
            mvpView?.showToast("图片处理异常,请重新拍照或者选取图片")
        }
    }

    override fun saveOcrResult() {
        // The card type and result code come from the view, and the channel value is fixed.
        val params = getParams()
        params["ocrChannel"] = "baidu"
        params["ocrType"] = mvpView?.ocrCardType
        params["status"] = mvpView?.ocrResultCode
        request(apiRepository.saveOcrResult(mvpView?.addCommonParams(params)!!), false)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is MerchantStatusResponse -> response.data?.run {
                // A code other than 0000 still hands the whole data object to the view, through
                // showMerchantStatus.
                if (code == "0000") mvpView?.fillMerchantStatus(this) else mvpView?.showMerchantStatus(this)
            }
            is CompanyAccountRealNameResponse -> response.data?.run {
                // A real-name failure gives the view only the message.
                if (code == "0000") mvpView?.showRealNameInfo(this) else mvpView?.showRealNameError(msg)
            }
            is UploadPicResponse -> response.data?.run {
                if (code == "0000") mvpView?.showPhotoUploaded(this) else mvpView?.showUploadError(this)
            }
            is AddOnlineOfficeBankcardResponse -> response.data?.run {
                // A failed OCR save passes its data to showBankcardInfo.
                if (code == "0000") mvpView?.saveOcrResultSuccess(this) else mvpView?.showBankcardInfo(this)
            }
        }
    }
}
