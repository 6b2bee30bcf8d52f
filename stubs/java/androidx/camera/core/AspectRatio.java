// Stand-in for AspectRatio (CameraX 1.0 beta), written from the app's callers; no camera hardware is here, so no frames are delivered.
package androidx.camera.core;

public class AspectRatio {
    public static final int RATIO_4_3 = 0;
    public static final int RATIO_16_9 = 1;
}
