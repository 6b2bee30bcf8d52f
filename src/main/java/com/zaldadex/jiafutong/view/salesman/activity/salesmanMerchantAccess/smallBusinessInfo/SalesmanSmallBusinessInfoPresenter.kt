package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.smallBusinessInfo

import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.user.MerImgCfgListResponse
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse
import com.zaldadex.jiafutong.utils.CompressorUtil
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody

class SalesmanSmallBusinessInfoPresenter : BasePresenter<SalesmanSmallBusinessInfoContract.View>(), SalesmanSmallBusinessInfoContract.Presenter {

    override fun getMerImgCfgList() {
        val params = getParams()
        params["merType"] = "0"
        request(apiRepository.getMerImgCfgList(mvpView?.addCommonParams(params)!!))
    }

    override fun getAddrByGps() {
        val params = getParams()
        params["latitude"] = mvpView?.getLicenseNumber()
        params["longitude"] = mvpView?.getContactName()
        request(apiRepository.getAddrByGps(mvpView?.addCommonParams(params)!!), false)
    }

    override fun uploadPic() {
        val photoPath = mvpView?.getMerchantNo()
        if (photoPath.isNullOrEmpty()) {
            mvpView?.showError("未获取到图片路径")
            return
        }
        val params = getParams()
        params["photoType"] = mvpView?.getShopType()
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

    override fun submitBusinessInfo(realNameInfo: CompanyAccountRealNameResponse.CompanyAccountRealNameItem?) {
        val view = mvpView ?: return
        val params = getParams()
        params["merType"] = "0"
        params["certStime"] = realNameInfo?.certStime
        params["certEtime"] = realNameInfo?.certEtime
        params["certFace"] = realNameInfo?.certFace
        params["certBack"] = realNameInfo?.certBack
        params["certBody"] = realNameInfo?.certBody
        params["bankImg"] = realNameInfo?.bankImg
        params["bankImgBack"] = realNameInfo?.bankImgBack
        params["merName"] = view.getShopName()
        params["certNo"] = view.getShopAddress()
        params["officeAddr"] = view.getPhone()
        params["busCode"] = view.getArea()
        params["city"] = view.getCity()
        params["imgInfoList"] = view.getDistrict()
        params["busiPlaceGroupPho"] = view.getDetailAddress()
        params["busiPlacePho"] = view.getBankName()
        params["accountNo"] = view.getBankAccount()
        params["busiDoorPho"] = view.getStoreImage()
        params["province"] = view.getOwnerName()
        params["busiCashierPho"] = view.getCardNumber()
        params["realName"] = view.getCompanyAccount()
        params["country"] = view.getEmail()
        params["mccCode"] = view.getRemark()
        params["location"] = view.getBusinessScope()
        request(apiRepository.getOnlineTradeDetailById(view.addCommonParams(params)))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is MerImgCfgListResponse -> response.data?.run {
                if (code == "0000") mvpView?.showImageConfig(this) else mvpView?.showHintMsg(msg)
            }
            is AddrByGpsResponse -> response.data?.run {
                if (code == "0000") mvpView?.showAddressByGps(this) else mvpView?.showHintMsg(msg)
            }
            is UploadPicResponse -> response.data?.run {
                if (code == "0000") mvpView?.showPicOne(this) else mvpView?.showPicTwo(this)
            }
            is OnlineTradeDetailResponse -> response.data?.run {
                if (code == "0000") mvpView?.showTradeDetail(this) else mvpView?.showTradeInfo(this)
            }
        }
    }
}
