/*
 * Drives the supplementary card flow over three requests: loading the bound card's details,
 * uploading a picture file, and submitting those details together with the hand-held photo path.
 * Every reply arrives in handleSuccess, which routes it by response type, and by whether its code
 * is "0000", to the matching view callback.
 */
package com.zaldadex.jiafutong.view.quick.activity.complemental

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardDetailResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo
import com.zaldadex.jiafutong.model.data.mine.SprataModifyOfficeBindCardResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 补充结算卡资料：读取已绑卡信息，上传手持身份证照，提交补充信息
 */
class ComplementalPresenter : BasePresenter<ComplementalContract.View>(), ComplementalContract.Presenter {

    override fun loadBindCardDetail() {
        request(apiRepository.getOfficeSprataBindCardDetail(mvpView?.addCommonParams(getParams())!!))
    }

    override fun uploadPic() {
        val path = mvpView?.getPicturePath()
        if (path.isNullOrEmpty()) {
            mvpView?.showToast("未获取到图片路径")
            return
        }
        val params = getParams()
        // Uses the last path segment as the file name, so "/sdcard/a/b.jpg" gives "b.jpg"; with no
        // slash, lastIndexOf returns -1 and the whole path is kept.
        params["filaname"] = path.substring(path.lastIndexOf("/") + 1)
        // The raw file is sent as it is, with no compression step before the request.
        val body: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), File(path))
        request(altApiRepository.uploadPicFile(body, mvpView?.addCommonParams(params)!!))
    }

    override fun submitBindCard(detail: OfficeSprataBindCardDetailInfo?) {
        // With no loaded details there is nothing to submit, so the call returns without any
        // message.
        if (detail == null) return
        if (mvpView?.getHandImagePath().isNullOrBlank()) {
            mvpView?.showToast("请上传身份证手持照")
            return
        }
        val params = getParams()
        params["realName"] = detail.name
        // Identity and card fields come from the loaded details; certType is always sent as "1",
        // and certBody is the one value read from the view.
        params["certType"] = "1"
        params["certNo"] = detail.certNbr
        params["certStime"] = detail.certStime
        params["certEtime"] = detail.certEtime
        params["accountNo"] = detail.accountNo
        params["reservedMobile"] = detail.reservedMobile
        params["certFace"] = detail.certFace
        params["certBack"] = detail.certBack
        params["certBody"] = mvpView?.getHandImagePath()
        params["bankImg"] = detail.bankImg
        request(apiRepository.sprataVerification(mvpView?.addCommonParams(params)!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is OfficeSprataBindCardDetailResponse -> response.data?.let {
                if (it.code == "0000") mvpView?.showBindCardDetail(it) else mvpView?.onCardDetailError(it)
            }
            is UploadPicResponse -> response.data?.let {
                if (it.code == "0000") mvpView?.onUploadPicSuccess(it) else mvpView?.onUploadPicError(it)
            }
            is SprataModifyOfficeBindCardResponse -> response.data?.let {
                // On success the view first receives the transaction id and only then shows the
                // success dialog; a reply with null data reaches neither callback.
                if (it.code == "0000") {
                    mvpView?.onTransIdReceived(it)
                    mvpView?.showBindCardSuccessDialog(it)
                } else {
                    mvpView?.onBindCardSubmitError(it)
                }
            }
        }
    }
}
