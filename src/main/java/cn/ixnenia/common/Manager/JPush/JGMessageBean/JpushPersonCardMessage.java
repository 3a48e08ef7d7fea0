/*
 * Opens PersonalCardsActivity for a card push, passing a picture index and an advert id as int
 * extras. parseMessage reads isNeedLogin, cardType and advertId from the forward value, so it must
 * run before handleMessage reaches intoActivity. isLogin, called inside parseMessage, reads the
 * context field that handleMessage sets. Navigation happens only when isclick is false and the
 * card screen is not already on top.
 */
package cn.ixnenia.common.Manager.JPush.JGMessageBean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.activity.find.collectcard.PersonalCardsActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushPersonCardMessage extends JGMessageBean {
    Context context;
    /**
     * Holds the raw cardType letter after parsing; intoActivity then overwrites it in place with a
     * numeric string.
     */
    private String picIndex;
    private String advertId;

    @Override
    public void handleMessage(Context context, Bundle bundle, boolean isclick) {
        this.context = context;
        if (!isclick) {
            intoActivity(context);
        }
    }

    @Override
    public void parseMessage() {
        super.parseMessage();
        try {
            JSONObject jsonObject = new JSONObject(getForward_value());
            // If isNeedLogin is missing, the exception fires before cardType and advertId are
            // read, so both stay null.
            isLogin((String) jsonObject.get("isNeedLogin"));
            String filledMap = jsonObject.getString("filledMap");
            JSONObject filledMaps = new JSONObject(filledMap);
            picIndex = (String) filledMaps.get("cardType");
            advertId = (String) filledMaps.get("advertId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void isLogin(String isNeedLogin) {
        if (isNeedLogin.equals("YES")) {
            if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getToken())) {
                context.startActivity(new Intent(context, LoginBySmsActivity.class));
            }
        }
    }

    public void intoActivity(Context context) {
        if (LeHomeActivity.topActivity != null && LeHomeActivity.topActivity instanceof PersonalCardsActivity) {
            return;
        } else {
            Intent intent = new Intent(context, PersonalCardsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Letters map to indexes: A→1, B→2, C→4, D→8, E→6, and any other letter falls back to
            // 1.
            if (picIndex.equals("A")) {
                picIndex = "1";
            } else if (picIndex.equals("B")) {
                picIndex = "2";
            } else if (picIndex.equals("C")) {
                picIndex = "4";
            } else if (picIndex.equals("D")) {
                picIndex = "8";
            } else if (picIndex.equals("E")) {
                picIndex = "6";
            } else {
                picIndex = "1";
            }
            // For example, cardType "C" becomes "4" and then 4; advertId "12" gives 12, while
            // non-digit text throws NumberFormatException.
            int pic = Integer.valueOf(picIndex);
            int ad = Integer.valueOf(advertId);
            intent.putExtra("picIndex", pic);
            intent.putExtra("advertId", ad);

            context.startActivity(intent);

        }
    }


}
