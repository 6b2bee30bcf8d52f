package com.zaldadex.jiafutong.model.event

/**
 * All six fields default to empty strings and are never null.
 */
class AddrAreaEvent : BaseEvent() {

    var provinceCode = ""//省code
    var provinceName = ""//省name
    var cityCode = ""//市code
    var cityName = ""//市name
    var countryCode = ""//区县code
    var countryName = ""//区县name
}
