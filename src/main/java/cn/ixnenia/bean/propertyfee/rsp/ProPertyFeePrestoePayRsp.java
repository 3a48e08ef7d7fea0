/*
 * Response carrying the order created for a property-fee prepayment and the parameters needed to
 * start the payment. The nesting goes data, then order, then jsonOrder, so a caller reads
 * getData().getOrder().getJsonOrder(). Each level is a plain reference that stays null until set,
 * so each step needs a null check. All nested levels implement Serializable, so the whole response
 * can be serialized in one piece.
 */
package cn.ixnenia.bean.propertyfee.rsp;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProPertyFeePrestoePayRsp extends BaseCommenRespBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private Order order;

        public Order getOrder() {
            return order;
        }

        public void setOrder(Order order) {
            this.order = order;
        }

        public static class Order implements Serializable {
            /**
             * The order number arrives in its own field, beside the payment parameters.
             */
            private String orderno;
            private JsonOrder jsonOrder;

            public String getOrderno() {
                return orderno;
            }

            public void setOrderno(String orderno) {
                this.orderno = orderno;
            }

            public JsonOrder getJsonOrder() {
                return jsonOrder;
            }

            public void setJsonOrder(JsonOrder jsonOrder) {
                this.jsonOrder = jsonOrder;
            }

            /**
             * 微信支付的调起参数
             */
            public static class JsonOrder implements Serializable {
                private String appid;
                private String partnerid;
                private String prepayid;
                private String noncestr;
                /**
                 * package is a reserved word in Java and cannot name a field, so Gson maps the
                 * JSON key package onto packageX through this annotation. Renaming the field is
                 * harmless, but removing the annotation would make Gson look for a key named
                 * packageX.
                 */
                @SerializedName("package")
                private String packageX;
                /**
                 * The timestamp is kept as a string, not a number, so its digits pass through
                 * unchanged.
                 */
                private String timestamp;
                /**
                 * sign is stored as received; nothing here computes or checks it.
                 */
                private String sign;

                public String getAppid() {
                    return appid;
                }

                public void setAppid(String appid) {
                    this.appid = appid;
                }

                public String getPartnerid() {
                    return partnerid;
                }

                public void setPartnerid(String partnerid) {
                    this.partnerid = partnerid;
                }

                public String getPrepayid() {
                    return prepayid;
                }

                public void setPrepayid(String prepayid) {
                    this.prepayid = prepayid;
                }

                public String getNoncestr() {
                    return noncestr;
                }

                public void setNoncestr(String noncestr) {
                    this.noncestr = noncestr;
                }

                public String getPackageX() {
                    return packageX;
                }

                public void setPackageX(String packageX) {
                    this.packageX = packageX;
                }

                public String getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(String timestamp) {
                    this.timestamp = timestamp;
                }

                public String getSign() {
                    return sign;
                }

                public void setSign(String sign) {
                    this.sign = sign;
                }
            }
        }
    }
}
