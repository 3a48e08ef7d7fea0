package cn.ixnenia.bean.forum.rxbus;

/**
 * @Description: 最新帖子和热门帖子子Fragment将 帖子上的回复图标点击一次以后刷新帖子详情主题
 */
public class TopicNewHotPostEvent {
}
