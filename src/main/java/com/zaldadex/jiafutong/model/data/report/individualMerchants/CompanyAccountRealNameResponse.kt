/*
 * Models the payload of a company-account real-name response. The outer class plugs a single item
 * type into BaseResponse. That item holds account, business, certificate, region, bank, photo and
 * review-status fields as strings, plus a list of image code/URL pairs. Both nested types
 * implement Serializable, so an item and its image list can pass through Java serialization
 * together.
 */
package com.zaldadex.jiafutong.model.data.report.individualMerchants

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

/**
 * The type argument ties BaseResponse to CompanyAccountRealNameItem; this class adds no members of
 * its own, so all of its behaviour comes from BaseResponse.
 */
class CompanyAccountRealNameResponse : BaseResponse<CompanyAccountRealNameResponse.CompanyAccountRealNameItem>() {

    /**
     * Every parameter has a default, so Kotlin also emits a no-argument constructor, and an item
     * built with nothing set holds empty strings and an empty ArrayList rather than nulls. All
     * fields are nullable except openCountyName, which cannot be assigned null. The generated
     * equals, hashCode and copy cover every field, and copy shares the same imgInfoList instance.
     */
    data class CompanyAccountRealNameItem(
        var code: String? = "",
        var msg: String? = "",
        var accountNo: String? = "",
        var accountName: String? = "",
        var accountType: String? = "",
        var oldAccountNo: String? = "",
        var busiName: String? = "",
        var busiNbr: String? = "",
        var busiStime: String? = "",
        var busiEtime: String? = "",
        var busiMccCode: String? = "",
        var busiProvince: String? = "",
        var busiCity: String? = "",
        var busiCounty: String? = "",
        var busiAddress: String? = "",
        var realName: String? = "",
        var certNo: String? = "",
        var certStime: String? = "",
        var certEtime: String? = "",
        var province: String? = "",
        var city: String? = "",
        var area: String? = "",
        var openCity: String? = "",
        var openCityName: String? = "",
        var busiLinkName: String? = "",
        var busiLinkPhone: String? = "",
        var reservedMobile: String? = "",
        var bankName: String? = "",
        var openProvinceName: String? = "",
        var openCountyName: String = "",
        var subName: String? = "",
        var subCode: String? = "",
        var bankCode: String? = "",
        var openProvince: String? = "",
        var openCounty: String? = "",
        var upgradeStatus: String? = "",
        var certFace: String? = "",
        var certBack: String? = "",
        var certBody: String? = "",
        var bankImg: String? = "",
        var bankImgBack: String? = "",
        var busiPlacePho: String? = "",
        var busiLicPho: String? = "",
        var busiLicHoldPho: String? = "",
        var busiPlaceGroupPho: String? = "",
        var busiDoorPho: String? = "",
        var busiCashierPho: String? = "",
        var busiOtherPho: String? = "",
        var mobile: String? = "",
        var custName: String? = "",
        var merType: String? = "",
        var busiMccName: String? = "",
        var provinceName: String? = "",
        var cityName: String? = "",
        var areaName: String? = "",
        var officeAddr: String? = "",
        var busiRegCapital: String? = "",
        var isSettle: String? = "",
        var isWithdraw: String? = "",
        var signUpStatus: String? = "",
        var sort: String? = "",
        var verifyCode: String? = "",
        var centerUid: String? = "",
        var verifyStatus: String? = "",
        var imgInfoList: MutableList<CompanyAccountRealNameImgInfoList>? = arrayListOf(),
        var loginPhone: String? = "",
        var referPhone: String? = "",
        var tempUid: String? = "",
        var busiMccStatus: String? = "",
        var addrCodeStatus: String? = "",
        var busiNameStatus: String? = "",
        var detailAddrStatus: String? = "",
        var tempName: String? = "",
    ) : Serializable

    /**
     * This is a plain class rather than a data class, so it uses identity equality: two items
     * whose image lists hold equal codes and URLs still compare unequal unless they share the same
     * entries. Both properties are required constructor arguments.
     */
    class CompanyAccountRealNameImgInfoList(
        val imgCode: String?,
        val imgUrl: String?
    ) : Serializable

}
