package cn.ixnenia.lib.http.volley.resource;

/**
 * 表示由于连接/读取超时而导致网络连接失败。
 */
public class TimeoutError extends VolleyError {}
