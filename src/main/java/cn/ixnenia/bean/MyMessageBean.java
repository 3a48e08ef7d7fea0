/*
 * Models a message list response in three levels: MyMessageBean holds a Data, Data holds an
 * ArrayList of Listdata, and each Listdata is one message. Every level has getters only, except
 * readStatus, which setReadStatus can change, so a message can be marked read on the client
 * without touching its other fields. Any level may be null when the response lacks it, so readers
 * go through data and then listdata, checking each one.
 */
package cn.ixnenia.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的消息；readStatus 为 "UnRead" 时未读
 */
public class MyMessageBean implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {

        /**
         * The getter returns this same ArrayList instance, so a caller that changes the list
         * changes this object.
         */
        private ArrayList<Listdata> listdata;

        public ArrayList<Listdata> getListdata() {
            return listdata;
        }

        public static class Listdata implements Serializable {

            /**
             * id is an int and stays 0 when it is absent.
             */
            private int id;
            private String msgType;
            private String content;
            private String businessContent;
            private String extra2;
            private String imgUrl;
            private String readStatus;
            /**
             * createTime and updateTime are strings, and nothing here parses them.
             */
            private String createTime;
            private String updateTime;

            public int getId() {
                return id;
            }

            public String getMsgType() {
                return msgType;
            }

            public String getContent() {
                return content;
            }

            public String getBusinessContent() {
                return businessContent;
            }

            public String getExtra2() {
                return extra2;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getReadStatus() {
                return readStatus;
            }

            /**
             * This is the only setter in the whole structure. It stores any string and does not
             * check it against the known states.
             */
            public void setReadStatus(String readStatus) {
                this.readStatus = readStatus;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }
        }
    }
}
