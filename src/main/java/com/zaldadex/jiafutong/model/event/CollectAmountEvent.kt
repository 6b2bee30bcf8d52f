/*
 * Event carrying collectAmount as a string, which is empty by default.
 */
package com.zaldadex.jiafutong.model.event

class CollectAmountEvent:BaseEvent() {
    var collectAmount = ""
}
