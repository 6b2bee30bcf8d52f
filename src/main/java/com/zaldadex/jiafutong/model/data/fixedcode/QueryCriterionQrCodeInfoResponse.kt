/*
 * Models a response whose payload reports one item's static-code open status, serial number and
 * product details, with every field mutable and nullable.
 */
package com.zaldadex.jiafutong.model.data.fixedcode

import com.zaldadex.jiafutong.model.data.base.BaseResponse

import java.io.Serializable

/**
 * The payload implements Serializable, and all of its fields are Strings, so an instance can be
 * written with Java serialization.
 */
class QueryCriterionQrCodeInfoResponse : BaseResponse<QueryCriterionQrCodeInfoResponse.QueryCriterionQrCodeInfo>() {

    /**
     * @property merOpenStatus 静态码开通状态：1已开通 9 未开通
     * @property productName 商品名称
     * @property productImg 产品图片链接
     */
    data class QueryCriterionQrCodeInfo(
        var merOpenStatus: String?,
        var sn: String?,
        var productName: String?,
        var productImg: String?,
        var code: String?,
        var msg: String?
    ):Serializable
}
