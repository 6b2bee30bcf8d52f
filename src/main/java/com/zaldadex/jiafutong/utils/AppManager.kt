/*
 * Keeps a process-wide stack of live activities so screens can be closed by instance, by class, or
 * all at once. The stack changes only through addActivity, removeActivity and the finish methods,
 * and each finish removes the entry before finishing it.
 */
package com.zaldadex.jiafutong.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Process
import java.util.Stack

object AppManager {

    private val activityStack = Stack<Activity>()

    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activityStack.remove(activity)
    }

    fun finishActivity() {
        // Finishes the most recently added activity. An empty stack is left alone.
        if (activityStack.isNotEmpty()) finishActivity(activityStack.lastElement())
    }

    fun finishActivity(activity: Activity) {
        activityStack.remove(activity)
        activity.finish()
    }

    fun finishActivity(cls: Class<*>) {
        // filter builds a separate list first, so removals from the stack do not disturb this
        // loop. Only the exact class matches; subclasses are not finished.
        activityStack.filter { it.javaClass == cls }.forEach { finishActivity(it) }
    }

    fun finishAllExcept(cls: Class<*>) {
        activityStack.filter { it.javaClass != cls }.forEach { finishActivity(it) }
    }

    fun finishAllActivity() {
        activityStack.toList().forEach { it.finish() }
        activityStack.clear()
    }

    fun restartApp(context: Context) {
        // Does nothing when the package has no launch intent. Otherwise the fresh task is started
        // before the process is killed.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        finishAllActivity()
        context.startActivity(intent)
        Process.killProcess(Process.myPid())
    }
}
