/*
 * Models the reply that carries one merchant's stored intake record. Its payload holds a code and
 * msg pair plus a single busMercIncomeRequest that carries the merchant's details. Every field
 * defaults to an empty string or a fresh item, so a newly built instance holds no nulls.
 */
package com.zaldadex.jiafutong.model.data.report

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

class MerInFoToAppResponse : BaseResponse<MerInFoToAppResponse.MerInFoToAppInfo>() {
    /**
     * Payload type handed to BaseResponse. It is not Serializable; only the nested record is.
     */
    data class MerInFoToAppInfo(
        var code: String = "",
        var msg: String = "",
        var busMercIncomeRequest: MerInFoToAppItemInfo = MerInFoToAppItemInfo()
    )

    /**
     * Serializable, so the whole record can travel as an Intent or Bundle extra. Every value is
     * kept as a String, including dates, phone numbers and the img-prefixed fields.
     */
    data class MerInFoToAppItemInfo(
        var accType: String = "",
        var isLegalSettle: String = "",
        var imgLeaseContract: String = "",
        var merCodeHK: String = "",
        var uuid: String = "",
        var mercName: String = "",
        var busLicenseNo: String = "",
        var busLicenseValidityPeroidBegin: String = "",
        var busLicenseValidityPeroid: String = "",
        var addrDetail: String = "",
        var legalPerson: String = "",
        var legalPhone: String = "",
        var idCardNum: String = "",
        var idCardValidityPeroidBegin: String = "",
        var idCardValidityPeroid: String = "",
        var linkPerson: String = "",
        var linkPhone: String = "",
        var imgCardPositive: String = "",
        var imgCardBack: String = "",
        var imgBuslicense: String = "",
        var imgHandBusiness: String = "",
        var imgBusinessPlace: String = "",
        var imgDoorPhoto: String = "",
        var imgHandGroup: String = "",
        var terminalSeqNum: String = "",
        var tels: String = "",
        var merCode: String = "",
        var accNum: String = "",
        var accName: String = "",
        var bankcardPhone: String = "",
        var imgBankcard: String = "",
        var bankcardIdCardValidityPeroidBegin: String = "",
        var bankcardIdCardValidityPeroid: String = "",
        var imgNonCorporateAuthorization: String = "",
        var imgOpenAccPermission: String = ""
    ) : Serializable
}
