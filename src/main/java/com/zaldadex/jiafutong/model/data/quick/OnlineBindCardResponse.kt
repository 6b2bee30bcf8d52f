/*
 * Declares a response type that binds BaseResponse to a record holding only a status code and a
 * message.
 */
package com.zaldadex.jiafutong.model.data.quick

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class OnlineBindCardResponse : BaseResponse<OnlineBindCardResponse.OnlineBindCardInfo>() {
    data class OnlineBindCardInfo(
            val code: String?,      //状态码
            val msg: String?        //消息

    )
}
