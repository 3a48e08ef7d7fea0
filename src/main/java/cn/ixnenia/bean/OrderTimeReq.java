package cn.ixnenia.bean;

import java.io.Serializable;

public class OrderTimeReq implements Serializable {
}
