/*
 * Opens a web page named by the push payload. parseMessage reads a push id and a URL from the JSON
 * business content. When foreground is true and the app is not already in the foreground,
 * intoActivity sends a notify-count request for that push id and starts the H5 web activity with
 * the URL.
 */
package cn.ixnenia.common.Manager.JPush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.push.ParseBean;
import cn.ixnenia.common.Manager.JPush.dlg.JpushH5WebActivity;
import cn.ixnenia.common.utils.DisPatchDataUtil;

import com.google.gson.Gson;

public class JpushH5Message extends JpushMessage {
    private String pushid;
    private String value;

    @Override
    public void handleMessage(Context context, Bundle bundle, boolean foreground) {
        if (foreground) {
            if (LehomeApplication.shareInstance().isAppOnForeground()) {
                return;
            }
            intoActivity(context);
        }
    }

    @Override
    public void parseMessage() {
        super.parseMessage();
        ParseBean bean = new Gson().fromJson(getBusinessContent(), ParseBean.class);
        pushid = bean.getPushId();
        value = bean.getValue();
    }

    /**
     * 跳转到H5页面
     *
     * @param context
     */
    public void intoActivity(Context context) {
        // The count request is sent before the duplicate-page check, so it goes out even when the
        // H5 page is already on top.
        DisPatchDataUtil.getInstance().sendNotifyCountRequest(pushid);
        if (LeHomeActivity.topActivity != null && LeHomeActivity.topActivity instanceof JpushH5WebActivity) {
            return;
        }
        Intent intent = new Intent(context, JpushH5WebActivity.class);
        // NEW_TASK lets a non-Activity context start the page. CLEAR_TOP drops any activities
        // above an existing instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("url", value);
        context.startActivity(intent);
    }
}
