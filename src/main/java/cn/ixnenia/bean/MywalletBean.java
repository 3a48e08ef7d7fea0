/*
 * Wraps a response whose Data holds the balance as a string; getData returns null when no data was
 * set.
 */
package cn.ixnenia.bean;

import java.io.Serializable;

/**
 * 我的钱包；balance 为余额
 */
public class MywalletBean implements Serializable {

    public static class Data implements Serializable {

        private String balance;

        public String getBalance() {
            return balance;
        }
    }

    private Data data;

    public Data getData() {
        return data;
    }
}
