/*
 * Keeps one process-wide link to the Miaodou door-key SDK and turns its Bluetooth callbacks into
 * Observable notifications. init must be called with an Activity before use: it initialises the
 * SDK, registers Bluetooth, enables the sensor and installs one listener. Completed and failed
 * openings each notify observers with a MiaoDouOpenDoorResult and then reset the SDK's key list.
 * unInit removes all observers and unregisters the agent.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.ixnenia.lib.utils.NoteUtil;

import com.dalretec.miaodou.sdk.MiaodouKeyAgent;
import com.dalretec.miaodou.sdk.core.bluetooth.MDActionListener;
import com.dalretec.miaodou.sdk.core.model.BigSurprise;
import com.dalretec.miaodou.sdk.core.model.MDVirtualKey;

import java.util.List;
import java.util.Observable;

public class MiaoDouManager extends Observable {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static MiaoDouManager instance;
    private final Context context;

    private static final String TAG = MiaoDouManager.class.getSimpleName();
    private boolean isInit = false;
    private int errCode;

    private MiaoDouManager(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. Only the application
     * context is stored, so the singleton keeps no Activity alive, and later calls ignore their
     * context argument.
     */
    public static synchronized MiaoDouManager getInstance(Context context) {
        if (instance == null) {
            instance = new MiaoDouManager(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isInit () {
        return isInit;
    }

    /**
     * isInit is set only after the SDK calls return; an exception from them leaves it false.
     */
    public void init (Activity activity) {
        initMiaoDou(activity);
        isInit = true;
    }

    public void unInit () {
        deleteObservers();
        MiaodouKeyAgent.unregisterMiaodouAgent();
        isInit = false;
    }

    private void initMiaoDou(final Activity activity) {
        MiaodouKeyAgent.init(context);
        MiaodouKeyAgent.registerBluetooth(activity);
        MiaodouKeyAgent.setNeedSensor(true);
        MiaodouKeyAgent.setMDActionListener(new MDActionListener() {
            @Override
            public void scaningDevices() {
                Log.e(TAG, "scaningDevices thread name:" + Thread.currentThread().getName());
                Toast.makeText(context, "正在扫描门禁设备", Toast.LENGTH_LONG).show();
            }

            @Override
            public void findAvaliableKey(MDVirtualKey mdVirtualKey) {
                Log.e(TAG, "findAvaliableKey");
            }

            @Override
            public void onComplete(int action, MDVirtualKey mdVirtualKey) {
                Log.e("--onComplete--","onComplete");
                Log.i(TAG, "onComplete---> name:" + mdVirtualKey.name + " appKey:"
                        + mdVirtualKey.appKey + " community:" + mdVirtualKey.community);
                MiaoDouOpenDoorResult result = new MiaoDouOpenDoorResult();
                result.virtualKey = mdVirtualKey;
                // Action code 1008 marks success; any other action is reported as a failed
                // opening, with the key still attached.
                if (action == 1008) {
                    result.isSuccess = true;
                }else{
                    result.isSuccess = false;
                }
                // Observable delivers to observers only while the changed flag is set, so
                // setChanged must come before notifyObservers.
                setChanged();
                notifyObservers(result);
                // The SDK's key list is cleared after every outcome that reaches observers.
                MiaodouKeyAgent.keyList = null;
            }

            @Override
            public void onError(int action, int status) {
                // Stored first, so an observer can read the status through getErrCode when it is
                // notified.
                MiaoDouManager.this.setErrCode(status);

                Log.e("--onError1--","onError1");

                Log.e(TAG, "onError thread name:" + Thread.currentThread().getName());
                // The listed statuses get a toast; any other status shows nothing but still
                // notifies observers of a failure.
                switch (status){
                    case -2009:
                    case -2001:
                        NoteUtil.showSpecToast(context,"未发现附近有可用设备");
                        break;
                    case -2005:      //开门失败
                    case -2004:
                        NoteUtil.showSpecToast(context,"开门失败");
                        break;
                    case -2002:    //蓝牙没打开错误码
                        NoteUtil.showSpecToast(context," 检测到手机蓝牙未打开,请打开后重试");
                        break;
                }
                // Error results carry no key, so virtualKey stays null.
                MiaoDouOpenDoorResult result = new MiaoDouOpenDoorResult();
                result.isSuccess = false;
                setChanged();
                notifyObservers(result);
                MiaodouKeyAgent.keyList = null;
            }

            @Override
            public void onError(int action, int status, MDVirtualKey mdVirtualKey) {
                Log.e("--onError--","onError");

                Log.e(TAG, "onError i:i i1:" + status + " mdVirtualKey:" + (mdVirtualKey==null?"mdVirtualKey is null":mdVirtualKey.toString()));
            }

            @Override
            public void onOpendoorGetSurpirsed(List<BigSurprise> list) {
                Log.e("--Surpirsed--","onOpendoorGetSurpirsed");
                Log.e(TAG, "onOpendoorGetSurpirsed: list:" + (list == null ? "list is null" : String.valueOf(list.size())));
            }

            @Override
            public void onDisconnect() {
                Log.e(TAG, "onDisconnect");
            }
        });
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    /**
     * Payload handed to observers as the notifyObservers argument; virtualKey is null for results
     * that come from the two-argument onError.
     */
    static class MiaoDouOpenDoorResult {
        MDVirtualKey virtualKey;
        boolean isSuccess;
    }

}
