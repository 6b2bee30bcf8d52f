/*
 * Holds a user's bank and certificate details for verification. Unlike the reply types, every
 * field is nullable and starts as null. The item is Serializable, so it can travel as an Intent or
 * Bundle extra.
 */
package com.zaldadex.jiafutong.model.data.verify

import java.io.Serializable

class UserBankInfo {
    data class UserBankInfoItem(
        var certStime: String? = null,
        var certEtime: String? = null,
        var certFace: String? = null,
        var certBack: String? = null,
        var certBody: String? = null,
        var bankOpenbankImg: String? = null,
        var bankImgBack: String? = null,
        var accountNo: String? = null,
        var bankCode: String? = null,
        var subName: String? = null,
        var subCode: String? = null,
        var openCity: String? = null,
        var openCounty: String? = null,
        var openProvince: String? = null,
        var reservedMobile: String? = null,
        var openAddress: String? = null,
        var bankOpen: String? = null
    ) : Serializable
}
