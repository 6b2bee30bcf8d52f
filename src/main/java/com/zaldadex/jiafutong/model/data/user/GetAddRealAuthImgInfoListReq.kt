/*
 * An empty outer class whose nested type pairs an image code with its URL.
 */
package com.zaldadex.jiafutong.model.data.user

class GetAddRealAuthImgInfoListReq {
    data class addRealAuthImgInfoItem(
        var imgCode: String?,
        var imgUrl: String?,
    )
}
