/*
 * Adds a blocking GET helper to the frame library's network-state utilities: it reads the whole
 * UTF-8 response body and parses it with fastjson. Every failure, and a body that parses to null,
 * gives an empty JSONObject, so callers check for expected keys rather than for null.
 */
package cn.ixnenia.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络状态,同com.soltelor.ljy.frame.util.NetUtil；另有同步GET请求
 */
public class NetUtil extends com.soltelor.ljy.frame.util.NetUtil {

    /**
     * 同步GET请求，返回json(需在子线程调用)，失败返回空对象
     */
    public static JSONObject getResponseForGet(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Timeouts in milliseconds: 10 s to connect, 15 s per read.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Line breaks are dropped while joining; JSON parsing ignores them between tokens.
                builder.append(line);
            }
            reader.close();
            JSONObject result = JSON.parseObject(builder.toString());
            // An empty body makes parseObject return null, which is replaced by an empty object.
            return result != null ? result : new JSONObject();
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
