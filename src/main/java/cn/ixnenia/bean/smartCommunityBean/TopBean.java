package cn.ixnenia.bean.smartCommunityBean;

/**
 * 社区头条详情，与公告详情同为 notice/view 返回的记录
 */
public class TopBean extends NoticeBean {
}
