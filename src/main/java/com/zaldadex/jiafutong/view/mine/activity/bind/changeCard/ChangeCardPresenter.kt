/*
 * Drives the settlement-card change screen. Each public method reads the current field values back
 * from the view, builds a parameter map on top of getParams and addCommonParams, and fires one
 * request. handleSuccess then routes each typed response back to a view callback. cardParams is
 * the shared card payload that both sendVerifyCode and submitChange start from, so a field added
 * there reaches both requests. Image upload compresses the photo first and only sends it once the
 * compressor reports success. A response whose data carries code "0000" goes to a success
 * callback, other codes go to an error or result callback, and null data is ignored.
 */
package com.zaldadex.jiafutong.view.mine.activity.bind.changeCard

import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardDetailResponse
import com.zaldadex.jiafutong.model.data.mine.SprataModifyOfficeBindCardResponse
import com.zaldadex.jiafutong.model.data.mine.UpdateSprataAccountResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse
import com.zaldadex.jiafutong.utils.CompressorUtil
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File

/**
 * @Description 变更结算卡。各字段都通过 View 的取值方法读回。
 */
class ChangeCardPresenter : BasePresenter<ChangeCardContract.View>(), ChangeCardContract.Presenter {

    // 根据 GPS 坐标回显省市区
    override fun loadAddress() {
        val params = getParams()
        // Coordinates are forwarded exactly as the view returns them; nothing here checks that a
        // location has been obtained.
        params["latitude"] = mvpView?.getLatitude()
        params["longitude"] = mvpView?.getLongitude()
        request(apiRepository.getAddrByGps(mvpView?.addCommonParams(params)!!))
    }

    // 根据卡号匹配开户银行
    override fun loadBankInfo() {
        val params = getParams()
        params["bankCardNo"] = mvpView?.getAccountNo()
        // Unlike the detail and submit calls, this passes false as request's second argument.
        request(apiRepository.getBank(mvpView?.addCommonParams(params)!!), false)
    }

    override fun loadBindCardDetail() {
        // Sends no screen fields, only the base and common parameters.
        request(apiRepository.getOfficeSprataBindCardDetail(mvpView?.addCommonParams(getParams())!!))
    }

    /**
     * Builds the card payload shared by sendVerifyCode and submitChange. The province and city
     * codes fill both the address fields and the opening-bank region, officeName is always empty
     * and certType is fixed at "1".
     */
    private fun cardParams(): MutableMap<String, String?> {
        val params = getParams()
        params["province"] = mvpView?.getProvinceCode()
        params["city"] = mvpView?.getCityCode()
        params["area"] = mvpView?.getCountyCode()
        params["officeName"] = ""
        params["officeAddr"] = mvpView?.getAreaName()
        params["realName"] = mvpView?.getName()
        params["certType"] = "1"
        params["certNo"] = mvpView?.getIdCardNo()
        params["openProvince"] = mvpView?.getProvinceCode()
        params["openCity"] = mvpView?.getCityCode()
        params["bankCode"] = mvpView?.getBankCode()
        params["bankName"] = mvpView?.getBankName()
        params["subCode"] = mvpView?.getSubbranchCode()
        params["subName"] = mvpView?.getSubbranchName()
        params["accountNo"] = mvpView?.getAccountNo()
        params["accountName"] = mvpView?.getAccountName()
        params["accountType"] = mvpView?.getAccountType()
        params["reservedMobile"] = mvpView?.getPhone()
        return params
    }

    // 发送验证码：提交卡信息，成功后开始倒计时
    override fun sendVerifyCode() {
        // When validatePhone returns true, showSendCodeResultEnable is called and nothing is sent.
        if (validatePhone(mvpView?.getPhone())) {
            mvpView?.showSendCodeResultEnable()
            return
        }
        request(apiRepository.officeModifyAccount(mvpView?.addCommonParams(cardParams())!!))
    }

