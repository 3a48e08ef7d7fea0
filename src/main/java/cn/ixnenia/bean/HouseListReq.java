package cn.ixnenia.bean;

import java.io.Serializable;

public class HouseListReq implements Serializable {
}
