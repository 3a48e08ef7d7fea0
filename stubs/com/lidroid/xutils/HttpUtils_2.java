// Stand-in for the app's own copy of xUtils 2's HttpUtils (com.lidroid.xutils), not served by any registry here: the same API, so it sends the same way.
package com.lidroid.xutils;

/** The second HttpUtils the app uses; it behaves as HttpUtils. */
public class HttpUtils_2 extends HttpUtils {

    public HttpUtils_2(int connTimeout) {
        super(connTimeout);
    }
}
