/*
 * Response with the details of one property-fee order. Its DataBean extends the created-order bean
 * and appends status, payment type, payment time and house address. Parceling stays symmetric: the
 * base fields come first in both directions, and the four extra strings follow them.
 */
package cn.ixnenia.bean.propertyfee.rsp;

import android.os.Parcel;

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

        public DataBean() {
        }

        /**
         * super(in) must run first because the parcel starts with the base's id, order number and
         * fee items; reading the extra strings first would take them from the base's data.
         */
        protected DataBean(Parcel in) {
            super(in);
            orderStatus = in.readString();
            payType = in.readString();
            paidAt = in.readString();
            houseAddress = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(orderStatus);
            dest.writeString(payType);
            dest.writeString(paidAt);
            dest.writeString(houseAddress);
        }

        /**
         * A separate CREATOR rebuilds this class's own type; the one inherited from the base
         * builds the base DataBean and would leave the four extra fields unread.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
