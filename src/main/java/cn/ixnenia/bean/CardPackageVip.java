/*
 * Holds the member cards of a card package as data, a list of Data entries that each give a card
 * id, a card name and a shop name. The outer list and each entry are Serializable and are read
 * only through getters.
 */
package cn.ixnenia.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 卡包中的会员卡列表
 */
public class CardPackageVip implements Serializable {

    public static class Data implements Serializable {

        private int cardId;
        private String name;
        private String shopsName;

        public int getCardId() {
            return cardId;
        }

        public String getName() {
            return name;
        }

        public String getShopsName() {
            return shopsName;
        }
    }

    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }
}
