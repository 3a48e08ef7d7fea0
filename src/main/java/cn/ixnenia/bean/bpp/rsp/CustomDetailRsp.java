package cn.ixnenia.bean.bpp.rsp;

import java.io.Serializable;

public class CustomDetailRsp implements Serializable {
    public static class DataBean implements Serializable {
    }
}
