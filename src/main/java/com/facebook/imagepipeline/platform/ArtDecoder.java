/*
 * Decodes encoded images into Android bitmaps, using a pooled bitmap as the decode target and a
 * pooled 16384-byte array as temporary storage. Both public paths first read the image bounds
 * through d and then hand a stream to c. c borrows a bitmap of the right size, decodes into it
 * (optionally only a region), and wraps the result with the pool as its releaser. If a decode with
 * a config other than ARGB_8888 throws, each path retries once with ARGB_8888. The length-limited
 * path also truncates the stream and appends the bytes in e when o(length) is false.
 */
package com.facebook.imagepipeline.platform;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;

import androidx.core.util.Pools;

import com.facebook.common.internal.Preconditions;
import com.facebook.common.internal.VisibleForTesting;
import com.facebook.common.logging.FLog;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.streams.LimitedInputStream;
import com.facebook.common.streams.TailAppendingInputStream;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.memory.BitmapPool;
import com.facebook.imageutils.BitmapUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

@TargetApi(value=21)
@ThreadSafe
public class ArtDecoder
implements PlatformDecoder {
    private static final int d = 16384;
    private static final Class<?> c = ArtDecoder.class;
    // JPEG end-of-image marker, appended to streams that are not complete
    private static final byte[] e = new byte[]{-1, -39};
    private final BitmapPool a;
    @VisibleForTesting
    public final Pools.SynchronizedPool<ByteBuffer> b;

    /**
     * Pre-fills the buffer pool with poolSize arrays of 16384 bytes. A poolSize of zero or less
     * adds none, and c then allocates buffers on demand.
     */
    public ArtDecoder(BitmapPool bitmapPool, int poolSize, Pools.SynchronizedPool byteBufferPool) {
        this.a = bitmapPool;
        this.b = byteBufferPool;
        int index = 0;
        while (index < poolSize) {
            this.b.release(ByteBuffer.allocate(16384));
            ++index;
        }
    }

    /**
     * Runs a bounds-only decode of the stream from j(), with inSampleSize taken from l(). It then
     * turns the same options into a real decode with dithering, mutable output and the requested
     * config. An outWidth or outHeight of -1 means the header could not be read, so it throws
     * IllegalArgumentException.
     */
    private static BitmapFactory.Options d(EncodedImage encodedImage, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = encodedImage.l();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(encodedImage.j(), null, options);
        if (options.outWidth != -1 && options.outHeight != -1) {
            options.inJustDecodeBounds = false;
            options.inDither = true;
            options.inPreferredConfig = config;
            options.inMutable = true;
            return options;
        }
        throw new IllegalArgumentException();
    }

    @Override
    public CloseableReference<Bitmap> a(EncodedImage encodedImage, Bitmap.Config config, @Nullable Rect rect) {
        BitmapFactory.Options options = ArtDecoder.d(encodedImage, config);
        // ARGB_8888 is the fallback config, so a failure already in that config is rethrown rather
        // than retried without end.
        boolean retryOnFail = options.inPreferredConfig != Bitmap.Config.ARGB_8888;
        try {
            return this.c(encodedImage.j(), options, rect);
        } catch (RuntimeException runtimeException) {
            if (!retryOnFail) {
                throw runtimeException;
            }
            // retry once with ARGB_8888
            return this.a(encodedImage, Bitmap.Config.ARGB_8888, rect);
        }
    }

    @Override
    public CloseableReference<Bitmap> b(EncodedImage encodedImage, Bitmap.Config config, @Nullable Rect rect, int length) {
        boolean isComplete = encodedImage.o(length);
        BitmapFactory.Options options = ArtDecoder.d(encodedImage, config);
        InputStream inputStream = encodedImage.j();
        Preconditions.i(inputStream);
        // Caps reading at length bytes. For example, with m() at 10000 and length at 6000, only
        // the first 6000 bytes reach the decoder.
        if (encodedImage.m() > length) {
            inputStream = new LimitedInputStream(inputStream, length);
        }
        if (!isComplete) {
            inputStream = new TailAppendingInputStream(inputStream, e);
        }
        boolean retryOnFail = options.inPreferredConfig != Bitmap.Config.ARGB_8888;
        try {
            return this.c(inputStream, options, rect);
        } catch (RuntimeException runtimeException) {
            if (!retryOnFail) {
                throw runtimeException;
            }
            // retry once with ARGB_8888
            return this.b(encodedImage, Bitmap.Config.ARGB_8888, rect, length);
        }
    }

    /**
     * Sizes the target bitmap from the bounds in options, or from rect when a region is requested.
     * It takes that bitmap from the bitmap pool and sets it as inBitmap so the decoder writes into
     * it.
     */
    public CloseableReference<Bitmap> c(InputStream inputStream, BitmapFactory.Options options, @Nullable Rect rect) {
        Preconditions.i(inputStream);
        int width = options.outWidth;
        int height = options.outHeight;
        if (rect != null) {
            width = rect.width();
            height = rect.height();
        }
        int size = BitmapUtil.d(width, height, options.inPreferredConfig);
        Bitmap bitmapToReuse = this.a.get(size);
        Objects.requireNonNull(bitmapToReuse, "BitmapPool.get returned null");
        options.inBitmap = bitmapToReuse;
        ByteBuffer buffer = this.b.acquire();
        // An empty buffer pool is not an error: a fresh array is allocated, and the finally block
        // offers it to the pool afterwards.
        if (buffer == null) {
            buffer = ByteBuffer.allocate(16384);
        }
        Bitmap decodedBitmap;
        try {
            options.inTempStorage = buffer.array();
            decodedBitmap = null;
            if (rect != null) {
                BitmapRegionDecoder regionDecoder = null;
                try {
                    // Resizes the pooled bitmap to the region's width, height and config so
                    // decodeRegion can write into it through inBitmap.
                    bitmapToReuse.reconfigure(width, height, options.inPreferredConfig);
                    regionDecoder = BitmapRegionDecoder.newInstance(inputStream, true);
                    decodedBitmap = regionDecoder.decodeRegion(rect, options);
                } catch (IOException iOException) {
                    FLog.s(c, "Could not decode region %s, decoding full bitmap instead.", rect);
                } finally {
                    // Recycled in finally so the native region decoder is freed even when
                    // decodeRegion throws.
                    if (regionDecoder != null) {
                        regionDecoder.recycle();
                    }
                }
            }
            if (decodedBitmap == null) {
                decodedBitmap = BitmapFactory.decodeStream(inputStream, null, options);
            }
        } catch (IllegalArgumentException illegalArgumentException) {
            this.a.release(bitmapToReuse);
            // fall back to a plain decode without reusing the pooled bitmap
            try {
                // A stream that cannot be reset, or a decode that returns null, rethrows the
                // original IllegalArgumentException.
                inputStream.reset();
                Bitmap naiveBitmap = BitmapFactory.decodeStream(inputStream);
                if (naiveBitmap == null) {
                    throw illegalArgumentException;
                }
                return CloseableReference.m(naiveBitmap, SimpleBitmapReleaser.a());
            } catch (IOException iOException) {
                throw illegalArgumentException;
            }
        } catch (RuntimeException runtimeException) {
            this.a.release(bitmapToReuse);
            throw runtimeException;
        } finally {
            // Runs on every exit path, including both fallbacks, so each acquired or freshly
            // allocated buffer is offered back.
            this.b.release(buffer);
        }
        // A bitmap other than the pooled one does not belong to the pool, so it is recycled, the
        // pooled one is released, and decoding fails.
        if (bitmapToReuse != decodedBitmap) {
            this.a.release(bitmapToReuse);
            decodedBitmap.recycle();
            throw new IllegalStateException();
        }
        return CloseableReference.m(decodedBitmap, this.a);
    }

}
