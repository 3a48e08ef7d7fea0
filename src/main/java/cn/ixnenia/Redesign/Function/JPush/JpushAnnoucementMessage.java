/*
 * Handles community announcement pushes. parseMessage reads the announcement id from the business
 * content. handleMessage then either opens the announcement detail screen directly or, while the
 * app is in the foreground, forwards this object under the key jiguangPushDialog. extendOperation
 * shows a confirm dialog that leads to the same detail screen. Opening the detail first marks the
 * message read on the server.
 */
package cn.ixnenia.Redesign.Function.JPush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.ixnenia.Redesign.Function.Commodity.UI.Property.AnnouncementDetailActivity;
import cn.ixnenia.Redesign.Util.StringUtil;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.Redesign.message.MessageManager;

import org.json.JSONObject;

/**
 * 小区公告
 */
public class JpushAnnoucementMessage extends JpushMessage {

    private AnimationDialog animationDialog;

    private String id;

    public JpushAnnoucementMessage() {
    }

    @Override
    public void parseMessage() {
        super.parseMessage();

        try {
            // getString throws when the content is null, is not JSON or lacks an "id" key. The
            // exception is only logged and id keeps its earlier value, so goAnnouncementDetail
            // does nothing while id is still null or empty.
            id = new JSONObject(getBusinessContent()).getString("id");
        }catch (Exception e){
            Log.i(JpushAnnoucementMessage.class.getSimpleName() , e.toString());
        }
    }

    @Override
    public void handleMessage(Context context, boolean fromNotice) {
        super.handleMessage(context, fromNotice);

        // A notification tap opens the detail only when the app is in the background; a tap while
        // in the foreground does nothing here. A pass-through message is forwarded only when the
        // app is in the foreground.
        if (fromNotice) {
            //如果app处于后台，则直接打开公告详情
            if (!LehomeApplication.shareInstance().isAppOnForeground()) {
                goAnnouncementDetail(context);
            }

        } else {
           if(LehomeApplication.shareInstance().isAppOnForeground()){
               //如果是前台，则透传消息
               MessageManager.manager().sendMessage("jiguangPushDialog", new Object[]{this});
           }
        }
    }

    @Override
    public void extendOperation(final Context context) {

        try {
            // The dialog is kept in a field so the click listener can dismiss it. A first click
            // parameter of 1 opens the detail; any other value only dismisses.
            animationDialog = AnimationDialogFactory.creatSimpleSure1(context, "新消息提醒", getTitle(getMsgType()), getAlert(), "取消", "查看", new AnimationDialogFactory.AnimationDialogEventListener() {
                @Override
                public void clickAnimationView(View v, Object... params) {
                    animationDialog.dismiss();
                    if (((Integer) params[0]) == 1) {
                        goAnnouncementDetail(context);
                    }
                }
            });
            animationDialog.showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void goAnnouncementDetail(Context context){

        // Without an id there is nothing to show, so neither the read mark nor the screen start
        // happens.
        if (!StringUtil.isEmpty(id)) {
            markMessageRead(context);
            Intent announcementDetailIntent = new Intent(context, AnnouncementDetailActivity.class);
            // NEW_TASK lets startActivity work from a non-activity context. CLEAR_TOP brings an
            // existing detail screen in the task forward instead of stacking a new one above it.
            announcementDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            announcementDetailIntent.putExtras(bundle);
            context.startActivity(announcementDetailIntent);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
