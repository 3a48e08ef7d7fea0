/*
 * Shows a grouped list of reward tasks and a header with the amount already drawn and the amount
 * still drawable. Both are fetched when the screen starts, on pull-to-refresh, when a bus string
 * event arrives and after a claim succeeds. A row's button is matched by task name and button
 * label; it either starts the task (invites, certification, first door opening, notification
 * settings, profile) or sends a claim request. On API 18 and above it also runs a beacon
 * door-opening path. A TaskDispatcher is started, beacon keys are loaded into a synchronized list
 * that openDoor hands to an AccessControlTask, and finished tasks are broadcast to the callbacks
 * in remoteCallbackList.
 */
package cn.ixnenia.activity.myhome.NewBitTask;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.AccessControlActivity;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.ShakeOpenDoorLogic;
import cn.ixnenia.Redesign.Function.UserPerson.Adapter.NewBitTask.NewBitTaskListAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Dialog.NewBitTaskDialogFragment;
import cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask.NewBitInviteEvent;
import cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask.BaseNewBitListItem;
import cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask.NewBitListItem;
import cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask.NewBitTaskModel;
import cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask.NewBitTitleItem;
import cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask.Response.NewBitGetBonusRespModel;
import cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask.Response.NewBitTaskListRespModel;
import cn.ixnenia.Redesign.Function.UserPerson.UI.PersonInfo.OurHomeUtils;
import cn.ixnenia.Redesign.Function.UserPerson.UI.PersonInfo.UserInformationActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.share.ShareActivity;
import cn.ixnenia.Redesign.Function.certification.ui.CertificationActivity;
import cn.ixnenia.Redesign.View.LodingDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.find.task.NewBitTaskInviteFamily;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.square.responseBean.UserHouseItem;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringsUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;
import cn.ixnenia.rxbus.RXEvent.OnOurHomeFragmentResumeEvent;
import cn.ixnenia.rxbus.RXEvent.RedPacketEvent;
import cn.ixnenia.rxbus.RxBus;

import com.dalverix.door.IBeaconCallback;
import com.dalverix.door.beaconlogic.BeaconKeyProvider;
import com.dalverix.door.beaconlogic.OpenDoorRelativeNetInterface;
import com.dalverix.door.log.UMengAccessControlLog;
import com.dalverix.door.log.entity.DoorLog;
import com.beacon_sdk.BeaconKey;
import com.beacon_sdk.core.AccessControlTask;
import com.beacon_sdk.core.Task;
import com.beacon_sdk.core.TaskDispatcher;
import com.beacon_sdk.util.BeaconUtils;
import com.soltelor.ljy.frame.util.TimeUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 金币任务列表页
 **/

@LAYOUT(R.layout.activity_newbittask_list)
public class NewBitTaskListActivity extends BaseActivity implements TaskDispatcher.TaskDispatcherListener {

    /**
     * Also used as the prefix of the error reported from openDoor when the beacon feature check
     * fails.
     */
    public static final String TAG = "NewBitTaskListActivity";

    @BindView(R.id.relate_recycle)
    RecyclerView recycleView;
    @BindView(R.id.text_title)
    TextView tv_title;
    @BindView(R.id.activity_newbittask_swiperefreshlayout)
    SwipeRefreshLayout refreshView;

    private ViewGroup decorView;
    private RelativeLayout.LayoutParams headerRelateParams;
    private RelativeLayout headerRelativeLayout;
    /**
     * Both header text views are assigned in getHeaderView, which runs inside createData, and are
     * later written by getMoneyCount's callback. createData must therefore run before that request
     * completes.
     */
    private TextView mTextAlreadyGet;
    private TextView mTextMybeGet;

