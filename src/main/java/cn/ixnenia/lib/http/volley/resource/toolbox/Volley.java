/*
 * Factory for RequestQueue instances; a null Network is replaced by a new HurlStack, and the queue
 * delivers results on the main thread.
 */
package cn.ixnenia.lib.http.volley.resource.toolbox;

import android.content.Context;

import cn.ixnenia.lib.http.volley.resource.Network;
import cn.ixnenia.lib.http.volley.resource.RequestQueue;

public class Volley {

    /**
     * 创建一个请求队列
     *
     * @param context
     * @param network 执行请求的网络实现，为null时用HurlStack
     */
    public static RequestQueue newRequestQueue(Context context, Network network) {
        if (network == null) {
            network = new HurlStack();
        }
        return new RequestQueue(network);
    }

    public static RequestQueue newRequestQueue(Context context) {
        return newRequestQueue(context, null);
    }
}
