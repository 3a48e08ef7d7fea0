/*
 * Lists the service categories for complaints and repairs as data.listData. Each ListData entry
 * gives an int id, a category name and an icon URL. All levels are Serializable and are read only
 * through getters, so within this code the values never change after the object is filled.
 */
package cn.ixnenia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 投诉 / 报修的服务类别
 */
public class ComplaintsTypeBean implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {

        private List<ListData> listData;

        public List<ListData> getListData() {
            return listData;
        }

        public static class ListData implements Serializable {

            private int id;
            private String classifyName;
            private String iconUrl;

            public int getId() {
                return id;
            }

            public String getClassifyName() {
                return classifyName;
            }

            public String getIconUrl() {
                return iconUrl;
            }
        }
    }
}
