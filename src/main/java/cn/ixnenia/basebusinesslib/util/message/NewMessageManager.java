/*
 * Keeps a process-wide registry that maps subject strings to lists of actions, and calls the
 * listener of every registered action when a message is sent on that subject. registMessage stamps
 * each action with its subject and keeps each list ordered by priority, highest first, so
 * sendMessage reaches listeners in that order. Each public instance method is synchronized on the
 * single instance, so registration, sending and clearing never interleave. Clearing can drop one
 * action by title, empty one subject, or wipe every subject.
 */
package cn.ixnenia.basebusinesslib.util.message;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class NewMessageManager {
    private static NewMessageManager messageManager = null;
    /**
     * TreeMap orders subjects by natural String order, so a null subject is rejected with an
     * exception.
     */
    private final Map<String, ArrayList<NewMessageAction>> actionMap = new TreeMap<>();

    private NewMessageManager() {
    }

    /**
     * Lazily creates the single instance; the static synchronized lock stops two threads from each
     * building one.
     */
    public synchronized static NewMessageManager manager() {
        if (messageManager == null) {
            messageManager = new NewMessageManager();
        }
        return messageManager;
    }

    public synchronized void registMessage(String messageType, NewMessageAction messageAction) {
        ArrayList<NewMessageAction> actions = actionMap.get(messageType);
        // A subject that is missing, or whose list clearMessage set to null, gets a fresh list.
        if (actions == null) {
            actions = new ArrayList<>();
            actionMap.put(messageType, actions);
        }
        messageAction.setSubject(messageType);
        actions.add(messageAction);
        //稳定排序
        Collections.sort(actions, new Comparator<NewMessageAction>() {
            @Override
            public int compare(NewMessageAction lhs, NewMessageAction rhs) {
                if (lhs.getPriority() > rhs.getPriority()) {
                    return -1;
                }
                if (lhs.getPriority() == rhs.getPriority()) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
    }

    public synchronized void sendMessage(String subject, Object... params) {
        sendMessage(subject, false, params);
    }

    public synchronized void sendMessage(String subject, boolean isClear, Object... params) {
        if (null == actionMap)
            return;
        ArrayList<NewMessageAction> actions = actionMap.get(subject);
        if (actions != null && actions.size() > 0) {
            // Listeners run while the lock is held. The loop walks a copy, so one that registers
            // or removes on this subject mid-loop does not change the list being iterated.
            for (NewMessageAction action : new ArrayList<>(actions)) {
                if (action != null && action.getListener() != null) {
                    action.getListener().actionMessage(params);
                }
            }
        }
        // With isClear, the subject's actions are dropped after this dispatch, so those listeners
        // receive this message only once.
        if (isClear) {
            clearMessage(subject);
        }
    }

    public synchronized void sendMessage(String subject) {
        sendMessage(subject, false);
    }

    public synchronized void sendMessage(String subject, boolean isClear) {
        // Sends an empty params array, so listeners receive zero arguments rather than null.
        sendMessage(subject, isClear, new Object[]{});
    }

    public synchronized void clearMessage(String messageType) {
        // Empties the current list before unmapping the subject; the key stays in the map with a
        // null value until registMessage replaces it.
        clearActions(messageType);
        actionMap.put(messageType, null);
    }

    public synchronized void clearMessages() {
        actionMap.clear();
    }

    public synchronized void clearActions(String messageType) {
        ArrayList<NewMessageAction> actions = actionMap.get(messageType);
        if (actions != null) {
            actions.clear();
        }
    }

    public synchronized void clearAction(String messageType, String title) {
        ArrayList<NewMessageAction> actions = actionMap.get(messageType);
        if (actions != null) {
            for (NewMessageAction action : actions) {
                if (action.getTitle().equalsIgnoreCase(title)) {
                    // The break right after remove is needed, because continuing the for-each over
                    // the changed list would throw ConcurrentModificationException; only the first
                    // match, ignoring case, is removed.
                    actions.remove(action);
                    break;
                }
            }
        }
    }

    public synchronized void clearAction(NewMessageAction action) {
        String messageType = action.getSubject();
        // Uses the subject that registMessage set on the action; an action with a null or empty
        // subject is ignored.
        if (!TextUtils.isEmpty(messageType)) {
            clearAction(messageType, action.getTitle());
        }
    }

    private boolean canAddAction(NewMessageAction action, ArrayList<NewMessageAction> actions) {
        return true;
    }
}
