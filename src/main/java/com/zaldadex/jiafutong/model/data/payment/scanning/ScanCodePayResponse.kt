/*
 * Types the scan-to-pay reply: BaseResponse carries a Serializable ScanCodePayInfo whose fields
 * are all nullable, mostly strings.
 */
package com.zaldadex.jiafutong.model.data.payment.scanning

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

class ScanCodePayResponse : BaseResponse<ScanCodePayResponse.ScanCodePayInfo>() {

    /**
     * needSignUp is the one Boolean field and qrCodeUrl the one var; isFaceAuth has a default
     * value, so a constructor call may leave it out.
     */
    data class ScanCodePayInfo (
        val code: String?,
        val msg: String?,
        val contentHtml: String?,
        val needSignUp: Boolean?,
        val tradeNum: String?,
        val paymentCode: String?,
        val merchantName: String?,
        val amount: String?,
        val pinFree: String?,
        val tranStatus: String?,
        var qrCodeUrl: String?,
        val cardNo: String?,
        val bankName: String?,
        val isFaceAuth: String? = ""
    ): Serializable
}
