/*
 * Award-draw push. parseMessage reads cardType and advertId from the business-content JSON.
 * handleMessage opens the offline award page when a notice is tapped with the app in the
 * background, or hands this object to MessageManager under jiguangPushDialog when the push arrives
 * with the app in the foreground. extendOperation shows the lottery dialog for the parsed
 * advertId, and update turns the push into a local notification. parseMessage must run before the
 * others, which read advertId.
 */
package cn.ixnenia.common.Manager.JPush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.ixnenia.Redesign.View.OpenLotteryDialog;
import cn.ixnenia.activity.find.collectcard.OpenAwardOfflineActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.utils.StringsUtil;
import cn.ixnenia.Redesign.message.MessageManager;

import com.google.gson.Gson;

import java.io.Serializable;

public class JpushOpenAwardMessage extends JpushMessage {


    private CardJpushBean cardJpushBean;
    private String cardType;
    /**
     * Filled by parseMessage and kept as a string, then converted with Integer.parseInt where an
     * int is needed. It must be a decimal integer such as "42", otherwise parseInt throws
     * NumberFormatException.
     */
    private String advertId;

    @Override
    public void extendOperation(Context context) {
        super.extendOperation(context);
        // A null context is ignored because the dialog needs one to be built.
        if (context == null) {
            return;
        }
        OpenLotteryDialog dialog = new OpenLotteryDialog(context);
        dialog.setData(advertId,getAlert());
        dialog.show();
    }

    @Override
    public void handleMessage(Context context, Bundle bundle, boolean isNotice) {
        super.handleMessage(context, isNotice);

        if (isNotice) {
            //判断不是运行态消息则跳转；
            if (!LehomeApplication.shareInstance().isAppOnForeground()) {//当前APP不在活跃状态
                intoActivity(context);
            }
        } else {
            //跳出确认弹窗
            if (LehomeApplication.shareInstance().isAppOnForeground()) {
                MessageManager.manager().sendMessage("jiguangPushDialog", this);
            }
        }
    }

    @Override
    public void parseMessage() {
        super.parseMessage();
        Gson gson = new Gson();
        cardJpushBean = gson.fromJson(getBusinessContent(), CardJpushBean.class);
        cardType = cardJpushBean.getCardType();
        advertId = cardJpushBean.getAdvertId();
    }

    public void update(Context context, Bundle bundle) {
        // The advertId extra is written into the given bundle itself before that bundle feeds the
        // local notification that opens the offline award page.
        bundle.putInt("advertId", Integer.parseInt(advertId));
        StringsUtil.sendJPushNotify(context, bundle, OpenAwardOfflineActivity.class);
    }

    public void intoActivity(Context context) {
        // Skips the launch when the award page is already the top activity. CLEAR_TOP removes any
        // activities above an existing instance.
        if (LeHomeActivity.topActivity != null && LeHomeActivity.topActivity instanceof OpenAwardOfflineActivity) {
            return;
        }
        Intent intent = new Intent(context, OpenAwardOfflineActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("advertId", Integer.parseInt(advertId));
        context.startActivity(intent);
    }

    class CardJpushBean implements Serializable {

        private String cardType;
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
