/*
 * Models a response carrying one corporate account's user information: the outer class specializes
 * BaseResponse with the nested item type, and the item holds identity-certificate,
 * settlement-account, business-license and shop details as nullable strings. Every field defaults
 * to an empty string, so one omitted at construction is "" rather than null, though null can still
 * be passed or assigned. The item implements Serializable, so standard Java serialization can
 * write it.
 */
package com.zaldadex.jiafutong.model.data.user

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

/**
 * Binds BaseResponse's type parameter to the nested item type and adds no members of its own.
 */
class CorporationAccessUserInfo :
    BaseResponse<CorporationAccessUserInfo.CorporationAccessUserInfoItem>() {

    /**
     * The four val fields (accountType, busiLicHoldPho, busiStime, busiEtime) can only be set
     * through the constructor or copy, while the rest are mutable; the generated equals and
     * hashCode compare every field.
     */
    data class CorporationAccessUserInfoItem(
        var certStime: String? = "", /*开始时间*/
        var certEtime: String? = "",/*结束时间*/
        var certFace: String? = "", /*法人身份正面*/
        var certBack: String? = "", /*法人身份反面*/
        var certBody: String? = "", /*法人手持*/
        var bankImg: String? = "", /*法人银行卡*/
        var accountName: String? = "",/*账户名称*/
        var accountNo: String? = "",/*账户号码*/
        var openProvince: String? = "",/*开户网点所在省份*/
        var openCity: String? = "", /*开户网点所在城市*/
        var openCounty: String? = "",/*开户网点所在县/区*/
        var bankCode: String? = "",/*银行编码*/
        var bankName: String? = "",/*银行名称*/
        var subCode: String? = "",/*支行编码*/
        var subName: String? = "",/*支行名称*/
        var openAddress: String? = "",
        val accountType: String? = "", /*结算账户类型*/
        var busiName: String? = "",/*营业执照/企业名称*/
        var busiMccCode: String? = "",/*营业类目编码*/
        var province: String? = "",/*省*/
        var city: String? = "",/*市*/
        var area: String? = "",/*区*/
        var officeAddr: String? = "", /*营业场所地址*/
        var busiPlacePho: String? = "",/*营业场所照片*/
        var busiDoorPho: String? = "",/*门头照*/
        var busiCashierPho: String? = "",/*收银台照片*/
        var busiMccName: String? = "",/*营业类目名称*/
        var businessAddress: String? = "",/*营业地址省市区地址*/
        var licenceNum: String? = "",/*营业执照号*/
        var registeredCapital: String? = "",/*注册资金*/
        var busiLicPho: String? = "", /*营业执照照片*/
        val busiLicHoldPho: String? = "",/*营业执照持证照*/
        val busiStime: String? = "",/*营业执照起始时间*/
        val busiEtime: String? = "",/*营业执照结束时间*/
        var loginPhone: String? = "",/*登录手机号*/
        var referPhone: String? = "",/*推荐人手机号*/
        var tempUid: String? = ""
    ) :
        Serializable {

    }

}
