/*
 * Presenter for a company merchant's business information step. It fetches an image configuration
 * for merType "1", resolves an address from GPS, records OCR outcomes, uploads compressed photos,
 * and submits the real-name authentication. The submission merges certificate and bank image
 * fields from a CompanyAccountRealNameItem with business fields read from the view at call time.
 * handleSuccess routes replies by type and, for each type, by whether the data's code is "0000".
 */
package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.companyBusinessInfo

import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.user.MerImgCfgListResponse
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse
import com.zaldadex.jiafutong.utils.CompressorUtil
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody

class SalesmanCompanyBusinessInfoPresenter : BasePresenter<SalesmanCompanyBusinessInfoContract.View>(), SalesmanCompanyBusinessInfoContract.Presenter {

    override fun queryImgConfig() {
        val params = getParams()
        // merType is fixed at "1" and no busCode is sent, whereas the corporation presenter sends
        // "2" plus the view's busCode.
        params["merType"] = "1"
        request(apiRepository.getMerImgCfgList(mvpView?.addCommonParams(params)!!))
    }

    override fun getAddrByGps() {
        val params = getParams()
        params["latitude"] = mvpView?.getLatitude()
        params["longitude"] = mvpView?.getLongitude()
        // Passes false as request's second argument, as the OCR call below also does.
        request(apiRepository.getAddrByGps(mvpView?.addCommonParams(params)!!), false)
    }

    override fun updateOcrState() {
        val params = getParams()
        params["ocrChannel"] = "baidu"
        // The channel is the fixed string "baidu". The OCR type and status come from the view's
        // source type and OCR status.
        params["ocrType"] = mvpView?.getSourceType()
        params["status"] = mvpView?.getOcrStatus()
        request(apiRepository.saveOcrResult(mvpView?.addCommonParams(params)!!), false)
    }

    /**
     * An empty or null photo path shows an error and sends nothing. The upload key is read before
     * compression starts.
     */
    override fun uploadImage() {
        val photoPath = mvpView?.getPhotoPath()
        if (photoPath.isNullOrEmpty()) {
            mvpView?.showError("未获取到图片路径")
            return
        }
        val params = getParams()
        params["photoType"] = mvpView?.getUploadKey()
        // The catch only covers exceptions thrown during the compress call itself. There is no
        // failure callback, so a compression that never reports success uploads nothing.
        try {
            CompressorUtil.compress(MyApp.context, arrayListOf(photoPath), object : CompressorUtil.CompressorListener {
                override fun onSuccess(filePath: String) {
                    // The name comes from the original path, not the compressed one:
                    // "/d/e/licence.jpg" gives "licence.jpg". A path with no slash stays whole,
                    // because -1 + 1 = 0.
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
     * With no view attached it returns without sending. The certificate validity dates and five
     * image fields come from realNameItem. When realNameItem is null, those seven keys are
     * assigned null.
     */
    override fun submitCompanyInfo(realNameItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem?) {
        val view = mvpView ?: return
        val params = getParams()
        params["merType"] = "1"
        params["certStime"] = realNameItem?.certStime
        params["certEtime"] = realNameItem?.certEtime
        params["certFace"] = realNameItem?.certFace
        params["certBack"] = realNameItem?.certBack
        params["certBody"] = realNameItem?.certBody
        params["bankImg"] = realNameItem?.bankImg
        params["bankImgBack"] = realNameItem?.bankImgBack
        // The remaining twenty-one fields are read from the view's getters at this moment. Their
        // values are sent unchanged, including imgInfoList.
        params["merName"] = view.getMerName()
        params["certNo"] = view.getCertNo()
        params["officeAddr"] = view.getOfficeAddr()
        params["busiPlacePho"] = view.getPremisesPhotoPath()
        params["registeredCapital"] = view.getRegisteredCapital()
        params["busiLicPho"] = view.getLicencePhotoPath()
        params["accountNo"] = view.getAccountNo()
        params["busiCashierPho"] = view.getCashRegisterPhotoPath()
        params["province"] = view.getProvinceCode()
        params["busCode"] = view.getBusCode()
        params["busiLicNo"] = view.getLicenceNum()
        params["busiLicStime"] = view.getLicenceStartTime()
        params["mccCode"] = view.getIndustryCode()
        params["location"] = view.getLocation()
        params["city"] = view.getCityCode()
        params["busiLicHoldPho"] = view.getHandLicencePhotoPath()
        params["busiLicEtime"] = view.getLicenceEndTime()
        params["country"] = view.getCountyCode()
        params["busiDoorPho"] = view.getDoorPhotoPath()
        params["realName"] = view.getRealName()
        params["imgInfoList"] = view.getImgInfoList()
        request(apiRepository.addOnlineRealAuth(view.addCommonParams(params)))
    }

    /**
     * Each failure passes either msg or the whole data object, depending on the view method.
     * Replies with null data or an unlisted type are ignored.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is MerImgCfgListResponse -> response.data?.run {
                if (code == "0000") mvpView?.showImgConfig(this) else mvpView?.showImgConfigError(msg)
            }
            is AddrByGpsResponse -> response.data?.run {
                if (code == "0000") mvpView?.showAddress(this) else mvpView?.showAddressError(msg)
            }
            is AddOnlineOfficeBankcardResponse -> response.data?.run {
                if (code == "0000") mvpView?.fillBankcardInfo(this) else mvpView?.showBankcardError(this)
            }
            is UploadPicResponse -> response.data?.run {
                if (code == "0000") mvpView?.showUploadedPic(this) else mvpView?.showUploadError(this)
            }
            is OnlineTradeDetailResponse -> response.data?.run {
                if (code == "0000") mvpView?.showTradeDetail(this) else mvpView?.showTradeDetailFail(this)
            }
        }
    }
}
