// Stand-in for ImagePicker 0.6.x (com.lzy.widget:imagepicker, jcenter only), not served by any registry here: only the members this app calls.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/** Draws a picture file into an ImageView for the picker; the app supplies one (GlideImageLoader). */
public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
