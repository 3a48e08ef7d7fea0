// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), not served by any registry here: handles the
// calls the page makes to one handler name.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
