// Stand-in for CameraControl (CameraX 1.0 beta), written from the app's callers; no camera hardware is here, so no frames are delivered.
package androidx.camera.core;

public interface CameraControl {
    void enableTorch(boolean torch);
}
