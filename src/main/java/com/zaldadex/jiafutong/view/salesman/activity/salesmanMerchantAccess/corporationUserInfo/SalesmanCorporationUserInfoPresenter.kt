/*
 * Loads a company account's real-name record and uploads a card photo for the corporation user
 * info screen. queryAccountRealName sends the view's office code. uploadPic compresses the photo
 * at the view's path and posts the result as multipart form data. handleSuccess picks the view
 * callback by response type and by whether code is "0000".
 */
package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.corporationUserInfo

import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.utils.CompressorUtil
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody

class SalesmanCorporationUserInfoPresenter : BasePresenter<SalesmanCorporationUserInfoContract.View>(), SalesmanCorporationUserInfoContract.Presenter {

    override fun queryAccountRealName() {
        val params = getParams()
        params["officeCode"] = mvpView?.getOfficeCode()
        // The !! requires an attached view here, since addCommonParams is called on it to finish
        // the map.
        request(apiRepository.getCompanyAccountRealNameInfo(mvpView?.addCommonParams(params)!!))
    }

    override fun uploadPic() {
        val photoPath = mvpView?.getPhotoPath()
        // A null or empty path ends the upload with an error, so nothing is compressed or sent.
        if (photoPath.isNullOrEmpty()) {
            mvpView?.showError("未获取到图片路径")
            return
        }
        val params = getParams()
        params["photoType"] = mvpView?.getCardPhotoType()
        try {
            CompressorUtil.compress(MyApp.context, arrayListOf(photoPath), object : CompressorUtil.CompressorListener {
                override fun onSuccess(filePath: String) {
                    // The name comes from the original path, not the compressed file.
                    // "/sdcard/DCIM/a.jpg" gives "a.jpg". With no "/", lastIndexOf gives -1, so
                    // the whole path is used.
                    params["filaname"] = photoPath.substring(photoPath.lastIndexOf("/") + 1)
                    val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), File(filePath))
                    request(altApiRepository.uploadPicFile(fileBody, mvpView?.addCommonParams(params)!!))
                }
            })
        } catch (e: Exception) {
            mvpView?.showToast("图片处理异常,请重新拍照或者选取图片")
        }
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        // Other response types, and any response with null data, reach no callback.
        when (response) {
            is CompanyAccountRealNameResponse -> response.data?.run {
                if (code == "0000") mvpView?.showAccountRealName(this) else mvpView?.showErrorTip(msg)
            }
            is UploadPicResponse -> response.data?.run {
                if (code == "0000") mvpView?.showUploadedPic(this) else mvpView?.showUploadError(this)
            }
        }
    }
}
