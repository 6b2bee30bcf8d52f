/*
 * Validates the identity, settlement-card and phone details the attached view holds and sends them
 * as parameter maps to bind a settlement card. It also offers bank lookup, bank list loading, OCR
 * result saving and photo upload. Most request methods build a map from getParams, fill it from
 * mvpView getters, pass it through addCommonParams and hand the call to request. Replies arrive in
 * handleSuccess, which picks a pair of view callbacks by response type. The shared bindType field
 * links the two binding steps: it sets how strict checkBindForm is about the SMS code and which
 * callbacks a SprataModifyOfficeBindCardResponse reaches. Every value is read from the view at
 * call time, so the view must be attached and filled in first.
 */
package com.zaldadex.jiafutong.view.mine.activity.xbind.electronic

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.base.VerifyCodeResponse
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardDetailResponse
import com.zaldadex.jiafutong.model.data.mine.SprataModifyOfficeBindCardResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.utils.CompressorUtil
import com.zaldadex.jiafutong.utils.PhoneUtils
import com.zaldadex.jiafutong.utils.RegexUtil
import com.zaldadex.jiafutong.utils.SPUtils
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class BindElectronicPresenter : BasePresenter<BindElectronicContract.View>(), BindElectronicContract.Presenter {

    /**
     * Only "0" and "1" are used. "1" makes checkBindForm require a code of at least six characters
     * in the SMS code and changes how SprataModifyOfficeBindCardResponse is routed.
     */
    var bindType = "0"
    /**
     * Decodes the image at path, re-encodes it as JPEG at quality 40 and returns the bytes as
     * Base64 on a single line, since NO_WRAP adds no line breaks. BitmapFactory.decodeFile returns
     * null for a file it cannot decode, and the compress call then throws.
     */
    private fun encodeImageToBase64(path: String): String {
        val compressBitmap = BitmapFactory.decodeFile(path)
        val baos = ByteArrayOutputStream()
        compressBitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos)
        val bytes = baos.toByteArray()
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    /**
     * 验证银行卡信息
     */
    private fun checkBindForm(): Boolean {
        // This check runs before the null check. With no view attached, getSubBankCode gives null,
        // so this returns true and blocks the request.
        if (mvpView?.getSubBankCode().isNullOrBlank()) {
            mvpView?.showToast("请选择支行信息")
            mvpView?.dismissLoading()
            return true
        }
        // The method returns true when a check fails, after a toast and dismissLoading, and false
        // only when every check passes. Callers treat true as a signal to return without sending
        // anything.
        if (mvpView == null) {
            return false
        }
        when {
            // A when stops at the first matching branch, so the order of these branches decides
            // which single message the user sees when several fields are wrong.
            mvpView!!.getName().isNullOrBlank() -> {
                mvpView!!.showToast("姓名不能为空")
                mvpView!!.dismissLoading()
                return true
            }
            mvpView!!.getIdNumber().isNullOrBlank() -> {
                mvpView!!.showToast("身份证号不能为空")
                mvpView!!.dismissLoading()
                return true
            }
            // The ID format is checked only after the blank check above has passed, so an empty ID
            // always gets the "cannot be empty" message rather than the format message.
            !RegexUtil.isIdCard(mvpView!!.getIdNumber()) -> {
                mvpView!!.showToast("请输入正确的身份证号")
                mvpView!!.dismissLoading()
                return true
            }
            mvpView!!.getStartTime().isNullOrBlank() -> {
                mvpView!!.showToast("身份证的起始日期不能为空")
                mvpView!!.dismissLoading()
                return true
            }
            mvpView!!.getEndTime().isNullOrBlank() -> {
                mvpView!!.showToast("身份证的截至日期不能为空")
                mvpView!!.dismissLoading()
                return true
            }
        }
        // The open-ended value "长期" skips the comparison. Otherwise both dates lose their hyphens
        // and are compared as integers, so "2030-05-01" against "2020-05-01" gives 20300501 >
        // 20200501 and passes. An end date equal to the start date is rejected. A date holding any
        // other non-digit character makes toInt throw NumberFormatException.
        if (mvpView!!.getEndTime() != "长期") {
            val endDate = mvpView!!.getEndTime()!!.replace("-", "").toInt()
            val startDate = mvpView!!.getStartTime()!!.replace("-", "")
            if (endDate <= startDate.toInt()) {
                mvpView!!.showToast("身份证截至日期不能早于起始日期")
                mvpView!!.dismissLoading()
                return true
            }
        }
        when {
            mvpView!!.getAccountNo().isNullOrBlank() -> {
                mvpView!!.showToast("结算卡不能为空")
                mvpView!!.dismissLoading()
                return true
            }
            mvpView!!.getAreaName().isNullOrBlank() -> {
                mvpView!!.showToast("请选择所在地")
                mvpView!!.dismissLoading()
                return true
            }
            mvpView!!.getBankDisplayName().isNullOrBlank() -> {
                mvpView!!.showToast("请选择分行地址")
                mvpView!!.dismissLoading()
                return true
            }
            // A true result from validatePhone ends validation here without a toast of its own.
            // Only dismissLoading runs in this branch.
            validatePhone(mvpView!!.getPhone()) -> {
                mvpView!!.dismissLoading()
                return true
            }
            !PhoneUtils.isMobileNumber(mvpView!!.getPhone()) -> {
                mvpView!!.showToast("手机号码格式错误")
                mvpView!!.dismissLoading()
                return true
            }
            // This branch is reached only when all earlier checks have passed. For any bindType
            // other than "1" the else branch returns false and the SMS code is never examined.
            bindType == "1" -> {
                if (mvpView!!.getSmsCode().isNullOrBlank()) {
                    mvpView!!.showToast("验证码不能为空")
                    mvpView!!.dismissLoading()
                    return true
                }
                if (mvpView!!.getSmsCode()!!.length < 6) {
                    mvpView!!.showToast("请输入正确位数的验证码")
                    mvpView!!.dismissLoading()
                    return true
                }
                return false
            }
            else -> return false
        }
    }


    /**
     * Reads the whole file into a buffer sized by available() and Base64-encodes it on one line.
     * If opening or reading throws, the exception is printed and base64 keeps its initial null, so
     * the caller gets null. The stream is closed in finally on both paths.
     */
    fun encodeFileToBase64(path: File): String? {
        var fis: FileInputStream? = null
        var base64: String? = null
        try {
            fis = FileInputStream(path)
            val bt = ByteArray(fis.available())
            fis.read(bt)
            base64 = Base64.encodeToString(bt, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                fis?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return base64
    }

    /**
     * An open-ended ID is sent as "00000000". In queryBindCard and confirmBindCard, certDate then
     * reads "20200101-00000000", and a dated ID gives "20200101-20400101".
     */
    private fun getCertEndDate(): String? {
        return if (mvpView?.getEndTime() == "长期") {
            "00000000"
        } else {
            // Gives null when no view is attached or no end time is set. Otherwise the hyphens are
            // stripped, so "2040-01-01" becomes "20400101".
            mvpView?.getEndTime()?.replace("-", "")
        }
    }

    /**
     * Strips hyphens in the same way as the end date, so "2020-01-01" becomes "20200101". Gives
     * null with no view or no start time.
     */
    private fun getCertStartDate(): String? {
        return mvpView?.getStartTime()?.replace("-", "")
    }

    override fun sendCode() {
        // Uses the same validation as the binding calls. Whether an SMS code is required therefore
        // depends on the bindType left by the last queryBindCard or confirmBindCard.
        if (checkBindForm()) {
            mvpView?.dismissLoading()
            return
        }
        val params = getParams()
        params.put("mobile", mvpView?.getPhone())
        params.put("type", "3")
        params.put("oemUid", SPUtils.getString("OEM_UID"))
    }

    /**
     * 提交绑定卡信息
     */
    override fun submitBindCard() {
        // bindType is not set here, so validation uses whatever value queryBindCard or
        // confirmBindCard left. certDate is sent empty in this request.
        if (checkBindForm()) {//进行验证
            return
        }
        // Sends the same address, identity and bank fields as queryBindCard, but without
        // certStime, certEtime or any photo fields.
        val params = getParams()
        params.put("province", mvpView?.getProvinceCode())
        params.put("city", mvpView?.getCityCode())
        params.put("area", mvpView?.getCountryCode())
        // officeName, email, openProvince and openCity are always sent as empty strings by the
        // three binding requests.
        params.put("officeName", "")
        // toString on a nullable value yields the text "null" when the view or the address is
        // null, so this key always carries a string.
        params.put("officeAddr", mvpView?.getOfficeAddress().toString())
        params.put("verifyCode", mvpView?.getSmsCode())
        params.put("realName", mvpView?.getName())
        params.put("certType", "1")
        params.put("certDate", "")
        params.put("certNo", mvpView?.getIdNumber())
        params.put("email", "")
        params.put("openProvince", "")
        params.put("openCity", "")
        params.put("bankName", mvpView?.getBankName())
        params.put("bankCode", mvpView?.getBankCode())
        params.put("subName", mvpView?.getFrontIdPath())
        params.put("subCode", mvpView?.getSubBankCode())
        params.put("accountNo", mvpView?.getAccountNo())
        params.put("reservedMobile", mvpView?.getPhone())
        val map = mvpView?.addCommonParams(params)
        // map!! throws a NullPointerException if the view is detached when the map is built.
        request(apiRepository.sprataOfficeBindCard(map!!))
    }

    override fun uploadPhoto() {
        val path = mvpView?.getPhotoPath()
        // Stops with showError when the view is detached or gives a null or empty path. Nothing is
        // compressed or uploaded in that case.
        if (path.isNullOrEmpty()) {
            mvpView?.showError("未获取到图片路径")
            return
        }
        val c = getParams()
        try {
            val p = path
            // The upload request is built inside the listener's onSuccess, using the compressed
            // file path CompressorUtil hands back. No other listener method is handled here.
            CompressorUtil.compress(MyApp.context, listOf(path), object : CompressorUtil.CompressorListener {
                override fun onSuccess(filePath: String) {
                    // The name is taken from the original path, not the compressed one. It is
                    // everything after the last "/", so "/sdcard/a.jpg" gives "a.jpg".
                    c.put("filaname", p.substring(p.lastIndexOf("/") + 1))
                    // The request body is the compressed file itself, sent with the
                    // multipart/form-data media type.
                    val body = RequestBody.create(MediaType.parse("multipart/form-data"), File(filePath))
                    // Goes through altApiRepository rather than apiRepository. The params map c
                    // carries only the file name plus the common params added by the view.
                    request(altApiRepository.uploadPicFile(body, mvpView?.addCommonParams(c)!!))
                }
            })
        } catch (throwable: Exception) {
            // Shows a retry toast for any Exception that reaches this catch, so the user can take
            // or pick the photo again.
            mvpView?.showToast("图片处理异常,请重新拍照或者选取图片")
        }
    }

    override fun saveOcrResult() {
        val params = getParams()
        // ocrChannel is the fixed value "baidu". ocrType and status come from the view's OCR side
        // and card type.
        params.put("ocrChannel", "baidu")
        params.put("ocrType", mvpView?.getOcrSide())
        params.put("status", mvpView?.getCardType())
        val map = mvpView?.addCommonParams(params)
        request(apiRepository.saveOcrResult(map!!))
    }


    override fun queryBankInfo() {
        val params = getParams()
        // The bank is looked up only by the card number the view holds as its account number.
        params.put("bankCardNo", mvpView?.getAccountNo())
        val map = mvpView?.addCommonParams(params)
        // This is the only request in this class that passes false as the second argument to
        // request.
        request(apiRepository.getBank(map!!),false)
    }

    override fun loadBankList() {
        val map = mvpView?.addCommonParams(getParams())
        request(apiRepository.getBankList(map!!))
    }

    override fun queryBindCard() {
        // Resetting to "0" before validation means the SMS code is not required here. A later
        // SprataModifyOfficeBindCardResponse then goes to showModifyBindCardResult or
        // showModifyBindCardError.
        bindType = "0"
        if (checkBindForm()) {
            return
        }
        val params = getParams()
        params.put("province", mvpView?.getProvinceCode())
        params.put("city", mvpView?.getCityCode())
        params.put("area", mvpView?.getCountryCode())
        params.put("officeName", "")
        params.put("officeAddr", mvpView?.getOfficeAddress().toString())
        params.put("verifyCode", mvpView?.getSmsCode())
        params.put("realName", mvpView?.getName())
        params.put("certType", "1")
        // Each of these three keys calls the date helpers again, so all of them reflect the view's
        // dates at the moment this map is built.
        params.put("certDate", "${getCertStartDate()}-${getCertEndDate()}")
        params.put("certStime", getCertStartDate())
        params.put("certEtime", getCertEndDate())
        params.put("certNo", mvpView?.getIdNumber())
        params.put("email", "")
        params.put("openProvince", "")
        params.put("openCity", "")
        params.put("bankName", mvpView?.getBankName())
        params.put("bankCode", mvpView?.getBankCode())
        params.put("subName", mvpView?.getFrontIdPath())
        params.put("subCode", mvpView?.getSubBankCode())
        params.put("accountNo", mvpView?.getAccountNo())
        params.put("reservedMobile", mvpView?.getPhone())
        // The image keys are filled from these getters as they stand: certFace from
        // getBankFrontPath, certBack from getBackIdPath, certBody from getHandIdPath, bankImg from
        // getBankBackPath and bankImgBack from getSubBankName.
        params.put("certFace", mvpView?.getBankFrontPath())
        params.put("certBack", mvpView?.getBackIdPath())
        params.put("certBody", mvpView?.getHandIdPath())
        params.put("bankImg", mvpView?.getBankBackPath())
        params.put("bankImgBack", mvpView?.getSubBankName())
        val map = mvpView?.addCommonParams(params)
        request(apiRepository.queryBindCard(map!!))
    }

    override fun handleSuccess(entity: BaseResponse<*>) {
        // Each branch ignores a response whose data is null. Otherwise it sends data to the first
        // callback when code equals "0000" and to the second for any other code, including a null
        // code. Response types not listed here are ignored.
        when (entity) {
            is BankResponse -> {
                if (entity.data != null) {
                    if (entity.data!!.code == "0000") {
                        mvpView?.showBankSelected(entity.data!!)
                    } else {
                        mvpView?.showBankError(entity.data!!)
                    }
                }
            }
            is AddOnlineOfficeBankcardResponse -> {
                if (entity.data != null) {
                    if (entity.data!!.code == "0000") {
                        mvpView?.showOnlineBankcardInfo(entity.data!!)
                    } else {
                        mvpView?.showOnlineBankcardError(entity.data!!)
                    }

                }
            }
            is OfficeSprataBindCardDetailResponse -> {
                if (entity.data != null) {
                    if (entity.data!!.code == "0000") {
                        mvpView?.showBindCardDetail(entity.data!!)
                    } else {
                        mvpView?.showBindCardDetailError(entity.data!!)
                    }

                }
            }
            is SprataModifyOfficeBindCardResponse -> {
                if (entity.data != null) {
                    // bindType is read when the response arrives, not when the request is sent.
                    // queryBindCard sets it to "0" and confirmBindCard sets it to "1", so the
                    // most recent of these two calls decides which view callbacks receive this
                    // response.
                    if (bindType == "0") {
                        if (entity.data!!.code == "0000") {
                            mvpView?.showModifyBindCardResult(entity.data!!)
                        } else {
                            mvpView?.showModifyBindCardError(entity.data!!)
                        }
                    } else {
                        if (entity.data!!.code == "0000") {
                            mvpView?.showModifyCardSuccess(entity.data!!)
                        } else {
                            mvpView?.showBindCardError(entity.data!!)
                        }

                    }

                }
            }
            is UploadPicResponse -> {
                if (entity.data != null) {
                    if (entity.data!!.code == "0000") {
                        mvpView?.showUploadPicResult(entity.data!!)
                    } else {
                        mvpView?.showUploadPicError(entity.data!!)
                    }
                }
            }
            is VerifyCodeResponse -> {
                // The VerifyCodeResponse reply is routed in the same way, with code "0000" going
                // to showVerifyCode and any other code going to showVerifyCodeResult.
                if (entity.data != null) {
                    if (entity.data!!.code == "0000") {
                        mvpView?.showVerifyCode(entity.data!!)
                    } else {
                        mvpView?.showVerifyCodeResult(entity.data!!)
                    }
                }
            }
        }
    }

    override fun confirmBindCard() {
        // Set before validation so that checkBindForm requires the code. The response is routed to
        // showModifyCardSuccess or showBindCardError.
        bindType = "1"
        if (checkBindForm()) {
            return
        }
        // Builds the same map as queryBindCard and adds transId and phoneCode, then sends it to
        // the same endpoint that submitBindCard uses.
        val params = getParams()
        params.put("province", mvpView?.getProvinceCode())
        params.put("city", mvpView?.getCityCode())
        params.put("area", mvpView?.getCountryCode())
        params.put("officeName", "")
        params.put("officeAddr", mvpView?.getOfficeAddress().toString())
        params.put("verifyCode", mvpView?.getSmsCode())
        params.put("realName", mvpView?.getName())
        params.put("certType", "1")
        params.put("certDate", "${getCertStartDate()}-${getCertEndDate()}")
        params.put("certStime", getCertStartDate())
        params.put("certEtime", getCertEndDate())
        params.put("certNo", mvpView?.getIdNumber())
        params.put("email", "")
        params.put("openProvince", "")
        params.put("openCity", "")
        params.put("bankName", mvpView?.getBankName())
        params.put("bankCode", mvpView?.getBankCode())
        params.put("subName", mvpView?.getFrontIdPath())
        params.put("subCode", mvpView?.getSubBankCode())
        params.put("accountNo", mvpView?.getAccountNo())
        params.put("reservedMobile", mvpView?.getPhone())
        params.put("certFace", mvpView?.getBankFrontPath())
        params.put("certBack", mvpView?.getBackIdPath())
        params.put("certBody", mvpView?.getHandIdPath())
        params.put("bankImg", mvpView?.getBankBackPath())
        params.put("bankImgBack", mvpView?.getSubBankName())
        // transId is read from the view at call time and sent as it is, including as a null value
        // when the view gives none.
        params.put("transId", mvpView?.getTransId())
        // The SMS code is sent both as verifyCode and as phoneCode.
        params.put("phoneCode", mvpView?.getSmsCode())
        val map = mvpView?.addCommonParams(params)
        request(apiRepository.sprataOfficeBindCard(map!!))
    }
}