    override fun uploadImage() {
        val photoPath = mvpView?.getImagePath()
        if (photoPath.isNullOrEmpty()) {
            mvpView?.showError("未获取到图片路径")
            return
        }
        val params = getParams()
        params["photoType"] = mvpView?.getPhotoType()
        try {
            // Compression runs before upload. The multipart body is built from the compressed file
            // path, while the name sent as filaname comes from the original path.
            CompressorUtil.compress(MyApp.context, arrayListOf(photoPath), object : CompressorUtil.CompressorListener {
                override fun onSuccess(filePath: String) {
                    // Takes the text after the last "/": "/sdcard/DCIM/card.jpg" gives "card.jpg",
                    // and a path with no "/" gives lastIndexOf -1, so the whole string is used.
                    params["filaname"] = photoPath.substring(photoPath.lastIndexOf("/") + 1)
                    val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), File(filePath))
                    request(altApiRepository.uploadPicFile(fileBody, mvpView?.addCommonParams(params)!!))
                }
            })
        } catch (e: Exception) {
            // Any exception thrown out of the compress call is reported here as a toast instead of
            // an upload.
            mvpView?.showToast("图片处理异常,请重新拍照或者选取图片")
        }
    }

    // 保存 OCR 识别结果
    override fun saveOcrResult() {
        val params = getParams()
        // ocrChannel is fixed, while the source and status come from the view together with the
        // current card number.
        params["ocrChannel"] = "baidu"
        params["ocrType"] = mvpView?.getPhotoSource()
        params["status"] = mvpView?.getOcrStatus()
        params["accountNo"] = mvpView?.getAccountNo()
        request(apiRepository.saveOcrResult(mvpView?.addCommonParams(params)!!), false)
    }

    override fun submitChange(uploadImg: Boolean) {
        // With uploadImg true, only the front photo path is required; the back path is sent as it
        // is, possibly blank.
        if (uploadImg && mvpView?.getFrontPhotoPath().isNullOrBlank()) {
            mvpView?.showToast("请上传银行卡正面照片")
            return
        }
        val params = cardParams()
        // The same SMS code is sent under both verifyCode and phoneCode.
        params["verifyCode"] = mvpView?.getSmsCode()
        params["phoneCode"] = mvpView?.getSmsCode()
        params["merType"] = mvpView?.getMerType()
        params["bankImg"] = mvpView?.getFrontPhotoPath()
        params["bankImgBack"] = mvpView?.getReversePhotoPath()
        params["latitude"] = mvpView?.getLatitude()
        params["longitude"] = mvpView?.getLongitude()
        // Sends the card payload plus the code, merchant type, photo paths and coordinates, so
        // this call repeats every field sendVerifyCode submitted.
        request(apiRepository.modifySprataOfficeBindCard(mvpView?.addCommonParams(params)!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        // Dispatch is by the runtime response type; a type not listed here is dropped without any
        // callback.
        when (response) {
            is AddrByGpsResponse -> response.data?.run {
                if (code == "0000") mvpView?.showAddressByGps(this)
            }
            is BankResponse -> response.data?.run {
                if (code == "0000") mvpView?.showSelectedBank(this) else mvpView?.showBankError(this)
            }
            is OfficeSprataBindCardDetailResponse -> response.data?.run {
                if (code == "0000") mvpView?.showBindCardDetail(this) else mvpView?.showBindCardDetailError(this)
            }
            is SprataModifyOfficeBindCardResponse -> response.data?.run {
                if (code == "0000") {
                    mvpView?.showModifyBindCardSuccess(this)
                } else {
                    // On failure, showSendCodeResultEnable is called before the result is shown,
                    // the same call sendVerifyCode makes when validation stops it.
                    mvpView?.showSendCodeResultEnable()
                    mvpView?.showModifyBindCardResult(this)
                }
            }
            is UploadPicResponse -> response.data?.run {
                if (code == "0000") mvpView?.onUploadPicSuccess(this) else mvpView?.onUploadPicFailed(this)
            }
            is AddOnlineOfficeBankcardResponse -> response.data?.run {
                if (code == "0000") mvpView?.showBankcardInfo(this) else mvpView?.showBankcardError(this)
            }
            is UpdateSprataAccountResponse -> response.data?.run {
                if (code == "0000") mvpView?.showUpdateAccountSuccess(this) else mvpView?.showUpdateAccountResult(this)
            }
        }
    }
}
