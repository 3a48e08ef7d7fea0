/*
 * Request body for casting votes in an event. It holds one SelectVote per question, each naming
 * the question and the ids of its chosen options, so a multi-choice question carries several ids
 * in one array.
 */
package cn.ixnenia.Redesign.Function.chat.bean;

import java.io.Serializable;
import java.util.ArrayList;

/***
 *
 * 用户投票请求数据
 */
public class HttpUserVoteRsqBean implements Serializable {
    private String eventId; //活动id
    private ArrayList<SelectVote> votes; //每个投票题选中的选项

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public ArrayList<SelectVote> getVotes() {
        return votes;
    }

    public void setVotes(ArrayList<SelectVote> votes) {
        this.votes = votes;
    }

    /**
     * 一个投票题：titleId 为投票题id，items 为选中选项的id
     */
    public static class SelectVote implements Serializable {
        private String titleId;
        /**
         * A plain array, returned as is, so edits through getItems change this object. An empty
         * array means no option was chosen for that question.
         */
        private String[] items;

        public String getTitleId() {
            return titleId;
        }

        public void setTitleId(String titleId) {
            this.titleId = titleId;
        }

        public String[] getItems() {
            return items;
        }

        public void setItems(String[] items) {
            this.items = items;
        }
    }
}
