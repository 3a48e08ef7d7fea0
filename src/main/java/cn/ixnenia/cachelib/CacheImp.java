package cn.ixnenia.cachelib;

/**
 * Caching module provides an interface
 */
public interface CacheImp {
    /**
     * Save cache
     * @param data    Object to be stored
     * @param dataKey Storage key
     * @param <T>     Data object class specific objects
     * @return        Object is successfully stored in true, false on failure
     */
    <T> boolean save(String dataKey, T data);

    /**
     * Obtain a cache of data
     * @param dataKey Storage data key
     * @param classT  Class objects specific data
     * @param <T>     Specific objects
     * @return        The object is stored or returned to fail to cache no key give null
     */
    <T> T get(String dataKey, Class<T> classT);

    /**
     * Empty project Cache
     */
    void clearCache();
}
