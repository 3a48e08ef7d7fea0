/*
 * Opens the property management fee home screen for a push message when handleMessage is called
 * with clickMsg false. Navigation is gated by the inherited isToLoginActivity check; a true result
 * returns early, so the fee screen is never started in that case.
 */
package cn.ixnenia.common.Manager.JPush.JGMessageBean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.ixnenia.activity.propertymanagementfee.PropertyManagementFeeHomeActivity;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageBean;

/**
 * Title:物业缴费
 * <p/>
 * 小区物业费物业缴费
 */
public class JpushAreaPayMentMessage extends JGMessageBean {
    Context context;
    /**
     * 参数1  上下文
     * 参数2  附加数据
     * 参数3  该消息是否为点击消息
     */
    @Override
    public void handleMessage(Context context ,Bundle bundle ,boolean clickMsg) {
        this.context = context;
        if (!clickMsg){
            intoActivity(context);
        }
    }

    public void intoActivity(Context context){
        if (isToLoginActivity(context)){
            return;
        }
        Intent myIntent = new Intent(context, PropertyManagementFeeHomeActivity.class);
        // Required for starting an activity from a context that is not an Activity.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(myIntent);
    }
}
