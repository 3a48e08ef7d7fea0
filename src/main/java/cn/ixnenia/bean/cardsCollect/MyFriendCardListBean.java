package cn.ixnenia.bean.cardsCollect;

import java.io.Serializable;

/**
 * 好友卡片列表的分页数据
 */
public class MyFriendCardListBean implements Serializable {
}
