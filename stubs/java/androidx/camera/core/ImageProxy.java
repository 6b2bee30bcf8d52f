// Stand-in for ImageProxy (CameraX 1.0 beta), written from the app's callers; no camera hardware is here, so no frames are delivered.
package androidx.camera.core;

import android.media.Image;

public interface ImageProxy extends AutoCloseable {
    void close();

    int getFormat();

    int getWidth();

    int getHeight();

    ImageInfo getImageInfo();

    Image getImage();
}
