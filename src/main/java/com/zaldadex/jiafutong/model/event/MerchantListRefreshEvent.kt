package com.zaldadex.jiafutong.model.event

/**
 * All five fields are non-null strings that stay empty unless the sender sets them.
 */
class MerchantListRefreshEvent:BaseEvent() {
    //商户名称
    var merchantName=""
    //手机号
    var phone=""
    //终端号
    var terminalNum=""
    //开始时间
    var startTime=""
    //结束时间
    var endTime=""
}
