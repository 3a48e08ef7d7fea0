// Stand-in for Luban 1.1.x (top.zibin:Luban), not served by any registry here: only the members this app calls.
package top.zibin.luban;

import java.io.File;

/** Told on the main thread when Luban starts, and with the compressed file or the failure. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
