/*
 * Presenter for a corporation merchant's business information step. It fetches an image
 * configuration for merType "2" and the view's busCode, resolves an address from GPS, records OCR
 * outcomes, uploads compressed photos, and submits real-name authentication. The submission
 * combines seven certificate and bank image fields from a CompanyAccountRealNameItem with thirty
 * business and settlement account fields read from the view at call time. handleSuccess routes
 * each reply by type and by whether the data's code is "0000".
 */
package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.corporationBusinessInfo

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

class SalesmanCorporationBusinessInfoPresenter : BasePresenter<SalesmanCorporationBusinessInfoContract.View>(), SalesmanCorporationBusinessInfoContract.Presenter {

    override fun getMerImgCfgList() {
        val params = getParams()
        // Sends the view's busCode with merType fixed at "2". The company presenter sends "1" and
        // no busCode.
        params["busCode"] = mvpView?.getBusCode()
        params["merType"] = "2"
        request(apiRepository.getMerImgCfgList(mvpView?.addCommonParams(params)!!))
    }

    override fun getAddrByGps() {
        val params = getParams()
        params["latitude"] = mvpView?.getLatitude()
        params["longitude"] = mvpView?.getLongitude()
        // Passes false as request's second argument, as the OCR call below also does.
        request(apiRepository.getAddrByGps(mvpView?.addCommonParams(params)!!), false)
    }

    override fun saveOcrResult() {
        val params = getParams()
        // The channel is the fixed string "baidu". The OCR type and status come from the view's
        // picture type and OCR status.
        params["ocrChannel"] = "baidu"
        params["ocrType"] = mvpView?.getPicType()
        params["status"] = mvpView?.getOcrStatus()
        request(apiRepository.saveOcrResult(mvpView?.addCommonParams(params)!!), false)
    }

    /**
     * The path comes from getOcrImagePath and the photo type from getUploadType. An empty path
     * ends the call with an error.
     */
    override fun uploadPic() {
        val photoPath = mvpView?.getOcrImagePath()
        if (photoPath.isNullOrEmpty()) {
            mvpView?.showError("未获取到图片路径")
            return
        }
        val params = getParams()
        params["photoType"] = mvpView?.getUploadType()
        // The catch only covers exceptions raised while compress runs. A compression that never
        // calls onSuccess uploads nothing.
        try {
            CompressorUtil.compress(MyApp.context, arrayListOf(photoPath), object : CompressorUtil.CompressorListener {
                override fun onSuccess(filePath: String) {
                    // The name comes from the original path: "/u/v/door.jpg" gives "door.jpg".
                    // With no slash, the index is -1 + 1 = 0, so the whole path is used.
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
     * With no view attached it returns without sending. When realNameItem is null, the seven keys
     * taken from it are assigned null.
     */
    override fun submitBusinessInfo(realNameItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem?) {
        val view = mvpView ?: return
        val params = getParams()
        params["merType"] = "2"
        params["certStime"] = realNameItem?.certStime
        params["certEtime"] = realNameItem?.certEtime
        params["certFace"] = realNameItem?.certFace
        params["certBack"] = realNameItem?.certBack
        params["certBody"] = realNameItem?.certBody
        params["bankImg"] = realNameItem?.bankImg
        params["bankImgBack"] = realNameItem?.bankImgBack
        // These thirty fields come from the view at this moment. Besides the business fields sent
        // by the company version, they include the settlement account's type, name, bank, branch
        // and opening region codes.
        params["busiLicPho"] = view.getLicensePhotoPath()
        params["busiLicHoldPho"] = view.getHandLicensePhotoPath()
        params["busiDoorPho"] = view.getDoorPhotoPath()
        params["busiCashierPho"] = view.getCashRegisterPhotoPath()
        params["busiPlacePho"] = view.getPremisesPhotoPath()
        params["city"] = view.getCityCode()
        params["country"] = view.getCountyCode()
        params["province"] = view.getProvinceCode()
        params["officeAddr"] = view.getOfficeAddr()
        params["mccCode"] = view.getBusiMccCode()
        params["imgInfoList"] = view.getImgInfoList()
        params["location"] = view.getLocation()
        params["accountType"] = view.getAccountType()
        params["bankCode"] = view.getBankCode()
        params["busiLicNo"] = view.getLicenseNo()
        params["registeredCapital"] = view.getCapital()
        params["merName"] = view.getCompanyName()
        params["busiLicStime"] = view.getLicenceStartTime()
        params["openProvince"] = view.getOpenProvince()
        params["openCity"] = view.getOpenCity()
        params["openCounty"] = view.getOpenCounty()
        params["certNo"] = view.getCertNo()
        params["accountName"] = view.getAccountName()
        params["bankName"] = view.getBankName()
        params["busCode"] = view.getBusCode()
        params["accountNo"] = view.getAccountNo()
        params["subCode"] = view.getSubCode()
        params["realName"] = view.getRealName()
        params["busiLicEtime"] = view.getLicenceEndTime()
        params["subName"] = view.getSubName()
        request(apiRepository.addOnlineRealAuth(view.addCommonParams(params)))
    }

    /**
     * Failures of the configuration and address replies both go to showMessage with msg, so the
     * view cannot tell them apart by method. The other failure branches pass the whole data
     * object.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is MerImgCfgListResponse -> response.data?.run {
                if (code == "0000") mvpView?.showImgConfig(this) else mvpView?.showMessage(msg)
            }
            is AddrByGpsResponse -> response.data?.run {
                if (code == "0000") mvpView?.showAddress(this) else mvpView?.showMessage(msg)
            }
            is AddOnlineOfficeBankcardResponse -> response.data?.run {
                if (code == "0000") mvpView?.onSaveOcrResultSuccess(this) else mvpView?.showBankcardError(this)
            }
            is UploadPicResponse -> response.data?.run {
                if (code == "0000") mvpView?.showUploadedPic(this) else mvpView?.showUploadError(this)
            }
            is OnlineTradeDetailResponse -> response.data?.run {
                if (code == "0000") mvpView?.showTradeDetail(this) else mvpView?.showTradeError(this)
            }
        }
    }
}
