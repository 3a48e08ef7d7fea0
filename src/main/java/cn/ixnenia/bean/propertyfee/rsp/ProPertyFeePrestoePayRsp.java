package cn.ixnenia.bean.propertyfee.rsp;

import java.io.Serializable;

public class ProPertyFeePrestoePayRsp implements Serializable {
    public static class Data implements Serializable {
        public static class Order implements Serializable {
            public static class JsonOrder implements Serializable {
            }
        }
    }
}
