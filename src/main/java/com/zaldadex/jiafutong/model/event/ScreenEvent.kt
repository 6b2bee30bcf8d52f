/*
 * Event whose orderState and payType default to "1" while both dates start empty.
 */
package com.zaldadex.jiafutong.model.event

class ScreenEvent:BaseEvent() {
    var orderState="1"
    var endDate:String?=""
    var startDate:String?=""
    var payType="1"
}
