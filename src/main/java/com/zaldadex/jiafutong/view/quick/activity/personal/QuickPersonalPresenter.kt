/*
 * Validates and submits a personal and bank-card binding form for the view, uploads a compressed
 * image, and looks up bank details by card number. The shared `bindMode` field ties three steps
 * together. `requestVerifyCode` or `requestModify` sets it before anything else,
 * `validateBindForm` reads it to decide whether the SMS fields are required, and `handleSuccess`
 * reads it again to decide which view callbacks get a `SprataModifyOfficeBindCardResponse`.
 * `handleSuccess` picks the response handling by its runtime type and treats code "0000" as
 * success.
 */
package com.zaldadex.jiafutong.view.quick.activity.personal

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.SprataModifyOfficeBindCardResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.utils.CompressorUtil
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 修改认证信息,个人信息的添加和修改
 * 上传图片
 * 绑定卡信息(添加和修改)
 */

class QuickPersonalPresenter : BasePresenter<QuickPersonalContract.View>(), QuickPersonalContract.Presenter {

    /**
     * Written only by `requestVerifyCode` and `requestModify`. A response is routed by whichever
     * of them ran last, not by which request produced it.
     */
    private var bindMode: String = "0"  // "0" = 添加绑定卡, "1" = 修改绑定卡

    // ==================== 私有工具方法 ====================

