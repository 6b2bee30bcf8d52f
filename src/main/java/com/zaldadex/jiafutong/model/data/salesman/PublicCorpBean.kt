/*
 * Holds the settlement card details for a public corporate account: card number, account and
 * holder names, and the province, city, area, bank and sub-branch of the account.
 */
package com.zaldadex.jiafutong.model.data.salesman

/**
 * Every field is a nullable mutable String that defaults to empty, so even the upload status flag
 * is kept as text.
 */
class PublicCorpBean(
    /**结算卡正面[false:未上传；true:已上传]*/
    var uploadFrontBankCardStatus: String? = "",
    /**结算卡号*/
    var mCardNo: String? = "",
    /**开户名*/
    var mAccountName: String? = "",
    /**开户姓名*/
    var mOpenName: String? = "",
    /**开户省【id】*/
    var openProvince: String? = "",
    /**开户市【id】*/
    var openCit: String? = "",
    /**开户区【id】*/
    var openArea: String? = "",
    /**开户支行【id】*/
    var mSubbranchBank: String? = "",
    /**开户支行名称*/
    var mSubbranchBankName: String? = "",
    /**开户银行名称*/
    var mOpenBankName: String? = "",
    /**开户银行【id】*/
    var mOpenBank: String? = ""
)
