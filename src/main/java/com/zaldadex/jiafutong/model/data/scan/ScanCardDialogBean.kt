/*
 * Holds the content of one scan dialog: a card type, two key and value text pairs, and a bitmap
 * kept as a String.
 */
package com.zaldadex.jiafutong.model.data.scan

class ScanCardDialogBean {
    data class scanCardDialogInfo(
        var cardType: String = "",
        var tvKey1: String = "",
        var tvValue1: String = "",
        var tvKey2: String = "",
        var tvValue2: String = "",
        var bitmap: String = ""
    )
}
