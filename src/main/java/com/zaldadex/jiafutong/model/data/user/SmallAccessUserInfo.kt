/*
 * Models a response about a merchant's onboarding profile: ID document validity dates and photos,
 * business name and industry, region codes, addresses, store photos, GPS location, login and
 * referrer phones, and a temporary UID.
 */
package com.zaldadex.jiafutong.model.data.user

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

/**
 * Declares no members of its own; the payload's shape comes from BaseResponse, parameterized with
 * the nested item type.
 */
class SmallAccessUserInfo:BaseResponse<SmallAccessUserInfo.SmallAccessUserInfoItem>(){
    /**
     * Every field is a mutable nullable String that defaults to empty, so a default-built item
     * holds empty strings, though callers may still assign null. It implements Serializable, so it
     * can go through Java serialization.
     */
    data class SmallAccessUserInfoItem(
        //证件有效期起始日期
        var certStime:String? = "",
        //证件有效期结束日期
        var certEtime:String? = "",
        //身份证正面
        var certFace:String? = "",
        //身份证反面
        var certBack:String? = "",
        //手持身份证照片
        var certBody:String? = "",
        //企业营业执照照片
        var bankImg:String? = "",
        //开户许可证照片
        var bankImgBack:String? = "",
        //商户名称
        var busiName:String? = "",
        //商户行业编码
        var busiMccCode:String? = "",
        //商户所在省编码
        var province: String? = "",
        //	商户所在市编码
        var city:String? = "",
        //	商户所在区域编码
        var area:String? = "",
        //	商户地址
        var officeAddr:String? = "",
        //门店内景照片
        var busiPlacePho:String? = "",
        //商户门店门头照片
        var busiDoorPho:String? = "",
        //收银台照片
        var busiCashierPho:String? = "",
        //商户行业名称
        var busiMccName:String? = "",
        //营业执照地址
        var businessAddress:String? = "",
        //门店及周围环境照片 集合
        var busiPlaceGroupPho:String? = "",
        //经营信息当前GPS地址
        var merLocationGps:String? = "",
        //登录手机号
        var loginPhone:String? = "",
        //推荐人手机号
        var referPhone:String? = "",
        //临时UID
        var tempUid:String? = ""
    ):Serializable
}
