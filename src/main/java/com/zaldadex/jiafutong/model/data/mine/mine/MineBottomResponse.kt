/*
 * Item holding an Int icon, a name and two visibility flags defaulting to false.
 */
package com.zaldadex.jiafutong.model.data.mine.mine

class MineBottomResponse {
    data class MineBottomInfo(
        var iconImage: Int = 0,
        var name: String = "",
        var isTopBgVisible: Boolean = false,
        var isLineVisible: Boolean = false
    )
}
