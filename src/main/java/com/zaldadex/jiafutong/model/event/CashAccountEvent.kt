/*
 * Event carrying one isRefresh flag, which starts as false.
 */
package com.zaldadex.jiafutong.model.event

class CashAccountEvent:BaseEvent() {
    var isRefresh = false
}
