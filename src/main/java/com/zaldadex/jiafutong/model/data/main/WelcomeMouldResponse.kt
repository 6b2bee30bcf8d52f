/*
 * Typed reply for welcome templates, whose payload holds a QR-display flag and a list of image
 * entries.
 */
package com.zaldadex.jiafutong.model.data.main

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class WelcomeMouldResponse : BaseResponse<WelcomeMouldResponse.WelcomeMouldInfo>() {

    data class WelcomeMouldInfo (
        val code: String?, //返回值
        val msg: String?, //返回值信息描述
        val isShowStaticQrCode: String?, //是否展示名片二维码
        val imgList: List<ImgInfo>? //图片模版列表
    )

    /**
     * Its single field is nullable, so readers must handle a missing image address.
     */
    data class ImgInfo(
        val imgUrl: String? //图片地址
    )
}
