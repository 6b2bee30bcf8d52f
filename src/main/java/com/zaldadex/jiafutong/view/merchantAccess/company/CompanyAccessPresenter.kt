/*
 * Presenter for the company merchant access form. Each action reads its inputs from the view into
 * a fresh getParams map, lets the view add common parameters, and hands the call to request.
 * Replies come back to handleSuccess, which picks the view callback by response type and treats
 * code 0000 as success. Photos are compressed before upload. submitCompanyAccess sends the whole
 * form, with merType 1, as one request.
 */
package com.zaldadex.jiafutong.view.merchantAccess.company

import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccessResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.utils.CompressorUtil
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File

class CompanyAccessPresenter : BasePresenter<CompanyAccessContract.View>(), CompanyAccessContract.Presenter {

    override fun getMerchantStatus() {
        // The !! makes an attached view a precondition: when mvpView is null, this throws a
        // NullPointerException before any request is built.
        request(apiRepository.getMerchantStatus(mvpView?.addCommonParams(getParams())!!))
    }

    override fun getCompanyAccountRealName() {
        request(apiRepository.getCompanyAccountRealNameInfo(mvpView?.addCommonParams(getParams())!!))
    }

    override fun uploadPic() {
        val photoPath = mvpView?.getImagePath()
        // A null or empty path stops here with an error, before any compression or request.
        if (photoPath.isNullOrEmpty()) {
            mvpView?.showError("未获取到图片路径")
            return
        }
        val params = getParams()
        params["photoType"] = mvpView?.getPicKey()
        try {
            // The upload happens inside onSuccess, using the compressed file's path. An exception
            // thrown by compress becomes a toast asking the user to take or pick the photo again.
            CompressorUtil.compress(MyApp.context, arrayListOf(photoPath), object : CompressorUtil.CompressorListener {
                override fun onSuccess(filePath: String) {
                    // The name sent is that of the original photo, not the compressed file. For
                    // /sdcard/DCIM/a.jpg this gives a.jpg. A path with no slash is sent whole,
                    // because lastIndexOf returns -1 and the substring starts at 0.
                    params["filaname"] = photoPath.substring(photoPath.lastIndexOf("/") + 1)
                    // The compressed file is sent as the multipart body. photoType and the other
                    // params travel with it.
                    val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), File(filePath))
                    request(altApiRepository.uploadPicFile(fileBody, mvpView?.addCommonParams(params)!!))
                }
            })
        } catch (e: Exception) {
            mvpView?.showToast("图片处理异常,请重新拍照或者选取图片")
        }
    }

    override fun saveOcrResult() {
        // The view supplies the card type and the result code, while the OCR channel value is
        // fixed. handleSuccess routes the AddOnlineOfficeBankcardResponse reply to
        // saveOcrResultSuccess or saveOcrResultFailed.
        val params = getParams()
        params["ocrChannel"] = "baidu"
        params["ocrType"] = mvpView?.getOcrCardType()
        params["status"] = mvpView?.getOcrResultCode()
        request(apiRepository.saveOcrResult(mvpView?.addCommonParams(params)!!), false)
    }

    override fun submitCompanyAccess() {
        // With no view attached, the submit returns without sending anything. Unlike the calls
        // above, it cannot throw on a missing view.
        val view = mvpView ?: return
        val params = getParams()
        // merType 1 marks the company form; CorporationAccessPresenter sends 2 for its form.
        params["merType"] = "1"
        params["busCode"] = view.getBusCode()
        params["merName"] = view.getOrgName()
        params["officeAddr"] = view.getAddress()
        params["busiLicNo"] = view.getLicenceNum()
        params["busiLicStime"] = view.getMerchantStartTime()
        params["busiLicEtime"] = view.getMerchantEndTime()
        params["certStime"] = view.getContactsPerStart()
        params["certEtime"] = view.getContactsPerEnd()
        params["province"] = view.getProvinceCode()
        params["city"] = view.getCityCode()
        params["country"] = view.getCountryCode()
        params["mccCode"] = view.getIndustryCode()
        params["accountNo"] = view.getAccountNo()
        params["certFace"] = view.getIdentityFront()
        params["certBack"] = view.getIdentityReverse()
        params["certBody"] = view.getCertBodyPhoto()
        params["bankImg"] = view.getBankCardFront()
        params["bankImgBack"] = view.getBankCardBack()
        params["busiDoorPho"] = view.getDoorHeaderPhoto()
        params["busiPlacePho"] = view.getPremisePhoto()
        params["busiLicPho"] = view.getLicensePhoto()
        params["busiLicHoldPho"] = view.getHandLicensePhoto()
        params["busiCashierPho"] = view.getCashierDeskPhoto()
        request(apiRepository.getCompanyAccess(view.addCommonParams(params)))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        // A reply whose data is null, or whose type is not listed here, reaches no view method.
        when (response) {
            is MerchantStatusResponse -> response.data?.run {
                // The failure branch still passes the whole data object to the view, so the view
                // can read the code and message itself.
                if (code == "0000") mvpView?.showMerchantStatus(this) else mvpView?.showMerchantStatusFail(this)
            }
            is CompanyAccountRealNameResponse -> response.data?.run {
                // For real-name and access failures, the view gets only the message text.
                if (code == "0000") mvpView?.showCompanyAccountRealName(this) else mvpView?.showMessage(msg)
            }
            is UploadPicResponse -> response.data?.run {
                if (code == "0000") mvpView?.showPhotoUploaded(this) else mvpView?.showUploadError(this)
            }
            is AddOnlineOfficeBankcardResponse -> response.data?.run {
                if (code == "0000") mvpView?.saveOcrResultSuccess(this) else mvpView?.saveOcrResultFailed(this)
            }
            is CompanyAccessResponse -> response.data?.run {
                if (code == "0000") mvpView?.showCompanyAccessResult(this) else mvpView?.showMessage(msg)
            }
        }
    }
}
