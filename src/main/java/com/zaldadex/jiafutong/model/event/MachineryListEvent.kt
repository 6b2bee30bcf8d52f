/*
 * Event carrying one updateList flag that defaults to false.
 */
package com.zaldadex.jiafutong.model.event

class MachineryListEvent:BaseEvent() {
    var updateList = false
}
