/*
 * Presenter for the corporation merchant access form. Besides merchant status, company real-name
 * data, photo upload and OCR reporting, it looks up a bank from the typed card number. It then
 * submits the full form with merType 2. Each action copies view values into a fresh getParams map,
 * lets the view add common parameters, and calls request. handleSuccess routes each reply type to
 * a success or failure view method based on the 0000 code.
 */
package com.zaldadex.jiafutong.view.merchantAccess.corporation

import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccessResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.utils.CompressorUtil
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody

class CorporationAccessPresenter : BasePresenter<CorporationAccessContract.View>(), CorporationAccessContract.Presenter {

    override fun queryMerchantStatus() {
        // Both this query and the real-name query need an attached view, because !! on the common
        // params throws when mvpView is null.
        request(apiRepository.getMerchantStatus(mvpView?.addCommonParams(getParams())!!))
    }

    override fun queryCompanyAccountRealName() {
        request(apiRepository.getCompanyAccountRealNameInfo(mvpView?.addCommonParams(getParams())!!))
    }

    override fun queryBankInfo() {
        val params = getParams()
        // Spaces are stripped before the lookup, so a typed "1234 5678 9012" is sent as
        // "123456789012". A 0000 reply goes to showBankSelected, and any other code goes to
        // onBankQueryFailed.
        params["bankCardNo"] = mvpView?.getBankCardNo()?.replace(" ", "")
        request(apiRepository.getBank(mvpView?.addCommonParams(params)!!), false)
    }

    override fun uploadPic() {
        val photoPath = mvpView?.getImagePath()
        // A null or empty path shows an error and stops before compression or upload.
        if (photoPath.isNullOrEmpty()) {
            mvpView?.showError("未获取到图片路径")
            return
        }
        val params = getParams()
        params["photoType"] = mvpView?.getUploadKey()
        try {
            CompressorUtil.compress(MyApp.context, arrayListOf(photoPath), object : CompressorUtil.CompressorListener {
                override fun onSuccess(filePath: String) {
                    // The file name is cut from the original path after its last slash, e.g.
                    // /dcim/door.jpg gives door.jpg. The body is the compressed file.
                    params["filaname"] = photoPath.substring(photoPath.lastIndexOf("/") + 1)
                    val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), File(filePath))
                    request(altApiRepository.uploadPicFile(fileBody, mvpView?.addCommonParams(params)!!))
                }
            })
        } catch (e: Exception) {
            mvpView?.showToast("图片处理异常,请重新拍照或者选取图片")
        }
    }

    override fun saveOcrResult() {
        val params = getParams()
        params["ocrChannel"] = "baidu"
        // The OCR type and status come from the view, and the channel value is fixed.
        params["ocrType"] = mvpView?.getOcrType()
        params["status"] = mvpView?.getOcrResultStatus()
        request(apiRepository.saveOcrResult(mvpView?.addCommonParams(params)!!), false)
    }

    override fun submitCompanyAccess() {
        // With no view attached, the submit returns without sending anything.
        val view = mvpView ?: return
        val params = getParams()
        // merType 2 tells this submission apart from the company form, which sends 1.
        params["merType"] = "2"
        params["city"] = view.getBusinessCityCode()
        params["bankImg"] = view.getBankCardImagePath()
        params["bankCode"] = view.getBankCode()
        params["busiLicNo"] = view.getLicenceNum()
        params["busiLicHoldPho"] = view.getLicenceHoldPath()
        params["busiOtherPho"] = view.getOtherQualPath()
        params["certStime"] = view.getLegalStartTime()
        params["subName"] = view.getSubBankName()
        // openProvince, openCity and openCounty take the view's legal area codes, while province,
        // city and country take its business area codes.
        params["openCounty"] = view.getLegalCountryCode()
        params["busiPlacePho"] = view.getBusinessPlacePath()
        params["certFace"] = view.getCertFrontPath()
        params["province"] = view.getBusinessProvinceCode()
        params["certNo"] = view.getIdentityNumber()
        params["accountName"] = view.getAccountName()
        params["openProvince"] = view.getLegalProvinceCode()
        params["officeAddr"] = view.getOfficeAddress()
        params["certBody"] = view.getBankHoldPath()
        params["mccCode"] = view.getIndustryCode()
        params["busiLicEtime"] = view.getLicenceEndTime()
        params["busCode"] = view.getBusCode()
        params["subCode"] = view.getSubBankCode()
        params["busiCashierPho"] = view.getCashierPath()
        params["busiLicPho"] = view.getBusinessLicencePath()
        params["busiLicStime"] = view.getLicenceStartTime()
        params["country"] = view.getBusinessCountryCode()
        params["merName"] = view.getMerchantName()
        params["bankImgBack"] = view.getBankCardBackPath()
        params["bankName"] = view.getBankName()
        params["openCity"] = view.getLegalCityCode()
        params["certBack"] = view.getCertBackPath()
        params["registeredCapital"] = view.getRegisteredCapital()
        // The account number is sent as the view returns it, without the space stripping that
        // queryBankInfo applies.
        params["accountNo"] = view.getBankCardNo()
        params["busiDoorPho"] = view.getDoorPhotoPath()
        params["realName"] = view.getLegalName()
        params["certEtime"] = view.getLegalEndTime()
        request(apiRepository.getCompanyAccess(view.addCommonParams(params)))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        // Replies with null data, or of a type not listed, reach no view method.
        when (response) {
            is MerchantStatusResponse -> response.data?.run {
                if (code == "0000") mvpView?.fillMerchantStatus(this) else mvpView?.showMerchantStatus(this)
            }
            is CompanyAccountRealNameResponse -> response.data?.run {
                if (code == "0000") mvpView?.showCompanyAccountRealName(this) else mvpView?.showErrorMessage(msg)
            }
            is BankResponse -> response.data?.run {
                // A failed bank lookup still gives the view the whole data object, through
                // onBankQueryFailed.
                if (code == "0000") mvpView?.showBankSelected(this) else mvpView?.onBankQueryFailed(this)
            }
            is UploadPicResponse -> response.data?.run {
                if (code == "0000") mvpView?.showPhotoUploaded(this) else mvpView?.showUploadError(this)
            }
            is AddOnlineOfficeBankcardResponse -> response.data?.run {
                // A failed OCR save passes its data to showBankcardInfo.
                if (code == "0000") mvpView?.saveOcrResultSuccess(this) else mvpView?.showBankcardInfo(this)
            }
            is CompanyAccessResponse -> response.data?.run {
                // A failed submission shows only the message text.
                if (code == "0000") mvpView?.showCompanyAccessResult(this) else mvpView?.showMessage(msg)
            }
        }
    }
}
