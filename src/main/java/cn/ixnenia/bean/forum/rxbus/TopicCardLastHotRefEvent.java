/*
 * Event object wrapping a single ForumListNewBean, null until setBean is called; receivers get the
 * very instance the sender stored.
 */
package cn.ixnenia.bean.forum.rxbus;

import cn.ixnenia.bean.forum.responseBean.ForumListNewBean;

/**
 * @Description: 圈子详情里面的最热回复点赞、赞数以后
 */
public class TopicCardLastHotRefEvent {

    //刷新需要的那一个bean
    private ForumListNewBean bean;

    public ForumListNewBean getBean() {
        return bean;
    }

    public void setBean(ForumListNewBean bean) {
        this.bean = bean;
    }
}
