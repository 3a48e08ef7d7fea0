/*
 * Before the inherited JpushIMMessage handling runs, sets the receiver to the logged-in user's id
 * from SPCache. Storage, chat matching and the opened chat therefore treat the current user as
 * recipient.
 */
package cn.ixnenia.common.Manager.JPush.im;

import android.content.Context;

import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.cachelib.SPCache;

import com.soltelor.ljy.chat.mvc.IMMsg;

/**
 * 推送<社区动态>消息
 */
public class JpushIMCommunityActivityMessage extends JpushIMMessage {

    /**
     * 处理消息
     *
     * @param context         上下文
     * @param imMsg
     * @param isOpenedActivity 是否打开了Activity
     */
    @Override
    public void optIMMsg(Context context, IMMsg imMsg, boolean isOpenedActivity) {
        if (imMsg == null) {
            return;
        }
        // 获取 userId
        String userId = SPCache.manager(LehomeApplication.shareInstance().getApplicationContext()).get("USER_ID");
        imMsg.setReceiveId(userId);
        super.optIMMsg(context, imMsg, isOpenedActivity);
    }

}
