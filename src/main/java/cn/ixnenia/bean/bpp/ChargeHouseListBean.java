package cn.ixnenia.bean.bpp;

import java.io.Serializable;

public class ChargeHouseListBean implements Serializable {
}
