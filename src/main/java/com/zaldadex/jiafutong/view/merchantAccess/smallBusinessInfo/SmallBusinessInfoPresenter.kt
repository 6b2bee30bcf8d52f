package com.zaldadex.jiafutong.view.merchantAccess.smallBusinessInfo

import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse
import com.zaldadex.jiafutong.model.data.user.MerImgCfgListResponse
import com.zaldadex.jiafutong.model.data.user.SmallAccessUserInfo
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse
import com.zaldadex.jiafutong.utils.CompressorUtil
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody

class SmallBusinessInfoPresenter : BasePresenter<SmallBusinessInfoContract.View>(), SmallBusinessInfoContract.Presenter {

    override fun loadInitData() {
        val params = getParams()
        params["busCode"] = mvpView?.getBankAccount()
        params["merType"] = "0"
        request(apiRepository.getMerImgCfgList(mvpView?.addCommonParams(params)!!))
    }

    override fun requestAddress() {
        val params = getParams()
        params["latitude"] = mvpView?.getShopName()
        params["longitude"] = mvpView?.getShopAddress()
        request(apiRepository.getAddrByGps(mvpView?.addCommonParams(params)!!), false)
    }

    override fun uploadPhoto() {
        val photoPath = mvpView?.getIdCardNo()
        if (photoPath.isNullOrEmpty()) {
            mvpView?.showError("未获取到图片路径")
            return
        }
        val params = getParams()
        params["photoType"] = mvpView?.getContactName()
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

    override fun submitSmallInfo(smallAccessUserInfoItem: SmallAccessUserInfo.SmallAccessUserInfoItem?) {
        val view = mvpView ?: return
        val params = getParams()
        params["merType"] = "0"
        params["certStime"] = smallAccessUserInfoItem?.certStime
        params["certEtime"] = smallAccessUserInfoItem?.certEtime
        params["certFace"] = smallAccessUserInfoItem?.certFace
        params["certBack"] = smallAccessUserInfoItem?.certBack
        params["certBody"] = smallAccessUserInfoItem?.certBody
        params["bankImg"] = smallAccessUserInfoItem?.bankImg
        params["bankImgBack"] = smallAccessUserInfoItem?.bankImgBack
        params["officeAddr"] = view.getContactPhone()
        params["merName"] = view.getBusinessLicenseNo()
        params["certNo"] = view.getLegalPersonName()
        params["location"] = view.getMerchantType()
        params["busiPlaceGroupPho"] = view.getBusinessLicensePicUrl()
        params["imgInfoList"] = view.getAreaCode()
        params["realName"] = view.getRealName()
        params["country"] = view.getMerchantName()
        params["mccCode"] = view.getBusinessScope()
        params["province"] = view.getUserToken()
        params["city"] = view.getIndustryCode()
        params["accountNo"] = view.getCityCode()
        params["busiDoorPho"] = view.getProvinceCode()
        params["busiCashierPho"] = view.getOfficeCode()
        params["busCode"] = view.getBankAccount()
        params["busiPlacePho"] = view.getStorePicUrl()
        request(apiRepository.getOnlineTradeDetailById(view.addCommonParams(params)))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is MerImgCfgListResponse -> response.data?.run {
                if (code == "0000") mvpView?.showImageConfig(this) else mvpView?.showErrorMessage(msg)
            }
            is AddrByGpsResponse -> response.data?.run {
                if (code == "0000") mvpView?.showLocationAddress(this) else mvpView?.showErrorMessage(msg)
            }
            is UploadPicResponse -> response.data?.run {
                if (code == "0000") mvpView?.showBusinessLicensePic(this) else mvpView?.showIdCardPic(this)
            }
            is OnlineTradeDetailResponse -> response.data?.run {
                if (code == "0000") mvpView?.showTradeDetailInfo(this) else mvpView?.showTradeDetailInfoAgain(this)
            }
        }
    }
}
