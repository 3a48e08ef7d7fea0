/*
 * Wraps a user lookup result whose Data carries a single real-name string; data is null when
 * nothing filled it.
 */
package cn.ixnenia.bean;

import java.io.Serializable;

/**
 * 按手机号查询的用户；realName 为真实姓名
 */
public class Phoneuser implements Serializable {

    public static class Data implements Serializable {

        private String realName;

        public String getRealName() {
            return realName;
        }
    }

    private Data data;

    public Data getData() {
        return data;
    }
}
