/*
 * Handles announcement pushes. parseMessage reads forwardWay, id and communityId from the business
 * content JSON. handleMessage either opens the announcement detail directly or posts the message
 * on the "jiguangPushDialog" channel so extendOperation can show a confirm dialog, and it then
 * logs a receive event. goAnnouncementDetail picks either the old detail page, which takes a
 * bundle, or the notice page, which takes noticeId. Navigation needs id, which is set only by
 * parseMessage or setId.
 */
package cn.ixnenia.common.Manager.JPush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.ixnenia.Redesign.Function.Commodity.UI.Property.AnnouncementDetailActivity;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.activity.smartCommunity.SocialNoticeDetailActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.constance.Constance;
import cn.ixnenia.Redesign.message.MessageManager;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONObject;

public class JpushAnnoucementMessage extends JpushMessage {
    //new:新版页面,old:旧版页面
    private String forwardWay;
    private String id;

    /**
     * Transient so serialization skips the live dialog. It is assigned in extendOperation before
     * showDialog, so it is set by the time the listener runs.
     */
    private transient AnimationDialog animationDialog;

    private String communityId;

    @Override
    public void parseMessage() {
        super.parseMessage();
        try {
            // Fields are set in order forwardWay, id, communityId, and any failure is only logged.
            // A missing id therefore leaves id null, which stops navigation later, and a missing
            // communityId leaves only that field null.
            JSONObject jsonObject = new JSONObject(getBusinessContent());
            // When the key is present its value is used; otherwise the old page is chosen.
            if (jsonObject.has("forwardWay")) {
                forwardWay = jsonObject.getString("forwardWay");
            } else {
                forwardWay = "old";
            }
            id = jsonObject.getString("id");
            communityId = jsonObject.getString("communityId");
        } catch (Exception e) {
            Log.i(JpushAnnoucementMessage.class.getSimpleName(), e.toString());
        }
    }

    @Override
    public void handleMessage(Context context, boolean foreground) {
        super.handleMessage(context, foreground);

        // When the flag is true, the detail opens only if the app is not on foreground. When the
        // flag is false, the dialog request is posted only if the app is on foreground. The other
        // two combinations do nothing here, and the analytics event below is sent in every case.
        if (foreground) {
            if (!LehomeApplication.shareInstance().isAppOnForeground()) {
                goAnnouncementDetail(context);
            }
        } else {
            if (LehomeApplication.shareInstance().isAppOnForeground()) {
                MessageManager.manager().sendMessage("jiguangPushDialog", new Object[]{this});
            }
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("style", "Annoucement");
        MobclickAgent.onEvent(context, Constance.SQBJ_JPUSHZ_RECEIVE, map);
    }


    @Override
    public void extendOperation(final Context context) {
        try {
            AnimationDialogFactory.AnimationDialogEventListener dialogEventListener = new AnimationDialogFactory.AnimationDialogEventListener() {
                @Override
                public void clickAnimationView(View view, Object... params) {
                    // Any click closes the dialog. Only a first parameter of 1 opens the detail.
                    animationDialog.dismiss();
                    int clickSure = (Integer) params[0];

                    switch (clickSure) {
                        case 1: {
                            goAnnouncementDetail(context);
                        }
                        break;
                    }
                }
            };

            animationDialog = AnimationDialogFactory.creatSimpleSure1(context,
                    "新消息提醒",
                    getTitle(getMsgType()),
                    getAlert(),
                    "取消",
                    "查看",
                    dialogEventListener);

            animationDialog.showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goAnnouncementDetail(Context context) {
        if (StringUtil.isEmpty(id)) {
            return;
        }
        // Marked read before the target is chosen, so it stays read even if startActivity fails.
        markMessageRead(context);

        Intent intent = new Intent();
        // NEW_TASK allows a non-Activity context, and CLEAR_TOP reuses an existing instance of the
        // target by finishing the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Only the exact value "old" picks the old page. Any other value, including null, opens
        // the notice page.
        if (TextUtils.equals(forwardWay, "old")) {
            intent.setClass(context, AnnouncementDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putString("communityId", communityId);
            bundle.putBoolean("isMessage", true);
            intent.putExtras(bundle);
        } else {
            intent.setClass(context, SocialNoticeDetailActivity.class);
            intent.putExtra("noticeId", id);
        }

        context.startActivity(intent);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
