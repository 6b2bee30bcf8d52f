/*
 * Event carrying one update flag that stays false unless it is assigned.
 */
package com.zaldadex.jiafutong.model.event

class ShoppingUpdateEvent:BaseEvent() {
    var update = false
}
