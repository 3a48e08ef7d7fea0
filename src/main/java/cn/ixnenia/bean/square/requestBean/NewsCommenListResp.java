/*
 * Adds a list of NewsCommentListBean entries to the common envelope. getData returns the list as
 * stored, or null when unset.
 */
package cn.ixnenia.bean.square.requestBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯评论列表
 */
public class NewsCommenListResp extends HttpCommenRespBean implements Serializable {

    private List<NewsCommentListBean> data;

    public List<NewsCommentListBean> getData() {
        return data;
    }
}
