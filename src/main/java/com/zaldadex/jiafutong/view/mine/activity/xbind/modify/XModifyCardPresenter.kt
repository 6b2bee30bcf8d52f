/*
 * Drives a screen for changing a bound settlement card. It reads form values from the view,
 * validates them with toasts, builds a parameter map that the view completes through
 * addCommonParams, and hands the resulting call to request. Replies come back through
 * handleSuccess, which picks a view callback by response type and by whether the inner code equals
 * "0000". Two fields link the submit methods to that dispatch: bindMode and phoneVerify are set
 * when a request is built and read when a modify-card reply arrives, so the callback chosen
 * depends on which submit ran last. Photo uploads go through image compression first and are then
 * sent with altApiRepository.
 */
package com.zaldadex.jiafutong.view.mine.activity.xbind.modify

import android.util.Base64
import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.base.VerifyCodeResponse
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardDetailResponse
import com.zaldadex.jiafutong.model.data.mine.SprataModifyOfficeBindCardResponse
import com.zaldadex.jiafutong.model.data.mine.UpdateSprataAccountResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.utils.CompressorUtil
import com.zaldadex.jiafutong.utils.PhoneUtils
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class XModifyCardPresenter : BasePresenter<XModifyCardContract.View>(), XModifyCardContract.Presenter {

    // Request that produced the last modify-card response: "1" modifyAccount, "2" queryBindCard
    var bindMode: String = "0"
    /**
     * Holds the flag from the last modifyAccount call. handleSuccess reads it to choose the
     * view callback for modify responses when bindMode is not "2". Other submits leave it
     * unchanged.
     */
    private var phoneVerify: Boolean = false

    override fun modifyAccount(verifyPhone: Boolean) {
        // Both fields are set before validation, so even a call that stops at a failed check
        // changes how the next modify reply is routed.
        bindMode = "1"
        phoneVerify = verifyPhone
        // The validator returns true once a check has failed and shown its toast, so true means
        // stop here. When verifyPhone is false, the phone checks are skipped and the request is
        // always sent.
        if (verifyPhone && validatePhone()) {
            mvpView?.dismissLoading()
            return
        }
        // Most fields come straight from the view; openProvince and openCity reuse the province
        // and city codes, and certType is fixed at "1".
        val params = getParams()
        params["province"] = mvpView?.getProvinceCode()
        params["city"] = mvpView?.getCityCode()
        params["area"] = mvpView?.getCountryCode()
        params["officeName"] = ""
        params["officeAddr"] = mvpView?.getOfficeAddress().toString()
        params["verifyCode"] = mvpView?.getSmsCode()
        params["realName"] = mvpView?.getName()
        params["certType"] = "1"
        params["openProvince"] = mvpView?.getProvinceCode()
        params["openCity"] = mvpView?.getCityCode()
        params["bankCode"] = mvpView?.getBankCode()
        params["bankName"] = mvpView?.getBankName()
        params["subCode"] = mvpView?.getSubBranchCode()
        params["subName"] = mvpView?.getSubBranchName()
        params["accountNo"] = mvpView?.getAccountNo()
        // The reserved mobile is sent only when verifyPhone is true, matching the phone
        // validation above.
        if (verifyPhone) {
            params["reservedMobile"] = mvpView?.getPhone()
        }
        params["bankImg"] = mvpView?.getFrontImagePath()
        params["bankImgBack"] = mvpView?.getBankBackImagePath()
        // The view adds the shared parameters; the !! throws if the view is detached at this
        // point.
        val finalParams = mvpView?.addCommonParams(params)
        request(apiRepository.officeModifyAccount(finalParams!!))
    }

    override fun queryBankInfo() {
        val params = getParams()
        // Only the card number is sent; handleSuccess passes the BankResponse reply to
        // showBankSelected, or to showBankError for a non-"0000" code.
        params["bankCardNo"] = mvpView?.getAccountNo()
        val finalParameters = mvpView?.addCommonParams(params)
        request(apiRepository.getBank(finalParameters!!), false)
    }

    override fun submitModifyCard() {
        // handleSuccess only compares bindMode with "2", so the reply to this submit is routed by
        // phoneVerify, which still holds the value from the last modifyAccount call; for example,
        // after modifyAccount(true) a successful reply here goes to showModifyIdResult.
        bindMode = "0"
        if (validateVerifyForm()) {
            return
        }
        val params = getParams()
        params["province"] = mvpView?.getProvinceCode()
        params["city"] = mvpView?.getCityCode()
        params["area"] = mvpView?.getCountryCode()
        params["officeName"] = ""
        params["officeAddr"] = mvpView?.getOfficeAddress().toString()
        params["verifyCode"] = mvpView?.getSmsCode()
        params["realName"] = mvpView?.getName()
        params["certType"] = "1"
        params["openProvince"] = mvpView?.getProvinceCode()
        params["openCity"] = mvpView?.getCityCode()
        params["bankCode"] = mvpView?.getBankCode()
        params["bankName"] = mvpView?.getBankName()
        params["subCode"] = mvpView?.getSubBranchCode()
        params["subName"] = mvpView?.getSubBranchName()
        params["accountNo"] = mvpView?.getAccountNo()
        // Unlike modifyAccount, the reserved mobile, the trans id and the SMS code are always
        // included, and the same SMS code is sent under both verifyCode and phoneCode.
        params["reservedMobile"] = mvpView?.getPhone()
        params["transId"] = mvpView?.getTransId()
        params["phoneCode"] = mvpView?.getSmsCode()
        val finalParams = mvpView?.addCommonParams(params)
        request(apiRepository.modifySprataOfficeBindCard(finalParams!!))
    }

    override fun queryBindCard() {
        // With bindMode "2", handleSuccess sends the reply to showCardModifySuccess or
        // showModifyCardResult whatever phoneVerify holds.
        bindMode = "2"
        val params = getParams()
        params["accountNo"] = mvpView?.getAccountNo()
        val finalParams = mvpView?.addCommonParams(params)
        request(apiRepository.queryBindCard(finalParams!!))
    }

    /**
     * Runs its checks in a fixed order and stops at the first failure, so the user sees one toast
     * at a time; true means invalid. Branch, account number, area name and bank display name are
     * always required.
     */
    private fun validateVerifyForm(): Boolean {
        if (mvpView?.getSubBranchCode().isNullOrBlank()) {
            mvpView?.showToast("请选择支行信息")
            return true
        }
        if (mvpView?.getAccountNo().isNullOrBlank()) {
            mvpView?.showToast("结算卡不能为空")
            return true
        }
        if (mvpView?.getAreaName().isNullOrBlank()) {
             mvpView?.showToast("请选择所在地")
             return true
         }
        if (mvpView?.getBankDisplayName().isNullOrBlank()) {
            mvpView?.showToast("请选择分行地址")
            return true
        }
        // The phone and verification code are checked only when phone verification is open.
        if (mvpView?.isPhoneVerifyOpen() == true) {
            // The one-argument validatePhone is given the phone text, and a true result ends
            // validation without another toast from this method.
            if (validatePhone(mvpView?.getPhone()))  {
                return true
            }
            if (!PhoneUtils.isMobileNumber(mvpView?.getPhone())) {
                mvpView?.showToast("手机号码格式错误")
                return true
            }
            if (mvpView?.getSmsCode().isNullOrBlank()) {
                mvpView?.showToast("验证码不能为空")
                return true
            }
            // The !! is reached only after the blank check above. Any code shorter than six
            // characters fails: "12345" is rejected while "123456" passes, and longer codes are
            // not rejected here.
            if (mvpView?.getSmsCode()?.length!! < 6) {
                mvpView?.showToast("请输入正确的验证码")
                return true
            }
        }
        return false
    }

    /**
     * Shorter check used by modifyAccount. It covers only the branch and the phone, and true
     * means a toast was shown and the caller should stop.
     */
    private fun validatePhone(): Boolean {
        // Same first check as validateVerifyForm, but the account, area, bank name and SMS code
        // are not checked on this path.
        if (mvpView?.getSubBranchCode().isNullOrBlank()) {
            mvpView?.showToast("请选择支行信息")
            return true
        }
        if (validatePhone(mvpView?.getPhone())) {
            return true
        }
        if (!PhoneUtils.isMobileNumber(mvpView?.getPhone())) {
            mvpView?.showToast("手机号码格式错误")
            return true
        }
        return false
    }

    override fun loadCardDetail() {
        // Only the common parameters are sent; the reply arrives as
        // OfficeSprataBindCardDetailResponse and goes to showBindCardDetail or
        // showBindCardDetailError.
        val params = getParams()
        val finalParams = mvpView?.addCommonParams(params)
        request(apiRepository.getOfficeSprataBindCardDetail(finalParams!!))
    }

    override fun uploadPhoto() {
        val photoPath = mvpView?.getPhotoPath()
        // A null or empty path is reported with showError rather than a toast, and nothing is
        // uploaded.
        if (photoPath.isNullOrEmpty()) {
            mvpView?.showError("未获取到图片路径")
            return
        }
        // The map is created here but filled inside the compression callback, once the compressed
        // file path is known.
        val params = getParams()
        try {
            CompressorUtil.compress(MyApp.context, arrayListOf(photoPath), object : CompressorUtil.CompressorListener {
                override fun onSuccess(filePath: String) {
                    // The uploaded name is taken from the original photo, not the compressed copy
                    val fileName = photoPath.substring(photoPath.lastIndexOf("/") + 1)
                    params["filaname"] = fileName
                    val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), File(filePath))
                    request(altApiRepository.uploadPicFile(fileBody, mvpView?.addCommonParams(params)!!))
                }
            })
        } catch (e: Exception) {
            // Any exception thrown out of the compress call is reported with a toast asking for a
            // new photo, and no upload is made.
            mvpView?.showToast("图片处理异常,请重新拍照或者选取图片")
        }
    }

    override fun saveOcrResult() {
        val params = getParams()
        // The OCR channel is a fixed value, and the card type from the view is sent under the key
        // status.
        params["ocrChannel"] = "baidu"
        params["ocrType"] = mvpView?.getOcrType()
        params["status"] = mvpView?.getCardType()
        val finalParameters = mvpView?.addCommonParams(params)
        request(apiRepository.saveOcrResult(finalParameters!!))
    }

    /**
     * Dispatches on the runtime type of the response. Each branch ignores a reply whose data is
     * null and treats only the code "0000" as success; a response of any other type is dropped
     * without a callback.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is OfficeSprataBindCardDetailResponse) {
            val detailResponse = response.data
            if (detailResponse != null) {
                if (detailResponse.code == "0000") {
                    mvpView?.showBindCardDetail(detailResponse)
                } else {
                    mvpView?.showBindCardDetailError(detailResponse)
                }
            }
        } else if (response is SprataModifyOfficeBindCardResponse) {
            val modifyCardResponse = response.data
            if (modifyCardResponse != null) {
                if (modifyCardResponse.code == "0000") {
                    // bindMode "2" takes precedence over phoneVerify; otherwise phoneVerify true
                    // selects showModifyIdResult and false selects showModifyAccountSuccess.
                    // Failures follow the same three-way split below.
                    if (bindMode == "2") {
                        mvpView?.showCardModifySuccess(modifyCardResponse)
                    } else if (phoneVerify) {
                        mvpView?.showModifyIdResult(modifyCardResponse)
                    } else {
                        mvpView?.showModifyAccountSuccess(modifyCardResponse)
                    }
                } else {
                    if (bindMode == "2") {
                        mvpView?.showModifyCardResult(modifyCardResponse)
                    } else if (phoneVerify) {
                        mvpView?.showEditResult(modifyCardResponse)
                    } else {
                        mvpView?.showCardModifyFailed(modifyCardResponse)
                    }
                }
            }
        } else if (response is VerifyCodeResponse) {
            val verifyCoderes = response.data
            if (verifyCoderes != null) {
                if (verifyCoderes.code == "0000") {
                    mvpView?.showVerifyCode(verifyCoderes)
                } else {
                    mvpView?.showVerifyCodeResult(verifyCoderes)
                }
            }
        } else if (response is UploadPicResponse) {
            val uploadPicResponse = response.data
            if (uploadPicResponse != null) {
                if (uploadPicResponse.code == "0000") {
                    mvpView?.showUploadPicResult(uploadPicResponse)
                } else {
                    mvpView?.showUploadPicError(uploadPicResponse)
                }
            }
        } else if (response is UpdateSprataAccountResponse) {
            val updateResponse = response.data
            if (updateResponse != null) {
                if (updateResponse.code == "0000") {
                    mvpView?.showUpdateAccountSuccess(updateResponse)
                } else {
                    mvpView?.showUpdateAccountResult(updateResponse)
                }
            }
        } else if (response is AddOnlineOfficeBankcardResponse) {
            val bankCardResponse = response.data
            if (bankCardResponse != null) {
                if (bankCardResponse.code == "0000") {
                    mvpView?.showOnlineBankcardInfo(bankCardResponse)
                } else {
                    mvpView?.showOnlineBankcardError(bankCardResponse)
                }
            }
        } else if (response is BankResponse) {
            val bankResponse = response.data
            if (bankResponse != null) {
                if (bankResponse.code == "0000") {
                    mvpView?.showBankSelected(bankResponse)
                } else {
                    mvpView?.showBankError(bankResponse)
                }
            }
        }
    }

    /**
     * Reads the whole file into memory and returns it as Base64 text without line breaks, or null
     * if opening or reading throws.
     */
    fun encodeFile(filePath: File): String? {
        var inputStream: FileInputStream? = null
        return try {
            inputStream = FileInputStream(filePath)
            // The buffer is sized by available() and filled with a single read call.
            val bytes = ByteArray(inputStream.available())
            inputStream.read(bytes)
            Base64.encodeToString(bytes, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            // Closing is attempted in every case, and a failure to close is only printed, so the
            // returned value is not affected.
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
