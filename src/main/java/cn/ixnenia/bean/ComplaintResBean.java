package cn.ixnenia.bean;

import java.io.Serializable;

/**
 * 投诉处理回复
 */
public class ComplaintResBean implements Serializable {
}
