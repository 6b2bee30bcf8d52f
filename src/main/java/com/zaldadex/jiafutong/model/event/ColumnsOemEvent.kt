/*
 * Event with a non-null oemUid plus nullable source and userType, all starting empty.
 */
package com.zaldadex.jiafutong.model.event

class ColumnsOemEvent:BaseEvent() {
    var oemUid=""
    var source : String? = ""
    var userType : String? = ""

}
