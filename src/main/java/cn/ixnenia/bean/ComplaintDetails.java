/*
 * Holds a complaint's detail as data: its text, the customer's icon, a state, a satisfaction
 * value, attached images and a list of replies. Each reply is a ReplyList entry with its own
 * author id, text, time and icon. All three levels implement Serializable, and each field has a
 * plain getter and a setter that replaces the stored value, so a full complaint with its replies
 * can be passed on as one object.
 */
package cn.ixnenia.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 投诉详情
 */
public class ComplaintDetails implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private String content;
        private String customerIcon;
        /**
         * Held as text, so a check against the listed states must use equals, and a null state
         * matches none of them.
         */
        private String processState;//Created/Confirmed/Completed/Closed
        private String satisfactionStatus;//满意度
        private List<String> images;
        /**
         * setReplyList stores the given list itself, so replies added to that list later appear
         * here too. This field needs an ArrayList, while images accepts any List.
         */
        private ArrayList<ReplyList> replyList;//回复列表

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCustomerIcon() {
            return customerIcon;
        }

        public void setCustomerIcon(String customerIcon) {
            this.customerIcon = customerIcon;
        }

        public String getProcessState() {
            return processState;
        }

        public void setProcessState(String processState) {
            this.processState = processState;
        }

        public String getSatisfactionStatus() {
            return satisfactionStatus;
        }

        public void setSatisfactionStatus(String satisfactionStatus) {
            this.satisfactionStatus = satisfactionStatus;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public ArrayList<ReplyList> getReplyList() {
            return replyList;
        }

        public void setReplyList(ArrayList<ReplyList> replyList) {
            this.replyList = replyList;
        }

        /**
         * 一条回复
         */
        public static class ReplyList implements Serializable {
            /**
             * userId is an int and defaults to 0 when it is never set.
             */
            private int userId;
            private String content;
            private String replyTime;
            private String iconUrl;

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getReplyTime() {
                return replyTime;
            }

            public void setReplyTime(String replyTime) {
                this.replyTime = replyTime;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }
        }
    }
}
