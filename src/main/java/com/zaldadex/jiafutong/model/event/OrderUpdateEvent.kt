/*
 * Event carrying one update flag, false unless the sender sets it.
 */
package com.zaldadex.jiafutong.model.event

class OrderUpdateEvent : BaseEvent() {

    var update=false
}
