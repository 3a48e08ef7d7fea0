/*
 * Carries a server answer whose payload is a list of T, alongside the common response fields it
 * inherits.
 */
package cn.ixnenia.activity.news;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.util.List;

/**
 * 资讯频道 / 资讯列表的返回: data 为列表
 */
public class NewsListResp<T> extends HttpCommenRespBean {

    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
