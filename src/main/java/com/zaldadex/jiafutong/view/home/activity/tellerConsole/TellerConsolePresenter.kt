/*
 * Drives a payment screen. Each request reads order and account values from the view, builds a
 * parameter map, adds the view's common parameters and passes the call to request. handleSuccess
 * then routes each answer back by its response type; an answer is shown only when its data is
 * present, and a code of "0000" picks the success callback over the error one. Payment submission
 * branches on the view's pay type and sends member and merchant orders to different endpoints.
 * Image upload compresses the picked file and sends the compressed copy. queryMode is the one
 * piece of shared state, and it decides how a pay type answer is shown.
 */
package com.zaldadex.jiafutong.view.home.activity.tellerConsole

import android.util.Base64

import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.OemBankResponse
import com.zaldadex.jiafutong.model.data.home.hysj.MemOrderPayResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.order.AliPayResponse
import com.zaldadex.jiafutong.model.data.order.PayTypeResponse
import com.zaldadex.jiafutong.model.data.order.QueryPayOrderResponse
import com.zaldadex.jiafutong.utils.CompressorUtil

import java.io.File
import java.io.FileInputStream
import java.io.IOException

import okhttp3.MediaType
import okhttp3.RequestBody

class TellerConsolePresenter : BasePresenter<TellerConsoleContract.View>(), TellerConsoleContract.Presenter {
    // "1" once queryPayType() ran; decides which view callback gets a PayTypeResponse
    var queryMode = "0"
    /**
     * pageIndex and pageSize are only read, so every list and pay type query asks for page 1 with
     * 10 entries.
     */
    private var pageIndex = 1
    private var pageSize = 10

    override fun loadPayTypeList() {
        val map = getParams().apply {
            put("pageSize", pageSize.toString())
            put("pageIndex", pageIndex.toString())
        }
        request(apiRepository.getPayTypeList(mvpView?.addCommonParams(map)!!))
    }
    override fun loadOemBank() {
        val map = getParams().apply {
            put("pageSize", pageSize.toString())
            put("pageIndex", pageIndex.toString())
        }
        request(apiRepository.getOemBank(mvpView?.addCommonParams(map)!!))
    }
    /**
     * Returns true when a field is missing, after a toast naming that field, so the caller can
     * stop. It checks account name, account number, opening bank, bank name and then the payment
     * image, and reports only the first gap. With no view attached it returns false.
     */
    private fun checkRequiredFields(): Boolean {
        mvpView?.let { view ->
            val accountName = view.getAccountName()
            if (accountName.isNullOrBlank()) {
                view.showToast("未找到对应的账户名称")
                return true
            }
            val accountNo = view.getAccountNo()
            if (accountNo.isNullOrBlank()) {
                view.showToast("未找到对应的银行账户")
                return true
            }
            val openBank = view.getOpenBank()
            if (openBank.isNullOrBlank()) {
                view.showToast("未找到对应的开户行名称")
                return true
            }
            val bankName = view.getBankName()
            if (bankName.isNullOrBlank()) {
                view.showToast("未找到对应的支行名称")
                return true
            }
            val imgUrl = view.getPayImgUrl()
            if (imgUrl.isNullOrBlank()) {
                view.showToast("请上传打款凭证截图")
                return true
            }
        }
        return false
    }

