/*
 * Event holding totalCount and searchType as strings, both empty by default.
 */
package com.zaldadex.jiafutong.model.event

/**
 * 开发办事处
 */
class DevelopOfficeEvent:BaseEvent() {
    //总统计数量
    var totalCount=""
    var searchType=""
}
