// Stand-in for ImageAnalysis (CameraX 1.0 beta), written from the app's callers; no camera hardware is here, so no frames are delivered.
package androidx.camera.core;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private Executor executor;
    private Analyzer analyzer;

    /**
     * Only stores them; CameraX would call analyze on the executor for each frame, and this stub
     * never does.
     */
    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public void clearAnalyzer() {
        executor = null;
        analyzer = null;
    }

    public static final class Builder {
        private final ImageAnalysis analysis = new ImageAnalysis();

        public Builder setTargetAspectRatio(int aspectRatio) {
            analysis.targetAspectRatio = aspectRatio;
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            analysis.targetRotation = rotation;
            return this;
        }

        public ImageAnalysis build() {
            return analysis;
        }
    }
}
