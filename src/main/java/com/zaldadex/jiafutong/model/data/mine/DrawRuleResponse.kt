/*
 * Holds only DrawRuleInfo, a name and description pair; unlike its neighbours it extends nothing.
 */
package com.zaldadex.jiafutong.model.data.mine

class DrawRuleResponse {
    data class DrawRuleInfo(
        var name: String = "",
        var desc: String = ""
    )
}
