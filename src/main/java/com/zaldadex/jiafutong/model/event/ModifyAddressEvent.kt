/*
 * Event carrying an address entry as strings, where default starts as "0" and every other field
 * starts empty.
 */
package com.zaldadex.jiafutong.model.event

class ModifyAddressEvent : BaseEvent() {

    //地址
    var address: String = ""
    //地址id
    var addID: String = ""
    //姓名手机号
    var linkNamePhone: String = ""
    //默认收货地址
    var default: String = "0"
    //省市区
    var provinceCity: String = ""

}
