/*
 * Event carrying callbackJson, which is nullable but initialized to an empty string.
 */
package com.zaldadex.jiafutong.model.event

class PaymentWebViewEvent:BaseEvent() {

    var callbackJson:String?=""

}
