package cn.ixnenia.bean.propertyfee.rsp;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

import java.io.Serializable;

public class AppPayRedRsp extends BaseCommenRespBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 支付参数：支付宝的orderInfo或微信的调起参数
     */
    public static class DataBean implements Serializable {
        private String orderNumber;
        private String alipayStr;
        private String wxAppId;
        private String wxMchId;
        private String wxPrepayId;
        private String wxNonceStr;
        private String wxOutTradeNo;
        private String wxTimestamp;
        private String wxSign;

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getAlipayStr() {
            return alipayStr;
        }

        public void setAlipayStr(String alipayStr) {
            this.alipayStr = alipayStr;
        }

        public String getWxAppId() {
            return wxAppId;
        }

        public void setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
        }

        public String getWxMchId() {
            return wxMchId;
        }

        public void setWxMchId(String wxMchId) {
            this.wxMchId = wxMchId;
        }

        public String getWxPrepayId() {
            return wxPrepayId;
        }

        public void setWxPrepayId(String wxPrepayId) {
            this.wxPrepayId = wxPrepayId;
        }

        public String getWxNonceStr() {
            return wxNonceStr;
        }

        public void setWxNonceStr(String wxNonceStr) {
            this.wxNonceStr = wxNonceStr;
        }

        public String getWxOutTradeNo() {
            return wxOutTradeNo;
        }

        public void setWxOutTradeNo(String wxOutTradeNo) {
            this.wxOutTradeNo = wxOutTradeNo;
        }

        public String getWxTimestamp() {
            return wxTimestamp;
        }

        public void setWxTimestamp(String wxTimestamp) {
            this.wxTimestamp = wxTimestamp;
        }

        public String getWxSign() {
            return wxSign;
        }

        public void setWxSign(String wxSign) {
            this.wxSign = wxSign;
        }
    }
}
