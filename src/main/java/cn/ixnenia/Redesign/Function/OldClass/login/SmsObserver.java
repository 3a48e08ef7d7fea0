package cn.ixnenia.Redesign.Function.OldClass.login;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import cn.ixnenia.rxbus.RXEvent.VerificationCodeEvent;
import cn.ixnenia.rxbus.RxBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS inbox and posts the digits of the newest matching message on RxBus as a
 * VerificationCodeEvent.
 */
public class SmsObserver extends ContentObserver {
    private Context context = null;
    private String smsContent = "";
    private String time;
    public static final String SMS_URI_INBOX = "content://sms/inbox";

    public SmsObserver(Context context, Handler handler) {
        super(handler);
        this.context = context;
    }

    /**
     * 该方法是为了验证码接收后会进入到,传入代码进行剪裁,截取过滤文字后,只留下验证码内容
     */
    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Uri inboxUri = Uri.parse(SMS_URI_INBOX);
        // Matches only unread messages containing the marker text dated at or after time, newest
        // first. setTime must be called first, since time is bound as the lower date limit.
        Cursor cursor = context.getContentResolver().query(inboxUri, new
                        String[]{"_id", "address", "body", "read"},
                "body like ? and read=? and date>=?", new String[]{"%" + "社区半径" + "%",
                        "0", time}, "date desc");

        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.moveToFirst()) {
                String smsbody = cursor.getString(cursor.getColumnIndex("body"));
                // Every non-digit is stripped, so any digits elsewhere in the body are joined to
                // the code.
                Pattern pattern = Pattern.compile("[^0-9]");
                Matcher matcher = pattern.matcher(smsbody);
                smsContent = matcher.replaceAll("").trim();
                RxBus.getInstance().post(new VerificationCodeEvent(smsContent));
            }
        }
        if (cursor != null)
            cursor.close();
    }

    public void setTime(String time) {
        this.time = time;
    }
}
