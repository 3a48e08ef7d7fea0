/*
 * Wraps the order the server has just created. The nested DataBean holds its number, house
 * address, amount, bill cycle and order type, and it implements Parcelable so it can be put into
 * an Android Intent or Bundle. writeToParcel and the Parcel constructor work as a pair: they write
 * and read the five strings in one fixed order, and CREATOR rebuilds instances through that
 * constructor.
 */
package cn.ixnenia.bean.bpp.rsp;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

public class CreatBillRsp extends BaseCommenRespBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 新建的缴费订单，传给缴费确认页
     */
    public static class DataBean implements Parcelable {
        private String orderNumber;
        private String houseAddress;
        private String payAmount;
        private String billCycle;
        private String orderType;

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getHouseAddress() {
            return houseAddress;
        }

        public void setHouseAddress(String houseAddress) {
            this.houseAddress = houseAddress;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public String getBillCycle() {
            return billCycle;
        }

        public void setBillCycle(String billCycle) {
            this.billCycle = billCycle;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        /**
         * Leaves every field null until the setters fill it. Declaring the Parcel constructor
         * removes Java's implicit default constructor, so this one has to be written out.
         */
        public DataBean() {
        }

        /**
         * Reads the strings in exactly the order writeToParcel writes them. If a field is added,
         * removed or moved in one place but not the other, every later value lands in the wrong
         * field.
         */
        protected DataBean(Parcel in) {
            orderNumber = in.readString();
            houseAddress = in.readString();
            payAmount = in.readString();
            billCycle = in.readString();
            orderType = in.readString();
        }

        @Override
        public int describeContents() {
            // Zero means the parcel carries no file descriptors, and only strings are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes in the order orderNumber, houseAddress, payAmount, billCycle, orderType, and
            // the Parcel constructor depends on that order. The flags argument is not read.
            dest.writeString(orderNumber);
            dest.writeString(houseAddress);
            dest.writeString(payAmount);
            dest.writeString(billCycle);
            dest.writeString(orderType);
        }

        /**
         * Android looks up this field by the name CREATOR to unmarshal the type, so its name and
         * its public static final modifiers must stay as they are.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Each slot of the new array starts as null.
                return new DataBean[size];
            }
        };
    }
}
