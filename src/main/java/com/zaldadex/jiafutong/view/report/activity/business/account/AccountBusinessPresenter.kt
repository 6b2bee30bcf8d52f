/*
 * Backs the corporate account step: it saves the whole merchant record, uploads a compressed
 * photo, looks up a bank by card number and loads a dictionary list. Every reply is routed in
 * handleSuccess by response type, with code "0000" going to the success callback and anything else
 * to a failure callback.
 */
package com.zaldadex.jiafutong.view.report.activity.business.account

import com.alibaba.fastjson.JSON
import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.report.BusMercIncomeResponse
import com.zaldadex.jiafutong.model.data.report.BusinessMerchantInfo
import com.zaldadex.jiafutong.model.data.report.SearchDicResponse
import com.zaldadex.jiafutong.utils.CompressorUtil
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody

class AccountBusinessPresenter : BasePresenter<AccountBusinessContract.View>(), AccountBusinessContract.Presenter {

    override fun saveBusinessInfo(info: BusinessMerchantInfo) {
        val params = getParams()
        // Flattens the record by writing it to JSON and reading it back as a map, so each field
        // becomes one string parameter. Fastjson leaves null fields out by default, so they are
        // not sent, and a nested object is sent as its JSON text.
        for ((key, value) in JSON.parseObject(JSON.toJSONString(info))) {
            params[key] = value?.toString()
        }
        request(apiRepository.addBusMercIncome(mvpView?.addCommonParams(params)!!))
    }

    override fun submitAccount() {
        val photoPath = mvpView?.photoPath
        if (photoPath.isNullOrEmpty()) {
            mvpView?.showError("未获取到图片路径")
            return
        }
        val params = getParams()
        params["photoType"] = mvpView?.fileName
        try {
            CompressorUtil.compress(MyApp.context, arrayListOf(photoPath), object : CompressorUtil.CompressorListener {
                override fun onSuccess(filePath: String) {
                    // The name is taken from the original path, so "/x/temp/123.jpg" gives
                    // "123.jpg", while the body is the compressed file at filePath.
                    params["filaname"] = photoPath.substring(photoPath.lastIndexOf("/") + 1)
                    val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), File(filePath))
                    request(altApiRepository.uploadPicFile(fileBody, mvpView?.addCommonParams(params)!!))
                }
            })
        } catch (e: Exception) {
            mvpView?.showToast("图片处理异常,请重新拍照或者选取图片")
        }
    }

    override fun queryBank(tag: String) {
        val params = getParams()
        // Spaces in the view's card number are stripped, so "1234 5678" is looked up as
        // "12345678".
        params["bankCardNo"] = mvpView?.cardNumber?.replace(" ", "")
        request(apiRepository.getBank(mvpView?.addCommonParams(params)!!), false)
    }

    override fun queryDictionary() {
        val params = getParams()
        params["type"] = mvpView?.type
        request(apiRepository.getSettleWayList(mvpView?.addCommonParams(params)!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is BusMercIncomeResponse -> response.data?.run {
                // Only a successful save moves the view on; a failure passes just the message.
                if (code == "0000") mvpView?.onIncomeLoaded(this) else mvpView?.onRequestFailed(msg)
            }
            is UploadPicResponse -> response.data?.run {
                if (code == "0000") mvpView?.onUploadSuccess(this) else mvpView?.onUploadFailed(this)
            }
            is BankResponse -> response.data?.run {
                if (code == "0000") mvpView?.onBankSelected(this) else mvpView?.onBankQueryFailed(this)
            }
            is SearchDicResponse -> response.data?.run {
                if (code == "0000") mvpView?.onDictionaryLoaded(this) else mvpView?.onRequestFailed(msg)
            }
        }
    }
}
