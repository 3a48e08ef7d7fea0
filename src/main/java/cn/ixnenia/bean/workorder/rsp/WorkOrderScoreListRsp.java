/*
 * Adds a list of received ratings to the shared response base type; each entry holds a nickname,
 * score, notes and creation time as strings.
 */
package cn.ixnenia.bean.workorder.rsp;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

import java.util.List;

/**
 * 物业管家收到的评价
 */
public class WorkOrderScoreListRsp extends BaseCommenRespBean {

    /**
     * Package-private; it stays null until setListData runs, so callers check it before iterating.
     */
    List<ListDataBean> listData;

    public List<ListDataBean> getListData() {
        return listData;
    }

    public void setListData(List<ListDataBean> listData) {
        this.listData = listData;
    }

    /**
     * One rating row; static, so instances exist without a response object.
     */
    public static class ListDataBean {
        /**
         * nickName : 张三
         * score : 5
         * notes : 服务很好
         * createdTime : 1530000000000
         */

        private String nickName;
        /**
         * The score is text, so averaging or a star display needs parsing first, for example "5"
         * to 5 with Integer.parseInt.
         */
        private String score;
        private String notes;
        /**
         * Creation time is a string of digits in the example, so parse it before any arithmetic or
         * formatting.
         */
        private String createdTime;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }
    }
}
