package cn.ixnenia.bean.bpp.rsp;

import java.io.Serializable;

public class CustomOrderFlowRsp implements Serializable {
    public static class DataBean implements Serializable {
    }
}