    private fun encodeImageToBase64(path: String): String {
        // Decodes the file at full size, re-encodes it as JPEG at quality 40 and returns the bytes
        // as one Base64 line, since NO_WRAP inserts no line breaks.
        val bitmap = BitmapFactory.decodeFile(path)
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos)
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP)
    }

    /**
     * Returns true to mean "stop": either the view is gone or a check failed and its toast was
     * shown. Checks run in a fixed order and only the first failure is reported.
     */
    private fun validateBindForm(): Boolean {
        val view = mvpView ?: return true
        val idNum = view.getSubBranchCode()
        if (idNum.isNullOrBlank()) { view.showToast("请选择支行信息"); return true }
        val realName = view.getName()
        if (realName.isNullOrBlank()) { view.showToast("姓名不能为空"); return true }
        val certNo = view.getIdNumber()
        if (certNo.isNullOrBlank()) { view.showToast("身份证号不能为空"); return true }
        // Only rejects ID numbers shorter than 18 characters; longer ones pass this check.
        if (view.getIdNumber()!!.length < 18) { view.showToast("请输入正确的身份证"); return true }
        if (getCertStartDate().isNullOrBlank()) { view.showToast("身份证的起始日期不能为空"); return true }
        if (view.getCertEndTime().isNullOrBlank()) { view.showToast("身份证的截至日期不能为空"); return true }
        // The "长期" end date skips the ordering check. Otherwise both dates lose their dashes and
        // are compared as integers, e.g. "2020-01-05" becomes 20200105 and "2030-01-05" becomes
        // 20300105, which passes because the end is greater.
        if (view.getCertEndTime() != "长期") {
            val end = view.getCertEndTime()!!.replace("-", "").toInt()
            val start = getCertStartDate()!!.replace("-", "").toInt()
            if (end <= start) { view.showToast("身份证截至日期不能早于起始日期"); return true }
        }
        if (view.getSettlementAccount().isNullOrBlank()) { view.showToast("结算卡不能为空"); return true }
        if (view.getArea().isNullOrBlank()) { view.showToast("请选择所在地"); return true }
        if (view.getBankName().isNullOrBlank()) { view.showToast("请选择分行地址"); return true }
        val phone = view.getPhone()
        // `validatePhone` follows the same convention, where true means invalid and validation
        // stops here.
        if (validatePhone(phone)) return true
        if (view.getFaceFrontPath().isNullOrBlank()) { view.showToast("请上传身份证人像面"); return true }
        if (view.getFaceBackPath().isNullOrBlank()) { view.showToast("请上传身份证国徽面"); return true }
        if (view.getFaceHandPath().isNullOrBlank()) { view.showToast("请上传身份证手持照"); return true }
        if (view.getBankCardPath().isNullOrBlank()) { view.showToast("请上传结算卡照片"); return true }
        // Transaction id and a code of at least 6 characters are required only in modify mode
        // ("1"). Add mode ("0") sends `verifyCode` without checking it.
        if (bindMode == "1") {
            if (view.getTransId().isNullOrBlank()) { view.showToast("请先去发送验证码"); return true }
            val code = view.getVerifyCode()
            if (code.isNullOrBlank()) { view.showToast("验证码不能为空"); return true }
            if (view.getVerifyCode()!!.length < 6) { view.showToast("请输入正确位数的验证码"); return true }
        }
        return false
    }

    /**
     * Strips dashes, e.g. "2020-01-05" becomes "20200105". Returns null when the view is detached
     * or gives no start time.
     */
    private fun getCertStartDate(): String? {
        return mvpView?.getCertStartTime()?.replace("-", "")
    }

    /**
     * "长期" is sent as "00000000"; any other value just loses its dashes.
     */
    private fun getCertEndDate(): String? {
        val end = mvpView?.getCertEndTime()
        return if (end == "长期") "00000000" else end?.replace("-", "")
    }



    //文件内容转成base64字符串
    fun readFileToBase64(path: File): String? {
        // Stays null if opening or reading fails, so callers get null instead of an exception.
        var base64: String? = null
        var `is`: FileInputStream? = null
        try {
            `is` = FileInputStream(path)
            // The buffer is sized from `available()` and filled with a single `read` call.
            val size = `is`.available()
            val bytes = ByteArray(size)
            `is`.read(bytes)
            base64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Closing runs in `finally` whether or not reading succeeded; a close failure is
                // only printed.
                `is`?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return base64
    }


    override fun uploadImage() {
        val path = mvpView?.getImagePath()
        // Nothing is compressed or sent without a path; the view gets an error message instead.
        if (path.isNullOrEmpty()){
            mvpView?.showError("未获取到图片路径")
            return
        }
        val params = getParams()
        try {
            // The request is built only inside the compression callback, so the uploaded body is
            // the compressed file at `filePath`, not the original.
            CompressorUtil.compress(MyApp.context, arrayListOf(path), object : CompressorUtil.CompressorListener {
                override fun onSuccess(filePath: String) {
                    // The reported file name comes from the original path, e.g.
                    // "/sdcard/DCIM/a.jpg" gives "a.jpg".
                    val fileName = path?.let { it.substring(it.lastIndexOf("/") + 1) }
                    params["filaname"] = fileName
                    val body: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), File(filePath))
                    request(altApiRepository.uploadPicFile(body, mvpView?.addCommonParams(params)!!))
                }
            })
        } catch (e: Exception) {
            // Catches only exceptions thrown while starting compression, not ones raised later
            // inside `onSuccess`.
            mvpView?.showToast("图片处理异常,请重新拍照或者选取图片")
        }


    }

    /**
     * 获取银行列表
     */
    override fun requestBankInfo() {
        val params = getParams()
        // The bank is looked up from the settlement card number the user entered; the result
        // arrives in `handleSuccess` as a `BankResponse`.
        params["bankCardNo"] = mvpView?.getSettlementAccount()    //银行卡卡号
        request(apiRepository.getBank(
            mvpView!!.addCommonParams(params)
        ),false)
    }

    /** 添加绑定卡信息 */
    override fun requestVerifyCode() {
        // Set before validation because `validateBindForm` and `handleSuccess` both read it.
        bindMode="0"
        if (validateBindForm()) return
        val params = getParams()
        params["province"] = mvpView?.getProvinceCode()    //省
        params["city"] = mvpView?.getCityCode()    //市
        params["area"] = mvpView?.getCountryCode() //地区
        params["officeName"] = "" //企业名称
        params["officeAddr"] = "" //企业地址
        params["verifyCode"] = mvpView?.getVerifyCode()  //结算卡验证码
        params["realName"] = mvpView?.getName()    //真实姓名
        params["certType"] = "1"   // 证件类型 1-身份证
        // Validity is start and end joined by a dash, e.g. "20200105-00000000" for a long-term ID.
        params["certDate"] = getCertStartDate() + "-" + getCertEndDate()   //证件有效期
        params["certStime"] = getCertStartDate()    //证件起始日期
        params["certEtime"] = getCertEndDate()    //证件截至日期
        params["certNo"] = mvpView?.getIdNumber()    //证件号
        params["email"] = ""    //邮箱号
        params["openProvince"] = "" //开户省
        params["openCity"] = "" //开户市
        params["bankCode"] = mvpView?.getBankCode()      //银行编码
        params["bankName"] = mvpView?.getBankName()    //所属银行名称
        params["subCode"] = mvpView?.getSubBranchCode()  //所在支行号
        params["subName"] = mvpView?.getSubBranch()  //所在支行名称
        params["accountNo"] = mvpView?.getSettlementAccount()  //结算卡银行账号
        params["reservedMobile"] = mvpView?.getPhone()  //银行预留手机号
        // Photo fields carry whatever path strings the view returns, presumably set after earlier
        // image uploads.
        params["certBack"] = mvpView?.getFaceFrontPath()  //证件反面照
        params["certFace"] = mvpView?.getFaceBackPath()  //证件正面照
        params["certBody"] = mvpView?.getFaceHandPath()  //手持证件照
        params["bankImg"] = mvpView?.getBankCardPath()  //结算卡照
        request(apiRepository.sprataVerification(
            mvpView!!.addCommonParams(params)
        ))
    }

    /** 修改绑定卡信息(需短信验证码) */
    override fun requestModify() {
        // Modify mode makes validation require `transId` and the verification code.
        bindMode="1"
        if (validateBindForm()) return
        val params = getParams()
        params["province"] = mvpView?.getProvinceCode()    //省
        params["city"] = mvpView?.getCityCode()    //市
        params["area"] = mvpView?.getCountryCode() //地区
        params["officeName"] = "" //企业名称
        params["officeAddr"] = "" //企业地址
        params["verifyCode"] = mvpView?.getVerifyCode()  //短信验证码
        params["realName"] = mvpView?.getName()    //真实姓名
        params["certType"] = "1"   // 证件类型 1-身份证
        params["certDate"] = getCertStartDate() + "-" + getCertEndDate()   //证件有效期
        params["certStime"] = getCertStartDate()    //证件起始日期
        params["certEtime"] = getCertEndDate()    //证件截至日期
        params["certNo"] = mvpView?.getIdNumber()    //证件号
        params["email"] = ""    //邮箱号
        params["openProvince"] = "" //开户省
        params["openCity"] = "" //开户市
        params["bankCode"] = mvpView?.getBankCode()      //银行编码
        params["bankName"] = mvpView?.getBankName()    //所属银行名称
        params["subCode"] = mvpView?.getSubBranchCode()  //所在支行号
        params["subName"] = mvpView?.getSubBranch()  //所在支行名称
        params["accountNo"] = mvpView?.getSettlementAccount()  //结算卡银行账号
        params["reservedMobile"] = mvpView?.getPhone()  //银行预留手机号
        params["certBack"] = mvpView?.getFaceFrontPath()  //证件反面照
        params["certFace"] = mvpView?.getFaceBackPath()  //证件正面照
        params["certBody"] = mvpView?.getFaceHandPath()  //手持证件照
        params["bankImg"] = mvpView?.getBankCardPath()  //结算卡照
        // Same payload as `requestVerifyCode` plus the SMS transaction id. The code is sent under
        // both `verifyCode` and `phoneCode`.
        params["transId"] = mvpView?.getTransId()  //短信发送的业务流水号
        params["phoneCode"] = mvpView?.getVerifyCode()  //验证码
        request(apiRepository.sprataOfficeBindCard(
            mvpView!!.addCommonParams(params)
        ))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        // Responses with null data are ignored, so the view gets neither a success nor an error
        // callback.
        if (response is SprataModifyOfficeBindCardResponse) {
            val info = response.data
            if(info != null) {
                // The mode is whatever the latest requestVerifyCode or requestModify set.
                if (bindMode == "0") {
                    // In add mode, success means the verification step went through; in modify
                    // mode, "0000" means the card binding succeeded.
                    if (info.code == "0000") mvpView?.showVerificationSent(info)
                    else mvpView?.showVerificationError(info)
                } else {
                    if (info.code == "0000") mvpView?.showBindCardSuccess(info)
                    else mvpView?.showBindCardError(info)
                }
            }
        } else if(response is UploadPicResponse) {
            val uploadPicInfo = response.data
            if(uploadPicInfo != null){
                // Results of `uploadImage` arrive here; a code other than "0000" is passed to the
                // view's error callback.
                if (uploadPicInfo.code == "0000") mvpView?.showUploadPic(uploadPicInfo)
                else mvpView?.showUploadPicError(uploadPicInfo)
            }
        } else if(response is BankResponse) {
            val bankInfo = response.data
            if(bankInfo != null) {
                // Results of `requestBankInfo` arrive here; other response types fall through with
                // no action.
                if(bankInfo.code == "0000") mvpView?.showBankInfo(bankInfo)
                else mvpView?.showBankInfoError(bankInfo)
            }
        }
    }
}
