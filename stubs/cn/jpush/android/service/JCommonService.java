// Stand-in for the JPush Android client (cn.jpush), a push host not served by any registry here: the
// service the app extends to receive pushes. No push connection exists, so it is never bound.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
