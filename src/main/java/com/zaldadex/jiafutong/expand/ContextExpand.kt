/*
 * Lets any Context call getVersionName(), delegating to AppUtils with itself.
 */
package com.zaldadex.jiafutong.expand

import android.content.Context
import com.zaldadex.jiafutong.utils.AppUtils

fun Context.getVersionName(): String = AppUtils.getVersionName(this)
