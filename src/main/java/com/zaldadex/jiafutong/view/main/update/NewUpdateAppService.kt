/*
 * Downloads an APK from packageUrl into an apk folder in app storage, then opens the system
 * installer on it through a FileProvider URI. startDownload streams on its own thread and reports
 * progress and outcome to the caller's Handler. A successful run records the file in
 * downloadedFile. installApk needs that value, so it does nothing until a download has finished.
 */
package com.zaldadex.jiafutong.view.main.update

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

class NewUpdateAppService(private val context: Context, private val packageUrl: String, private val option: Option) {

    class Option(val apkName: String, val authority: String)

    companion object {
        fun defaultOption(): Option = Option("update.apk", "com.jiahe.jiafutong.fileProvider")
    }

    private fun apkFile(version: String?): File {
        val dir = File(context.getExternalFilesDir(null) ?: context.filesDir, "apk")
        dir.mkdirs()
        // The version is a prefix of the file name. With the default option, version 12 gives
        // 12update.apk and a null version gives update.apk. When external storage is unavailable,
        // internal files are used instead.
        return File(dir, (version ?: "") + option.apkName)
    }

    private var downloadedFile: File? = null

    /**
     * Downloads packageUrl on a worker thread. The handler gets what 0 with the percentage in arg1,
     * then what 1 (install) when autoInstall is set, or what 2 when it is not or the download failed.
     */
    fun startDownload(autoInstall: Boolean, handler: Handler, version: String?) {
        Thread {
            val target = apkFile(version)
            try {
                val connection = URL(packageUrl).openConnection() as HttpURLConnection
                connection.connectTimeout = 20000
                connection.readTimeout = 20000
                // contentLength is -1 when the server sends no length, and then no progress
                // messages are sent at all.
                val total = connection.contentLength
                connection.inputStream.use { input ->
                    FileOutputStream(target).use { output ->
                        val buffer = ByteArray(8192)
                        var read: Int
                        var done = 0L
                        var lastPercent = -1
                        while (input.read(buffer).also { read = it } != -1) {
                            output.write(buffer, 0, read)
                            done += read
                            if (total > 0) {
                                // For example, 4,096,000 of 8,192,000 bytes gives 50. Because done
                                // is a Long, done * 100 does not overflow on large files.
                                val percent = (done * 100 / total).toInt()
                                // A message goes out once per whole-percent step, not once for
                                // every 8 KB buffer.
                                if (percent != lastPercent) {
                                    lastPercent = percent
                                    handler.sendMessage(Message.obtain(handler, 0, percent, 0))
                                }
                            }
                        }
                    }
                }
                connection.disconnect()
                downloadedFile = target
                handler.sendEmptyMessage(if (autoInstall) 1 else 2)
            } catch (e: Exception) {
                e.printStackTrace()
                // A failed or partial download is removed, so no broken file stays on disk.
                target.delete()
                handler.sendEmptyMessage(2)
            }
        }.start()
    }

    fun installApk(url: String?) {
        val file = downloadedFile ?: return
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(FileProvider.getUriForFile(context, option.authority, file), "application/vnd.android.package-archive")
        context.startActivity(intent)
    }
}
