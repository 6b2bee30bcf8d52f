/*
 * Drives the cashier desk screen. Each public method reads its inputs from the view, builds a map
 * from getParams plus the view's common params, and issues one request. handleSuccess then routes
 * each reply by its response type to the matching view callback. A reply counts as success only
 * when its code is "0000", and a reply with null data is dropped without any callback. The payMode
 * field is shared state: getBackPage and getOrder set it to "1" and nothing here resets it.
 */
package com.zaldadex.jiafutong.view.score.activity.cashier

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
import com.zaldadex.jiafutong.model.data.score.ScorePayCashierDeskResponse
import com.zaldadex.jiafutong.utils.CompressorUtil

import java.io.File
import java.io.FileInputStream
import java.io.IOException

import okhttp3.MediaType
import okhttp3.RequestBody

class CashierDeskPresenter : BasePresenter<CashierDeskContract.View>(), CashierDeskContract.Presenter {
    /**
     * payMode starts at "0" and is read only when a PayTypeResponse arrives. Example: getTypePage
     * alone leads to showPayTypeList, but getOrder followed by getTypePage leads to
     * showBackPayTypeList.
     */
    var payMode:String="0"
    /**
     * Response types without a branch in this when are ignored, so a new request type needs its
     * own case here.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is PayTypeResponse -> {
                val payTypeInfo = response.data
                payTypeInfo?.let {
                    if (it.code == "0000") {
                        if (payMode=="1"){
                            mvpView?.showBackPayTypeList(it)
                        }else{
                            mvpView?.showPayTypeList(it)
                        }
                    } else {
                        mvpView?.showPayTypeError(it.msg)
                    }
                }
            }
            is QueryPayOrderResponse -> {
                val orderInfo = response.data
                orderInfo?.let {
                    // Both the request code and the payment result must equal "0000". If code is
                    // "0000" but payResult differs, the reply goes to showQueryPayError with its
                    // msg.
                    if(it.code=="0000"&&it.payResult=="0000"){
                        mvpView?.showOrder(it)
                    }else{
                        mvpView?.showQueryPayError(it.msg)
                    }
                }
            }
            is MemOrderPayResponse -> {
                val memOrderPay = response.data
                memOrderPay?.let {
                    if (it.code == "0000") {
                        mvpView?.showMemOrderPay(it)
                    } else {
                        mvpView?.showMemOrderError(it.msg)
                    }
                }
            }
            is AliPayResponse -> {
                val aliPay = response.data
                aliPay?.let {
                    if (it.code == "0000") {
                        mvpView?.showAliPayInfo(it)
                    } else {
                        mvpView?.showAliPayError(it.msg)
                    }
                }
            }
            is OemBankResponse -> {
                val oemBank = response.data
                oemBank?.let {
                    if (it.code == "0000") {
                        mvpView?.showOemBankInfo(it)
                    } else {
                        mvpView?.showOemBankError(it.msg)
                    }
                }
            }
            is UploadPicResponse -> {
                val uploadPic = response.data
                uploadPic?.let {
                    if (it.code == "0000") {
                        mvpView?.showUploadSuccess(it)
                    } else {
                        // The error callback receives the whole info object, not only msg as in
                        // the other branches.
                        mvpView?.showUploadError(it)
                    }
                }
            }
            is ScorePayCashierDeskResponse->{
                val scorePayCashier = response.data
                scorePayCashier?.let {
                    if (it.code == "0000") {
                        mvpView?.showScoreOrderPayInfo(it)
                    } else {
                        mvpView?.showScoreOrderError(it.msg)
                    }
                }
            }
        }

    }

    override fun getTypePage() {
        val params = getParams()
        // pageIndex and pageSize are never changed in this class, so every call asks for page 1
        // with 10 entries.
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()
        // The !! on addCommonParams means every request in this class needs an attached view; with
        // a null view this line throws.
        request<PayTypeResponse>(apiRepository.getPayTypeList(mvpView?.addCommonParams(params)!!))
    }

    /**
     * 获取对公账户信息
     */
    override fun getOemBankInfo() {
        val params = getParams()
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()
        // The reply returns as OemBankResponse and goes to showOemBankInfo or showOemBankError.
        request<OemBankResponse>(apiRepository.getOemBank(mvpView?.addCommonParams(params)!!))
    }

