/*
 * Keeps one process-wide map from string keys to arbitrary objects, holding remote door-opening
 * callbacks under keys such as REMOTE_CALL_BACK_KEY. The holder class creates the instance on the
 * first getInstance call. put on an existing key replaces the old object, and get returns null for
 * an absent key.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import java.util.HashMap;
import java.util.Map;

public class OpenDoorUtils {
    public static final String REMOTE_CALL_BACK_KEY = "remote_call_back_key";
    private Map<String, Object> remoteOpenDoorMap = new HashMap<>();

    private static class SingletonHolder {
        private final static OpenDoorUtils INSTANCE = new OpenDoorUtils();
    }

    private OpenDoorUtils() {
    }

    public static OpenDoorUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 清除回调集合
     */
    public void clearRemoteMap() {
        remoteOpenDoorMap.clear();
    }

    /**
     * 添加回调
     */
    public void put(String key, Object obj) {
        remoteOpenDoorMap.put(key, obj);
    }

    /**
     * 获取远程callback
     */
    public Object get(String key) {
        return remoteOpenDoorMap.get(key);
    }
}
