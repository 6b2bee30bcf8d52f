/*
 * Shrinks each image path into a JPEG copy in the cache directory and reports each copy's path to
 * the listener. There is one call per non-null input, in input order, and null entries are
 * skipped.
 */
package com.zaldadex.jiafutong.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

object CompressorUtil {

    private const val MAX_SIDE = 1280

    fun compress(context: Context, filePathList: List<String?>, listener: CompressorListener) {
        filePathList.filterNotNull().forEach { path ->
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, bounds)
            var sample = 1
            // Doubles the sample size until both sides fit within 1280. For example, 4000x3000
            // gives sample 4, which decodes at 1000x750.
            while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) sample *= 2
            val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
                ?: throw IllegalArgumentException("cannot decode $path")
            val out = File(context.cacheDir, "compressed_${System.currentTimeMillis()}_${File(path).name}")
            FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
            listener.onSuccess(out.absolutePath)
        }
    }

    interface CompressorListener {
        fun onSuccess(filePath: String)
    }
}
