/*
 * Groups point entries under a month string.
 */
package com.zaldadex.jiafutong.model.data.mine

class IntegralResponse {
    /**
     * data is nullable and defaults to null, unlike the other list fields beside it, so callers
     * must check it before iterating.
     */
    data class IntegralInfo(
        var month: String = "",
        var data: List<IntegralInfoItem>? = null
    )

    data class IntegralInfoItem(
        var day: String = "",
        var time: String = "",
        var desc: String = "",
        var integral: Int = 0
    )
}
