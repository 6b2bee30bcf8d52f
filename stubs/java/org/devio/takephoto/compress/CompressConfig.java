// Stand-in for CompressConfig (library TakePhoto 4.x by crazycodeboy), written from the app's callers.
package org.devio.takephoto.compress;

/**
 * Only two limits here; the library's config also switches its pixel and quality passes.
 */
public class CompressConfig {
    private int maxPixel = 1200;
    private int maxSize = 100 * 1024;

    public int getMaxPixel() {
        return maxPixel;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
