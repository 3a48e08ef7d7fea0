/*
 * String codes for message kinds, such as text, page links and notice categories; each value
 * equals its constant name. The notify fragment passes SYSTEM to the message list request to fetch
 * system messages.
 */
package cn.ixnenia.activity.myhome.message;

public class MessageType {
    public static final String TEXT = "TEXT";//文本
    public static final String LOCAL_APP   = "LOCAL_APP"	;//app本地页面
    public static final String LOCAL_HTML5   = "LOCAL_HTML5"	;//H5
    public static final String REMOTE_HTML5  = "REMOTE_HTML5"	;//远程h5页面
    public static final String PROPERTY_NOTICE	  = "PROPERTY_NOTICE"	;//物业通知
    public static final String	ACTIVITY   = "ACTIVITY";//活动
    public static final String	SYSTEM = "SYSTEM";//系统
    public static final String	MARKETING = "MARKETING";//营销
    public static final String	AUTHENTICATION   = "AUTHENTICATION"	;//身份认证
    public static final String	BUSINESS = "BUSINESS";//商圈
    public static final String OTHER="OTHER";//其他
}
