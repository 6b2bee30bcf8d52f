/*
 * Models a paged list of share materials: BaseResponse carries ShareMouldInfo as its payload,
 * which holds page and item totals and the ShareInfo entries in imgList.
 */
package com.zaldadex.jiafutong.model.data.home.share

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class ShareMouldResponse : BaseResponse<ShareMouldResponse.ShareMouldInfo>() {
    data class ShareMouldInfo (
        val code: String?,
        val msg: String?,
        val totalPage: Int, // 分享素材总共页数
        val totalCount: Int, // 分享素材的总共条目
        val imgList: List<ShareInfo>
    )

    /**
     * One share material; all of its fields are nullable Strings, while imgList itself is
     * non-null.
     */
    data class ShareInfo (
        val imgUrl: String?, // 分享素材地址
        val creatDate: String?, // 创建时间
        val developCodeUrl: String?, // 分享素材的推广地址
        val official: String?, // 官方库对应的分享素材类型的名称
        val busName: String?
    )
}
