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
        request(apiRepository.getMerchantStatus(mvpView?.addCommonParams(getParams())!!))
    }

    override fun queryCompanyAccountRealName() {
        request(apiRepository.getCompanyAccountRealNameInfo(mvpView?.addCommonParams(getParams())!!))
    }

    override fun queryBankInfo() {
        val params = getParams()
        params["bankCardNo"] = mvpView?.getBankCardNo()?.replace(" ", "")
        request(apiRepository.getBank(mvpView?.addCommonParams(params)!!), false)
    }

    override fun uploadPic() {
        val photoPath = mvpView?.getImagePath()
        if (photoPath.isNullOrEmpty()) {
            mvpView?.showError("未获取到图片路径")
            return
        }
        val params = getParams()
        params["photoType"] = mvpView?.getBankName()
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

    override fun saveOcrResult() {
        val params = getParams()
        params["ocrChannel"] = "baidu"
        params["ocrType"] = mvpView?.getPhone()
        params["status"] = mvpView?.getNote()
        request(apiRepository.addOfficeBankcardOnline(mvpView?.addCommonParams(params)!!), false)
    }

    override fun submitCompanyAccess() {
        val view = mvpView ?: return
        val params = getParams()
        params["merType"] = "2"
        params["city"] = view.getAddressDetail()
        params["bankImg"] = view.getShopName()
        params["bankCode"] = view.getZipCode()
        params["busiLicNo"] = view.getPostalCode()
        params["busiLicHoldPho"] = view.getProvince()
        params["busiOtherPho"] = view.getCity()
        params["certStime"] = view.getDistrict()
        params["subName"] = view.getFax()
        params["openCounty"] = view.getOfficeEmail()
        params["busiPlacePho"] = view.getWebsite()
        params["certFace"] = view.getCorporationName()
        params["province"] = view.getSocialCreditCode()
        params["certNo"] = view.getTaxNo()
        params["accountName"] = view.getBusinessScope()
        params["openProvince"] = view.getRemark()
        params["officeAddr"] = view.getRegisterCapital()
        params["certBody"] = view.getAccountType()
        params["mccCode"] = view.getRegion()
        params["busiLicEtime"] = view.getOrgCode()
        params["busCode"] = view.getLicenseNo()
        params["subCode"] = view.getFoundedDate()
        params["busiCashierPho"] = view.getIndustry()
        params["busiLicPho"] = view.getAccountName()
        params["busiLicStime"] = view.getOperatingYears()
        params["country"] = view.getHolderName()
        params["merName"] = view.getLegalRepName()
        params["bankImgBack"] = view.getLegalRepIdNo()
        params["bankName"] = view.getMobile()
        params["openCity"] = view.getRegisterAddress()
        params["certBack"] = view.getContactPhone()
        params["registeredCapital"] = view.getIdExpiry()
        params["accountNo"] = view.getBankCardNo()
        params["busiDoorPho"] = view.getAreaCode()
        params["realName"] = view.getBankBranch()
        params["certEtime"] = view.getBankAccountNo()
        request(apiRepository.getCompanyAccess(view.addCommonParams(params)))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is MerchantStatusResponse -> response.data?.run {
                if (code == "0000") mvpView?.fillMerchantStatus(this) else mvpView?.showMerchantStatus(this)
            }
            is CompanyAccountRealNameResponse -> response.data?.run {
                if (code == "0000") mvpView?.showCompanyAccountRealName(this) else mvpView?.showErrorMessage(msg)
            }
            is BankResponse -> response.data?.run {
                if (code == "0000") mvpView?.showBankSelected(this) else mvpView?.fillBankInfo(this)
            }
            is UploadPicResponse -> response.data?.run {
                if (code == "0000") mvpView?.showLicenseUploaded(this) else mvpView?.showIdPhotoUploaded(this)
            }
            is AddOnlineOfficeBankcardResponse -> response.data?.run {
                if (code == "0000") mvpView?.saveOcrResultSuccess(this) else mvpView?.showBankcardInfo(this)
            }
            is CompanyAccessResponse -> response.data?.run {
                if (code == "0000") mvpView?.showCompanyAccessResult(this) else mvpView?.showMessage(msg)
            }
        }
    }
}
