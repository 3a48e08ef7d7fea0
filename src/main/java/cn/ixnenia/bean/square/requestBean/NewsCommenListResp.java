package cn.ixnenia.bean.square.requestBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

/**
 * 资讯评论列表
 */
public class NewsCommenListResp extends HttpCommenRespBean implements Serializable {
}
