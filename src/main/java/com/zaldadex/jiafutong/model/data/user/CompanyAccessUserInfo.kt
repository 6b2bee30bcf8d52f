/*
 * Holds one user's certification details returned by the server, typed as a BaseResponse over the
 * nested item. Every item field is a nullable String that defaults to empty, so an omitted value
 * reads as "" but an explicit null can still come through.
 */
package com.zaldadex.jiafutong.model.data.user

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

class CompanyAccessUserInfo : BaseResponse<CompanyAccessUserInfo.CompanyAccessUserInfoItem>(){
    /**
     * Because every parameter has a default, the item can be built with no arguments.
     * busiLicHoldPho, busiStime and busiEtime are val, so unlike the rest they are fixed once
     * constructed. Serializable lets the whole item be written with Java serialization.
     */
    data class CompanyAccessUserInfoItem(
        //认证入驻人用户基本信息
        var certStime: String? = "",
        var certEtime: String? = "",
        // 证件正面照
        var certFace: String? = "",
        // 证件反面照
        var certBack: String? = "",
        // 手持证件处照
        var certBody: String? = "",
        // 银行卡正面照
        var bankImg: String? = "",
        // 银行卡反面照
        var bankImgBack: String? = "",
        // 商户名称
        var busiName: String? = "",
        // 商户种类
        var busiMccCode: String? = "",
        // 所在省
        var province: String? = "",
        // 所在市
        var city: String? = "",
        // 所在地区
        var area: String? = "",
        // 营业地址
        var officeAddr: String? = "",
        // 营业场所照
        var busiPlacePho: String? = "",
        // 营业门头照
        var busiDoorPho: String? = "",
        // 收银台门头照
        var busiCashierPho: String? = "",
        // 商户种类
        var busiMccName: String? = "",
        // 经营地址
        var businessAddress: String? = "",
        // 营业执照号码
        var licenceNum: String? = "",
        // 营业执照照片
        var busiLicPho: String? = "",
        val busiLicHoldPho: String? = "",
        val busiStime: String? = "",
        val busiEtime: String? = "",
        //认证手机号
        var loginPhone: String? = "",
        //开通手机号
        var referPhone: String? = "",
        var tempUid: String? = "",
        var certImage: String? = "",
    ): Serializable


}
