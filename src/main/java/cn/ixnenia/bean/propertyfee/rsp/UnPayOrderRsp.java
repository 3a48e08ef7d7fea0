package cn.ixnenia.bean.propertyfee.rsp;

import java.io.Serializable;

public class UnPayOrderRsp implements Serializable {
    public static class DataBean implements Serializable {
        public static class ItemInfoListBean implements Serializable {
            public static class BillListBean implements Serializable {
            }
        }
    }
}
