/*
 * Carries the device go-live reply: BaseResponse wraps one DeviceInline payload whose fields are
 * all declared as non-null strings.
 */
package com.zaldadex.jiafutong.model.data.fixedcode

import com.zaldadex.jiafutong.model.data.base.BaseResponse

import java.io.Serializable

/**
 * @description: 机具上线请求响应
 **/
class DeviceInlineResponse : BaseResponse<DeviceInlineResponse.DeviceInline>() {
    /**
     * The count field holds text, so any numeric use needs parsing first.
     */
    data class DeviceInline(
        //响应代码
        val code: String,
        //应上线机具数
        val count: String,
        //激活时间
        val inlineTime: String,
        //操作手册提供的错误说明字段
        val msg: String) : Serializable
}
