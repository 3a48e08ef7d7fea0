package cn.ixnenia.bean.propertyfee.rsp;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenData;

import java.util.List;

/**
 * 未支付的物业费订单列表
 */
public class UnPayOrderRsp extends BaseCommenData<List<UnPayOrderRsp.DataBean>> {


    public static class DataBean implements Parcelable {
        private String orderNumber;
        private String outTradeNo;
        private List<ItemInfoListBean> itemInfoList;

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        public List<ItemInfoListBean> getItemInfoList() {
            return itemInfoList;
        }

        public void setItemInfoList(List<ItemInfoListBean> itemInfoList) {
            this.itemInfoList = itemInfoList;
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            orderNumber = in.readString();
            outTradeNo = in.readString();
            itemInfoList = in.createTypedArrayList(ItemInfoListBean.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(orderNumber);
            dest.writeString(outTradeNo);
            dest.writeTypedList(itemInfoList);
        }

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

        public static class ItemInfoListBean implements Parcelable {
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

            public ItemInfoListBean() {
            }

            protected ItemInfoListBean(Parcel in) {
                feeName = in.readString();
                billList = in.createTypedArrayList(BillListBean.CREATOR);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(feeName);
                dest.writeTypedList(billList);
            }

            public static final Creator<ItemInfoListBean> CREATOR = new Creator<ItemInfoListBean>() {
                @Override
                public ItemInfoListBean createFromParcel(Parcel in) {
                    return new ItemInfoListBean(in);
                }

                @Override
                public ItemInfoListBean[] newArray(int size) {
                    return new ItemInfoListBean[size];
                }
            };

            public static class BillListBean implements Parcelable {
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

                public BillListBean() {
                }

                protected BillListBean(Parcel in) {
                    startTime = in.readString();
                    endTime = in.readString();
                    totalAmount = in.readString();
                    fine = in.readString();
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(startTime);
                    dest.writeString(endTime);
                    dest.writeString(totalAmount);
                    dest.writeString(fine);
                }

                public static final Creator<BillListBean> CREATOR = new Creator<BillListBean>() {
                    @Override
                    public BillListBean createFromParcel(Parcel in) {
                        return new BillListBean(in);
                    }

                    @Override
                    public BillListBean[] newArray(int size) {
                        return new BillListBean[size];
                    }
                };
            }
        }
    }
}
