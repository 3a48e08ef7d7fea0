// Stand-in for Banner 1.4.x (com.youth.banner), not served by any registry here: makes the view of
// one page and loads one image into it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {
    void displayImage(Context context, Object path, T imageView);

    /** null lets the banner use a plain ImageView. */
    T createImageView(Context context);
}
