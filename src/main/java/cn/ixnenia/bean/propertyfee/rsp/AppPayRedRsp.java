package cn.ixnenia.bean.propertyfee.rsp;

import java.io.Serializable;

public class AppPayRedRsp implements Serializable {
    public static class DataBean implements Serializable {
    }
}