    /**
     * Created in createData and refilled by queryUserGroup, so createData has to run before any
     * list request is made.
     */
    private NewBitTaskListAdapter adapter = null;
    private String userid;
    /**
     * Shown once in layout. Both callbacks of queryUserGroup dismiss it, so the first list result
     * or error removes it.
     */
    LodingDialog lodingDialog;
    /**
     * Built once in initView. The header's rule area shows it and the close area in its layout
     * dismisses it.
     */
    private NewBitTaskDialogFragment dialogRule = null;
    private View view_rule;
    private TextView tv_register;
    private RelativeLayout rl_close;

    /**
     * Replaced by a new dialog on each successful claim. It is dismissed by the two-second timer
     * in getBonus or by onDestroy.
     */
    NewBitTaskDialogFragment dialogGetSuccess;
    private View view_success;

    /**
     * Holds the latest two-second auto-dismiss timer so onDestroy can cancel it if the screen
     * closes first.
     */
    private Disposable disposable;
    private Flowable<Long> timerFlowable;

    @Override
    public void initTitleManager() {
        initToolbar();
    }

    @Override
    protected void layout() {
        userid = String.valueOf(SharedPreferencesUtil.getInstance(getApplicationContext()).getuserId());
        // Created up front so a successful door opening can play the sound. MediaPlayer.create
        // returns null when it fails, which is why the playback and release code checks for null.
        player = MediaPlayer.create(this, R.raw.opendoorsound);
        // initView and createData must precede the requests below, because the request callbacks
        // write to the adapter, the header views and the loading dialog.
        initView();
        createData();
        lodingDialog = new LodingDialog(this);
        lodingDialog.show();
        Window dialogWindow = lodingDialog.getWindow();
        // A dim amount of 0 keeps the screen behind the loading dialog undimmed.
        dialogWindow.setDimAmount(0.0f);
        queryUserGroup();
        getMoneyCount();

        // Any String posted on the bus arrives here. Only the exact refresh string triggers a
        // reload, and bindToLifecycle ends the subscription with the screen.
        RxBus.getInstance().toObservable(String.class).compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String name) throws Exception {
                if ("refresh_newbit_task_activity".equals(name)) {
                    queryUserGroup();
                    getMoneyCount();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.e(throwable.getMessage());
            }
        });

        // The refresh spinner is stopped only by queryUserGroup's callbacks; getMoneyCount never
        // touches it.
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                queryUserGroup();
                getMoneyCount();
            }
        });

        // Released again in onDestroy through unInit.
        initializeShake();

        // Beacon scanning is only set up on API 18 and above. Below that taskDispatcher stays
        // null, openDoor returns at once and onDestroy skips the dispatcher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            taskDispatcher = new TaskDispatcher(this);
            taskDispatcher.setTaskDispatcherListener(this);
            taskDispatcher.start();
            // Fills beaconKeys asynchronously. A door attempt made before the keys arrive finds an
            // empty list and is reported as having no keys.
            refreshBeaconKey();
        }
    }

    private void initializeShake() {
        shakeOpenDoorLogic = new ShakeOpenDoorLogic(this);
        shakeOpenDoorLogic.init();
    }

    /**
     * 获取金币个数
     */
    private void getMoneyCount() {

        StringBuilder alreadyGet = new StringBuilder();
        String count = getResources().getString(R.string.newbit_task_content_01);

        String mybeCount = getResources().getString(R.string.newbit_task_content_02);
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).mGetNewBitTaskMoneyCount().compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    // On failure or missing data the header keeps the placeholder text set in
                    // getHeaderView.
                    if (rsp.isSuccess() && rsp.getData() != null) {
                        // The text is the label, a space, the sign returned by getJinBizifu, then
                        // the drawn amount formatted by getDecimalFormat. The second header line
                        // below is built the same way from the drawable amount.
                        alreadyGet.append(count).append(" ").append(StringsUtil.getJinBizifu()).append(StringsUtil.getDecimalFormat(rsp.getData().getDrewAmount()));
                        mTextAlreadyGet.setText(alreadyGet.toString());
                        mTextMybeGet.setText(mybeCount + " " + StringsUtil.getJinBizifu() + StringsUtil.getDecimalFormat(rsp.getData().getCanDrawAmount()));
                        alreadyGet.delete(0, alreadyGet.length());
                    }
                }, throwable -> ToastUtil.showShort(throwable.getMessage()));

    }

    @Override
    protected void initView() {

        //添加规则dialog
        view_rule = getLayoutInflater().inflate(R.layout.dialog_newbit_task_rule, null);
        dialogRule = new NewBitTaskDialogFragment(view_rule);
        rl_close = view_rule.findViewById(R.id.relate_newbit_task_close);
        tv_register = view_rule.findViewById(R.id.tv_newbit_task_register);
        // Lets long rule text scroll inside the TextView.
        tv_register.setMovementMethod(ScrollingMovementMethod.getInstance());

        //设置关闭dialog
        RxView.clicks(rl_close)
                .debounce(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (dialogRule != null) {
                            dialogRule.dismiss();
                        }
                    }
                });
    }

    private void createData() {
        tv_title.setText(getResources().getText(R.string.newbit_task_title));
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; rows arrive only through queryUserGroup's setNewData.
        List<NewBitListItem> dataList = new ArrayList<NewBitListItem>();
        adapter = new NewBitTaskListAdapter(dataList);
        adapter.setOnAdaterItemClickListener(new NewBitTaskListAdapter.OnAdapterItemClickListener() {
            @Override
            public void onItemClickListener(View v, NewBitListItem item, int position, int i) {


                // The adapter's last argument selects the click kind. With 1 the clicked view is
                // the row's action Button; with 2 the row's detail view was tapped.
                switch (i) {
                    case 1:

                        // The cast assumes the adapter only reports kind 1 for a Button view.
                        Button tv_get = (Button) v;
                        // The task is identified by comparing its name with a string resource. The
                        // button label then decides the action: newbit_task_content_22 starts the
                        // task, newbit_task_content_23 claims its bonus, and any other label does
                        // nothing.
                        if (getString(R.string.newbit_task_content_05).equals(item.getTaskName())) { // 邀请家人
                            if (getString(R.string.newbit_task_content_22).equals(tv_get.getText())) {
                                inviteFamily();
                            } else if (getString(R.string.newbit_task_content_23).equals(tv_get.getText())) { //领取金币
                                showGetSuccess(item);
                            }


                        } else if (getString(R.string.newbit_task_content_06).equals(item.getTaskName())) { //邀请邻居
                            if (getString(R.string.newbit_task_content_22).equals(tv_get.getText())) {
                                inviteNeighbor("NEIGHBOR");
                            } else if (getString(R.string.newbit_task_content_23).equals(tv_get.getText())) {
                                showGetSuccess(item);
                            }


                        } else if ("邀请好友".equals(item.getTaskName())) {//邀请好友
                            if (getString(R.string.newbit_task_content_22).equals(tv_get.getText())) {
                                inviteNeighbor("FRIEND");
                            } else if (getString(R.string.newbit_task_content_23).equals(tv_get.getText())) {
                                showGetSuccess(item);
                            }
                        } else if (getString(R.string.newbit_task_content_25).equals(item.getTaskName())) {//认证
                            if (getString(R.string.newbit_task_content_22).equals(tv_get.getText())) {
                                loginAuth();
                            } else if (getString(R.string.newbit_task_content_23).equals(tv_get.getText())) {
                                showGetSuccess(item);
                            }
                        } else if (getString(R.string.newbit_task_content_26).equals(item.getTaskName())) {//第一次摇一摇开门
                            if (getString(R.string.newbit_task_content_22).equals(tv_get.getText())) {
                                firstOpenDoor();
                            } else if (getString(R.string.newbit_task_content_23).equals(tv_get.getText())) {
                                showGetSuccess(item);
                            }
                        } else if (getString(R.string.newbit_task_content_27).equals(item.getTaskName())) {//第一次开启消息通知
                            if (getString(R.string.newbit_task_content_22).equals(tv_get.getText())) {
                                openSystemNotify();
                            } else if (getString(R.string.newbit_task_content_23).equals(tv_get.getText())) {
                                showGetSuccess(item);
                            }
                        } else if (getString(R.string.newbit_task_content_28).equals(item.getTaskName())) {//完善客户信息
                            if (getString(R.string.newbit_task_content_22).equals(tv_get.getText())) {
                                perfectCustomerInfo();
                            } else if (getString(
                                    R.string.newbit_task_content_23).equals(tv_get.getText())) {
                                showGetSuccess(item);
                            }
                        }

                        break;
                    // Only the three invite tasks open a detail screen; a detail click on any
                    // other task is ignored.
                    case 2:
                        if (getString(R.string.newbit_task_content_05).equals(item.getTaskName())) {

                            inviteDetail(item, getString(R.string.newbit_task_content_05));
                        } else if (getString(R.string.newbit_task_content_06).equals(item.getTaskName())) { //邀请邻居的任务详情
                            inviteDetail(item, getString(R.string.newbit_task_content_06));
                        } else if ("邀请好友".equals(item.getTaskName())) {//邀请好友的任务详情
                            inviteDetail(item, "邀请好友");
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Index 0 puts the header above every task row.
        adapter.addHeaderView(getHeaderView(), 0);
        recycleView.setAdapter(adapter);
    }

    private void inviteDetail(NewBitListItem item, String content) {
        // The award line is newbit_task_content_21, the sign, the formatted amount, then
        // newbit_task_content_41.
        String award = StringsUtil.getDecimalFormat(item.getAmount());

        StringBuilder strAward = new StringBuilder();
        strAward.append(getString(R.string.newbit_task_content_21));
        strAward.append(String.valueOf(StringsUtil.getJinBizifu()));
        strAward.append(award);
        strAward.append(getString(R.string.newbit_task_content_41));

        Intent itemDetail = new Intent(this, NewBitTaskInviteFamily.class);
        NewBitInviteEvent invite = new NewBitInviteEvent();
        invite.setContent(content);
        invite.setAward(strAward.toString());
        // The builder is cleared and reused for progress text, for example completeTimes 2 and
        // maxTimes 5 give "2/5".
        strAward.delete(0, strAward.length());
        strAward.append(item.getCompleteTimes()).append("/").append(item.getMaxTimes());

        invite.setSchedule(strAward.toString());
        invite.setDescription(item.getDescription());
        // Passing the event as an extra requires it to be Parcelable or Serializable for this
        // putExtra overload to apply.
        itemDetail.putExtra("event", invite);
        startActivity(itemDetail);
    }


    //底部的view
    private View getFooterView() {
        return getLayoutInflater().inflate(R.layout.item_newbittask_senond_footerview, (ViewGroup) recycleView.getParent(), false);
    }


    //带规则headerview
    private View getHeaderView() {
        // Inflated against the RecyclerView's parent with attachToRoot false, so layout params are
        // created without adding the view there.
        View viewHeader = getLayoutInflater().inflate(R.layout.item_newbittask_headerview, (ViewGroup) recycleView.getParent(), false);
        RelativeLayout rl_rule = viewHeader.findViewById(R.id.rl_task_rule);

        // 控制规则文字背景框的宽度随文字内容的多少而改变
        headerRelativeLayout = viewHeader.findViewById(R.id.relativeLayout);
        // The cast requires the view with id relativeLayout to sit inside a RelativeLayout.
        headerRelateParams = (RelativeLayout.LayoutParams) headerRelativeLayout.getLayoutParams();

        mTextAlreadyGet = viewHeader.findViewById(R.id.tv_task_content_01);
        StringBuilder alreadyGet = new StringBuilder();
        alreadyGet.append(getString(R.string.newbit_task_content_01));
        alreadyGet.append(" -- ");
        mTextAlreadyGet.setText(alreadyGet.toString());
        // Both widths are measured on the placeholder strings with size 12 passed to getTextWidth.
        // The box width is therefore fixed here, and later amount texts from getMoneyCount do not
        // resize it.
        float leftWide = StringsUtil.getTextWidth(getApplicationContext(), alreadyGet.toString(), 12);

        mTextMybeGet = viewHeader.findViewById(R.id.tv_task_content_02);
        alreadyGet.delete(0, alreadyGet.length());
        alreadyGet.append(getString(R.string.newbit_task_content_02));
        alreadyGet.append(" -- ");
        mTextMybeGet.setText(alreadyGet.toString());
        float rightWide = StringsUtil.getTextWidth(getApplicationContext(), alreadyGet.toString(), 12);

        // The wider of the two lines wins and is truncated to int, for example left 180.4 and
        // right 210.9 give a width of 210.
        headerRelateParams.width = leftWide < rightWide ? (int) rightWide : (int) leftWide;
        headerRelativeLayout.setLayoutParams(headerRelateParams);

        //添加点击监听
        RxView.clicks(rl_rule)
                .debounce(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (dialogRule != null) {
                            // Shows the rule dialog built in initView, with an empty fragment tag.
                            dialogRule.show(getSupportFragmentManager(), "");
                        }
                    }
                });

        return viewHeader;
    }

    /**
     * 领取金币的网络请求
     *
     * @param id 任务id
     */
    private void getBonus(String id) {

        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .mPutBonus(id).compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .filter(new Predicate<NewBitGetBonusRespModel>() {
                    @Override
                    public boolean test(@NonNull NewBitGetBonusRespModel bonusRespModel) throws Exception {
                        if (null != bonusRespModel) {
                            return true;
                        }
                        return false;
                    }
                }).subscribe(new Consumer<NewBitGetBonusRespModel>() {
            @Override
            public void accept(@NonNull NewBitGetBonusRespModel bonusRespModel) throws Exception {

                // Only the code "000000" counts as success; any other code shows the server's
                // error message.
                if (bonusRespModel.getCode().equals("000000")) {

                    // A fresh dialog is inflated for every successful claim, and the field points
                    // to the newest one.
                    view_success = getLayoutInflater().inflate(R.layout.dialog_newbit_task_getmoney_success, null);
                    dialogGetSuccess = new NewBitTaskDialogFragment(view_success);
                    dialogGetSuccess.show(getSupportFragmentManager(), "");

                    //重新刷新数据
                    queryUserGroup();
                    getMoneyCount();
                    //发送rxbus，通知我家页面重新刷新数据
                    OnOurHomeFragmentResumeEvent onOurHomeFragmentResumeEvent = new OnOurHomeFragmentResumeEvent();
                    // The flag on this event is set before it is posted on the bus to other
                    // screens.
                    onOurHomeFragmentResumeEvent.setRequestNewBitAward(true);
                    RxBus.getInstance().post(onOurHomeFragmentResumeEvent);

                    // Flowable.timer emits off the main thread, so observeOn is needed before
                    // dismissing. The timer is not lifecycle-bound, which is why it is kept in
                    // disposable for onDestroy.
                    disposable = Flowable.timer(2, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    if (dialogGetSuccess != null) {
                                        dialogGetSuccess.dismiss();
                                    }
                                }
                            });
                } else {
                    ToastUtil.showShort(bonusRespModel.getErrorMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                ToastUtil.showShort(throwable.getMessage());
            }
        });
    }

    private void inviteFamily() {
        checkFamilyHouses();
    }

    // 去获取用户所有家庭的 house ids
    private void checkFamilyHouses() {
        // The progress dialog is dismissed on every path: null response or data, a result, or an
        // error.
        final ProgressDialogUtil info = new ProgressDialogUtil(this, "加载中");
        info.show();
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).mGutUserFamilyHouse().compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .filter(resp -> {
                    // A null response or missing data still calls filterFamilyHouse with nulls,
                    // and returning false keeps the subscriber below from running.
                    if (resp == null || resp.getData() == null) {
                        info.dismiss();
                        OurHomeUtils.filterFamilyHouse(this, null, null);
                        return false;
                    }
                    return true;
                })
                .subscribe(resp -> {
                    info.dismiss();
                    if (resp.isSuccess()) {
                        // The tag array carries this screen's name into filterFamilyHouse along
                        // with the house list.
                        Object[] tags = new Object[]{"NewBitTaskListActivity"};
                        ArrayList<UserHouseItem> statistics = resp.getData().getUserHouseItemList();
                        // An empty house list is handled the same as a null one.
                        if (null != statistics && statistics.size() > 0) {
                            OurHomeUtils.filterFamilyHouse(this, (ArrayList) statistics, tags);
                        } else {
                            OurHomeUtils.filterFamilyHouse(this, null, null);
                        }
                    } else {
                        ToastUtil.showShort(resp.getErrorMsg());
                    }
                }, throwable -> {
                    info.dismiss();
                    OurHomeUtils.filterFamilyHouse(this, null, null);
                    Logger.e(throwable.getMessage());
                });
    }


    /**
     * type is "NEIGHBOR" or "FRIEND" from the click handler and is passed as "invite_type"
     * together with the "showShareGroup" action.
     */
    private void inviteNeighbor(String type) {
        //邀请邻居或好友，开启分享
        Intent intent = new Intent(getApplicationContext(), ShareActivity.class);
        intent.putExtra("invite_type", type);
        intent.setAction("showShareGroup");
        startActivity(intent);
    }

    private void loginAuth() {
        Intent intent = new Intent(getApplicationContext(), CertificationActivity.class);
        startActivity(intent);
    }

    private ShakeOpenDoorLogic shakeOpenDoorLogic;

    /**
     * Three steps run in order: the beacon attempt (a no-op without keys or beacon support), the
     * shake logic's own openDoors, then AccessControlActivity started with true.
     */
    private void firstOpenDoor() {
        openDoor();
        shakeOpenDoorLogic.openDoors();
        AccessControlActivity.startActivity(this, true);
    }

    private TaskDispatcher taskDispatcher;
    /**
     * Each callback registered here receives the result of every dispatcher task through
     * callBackToClients.
     */
    private RemoteCallbackList<IBeaconCallback> remoteCallbackList = new RemoteCallbackList<>();

    private void refreshBeaconKey() {
        // The list is emptied first so a reload does not append duplicates of earlier keys.
        if (! beaconKeys.isEmpty()) {
            beaconKeys.clear();
        }
        BeaconKeyProvider.queryAll(this).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BeaconKey>>() {
                    @Override
                    public void accept(@NonNull List<BeaconKey> beaconKeys) throws Exception {
                        // A null or empty result leaves the list empty. The parameter shadows the
                        // field, hence the qualified this.
                        if (null != beaconKeys && ! beaconKeys.isEmpty()) {
                            NewBitTaskListActivity.this.beaconKeys.addAll(beaconKeys);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(throwable.getMessage());
                    }
                });
    }


    /**
     * Synchronized because the same list object is passed to AccessControlTask while
     * refreshBeaconKey may modify it.
     */
    private final List<BeaconKey> beaconKeys = Collections.synchronizedList(new ArrayList<BeaconKey>());


    private MediaPlayer player;

    private void openDoor() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }

        // The attempt stops if the device lacks the beacon feature or the helper reports that a
        // Bluetooth notification is needed, and an error is reported for analytics.
        if (! BeaconUtils.hasBeaconFeature(this) || BeaconUtils.checkIfNeedSendOpenBluetoothNotification(this, R.mipmap.beacon_lib_icon)) {
            MobclickAgent.reportError(this, TAG + " no ibeacon feature or has not open ");
            return;
        }

        if (beaconKeys.isEmpty()) {
            MobclickAgent.reportError(this, "has no beacon keys");
            return;
        }

        // The task receives the current key list and the "scan_tag" string.
        AccessControlTask task = new AccessControlTask(this, beaconKeys, "scan_tag");
        task.setOnTaskDoneListener(new Task.OnTaskDoneListener() {
            @Override
            public void onTaskDone(Task.Response response) {
                // On success the code calls BeaconUtils.shake and plays the sound if the player
                // exists. The log and the red-packet event are sent only when the response carries
                // a BeaconKey in arg.
                if (response.isSuc) {
                    BeaconUtils.shake(NewBitTaskListActivity.this);
                    if (null != player) {
                        player.start();
                    }
                    //开门成功，分发红包
                    if (null == response.arg) {
                        return;
                    }
                    sendLog((BeaconKey) response.arg, "Success");
                    EventBus.getDefault().post(new RedPacketEvent("redPocketAndCard"));
                } else {
                    // The failure report concatenates arg directly, so a null arg shows as "null";
                    // only a non-null arg is then logged.
                    UMengAccessControlLog.reportLog(NewBitTaskListActivity.this, "failed to open door in background. beaconKey-->" + response.arg);
                    if (null == response.arg) {
                        return;
                    }
                    sendLog((BeaconKey) response.arg, "Failed");
                }
            }
        });
        // addIfNotExist reports whether the task was queued, and the result is only logged.
        boolean result = taskDispatcher.addIfNotExist(task);
        Log.e("lehome", "task add result:" + String.valueOf(result));
    }

    /**
     * A null key logs nothing. Otherwise the last send time and community id come from SPCache,
     * and the current time is formatted with DATE_PATTERN_6.
     */
    private void sendLog(BeaconKey beaconKey, String status) {
        if (null == beaconKey) {
            return;
        }
        String lastTime = SPCache.manager(this).get("SEND_LAST_OPEN_DOOR_TIME");
        String communityId = SPCache.manager(this).get("CommunityExtId");
        DoorLog doorLog = new DoorLog();
        doorLog.setCommunityId(communityId);
        doorLog.setUserId(beaconKey.getUserId());
        doorLog.setDeviceId(beaconKey.getDeviceId());
        doorLog.setDeviceUid(beaconKey.getDeviceUid());
        doorLog.setType("BLUE_TOOTH");
        doorLog.setStatus(status);
        doorLog.setLastOpenDoorTime(TimeUtil.getInstance().getNowTime(TimeUtil.DATE_PATTERN_6));
        OpenDoorRelativeNetInterface.sendOpenDoorLog(this, lastTime, doorLog, null, null);
    }

    /**
     * 开通系统消息通知
     */
    private void openSystemNotify() {

        // API 21 and above opens the app's notification settings, using the "app_package" and
        // "app_uid" extras. Exactly API 19 opens the app details page instead. API 20 and anything
        // below 19 do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {   // 21
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
            startActivity(intent);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        // Skipped when the stored user id stringifies to "0".
        String userId = String.valueOf(SharedPreferencesUtil.getInstance(getApplicationContext()).getuserId());
        if (! "0".equals(userId)) {
            // Runs on every resume, including the return from the settings screen opened by
            // openSystemNotify, so a newly enabled notification is picked up here.
            checkNotificationEnabled(userId);
        }

        super.onResume();
    }

    private void checkNotificationEnabled(String userId) {
        // 通知已开启且该用户尚未记录此任务时，上报任务完成
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                StringsUtil.isNotificationEnabled(getApplicationContext())
                && !SharedPreferencesUtil.getInstance(getApplicationContext()).getNewBitNotifyEnabled(userId)
                ) {
            // The completion listener is empty; nothing on this screen reacts when the report
            // finishes.
            StringsUtil.newBitTaskNotifyComplete(getApplicationContext(), new StringsUtil.CompleteListener() {
                @Override
                public void onComplete() {

                }
            }, userId);
        }
    }

    private void perfectCustomerInfo() {
        Intent intent = new Intent(this, UserInformationActivity.class);
        startActivity(intent);
    }

    /**
     * 任务分组：每组一个标题行加任务行，新手组（NEW_HAND）按新手任务显示
     */
    private void queryUserGroup() {
        // For example, a NEW_HAND group with 2 tasks followed by another group with 3 yields 7
        // rows. These are title(new hand), 2 new-hand tasks, title(not new hand) and 3 tasks, each
        // task copying its title's flag.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).mGetNewBitTaskList().compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new Consumer<NewBitTaskListRespModel>() {
                    @Override
                    public void accept(@NonNull NewBitTaskListRespModel rsp) throws Exception {
                        // Both callbacks dismiss the loading dialog and stop the refresh spinner;
                        // later refreshes call dismiss on an already closed dialog.
                        lodingDialog.dismiss();
                        refreshView.setRefreshing(false);
                        if (rsp.isSuccess() && rsp.getData() != null) {
                            List<BaseNewBitListItem> items = new ArrayList<>();
                            for (NewBitTaskModel group : rsp.getData()) {
                                NewBitTitleItem title = new NewBitTitleItem();
                                title.setGroupName(group.getGroupName());
                                title.setNewHand("NEW_HAND".equals(group.getTaskGroup()));
                                items.add(title);
                                for (NewBitListItem item : group.getTaskItemList()) {
                                    item.setNewHand(title.isNewHand());
                                    items.add(item);
                                }
                            }
                            // Replaces every row, so the list always mirrors the latest response.
                            adapter.setNewData(items);
                        } else {
                            ToastUtil.showShort(rsp.getErrorMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        lodingDialog.dismiss();
                        refreshView.setRefreshing(false);
                        ToastUtil.showShort(throwable.getMessage());
                    }
                });
    }

    /**
     * Only sends the claim request; getBonus shows the success dialog when the code matches.
     */
    private void showGetSuccess(NewBitListItem item) {
        getBonus(item.getId());
    }

    /**
     * The shake logic is released, the success dialog is closed, the auto-dismiss timer is
     * cancelled and the door task dispatcher is stopped before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        if (null != shakeOpenDoorLogic) {
            shakeOpenDoorLogic.unInit();
        }

        //关闭dialog
        if (null != dialogGetSuccess) {
            dialogGetSuccess.dismiss();
        }
        if (null != disposable && ! disposable.isDisposed()) {
            disposable.dispose();
        }
        // Releasing and nulling the player makes the null check in onTaskDone skip playback for
        // any later door result.
        if (null != player) {
            player.release();
            player = null;
        }
        if (null != taskDispatcher) {
            // The listener is cleared before quit so a task finishing during shutdown is no longer
            // forwarded to this screen.
            taskDispatcher.setTaskDispatcherListener(null);
            taskDispatcher.quit();
        }
        super.onDestroy();
    }

    /**
     * Called by the dispatcher for each finished task, separately from the task's own
     * OnTaskDoneListener in openDoor.
     */
    @Override
    public void onAnyTaskDone(Task task, Task.Response response) {
        callBackToClients(response);
    }

    private void callBackToClients(Task.Response response) {
        // beginBroadcast returns the number of callbacks and must be paired with finishBroadcast.
        // A RemoteException from one callback is caught, so the rest still receive the result. arg
        // is cast to BeaconKey and may be null.
        int count = remoteCallbackList.beginBroadcast();
        IBeaconCallback IBeaconCallback;
        for (int i = 0; i < count; i++) {
            IBeaconCallback = remoteCallbackList.getBroadcastItem(i);
            try {
                if (response.isSuc) {
                    IBeaconCallback.onSuccess((BeaconKey) response.arg);
                } else {
                    IBeaconCallback.onFailure((BeaconKey) response.arg);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        remoteCallbackList.finishBroadcast();
    }
}
