/*
 * Presenter for changing a salesman's settlement card. It looks up bank details for a card number,
 * resolves an address from GPS coordinates, records OCR outcomes, uploads compressed photos, sends
 * a verification code, and finally submits the full account update. The bank, address and OCR
 * calls pass false as request's second argument, while the upload, code and update calls use the
 * one-argument form. All replies come back through handleSuccess, which routes by type and splits
 * on whether the data's code is "0000".
 */
package com.zaldadex.jiafutong.view.salesman.activity.changeCard

import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.base.VerifyCodeResponse
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.UpdateSprataAccountResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse
import com.zaldadex.jiafutong.utils.CompressorUtil
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody

class SalesmanChangeCardPresenter : BasePresenter<SalesmanChangeCardContract.View>(), SalesmanChangeCardContract.Presenter {

    override fun queryBankInfo() {
        val params = getParams()
        // The card number is sent exactly as the view returns it. Unlike the bank card presenters,
        // spaces are not stripped.
        params["bankCardNo"] = mvpView?.getAccountNo()
        request(apiRepository.getBank(mvpView?.addCommonParams(params)!!), false)
    }

    override fun getAddrByGps() {
        val params = getParams()
        params["latitude"] = mvpView?.getLatitude()
        params["longitude"] = mvpView?.getLongitude()
        request(apiRepository.getAddrByGps(mvpView?.addCommonParams(params)!!), false)
    }

    /**
     * The channel is the fixed string "baidu", while the OCR type and status come from the view's
     * photo mode and card type.
     */
    override fun saveOcrResult() {
        val params = getParams()
        params["ocrChannel"] = "baidu"
        params["ocrType"] = mvpView?.getPhotoMode()
        params["status"] = mvpView?.getCardType()
        request(apiRepository.saveOcrResult(mvpView?.addCommonParams(params)!!), false)
    }

    /**
     * The photo type is read before compression, so a later change in the view does not affect the
     * pending upload.
     */
    override fun uploadPic() {
        val photoPath = mvpView?.getPhotoPath()
        if (photoPath.isNullOrEmpty()) {
            mvpView?.showError("未获取到图片路径")
            return
        }
        val params = getParams()
        params["photoType"] = mvpView?.getPhotoType()
        // The catch only covers exceptions thrown during the compress call itself. Nothing reports
        // a compression that never calls onSuccess.
        try {
            CompressorUtil.compress(MyApp.context, arrayListOf(photoPath), object : CompressorUtil.CompressorListener {
                override fun onSuccess(filePath: String) {
                    // The name is taken from the original path, so "/x/y/card.png" gives
                    // "card.png". With no slash, the index is -1 + 1 = 0 and the full path is
                    // kept.
                    params["filaname"] = photoPath.substring(photoPath.lastIndexOf("/") + 1)
                    val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), File(filePath))
                    request(altApiRepository.uploadPicFile(fileBody, mvpView?.addCommonParams(params)!!))
                }
            })
        } catch (e: Exception) {
            mvpView?.showToast("图片处理异常,请重新拍照或者选取图片")
        }
    }

    override fun sendVerifyCode() {
        val params = getParams()
        params["phone"] = mvpView?.getPhone()
        // sendType is fixed at "1". The phone is the same view value later sent as reservedMobile.
        params["sendType"] = "1"
        request(apiRepository.sendVerifyCodeForLogin(mvpView?.addCommonParams(params)!!))
    }

    /**
     * With no view attached it returns without sending. The fifteen common fields are always set.
     */
    override fun updateSprataAccount(isPublic: Boolean) {
        val view = mvpView ?: return
        val params = getParams()
        params["merOfficeUid"] = view.getMerOfficeUid()
        params["merType"] = view.getMerType()
        params["settleType"] = view.getSettleType()
        params["accountType"] = view.getAccountType()
        params["accountName"] = view.getName()
        params["certNo"] = view.getCertNo()
        params["accountNo"] = view.getAccountNo()
        params["reservedMobile"] = view.getPhone()
        params["bankCode"] = view.getBankCode()
        params["bankName"] = view.getBankName()
        params["subCode"] = view.getSubCode()
        params["subName"] = view.getSubbranchName()
        params["openProvince"] = view.getProvinceCode()
        params["openCity"] = view.getCityCode()
        params["openCounty"] = view.getCountyCode()
        // The two bank card photo paths are added only for a public account. When isPublic is
        // false, this method sets neither key.
        if (isPublic) {
            params["bankImg"] = view.getFrontPhotoPath()
            params["bankImgBack"] = view.getReversePhotoPath()
        }
        request(apiRepository.updateSprataAccount(view.addCommonParams(params)))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is BankResponse -> response.data?.run {
                if (code == "0000") mvpView?.showBankInfo(this) else mvpView?.showBankError(this)
            }
            is AddrByGpsResponse -> response.data?.run {
                if (code == "0000") mvpView?.showLocation(this)
            }
            is AddOnlineOfficeBankcardResponse -> response.data?.run {
                if (code == "0000") mvpView?.showCardQueryResult(this) else mvpView?.showCardQueryError(this)
            }
            is UploadPicResponse -> response.data?.run {
                if (code == "0000") mvpView?.showUploadedPic(this) else mvpView?.showUploadError(this)
            }
            is VerifyCodeResponse -> response.data?.run {
                if (code == "0000") mvpView?.onVerifyCodeSent(this) else mvpView?.onVerifyCodeFailed(this)
            }
            is UpdateSprataAccountResponse -> response.data?.run {
                if (code == "0000") mvpView?.onUpdateAccountSuccess(this) else mvpView?.onUpdateAccountFailed(this)
            }
        }
    }
}
