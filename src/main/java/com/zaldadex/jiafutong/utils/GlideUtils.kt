/*
 * Wraps Glide loads into one-call helpers, each starting a new request from the given Context and
 * choosing its own mix of placeholder and error drawables, fit or crop scaling, animation,
 * caching, size and priority. Most helpers hand the result straight to an ImageView, while
 * loadBitmap blocks for a Bitmap. downloadOnlyImage fetches the file, measures it with
 * getScaleFactor and gives it to a SubsamplingScaleImageView. loadLongImage decodes once to read
 * the height, resizes the view if needed and then loads again with a crop. The object keeps no
 * state between calls.
 */
package com.zaldadex.jiafutong.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.zaldadex.jiafutong.R
import java.io.File

object GlideUtils {


    /**
     * Blocks the calling thread until the full-size bitmap is decoded, because get() waits on the
     * submitted future; Glide refuses this on the main thread, so call it from a background
     * thread. SIZE_ORIGINAL keeps the source pixel size.
     */
    fun loadBitmap(context: Context, url: String?): Bitmap? {
        return Glide.with(context)
            .asBitmap()
            .load(url)
            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            .get()
    }

    // 根据屏幕宽度计算图片的缩放比例
    fun getScaleFactor(context: Context, imagePath: String): Float {
        // The file must decode; for an unreadable image the bounds read back as -1. Only the
        // bounds are decoded to read its size.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imagePath, options)
        val s = DensityUtil.getScreenSize(context)
        val phoneScreenWidth = s[0]
        val phoneScreenHeight = s[1]
        val w = options.outWidth
        val h = options.outHeight
        // Four of the five branches give the same ratio of screen width to image width, so the
        // image is scaled to fill the screen width: on a 1080 × 1920 screen a 540 × 800 image
        // gives 2.0 and a 2160 px wide one gives 0.5. Only when the image fits inside the screen
        // and matches its width or height exactly does the else branch return 1.0.
        return if (w > phoneScreenWidth && h > phoneScreenHeight)  {
            phoneScreenWidth.toFloat()*1.0f/w.toFloat()
        } else if (w < phoneScreenWidth && h < phoneScreenHeight) {
            phoneScreenWidth.toFloat()*1.0f/w.toFloat()
        } else if (w <= phoneScreenWidth && h > phoneScreenHeight) {
            phoneScreenWidth.toFloat()*1.0f/w.toFloat()
        } else if (w > phoneScreenWidth && h <= phoneScreenHeight) {
            phoneScreenWidth.toFloat()*1.0f/w.toFloat()
        } else {
            1.0F
        }
    }


    // 把大图fitCenter 在加一个小图默认图
    fun loadFitCenterWithPlaceholder(context: Context,
                                     path: String,
                                     imageView: ImageView) {
        // The fitCenter options are applied before the placeholder and error drawables, which show
        // while loading and after a failed load.
        val options= RequestOptions()
        options.fitCenter()

        Glide.with(context)
            .load(path)
            .apply(options)
            .placeholder(R.drawable.home_icon_yqhb)
            .error(R.drawable.home_icon_yqhb)
            .into(imageView)
    }

    // 居中裁剪，关闭动画
    fun loadCenterCrop(context: Context,
                       path: String,
                       imageView: ImageView) {
        Glide.with(context)
            .load(path)
            .dontAnimate()
            .centerCrop()
            .into(imageView)

    }

    //清晰图片关闭缓存
    fun loadWithoutCache(context: Context,
                         path: String,
                         imageView: ImageView) {
        // Skipping both the memory and disk caches makes each call fetch and decode the source
        // again, and nothing it loads is kept for later calls.
        Glide.with(context)
            .load(path)
            .dontAnimate()
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(imageView)
    }

    // 关掉动画
    fun loadWithoutAnimation(context: Context,
                             path: String,
                             imageView: ImageView) {
        Glide.with(context)
            .load(path)
            .dontAnimate()
            .into(imageView)
    }

    //加载大图
    @SuppressLint("CheckResult")
    fun downloadOnlyImage(context: Context,
                          path: String,
                          imageView: SubsamplingScaleImageView) {
        // downloadOnly fetches the source into Glide's disk cache and delivers the cached File
        // instead of a decoded bitmap, so the large image is never decoded whole by Glide.
        Glide.with(context)
            .load(path)
            .downloadOnly(object : SimpleTarget<File>() {
                override fun onResourceReady(
                    resource: File,
                    transition: com.bumptech.glide.request.transition.Transition<in File>?) {
                    // The same factor is both the maximum zoom and the starting scale, so the view
                    // opens at its largest allowed zoom, centred on source point (0, 0) with
                    // orientation 0; a 540 × 800 image on a 1080 × 1920 screen opens at 2.0.
                    val scaleFactor = getScaleFactor(context, resource.absolutePath)
                    imageView.maxScale = scaleFactor
                    imageView.setImage(
                        //初始化ImageView 设置imageuri
                        ImageSource.uri(Uri.fromFile(resource)),
                        ImageViewState(scaleFactor, PointF(0f, 0f), 0)
                    )
                }
            })
    }

