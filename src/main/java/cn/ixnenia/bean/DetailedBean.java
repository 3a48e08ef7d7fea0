/*
 * Groups wallet transactions by month: data.listData holds one ListData per month, and each of
 * those holds its Flows. Reading a transaction means walking data, then listData, then flows. Any
 * level can be null if it was never filled, so each step needs a null check. Each level is
 * Serializable and exposes getters only.
 */
package cn.ixnenia.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 钱包交易明细；ListData 为一个月份分组，Flows 为一笔交易
 */
public class DetailedBean implements Serializable {

    public static class Data implements Serializable {

        public static class ListData implements Serializable {

            public static class Flows implements Serializable {

                private String txNumber;
                private String money;
                private String desc;
                /**
                 * createTimestamp is text, so it must be parsed before any date arithmetic.
                 */
                private String createTimestamp;
                private String completionStatus;

                public String getTxNumber() {
                    return txNumber;
                }

                public String getMoney() {
                    return money;
                }

                public String getDesc() {
                    return desc;
                }

                public String getCreateTimestamp() {
                    return createTimestamp;
                }

                public String getCompletionStatus() {
                    return completionStatus;
                }
            }

            /**
             * The month label is kept exactly as stored; nothing here parses or sorts it.
             */
            private String date;
            private ArrayList<Flows> flows;

            public String getDate() {
                return date;
            }

            public ArrayList<Flows> getFlows() {
                return flows;
            }
        }

        private ArrayList<ListData> listData;

        public ArrayList<ListData> getListData() {
            return listData;
        }
    }

    private Data data;

    public Data getData() {
        return data;
    }
}
