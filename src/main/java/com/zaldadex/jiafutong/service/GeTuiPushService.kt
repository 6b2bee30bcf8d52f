package com.zaldadex.jiafutong.service

import com.igexin.sdk.PushService

/**
 * 继承个推 PushService 的推送服务
 */
class GeTuiPushService : PushService() {}
