/*
 * Serves the personal-details step of the small-merchant flow. It fetches real-name results,
 * records a bank-card OCR outcome, compresses and uploads identity photos, and submits the
 * merchant data read from the view. Every reply passes through handleSuccess, which picks a
 * success or failure callback on the view by response type and by code "0000".
 */
package com.zaldadex.jiafutong.view.merchantAccess.smallUserInfo

import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.report.PerMercIncomeResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.utils.CompressorUtil
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody

class SmallUserInfoAccessPresenter : BasePresenter<SmallUserInfoAccessContract.View>(), SmallUserInfoAccessContract.Presenter {

    override fun getRealNameAuthenticationResult() {
        // Only the common parameters are sent; the reply reaches showAccountRealName or
        // showRealNameError.
        request(apiRepository.getCompanyAccountRealNameInfo(mvpView?.addCommonParams(getParams())!!))
    }

    override fun saveBankcardOcrResult() {
        val params = getParams()
        // The channel is always "baidu", and the type and status come from the view.
        params["ocrChannel"] = "baidu"
        params["ocrType"] = mvpView?.getOcrType()
        params["status"] = mvpView?.getOcrResultFlag()
        request(apiRepository.saveOcrResult(mvpView?.addCommonParams(params)!!), false)
    }

    override fun uploadIdCardPic() {
        val photoPath = mvpView?.getImagePath()
        // A null or empty path shows an error and stops before compression.
        if (photoPath.isNullOrEmpty()) {
            mvpView?.showError("未获取到图片路径")
            return
        }
        val params = getParams()
        params["photoType"] = mvpView?.getUploadType()
        try {
            CompressorUtil.compress(MyApp.context, arrayListOf(photoPath), object : CompressorUtil.CompressorListener {
                override fun onSuccess(filePath: String) {
                    // "/c/idcard.jpg" becomes "idcard.jpg", and a path with no slash is sent
                    // unchanged.
                    params["filaname"] = photoPath.substring(photoPath.lastIndexOf("/") + 1)
                    val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), File(filePath))
                    request(altApiRepository.uploadPicFile(fileBody, mvpView?.addCommonParams(params)!!))
                }
            })
        } catch (e: Exception) {
            mvpView?.showToast("图片处理异常,请重新拍照或者选取图片")
        }
    }

    override fun createMerchant() {
        // Exits without a request when no view is attached, so the view calls below need no null
        // checks.
        val view = mvpView ?: return
        val params = getParams()
        params["merType"] = "0"
        params["shopName"] = view.getIdFacePath()
        params["legalPersonName"] = view.getBankBackPath()
        params["branchName"] = view.getCertStartTime()
        params["bankCode"] = view.getBusCode()
        params["merchantNo"] = view.getCertEndTime()
        params["bankAccount"] = view.getOcrType()
        params["cityCode"] = view.getAccountNo()
        params["areaCode"] = view.getSubName()
        params["userToken"] = view.getBankFrontPath()
        params["merchantName"] = view.getIdBackPath()
        params["businessScope"] = view.getHandHeldPath()
        params["storePicUrl"] = view.getOcrResultFlag()
        // The reply is a PerMercIncomeResponse and reaches showIncomeInfo or showErrorMessage in
        // handleSuccess.
        request(apiRepository.addPerMercIncome(view.addCommonParams(params)))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        // Each branch runs only when data is non-null, and response types not listed are ignored.
        when (response) {
            is CompanyAccountRealNameResponse -> response.data?.run {
                if (code == "0000") mvpView?.showAccountRealName(this) else mvpView?.showRealNameError(msg)
            }
            is AddOnlineOfficeBankcardResponse -> response.data?.run {
                // Both outcomes pass the whole data object, so the view can read the reply's
                // fields either way.
                if (code == "0000") mvpView?.saveOcrResultSuccess(this) else mvpView?.showBankcardInfo(this)
            }
            is UploadPicResponse -> response.data?.run {
                if (code == "0000") mvpView?.showPhotoUploaded(this) else mvpView?.showUploadError(this)
            }
            is PerMercIncomeResponse -> response.data?.run {
                if (code == "0000") mvpView?.showIncomeInfo(this) else mvpView?.showErrorMessage(msg)
            }
        }
    }
}
