/*
 * Builds and drives a door-access screen that lists the user's doors in expandable groups and
 * opens a door when a row is tapped. The door list comes from a cached JSON copy in SPCache, which
 * is refreshed by two parallel network requests, and it is also refreshed by Bluetooth scanning,
 * which puts the doors whose advertised names match known door ids into a "附近的门" group at the top.
 * All of these paths edit one shared list, doorGroupBeen, and then hand it to expandableAdapter,
 * so the group order matters: the "常用门" group is expected at index 0 unless a nearby group has
 * been put in front of it. A tap starts a loading animation and calls OpenDoorListModel. The
 * result arrives through isOpenDoor or a RefreshDoorInfo bus event, goes to setTipsAfterAnima, and
 * one second later mHandler resets the screen for the next tap. RxBus events, a Bluetooth adapter
 * broadcast receiver and the fragment lifecycle decide when the list is reloaded and when scanning
 * stops.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Dialog.Base.AnimationDialog;
import cn.ixnenia.Redesign.Dialog.Base.DialogView;
import cn.ixnenia.Redesign.Function.Commodity.Adapter.CommodityDoorAdapter;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.model.DoorBeanDecorater;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.model.MatchThread;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.model.OpenDoorListHandler;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.model.OpenDoorListModel;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.QueryUserHouseBean;
import cn.ixnenia.Redesign.Function.Financing.util.DateUtil;
import cn.ixnenia.Redesign.Function.Friendly.view.AdPacketGetDialogView;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.HouseModel;
import cn.ixnenia.Redesign.Function.certification.ui.CertificationActivity;
import cn.ixnenia.Redesign.Function.visitor.VisitorChooseRoomActivity;
import cn.ixnenia.Redesign.Function.visitor.VisitorListActivity;
import cn.ixnenia.Redesign.View.LodingDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.find.redpackage.RedPackageUtil;
import cn.ixnenia.activity.opendoor.OpenDoorSetting;
import cn.ixnenia.adapter.NewDoorExpandableAdapter;
import cn.ixnenia.adapter.NewDoorRecycleAdapter;
import cn.ixnenia.analysis.AnalysisEventUtil;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.ArrayUtil;
import cn.ixnenia.bean.BrighScreenEventBean;
import cn.ixnenia.bean.NewDoorGroupBean;
import cn.ixnenia.bean.opendoor.responseBean.RemoteDoorOpenRsp;
import cn.ixnenia.bean.opendoor.rxbus.EventChooseInvite;
import cn.ixnenia.bean.opendoor.rxbus.EventDoorsInfo;
import cn.ixnenia.bean.redPacket.RedPacketBean;
import cn.ixnenia.bean.square.responseBean.UserDoorOpenInfo;
import cn.ixnenia.bean.square.responseBean.UserEntranceListData;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.DisPatchDataUtil;
import cn.ixnenia.common.utils.LogUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.SqbjMobAgent;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.lib.ui.widget.ShowAlertDialog;
import cn.ixnenia.rxbus.RXEvent.DoorStatusTypeRefEvent;
import cn.ixnenia.rxbus.RXEvent.RefreshDoorInfo;
import cn.ixnenia.rxbus.RxBus;
import cn.ixnenia.view.opendoor.SelecMeetTimeDialog;

import com.dalverix.door.activity.StrategyOfAccessControlActivity;
import com.dalverix.door.activity.entity.DoorDeviceBean;
import com.dalverix.door.activity.entity.NewDoorInfoBean;
import com.dalverix.door.beaconlogic.OpenDoorRelativeNetInterface;
import com.dalverix.door.log.entity.DoorLog;
import com.beacon_sdk.util.BeaconUtils;
import com.beacon_sdk.util.BluetoothAdapterStateReceiver;
import com.torbezo.scanner.BluetoothScanner;
import com.soltelor.ljy.frame.util.NetUtil;
import com.soltelor.ljy.frame.util.ProgressDialogUtil;
import com.soltelor.ljy.frame.util.TimeUtil;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;
import com.poliveira.apps.parallaxlistview.ParallaxListView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The host activity must implement AccessControlListListener, which onAttach enforces. The
 * fragment also receives open results from OpenDoorListHandler and scan hits from
 * BluetoothScanner.
 */
public class AccessControlListFragment extends BaseFragmentOfAccessControl implements OpenDoorListHandler.OpenDoorInterface, BluetoothScanner.OnScannerListener {

    private static final String TAG = AccessControlListFragment.class.getSimpleName();

    /**
     * Callbacks to the host activity. The cast in onAttach makes sure every host provides them.
     */
    interface AccessControlListListener {
        void onListEmpty(String title);

        void onLoadListError();

        void onRightTitleVisible(int viewVisible);

        void onShowGuide();

        void onDismissGuide();
    }

    private static ProgressDialogUtil dialogUtil;

    //用于记录是否处于可以开门状态
    private boolean isOpen = false;
    /**
     * The door last tapped in the list. setTipsAfterAnima reads its belongCellId when asking for a
     * red packet after a successful open.
     */
    private NewDoorInfoBean newDoorInfoBean = new NewDoorInfoBean();
    //获取小区数据
    private ArrayList<NewDoorGroupBean> doorGroupBeen = new ArrayList<>();
    /**
     * Raw door entries from the latest successful entrance-list response. Kept for the adapter
     * mapping in newQueryGuardList.
     */
    List<UserDoorOpenInfo> doorOpenInfoList;
    /**
     * Toggle for visitor-share choose mode. When true, the next tap on llOpenDoorVisitor enters
     * choose mode; when false, it leaves it.
     */
    boolean isChooseVisitShare = true;
    List<BluetoothDevice> bluetoothDevicesList = new ArrayList<>();
    /**
     * Groups mapped from the last non-empty entrance-list response. addArounDoor matches nearby
     * devices against these when cache is false.
     */
    ArrayList<NewDoorGroupBean> getTempGroupBeanList; //获取到的小区列表数据（请求接口返回的）
    /**
     * Snapshot of doorGroupBeen taken by startScan(false). addArounDoor matches against it when
     * cache is true. It is filled with clear/addAll so the list object itself is kept.
     */
    ArrayList<NewDoorGroupBean> tempGroupBeanList = new ArrayList<>();
    private String phone;
    /**
     * Used as the SPCache key for the stored common doors, and with "time" appended as the key for
     * stored last-open times.
     */
    private String phoneName;

    private boolean isOneHouse;
    private ArrayList<HouseModel> list = new ArrayList<>();
    /**
     * Stays null until the first open animation. setTipsAfterAnima only changes the result icons
     * when it is non-null.
     */
    RotateAnimation rotateAnim;
    Animation translateAnim;
    private AccessControlListListener accessControlListListener;
    private CommodityDoorAdapter adapter;
    private NewDoorRecycleAdapter adapterPro;
    RecyclerView recycleViewPro;
    private OpenDoorListModel openDoorListModel;
    private FrameLayout frameLayout;
    private LinearLayout emptyDoorLayout;
    private View commodityDoorTitleTips;


    /**
     * The header list holding the banner. getSize and the onRefresh tag lookup search this view,
     * not the expandable list.
     */
    private ParallaxListView listView;


    private ExpandableListView mExpandableListView;
    /**
     * Built over the same doorGroupBeen instance, and every updateAdapter call passes that list
     * back in.
     */
    private NewDoorExpandableAdapter expandableAdapter;

    private View contentList;
    private MatchThread matchThread;

    /**
     * Counts how many of the two parallel door requests have answered. 0 means the current
     * response is the first one and should clear the old groups, and 2 means both have answered,
     * so an empty list may show the empty view.
     */
    private int addIndex; // 控制设置分组监听的计数器

    MediaPlayer player;

    private AccessControlViewPager accessControlViewPager;
    private ImageView mIvDoorIcon;
    private ImageView mIvDoorCir;
    private ImageView mIvOpenSuccess;
    private ImageView mIvOpenFailure;
    private ImageView mIvLoading;
    private TextView mTvTip;
    private RelativeLayout mLayoutLoading;
    private ImageView mIvDoorHouseMation;
    private BluetoothAdapterStateReceiver bluetoothAdapterStateReceiver;

    /**
     * Holds the names of the Bluetooth devices reported since the last reload. addArounDoor treats
     * each name as a door id; it is cleared with the nearby list and dropped in onDestroy.
     */
    private Set<String> deviceSet;
    private String edition;
    BluetoothScanner bluetoothScanner;
    /**
     * True when the last scan was started from the offline snapshot (tempGroupBeanList). False
     * when it was started after a successful network load (getTempGroupBeanList).
     */
    boolean cache;

    private ArrayBlockingQueue<String> queue;
    private String areaId;

