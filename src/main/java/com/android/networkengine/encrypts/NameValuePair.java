/*
 * Immutable name and value that getStatusContentMd5 reads in list order; a null or empty name
 * makes only the value count.
 */
package com.android.networkengine.encrypts;

/**
 * 参与签名的一个参数: 名称和值
 */
public class NameValuePair {

    private final String name;
    private final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
