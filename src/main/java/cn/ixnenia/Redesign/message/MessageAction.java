/*
 * Holds a message callback with a title, an optional subject and a priority. The priority is
 * always DEFAULT_PRIORITY, since it is set only in the constructor. The one-argument constructor
 * uses StringUtil.getUIID() as the title.
 */
package cn.ixnenia.Redesign.message;

import cn.ixnenia.common.utils.StringUtil;

/**
 * 消息事件
 */
public class MessageAction {

    /**
     * 默认优先级
     */
    private static final int DEFAULT_PRIORITY = 1000;

    private int priority;

    private MessageActionListener listener;

    private String title;

    private String subject;

    public MessageAction(MessageActionListener listener) {
        this(StringUtil.getUIID(), listener);
    }

    public MessageAction(String title, MessageActionListener listener) {
        this.title = title;
        this.listener = listener;
        this.priority = DEFAULT_PRIORITY;
    }

    public int getPriority() {
        return priority;
    }

    public MessageActionListener getListener() {
        return listener;
    }

    public String getTitle() {
        return title;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * 消息回调
     */
    public interface MessageActionListener {
        /**
         * Arguments are untyped; each listener must know what the sender passes.
         */
        void actionMessage(Object... objects);
    }
}
