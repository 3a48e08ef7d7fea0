/*
 * Makes sure the network engine has a context before any API service is requested from it. The
 * holder class builds the single instance on the first getInstance call, and that constructor
 * registers the application context. getsApiService then simply delegates to the engine.
 */
package cn.ixnenia.basebusinesslib.base.network;

import cn.ixnenia.basebusinesslib.util.Utils;

import com.android.networkengine.NetWorkHttpEngine;

/**
 * 第一次调用初始化网络框架
 */
public class BaseNetEngine {

    private BaseNetEngine() {
        init();
    }

    private void init() {
        NetWorkHttpEngine.getInstance().registerContext(Utils.getContext());
    }

    // 采用singleton模式
    private static class SingletonHolder {
        /**
         * Class initialization of the holder runs once, on first access, so registration happens
         * exactly once and without locks.
         */
        private static final BaseNetEngine INSTANCE = new BaseNetEngine();
    }

    public static BaseNetEngine getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Because this is an instance method, reaching it requires getInstance, which guarantees the
     * context is registered first.
     */
    public <T> T getsApiService(Class<T> service) {
        return NetWorkHttpEngine.getInstance().getsApiService(service);
    }
}
