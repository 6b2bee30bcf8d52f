/*
 * Presenter for a corporation's bank card step. It looks up bank details for a typed card number
 * and uploads a compressed card photo. handleSuccess routes both replies: a "0000" code fills the
 * view and any other code clears the bank fields or reports the upload error.
 */
package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.corporationBankCard

import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.utils.CompressorUtil
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody

class SalesmanCorporationBankCardPresenter : BasePresenter<SalesmanCorporationBankCardContract.View>(), SalesmanCorporationBankCardContract.Presenter {

    override fun queryBankInfo(cardNo: String) {
        val params = getParams()
        // Spaces are stripped first, so "4321 8765 2109" is sent as "432187652109". Unlike the
        // upload, this call passes false as request's second argument.
        params["bankCardNo"] = cardNo.replace(" ", "")
        request(apiRepository.getBank(mvpView?.addCommonParams(params)!!), false)
    }

    /**
     * The path comes from getPhotoPath. A null or empty path shows an error and sends nothing.
     */
    override fun uploadPic() {
        val photoPath = mvpView?.getPhotoPath()
        if (photoPath.isNullOrEmpty()) {
            mvpView?.showError("未获取到图片路径")
            return
        }
        val params = getParams()
        params["photoType"] = mvpView?.getPhotoKey()
        // The catch only covers exceptions thrown during the compress call. There is no callback
        // for a failed compression.
        try {
            CompressorUtil.compress(MyApp.context, arrayListOf(photoPath), object : CompressorUtil.CompressorListener {
                override fun onSuccess(filePath: String) {
                    // The name is taken from the original path, so "/r/s/card.jpg" gives
                    // "card.jpg". A path with no slash is kept whole.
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
     * Replies with null data, or of other types, change nothing.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is BankResponse -> response.data?.run {
                if (code == "0000") mvpView?.applyBankInfo(this) else mvpView?.clearBankInfo(this)
            }
            is UploadPicResponse -> response.data?.run {
                if (code == "0000") mvpView?.showUploadedPhoto(this) else mvpView?.showUploadError(this)
            }
        }
    }
}
