/*
 * Event with one isRefreshFinish flag, false until a sender sets it.
 */
package com.zaldadex.jiafutong.model.event

class ScoreRefreshFragmentEvent : BaseEvent() {

    var isRefreshFinish = false
}
