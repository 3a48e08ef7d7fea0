/*
 * Handles a family-invite push. parseMessage copies the house, community and user-house ids and
 * the address out of the JSON business content. With foreground true, it opens the add-member
 * screen with the three ids. Otherwise, and only while the app is visible, it posts itself under
 * "jiguangPushDialog" and sends an InviteFamilyEvent on RxBus. A Umeng receive event is logged in
 * every case.
 */
package cn.ixnenia.common.Manager.JPush;

import android.content.Context;
import android.content.Intent;

import cn.ixnenia.Redesign.Function.UserPerson.UI.Family.MyFamilyAddMemberActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.constance.Constance;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.rxbus.RXEvent.InviteFamilyEvent;
import cn.ixnenia.rxbus.RxBus;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class JpushInviteFamilyMessage extends JpushMessage {
    InviteFamilyModel model;

    String houseId;

    String communityId;

    String userHouseId;

    String houseAddress;

    @Override
    public void parseMessage() {
        // Gson fills the model's public fields by matching JSON key names, so a missing key leaves
        // that value null.
        model = new Gson().fromJson(getBusinessContent(), InviteFamilyModel.class);
        houseId = model.houseId;
        communityId = model.communityId;
        userHouseId = model.userHouseId;
        houseAddress = model.houseAddress;
    }

    @Override
    public void handleMessage(Context context, boolean foreground) {
        //用户主动点击
        if (foreground) {
            Intent intent = new Intent(context, MyFamilyAddMemberActivity.class);
            intent.putExtra("houseId", houseId);
            intent.putExtra("communityId", communityId);
            intent.putExtra("userHouseId", userHouseId);
            context.startActivity(intent);
        } else {
            //判断是否在前台
            if (LehomeApplication.shareInstance().isAppOnForeground()) {
                MessageManager.manager().sendMessage("jiguangPushDialog", this);
                // The event carries only the house and community ids.
                RxBus.getInstance().post(new InviteFamilyEvent(houseId, communityId));
            }
        }
        //友盟消息监控
        HashMap map=new HashMap<>();
        map.put("style","Family_Invite_Popup");
        MobclickAgent.onEvent(context, Constance.SQBJ_JPUSHZ_RECEIVE, map);
    }

    /**
     * Shape of the invite business-content JSON, used only by parseMessage.
     */
    private class InviteFamilyModel {
        public String houseId;
        public String communityId;
        public String userHouseId;
        public String houseAddress;
    }
}
