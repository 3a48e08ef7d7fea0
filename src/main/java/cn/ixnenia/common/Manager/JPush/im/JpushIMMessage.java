/*
 * Carries one pushed IM message and routes it. handleMessage runs the parent handling, then
 * optIMMsg (which subclasses override), and on a click opens ChatActivity for the conversation.
 * For an unclicked push, optIMMsg timestamps and parses the message and drops it if its id is
 * already stored. Otherwise it saves the message and a near-message summary, broadcasts both,
 * forwards the message to a matching open chat and reports its id. Until setImMsg supplies a
 * message, handleMessage does nothing beyond the parent handling.
 */
package cn.ixnenia.common.Manager.JPush.im;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.Manager.JPush.JpushMessage;

import com.soltelor.ljy.chat.activity.ChatActivity;
import com.soltelor.ljy.chat.common.DBIMUtil;
import com.soltelor.ljy.chat.common.HttpIMApiUtil;
import com.soltelor.ljy.chat.common.IMMsgFactory;
import com.soltelor.ljy.chat.fragment.NearIMMsgFragment;
import com.soltelor.ljy.chat.mvc.IMMsg;
import com.soltelor.ljy.chat.mvc.IMNearMsg;
import com.soltelor.ljy.frame.manager.ActivityManager;
import com.soltelor.ljy.frame.manager.MessageManager;
import com.soltelor.ljy.frame.util.StringUtil;

import java.util.Date;

/**
 * 极光IM消息
 */
public class JpushIMMessage extends JpushMessage {

    private IMMsg imMsg;

    @Override
    public void handleMessage(Context context, boolean isOpenedActivity) {
        super.handleMessage(context, isOpenedActivity);

        // Runs before the click check, so a clicked message is still timestamped and parsed even
        // though it is not stored.
        optIMMsg(context, imMsg, isOpenedActivity);

        if (!isOpenedActivity) {
            return;
        }

        if (imMsg == null) {
            return;
        }

        Intent intent = new Intent(context, ChatActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // 当前用戶ID
        String myUserId = SPCache.manager(context).get("USER_ID");

        // 对方ID
        String otherId = "";
        // The intent's userId is always the current user's side: the sender if the current user
        // sent the message, otherwise the receiver. otherId is the remaining party.
        if (myUserId.equalsIgnoreCase(imMsg.getSendId())) {
            intent.putExtra("userId", imMsg.getSendId());
            intent.putExtra("otherId", imMsg.getReceiveId());
            // An other-party id starting with "C" gets no bottom bar; for example, "B5" gets the
            // fragment chosen by getChatBottomFragment.
            if (imMsg.getReceiveId().startsWith("C") || imMsg.getReceiveId().startsWith("C0")) {
                ChatActivity.bottomFragment = null;
            } else {
                otherId = imMsg.getReceiveId();
                ChatActivity.bottomFragment = getChatBottomFragment(otherId);
            }
        } else {
            intent.putExtra("userId", imMsg.getReceiveId());
            intent.putExtra("otherId", imMsg.getSendId());
            if (imMsg.getSendId().startsWith("C") || imMsg.getSendId().startsWith("C0")) {
                ChatActivity.bottomFragment = null;
            } else {
                otherId = imMsg.getSendId();
                ChatActivity.bottomFragment = getChatBottomFragment(otherId);
            }
        }

        // Every branch above assigns ChatActivity.bottomFragment before this call, so no value
        // from an earlier push is left in place.
        context.startActivity(intent);
    }

    /**
     * 根据对方ID前缀选择聊天底部栏
     *
     * @param otherId
     * @return
     */
    private Fragment getChatBottomFragment(String otherId) {
        // C0 is checked before C because every C0 id also starts with C. For example, "C01" gives
        // u_s_Fragment, "C9" gives u_c_Fragment, "B3" gives u_b_Fragment, and anything else gives
        // null.
        Fragment fragment = null;
        if (otherId.startsWith("B")) {
            fragment = NearIMMsgFragment.u_b_Fragment;
        } else if (otherId.startsWith("C0")) {
            fragment = NearIMMsgFragment.u_s_Fragment;
        } else if (otherId.startsWith("C")) {
            fragment = NearIMMsgFragment.u_c_Fragment;
        }
        return fragment;
    }

    /**
     * 处理消息
     *
     * @param context         上下文
     * @param imMsg
     * @param isOpenedActivity 是否打开了Activity
     */
    public void optIMMsg(Context context, IMMsg imMsg, boolean isOpenedActivity) {
        if (imMsg == null) {
            return;
        }

        // Only the updated time is stamped here, in epoch milliseconds as a string; the created
        // time is left as received.
        imMsg.setUpdatedTime("" + new Date().getTime());

        imMsg.parser();

        // 已经打开了Activity
        if (isOpenedActivity) {
            return;
        }

        // 判断是否存在此消息（sid相同，不再保存）
        IMMsg imMsgTmp = DBIMUtil.findIMMsg(context, imMsg.getId());
        // Storage is idempotent per id: a second push with the same id returns before saving,
        // broadcasting or reporting.
        if (imMsgTmp != null) {
            return;
        }

        // 存储到数据库中 （此处需要bindId）
        DBIMUtil.insertIMMsgBindClientId(context, imMsg);

        // 设置到于我 变量中
        boolean sendIsMe = SPCache.manager(context).get("USER_ID").equalsIgnoreCase(imMsg.getSendId());
        IMNearMsg imNearMsg = IMMsgFactory.createIMNearMsg(imMsg, sendIsMe);
        if (imNearMsg != null) {
            DBIMUtil.insertIMNearMsg(context, imNearMsg);
        }

        // 通知主界面有新消息
        MessageManager.manager().sendMessageCommon("havaMessage");

        // 通知于我界面
        MessageManager.manager().sendMessageCommon("PUSH_NEAR_IM", imNearMsg);

        // Forwarded only when isMatching finds an open chat for this pair.
        sendIMMsg(imMsg);

        // 标记消息
        HttpIMApiUtil.signIMMsg(context,imMsg.getId());
    }

    /**
     * 匹配当前聊天界面时转发消息
     *
     * @param imMsg
     */
    private void sendIMMsg(IMMsg imMsg) {
        if (isMatching(imMsg)) {
            MessageManager.manager().sendMessageCommon("PUSH_IM", imMsg);
        }
    }

    /**
     * A chat counts only if peekClass returns a ChatActivity that is not finishing and has both
     * ids. The message then matches in either direction, ignoring case. For example, a chat with
     * myId "U1" and otherId "B2" matches "b2" to "u1" and "U1" to "B2".
     */
    private boolean isMatching(IMMsg imMsg) {
        ChatActivity chatActivity = ActivityManager.shareInstance().peekClass(ChatActivity.class);
        if (chatActivity == null) {
            return false;
        }

        if (chatActivity.isFinishing()) {
            return false;
        }

        String myId = chatActivity.getUserId_2();
        String otherId = chatActivity.getOtherId();
        if (StringUtil.isEmpty(myId) || StringUtil.isEmpty(otherId)) {
            return false;
        }

        // 主界面正在接收对话
        if (otherId.equalsIgnoreCase(imMsg.getSendId()) && myId.equalsIgnoreCase(imMsg.getReceiveId())) {
            return true;
        }

        // 主界面发出对话
        if (otherId.equalsIgnoreCase(imMsg.getReceiveId()) && myId.equalsIgnoreCase(imMsg.getSendId())) {
            return true;
        }

        return false;
    }

    public IMMsg getImMsg() {
        return imMsg;
    }

    public void setImMsg(IMMsg imMsg) {
        this.imMsg = imMsg;
    }
}
