package cn.ixnenia.bean.propertyfee.rsp;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

import java.io.Serializable;
import java.util.List;

public class BillOrderDetailRsp extends BaseCommenRespBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 物业费订单详情
     */
    public static class DataBean implements Serializable {
        private String orderNumber;
        private String orderStatus;
        private String payType;
        private String paidAt;
        private String houseAddress;
        private List<ItemInfoListBean> itemInfoList;

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getPaidAt() {
            return paidAt;
        }

        public void setPaidAt(String paidAt) {
            this.paidAt = paidAt;
        }

        public String getHouseAddress() {
            return houseAddress;
        }

        public void setHouseAddress(String houseAddress) {
            this.houseAddress = houseAddress;
        }

        public List<ItemInfoListBean> getItemInfoList() {
            return itemInfoList;
        }

        public void setItemInfoList(List<ItemInfoListBean> itemInfoList) {
            this.itemInfoList = itemInfoList;
        }

        public static class ItemInfoListBean implements Serializable {
            private String feeName;
            private List<BillListBean> billList;

            public String getFeeName() {
                return feeName;
            }

            public void setFeeName(String feeName) {
                this.feeName = feeName;
            }

            public List<BillListBean> getBillList() {
                return billList;
            }

            public void setBillList(List<BillListBean> billList) {
                this.billList = billList;
            }

            public static class BillListBean implements Serializable {
                private String startTime;
                private String endTime;
                private String totalAmount;
                private String fine;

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

                public String getTotalAmount() {
                    return totalAmount;
                }

                public void setTotalAmount(String totalAmount) {
                    this.totalAmount = totalAmount;
                }

                public String getFine() {
                    return fine;
                }

                public void setFine(String fine) {
                    this.fine = fine;
                }
            }
        }
    }
}
