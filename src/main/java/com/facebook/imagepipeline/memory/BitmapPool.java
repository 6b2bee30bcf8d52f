/*
 * Pools Android bitmaps sized in bytes. An entry's size is its allocation byte count, and
 * requested sizes map to themselves in both directions. New entries are RGB_565 bitmaps one pixel
 * wide, and freed entries are recycled. p accepts a bitmap only when it is neither recycled nor
 * immutable.
 */
package com.facebook.imagepipeline.memory;

import android.annotation.TargetApi;
import android.graphics.Bitmap;

import com.facebook.common.internal.Preconditions;
import com.facebook.common.memory.MemoryTrimmableRegistry;

import javax.annotation.concurrent.ThreadSafe;

@TargetApi(value=21)
@ThreadSafe
public class BitmapPool
extends BasePool<Bitmap> {
    public BitmapPool(MemoryTrimmableRegistry memoryTrimmableRegistry, PoolParams poolParams, PoolStatsTracker poolStatsTracker) {
        super(memoryTrimmableRegistry, poolParams, poolStatsTracker);
        this.n();
    }

    @Override
    public int j(Bitmap bitmap) {
        Preconditions.i(bitmap);
        return bitmap.getAllocationByteCount();
    }

    @Override
    public int k(int size) {
        return size;
    }

    @Override
    public int i(int size) {
        return size;
    }

    @Override
    public boolean p(Bitmap bitmap) {
        Preconditions.i(bitmap);
        if (!bitmap.isRecycled() && bitmap.isMutable()) {
            return true;
        }
        return false;
    }

    /**
     * For a size of 7 this creates a 1 x 4 bitmap of 8 bytes, so the result can be one byte larger
     * than requested.
     */
    @Override
    public Bitmap a(int size) {
        // RGB_565 uses two bytes per pixel, so a 1 x ceil(size / 2) bitmap covers the requested size
        return Bitmap.createBitmap(1, (int)Math.ceil(size / 2.0), Bitmap.Config.RGB_565);
    }

    @Override
    public void f(Bitmap bitmap) {
        Preconditions.i(bitmap);
        bitmap.recycle();
    }
}
