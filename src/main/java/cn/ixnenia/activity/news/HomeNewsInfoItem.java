package cn.ixnenia.activity.news;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import cn.ixnenia.bean.forum.responseBean.ForumCommentListBean;
import cn.ixnenia.bean.square.requestBean.NewsCommentListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One row of the news lists (HomeNewsAdapter, NewsImageRelateAdapter); the item type picks its
 * layout (0/1 title and source, no picture; 2 large picture, 3 three pictures, 4 advert, 5
 * related picture).
 */
public class HomeNewsInfoItem implements MultiItemEntity, Serializable {

    private int itemType;
    /** 资讯 id (频道 id), 标题 (频道名), 来源, 发布时间, 正文 html, 视频地址 (视频资讯) */
    private String id;
    private String title;
    private String source;
    private String publishTime;
    private String content;
    private String videoUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getContent() {
        return content;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * 评论列表转成列表行: 评论内容作标题, 昵称作来源
     */
    public static List<HomeNewsInfoItem> comments(List<NewsCommentListBean> data) {
        List<HomeNewsInfoItem> rows = new ArrayList<>();
        for (NewsCommentListBean list : data) {
            for (ForumCommentListBean bean : list.getCommentDetailList()) {
                HomeNewsInfoItem row = new HomeNewsInfoItem();
                row.id = bean.getComment().getCommentId();
                row.title = bean.getComment().getCommentContent();
                row.source = bean.getNickName();
                rows.add(row);
            }
        }
        return rows;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
