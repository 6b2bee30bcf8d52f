package com.zaldadex.jiafutong.model.data.fixedcode

import com.zaldadex.jiafutong.model.data.base.BaseResponse

import java.io.Serializable

/**
 * @description: 此类用来描述《绑定固码（绑定基准码）》接口返回的数据.
 **/
class BindCriterionQrCodeUrlResponse : BaseResponse<BindCriterionQrCodeUrlResponse.BindCriterionQrCodeUrl>() {

    /**
     * @description: 此类用来描述《绑定固码（绑定基准码）》接口返回的数据.
     */
    data class BindCriterionQrCodeUrl(
        /**
         * 18：操作成功
         * 19：上传失败10：此SN 未找到产品编号 11：此SN 未找到模板 12 : 操作失败 13：上传失败 14：后台管理无此产品 15：SN找不到信息 16：制作二维码模板失败
         */
        val code: String,
        /**
         * 生产日期
         */
        val merOpenTime: String,
        /**
         * 机器型号
         */
        val modelType: String,
        /**
         * 操作手册提供的错误说明字段
         */
        val msg: String,
        /**
         * 产品号
         */
        val productNo: String,
        /**
         * 产品类型
         */
        val productType: String,
        /**
         * 机具唯一码
         */
        val sn: String,
        /**
         * 网点号
         */
        val uid: String) : Serializable
}
