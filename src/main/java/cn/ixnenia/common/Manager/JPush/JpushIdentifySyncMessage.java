/*
 * Reacts to an identity-sync push, whatever the foreground flag. It refreshes beacon keys when a
 * phone number is stored, always posts "houseAuthentication" through MessageManager, and logs a
 * Umeng receive event tagged "IdentyfySync".
 */
package cn.ixnenia.common.Manager.JPush;

import android.content.Context;
import android.text.TextUtils;

import cn.ixnenia.Redesign.Function.Commodity.UI.Property.BackgroundBeaconManager;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.constance.Constance;
import cn.ixnenia.Redesign.message.MessageManager;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class JpushIdentifySyncMessage extends JpushMessage {
    @Override
    public void handleMessage(Context context, boolean foreground) {
        super.handleMessage(context, foreground);

        //刷新蓝牙
        if(!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getPhone())){
            // With an empty stored phone, the beacon refresh is skipped, but the broadcast and the
            // event below still run.
            BackgroundBeaconManager.refreshBeaconKeys(null);
        }
        MessageManager.manager().sendMessage("houseAuthentication");

        //友盟消息监控
        HashMap map=new HashMap<>();
        map.put("style","IdentyfySync");
        MobclickAgent.onEvent(context, Constance.SQBJ_JPUSHZ_RECEIVE, map);
    }
}
