/*
 * Holds one process-wide media loader and forwards thumbnail requests to it. init stores the
 * loader, and displayThumbnail delegates to it.
 */
package com.smart.photo.boxing;

import android.widget.ImageView;

/** Shows picked media through the loader that the application hands it at start. */
public class BoxingMediaLoader {
    /**
     * Created eagerly, so getInstance always returns this same object.
     */
    private static final BoxingMediaLoader INSTANCE = new BoxingMediaLoader();
    private IBoxingMediaLoader loader;

    public interface IBoxingMediaLoader {
        void displayThumbnail(ImageView img, String path, int width, int height);
    }

    public static BoxingMediaLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Must be called before displayThumbnail. A later call replaces the loader used for every
     * later thumbnail.
     */
    public void init(IBoxingMediaLoader loader) {
        this.loader = loader;
    }

    public void displayThumbnail(ImageView img, String path, int width, int height) {
        // Throws a NullPointerException if init was never called, because loader is still null.
        loader.displayThumbnail(img, path, width, height);
    }
}
