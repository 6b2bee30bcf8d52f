/*
 * Event carrying the toOfficeCode and sonOfficeName strings, both starting empty.
 */
package com.zaldadex.jiafutong.model.event

class MachineryEvent : BaseEvent() {

    //真实办事处
    var toOfficeCode = ""
    //名称
    var sonOfficeName = ""
}
