// Stand-in for SimpleCropView 1.1.x (com.isseiaoki:simplecropview), not served by any registry here: only the members this app calls.
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

/** Receives the cropped picture on the main thread. */
public interface CropCallback {
    void onSuccess(Bitmap cropped);

    void onError();
}
