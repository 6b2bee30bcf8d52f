// Stand-in for TImage (library TakePhoto 4.x by crazycodeboy), written from the app's callers.
package org.devio.takephoto.model;

/**
 * No crop flag or Uri factory here, unlike the library's TImage.
 */
public class TImage {
    public enum FromType {
        CAMERA, OTHER
    }

    private String originalPath;
    private String compressPath;
    private FromType fromType;
    private boolean compressed;

    public static TImage of(String path, FromType fromType) {
        TImage image = new TImage();
        image.originalPath = path;
        image.fromType = fromType;
        return image;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public FromType getFromType() {
        return fromType;
    }
}
