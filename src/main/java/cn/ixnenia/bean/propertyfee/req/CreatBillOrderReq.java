/*
 * Serializable request body for creating a property-fee order: one house, a bill source type and a
 * description, followed by a list of fee items, each holding its own list of bills. Every level is
 * a static nested class implementing Serializable, so the tree is built bottom up with setters,
 * and an inner object can be created without an outer instance. Amounts travel as strings, while
 * the fine and the two readings are primitives.
 */
package cn.ixnenia.bean.propertyfee.req;

import java.io.Serializable;
import java.util.List;

/**
 * 物业费下单请求
 */
public class CreatBillOrderReq implements Serializable {
    private String houseId;
    private String billSourceType;
    private String description;
    /**
     * Java serialization of this request also writes every element of this list, so each element
     * type must itself be Serializable; an element that is not would make writing the object fail
     * with NotSerializableException.
     */
    private List<ItemInfoListBean> itemInfoList;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getBillSourceType() {
        return billSourceType;
    }

    public void setBillSourceType(String billSourceType) {
        this.billSourceType = billSourceType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<ItemInfoListBean> getItemInfoList() {
        return itemInfoList;
    }

    public void setItemInfoList(List<ItemInfoListBean> itemInfoList) {
        this.itemInfoList = itemInfoList;
    }

    /**
     * One fee item of the order: the fee it belongs to, its order amount and the bills it covers.
     */
    public static class ItemInfoListBean implements Serializable {
        private String feeId;
        private String feeName;
        /**
         * The amount is kept as a string rather than a number, so no rounding happens here; any
         * parsing or summing of amounts is left to the code that fills or reads it.
         */
        private String orderAmount;
        private List<BillListBean> billList;

        public String getFeeId() {
            return feeId;
        }

        public void setFeeId(String feeId) {
            this.feeId = feeId;
        }

        public String getFeeName() {
            return feeName;
        }

        public void setFeeName(String feeName) {
            this.feeName = feeName;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        public List<BillListBean> getBillList() {
            return billList;
        }

        public void setBillList(List<BillListBean> billList) {
            this.billList = billList;
        }

        /**
         * One bill inside a fee item. It carries feeId and feeName again next to the enclosing
         * item's own fields, and nothing here checks that the two agree.
         */
        public static class BillListBean implements Serializable {
            private String feeId;
            private String feeName;
            private String scaleId;
            /**
             * The year and month values are plain strings; no format or range check is applied to
             * them.
             */
            private String payYear;
            private String paymonth;
            private String curYear;
            private String curmonth;
            private String totalAmount;
            private String startTime;
            private String endTime;
            /**
             * The fine and the two readings are primitives, so a bill built without calling their
             * setters carries 0.0 and 0.0f rather than null, and a float reading keeps only about
             * seven significant digits.
             */
            private double fine;
            private float lread;
            private float nread;

            public String getFeeId() {
                return feeId;
            }

            public void setFeeId(String feeId) {
                this.feeId = feeId;
            }

            public String getFeeName() {
                return feeName;
            }

            public void setFeeName(String feeName) {
                this.feeName = feeName;
            }

            public String getScaleId() {
                return scaleId;
            }

            public void setScaleId(String scaleId) {
                this.scaleId = scaleId;
            }

            public String getPayYear() {
                return payYear;
            }

            public void setPayYear(String payYear) {
                this.payYear = payYear;
            }

            public String getPaymonth() {
                return paymonth;
            }

            public void setPaymonth(String paymonth) {
                this.paymonth = paymonth;
            }

            public String getCurYear() {
                return curYear;
            }

            public void setCurYear(String curYear) {
                this.curYear = curYear;
            }

            public String getCurmonth() {
                return curmonth;
            }

            public void setCurmonth(String curmonth) {
                this.curmonth = curmonth;
            }

            public String getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(String totalAmount) {
                this.totalAmount = totalAmount;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public double getFine() {
                return fine;
            }

            public void setFine(double fine) {
                this.fine = fine;
            }

            public float getLread() {
                return lread;
            }

            public void setLread(float lread) {
                this.lread = lread;
            }

            public float getNread() {
                return nread;
            }

            public void setNread(float nread) {
                this.nread = nread;
            }
        }
    }
}
