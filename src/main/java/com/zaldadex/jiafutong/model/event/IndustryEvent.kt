/*
 * Event holding six non-null string fields, each empty until a sender sets it.
 */
package com.zaldadex.jiafutong.model.event

class IndustryEvent : BaseEvent() {

    var icode = ""
    var mccType = ""
    var name = ""
    var id = ""
    var delFlag = ""
    var customCode = ""

}
