package cn.ixnenia.bean.propertyfee.rsp;

import java.io.Serializable;

public class PayChargeOrderRsp implements Serializable {
    public static class ListDataBean implements Serializable {
    }
}
