/*
 * Runs the app's home screen: a tab widget over swappable fragments, plus Bluetooth beacon door
 * opening, push-message dialogs and first-use guide overlays. onCreate registers broadcast
 * receivers, starts a TaskDispatcher for door tasks, registers push handlers and RxBus
 * subscriptions, then init adds the first tab's fragment. Taps on the tab widget and
 * SelectTabEvent posts both go through onTabSelected, which either swaps fragments through
 * switchFragment or, for tab 2, opens the access-control screen and queues an AccessControlTask
 * over the stored beacon keys. onResume re-checks login state, pending dialogs and asset counts,
 * then reselects mIndex. The static mIndex, instance and topActivity are shared with other
 * screens, and onDestroy disposes subscriptions, releases the door helpers and clears instance.
 */
package cn.ixnenia.activity.global;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.ixnenia.BroadcastReceiver.GotoLoginReciver;
import cn.ixnenia.BroadcastReceiver.ShowNtAuthentReciver;
import cn.ixnenia.BroadcastReceiver.ToLoginReceiver;
import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Commodity.UI.HomePage.CertificationDialogFragment;
import cn.ixnenia.Redesign.Function.Commodity.UI.HomePage.HomeGuideManager;
import cn.ixnenia.Redesign.Function.Commodity.UI.HomePage.HomeGuideRefreshEvent;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.AccessControlActivity;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.BackgroundBeaconManager;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.MiaoDouManager;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.ShakeOpenDoorLogic;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseFragmentActivity;
import cn.ixnenia.Redesign.Function.OldClass.global.selectCell.SelectCommunityActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.Function.UserPerson.Dialog.NewBitTaskDialogFragment;
import cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask.NewBitTaskRefEvent;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Family.InviteFamilyDialogFragment;
import cn.ixnenia.Redesign.Function.nfc.command.Operator;
import cn.ixnenia.Redesign.Function.nfc.command.UpdateFlow;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.find.redpackage.RedPackageUtil;
import cn.ixnenia.activity.myhome.NewBitTask.NewBitTaskListActivity;
import cn.ixnenia.activity.news.HomeNewsInfoItem;
import cn.ixnenia.analysis.AnalysisEventUtil;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.Areas;
import cn.ixnenia.bean.BrighScreenEventBean;
import cn.ixnenia.bean.find.responseBean.UserAssetBean;
import cn.ixnenia.bean.find.responseBean.UserAssetBeanRsp;
import cn.ixnenia.bean.find.rxbus.EventDot;
import cn.ixnenia.bean.login.respbean.LoginRespData;
import cn.ixnenia.bean.myhome.responseBean.AppReleaseRsp;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.Manager.JPush.JpushMessage;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageBean;
import cn.ixnenia.common.download.utils.ApkService;
import cn.ixnenia.common.utils.DeviceUtils;
import cn.ixnenia.common.utils.DisPatchDataUtil;
import cn.ixnenia.common.utils.HomeTabManager;
import cn.ixnenia.common.utils.LogUtils;
import cn.ixnenia.common.utils.ShareUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StaticInfo;
import cn.ixnenia.common.utils.StatusBarUtils;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.StringsUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.dialog.find.AwakeAwardDialog;
import cn.ixnenia.dialog.find.LoginAfterGetChanceNewDialog;
import cn.ixnenia.dialog.find.LoginBeforeGetChanceDialog;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.ui.widget.ShowAlertDialog;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;
import cn.ixnenia.rxbus.PostBusUtils;
import cn.ixnenia.rxbus.RXEvent.HomePageFragmentRefreshEvent;
import cn.ixnenia.rxbus.RXEvent.InviteFamilyEvent;
import cn.ixnenia.rxbus.RXEvent.OnOurHomeFragmentResumeEvent;
import cn.ixnenia.rxbus.RXEvent.OpenDoorEvent;
import cn.ixnenia.rxbus.RXEvent.RedPacketEvent;
import cn.ixnenia.rxbus.RXEvent.SelectTabEvent;
import cn.ixnenia.rxbus.RXEvent.news.NewsHomeRefEvent;
import cn.ixnenia.rxbus.RxBus;
import cn.ixnenia.view.MyTabWidget;
import cn.ixnenia.view.StyleAlertDialog;

import com.dalverix.door.IBeaconCallback;
import com.dalverix.door.activity.entity.DoorDeviceBean;
import com.dalverix.door.activity.entity.NewDoorGroupBean;
import com.dalverix.door.activity.entity.NewDoorInfoBean;
import com.dalverix.door.activity.entity.NewDoorInfoResp;
import com.dalverix.door.activity.model.ShortcutOpenDoorModel;
import com.dalverix.door.activity.ui.AccessControlView;
import com.dalverix.door.beaconlogic.BeaconKeyProvider;
import com.dalverix.door.beaconlogic.ConstanceLib;
import com.dalverix.door.beaconlogic.OpenDoorRelativeNetInterface;
import com.dalverix.door.daemon.ServiceManager;
import com.dalverix.door.log.UMengAccessControlLog;
import com.dalverix.door.log.entity.DoorLog;
import com.beacon_sdk.BeaconKey;
import com.beacon_sdk.core.AccessControlTask;
import com.beacon_sdk.core.Task;
import com.beacon_sdk.core.TaskDispatcher;
import com.beacon_sdk.util.BeaconUtils;
import com.soltelor.ljy.chat.activity.ChatActivity;
import com.soltelor.ljy.frame.base.BaseActivity;
import com.soltelor.ljy.frame.manager.ActivityManager;
import com.soltelor.ljy.frame.permission.IRequestPermissionResult;
import com.soltelor.ljy.frame.permission.utils.PermissionUtils;
import com.soltelor.ljy.frame.util.ActivityManagerUtil;
import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.TimeUtil;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivilix.pay.swp.TransmitterClient;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.whitelist.daemon.WhiteKeepAlive;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/***
 * 首页
 */

