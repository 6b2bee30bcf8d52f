/*
 * Event carrying nullable productName and productTypeUid, both starting as empty strings.
 */
package com.zaldadex.jiafutong.model.event

class ShoppingSearchEvent:BaseEvent() {
    var productName:String?=""
    var productTypeUid:String?=""
}
