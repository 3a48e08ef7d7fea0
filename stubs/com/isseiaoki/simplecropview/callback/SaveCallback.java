// Stand-in for SimpleCropView 1.1.x (com.isseiaoki:simplecropview), not served by any registry here: only the members this app calls.
package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

/** Told on the main thread where the cropped picture was saved, or that saving failed. */
public interface SaveCallback {
    void onSuccess(Uri outputUri);

    void onError();
}
