/*
 * Backs the edit form for a merchant's account step: it clears the form, looks up a bank by card
 * number, loads dictionaries, checks the form, uploads compressed photos and sends the updated
 * merchant record. isInputInvalid only checks: it reports the first missing field as a warning,
 * returns true, and sends nothing itself. Replies are routed in handleSuccess by response type and
 * by whether the code is "0000".
 */
package com.zaldadex.jiafutong.view.report.activity.businessSecond.account

import com.alibaba.fastjson.JSON
import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.report.BusinessMerchantInfo
import com.zaldadex.jiafutong.model.data.report.SearchDicResponse
import com.zaldadex.jiafutong.model.data.report.UpdateBusMercIncomeResponse
import com.zaldadex.jiafutong.utils.CompressorUtil
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody

class AccountBusinessSecondPresenter : BasePresenter<AccountBusinessSecondContract.View>(), AccountBusinessSecondContract.Presenter {

    override fun initAccountInfo() {
        mvpView?.clearForm()
    }

    override fun queryBankInfo(tag: String) {
        // With no attached view there is nothing to read, so no lookup is sent.
        val view = mvpView ?: return
        // The tag picks which card field is looked up: "1" the account number, "2" the settlement
        // account, and any other tag the value from getCardPrivateLegalN.
        val cardNo = when (tag) {
            "1" -> view.getAccountNo()
            "2" -> view.getSettlementAccountNo()
            else -> view.getCardPrivateLegalN()
        }
        val params = getParams()
        params["bankCardNo"] = cardNo?.replace(" ", "")
        request(apiRepository.getBank(view.addCommonParams(params)), false)
    }

    override fun searchDic() {
        val params = getParams()
        params["type"] = mvpView?.getType()
        request(apiRepository.getSettleWayList(mvpView?.addCommonParams(params)!!))
    }

    override fun isInputInvalid(): Boolean {
        // With no view the check reports the input as invalid.
        val view = mvpView ?: return true
        if (view.getAccountType().isNullOrBlank()) {
            view.showWarning("请选择结算账户类型")
            return true
        }
        // The required list depends first on account type and then on legal settlement. "对公" uses
        // the public fields; otherwise "是" and "否" each have their own list, and any other answer
        // only asks the user to choose one.
        val checks = when {
            view.getAccountType() == "对公" -> listOf(
                view.getNamePublic() to "请输入开户名称",
                view.getAccountNo() to "请输入对公账户",
                view.getOpenAddressPublic() to "请选择开户地区",
                view.getOpenBankPublic() to "请选择开户银行",
                view.getSubbranchName() to "请选择开户支行",
                view.getPublicOpenPermitPath() to "请上传开户许可证"
            )
            view.getLegalSettlement() == "是" -> listOf(
                view.getNamePrivateLegal() to "请输入法人姓名",
                view.getIdCardNumber() to "请输入法人证件编号",
                view.getLegalStartDate() to "请选择法人证件起始日期",
                view.getLegalEndDate() to "请选择法人证件截至日期",
                view.getSettlementAccountNo() to "请输入银行卡号",
                view.getLegalBankName() to "请选择开户银行",
                view.getAddressPrivateLegal() to "请选择开户地区",
                view.getSubbranchName() to "请选择开户支行",
                view.getPhonePrivateLegal() to "请输入预留手机号",
                view.getLegalBankcardFrontPath() to "请上传银行卡正面照"
            )
            view.getLegalSettlement() == "否" -> listOf(
                view.getNamePrivateLegalN() to "请输入开户名称",
                view.getIdNumPrivateLegalN() to "请输入身份证号",
                view.getStartTimePrivateLegalN() to "请选择身份证起始日期",
                view.getEndTimePrivateLegalN() to "请选择身份证截至日期",
                view.getCardPrivateLegalN() to "请输入银行卡号",
                view.getBankPrivateLegalN() to "请选择开户银行",
                view.getAddressPrivateLegalN() to "请选择开户地区",
                view.getSubbranchName() to "请选择开户支行",
                view.getPhonePrivateLegalN() to "请输入预留手机号",
                view.getNoLegalBankcardFrontPath() to "请上传银行卡正面照",
                view.getNoLegalAuthPath() to "请上传非法人授权书"
            )
            else -> listOf(view.getLegalSettlement() to "请选择是否法人结算")
        }
        // Fields are checked in list order and the first null or blank one is reported. For
        // example, with "否" chosen, a name filled in and the ID number blank, the warning asks for
        // the ID number and the method returns true.
        for ((value, hint) in checks) {
            if (value.isNullOrBlank()) {
                view.showWarning(hint)
                return true
            }
        }
        // False only when every required field for the chosen branch holds text.
        return false
    }

    override fun uploadPic() {
        val photoPath = mvpView?.getImagePath()
        if (photoPath.isNullOrEmpty()) {
            mvpView?.showError("未获取到图片路径")
            return
        }
        val params = getParams()
        params["photoType"] = mvpView?.getImageFieldName()
        try {
            CompressorUtil.compress(MyApp.context, arrayListOf(photoPath), object : CompressorUtil.CompressorListener {
                override fun onSuccess(filePath: String) {
                    // The original path's last segment is the name sent, while the body is the
                    // compressed file; a path without a slash is sent whole as the name.
                    params["filaname"] = photoPath.substring(photoPath.lastIndexOf("/") + 1)
                    val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), File(filePath))
                    request(altApiRepository.uploadPicFile(fileBody, mvpView?.addCommonParams(params)!!))
                }
            })
        } catch (e: Exception) {
            // A failure thrown out of compress shows a toast, and no request is sent.
            mvpView?.showToast("图片处理异常,请重新拍照或者选取图片")
        }
    }

    override fun updateBusMercIncome(businessMerchantInfo: BusinessMerchantInfo) {
        val view = mvpView ?: return
        val params = getParams()
        // The record is flattened through fastjson into one string parameter per serialized field.
        for ((key, value) in JSON.parseObject(JSON.toJSONString(businessMerchantInfo))) {
            params[key] = value?.toString()
        }
        // the merchant info holds what the screen filled; the loaded record adds its own keys
        params["merCodeHK"] = view.getMerCodeHK()
        params["uuid"] = view.getUuid()
        params["imgLeaseContract"] = view.getImgLeaseContract()
        request(apiRepository.updateBusMercIncome(view.addCommonParams(params)))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is BankResponse -> response.data?.run {
                if (code == "0000") mvpView?.onBankSelected(this) else mvpView?.onBankQueryFailed(this)
            }
            is SearchDicResponse -> response.data?.run {
                if (code == "0000") mvpView?.onDicLoaded(this) else mvpView?.showFailMsg(msg)
            }
            is UploadPicResponse -> response.data?.run {
                if (code == "0000") mvpView?.onUploadPicSuccess(this) else mvpView?.onUploadPicFailure(this)
            }
            is UpdateBusMercIncomeResponse -> response.data?.run {
                // A successful update hands the reply to the view; a failure passes only its
                // message.
                if (code == "0000") mvpView?.onUpdateIncomeSuccess(this) else mvpView?.showErrorMsg(msg)
            }
        }
    }
}
