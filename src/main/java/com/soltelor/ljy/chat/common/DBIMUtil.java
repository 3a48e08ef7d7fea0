/*
 * Static helpers hold all chat persistence in one shared DbUtils instance: raw IMMsg rows,
 * IMNearMsg per-conversation summaries, and icon records that are also cached in MemoryCache.
 * Message reads pass rows through IMMsgFactory.createIMMsg and parser() to get typed subclasses.
 * asynPullIMMsg joins the pieces: on a background thread it stores each message it has not seen,
 * merges it into the summary, pushes it to an open matching ChatActivity and signs it through
 * HttpIMApiUtil. Every method that touches the database is static synchronized on the class.
 * DbException is logged and swallowed, so callers see a failure only as null, false or a missing
 * row.
 */
package com.soltelor.ljy.chat.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.ixnenia.cachelib.SPCache;

import com.soltelor.ljy.chat.activity.ChatActivity;
import com.soltelor.ljy.chat.bean.HttpQueryIconListRspBean;
import com.soltelor.ljy.chat.mvc.IMMsg;
import com.soltelor.ljy.chat.mvc.IMNearMsg;
import com.soltelor.ljy.chat.mvc.category.ReceiveStatus;
import com.soltelor.ljy.frame.cache.MemoryCache;
import com.soltelor.ljy.frame.db.DbUtils;
import com.soltelor.ljy.frame.db.sqlite.Selector;
import com.soltelor.ljy.frame.db.sqlite.WhereBuilder;
import com.soltelor.ljy.frame.exception.DbException;
import com.soltelor.ljy.frame.manager.ActivityManager;
import com.soltelor.ljy.frame.manager.MessageManager;
import com.soltelor.ljy.frame.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * IMAPP中所有数据库操作
 */
public class DBIMUtil {

	/**
	 * asynPullIMMsg uses this to tell IMMsgFactory.createIMNearMsg whether the current user sent a
	 * message.
	 */
	public interface IsMeSenderImp {
		public boolean isMeSender(String sendId);
	}

	/**
	 * Built once by createDBUtils and shared by every method here.
	 */
	private static DbUtils dbUtils = null;

	/**
	 * This is read only when the singleton is first built. Later changes do not affect an instance
	 * that already exists.
	 */
	private static int dbVersion = 3;

	private static  DbUtils.DbUpgradeListener dbUpgradeListener;


	public static int getDbVersion() {
		return dbVersion;
	}

	/**
	 * This must be called before the first createDBUtils call to take effect. The same holds for
	 * setDbUpgradeListener.
	 */
	public static void setDbVersion(int dbVersion) {
		DBIMUtil.dbVersion = dbVersion;
	}

	public static DbUtils.DbUpgradeListener getDbUpgradeListener() {
		return dbUpgradeListener;
	}

	public static void setDbUpgradeListener(DbUtils.DbUpgradeListener dbUpgradeListener) {
		DBIMUtil.dbUpgradeListener = dbUpgradeListener;
	}

	/**
	 * 创建数据库
	 * 
	 * @return
	 */
	public synchronized static DbUtils createDBUtils(Context context) {

		// Lazy creation under the class lock means concurrent first calls still build a single
		// instance. The first caller's Context is the one kept.
		if (dbUtils == null) {
			dbUtils = DbUtils.create(context, "xUtils.db",dbVersion, dbUpgradeListener).configAllowTransaction(true);
		}
		return dbUtils;
	}

	public synchronized static void insertIMMsg(Context context, IMMsg imMsg) {
		try {
			// The row written is the base-class copy from createBaseIMMsg, not the typed subclass
			// passed in.
			createDBUtils(context).saveOrUpdate(IMMsgFactory.createBaseIMMsg(imMsg));
		} catch (DbException dbe) {
			Log.e("insert IMmsg error", dbe.toString());
		}
	}

