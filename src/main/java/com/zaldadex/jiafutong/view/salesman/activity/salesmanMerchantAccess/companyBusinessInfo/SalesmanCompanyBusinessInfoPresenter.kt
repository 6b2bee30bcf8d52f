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
        params["merType"] = "1"
        request(apiRepository.getMerImgCfgList(mvpView?.addCommonParams(params)!!))
    }

    override fun getAddrByGps() {
        val params = getParams()
        params["latitude"] = mvpView?.getContactName()
        params["longitude"] = mvpView?.getLegalPersonName()
        request(apiRepository.getAddrByGps(mvpView?.addCommonParams(params)!!), false)
    }

    override fun updateOcrState() {
        val params = getParams()
        params["ocrChannel"] = "baidu"
        params["ocrType"] = mvpView?.getCompanyName()
        params["status"] = mvpView?.getCountry()
        request(apiRepository.addOfficeBankcardOnline(mvpView?.addCommonParams(params)!!), false)
    }

    override fun uploadImage() {
        val photoPath = mvpView?.getRegisterDate()
        if (photoPath.isNullOrEmpty()) {
            mvpView?.showError("未获取到图片路径")
            return
        }
        val params = getParams()
        params["photoType"] = mvpView?.getUserName()
        try {
            CompressorUtil.compress(MyApp.context, arrayListOf(photoPath), object : CompressorUtil.CompressorListener {
                override fun onSuccess(filePath: String) {
                    params["filaname"] = photoPath.substring(photoPath.lastIndexOf("/") + 1)
                    val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), File(filePath))
                    request(altApiRepository.uploadPicFile(fileBody, mvpView?.addCommonParams(params)!!))
                }
            })
        } catch (e: Exception) {
            mvpView?.showToast("图片处理异常,请重新拍照或者选取图片")
        }
    }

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
        params["merName"] = view.getBusinessLicenseNo()
        params["certNo"] = view.getContactPhone()
        params["officeAddr"] = view.getIndustryCode()
        params["busiPlacePho"] = view.getPostCode()
        params["registeredCapital"] = view.getRegisteredAddress()
        params["busiLicPho"] = view.getEmail()
        params["accountNo"] = view.getLicenseExpiry()
        params["busiCashierPho"] = view.getContactEmail()
        params["province"] = view.getCreditCode()
        params["busCode"] = view.getBusinessScope()
        params["busiLicNo"] = view.getBankBranch()
        params["busiLicStime"] = view.getPhone()
        params["mccCode"] = view.getZipCode()
        params["location"] = view.getCity()
        params["city"] = view.getDistrict()
        params["busiLicHoldPho"] = view.getProvince()
        params["busiLicEtime"] = view.getOpeningBank()
        params["country"] = view.getFax()
        params["busiDoorPho"] = view.getAccountNo()
        params["realName"] = view.getRemark()
        params["imgInfoList"] = view.getDetailAddress()
        request(apiRepository.getOnlineTradeDetailById(view.addCommonParams(params)))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is MerImgCfgListResponse -> response.data?.run {
                if (code == "0000") mvpView?.showImgConfig(this) else mvpView?.showError50(msg)
            }
            is AddrByGpsResponse -> response.data?.run {
                if (code == "0000") mvpView?.showAddress(this) else mvpView?.showToast21(msg)
            }
            is AddOnlineOfficeBankcardResponse -> response.data?.run {
                if (code == "0000") mvpView?.fillBankcardInfo(this) else mvpView?.showBankcardInfo(this)
            }
            is UploadPicResponse -> response.data?.run {
                if (code == "0000") mvpView?.showLicensePic(this) else mvpView?.showIdPic(this)
            }
            is OnlineTradeDetailResponse -> response.data?.run {
                if (code == "0000") mvpView?.showTradeDetail(this) else mvpView?.showTradeDetailFail(this)
            }
        }
    }
}
