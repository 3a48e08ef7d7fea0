// Stand-in for AndroidVideoCache (com.danikula.videocache), not served by any registry here. The app
// only creates the server (getProxyUrl is never called), so this sets up the cache folder it uses.
package com.danikula.videocache;

import android.content.Context;

import java.io.File;

public class HttpProxyCacheServer {
    private final File cacheRoot;

    public HttpProxyCacheServer(Context context) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        cacheRoot = new File(base, "video-cache");
        cacheRoot.mkdirs();
    }
}
