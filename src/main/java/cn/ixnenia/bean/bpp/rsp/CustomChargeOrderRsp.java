package cn.ixnenia.bean.bpp.rsp;

import java.io.Serializable;

public class CustomChargeOrderRsp implements Serializable {
    public static class DataBean implements Serializable {
        public static class ItemListBean implements Serializable {
        }
    }
}