    override fun uploadFile() {
        val imagePath = mvpView?.getImagePath()
        // A null or empty path stops before compression and reports the problem through showError.
        if (imagePath.isNullOrEmpty()) {
            mvpView?.showError("未获取到图片路径")
            return
        }
        // The map is built before compression so the success callback can add the file name to it.
        val paramsTemp = getParams()
        try {
            CompressorUtil.compress(MyApp.context, listOf(imagePath), object : CompressorUtil.CompressorListener {
                override fun onSuccess(filePath: String) {
                    // The name is the text after the last "/". For example, "/storage/a/b.jpg"
                    // gives "b.jpg". A path with no "/" gives lastIndexOf -1 + 1 = 0, which
                    // keeps the whole path.
                    val startIndex = imagePath.lastIndexOf("/") + 1
                    // The file name comes from the original imagePath, while the request body
                    // below is built from the compressed file at filePath.
                    paramsTemp.put("filaname", imagePath.substring(startIndex))
                    val requestBody = MediaType.parse("multipart/form-data").let {
                        return@let RequestBody.create(it, File(filePath))
                    }
                    request<UploadPicResponse>(altApiRepository.uploadPicFile(requestBody, mvpView?.addCommonParams(paramsTemp)!!))
                }

            })
        } catch (e: Exception) {
            // This catch covers exceptions thrown by the compress call itself and asks the user to
            // retake or reselect the picture.
            mvpView?.showToast("图片处理异常,请重新拍照或者选取图片")
        }
    }

    override fun getAliPay() {
        // Pay type picks the flow. "1" and "5" need their matching confirmation flag, "4"
        // validates and sends transfer details, and "2" only calls showAliPayStandBy. Any other
        // value sends nothing. Every request goes to payShop and returns as AliPayResponse.
        when (mvpView?.getPayType()) {
            "1" -> {
                val confirmPayment = mvpView?.isPaymentConfirmed()
                // A false flag sends nothing, and a null flag throws because of !!.
                if (confirmPayment!!) {
                    val params = getParams()
                    params["orderCode"] = mvpView?.getOrderCode()
                    params["payType"] = mvpView?.getPayType()
                    request<AliPayResponse>(apiRepository.payShop(mvpView?.addCommonParams(params)!!))
                }
            }
            "2" -> {
                mvpView?.showAliPayStandBy()
            }
            "4" -> {
                // Returns early when a transfer field or the voucher URL is missing;
                // errorPhysicalPay has already shown the hint.
                if (errorPhysicalPay()) return
                val params = getParams()
                params["orderCode"] = mvpView?.getOrderCode()
                params["payType"] = mvpView?.getPayType()
                params["accountName"] = mvpView?.getAccountName()
                params["accountNo"] = mvpView?.getAccountNo()
                params["bankName"] = mvpView?.getBankName()
                params["openBank"] = mvpView?.getOpenBank()
                params["payImgUrl"] = mvpView?.getPayImageUrl()
                request<AliPayResponse>(apiRepository.payShop(mvpView?.addCommonParams(params)!!))
            }

            "5" -> {
                val confirmTransFer = mvpView?.isTransferConfirmed()
                if (confirmTransFer!!) {
                    val params = getParams()
                    params["orderCode"] = mvpView?.getOrderCode()
                    params["payType"] = mvpView?.getPayType()
                    request<AliPayResponse>(apiRepository.payShop(mvpView?.addCommonParams(params)!!))
                }
            }
        }
    }
    override fun getScorePolicy(showLoading: Boolean) {
        val params = getParams()
        params["orderCode"] = mvpView?.getOrderCode()
        params["orderType"] = mvpView?.getOrderType()
        // This call uses a literal page 1 of 10 rather than the class's pageIndex and pageSize
        // fields.
        params["pageSize"] = "10"
        params["pageIndex"] = "1"
        request<QueryPayOrderResponse>(apiRepository.getPayOrder(mvpView?.addCommonParams(params)!!), showLoading)
    }

