/*
 * Binds BaseResponse's payload type to the nested SalesmanInfo record, which holds salesman and
 * office details.
 */
package com.zaldadex.jiafutong.model.data.salesman

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

class SalesmanInfoResponse : BaseResponse<SalesmanInfoResponse.SalesmanInfo>() {

    /**
     * Implements Serializable so instances can go through Java serialization; every field is a
     * non-null String, including the isFaceAuth flag.
     */
    data class SalesmanInfo(
        val code: String,
        val isFaceAuth: String,
        val msg: String,
        val officeName: String,
        val officePhone: String,
        val officePhoneEnc: String,
        val servicePhone: String,
        val salemanName: String,
        val salemanRealName: String,
        val salemanPhoneEnc: String

    ) : Serializable
}
