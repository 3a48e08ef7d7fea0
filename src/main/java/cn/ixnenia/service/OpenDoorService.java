/*
 * Background service that tries to open doors when the phone is shaken while this app's activity
 * is in front. onCreate installs the door-lock SDK listener, the vibrator and a ShakeListener. A
 * shake stops the listener, vibrates and asks the server for the area's doors; the reply flows
 * through openAllDoor to openDoor and into MiaodouKeyAgent.openDoor. The SDK's onComplete and
 * onError callbacks re-arm the shake listener and broadcast true or false under the "openDoor"
 * subject of MessageManager, and the failure branches here re-arm it themselves.
 */
package cn.ixnenia.service;

import android.app.ActivityManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Vibrator;
import android.text.TextUtils;

import cn.ixnenia.Redesign.Function.Commodity.Model.DoorInforBean;
import cn.ixnenia.Redesign.Function.Commodity.Model.DoorInforResp;
import cn.ixnenia.Redesign.Function.Commodity.Model.KeyMsgBean;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.ShakeListener;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalretec.miaodou.sdk.MiaodouKeyAgent;
import com.dalretec.miaodou.sdk.core.bluetooth.MDActionListener;
import com.dalretec.miaodou.sdk.core.model.MDVirtualKey;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  开门service
 */
public class OpenDoorService extends Service {
    public static final String TAG = "opendoorService";

    /**
     * Stopped on each accepted shake and restarted by the SDK callbacks or a failure branch, so
     * shakes are not detected while a door request is under way.
     */
    ShakeListener mShakeListener = null;// 定义一个震动监听器
    private Vibrator vibrator = null;// 定义一个震动

