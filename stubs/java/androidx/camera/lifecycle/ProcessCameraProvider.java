// Stand-in for ProcessCameraProvider (CameraX 1.0 beta), written from the app's callers; no camera hardware is here, so no frames are delivered.
package androidx.camera.lifecycle;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Records bound use cases in a list without opening any camera; getInstance returns an already
 * completed future, while CameraX's completes after camera initialisation.
 */
public final class ProcessCameraProvider {
    private static ProcessCameraProvider instance;
    private final Context context;
    private final List<UseCase> bound = new ArrayList<>();

    private ProcessCameraProvider(Context context) {
        this.context = context;
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        synchronized (ProcessCameraProvider.class) {
            if (instance == null) instance = new ProcessCameraProvider(context.getApplicationContext());
        }
        final ProcessCameraProvider provider = instance;
        return new ListenableFuture<ProcessCameraProvider>() {
            public void addListener(Runnable listener, Executor executor) {
                executor.execute(listener);
            }

            public boolean cancel(boolean mayInterruptIfRunning) {
                return false;
            }

            public boolean isCancelled() {
                return false;
            }

            public boolean isDone() {
                return true;
            }

            public ProcessCameraProvider get() {
                return provider;
            }

            public ProcessCameraProvider get(long timeout, TimeUnit unit) {
                return provider;
            }
        };
    }

    /**
     * Lifecycle owner and selector are ignored: use cases stay bound until unbind, and only the
     * presence of any camera is checked.
     */
    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        PackageManager pm = context.getPackageManager();
        if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            throw new IllegalArgumentException("Provided camera selector unable to resolve a camera for the given use case");
        }
        bound.addAll(Arrays.asList(useCases));
        final boolean flash = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        final CameraInfo info = new CameraInfo() {
            public int getSensorRotationDegrees() {
                // Fixed at 90 here; CameraX reports the selected sensor's actual orientation.
                return 90;
            }

            public boolean hasFlashUnit() {
                return flash;
            }
        };
        final CameraControl control = torch -> {
        };
        return new Camera() {
            public CameraInfo getCameraInfo() {
                return info;
            }

            public CameraControl getCameraControl() {
                return control;
            }
        };
    }

    public boolean isBound(UseCase useCase) {
        return bound.contains(useCase);
    }

    public void unbind(UseCase... useCases) {
        bound.removeAll(Arrays.asList(useCases));
    }

    public void unbindAll() {
        bound.clear();
    }
}
