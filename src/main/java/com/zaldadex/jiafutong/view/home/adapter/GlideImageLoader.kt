/*
 * Banner image loader: an Int path is set as the view's background resource, a String path is
 * loaded through GlideUtils, and any other path type leaves the view unchanged.
 */
package com.zaldadex.jiafutong.view.home.adapter

import android.content.Context
import android.widget.ImageView
import com.zaldadex.jiafutong.utils.GlideUtils
import com.youth.banner.loader.ImageLoader

class GlideImageLoader : ImageLoader() {
    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
        if (path is Int) {
            imageView?.setBackgroundResource(path)
        } else if (path is String) {
            GlideUtils.loadArgbBitmap(imageView!!.context, path, imageView)
        }
    }

    override fun createImageView(context: Context?): ImageView {
        val imageView = ImageView(context)
        // CENTER places the image in the middle of the view without scaling it.
        imageView.scaleType = ImageView.ScaleType.CENTER
        return imageView
    }

}
