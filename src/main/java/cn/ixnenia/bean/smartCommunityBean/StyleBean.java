package cn.ixnenia.bean.smartCommunityBean;

import java.io.Serializable;

/**
 * 花样bean
 */

public class StyleBean implements Serializable {
}