    /**
     * Uses the same placeholder and error drawable as loadFitCenterWithPlaceholder, with no
     * transform or animation option of its own.
     */
    fun loadWithPlaceholder(context: Context,
                            path: String,
                            imageView: ImageView) {
        Glide.with(context)
            .load(path)
            .placeholder(R.drawable.home_icon_yqhb)
            .error(R.drawable.home_icon_yqhb)
            .into(imageView)
    }

    fun loadFitCenter(context: Context,
                      path: String,
                      imageView: ImageView) {
        Glide.with(context)
            .load(path)
            .dontAnimate()
            .fitCenter()
            .into(imageView)
    }


    /**
     * asBitmap forces a static Bitmap, and PREFER_ARGB_8888 asks for 32-bit pixels with alpha; a
     * different drawable is used while loading and on failure.
     */
    fun loadArgbBitmap(context: Context,
                       path: String,
                       imageView: ImageView) {
        Glide.with(context)
            .asBitmap()
            .load(path)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .fitCenter()
            .placeholder(R.drawable.home_ll_bg_shape_7)
            .error(R.drawable.home_ll_bg_shape_7)
            .into(imageView)
    }

    // 长截图自动适应高度
    fun loadLongImage(context: Context,
                      path: String,
                      imageView: ImageView) {
        Glide.with(context)
            .asBitmap()
            .load(path)
            .dontAnimate()
            .into(object : SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {

                // This first load only decodes the bitmap at source size to read its height; the
                // bitmap is not displayed, and a second request then puts the image into the view.
                override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
                    val maxLength: Int = 4096
                    val height = resource.height
                    //高度超过最大值时 限制控件高度
                    if (height > maxLength) {
                        // Needs the view to already have layout params. For a 1080 × 6000
                        // screenshot in a 1080 px wide view, the view becomes 4096 px tall and the
                        // centre crop trims the top and bottom; shorter images leave the view's
                        // size as it was.
                        val layoutParams = imageView.layoutParams
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        layoutParams.height = maxLength
                        imageView.layoutParams = layoutParams

                        Glide.with(context)
                            .load(path)
                            .dontAnimate()
                            .centerCrop()
                            .into(imageView)
                    } else {
                        Glide.with(context)
                            .load(path)
                            .dontAnimate()
                            .centerCrop()
                            .into(imageView)
                    }
                }

            })
    }

    // 裁剪和添加默认图
    fun loadCenterCropWithPlaceholder(context: Context,
                                      path: String,
                                      imageView: ImageView) {
        // Unlike the other placeholder helpers, this one sets no error drawable.
        Glide.with(context)
            .load(path)
            .placeholder(R.drawable.home_icon_yqhb)
            .centerCrop()
            .dontAnimate()
            .into(imageView)
    }


    //制定高度宽度
    fun loadWithSize(context: Context,
                     path: String,
                     imageView: ImageView,
                     widthSize: Int, heightSize: Int) {
        // override replaces the view's measured size as the target, so Glide decodes for widthSize
        // × heightSize whatever the view's bounds are.
        Glide.with(context)
            .load(path)
            .override(widthSize, heightSize)
            .dontAnimate()
            .into(imageView)
    }


   fun loadWithPlaceholderAndError(context: Context,
                                   path: String,
                                   imageView: ImageView) {
        Glide.with(context)
            .load(path)
            .placeholder(R.drawable.home_icon_yqhb)
            .error(R.drawable.home_icon_yqhb)
            .into(imageView)
    }

    fun loadWithPriority(context: Context,
                         path: String,
                         imageView: ImageView,
                         priority: Priority) {
        // Priority only orders this request against others waiting in Glide; it does not change
        // how the image is shown.
        Glide.with(context)
            .load(path)
            .dontAnimate()
            .priority(priority)
            .into(imageView)
    }

    fun loadWithoutMemoryCache(context: Context,
                               path: String,
                               imageView: ImageView) {
        // Skips only the memory cache; the disk cache keeps its default strategy, so repeated
        // calls decode again but can read from disk.
        Glide.with(context)
            .load(path)
            .dontAnimate()
            .skipMemoryCache(true)
            .into(imageView)
    }
}
