/*
 * Runs the requests for the bank-card verification step. It looks up a bank by card number,
 * uploads compressed photos, sends an SMS code and submits real-name verification, with or without
 * that code. It also submits face-auth data. The two verification calls share realNameParams and
 * differ only by the verifyCode entry. handleSuccess dispatches each reply by its response type to
 * a matching success or failure callback on the view.
 */
package com.zaldadex.jiafutong.view.newUserVerify.userBankCard

import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.base.VerifyCodeResponse
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.RealNameAuthResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.verify.UpdateFaceAuthResponse
import com.zaldadex.jiafutong.utils.CompressorUtil
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody

class UserBankCardPresenter : BasePresenter<UserBankCardContract.View>(), UserBankCardContract.Presenter {

    override fun queryBankInfo(item: CompanyAccountRealNameResponse.CompanyAccountRealNameItem) {
        val params = getParams()
        // Spaces are removed, so "6222 0000 1111" is sent as "622200001111".
        params["bankCardNo"] = item.accountNo?.replace(" ", "")
        // Passing false keeps the loading indicator hidden for the bank lookup.
        request(apiRepository.getBank(mvpView?.addCommonParams(params)!!), false)
    }

    override fun uploadPic() {
        val photoPath = mvpView?.getImagePath()
        // A missing path reports an error to the view and sends nothing.
        if (photoPath.isNullOrEmpty()) {
            mvpView?.showError("未获取到图片路径")
            return
        }
        val params = getParams()
        params["photoType"] = mvpView?.getPhotoKey()
        try {
            CompressorUtil.compress(MyApp.context, arrayListOf(photoPath), object : CompressorUtil.CompressorListener {
                override fun onSuccess(filePath: String) {
                    // The file name is everything after the last slash of the original path, so
                    // "/dcim/c.jpg" gives "c.jpg".
                    params["filaname"] = photoPath.substring(photoPath.lastIndexOf("/") + 1)
                    // The body carries the compressed file returned by the compressor, not the
                    // original photo.
                    val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), File(filePath))
                    request(altApiRepository.uploadPicFile(fileBody, mvpView?.addCommonParams(params)!!))
                }
            })
        } catch (e: Exception) {
            mvpView?.showToast("图片处理异常,请重新拍照或者选取图片")
        }
    }

    override fun sendVerifyCode(phone: String) {
        val params = getParams()
        params["phone"] = phone
        // sendType is fixed at "1", and the code goes through the login code endpoint.
        params["sendType"] = "1"
        request(apiRepository.sendVerifyCodeForLogin(mvpView?.addCommonParams(params)!!))
    }

    override fun verifyRealNameWithCode(item: CompanyAccountRealNameResponse.CompanyAccountRealNameItem) {
        val params = realNameParams(item)
        // The same real-name fields as verifyRealName are sent, with the SMS code typed by the
        // user added on top.
        params["verifyCode"] = item.verifyCode
        request(apiRepository.checkRealNameAuth(mvpView?.addCommonParams(params)!!))
    }

    override fun verifyRealName(item: CompanyAccountRealNameResponse.CompanyAccountRealNameItem) {
        request(apiRepository.checkRealNameAuth(mvpView?.addCommonParams(realNameParams(item))!!))
    }

    /**
     * A fresh map is built on each call, so entries never carry over from an earlier submission.
     */
    private fun realNameParams(item: CompanyAccountRealNameResponse.CompanyAccountRealNameItem): MutableMap<String, String?> {
        val params = getParams()
        params["realName"] = item.realName
        // certType is always sent as "1".
        params["certType"] = "1"
        params["certNo"] = item.certNo
        params["certStime"] = item.certStime
        // The literal "长期" is sent as eight zeros. Any other end date, including null, is passed
        // through unchanged.
        params["certEtime"] = if (item.certEtime == "长期") "00000000" else item.certEtime
        params["officeAddr"] = item.officeAddr
        params["openProvince"] = item.openProvince
        params["openCity"] = item.openCity
        params["openCounty"] = item.openCounty
        params["bankName"] = item.bankName
        params["bankCode"] = item.bankCode
        // Spaces are removed from the card number, as in queryBankInfo.
        params["accountNo"] = item.accountNo?.replace(" ", "")
        params["reservedMobile"] = item.reservedMobile
        params["certFace"] = item.certFace
        params["certBack"] = item.certBack
        params["certBody"] = item.certBody
        params["bankImg"] = item.bankImg
        return params
    }

    override fun updateFaceAuth(map: HashMap<String, String>) {
        val params = getParams()
        // The caller's entries are added after the base params, so a key present in both takes the
        // caller's value.
        params.putAll(map)
        request(apiRepository.checkFaceAuth(mvpView?.addCommonParams(params)!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        // Replies of other types, or with null data, are ignored. A code of "0000" selects the
        // success callback.
        when (response) {
            is BankResponse -> response.data?.run {
                if (code == "0000") mvpView?.onBankInfoLoaded(this) else mvpView?.onBankInfoFailed(this)
            }
            is UploadPicResponse -> response.data?.run {
                if (code == "0000") mvpView?.onPicUploaded(this) else mvpView?.onPicUploadFailed(this)
            }
            is VerifyCodeResponse -> response.data?.run {
                if (code == "0000") mvpView?.onSendCodeSuccess(this) else mvpView?.onSendCodeFailed(this)
            }
            is RealNameAuthResponse -> response.data?.run {
                if (code == "0000") mvpView?.onRealNameAuthSuccess(this) else mvpView?.onRealNameAuthFailed(this)
            }
            is UpdateFaceAuthResponse -> response.data?.run {
                // Unlike the other branches, a failed face-auth update reports only the message
                // text.
                if (code == "0000") mvpView?.onFaceAuthUpdated(this) else mvpView?.showErrorMsg(msg)
            }
        }
    }
}
