/*
 * Backs the small-merchant entry screen. Photos are compressed and uploaded one at a time, and
 * isInputInvalid checks ten required fields in a fixed order. submitMerchantInfo flattens a data
 * object into request parameters and adds the seven photo paths held by the view. handleSuccess
 * sends upload and save replies to the matching view callbacks.
 */
package com.zaldadex.jiafutong.view.merchantAccess.small

import com.alibaba.fastjson.JSON
import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.report.MicroMerchantsInfo
import com.zaldadex.jiafutong.model.data.report.PerMercIncomeResponse
import com.zaldadex.jiafutong.utils.CompressorUtil
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody

class SmallAccessPresenter : BasePresenter<SmallAccessContract.View>(), SmallAccessContract.Presenter {

    override fun uploadPic() {
        val photoPath = mvpView?.getImagePath()
        if (photoPath.isNullOrEmpty()) {
            mvpView?.showError("未获取到图片路径")
            return
        }
        val params = getParams()
        // Unlike the other presenters, this one takes the photo type from the photoFieldName
        // property.
        params["photoType"] = mvpView?.photoFieldName
        try {
            CompressorUtil.compress(MyApp.context, arrayListOf(photoPath), object : CompressorUtil.CompressorListener {
                override fun onSuccess(filePath: String) {
                    // For example, "/s/DCIM/door.jpg" yields "door.jpg"; the name comes from the
                    // original path while the body holds the compressed file.
                    params["filaname"] = photoPath.substring(photoPath.lastIndexOf("/") + 1)
                    val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), File(filePath))
                    request(altApiRepository.uploadPicFile(fileBody, mvpView?.addCommonParams(params)!!))
                }
            })
        } catch (e: Exception) {
            mvpView?.showToast("图片处理异常,请重新拍照或者选取图片")
        }
    }

    override fun isInputInvalid(): Boolean {
        // With no view attached the input is treated as invalid, so nothing gets submitted.
        val view = mvpView ?: return true
        // The order of this list sets which hint appears. Only these ten values are required; the
        // door-head, bank-card reverse and premises photos are not checked.
        val checks = listOf(
            view.name to "请输入姓名",
            view.identityNumber to "请输入身份证号",
            view.cardNumber to "请输入银行卡号",
            view.openRegionText to "请选择开户地区",
            view.addressText to "请输入地址",
            view.phone to "请输入手机号",
            view.cardPositivePhotoPath to "请上传身份证正面照",
            view.cardNegativePhotoPath to "请上传身份证反面照",
            view.cardHandHoldPhotoPath to "请上传手持身份证照",
            view.frontOfBankCardPhotoPath to "请上传银行卡正面照"
        )
        // Stops at the first failing entry. With the name filled and the ID number "  ", only the
        // ID hint is shown and true is returned, even if later fields are also empty.
        for ((value, hint) in checks) {
            if (value.isNullOrBlank()) {
                view.showToast(hint)
                return true
            }
        }
        return false
    }

    override fun submitMerchantInfo(merchantsInfo: MicroMerchantsInfo) {
        val view = mvpView ?: return
        val params = getParams()
        // The object is serialized and then parsed back into a map, so each field name becomes a
        // parameter key. fastjson leaves out null fields by default, so they add no key.
        for ((key, value) in JSON.parseObject(JSON.toJSONString(merchantsInfo))) {
            // Nested values become their JSON text through toString, and numbers become their
            // decimal string.
            params[key] = value?.toString()
        }
        // The photo paths are set after the copied fields, so they override any key of the same
        // name that came from merchantsInfo.
        params["doorHeadPhoto"] = view.doorHeadPhotoPath
        params["frontOfBankCardPhoto"] = view.frontOfBankCardPhotoPath
        params["reverseBankCardPhoto"] = view.reverseBankCardPhotoPath
        params["businessPremisesPhoto"] = view.businessPremisesPhotoPath
        params["cardPositivePhoto"] = view.cardPositivePhotoPath
        params["cardNegativePhoto"] = view.cardNegativePhotoPath
        params["cardHandHoldPhoto"] = view.cardHandHoldPhotoPath
        request(apiRepository.addPerMercIncome(view.addCommonParams(params)))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is UploadPicResponse -> response.data?.run {
                if (code == "0000") mvpView?.onUploadPicSuccess(this) else mvpView?.onUploadPicError(this)
            }
            is PerMercIncomeResponse -> response.data?.run {
                if (code == "0000") mvpView?.onMerchantInfoSaved(this) else mvpView?.onErrorMessage(msg)
            }
        }
    }
}
