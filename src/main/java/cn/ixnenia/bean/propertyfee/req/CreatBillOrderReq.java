package cn.ixnenia.bean.propertyfee.req;

import java.io.Serializable;

public class CreatBillOrderReq implements Serializable {
    public static class ItemInfoListBean implements Serializable {
        public static class BillListBean implements Serializable {
        }
    }
}