public class LeHomeActivity extends BaseFragmentActivity implements MyTabWidget.OnTabSelectedListener,
        AccessControlView, TaskDispatcher.TaskDispatcherListener {

    /**
     * Log tag for the permission results and the onResume timing messages.
     */
    private static final String TAG = "LeHomeActivity";

    /**
     * onSaveInstanceState keeps mIndex, so the last tab survives activity recreation. onDestroy
     * and goToLeHomeActivity reset it to 0.
     */
    public static int mIndex;

    /**
     * Set by both push-dialog handlers to the activity on top of ActivityManager's stack, falling
     * back to this activity when the stack is empty and no earlier value exists; being static, it
     * keeps its last value between messages.
     */
    public static BaseModuleActivity topActivity;

    /**
     * Registered in initRegisterReceiver for the "intent.to_goto_login.data" action and
     * unregistered in onDestroy when non-null.
     */
    private ToLoginReceiver receiver;// 消息监听器

    /**
     * Registered for the "intent.goto.authent" action; onDestroy unregisters it after a null
     * check.
     */
    private ShowNtAuthentReciver showNtAuthentReciver;// 居住证认证监听
    private View view_newbit_task;
    private Button btn_get_newbit_task;
    private ImageView iv_newbit_task_close;
    /**
     * Tab strip; init wires this activity as its OnTabSelectedListener, setTabsDisplay draws the
     * highlight, and getUsetAsset and onResume toggle the red dot on tab 3.
     */
    private MyTabWidget mTabWidget;
    private SimpleDraweeView imageView;
    private ViewGroup decorView;
    /**
     * 当前显示的Fragment
     */
    private Fragment mContentFragment;
    /**
     * Fragment管理器
     */
    private FragmentManager mFragmentManager;
    private ArrayList<Areas> community = new ArrayList<Areas>();
    /**
     * Kept so showUpdateDialog can return early while an earlier update dialog is still showing,
     * instead of stacking a second one.
     */
    private StyleAlertDialog updateDialog;
    /**
     * 邀请家人事件
     */
    private InviteFamilyEvent inviteFamilyEvent;
    private String city;
    private int mAreaId;
    private String areaName;
    private String supportProperty;
    private String supportFast;
    private DraweeController draweeController;

    private GotoLoginReciver gotoLoginReciver;
    /**
     * Built in onCreate from the raw open-door sound; openDoor's success callback plays it and
     * onDestroy releases it and sets the field to null, so every use checks for null first.
     */
    MediaPlayer player;
    private ProgressDialogUtil progressDialogUtil;

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this object, so
     * destroying an older instance does not wipe a newer one that already replaced it.
     */
    private static LeHomeActivity instance;

    /**
     * 居民认证弹窗
     */
    private boolean needShowCertificationDialog;

    /**
     * Static time of the last accepted push dialog, shared by both push-dialog handlers through
     * canPushDialog's 1500 ms window.
     */
    private static long lastDialogtime;

    /**
     * Time of the last back press that showed the exit toast; onKeyDown measures the 2000 ms
     * window from it.
     */
    private long exitTime;

    /**
     * Created in initializeShake, used by the door tab for the "free" edition and torn down by
     * unInit in onDestroy.
     */
    private ShakeOpenDoorLogic shakeOpenDoorLogic;

    /**
     * Built and connected in initOpenDoor; onResume and onPause forward to it and onDestroy
     * disconnects it, so it must exist before the first onResume.
     */
    private ShortcutOpenDoorModel shortcutOpenDoorModel;

    public static final int CAMERA_QRCODE = 0x0A;

    //get new bit award and check notify
    public static final String REQUESTNEWBITAWARDANDCHECKNOTIFY = "requestNewBitAwardAndCheckNotify";
    /**
     * Hidden in onResume whenever no token is stored.
     */
    private TextView tv_red_packet_number;

    private final int LOCATION_PERMISSION_TYPE = 22;

    /**
     * The newbie-task dialog currently shown; initNewBitTask dismisses the previous one before
     * replacing it, and the dialog's buttons dismiss it through this field.
     */
    private NewBitTaskDialogFragment dialogFragment;

    private int redNumber = 0;

    private NewBitTaskDialogFragment dialogTask = null;

    /**
     * Flag map: a NewBitTaskRefEvent stores true under "show_dialog_lehome_activity", and the next
     * onResume resets it to false and builds the task dialog, so the dialog waits until this
     * activity is resumed. onDestroy clears the map.
     */
    private HashMap<String, Boolean> mapDialog = new HashMap<>();

    boolean isFirstClick = true;

    /**
     * Called once from onCreate; both receivers listen on fixed action strings and are paired with
     * the unregister calls in onDestroy.
     */
    private void initRegisterReceiver() {
        IntentFilter filter = new IntentFilter(
                "intent.to_goto_login.data");
        receiver = new ToLoginReceiver();
        registerReceiver(receiver, filter);

        IntentFilter authentIf = new IntentFilter(
                "intent.goto.authent");
        showNtAuthentReciver = new ShowNtAuthentReciver();
        registerReceiver(showNtAuthentReciver, authentIf);

    }

    /**
     * Order matters here: compositeDisposable must exist before rxBusEvent and revcMaskEvent add
     * to it, setContentView must run before init looks up views, and taskDispatcher is only
     * created on API 18 or later, so onDestroy null-checks it and openDoor returns early below
     * that level.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first because rxBusEvent and revcMaskEvent add their subscriptions to it, and
        // onDestroy disposes it.
        compositeDisposable = new CompositeDisposable();
        initRegisterReceiver();

        /*** 开门声音 ****/
        player = MediaPlayer.create(this, R.raw.opendoorsound);

        // From Lollipop on, the translucent bars are dropped and content is laid out under the
        // status bar; the status-bar height measured below is then used to push guide overlay
        // content down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        setContentView(R.layout.activity_home_layout);
        // Height in pixels used as top padding in the guide overlays and as an offset in
        // changeViewHeight.
        statusHeight = StatusBarUtils.getStatusBarHeight(this);
        StatusBarUtils.setDarkStatusIcon(this, true);
        // Applies the stored bright-screen switch to the screen-status service before the rest of
        // setup.
        beiginService();
        // 启动蓝牙开门任务调度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // The dispatcher runs queued door tasks and reports each result through onAnyTaskDone;
            // refreshBeaconKey then loads the stored keys asynchronously, so beaconKeys may still
            // be empty right after onCreate.
            taskDispatcher = new TaskDispatcher(this);
            taskDispatcher.setTaskDispatcherListener(this);
            taskDispatcher.start();
            refreshBeaconKey();
        }
        // Published before the remaining setup so instance() and cleanUserInfo can reach this
        // activity while it is being initialized.
        instance = this;
        registerPushEvent();
        initOpenDoor();
        init();
        initSchema();
        rxBusEvent();

        revcMaskEvent();
    }


    /**
     * Mirrors the stored "BRIGHT_SCREEN_SWITCH" preference, false when absent, onto the
     * screen-status service: true starts it and false stops it. The BrighScreenEventBean
     * subscription in rxBusEvent applies the same choice when the switch changes at runtime.
     */
    void beiginService() {
        boolean switchStatus = SPCache.manager(this).getBoolean("BRIGHT_SCREEN_SWITCH", false);
        if (switchStatus) {
            ServiceManager.rouseService(this);
        } else {
            ServiceManager.stopScreenStatusService(this);
        }
    }

    /**
     * Builds the shortcut model with this activity as both context and AccessControlView, sets up
     * shake logic and the once-per-date MiaoDou initialization, and connects the model last.
     */
    void initOpenDoor() {
        shortcutOpenDoorModel = new ShortcutOpenDoorModel(this, this);
        initializeShake();
        requestPermissionOfBluetooth();
        shortcutOpenDoorModel.connect();
    }

    /**
     * Requests storage permission first, then both location permissions.
     */
    void initPermission() {
        requestWritePermission();
        requestLocationPermission();
    }


    /**
     * Handles the launch intent: only ACTION_VIEW intents that carry data are routed to
     * ShareUtils, and any intent with an "otherId" extra also opens chat. onNewIntent repeats both
     * steps for intents delivered to the running instance.
     */
    void initSchema() {
        Intent inten = getIntent();
        String threadActionr = inten.getAction();
        Uri uri = inten.getData();
        if (uri != null && TextUtils.equals(threadActionr, Intent.ACTION_VIEW)) {
            ShareUtils.getShareUitls(this).toActivity(this, uri);
        }
        toChat(inten);
    }

    /** The residence verification's result (authResult) hands on its chat: userId and otherId open ChatActivity. */
    private void toChat(Intent intent) {
        // The "otherId" extra is the only trigger; if "userId" is absent, getStringExtra yields
        // null and that null is passed on to ChatActivity.
        if (intent.hasExtra("otherId")) {
            startActivity(new Intent(this, ChatActivity.class).putExtra("userId", intent.getStringExtra("userId")).putExtra("otherId", intent.getStringExtra("otherId")));
        }
    }

    /**
     * Holds the subscriptions from rxBusEvent and revcMaskEvent; the subscriptions made in init
     * and the network calls use bindToLifecycle instead.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Sets up three subscriptions: logout refresh removes the tab-4 fragment, SelectTabEvent
     * switches tabs on the main thread, and BrighScreenEventBean starts or stops the screen-status
     * service.
     */
    void rxBusEvent() {
        // Both filters must pass: only logout events act, and only while a fragment tagged "4"
        // exists; that tag is set by switchFragment, which adds fragments using their index as
        // tag.
        Disposable refreshDisposable = RxBus.getInstance().toObservable(HomePageFragmentRefreshEvent.class)
                .filter((HomePageFragmentRefreshEvent event) -> event.logOut)
                .filter((HomePageFragmentRefreshEvent event) -> mFragmentManager.findFragmentByTag("4") != null)
                .subscribe((HomePageFragmentRefreshEvent event) -> {
                    // After removal the fragment is no longer added, so switchFragment's isAdded
                    // check adds a fragment again the next time tab 4 is chosen.
                    mFragmentManager.beginTransaction().remove(mFragmentManager.findFragmentByTag("4")).commit();
                }, (Throwable error) -> {
                    Logger.e(error.getMessage());
                });
        Disposable selectTabDisposable = RxBus.getInstance().toObservable(SelectTabEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((SelectTabEvent event) -> {
                    // Event types map to tab indexes as 1 to 0, 2 to 1, 3 to 3 and 4 to 4; no type
                    // reaches the door tab 2, and any other value is ignored. Each case also calls
                    // setTabsDisplay so the widget's highlight matches the shown fragment.
                    int eventType = event.getEventType();
                    switch (eventType) {
                        case 1:
                            // 回到首页
                            onTabSelected(0);
                            setTabsDisplay(0);
                            break;
                        case 2:
                            // 左坊
                            onTabSelected(1);
                            setTabsDisplay(1);
                            break;
                        case 4:
                            // 去我家的页面
                            onTabSelected(4);
                            setTabsDisplay(4);
                            break;
                        case 3:
                            // 第三个tab
                            onTabSelected(3);
                            setTabsDisplay(3);
                            break;
                    }
                });
        // Lets the bright-screen switch take effect at runtime with the same start/stop rule
        // beiginService uses at creation.
        Disposable brightEvent = RxBus.getInstance().toObservable(BrighScreenEventBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((BrighScreenEventBean event) -> {
                    if (event.isBright()) {
                        ServiceManager.rouseService(this);
                    } else {
                        ServiceManager.stopScreenStatusService(this);
                    }

                });
        // Added so the single dispose in onDestroy ends all three subscriptions.
        compositeDisposable.add(refreshDisposable);
        compositeDisposable.add(selectTabDisposable);
        compositeDisposable.add(brightEvent);
    }

    /**
     * requestEach emits one Permission per requested name, so the consumer runs twice, once for
     * fine and once for coarse location. A grant needs no action here; denials are only logged,
     * telling a plain refusal (the prompt can appear again) apart from one where the user disabled
     * further prompts.
     */
    private void requestLocationPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new io.reactivex.functions.Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // 用户已经同意该权限
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            Log.d(TAG, permission.name + " is denied. More info should be provided.");
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            Log.d(TAG, permission.name + " is denied.");
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Dispatches guide events by type: FORUM_TYPE builds the news overlay from the event's height
     * and item, FIND_TYPE shows the invite overlay, and LEHOME_TYPE and MYHONE_TYPE do nothing.
     * The subscription is disposed in onDestroy.
     */
    private void revcMaskEvent() {
        compositeDisposable.add(RxBus.getInstance().toObservable(HomeGuideRefreshEvent.class).subscribe(new Consumer<HomeGuideRefreshEvent>() {

            @Override
            public void accept(HomeGuideRefreshEvent guideRefreshEvent) throws Exception {

                if (HomeGuideRefreshEvent.GuideType.FORUM_TYPE == guideRefreshEvent.getType()) {
                    initFornMask(guideRefreshEvent);
                } else if (HomeGuideRefreshEvent.GuideType.FIND_TYPE == guideRefreshEvent.getType()) {
                    initFindGuide();
                } else if (HomeGuideRefreshEvent.GuideType.LEHOME_TYPE == guideRefreshEvent.getType()) {
                } else if (HomeGuideRefreshEvent.GuideType.MYHONE_TYPE == guideRefreshEvent.getType()) {
                }
            }
        }));
    }

    //我的家
    private void initMyHomeGuide() {
        // Single-step guide over R.id.ll_myhome_01; no next stub is set, so the next button only
        // hides the overlay.
        View ll_myhome_01 = findViewById(R.id.ll_myhome_01);

        HomeGuideManager.LinkViewStub ll_myhome_01_parser = new HomeGuideManager.LinkViewStub() {

            @Override
            public void parser() {
                final View useViewStub = getViewStub();
                useViewStub.setVisibility(View.VISIBLE);
                useViewStub.findViewById(R.id.ivNextStep).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Hiding before advancing keeps one overlay visible at a time, and the
                        // null check ends the chain at the last step.
                        useViewStub.setVisibility(View.GONE);
                        if (getNextViewStub() != null) {
                            getNextViewStub().parser();
                        }
                    }
                });

            }
        };


        ll_myhome_01_parser.setViewStub(ll_myhome_01);

        HomeGuideManager.startShowGuide(this, new HomeGuideManager.LinkViewStub[]{ll_myhome_01_parser});
    }

    //展示朋友圈邀请新用户邀请流程
    private void initFindGuide() {
        // Invite overlay on its own; the invite image is read once when the guide is built, and an
        // empty value leaves the drawee without an image instead of loading an empty URI.
        View ll_faxian_04 = findViewById(R.id.ll_faxian_04);

        final String inviteImage = SharedPreferencesUtil.getInstance(getApplication()).getInviteImage();

        HomeGuideManager.LinkViewStub ll_faxian_04_parser = new HomeGuideManager.LinkViewStub() {

            @Override
            public void parser() {
                final View useViewStub = getViewStub();
                LinearLayout ll_invite_next = (LinearLayout) useViewStub.findViewById(R.id.llInviteNext);
                // Top padding equal to the status-bar height keeps the content clear of the status
                // bar, because onCreate lays the window out under it.
                ll_invite_next.setPadding(0, statusHeight, 0, 0);

                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) useViewStub.findViewById(R.id.ivInvite);

                if (!TextUtils.isEmpty(inviteImage)) {
                    simpleDraweeView.setImageURI(inviteImage);
                }
                useViewStub.setVisibility(View.VISIBLE);
                useViewStub.findViewById(R.id.ivNextStep).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        useViewStub.setVisibility(View.GONE);
                        if (getNextViewStub() != null) {
                            getNextViewStub().parser();
                        }
                    }
                });

            }
        };


        ll_faxian_04_parser.setViewStub(ll_faxian_04);

        HomeGuideManager.startShowGuide(this, new HomeGuideManager.LinkViewStub[]{ll_faxian_04_parser});

    }

    /**
     * Builds a four-step find guide linked 01 to 02 to 03 to 04; steps 01 to 03 fill a number read
     * from SharedPreferencesUtil (gold beans, withdrawals, consumption) and step 04 shows the
     * invite image.
     */
    private void initFindMask() {
        View ll_faxian_01 = findViewById(R.id.ll_faxian_01);
        View ll_faxian_02 = findViewById(R.id.ll_faxian_02);
        View ll_faxian_03 = findViewById(R.id.ll_faxian_03);
        View ll_faxian_04 = findViewById(R.id.ll_faxian_04);

        String inviteImage = SharedPreferencesUtil.getInstance(getApplication()).getInviteImage();
        HomeGuideManager.LinkViewStub ll_faxian_04_parser = new HomeGuideManager.LinkViewStub() {

            @Override
            public void parser() {
                final View useViewStub = getViewStub();
                LinearLayout ll_invite_next = (LinearLayout) useViewStub.findViewById(R.id.llInviteNext);
                ll_invite_next.setPadding(0, statusHeight, 0, 0);

                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) useViewStub.findViewById(R.id.ivInvite);

                // Unlike initFindGuide, this sets the image without an emptiness check; step 04 is
                // only reached through the link that is made when the image is not empty.
                simpleDraweeView.setImageURI(inviteImage);

                useViewStub.setVisibility(View.VISIBLE);
                useViewStub.findViewById(R.id.ivNextStep).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        useViewStub.setVisibility(View.GONE);
                        if (getNextViewStub() != null) {
                            getNextViewStub().parser();
                        }
                    }
                });

            }
        };
        ll_faxian_04_parser.setViewStub(ll_faxian_04);

        HomeGuideManager.LinkViewStub ll_faxian_03_parser = new HomeGuideManager.LinkViewStub() {


            @Override
            public void parser() {
                final View useViewStub = getViewStub();
                useViewStub.setVisibility(View.VISIBLE);
                useViewStub.findViewById(R.id.ivNextStep).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        useViewStub.setVisibility(View.GONE);
                        if (getNextViewStub() != null) {
                            getNextViewStub().parser();
                        }
                    }
                });

                // Each step pads its content row by statusHeight for the same reason as the invite
                // overlay, then writes the stored value as text.
                LinearLayout ll_consume = (LinearLayout) useViewStub.findViewById(R.id.llConsume);
                ll_consume.setPadding(0, statusHeight, 0, 0);
                String money = SharedPreferencesUtil.getInstance(getApplication()).getMoney();
                TextView good_num = (TextView) useViewStub.findViewById(R.id.tvConsumeNum);
                good_num.setText(money);
            }

        };
        ll_faxian_03_parser.setViewStub(ll_faxian_03);

        // Without a stored invite image, step 03 gets no next stub, so its next button just hides
        // it and the chain ends after three steps.
        if (StringUtil.isNotEmpty(inviteImage)) {
            ll_faxian_03_parser.setNextViewStub(ll_faxian_04_parser);
        }

        HomeGuideManager.LinkViewStub ll_faxian_02_parser = new HomeGuideManager.LinkViewStub() {


            @Override
            public void parser() {
                final View useViewStub = getViewStub();
                useViewStub.setVisibility(View.VISIBLE);
                useViewStub.findViewById(R.id.ivNextStep).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        useViewStub.setVisibility(View.GONE);
                        if (getNextViewStub() != null) {
                            getNextViewStub().parser();
                        }
                    }
                });

                LinearLayout ll_withDraw = (LinearLayout) useViewStub.findViewById(R.id.llWithDraw);
                ll_withDraw.setPadding(0, statusHeight, 0, 0);
                String withdraw = SharedPreferencesUtil.getInstance(getApplication()).getWithDraw();
                TextView withdraw_num = (TextView) useViewStub.findViewById(R.id.tvWithDrawNum);
                withdraw_num.setText(withdraw);
            }

        };
        ll_faxian_02_parser.setViewStub(ll_faxian_02);

        // Links step 02 to step 03; step 01 is linked to 02 further down, so the next-step order
        // here comes from these setNextViewStub calls.
        ll_faxian_02_parser.setNextViewStub(ll_faxian_03_parser);

        HomeGuideManager.LinkViewStub ll_faxian_01_parser = new HomeGuideManager.LinkViewStub() {


            @Override
            public void parser() {
                final View useViewStub = getViewStub();
                useViewStub.setVisibility(View.VISIBLE);
                useViewStub.findViewById(R.id.ivNextStep).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        useViewStub.setVisibility(View.GONE);
                        if (getNextViewStub() != null) {
                            getNextViewStub().parser();
                        }
                    }
                });

                LinearLayout ll_cofferGoldBean = (LinearLayout) useViewStub.findViewById(R.id.llCofferGoldBean);
                ll_cofferGoldBean.setPadding(0, statusHeight, 0, 0);
                String cofferGoldBean = SharedPreferencesUtil.getInstance(getApplication()).getGoldBean();
                TextView goldBean_num = (TextView) useViewStub.findViewById(R.id.tvGoldBeanNum);
                goldBean_num.setText(cofferGoldBean);
            }

        };
        ll_faxian_01_parser.setViewStub(ll_faxian_01);

        ll_faxian_01_parser.setNextViewStub(ll_faxian_02_parser);
        // All four stubs are handed over even when step 04 is not linked from step 03.
        HomeGuideManager.startShowGuide(this, new HomeGuideManager.LinkViewStub[]{ll_faxian_01_parser, ll_faxian_02_parser, ll_faxian_03_parser, ll_faxian_04_parser});
    }

    /**
     * Positions the news highlight under the tapped item. The event's height is a fallback,
     * replaced by a fixed dp height per item type. Example: type 2 gives a top margin of
     * diptopx(215), while an item type outside 0 to 3 keeps the event's own height. The event's
     * obj must be a HomeNewsInfoItem, or the cast throws.
     */
    private void initFornMask(HomeGuideRefreshEvent guideRefreshEven) {
        int guideHeight = guideRefreshEven.getHeight();
        int height = guideHeight;
        HomeNewsInfoItem homeNewsInfoItem = (HomeNewsInfoItem) guideRefreshEven.getObj();
        int type = homeNewsInfoItem.getItemType();
        switch (type) {
            // Types 0 and 1 share the same 95 dp offset.
            case 0:
                height = MathUtil.diptopx(getApplicationContext(), 95);
                break;
            case 1:
                height = MathUtil.diptopx(getApplicationContext(), 95);
                break;
            case 2:
                height = MathUtil.diptopx(getApplicationContext(), 215);
                break;
            case 3:
                height = MathUtil.diptopx(getApplicationContext(), 165);
                break;
            default:
                break;
        }

        View llguide_news = findViewById(R.id.llguide_news);
        // Copied to a final local so the anonymous parser can read it.
        final int finalHeight = height;
        HomeGuideManager.LinkViewStub ll_news_parser = new HomeGuideManager.LinkViewStub() {

            @Override
            public void parser() {
                final View useViewStub = getViewStub();

                RelativeLayout rel_guide_news = (RelativeLayout) useViewStub.findViewById(R.id.rel_guide_news);
                RelativeLayout.LayoutParams rel_guide_news_layoutParams = (RelativeLayout.LayoutParams) rel_guide_news.getLayoutParams();

                // The margin is applied before the overlay is made visible, so it appears already
                // in place.
                rel_guide_news_layoutParams.topMargin = finalHeight;
                rel_guide_news.setLayoutParams(rel_guide_news_layoutParams);

                useViewStub.setVisibility(View.VISIBLE);
                useViewStub.findViewById(R.id.ivNextStep).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Single-step guide: the next button only hides the overlay and follows no
                        // chain.
                        useViewStub.setVisibility(View.GONE);
                    }
                });

            }
        };


        ll_news_parser.setViewStub(llguide_news);

        HomeGuideManager.startShowGuide(this, new HomeGuideManager.LinkViewStub[]{ll_news_parser});

    }


    /**
     * 检测通知是否开启
     */
    private void checkNotificationEnabled(String memId) {
        // Acts only on KitKat or later with notifications enabled for the app, and only while the
        // per-member flag is still false; then it calls newBitTaskNotifyComplete for that member.
        // Callers (onResume and the REQUESTNEWBITAWARDANDCHECKNOTIFY RxBus string) both exclude
        // member id "0" beforehand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && StringsUtil.isNotificationEnabled(getApplicationContext())) {
            //已开启通知
            boolean notifyEnanble = SharedPreferencesUtil.getInstance(getApplicationContext()).getNewBitNotifyEnabled(memId);

            if (!notifyEnanble) {
                //赠送新手任务奖励
                StringsUtil.newBitTaskNotifyComplete(getApplicationContext(), null, memId);
            }

        }
    }


    /**
     * Fetches the user's asset counts on an io thread and handles the response on the main thread,
     * bound to this activity's lifecycle. Code "000000" counts as success; any other code only
     * logs the error message, and request failures are dropped silently.
     */
    public void getUsetAsset() {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getUserAsset()
                .compose(this.<UserAssetBeanRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<UserAssetBeanRsp>io_main())
                .subscribe(new Consumer<UserAssetBeanRsp>() {//订阅观察者 接收事件
                    @Override
                    public void accept(UserAssetBeanRsp userAssetBeanBaseResp) throws Exception {
                        if (userAssetBeanBaseResp.getCode().equals("000000")) {
                            if (userAssetBeanBaseResp.getData() != null) {
                                UserAssetBean userAssetBean = userAssetBeanBaseResp.getData();
                                // Both counts must be non-null strings holding integers, since
                                // Integer.parseInt throws on anything else. Example: beans "0" and
                                // packets "2" post an EventDot with "2" and show the tab-3 red
                                // dot; "0" and "0" post "0" and hide it.
                                if (userAssetBean.getNotDrawBeanNum() != null && userAssetBean.getNotDrawRedPacketNum() != null) {

                                    //更新数量
                                    if (Integer.parseInt(userAssetBean.getNotDrawRedPacketNum()) >= 0) {
                                        EventDot eventDot = new EventDot();
                                        eventDot.setHavaRedPakage(userAssetBean.getNotDrawRedPacketNum());
                                        RxBus.getInstance().post(eventDot);
                                    }

                                    //个人资产红点 
                                    if (Integer.parseInt(userAssetBean.getNotDrawBeanNum()) <= 0 && Integer.parseInt(userAssetBean.getNotDrawRedPacketNum()) <= 0) {
                                        //不显示
                                        mTabWidget.showRedNodeForBottom(false, 3);
                                    } else {
                                        //显示
                                        mTabWidget.showRedNodeForBottom(true, 3);
                                    }
                                }

                                //唤醒开门红包
                                if (userAssetBean.getWakedSuccessBonus() != null && ((Integer.parseInt(userAssetBean.getWakedSuccessBonus())) > 0)) {
                                    // The field is set back to null right after show, so every
                                    // response with a positive bonus builds and shows a new
                                    // dialog.
                                    if (awakeAwardDialog == null) {
                                        awakeAwardDialog = new AwakeAwardDialog(LeHomeActivity.this, userAssetBean.getWakedSuccessBonus());
                                        awakeAwardDialog.show();
                                        awakeAwardDialog = null;
                                    }
                                }
                            }
                        } else {
                            LogUtils.log("个人资产：" + userAssetBeanBaseResp.getErrorMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Applies the same deep-link and chat routing as initSchema to an intent delivered to this
     * running instance.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        String threadActionr = intent.getAction();
        if (uri != null && TextUtils.equals(threadActionr, Intent.ACTION_VIEW)) {
            ShareUtils.getShareUitls(this).toActivity(this, uri);
        }
        toChat(intent);
    }

    /**
     * Sends a finished door task to every registered IBeaconCallback. beginBroadcast must be
     * paired with finishBroadcast, so the RemoteException catch sits inside the loop and one
     * failing client does not stop the rest; response.arg is cast to BeaconKey for both success
     * and failure.
     */
    private void callBackToClients(Task.Response response) {
        final int N = remoteCallbackList.beginBroadcast();
        for (int i = 0; i < N; i++) {
            IBeaconCallback callback = remoteCallbackList.getBroadcastItem(i);
            try {
                if (response.isSuc) {
                    callback.onSuccess((BeaconKey) response.arg);
                } else {
                    callback.onFailure((BeaconKey) response.arg);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        remoteCallbackList.finishBroadcast();
    }


    /**
     * One-step guide over R.id.llguide_shop, started through startHomeGuide with the application
     * context rather than this activity.
     */
    private void initShopModuleGuide() {

        View shopmoudle = findViewById(R.id.llguide_shop);

        HomeGuideManager.LinkViewStub shopGuide = new HomeGuideManager.LinkViewStub() {

            @Override
            public void parser() {
                final View useViewStub = getViewStub();
                useViewStub.setVisibility(View.VISIBLE);
                useViewStub.findViewById(R.id.ivNextStep).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        useViewStub.setVisibility(View.GONE);
                        if (getNextViewStub() != null) {
                            getNextViewStub().parser();
                        }
                    }
                });
            }
        };
        shopGuide.setViewStub(shopmoudle);

        HomeGuideManager.startHomeGuide(getApplicationContext(), new HomeGuideManager.LinkViewStub[]{shopGuide});

    }

    /**
     * Places the ivSquare highlight inside a guide view, always with a 70 dp left margin. First
     * time it is anchored to the parent bottom with bottomMargin = display height - (Modifystate +
     * statusHeight) - diptopx(30); otherwise topMargin = Modifystate + statusHeight. Example:
     * display 1920, Modifystate 400, statusHeight 60 and diptopx(30) = 90 give bottomMargin 1370.
     */
    private void changeViewHeight(View view, int Modifystate,
                                  boolean firsttime) {

        if (firsttime) {
            ImageView ivsquare = (ImageView) view
                    .findViewById(R.id.ivSquare);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivsquare
                    .getLayoutParams();

            int modify = Modifystate + statusHeight;

            layoutParams.bottomMargin = getWindowManager().getDefaultDisplay().getHeight() - modify - MathUtil.diptopx(getApplicationContext(), 30);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.leftMargin = MathUtil.diptopx(getApplicationContext(), 70);
            ivsquare.setLayoutParams(layoutParams);
        } else {
            ImageView ivsquare = (ImageView) view
                    .findViewById(R.id.ivSquare);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivsquare
                    .getLayoutParams();
            layoutParams.topMargin = Modifystate + statusHeight;
            layoutParams.leftMargin = MathUtil.diptopx(getApplicationContext(), 70);
            ivsquare.setLayoutParams(layoutParams);
        }

    }


    /**
     * Status-bar height in pixels, filled in onCreate before any guide can be built.
     */
    int statusHeight;

    /**
     * Four-step chain: find, my home, lehome, then home. The home step's location label shows the
     * stored area name, or the default title when none is stored.
     */
    private void initGuideManager() {
        View findguidemanager = findViewById(R.id.llFirst);
        View myhmoemanager = findViewById(R.id.llSecond);
        View lehomemanager = findViewById(R.id.llThird);
        View homemanager = findViewById(R.id.llFouth);

        TextView home_page_location_ly = (TextView) homemanager.findViewById(R.id.home_page_location_ly);
        String areaName = SharedPreferencesUtil.getInstance(getApplicationContext()).getAreaName();

        if (TextUtils.isEmpty(areaName)) {
            home_page_location_ly.setText(getResources().getString(R.string.home_fragment_title));
        } else {
            home_page_location_ly.setText(areaName);
        }


        HomeGuideManager.LinkViewStub homeManager = new HomeGuideManager.LinkViewStub() {

            @Override
            public void parser() {
                final View useViewStub = getViewStub();
                useViewStub.setVisibility(View.VISIBLE);
                useViewStub.findViewById(R.id.ivNextStep).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        useViewStub.setVisibility(View.GONE);
                        // The step is hidden first, then a missing token opens
                        // LoginBeforeGetChanceDialog; with a token it would continue to a next
                        // stub, but the home step has none, so the chain ends either way.
                        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getApplicationContext()).getToken())) {
                            LoginBeforeGetChanceDialog loginBeforeGetChanceDialog = new LoginBeforeGetChanceDialog(LeHomeActivity.this);
                            loginBeforeGetChanceDialog.show();
                        } else {
                            if (getNextViewStub() != null) {
                                getNextViewStub().parser();
                            }
                        }

                    }
                });
            }
        };

        homeManager.setViewStub(homemanager);
        HomeGuideManager.LinkViewStub lehomeManager = new HomeGuideManager.LinkViewStub() {

            @Override
            public void parser() {
                final View useViewStub = getViewStub();
                useViewStub.setVisibility(View.VISIBLE);
                useViewStub.findViewById(R.id.ivNextStep).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        useViewStub.setVisibility(View.GONE);
                        if (getNextViewStub() != null) {
                            getNextViewStub().parser();
                        }
                    }
                });
            }
        };
        lehomeManager.setViewStub(lehomemanager);
        lehomeManager.setNextViewStub(homeManager);

        HomeGuideManager.LinkViewStub myhmoemanagerManager = new HomeGuideManager.LinkViewStub() {

            @Override
            public void parser() {
                final View useViewStub = getViewStub();
                useViewStub.setVisibility(View.VISIBLE);
                useViewStub.findViewById(R.id.ivNextStep).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        useViewStub.setVisibility(View.GONE);
                        if (getNextViewStub() != null) {
                            getNextViewStub().parser();
                        }
                    }
                });
            }
        };
        myhmoemanagerManager.setViewStub(myhmoemanager);
        myhmoemanagerManager.setNextViewStub(lehomeManager);

        HomeGuideManager.LinkViewStub findManager = new HomeGuideManager.LinkViewStub() {

            @Override
            public void parser() {
                final View useViewStub = getViewStub();
                useViewStub.setVisibility(View.VISIBLE);
                useViewStub.findViewById(R.id.ivNextStep).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        useViewStub.setVisibility(View.GONE);
                        if (getNextViewStub() != null) {
                            getNextViewStub().parser();
                        }
                    }
                });
            }
        };
        findManager.setViewStub(findguidemanager);
        findManager.setNextViewStub(myhmoemanagerManager);

        // Every stub is passed, with the order set by the setNextViewStub links above.
        HomeGuideManager.startHomeGuide(this, new HomeGuideManager.LinkViewStub[]{findManager, myhmoemanagerManager, lehomeManager, homeManager});

    }

    /**
     * Asks only when storage write is not yet granted. A denial kills the whole process at once,
     * while a grant or an "always denied" result does nothing.
     */
    private void requestWritePermission() {
        // check permission
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.getWritePerssion(this, new IRequestPermissionResult() {
                @Override
                public void onPermissionDenied() {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }

                @Override
                public void doAllowpermission() {

                }

                @Override
                public void onPermissionAlwaysDenied() {

                }
            });
        }
    }

    /**
     * From Marshmallow on, until the user has taken the positive button once, shows a dialog with
     * the device's guide message; a null entity means the device has no target, so no dialog
     * appears. Choosing the negative button leaves the flag unset, so the dialog returns on the
     * next call.
     */
    private void whiteKeepAlive() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!SPCache.manager(this).getBoolean("whiteKeepAliveTips")) {
                WhiteKeepAlive whiteKeepAlive = new WhiteKeepAlive(this);
                final WhiteKeepAlive.WhiteKeepAliveEntity entity = whiteKeepAlive.hasWhiteListIntent();
                if (entity == null) {
                    //当前设备不支持保持app存活，无需弹窗提示
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle("温馨提示")
                            .setMessage("为提高亮屏开门体验，6.0以上系统需要进行以下设置:\n".concat(entity.guideMsg))
                            .setPositiveButton("设置", (dialog, which) -> {
                                // The flag is saved before jumping to the settings target, so the
                                // prompt is not shown again.
                                SPCache.manager(this).saveBoolean("whiteKeepAliveTips", true);
                                whiteKeepAlive.goToTarget(entity.target);
                            })
                            .setNegativeButton("忽略", (dialog, which) -> {
                                dialog.dismiss();
                            }).show();
                }
            }
        }
    }

    private void requestPermissionOfBluetooth() {
        // Formats the current time with DATE_PATTERN_2 and compares it with the stored
        // "isCurrentDay" value; only on a mismatch is MiaoDouManager initialized (if not already)
        // and the new string saved. Example: when the stored value equals the freshly formatted
        // string, the method returns without touching MiaoDouManager.
        String currentDateStr = TimeUtil.getInstance().formatLong(System.currentTimeMillis(), TimeUtil.DATE_PATTERN_2);
        String lastTime = SPCache.manager(this).get("isCurrentDay");
        if (!TextUtils.equals(lastTime, currentDateStr)) {
            if (!MiaoDouManager.getInstance(this).isInit()) {
                MiaoDouManager.getInstance(this).init(this);
            }
            SPCache.manager(this).save("isCurrentDay", currentDateStr);
        }
    }

    private void initializeShake() {
        // init must follow construction; onDestroy pairs it with unInit.
        shakeOpenDoorLogic = new ShakeOpenDoorLogic(this);
        shakeOpenDoorLogic.init();
    }

    private void initTransmitterClient() {
        // Registers a callback that runs a new UpdateFlow through an Operator each time the client
        // invokes it; onDestroy releases the client.
        TransmitterClient.getInstance(this).init(b -> new Operator<>().work(new UpdateFlow(LeHomeActivity.this)));
    }

    /**
     * Throttle: returns true and records the time only when more than 1500 ms have passed since
     * the last accepted call. Example: accepted at 0, a call at 1000 ms returns false without
     * moving the mark, and a call at 1600 ms returns true. Being static, the window spans all
     * instances.
     */
    private static boolean canPushDialog() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastDialogtime > 1500) {
            lastDialogtime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * 注册推送
     */
    private void registerPushEvent() {

        // 极光推送注册
        MessageManager.manager().registMessage("jiguangPushId", new MessageAction(objects -> {
            // The registration id must arrive as the first element and be a String; anything else
            // is ignored. The channel stays empty if AnalyticsConfig throws, and the upload still
            // goes out.
            if (objects != null && objects[0] != null && objects[0] instanceof String) {

                String registrationID = (String) objects[0];
                Log.e(TAG, "registrationID......" + registrationID);
                String channel = "";
                try {
                    channel = AnalyticsConfig.getChannel(getApplicationContext());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                DeviceUtils.upLoadDevice(channel, registrationID);
            }
        }));

        // 极光推送消息对话框
        MessageManager.manager().registMessage("jiguangPushDialog", new MessageAction(objects -> {
            // Shows the message on the tracked activity on top of the stack, falling back to this
            // activity; within a burst, only the first message inside each 1500 ms window is
            // shown.
            final JpushMessage jpushMessage = (JpushMessage) objects[0];
            BaseActivity baseActivity = ActivityManager.shareInstance().peek();
            if (baseActivity != null) {
                topActivity = baseActivity;
            }
            if (topActivity == null) {
                topActivity = LeHomeActivity.this;
            }
            if (jpushMessage != null && canPushDialog()) {
                jpushMessage.extendOperation(topActivity);
            }
        }));

        // 新消息推送扩展类
        MessageManager.manager().registMessage("jiguangPushMessageDialog", new MessageAction(objects -> {
            // Same top-activity and throttle rules as the dialog handler above, sharing
            // lastDialogtime, so a message of either kind inside the window of the other is
            // dropped.
            final JGMessageBean jgMessage = (JGMessageBean) objects[0];
            BaseActivity baseActivity = ActivityManager.shareInstance().peek();
            if (baseActivity != null) {
                topActivity = baseActivity;
            }
            if (topActivity == null) {
                topActivity = LeHomeActivity.this;
            }
            if (jgMessage != null && canPushDialog()) {
                jgMessage.extendOperation(topActivity);
            }
        }));

        // 登录检测
        MessageManager.manager().registMessage("goLogin", new MessageAction("goLogin", objects -> {
            Logger.i("go to login");
        }));

        // "goLogin" is registered on both this module's and the frame's MessageManager; both
        // handlers only log.
        com.soltelor.ljy.frame.manager.MessageManager.manager().registMessage("goLogin",
                new com.soltelor.ljy.frame.manager.MessageManager.MessageAction("goLogin", objects -> {
                    Logger.i("frame --> go to login");
                }));

        /*****************选中正确Tab*************************/
        com.soltelor.ljy.frame.manager.MessageManager.manager().registMessage("globalPlatformCouponsMsg",
                new com.soltelor.ljy.frame.manager.MessageManager.MessageAction("globalPlatformCouponsMsg", objects -> {
                    // 选中BottomBar
                    mIndex = 0;
                    // Resets the static index and switches to the first tab's fragment.
                    onTabSelected(mIndex);
                }));

    }

    /**
     * Looks up views, adds the first tab's fragment once, wires the tab listener, subscribes three
     * lifecycle-bound RxBus streams, then requests the login red packet. mFragmentManager is set
     * here, so switchFragment and the logout subscription depend on this having run.
     */
    public void init() {
        imageView = (SimpleDraweeView) findViewById(R.id.imageview);
        tv_red_packet_number = (TextView) findViewById(R.id.tv_red_packet_number);
        mFragmentManager = getSupportFragmentManager();
        mTabWidget = (MyTabWidget) findViewById(R.id.tab_widget);
        getMyTabWidgetHeight();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        uploadMAPIClientInfo();

        // When offline, broadcasts "check.net.status" for another receiver to handle.
        if (!NetUtils.isNetworkConnected(getApplicationContext())) {
            Intent broadcast_networkcheck = new Intent();
            broadcast_networkcheck.setAction("check.net.status");
            sendBroadcast(broadcast_networkcheck);
        }
        // Tab 0's fragment is added without a tag, so findFragmentByTag("0") does not find it;
        // later tabs get their index as tag from switchFragment.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        mContentFragment = HomeTabManager.getInstance().getFragmentByIndex(0);
        mTabWidget.removeAllViews();
        mTabWidget.init(this);

        mTabWidget.hideView();
        transaction.add(R.id.center_layout, mContentFragment);
        transaction.commitAllowingStateLoss();
        // mIndex is static and can be nonzero here; onResume's onTabSelected(mIndex) then switches
        // the shown fragment to match.
        setTabsDisplay(mIndex);
        initEvents();

        // If another screen is on top, the event is parked in inviteFamilyEvent and shown by the
        // next onResume; only the most recent parked event is kept.
        RxBus.getInstance().toObservable(InviteFamilyEvent.class).compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((InviteFamilyEvent event) -> {
                    if (ActivityManagerUtil.isTopActivy(LeHomeActivity.this, getLocalClassName())) {
                        showInviteFamilyDialog(event.houseId, event.communityId);
                    } else {
                        inviteFamilyEvent = event;
                    }
                }, (Throwable error) -> {
                    Logger.e(error.getMessage());
                });

        //接收领取奖励以及检测通知权限事件
        RxBus.getInstance().toObservable(String.class).compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((String event) -> {
                    // Any String posted on RxBus reaches this subscriber; only the exact
                    // REQUESTNEWBITAWARDANDCHECKNOTIFY value acts, and member id "0" is treated as
                    // no user.
                    if (LeHomeActivity.REQUESTNEWBITAWARDANDCHECKNOTIFY.equals(event)) {
                        String memberId = String.valueOf(SharedPreferencesUtil.getInstance(getApplicationContext()).getuserId());
                        if (!("0".equals(memberId))) {
                            //检测是否开启了通知权限
                            checkNotificationEnabled(memberId);
                        }
                    }
                }, (Throwable error) -> {
                    Logger.e(error.getMessage());
                });


        RxBus.getInstance().toObservable(NewBitTaskRefEvent.class).compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((NewBitTaskRefEvent event) -> {
                    // Only sets the flag; onResume builds the dialog, so it appears when this
                    // activity is next resumed rather than over another screen.
                    mapDialog.put("show_dialog_lehome_activity", true);
                }, (Throwable error) -> {
                    Logger.e(error.getMessage());
                });

        killRestarGetRedPackage();

    }

    /**
     * 杀死进程，复活就领取红包
     */
    public void killRestarGetRedPackage() {
        // Requests the red packet with type "APP_LOGIN"; since init runs from onCreate, this
        // happens each time the activity is created.
        RedPackageUtil.getInstance().getRedPackageByMethodV1(LeHomeActivity.this, "APP_LOGIN");
    }


    /**
     * 唤醒开门奖励提示框
     */
    AwakeAwardDialog awakeAwardDialog;

    /**
     * 显示新手任务奖励提示框
     */
    private void initNewBitTask() {

        // Inflates a fresh layout on every call and hands it to a new NewBitTaskDialogFragment;
        // the button listeners are then attached to that inflated view.
        decorView = (ViewGroup) getWindow().getDecorView();
        LayoutInflater inflater = getLayoutInflater();
        view_newbit_task = inflater.inflate(R.layout.dialog_newbit_task, null);
        // Dismisses the previous dialog so repeated calls never leave two on screen.
        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
        }
        dialogFragment = new NewBitTaskDialogFragment(view_newbit_task);
        try {
            // show can throw once state is saved; the exception is printed and the listener setup
            // below still runs.
            dialogFragment.show(getSupportFragmentManager(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        btn_get_newbit_task = (Button) view_newbit_task.findViewById(R.id.btn_get_newbit_task);
        btn_get_newbit_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons dismiss through the field, which by then refers to the dialog built
                // in this call unless a later call replaced it.
                if (dialogFragment != null) {
                    dialogFragment.dismissAllowingStateLoss();
                }
                Intent intent = new Intent(LeHomeActivity.this, NewBitTaskListActivity.class);
                startActivity(intent);
            }
        });


        iv_newbit_task_close = (ImageView) view_newbit_task.findViewById(R.id.iv_newbit_task_close);
        iv_newbit_task_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogFragment != null) {
                    dialogFragment.dismissAllowingStateLoss();
                }
            }
        });
    }

    /**
     * Asks the server for release info and opens the update dialog when a newer release exists. A
     * non-success code shows the server's error as a toast; any exception while building the
     * request is printed.
     */
    private void uploadMAPIClientInfo() {
        try {
            BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getAppReslease()
                    .compose(this.<AppReleaseRsp>bindToLifecycle())
                    .compose(RxSchedulersHelper.<AppReleaseRsp>io_main())
                    .subscribe(new Consumer<AppReleaseRsp>() {//订阅观察者 接收事件
                        @Override
                        public void accept(AppReleaseRsp searchPushInfoRspBaseResp) throws Exception {
                            if (searchPushInfoRspBaseResp.getCode().equals("000000")) {
                                if (searchPushInfoRspBaseResp.getData().isHas()) {
                                    // forceUpdate is true only for "YES"; "NO" or any other value
                                    // leaves it false.
                                    boolean forceUpdate = false;
                                    if (searchPushInfoRspBaseResp.getData().getForceUpdate().equals("YES")) {
                                        forceUpdate = true;
                                    } else if (searchPushInfoRspBaseResp.getData().getForceUpdate().equals("NO")) {
                                        forceUpdate = false;
                                    }
                                    // The title and the downloaded file name are fixed values.
                                    showUpdateDialog(LeHomeActivity.this, searchPushInfoRspBaseResp.getData().getReleaseNote(), "发现新版本 ",
                                            searchPushInfoRspBaseResp.getData().getDownloadUrl(), "shequbanjing.apk", forceUpdate, 0);
                                }
                            } else {
                                ToastUtil.showToast(searchPushInfoRspBaseResp.getErrorMsg());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Logger.e(throwable.getMessage());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns early while a previous update dialog is showing. The dialog cannot be cancelled by
     * back; with a forced update the only button starts the download and leaves the dialog open,
     * otherwise the download also dismisses it and an ignore button is added.
     */
    public void showUpdateDialog(Context context, String content, String title, final String url,
                                 final String filename, final boolean isForceUpdate, int size) {
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }
        updateDialog = new StyleAlertDialog(context, R.style.MyDialog);
        updateDialog.setTitleMsg(title);
        updateDialog.setCancelable(false);
        updateDialog.setContent(content);
        updateDialog.setPositiveButton("更新", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 根据状态判断是否需要强制更新
                ApkService.download(v.getContext(), url, filename);
                if (!isForceUpdate)
                    updateDialog.dismiss();
            }
        });
        if (!isForceUpdate) {
            updateDialog.setNegativeButton("忽略", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    updateDialog.dismiss();
                }
            });
        }
        updateDialog.show();
    }

    private void initEvents() {
        mTabWidget.setOnTabSelectedListener(this);
    }

    /**
     * Clears the in-memory key list, then reads all stored keys on an io thread and adds them on
     * the main thread; until that result arrives the list is empty, so a door task queued in that
     * gap finds no keys. An empty or null result leaves the list empty.
     */
    private void refreshBeaconKey() {
        if (!beaconKeys.isEmpty()) {
            beaconKeys.clear();
        }
        BeaconKeyProvider.queryAll(this).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(keys -> {
            if (keys != null && !keys.isEmpty()) {
                beaconKeys.addAll(keys);
            }
        });
    }

    /**
     * Runs in a fixed order: device upload, pending newbie dialog, key refresh when logged in,
     * JPush re-init, parked invite, tab bookkeeping, logged-in checks, logged-out defaults,
     * shortcut model resume, and finally onTabSelected(mIndex) with setTabsDisplay. Start and end
     * times are logged to measure its duration.
     */
    @Override
    protected void onResume() {
        super.onResume();

        long resumeStart = System.currentTimeMillis();
        Log.i(TAG, "onResume....start...." + resumeStart);

        UplodeDevice();


        // The map entry is null before any NewBitTaskRefEvent; the flag is reset before showing,
        // so each event yields one dialog.
        Boolean showDialogLehomeActivity = mapDialog.get("show_dialog_lehome_activity");
        if (showDialogLehomeActivity != null && showDialogLehomeActivity) {
            mapDialog.put("show_dialog_lehome_activity", false);
            initNewBitTask();
        }


        String phone = SPCache.manager(this).get("phone");
        String token = sharedPreferencesUtil.getToken();
        // Both a stored phone and a token are required; once the server refresh reports back,
        // refreshBeaconKey reloads the local key list.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(token)) {
            BackgroundBeaconManager.refreshBeaconKeys(new BackgroundBeaconManager.OnTotalAmountBeaconKeysListener() {
                @Override
                public void OnTotalAmountBeaconKeys(NewDoorInfoResp resp) {
                    refreshBeaconKey();
                }
            });
        }
        // Re-initializes JPush whenever no registration id is available yet.
        String registrationID = JPushInterface.getRegistrationID(this);
        if (StringUtil.isEmpty(registrationID)) {
            LehomeApplication.shareInstance().initJPush();
        }
        // Shows the invite parked while another screen was on top, then clears it so it appears
        // once.
        if (inviteFamilyEvent != null) {
            showInviteFamilyDialog(inviteFamilyEvent.houseId, inviteFamilyEvent.communityId);
            inviteFamilyEvent = null;
        }
        StaticInfo.context = this;
        // If tab 0's fragment is visible, mIndex is forced to 0, overriding a stale static index.
        if (HomeTabManager.getInstance().getFragmentByIndex(0).isVisible()) {
            mIndex = 0;
            setTabsDisplay(0);
        }

        if (!TextUtils.isEmpty(sharedPreferencesUtil.getToken())) {
            Fragment fragmentByIndexCanNull = HomeTabManager.getInstance().getFragmentByIndexCanNull(4);
            // Notifies the tab-4 fragment only when logged in, when it exists, and when it is the
            // current tab.
            if (fragmentByIndexCanNull != null && mIndex == 4) {
                RxBus.getInstance().post(new OnOurHomeFragmentResumeEvent());
            }
        }
        // Hidden first; getUsetAsset below can show it again once its response arrives.
        mTabWidget.showRedNodeForBottom(false, 3);
        boolean islogd = SharedPreferencesUtil.getInstance(getApplicationContext()).getislogd();
        if (islogd) {
            getUsetAsset();
            // 未绑定小区时跳转到选择小区页面
            boolean isUserBandArea = SharedPreferencesUtil.getInstance(getApplicationContext()).getisUserBandArea();
            // Users without a bound area are sent to community selection on every resume until one
            // is bound.
            if (!isUserBandArea) {
                Intent intent = new Intent(LeHomeActivity.this, SelectCommunityActivity.class);
                intent.putExtra("jump_from_login", true);
                startActivity(intent);
            }
            String memberId = String.valueOf(SharedPreferencesUtil.getInstance(getApplicationContext()).getuserId());
            if (!("0".equals(memberId))) {
                //检测是否开启了通知权限
                checkNotificationEnabled(memberId);
            }

            //登录状态新手任务送礼dialog
            String loginRespDataJson = SPCache.manager(getApplicationContext()).get("LoginRespData");
            // The login response is stored as JSON; the gift dialog appears only once, since the
            // "jika_dialog_type" flag is saved before showing.
            if (null != loginRespDataJson) {
                Gson gson = new Gson();
                final LoginRespData loginRespData = gson.fromJson(loginRespDataJson, LoginRespData.class);
                if (loginRespData.isHasGifts()) {
                    boolean dialog_type = sharedPreferencesUtil.getBoolean("jika_dialog_type");
                    if (!dialog_type) {
                        //显示弹窗
                        sharedPreferencesUtil.savaBoolean("jika_dialog_type", true);
                        String withdraw = SPCache.manager(getApplicationContext()).get("NER_USER_GET_BEANNUM");
                        LoginAfterGetChanceNewDialog loginAfterGetChanceNewDialog = new LoginAfterGetChanceNewDialog(LeHomeActivity.this, withdraw);
                        loginAfterGetChanceNewDialog.show();
                    }
                }
            }
        }

        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(this).getToken())) {
            tv_red_packet_number.setVisibility(View.GONE);

            Uri uri = Uri.parse("res://cn.ixnenia" + "/" + R.drawable.new_bag);
            imageView.setImageURI(uri);
        }
        shortcutOpenDoorModel.onResume();
        // Reselecting mIndex keeps the shown fragment, the widget highlight and mIndex consistent
        // after a restore or a change made elsewhere.
        onTabSelected(mIndex);
        setTabsDisplay(mIndex);

        long resumeEnd = System.currentTimeMillis();
        Log.i(TAG, "onResume....end...." + (resumeEnd - resumeStart));
    }

    @Override
    protected void onPause() {
        super.onPause();
        shortcutOpenDoorModel.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The unread count is stored per user under userId + "frUnreadCount"; for user 42 the key is
     * "42frUnreadCount". The widget draws the highlighted tab together with that count.
     */
    public void setTabsDisplay(int showTab) {
        String frUnreadCount = SharedPreferencesUtil.getInstance(LeHomeActivity.this)
                .getuserId() + "frUnreadCount";
        int findTabSize = SPCache.manager(getApplicationContext()).getInt(frUnreadCount);
        mTabWidget.setTabsDisplay(this, showTab, findTabSize);
    }

    /**
     * 切换Fragment
     *
     * @param targetFragment
     */
    private void switchFragment(Fragment targetFragment, int index) {
        // Does nothing when the target is already current. Otherwise the current fragment is
        // hidden, not removed, so its state survives; a target not yet added is added with its
        // index as tag, for example "4", which the logout subscription looks up. mContentFragment
        // is non-null from init on.
        if (mContentFragment != targetFragment) {

            FragmentTransaction transaction = mFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.home_fade_in, R.anim.home_fade_out);
            if (!targetFragment.isAdded()) {
                // 先将之前显示的Fragment隐藏，之后再进行添加
                transaction.hide(mContentFragment).add(R.id.center_layout, targetFragment,
                        index + "").commitAllowingStateLoss();
            } else {
                // 隐藏当前Fragment，显示target
                transaction.hide(mContentFragment).show(targetFragment).commitAllowingStateLoss();
            }
            mContentFragment = targetFragment;
        }
    }

    /**
     * Re-initializes JPush when no registration id exists, then handles the tab: 0, 1 and 3 switch
     * fragments and set mIndex, 4 does the same only when logged in, and 2 opens the door screen
     * without changing the fragment or mIndex. Other indexes do nothing.
     */
    @Override
    public void onTabSelected(int tabIndex) {


        //registrationId 为空时重新初始化极光推送
        String registrationID = JPushInterface.getRegistrationID(this);
        if (StringUtil.isEmpty(registrationID)) {
            LehomeApplication.shareInstance().initJPush();
        }
        switch (tabIndex) {
            case 0:
                switchFragment(HomeTabManager.getInstance().getFragmentByIndex(0), 0);
                mIndex = 0;
                AnalysisEventUtil.tabbar(this,0); 
                break;
            case 1: // 左坊
            {
                switchFragment(HomeTabManager.getInstance().getFragmentByIndex(1), 1);
                mIndex = 1;
                // Tab 1 posts a title-refresh event on every selection, including reselection of
                // the current tab.
                NewsHomeRefEvent event = new NewsHomeRefEvent();
                event.setRefTitle(true);
                RxBus.getInstance().post(event);
            }
            break;
            case 2: // 智能门禁
                // Without a token, tab 2 only opens login.
                if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(this).getToken())) {
                    //未登录
                    startActivity(new Intent(LeHomeActivity.this, LoginBySmsActivity.class));
                } else {

                    // Debounce: a tap within 2000 ms of the last accepted one returns early.
                    // Example: taps at 0 and 1500 ms, the second is ignored; a tap at 2100 ms
                    // proceeds and becomes the new mark.
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - openDoorBtnTime <= 2000) {
                        return;
                    }
                    openDoorBtnTime = currentTime;
                    boolean isAuthent = SPCache.manager(getApplicationContext()).getBoolean("isAuthent");// 是否实名认证
                    // Without real-name verification, all keys are dropped in memory and in
                    // storage; then an empty or "0" community id shows a toast and stops the flow
                    // before the door screen opens.
                    if (!isAuthent) {

                        if (beaconKeys != null) {
                            beaconKeys.clear();
                        }
                        BeaconKeyProvider.deleteAll(this);
                        String communityExtId = SharedPreferencesUtil.getInstance(getApplicationContext())
                                .getCommunityExtId();
                        if (TextUtils.isEmpty(communityExtId) || "0".equals(communityExtId)) {
                            ToastUtil.showShort(getResources().getString(R.string.error_message_02));
                            return;
                        }

                    }
                    String edition = SPCache.manager(getApplicationContext()).get("edition");
                    // The "free" edition also triggers the shake logic's openDoors before the
                    // screen opens.
                    if ("free".equals(edition)) {
                        shakeOpenDoorLogic.openDoors();
                    }
                    // The access-control screen opens while oneKeyOpenDoor loads keys and queues a
                    // Bluetooth open task in the background.
                    AccessControlActivity.startActivity(LeHomeActivity.this, true);
                    oneKeyOpenDoor();
                }
                break;
            case 3:
                switchFragment(HomeTabManager.getInstance().getFragmentByIndex(3), 3);
                mIndex = 3;
                AnalysisEventUtil.tabbar(this,3);
                break;
            case 4:
                // 切换到我家
                if (TextUtils.isEmpty(sharedPreferencesUtil.getToken())) {
                    // isCanJump gates repeated launches of login; the result-code extra 4321 and
                    // request code 2 go to the login screen, and its result comes back through
                    // onActivityResult.
                    if (!LoginBySmsActivity.isCanJump()) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("resultCode", 4321);
                    intent.setClass(LeHomeActivity.this, LoginBySmsActivity.class);
                    startActivityForResult(intent,
                            2);
                } else {

                    switchFragment(HomeTabManager.getInstance().getFragmentByIndex(4), 4);

                    mIndex = 4;

                    AnalysisEventUtil.tabbar(this,4);

                }
                break;
            default:
                break;
        }
    }


    /**
     * Same reload as refreshBeaconKey, except that openDoor runs once non-empty keys arrive; with
     * no stored keys nothing is queued.
     */
    private void oneKeyOpenDoor() {
        if (beaconKeys != null) {
            beaconKeys.clear();
        }
        BeaconKeyProvider.queryAll(this).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(keys -> {
            if (keys != null && !keys.isEmpty()) {
                beaconKeys.addAll(keys);
                openDoor();
            }
        });
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onRestoreInstanceState under the same "index" key.
        outState.putInt("index", mIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Any exception while restoring falls back to tab 0 instead of propagating.
        try {
            super.onRestoreInstanceState(savedInstanceState);
            mIndex = savedInstanceState.getInt("index");
        } catch (Exception e) {
            mIndex = 0;
        }
    }

    /**
     * Measures with UNSPECIFIED specs so the widget's measured size exists before layout; the
     * result is not stored here.
     */
    private void getMyTabWidgetHeight() {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mTabWidget.measure(w, h);
    }

    /**
     * A first back press, or one more than 2000 ms after the last toast, shows the toast, records
     * the time and returns false without calling super. A press within 2000 ms moves the task to
     * the background and still falls through to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
                return false;
            }
            moveTaskToBack(true);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Lets other code hide the tab widget; showTab restores it.
     */
    public void dimissTab() {
        mTabWidget.setVisibility(View.GONE);
    }

    public void showTab() {
        mTabWidget.setVisibility(View.VISIBLE);
    }

    /**
     * Unregisters the receivers, clears the dialog flags and resets the static mIndex to 0, so a
     * new instance starts on the first tab, before releasing the door helpers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (showNtAuthentReciver != null) {
            unregisterReceiver(showNtAuthentReciver);
        }
        NoteUtil.Log("===onDestroy===");
        if (mapDialog != null) {
            mapDialog.clear();
        }

        mIndex = 0;
        // Release order: transmitter client, MiaoDou (only if initialized), shake logic and
        // shortcut model, then subscriptions, the sound player and the dispatcher.
        TransmitterClient.getInstance(this).release();
        if (MiaoDouManager.getInstance(this).isInit()) {
            MiaoDouManager.getInstance(this).unInit();
        }
        shakeOpenDoorLogic.unInit();
        shortcutOpenDoorModel.disconnect();
        // This disposes the rxBusEvent and revcMaskEvent subscriptions. Receivers registered in
        // initRegisterReceiver are paired with the unregister calls above.
        compositeDisposable.dispose();
        if (player != null) {
            player.release();
            player = null;
        }
        if (null != taskDispatcher) {
            // The listener is cleared before quit so the dispatcher keeps no reference back to
            // this activity.
            taskDispatcher.setTaskDispatcherListener(null);
            taskDispatcher.quit();
        }
        // Cleared only while it still points here, so a newer instance is not lost.
        if (instance == this) {
            instance = null;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 5007 with the scan result code shows a success dialog; every result is also
        // handed to ShareUtils.
        if (requestCode == 5007 && resultCode == StaticInfo.COMEFROM_CAPTURE_SCAN) {

            ShowAlertDialog.showDialog(this, "扫描成功", "", "确认完成", "", 3, false, null, null);

        }

        ShareUtils.getShareUitls(this).onActivtyResult(requestCode, resultCode, data);

    }

    /**
     * Returns null before the first onCreate or after the current instance is destroyed.
     */
    public static LeHomeActivity instance() {
        return instance;
    }

    /**
     * Logout cleanup that works through instance() rather than this, reaching the live activity.
     * It resets to tab 0, posts a logout refresh (which removes the tab-4 fragment through
     * rxBusEvent), clears our-home state, cancels all of this app's notifications and clears
     * dispatch data.
     */
    public void cleanUserInfo() {
        // 用户如果退出了登录，应该恢复成启动页
        if (instance() != null) {
            instance().onTabSelected(0);
            instance().setTabsDisplay(0);
        }
        RxBus.getInstance().post(new HomePageFragmentRefreshEvent(true));
        PostBusUtils.postHomePageFragmentBus();
        HomeTabManager.getInstance().cleanOurHome();
        NotificationManager notif = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notif.cancelAll();
        DisPatchDataUtil.getInstance().clearData();
    }

    /**
     * Adds to cleanUserInfo by resetting mIndex, the parked invite and the certification flag;
     * postHomePageFragmentBus runs twice in total, once inside cleanUserInfo.
     */
    public void reset() {
        cleanUserInfo();
        mIndex = 0;
        inviteFamilyEvent = null;
        needShowCertificationDialog = false;
        PostBusUtils.postHomePageFragmentBus();
    }


    /**
     * AccessControlView callback that sends the user to re-login through NetUtils.
     */
    @Override
    public void login() {
        NetUtils.needReLogin(this, LoginBySmsActivity.class);
    }

    /**
     * AccessControlView callback that opens the access-control screen with the given auto-open
     * choice.
     */
    @Override
    public void accessControlList(boolean needToLogin, boolean autoOpenDoor) {
        AccessControlActivity.startActivity(this, autoOpenDoor);
    }

    /**
     * Resets the static index before starting, so the activity shows the first tab.
     */
    public static void goToLeHomeActivity(Context context) {
        mIndex = 0;
        context.startActivity(new Intent(context, LeHomeActivity.class));
    }

    private void showCertificationDialog() {
        // Shown under the tag "certificationDialog" in the support fragment manager.
        CertificationDialogFragment.newInstance().show(getSupportFragmentManager(), "certificationDialog");
    }

    private void showInviteFamilyDialog(String houseId, String communityId) {
        InviteFamilyDialogFragment.newInstance(houseId, communityId).show(getSupportFragmentManager(), "InviteFamily");
    }


    /**
     * Null below API 18, where onCreate does not create it.
     */
    private TaskDispatcher taskDispatcher;
    /**
     * IBeaconCallback clients that receive each task result through callBackToClients.
     */
    private RemoteCallbackList<IBeaconCallback> remoteCallbackList = new RemoteCallbackList<>();
    /**
     * Synchronized wrapper, final, and only cleared and refilled; shared by refreshBeaconKey,
     * oneKeyOpenDoor and the door tab, and handed to each AccessControlTask.
     */
    private final List<BeaconKey> beaconKeys = Collections.synchronizedList(new ArrayList<BeaconKey>());


    /**
     * Time of the last accepted door-tab tap, for the 2000 ms debounce in onTabSelected.
     */
    private long openDoorBtnTime;

    /**
     * Checks in order: API 18 or later, beacon feature present, no Bluetooth-enable notification
     * needed, and at least one key; each failed check after the first reports to MobclickAgent and
     * returns. Otherwise one AccessControlTask over the key list is queued.
     */
    private void openDoor() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }
        if (!BeaconUtils.hasBeaconFeature(this)) {
            MobclickAgent.reportError(this, "lehomeActivity no ibeacon feature or has not open ");
            return;
        } else if (BeaconUtils.checkIfNeedSendOpenBluetoothNotification(this, R.mipmap.beacon_lib_icon)) {
            MobclickAgent.reportError(this, "lehomeActivity no ibeacon feature or has not open ");
            return;
        }

        if (beaconKeys.isEmpty()) {
            MobclickAgent.reportError(this, "has no beacon keys");
            return;
        }

        // Static flag set to true before each task; nothing here resets it.
        ConstanceLib.SMART_OPENDOOR_UPLOG = true;
        AccessControlTask task = new AccessControlTask(this, beaconKeys, "scan_tag");
        task.setOnTaskDoneListener(new Task.OnTaskDoneListener() {
            @Override
            public void onTaskDone(Task.Response response) {
                // Success plays the sound even when no key came back; with a key it posts a
                // red-packet event with the device id, logs "Success", requests the door red
                // packet and posts OpenDoorEvent.
                if (response.isSuc) {
                    if (player != null) {
                        player.start();
                    }
                    if (response.arg == null) {
                        return;
                    }
                    EventBus.getDefault().post(new RedPacketEvent(((BeaconKey) response.arg).getDeviceId()));
                    sendLog((BeaconKey) response.arg, "Success");
                    oneKeyOpenDoorGetRedPackage((BeaconKey) response.arg);
                    RxBus.getInstance().post(new OpenDoorEvent());
                } else {
                    // Failures are always reported; a "Failed" log is sent only when a key came
                    // back.
                    UMengAccessControlLog.reportLog(LeHomeActivity.this, "failed to open door in background. beaconKey-->" + response.arg);
                    if (response.arg == null) {
                        return;
                    }
                    sendLog((BeaconKey) response.arg, "Failed");
                }
            }
        });

        // addIfNotExist's boolean result is only logged.
        boolean addOk = taskDispatcher.addIfNotExist(task);
        Log.e("lehome", "task add result:" + String.valueOf(addOk));
    }

    /**
     * billId starts as the stored "CommunityExtId" and is replaced by the cell id of a door whose
     * device list contains the key's deviceId. The break leaves only the innermost loop, so
     * scanning continues and the last matching door wins. Example: key device "d1" under a door
     * with cell "c9" sends "c9" with type "OPEN_DOOR".
     */
    public void oneKeyOpenDoorGetRedPackage(BeaconKey beaconKey) {
        String billId;
        String communityExtId = SPCache.manager(this).get("CommunityExtId");
        billId = communityExtId;

        String doorlist = SPCache.manager(this).get("doorList");
        Type doorListType = new TypeToken<ArrayList<NewDoorGroupBean>>() {
        }.getType();
        ArrayList<NewDoorGroupBean> newDoorGroupBeans = new ArrayList<>();
        try {
            newDoorGroupBeans = new Gson().fromJson(doorlist, doorListType);
            if (newDoorGroupBeans != null && newDoorGroupBeans.size() > 0) {
                for (NewDoorGroupBean groupBean : newDoorGroupBeans) {
                    ArrayList<NewDoorInfoBean> entranceGuardInfoList = groupBean.getEntranceGuardInfoList();
                    if (entranceGuardInfoList != null) {
                        for (int i = 0; i < entranceGuardInfoList.size(); i++) {
                            NewDoorInfoBean newDoorInfoBean = entranceGuardInfoList.get(i);
                            ArrayList<DoorDeviceBean> deviceInfoList = newDoorInfoBean.getDeviceInfoList();
                            if (deviceInfoList != null) {
                                for (int j = 0; j < deviceInfoList.size(); j++) {
                                    DoorDeviceBean doorDeviceBean = deviceInfoList.get(j);
                                    if (beaconKey.deviceId.equals(doorDeviceBean.getDeviceId())) {
                                        billId = newDoorInfoBean.getBelongCellId();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        RedPackageUtil.getInstance().openDoorGetRedPackage(this, "OPEN_DOOR", billId);
    }

    /**
     * Same door-list scan as oneKeyOpenDoorGetRedPackage, except that a match sets billId to the
     * enclosing group's areaId, which becomes the log's community id; any exception during the
     * scan leaves billId as it was.
     */
    private void sendLog(BeaconKey beaconKey, String result) {
        String lastOpenDoorTime = SPCache.manager(this).get("SEND_LAST_OPEN_DOOR_TIME");
        String billId = SPCache.manager(this).get("CommunityExtId");

        String doorlist = SPCache.manager(this).get("doorList");
        Type doorListType = new TypeToken<ArrayList<NewDoorGroupBean>>() {
        }.getType();
        ArrayList<NewDoorGroupBean> newDoorGroupBeans = new ArrayList<>();
        try {
            newDoorGroupBeans = new Gson().fromJson(doorlist, doorListType);
            if (newDoorGroupBeans != null && newDoorGroupBeans.size() > 0) {
                for (NewDoorGroupBean groupBean : newDoorGroupBeans) {
                    String areaId = groupBean.getAreaId();
                    for (int i = 0; i < groupBean.getEntranceGuardInfoList().size(); i++) {
                        NewDoorInfoBean newDoorInfoBean = groupBean.getEntranceGuardInfoList().get(i);
                        if (newDoorInfoBean != null) {
                            ArrayList<DoorDeviceBean> deviceInfoList = newDoorInfoBean.getDeviceInfoList();
                            if (deviceInfoList != null) {
                                for (int j = 0; j < deviceInfoList.size(); j++) {
                                    DoorDeviceBean doorDeviceBean = deviceInfoList.get(j);
                                    if (beaconKey.deviceId.equals(doorDeviceBean.getDeviceId())) {
                                        billId = areaId;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        // deviceBean and infoBean carry only the uid and the status and time for the request;
        // DoorLog holds the full record, typed "BLUE_TOOTH".
        DoorDeviceBean deviceBean = new DoorDeviceBean();
        deviceBean.setDeviceUid(beaconKey.getDeviceUid());
        NewDoorInfoBean infoBean = new NewDoorInfoBean();
        infoBean.setOpenStatus(result);
        infoBean.setLastOpenDoorTime(TimeUtil.getInstance().getNowTime(TimeUtil.DATE_PATTERN_6));

        DoorLog doorLog = new DoorLog();
        doorLog.setCommunityId(billId);
        doorLog.setUserId(beaconKey.getUserId());
        doorLog.setDeviceId(beaconKey.getDeviceId());
        doorLog.setDeviceUid(beaconKey.getDeviceUid());
        doorLog.setType("BLUE_TOOTH");
        doorLog.setStatus(result);
        doorLog.setLastOpenDoorTime(TimeUtil.getInstance().getNowTime(TimeUtil.DATE_PATTERN_6));

        // The previously stored send time is passed along with the new records.
        OpenDoorRelativeNetInterface.sendOpenDoorLog(this, lastOpenDoorTime, doorLog, infoBean, deviceBean);
    }

    /**
     * Dispatcher listener: forwards every finished task's result to the remote clients.
     */
    @Override
    public void onAnyTaskDone(Task task, Task.Response response) {
        callBackToClients(response);
    }

    public void setShopCartNumber() {}

    /**
     * Runs on every onResume; a lookup that throws leaves its value empty, and the upload still
     * goes out with whatever was read. The jiguangPushId handler also uploads once a registration
     * id arrives.
     */
    public void UplodeDevice() {

        //用于区分不同市场的包
        String channel = "";
        try {
            channel = AnalyticsConfig.getChannel(getApplicationContext());
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        String registrationID = "";
        try {
            registrationID = JPushInterface.getRegistrationID(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DeviceUtils.upLoadDevice(channel, registrationID);

    }

}
