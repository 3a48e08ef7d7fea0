/*
 * Handles a pushed ad red-packet message outside the base chat flow. optIMMsg marks the message as
 * sent by "R" to the current user and parses it. For an unclicked push it adds only a near-message
 * entry and broadcasts it. handleMessage replaces the inherited version completely, so no
 * ChatActivity is opened. A click opens RedPacketAstActivity. A foreground arrival either asks for
 * the push dialog or requests a refresh. extendOperation shows a claim dialog whose handle is a
 * static field shared by every instance, and no new dialog opens while that one is showing.
 */
package cn.ixnenia.common.Manager.JPush.im;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.ixnenia.Redesign.Dialog.Base.AnimationDialog;
import cn.ixnenia.Redesign.Dialog.Base.DialogView;
import cn.ixnenia.Redesign.Function.Friendly.IMAdRedPacketMsg;
import cn.ixnenia.Redesign.Function.Friendly.RedPacketAstActivity;
import cn.ixnenia.Redesign.Function.Friendly.view.AdPacketGetDialogView;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.redPacket.RedPacketBean;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.constance.Constance;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.soltelor.ljy.chat.common.DBIMUtil;
import com.soltelor.ljy.chat.common.IMMsgFactory;
import com.soltelor.ljy.chat.mvc.IMMsg;
import com.soltelor.ljy.chat.mvc.IMNearMsg;
import com.soltelor.ljy.frame.manager.MessageManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;

public class JpushIMAdRpgMessage extends JpushIMMessage {
    private static final String TAG = "JpushIMRpgMessage";
    static ProgressDialogUtil dialog;
    /**
     * Static so every instance sees the current dialog. showRedPacketGotDialog checks it before
     * building another, and the listener closes whichever dialog it holds when the event fires.
     */
    private static transient AnimationDialog getDialog;

    @Override
    public void optIMMsg(Context context, IMMsg msg, boolean isClicked) {
        if (msg == null) {
            return;
        }
        String sendId = "R";
        msg.setSendId(sendId);

        String receiveId = SPCache.manager(LehomeApplication.shareInstance().getApplicationContext()).get("USER_ID");

        msg.setReceiveId(receiveId);

        // Created and updated times are set to the same arrival instant, in epoch milliseconds
        // written as a decimal string.
        msg.setCreatedTime(String.valueOf(new Date().getTime()));

        msg.setUpdatedTime(msg.getCreatedTime());

        msg.parser();

        // A clicked push stops after parsing and adds no near-message entry.
        if (isClicked) {
            return;
        }

        creatNeighbor(context, msg);
    }

    private void creatNeighbor(Context context, IMMsg msg) {
        // Compares the stored user id with the "R" sender set above, ignoring case, to tell
        // IMMsgFactory which side the entry belongs to.
        boolean sendIsMe = SPCache.manager(context).get("USER_ID").equalsIgnoreCase(msg.getSendId());
        IMNearMsg imNearMsg = IMMsgFactory.createIMNearMsg(msg, sendIsMe);
        if (imNearMsg != null) {
            // The entry keeps no related message and takes its description from getAlert().
            imNearMsg.setRelatedMsg(null);
            imNearMsg.setDescription(getAlert());
            DBIMUtil.insertIMNearMsg(context, imNearMsg);

            MessageManager.manager().sendMessageCommon("PUSH_NEAR_IM", imNearMsg);
            MessageManager.manager().sendMessageCommon("havaMessage");
        }
    }

    @Override
    public void handleMessage(Context context, boolean isClicked) {

        if (getImMsg() == null) {
            return;
        }

        optIMMsg(context, getImMsg(), isClicked);


        if (isClicked) {
            Intent intent = new Intent(context, RedPacketAstActivity.class);
            // NEW_TASK allows starting from a non-Activity context. CLEAR_TOP with SINGLE_TOP
            // reuses an existing RedPacketAstActivity instead of stacking another.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        } else {
            // In the background, an unclicked push is only turned into an entry and counted;
            // nothing is shown.
            if (LehomeApplication.shareInstance().isAppOnForeground()) {

                // A message that is not an IMAdRedPacketMsg fails the cast. The exception is only
                // logged, and the analytics event below still fires.
                try {
                    IMAdRedPacketMsg imAdRedPacketMsg = (IMAdRedPacketMsg)getImMsg();
                    // A bean with a non-empty id asks the Redesign MessageManager to show the push
                    // dialog, passing this object. A missing bean or an empty id only broadcasts
                    // redpacketRefresh.
                    if (imAdRedPacketMsg.getRedPacketBean() != null && !TextUtils.isEmpty(imAdRedPacketMsg.getRedPacketBean().getId())) {
                        cn.ixnenia.Redesign.message.MessageManager.manager().sendMessage("jiguangPushDialog", new Object[]{this});
                    } else {
                        MessageManager.manager().sendMessageCommon("redpacketRefresh");
                    }
                } catch (Exception e) {
                    Log.i(TAG, "handleMessage: " + e.toString());
                }
            }
        }

        // Counted for every non-null message, clicked or not, with style RPG.
        HashMap<String, String> map = new HashMap<>();
        map.put("style", "RPG");
        MobclickAgent.onEvent(context, Constance.SQBJ_JPUSHZ_RECEIVE, map);
    }

    @Override
    public void extendOperation(final Context context) {
        super.extendOperation(context);
        if (getImMsg() instanceof IMAdRedPacketMsg) {
            final RedPacketBean redPacketBean = ((IMAdRedPacketMsg) getImMsg()).getRedPacketBean();
            showRedPacketGotDialog(context, redPacketBean);
        }


    }

    /**
     * 用户领取红包弹框
     *
     * @param context
     * @param redPacketBean
     */
    private void showRedPacketGotDialog(final Context context, final RedPacketBean redPacketBean) {
        // Returns while an earlier claim dialog is still visible, so repeated pushes do not stack
        // dialogs.
        if (getDialog != null && getDialog.isShowing()) {
            return;
        }

        final AdPacketGetDialogView adPacketGetDialogView = new AdPacketGetDialogView(context, redPacketBean);
        adPacketGetDialogView.setDialogViewListener(new DialogView.DialogViewListener() {

            @Override
            public void dialogViewOptEvent(Object... params) {
                // params[0] carries the action key. "getview" and "themeRed" both start a claim;
                // any other key just closes the dialog.
                String optKey = (String) params[0];
                if (optKey.equals("getview") || optKey.equals("themeRed")) {
                    // Clicks are disabled before openRedPacket is called. The Runnable handed to
                    // it disables them again and closes the dialog.
                    adPacketGetDialogView.isGotRedPacket();
                    adPacketGetDialogView.canClick(false);
                    openRedPacket(context, redPacketBean.getId(), new Runnable() {
                        @Override
                        public void run() {
                            adPacketGetDialogView.canClick(false);
                            getDialog.closeDialog();
                        }
                    });
                } else {
                    getDialog.closeDialog();
                }
            }
        });

        getDialog = new AnimationDialog(context, adPacketGetDialogView);
        getDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_CENTER);
        // Touching outside dismisses the dialog, after which isShowing() is false and a new one
        // may open.
        getDialog.setCanceledOnTouchOutside(true);
        getDialog.showDialog();
    }

    /**
     * 用户点击领取的时候调用
     *
     * @param context
     * @param id
     */
    public static void openRedPacket(final Context context, String id, final Runnable runnable) {
    }

}
