/*
 * Payload object, not a response itself, that SquareQuareListResp wraps: two SquareQuareTopic
 * lists plus an md5 string, all set and read through plain accessors.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 广场列表动态资讯，返回内容
 */

public class SquareQuareListBean implements Serializable{

    /**
     * This is kept apart from normalList, and nothing here merges or de-duplicates the two lists.
     */
    private List<SquareQuareTopic> topList;
    private List<SquareQuareTopic> normalList;
    /**
     * The value is stored exactly as given; this class neither computes nor verifies it.
     */
    private String md5;

    public List<SquareQuareTopic> getTopList() {
        return topList;
    }

    public void setTopList(List<SquareQuareTopic> topList) {
        this.topList = topList;
    }

    public List<SquareQuareTopic> getNormalList() {
        return normalList;
    }

    public void setNormalList(List<SquareQuareTopic> normalList) {
        this.normalList = normalList;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
