package cn.ixnenia.bean.notice;

import java.io.Serializable;

public class NoticeProBean implements Serializable {
}
