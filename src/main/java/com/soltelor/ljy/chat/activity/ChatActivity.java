/*
 * Runs a one-to-one chat screen between userId and otherId. It pages stored messages from the
 * local database into the list adapter, adds outgoing text, picture, voice and order messages at
 * once with a Loading status, uploads any media, sends them through HttpIMApiUtil and saves
 * failures as Fail. New messages, including the welcome messages built here, reach the list
 * through the "PUSH_IM" key this screen registers with MessageManager. The first letters of
 * otherId (B, U, C, C0, P) choose the bottom panel, the title, the icon lookup and the welcome
 * text. The proximity sensor switches voice playback between speaker and earpiece when no
 * recording is running, and the lifecycle callbacks mark messages read and switch the
 * PullIMMsgManager mode.
 */
package com.soltelor.ljy.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.Redesign.Function.UserPerson.UI.Address.AddAddressActivity;
import cn.ixnenia.cachelib.SPCache;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.multipart.MultipartRequest;
import com.android.volley.toolbox.multipart.MultipartRequestParams;
import com.soltelor.ljy.chat.R;
import com.soltelor.ljy.chat.adapter.IMAdapter;
import com.soltelor.ljy.chat.bean.HttpAddBlacklistRspBean;
import com.soltelor.ljy.chat.bean.HttpAddBlacklistRsqBean;
import com.soltelor.ljy.chat.bean.HttpQueryIconListRspBean;
import com.soltelor.ljy.chat.bean.HttpQueryIconListRsqBean;
import com.soltelor.ljy.chat.bean.HttpQueryNearbyMerchantWelcomeInfoRspBean;
import com.soltelor.ljy.chat.bean.HttpQueryNearbyMerchantWelcomeInfoRsqBean;
import com.soltelor.ljy.chat.common.DBIMUtil;
import com.soltelor.ljy.chat.common.HttpIMApiUtil;
import com.soltelor.ljy.chat.common.IMMsgFactory;
import com.soltelor.ljy.chat.common.LibApplication;
import com.soltelor.ljy.chat.common.PullIMMsgManager;
import com.soltelor.ljy.chat.fragment.InputModeFragment;
import com.soltelor.ljy.chat.fragment.PlainInputFragment;
import com.soltelor.ljy.chat.mvc.IMCompletionAddressMsg;
import com.soltelor.ljy.chat.mvc.IMCreateOrderMsg;
import com.soltelor.ljy.chat.mvc.IMMerchantsWelcomeMsg;
import com.soltelor.ljy.chat.mvc.IMMsg;
import com.soltelor.ljy.chat.mvc.IMNearMsg;
import com.soltelor.ljy.chat.mvc.IMPicturesMsg;
import com.soltelor.ljy.chat.mvc.IMTextMsg;
import com.soltelor.ljy.chat.mvc.IMVoiceMsg;
import com.soltelor.ljy.chat.mvc.category.MessageBusinessId;
import com.soltelor.ljy.chat.mvc.category.ProcessStatus;
import com.soltelor.ljy.chat.mvc.category.ReceiveStatus;
import com.soltelor.ljy.chat.widget.PermissionDescribeDialog;
import com.soltelor.ljy.frame.base.BaseActivity;
import com.soltelor.ljy.frame.base.BaseAdapter;
import com.soltelor.ljy.frame.db.sqlite.SqlInfo;
import com.soltelor.ljy.frame.db.table.DbModel;
import com.soltelor.ljy.frame.manager.MessageManager;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.net.SingletonRequestQueue;
import com.soltelor.ljy.frame.net.upload.MultiPartStringRequest;
import com.soltelor.ljy.frame.util.FileProviderUtil;
import com.soltelor.ljy.frame.util.FileUtil;
import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.NetUtil;
import com.soltelor.ljy.frame.util.ProgressDialogUtil;
import com.soltelor.ljy.frame.util.ShowUtil;
import com.soltelor.ljy.frame.util.StringUtil;
import com.soltelor.ljy.frame.util.TimeUtil;
import com.soltelor.ljy.frame.view.NewXListView;
import com.galranex.recorder.AudioController;
import com.galranex.recorder.SpeexPlayer;
import com.galranex.view.RecorderButton;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the listener for its own view clicks, pull-to-refresh on the message list, text from the
 * input fragment, the recorder button and the proximity sensor, so all of that input flows into
 * the methods below.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, NewXListView.IXListViewListener,
        PlainInputFragment.OnPlainTextListener, RecorderButton.OnRecordListener, SensorEventListener {
    private static final String TAG = ChatActivity.class.getSimpleName();

    /**
     * Local party of the conversation, read from the "userId" extra. Its first letter (U or B)
     * picks the icon type in getIcons and the merchant greeting in getSqbjWelcome.
     */
    private String userId;
    /**
     * Remote party, read from the "otherId" extra. The prefix checks on it choose the panel, the
     * title source, the welcome flow and the more-menu entry. They use startsWith, so "C0…" ids
     * also pass every startsWith("C") test.
     */
    private String otherId;

    private ImageView backImg;
    private TextView titleTxt;
    private ImageView moreImg;
    private NewXListView listView;
    private View titleBar;
    private ImageView mode_panel_swtich;
    private TextView checkoutShopTxt;
    private RelativeLayout bottomBarRl;
    private IMAdapter imAdapter;
    /**
     * Holds Flag.INPUT_PANEL or Flag.ORDER_PANEL once switchFragment has run, and onClick reads it
     * to toggle to the other panel. It stays 0 until the first switch, so a first toggle then
     * opens the input panel.
     */
    private int currentFlag;
    private PopupWindow popupWindow;

    /**
     * Keys the adapter passes as args[0] to the item listener set in init. The first asks for the
     * area check and returns its boolean result; the second carries the message to resend in
     * args[1].
     */
    public static final String IM_ADAPTER_TYPE_AREA_AUTHENTICATION = "IM_ADAPTER_TYPE_AREA_AUTHENTICATION";
    public static final String IM_MSG_REPEAT = "IM_MSG_REPEAT";

    /**
     * Set by onStartRecord and cleared by onDone and onUserCancel. onSensorChanged ignores the
     * proximity sensor while it is true, so audio routing never changes during a recording.
     */
    private boolean isRecording;// 是否正在录音

    /**
     * Static reference set to the most recently initialised screen in init and set back to null in
     * onDestroy.
     */
    public static ChatActivity instance;
    /**
     * Counts the pages of pageSize already loaded. getIMMsgs asks the database for page pageIndex,
     * so it also selects the next page a refresh fetches. init resets it, and addPageIndex is the
     * only place it advances.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * Client id of a message to scroll to after the first load, taken from the "pointClientId"
     * extra. When it is empty the list scrolls to the bottom instead.
     */
    private String pointClientId;

    /**
     * Static panel shown for Flag.ORDER_PANEL. This class only reads it and clears it in
     * onDestroy, so it must already be assigned when init runs for the order panel and the switch
     * button to appear.
     */
    public static Fragment bottomFragment;

    /**
     * Resize mode shrinks the window when the soft keyboard opens, so the bottom panel stays
     * visible. The layout must be set before init, because init finds every view by id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_chat);
        init();
    }

    /**
     * Reads the conversation ids from the current intent, wires the views and the adapter, then
     * loads history and welcome messages. It runs from onCreate and again from onNewIntent. Each
     * run builds a new adapter and resets pageIndex, so the list starts again from the first page.
     */
    private void init(){
        Log.i(TAG, "init time:" + System.currentTimeMillis());
        instance = this;
        isRecording = false;
        mSensorManager = ((SensorManager) getSystemService(Context.SENSOR_SERVICE));
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        // getExtras() must be non-null here: a launch without extras throws before any view is set
        // up. Missing keys default to empty strings, and an empty string passes none of the prefix
        // checks.
        userId = getIntent().getExtras().getString("userId", "");
        otherId = getIntent().getExtras().getString("otherId", "");
        pointClientId = getIntent().getExtras().getString("pointClientId", "");
        titleBar = findViewById(R.id.chat_title_bar);

        backImg = (ImageView) findViewById(R.id.chat_back_img);
        backImg.setOnClickListener(this);
        moreImg = (ImageView) findViewById(R.id.chat_more_img);
        if(otherId.startsWith("U") ||
                otherId.startsWith("P") ||
                userId.startsWith("B") ||
                otherId.startsWith("C0")){
            moreImg.setVisibility(View.GONE);
        }else {
            moreImg.setVisibility(View.VISIBLE);
        }
        moreImg.setOnClickListener(this);
        moreImg.setVisibility(View.GONE);//隐藏
        titleTxt = (TextView) findViewById(R.id.chat_title_txt);
        mode_panel_swtich = (ImageView) findViewById(R.id.mode_panel_swtich);
        mode_panel_swtich.setOnClickListener(this);

        // The switch button is hidden when no order panel exists to toggle to.
        if(bottomFragment == null){
             mode_panel_swtich.setVisibility(View.GONE);
        }else{
             mode_panel_swtich.setVisibility(View.VISIBLE);
        }

        listView = (NewXListView) findViewById(R.id.rotate_header_list_view);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(false, false);
        listView.setPullRefreshEnable(true);
        imAdapter = new IMAdapter(this);
        // Item callbacks from the adapter. The returned boolean is the area check result for
        // IM_ADAPTER_TYPE_AREA_AUTHENTICATION and true for every other key.
        imAdapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... args) {
                switch (args[0].toString()){
                    case IM_ADAPTER_TYPE_AREA_AUTHENTICATION:
                        return areaAuthentication();
                    case IM_MSG_REPEAT:
                        repeatMsg(args[1]);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        listView.setAdapter(imAdapter);
        checkoutShopTxt = (TextView) findViewById(R.id.chat_checkout_shop_txt);
        checkoutShopTxt.setOnClickListener(this);
        bottomBarRl = (RelativeLayout) findViewById(R.id.chat_bottom_bar);
        // Community chats that have an order panel open on that panel. "P" chats hide the input
        // bar and show the shop link instead. All other chats open the input panel.
        if((otherId.startsWith("C") || otherId.startsWith("C0")) && bottomFragment != null){
              bottomBarRl.setVisibility(View.VISIBLE);
              checkoutShopTxt.setVisibility(View.GONE);
              switchFragment(Flag.ORDER_PANEL);
        }else if(otherId.startsWith("P")){
              bottomBarRl.setVisibility(View.GONE);
              checkoutShopTxt.setVisibility(View.VISIBLE);
        }else{
              bottomBarRl.setVisibility(View.VISIBLE);
              checkoutShopTxt.setVisibility(View.GONE);
              switchFragment(Flag.INPUT_PANEL);
        }
        // Registration runs before the welcome methods below, because they deliver the messages
        // they build through the "PUSH_IM" key handled there.
        registPushIMMsg();
        pageIndex = 0;
        pageSize = 10;
        // Steps in order: the unread count is reset, missing icons are requested, the first page
        // of history is read, and only then are welcome messages considered. getSqbjWelcome needs
        // the adapter to already hold that first page, since it uses an empty list to decide that
        // the chat has no history.
        clearIMNearMsg();
        getIcons();
        getIMMsgs(false);
        getMerchantsWelcome();
        getSqbjWelcome();
        setOnPlayListener();
    }

    /**
     * When a voice clip finishes playing, audio focus is released and output goes back to the
     * loudspeaker. This undoes any earpiece routing that onSensorChanged chose during playback.
     */
    private void setOnPlayListener(){
        SpeexPlayer.getInstance().setOnPlayListener(new SpeexPlayer.OnPlayListener() {
            @Override
            public void onPlayDone() {
                AudioController.getInstance(ChatActivity.this).abandonFocus();
                AudioController.getInstance(ChatActivity.this).changeToSpeaker();
            }
        });
    }

    /**
     * Subscribes to three MessageManager keys: new messages for this conversation, read-status
     * updates, and requests to open the new-address form.
     */
    private void registPushIMMsg(){
        MessageManager.manager().registMessage("PUSH_IM", new MessageManager.MessageAction("chat", new MessageManager.MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... args) {
                // args[0] must be an IMMsg; any other type makes the cast throw.
                final IMMsg imMsg = (IMMsg) args[0];
                if(null == imMsg){
                    return;
                }
                // Accepts only messages between userId and otherId, in either direction, compared
                // without regard to case. A message from otherId to userId passes; a message from
                // any third party returns here.
                if(!(imMsg.getSendId().equalsIgnoreCase(otherId) &&
                        imMsg.getReceiveId().equalsIgnoreCase(userId)) &&
                        !(imMsg.getSendId().equalsIgnoreCase(userId) &&
                                imMsg.getReceiveId().equalsIgnoreCase(otherId))){
                    return;
                }
                // Incoming messages that are not voice are reported read to the server at once
                // when the app is in the foreground and the screen is on. When the server call
                // returns, the status becomes "Receive" and the message is written back to the
                // database. Voice messages are not marked here.
                if(!imMsg.isMeSend(ChatActivity.this)) {
                    if (LibApplication.instance().isAppOnForeground() && LibApplication.instance().isScreenOn(ChatActivity.this)) {
                        if(!imMsg.getBusinessId().equalsIgnoreCase(MessageBusinessId.IMVoice.toString())) {
                            HttpIMApiUtil.signReadIMMsg(ChatActivity.this, imMsg.getId(), new HttpIMApiUtil.HttpIMMsgOptListener() {
                                @Override
                                public void optIMMsg(Object... args) {
                                    imMsg.setReceiveStatus("Receive");
                                    Log.i(TAG, "registPushIMMsg, imMsg.getReceiveStatus" + imMsg.getReceiveStatus());
                                    DBIMUtil.insertIMMsg(ChatActivity.this, imMsg);
                                }
                            });
                        }
                    }
                }
                // The message is added 500 ms later on the main thread, and pageIndex is advanced
                // for the extra row. If the screen is no longer active only the data changes; the
                // notifyDataSetChanged in onResume shows it later.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imAdapter.add(imMsg);
                        Log.i(TAG, "push msgId:" + imMsg.getId() + "\n");
                        addPageIndex();
                        boolean isActive = isActive();
                        Log.i(TAG, "run isActive:" + isActive);
                        if(!isActive){
                            return;
                        }
                        imAdapter.notifyDataSetChanged();
                        // Scrolling is posted 250 ms after the refresh, so it runs after the
                        // adapter change has been handled.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listView.setSelection(listView.getBottom());
                            }
                        }, 250);
                    }
                }, 500);
                // Each pushed message lowers the conversation's unread count by one. It never goes
                // below zero, because only counts above zero are changed. The chat list is told to
                // refresh only when the database update succeeds.
                IMNearMsg imNearMsg = DBIMUtil.findIMNearMsg(ChatActivity.this, userId, otherId);
                if(null != imNearMsg && imNearMsg.getUnreadCount() > 0) {
                    imNearMsg.setUnreadCount(imNearMsg.getUnreadCount() - 1);
                    if(DBIMUtil.updateIMNearMsg(ChatActivity.this, imNearMsg)) {
                        MessageManager.manager().sendMessageCommon("PUSH_NEAR_IM");
                    }
                }
            }
        }));
        // Read-status updates: every String in args is taken as a message id, and arguments of any
        // other type are skipped.
        MessageManager.manager().registMessage("PULL_IMMSG_STATUS", new MessageManager.MessageAction("pullIMMsgStatus", new MessageManager.MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... args) {
                final List<String> ids = new ArrayList<String>();
                for(Object object: args){
                    if(object instanceof String){
                        ids.add((String) object);
                    }
                }
                updateIMMsgStatus(ids);
            }
        }));
        // The address prompt (IMCompletionAddressMsg) sends the merchant's IM id: its shop's new
        // address form opens, as the shop's address list opens it.
        MessageManager.manager().registMessage("ADD_MERCHANTS_ADDRESS", new MessageManager.MessageAction("chat", new MessageManager.MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... args) {
                Bundle bundle = new Bundle();
                bundle.putString("optStatus", AddAddressActivity.ADD);
                bundle.putString("shopId", filterImID((String) args[1]));
                openActivity(AddAddressActivity.class, bundle);
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(null != imAdapter){
            imAdapter.notifyDataSetChanged();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.setSelection(listView.getBottom());
                }
            }, 250);
        }
        // The proximity sensor is listened to only while the screen is resumed; onPause
        // unregisters it.
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_FASTEST);
        // Each return to the screen reports pending unread messages and switches PullIMMsgManager
        // to status polling; finishBase switches it to another mode.
        signRead();
        pullIMMsgStatus();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because init reads its ids through getIntent(). The new
        // intent is used only when it carries both ids; otherwise the current conversation stays
        // on screen.
        setIntent(intent);
        try {
            String userId = getIntent().getExtras().getString("userId", "");
            String otherId = getIntent().getExtras().getString("otherId", "");
            Log.i(TAG, "onNewIntent userId:" + userId);
            Log.i(TAG, "onNewIntent otherId:" + otherId);
            if(StringUtil.isNotEmpty(userId) && StringUtil.isNotEmpty(otherId)){
                init();
            }
        }catch (Exception e){
            Log.e(TAG, "onNewIntent: ", e);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops any voice playback and unregisters the sensor. A failure is only logged,
        // so onPause itself never throws.
        try {
            if (SpeexPlayer.getInstance().isPlaying()) {
                SpeexPlayer.getInstance().stopPlay();
            }
            mSensorManager.unregisterListener(this);
        }catch (Exception e){
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Loads the next page, using the current pageIndex and pageSize.
     */
    private void getIMMsgs(boolean isRefresh){
        getIMMsgs(pageIndex, pageSize, isRefresh);
    }

    /**
     * Reads one page of this conversation from the database into the adapter and advances
     * pageIndex. On a refresh it only adds the page. On a normal load it scrolls after 250 ms,
     * either to the pointClientId message or to the bottom.
     */
    private void getIMMsgs(int pageIndex, int pageSize, final boolean isRefresh){
        Log.i(TAG, "getIMMsgs time:" + System.currentTimeMillis());
        try {
            // The refresh indicator is stopped before the query, so the pull gesture ends even
            // when the query fails or finds nothing.
            listView.stopRefresh();
            final List<IMMsg> imMsgs = DBIMUtil.findIMMsg(this, userId, otherId, pageIndex, pageSize);
            if(null == imMsgs){
                return;
            }
            imAdapter.addForArray(imMsgs);
            imAdapter.notifyDataSetChanged();
            addPageIndex();
            if(!isRefresh) {
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (StringUtil.isNotEmpty(pointClientId)) {
                            for (int i = 0; i < imMsgs.size(); i++) {
                                if (imMsgs.get(i).getClientId().equalsIgnoreCase(pointClientId)) {
                                    // The position is counted from the far end of the fetched
                                    // page. With 10 rows and a match at i = 2, the selection is 10
                                    // - 1 - 2 = 7.
                                    listView.setSelection(imMsgs.size() - 1 - i);
                                    return;
                                }
                            }
                            // The id is not on this page, so the next page is loaded and the same
                            // search runs on it.
                            getIMMsgs(false);
                        } else {
                            listView.setSelection(listView.getBottom());
                        }
                    }
                }, 250);
            }
        }catch (Exception e){
            Log.e(TAG, "findIMMsg error ", e);
        }
    }

    /**
     * Finds stored messages from otherId that are still marked 'UnReceive', leaving out voice, and
     * reports all of them read in one server call. When the call returns, the matching adapter
     * rows are marked 'Receive' and saved.
     */
    private void signRead(){
        try {
            // Single quotes in otherId are doubled, so the id stays inside the SQL string literal.
            // DISTINCT returns each id only once.
            String sql = "select DISTINCT id from IMMsg " +
                    "where receiveStatus = 'UnReceive' and sendId = '" + otherId.replace("'", "''") + "' and businessId != 'IMVoice'";
            List<DbModel> dbModels = DBIMUtil.createDBUtils(this).findDbModelAll(new SqlInfo(sql));
            if(null != dbModels && dbModels.size() > 0){
                // Rows without an id are removed. The loop runs backwards so a removal does not
                // shift the rows still to be checked. If no rows remain, no request is sent.
                for(int i = dbModels.size() - 1; i >= 0; i--){
                    if(StringUtil.isEmpty(dbModels.get(i).getString("id"))){
                        dbModels.remove(i);
                    }
                }
                if(null != dbModels && dbModels.size() > 0) {
                    final String[] idList = new String[dbModels.size()];
                    for (int i = 0; i < dbModels.size(); i++) {
                        idList[i] = dbModels.get(i).getString("id");
                    }
                    HttpIMApiUtil.signReadIMMsg(this, idList, new HttpIMApiUtil.HttpIMMsgOptListener() {
                        @Override
                        public void optIMMsg(Object... args) {
                            // Only rows already in the adapter are updated here; unread messages
                            // on pages not yet loaded keep 'UnReceive' in the database.
                            for (int i = 0; i < idList.length; i++) {
                                for (int j = 0; j < getImAdapter().getList().size(); j++) {
                                    IMMsg imMsg = (IMMsg) getImAdapter().getList().get(j);
                                    if (!(StringUtil.isNotEmpty(imMsg.getId()) && imMsg.getId().equalsIgnoreCase(idList[i]))) {
                                        continue;
                                    }
                                    imMsg.setReceiveStatus(ReceiveStatus.Receive.toString());
                                    Log.i(TAG, "signRead, imMsg.getReceiveStatus" + imMsg.getReceiveStatus());
                                    DBIMUtil.insertIMMsg(ChatActivity.this, imMsg);
                                }
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addPageIndex(){
        // Advances only when the list has grown past the pages counted so far. With pageSize 10
        // and pageIndex 0, 7 rows give 7 > 0, so pageIndex becomes 1. A later call with the same 7
        // rows leaves it at 1, since 7 > 10 is false. An eleventh row makes it 2.
        if(getImAdapter().getList().size() > pageSize * pageIndex) {
            pageIndex++;
        }
    }

    //获取商家欢迎语
    private void getMerchantsWelcome(){
        // Only merchant chats ("B" prefix) get the welcome messages. They are fetched at most once
        // per calendar day for each user and merchant pair, tracked by the
        // "<userId>to<otherId>welcome_time" cache entry.
        if(!otherId.startsWith("B")) {
            return;
        }
        try {
            String welcomeTime = SPCache.manager(this).get(userId + "to" + otherId + "welcome_time");
            if(StringUtil.isNotEmpty(welcomeTime)){
                Date date = TimeUtil.getInstance().formatString(welcomeTime, TimeUtil.DATE_PATTERN_6);
                Date nowDate = new Date();
                // Compares the year, month and day of month of the stored date with today's, so
                // any time earlier the same day counts as already welcomed.
                if(date.getYear() == nowDate.getYear() && date.getMonth() == nowDate.getMonth() && date.getDate() == nowDate.getDate()){
                    // Already welcomed today: if the conversation has no chat-list entry, one is
                    // built from the first adapter row. The network request is skipped either way.
                    if(null == DBIMUtil.findIMNearMsg(this, userId, otherId) && getImAdapter().getList().size() > 0){
                        IMMsg imMsg = (IMMsg) getImAdapter().getList().get(0);
                        IMNearMsg imNearMsg = IMMsgFactory.createIMNearMsg(imMsg, userId.equalsIgnoreCase(imMsg.getSendId()));
                        if(null != imNearMsg) {
                            DBIMUtil.insertIMNearMsg(this, imNearMsg);
                            MessageManager.manager().sendMessageCommon("PUSH_NEAR_IM");
                        }
                    }
                    return;
                }
            }
        }catch (Exception e){
            // A stored date that is missing or can't be parsed falls through to the request below,
            // so the welcome is fetched again.
            Log.e(TAG, "getMerchantsWelcome: ", e);
        }

        // The request carries the merchant id with its prefix removed by filterImID.
        HttpQueryNearbyMerchantWelcomeInfoRsqBean rsqBean = new HttpQueryNearbyMerchantWelcomeInfoRsqBean();
        rsqBean.setMerchantId(filterImID(otherId));
        String url = SPCache.manager(this).get("MERCHANTS_WELCOME_INFO_URL");
        JsonBeanRequestEngine engine = new JsonBeanRequestEngine.Builder<>(this, url, HttpQueryNearbyMerchantWelcomeInfoRspBean.class)
                .setReqEntity(rsqBean).create();
        engine.asyncRequest(new IJsonBeanListenerImpl<HttpQueryNearbyMerchantWelcomeInfoRspBean>(this) {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onResponse(HttpQueryNearbyMerchantWelcomeInfoRspBean response) {
                try {
                    // Only rspCd "00000" produces messages (the request engine hands any other
                    // code to onError, which leaves the chat unchanged).
                    if (response.getRspCd().equalsIgnoreCase("00000")) {
                        IMMerchantsWelcomeMsg imMerchantsWelcomeMsg = new IMMerchantsWelcomeMsg();
                        // The whole response is stored as JSON in the message content and also
                        // kept on the message as a bean.
                        imMerchantsWelcomeMsg.setBusinessContent(new Gson().toJson(response));
                        imMerchantsWelcomeMsg.setSendId(otherId);
                        imMerchantsWelcomeMsg.setReceiveId(userId);
                        imMerchantsWelcomeMsg.setCreatedTime("" + new Date().getTime());
                        imMerchantsWelcomeMsg.setUpdatedTime(imMerchantsWelcomeMsg.getCreatedTime());
                        imMerchantsWelcomeMsg.setHttpQueryNearbyMerchantWelcomeInfoRspBean(response);

                        IMTextMsg imTextMsg = new IMTextMsg();
                        imTextMsg.setBusinessContent(imTextMsg.textConvertBusinessContent("您可以试试与我聊天购物哦"));
                        imTextMsg.setSendId(otherId);
                        imTextMsg.setReceiveId(userId);
                        // Created times are the welcome card's time plus 1 ms and plus 2 ms, so
                        // the three generated messages keep a fixed order, e.g. 1000, 1001, 1002.
                        imTextMsg.setCreatedTime("" + (Long.parseLong(imMerchantsWelcomeMsg.getCreatedTime()) + 1));
                        imTextMsg.setUpdatedTime(imTextMsg.getCreatedTime());

                        IMCompletionAddressMsg imCompletionAddressMsg = null;
                        // The address prompt is added only when deliveryState is anything other
                        // than "1". A null deliveryState throws into the catch below before
                        // anything is saved.
                        if(!response.getDeliveryState().equalsIgnoreCase("1")){
                            imCompletionAddressMsg = new IMCompletionAddressMsg("ADDRESS_UPDATE");
                            imCompletionAddressMsg.setSendId(otherId);
                            imCompletionAddressMsg.setReceiveId(userId);
                            imCompletionAddressMsg.setCreatedTime("" + (Long.parseLong(imTextMsg.getCreatedTime())+ 1));
                            imCompletionAddressMsg.setUpdatedTime(imCompletionAddressMsg.getCreatedTime());
                        }
                        // The date is saved before the messages are stored, so even a failure
                        // further down stops another request until the next day.
                        SPCache.manager(ChatActivity.this).save(userId + "to" + otherId + "welcome_time", TimeUtil.getInstance().formatDate(new Date(), TimeUtil.DATE_PATTERN_6));
                        // Each message is stored with a client id and gets its own chat-list
                        // entry, inserted in order of creation.
                        DBIMUtil.insertIMMsgBindClientId(ChatActivity.this, imMerchantsWelcomeMsg);
                        IMNearMsg imNearMsg1 = IMMsgFactory.createIMNearMsg(imMerchantsWelcomeMsg, userId.equalsIgnoreCase(imMerchantsWelcomeMsg.getSendId()));
                        if(null != imNearMsg1){
                            DBIMUtil.insertIMNearMsg(ChatActivity.this, imNearMsg1);
                        }

                        DBIMUtil.insertIMMsgBindClientId(ChatActivity.this, imTextMsg);
                        IMNearMsg imNearMsg2 = IMMsgFactory.createIMNearMsg(imTextMsg, userId.equalsIgnoreCase(imTextMsg.getSendId()));
                        if(null != imNearMsg2){
                            DBIMUtil.insertIMNearMsg(ChatActivity.this, imNearMsg2);
                        }

                        if(null != imCompletionAddressMsg){
                            DBIMUtil.insertIMMsgBindClientId(ChatActivity.this, imCompletionAddressMsg);
                            IMNearMsg imNearMsg4 = IMMsgFactory.createIMNearMsg(imCompletionAddressMsg, userId.equalsIgnoreCase(imCompletionAddressMsg.getSendId()));
                            if(null != imNearMsg4){
                                DBIMUtil.insertIMNearMsg(ChatActivity.this, imNearMsg4);
                            }
                        }

                        MessageManager.manager().sendMessageCommon("PUSH_NEAR_IM");
                        // Posting on "PUSH_IM" hands each message to the handler set up in
                        // registPushIMMsg, which adds it to this adapter after a 500 ms delay.
                        MessageManager.manager().sendMessageCommon("PUSH_IM", imMerchantsWelcomeMsg);
                        MessageManager.manager().sendMessageCommon("PUSH_IM", imTextMsg);
                        if(null != imCompletionAddressMsg){
                            MessageManager.manager().sendMessageCommon("PUSH_IM", imCompletionAddressMsg);
                        }
                    }
                }catch (Exception e){
                    Log.e(TAG, "onResponse: ", e);
                }
            }
        });
    }

    //在线留言欢迎语
    private void getSqbjWelcome(){
        // Adds a local welcome text to community and service-centre chats ("C" prefix, which
        // includes "C0") when the first loaded page is empty, i.e. when the conversation has no
        // stored history.
        if(null == imAdapter){
            return;
        }
        if(imAdapter.getList().size() > 0){
            return;
        }
        if(!otherId.startsWith("C0") && !otherId.startsWith("C")){
            return;
        }
        String conntent = "";
        // A description already stored on the chat-list entry is used as it is. Otherwise the
        // greeting is built from the contact's nickname and a fixed description.
        IMNearMsg imNearMsg = DBIMUtil.findIMNearMsg(this, userId, otherId);
        if(null != imNearMsg && StringUtil.isNotEmpty(imNearMsg.getDescription())){
            conntent = imNearMsg.getDescription();
        }else {
            String name = otherId;
            String desc = "";
            // The service centre ("C0") is looked up as a System icon under the full otherId, and
            // communities as a Community icon under the stripped id. Without a stored icon, the
            // raw otherId is used as the name.
            if (otherId.startsWith("C0")) {
                HttpQueryIconListRspBean.IMIcon imIcon = DBIMUtil.findIMIcon(this, otherId, HttpQueryIconListRsqBean.IMIcon.IconRequestType.System.toString());
                if (null != imIcon) {
                    name = imIcon.getNickname();
                }
                desc = "服务中心！在这里，你可以查看帮助中心内容、了解社区半径，同时欢迎将你想说的、想问的随时反馈给我们。";
            } else {
                HttpQueryIconListRspBean.IMIcon imIcon = DBIMUtil.findIMIcon(this, filterImID(otherId), HttpQueryIconListRsqBean.IMIcon.IconRequestType.Community.toString());
                if (null != imIcon) {
                    name = imIcon.getNickname();
                }
                // The user's own community, matched against the cached "AreaId", gets the version
                // of the description that mentions completing authentication first.
                if (filterImID(otherId).equalsIgnoreCase(SPCache.manager(this).get("AreaId"))) {
                    desc = "小区！在这里，你可以查看物业公告、物业风采、联系方式、历史消息，完成认证后可随时反馈任何你想说的、想问的。";
                } else {
                    desc = "小区！在这里，你可以查看物业公告、物业风采、联系方式、历史消息，以及随时反馈任何你想说的、想问的。";
                }
            }
            // A name still equal to "C0" is shown as a fixed platform name instead.
            conntent = "欢迎进入" + (name.equals("C0") ? "社区半径" : name) + desc;
        }
        // Merchant accounts (userId starting with "B") always get the fixed merchant-support
        // greeting, which replaces any text built above.
        if(userId.startsWith("B")){
            conntent = "欢迎来到半径商服，我是你的商服小助手。你可以随时向我反馈问题和意见，反馈问题最好附上截图，以便我了解你的情况。你也可以查看“帮助中心”，里面有常见问题及操作指南，可能会对你有帮助哦";
        }
        IMTextMsg imTextMsg = new IMTextMsg();
        imTextMsg.setBusinessContent(imTextMsg.textConvertBusinessContent(conntent));
        imTextMsg.setSendId(otherId);
        imTextMsg.setReceiveId(userId);
        imTextMsg.setCreatedTime("" + new Date().getTime());
        imTextMsg.setUpdatedTime(imTextMsg.getCreatedTime());
        DBIMUtil.insertIMMsgBindClientId(ChatActivity.this, imTextMsg);
        IMNearMsg imNearMsg2 = IMMsgFactory.createIMNearMsg(imTextMsg, userId.equalsIgnoreCase(imTextMsg.getSendId()));
        if(null != imNearMsg2){
            DBIMUtil.insertIMNearMsg(this, imNearMsg2);
        }
        // The entry is posted even if createIMNearMsg returned null. The message itself reaches
        // the list through the "PUSH_IM" handler.
        MessageManager.manager().sendMessageCommon("PUSH_NEAR_IM", imNearMsg2);
        MessageManager.manager().sendMessageCommon("PUSH_IM", imTextMsg);
    }

    /**
     * Returns false only for a community chat (C but not C0) whose stripped id equals the cached
     * "AreaId" and whose chat-list entry does not hold "YES" as content. In that case the
     * authorisation flow is requested through MessageManager first. Every other case, including a
     * missing chat-list entry, returns true.
     */
    private boolean areaAuthentication(){
        if(otherId.startsWith("C") && !otherId.startsWith("C0")){//小区
            String sqbjId = filterImID(otherId);
            if(!sqbjId.equalsIgnoreCase(SPCache.manager(this).get("AreaId"))){
                return true;
            }
            IMNearMsg imNearMsg = DBIMUtil.findIMNearMsg(this, userId, otherId);
            if(null == imNearMsg){
                return true;
            }
            String businessContent = imNearMsg.getBusinessContent();
            Log.i(TAG, "areaAuthentication: " + businessContent);
            if(StringUtil.isNotEmpty(businessContent) && businessContent.equalsIgnoreCase("YES") ){
                return true;
            }
            MessageManager.manager().sendMessageCommon("PUSH_IMPAY_AUTHORIZE_AREA", ChatActivity.this, userId, otherId);
            return false;
        }
        return true;
    }

    /**
     * Resends a failed message picked in the adapter. null is ignored, and without a network only
     * a toast is shown. Types other than the four handled below are ignored.
     */
    private void repeatMsg(Object object){
        if(null == object){
            return;
        }
        if(!NetUtil.getInstance().isOpenNetwork(this)){
            showShortToast("网络未连接");
            return;
        }
        //重发消息
        if(object instanceof IMTextMsg){//文字
            final IMTextMsg imTextMsg = (IMTextMsg) object;
            imTextRepeat(imTextMsg);
        }else if(object instanceof IMPicturesMsg){//图片
            final IMPicturesMsg imPicturesMsg = (IMPicturesMsg) object;
            imPicturesRepeat(imPicturesMsg);
        }else if(object instanceof IMVoiceMsg){//语音
            final IMVoiceMsg imVoiceMsg = (IMVoiceMsg) object;
            imVoiceRepeat(imVoiceMsg);
        }else if(object instanceof IMCreateOrderMsg){//创建订单
            final IMCreateOrderMsg imCreateOrderMsg = (IMCreateOrderMsg) object;
            imCreateOrderRepeat(imCreateOrderMsg);
        }
    }

    /**
     * Each resend shows Loading first and sends with "1" as the extra argument; the first sends
     * pass no flag or "0". When args[1] is "success", the message is removed and added again, so
     * it takes the place of a newly added message.
     */
    private void imTextRepeat(final IMTextMsg imTextMsg){
        imTextMsg.setReceiveStatus(ReceiveStatus.Loading.toString());
        imAdapter.notifyDataSetChanged();
        HttpIMApiUtil.sendIMMsg(this, imTextMsg, "1", new HttpIMApiUtil.HttpIMMsgOptListener() {
            @Override
            public void optIMMsg(Object... args) {
                if(((String) args[1]).equalsIgnoreCase("success")) {
                    imAdapter.getList().remove(imTextMsg);
                    imAdapter.add(imTextMsg);
                }
                imAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * A picture that already has a URL only needs sending. Otherwise the local file at getPath()
     * is uploaded first, and the returned URL is put into the content before sending.
     */
    private void imPicturesRepeat(final IMPicturesMsg imPicturesMsg){
        imPicturesMsg.setReceiveStatus(ReceiveStatus.Loading.toString());
        imAdapter.notifyDataSetChanged();
        if(StringUtil.isNotEmpty(imPicturesMsg.getImgUrl())) {
            HttpIMApiUtil.sendIMMsg(ChatActivity.this, imPicturesMsg, "1", new HttpIMApiUtil.HttpIMMsgOptListener() {
                @Override
                public void optIMMsg(Object... args) {
                    if(((String) args[1]).equalsIgnoreCase("success")) {
                        imAdapter.getList().remove(imPicturesMsg);
                        imAdapter.add(imPicturesMsg);
                    }
                    imAdapter.notifyDataSetChanged();
                }
            });
        }else{
            HttpIMApiUtil.updateFile(this, imPicturesMsg.getPath(), new MultiPartStringRequest.FileUpLoadResult() {
                @Override
                public void onSuccess(String response) {
                    try{
                        JSONObject data = new JSONObject(response);
                        // The upload response must be JSON with a "data" array whose first element
                        // is the file URL. A missing key, an empty array or an empty URL all end
                        // in onError.
                        JSONArray dataAry = data.getJSONArray("data");
                        String url = dataAry.getString(0);
                        if(StringUtil.isNotEmpty(url)){
                            Log.i(TAG, "updateFile: " + url);
                            imPicturesMsg.setBusinessContent(imPicturesMsg.textConvertBusinessContent(url));
                            HttpIMApiUtil.sendIMMsg(ChatActivity.this, imPicturesMsg, "1", new HttpIMApiUtil.HttpIMMsgOptListener() {
                                @Override
                                public void optIMMsg(Object... args) {
                                    if(((String) args[1]).equalsIgnoreCase("success")) {
                                        imAdapter.getList().remove(imPicturesMsg);
                                        imAdapter.add(imPicturesMsg);
                                    }
                                    imAdapter.notifyDataSetChanged();
                                }
                            });
                        }else{
                            onError(null);
                        }
                    }catch (Exception e){
                        onError(new VolleyError(e.getMessage()));
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // The Fail status is written to the database as well as shown in the list.
                    imPicturesMsg.setReceiveStatus(ReceiveStatus.Fail.toString());
                    DBIMUtil.insertIMMsg(ChatActivity.this, imPicturesMsg);
                    imAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Voice builds its own multipart request instead of calling HttpIMApiUtil.updateFile, reading
     * the same upload URL and token keys as onDone.
     */
    private void imVoiceRepeat(final IMVoiceMsg imVoiceMsg){
        imVoiceMsg.setReceiveStatus(ReceiveStatus.Loading.toString());
        imAdapter.notifyDataSetChanged();
        if(StringUtil.isNotEmpty(imVoiceMsg.getUrl())){
            HttpIMApiUtil.sendIMMsg(this, imVoiceMsg, "1", new HttpIMApiUtil.HttpIMMsgOptListener() {
                @Override
                public void optIMMsg(Object... args) {
                    if(((String) args[1]).equalsIgnoreCase("success")) {
                        imAdapter.getList().remove(imVoiceMsg);
                        imAdapter.add(imVoiceMsg);
                    }
                    imAdapter.notifyDataSetChanged();
                }
            });
        }else {
            MultipartRequestParams params = new MultipartRequestParams();
            params.put("path", "goodsimgs");
            File file = new File(imVoiceMsg.getPath());
            Log.i(TAG, "path:" + imVoiceMsg.getPath() + " ========== file len:" + file.length());
            params.put("resources", file);
            // The upload URL and token come from SPCache; the "path" field is sent as "goodsimgs".
            String url = SPCache.manager(ChatActivity.this).get("UPLOAD_RESOURCE_URL");
            String token = SPCache.manager(ChatActivity.this).get("TOKEN");
            MultipartRequest request = new MultipartRequest(token, Request.Method.POST, params, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i(TAG, "upload file onResponse:" + response);
                    try {
                        JSONObject data = new JSONObject(response);
                        JSONArray dataAry = data.getJSONArray("data");
                        String url = dataAry.getString(0);
                        if(StringUtil.isNotEmpty(url)){
                            Log.i(TAG, "updateFile: " + url);
                            imVoiceMsg.setBusinessContent(imVoiceMsg.textConvertBusinessContent(url));
                            HttpIMApiUtil.sendIMMsg(ChatActivity.this, imVoiceMsg, "1", new HttpIMApiUtil.HttpIMMsgOptListener() {
                                @Override
                                public void optIMMsg(Object... args) {
                                    if(((String) args[1]).equalsIgnoreCase("success")) {
                                        imAdapter.getList().remove(imVoiceMsg);
                                        imAdapter.add(imVoiceMsg);
                                    }
                                    imAdapter.notifyDataSetChanged();
                                }
                            });
                        }else{
                            imVoiceMsg.setReceiveStatus(ReceiveStatus.Fail.toString());
                            DBIMUtil.insertIMMsg(ChatActivity.this, imVoiceMsg);
                            imAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "send message error:" + e.getMessage());
                        imVoiceMsg.setReceiveStatus(ReceiveStatus.Fail.toString());
                        DBIMUtil.insertIMMsg(ChatActivity.this, imVoiceMsg);
                        imAdapter.notifyDataSetChanged();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG, "upload file onErrorResponse");
                    imVoiceMsg.setReceiveStatus(ReceiveStatus.Fail.toString());
                    DBIMUtil.insertIMMsg(ChatActivity.this, imVoiceMsg);
                    imAdapter.notifyDataSetChanged();
                }
            });
            SingletonRequestQueue.getInstance(ChatActivity.this).addToRequestQueue(request);
        }
    }

    /**
     * Resends an order card, with only the order number as extra JSON, for example
     * {"orderNumber":"…"}.
     */
    private void imCreateOrderRepeat(final IMCreateOrderMsg imCreateOrderMsg){
        imCreateOrderMsg.setReceiveStatus(ReceiveStatus.Loading.toString());
        imAdapter.notifyDataSetChanged();
        try {
            JSONObject object = new JSONObject();
            object.put("orderNumber",imCreateOrderMsg.getOrder().getOrderNumber());
            HttpIMApiUtil.sendIMMsg(ChatActivity.this, imCreateOrderMsg, object.toString(), "1", new HttpIMApiUtil.HttpIMMsgOptListener() {
                @Override
                public void optIMMsg(Object... args) {
                    if(((String) args[1]).equalsIgnoreCase("success")) {
                        imAdapter.getList().remove(imCreateOrderMsg);
                        imAdapter.add(imCreateOrderMsg);
                    }
                    imAdapter.notifyDataSetChanged();
                }
            });
        }catch (Exception e){
            Log.e(TAG, "onCreateOrder: ", e);
        }
    }

    /**
     * For each id, the first adapter message with that id, compared without regard to case, is
     * marked Receive and saved; break stops at that first match. The list is refreshed once at the
     * end.
     */
    private void updateIMMsgStatus(List<String> ids){
        for(int k = 0; k < ids.size(); k++) {
            String imMsgId = ids.get(k);
            for (int i = 0; i < getImAdapter().getList().size(); i++) {
                IMMsg imMsg = (IMMsg) getImAdapter().getList().get(i);
                if (!(imMsg.getId().equalsIgnoreCase(imMsgId))) {
                    continue;
                }
                imMsg.setReceiveStatus(ReceiveStatus.Receive.toString());
                Log.i(TAG, "updateIMMsgStatus, imMsg.getReceiveStatus" + imMsg.getReceiveStatus());
                DBIMUtil.insertIMMsg(ChatActivity.this, imMsg);
                break;
            }
        }
        getImAdapter().notifyDataSetChanged();
    }

    /**
     * Switches PullIMMsgManager to the "PullIMMsgStatus" mode. The "PULL_IMMSG_STATUS" handler
     * registered in registPushIMMsg applies status updates to this screen.
     */
    private void pullIMMsgStatus(){
        PullIMMsgManager.instance().switchPullModel(this, "PullIMMsgStatus");
    }

    /**
     * Opening the chat sets the conversation's unread count to zero. The chat list is refreshed
     * only if a count was pending and the database update succeeded.
     */
    private void clearIMNearMsg(){
        IMNearMsg imNearMsg = DBIMUtil.findIMNearMsg(this, userId, otherId);
        if(null != imNearMsg && imNearMsg.getUnreadCount() > 0){
            imNearMsg.setUnreadCount(0);
            if(DBIMUtil.updateIMNearMsg(this, imNearMsg)) {
                MessageManager.manager().sendMessageCommon("PUSH_NEAR_IM");
            }
        }
    }

    /**
     * Queues an icon request for each party whose icon is not stored: User for U, Merchant for B,
     * Community for any C, PMerchant for P. A stored nickname becomes the title, or otherId when
     * the nickname is empty. One request is sent only if something is missing.
     */
    private void getIcons(){
        String url = SPCache.manager(this).get("QUERY_ICON_LIST_URL");
        final HttpQueryIconListRsqBean httpQueryIconListRsqBean = new HttpQueryIconListRsqBean();
        if(userId.startsWith("U")){
            HttpQueryIconListRspBean.IMIcon imIcon = DBIMUtil.findIMIcon(this, filterImID(userId), HttpQueryIconListRsqBean.IMIcon.IconRequestType.User.toString());
            if(null == imIcon){
                httpQueryIconListRsqBean.addIMIcon(new HttpQueryIconListRsqBean.IMIcon(filterImID(userId), HttpQueryIconListRsqBean.IMIcon.IconRequestType.User.toString()));
            }
        }else if(userId.startsWith("B")){
            HttpQueryIconListRspBean.IMIcon imIcon = DBIMUtil.findIMIcon(this, filterImID(userId), HttpQueryIconListRsqBean.IMIcon.IconRequestType.Merchant.toString());
            if(null == imIcon){
                httpQueryIconListRsqBean.addIMIcon(new HttpQueryIconListRsqBean.IMIcon(filterImID(userId), HttpQueryIconListRsqBean.IMIcon.IconRequestType.Merchant.toString()));
            }
        }
        if(otherId.startsWith("U")){
            HttpQueryIconListRspBean.IMIcon imIcon = DBIMUtil.findIMIcon(this, filterImID(otherId), HttpQueryIconListRsqBean.IMIcon.IconRequestType.User.toString());
            if(null == imIcon){
                httpQueryIconListRsqBean.addIMIcon(new HttpQueryIconListRsqBean.IMIcon(filterImID(otherId), HttpQueryIconListRsqBean.IMIcon.IconRequestType.User.toString()));
            }else {
                titleTxt.setText(StringUtil.isEmpty(imIcon.getNickname()) ? otherId : imIcon.getNickname());
            }
        }else if(otherId.startsWith("B")){
            HttpQueryIconListRspBean.IMIcon imIcon = DBIMUtil.findIMIcon(this, filterImID(otherId), HttpQueryIconListRsqBean.IMIcon.IconRequestType.Merchant.toString());
            if(null == imIcon){
                httpQueryIconListRsqBean.addIMIcon(new HttpQueryIconListRsqBean.IMIcon(filterImID(otherId), HttpQueryIconListRsqBean.IMIcon.IconRequestType.Merchant.toString()));
            }else {
                titleTxt.setText(StringUtil.isEmpty(imIcon.getNickname()) ? otherId : imIcon.getNickname());
            }
        }else if(otherId.startsWith("C")){
            HttpQueryIconListRspBean.IMIcon imIcon = DBIMUtil.findIMIcon(this, filterImID(otherId), HttpQueryIconListRsqBean.IMIcon.IconRequestType.Community.toString());
            if(null == imIcon){
                httpQueryIconListRsqBean.addIMIcon(new HttpQueryIconListRsqBean.IMIcon(filterImID(otherId), HttpQueryIconListRsqBean.IMIcon.IconRequestType.Community.toString()));
            }else {
                titleTxt.setText(StringUtil.isEmpty(imIcon.getNickname()) ? otherId : imIcon.getNickname());
            }
            // Community and service-centre chats always show the fixed title, replacing any
            // nickname set just above.
            titleTxt.setText("在线留言");
        }else if(otherId.startsWith("P")){
            HttpQueryIconListRspBean.IMIcon imIcon = DBIMUtil.findIMIcon(this, filterImID(otherId), HttpQueryIconListRsqBean.IMIcon.IconRequestType.PMerchant.toString());
            if(null == imIcon){
                httpQueryIconListRsqBean.addIMIcon(new HttpQueryIconListRsqBean.IMIcon(filterImID(otherId), HttpQueryIconListRsqBean.IMIcon.IconRequestType.PMerchant.toString()));
            }else {
                titleTxt.setText(StringUtil.isEmpty(imIcon.getNickname()) ? otherId : imIcon.getNickname());
            }
        }
        // Every needed icon is already stored, so no network call is made.
        if(httpQueryIconListRsqBean.getQueryIconList() == null || httpQueryIconListRsqBean.getQueryIconList().size() <= 0){
            return;
        }
        JsonBeanRequestEngine engine = new JsonBeanRequestEngine.Builder<>(this, url, HttpQueryIconListRspBean.class).setReqEntity(httpQueryIconListRsqBean).create();
        engine.asyncRequest(new IJsonBeanListenerImpl<HttpQueryIconListRspBean>(this) {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onResponse(HttpQueryIconListRspBean response) {
                try {
                    if (null != response.getItems() && response.getItems().size() > 0) {
                        // Icons are stored off the main thread. Afterwards the list is refreshed
                        // and getIcons runs again on the main thread, so the title can use the
                        // newly stored nicknames; when nothing is missing, it returns at the
                        // empty-request check.
                        DBIMUtil.asynInsertIMIcons(ChatActivity.this, response.getItems(), new HttpIMApiUtil.HttpIMMsgOptListener() {
                            @Override
                            public void optIMMsg(Object... args) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(imAdapter != null) {
                                            imAdapter.notifyDataSetChanged();
                                        }
                                        getIcons();
                                    }
                                });
                            }
                        });
                    }
                }catch (Exception e){
                    Log.e(TAG, "onResponse: ", e );
                }
            }
        });
    }

    /**
     * Strips the prefix letter from an IM id by cutting everything up to and including the first
     * match. It tries B, U, C0, C, P in that order and searches the whole string. "B1024" gives
     * "1024". For "C0123" the cut falls after the C, giving "0123". An id with none of these
     * letters comes back unchanged, and a null id throws.
     */
    public String filterImID(String imId){
        String id = imId;
        int idx = id.indexOf("B");
        if(-1 != idx){
            id = id.substring(idx + 1);
            return id;
        }
        idx = id.indexOf("U");
        if(-1 != idx){
            id = id.substring(idx + 1);
            return id;
        }
        idx = id.indexOf("C0");
        if(-1 != idx){
            id = id.substring(idx + 1);
            return id;
        }

        idx = id.indexOf("C");
        if(-1 != idx){
            id = id.substring(idx + 1);
            return id;
        }

        idx = id.indexOf("P");
        if(-1 != idx){
            id = id.substring(idx + 1);
            return id;
        }
        return id;
    }

    @Override
    public void onClick(View view) {
        // Toggling panels is blocked when the area check fails, and the keyboard is closed before
        // the fragment changes.
        if(view.getId() == R.id.mode_panel_swtich){
            if(!areaAuthentication()){
                return;
            }
            closeKeyboard();
            if(currentFlag == Flag.INPUT_PANEL){
                switchFragment(Flag.ORDER_PANEL);
            }else{
                switchFragment(Flag.INPUT_PANEL);
            }
        }else if(view.getId() == R.id.chat_back_img){
            finishBase();
        }else if(view.getId() == R.id.chat_more_img){
            more();
        }else if(view.getId() == R.id.chat_checkout_shop_txt){
            // The shop link is passed to MessageManager together with this activity and otherId.
            MessageManager.manager().sendMessageCommon("CHAT_ICON_GOTOACTIVITY", this, otherId);
        }
    }

    /**
     * Puts either a new input fragment or the shared order panel into the bottom container. The
     * order panel is refused when none is set, and currentFlag then keeps its old value. The input
     * fragment gets true unless otherId starts with C.
     */
    private void switchFragment(int flag){
        if(flag == Flag.ORDER_PANEL && null == bottomFragment){
            return;
        }
        mode_panel_swtich.setImageResource(flag == Flag.INPUT_PANEL ? R.mipmap.tabar_im_icon_1: R.mipmap.tabar_im_icon_5);
        android.support.v4.app.FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction transaction = fManager.beginTransaction();
        transaction.replace(R.id.fragment_container, flag == Flag.INPUT_PANEL ? new InputModeFragment(!otherId.startsWith("C") && !otherId.startsWith("C0"))
                : bottomFragment);
        transaction.commit();
        currentFlag = flag;
    }

    /**
     * Hides the soft keyboard only when some view has focus, because the window token comes from
     * the focused view.
     */
    private void closeKeyboard(){
        InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (this.getCurrentFocus() != null){
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Shows a drop-down below the title bar with one action: message history for community chats,
     * and stop-receiving for all others. Each item closes the popup before it acts.
     */
    private void more(){
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_chat_more, null);
        View moreImMsg = contentView.findViewById(R.id.chat_more_history_immsg_ly);
        moreImMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                getHistoryMessage();
            }
        });
        View unreceiveImMsg = contentView.findViewById(R.id.chat_more_unreceive_immsg_ly);
        unreceiveImMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                unReceiveMessage();
            }
        });
        if(otherId.startsWith("C") || otherId.startsWith("C0")){
            moreImMsg.setVisibility(View.VISIBLE);
            unreceiveImMsg.setVisibility(View.GONE);
        }else{
            moreImMsg.setVisibility(View.GONE);
            unreceiveImMsg.setVisibility(View.VISIBLE);
        }
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is set on the focusable popup so a touch outside it dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(titleBar);
    }

    private void getHistoryMessage(){
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("otherId", otherId);
        openActivity(HistoryIMMsgActivity.class, bundle);
    }

    /**
     * Asks the server to blacklist the merchant, using the stripped otherId, while a progress
     * dialog shows. On a response the conversation's chat-list entry is deleted, the list is
     * refreshed and the screen closes. On an error only the dialog closes.
     */
    private void unReceiveMessage(){
        final ProgressDialogUtil dialogUtil = new ProgressDialogUtil(ChatActivity.this, "操作中");
        dialogUtil.show();
        HttpAddBlacklistRsqBean httpUnReceiveRsqBean = new HttpAddBlacklistRsqBean();
        httpUnReceiveRsqBean.setMerchantId(filterImID(otherId));
        String url = SPCache.manager(ChatActivity.this).get("ADD_BLACK_LIST_URL");
        JsonBeanRequestEngine engine = new JsonBeanRequestEngine.Builder<>(ChatActivity.this, url, HttpAddBlacklistRspBean.class)
                .setReqEntity(httpUnReceiveRsqBean).create();
        engine.asyncRequest(new IJsonBeanListenerImpl<HttpAddBlacklistRspBean>(ChatActivity.this) {
            @Override
            public void onError(VolleyError error) {
                dialogUtil.dismiss();
            }

            @Override
            public void onResponse(HttpAddBlacklistRspBean response) {
                try {
                    dialogUtil.dismiss();
                    DBIMUtil.deleteIMNearMsg(ChatActivity.this, userId, otherId);
                    MessageManager.manager().sendMessageCommon("PUSH_NEAR_IM");
                    showShortToast("操作成功");
                    finishBase();
                }catch (Exception e){
                    Log.e(TAG, "onResponse: ", e);
                    showShortToast("操作失败");
                }
            }
        });
    }

    //////////////////////////////////////////////////PlainInputFragment.OnPlainTextListener////////////////////////////////////////////////////////

    @Override
    public void onPlainText(String text) {
        // Text from the input fragment is added to the list at once with Loading and Process
        // status, then sent; the send listener only refreshes the list.
        Log.i(TAG, "text input..." + text);
        if(null == imAdapter){
            return;
        }
        IMTextMsg imTextMsg = new IMTextMsg();
        imTextMsg.setReceiveStatus(ReceiveStatus.Loading.toString());
        imTextMsg.setProcessStatus(ProcessStatus.Process.toString());
        imTextMsg.setBusinessContent(imTextMsg.textConvertBusinessContent(text));
        imTextMsg.setSendId(userId);
        imTextMsg.setReceiveId(otherId);
        imTextMsg.setCreatedTime("" + new Date().getTime());
        imTextMsg.setUpdatedTime(imTextMsg.getCreatedTime());
        imAdapter.add(imTextMsg);
        imAdapter.notifyDataSetChanged();
        listView.setSelection(listView.getBottom());
        HttpIMApiUtil.sendIMMsg(this, imTextMsg, new HttpIMApiUtil.HttpIMMsgOptListener() {
            @Override
            public void optIMMsg(Object... args) {
                imAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 发送图片消息
     *
     * @param path
     * @return 发送图片的IMPicturesMsg对象
     */
    public IMPicturesMsg onPlainPicture(String path) {
        // Creates a Loading picture message for a local file and shows it. It stores the message
        // with empty content and a client id, adds a chat-list entry marked as sent by this user,
        // and returns the message for upload. Returns null when the adapter is not built yet.
        if(null == imAdapter){
            return null;
        }
        IMPicturesMsg imPicturesMsg = new IMPicturesMsg(path);
        imPicturesMsg.setReceiveStatus(ReceiveStatus.Loading.toString());
        imPicturesMsg.setProcessStatus(ProcessStatus.Process.toString());
        imPicturesMsg.setSendId(userId);
        imPicturesMsg.setReceiveId(otherId);
        imPicturesMsg.setCreatedTime("" + new Date().getTime());
        imPicturesMsg.setUpdatedTime(imPicturesMsg.getCreatedTime());
        imAdapter.add(imPicturesMsg);
        imAdapter.notifyDataSetChanged();
        listView.setSelection(listView.getBottom());
        // Content starts empty and is replaced by the uploaded URL once the upload returns.
        imPicturesMsg.setBusinessContent(imPicturesMsg.textConvertBusinessContent(""));
        DBIMUtil.insertIMMsgBindClientId(ChatActivity.this, imPicturesMsg);
        IMNearMsg imNearMsg = IMMsgFactory.createIMNearMsg(imPicturesMsg, true);
        DBIMUtil.insertIMNearMsg(ChatActivity.this, imNearMsg);
        MessageManager.manager().sendMessageCommon("PUSH_NEAR_IM", imNearMsg);
        return imPicturesMsg;
    }

    /**
     * Uploads one picture message's file, then sends the message with the returned URL. The
     * message travels inside the FileUpLoadResultByPicture listener, so both callbacks can reach
     * it.
     */
    private void upIMPicturesMsg(IMPicturesMsg imPicturesMsg) {
        Log.i(TAG, "upIMPicturesMsg clientId: " + imPicturesMsg.getClientId());
        FileUpLoadResultByPicture listener = new FileUpLoadResultByPicture() {
            @Override
            public void onSuccess(String response) {
                Log.i(TAG, "onSuccess clientId: " + getImPicturesMsg().getClientId());
                super.onSuccess(response);
                try {
                    JSONObject data = new JSONObject(response);
                    JSONArray dataAry = data.getJSONArray("data");
                    String url = dataAry.getString(0);
                    if(StringUtil.isNotEmpty(url)){
                        Log.i(TAG, "updateFile: " + url);
                        getImPicturesMsg().setBusinessContent(getImPicturesMsg().textConvertBusinessContent(url));
                        HttpIMApiUtil.sendIMMsg(ChatActivity.this, getImPicturesMsg(), new HttpIMApiUtil.HttpIMMsgOptListener() {
                            @Override
                            public void optIMMsg(Object... args) {
                                imAdapter.notifyDataSetChanged();
                            }
                        });
                    }else{
                        onError(null);
                    }
                }catch (Exception e){
                    onError(new VolleyError(e.getMessage()));
                }
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                Log.i(TAG, "onError clientId: " + getImPicturesMsg().getClientId());
                getImPicturesMsg().setReceiveStatus(ReceiveStatus.Fail.toString());
                DBIMUtil.insertIMMsg(ChatActivity.this, getImPicturesMsg());
                imAdapter.notifyDataSetChanged();
            }
        };
        // The message must be set before updateFile runs, because both the path read here and the
        // callbacks go through getImPicturesMsg().
        listener.setImPicturesMsg(imPicturesMsg);
        HttpIMApiUtil.updateFile(this, listener.getImPicturesMsg().getPath(), listener);
    }

    /**
     * 发送图片消息
     *
     * @param files
     */
    public void onPlainPicture(final List<File> files) {
        // Adds one Loading message per file, then uploads all the files in a single request. The
        // returned "data" array is matched to the messages by index: for files a, b and c, data[0]
        // becomes a's URL and data[2] becomes c's.
        if(null == imAdapter){
            return;
        }
        final List<IMPicturesMsg> imPicturesMsgs = new ArrayList<>();
        for(int i = 0; i < files.size(); i++) {
            IMPicturesMsg imPicturesMsg = new IMPicturesMsg(files.get(i).getPath());
            imPicturesMsg.setReceiveStatus(ReceiveStatus.Loading.toString());
            imPicturesMsg.setProcessStatus(ProcessStatus.Process.toString());
            imPicturesMsg.setSendId(userId);
            imPicturesMsg.setReceiveId(otherId);
            imPicturesMsg.setCreatedTime("" + new Date().getTime());
            imPicturesMsg.setUpdatedTime(imPicturesMsg.getCreatedTime());
            imPicturesMsgs.add(imPicturesMsg);
            imAdapter.add(imPicturesMsg);
            imAdapter.notifyDataSetChanged();
            listView.setSelection(listView.getBottom());
            imPicturesMsg.setBusinessContent(imPicturesMsg.textConvertBusinessContent(""));
            DBIMUtil.insertIMMsgBindClientId(ChatActivity.this, imPicturesMsg);
            IMNearMsg imNearMsg = IMMsgFactory.createIMNearMsg(imPicturesMsg, true);
            DBIMUtil.insertIMNearMsg(ChatActivity.this, imNearMsg);
            MessageManager.manager().sendMessageCommon("PUSH_NEAR_IM", imNearMsg);
        }
        HttpIMApiUtil.updateFile(ChatActivity.this, files, new MultiPartStringRequest.FileUpLoadResult() {
            @Override
            public void onSuccess(String response) {
                try{
                    JSONObject data = new JSONObject(response);
                    JSONArray dataAry = data.getJSONArray("data");
                    for(int i = 0; i < dataAry.length(); i++){
                        String url = dataAry.getString(i);
                        if(StringUtil.isNotEmpty(url)){
                            Log.i(TAG, "updateFile: " + url);
                            imPicturesMsgs.get(i).setBusinessContent(imPicturesMsgs.get(i).textConvertBusinessContent(url));
                            HttpIMApiUtil.sendIMMsg(ChatActivity.this, imPicturesMsgs.get(i), new HttpIMApiUtil.HttpIMMsgOptListener() {
                                @Override
                                public void optIMMsg(Object... args) {
                                    imAdapter.notifyDataSetChanged();
                                }
                            });
                        }else{
                            // An empty URL calls onError, which marks every message of the batch
                            // as Fail.
                            onError(null);
                        }
                    }
                }catch (Exception e){
                    onError(new VolleyError(e.getMessage()));
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Any upload failure marks the whole batch Fail and saves each message.
                for(int i = 0; i < imPicturesMsgs.size(); i++) {
                    imPicturesMsgs.get(i).setReceiveStatus(ReceiveStatus.Fail.toString());
                    DBIMUtil.insertIMMsg(ChatActivity.this, imPicturesMsgs.get(i));
                    imAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    //////////////////////////////////////////////////RecorderButton.OnRecordListener////////////////////////////////////////////////////////

    @Override
    public void onDone(final String path, int time) {
        // Called when a recording ends, with the file path and a time value that is stored on the
        // message as a string. The message is shown and saved as Loading, the file is uploaded in
        // a multipart POST, and the returned URL is sent as the message content. Upload and parse
        // failures save it as Fail.
        isRecording = false;
        if(null == imAdapter){
            return;
        }
        final IMVoiceMsg imVoiceMsg = new IMVoiceMsg(path, ""+time);
        imVoiceMsg.setReceiveStatus(ReceiveStatus.Loading.toString());
        imVoiceMsg.setProcessStatus(ProcessStatus.Process.toString());
        imVoiceMsg.setSendId(userId);
        imVoiceMsg.setReceiveId(otherId);
        imVoiceMsg.setCreatedTime("" + new Date().getTime());
        imVoiceMsg.setUpdatedTime(imVoiceMsg.getCreatedTime());
        imAdapter.add(imVoiceMsg);
        imAdapter.notifyDataSetChanged();
        listView.setSelection(listView.getBottom());
        imVoiceMsg.setBusinessContent(imVoiceMsg.textConvertBusinessContent(""));
        DBIMUtil.insertIMMsgBindClientId(ChatActivity.this, imVoiceMsg);
        IMNearMsg imNearMsg = IMMsgFactory.createIMNearMsg(imVoiceMsg, true);
        DBIMUtil.insertIMNearMsg(ChatActivity.this, imNearMsg);
        MessageManager.manager().sendMessageCommon("PUSH_NEAR_IM", imNearMsg);

        MultipartRequestParams params = new MultipartRequestParams();
        params.put("path", "goodsimgs");
        File file = new File(path);
        Log.i(TAG, "path:" + path + " ========== file len:" + file.length());
        params.put("resources", file);
        String url = SPCache.manager(ChatActivity.this).get("UPLOAD_RESOURCE_URL");
        String token = SPCache.manager(ChatActivity.this).get("TOKEN");
        MultipartRequest request = new MultipartRequest(token, Request.Method.POST, params, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, "upload file onResponse:" + response);
                try {
                    JSONObject data = new JSONObject(response);
                    JSONArray dataAry = data.getJSONArray("data");
                    String url = dataAry.getString(0);
                    if(StringUtil.isNotEmpty(url)){
                        Log.i(TAG, "updateFile: " + url);
                        imVoiceMsg.setBusinessContent(imVoiceMsg.textConvertBusinessContent(url));
                        HttpIMApiUtil.sendIMMsg(ChatActivity.this, imVoiceMsg, new HttpIMApiUtil.HttpIMMsgOptListener() {
                            @Override
                            public void optIMMsg(Object... args) {
                                imAdapter.notifyDataSetChanged();
                            }
                        });
                    }else{
                        imVoiceMsg.setReceiveStatus(ReceiveStatus.Fail.toString());
                        DBIMUtil.insertIMMsg(ChatActivity.this, imVoiceMsg);
                        imAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "send message error:" + e.getMessage());
                    imVoiceMsg.setReceiveStatus(ReceiveStatus.Fail.toString());
                    DBIMUtil.insertIMMsg(ChatActivity.this, imVoiceMsg);
                    imAdapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "upload file onErrorResponse");
                imVoiceMsg.setReceiveStatus(ReceiveStatus.Fail.toString());
                DBIMUtil.insertIMMsg(ChatActivity.this, imVoiceMsg);
                imAdapter.notifyDataSetChanged();
            }
        });
        SingletonRequestQueue.getInstance(ChatActivity.this).addToRequestQueue(request);
    }

    /**
     * Sends an order card built by the caller. parser() runs before the status and time fields are
     * set and before getOrder() is read, and "0" is passed as the extra send argument where
     * resends pass "1".
     */
    public void onCreateOrder(final IMCreateOrderMsg imCreateOrderMsg) {
        if(null == imAdapter){
            return;
        }
        imCreateOrderMsg.parser();
        imCreateOrderMsg.setReceiveStatus(ReceiveStatus.Loading.toString());
        imCreateOrderMsg.setProcessStatus(ProcessStatus.Process.toString());
        imCreateOrderMsg.setCreatedTime("" + new Date().getTime());
        imCreateOrderMsg.setUpdatedTime(imCreateOrderMsg.getCreatedTime());
        imAdapter.add(imCreateOrderMsg);
        imAdapter.notifyDataSetChanged();
        listView.setSelection(listView.getBottom());
        try {
            JSONObject object = new JSONObject();
            object.put("orderNumber",imCreateOrderMsg.getOrder().getOrderNumber());
            HttpIMApiUtil.sendIMMsg(ChatActivity.this, imCreateOrderMsg, object.toString(), "0", new HttpIMApiUtil.HttpIMMsgOptListener() {
                @Override
                public void optIMMsg(Object... args) {
                    imAdapter.notifyDataSetChanged();
                }
            });
        }catch (Exception e){
            Log.e(TAG, "onCreateOrder: ", e);
        }
    }

    @Override
    public void onUserCancel() {
        // Cancelling clears the recording flag without creating a message.
        isRecording = false;
        Log.i(TAG, "user cancel record voice");
    }

    @Override
    public void onStartRecord() {
        isRecording = true;
        // Starting a recording stops any voice playback.
        SpeexPlayer.getInstance().stopPlay();
    }

    //////////////////////////////////////////////////从相册中获取图片、裁剪图片////////////////////////////////////////////////////////

    /**
     * 检查文件夹(存放图片的文件路径)
     */
    public void makeRootDirectory(String filePath) {
        // Creates only the last directory of filePath, since it uses mkdir and not mkdirs, and
        // ignores any error, so a missing parent leaves the folder absent.
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The crop output file is kept in this field between starting the crop and receiving its
     * result in onActivityResult, under codes 170 and 101.
     */
    File cropTempFile;
    private String cropTempPath;

    @Override
    protected void onActivityResult(int reqCode, int resCode, Intent data) {
        Log.i(TAG, "onActivityResult: " + reqCode);
        super.onActivityResult(reqCode, resCode, data);
        // Result codes: 1 and 100 start a crop, 170 and 101 receive a cropped picture and send it,
        // and 10 carries a payment result.
        switch (reqCode) {
            case 1:
                if (resCode == Activity.RESULT_OK) {
                    // 检测内存卡
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        // Case 1: the image at LeHomeApp/chatimg.jpg on external storage is
                        // cropped to a 300 dp square into a new PNG with a unique name, and the
                        // result returns under code 170.
                        File cropPicFile = new File(Environment.getExternalStorageDirectory().toString() + "/LeHomeApp/chatimg.jpg");
                        makeRootDirectory(FileUtil.getSDPath() + "/LeHomeApp/");// 裁剪后的图片作此保存
                        cropTempFile = new File(FileUtil.getSDPath() + "/LeHomeApp/" + StringUtil.getFileNameByUIID() + ".png");
                        if (!cropTempFile.exists()) {
                            try {
                                cropTempFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        ShowUtil.clipPic(this, MathUtil.diptopx(this, 300),
                                MathUtil.diptopx(this, 300), 170,
                                FileProviderUtil.getImageContentUri(this, cropPicFile), Uri.fromFile(cropTempFile));
                    } else {
                        // 内存卡不存在
                        Toast.makeText(getApplicationContext(), "未找到存储卡，无法存储照片！",
                                0).show();
                    }
                }
                break;
            case 170:
                // Case 170 needs both RESULT_OK and a result intent. The cropped file then becomes
                // a picture message and is uploaded.
                if (resCode == Activity.RESULT_OK && data != null) {
                    upIMPicturesMsg(onPlainPicture(cropTempFile.getPath()));
                }
                break;
            case 100:
                // Case 100 has no result-code check: the URI from any returned intent is cropped
                // to a 60 dp square with this class's clipPic, and the result returns under code
                // 101.
                if (data != null) {
                    Uri uri = data.getData();
                    cropTempPath = FileUtil.getSDPath() + StringUtil.getFileNameByUIID() + ".jpg";
                    FileUtil.creatPath(cropTempPath);
                    cropTempFile = new File(FileUtil.getSDPath() + StringUtil.getFileNameByUIID() + ".jpg");
                    clipPic(this, MathUtil.diptopx(this, 60), MathUtil.diptopx(this, 60), 101, uri,
                            Uri.fromFile(cropTempFile));
                }
                break;
            case 101:
                if (resCode == Activity.RESULT_OK) {
                    upIMPicturesMsg(onPlainPicture(cropTempFile.getPath()));
                }
                break;
            // Case 10 passes the "pay_result" string from the returned extras on to
            // MessageManager.
            case 10:
                if (data != null) {
                    // 获取返回数据
                    String result = data.getExtras().getString("pay_result");
                    MessageManager.manager().sendMessageCommon("PUSH_IMPAY_UNIONPAY_RESULT",result);
                }
                break;
        }
    }

    //////////////////////////////////////////////////SensorEventListener////////////////////////////////////////////////////////

    private Sensor mSensor;
    private SensorManager mSensorManager;

    @Override
    public void onSensorChanged(SensorEvent event) {
        // While a clip plays and no recording runs, a reading below the sensor's maximum range
        // routes audio to the earpiece. A reading at the maximum routes it back to the speaker.
        if(isRecording){
            return;
        }
        if (SpeexPlayer.getInstance().isPlaying()){
            Log.i(TAG, "values:" + event.values[0]);
            if (event.values[0] < mSensor.getMaximumRange()) {
                AudioController.getInstance(ChatActivity.this).changeToReceiver();
            } else {
                AudioController.getInstance(ChatActivity.this).changeToSpeaker();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static fields are cleared so the order panel and the screen reference don't outlive
        // this activity, and any playback is stopped.
        if(null != bottomFragment){
            bottomFragment = null;
        }
        if(null != instance){
            instance = null;
        }
        if(null != SpeexPlayer.getInstance()){
            SpeexPlayer.getInstance().stopPlay();
        }
    }

    /**
     * Panel ids shared by switchFragment, onClick and currentFlag.
     */
    private static class Flag{
        private static final int INPUT_PANEL = 1;
        private static final int ORDER_PANEL = 2;
    }

    /**
     * Upload callback that carries the picture message being uploaded. Its own callbacks do
     * nothing; upIMPicturesMsg overrides both and calls super first.
     */
    public static class FileUpLoadResultByPicture implements MultiPartStringRequest.FileUpLoadResult{
        private IMPicturesMsg imPicturesMsg;

        public IMPicturesMsg getImPicturesMsg() {
            return imPicturesMsg;
        }

        public void setImPicturesMsg(IMPicturesMsg imPicturesMsg) {
            this.imPicturesMsg = imPicturesMsg;
        }

        @Override
        public void onSuccess(String response) {

        }

        @Override
        public void onError(VolleyError error) {

        }
    }

    @Override
    public void onRefresh() {
        Log.i(TAG, "onRefresh time:" + System.currentTimeMillis());
        // Pull-to-refresh loads the next page into the list without scrolling to the bottom.
        getIMMsgs(true);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void finishBase() {
        super.finishBase();
        // Leaving the chat switches PullIMMsgManager to "PullNotObtainIMMsg", in place of the
        // status mode that onResume sets.
        PullIMMsgManager.instance().switchPullModel(ChatActivity.this,"PullNotObtainIMMsg");
    }

    public String getUserId_2() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOtherId() {
        return otherId;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    /**
     * init replaces the adapter on every run, so callers should fetch it here each time instead of
     * keeping an old reference.
     */
    public IMAdapter getImAdapter() {
        return imAdapter;
    }

    public void setImAdapter(IMAdapter imAdapter) {
        this.imAdapter = imAdapter;
    }

    /*
    * 剪裁出方形图片
    * */
    public static void clipPic(Activity ct, int x, int y, int activityCode,
                               Uri srcUri, Uri desPath) {
        // Starts the system crop action for srcUri. It writes a JPEG of x by y pixels to desPath
        // without returning bitmap data, and reports back under activityCode.
        Intent intent = new Intent();
        intent.setAction("com.android.camera.action.CROP");
        intent.setDataAndType(srcUri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX uses integer division. For the 60 dp square, x / y = 1, which with aspectY 1
        // gives a 1:1 crop.
        intent.putExtra("aspectX", x / y);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", x);
        intent.putExtra("outputY", y);
        intent.putExtra("return-data", false);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, desPath);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        ct.startActivityForResult(intent, activityCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The describe dialog closes only when every permission is granted. The loop breaks at the
        // first denial, so reaching the last index means all earlier ones were granted. An empty
        // result array closes nothing.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                if (i == grantResults.length - 1) {
                    PermissionDescribeDialog.dismissDialog();
                }
            } else {
                break;
            }
        }
    }
}
