/*
 * Wraps a list of saved payees. Each Data holds an account id as an int and the payee's real name
 * and phone as strings, and getData returns the stored ArrayList itself, or null when none was
 * set.
 */
package cn.ixnenia.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 常用收款人列表
 */
public class PayeeBean implements Serializable {

    public static class Data implements Serializable {

        /**
         * inAccountId defaults to 0 when it is absent.
         */
        private int inAccountId;
        private String inAccountRealName;
        private String inAccountPhone;

        public int getInAccountId() {
            return inAccountId;
        }

        public String getInAccountRealName() {
            return inAccountRealName;
        }

        public String getInAccountPhone() {
            return inAccountPhone;
        }
    }

    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }
}
