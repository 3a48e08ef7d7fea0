/*
 * Response for the delivery address list: the inherited code and message plus a list of Address
 * entries. Each Address carries the id, recipient, phone and address text sent by the server. Its
 * select flag is set by local code to mark the chosen entry in a list.
 */
package com.soltelor.ljy.chat.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <h1>收货地址列表返回bean</h1>
 */
public class HttpAddressRspBean extends HttpCommonRspBean {

    /**
     * Stays null until set; this class does not replace a missing list with an empty one, so check
     * before iterating.
     */
    private ArrayList<Address> items; //地址数组

    public ArrayList<Address> getItems() {
        return items;
    }

    public void setItems(ArrayList<Address> items) {
        this.items = items;
    }

    /**
     * 收货地址；select 为地址列表中是否选中，只在本地使用
     */
    public static class Address implements Serializable {
        private String id; //地址id
        private String buyerName; //收货人
        private String phone; //电话
        private String deliverAddress; //收货地址
        /**
         * False for each new entry, so a freshly parsed list has nothing selected unless the data
         * itself sets this field.
         */
        private boolean select; //是否选中

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBuyerName() {
            return buyerName;
        }

        public void setBuyerName(String buyerName) {
            this.buyerName = buyerName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getDeliverAddress() {
            return deliverAddress;
        }

        public void setDeliverAddress(String deliverAddress) {
            this.deliverAddress = deliverAddress;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
