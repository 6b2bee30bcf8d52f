/*
 * Handles the personal-details step of the corporate flow: it queries merchant status and
 * real-name information, uploads one compressed photo at a time, and records an OCR outcome. Each
 * call builds parameters, lets the view add common ones and goes through request. handleSuccess
 * maps each of the four reply types to a success or failure callback on the view, and the choice
 * turns on code equalling "0000".
 */
package com.zaldadex.jiafutong.view.merchantAccess.corporationUserInfo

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

class CorporationUserInfoPresenter : BasePresenter<CorporationUserInfoContract.View>(), CorporationUserInfoContract.Presenter {

    override fun queryMerchantStatus() {
        // No fields are added here beyond what getParams and the view's common parameters supply.
        request(apiRepository.getMerchantStatus(mvpView?.addCommonParams(getParams())!!))
    }

    override fun queryRealNameInfo() {
        // The real-name reply reaches onRealNameLoaded, or onLoadError with only its msg.
        request(apiRepository.getCompanyAccountRealNameInfo(mvpView?.addCommonParams(getParams())!!))
    }

    override fun uploadPic() {
        val photoPath = mvpView?.getImagePath()
        // Without a path, the error is shown and the method returns before compressing.
        if (photoPath.isNullOrEmpty()) {
            mvpView?.showError("未获取到图片路径")
            return
        }
        val params = getParams()
        // The photo type comes from getCardType, while the path comes from getImagePath, so both
        // must describe the same photo.
        params["photoType"] = mvpView?.getCardType()
        try {
            CompressorUtil.compress(MyApp.context, arrayListOf(photoPath), object : CompressorUtil.CompressorListener {
                override fun onSuccess(filePath: String) {
                    // The name is cut from the original path after its last "/": "/p/q/id.jpg"
                    // sends "id.jpg", and a bare "id.jpg" is sent unchanged.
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
        val params = getParams()
        params["ocrChannel"] = "baidu"
        params["ocrType"] = mvpView?.getOcrType()
        // status carries whatever getOcrResult returns, and ocrChannel is fixed as "baidu".
        params["status"] = mvpView?.getOcrResult()
        request(apiRepository.saveOcrResult(mvpView?.addCommonParams(params)!!), false)
    }

    /**
     * A reply with null data, or of any other type, produces no callback.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is MerchantStatusResponse -> response.data?.run {
                if (code == "0000") mvpView?.onMerchantStatusLoaded(this) else mvpView?.onMerchantStatusError(this)
            }
            is CompanyAccountRealNameResponse -> response.data?.run {
                if (code == "0000") mvpView?.onRealNameLoaded(this) else mvpView?.onLoadError(msg)
            }
            is UploadPicResponse -> response.data?.run {
                if (code == "0000") mvpView?.onUploadSuccess(this) else mvpView?.onUploadFailed(this)
            }
            is AddOnlineOfficeBankcardResponse -> response.data?.run {
                // Both branches receive the whole data object, so the view can read the reply's
                // fields in either case.
                if (code == "0000") mvpView?.onSaveOcrSuccess(this) else mvpView?.onSaveError(this)
            }
        }
    }
}
