// Stand-in for the image browser library: the loader the app supplies to put an image into the browser's view.
package com.maning.imagebrowserlibrary;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public interface ImageEngine {
    /**
     * Loads url into imageView. progressView is shown while the browser waits; the engine may hide
     * it (View.GONE) once the image is in place or has failed.
     */
    void loadImage(Context context, String url, ImageView imageView, View progressView);
}
