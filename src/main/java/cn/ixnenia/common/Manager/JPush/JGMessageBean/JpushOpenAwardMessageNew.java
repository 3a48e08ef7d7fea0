/*
 * Handles the newer award push. parseMessage extracts advertId from filledMap, and handleMessage
 * branches on isclick and foreground state. A click while the app is in the background opens
 * OpenAwardOfflineActivity directly. A non-click arrival while the app is in the foreground hands
 * this object to MessageManager under "jiguangPushDialog". update writes advertId into a supplied
 * bundle and shows a notification for the same activity; advertId stays a string and is parsed to
 * an int at each use.
 */
package cn.ixnenia.common.Manager.JPush.JGMessageBean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.ixnenia.activity.find.collectcard.OpenAwardOfflineActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageBean;
import cn.ixnenia.common.utils.StringsUtil;
import cn.ixnenia.Redesign.message.MessageManager;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushOpenAwardMessageNew extends JGMessageBean {
    private String cardType;
    /**
     * Null until parseMessage succeeds; update and intoActivity both need it to hold digits.
     */
    private String advertId;

    @Override
    public void handleMessage(Context context, Bundle bundle, boolean isclick) {
        super.handleMessage(context, isclick);
        if (isclick) {
            // True means foreground despite the name, so a click navigates only when the app is in
            // the background.
            boolean isRunBackgroundPush = LehomeApplication.shareInstance().isAppOnForeground();
            if (!isRunBackgroundPush) {
                intoActivity(context);
            }
        } else {
            // A non-click push received while in the background does nothing here.
            boolean isForeground = LehomeApplication.shareInstance().isAppOnForeground();
            if (isForeground) {
                // The message carries this instance as its only argument.
                MessageManager.manager().sendMessage("jiguangPushDialog", new Object[]{this});
            }
        }
    }

    @Override
    public void parseMessage() {
        super.parseMessage();
        try {
            // advertId comes inside forward_value's filledMap, as for JpushOpenAwardMessage.
            advertId = new JSONObject(new JSONObject(getForward_value()).getString("filledMap")).getString("advertId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void update(Context context, Bundle bundle) {
        // This changes the caller's bundle in place; a null bundle, or an advertId that is not
        // digits, throws here.
        bundle.putInt("advertId", Integer.parseInt(advertId));
        StringsUtil.sendJPushNotify(context, bundle, OpenAwardOfflineActivity.class);
    }

    public void intoActivity(Context context) {
        // Keeps the award screen from being stacked twice.
        if (LeHomeActivity.topActivity != null && LeHomeActivity.topActivity instanceof OpenAwardOfflineActivity) {
            return;
        } else {
            Intent intent = new Intent(context, OpenAwardOfflineActivity.class);
            // NEW_TASK allows a non-Activity context; CLEAR_TOP closes any activities above an
            // existing instance.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("advertId", Integer.parseInt(advertId));
            context.startActivity(intent);
        }
    }

    /**
     * Serializable pair of card type and advert id strings.
     */
    class CardJpushBean implements Serializable {
        //卡片类型
        private String cardType;
        //活动Id
        private String advertId;

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getAdvertId() {
            return advertId;
        }

        public void setAdvertId(String advertId) {
            this.advertId = advertId;
        }
    }

}
