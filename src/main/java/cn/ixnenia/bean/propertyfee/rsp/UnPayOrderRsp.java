/*
 * Response listing unpaid property-fee orders, with payload type List<DataBean>. Each DataBean is
 * the created-order bean plus an outTradeNo string, appended after the base fields when parceling.
 */
package cn.ixnenia.bean.propertyfee.rsp;

import android.os.Parcel;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenData;

import java.util.List;

/**
 * 未支付的物业费订单列表
 */
public class UnPayOrderRsp extends BaseCommenData<List<UnPayOrderRsp.DataBean>> {


    public static class DataBean extends BillCreatOrderRsp.DataBean {
        private String outTradeNo;

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        public DataBean() {
        }

        /**
         * super(in) reads the base fields first, and outTradeNo comes last both here and in
         * writeToParcel.
         */
        protected DataBean(Parcel in) {
            super(in);
            outTradeNo = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(outTradeNo);
        }

        /**
         * This class has its own CREATOR, so unparceling builds this subclass rather than the base
         * DataBean.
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
