/*
 * Shows the doors of the user's current community as a draggable grid and opens them over NFC or
 * Bluetooth. layout wires up the shake listener, the item click handler, the drag handler and a
 * handler for the "openDoor" message, then getDoorsInfo loads the doors from the server or, when
 * that fails, from a cached copy that matches the phone and community. A click marks the door
 * OPEN_ING and sends it to NFCOpenDoor, which can fall back to openDoor, or straight to openDoor,
 * which hands a parsed key to MiaodouKeyAgent. Bluetooth results and failures come back as
 * "openDoor" messages that update the door held in currentEntranceGuardBean. Drag positions, the
 * door list and the shake keys are stored through SharedPreferencesUtil, and
 * MiaodouKeyAgent.keyList is static state shared with the SDK.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Commodity.Adapter.PropertyDoorCardAdapter;
import com.dalverix.door.activity.entity.DoorDeviceBean;
import cn.ixnenia.Redesign.Function.Commodity.Model.DragDoorBean;
import com.dalverix.door.activity.entity.KeyMsgBean;
import com.dalverix.door.activity.entity.NewDoorInfoBean;
import com.dalverix.door.activity.entity.NewDoorInfoResp;
import cn.ixnenia.Redesign.Function.Commodity.Model.ShakeKeyBean;
import cn.ixnenia.Redesign.Function.Commodity.View.DragGridView;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.SaveDoorInfoBean;
import cn.ixnenia.Redesign.Util.TimeUtil;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalretec.miaodou.sdk.MiaodouKeyAgent;
import com.dalretec.miaodou.sdk.core.bluetooth.MDActionListener;
import com.dalretec.miaodou.sdk.core.model.BigSurprise;
import com.dalretec.miaodou.sdk.core.model.MDVirtualKey;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@LAYOUT(R.layout.activity_property_door_card)
public class PropertyDoorCardActivity extends BaseActivity {
    // 是否使用动画
    private boolean isUseAnim = true;
    // 是否显示蓝牙开门提示
    private boolean isShowTips = true;
    /**
     * 当前操作蓝牙门禁.
     */
    private NewDoorInfoBean currentEntranceGuardBean;
    /**
     * The grid reports drag moves through OnChanageListener, and layout uses those moves to
     * reorder dataList.
     */
    @ID(R.id.property_door_card_gv)
    private DragGridView doorCardGv;//显示

    /**
     * Created in layout; its item listener is the only path from a tap to NFCOpenDoor or openDoor.
     */
    private PropertyDoorCardAdapter propertyDoorCardAdapter;
    // 控制是否摇一摇开门
    // 为了防止在提示开门完成之前，再次执行摇一摇开门操作,添加boolean型变量控制重复执行
    boolean isShake = true;

    //门可以摇动的列表
    List<MDVirtualKey> keyList = null;

    /**
     * Starts empty. getDoorsInfo replaces it with the server list, or refills it from the cache,
     * and the drag handler reorders it in place.
     */
    ArrayList<NewDoorInfoBean> dataList = new ArrayList<>();

    @ID(R.id.door_title_tips)
    private RelativeLayout tips;
    @ID(R.id.door_noDataRl)
    private RelativeLayout noData;

    @ID(R.id.door_shakeRl)
    private TextView door_shakeRl;

    /**
     * The title is set after the base setup, so it overrides any default title.
     */
    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("门禁");
    }

    @Override
    protected void event() {
        super.event();
        // The tips bar is shown by onResume while Bluetooth is off, so tapping it opens the system
        // Bluetooth settings screen through the platform action string.
        tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//打开蓝牙设置
                startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));

            }
        });
    }

    @Override
    protected void layout() {
        // Any exception while restoring the shake keys is only logged, so the adapter and network
        // setup below still run.
        try {
            // 摇一摇开门
            // 获取是否有已成功的摇一摇信息
            ShakeKeyBean shakeKeyBean = SharedPreferencesUtil.getInstance(this).getShakeKeyBean();
            // keyList starts empty here, so the shake handler never passes a null list to the SDK
            // while isShake is true.
            keyList = new ArrayList<MDVirtualKey>();
            // 判断已成功的摇一摇信息不为空 以及是当前手机号 和 当前小区才填充keyList
            if (shakeKeyBean != null && shakeKeyBean.getPhone().equals(SharedPreferencesUtil.getInstance(this).getPhone())
                    && shakeKeyBean.getCommunityId() == SharedPreferencesUtil.getInstance(this).getAreaId()) {
                // keyList范围随着查询的门禁不同而改变
                keyList = shakeKeyBean.getKeyList();
            } else {
                // A cached key set saved for another phone or community is ignored, and shaking
                // stays off until openAllDoor builds new keys.
                isShake = false;
            }


            // 获取震动服务
            Vibrator vibrator = (Vibrator) getApplicationContext()
                    .getSystemService(Context.VIBRATOR_SERVICE);
            // 开启摇一摇监听服务
            ShakeListener mShakeListener = new ShakeListener(PropertyDoorCardActivity.this);
            // Each shake copies the current keyList into the static MiaodouKeyAgent.keyList, or
            // clears it while isShake is false, so the SDK only sees keys while no open is in
            // progress.
            mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {

                @Override
                public void onShake() {
                    if (isShake) {
                        MiaodouKeyAgent.keyList = keyList;
                    } else {
                        MiaodouKeyAgent.keyList = null;
                    }
                }

            });
        } catch (Exception e) {
            NoteUtil.Log(e.toString());
        }
        // The adapter's listener receives the tapped NewDoorInfoBean as p[0].
        propertyDoorCardAdapter = new PropertyDoorCardAdapter();
        propertyDoorCardAdapter.setContext(this);
        propertyDoorCardAdapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... p) {
                final NewDoorInfoBean entranceGuardBean = (NewDoorInfoBean) p[0];
//                点击后编辑（开门或时间显示）
                propertyDoorCardAdapter.notifyDataSetChanged();

                // The three flags summarise every device of the door. "All" counts as both NFC and
                // Bluetooth, and only a plain "NFC" device whose online status is "No" sets
                // isOffline.
                boolean nfcFlg = false;//nfc标致
                boolean bloothFlg = false;//蓝牙标致
                boolean isOffline = false;//NFC离线
                if (entranceGuardBean.getDeviceInfoList() != null && entranceGuardBean.getDeviceInfoList().size() > 0) {
                    for (DoorDeviceBean doorDeviceBean : entranceGuardBean.getDeviceInfoList()) {
                        if ("All".equals(doorDeviceBean.getDeviceType())) {
                            bloothFlg = true;
                            nfcFlg = true;
                        } else if ("BLUE_TOOTH".equals(doorDeviceBean.getDeviceType())) {
                            bloothFlg = true;
                        } else if ("NFC".equals(doorDeviceBean.getDeviceType())) {
                            nfcFlg = true;
                            if ("No".equals(doorDeviceBean.getOnlineStatus())) {
                                isOffline = true;
                            }
                        }
                    }
                }
                // Routing: NFC and Bluetooth with NFC offline goes to Bluetooth, and with NFC
                // online goes to NFC, whose error path can still retry over Bluetooth. Bluetooth
                // only goes to Bluetooth, and NFC only goes to NFC while online.
                if (nfcFlg && bloothFlg) {
                    if (isOffline) {
//                        同时存在bloothFlg和nfc，NFC离线
//                        直接蓝牙操作
                        if (isUseAnim) {
                            // OPEN_ING is set before opening. On the Bluetooth routes it is set
                            // only while isUseAnim is true; the NFC routes always set it. openDoor
                            // clears it again when there is no key.
                            entranceGuardBean.setStatus(entranceGuardBean.getStatus() | NewDoorInfoBean.OPEN_ING);
                        }
                        // The Handler is tied to the looper of the clicking thread, so openDoor
                        // runs on the main thread 1000 ms after the card is marked.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                openDoor(entranceGuardBean);
                            }

                        }, 1000);
                    } else {
//                        nfc在线
//                        直接nfc操作
                        entranceGuardBean.setStatus(entranceGuardBean.getStatus() | NewDoorInfoBean.OPEN_ING);
                        // Also reached with a door that has an "All" device, since "All" sets both
                        // flags.
                        NFCOpenDoor(entranceGuardBean);
                    }

                } else if (!nfcFlg && bloothFlg) {
//                    只有蓝牙
                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    // With the adapter off the tap does nothing at all, and no failure message is
                    // sent.
                    if (mBluetoothAdapter.isEnabled()) {
                        if (isUseAnim) {
                            entranceGuardBean.setStatus(entranceGuardBean.getStatus() | NewDoorInfoBean.OPEN_ING);
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                openDoor(entranceGuardBean);
                            }

                        }, 1000);
                    }
                } else {
//                    只有NFC
                    if (!isOffline) {
//                        nfc在线
//                        直接nfc操作
                        entranceGuardBean.setStatus(entranceGuardBean.getStatus() | NewDoorInfoBean.OPEN_ING);
                        NFCOpenDoor(entranceGuardBean);

                    }

                }
                // The return value is not used by anything shown in this class, and false is
                // returned on every path.
                return false;
            }
        });
        doorCardGv.setAdapter(propertyDoorCardAdapter);
        // Moves the dragged door from from to to by repeated adjacent swaps, then persists the new
        // position.
        doorCardGv.setOnChangeListener(new DragGridView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {//from：原来的位置。 to：最终拖动所到的位置

                // Only the start index is checked. Indices past the list end are ignored for from.
                if (from < dataList.size()) {
                    NewDoorInfoBean temp = dataList.get(from);//获取起始位置值，即要移动的值
                    // Worked example: [A,B,C,D] with from=1 and to=3. The swaps at 1 and 2 give
                    // [A,C,B,D] and then [A,C,D,B], so B ends at index 3.
                    if (from < to) {
                        for (int i = from; i < to; i++) {
                            Collections.swap(dataList, i, i + 1);//从from依次向to换值。最终to的值是from，其余依次前进
                        }
                    } else if (from > to) {
                        // Worked example: [A,B,C,D] with from=3 and to=1. The swaps at 3 and 2
                        // give [A,B,D,C] and then [A,D,B,C], so D ends at index 1.
                        for (int i = from; i > to; i--) {
                            Collections.swap(dataList, i, i - 1);//从from依次向to换值。最终to的值是from，其余依次后退
                        }
                    }
                    // After the swaps index to already holds temp, so this set leaves the list
                    // unchanged; it also runs when from equals to.
                    dataList.set(to, temp);
                    // 保存的时候，应无论位置显示，还是保存都应该是dataList被修改
                    saveDragList(to, temp);
                    propertyDoorCardAdapter.setItemHide(to);//这里记录拖动的位置，然后在getview中根据这个位置，设置不可见，造成假象
                }

            }
        });
        //注册openDoor
        MessageManager.manager().registMessage("openDoor", new MessageAction(new MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... p) {
                // p[0] must be a Boolean, and every sender in this class passes one: true for
                // success, false for failure.
                boolean isResult = (Boolean) p[0];
                // Messages that arrive while no door is being opened, such as a shake-only open,
                // change no card.
                if (currentEntranceGuardBean != null) {
                    DoorDeviceBean bloothDevice = null;
                    // Only a device typed exactly "BLUE_TOOTH" is logged, so a door whose
                    // Bluetooth comes from an "All" device gets its card updated but writes no
                    // log.
                    if (currentEntranceGuardBean.getDeviceInfoList() != null && currentEntranceGuardBean.getDeviceInfoList().size() > 0) {
                        for (DoorDeviceBean doorDeviceBean : currentEntranceGuardBean.getDeviceInfoList()) {
                            if ("BLUE_TOOTH".equals(doorDeviceBean.getDeviceType())) {
                                bloothDevice = doorDeviceBean;
                                break;
                            }
                        }
                    }

                    if (isResult) {
                        // Success sets OPEN_RESULT_SHOW_SUCCESS and OPEN_PAST and stamps the last
                        // open time. Failure below sets OPEN_RESULT_SHOW_FAILE instead. No bits
                        // are cleared here.
                        currentEntranceGuardBean.setStatus(currentEntranceGuardBean.getStatus() | NewDoorInfoBean.OPEN_RESULT_SHOW_SUCCESS);
                        currentEntranceGuardBean.setStatus(currentEntranceGuardBean.getStatus() | NewDoorInfoBean.OPEN_PAST);
                        // The time is stamped with TimeUtil.DATE_PATTERN_6, the same pattern the
                        // NFC success path uses.
                        currentEntranceGuardBean.setLastOpenDoorTime(TimeUtil.getInstance().getNowTime(TimeUtil.DATE_PATTERN_6));
                        propertyDoorCardAdapter.notifyDataSetChanged();
                        if (bloothDevice != null) {
                            sentOpenDoorLogs(bloothDevice.getDeviceId(), "Success");
                        }
                    } else {
                        currentEntranceGuardBean.setStatus(currentEntranceGuardBean.getStatus() | NewDoorInfoBean.OPEN_RESULT_SHOW_FAILE);
                        propertyDoorCardAdapter.notifyDataSetChanged();
                        if (bloothDevice != null) {
                            sentOpenDoorLogs(bloothDevice.getDeviceId(), "Failed");
                        }
                    }
                    // Clearing the door makes the handler ignore later results until openDoor or
                    // NFCOpenDoor sets a new one.
                    currentEntranceGuardBean = null;
                }
            }
        }));
        // 获取门禁数据
        getDoorsInfo(SharedPreferencesUtil.getInstance(this).getAreaId());
    }

    //写开门日志
    private void sentOpenDoorLogs(String doorId, String doorStatus) {
        // The body has the form {"doorId": ..., "doorStatus": "Success" or "Failed"}.
        JSONObject object = new JSONObject();
        try {
            object.put("doorId", doorId);
            object.put("doorStatus", doorStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The server reply is only logged; a failed write is not retried and does not change the
        // card.
        VolleyUtil.execute(this, Request.Method.POST, HttpUrl.writeDoorLog(), null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                NoteUtil.Log("写日志成功");
            }

            @Override
            public void onError(VolleyError error, int tag) {
                NoteUtil.Log("写日志失败");
            }
        }, object.toString(), -1111, false);
    }

    /**
     * Nothing is paused here; the SDK is released only in onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Runs on every return to the screen, so it picks up a Bluetooth state changed in the settings
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With Bluetooth off, isUseAnim is cleared so that Bluetooth clicks stop setting OPEN_ING,
        // and the shake bar is hidden.
        if (!mBluetoothAdapter.isEnabled()) {
            isUseAnim = false;
            // isShowTips is false once refreshUI finds no door with a "BLUE_TOOTH" device, and
            // then neither bar is shown.
            if (isShowTips) {
                door_shakeRl.setVisibility(View.GONE);//摇一摇不可用
                tips.setVisibility(View.VISIBLE);//蓝牙不可用提示
            } else {
                door_shakeRl.setVisibility(View.GONE);
                tips.setVisibility(View.GONE);
            }

        } else {
            //初始化秒兜key
            try {
                // The SDK is initialised, registered and given its listener again on each resume
                // while Bluetooth is on. If that throws, the bars and isUseAnim are left as they
                // were.
                initMiaoDou();
                if (isShowTips) {
                    tips.setVisibility(View.GONE);//蓝牙可用
                    door_shakeRl.setVisibility(View.VISIBLE);//摇一摇可用
                } else {
                    door_shakeRl.setVisibility(View.GONE);
                    tips.setVisibility(View.GONE);
                }
                isUseAnim = true;
            } catch (Exception e) {
                NoteUtil.Log(e.toString());
            }

        }
    }

    /**
     * @Note :  蓝牙开门
     */
    private void openDoor(NewDoorInfoBean doorInforBean) {
        // The door is recorded first, so even the immediate failure message below updates this
        // door's card.
        currentEntranceGuardBean = doorInforBean;
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!mBluetoothAdapter.isEnabled()) {
            isUseAnim = false;
            // With Bluetooth off, failure is reported at once through the message, which marks the
            // card failed and, if it has a "BLUE_TOOTH" device, writes a "Failed" log.
            MessageManager.manager().sendMessage("openDoor", new Object[]{false});

        } else {
            isUseAnim = true;
            new ArrayList<MDVirtualKey>();
            try {
                DoorDeviceBean bloothDevice = new DoorDeviceBean();
                // The first device typed "BLUE_TOOTH" or "All" supplies the key.
                if (doorInforBean.getDeviceInfoList() != null && doorInforBean.getDeviceInfoList().size() > 0) {
                    for (DoorDeviceBean doorDeviceBean : doorInforBean.getDeviceInfoList()) {
                        if ("BLUE_TOOTH".equals(doorDeviceBean.getDeviceType()) || "All".equals(doorDeviceBean.getDeviceType())) {
                            bloothDevice = doorDeviceBean;
                            break;
                        }
                    }
                }

                //大库key
                if (bloothDevice != null && !TextUtils.isEmpty(bloothDevice.getBlueToothKey())) {
                    // blueToothKey is a JSON object whose "msg" field is a string that holds a
                    // JSON array of KeyMsgBean. Only the first element is used.
                    JSONObject jsonObject = new JSONObject(bloothDevice.getBlueToothKey());
                    String response = jsonObject.getString("msg");
                    Gson gson = new Gson();
                    Type typeList = new TypeToken<ArrayList<KeyMsgBean>>() {
                    }.getType();
                    List<KeyMsgBean> keyBean = gson.fromJson(response, typeList);
                    // With an empty array no open is started and no message is sent, so the card
                    // keeps whatever OPEN_ING state the click gave it.
                    if (keyBean != null && keyBean.size() > 0) {
                        String userId = keyBean.get(0).getUser_id();
                        String keyName = keyBean.get(0).getLock_name();
                        String community = keyBean.get(0).getCommunity();
                        String keyId = keyBean.get(0).getLock_id();
                        //蓝牙开门
                        MiaodouKeyAgent.openDoor(PropertyDoorCardActivity.this, userId, keyName, community, keyId);

                    }
                } else {
                    // Clearing OPEN_ING undoes the mark set by the click. No message is sent, so
                    // currentEntranceGuardBean stays set to this door.
                    doorInforBean.setStatus(doorInforBean.getStatus() & (~NewDoorInfoBean.OPEN_ING));
                    NoteUtil.showSpecToast(PropertyDoorCardActivity.this, "没有钥匙信息");
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed key string ends as a failure message, just like Bluetooth being off.
                MessageManager.manager().sendMessage("openDoor", new Object[]{false});
            } catch (Error e) {
                NoteUtil.Log(e.toString());
                MessageManager.manager().sendMessage("openDoor", new Object[]{false});
            }
        }
    }

    /**
     * @Note :  获取门禁
     * @Param :  communityId: 小区号
     */
    private void getDoorsInfo(int communityId) {
        // The callback tag is 1. Both the success parse and the error path can end up using the
        // cached door list.
        VolleyUtilMAPI.execute(PropertyDoorCardActivity.this, Request.Method.GET, HttpUrl.queryNewDoorInfo(communityId), null, new ResponseListener() {

            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                try {
                    // The current list is emptied before parsing, so a parse that throws goes on
                    // to the cache fallback with dataList already cleared.
                    dataList.clear();
                    Gson gson = new Gson();
                    TypeToken<NewDoorInfoResp> token = new TypeToken<NewDoorInfoResp>() {
                    };
                    NewDoorInfoResp doorInforResp = gson.fromJson(resonseObj.toString(), token.getType());
                    ArrayList<NewDoorInfoBean> list = doorInforResp.getData();
                    if (list != null && list.size() > 0) {
                        // dataList now refers to the server's list object, and everything below
                        // uses that object.
                        dataList = list;
                        if (dataList != null && dataList.size() > 0) {
                            // setList must run before the adapter gets the list, so saved drag
                            // positions are applied to what is shown and to what is cached.
                            setList(dataList);//将显示的列表和拖动的位置绑定
                            //填充摇一摇数据
                            openAllDoor(dataList);

                            propertyDoorCardAdapter.setList(dataList);
                            propertyDoorCardAdapter.notifyDataSetChanged();
                            noData.setVisibility(View.GONE);
                            doorCardGv.setVisibility(View.VISIBLE);
                            // 蓝牙是否显示提示
                            refreshUI();
//                            保存门信息
                            SaveDoorInfoBean saveDoorInfoBean = new SaveDoorInfoBean();
                            saveDoorInfoBean.setPhone(SharedPreferencesUtil.getInstance(PropertyDoorCardActivity.this).getphone_name());
                            saveDoorInfoBean.setList(dataList);
                            saveDoorInfoBean.setCommunityId(SharedPreferencesUtil.getInstance(PropertyDoorCardActivity.this).getAreaId());
                            // The cache is tagged with getphone_name and the area id, and both
                            // fallbacks below accept it only when both still match.
                            SharedPreferencesUtil.getInstance(PropertyDoorCardActivity.this).setSaveDoorInfoBean(saveDoorInfoBean);
                        } else {
                            noData.setVisibility(View.VISIBLE);
                            doorCardGv.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The cached list already holds the drag order from the time it was saved, so
                    // setList is not applied to it again.
                    SaveDoorInfoBean saveDoorInfoBean = SharedPreferencesUtil.getInstance(PropertyDoorCardActivity.this).getSaveDoorInfoBean();
                    if (saveDoorInfoBean != null && saveDoorInfoBean.getPhone().equals(SharedPreferencesUtil.getInstance(PropertyDoorCardActivity.this).getphone_name()) && saveDoorInfoBean.getCommunityId() == SharedPreferencesUtil.getInstance(PropertyDoorCardActivity.this).getAreaId()) {
                        dataList.clear();
                        dataList.addAll(saveDoorInfoBean.getList());
                        //填充摇一摇数据
                        openAllDoor(dataList);

                        propertyDoorCardAdapter.setList(dataList);
                        propertyDoorCardAdapter.notifyDataSetChanged();
                        noData.setVisibility(View.GONE);
                        doorCardGv.setVisibility(View.VISIBLE);
                        // 蓝牙是否显示提示
                        refreshUI();
                    }
                }
            }

            @Override
            public void onError(VolleyError error, int tag) {
                // On a network error the cache is used under the same phone and community check.
                // If it does not match, the grid and the no-data view are left unchanged.
                SaveDoorInfoBean saveDoorInfoBean = SharedPreferencesUtil.getInstance(PropertyDoorCardActivity.this).getSaveDoorInfoBean();
                if (saveDoorInfoBean != null && saveDoorInfoBean.getPhone().equals(SharedPreferencesUtil.getInstance(PropertyDoorCardActivity.this).getphone_name()) && saveDoorInfoBean.getCommunityId() == SharedPreferencesUtil.getInstance(PropertyDoorCardActivity.this).getAreaId()) {
                    dataList.clear();
                    dataList.addAll(saveDoorInfoBean.getList());
                    //填充摇一摇数据
                    openAllDoor(dataList);

                    propertyDoorCardAdapter.setList(dataList);
                    propertyDoorCardAdapter.notifyDataSetChanged();
                    noData.setVisibility(View.GONE);
                    doorCardGv.setVisibility(View.VISIBLE);
                    // 蓝牙是否显示提示
                    refreshUI();
                }
            }
        }, null, 1, true, false, true);
    }

    /***
     * 是否显示蓝牙开门提示
     */
    private void refreshUI() {
        boolean bloothFlg = false;//蓝牙标致
        for (NewDoorInfoBean newDoorInfoBean : dataList) {
            if (newDoorInfoBean.getDeviceInfoList() != null && newDoorInfoBean.getDeviceInfoList().size() > 0) {
                for (DoorDeviceBean bean : newDoorInfoBean.getDeviceInfoList()) {
                    // Only "BLUE_TOOTH" counts here, not "All", and the break leaves only the
                    // device loop of the current door.
                    if ("BLUE_TOOTH".equals(bean.getDeviceType())) {
                        bloothFlg = true;
                        break;
                    }
                }

            }
        }
        if (bloothFlg) {
            isShowTips = true;
        } else {
            isShowTips = false;
        }

        // With no Bluetooth door, both bars are hidden, the keys are dropped from both this class
        // and the SDK, and the SDK stops using the sensor. The true case changes no view here;
        // onResume applies it on the next resume.
        if (!isShowTips) {
//                            没有蓝牙开门/运营没打开蓝牙开门
            door_shakeRl.setVisibility(View.GONE);
            tips.setVisibility(View.GONE);
            keyList = null;
            isShake = false;
            MiaodouKeyAgent.keyList = null;
            MiaodouKeyAgent.setNeedSensor(false);

        }
    }

    /**
     * @Note :  NFC开门，失败时若有蓝牙设备则改用蓝牙开门
     * @param doorInforBean
     */
    private void NFCOpenDoor(final NewDoorInfoBean doorInforBean) {
        // Set first, so the failure message from the error path below marks this door.
        currentEntranceGuardBean = doorInforBean;
        DoorDeviceBean doorDeviceBean = new DoorDeviceBean();
        if (doorInforBean.getDeviceInfoList() != null && doorInforBean.getDeviceInfoList().size() > 0) {
            for (DoorDeviceBean bean : doorInforBean.getDeviceInfoList()) {
                if ("NFC".equals(bean.getDeviceType()) || "All".equals(bean.getDeviceType())) {
                    doorDeviceBean = bean;
                    break;
                }
            }

        }
        // The NFC door is the first device typed "NFC" or "All". If there is none, the request is built
        // from an empty DoorDeviceBean.
        VolleyUtilMAPI.execute(PropertyDoorCardActivity.this, Request.Method.POST, HttpUrl.NFCOpenDoor(doorDeviceBean.getDeviceUid()), null, new ResponseListener() {

            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                // Success is shown 1000 ms later on the main thread. It updates
                // doorInforBean, the door this request was sent for.
                // It does not go through the "openDoor" message, so no open log is written.
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLongToast("开门成功");
                        doorInforBean.setStatus(doorInforBean.getStatus() | NewDoorInfoBean.OPEN_RESULT_SHOW_SUCCESS);
                        doorInforBean.setStatus(doorInforBean.getStatus() | NewDoorInfoBean.OPEN_PAST);
                        doorInforBean.setLastOpenDoorTime(TimeUtil.getInstance().getNowTime(TimeUtil.DATE_PATTERN_6));
                        propertyDoorCardAdapter.notifyDataSetChanged();
                    }
                }, 1000);
            }

            @Override
            public void onError(VolleyError error, int tag) {
                // Unlike refreshUI and the message handler, this search also accepts "All", so an
                // "All" door retries over Bluetooth.
                DoorDeviceBean bloothDevice = null;
                if (doorInforBean.getDeviceInfoList() != null && doorInforBean.getDeviceInfoList().size() > 0) {
                    for (DoorDeviceBean doorDeviceBean : doorInforBean.getDeviceInfoList()) {
                        if ("BLUE_TOOTH".equals(doorDeviceBean.getDeviceType()) || "All".equals(doorDeviceBean.getDeviceType())) {
                            bloothDevice = doorDeviceBean;
                            break;
                        }
                    }
                }
                // A failed NFC request retries over Bluetooth when the door has a BLUE_TOOTH or All
                // device. Otherwise it reports failure through the shared "openDoor" message.
                if (bloothDevice != null) {
                    // openDoor checks again that Bluetooth is on and reports failure itself if it
                    // is not.
                    openDoor(doorInforBean);
                } else {
                    MessageManager.manager().sendMessage("openDoor", new Object[]{false});
                }

            }
        }, null, -1111, false, false, true);
    }

    /**
     * The static keyList is cleared before the agent is unregistered, so no stale keys stay in the
     * SDK after this screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MiaodouKeyAgent.keyList = null;
        MiaodouKeyAgent.unregisterMiaodouAgent();
    }

    /**
     * 初始化秒兜key
     */
    private void initMiaoDou() {
        // The order is init, register, sensor on, then the listener; onResume calls this only
        // while Bluetooth is on.
        MiaodouKeyAgent.init(PropertyDoorCardActivity.this);
        MiaodouKeyAgent.registerBluetooth(PropertyDoorCardActivity.this);
        MiaodouKeyAgent.setNeedSensor(true);
        MiaodouKeyAgent.setMDActionListener(new MDActionListener() {
            @Override
            public void onComplete(int type, final MDVirtualKey key) {
                // Only callback type 1008 is treated as success. Any other type in onComplete is
                // ignored, leaves isShake as it is, and sends no message.
                if (type == 1008) {
                    // Shaking is turned back on 3000 ms after success, which blocks repeat opens
                    // while the result is shown.
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isShake = true;
                        }
                    }, 3000);
                    NoteUtil.showSpecToast(PropertyDoorCardActivity.this, "开门成功");
                    // 更新开门状态、时间
                    MessageManager.manager().sendMessage("openDoor", new Object[]{true});

                }
            }

            @Override
            public void onError(int type, final int errCode) {
                // Every error waits 3000 ms and then turns shaking back on. Error codes outside
                // the three listed groups show no toast, but failure is still reported.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isShake = true;
                        if (errCode == -2009 || errCode == -2001) {
                            NoteUtil.showSpecToast(PropertyDoorCardActivity.this, "未发现附近有可用设备");
                        } else if (errCode == -2005 || errCode == -2004) {
                            NoteUtil.showSpecToast(PropertyDoorCardActivity.this, "开门失败");
                        } else if (errCode == -2002) {
                            NoteUtil.showSpecToast(PropertyDoorCardActivity.this,
                                    " 检测到手机蓝牙未打开,请打开后重试");
                        }
                        MessageManager.manager().sendMessage("openDoor", new Object[]{false});
                    }
                }, 3000);
            }

            // This overload and the callbacks below it are left empty, so they change no card and
            // no shake state.
            @Override
            public void onError(int type, int code, MDVirtualKey key) {

            }


            @Override
            public void onOpendoorGetSurpirsed(List<BigSurprise> surpirses) {
            }

            @Override
            public void onDisconnect() {

            }

            // Called while the SDK scans. Turning isShake off makes the next shake hand the SDK a
            // null keyList until a complete or error callback turns it back on.
            @Override
            public void scaningDevices() {
                // 1，正在开门，停止第二次摇一摇的开门动作
                isShake = false;
                Toast.makeText(PropertyDoorCardActivity.this, "正在扫描门禁设备", Toast.LENGTH_LONG).show();
            }

            @Override
            public void findAvaliableKey(MDVirtualKey vkey) {
            }
        });
    }

    /**
     * 桌面上摇一摇的刷新
     *
     * @param dataList
     */
    private void openAllDoor(ArrayList<NewDoorInfoBean> dataList) {
        try {
            // keyList is replaced, not appended to, so keys of doors that are gone from the list
            // disappear.
            keyList = new ArrayList<MDVirtualKey>();
            for (int i = 0; i < dataList.size(); i++) {
                final NewDoorInfoBean entranceGuardBean = dataList.get(i);
                if (entranceGuardBean.getDeviceInfoList() != null && entranceGuardBean.getDeviceInfoList().size() > 0) {
                    for (DoorDeviceBean doorDeviceBean : entranceGuardBean.getDeviceInfoList()) {
                        // "All" devices are not used for shake keys here, though openDoor accepts
                        // them for a tap.
                        if ("BLUE_TOOTH".equals(doorDeviceBean.getDeviceType())) {
                            MDVirtualKey key = getKey(doorDeviceBean);
                            if (key != null) {
                                keyList.add(key);//循环存入要摇一摇的门对象
                                NoteUtil.Log("门禁key=" + key);
                                // The break stops after the first working key, so a door with
                                // several Bluetooth devices adds one key. Worked example: three
                                // doors of which two have a valid "BLUE_TOOTH" key give a keyList
                                // of size 2.
                                break;
                            }
                        }
                    }

                }

            }
            // An empty result leaves both isShake and the stored ShakeKeyBean unchanged, so a key
            // set saved earlier can still be restored by layout.
            if (keyList != null && keyList.size() > 0) {
                isShake = true;
                ShakeKeyBean shakeKeyBean = new ShakeKeyBean();
                shakeKeyBean.setPhone(SharedPreferencesUtil.getInstance(this).getPhone());
                shakeKeyBean.setKeyList(keyList);
                shakeKeyBean.setCommunityId(SharedPreferencesUtil.getInstance(this).getAreaId());
                SharedPreferencesUtil.getInstance(this).setShakeKeyBean(shakeKeyBean);
            }


        } catch (NullPointerException e) {
            NoteUtil.Log(e.toString());
        } catch (Exception e) {
            NoteUtil.Log(e.toString());
        } catch (Error e) {
            NoteUtil.Log(e.toString());
        }
    }

    /***
     * 获取key对象
     * @param doorInforBean
     * @return 虚拟钥匙，失败时为null
     */
    private MDVirtualKey getKey(DoorDeviceBean doorInforBean) {
        MDVirtualKey key = null;
        try {
            new ArrayList<MDVirtualKey>();
            //大库key
            if (!TextUtils.isEmpty(doorInforBean.getBlueToothKey())) {
                JSONObject jsonObject = new JSONObject(doorInforBean.getBlueToothKey());
                String response = jsonObject.getString("msg");
                Gson gson = new Gson();
                Type typeList = new TypeToken<ArrayList<KeyMsgBean>>() {
                }.getType();
                List<KeyMsgBean> keyBean = gson.fromJson(response, typeList);
                // An empty array makes get(0) throw IndexOutOfBoundsException, which the Exception
                // catch logs, so the method returns null.
                String userId = keyBean.get(0).getUser_id();
                String keyName = keyBean.get(0).getLock_name();
                String community = keyBean.get(0).getCommunity();
                String keyId = keyBean.get(0).getLock_id();
                //获取门禁对象
                key = MiaodouKeyAgent.makeVirtualKey(PropertyDoorCardActivity.this, userId, keyName, community, keyId);

            } else {
                NoteUtil.showSpecToast(getApplicationContext(), "没有钥匙信息");
            }
        } catch (NullPointerException e) {
            NoteUtil.Log(e.toString());
        } catch (JSONException e) {
            NoteUtil.Log("json解析异常");
        } catch (Exception e) {
            NoteUtil.Log(e.toString());
        } catch (Error e) {
            NoteUtil.Log(e.toString());
        }


        // Returns null unless makeVirtualKey was reached; after that, whatever it returned is
        // passed on.
        return key;
    }

    /*
    保存拖动后列表数据
     */
    private void saveDragList(int position, NewDoorInfoBean temp) {
        DragDoorBean dragDoorBean = new DragDoorBean();
        dragDoorBean.setPosition(position);
        dragDoorBean.setNewDoorInfoBean(temp);
        ArrayList<DragDoorBean> list = SharedPreferencesUtil.getInstance(this).getDragDoorList();
        // A null or empty stored list starts a new list.
        if (list == null || list.size() <= 0) {
            list = new ArrayList<DragDoorBean>();
        } else {
            for (DragDoorBean dragDoor : list) {
                // Removing while iterating is followed straight away by break, so the iterator is
                // not used again after the change.
                if (dragDoor.getNewDoorInfoBean().getDoorId().equals(temp.getDoorId())) {
                    list.remove(dragDoor);
                    break;
                }
            }
        }
        list.add(dragDoorBean);
        SharedPreferencesUtil.getInstance(this).setDragDoorList(list);
    }

    // 设置拖动列表
    private void setList(ArrayList<NewDoorInfoBean> dataList) {
        ArrayList<DragDoorBean> list = SharedPreferencesUtil.getInstance(this).getDragDoorList();
        if (list != null && list.size() > 0) {

            for (DragDoorBean dragDoor : list) {

                for (int i = 0; i < dataList.size(); i++) {
                    // Doors are matched by getDoorId, so saved entries for doors that are no
                    // longer in the list are skipped.
                    if (dragDoor.getNewDoorInfoBean().getDoorId().equals(dataList.get(i).getDoorId())) {

                        NewDoorInfoBean newDoorInfoBean = dataList.get(i);
                        dataList.remove(newDoorInfoBean);
                        // The index is capped at the shortened size. Worked example: [A,B,X] with
                        // X saved at 0 gives [A,B] and then [X,A,B]; with X saved at 5 the index
                        // becomes min(5,2)=2, so X goes to the end. A later entry can shift a door
                        // placed by an earlier entry.
                        dataList.add(Math.min(dragDoor.getPosition(), dataList.size()), newDoorInfoBean);

                        break;
                    }
                }
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and is still passed to super, so the base class also sees the
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
