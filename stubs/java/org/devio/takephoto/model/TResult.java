// Stand-in for TResult (library TakePhoto 4.x by crazycodeboy), written from the app's callers.
package org.devio.takephoto.model;

import java.util.ArrayList;

public class TResult {
    private final ArrayList<TImage> images = new ArrayList<>();
    private TImage image;

    public static TResult of(TImage image) {
        TResult result = new TResult();
        result.image = image;
        result.images.add(image);
        return result;
    }

    public TImage getImage() {
        return image;
    }

    public ArrayList<TImage> getImages() {
        return images;
    }
}
