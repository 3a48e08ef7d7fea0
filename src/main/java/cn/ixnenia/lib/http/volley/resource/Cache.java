package cn.ixnenia.lib.http.volley.resource;

import java.util.Collections;
import java.util.Map;

/**
 * An interface for a cache keyed by a String with a byte array as data.
 */
public interface Cache {
    /**
     * 检索具有指定键的缓存条目
     *
     * @param key Cache key
     * @return An {@link Entry} or null in the event of a cache miss
     */
    public Entry get(String key);

    /**
     * 将条目添加到缓存，或替换现有条目
     *
     * @param key   Cache key
     * @param entry 要缓存的数据和元数据
     */
    public void put(String key, Entry entry);

    /**
     * 执行任何必要的初始化
     */
    public void initialize();

    /**
     * 无效给定键的缓存条目。
     * @param key       Cache key
     * @param fullExpire  如果为 true, 表明新内容
     *                    请求同意的响应是相同的
     *                    Expires和hard Ttl切割部位.
     *                    否则只使现有实体过期。
     */
    public void invalidate(String key, boolean fullExpire);

    /**
     * 删除缓存条目。
     * @param key Cache key
     */
    public void remove(String key);

    /**
     * 清空缓存
     */
    public void clear();

    /**
     * 缓存条目和表示缓存信息的标头
     */
    public static class Entry {
        /**
         * 实体的数据.
         */
        public byte[] data;

        /**
         * ETag for cache coherence.
         */
        public String etag;

        /**
         * Date of this response as reported by the server.
         */
        public long serverDate;

        /**
         * 如果此缓存条目被认为是新的，则为TTL。
         */
        public long ttl;

        /**
         * Soft TTL for this record.
         */
        public long softTtl;

        /**
         * 从服务器与缓存数据一起返回的HTTP标头。
         */
        public Map<String, String> responseHeaders = Collections.emptyMap();

        /**
         * 如果此缓存条目已过期，则为True.
         */
        public boolean isExpired() {
            // ttl is an absolute time in epoch milliseconds. The entry counts as expired only once
            // ttl is strictly earlier than now.
            return this.ttl < System.currentTimeMillis();
        }

        /**
         * True if a refresh is needed from the original data source.
         */
        public boolean refreshNeeded() {
            // softTtl follows the same rule. Once it has passed, a refresh is due even if ttl has
            // not.
            return this.softTtl < System.currentTimeMillis();
        }
    }

}
