/*
 * Wraps a payload of code, msg, centerUid and status strings in BaseResponse.
 */
package com.zaldadex.jiafutong.model.data.verify

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class CheckNeedUpdateRealAuthStatResponse : BaseResponse<CheckNeedUpdateRealAuthStatResponse.CheckNeedUpdateRealAuthStatInfo>() {
    /**
     * Unlike the other payload classes here, it does not implement Serializable.
     */
    data class CheckNeedUpdateRealAuthStatInfo(
            val code: String,
            val msg: String,
            val centerUid: String,
            val status: String
    )
}
