/*
 * Message-centre push. With isNotice true it opens a transfer activity with the jumpUrl from the
 * business-content JSON. With isNotice false it shows a dialog with the alert and content, but
 * only while the app is in the foreground. Every call ends by recording a UMeng event tagged with
 * style News.
 */
package cn.ixnenia.common.Manager.JPush;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.Manager.JPush.dlg.JpushNewsDialog;
import cn.ixnenia.common.Manager.JPush.dlg.JpushNewsMessageTransferActivity;
import cn.ixnenia.constance.Constance;

import com.soltelor.ljy.frame.util.UMengWrapper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心
 */
public class JpushNewsMessage extends JpushMessage {
    private final static String TAG = JpushNewsMessage.class.getSimpleName();

    @Override
    public void handleMessage(Context context, boolean isNotice) {
        super.handleMessage(context, isNotice);
        String alert = getAlert();
        String businessContent = getBusinessContent();
        Log.i(TAG, "isNotice:" + isNotice + " alert:" + alert + " businessContent:" + businessContent);
        if (isNotice) {
            try {
                JSONObject jsonObject = new JSONObject(businessContent);
                // optString returns an empty string when jumpUrl is absent, so the transfer
                // activity still starts.
                String jumpUrl = jsonObject.optString("jumpUrl");
                JpushNewsMessageTransferActivity.startActivity(context, jumpUrl, "好消息");
            } catch (JSONException e) {
                // Invalid JSON is reported to UMeng and shown as a toast with the parser's
                // message, and nothing is opened.
                UMengWrapper.reportLog(context, e);
                Toast.makeText(context, "error:" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (LehomeApplication.shareInstance().isAppOnForeground()) {//当前APP在活跃状态
                JpushNewsDialog.showDlg(context, alert, businessContent);
            }
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("style", "News");
        MobclickAgent.onEvent(context, Constance.SQBJ_JPUSHZ_RECEIVE, map);
    }
}
