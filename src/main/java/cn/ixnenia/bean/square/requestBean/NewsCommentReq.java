package cn.ixnenia.bean.square.requestBean;

import java.io.Serializable;

/**
 * 资讯评论请求
 */
public class NewsCommentReq implements Serializable {
}
