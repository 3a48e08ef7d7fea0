/*
 * Keeps a process-wide registry that maps a subject string to a priority-ordered list of actions
 * and, on send, calls each action's listener with the given parameters. Registering an action
 * replaces any earlier action in that subject with the same title, ignoring case, and keeps the
 * list sorted with higher priority first. Every public instance method is synchronized on the
 * single manager, so registration, sending and clearing never interleave.
 */
package com.soltelor.ljy.frame.manager;

import android.text.TextUtils;

import com.soltelor.ljy.frame.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class MessageManager {
	private static MessageManager messageManager;

	/**
	 * The TreeMap keeps subjects in sorted order. After clearMessage a subject can map to null,
	 * and registMessage treats that the same as a missing key.
	 */
	private final Map<String, ArrayList<MessageAction>> actionMap  = new TreeMap<String, ArrayList<MessageAction>>();

	private MessageManager() {
	}

	/**
	 * Creates the single instance on first use; the static synchronized lock on the class makes
	 * concurrent first calls get the same object.
	 */
	public synchronized static MessageManager manager() {
		if (MessageManager.messageManager == null) {
			MessageManager.messageManager = new MessageManager();
		}
		return MessageManager.messageManager;
	}

	/**
	 * Sets the action's subject before adding it, so clearAction(MessageAction) can find it later.
	 * Each add re-sorts the list by priority, highest first. Collections.sort is stable, so two
	 * high (1000) actions stay in registration order and both run before a normal (750) one.
	 */
	public synchronized void registMessage(final String subject, final MessageAction action) {
		ArrayList<MessageAction> list = actionMap.get(subject);
		if (list == null) {
			list = new ArrayList<MessageAction>();
			actionMap.put(subject, list);
		}
		if (canAddAction(action, list)) {
			action.setSubject(subject);
			list.add(action);
			Collections.sort(list, new Comparator<MessageAction>() {
				@Override
				public int compare(MessageAction lhs, MessageAction rhs) {
					if (lhs.getPriority() > rhs.getPriority()) {
						return -1;
					} else if (lhs.getPriority() == rhs.getPriority()) {
						return 0;
					} else {
						return 1;
					}
				}

			});
		}
	}

	/**
	 * Removes the first action whose title matches ignoring case, so registering the same title
	 * again replaces the old action, and then always returns true. Breaking right after remove
	 * stops the for-each from going on over the changed list.
	 */
	private boolean canAddAction(MessageAction action, ArrayList<MessageAction> list) {

		for (MessageAction a : list) {
			if (a.getTitle().equalsIgnoreCase(action.getTitle())) {
				list.remove(a);
				break;
			}
		}
		return true;
	}

	public synchronized void sendMessageCommon(final String subject, final Object... params) {
		sendMessage(subject, false, params);
	}

	/**
	 * Listeners run in list order on the caller's thread while the manager lock is held. Null
	 * actions and actions without a listener are skipped. With removeMessageAfterSend, the subject
	 * is cleared after all listeners have run.
	 */
	public synchronized void sendMessage(final String subject, final boolean removeMessageAfterSend, final Object... params) {
		if (actionMap == null) {
			return;
		}
		ArrayList<MessageAction> list = actionMap.get(subject);
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				MessageAction action = list.get(i);
				if (action != null && action.getListener() != null) {
					action.getListener().actionMessage(params);
				}
			}
		}
		if (removeMessageAfterSend) {
			this.clearMessage(subject);
		}
	}

	/**
	 * Empties the current list and then maps the subject to null. A later send then finds nothing,
	 * and a later registMessage builds a fresh list.
	 */
	public synchronized void clearMessage(final String subject) {
		this.clearActions(subject);
		actionMap.put(subject, null);
	}

	public synchronized void clearMessages() {
		actionMap.clear();
	}

	public synchronized void clearActions(final String subject) {
		ArrayList<MessageAction> list = actionMap.get(subject);
		if (list != null) {
			list.clear();
		}
	}

	/**
	 * Removes only the first action whose title equals the given one ignoring case; an unknown
	 * subject or title changes nothing.
	 */
	public synchronized void clearAction(final String subject, final String action) {
		ArrayList<MessageAction> list = actionMap.get(subject);
		if (list == null) {
			return;
		} else {
			for (int i = 0; i < list.size(); ++i)
				if (list.get(i).getTitle().equalsIgnoreCase(action)) {
					list.remove(i);
					break;
				}
		}
	}

	/**
	 * Relies on the subject stored by registMessage; an action that was never registered has a
	 * null subject and is ignored.
	 */
	public synchronized void clearAction(MessageAction action) {
		String message = action.getSubject();
		String actionTitle = action.getTitle();
		if (TextUtils.isEmpty(message) || TextUtils.isEmpty(actionTitle))
			return;
		clearAction(message, actionTitle);
	}

	public static class MessageAction {
		/**
		 * Named levels mapped to the int priority used for sorting; setPriority can still store
		 * any other int.
		 */
		public static enum MessageActionPriorty {
			high(1000),
			normal(750),
			low(250),
			;

			private final int value;

			public int getValue() {
				return value;
			}

			MessageActionPriorty(int value) {
				this.value = value;
			}

		}

		/**
		 * Constructors without a priority default to high (1000). Those without a title take one
		 * from StringUtil.getUIID().
		 */
		public MessageAction(String titl, MessageActionListener lis) {
			this(titl, lis, MessageActionPriorty.high);
		}

		public MessageAction(MessageActionListener lis) {
			this(lis, MessageActionPriorty.high);
		}

		public MessageAction(MessageActionListener lis, MessageActionPriorty prior) {
			this(StringUtil.getUIID(), lis, prior);
		}

		public MessageAction(String title, MessageActionListener listener, MessageActionPriorty priorty) {
			this.title = title;
			this.listener = listener;
			this.priority = priorty.getValue();
		}

		public int getPriority() {
			return priority;
		}

		public void setPriority(int priority) {
			this.priority = priority;
		}

		public MessageActionListener getListener() {
			return listener;
		}

		public void setListener(MessageActionListener listener) {
			this.listener = listener;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getSubject() {
			return subject;
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}

		private int priority;

		private MessageActionListener listener;

		private String title;

		private String subject;

		public static interface MessageActionListener {
			public abstract void actionMessage(Object... params);
		}
	}
}
