package cn.ixnenia.bean.bpp.rsp;

import java.io.Serializable;

public class ChargeOrderListRsp implements Serializable {
    public static class ListDataBean implements Serializable {
    }
}
