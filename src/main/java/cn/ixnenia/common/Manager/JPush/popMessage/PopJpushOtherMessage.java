/*
 * Handles a general push message. handleMessage keeps the raw extras JSON and alert text from the
 * push bundle and, when between is true, broadcasts itself under "jiguangPushMessageDialog".
 * extendOperation shows the alert in a one-button dialog whose button runs popIntent on the stored
 * extras and then dismisses it. popIntent reads the forward value as a nested JSON object and
 * opens a web view or a dynamic page depending on its type.
 */
package cn.ixnenia.common.Manager.JPush.popMessage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.ixnenia.Redesign.Function.OldClass.OpenWebViewActivity;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.bean.square.responseBean.BannerFilledMap;
import cn.ixnenia.common.Manager.DynamicsManagerUtil;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageBean;
import cn.ixnenia.common.utils.LogUtils;
import cn.ixnenia.Redesign.message.MessageManager;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 其他消息
 */
public class PopJpushOtherMessage extends JGMessageBean {

    /**
     * Kept as the raw JSON string until the dialog button passes it to popIntent.
     */
    private String extras;
    private String alert;
    private transient AnimationDialog animationDialog;

    @Override
    public void handleMessage(Context context, Bundle bundle, boolean between) {
        super.handleMessage(context, bundle, between);
        extras = bundle.getString("cn.jpush.android.EXTRA");
        alert = bundle.getString("cn.jpush.android.ALERT");
        // When between is false, the values are only stored and nothing is broadcast here.
        if (between) {
            MessageManager.manager().sendMessage("jiguangPushMessageDialog", new Object[]{this});
        }
    }

    @Override
    public void extendOperation(final Context context) {
        super.extendOperation(context);
        animationDialog = AnimationDialogFactory.creatSimpleSure1(context, "消息", "",
                alert, "", "知道了", (view, objects) -> {
            LogUtils.log("extras:" + extras);
            popIntent(context, extras);
            animationDialog.dismiss();
        });

        animationDialog.showDialog();
    }

    //对跳转类型进行判断
    public void popIntent(Context context, String messageData) {
        Gson gson = new Gson();
        // messageData is the whole extras string, and its forward_value field is itself a JSON
        // string that is parsed again below.
        JGMessageBean instanceMessageBean = gson.fromJson(messageData, JGMessageBean.class);
        String data = instanceMessageBean.getForward_value();
        try {
            JSONObject obj = new JSONObject(data);
            // get throws JSONException when a key is missing, so targetValue, filledMap and type
            // must all be present even for a web page. The catch then logs the error and nothing
            // opens.
            String targetValue = (String) obj.get("targetValue");

            String filledMap = obj.get("filledMap").toString();
            String type = (String) obj.get("type");
            if (type.equals("REMOTE_HTML5")) {//跳转h5使用
                Intent intent = new Intent(context, OpenWebViewActivity.class);
                intent.putExtra("url", targetValue);
                context.startActivity(intent);
            } else if (type.equals("LOCAL_HTML5") || type.equals("LOCAL_APP")) {//超链接使用
                BannerFilledMap bannerData = gson.fromJson(filledMap, BannerFilledMap.class);
                DynamicsManagerUtil.getInstance().beginDynamicIntent((Activity) context, null, type, targetValue, bannerData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
