package com.zaldadex.jiafutong.model.data.report

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class MerInFoToAppResponse : BaseResponse<MerInFoToAppResponse.MerInFoToAppInfo>() {
    data class MerInFoToAppInfo(
        var code: String? = null,
        var msg: String? = null,
        var busMercIncomeRequest: MerInFoToAppItemInfo? = null
    )

    data class MerInFoToAppItemInfo(
        var accType: String? = null,
        var isLegalSettle: String? = null,
        var imgLeaseContract: String = "",
        var merCodeHK: String = "",
        var uuid: String = "",
        var mercName: String = "",
        var busLicenseNo: String = "",
        var busLicenseValidityPeroidBegin: String = "",
        var busLicenseValidityPeroid: String = "",
        var addrDetail: String = "",
        var legalPerson: String = "",
        var legalPhone: String? = null,
        var idCardNum: String = "",
        var idCardValidityPeroidBegin: String = "",
        var idCardValidityPeroid: String = "",
        var linkPerson: String = "",
        var linkPhone: String = "",
        var imgCardPositive: String? = null,
        var imgCardBack: String? = null,
        var imgBuslicense: String? = null,
        var imgHandBusiness: String? = null,
        var imgBusinessPlace: String? = null,
        var imgDoorPhoto: String? = null,
        var imgHandGroup: String? = null,
        var terminalSeqNum: String? = null,
        var tels: String = ""
    )
}
