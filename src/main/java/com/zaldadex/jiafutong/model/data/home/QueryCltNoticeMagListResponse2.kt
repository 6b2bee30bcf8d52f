/*
 * Declares a response type that reuses the payload nested in QueryCltNoticeMagListResponse and
 * adds no members.
 */
package com.zaldadex.jiafutong.model.data.home

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class QueryCltNoticeMagListResponse2 : BaseResponse<QueryCltNoticeMagListResponse.QueryCltNoticeMagListInfo>()
