/*
 * Collects and submits a small merchant's business information. It loads the image slot
 * configuration for merchant type "0", turns the view's GPS coordinates into an address, uploads
 * compressed photos, and sends the whole form through addOnlineRealAuth. All results arrive in
 * handleSuccess. Each is routed by response type to a success callback when code is "0000", or to
 * an error callback otherwise. In uploadPic, the compression callback captures the parameter map.
 * photoType is put in before compressing, and the file name is added only once compression
 * succeeds.
 */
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
        params["latitude"] = mvpView?.getLatitude()
        params["longitude"] = mvpView?.getLongitude()
        // false goes in the same request argument that other presenters here fill with their
        // loading flag.
        request(apiRepository.getAddrByGps(mvpView?.addCommonParams(params)!!), false)
    }

    override fun uploadPic() {
        val photoPath = mvpView?.getImagePath()
        if (photoPath.isNullOrEmpty()) {
            mvpView?.showError("未获取到图片路径")
            return
        }
        val params = getParams()
        params["photoType"] = mvpView?.getPhotoKey()
        try {
            CompressorUtil.compress(MyApp.context, arrayListOf(photoPath), object : CompressorUtil.CompressorListener {
                override fun onSuccess(filePath: String) {
                    // Taken from the original path: "/sdcard/DCIM/b.png" gives "b.png", and a path
                    // without "/" is used whole.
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
        // With no view attached the submit is skipped silently, while the other methods here rely
        // on !!.
        val view = mvpView ?: return
        val params = getParams()
        params["merType"] = "0"
        // realNameInfo may be null. Then every certificate and bank image field below is sent as
        // null, while the remaining fields still come from the view.
        params["certStime"] = realNameInfo?.certStime
        params["certEtime"] = realNameInfo?.certEtime
        params["certFace"] = realNameInfo?.certFace
        params["certBack"] = realNameInfo?.certBack
        params["certBody"] = realNameInfo?.certBody
        params["bankImg"] = realNameInfo?.bankImg
        params["bankImgBack"] = realNameInfo?.bankImgBack
        params["merName"] = view.getMerName()
        params["certNo"] = view.getCertNo()
        params["officeAddr"] = view.getOfficeAddr()
        params["busCode"] = view.getBusCode()
        params["city"] = view.getCityCode()
        // The view's image list goes into the map as returned, alongside the plain string fields.
        params["imgInfoList"] = view.getImgInfoList()
        params["busiPlaceGroupPho"] = view.getGroupPhotoPath()
        params["busiPlacePho"] = view.getPremisesPhotoPath()
        params["accountNo"] = view.getAccountNo()
        params["busiDoorPho"] = view.getDoorPhotoPath()
        params["province"] = view.getProvinceCode()
        params["busiCashierPho"] = view.getCashierPhotoPath()
        params["realName"] = view.getRealName()
        params["country"] = view.getCountyCode()
        params["mccCode"] = view.getMccCode()
        params["location"] = view.getLocation()
        request(apiRepository.addOnlineRealAuth(view.addCommonParams(params)))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        // Null data or an unlisted response type gives no callback. Upload and trade failures pass
        // the whole data object, not only msg.
        when (response) {
            is MerImgCfgListResponse -> response.data?.run {
                if (code == "0000") mvpView?.showImageConfig(this) else mvpView?.showHintMsg(msg)
            }
            is AddrByGpsResponse -> response.data?.run {
                if (code == "0000") mvpView?.showAddressByGps(this) else mvpView?.showHintMsg(msg)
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
