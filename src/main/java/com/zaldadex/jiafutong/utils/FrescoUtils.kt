/*
 * Points a drawee view at an image. Null or empty input clears it, a leading slash is read as a
 * local file, and anything else is parsed as a uri.
 */
package com.zaldadex.jiafutong.utils

import android.net.Uri
import com.facebook.drawee.view.SimpleDraweeView
import java.io.File

object FrescoUtils {

    fun loadImage(url: String?, view: SimpleDraweeView?) {
        view?.setImageURI(if (url.isNullOrEmpty()) null else if (url.startsWith("/")) Uri.fromFile(File(url)) else Uri.parse(url))
    }

    fun loadResImage(resId: Int, view: SimpleDraweeView?) {
        // The resource uri is built only when the view is non-null.
        view?.setImageURI(Uri.parse("android.resource://${view.context.packageName}/$resId"))
    }
}
