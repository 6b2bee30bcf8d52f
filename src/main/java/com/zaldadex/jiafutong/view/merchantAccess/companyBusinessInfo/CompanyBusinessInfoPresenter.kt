/*
 * Presenter for the company business information step of merchant access. It loads the image slot
 * configuration, turns a GPS fix into an address, records OCR outcomes, and uploads compressed
 * photos. It then submits the whole company profile through addOnlineRealAuth. Each call builds a
 * fresh getParams map from view getters. handleSuccess sends each reply type to its matching view
 * method and takes the success branch only when the code is 0000.
 */
package com.zaldadex.jiafutong.view.merchantAccess.companyBusinessInfo

import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse
import com.zaldadex.jiafutong.model.data.user.CompanyAccessUserInfo
import com.zaldadex.jiafutong.model.data.user.MerImgCfgListResponse
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse
import com.zaldadex.jiafutong.utils.CompressorUtil
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody

class CompanyBusinessInfoPresenter : BasePresenter<CompanyBusinessInfoContract.View>(), CompanyBusinessInfoContract.Presenter {

    override fun loadImageConfig() {
        val params = getParams()
        params["busCode"] = mvpView?.getBusCode()
        // merType 1 asks for the company image configuration. The MerImgCfgListResponse reply goes
        // to showImageConfig.
        params["merType"] = "1"
        request(apiRepository.getMerImgCfgList(mvpView?.addCommonParams(params)!!))
    }

    override fun fetchAddressByGps() {
        val params = getParams()
        // Latitude and longitude are sent as the view returns them. A 0000 reply fills the address
        // through fillAddressByGps, and any other code shows its message.
        params["latitude"] = mvpView?.getLatitude()
        params["longitude"] = mvpView?.getLongitude()
        request(apiRepository.getAddrByGps(mvpView?.addCommonParams(params)!!), false)
    }

    override fun onOcrFailed() {
        // Sends the licence OCR flag as ocrType and the recognize type as status, with the same
        // fixed OCR channel that the other presenters use.
        val params = getParams()
        params["ocrChannel"] = "baidu"
        params["ocrType"] = mvpView?.getLicenceOcrFlag()
        params["status"] = mvpView?.getRecognizeType()
        request(apiRepository.saveOcrResult(mvpView?.addCommonParams(params)!!), false)
    }

    override fun uploadPhoto() {
        val photoPath = mvpView?.getPhotoPath()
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
                    // For /storage/pic/lic_1.jpg the name sent is lic_1.jpg. A path without a
                    // slash is sent unchanged.
                    params["filaname"] = photoPath.substring(photoPath.lastIndexOf("/") + 1)
                    val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), File(filePath))
                    // The !! here is evaluated inside the callback, so a view detached during
                    // compression throws at this point.
                    request(altApiRepository.uploadPicFile(fileBody, mvpView?.addCommonParams(params)!!))
                }
            })
        } catch (e: Exception) {
            mvpView?.showToast("图片处理异常,请重新拍照或者选取图片")
        }
    }

    override fun submitCompanyInfo(userInfoItem: CompanyAccessUserInfo.CompanyAccessUserInfoItem?) {
        val view = mvpView ?: return
        val params = getParams()
        params["merType"] = "1"
        params["busCode"] = view.getBusCode()
        params["realName"] = view.getRealName()
        params["certNo"] = view.getCertNo()
        params["accountNo"] = view.getAccountNo()
        // The identity and card image fields come from userInfoItem. When it is null, each of
        // these fields is put as null, while the company fields still come from the view.
        params["certStime"] = userInfoItem?.certStime
        params["certEtime"] = userInfoItem?.certEtime
        params["certFace"] = userInfoItem?.certFace
        params["certBack"] = userInfoItem?.certBack
        params["certBody"] = userInfoItem?.certBody
        params["bankImg"] = userInfoItem?.bankImg
        params["bankImgBack"] = userInfoItem?.bankImgBack
        params["merName"] = view.getMerchantName()
        params["registeredCapital"] = view.getRegisteredCapital()
        params["busiLicNo"] = view.getLicenceNum()
        params["busiLicStime"] = view.getLicenceStartTime()
        params["busiLicEtime"] = view.getLicenceEndTime()
        params["busiLicPho"] = view.getLicencePhoto()
        params["busiLicHoldPho"] = view.getHandLicencePhoto()
        params["busiPlacePho"] = view.getPremisesPhoto()
        params["busiDoorPho"] = view.getDoorPhoto()
        params["busiCashierPho"] = view.getCashRegisterPhoto()
        params["mccCode"] = view.getMccCode()
        params["province"] = view.getProvinceCode()
        params["city"] = view.getCityCode()
        params["country"] = view.getCountyCode()
        params["officeAddr"] = view.getOfficeAddress()
        params["location"] = view.getLocation()
        // The licence OCR flag and recognize type are sent again here, alongside the form, with
        // the same values onOcrFailed reports.
        params["licenceOcrFlag"] = view.getLicenceOcrFlag()
        params["recognizeType"] = view.getRecognizeType()
        // The image list travels as the JSON string the view returns.
        params["imgInfoList"] = view.getImgInfoJson()
        request(apiRepository.addOnlineRealAuth(view.addCommonParams(params)))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        // Replies with null data, or of a type not listed, reach no view method.
        when (response) {
            is MerImgCfgListResponse -> response.data?.run {
                if (code == "0000") mvpView?.showImageConfig(this) else mvpView?.showErrorMsg(msg)
            }
            is AddrByGpsResponse -> response.data?.run {
                if (code == "0000") mvpView?.fillAddressByGps(this) else mvpView?.showErrorMsg(msg)
            }
            is AddOnlineOfficeBankcardResponse -> response.data?.run {
                // A failed OCR save passes its data to showBankcardInfo instead of a separate
                // failure callback.
                if (code == "0000") mvpView?.saveOcrResultSuccess(this) else mvpView?.showBankcardInfo(this)
            }
            is UploadPicResponse -> response.data?.run {
                if (code == "0000") mvpView?.showPhotoUploaded(this) else mvpView?.showUploadError(this)
            }
            is OnlineTradeDetailResponse -> response.data?.run {
                if (code == "0000") mvpView?.showTradeDetail(this) else mvpView?.showTradeFail(this)
            }
        }
    }
}
