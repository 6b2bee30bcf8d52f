/*
 * Event carrying isRefreshFinish, a flag that starts as false.
 */
package com.zaldadex.jiafutong.model.event

class ScoreRefreshEvent : BaseEvent() {

    var isRefreshFinish = false
}
