/*
 * Event carrying bank and branch codes and names, all nullable and starting null.
 */
package com.zaldadex.jiafutong.model.event

class BankBranchEvent:BaseEvent() {

    var bankCode:String?=null
    var subCode:String?=null
    var bankName:String?=null
    var subName:String?=null
}
