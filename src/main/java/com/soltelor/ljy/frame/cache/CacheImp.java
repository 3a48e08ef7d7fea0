/*
 * Shared contract of FileCache and MemoryCache: keyed save, typed get, and full clear.
 */
package com.soltelor.ljy.frame.cache;

public interface CacheImp {
    //保存一份数据到缓存
    public <T> boolean save(String key, T data);
    //获取缓存中的一份数据
    public <T> T get(String key, Class<T> clazz);
    //清除缓存的数据
    public void clearCache();
}
