package cn.ixnenia.bean;

import java.io.Serializable;

public class OrderTime implements Serializable {
}
