/*
 * Process-wide singleton that keeps objects in a HashMap by string key. The map is created on the
 * first successful save and dropped by clearCache. The class-based overloads use a class name as
 * the key. An object stored with save(data) is therefore found by get(clazz) only when clazz is
 * exactly its runtime class.
 */
package com.soltelor.ljy.frame.cache;

import android.text.TextUtils;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 类描述:缓存数据
 */
public class MemoryCache implements CacheImp {
    /**
     * Null until the first save and again after clearCache, so every read path checks it first.
     */
    private Map<String, Object> cacheMap;

    private static MemoryCache memoryCache;
    private ReferenceQueue referenceQueue;

    public static synchronized MemoryCache manager() {
        if (memoryCache == null) {
            memoryCache = new MemoryCache();
        }
        return memoryCache;
    }

    private MemoryCache() {}

    /**
     * An empty key or null data returns false, and saving under an existing key replaces the old
     * value.
     */
    public <T> boolean save(String key, T data) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (data == null) {
            return false;
        }
        if (cacheMap == null) {
            cacheMap = new HashMap<>();
        }
        cacheMap.put(key, data);
        return true;
    }

    /**
     * The key is the runtime class name, so a String is stored under "java.lang.String"; data must
     * be non-null.
     */
    public <T> boolean save(T data) {
        return save(data.getClass().getName(), data);
    }

    public class CacheDataRef<T> extends SoftReference<T> {

        public CacheDataRef(T referent, ReferenceQueue<? super T> q) {
            super(referent, q);
        }
    }

    /**
     * Returns null for an empty key, a null clazz, an absent map or an unknown key.
     */
    public <T> T get(String key, Class<T> clazz) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (clazz == null) {
            return null;
        }
        if (cacheMap == null) {
            return null;
        }
        if (!cacheMap.containsKey(key)) {
            return null;
        }
        Object obj = cacheMap.get(key);
        return (T)obj;
    }

    /**
     * Looks up clazz.getName(), which matches only entries saved under that exact class name.
     */
    public <T> T get(Class<T> clazz) {
        return get(clazz.getName(), clazz);

    }

    /**
     * After this, the next save creates a new map.
     */
    public void clearCache() {
        if (cacheMap != null) {
            cacheMap.clear();
            cacheMap = null;
            System.gc();
            System.runFinalization();
        }
    }

    /**
     * Does nothing for an empty key, an absent map or an unknown key.
     */
    public void deleteMemory(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (cacheMap == null) {
            return;
        }
        if (!cacheMap.containsKey(key)) {
            return;
        }
        cacheMap.put(key, null);
        cacheMap.remove(key);
    }

    public String getString(String key) {
        return get(key, String.class);
    }

    public Object get(String key) {
        return get(key, Object.class);
    }
}
