package cn.ixnenia.bean.forum.rxbus;

/**
 * @Description: 我的主题里回复通知
 */
public class ReplyMeRefEvent {
}
