// Stand-in for UseCase (CameraX 1.0 beta), written from the app's callers; no camera hardware is here, so no frames are delivered.
package androidx.camera.core;

public abstract class UseCase {
    protected int targetAspectRatio = AspectRatio.RATIO_4_3;
    protected int targetRotation;
}