    @Override
    public void onCreate() {
        super.onCreate();
        initMDActionListener(getApplicationContext());
        vibrator = (Vibrator)getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE);
        mShakeListener = new ShakeListener(getApplicationContext());
        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            public void onShake() {
                // Shakes while another app is in front are dropped and the listener keeps running.
                if(isRunningForeground(getApplicationContext())){
                    mShakeListener.stop();
                    vibrator.vibrate(500);
                    // 参数一：地区id ;参数二：页量多少条;参数三：第几页
                    getDoorsInfo(SharedPreferencesUtil.getInstance(OpenDoorService.this.getApplicationContext()).getAreaId(),20,0);
                }
            }
        });
    }

    /**
     * 判断程序是否处于前台
     *
     * @param context
     * @return
     */
    private boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 获取运行时任务栈
        List<ActivityManager.RunningTaskInfo> infos = am.getRunningTasks(1);
        if (infos.isEmpty()) {
            return false;
        }
        // 获取最顶端的Activity name
        ComponentName cn = infos.get(0).topActivity;
        String currentPackageName = cn.getPackageName();
        if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName())) {
            return true;
        }
        return false;
    }

    private void initMDActionListener(final Context context) {
        MiaodouKeyAgent.init(context);
        MiaodouKeyAgent.setMDActionListener(new MDActionListener() {

            @Override
            public void scaningDevices() {

            }
            @Override
            public void findAvaliableKey(MDVirtualKey mdVirtualKey) {
            }
            @Override
            public void onComplete(int i, MDVirtualKey mdVirtualKey) {
                // Called by the SDK when an open attempt finishes: shows a toast, re-arms shaking
                // and tells "openDoor" subscribers true.
                mShakeListener.start();
                NoteUtil.showSpecToast(context, "开门成功");
                MessageManager.manager().sendMessage("openDoor",new Object[]{true});
            }

            @Override
            public void onError(int i, int i1) {
                // Error outcome of the same attempt; the two int codes are not examined, and
                // subscribers get false.
                mShakeListener.start();
                NoteUtil.showSpecToast(context, "失败");
                MessageManager.manager().sendMessage("openDoor",new Object[]{false});

            }
        });
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Returns the base result; no work is tied to start commands, since everything begins from
        // a shake.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mShakeListener != null) {
            mShakeListener.stop();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }
    // 打开所有门
    private void openAllDoor(ArrayList<DoorInforBean> dataList) {
        //蓝牙适配器
        BluetoothAdapter mBluetoothAdapter=BluetoothAdapter.getDefaultAdapter();
        // Bluetooth missing or switched off ends the shake at once with a toast, a false broadcast
        // and re-armed shaking, before any door is touched.
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            NoteUtil.showSpecToast(getApplicationContext(), "检测到手机蓝牙未打开,请先打开蓝牙");
            /** 发送蓝牙连接失败的消息*/
            MessageManager.manager().sendMessage("openDoor",new Object[]{false});
            mShakeListener.start();
        } else {
            // Records whether any door got an open call; only when none did does this method
            // re-arm shaking, otherwise openDoor or the SDK callbacks do it.
            boolean tried = false;
            for (int i = 0; i < dataList.size(); i++) {
                DoorInforBean entranceGuardBean = dataList.get(i);
                // Sets bit 0x100 in every listed door's status, NFC doors included, before the
                // type check; status 3 becomes 259.
                entranceGuardBean.setStatus(entranceGuardBean.getStatus() | 0x100);
                // Doors of type NFC are skipped and each other door is opened in list order, so
                // one shake can start several SDK attempts.
                if (!("NFC").equals(entranceGuardBean.getDoorDeviceType())) {
                    openDoor(entranceGuardBean);
                    tried = true;
                }
            }
            if (!tried) {
                NoteUtil.showSpecToast(getApplicationContext(), "没有能开启的门");
                mShakeListener.start();
            }
        }
    }


    private void openDoor(DoorInforBean doorInforBean ){
        // Starts empty so a JSONException below, which leaves it unchanged, ends in the no-key
        // branch.
        List<KeyMsgBean> keyBean=new ArrayList<KeyMsgBean>();

        try {
            if(!TextUtils.isEmpty(doorInforBean.getBlueToothKey())){
                // The Bluetooth key is JSON text whose "msg" field Gson reads as a list of
                // KeyMsgBean.
                JSONObject object=new JSONObject(doorInforBean.getBlueToothKey());
                String msg=object.getString("msg");
                Gson gson = new Gson();
                Type typeList=new TypeToken<ArrayList<KeyMsgBean>>(){}.getType();
                keyBean=gson.fromJson(msg, typeList);
            }else{
                NoteUtil.showSpecToast(getApplicationContext(), "没有钥匙信息");
                mShakeListener.start();
                return ;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (keyBean == null || keyBean.isEmpty()) {
            NoteUtil.showSpecToast(getApplicationContext(), "没有钥匙信息");
            mShakeListener.start();
            return;
        }
        // Only the first key entry is used; its user id, lock name, community and lock id are the
        // SDK's arguments.
        String userId=keyBean.get(0).getUser_id();
        String keyName=keyBean.get(0).getLock_name();
        String community =keyBean.get(0).getCommunity();
        String keyId=keyBean.get(0).getLock_id();
        try {
            MiaodouKeyAgent.openDoor(getApplicationContext(), userId, keyName, community, keyId);
        } catch (Exception e) {
            NoteUtil.Log("调用miaodou报错");
            MessageManager.manager().sendMessage("openDoor",new Object[]{false});
            mShakeListener.start();
        }
    }

    /**
     * 获取门禁信息
     *
     * @param areaId
     * @param pageNum
     * @param pageIndex
     */
    private void getDoorsInfo(final int areaId, final int pageNum, final int pageIndex) {
        // GETs one page of doors for the area; a non-empty data list goes to openAllDoor, while an
        // empty list or a network error re-arms shaking.
        VolleyUtilMAPI.execute(
                getApplicationContext(),
                Request.Method.GET,
                HttpUrl.getDoorsInfo(areaId, pageNum, pageIndex),
                null,
                new ResponseListener() {

                    @Override
                    public void onResponse(JSONObject resonseObj, int tag) {
                        // Exceptions from parsing or from openAllDoor, such as a null
                        // doorInforResp, are printed and shaking is re-armed.
                        try {
                            Gson gson = new Gson();
                            TypeToken<DoorInforResp> typeToken = new TypeToken<DoorInforResp>() {
                            };
                            DoorInforResp doorInforResp = gson.fromJson(resonseObj.toString(), typeToken.getType());
                            ArrayList<DoorInforBean> dataList = doorInforResp.getData();
                            if ((dataList != null) && (dataList.size() > 0)) {
                                openAllDoor(dataList);
                            } else {
                                NoteUtil.showSpecToast(getApplicationContext(), "没有能开启的门");
                                mShakeListener.start();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            mShakeListener.start();
                        }
                    }

                    @Override
                    public void onError(VolleyError error, int tag) {
                        mShakeListener.start();
                    }
                }, null, 1, false, false, true
        );
    }

}
