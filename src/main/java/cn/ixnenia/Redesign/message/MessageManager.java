/*
 * Process-wide registry that maps a subject string to a priority-ordered list of MessageAction
 * listeners and delivers argument arrays to them on the sender's thread. Callers get the single
 * instance from manager(), register actions under a subject, then send through any sendMessage
 * overload; all of them end in the three-argument form. Clearing can drop one action by title,
 * empty one subject, or wipe the map. Every public instance method locks this instance, so
 * registering, sending and clearing never interleave across threads.
 */
package cn.ixnenia.Redesign.message;

import cn.ixnenia.Redesign.Util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 消息管理器
 */
public class MessageManager {
    private static MessageManager messageManager = null;
    /**
     * TreeMap with natural String order, so a null subject throws NullPointerException on get or
     * put; after clearMessage a subject can map to null, which registMessage and sendMessage both
     * handle.
     */
    private final Map<String, ArrayList<MessageAction>> actionMap = new TreeMap<String, ArrayList<MessageAction>>();

    private MessageManager() {

    }

    public static synchronized MessageManager manager() {
        if (messageManager == null) {
            messageManager = new MessageManager();
        }
        return messageManager;
    }

    /**
     * 注册消息
     *
     * @param subject
     * @param action
     */
    public synchronized void registMessage(String subject, MessageAction action) {

        ArrayList<MessageAction> actionList = actionMap.get(subject);
        if (actionList == null) {
            actionList = new ArrayList<MessageAction>();
            actionMap.put(subject, actionList);
        }

        if (canAddAction(action, actionList)) {
            action.setSubject(subject);
            actionList.add(action);
            // The list is re-sorted on each insert with the highest priority first, and
            // Collections.sort is stable, so equal priorities keep registration order; priorities
            // 1, 5, 3 end up as 5, 3, 1.
            Collections.sort(actionList, new Comparator<MessageAction>() {

                @Override
                public int compare(MessageAction o1, MessageAction o2) {
                    return o1.getPriority() > o2.getPriority()
                            ? -1
                            : o1.getPriority() == o2.getPriority()
                                    ? 0
                                    : 1;
                }
            });
        }
    }

    private boolean canAddAction(MessageAction action, ArrayList<MessageAction> actionList) {
        return true;
    }

    /**
     * 发送消息
     *
     * @param subject
     * @param objects
     */
    public synchronized void sendMessage(String subject, Object... objects) {
        sendMessage(subject, false, objects);
    }

    /**
     * 发送消息
     *
     * @param subject
     * @param isClear
     * @param objects
     */
    public synchronized void sendMessage(String subject, boolean isClear, Object... objects) {

        if (actionMap != null) {
            ArrayList<MessageAction> actions = actionMap.get(subject);
            if (actions != null && actions.size() > 0) {
                // Listeners run on the caller's thread while this lock is held. The loop walks a
                // copy, so one that registers or clears actions for this subject does not change it.
                for (MessageAction action : new ArrayList<>(actions)) {
                    if (action != null && action.getListener() != null) {
                        action.getListener().actionMessage(objects);
                    }
                }
            }

            if (isClear) {
                clearMessage(subject);
            }
        }
    }

    /**
     * 发送消息
     *
     * @param subject
     */
    public synchronized void sendMessage(String subject) {
        // The literal false selects the (String, boolean) overload, because Java tries overloads
        // without varargs before varargs ones.
        sendMessage(subject, false);
    }

    public synchronized void sendMessage(String subject, boolean isClear) {
        // The cast passes a null array, so listeners receive objects as null rather than an empty
        // array.
        sendMessage(subject, isClear, (Object[]) null);
    }

    /**
     * 清除消息
     */
    public synchronized void clearMessage(String subject) {
        clearActions(subject);
        // The old list is emptied in place before being unlinked, so a holder of it sees it empty;
        // the next registMessage for this subject starts a fresh list.
        actionMap.put(subject, null);
    }

    /**
     * 清楚所有消息
     */
    public synchronized void clearMessages() {
        actionMap.clear();
    }

    /**
     * 清除消息的所有事件
     *
     * @param subject
     */
    public synchronized void clearActions(String subject) {
        ArrayList<MessageAction> actions = actionMap.get(subject);
        if (actions != null) {
            actions.clear();
        }
    }

    /**
     * 清除某个消息的事件
     *
     * @param subject
     * @param title
     */
    public synchronized void clearAction(String subject, String title) {
        ArrayList<MessageAction> actions = actionMap.get(subject);
        if (actions != null) {
            Iterator<MessageAction> iterator = actions.iterator();
            while (iterator.hasNext()) {
                MessageAction action = iterator.next();
                // Titles match ignoring case and only the first match is removed; breaking right
                // after remove keeps the iterator from calling next() on the changed list, which
                // would throw ConcurrentModificationException.
                if (action.getTitle().equalsIgnoreCase(title)) {
                    actions.remove(action);
                    break;
                }
            }
        }
    }

    public synchronized void clearAction(MessageAction messageAction) {
        String subject = messageAction.getSubject();
        // Relies on the subject registMessage stored on the action, so the title lookup runs in
        // the list the action was added to.
        if (StringUtil.isNotEmpty(subject)) {
            clearAction(subject, messageAction.getTitle());
        }
    }
}
