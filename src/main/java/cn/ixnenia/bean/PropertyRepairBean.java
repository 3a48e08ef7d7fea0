/*
 * Holds one page of repair orders: totalSize is the total count and listData holds the RepairBean
 * items of this page. RepairBean has most of the PropertyDetailBean fields, adds an int id, and
 * lacks the service phone and the status steps.
 */
package cn.ixnenia.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 报修单列表的一页
 */
public class PropertyRepairBean implements Serializable {
    /**
     * totalSize counts every order, not only this page. For example, 25 orders at a page size of
     * 10 fill three pages, and the last one holds 5.
     */
    private int totalSize;
    /**
     * This can be null, and on the last page it can hold fewer items than the page size.
     */
    private ArrayList<RepairBean> listData;

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public ArrayList<RepairBean> getListData() {
        return listData;
    }

    public void setListData(ArrayList<RepairBean> listData) {
        this.listData = listData;
    }

    public static class RepairBean implements Serializable {
        /**
         * id defaults to 0, which cannot be told apart from an unset id.
         */
        private int id;
        private String status;
        private String userName;
        private String houseAddress;
        private String content;
        private String visitTime;
        /**
         * The getter and the setter pass this same ArrayList instance, not a copy.
         */
        private ArrayList<String> imageList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getHouseAddress() {
            return houseAddress;
        }

        public void setHouseAddress(String houseAddress) {
            this.houseAddress = houseAddress;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getVisitTime() {
            return visitTime;
        }

        public void setVisitTime(String visitTime) {
            this.visitTime = visitTime;
        }

        public ArrayList<String> getImageList() {
            return imageList;
        }

        public void setImageList(ArrayList<String> imageList) {
            this.imageList = imageList;
        }
    }
}
