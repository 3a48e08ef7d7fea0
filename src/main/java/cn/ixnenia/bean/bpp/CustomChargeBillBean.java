package cn.ixnenia.bean.bpp;

import java.io.Serializable;

public class CustomChargeBillBean implements Serializable {
    public static class BppBillInfosBean implements Serializable {
    }
}
