/*
 * Runs the bank-card binding form. validateForm checks fields in a fixed order, cardParams gathers
 * the full card, identity and photo payload, and the request methods add extra keys on top of that
 * payload. bindMode is the only state kept between calls: sendCode and submitModify set it just
 * before their requests, so handleSuccess can tell how to treat a
 * SprataModifyOfficeBindCardResponse. Binding takes two steps: sendCode submits the card, and
 * submitCardBind later sends the SMS code and the view's transId to the real-name check. Both
 * sides of a card share one upload path.
 */
package com.zaldadex.jiafutong.view.mine.activity.bind.yhc

import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardDetailResponse
import com.zaldadex.jiafutong.model.data.mine.RealNameAuthResponse
import com.zaldadex.jiafutong.model.data.mine.SprataModifyOfficeBindCardResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.utils.CompressorUtil
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File

/**
 * @Description 绑定银行卡
 */
class BindYhcPresenter : BasePresenter<BindYhcContract.View>(), BindYhcContract.Presenter {

    // Request that produced the last modify-card response: "1" card detail (sms), "2" account change
    private var bindMode = "1"

    /**
     * 表单校验
     *
     * @return true 表示失败（已提示）
     */
    private fun validateForm(checkCode: Boolean): Boolean {
        // With no view attached, the method returns false, which callers read as passing.
        val v = mvpView ?: return false
        // Only the first failing check acts. Name, ID, account and province use isBlank on
        // non-null values, while the bank and sub-branch codes may be null.
        when {
            v.getName().isBlank() -> v.showToast("请输入真实姓名")
            v.getIdNumber().isBlank() -> v.showToast("请输入身份证号")
            v.getAccountNo().isBlank() -> v.showToast("请输入银行卡号")
            v.getBankCode().isNullOrBlank() -> v.showToast("请选择开户银行")
            v.getProvinceCode().isBlank() -> v.showToast("请选择省市区")
            v.getSubBranchCode().isNullOrBlank() -> v.showToast("请选择支行信息")
            // When validatePhone returns true, this branch adds no toast of its own and the form
            // still fails.
            validatePhone(v.getPhone()) -> {}
            // The code is checked only by length and only when checkCode is true, so "12345" fails
            // and "123456" passes.
            checkCode && v.getSmsCode().length < 6 -> v.showToast("请输入正确的短信验证码")
            else -> return false
        }
        return true
    }

    /**
     * Unlike the change-card payload, this also carries the ID validity dates, the opening county,
     * all five photo paths and email, which is filled from getReservedValue.
     */
    private fun cardParams(): MutableMap<String, String?> {
        val params = getParams()
        params["province"] = mvpView?.getProvinceCode()
        params["city"] = mvpView?.getCityCode()
        params["area"] = mvpView?.getCountryCode()
        params["officeName"] = ""
        params["officeAddr"] = mvpView?.getAreaName()
        params["realName"] = mvpView?.getName()
        params["certType"] = "1"
        params["certNo"] = mvpView?.getIdNumber()
        params["certStime"] = mvpView?.getStartTime()
        params["certEtime"] = mvpView?.getEndTime()
        params["openProvince"] = mvpView?.getProvinceCode()
        params["openCity"] = mvpView?.getCityCode()
        params["openCounty"] = mvpView?.getCountryCode()
        params["bankCode"] = mvpView?.getBankCode()
        params["bankName"] = mvpView?.getBankName()
        params["subCode"] = mvpView?.getSubBranchCode()
        params["subName"] = mvpView?.getSubBranchName()
        params["accountNo"] = mvpView?.getAccountNo()
        params["reservedMobile"] = mvpView?.getPhone()
        params["certFace"] = mvpView?.getFaceFrontPath()
        params["certBack"] = mvpView?.getFaceBackPath()
        params["certBody"] = mvpView?.getFaceHandPath()
        params["bankImg"] = mvpView?.getBankCardFrontPath()
        params["bankImgBack"] = mvpView?.getBankCardBackPath()
        params["email"] = mvpView?.getReservedValue()
        return params
    }

    override fun loadBankInfo() {
        val params = getParams()
        params["bankCardNo"] = mvpView?.getAccountNo()
        request(apiRepository.getBank(mvpView?.addCommonParams(params)!!), false)
    }

