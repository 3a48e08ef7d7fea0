/*
 * Groups bills under one receivable date. The outer bean owns the date and the list, and each
 * nested BppBillInfosBean is one row of that list, with an id, name, amount and a select flag.
 * Both levels are Serializable, so a whole group, rows included, can go through Java
 * serialization.
 */
package cn.ixnenia.bean.bpp;

import java.io.Serializable;
import java.util.List;

/**
 * 按应收日期分组的账单
 */
public class CustomChargeBillBean implements Serializable {
    /**
     * A plain string that nothing here parses or validates, so any format check falls to the code
     * that fills it.
     */
    private String receiveDate;
    private List<BppBillInfosBean> bppBillInfos;

    public String getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(String receiveDate) {
        this.receiveDate = receiveDate;
    }

    public List<BppBillInfosBean> getBppBillInfos() {
        return bppBillInfos;
    }

    public void setBppBillInfos(List<BppBillInfosBean> bppBillInfos) {
        this.bppBillInfos = bppBillInfos;
    }

    public static class BppBillInfosBean implements Serializable {
        private String id;
        private String name;
        /**
         * Amount as text, so summing the selected rows means parsing each value first.
         */
        private String paidAmount;
        /**
         * False for a new row until setSelect is called. Each row keeps its own flag, and nothing
         * here ties them together.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPaidAmount() {
            return paidAmount;
        }

        public void setPaidAmount(String paidAmount) {
            this.paidAmount = paidAmount;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
