package cn.ixnenia.bean;

import java.io.Serializable;

public class HouseListBean implements Serializable {
}