    /**
     * Checks the transfer details; shows a hint and returns true when one is missing.
     */
    private fun errorPhysicalPay(): Boolean {
        // Fields are checked in a fixed order, and the first blank one ends the check with a
        // single toast, so later getters are not called. Example: a filled account name and a
        // blank account number show the bank account hint and return true without reading
        // getOpenBank. With no view attached, nothing is checked and the method returns false.
        mvpView?.let { view ->
            if (view.getAccountName().isNullOrBlank()) {
                view.showToast("未找到对应的账户名称")
                return true
            }
            if (view.getAccountNo().isNullOrBlank()) {
                view.showToast("未找到对应的银行账户")
                return true
            }
            if (view.getOpenBank().isNullOrBlank()) {
                view.showToast("未找到对应的开户银行名称")
                return true
            }
            if (view.getBankName().isNullOrBlank()) {
                view.showToast("未找到对应的支行名称")
                return true
            }
            if (view.getPayImageUrl().isNullOrBlank()) {
                view.showToast("请上传打款凭证截图")
                return true
            }
        }
        return false
    }

    override fun getBackPage() {
        // Setting payMode first makes the PayTypeResponse reply go to showBackPayTypeList. This
        // request is scoped by order code through getPayTypeByMerchant.
        payMode="1"
        val params = getParams()
        params["orderCode"] = mvpView?.getOrderCode()
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()
        request<PayTypeResponse>(apiRepository.getPayTypeByMerchant(mvpView?.addCommonParams(params)!!))
    }

    /**
     * These are declared after getTypePage uses them, but as property initializers they are set at
     * construction, before any method runs.
     */
    private var pageIndex = 1
    private var pageSize = 10

    /**
     * Reads the file into a buffer sized by available() and returns it as Base64 without line
     * breaks. Any exception is printed and yields null, and the stream is closed in finally.
     */
    fun encodeFileToBase64(path: File): String? {
        var imageBase64: String? = null
        var inputFile: FileInputStream? = null
        try {
            inputFile = FileInputStream(path)
            val buffer = ByteArray(inputFile.available())
            inputFile.read(buffer)
            imageBase64 = Base64.encodeToString(buffer, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                if (inputFile != null) {
                    inputFile.close()
                }
            } catch (e1: IOException) {
                e1.printStackTrace()
            }
        }
        return imageBase64
    }

    override fun getOrder() {
        // This sets payMode even though the request returns ScorePayCashierDeskResponse, so any
        // later PayTypeResponse is routed to showBackPayTypeList.
        payMode="1"
        val params = getParams()
        params["orderCode"] = mvpView?.getOrderCode()
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()
        request<ScorePayCashierDeskResponse>(apiRepository.getScorePayCashierDesk(mvpView?.addCommonParams(params)!!))

    }

    override fun getMemOrderPay(mbrCode: String?) {
        // Follows getAliPay but sends mbrCode to getMemOrderPay. "1" also adds a literal page 1 of
        // 10 and "5" does not. "2" calls showBeExecuted without a request, and with no "4" branch
        // that value sends nothing here.
        when (mvpView?.getPayType()) {
            "1" -> {
                val isPayment = mvpView?.isPaymentConfirmed()
                if (isPayment!!) {
                    val params = getParams()
                    params["orderCode"] = mvpView?.getOrderCode()
                    params["payType"] = mvpView?.getPayType()
                    params["mbrCode"] = mbrCode
                    params["pageSize"] = "10"
                    params["pageIndex"] = "1"
                    request<MemOrderPayResponse>(apiRepository.getMemOrderPay(mvpView?.addCommonParams(params)!!))
                }
            }
            "2" -> {
                mvpView?.showBeExecuted()
            }
            "5" -> {
                val isPayment = mvpView?.isTransferConfirmed()
                if (isPayment!!) {
                    val params = getParams()
                    params["orderCode"] = mvpView?.getOrderCode()
                    params["payType"] = mvpView?.getPayType()
                    params["mbrCode"] = mbrCode
                    request<MemOrderPayResponse>(apiRepository.getMemOrderPay(mvpView?.addCommonParams(params)!!))
                }
            }
        }

    }

    /**
     * 确认付款
     */
    override fun confirmPayment() {
        // Sends to payShop with only order code and pay type, skipping the confirmation and
        // transfer checks that getAliPay applies.
        val params = getParams()
        params["orderCode"] = mvpView?.getOrderCode()
        params["payType"] = mvpView?.getPayType()
        request<AliPayResponse>(apiRepository.payShop(mvpView?.addCommonParams(params)!!))
    }


}
