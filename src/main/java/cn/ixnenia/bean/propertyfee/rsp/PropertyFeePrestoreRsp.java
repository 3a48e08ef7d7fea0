/*
 * Response describing property-fee prepayment options: a hint message and a list of fee items that
 * can be prepaid. Each YueHeFeeList entry pairs a code and a name with an account string and a
 * numeric minimum, and all levels are Serializable.
 */
package cn.ixnenia.bean.propertyfee.rsp;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

import java.io.Serializable;
import java.util.List;

public class PropertyFeePrestoreRsp extends BaseCommenRespBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private String hintMessage;
        private List<YueHeFeeList> yueHeFeeList;

        public String getHintMessage() {
            return hintMessage;
        }

        public void setHintMessage(String hintMessage) {
            this.hintMessage = hintMessage;
        }

        public List<YueHeFeeList> getYueHeFeeList() {
            return yueHeFeeList;
        }

        public void setYueHeFeeList(List<YueHeFeeList> yueHeFeeList) {
            this.yueHeFeeList = yueHeFeeList;
        }

        /**
         * 可预存的费项及其余额
         */
        public static class YueHeFeeList implements Serializable {
            private String objcode;
            private String objname;
            /**
             * account is a string, so any balance it holds is not parsed here.
             */
            private String account;
            /**
             * minimum is a primitive double, so an entry whose setter was never called reports
             * 0.0. A double may also not hold decimal amounts such as 0.1 exactly.
             */
            private double minimum;

            public String getObjcode() {
                return objcode;
            }

            public void setObjcode(String objcode) {
                this.objcode = objcode;
            }

            public String getObjname() {
                return objname;
            }

            public void setObjname(String objname) {
                this.objname = objname;
            }

            public String getAccount() {
                return account;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public double getMinimum() {
                return minimum;
            }

            public void setMinimum(double minimum) {
                this.minimum = minimum;
            }
        }
    }
}
