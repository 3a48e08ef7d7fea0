package cn.ixnenia.bean.propertyfee.rsp;

import java.io.Serializable;

public class PropertyFeePrestoreRsp implements Serializable {
    public static class Data implements Serializable {
        public static class YueHeFeeList implements Serializable {
        }
    }
}
