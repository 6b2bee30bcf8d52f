/*
 * Describes a response whose payload type, passed to BaseResponse, holds a channel list plus its
 * own msg and code strings.
 */
package com.zaldadex.jiafutong.model.data.order

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class OfficeBusChannelListResponse: BaseResponse<OfficeBusChannelListResponse.OfficeBusChannelInfo>()  {
    data class OfficeBusChannelInfo (
        var brandChannelVoList: List<OfficeBusChannelItem>,
        var msg: String,
        var code: String
    )

    /**
     * One channel entry in that list; every field is a non-null String.
     */
    data class OfficeBusChannelItem(
        var channelCode: String,
        var channelName: String,
        var uid: String
    )
}
