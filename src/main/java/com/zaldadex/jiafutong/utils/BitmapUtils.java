/*
 * Composites and sizes bitmaps for display in an Activity. overlayCentered draws one bitmap
 * centred over a copy of another. setBottomAlignedScaledImage, setImageFitScreenWidth and
 * setImageFitScreen decode a drawable resource, scale it to the width of the window's default
 * display, and hand it to an ImageView, while setLayoutAspectRatio applies the same screen-width
 * rule to a view's height. The bottom-aligned variant defers cropping to a pre-draw listener,
 * since the ImageView's measured height is only known after layout.
 */
package com.zaldadex.jiafutong.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class BitmapUtils {
    /**
     * 用中心镶嵌法将Image与mark组合
     *
     * @param src  源图片
     * @param mark 水印图片
     * @return groupBmp
     */
    public static Bitmap overlayCentered(Bitmap src, Bitmap mark) {
        // The result has the source's size and config, so a mark larger than the source is
        // clipped.
        Bitmap groupBmp = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Canvas canvas = new Canvas(groupBmp);
        // The source is drawn unchanged first, then the mark centred using integer halves: a
        // 400x300 source and a 100x50 mark put the mark's top-left corner at (150, 125).
        canvas.drawBitmap(src, new Matrix(), null);
        Matrix matrix = new Matrix();
        //镶嵌图片居中
        canvas.drawBitmap(mark, (src.getWidth() / 2) - (mark.getWidth() / 2),
                (src.getHeight() / 2) - (mark.getHeight() / 2), null);
        return groupBmp;
    }

    /**
     * 将图片按屏幕宽度等比缩放，绘制前裁剪出与控件高度相同的底部区域显示
     *
     * @param act  主Activity
     * @param img  显示图片的imageview
     * @param mark 图片的资源id
     */

    public static void setBottomAlignedScaledImage(final Activity act, final ImageView img, int mark) {
        Point size = new Point();
        act.getWindow().getWindowManager().getDefaultDisplay().getSize(size);
        Bitmap bmp = BitmapFactory.decodeResource(act.getResources(), mark);
        if (bmp == null) {
            return;
        }
        // Height keeps the aspect ratio at screen width: a 1000x500 image on a 1080-pixel-wide
        // display gives round(500*1080/1000) = 540.
        int hh = Math.round(bmp.getHeight() * size.x * 1f / bmp.getWidth());
        // With filter false the scaled copy is not smoothed.
        Bitmap bmpTemp = Bitmap.createScaledBitmap(bmp, size.x, hh, false);
        // The listener is never removed, so onPreDraw runs before every draw of the view;
        // returning true lets each draw go ahead.
        img.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (bmpTemp.isRecycled()) return true;//bmpTemp已经回收了要停止加载了
                int marLeft = 0;
                int marTop = 0;
                int height = 0;
                int width = 0;

                // Before layout the measured height is 0, so the full scaled image is shown and
                // cropping waits for a later pass.
                if (img.getMeasuredHeight() == 0) {
                    img.setImageBitmap(bmpTemp);
                    return true;
                } else {
                    height = img.getMeasuredHeight();
                }
                width = bmpTemp.getWidth();
                // marTop is the number of top rows to drop so that the bottom of the image fills
                // the view: a 540-pixel image in a 300-pixel view keeps rows 240 to 539. A view
                // taller than the image makes it negative, and the whole image is used.
                marTop = bmpTemp.getHeight() - height;
                Bitmap croppedBmp;
                if (marTop < 0) {
                    croppedBmp = bmpTemp;
                } else {
                    croppedBmp = Bitmap.createBitmap(bmpTemp, marLeft, marTop, width, height);
                }
                // The equality check keeps the displayed bitmap from being recycled when no crop
                // was made; once bmpTemp is recycled, the isRecycled check ends every later pass
                // at once.
                if (!croppedBmp.equals(bmpTemp)) {
                    bmpTemp.recycle();//回收原来的
                    System.gc();
                }
                img.setImageBitmap(croppedBmp); //需要显示的Bitmap
                return true;
            }
        });

    }

    /**
     * 调节图片宽度,自动计算 高度，宽基比不变
     *
     * @param act  主界面context
     * @param img  显示图片的imagview
     * @param mark 图片的资源id
     */

    public static void setImageFitScreenWidth(Activity act, ImageView img, int mark) {
        Point size = new Point();
        act.getWindow().getWindowManager().getDefaultDisplay().getSize(size);
        Bitmap bmp = BitmapFactory.decodeResource(act.getResources(), mark);
        if (bmp == null) {
            return;
        }
        int hh = Math.round(bmp.getHeight() * size.x * 1f / bmp.getWidth());
        // Same width-fit scaling as the method above, applied at once with no cropping.
        Bitmap bmpTemp = Bitmap.createScaledBitmap(bmp, size.x, hh, false);
        img.setImageBitmap(bmpTemp);
    }

    /**
     * 调整布局高宽比
     */

    public static void setLayoutAspectRatio(Activity act, View view, float widthPart, float heightPart) {
        Point size = new Point();
        act.getWindow().getWindowManager().getDefaultDisplay().getSize(size);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the wrap height is replaced below, and
        // these LinearLayout params replace whatever params the view had.
        LinearLayout.LayoutParams calcLayout = new LinearLayout.LayoutParams(-1, -2);
        // A 16:9 ratio on a 1080-pixel-wide display gives round(9*1080/16) = round(607.5) = 608.
        int hh = Math.round(heightPart * size.x * 1f / widthPart);
        calcLayout.height = hh;
        view.setLayoutParams(calcLayout);
    }

    /**
     * 自适应铺满屏幕
     *
     * @param act 资源所在文件
     * @param img 显示图片的imageview
     * @param res 图片的id
     */

    public static void setImageFitScreen(Activity act, ImageView img, int res) {
        // There is no null check here, so the resource must decode; a null bitmap fails at the
        // width read below.
        Bitmap bm = BitmapFactory.decodeResource(act.getResources(), res);
        // 获取屏幕的宽和高
        DisplayMetrics dm = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 定义将要缩放为的宽度
        float toWidth = dm.widthPixels;
        // One uniform factor maps the bitmap width to the display width, so 540 to 1080 gives 2.0;
        // the MATRIX scale type makes the ImageView apply it.
        float bili = toWidth / bm.getWidth();
        // 定义矩阵对象
        Matrix matrix = new Matrix();

        img.setScaleType(ImageView.ScaleType.MATRIX);
        img.setAdjustViewBounds(true);
        if (dm.widthPixels < bm.getWidth()) {
            matrix.postScale(bili, bili);
        } else {
            matrix.postScale(bili, bili);
        }
        // 设置ImageView的属性值
        img.setImageMatrix(matrix);
        img.setMaxWidth(dm.widthPixels);
        img.setMaxHeight(dm.heightPixels > bm.getHeight() ? dm.heightPixels : bm.getHeight());
        img.setImageBitmap(bm);//bm

        if (bm != null && bm.isRecycled()) {
            bm.recycle();
        }
    }
}
