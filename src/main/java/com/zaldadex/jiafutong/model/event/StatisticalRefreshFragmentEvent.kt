/*
 * Event carrying an isRefreshFinish flag, which is false by default.
 */
package com.zaldadex.jiafutong.model.event

class StatisticalRefreshFragmentEvent : BaseEvent() {
    var isRefreshFinish = false
}
