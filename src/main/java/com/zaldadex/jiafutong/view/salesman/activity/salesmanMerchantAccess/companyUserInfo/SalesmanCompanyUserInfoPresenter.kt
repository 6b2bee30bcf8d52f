/*
 * Presenter for a company user's information step. It fetches real-name details for an office
 * code, uploads compressed photos, and records an OCR outcome. handleSuccess routes the replies by
 * type and by whether the data's code is "0000", filling the view on that code and reporting an
 * error otherwise.
 */
package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.companyUserInfo

import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.utils.CompressorUtil
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody

class SalesmanCompanyUserInfoPresenter : BasePresenter<SalesmanCompanyUserInfoContract.View>(), SalesmanCompanyUserInfoContract.Presenter {

    override fun queryRealName() {
        val params = getParams()
        // The office code is read from the view at call time. The reply, a
        // CompanyAccountRealNameResponse, fills the view on code "0000".
        params["officeCode"] = mvpView?.getOfficeCode()
        request(apiRepository.getCompanyAccountRealNameInfo(mvpView?.addCommonParams(params)!!))
    }

    /**
     * An empty or null path from getImagePath ends the call with an error. The photo key is read
     * before compression.
     */
    override fun uploadPic() {
        val photoPath = mvpView?.getImagePath()
        if (photoPath.isNullOrEmpty()) {
            mvpView?.showError("未获取到图片路径")
            return
        }
        val params = getParams()
        params["photoType"] = mvpView?.getPhotoKey()
        // The catch only covers exceptions raised while compress runs. A compression that never
        // calls onSuccess sends nothing.
        try {
            CompressorUtil.compress(MyApp.context, arrayListOf(photoPath), object : CompressorUtil.CompressorListener {
                override fun onSuccess(filePath: String) {
                    // The name is the tail of the original path: "/m/n/id.jpg" gives "id.jpg". A
                    // path without a slash is used whole.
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
     * Sends the fixed channel "baidu" with the view's bank type and OCR success flag to
     * saveOcrResult. It passes false as request's second argument, unlike the other two calls
     * here.
     */
    override fun queryBankcard() {
        val params = getParams()
        params["ocrChannel"] = "baidu"
        params["ocrType"] = mvpView?.getBankType()
        params["status"] = mvpView?.getOcrSuccess()
        request(apiRepository.saveOcrResult(mvpView?.addCommonParams(params)!!), false)
    }

    /**
     * Realname failures pass only msg, while upload and bank card failures pass the whole data
     * object.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is CompanyAccountRealNameResponse -> response.data?.run {
                if (code == "0000") mvpView?.fillRealnameInfo(this) else mvpView?.showRealNameError(msg)
            }
            is UploadPicResponse -> response.data?.run {
                if (code == "0000") mvpView?.showUploadedPhoto(this) else mvpView?.showUploadError(this)
            }
            is AddOnlineOfficeBankcardResponse -> response.data?.run {
                if (code == "0000") mvpView?.fillBankcardInfo(this) else mvpView?.showBankcardError(this)
            }
        }
    }
}
