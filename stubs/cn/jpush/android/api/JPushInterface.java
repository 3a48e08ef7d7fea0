// Stand-in for the JPush Android client (cn.jpush), a push host not served by any registry here: it
// delivers nothing by itself. The action and extra names are those the app's receiver listens for.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    /** Where a registration id is kept once the push host has given one. */
    static final String PREFS = "cn.jpush.android";
    static final String KEY_REGISTRATION_ID = "registration_id";

    /**
     * Starts push for the app. There is no JPush server on this host to register with; a
     * registration kept from before is announced to the app's receiver as the client does.
     */
    public static void init(Context context) {
        String registrationId = getRegistrationID(context);
        if (!registrationId.isEmpty()) {
            context.sendBroadcast(new Intent(ACTION_REGISTRATION_ID)
                    .setPackage(context.getPackageName())
                    .putExtra(EXTRA_REGISTRATION_ID, registrationId));
        }
    }

    /** The id this device was registered under; "" until a registration has happened. */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_REGISTRATION_ID, "");
    }
}
