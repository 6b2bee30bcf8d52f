/*
 * Declares a response type that binds BaseResponse to a nested record describing an online payment
 * result.
 */
package com.zaldadex.jiafutong.model.data.quick

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class OnlinePayResponse : BaseResponse<OnlinePayResponse.OnlinePayInfo>() {
    /**
     * faceAuthable is a nullable string rather than a Boolean, so callers must compare its text
     * themselves.
     */
    data class OnlinePayInfo(
            val code: String?,             //状态码
            val msg: String?,              //消息
            val orderCode: String?,        //订单号
            val faceAuthable: String?,     //是否人脸识别
            val url: String?               //跳转地址
    )
}
