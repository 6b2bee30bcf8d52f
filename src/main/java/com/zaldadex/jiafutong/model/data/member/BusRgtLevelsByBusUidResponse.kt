/*
 * Describes a merchant rights-level reply. BusRgtLevelByBusUidInfo is the BaseResponse payload and
 * holds the current level, the VIP state and price, and a list of BuslevelInfoListItem rights.
 */
package com.zaldadex.jiafutong.model.data.member

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

class BusRgtLevelsByBusUidResponse : BaseResponse<BusRgtLevelsByBusUidResponse.BusRgtLevelByBusUidInfo>() {

    /**
     * busRgtList is the only non-nullable field. Count and amount values such as directCnt and
     * openVipAmt are strings, so they must be parsed before any arithmetic.
     */
    data class BusRgtLevelByBusUidInfo (
        val code: String?, //返回值
        val msg: String?, //返回值信息描述
        val busRgtList: List<BuslevelInfoListItem>, //商家权益列表
        val currentLevel: String?, //当前权益等级
        val rgtVersion: String?, //权益版本号
        val directCnt: String?, //直推人数
        val isVip: String?, //是否VIP
        val openVipAmt: String?, //开通VIP金额
        val vipRtgImgUrl: String?, //VIP权益图片链接
        val vipRemarks: String?, //VIP权益内容
        val vipRuleDesc: String? //VIP权益说明
    ) :Serializable

    /**
     * This class is Serializable like its parent, so the whole payload can go through Java
     * serialization.
     */
    data class BuslevelInfoListItem (
        val busRgtCode: String?, //商家权益编号
        val busRgtLevel: String?, //权益等级
        val busRgtName: String? //权益名称
    ) :Serializable
}
