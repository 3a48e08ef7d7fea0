package cn.ixnenia.bean;

import java.io.Serializable;

public class NoticeBean implements Serializable {
}
