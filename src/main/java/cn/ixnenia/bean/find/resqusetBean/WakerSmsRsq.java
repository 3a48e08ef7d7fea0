package cn.ixnenia.bean.find.resqusetBean;

import java.io.Serializable;

/**
 * 短信唤醒请求
 */
public class WakerSmsRsq implements Serializable {
}
