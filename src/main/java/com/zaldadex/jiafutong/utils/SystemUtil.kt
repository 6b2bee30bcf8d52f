/*
 * Exposes the device model, device name and OS release from Build. It also launches the camera to
 * write a timestamped JPEG through a FileProvider whose authority comes from the CaptureStrategy.
 * The output path is kept in the singleton so getCapturedPath can return it after the result comes
 * back. A later openCamera call replaces it.
 */
package com.zaldadex.jiafutong.utils

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.zhihu.matisse.internal.entity.CaptureStrategy
import java.io.File

object SystemUtil {

    val deviceModel: String get() = Build.MODEL
    val deviceName: String get() = Build.DEVICE
    val systemVersion: String get() = Build.VERSION.RELEASE

    private var capturedPath: String? = null

    fun openCamera(activity: Activity, caller: Activity, captureStrategy: CaptureStrategy, requestCode: Int): String? {
        // Falls back to internal files when external storage is unavailable.
        val dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: activity.filesDir
        val file = File(dir, "IMG_${System.currentTimeMillis()}.jpg")
        val uri = FileProvider.getUriForFile(activity, captureStrategy.authority, file)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        capturedPath = file.absolutePath
        // activity supplies the storage and the FileProvider context, while caller receives the
        // result under requestCode.
        caller.startActivityForResult(intent, requestCode)
        return capturedPath
    }

    fun getCapturedPath(): String? = capturedPath
}
