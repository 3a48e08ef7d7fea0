package cn.ixnenia.common.Manager.JPush.JGMessageBean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.ixnenia.activity.smartCommunity.workorder.AddWorkOrderRepairActivity;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageBean;

/**
 * 进入新建报修工单页面
 */

public class JpushRepairListNewMessage extends JGMessageBean {
    Context context;
    @Override
    public void handleMessage(Context context, Bundle bundle, boolean is_background) {
        this.context=context;
        if (!is_background) {
            intoActivity(context);
        }
    }

    public void intoActivity(Context context) {
        if (!isToLoginActivity(context))
        {
            Intent intent = new Intent(context, AddWorkOrderRepairActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
