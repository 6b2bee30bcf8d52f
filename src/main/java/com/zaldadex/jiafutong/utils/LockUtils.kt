/*
 * Returns the app_pri and server_pub string resources from the given context, unchanged.
 */
package com.zaldadex.jiafutong.utils

import android.content.Context
import com.zaldadex.jiafutong.R

object LockUtils {

    fun getAppPrivateKey(context: Context): String {
        return context.resources.getString(R.string.app_pri)
    }

    fun getServerPub(context: Context): String {
        return context.resources.getString(R.string.server_pub)
    }
}
