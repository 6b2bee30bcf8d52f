/*
 * Gathers business details for a small-merchant entry sent with merType "0". It loads the image
 * configuration for the view's business code, resolves an address from coordinates, and compresses
 * and uploads photos one at a time. submitSmallInfo then combines certificate fields from a passed
 * item with values read from the view into one request. handleSuccess matches each reply type and
 * code "0000" to a view callback.
 */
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
        params["busCode"] = mvpView?.getBusCode()
        // The merType value "0" matches the one submitSmallInfo sends, so the configuration and
        // the submission agree.
        params["merType"] = "0"
        request(apiRepository.getMerImgCfgList(mvpView?.addCommonParams(params)!!))
    }

    /**
     * The coordinates are read when the call is made, so the view's location has to be known
     * already.
     */
    override fun requestAddress() {
        val params = getParams()
        params["latitude"] = mvpView?.getLatitude()
        params["longitude"] = mvpView?.getLongitude()
        request(apiRepository.getAddrByGps(mvpView?.addCommonParams(params)!!), false)
    }

    override fun uploadPhoto() {
        val photoPath = mvpView?.getPhotoPath()
        // Missing paths show an error and return before any compression starts.
        if (photoPath.isNullOrEmpty()) {
            mvpView?.showError("未获取到图片路径")
            return
        }
        val params = getParams()
        params["photoType"] = mvpView?.getPhotoKey()
        try {
            CompressorUtil.compress(MyApp.context, arrayListOf(photoPath), object : CompressorUtil.CompressorListener {
                override fun onSuccess(filePath: String) {
                    // The name is cut from the original path after its last slash, for example
                    // "/m/shop.jpg" gives "shop.jpg", while the upload body uses the compressed
                    // file.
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
     * A null item stores null for its seven certificate and bank-image entries; bankImgBack is
     * sent here but not in the corporate submission.
     */
    override fun submitSmallInfo(smallAccessUserInfoItem: SmallAccessUserInfo.SmallAccessUserInfoItem?) {
        // Binding the view once means no request is sent when none is attached, and the later
        // calls need no null checks.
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
        params["officeAddr"] = view.getOfficeAddress()
        params["merName"] = view.getMerchantName()
        params["certNo"] = view.getCertNo()
        params["location"] = view.getLocation()
        params["busiPlaceGroupPho"] = view.getGroupPhotoPath()
        // Carries the image list as JSON text built by the view, alongside the single photo paths
        // that follow.
        params["imgInfoList"] = view.getImgInfoJson()
        params["realName"] = view.getRealName()
        params["country"] = view.getCountyCode()
        params["mccCode"] = view.getMccCode()
        params["province"] = view.getProvinceCode()
        params["city"] = view.getCityCode()
        params["accountNo"] = view.getAccountNo()
        params["busiDoorPho"] = view.getDoorHeadPath()
        params["busiCashierPho"] = view.getCashierPath()
        params["busCode"] = view.getBusCode()
        params["busiPlacePho"] = view.getBusinessPremisesPath()
        // Goes to the same endpoint as the corporate addRealAuth, and differs by merType and by
        // the set of fields sent.
        request(apiRepository.addOnlineRealAuth(view.addCommonParams(params)))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        // Replies with null data, or of types not listed, are dropped without calling the view.
        when (response) {
            is MerImgCfgListResponse -> response.data?.run {
                if (code == "0000") mvpView?.showImageConfig(this) else mvpView?.showErrorMessage(msg)
            }
            is AddrByGpsResponse -> response.data?.run {
                if (code == "0000") mvpView?.showLocationAddress(this) else mvpView?.showErrorMessage(msg)
            }
            is UploadPicResponse -> response.data?.run {
                if (code == "0000") mvpView?.showPhotoUploaded(this) else mvpView?.showUploadError(this)
            }
            is OnlineTradeDetailResponse -> response.data?.run {
                if (code == "0000") mvpView?.showTradeDetailInfo(this) else mvpView?.showTradeDetailError(this)
            }
        }
    }
}
