// Stand-in for SimpleCropView 1.1.x (com.isseiaoki:simplecropview), not served by any registry here: only the members this app calls.
package com.isseiaoki.simplecropview.callback;

/** Told on the main thread whether CropImageView.startLoad could show the picture. */
public interface LoadCallback {
    void onSuccess();

    void onError();
}
