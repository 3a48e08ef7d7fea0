package cn.ixnenia.Redesign.Function.chat.bean;

import com.soltelor.ljy.chat.bean.HttpCommonRspBean;

/***
 *
 * 用户投票接口数据源
 */
public class HttpUserVoteRspBean extends HttpCommonRspBean {
}