    /**
     * Reads the whole file into one array and returns it as Base64 with no line breaks. On any
     * exception it prints the stack trace and returns null. The stream is closed in either case.
     */
    fun fileToBase64(path: File): String? {
        var result: String? = null
        var stream: FileInputStream? = null
        try {
            stream = FileInputStream(path)
            val bytes = ByteArray(stream.available())
            stream.read(bytes)
            result = Base64.encodeToString(bytes, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                stream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }

    override fun uploadPayImage() {
        val filePath = mvpView?.getImagePath()
        if (filePath.isNullOrEmpty()) {
            mvpView?.showError("未获取到图片路径")
            return
        }
        // The map is taken before compression so that the callback can add the file name to it
        // later.
        val commonParams = getParams()
        try {
            CompressorUtil.compress(MyApp.context, listOf(filePath), object : CompressorUtil.CompressorListener {
                override fun onSuccess(compressedPath: String) {
                    val uploadParams = commonParams.apply {
                        // The name is the part of the original path after its last slash, so
                        // "/sdcard/a/b.jpg" gives "b.jpg". The body sent below is the compressed
                        // file, not the original.
                        put("filaname", filePath.substring(filePath.lastIndexOf("/") + 1))
                    }
                    val requestBody = RequestBody.create(
                        MediaType.parse("multipart/form-data"),
                        File(compressedPath)
                    )
                    request(altApiRepository.uploadPicFile(requestBody, mvpView?.addCommonParams(uploadParams)!!))
                }
            })
        } catch (e: Exception) {
            // Catches exceptions thrown by the compress call itself; the toast asks the user to
            // take or pick the picture again.
            mvpView?.showToast("图片处理异常,请重新拍照或者选取图片")
        }
    }

    /**
     * Types "1", "4" and "5" send a request. Members go to getAliPayOrder and merchants to
     * getAliPay. "2" only opens the SMS code screen, and any other type does nothing.
     */
    override fun submitPayByType() {
        when (mvpView?.getPayType()) {
            "1" -> {
                // Type "1" sends only the order code and pay type, and only when the view reports
                // this type as available.
                if (mvpView?.isPayTypeOneAvailable()!!){
                    val params = getParams().apply {
                        put("orderCode", mvpView?.getOrderCode())
                        put("payType",mvpView?.getPayType())
                    }
                    if (mvpView?.isMemberPayment() == true) {
                        request(apiRepository.mallPay(mvpView?.addCommonParams(params)!!))
                    }
                    else {
                        request(apiRepository.payShop(mvpView?.addCommonParams(params)!!))
                    }
                }
            }
            "2"-> {
                mvpView?.openOrderSmsCode()
            }
            "4"->{
                // Type "4" has no availability check. It needs every account field and the payment
                // image, and it adds all of them to the request.
                if (checkRequiredFields()) return
                val params = getParams().apply {
                    put("orderCode", mvpView?.getOrderCode())
                    put("payType", mvpView?.getPayType())
                    put("accountName", mvpView?.getAccountName())
                    put("accountNo", mvpView?.getAccountNo())
                    put("bankName", mvpView?.getBankName())
                    put("openBank", mvpView?.getOpenBank())
                    put("payImgUrl", mvpView?.getPayImgUrl())
                }

                if (mvpView?.isMemberPayment() == true) {
                    request(apiRepository.mallPay(mvpView?.addCommonParams(params)!!))
                }
                else {
                    request(apiRepository.payShop(mvpView?.addCommonParams(params)!!))
                }
            }
            "5"->{
                // Type "5" follows the same path as type "1", gated by its own availability flag.
                if (mvpView?.isPayTypeFiveAvailable()!!){
                    val params = getParams().apply {
                        put("orderCode", mvpView?.getOrderCode())
                        put("payType", mvpView?.getPayType())
                    }
                    if (mvpView?.isMemberPayment() == true) {
                        request(apiRepository.mallPay(mvpView?.addCommonParams(params)!!))
                    }
                    else {
                        request(apiRepository.payShop(mvpView?.addCommonParams(params)!!))
                    }
                }
            }
        }
    }

    override fun queryPayType() {
        // Set before the request so that the answer handled in handleSuccess goes to
        // showPayTypeSelection.
        queryMode = "1"
        val params = getParams().apply {
            put("orderCode", mvpView?.getOrderCode())
            put("pageSize", pageSize.toString())
            put("pageIndex", pageIndex.toString())
        }
        // Members query getPayType; anything else, including a null answer, queries
        // getPayTypeByMerchant.
        if (mvpView?.isMemberPayment() == true) {
            request(apiRepository.getPayType(mvpView?.addCommonParams(params)!!))
        } else {
            request(apiRepository.getPayTypeByMerchant(mvpView?.addCommonParams(params)!!))
        }
    }

    override fun queryPayOrder(showLoading: Boolean) {
        val params = getParams().apply {
            put("orderCode", mvpView?.getOrderCode())
            put("orderType", mvpView?.getOrderType())
            put("pageSize", "10")
            put("pageIndex", "1")
        }
        // showLoading is passed on to request together with the call. Paging is fixed here at page
        // 1 with size 10.
        request(apiRepository.getPayOrder(mvpView?.addCommonParams(params)!!), showLoading)
    }

    /**
     * For every response type, null data means no callback is made at all.
     */
    override fun handleSuccess(response: BaseResponse<out Any>) {
        when (response) {
            is PayTypeResponse -> {
                val data = response.data as PayTypeResponse.PayTypeInfo?
                data?.let {
                    if (it.code == "0000") {
                        if (queryMode == "1") {
                            mvpView?.showPayTypeSelection(it)
                        } else {
                            mvpView?.showPayTypeDetail(it)
                        }
                    } else {
                        mvpView?.showPayTypeError(it.msg)
                    }
                }
            }
            is QueryPayOrderResponse -> {
                val data = response.data
                data?.let {
                    // An order counts as paid only when both the code and payResult are "0000".
                    // Any other pair goes to showQueryPayOrderError with the message.
                    if (it.code == "0000" && it.payResult == "0000") {
                        mvpView?.showPayOrderResult(it)
                    } else {
                        mvpView?.showQueryPayOrderError(it.msg)
                    }
                }
            }
            is MemOrderPayResponse -> {
                val data = response.data
                data?.let {
                    if (it.code == "0000") {
                        mvpView?.showMemOrderPay(it)
                    } else {
                        mvpView?.showMemOrderPayError(it.msg)
                    }
                }
            }
            is AliPayResponse -> {
                val data = response.data
                data?.let {
                    if (it.code == "0000") {
                        mvpView?.showAliPayInfo(it)
                    } else {
                        mvpView?.showAliPayError(it.msg)
                    }
                }
            }
            is OemBankResponse -> {
                val data = response.data
                data?.let {
                    if (it.code == "0000") {
                        mvpView?.showOemBankInfo(it)
                    } else {
                        mvpView?.showOemBankError(it.msg)
                    }
                }
            }
            is UploadPicResponse -> {
                val data = response.data
                data?.let {
                    if (it.code == "0000") {
                        mvpView?.onUploadSuccess(it)
                    } else {
                        // A failed upload passes the whole info to the view, not just its message.
                        mvpView?.onUploadFailure(it)
                    }
                }
            }
        }
    }
    /**
     * Sends a member payment with the given member code for types "5" and "1", each only when the
     * view reports that type as available. Type "1" also adds fixed paging values. Any other type,
     * such as "4", does nothing.
     */
    override fun submitMemberPay(mbrCode: String?) {
        when (mvpView?.getPayType()) {
            "5" -> {
                if (mvpView?.isPayTypeFiveAvailable()!!) {
                    val params = getParams().apply {
                        put("orderCode", mvpView?.getOrderCode())
                        put("payType", mvpView?.getPayType())
                        put("mbrCode", mbrCode)

                    }
                    request(apiRepository.getMemOrderPay(mvpView?.addCommonParams(params)!!))
                }
            }

            "2" -> {
                // Type "2" only opens the SMS code screen and sends no request.
                mvpView?.openMemberSmsCode()
            }

            "1" -> {
                if (mvpView?.isPayTypeOneAvailable()!!) {
                    val params = getParams().apply {
                        put("orderCode", mvpView?.getOrderCode())
                        put("payType", mvpView?.getPayType())
                        put("mbrCode", mbrCode)
                        put("pageSize", "10")
                        put("pageIndex", "1")
                    }
                    request(apiRepository.getMemOrderPay(mvpView?.addCommonParams(params)!!))
                }
            }
        }
    }
}
