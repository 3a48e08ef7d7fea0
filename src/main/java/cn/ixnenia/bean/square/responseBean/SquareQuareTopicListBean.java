/*
 * Payload object for SquareQuareTopicListResp. It groups an md5 string with two SquareQuareTopic
 * lists, recommendationList and normalList, through plain accessors.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;
import java.util.List;

public class SquareQuareTopicListBean implements Serializable {

    /**
     * The value is stored as given, and nothing in this class computes or compares it.
     */
    private String md5;
    /**
     * This is kept separate from normalList, and both lists are null until set. Nothing here
     * prevents the same topic from appearing in both lists.
     */
    private List<SquareQuareTopic> recommendationList;
    private List<SquareQuareTopic> normalList;

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public List<SquareQuareTopic> getRecommendationList() {
        return recommendationList;
    }

    public void setRecommendationList(List<SquareQuareTopic> recommendationList) {
        this.recommendationList = recommendationList;
    }

    public List<SquareQuareTopic> getNormalList() {
        return normalList;
    }

    public void setNormalList(List<SquareQuareTopic> normalList) {
        this.normalList = normalList;
    }
}
