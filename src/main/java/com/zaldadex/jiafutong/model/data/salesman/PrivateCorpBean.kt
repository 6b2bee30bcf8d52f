/*
 * Holds a debit card's bank, branch, region, holder, reserved-phone and front-photo-upload details
 * as mutable fields.
 */
package com.zaldadex.jiafutong.model.data.salesman

/**
 * Every field is nullable and defaults to an empty string, so an instance can start empty.
 */
class PrivateCorpBean (
        //上传储蓄卡正面状态
        var uploadFrontBankCardStatus: String? = "",
        //储蓄卡卡号
        var mCardNo: String? = "",
        //开户人姓名
        var mOpenName: String? = "",
        //省
        var openProvince: String? = "",
        //市
        var openCit: String? = "",
        //区
        var openArea: String? = "",
        //支行code
        var mSubbranchBank: String? = "",
        //支行name(分店名称 )
        var mSubbranchBankName: String? = "",
        //银行名称
        var mOpenBankName: String? = "",
        //银行预留手机号
        var mPhone: String? = "",
        //银行code
        var mOpenBank: String? = ""
)
