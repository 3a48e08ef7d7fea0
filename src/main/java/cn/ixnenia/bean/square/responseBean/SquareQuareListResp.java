/*
 * Response type whose data holds one SquareQuareListBean, in addition to whatever
 * HttpCommenRespBean defines.
 */
package cn.ixnenia.bean.square.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

/**
 * 获取广场列表动态资讯
 */

public class SquareQuareListResp extends HttpCommenRespBean implements Serializable{

    /**
     * This is null until set; the lists and md5 are reached through it, as in
     * getData().getTopList().
     */
    private SquareQuareListBean data;

    public SquareQuareListBean getData() {
        return data;
    }

    public void setData(SquareQuareListBean data) {
        this.data = data;
    }
}
