/*
 * Opens the property repair list page when its push is tapped in the foreground, reading no
 * payload fields; a background delivery only stores the context.
 */
package cn.ixnenia.common.Manager.JPush.JGMessageBean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.ixnenia.activity.propertySteward.PropertyRepairListActivity;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageBean;

/**
 * 进入报修列表页面
 */

public class JpushPropertyRepairListMessage extends JGMessageBean{
    Context context;
    @Override
    public void handleMessage(Context context, Bundle bundle, boolean is_background) {
        this.context=context;
        if (!is_background) {
            intoActivity(context);
        }
    }

    public void intoActivity(Context context) {
        // Launches only when the inherited isToLoginActivity check returns false.
        if (!isToLoginActivity(context))
        {
            Intent intent = new Intent(context, PropertyRepairListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
