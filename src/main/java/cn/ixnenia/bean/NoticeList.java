package cn.ixnenia.bean;

import java.io.Serializable;

public class NoticeList implements Serializable {
}
