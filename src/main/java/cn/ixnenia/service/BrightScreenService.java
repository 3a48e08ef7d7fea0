/*
 * Handles intents whose action is intent.bright_screen_open_door on the IntentService worker
 * thread. It passes the areaId extra, the source tag OPEN_DOOR_BRIGHTSCREEN and the application
 * context to RedPackageUtil's open-door red packet call; intents with any other action are
 * ignored.
 */
package cn.ixnenia.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import cn.ixnenia.activity.find.redpackage.RedPackageUtil;

/**
 * <p>描述：亮屏开门服务</p>
 */
public class BrightScreenService extends IntentService {
    private static final String TAG =BrightScreenService.class.getSimpleName();

    public BrightScreenService() {
        super(TAG);
    }

    public BrightScreenService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(intent == null){
            return;
        }
        if(TextUtils.equals(intent.getAction(), "intent.bright_screen_open_door")){
            // Any exception from the extra lookup or the call is printed and swallowed, so one
            // failed attempt does not end the service.
            try {
                String areaId=intent.getStringExtra("areaId");
                RedPackageUtil.getInstance().openDoorGetRedPackage(this.getApplicationContext(),"OPEN_DOOR_BRIGHTSCREEN",areaId);
            }catch (Exception e){e.printStackTrace();}
        }

    }

}
