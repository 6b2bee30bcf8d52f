/*
 * A code and msg pair, both empty strings unless set.
 */
package com.zaldadex.jiafutong.model.data.base

data class VerifyCodeInfo(
    var code: String = "",
    var msg: String = ""
)
