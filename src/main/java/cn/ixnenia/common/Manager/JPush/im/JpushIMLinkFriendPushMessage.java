/*
 * Handles a pushed hyperlink message. The friend-push path sets the receiver and parses the
 * message, storing it unless it was clicked. On a click, the message is read as an IMLinkMsg, and
 * its push title and forward URL open OpenWebViewActivity.
 */
package cn.ixnenia.common.Manager.JPush.im;

import android.content.Context;
import android.content.Intent;

import cn.ixnenia.Redesign.Function.OldClass.OpenWebViewActivity;

import com.soltelor.ljy.chat.mvc.IMLinkMsg;
import com.soltelor.ljy.chat.mvc.IMMsg;

/**
 * 超链接消息
 */
public class JpushIMLinkFriendPushMessage extends JpushIMFriendPushMessage {

    @Override
    public void optIMMsg(Context context, IMMsg imMsg, boolean isOpenedActivity) {
        super.optIMMsg(context, imMsg, isOpenedActivity);

        if (!isOpenedActivity) {
            return;
        }

        IMLinkMsg imLinkMsg = (IMLinkMsg) getImMsg();
        String path = imLinkMsg.getPushForward();

        Intent intent = new Intent(context, OpenWebViewActivity.class);
        intent.putExtra("title", imLinkMsg.getPushTitle());
        intent.putExtra("url", path);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
