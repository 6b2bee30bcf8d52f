/*
 * Declares MineCenterInfo as an empty class with no properties.
 */
package com.zaldadex.jiafutong.model.data.mine.mine

class MineCenterResponse {
    class MineCenterInfo
}
