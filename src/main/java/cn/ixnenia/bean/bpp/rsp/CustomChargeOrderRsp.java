/*
 * Response listing payment items grouped by receivable date. data holds DataBean groups, and each
 * group has one date plus the ItemListBean rows due on it, each row giving a bill name and an
 * amount as text. Both nested levels are Serializable, so a parsed group can go through Java
 * serialization.
 */
package cn.ixnenia.bean.bpp.rsp;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

import java.io.Serializable;
import java.util.List;

public class CustomChargeOrderRsp extends BaseCommenRespBean {
    /**
     * Stays null if never set, which readers must tell apart from an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String receivableDate;
        /**
         * The rows of one date; null until setItemList is called.
         */
        private List<ItemListBean> itemList;

        public String getReceivableDate() {
            return receivableDate;
        }

        public void setReceivableDate(String receivableDate) {
            this.receivableDate = receivableDate;
        }

        public List<ItemListBean> getItemList() {
            return itemList;
        }

        public void setItemList(List<ItemListBean> itemList) {
            this.itemList = itemList;
        }

        public static class ItemListBean implements Serializable {
            private String billName;
            /**
             * Amount kept as text with no numeric form, so a total for one date needs parsing.
             */
            private String paidAmount;

            public String getBillName() {
                return billName;
            }

            public void setBillName(String billName) {
                this.billName = billName;
            }

            public String getPaidAmount() {
                return paidAmount;
            }

            public void setPaidAmount(String paidAmount) {
                this.paidAmount = paidAmount;
            }
        }
    }
}
