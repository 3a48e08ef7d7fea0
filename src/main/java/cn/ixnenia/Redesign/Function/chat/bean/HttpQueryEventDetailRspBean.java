/*
 * Carries the detail of one event in three levels: the event itself, its list of Vote questions,
 * and each question's VoteItem options. Flags and the participant count are kept as Strings, while
 * an option's vote count and selection are a real int and boolean. Both nested classes implement
 * Serializable, so the vote tree can be handed on whole. Nothing here checks or converts values;
 * every field is simply read and written through its accessor.
 */
package cn.ixnenia.Redesign.Function.chat.bean;

import com.soltelor.ljy.chat.bean.HttpCommonRspBean;

import java.io.Serializable;
import java.util.ArrayList;

/***
 *
 * 活动详情数据源：eventType 为 VOTE（投票）或其它活动；isExpired、hasJoined 为 "YES" / "NO"
 */
public class HttpQueryEventDetailRspBean extends HttpCommonRspBean {
    private String eventId; //活动id
    private String eventLabel; //活动标签（标题栏）
    private String eventType; //活动类型
    private String subject; //主题
    private String content; //内容
    private String coverImgUrl; //封面图
    private String isExpired; //是否已结束
    private String hasJoined; //是否已参加
    /**
     * The count is held as text, so any arithmetic needs a parse first. A null or non-numeric
     * value has to be handled by the caller.
     */
    private String joinTotal; //参加人数
    /**
     * Stays null until setVotes is called, so check for null before iterating.
     */
    private ArrayList<Vote> votes; //投票题

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventLabel() {
        return eventLabel;
    }

    public void setEventLabel(String eventLabel) {
        this.eventLabel = eventLabel;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public String getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(String isExpired) {
        this.isExpired = isExpired;
    }

    public String getHasJoined() {
        return hasJoined;
    }

    public void setHasJoined(String hasJoined) {
        this.hasJoined = hasJoined;
    }

    public String getJoinTotal() {
        return joinTotal;
    }

    public void setJoinTotal(String joinTotal) {
        this.joinTotal = joinTotal;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it alter this bean.
     */
    public ArrayList<Vote> getVotes() {
        return votes;
    }

    public void setVotes(ArrayList<Vote> votes) {
        this.votes = votes;
    }

    /**
     * 投票题：voteType 为单选或多选
     */
    public static class Vote implements Serializable {
        private String id;
        /**
         * Decides whether one or several VoteItems may be chosen. The accepted values are not
         * defined in this class.
         */
        private String voteType;
        private ArrayList<VoteItem> voteItems;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getVoteType() {
            return voteType;
        }

        public void setVoteType(String voteType) {
            this.voteType = voteType;
        }

        public ArrayList<VoteItem> getVoteItems() {
            return voteItems;
        }

        public void setVoteItems(ArrayList<VoteItem> voteItems) {
            this.voteItems = voteItems;
        }

        /**
         * 投票选项：voteTotal 为得票数，selected 为当前用户是否选中
         */
        public static class VoteItem implements Serializable {
            private String id;
            private String itemName;
            /**
             * Rank is text, so sorting by it compares strings. For example, "10" sorts before "9".
             */
            private String rank;
            /**
             * A primitive int, so a count that was never set reads as 0 rather than null.
             */
            private int voteTotal;
            /**
             * Defaults to false. It is mutable, so the selection can be toggled in place on the
             * option object.
             */
            private boolean selected;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public int getVoteTotal() {
                return voteTotal;
            }

            public void setVoteTotal(int voteTotal) {
                this.voteTotal = voteTotal;
            }

            /**
             * The getter uses the is- prefix, so JavaBeans-style mappers see the property as
             * selected.
             */
            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
