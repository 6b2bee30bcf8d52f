/*
 * Envelope that fixes BaseResponse's payload type to VerifyCodeInfo and adds nothing else.
 */
package com.zaldadex.jiafutong.model.data.base

class VerifyCodeResponse : BaseResponse<VerifyCodeInfo>()