	public synchronized static void insertIMMsgBindClientId(Context context, IMMsg imMsg) {
		try {
			IMMsg baseIMMsg = IMMsgFactory.createBaseIMMsg(imMsg);
			// A new clientId is generated on every call: the value from StringUtil.getUIID with
			// its hyphens stripped.
			baseIMMsg.setClientId(StringUtil.getUIID().replaceAll("-", ""));
			createDBUtils(context).saveOrUpdate(baseIMMsg);
			// The id is copied back to the caller's object so it can later be deleted by clientId.
			// If saving throws, this line is skipped and the caller's clientId stays unchanged.
			imMsg.setClientId(baseIMMsg.getClientId());
		} catch (DbException dbe) {
			Log.e("insert IMmsg error", dbe.toString());
		}
	}

	/**
	 * The method returns as soon as the thread starts. The caller's imMsg gets its clientId only
	 * once insertIMMsgBindClientId runs on that thread.
	 */
	public synchronized static void asynInsertIMMsg(final Context context, final IMMsg imMsg) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				DBIMUtil.insertIMMsgBindClientId(context, imMsg);
			}
		}).start();
	}

	/**
	 * 查询所有的消息
	 *
	 * @param context
	 * @return
	 */
	public synchronized static List<IMMsg> findIMMsg(Context context) {
		List<IMMsg> list = null;
		try {
			list = createDBUtils(context).findAll(Selector.from(IMMsg.class).orderBy("updatedTime", true));
		} catch (DbException dbe) {
			Log.e("find IMmsg error", dbe.toString());
		}
		// A failed query leaves list null, and filterIMMsg passes that null on.
		return filterIMMsg(list);
	}

	/**
	 * 通过消息ID  查询消息
	 *
	 * @param context
	 * @return
	 */
	public synchronized static IMMsg findIMMsg(Context context, String msgId) {
		IMMsg imMsg = null;
		try {
			// The result is null both when no row has this id and when the query fails.
			imMsg = createDBUtils(context).findFirst(Selector.from(IMMsg.class).where("id", "=", msgId));
		} catch (DbException dbe) {
			Log.e("find IMmsg error", dbe.toString());
		}
		return imMsg;
	}

	/**
	 * 通过分页参数查询所有的消息，并根据时间排序
	 *
	 * @param context
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public synchronized static List<IMMsg> findIMMsg(Context context, int pageIndex, int pageSize) {

		List<IMMsg> list = null;
		try {
			// The page index is zero-based: pageIndex 2 with pageSize 20 skips 40 rows and returns
			// up to 20.
			list = createDBUtils(context).findAll(Selector.from(IMMsg.class).orderBy("updatedTime", true)
					.limit(pageSize).offset(pageIndex * pageSize));
		} catch (DbException dbe) {
			Log.e("find IMmsg error", dbe.toString());
		}
		return filterIMMsg(list);
	}

	/**
	 * 通过分页参数查询所有的消息，并根据时间排序
	 *
	 * @param context
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public synchronized static List<IMMsg> findIMMsg(Context context, String userId_1, String userId_2, int pageIndex, int pageSize) {

		List<IMMsg> list = null;
		try {
			// Together the two builders select the conversation in both directions, user 1 to user
			// 2 or user 2 to user 1.
			WhereBuilder whereBuilderA = WhereBuilder.b("sendId", "=", userId_1).and("receiveId", "=", userId_2);
			WhereBuilder whereBuilderB = WhereBuilder.b("sendId", "=", userId_2).and("receiveId", "=", userId_1);

			list = createDBUtils(context).findAll(Selector.from(IMMsg.class).where(whereBuilderA).or(whereBuilderB).orderBy("updatedTime", true)
					.limit(pageSize).offset(pageIndex * pageSize));
		} catch (DbException dbe) {
			Log.e("find IMmsg error", dbe.toString());
		}
		return filterIMMsg(list);
	}

	/**
	 * 通过分页参数查询所有的消息，并根据时间排序
	 *
	 * @param context
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public synchronized static List<IMMsg> findIMMsg(Context context, String userId_1, String userId_2, String BusinessId, int pageIndex, int pageSize) {

		List<IMMsg> list = null;
		try {
			// businessId is repeated in both branches so the OR never takes in messages from
			// another business between the same two users.
			WhereBuilder whereBuilderA = WhereBuilder.b("sendId", "=", userId_1).and("receiveId", "=", userId_2).and("businessId", "=", BusinessId);
			WhereBuilder whereBuilderB = WhereBuilder.b("sendId", "=", userId_2).and("receiveId", "=", userId_1).and("businessId", "=", BusinessId);

			list = createDBUtils(context).findAll(Selector.from(IMMsg.class).where(whereBuilderA).or(whereBuilderB).orderBy("updatedTime", true)
					.limit(pageSize).offset(pageIndex * pageSize));
		} catch (DbException dbe) {
			Log.e("find IMmsg error", dbe.toString());
		}
		return filterIMMsg(list);
	}

	/**
	 * 过滤消息：根据不同的消息类型，将消息转换成相应的子对象。
	 * 子对象需要继承基类
	 *
	 * @param list
	 * @return
	 */
	public synchronized static ArrayList<IMMsg> filterIMMsg(List<IMMsg> list) {
		// The result is null not only for null input but also for an empty list, or when the
		// factory rejects every row. Callers must check for null, not for empty.
		if (list == null)
			return null;

		ArrayList<IMMsg> imMsgArrayList = null;
		IMMsg imMsgFilter = null;
		for (int i = 0; i < list.size(); i++) {
			// Rows for which createIMMsg returns null are dropped. The rest are parsed before
			// being returned.
			imMsgFilter = IMMsgFactory.createIMMsg(list.get(i));

			if (imMsgFilter != null) {
				imMsgFilter.parser();
				if (imMsgArrayList == null)
					imMsgArrayList = new ArrayList<IMMsg>();
				imMsgArrayList.add(imMsgFilter);
			}
		}
		return imMsgArrayList;
	}

	/**
	 * 过滤消息：根据不同的消息类型，将消息转换成相应的子对象。
	 * 子对象需要继承基类
	 *
	 * @param imMsg
	 * @return
	 */
	public synchronized static IMMsg filterIMMsg(IMMsg imMsg) {
		// This returns null when the factory has no type for the message.
		IMMsg imMsgFilter = IMMsgFactory.createIMMsg(imMsg);
		if (imMsgFilter != null) {
			imMsgFilter.parser();
		}
		return imMsgFilter;
	}

	public synchronized static void updateIMMsg(Context context, IMMsg imMsg) {
		try {
			createDBUtils(context).saveOrUpdate(IMMsgFactory.createBaseIMMsg(imMsg));
		} catch (DbException dbe) {
			Log.e("update IMmsg error", dbe.toString());
		}
	}

	public synchronized static void asynUpdateIMMsg(final Context context, final IMMsg imMsg) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				updateIMMsg(context, imMsg);
			}
		}).start();
	}

	public synchronized static void deleteIMMsg(Context context, IMMsg imMsg) {
		try {
			// Only rows whose clientId matches are removed. This is the id assigned by
			// insertIMMsgBindClientId.
			createDBUtils(context).delete(IMMsg.class, WhereBuilder.b("clientId", "=", imMsg.getClientId()));
		} catch (DbException dbe) {
			Log.e("delete IMmsg error", dbe.toString());
		}
	}

	public synchronized static void deleteIMMsg(Context context, String clientId) {
		try {
			createDBUtils(context).delete(IMMsg.class, WhereBuilder.b("clientId", "=", clientId));
		} catch (DbException dbe) {
			Log.e("delete IMmsg error", dbe.toString());
		}
	}

	public synchronized static void deleteIMMsg(Context context, String userId_1, String userId_2) {

		try {
			WhereBuilder whereBuilderA = WhereBuilder.b("sendId", "=", userId_1).and("receiveId", "=", userId_2);
			WhereBuilder whereBuilderB = WhereBuilder.b("sendId", "=", userId_2).and("receiveId", "=", userId_1);

			// The two deletes run separately. If the first throws, the second is skipped.
			createDBUtils(context).delete(IMMsg.class, whereBuilderA);
			createDBUtils(context).delete(IMMsg.class, whereBuilderB);

		} catch (DbException dbe) {
			Log.e("find IMmsg error", dbe.toString());
		}
	}

	public synchronized static void clearIMMsg(Context context) {
		try {
			// Only IMMsg rows are removed; IMNearMsg summaries stay until clearIMNearMsg is
			// called.
			createDBUtils(context).deleteAll(IMMsg.class);
		} catch (DbException dbe) {
			Log.e("clear IMmsg error", dbe.toString());
		}
	}

	public synchronized static void insertIMNearMsg(Context context, IMNearMsg imNearMsg) {
		IMNearMsg tmpIMNearMsg = null;
		try {

			// Each (userId, relatedId) pair has a single summary: an existing one is merged into,
			// otherwise a new row is saved.
			WhereBuilder whereBuilder = WhereBuilder.b("userId", "=", imNearMsg.getUserId())
					.and("relatedId", "=", imNearMsg.getRelatedId());

			tmpIMNearMsg = createDBUtils(context).findFirst(
					Selector.from(IMNearMsg.class).where(whereBuilder));

			if (tmpIMNearMsg != null) {

				// Unread counts add up: a stored 3 plus an incoming 1 gives 4.
				tmpIMNearMsg.setUnreadCount(tmpIMNearMsg.getUnreadCount() + imNearMsg.getUnreadCount());

				// Only a non-null related message and non-empty texts overwrite stored ones, so a
				// partial update keeps the older fields.
				if (imNearMsg.getRelatedMsg() != null)
					tmpIMNearMsg.setRelatedMsg(imNearMsg.getRelatedMsg());

				if (StringUtil.isNotEmpty(imNearMsg.getBusinessContent()))
					tmpIMNearMsg.setBusinessContent(imNearMsg.getBusinessContent());

				if (StringUtil.isNotEmpty(imNearMsg.getDescription()))
					tmpIMNearMsg.setDescription(imNearMsg.getDescription());

				updateIMNearMsg(context, tmpIMNearMsg);
			} else {
				createDBUtils(context).saveBindingId(imNearMsg);
			}
		} catch (DbException dbe) {
			Log.e("insert IMNearMsg error", dbe.toString());
		}
	}

	/**
	 * This returns false only when saveOrUpdate throws DbException.
	 */
	public synchronized static boolean updateIMNearMsg(Context context, IMNearMsg imNearMsg) {
		try {
			createDBUtils(context).saveOrUpdate(imNearMsg);
		} catch (DbException dbe) {
			Log.e("update IMNearMsg error", dbe.toString());
			return false;
		}

		return true;
	}

	public synchronized static void deleteIMNearMsg(Context context, String userId, String relatedId) {
		deleteIMNearMsg(context, WhereBuilder.b("userId", "=", userId)
				.and("relatedId", "=", relatedId));
	}

	public synchronized static void deleteIMNearMsg(Context context, WhereBuilder whereBuilder) {
		try {
			createDBUtils(context).delete(IMNearMsg.class, whereBuilder);
		} catch (DbException dbe) {
			Log.e("delete IMNearMsg error", dbe.toString());
		}
	}

	public synchronized static IMNearMsg findIMNearMsg(Context context,
			String userId, String relatedId) {
		try {

			WhereBuilder whereBuilder = WhereBuilder.b("userId", "=", userId)
					.and("relatedId", "=", relatedId);
			// The result is null when no summary matches or the query fails.
			return createDBUtils(context).findFirst(
					Selector.from(IMNearMsg.class).where(whereBuilder));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	public synchronized static List<IMNearMsg> findIMNearMsg(Context context,
			String userId) {
		List<IMNearMsg> list = null;
		try {

			WhereBuilder whereBuilder = WhereBuilder.b("userId", "=", userId);
			list = createDBUtils(context).findAll(
					Selector.from(IMNearMsg.class).where(whereBuilder)
							.orderBy("creatime", true));
		} catch (DbException dbe) {
			Log.e("find IMNearMsg error", dbe.toString());
		}

		// filterIMNearMsg changes the summaries inside this list and returns the same list.
		return filterIMNearMsg(list);
	}

	public synchronized static List<IMNearMsg> findIMNearMsg(Context context,
			String userId, int pageIndex, int pageSize) {

		List<IMNearMsg> list = null;

		try {

			WhereBuilder whereBuilder = WhereBuilder.b("userId", "=", userId);
			// The paging rule matches findIMMsg: offset is pageIndex * pageSize, ordered on
			// creatime.
			list = createDBUtils(context).findAll(
					Selector.from(IMNearMsg.class).where(whereBuilder)
							.orderBy("creatime", true).limit(pageSize)
							.offset(pageIndex * pageSize));
		} catch (DbException dbe) {
			Log.e("find IMNearMsg error", dbe.toString());
		}
		return filterIMNearMsg(list);
	}

	public synchronized static List<IMNearMsg> filterIMNearMsg(
			List<IMNearMsg> list) {
		// Unlike filterIMMsg, an empty list comes back unchanged rather than as null.
		if (list == null)
			return null;

		IMNearMsg imNearMsg = null;
		for (int i = 0; i < list.size(); i++) {
			imNearMsg = list.get(i);

			if (imNearMsg.getRelatedMsg() != null) {
				// The stored related message is replaced by its typed subclass. If the factory
				// returns null, relatedMsg becomes null.
				imNearMsg.setRelatedMsg(filterIMMsg(imNearMsg.getRelatedMsg()));
			}
		}
		return list;
	}

	public synchronized static void clearIMNearMsg(Context context) {
		try {

			createDBUtils(context).deleteAll(IMNearMsg.class);
		} catch (DbException dbe) {
			Log.e("clear IMmsg error", dbe.toString());
		}
	}

	public synchronized static void insertIMIcons(Context context, ArrayList<HttpQueryIconListRspBean.IMIcon> imIcons) {
		if (imIcons == null || imIcons.size() <= 0)
			return;

		try {
			createDBUtils(context).saveOrUpdateAll(imIcons);

			HttpQueryIconListRspBean.IMIcon imIcon = null;
			for (int i = 0; i < imIcons.size(); i++) {
				imIcon = imIcons.get(i);

				// The cache key is "imIcon" + id + request type, the same key findIMIcon reads.
				// For example, id "12" with type "3" gives "imIcon123".
				MemoryCache.manager().save("imIcon" + imIcon.getId() + imIcon.getIconRequestType(), imIcon);
			}
		} catch (DbException dbe) {
			Log.e("insert imIcons error", dbe.toString());
		}
	}

	public synchronized static void updateIMIcon(Context context, HttpQueryIconListRspBean.IMIcon imIcon) {
		if(imIcon == null) return;
		try {
			// Only the database row is written; any MemoryCache entry under this icon's key is
			// left as it was.
			createDBUtils(context).saveOrUpdate(imIcon);
		} catch (DbException dbe) {
			Log.e("insert imIcons error", dbe.toString());
		}
	}

	public synchronized static void asynInsertIMIcons(final Context context, final ArrayList<HttpQueryIconListRspBean.IMIcon> imIcons) {
		asynInsertIMIcons(context, imIcons, null);
	}

	public synchronized static void asynInsertIMIcons(final Context context,
			final ArrayList<HttpQueryIconListRspBean.IMIcon> imIcons,
			final HttpIMApiUtil.HttpIMMsgOptListener httpIMMsgOptListener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				insertIMIcons(context, imIcons);

				if (httpIMMsgOptListener != null) {
					// The listener runs on the background thread after the insert attempt,
					// including when the insert logged an error.
					httpIMMsgOptListener.optIMMsg(imIcons);
				}
			}
		}).start();
	}

	public synchronized static HttpQueryIconListRspBean.IMIcon findIMIcon(Context context, String id, String iconRequestType) {
		// Memory is checked first; on a miss the first matching row is loaded and cached under the
		// same key.
		HttpQueryIconListRspBean.IMIcon imIcon = MemoryCache.manager().get("imIcon" + id + iconRequestType, HttpQueryIconListRspBean.IMIcon.class);
		if (imIcon == null) {
			try {
				WhereBuilder whereBuilder = WhereBuilder.b("id", "=", id).and("iconRequestType", "=", iconRequestType);
				List<HttpQueryIconListRspBean.IMIcon> imIcons = createDBUtils(context).findAll(
						Selector.from(HttpQueryIconListRspBean.IMIcon.class).where(whereBuilder));

				// a missing or empty result is reported through the catch below
				imIcon = imIcons.get(0);
				MemoryCache.manager().save("imIcon" + imIcon.getId() + imIcon.getIconRequestType(), imIcon);
			} catch (Exception dbe) {
				Log.e("find IMmsg error", dbe.toString());
			}
		}
		return imIcon;
	}

	public synchronized static void asynPullIMMsg(final Context context, final ArrayList<IMMsg> imMsgs) {
		asynPullIMMsg(context, imMsgs, new IsMeSenderImp() {

			@Override
			public boolean isMeSender(String sendId) {
				// Role "U" compares against USER_ID and role "B" against MC_ID. For any other role
				// uid stays "", so only an empty sendId matches.
				String role = SPCache.manager(context).get("USER_ROLE");

				String uid = "";
				if (role.equalsIgnoreCase("U")) {
					uid = SPCache.manager(context).get("USER_ID");
				} else if (role.equalsIgnoreCase("B")) {
					uid = SPCache.manager(context).get("MC_ID");
				}

				return uid.equalsIgnoreCase(sendId);
			}
		});
	}

	public synchronized static void asynPullIMMsg(final Context context, final ArrayList<IMMsg> imMsgs,
			final IsMeSenderImp isMeSenderImp) {
		// A null list returns without starting a thread.
		if (imMsgs == null)
			return;

		new Thread(new Runnable() {
			@Override
			public void run() {
				IMMsg imMsg;
				for (int i = 0; i < imMsgs.size(); i++) {
					imMsg = imMsgs.get(i);
					// Messages whose server id is already stored are skipped entirely: no summary,
					// push or sign step.
					if (DBIMUtil.findIMMsg(context, imMsg.getId()) == null) {
						// updatedTime is set to the current epoch milliseconds as a decimal
						// string.
						imMsg.setReceiveStatus(ReceiveStatus.UnReceive.toString());
						imMsg.setUpdatedTime("" + new Date().getTime());

						// Saving first assigns the message its clientId before the summary and
						// push steps use imMsg.
						DBIMUtil.insertIMMsgBindClientId(context, imMsg);

						IMNearMsg imNearMsg = IMMsgFactory.createIMNearMsg(imMsg, isMeSenderImp.isMeSender(imMsg.getSendId()));

						if (imNearMsg != null)
							DBIMUtil.insertIMNearMsg(context, imNearMsg);

						// The message is pushed only if the chat screen currently open shows this
						// conversation.
						DBIMUtil.sendIMMsg(imMsg);

						// Only messages with a non-empty server id are signed.
						if (!TextUtils.isEmpty(imMsg.getId())) {
							HttpIMApiUtil.signIMMsg(context, imMsg.getId());
						}
					}
				}
				// This is broadcast once per batch, even when no message in it was new.
				MessageManager.manager().sendMessageCommon("PUSH_NEAR_IM");
			}
		}).start();
	}

	private synchronized static void sendIMMsg(IMMsg imMsg) {
		if (isMatching(imMsg)) {
			IMMsg imMsgFilter = IMMsgFactory.createIMMsg(imMsg);
			if (imMsgFilter == null) return;
			imMsgFilter.parser();

			MessageManager.manager().sendMessageCommon("PUSH_IM", imMsgFilter);
		}
	}

	private synchronized static boolean isMatching(IMMsg imMsg) {
		// The ChatActivity found here is the instance ActivityManager tracks. Without one, or
		// while it is finishing, nothing is pushed.
		ChatActivity chatActivity = (ChatActivity) ActivityManager.shareInstance().peekClass(ChatActivity.class);
		if (chatActivity == null) return false;

		if (chatActivity.isFinishing()) return false;

		String userId_2 = chatActivity.getUserId_2();
		String otherId = chatActivity.getOtherId();

		if (StringUtil.isEmpty(userId_2) || StringUtil.isEmpty(otherId)) return false;

		// A match works in either direction and ignores case: with otherId "A" and userId_2 "B",
		// both A to B and B to A match.
		if (otherId.equalsIgnoreCase(imMsg.getSendId()) && userId_2.equalsIgnoreCase(imMsg.getReceiveId()))
			return true;

		return otherId.equalsIgnoreCase(imMsg.getReceiveId()) && userId_2.equalsIgnoreCase(imMsg.getSendId());
	}
}
