/*
 * Event object carrying one flag, updateList, which defaults to false.
 */
package com.zaldadex.jiafutong.model.event

class AddressListEvent:BaseEvent(){
    var updateList = false
}
