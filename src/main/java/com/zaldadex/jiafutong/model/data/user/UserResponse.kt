/*
 * Defines the response for a merchant user's account data by parameterising BaseResponse with the
 * nested UserInfo type, so the response and its payload class are declared together and stay
 * paired.
 */
package com.zaldadex.jiafutong.model.data.user

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

/**
 * 用户信息返回数据
 */
class UserResponse : BaseResponse<UserResponse.UserInfo>() {
    /**
     * Serializable, so every property type must stay serializable; userId, userType, appTag and
     * oemUid are non-null, and the rest may be null. Only code, msg and those four are val, so
     * fields such as token or expiredTime can be reassigned on an existing instance.
     */
    data class UserInfo(
            //商户号
            var officeCode: String?,
            //商户开发码
            var developCode: String?,
            //商户名称
            var officeName: String?,
            //联系人姓名
            var masterName: String?,
            //商户状态
            var status: String?,
            //token
            var token: String?,
            //错误码
            val code: String?,
            //手机号
            var mobile: String?,
            val msg: String?,
            //开发者账号
            var isService: String?,
            //是否完成人脸
            var isFaceAuth: String?,
            //注册账号
            val userId: String,
            //用户类型
            val userType: String,
            val appTag: String,
            //是否已修改密码
            var passwordStatus: String?,
            //Token过期的时间
            var expiredTime: String?,
            val oemUid: String) : Serializable
}
