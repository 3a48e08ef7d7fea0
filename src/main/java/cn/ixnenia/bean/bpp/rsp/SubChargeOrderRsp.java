package cn.ixnenia.bean.bpp.rsp;

import java.io.Serializable;

public class SubChargeOrderRsp implements Serializable {
    public static class ListDataBean implements Serializable {
    }
}
