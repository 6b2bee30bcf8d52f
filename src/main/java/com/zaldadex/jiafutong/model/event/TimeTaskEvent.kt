/*
 * Event holding a nullable CountDownTimer, a nullable type, and a count starting at zero.
 */
package com.zaldadex.jiafutong.model.event

import android.os.CountDownTimer

class TimeTaskEvent : BaseEvent() {

    var timer: CountDownTimer?=null
    var type:String?=null
    var count: Long=0
}
