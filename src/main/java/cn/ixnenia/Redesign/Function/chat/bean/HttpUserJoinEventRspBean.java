package cn.ixnenia.Redesign.Function.chat.bean;

import com.soltelor.ljy.chat.bean.HttpCommonRspBean;

/***
 *
 * 用户加入接口数据源
 */
public class HttpUserJoinEventRspBean extends HttpCommonRspBean {
}
