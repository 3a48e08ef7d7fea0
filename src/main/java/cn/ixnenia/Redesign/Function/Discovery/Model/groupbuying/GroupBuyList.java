/*
 * Holds a page of group-buy entries: a total count and a list of nested Data items. Each Data item
 * carries an int id, a name, group and market prices as Strings, an image, and the server's
 * current time as text. The total counts all entries, not only those in this list.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model.groupbuying;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 团购列表分页数据（HttpGroupBuyResp 的 pageInfo）
 */
public class GroupBuyList implements Serializable {
    private int total;//总条数
    private ArrayList<Data> list;

    public int getTotal() {
        return total;
    }

    public ArrayList<Data> getList() {
        return list;
    }

    public static class Data implements Serializable {
        private int id;
        private String name;
        private String grouponPrice;//团购价格
        private String marketPrice;//市场价格
        private String grouponImageUrl;//缩略图地址
        /**
         * currentTime is text in the stated pattern, so it must be parsed, for example with
         * SimpleDateFormat, before it can be compared with other times.
         */
        private String currentTime;//系统当前时间(yyyy-MM-dd HH:mm:ss)

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getGrouponPrice() {
            return grouponPrice;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public String getGrouponImageUrl() {
            return grouponImageUrl;
        }

        public String getCurrentTime() {
            return currentTime;
        }
    }
}
