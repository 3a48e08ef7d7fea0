/*
 * Acts as a hop between a push message and JpushH5WebActivity: startActivity packs the url and
 * title into an intent that any context can fire, and onCreate forwards both extras unchanged to
 * the web page, then finishes at once so it does not stay in the back stack.
 */
package cn.ixnenia.common.Manager.JPush.dlg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 点开消息中心推送时的中转页: 打开消息里的页面后关闭自己
 */
public class JpushNewsMessageTransferActivity extends Activity {

    public static void startActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, JpushNewsMessageTransferActivity.class);
        // Needed because callers such as JpushNewsDialog may pass a non-Activity context, and
        // Android only starts activities from one in a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, JpushH5WebActivity.class);
        intent.putExtra("url", getIntent().getStringExtra("url"));
        intent.putExtra("title", getIntent().getStringExtra("title"));
        startActivity(intent);
        finish();
    }
}
