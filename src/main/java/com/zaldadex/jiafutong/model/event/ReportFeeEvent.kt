/*
 * Event carrying rateCode, remarks and lendRemarks, each an empty string at first.
 */
package com.zaldadex.jiafutong.model.event

class ReportFeeEvent : BaseEvent() {
    var rateCode = ""
    var remarks = ""
    var lendRemarks = ""
}
