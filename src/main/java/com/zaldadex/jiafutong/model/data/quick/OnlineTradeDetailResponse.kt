/*
 * Declares a response type that binds BaseResponse to a nested record detailing one online trade,
 * covering amounts, fee, card, time and status.
 */
package com.zaldadex.jiafutong.model.data.quick

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class OnlineTradeDetailResponse : BaseResponse<OnlineTradeDetailResponse.OnlineTradeDetailInfo>() {
    /**
     * Every field except id is a nullable String, including the money amounts and payTime. id is a
     * non-null Int, so this type cannot hold a null id.
     */
    data class OnlineTradeDetailInfo(
            val code: String?,                  //状态码
            val msg: String?,                   //返回消息
            val amount: String?,                //交易金额
            val id: Int,
            val orderCode: String?,             //系统订单号
            val payBankCode: String?,           //交易卡头
            val payCardNo: String?,             //交易卡号
            val payTime: String?,               //交易时间
            val settleAmount: String?,          //实际到账
            val status: String?,               //交易状态
            val tradeFee: String?,              //交易手续费
            val remarks: String?,               //交易备注
            val merOfficeUid: String?,          //商户号
            val resDesc: String?                //返回描述文字
    )
}
