/*
 * Describes a fee-configuration list reply as plain data holders. The outer class binds
 * BaseResponse's type parameter to MerFeeCfgListInfo, and that payload's list holds
 * MerFeeCfgListItemInfo rows. MerFeeCfgListNewItemInfo sits alongside as a wider row shape. Every
 * field is a nullable String, so amounts and rates arrive as text that callers must null-check and
 * parse themselves.
 */
package com.zaldadex.jiafutong.model.data.report

import com.zaldadex.jiafutong.model.data.base.BaseResponse

/**
 * Declares no members of its own; everything else it has comes from BaseResponse.
 */
class MerFeeCfgListResponse : BaseResponse<MerFeeCfgListResponse.MerFeeCfgListInfo>() {

    /**
     * The payload carries its own code and msg next to the list. merFeeCfgList may be null as well
     * as empty, so callers need to handle both cases.
     */
    data class MerFeeCfgListInfo(val code: String?,
                                 val msg: String?,
                                 val merFeeCfgList: List<MerFeeCfgListItemInfo>?)

    // 费率返回信息
    data class MerFeeCfgListItemInfo(val payType: String?,//支付类型
                                     val addFeeCapamt: String?,//附加手续费封顶，单位元
                                     val cardType: String?,
                                     val feeCapamt: String?,//费率封顶，单位元
                                     val feeRate: String?,//费率,若设置1%，该字段填0.01
                                     val addFeeRate: String?,//附加手续费
                                     val productType: String?,
                                     val rateCode: String?,
                                     val settleType: String?,//结算类型
                                     val remarks: String?,
    )

    /**
     * Holds two parallel sets of the same ten fields, the second set prefixed with lend, so one
     * row can carry both rate sets. Because it is a data class, equals, hashCode and copy cover
     * all twenty fields.
     */
    data class MerFeeCfgListNewItemInfo(val payType: String?,//支付类型
                                        val addFeeCapamt: String?,//附加手续费封顶，单位元
                                        val cardType: String?,
                                        val feeCapamt: String?,//费率封顶，单位元
                                        val feeRate: String?,//费率,若设置1%，该字段填0.01
                                        val addFeeRate: String?,//附加手续费
                                        val productType: String?,
                                        val rateCode: String?,
                                        val settleType: String?,//结算类型
                                        val remarks: String?,
                                        val lendPayType: String?,//支付类型
                                        val lendAddFeeCapamt: String?,//附加手续费封顶，单位元
                                        val lendCardType: String?,
                                        val lendFeeCapamt: String?,//费率封顶，单位元
                                        val lendFeeRate: String?,//费率,若设置1%，该字段填0.01
                                        val lendAddFeeRate: String?,//附加手续费
                                        val lendProductType: String?,
                                        val lendRateCode: String?,
                                        val lendSettleType: String?,//结算类型
                                        val lendRemarks: String?,
    )
}
