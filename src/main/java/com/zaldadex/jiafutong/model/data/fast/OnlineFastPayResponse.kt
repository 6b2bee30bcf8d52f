package com.zaldadex.jiafutong.model.data.fast

import com.zaldadex.jiafutong.model.data.base.BaseResponse

/**
 * @description: 在线快捷支付/快捷支付/人脸识别/付款码支付接口（商户扫码）/9005/自主版 返回值
 **/
class OnlineFastPayResponse : BaseResponse<OnlineFastPayResponse.OnlinePayInfo>() {
    /**
     * @param code 返回码
     * @param msg 返回说明
     * @param needSignUp 是否可开通人脸支付（01是，00否）
     * @param url 商户端跳转url（useCode为00可用，点击后跳转至该链接）
     * @param faceAuthAble 是否能使用人脸支付（01是，00否）
     * @param tradeNum 商户平台订单号
     * @param tranStatus 交易状态(001交易成功，002交易处理失败，003交易失败)
     * @param urlMessage 付款链接文本信息（useCode为00可用）
     * @param aliTradeNum 支付宝总公司端订单号（提单板块可查询）
     * @param isFaceAuth 是否已开通人脸支付（1是，2否）
     */
    data class OnlinePayInfo(
        val code: String?,
        val msg: String?,
        val needSignUp: String?,
        val url: String?,
        val faceAuthAble: String?,
        val tradeNum: String?,
        val tranStatus: String?,
        val urlMessage: String?,
        val aliTradeNum: String,
        val isFaceAuth: String?
    )
}
