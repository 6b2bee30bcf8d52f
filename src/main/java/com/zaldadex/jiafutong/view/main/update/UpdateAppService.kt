/*
 * Compares the server's version info with the installed app's versionCode. When the server's code
 * is higher and a download link is present, it opens UpdateAppServiceDialog with an
 * UpdateAppResponseInfo built from that info. Otherwise only a manual check reports back, through
 * UpdateCallback. getCallback supplies a callback that toasts that the app is already the latest
 * version.
 */
package com.zaldadex.jiafutong.view.main.update

import android.content.Context
import android.widget.Toast
import com.zaldadex.jiafutong.dialog.UpdateAppServiceDialog
import com.zaldadex.jiafutong.model.data.common.VersionResponse
import com.zaldadex.jiafutong.model.data.updateApp.UpdateAppResponse

class UpdateAppService(private val context: Context, private val callback: UpdateCallback) {

    interface UpdateCallback {
        fun onNoUpdate(context: Context)
    }

    companion object {
        fun getCallback(): UpdateCallback = object : UpdateCallback {
            override fun onNoUpdate(context: Context) {
                Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Shows the update dialog when the server's versionCode is newer than the installed one; a manual
     * check without a newer version tells the user through the callback.
     */
    fun startUpdate(versionInfo: VersionResponse.VersionInfo, isManual: Boolean) {
        @Suppress("DEPRECATION")
        val currentCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        // A missing or non-numeric versionCode counts as 0, so it never beats the installed code.
        // For example, server 12 against installed 11 shows the dialog, while server 11 against 11
        // does not.
        val newCode = versionInfo.versionCode?.toIntOrNull() ?: 0
        if (newCode > currentCode && !versionInfo.download.isNullOrEmpty()) {
            UpdateAppServiceDialog.show(context, UpdateAppResponse.UpdateAppResponseInfo(
                version = versionInfo.versionCode ?: "",
                desc = versionInfo.updateContent ?: "",
                updType = versionInfo.updateType ?: "0",
                packageUrl = versionInfo.download,
                needUpdate = "1"))
        } else if (isManual) {
            callback.onNoUpdate(context)
        }
    }
}
