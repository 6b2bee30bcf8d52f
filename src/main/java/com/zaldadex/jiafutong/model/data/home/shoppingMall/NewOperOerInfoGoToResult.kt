/*
 * Describes one order summary as the payload of a BaseResponse, with every field a nullable
 * string.
 */
package com.zaldadex.jiafutong.model.data.home.shoppingMall

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

 class NewOperOerInfoGoToResult : BaseResponse<NewOperOerInfoGoToResult.OperOrderInfos>(){
     /**
      * Every field defaults to an empty string, so an instance can be built with no arguments.
      */
     data class OperOrderInfos(
             val productName:String? = "",
             val orderCode:String? = "",
             val totalAmt:String? = "",
             val buyCnt:String? = "",
             val orderTime:String? = ""

     ): Serializable

}
