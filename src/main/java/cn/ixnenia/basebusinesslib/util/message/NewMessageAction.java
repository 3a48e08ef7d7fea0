/*
 * A message callback with a title, a priority and an optional subject.
 */
package cn.ixnenia.basebusinesslib.util.message;

import java.util.UUID;

/**
 * 消息事件
 */
public class NewMessageAction {

    /**
     * 默认优先级
     */
    private static final int DEFAULT_PRIORITY = 1000;

    /**
     * Always DEFAULT_PRIORITY; no constructor or setter changes it.
     */
    private int priority;

    private NewMessageActionListener listener;

    private String title;

    private String subject;

    public NewMessageAction(NewMessageActionListener listener) {
        // With no title given, a random UUID string is used, so two actions built this way never
        // share a title.
        this(UUID.randomUUID().toString(), listener);
    }

    public NewMessageAction(String title, NewMessageActionListener listener) {
        this.title = title;
        this.listener = listener;
        this.priority = DEFAULT_PRIORITY;
    }

    public int getPriority() {
        return priority;
    }

    public NewMessageActionListener getListener() {
        return listener;
    }

    public String getTitle() {
        return title;
    }

    public String getSubject() {
        // Null until setSubject is called.
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * 消息回调
     */
    public interface NewMessageActionListener {
        /**
         * Parameters come untyped, so the listener must know the order and types the sender uses.
         */
        void actionMessage(Object... params);
    }
}