    override fun uploadFrontPic() {
        val photoPath = mvpView?.getImagePath()
        if (photoPath.isNullOrEmpty()) {
            mvpView?.showError("未获取到图片路径")
            return
        }
        val params = getParams()
        params["photoType"] = mvpView?.getUploadType()
        try {
            CompressorUtil.compress(MyApp.context, arrayListOf(photoPath), object : CompressorUtil.CompressorListener {
                override fun onSuccess(filePath: String) {
                    // For example, "/x/y/front.png" sends filaname "front.png". Which slot the
                    // photo fills depends on getUploadType at call time.
                    params["filaname"] = photoPath.substring(photoPath.lastIndexOf("/") + 1)
                    val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), File(filePath))
                    request(altApiRepository.uploadPicFile(fileBody, mvpView?.addCommonParams(params)!!))
                }
            })
        } catch (e: Exception) {
            mvpView?.showToast("图片处理异常,请重新拍照或者选取图片")
        }
    }

    // The upload slot comes from the view's upload type, so both sides go through one upload.
    override fun uploadBackPic() {
        uploadFrontPic()
    }

    // 发送短信：提交卡信息，返回 transId 后才可确认
    override fun sendCode() {
        if (validateForm(false)) {
            // A failed form re-enables the send button instead of sending, and bindMode is left
            // unchanged.
            mvpView?.enableSendButton()
            return
        }
        // Set before the request so the response is read in send-code mode.
        bindMode = "1"
        request(apiRepository.officeModifyAccount(mvpView?.addCommonParams(cardParams())!!))
    }

    override fun loadCardDetail() {
        request(apiRepository.getOfficeSprataBindCardDetail(mvpView?.addCommonParams(getParams())!!))
    }

    override fun loadRealName() {
        request(apiRepository.getRealNameAuth(mvpView?.addCommonParams(getParams())!!))
    }

    override fun submitCardBind() {
        // Requires the SMS code here, then sends through submitRealName; calling submitRealName
        // directly skips this validation.
        if (validateForm(true)) return
        submitRealName()
    }

    override fun submitModify() {
        // Switches handleSuccess to the modify branch; only the account number is sent.
        bindMode = "2"
        val params = getParams()
        params["accountNo"] = mvpView?.getAccountNo()
        request(apiRepository.queryBindCard(mvpView?.addCommonParams(params)!!))
    }

    // 提交实名绑卡校验
    override fun submitRealName() {
        val params = cardParams()
        params["verifyCode"] = mvpView?.getSmsCode()
        // The same SMS code goes under both verifyCode and phoneCode, with transId taken from the
        // view as it stands.
        params["phoneCode"] = mvpView?.getSmsCode()
        params["transId"] = mvpView?.getTransId()
        request(apiRepository.checkRealNameAuth(mvpView?.addCommonParams(params)!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is BankResponse -> response.data?.run {
                if (code == "0000") mvpView?.showBankInfo(this) else mvpView?.showBankError(this)
            }
            is UploadPicResponse -> response.data?.run {
                if (code == "0000") mvpView?.showUploadPicResult(this) else mvpView?.showUploadPicError(this)
            }
            is OfficeSprataBindCardDetailResponse -> response.data?.run {
                if (code == "0000") mvpView?.showBindCardDetail(this) else mvpView?.showBindCardDetailError(this)
            }
            is SprataModifyOfficeBindCardResponse -> response.data?.run {
                // Mode "2" maps success to onBindSuccess. Any other mode treats success as the
                // send-code result and treats failure as a reason to re-enable sending.
                if (bindMode == "2") {
                    if (code == "0000") mvpView?.onBindSuccess(this) else mvpView?.showModifyError(this)
                } else if (code == "0000") {
                    mvpView?.onModifyResult(this)
                } else {
                    mvpView?.enableSendButton()
                    mvpView?.showBindCardMessage(this)
                }
            }
            is RealNameAuthResponse -> response.data?.run {
                // An absent msg is replaced by an empty string, so the view always gets a non-null
                // message.
                if (code == "0000") mvpView?.showRealNameResult(this) else mvpView?.showToastMessage(msg ?: "")
            }
        }
    }
}
