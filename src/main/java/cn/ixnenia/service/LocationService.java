/*
 * Background service that, while it runs, listens for the broadcast action
 * cn.ixnenia.Redesign.Function.OldClass.global and answers each one by opening
 * LocationAlartActivity. The activity gets the city from the broadcast and the cell name saved in
 * SharedPreferencesUtil. The receiver is registered in onCreate and unregistered in onDestroy, and
 * onBind returns null, so the service cannot be bound.
 */
package cn.ixnenia.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import cn.ixnenia.Redesign.Function.OldClass.global.LocationAlartActivity;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

/**
 * <p>描述：地图后台服务</p>
 */

public class LocationService extends Service {
    private LocationBroadcastReciver locationBroadcastReciver;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private IntentFilter intentFilter;

    @Override
    public void onCreate() {
        super.onCreate();
        //获取到广播接收器
        locationBroadcastReciver=new LocationBroadcastReciver();
        //设置拦截器Action
        intentFilter=new IntentFilter("cn.ixnenia.Redesign.Function.OldClass.global");
        // Created before the receiver is registered so the receiver can read the saved cell as
        // soon as a broadcast arrives.
        sharedPreferencesUtil=SharedPreferencesUtil.getInstance(this);
        //注册广播接收器
        registerReceiver(locationBroadcastReciver,intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(locationBroadcastReciver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Inner, non-static class, so it can reach the enclosing service's preferences and its
     * startActivity.
     */
    public class LocationBroadcastReciver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("cn.ixnenia.Redesign.Function.OldClass.global")){
                Intent locationIntent=new Intent(context, LocationAlartActivity.class);
                locationIntent.putExtra("cellName",sharedPreferencesUtil.getLocationCell());
                locationIntent.putExtra("city",intent.getStringExtra("city"));
                // Needed because the activity is started from a service context, which has no task
                // of its own.
                locationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(locationIntent);
            }
        }
    }
}
