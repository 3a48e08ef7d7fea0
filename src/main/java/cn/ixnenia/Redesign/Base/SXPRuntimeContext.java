/*
 * In-memory store shared by pages through a single instance. It is a HashMap keyed by name, with
 * typed helpers that turn missing values into "" or false; nothing survives a process restart.
 */
package cn.ixnenia.Redesign.Base;

import java.util.HashMap;

/**
 * 运行时上下文,在页面之间共享数据(仅内存)
 */
public class SXPRuntimeContext implements SXPContext {

    private static SXPRuntimeContext instance;

    private final HashMap<String, Object> dataMap = new HashMap<String, Object>();

    private SXPRuntimeContext() {
    }

    /**
     * synchronized, so two threads asking at the same time cannot create two instances.
     */
    public static synchronized SXPRuntimeContext sharedInstance() {
        if (instance == null) {
            instance = new SXPRuntimeContext();
        }
        return instance;
    }

    @Override
    public void savaData(String name, Object data) {
        // A value saved again under the same name replaces the old one; a null value reads back
        // like a missing one.
        dataMap.put(name, data);
    }

    @Override
    public Object getData(String name) {
        return dataMap.get(name);
    }

    public void savaString(String name, String value) {
        savaData(name, value);
    }

    /**
     * 未保存时为空字符串
     */
    public String getString(String name) {
        Object value = getData(name);
        // Any stored object is returned through toString, so a Boolean true saved under the same
        // name reads as "true".
        return value == null ? "" : value.toString();
    }

    public void savaBoolean(String name, boolean value) {
        savaData(name, value);
    }

    /**
     * 未保存时为false
     */
    public boolean getBoolean(String name) {
        Object value = getData(name);
        // Only a stored Boolean true gives true. A missing value, another type, or the string
        // "true" all give false.
        return value instanceof Boolean && (Boolean) value;
    }
}
