/*
 * Runs countdowns in seconds that post the same TimeTaskEvent on each tick and on finish. Running
 * timers live in a companion map keyed by event type and shared by every instance. Starting a
 * countdown for a type cancels the old one, and cancelTimer can stop timers from anywhere.
 */
package com.zaldadex.jiafutong.utils

import android.os.CountDownTimer
import com.zaldadex.jiafutong.model.event.TimeTaskEvent
import org.greenrobot.eventbus.EventBus

class CountTimeUtils {

    fun startCountDown(seconds: Long, event: TimeTaskEvent, onFinish: (() -> Unit)?) {
        val type = event.type ?: ""
        timeMap[type]?.timer?.cancel()
        event.count = seconds
        event.timer = object : CountDownTimer(seconds * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up, so 59400 ms left shows 60.
                event.count = (millisUntilFinished + 999) / 1000
                EventBus.getDefault().post(event)
            }

            override fun onFinish() {
                event.count = 0
                timeMap.remove(type)
                EventBus.getDefault().post(event)
                onFinish?.invoke()
            }
        }
        timeMap[type] = event
        event.timer?.start()
    }

    companion object {
        private val timeMap = HashMap<String, TimeTaskEvent>()

        fun getTimeMap(): MutableMap<String, TimeTaskEvent> = timeMap

        fun cancelTimer(type: String? = null) {
            // A null type cancels every running timer. A copy of the values is taken before
            // anything is removed from the map.
            val events = if (type == null) timeMap.values.toList() else listOfNotNull(timeMap[type])
            events.forEach {
                it.timer?.cancel()
                timeMap.remove(it.type ?: "")
            }
        }
    }
}
