package com.zaldadex.jiafutong.model.data.home.shoppingMall

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

/**
 * 获取商品详情实体类
 */
class ShoppingDetailsResponse : BaseResponse<ShoppingDetailsResponse.ShoppingDetailsInfo>() {

    /**
     * Amounts and quantity limits are strings, not numbers. unitAmt, marketAmt, buyMinCnt and
     * buyMaxCnt must be parsed before any comparison or arithmetic, and each may be null. The
     * three list fields are declared non-null, unlike the scalar fields. Serializable lets the
     * whole detail be written out as one value.
     */
    data class ShoppingDetailsInfo(
        //code string 返回网关码
        val code: String?,
        //msg string 返回网关码描述
        val msg: String?,
        //unitAmt string 商品单价
        val unitAmt: String?,
        //产品价格（原价）
        val marketAmt: String?,
        //buyMaxCnt string 购物最大数量
        val buyMaxCnt: String?,
        //buyMinCnt string 购物最小数量
        val buyMinCnt: String?,
        //channelName string 所属渠道
        val channelName: String?,
        //channelUid string 产品渠道
        val channelUid: String?,
        //activeList array 活动列表
        val activeList: List<ActiveListInfo>,
        //productBannerImgList array 商品banner图列表
        val productBannerImgList: List<String>,
        //productImgDetailList array 商品详情图列表
        val productImgDetailList: List<String>,
        //productImgUrl string 商品主图地址
        val productImgUrl: String?,
        //productName string 商品名称
        val productName: String?,
        val productDesc: String?,
        //productTypeUid string 商品分类标识
        val productTypeUid: String?,
        //productUid string 商品标识
        val productUid: String?,
    ) : Serializable


    //活动列表
    data class ActiveListInfo(
        val activeCode: String?,
        val activeName: String?,
        val activeDesc: String?,
        val activeUid: String?,
        val activeUrl: String?,
        val beginDate: String?,
        val endDate: String,
    ) : Serializable
}
