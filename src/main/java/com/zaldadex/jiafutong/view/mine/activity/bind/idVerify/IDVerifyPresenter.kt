/*
 * Submits identity checks for the bind flow. submitVerify validates the name and ID number the
 * view holds and asks for the company-account real-name record. submitCompanyAccount forwards
 * fields from that record to the real-auth update, and submitParams sends a caller-built map to
 * the face check. Every result returns through handleSuccess, which sends "0000" responses to the
 * matching success callback and all others to an error or message callback.
 */
package com.zaldadex.jiafutong.view.mine.activity.bind.idVerify

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.VerifyCertificateResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.verify.UpdateFaceAuthResponse
import com.zaldadex.jiafutong.model.data.verify.UpdateRealAuthResponse
import java.util.HashMap

/**
 * @Description:    身份验证
 */
class IDVerifyPresenter : BasePresenter<IDVerifyContract.View>(), IDVerifyContract.Presenter {

    /**
     * Returns true when input fails. The first blank field, checked name before ID number, gets a
     * toast and stops the chain. Returns false when both are filled or when no view is attached.
     */
    private fun validateInput(): Boolean {
        mvpView?.run {
            if (getName().isNullOrBlank()) {
                showToast("请输入姓名")
                return true
            }
            if (getIdNumber().isNullOrBlank()) {
                showToast("请输入身份证号")
                return true
            }
        }
        return false
    }

    override fun submitVerify() {
        if (validateInput()) return
        val params = getParams()
        params["realName"] = mvpView?.getName()
        // certType is fixed at "1", the same value the card presenters send.
        params["certType"] = "1"
        params["certNo"] = mvpView?.getIdNumber()
        request(apiRepository.getCompanyAccountRealName(mvpView?.addCommonParams(params)!!))
    }

    /**
     * Sends the name and ID number without validateInput, so blank values go through as they are.
     */
    override fun loadVerifyStatus() {
        val params = getParams()
        params["realName"] = mvpView?.getName()
        params["certNo"] = mvpView?.getIdNumber()
        request(apiRepository.verifyCertificate(mvpView?.addCommonParams(params)!!))
    }

    /**
     * Copies the validity dates, account number, three ID photo fields, bank image and centerUid
     * from the item unchanged.
     */
    override fun submitCompanyAccount(companyAccountItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem) {
        val params = getParams()
        params["certStime"] = companyAccountItem.certStime
        params["certEtime"] = companyAccountItem.certEtime
        params["accountNo"] = companyAccountItem.accountNo
        params["certFace"] = companyAccountItem.certFace
        params["certBack"] = companyAccountItem.certBack
        params["certBody"] = companyAccountItem.certBody
        params["bankImg"] = companyAccountItem.bankImg
        params["centerUid"] = companyAccountItem.centerUid
        request(apiRepository.updateRealAuth(mvpView?.addCommonParams(params)!!))
    }

    override fun submitParams(param: HashMap<String, String>) {
        val params = getParams()
        // putAll lets keys in the caller's map overwrite any base parameter of the same name.
        params.putAll(param)
        request(apiRepository.checkFaceAuth(mvpView?.addCommonParams(params)!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is CompanyAccountRealNameResponse -> response.data?.run {
                // Failure passes only msg to the view, while the real-auth failure below passes
                // the whole data object.
                if (code == "0000") mvpView?.onCompanyAccountLoaded(this) else mvpView?.showErrorMessage(msg)
            }
            is VerifyCertificateResponse -> response.data?.run {
                if (code == "0000") mvpView?.onVerifyCertificateLoaded(this) else mvpView?.showMessage(msg)
            }
            is UpdateRealAuthResponse -> response.data?.run {
                if (code == "0000") mvpView?.onRealAuthSuccess(this) else mvpView?.showRealAuthError(this)
            }
            is UpdateFaceAuthResponse -> response.data?.run {
                if (code == "0000") mvpView?.onFaceAuthUpdated(this) else mvpView?.showFaceAuthError(msg)
            }
        }
    }
}
