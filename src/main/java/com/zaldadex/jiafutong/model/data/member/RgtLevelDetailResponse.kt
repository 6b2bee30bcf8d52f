/*
 * Defines the payload of a response whose base class is parameterized with RgtLevelDetailInfo;
 * that info object holds two lists of nested item classes, and every nested class is Serializable
 * as well.
 */
package com.zaldadex.jiafutong.model.data.member

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

class RgtLevelDetailResponse : BaseResponse<RgtLevelDetailResponse.RgtLevelDetailInfo>() {

    /**
     * Every scalar field is a nullable String, while the two lists are declared non-null, so
     * Kotlin code constructing this class must supply both.
     */
    data class RgtLevelDetailInfo(
        val code: String?,
        val msg: String?,
        val backImg: String?,
        val busRgtCode: String?,
        val busRgtHeadPhoUrl: String?,
        val busRgtLevel: String?,
        val busRgtName: String?,
        val buyRgtProf: String?,
        val costDesc: String?,
        val costValue: String?,
        val detailImg: String?,
        val openAmt: String?,
        val status: String?,
        val rgt11CostList: List<Rgt11CostListItem>,
        val rgtRuleLevelList: List<RgtRuleLevelListItem>
    ) : Serializable

    /**
     * Element type of rgt11CostList; its costValue is separate from the outer info's costValue.
     */
    data class Rgt11CostListItem(
        val channelName: String?,
        val channelUid: String?,
        val costValue: String?,
        val id: Int?,
        val rgtUid: String?
    ) : Serializable

    /**
     * Element type of rgtRuleLevelList; completed is stored as a String, and only id is numeric.
     */
    data class RgtRuleLevelListItem(
        val cfgName: String?,
        val cfgValue: String?,
        val completed: String?,
        val id: Int?,
        val rgtUid: String?,
        val ruleCode: String?,
        val ruleName: String?,
        val unitName: String?
    ) : Serializable
}
