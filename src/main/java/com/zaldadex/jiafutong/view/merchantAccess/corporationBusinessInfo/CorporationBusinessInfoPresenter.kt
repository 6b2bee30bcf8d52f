/*
 * Collects and submits business details for a merchant entry sent with merType "2". It fetches the
 * image configuration for the view's business code, resolves an address from coordinates, records
 * an OCR outcome, and compresses and uploads single photos. addRealAuth then gathers the
 * certificate fields from a passed item plus some thirty values read from the view into one
 * request. Every reply is routed through handleSuccess, which splits on response type and on code
 * "0000" to pick a success or failure callback on the view.
 */
package com.zaldadex.jiafutong.view.merchantAccess.corporationBusinessInfo

import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse
import com.zaldadex.jiafutong.model.data.user.CorporationAccessUserInfo
import com.zaldadex.jiafutong.model.data.user.MerImgCfgListResponse
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse
import com.zaldadex.jiafutong.utils.CompressorUtil
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody

class CorporationBusinessInfoPresenter : BasePresenter<CorporationBusinessInfoContract.View>(), CorporationBusinessInfoContract.Presenter {

    override fun getMerImgCfgList() {
        val params = getParams()
        params["busCode"] = mvpView?.getBusCode()
        // The merType value "2" is also sent by addRealAuth, so the image configuration and the
        // final submission use the same value.
        params["merType"] = "2"
        request(apiRepository.getMerImgCfgList(mvpView?.addCommonParams(params)!!))
    }

    override fun getAddrByGps() {
        val params = getParams()
        params["latitude"] = mvpView?.getLatitude()
        params["longitude"] = mvpView?.getLongitude()
        request(apiRepository.getAddrByGps(mvpView?.addCommonParams(params)!!), false)
    }

    override fun saveOcrResult() {
        val params = getParams()
        // The channel is always the fixed value "baidu"; only the OCR type and status come from
        // the view.
        params["ocrChannel"] = "baidu"
        // The same view value, getRequestType, is sent again as licenceOcrFlag in addRealAuth, so
        // both requests report it the same way.
        params["ocrType"] = mvpView?.getRequestType()
        params["status"] = mvpView?.getOcrStatus()
        request(apiRepository.saveOcrResult(mvpView?.addCommonParams(params)!!), false)
    }

    override fun uploadPic() {
        val photoPath = mvpView?.getPicPath()
        // A null or empty path shows an error and returns, so no compression or upload starts.
        if (photoPath.isNullOrEmpty()) {
            mvpView?.showError("未获取到图片路径")
            return
        }
        val params = getParams()
        params["photoType"] = mvpView?.getUploadType()
        try {
            CompressorUtil.compress(MyApp.context, arrayListOf(photoPath), object : CompressorUtil.CompressorListener {
                override fun onSuccess(filePath: String) {
                    // The file name is taken after the last "/" of the original path:
                    // "/x/y/lic.png" becomes "lic.png", and a path without a slash is sent whole.
                    params["filaname"] = photoPath.substring(photoPath.lastIndexOf("/") + 1)
                    val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), File(filePath))
                    request(altApiRepository.uploadPicFile(fileBody, mvpView?.addCommonParams(params)!!))
                }
            })
        } catch (e: Exception) {
            mvpView?.showToast("图片处理异常,请重新拍照或者选取图片")
        }
    }

    /**
     * When corporationInfo is null, the six certificate and bank-image entries are stored as null,
     * while all the other fields still come from the view.
     */
    override fun addRealAuth(corporationInfo: CorporationAccessUserInfo.CorporationAccessUserInfoItem?) {
        // Binding the view once lets the rest of the method call it without null checks; with no
        // view attached, nothing is sent.
        val view = mvpView ?: return
        val params = getParams()
        params["merType"] = "2"
        params["certStime"] = corporationInfo?.certStime
        params["certEtime"] = corporationInfo?.certEtime
        params["certFace"] = corporationInfo?.certFace
        params["certBack"] = corporationInfo?.certBack
        params["certBody"] = corporationInfo?.certBody
        params["bankImg"] = corporationInfo?.bankImg
        params["busiLicPho"] = view.getLicencePicPath()
        params["bankCode"] = view.getBankCode()
        params["openCounty"] = view.getOpenCounty()
        params["busCode"] = view.getBusCode()
        params["bankName"] = view.getBankName()
        params["city"] = view.getCityCode()
        params["busiLicEtime"] = view.getLicenceEndTime()
        params["busiLicHoldPho"] = view.getHandLicencePicPath()
        params["certNo"] = view.getCertNo()
        // This entry carries the image list as the JSON text that the view builds, presumably from
        // the configuration loaded by getMerImgCfgList.
        params["imgInfoList"] = view.getImgListJson()
        params["busiDoorPho"] = view.getDoorPicPath()
        params["location"] = view.getLocation()
        params["subCode"] = view.getSubCode()
        params["province"] = view.getProvinceCode()
        params["licenceOcrFlag"] = view.getRequestType()
        params["busiLicNo"] = view.getLicenceNum()
        params["openProvince"] = view.getOpenProvince()
        // recognizeType repeats the value saveOcrResult sends as status, read again from
        // getOcrStatus at submit time.
        params["recognizeType"] = view.getOcrStatus()
        params["registeredCapital"] = view.getRegCapital()
        params["mccCode"] = view.getMccCode()
        params["merName"] = view.getMerchantName()
        params["accountName"] = view.getAccountName()
        params["country"] = view.getAreaCode()
        params["officeAddr"] = view.getOfficeAddress()
        params["busiPlacePho"] = view.getPremisesPicPath()
        params["openCity"] = view.getOpenCity()
        params["subName"] = view.getSubName()
        params["accountType"] = view.getCorporationAccountType()
        params["busiLicStime"] = view.getLicenceStartTime()
        params["realName"] = view.getRealName()
        params["accountNo"] = view.getAccountNo()
        params["busiCashierPho"] = view.getCashRegisterPicPath()
        // addCommonParams is called on the bound view here, so this call needs no non-null
        // assertion.
        request(apiRepository.addOnlineRealAuth(view.addCommonParams(params)))
    }

    /**
     * Each branch runs only when data is non-null; any other response type falls through with no
     * effect.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is MerImgCfgListResponse -> response.data?.run {
                if (code == "0000") mvpView?.showImageConfig(this) else mvpView?.showErrorMessage(msg)
            }
            is AddrByGpsResponse -> response.data?.run {
                if (code == "0000") mvpView?.fillAddress(this) else mvpView?.showErrorMessage(msg)
            }
            is AddOnlineOfficeBankcardResponse -> response.data?.run {
                // The success branch for the OCR save goes to saveOcrResultSuccess, and the
                // failure branch passes the same data object to showBankcardInfo.
                if (code == "0000") mvpView?.saveOcrResultSuccess(this) else mvpView?.showBankcardInfo(this)
            }
            is UploadPicResponse -> response.data?.run {
                if (code == "0000") mvpView?.showPhotoUploaded(this) else mvpView?.showUploadError(this)
            }
            is OnlineTradeDetailResponse -> response.data?.run {
                if (code == "0000") mvpView?.showTradeDetail(this) else mvpView?.showTradeDetailFail(this)
            }
        }
    }
}