    /**
     * The flag is stored under "isEmitOpenDoor" and read back in onCreateView when
     * OpenDoorListModel is constructed.
     */
    public static BaseFragmentOfAccessControl getInstance(boolean shouldEmitOpenDoor) {
        AccessControlListFragment fragment = new AccessControlListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEmitOpenDoor", shouldEmitOpenDoor);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Throws UnsupportedOperationException if the host is not an AccessControlListListener, so the
     * listener field is never null after attach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AccessControlListListener) accessControlListListener = (AccessControlListListener) context;
        else throw new UnsupportedOperationException("the ListEmptyListener must be implemented");
    }

    /**
     * Order matters here: compositeDisposable must exist before the RefreshDoorInfo subscription
     * and recvEvent add to it, and init must create the scanner before any startScan call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        compositeDisposable = new CompositeDisposable();
        // phone and phoneName are read once here. A later account change is not seen until the
        // fragment is recreated.
        phone = SharedPreferencesUtil.getInstance(getContext()).getPhone();
        phoneName = SharedPreferencesUtil.getInstance(getContext()).getphone_name();
        edition = SPCache.manager(getActivity().getApplicationContext()).get("edition");
        // Created here and set to null in onDestroy. addArounDoor checks for null so late scan
        // callbacks return early.
        deviceSet = Sets.newHashSet();
        init();
        if (!TextUtils.isEmpty(phone)) {
        }
        // The sound is played in the onRefresh callback after a successful list open, and it is
        // released in onDestroy.
        player = MediaPlayer.create(getActivity(), R.raw.opendoorsound);
        // MiaoDouManager is initialised at most once per calendar day. The formatted date is
        // compared with the one stored under "isCurrentDay", and the new date is saved after the
        // check.
        String nowTime = TimeUtil.getInstance().formatLong(System.currentTimeMillis(), TimeUtil.DATE_PATTERN_2);
        if (!TextUtils.equals(SPCache.manager(getActivity()).get("isCurrentDay"), nowTime)) {
            if (!MiaoDouManager.getInstance(getActivity()).isInit()) {
                MiaoDouManager.getInstance(getActivity()).init(getActivity());
            }

            SPCache.manager(getActivity()).save("isCurrentDay", nowTime);
        }

        // 接收刷新事件
        compositeDisposable.add(RxBus.getInstance().toObservable(RefreshDoorInfo.class).subscribe(new Consumer<RefreshDoorInfo>() {
            @Override
            public void accept(RefreshDoorInfo refreshDoorInfo) throws Exception {
                // The local newDoorInfoBean shadows the field. The red-packet call inside
                // setTipsAfterAnima still reads the field, that is, the door last tapped in the
                // list.
                NewDoorInfoBean newDoorInfoBean = refreshDoorInfo.getNewDoorInfoBean();
                DoorDeviceBean deviceBean = refreshDoorInfo.getDoorDeviceBean();
                // On success the event's door gets the current time. So does every copy of the
                // same door id in any group, because the common and nearby groups can hold the
                // same door as its community group.
                if (refreshDoorInfo.miaodouIsSuc) {
                    setTipsAfterAnima(true, deviceBean);
                    String deviceId = newDoorInfoBean.getDoorId();
                    newDoorInfoBean.setLastOpenTime(System.currentTimeMillis());
                    for (int i = 0; i < doorGroupBeen.size(); i++) {
                        ArrayList<NewDoorInfoBean> mlist = doorGroupBeen.get(i).getEntranceGuardInfoList();
                        for (int j = 0; j < mlist.size(); j++) {
                            String listId = mlist.get(j).getDoorId();
                            if (TextUtils.equals(deviceId, listId)) {
                                mlist.get(j).setLastOpenTime(System.currentTimeMillis());
                            }
                        }
                    }
                    // sendLog dereferences the device bean, so a log is only sent when the event
                    // carries one.
                    if (deviceBean != null) {
                        sendLog(deviceBean.getDeviceId(), "Success", newDoorInfoBean, deviceBean);
                    }
                    // Only the success path refreshes the list. A failure changes the animation
                    // area only.
                    expandableAdapter.updateAdapter(doorGroupBeen);

                } else {
                    setTipsAfterAnima(false, deviceBean);
                    if (deviceBean != null) {
                        sendLog(deviceBean.getDeviceId(), "Failed", newDoorInfoBean, deviceBean);
                    }
                }
            }
        }));
        // Subscriptions are set up before the permission request so that reload and status events
        // are not missed while the dialog is showing.
        recvEvent();
        requestLocationPermission(); //蓝牙开门请求权限
    }


    private void init() {
        bluetoothScanner = BluetoothScanner.BluetoothScannerFactory.createBluetoothScanner(getActivity());
        bluetoothScanner.setOnScannerListener(this);
    }


    CompositeDisposable compositeDisposable;
    private Disposable chooseInviteDisposable;

    /**
     * Listens for reload requests and door-status events. Both disposables join
     * compositeDisposable and end in onDestroy.
     */
    private void recvEvent() {

        // A reload first clears the nearby-device caches, so devices seen before the reload cannot
        // rebuild the "附近的门" group from old data.
        Disposable doorsInfoDisposable = RxBus.getInstance().toObservable(EventDoorsInfo.class).subscribe(eventDoorsInfo -> {
            if (eventDoorsInfo.isUpdate()) {
                // 清除附近的蓝牙门数据
                bluetoothDevicesList.clear();
                deviceSet.clear();
                getDoorsInfo();
            }
        });

        // Type 1 is handled as a failed open: the failure state is shown, and the screen is reset
        // after the usual one-second delay.
        Disposable doorStatusDisposable = RxBus.getInstance().toObservable(DoorStatusTypeRefEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(doorStatusTypeRefEvent -> {
            if (doorStatusTypeRefEvent.getType() == 1) {
                setTipsAfterAnima(false, null);
            }
        });

        RxBus.getInstance().toObservable(BrighScreenEventBean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(brighScreenEventBean -> {
        });

        compositeDisposable.add(doorsInfoDisposable);
        compositeDisposable.add(doorStatusDisposable);
    }

    /**
     * Shows an explanation dialog only when neither location permission is granted, then requests
     * both. requestEach emits one result per permission.
     */
    private void requestLocationPermission() {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        if (!rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) && !rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            ShowAlertDialog.showPermissionDialog(getActivity(), "访问地理位置信息权限说明", "用于蓝牙开门,不授权该权限将无法使用蓝牙开门。", 3, true);
        }
        // Every outcome, granted or denied, dismisses the explanation dialog. Denials are only
        // logged, and an error is ignored.
        rxPermissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(permission -> {
            if (permission.granted) {

                ShowAlertDialog.dismissDialog();
            } else if (permission.shouldShowRequestPermissionRationale) {
                Log.d(TAG, permission.name + " is denied. More info should be provided.");
                ShowAlertDialog.dismissDialog();//将权限说明弹窗消息。
            } else {
                Log.d(TAG, permission.name + " is denied.");
                ShowAlertDialog.dismissDialog();//将权限说明弹窗消息。
            }
        }, throwable -> {
        });
        // 必须申请权限
    }


    /**
     * 发送开门日志
     *
     * @param deviceId
     * @param openDoorResult
     * @param newDoorInfoBean
     * @param doorDeviceBean
     */
    private void sendLog(String deviceId, String openDoorResult, NewDoorInfoBean newDoorInfoBean, DoorDeviceBean doorDeviceBean) {
        // The time of the previous log upload is read from SPCache and passed with the new log.
        // The log's own time is the current time in DATE_PATTERN_6. The community id comes from
        // the door's belongCellId, and device id, uid and type come from doorDeviceBean, so
        // doorDeviceBean must be non-null.
        String lastOpenDoorTime = SPCache.manager(getActivity()).get("SEND_LAST_OPEN_DOOR_TIME");
        DoorLog log = new DoorLog();
        log.setCommunityId(newDoorInfoBean.getBelongCellId());
        log.setUserId(SharedPreferencesUtil.getInstance(getContext()).getuserId());
        log.setDeviceId(doorDeviceBean.getDeviceId());
        log.setDeviceUid(doorDeviceBean.getDeviceUid());
        log.setType(doorDeviceBean.getDeviceType());
        log.setStatus(openDoorResult);
        log.setLastOpenDoorTime(TimeUtil.getInstance().getNowTime(TimeUtil.DATE_PATTERN_6));
        OpenDoorRelativeNetInterface.sendOpenDoorLog(getContext(), lastOpenDoorTime, log, newDoorInfoBean, doorDeviceBean);
        return;
    }

    /**
     * Wires the visitor-share controls, the status and loading views, the header banner and the
     * expandable door list. It then loads doors, registers the Bluetooth receiver and connects
     * OpenDoorListModel. getDoorsInfo must come after expandableAdapter is built, because it
     * updates that adapter right away.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.access_control_list, parent, false);
        ButterKnife.bind(this, view);
        Activity context = getActivity();
        //处理同行人数据
        llOpenDoorVisitor = view.findViewById(R.id.llOpenDoorVisitor);
        llOpenDoorHouseHoldAuth = view.findViewById(R.id.llOpenDoorHouseHoldAuth);
        llOpenDoorStrategy = view.findViewById(R.id.llOpenDoorStrategy);
        llOpenDoorSetting = view.findViewById(R.id.llOpenDoorSetting);
        tvShare = view.findViewById(R.id.tvShare);
        // Tied to the view lifecycle, unlike the fragment-level subscriptions, and disposed in
        // onDestroyView.
        chooseInviteDisposable = RxBus.getInstance().toObservable(EventChooseInvite.class).subscribe(eventChooseInvite -> {
            if (eventChooseInvite.isReset()) {
                // A reset clears the choose flag on every group and the adapter's chosen area and
                // doors. It then leaves choose mode and hides the share button, so the next
                // visitor tap enters choose mode again.
                if ((doorGroupBeen != null && doorGroupBeen.size() > 0) && expandableAdapter != null) {
                    for (int i = 0; i < doorGroupBeen.size(); i++) {
                        doorGroupBeen.get(i).setChoose(false);
                    }
                    ;
                    expandableAdapter.setChooseVisitAreaName("");
                    expandableAdapter.setEntranceGuardInfoList(null);
                }
                expandableAdapter.updateChoose(false);
                tvShare.setVisibility(View.GONE);
                isChooseVisitShare = true;

            }
        });

        // debounce emits on a background scheduler, so observeOn brings each click back to the
        // main thread before views are touched. Taps closer together than 200 ms collapse into the
        // last one.
        RxView.clicks(llOpenDoorVisitor).debounce(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            if (isChooseVisitShare) {
                expandableAdapter.updateChoose(true);
                tvShare.setVisibility(View.VISIBLE);
            } else {
                expandableAdapter.updateChoose(false);
                tvShare.setVisibility(View.GONE);
            }
            isChooseVisitShare = !isChooseVisitShare;
        });

        RxView.clicks(tvShare).debounce(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            // Sharing needs both a chosen area name and a door list from the adapter. Otherwise
            // only a toast is shown.
            if (StringUtil.isNotEmpty(expandableAdapter.getChooseVisitAreaName()) && expandableAdapter.getEntranceGuardInfoList() != null) {
                selectTime(0, 24, expandableAdapter.getChooseVisitAreaName(), expandableAdapter.getEntranceGuardInfoList());
            } else {
                ToastUtil.showShort("请选择小区");
            }
        });

        RxView.clicks(llOpenDoorHouseHoldAuth).debounce(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            startActivity(new Intent(getActivity(), CertificationActivity.class));
        });

        RxView.clicks(llOpenDoorStrategy).debounce(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            startActivity(new Intent(getContext(), StrategyOfAccessControlActivity.class));
        });

        RxView.clicks(llOpenDoorSetting).debounce(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            startActivity(new Intent(getContext(), OpenDoorSetting.class));
        });


        //contentList
        contentList = view.findViewById(R.id.content_list);
        // Views of the open animation: the door icon, the ring and the success and failure marks,
        // the spinner, the tip text and the loading layout. openDoorStartAnimal and
        // setTipsAfterAnima switch them.
        mIvDoorIcon = (ImageView) view.findViewById(R.id.door_icon);
        mIvDoorCir = (ImageView) view.findViewById(R.id.iv_door_cir);
        frameLayout = (FrameLayout) view.findViewById(R.id.framelayout_open_animation);
        emptyDoorLayout = (LinearLayout) view.findViewById(R.id.layout_no_door);
        mIvDoorHouseMation = (ImageView) view.findViewById(R.id.imageview_door_house_mation);
        mIvDoorHouseMation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(AccessControlListFragment.this.getActivity(), StrategyOfAccessControlActivity.class);
                startActivity(intent);

            }
        });
        mIvLoading = (ImageView) view.findViewById(R.id.imageview_loading);
        mIvOpenSuccess = (ImageView) view.findViewById(R.id.imageview_open_success);
        mIvOpenFailure = (ImageView) view.findViewById(R.id.imageview_open_failure);
        mTvTip = (TextView) view.findViewById(R.id.tv_open_door_tips);
        mLayoutLoading = (RelativeLayout) view.findViewById(R.id.layout_loading);

        commodityDoorTitleTips = view.findViewById(R.id.commodityDoor_title_tips);
        // The Bluetooth tip row opens the system Bluetooth settings. It is shown only while the
        // adapter is off.
        commodityDoorTitleTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            }
        });

        adapter = new CommodityDoorAdapter(context);
        adapter.setContext(context);

        listView = (ParallaxListView) view.findViewById(R.id.view);


        //新添加的ExpandableListView(显示门)
        expandableAdapter = new NewDoorExpandableAdapter(getActivity(), doorGroupBeen);
        // Tapping a door opens it. isOpen blocks further taps until mHandler message 1 clears it,
        // and the "您还没设置常用门~" placeholder row is ignored.
        mExpandableListView = (ExpandableListView) view.findViewById(R.id.expandable_listview);
        ((ExpandableListView) mExpandableListView).setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(final ExpandableListView listView, View view, final int groupPosition, final int childPosition, long id) {
                if (!isOpen && !(((NewDoorGroupBean) doorGroupBeen.get(groupPosition)).getEntranceGuardInfoList().get(childPosition).getDisplayName().equals("您还没设置常用门~"))) {
                    isOpen = true;
                    //当前在列表使用开门按钮
                    openDoorStartAnimal(view);

                    // The tapped door becomes the field newDoorInfoBean, which the result handling
                    // and red-packet lookup use later.
                    newDoorInfoBean = ((NewDoorGroupBean) doorGroupBeen.get(groupPosition)).getEntranceGuardInfoList().get(childPosition);

                    // Doors in the "常用门" or "附近的门" groups do not carry their group's area. Their
                    // own belongCellId is used, and if that is empty the same door id is looked up
                    // in the other groups.
                    if ("常用门".equals(doorGroupBeen.get(groupPosition).getAreaName())) {
                        areaId = newDoorInfoBean.getBelongCellId();
                        if (TextUtils.isEmpty(areaId)) {
                            // break only leaves the inner loop. If the id appears in several other
                            // groups, the last matching group's areaId is kept.
                            for (NewDoorGroupBean groupBean : doorGroupBeen) {
                                if (!"常用门".equals(groupBean.getAreaName())) {
                                    for (NewDoorInfoBean infoBean : groupBean.getEntranceGuardInfoList()) {
                                        if (newDoorInfoBean.getDoorId().equals(infoBean.getDoorId())) {
                                            areaId = groupBean.getAreaId();
                                            break;
                                        }
                                    }
                                }

                            }
                        }

                    } else if ("附近的门".equals(doorGroupBeen.get(groupPosition).getAreaName())) {
                        areaId = newDoorInfoBean.getBelongCellId();
                        if (TextUtils.isEmpty(areaId)) {
                            for (NewDoorGroupBean groupBean : doorGroupBeen) {
                                if (!"附近的门".equals(groupBean.getAreaName())) {
                                    for (NewDoorInfoBean infoBean : groupBean.getEntranceGuardInfoList()) {
                                        if (newDoorInfoBean.getDoorId().equals(infoBean.getDoorId())) {
                                            areaId = groupBean.getAreaId();
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                    } else {
                        // For an ordinary community group, the group's own areaId is the door's
                        // area.
                        areaId = doorGroupBeen.get(groupPosition).getAreaId();
                    }
                    // The resolved area is written back into the door so that the open request,
                    // the logs and the red-packet call all see it.
                    newDoorInfoBean.setBelongCellId(areaId);

                    // The decorator passes the door together with its group to the model.
                    // onRefresh is its success callback with the open time.
                    openDoorListModel.openDoorWithItem(new DoorBeanDecorater(newDoorInfoBean, doorGroupBeen.get(groupPosition)) {
                        @Override
                        public void onRefresh(long time) {
                            // The new time is stamped on every copy of this door id across groups.
                            // For example, a door shown in both "常用门" and its community group gets
                            // the same time in both rows.
                            newDoorInfoBean.setLastOpenTime(time);
                            for (int i = 0; i < doorGroupBeen.size(); i++) {
                                ArrayList<NewDoorInfoBean> mlist = doorGroupBeen.get(i).getEntranceGuardInfoList();
                                for (int j = 0; j < mlist.size(); j++) {
                                    String listId = mlist.get(j).getDoorId();
                                    if (TextUtils.equals(newDoorInfoBean.getDoorId(), listId)) {
                                        mlist.get(j).setLastOpenTime(time);
                                    }
                                }
                            }
                            player.start();
                            // Rows in the header list are tagged with the door id. When a matching
                            // row is on screen, its text is set to the formatted time, but only
                            // while the fragment is added, because getString needs a context.
                            View lastOpenTimeView = listView.findViewWithTag(newDoorInfoBean.getDoorId());
                            if (null != lastOpenTimeView) {
                                if (isAdded())
                                    ((TextView) lastOpenTimeView).setText(String.format(getString(R.string.last_open_time_format), DateUtil.getInstance().formatDateLongToString(time, "yyyy-MM-dd HH:mm:ss")));
                            }

                            //上报开门事件
                            AnalysisEventUtil.clickDoor(getContext(), newDoorInfoBean.getDoorId());

                        }
                    });

                    expandableAdapter.updateAdapter(doorGroupBeen);
                }
                // Returning false leaves the default child-click handling in place.
                return false;
            }
        });

        expandableAdapter.setListView(mExpandableListView);
        mExpandableListView.setAdapter(expandableAdapter);
        mExpandableListView.setDivider(null);
        // Returning true consumes group clicks, so a tap on a group header neither expands nor
        // collapses it.
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });


        listView.setDivider(ContextCompat.getDrawable(context, R.drawable.divider_line_black_padding_left_15));
        // The banner header sits at list position 0, which is why getSize asks for position 1.
        View headView = context.getLayoutInflater().inflate(R.layout.commodity_door_header, listView, false);
        accessControlViewPager = (AccessControlViewPager) headView.findViewById(R.id.door_banner);
        AccessControlCirclePageIndicator pageIndicator = (AccessControlCirclePageIndicator) headView.findViewById(R.id.pageIndicator);
        // This local adapter is the banner's and shadows the adapter field. The field, a
        // CommodityDoorAdapter, is the one given to listView below.
        AccessControlBannerAdapter adapter = new AccessControlBannerAdapter(getChildFragmentManager(), context);
        accessControlViewPager.setAdapter(adapter);

        // The page indicator is only attached when there is more than one banner page.
        if (adapter.getCount() > 1) {
            pageIndicator.setViewPager(accessControlViewPager);
        } else {
            pageIndicator.setVisibility(View.GONE);
        }
        listView.addHeaderView(headView);
        listView.setAdapter(this.adapter);
        // The empty view starts hidden. It is shown only when both door requests have answered
        // with no doors.
        hideEmptyView();
        getDoorsInfo();

        registerBluetoothAdapterStateReceiver();
        // Created after getDoorsInfo and before any child click can happen, so onChildClick always
        // finds a model.
        openDoorListModel = new OpenDoorListModel(getActivity(), getArguments().getBoolean("isEmitOpenDoor"), this);
        openDoorListModel.connect();


        return view;
    }


    /**
     * Shows the animation frame and the door list and hides the no-door layout. showEmptyView does
     * the reverse.
     */
    private void hideEmptyView() {
        emptyDoorLayout.setVisibility(View.GONE);
        frameLayout.setVisibility(View.VISIBLE);
        mExpandableListView.setVisibility(View.VISIBLE);
    }

    private void showEmptyView() {
        emptyDoorLayout.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.GONE);
        mExpandableListView.setVisibility(View.GONE);
    }

    /**
     * 开门器动画的动画
     *
     * @param view
     */
    private void openDoorStartAnimal(View view) {
        // Records the tap for analytics with the area stored under "AreaId". It then slides the
        // house image down 300 px and holds it there, and shows the spinner.
        Context context = view.getContext();
        String areaId = SPCache.manager(context).get("AreaId");
        MobclickAgent.onEvent(context, "list_opendoor_click", areaId);
        SqbjMobAgent.getInstance().statisticalLively(context.getResources().getString(R.string.open_door));
        // Over 150 ms the image moves from y 0 to 300. fillAfter keeps it at 300 until mHandler
        // message 1 plays the reverse move.
        translateAnim = new TranslateAnimation(0, 0, 0, 300);
        //动画的时间，可以设置不同的时间来以测试延时啊之类的
        translateAnim.setDuration(150);
        //动画结束的时候，保持动画的最后的状态
        translateAnim.setFillAfter(true);
        translateAnim.setRepeatCount(0);
        mIvDoorHouseMation.setAnimation(translateAnim);
        translateAnim.startNow();
        mLayoutLoading.setVisibility(View.VISIBLE);
        mIvDoorIcon.setVisibility(View.VISIBLE);
        mIvLoading.setVisibility(View.VISIBLE);
        LinearInterpolator lin = new LinearInterpolator();
        // One full turn per second around the view's centre, repeated without end at constant
        // speed. setTipsAfterAnima cancels it.
        rotateAnim = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setRepeatCount(-1);//-1是永远循环
        rotateAnim.setFillAfter(false);
        rotateAnim.setDuration(1000);
        rotateAnim.setInterpolator(lin);
        mIvLoading.setAnimation(rotateAnim);
        rotateAnim.startNow();
        mIvOpenFailure.setVisibility(View.GONE);
        mIvDoorCir.setVisibility(View.GONE);
        mIvOpenSuccess.setVisibility(View.GONE);
        mTvTip.setText("芝麻开门，正在开门...");
    }

    /**
     * 设置反馈的值
     */
    private void setTipsAfterAnima(boolean show, DoorDeviceBean deviceBean) {
        // Switches the animation area to the success or failure state. The icons are only changed
        // when an open animation has run (rotateAnim non-null). Message 1, queued at the end,
        // clears isOpen and resets the screen after one second.
        if (show) {
            if (rotateAnim != null) {
                rotateAnim.cancel();
                mIvDoorIcon.setVisibility(View.GONE);
                mIvLoading.setVisibility(View.GONE);
                mIvOpenFailure.setVisibility(View.GONE);
                mIvDoorCir.setVisibility(View.VISIBLE);
                mIvOpenSuccess.setVisibility(View.VISIBLE);
                mTvTip.setText("开门成功，祝您生活愉快~");
            }
            // When the fragment has no activity, the method returns before the red-packet call and
            // before message 1 is queued, so isOpen is not cleared on this path.
            if ((AccessControlActivity) getActivity() == null) {
                return;
            }

            // The red-packet lookup uses the area of the door last tapped in the list, not the
            // door named in a RefreshDoorInfo event.
            RedPackageUtil.getInstance().openDoorGetRedPackage(getActivity(), "OPEN_DOOR", newDoorInfoBean.getBelongCellId());

        } else {
            if (rotateAnim != null) {
                rotateAnim.cancel();
                mIvDoorIcon.setVisibility(View.GONE);
                mIvLoading.setVisibility(View.GONE);
                mIvOpenFailure.setVisibility(View.VISIBLE);
                mIvDoorCir.setVisibility(View.VISIBLE);
                mIvOpenSuccess.setVisibility(View.GONE);
                mTvTip.setText("开门失败，换个姿势再来一次~");
            }
        }
        // The one-second delay keeps the success or failure state on screen before the loading
        // layout is hidden and taps are allowed again.
        mHandler.sendEmptyMessageDelayed(1, 1000);
    }

    private LodingDialog lodingDialog;

    /**
     * Dismisses only the most recently created loading dialog, because showLoadingDialog replaces
     * the reference each time.
     */
    private void dismissDialog() {
        if (lodingDialog != null)
            lodingDialog.dismiss();
    }

    private void showLoadingDialog() {
        lodingDialog = new LodingDialog(getActivity());
        lodingDialog.show();
        // A dim amount of 0 keeps the screen behind the loading dialog undimmed.
        lodingDialog.getWindow().setDimAmount(0.0f);
    }

    /***
     * 广告弹框
     */

    private static transient AnimationDialog getDialog;

    /**
     * getDialog is static, so only one red-packet dialog is shown at a time across fragment
     * instances. A call while one is showing does nothing.
     */
    private void showRedPacketGotDialog(final Context ctx, final RedPacketBean redPacketBean) {
        if (getDialog != null && getDialog.isShowing()) {
            return;
        }

        final AdPacketGetDialogView adPacketGetDialogView = new AdPacketGetDialogView(ctx, redPacketBean);
        // 分享弹窗里面的事件监听
        adPacketGetDialogView.setDialogViewListener(new DialogView.DialogViewListener() {
            @Override
            public void dialogViewOptEvent(Object... args) {
                // args[0] is the action name. "getview" and "themeRed" claim the packet, and any
                // other action just closes the dialog.
                String opt = (String) args[0];

                if (opt.equals("getview") || opt.equals("themeRed")) {
                    adPacketGetDialogView.isGotRedPacket();
                    adPacketGetDialogView.canClick(false);

                    // Clicks are disabled before the request, so the packet cannot be claimed
                    // twice. The callback closes the dialog.
                    RedPackageUtil.openRedPacket(ctx, redPacketBean.getId(), () -> {
                        adPacketGetDialogView.canClick(false);
                        getDialog.closeDialog();
                    });
                } else {
                    getDialog.closeDialog();
                }

            }
        });

        getDialog = new AnimationDialog(ctx, adPacketGetDialogView);
        getDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_CENTER);
        getDialog.setCanceledOnTouchOutside(true);
        getDialog.showDialog();

    }

    /**
     * Action rows bound in onCreateView: visitor share, household certification, strategy page and
     * open-door settings.
     */
    LinearLayout llOpenDoorVisitor;
    LinearLayout llOpenDoorHouseHoldAuth;
    LinearLayout llOpenDoorStrategy;
    LinearLayout llOpenDoorSetting;
    TextView tvShare;


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the adapter's door list and stops scanning. onResume does not restart scanning; it
        // starts again only when startScan is next called.
        expandableAdapter.savaDoorList();


        bluetoothScanner.stopScan();
    }


    /**
     * Inserts the "常用门" group at index 0. When nothing is stored under phoneName, the group holds
     * a single placeholder door with an empty device list; otherwise it holds the stored door list
     * parsed from JSON.
     */
    private void addCommonUsedDoor() {
        if (TextUtils.isEmpty(SPCache.manager(getActivity()).get(phoneName))) {
            NewDoorGroupBean newDoorGroupBean = new NewDoorGroupBean();
            newDoorGroupBean.setAreaName("常用门");
            ArrayList<NewDoorInfoBean> newDoorInfoBeen1 = new ArrayList<>();
            NewDoorInfoBean newDoorInfoBean = new NewDoorInfoBean();
            newDoorInfoBean.setDisplayName("您还没设置常用门~");
            newDoorInfoBean.setDeviceInfoList(new ArrayList<DoorDeviceBean>());
            newDoorInfoBeen1.add(newDoorInfoBean);
            newDoorGroupBean.setEntranceGuardInfoList(newDoorInfoBeen1);
            // For an empty list, add and add(0, …) have the same result. Either way the common
            // group ends up first.
            if (ArrayUtil.isEmpty(doorGroupBeen))
                doorGroupBeen.add(newDoorGroupBean);
            else
                doorGroupBeen.add(0, newDoorGroupBean);
        } else {
            String commonDoorsJson = SPCache.manager(getActivity()).get(phoneName);
            NewDoorGroupBean nGroupBean = new NewDoorGroupBean();
            nGroupBean.setAreaName("常用门");
            ArrayList<NewDoorInfoBean> beans = new ArrayList<>();
            Type type = new TypeToken<ArrayList<NewDoorInfoBean>>() {
            }.getType();
            Gson mGson = new Gson();
            beans = mGson.fromJson(commonDoorsJson, type);
            nGroupBean.setEntranceGuardInfoList(beans);
            if (ArrayUtil.isEmpty(doorGroupBeen))
                doorGroupBeen.add(nGroupBean);
            else
                doorGroupBeen.add(0, nGroupBean);
        }
    }


    /**
     * Called for each named device the scanner reports. It rebuilds the "附近的门" group from every
     * device name seen since the last reset, treating each name as a door id.
     */
    public void addArounDoor(BluetoothDevice bd) {

        // Any previous nearby group is removed first, so at most one stays in the list. If no new
        // match is found, the method returns without re-adding it and without refreshing the
        // adapter.
        if (doorGroupBeen.size() > 0) {
            removeAroundGroups();

        }
        // 非缓存模式下使用接口返回的分组数据
        if (!cache) {
            // In network mode, matches are looked up in the groups from the last entrance-list
            // response. In cache mode, the snapshot taken by startScan(false) is kept.
            tempGroupBeanList = getTempGroupBeanList;
        }
        // Lookups are by door id. A device whose name matches no key is skipped.
        Map<String, NewDoorInfoBean> doorIdAndDoorInfo = DisPatchDataUtil.getInstance().doorListToMap(tempGroupBeanList);
        // deviceSet is null after onDestroy, and this check turns scan callbacks that arrive after
        // that into no-ops.
        if (deviceSet == null) {
            return;
        }
        deviceSet.add(bd.getName());
        if (deviceSet.size() == 0) {
            return;
        }
        // Devices seen earlier stay in deviceSet, so the group keeps growing. For example, names A
        // and B seen, with only A a known door id, gives a group with one door.
        ArrayList<NewDoorInfoBean> list = Lists.newArrayList();
        Iterator<String> iter = deviceSet.iterator();
        while (iter.hasNext()) {
            String doorId = iter.next();
            if (doorIdAndDoorInfo.containsKey(doorId)) {
                list.add(doorIdAndDoorInfo.get(doorId));
            }
        }
        if (list == null || list.size() <= 0) {
            return;
        }
        NewDoorGroupBean newDoorGroupBean = new NewDoorGroupBean();
        newDoorGroupBean.setAreaName("附近的门");
        // The around flag is what removeAroundGroups and the Bluetooth-off handler use to find and
        // drop this group.
        newDoorGroupBean.setAround (true);
        newDoorGroupBean.setEntranceGuardInfoList(list);
        // The nearby group goes in front of everything, including the "常用门" group.
        doorGroupBeen.add(0, newDoorGroupBean);
        expandableAdapter.updateAdapter(doorGroupBeen);
    }

    /**
     * Removes the nearby groups from doorGroupBeen.
     */
    private void removeAroundGroups() {
        // Uses the iterator's remove so that groups can be dropped during the loop without a
        // ConcurrentModificationException.
        Iterator<NewDoorGroupBean> iter = doorGroupBeen.iterator();
        while (iter.hasNext()) {
            NewDoorGroupBean temp = iter.next();
            if (temp.isAround()) {
                iter.remove();
            }
        }
    }

    /**
     * Rebuilds the door list from scratch. With no cached group count it shows the loading dialog
     * and goes straight to the network. Otherwise it shows the cached list first, then either
     * scans offline or queries the network 1.5 s later.
     */
    private void getDoorsInfo() {
        // 清空分组数据
        if (doorGroupBeen != null && doorGroupBeen.size() > 0)
            doorGroupBeen.clear();
        TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getContext()).getPhone());
        // A stored count of 0, which newQueryGuardList writes when both requests return no doors,
        // also sends this call down the network path.
        if (SPCache.manager(getActivity()).getInt("doorListSizeKey") == 0) {
            showLoadingDialog();  // 做这个接口请求,需要显示请求 loading 窗口
            newQueryGuardList();
        } else {
            // The cached groups are parsed from the "doorList" JSON. A parse failure is swallowed
            // and leaves the list empty, and the next step then fills it with the common-door
            // group.
            String doorListJson = SPCache.manager(getActivity()).get("doorList");
            Type type = new TypeToken<ArrayList<NewDoorGroupBean>>() {
            }.getType();
            ArrayList<NewDoorGroupBean> beanArrayList = new ArrayList<>();
            Gson mGson = new Gson();
            //防止未知原因读取异常【不抛出异常】
            try {
                beanArrayList = mGson.fromJson(doorListJson, type);
                if ((beanArrayList != null) && (beanArrayList.size() > 0)) {
                    for (NewDoorGroupBean temp : beanArrayList) {
                        // Walking from the end keeps unvisited indexes stable after a remove. Only
                        // neighbouring duplicates are dropped: door ids [A, A, B, A] become [A, B,
                        // A].
                        for (int i = temp.getEntranceGuardInfoList().size() - 1; i >= 0; i--) {
                            if (i > 0) {
                                NewDoorInfoBean currentDoor = temp.getEntranceGuardInfoList().get(i);
                                NewDoorInfoBean previousDoor = temp.getEntranceGuardInfoList().get(i - 1);
                                if (currentDoor.getDoorId().equals(previousDoor.getDoorId())) {
                                    temp.getEntranceGuardInfoList().remove(i);
                                }
                            }
                        }
                    }
                    doorGroupBeen.addAll(beanArrayList);

                }
            } catch (Exception e) {
            }

            // Whether the cache was empty or not, the "常用门" group is added at index 0 if it is not
            // already first.
            if (ArrayUtil.isEmpty(doorGroupBeen)) {
                addCommonUsedDoor();
            } else {
                if (!("常用门").equals(doorGroupBeen.get(0).getAreaName())) {
                    addCommonUsedDoor();
                }
            }
            expandableAdapter.updateAdapter(doorGroupBeen);
            // Without a network the cached groups are used for Bluetooth matching. With a network,
            // the refresh runs after a delay so the cached list shows first. onDestroy clears the
            // pending runnable.
            boolean isOpenNet = NetUtil.getInstance().isOpenNetwork(getContext());
            if (!isOpenNet) {
                startScan(false);
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        newQueryGuardList();  // 如果缓存有门列表,延时做这个接口请求
                    }
                }, 1500);
            }
        }
    }


    /**
     * Records which source addArounDoor should match against, then starts scanning. For example,
     * startScan(false) after a cached load copies the cached groups, including the common group,
     * into tempGroupBeanList.
     */
    public void startScan(boolean fromNet) {
        LogUtils.log("是否获取网络" + fromNet + "--开始扫描");
        if (fromNet) {
            cache = false;
            bluetoothScanner.startScan();
        } else {
            // 是否缓存
            cache = true;
            // 获取到的数据
            tempGroupBeanList.clear();
            // A copy is taken so that later edits to doorGroupBeen by addArounDoor do not change
            // the list being matched against.
            tempGroupBeanList.addAll(doorGroupBeen);
            // 重置附近的门
            bluetoothScanner.startScan();
        }
    }


    /**
     * The receiver reports BluetoothAdapter states. 10 is STATE_OFF and 12 is STATE_ON. The
     * turning-on and turning-off states only refresh the header list's adapter.
     */
    private BluetoothAdapterStateReceiver.BluetoothAdapterStateListener bluetoothAdapterStateListener = new BluetoothAdapterStateReceiver.BluetoothAdapterStateListener() {
        @Override
        public void onStateChanged(int state) {
            Log.i(TAG, "status:"+state);
            // When Bluetooth goes off, the tip row appears and the nearby group is removed,
            // because those doors can no longer be reached.
            if (state == 10) {
                frameLayoutTopMarginVisible();
                if (doorGroupBeen.size() > 0) {
                    removeAroundGroups();
                    if (expandableAdapter != null)
                        expandableAdapter.updateAdapter(doorGroupBeen);
                }
            } else if (state == 12) {
                // When Bluetooth comes back on, scanning stops and the nearby caches are cleared.
                // The full reload then starts scanning again through startScan.
                frameLayoutTopMarginGone();
                bluetoothScanner.stopScan();
                bluetoothDevicesList.clear();
                deviceSet.clear();
                getDoorsInfo();
            }
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    };

    /**
     * 注册蓝牙广播
     */
    private void registerBluetoothAdapterStateReceiver() {
        // Sets the tip row from the current Bluetooth state before listening for changes. The
        // receiver is registered on the activity and unregistered in onDestroyView.
        Activity context = getActivity();
        if (context == null) return;
        if (!BeaconUtils.checkIsOpenBluetooth(getContext())) {
            frameLayoutTopMarginVisible();
        } else {
            frameLayoutTopMarginGone();
        }
        bluetoothAdapterStateReceiver = new BluetoothAdapterStateReceiver();
        bluetoothAdapterStateReceiver.setBluetoothAdapterStateListener(bluetoothAdapterStateListener);
        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(bluetoothAdapterStateReceiver, intentFilter);
    }

    private void frameLayoutTopMarginGone() {
        commodityDoorTitleTips.setVisibility(View.GONE);
    }

    private void frameLayoutTopMarginVisible() {
        commodityDoorTitleTips.setVisibility(View.VISIBLE);
    }

    /**
     * Passes the guide-dismiss request to the host activity.
     */
    void dissmissGuide() {
        accessControlListListener.onDismissGuide();
    }

    /**
     * Returns the on-screen top, height and width of the first door row below the banner header,
     * so a guide overlay can be anchored to it.
     */
    public GuidePager2.AnchorInfo getSize() {
        View view = getViewByPosition(1, ((ListView) listView));
        GuidePager2.AnchorInfo anchorInfo = new GuidePager2.AnchorInfo();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        anchorInfo.setTop(location[1]);
        anchorInfo.setHeight(view.getHeight());
        anchorInfo.setWidth(view.getWidth());
        return anchorInfo;
    }

    public View getViewByPosition(int position, ListView listView) {
        // Visible positions run from the first visible position to first + childCount − 1. For
        // example, first 3 and 5 children give 3..7: position 5 maps to child 2, and position 9
        // makes the adapter build a new view.
        int firstListItemPosition = listView.getFirstVisiblePosition();
        int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (position < firstListItemPosition || position > lastListItemPosition) {
            return listView.getAdapter().getView(position, null, listView);
        } else {
            final int childIndex = position - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in registerBluetoothAdapterStateReceiver, which runs once per
        // onCreateView.
        getContext().unregisterReceiver(bluetoothAdapterStateReceiver);
        if (chooseInviteDisposable != null) chooseInviteDisposable.dispose();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the RefreshDoorInfo, EventDoorsInfo and DoorStatusTypeRefEvent subscriptions.
        // Removing the handler's callbacks drops the delayed reset, card messages and the pending
        // delayed door query.
        compositeDisposable.dispose();
        mHandler.removeCallbacksAndMessages(null);
        if (player != null) player.release();
        if (openDoorListModel != null)
            openDoorListModel.disconnect();
        if (matchThread != null) {
            matchThread.close();
        }
        // With deviceSet null, any later scan callback returns early in addArounDoor.
        deviceSet = null;
        queue = null;
    }

    /**
     * The right button is always hidden, so rightBtnAction is not reachable from this fragment's
     * own title bar.
     */
    @Override
    protected int getRightBtnVisibility() {
        return View.GONE;
    }

    @Override
    protected String getRightText() {
        return "访客管理";
    }

    @Override
    protected void rightBtnAction() {
        // With one house, the visitor list opens for that house. Otherwise every house is packed
        // into the room chooser, with its id, community name and address.
        if (isOneHouse) {
            Intent intent = new Intent(getContext(), VisitorListActivity.class);
            QueryUserHouseBean queryUserHouseBean = new QueryUserHouseBean();
            queryUserHouseBean.setHouseId(Long.valueOf(list.get(0).getHouseId()));
            queryUserHouseBean.setCommunityName(list.get(0).getCommunityName());
            intent.putExtra("queryUserHouseBean", queryUserHouseBean);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), VisitorChooseRoomActivity.class);
            ArrayList<QueryUserHouseBean> queryUserHouseBeans = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                QueryUserHouseBean queryUserHouseBean = new QueryUserHouseBean();
                queryUserHouseBean.setHouseId(Long.valueOf(list.get(i).getHouseId()));
                queryUserHouseBean.setCommunityName(list.get(i).getCommunityName());
                queryUserHouseBean.setAddress(list.get(i).getAddress());
                queryUserHouseBeans.add(queryUserHouseBean);
            }
            intent.putExtra("houseList", queryUserHouseBeans);
            startActivity(intent);
        }
    }

    /**
     * 开门结果回调
     */
    @Override
    public void isOpenDoor(boolean isOpen, DoorDeviceBean deviceBean) {
        // The model's result goes through the same display path as the RefreshDoorInfo success and
        // failure cases.
        setTipsAfterAnima(isOpen, deviceBean);
    }

    /**
     * 设备检测
     *
     * @param device 设备信息
     * @param rssi   信号强度
     */
    @Override
    public void onScanner(BluetoothDevice device, int rssi) {
        // Devices with no advertised name are ignored, because the name is the only key matched
        // against door ids.
        if (device != null) {
            if (device.getName() != null) {
                LogUtils.log("扫描附近门:" + device.getName());
                addArounDoor(device);
            }

        }

    }


    /**
     * Linear search comparing each non-null device name with deviceid. It returns false for an
     * empty list.
     */
    public boolean isExist(List<BluetoothDevice> bluetoothDevicesList, String deviceid) {
        boolean exist = false;
        for (int i = 0; i < bluetoothDevicesList.size(); i++) {
            if (bluetoothDevicesList.get(i) != null) {
                if (bluetoothDevicesList.get(i).getName() != null) {
                    if (bluetoothDevicesList.get(i).getName().equals(deviceid)) {
                        exist = true;
                        break;
                    }
                }
            }
        }
        return exist;
    }


    /**
     * Fires the 4G request and the residential door request in parallel. Whichever answers
     * first clears the groups, and addIndex tells each one whether the other has finished.
     */
    public void newQueryGuardList() {
        //网络状态
        boolean isNetOpen = NetUtil.getInstance().isOpenNetwork(LehomeApplication.getAppContext());
        // Offline, the loading dialog is closed and neither request is sent. The cached list and
        // any offline scan stay in place.
        if (!isNetOpen) {
            dismissDialog();
            return;
        }
        // Reset before both requests are sent, so the first response to arrive sees 0 and clears
        // the old groups.
        addIndex = 0;
        // 查询4g门
        get4GDoor();
        // Entrance-list request. It runs alongside get4GDoor, and the two handlers share
        // doorGroupBeen and addIndex.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).mGetUserEntranceListNew()
                .compose(RxSchedulersHelper.io_main())
                .subscribe(responseData -> {
                    if (responseData.isSuccess()) {
                        //隐藏空视图
                        hideEmptyView();
                        UserEntranceListData userEntranceListData = responseData.getData();
                        // A successful response with null data leaves addIndex unchanged.
                        if (null != userEntranceListData) {
                            String md5 = userEntranceListData.getMd5();
                            // The visitor-share row is shown only when the server says visitor
                            // sharing is allowed.
                            if (userEntranceListData.isVisitorShare()) {
                                llOpenDoorVisitor.setVisibility(View.VISIBLE);
                            } else {
                                llOpenDoorVisitor.setVisibility(View.GONE);
                            }
                            doorOpenInfoList = userEntranceListData.getDoorOpenInfos();
                            // If the 4G response came first, its groups stay and these are
                            // appended after them. Otherwise the list is cleared first.
                            if (doorOpenInfoList != null&&doorOpenInfoList.size()>0) {
                                // 响应时清空门体分组数据，通过计数将第一次获取的门放置到分组
                                if (addIndex == 0)
                                    doorGroupBeen.clear();
                                addIndex++;
                                // Kept as the network-mode source for addArounDoor. Then the
                                // common group, the common-door marks and the stored open times
                                // are applied before the list is cached and scanning starts.
                                getTempGroupBeanList = DisPatchDataUtil.getInstance().mapperDoorInfoList(doorOpenInfoList);
                                doorGroupBeen.addAll(getTempGroupBeanList);

                                if (ArrayUtil.isEmpty(doorGroupBeen)) {
                                    addCommonUsedDoor();
                                } else {
                                    if (!("常用门").equals(doorGroupBeen.get(0).getAreaName())) {
                                        addCommonUsedDoor();
                                    }
                                }
                                doorInfoBeanSortAndaddCommDoor(); //标记常用门并更新常用门分组
                                setDoorLastOpenTime();//设置开门时间
                                expandableAdapter.updateAdapter(doorGroupBeen);//适配器数据有变化,需要更新列表
                                // The group count and the full JSON decide the cached path in the
                                // next getDoorsInfo.
                                SPCache.manager(getActivity()).save("doorListSizeKey", doorGroupBeen.size());//设置门体分组数量
                                SPCache.manager(getActivity()).save("doorList", new Gson().toJson(doorGroupBeen));//存储门体分组数据
                                startScan(true);
                            } else {
                                // An empty door list from this request still clears the old groups
                                // when it answers first.
                                if (addIndex == 0) {
                                    doorGroupBeen.clear();
                                    expandableAdapter.updateAdapter(doorGroupBeen);
                                }
                                addIndex++;
                                // The empty view appears only after both requests have answered
                                // and no group is left. The cache is reset then, so the next load
                                // goes to the network again.
                                if (addIndex == 2 && ArrayUtil.isEmpty(doorGroupBeen)) {
                                    //两个接口都没有门信息的情况下
                                    showEmptyView();
                                    SPCache.manager(getActivity()).save("doorListSizeKey", 0);
                                    SPCache.manager(getActivity()).save("doorList", "");
                                }
                            }
                        }
                    } else {
                        // A server error still counts as an answer, but this branch makes no
                        // empty-view check.
                        ToastUtil.showShort(responseData.getErrorMsg());
                        addIndex++;

                    }
                }, throwable -> {
                    ToastUtil.showShort(throwable.getMessage());
                    Logger.e(throwable.getMessage());
                    // On a request error, Bluetooth matching falls back to whatever groups are
                    // currently shown.
                    startScan(false);
                    addIndex++;
                });
    }

    /**
     * 根据ownerId 查询门体的授权信息
     */
    private void get4GDoor() {
        SharedPreferencesUtil.getInstance(getActivity());
        // Without an owner id no 4G request is sent and addIndex is not increased. The
        // entrance-list handler then sees at most 1 and never reaches its empty-view branch.
        final String ownerId = SharedPreferencesUtil.getOauth2UserId();

        // 不显示loding 提示
        if (TextUtils.isEmpty(ownerId)) {
            dismissDialog();
            return;
        }
        // Asks for the first 1000 records of the current property community for this user.
        final HashMap<String, Object> infoMap = new HashMap<>();
        //需要从那条记录开始读取
        infoMap.put("pageIndex", 0);
        //读取多少条
        infoMap.put("pageSize", 1000);
        infoMap.put("areaId", SharedPreferencesUtil.getInstance(getActivity()).getPropertyCommunityId());
        //用户id
        SharedPreferencesUtil.getInstance(getActivity());
        String userId = SharedPreferencesUtil.getUniqueUserId();
        infoMap.put("userId", userId);

        //请求信息
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).mGetRegionListNew(infoMap)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    // This response closes the loading dialog opened by getDoorsInfo, whether it
                    // succeeds or not.
                    dismissDialog();
                    if (rsp.isSuccess()) {
                        // A non-empty 4G list clears the old groups when it answers first, then
                        // merges in.
                        if (!ArrayUtil.isEmpty(rsp.getListData())) {
                            // 响应时清空门体分组数据，通过计数将第一次获取的门放置到分组
                            if (addIndex == 0)
                                doorGroupBeen.clear();
                            addIndex++;
                            //4g开门表有数据
                            hideEmptyView();//隐藏空视图
                            // Every 4G door is assigned the stored community ext id and area name.
                            // propertyAreaId is used to find a group that already belongs to the
                            // same property area.
                            String areaId = SharedPreferencesUtil.getInstance(getActivity()).getCommunityExtId();
                            String propertyAreaId = SharedPreferencesUtil.getInstance(getActivity()).getPropertyCommunityId();
                            String areaName = SharedPreferencesUtil.getInstance(getActivity()).getAreaName();
                            //渲染4G门体分组数据【没有把 常用门分组包含进来】
                            if (!ArrayUtil.isEmpty(doorGroupBeen)) {
                                //对现有的分组数据进行判断,是否存在有相同的propertyAreaId用户身份,当前数据门体的信息和分组中的门体分组信息是否重复
                                for (int i = 0; i < doorGroupBeen.size(); i++) {
                                    // The first group with the same property area gets the 4G
                                    // doors that it does not already contain by door id. Then the
                                    // loop stops.
                                    if (propertyAreaId.equals(doorGroupBeen.get(i).getPropertyAreaId())) {
                                        //一个院落存在多个4G门
                                        for (RemoteDoorOpenRsp.ListDataBean listDataBean : rsp.getListData()) {
                                            boolean bool = false;
                                            for (NewDoorInfoBean newDoorInfoBean : doorGroupBeen.get(i).getEntranceGuardInfoList()) {
                                                if (newDoorInfoBean.getDoorId().equals(listDataBean.getId())) {
                                                    bool = true;
                                                    break;
                                                }
                                            }
                                            if (!bool) {//门体分组不存在从新数据的门体【授权信息】
                                                NewDoorInfoBean infoBean1 = new NewDoorInfoBean();
                                                infoBean1.setDoorId(listDataBean.getId());
                                                infoBean1.setDisplayName(listDataBean.getControlName());
                                                infoBean1.setBelongCell(areaName);
                                                infoBean1.setBelongCellId(areaId);
                                                //初始化4g门的设备信息
                                                String deviceId = listDataBean.getDeviceSn();
                                                // Online status "1" maps to "YES", and any other
                                                // value maps to "NO".
                                                String online = "1".equals(listDataBean.getOnlineStatus()) ? "YES" : "NO";
                                                String number = listDataBean.getEmpowerId();
                                                //初始化门体内部设备信息
                                                ArrayList<DoorDeviceBean> deviceBeens = new ArrayList<>();
                                                DoorDeviceBean deviceBean = new DoorDeviceBean();
                                                deviceBean.setDeviceId(deviceId);
                                                deviceBean.setDeviceType("4G开门"); //模拟门控终端信息
                                                deviceBean.setOnlineStatus(online);
                                                if (TextUtils.isEmpty("")) {
                                                    deviceBean.setBlueToothKey("");
                                                } else {
                                                    deviceBean.setBlueToothKey("");
                                                }
                                                // The empower id is used both as the device number
                                                // and as the device uid.
                                                deviceBean.setNumber(number);
                                                deviceBean.setDeviceUid(number);
                                                deviceBeens.add(deviceBean);
                                                infoBean1.setDeviceInfoList(deviceBeens);
                                                //添加到门体分组列表中去
                                                doorGroupBeen.get(i).getEntranceGuardInfoList().add(infoBean1);
                                            }
                                        }
                                        break;
                                    } else {
                                        // Only when the last group is reached without a match are
                                        // new groups created. The break is needed because the
                                        // added groups lengthen the list the loop is iterating.
                                        if (i == doorGroupBeen.size() - 1) {
                                            //创建新的Group
                                            for (RemoteDoorOpenRsp.ListDataBean listDataBean : rsp.getListData()) {
                                                // One group is created for each 4G door, all with
                                                // the same area id and name. Three doors make three
                                                // groups of one door each.
                                                NewDoorGroupBean newDoorGroupBean = new NewDoorGroupBean();//新建一个门体分组
                                                newDoorGroupBean.setAreaId(areaId);
                                                newDoorGroupBean.setAreaName(areaName);
                                                newDoorGroupBean.setVisitorShare(false);//是否支持同行人
                                                newDoorGroupBean.setHasFaceDevice(false);//是否有人脸设备
                                                newDoorGroupBean.setPropertyAreaId(propertyAreaId);//当前区域Id
                                                //新建一个门禁列表
                                                ArrayList<NewDoorInfoBean> newDoorInfoBeanArrayList = new ArrayList<>();
                                                //新建一个门体信息
                                                NewDoorInfoBean infoBean1 = new NewDoorInfoBean();
                                                infoBean1.setDoorId(listDataBean.getId());
                                                infoBean1.setDisplayName(listDataBean.getControlName());
                                                infoBean1.setBelongCell(areaName);
                                                infoBean1.setBelongCellId(areaId);
                                                //初始化4g门的设备信息
                                                String deviceId = listDataBean.getDeviceSn();
                                                String online = "1".equals(listDataBean.getOnlineStatus()) ? "YES" : "NO";
                                                String number = listDataBean.getEmpowerId();
                                                //初始化门体内部设备信息
                                                ArrayList<DoorDeviceBean> deviceBeens = new ArrayList<>();
                                                DoorDeviceBean deviceBean = new DoorDeviceBean();
                                                deviceBean.setDeviceId(deviceId);
                                                deviceBean.setDeviceType("4G开门"); //模拟门控终端信息
                                                deviceBean.setOnlineStatus(online);
                                                if (TextUtils.isEmpty("")) {
                                                    deviceBean.setBlueToothKey("");
                                                } else {
                                                    deviceBean.setBlueToothKey("");
                                                }
                                                deviceBean.setNumber(number);
                                                deviceBean.setDeviceUid(number);
                                                deviceBeens.add(deviceBean);
                                                infoBean1.setDeviceInfoList(deviceBeens);
                                                //将门体信息添加到门体列表中去
                                                newDoorInfoBeanArrayList.add(infoBean1);
                                                //更新分组对应的门体列表
                                                newDoorGroupBean.setEntranceGuardInfoList(newDoorInfoBeanArrayList);
                                                //更新出去
                                                doorGroupBeen.add(newDoorGroupBean);
                                            }
                                            break;
                                        }
                                    }
                                }
                            } else {
                                // With no existing groups, the 4G doors are grouped the same way:
                                // one group per door.
                                for (RemoteDoorOpenRsp.ListDataBean listDataBean : rsp.getListData()) {
                                    NewDoorGroupBean newDoorGroupBean = new NewDoorGroupBean();//新建一个门体分组
                                    newDoorGroupBean.setAreaId(areaId);
                                    newDoorGroupBean.setAreaName(areaName);
                                    newDoorGroupBean.setVisitorShare(false);//是否支持同行人
                                    newDoorGroupBean.setHasFaceDevice(false);//是否有人脸设备
                                    newDoorGroupBean.setPropertyAreaId(propertyAreaId);//当前区域Id
                                    //新建一个门禁列表
                                    ArrayList<NewDoorInfoBean> newDoorInfoBeanArrayList = new ArrayList<>();
                                    //新建一个门体信息
                                    NewDoorInfoBean infoBean1 = new NewDoorInfoBean();
                                    infoBean1.setDoorId(listDataBean.getId());
                                    infoBean1.setDisplayName(listDataBean.getControlName());
                                    infoBean1.setBelongCell(areaName);
                                    infoBean1.setBelongCellId(areaId);
                                    //初始化4g门的设备信息
                                    String deviceId = listDataBean.getDeviceSn();
                                    String online = "1".equals(listDataBean.getOnlineStatus()) ? "YES" : "NO";
                                    String number = listDataBean.getEmpowerId();
                                    //初始化门体内部设备信息
                                    ArrayList<DoorDeviceBean> deviceBeens = new ArrayList<>();
                                    DoorDeviceBean deviceBean = new DoorDeviceBean();
                                    deviceBean.setDeviceId(deviceId);
                                    deviceBean.setDeviceType("4G开门"); //模拟门控终端信息
                                    deviceBean.setOnlineStatus(online);
                                    if (TextUtils.isEmpty("")) {
                                        deviceBean.setBlueToothKey("");
                                    } else {
                                        deviceBean.setBlueToothKey("");
                                    }
                                    deviceBean.setNumber(number);
                                    deviceBean.setDeviceUid(number);
                                    deviceBeens.add(deviceBean);
                                    infoBean1.setDeviceInfoList(deviceBeens);
                                    //将门体信息添加到门体列表中去
                                    newDoorInfoBeanArrayList.add(infoBean1);
                                    //更新分组对应的门体列表
                                    newDoorGroupBean.setEntranceGuardInfoList(newDoorInfoBeanArrayList);
                                    //更新出去
                                    doorGroupBeen.add(newDoorGroupBean);
                                }
                            }
                        } else {
                            // An empty 4G list still clears the old groups if it answers first, so
                            // a stale list is not left behind.
                            if (addIndex == 0)
                                doorGroupBeen.clear();
                            addIndex++;
                        }

                    } else {
                        addIndex++;
                        ToastUtil.showShort(rsp.getErrorMsg());
                    }
                    // The empty view needs both requests to have answered. In every other case,
                    // including failures and a still-empty list after one answer, the nearby group
                    // is dropped and the common group is restored, then the list is refreshed and
                    // cached.
                    if (ArrayUtil.isEmpty(doorGroupBeen) && addIndex == 2) {
                        showEmptyView();//在没有4g和没有物业开门的前提下
                        SPCache.manager(getActivity()).save("doorListSizeKey", 0);
                        SPCache.manager(getActivity()).save("doorList", "");
                    } else {
                        removeAroundGroups();
                        if (ArrayUtil.isEmpty(doorGroupBeen)) {
                            addCommonUsedDoor();
                        } else {
                            if (!("常用门").equals(doorGroupBeen.get(0).getAreaName())) {
                                addCommonUsedDoor();
                            }
                        }
                        doorInfoBeanSortAndaddCommDoor(); //标记常用门并更新常用门分组
                        setDoorLastOpenTime();//设置开门时间
                        expandableAdapter.updateAdapter(doorGroupBeen);//适配器数据有变化,需要更新列表
                        SPCache.manager(getActivity()).save("doorListSizeKey", doorGroupBeen.size());//设置门体分组数量
                        SPCache.manager(getActivity()).save("doorList", new Gson().toJson(doorGroupBeen));//存储门体分组数据
                    }
                }, throwable -> {
                    //返回异常处理:避免该操作影响到其他的操作,不做其他的操作
                    addIndex++;
                    dismissDialog();
                    ToastUtil.showShort(throwable.getMessage());
                    Logger.e(throwable.getMessage());
                });
    }

    /**
     * 设置门体开门的最后一次开门时间
     */
    private void setDoorLastOpenTime() {
        // Copies the stored open time of each saved door onto every door with the same id in any
        // group. Doors without a stored entry keep their current time.
        if (!TextUtils.isEmpty(SPCache.manager(getContext()).get(phoneName + "time"))) {
            String lastOpenTimesJson = SPCache.manager(getActivity()).get(phoneName + "time");
            ArrayList<NewDoorInfoBean> beans1 = new ArrayList<>();
            Type type2 = new TypeToken<ArrayList<NewDoorInfoBean>>() {
            }.getType();
            Gson mGson1 = new Gson();
            beans1 = mGson1.fromJson(lastOpenTimesJson, type2);
            for (int i = 0; i < beans1.size(); i++) {
                NewDoorInfoBean newDoorInfoBean = beans1.get(i);
                for (int j = 0; j < doorGroupBeen.size(); j++) {
                    ArrayList<NewDoorInfoBean> mlist = doorGroupBeen.get(j).getEntranceGuardInfoList();
                    for (int z = 0; z < mlist.size(); z++) {
                        String listId = mlist.get(z).getDoorId();
                        if (TextUtils.equals(newDoorInfoBean.getDoorId(), listId)) {
                            mlist.get(z).setLastOpenTime(newDoorInfoBean.getLastOpenTime());
                        }
                    }
                }
            }
        }
    }

    /**
     * 门体分组信息的初始化
     */
    private void doorInfoBeanSortAndaddCommDoor() {
        // Builds the "常用门" group from the doors saved under phoneName. It expects the common group
        // at index 0, which callers ensure through addCommonUsedDoor. If nothing is saved, group 0
        // is left as addCommonUsedDoor built it.
        if (!TextUtils.isEmpty(SPCache.manager(getActivity()).get(phoneName))) {
            String commonDoorsJson = SPCache.manager(getActivity()).get(phoneName);
            ArrayList<NewDoorInfoBean> beans = new ArrayList<>();
            Type type = new TypeToken<ArrayList<NewDoorInfoBean>>() {
            }.getType();
            Gson mGson = new Gson();
            beans = mGson.fromJson(commonDoorsJson, type);
            ArrayList<NewDoorInfoBean> jlist = new ArrayList<>();
            // Each saved door is looked up in every group after index 0. A saved door that no
            // current group contains is dropped from the displayed common group.
            for (int i = 0; i < beans.size(); i++) {
                String belongDoor = beans.get(i).getDoorId();
                NewDoorInfoBean newDoorInfoBean = beans.get(i);
                for (int j = 1; j < doorGroupBeen.size(); j++) {
                    ArrayList<NewDoorInfoBean> mlist = doorGroupBeen.get(j).getEntranceGuardInfoList();
                    for (int z = 0; z < mlist.size(); z++) {
                        String list2Id = mlist.get(z).getDoorId();
                        if (TextUtils.equals(belongDoor, list2Id)) {
                            // The matching row in its own group is flagged with setSort(true). The
                            // saved entry is added once per match, so duplicates are removed
                            // below.
                            mlist.get(z).setSort(true);
                            jlist.add(newDoorInfoBean);
                        }
                    }
                }
            }

            // If no saved door still exists, the common group shows the "您还没设置常用门~" placeholder.
            if (jlist.size() == 0) {
                NewDoorInfoBean infoBean = new NewDoorInfoBean();
                infoBean.setDisplayName("您还没设置常用门~");
                infoBean.setDeviceInfoList(new ArrayList<DoorDeviceBean>());
                jlist.add(infoBean);
            } else {
                ArrayList<NewDoorInfoBean> prlist = new ArrayList<>();
                // Deduplication also sorts the common doors by door id.
                jlist = (ArrayList<NewDoorInfoBean>) removeDupliById(jlist);
            }
            // Replaces group 0's door list, whatever addCommonUsedDoor put there.
            doorGroupBeen.get(0).setEntranceGuardInfoList(jlist);
        }
    }


    /**
     * set函数去除相同元素
     *
     * @param oldList
     * @return
     */
    public static List<NewDoorInfoBean> removeDupliById(List<NewDoorInfoBean> oldList) {
        // TreeSet ordered by door id: the first entry with a given id is kept and later ones are
        // dropped. The result is in ascending id order, so [B1, A, B2] becomes [A, B1].
        Set<NewDoorInfoBean> set = new TreeSet<NewDoorInfoBean>(new Comparator<NewDoorInfoBean>() {
            @Override
            public int compare(NewDoorInfoBean o1, NewDoorInfoBean o2) {
                return o1.getDoorId().compareTo(o2.getDoorId());
            }
        });
        set.addAll(oldList);
        return new ArrayList<NewDoorInfoBean>(set);

    }

    /**
     * Opens the visit-time picker for the chosen area and doors. Its click listener does nothing
     * here.
     */
    private void selectTime(int startTime, int endTime, final String areaName, final List<NewDoorInfoBean> list) {
        SelecMeetTimeDialog selecMeetTimeDialog = new SelecMeetTimeDialog(getActivity(), areaName, list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, startTime, endTime, true);
        selecMeetTimeDialog.show();
    }


    /**
     * Drives the screen after an open. Message 1 resets it, message 2 shows the red-packet dialog
     * for obj, and messages 3 and 4 show the host activity's card dialog and then fill it.
     * onDestroy removes all pending messages.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                // Clears the tap guard, hides the loading layout and slides the house image back
                // from y 300 to 0 over 150 ms.
                case 1:
                    isOpen = false;
                    mLayoutLoading.setVisibility(View.GONE);
                    Animation translateAnim3;
                    translateAnim3 = new TranslateAnimation(0, 0, 300, 0);
                    //动画的时间，可以设置不同的时间来以测试延时啊之类的
                    translateAnim3.setDuration(150);
                    //动画结束的时候，保持动画的最后的状态
                    translateAnim3.setFillAfter(true);
                    translateAnim3.setRepeatCount(0);
                    mIvDoorHouseMation.setAnimation(translateAnim3);
                    translateAnim3.startNow(); //开始动画
                    break;

                case 2:
                    RedPacketBean ls = (RedPacketBean) message.obj;
                    showRedPacketGotDialog(getActivity(), ls);
                    break;

                case 3:
                    RedPocketAndCardRsp rsp = (RedPocketAndCardRsp) message.obj;
                    // Nothing happens when the activity has no card dialog or it is already
                    // showing. This keeps the dialog from being filled twice.
                    if (((AccessControlActivity) getActivity()).openDoorPopCardDialog == null || ((AccessControlActivity) getActivity()).openDoorPopCardDialog.isShowing()) {
                        return;
                    }

                    ((AccessControlActivity) getActivity()).openDoorPopCardDialog.show();
                    // The response is set on the card dialog one second after it is shown, through
                    // message 4.
                    Message msg = new Message();
                    msg.what = 4;
                    msg.obj = rsp;
                    mHandler.sendMessageDelayed(msg, 1000);

                    break;

                // Hands the stored response to the card dialog that message 3 already showed.
                case 4:
                    RedPocketAndCardRsp redPocketAndCardRsp = (RedPocketAndCardRsp) message.obj;
                    ((AccessControlActivity) getActivity()).openDoorPopCardDialog.setResponse(redPocketAndCardRsp);

                    break;


            }

        }

    };

}
