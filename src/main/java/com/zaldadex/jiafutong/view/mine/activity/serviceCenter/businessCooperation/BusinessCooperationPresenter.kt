/*
 * Validates the business cooperation form through the view's getters, then sends it with
 * apiRepository.uploadFeedback, tagged with a fixed cltType. The reply arrives in handleSuccess,
 * which routes on the response's code to either onSubmitSuccess or showMessage.
 */
package com.zaldadex.jiafutong.view.mine.activity.serviceCenter.businessCooperation

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.UploadFeedbackResponse

/**
 * @Description:    商务合作
 */
class BusinessCooperationPresenter : BasePresenter<BusinessCooperationContract.View>(),
    BusinessCooperationContract.Presenter {
    /**
     * Returns true when a field is missing, checking name, then phone, then content, and toasts
     * only the first gap found; a detached view yields false.
     */
    private fun validateInput(): Boolean {
        mvpView?.run {
            when {
                getName().isNullOrBlank() -> {
                    showToast("请输入您的姓名")
                    return true
                }
                getPhone().isNullOrBlank() -> {
                    showToast("请输入您的电话")
                    return true
                }
                getContent().isNullOrBlank() -> {
                    showToast("请输入您的合作意向")
                    return true
                }
                else -> {}
            }
        }
        return false
    }


    override fun submit() {
        if(validateInput()){
            return
        }
        val params = getParams()
        // The form values go under linkName, linkPhone and cltText, and the map passes through the
        // view's addCommonParams before the request; the view must still be attached, since the !!
        // throws on null.
        params["cltType"] = "1"
        params["linkName"] = mvpView?.getName()
        params["linkPhone"] = mvpView?.getPhone()
        params["cltText"] = mvpView?.getContent()
        request(
            apiRepository.uploadFeedback(
                mvpView?.addCommonParams(
                    params
                )!!
            )
        )

    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is UploadFeedbackResponse -> {
                response.data?.run {
                    // Only a code of "0000" reaches onSubmitSuccess; any other code shows the
                    // response's msg, and null data does nothing.
                    if (code == "0000") {
                        mvpView?.onSubmitSuccess(this)
                    } else {
                        mvpView?.showMessage(msg)
                    }
                }
            }
        }
    }
}
