package cn.ixnenia.bean.propertyfee.rsp;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenData;

public class BillOrderDetailRsp extends BaseCommenData<BillOrderDetailRsp.DataBean> {

    /**
     * 物业费订单详情
     */
    public static class DataBean extends BillCreatOrderRsp.DataBean {
        private String orderStatus;
        private String payType;
        private String paidAt;
        private String houseAddress;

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
    }
}
