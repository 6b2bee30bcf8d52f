/*
 * Pairs a title with its content text; both are mutable, non-null Strings.
 */
package com.zaldadex.jiafutong.model.data.salesman

class SalemanDataInfo(

    /**标题*/
    var title: String,

    /**内容*/
    var content: String

) {
}
