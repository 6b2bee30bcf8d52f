/*
 * Event carrying refreshData, a flag that stays false unless it is set.
 */
package com.zaldadex.jiafutong.model.event

/**
 * 会员刷新event
 */
class MemberEvent:BaseEvent() {
    var refreshData = false
}
