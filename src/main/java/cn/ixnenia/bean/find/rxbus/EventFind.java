/*
 * Event payload holding two independent boolean flags, one named for recommendations and one for
 * the card list; each defaults to false until its setter runs.
 */
package cn.ixnenia.bean.find.rxbus;

public class EventFind {
    private boolean updateRecommend;
    private boolean updateMyCardList;

    public boolean isUpdateRecommend() {
        return updateRecommend;
    }

    public void setUpdateRecommend(boolean updateRecommend) {
        this.updateRecommend = updateRecommend;
    }

    public boolean isUpdateMyCardList() {
        return updateMyCardList;
    }

    public void setUpdateMyCardList(boolean updateMyCardList) {
        this.updateMyCardList = updateMyCardList;
    }
}
