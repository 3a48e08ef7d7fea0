/*
 * Lets the user pick a community from a list built around the device's position, then binds that
 * choice on the server and stores it locally. onCreate shows a loading dialog and calls
 * initAreaData. That either adds a placeholder row when system location is off, or goes through
 * reqPermission to requestLocation. A real or fallback position flows into getMapData, which
 * fetches nearby communities; for a logged-in user, getCommunityBindInfo then merges the user's
 * own communities into the shared selectList and re-sorts it by priority. A tap calls
 * putSelectArea, or goes through createSelectDialog and userCommunityBind; both success paths save
 * through saveAreaidAndAreaName, post refresh events on RxBus and finish.
 */
package cn.ixnenia.Redesign.Function.OldClass.global.selectCell;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.OldClass.adapter.selectCell.SelectCommunityAdapter;
import cn.ixnenia.Redesign.Function.OldClass.adapter.selectCell.SelectCommunityItem;
import cn.ixnenia.Redesign.Function.OldClass.adapter.selectCell.SelectCommunityItemForContent;
import cn.ixnenia.Redesign.Function.OldClass.adapter.selectCell.SelectCommunityItemForTitle;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.BaseDialogFactory;
import cn.ixnenia.Redesign.View.LodingDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.forum.rxbus.EventAddForum;
import cn.ixnenia.bean.square.responseBean.CircumAreaData;
import cn.ixnenia.bean.square.responseBean.CircumAreaRespBean;
import cn.ixnenia.bean.square.responseBean.CircumItemBean;
import cn.ixnenia.bean.square.responseBean.CommunityBindData;
import cn.ixnenia.bean.square.responseBean.CommunityBindResp;
import cn.ixnenia.bean.square.responseBean.DeviceBindBean;
import cn.ixnenia.bean.square.responseBean.UserCommunityItem;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringsUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.lib.ui.widget.ShowAlertDialog;
import cn.ixnenia.rxbus.RXEvent.MerchantNumEvent;
import cn.ixnenia.rxbus.RXEvent.RefreshEventForHomePageFragment;
import cn.ixnenia.rxbus.RxBus;

import com.soltelor.ljy.frame.location.IGetLocationCallBack;
import com.soltelor.ljy.frame.location.LocationUitl;
import com.soltelor.ljy.frame.location.bean.LocationBean;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

/**
 * Screen state lives in the fields below: intent flags fixed in onCreate, a location-enabled flag
 * refreshed in onResume, and selectList, the row list handed to the adapter that the loaders clear
 * or extend before calling notifyDataSetChanged.
 */
@FLOW("selAreaFlow")
@LAYOUT(R.layout.activity_select_community)
public class SelectCommunityActivity extends BaseActivity {

    @BindView(R.id.collapsing_toolbar_layout_home_fm)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;

    @BindView(R.id.toolbar_seach_city)
    Toolbar toolbar;

    @BindView(R.id.tv_title_seach_city)
    TextView textView;

    @BindView(R.id.iv_btn_close_view_sel)
    FrameLayout flayoutCloseView;

    @BindView(R.id.recycleview_select_topic_for_forum)
    RecyclerView mRecycleViewTopic;
    /**
     * Title and content rows mixed together; the priorities given to rows drive the descending
     * sort in getCommunityBindInfo, so sections stay grouped after merging.
     */
    private List<SelectCommunityItem> selectList = new ArrayList<>();

    /**
     * From the jump_to_lehome extra; it hides the close button, changes back-key handling and
     * makes putSelectArea start LeHomeActivity directly instead of posting refresh events.
     */
    private boolean isJumpToLeHome;
    /**
     * From the jump_from_login extra; it also hides the close button and makes back presses count
     * as handled.
     */
    private boolean isJumpFromLogin;
    private SelectCommunityAdapter adapter;
    private LocationUitl locationUitl;
    /**
     * Read in initAreaData and again in onResume, so after the user returns from the settings
     * screen, the next tap on the location row runs reqPermission instead of reopening settings.
     */
    private boolean isSysLocationEnable;
    /**
     * Read once in onCreate; decides whether getCommunityBindInfo runs after the list loads and
     * which handler dismisses the loading dialog. The item click checks the stored token instead.
     */
    private boolean isLogin;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private AnimationDialog dialog;//弹窗
    private LodingDialog lodingDialog;
    /**
     * The user's bound communities from getCommunityBindInfo; null until that succeeds, and the
     * click handler matches tapped rows against it by third id.
     */
    private List<UserCommunityItem> itemList;
    /**
     * Kept whole so searchCity can forward it to the search screen.
     */
    private CommunityBindData communityBindData;

    /**
     * From the getPermission extra; when false, reqPermission skips the runtime permission check
     * and locates right away.
     */
    private boolean getPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferencesUtil=SharedPreferencesUtil.getInstance(getApplicationContext());
        isLogin=sharedPreferencesUtil.getislogd();

        lodingDialog = new LodingDialog(SelectCommunityActivity.this);
        // Shown before any request starts; it is dismissed in the response handlers, or in
        // initAreaData when location is off.
        lodingDialog.show();
        // A dim amount of zero leaves the screen behind the spinner undimmed.
        lodingDialog.getWindow().setDimAmount(0.0f);

        Intent intent = getIntent();
        if (intent != null) {
            isJumpToLeHome = intent.getBooleanExtra("jump_to_lehome", false);
            isJumpFromLogin = intent.getBooleanExtra("jump_from_login", false);
            getPermission=intent.getBooleanExtra("getPermission",false);
            // Either flag hides the close button, so in those modes the user leaves this screen by
            // picking a community.
            if (isJumpToLeHome) {
                flayoutCloseView.setVisibility(View.GONE);
            }
            if (isJumpFromLogin) {
                flayoutCloseView.setVisibility(View.GONE);
            }
        }

        // initAreaData creates the adapter that all later callbacks and loaders use.
        initView();
        initAreaData();
    }

    /**
     * Fetches the logged-in user's communities and merges them into rows already placed by
     * getMapData or showLocationUnable. Order after the descending sort: location title and row at
     * 30, this title at 22, authenticated items at 21, the others at 20, then the nearby title and
     * rows at 10. Collections.sort is stable, so each title stays ahead of equal-priority rows
     * added after it.
     */
    private void getCommunityBindInfo() {

        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .mGetCommunityBind()
                .compose(this.<CommunityBindResp>bindToLifecycle())
                .compose(RxSchedulersHelper.<CommunityBindResp>io_main())
                .filter(new Predicate<CommunityBindResp>() {
                    @Override
                    public boolean test(CommunityBindResp communityBindResp) throws Exception {
                        // A null payload never reaches the subscriber, so the loading dialog has
                        // to be dismissed here; otherwise it would stay on screen.
                        if (communityBindResp.getData() == null) {
                            dismissLoadingDialog();
                        }
                        return communityBindResp.getData() != null;
                    }
                })
                .subscribe(new Consumer<CommunityBindResp>() {
                    @Override
                    public void accept(CommunityBindResp result) throws Exception {
                        dismissLoadingDialog();
                        if (result.isSuccess()) {
                            communityBindData = result.getData();
                            itemList=communityBindData.getUserCommunityItemList();
                            // A missing or empty list adds nothing and skips the notify, leaving
                            // the earlier rows as they are.
                            if (itemList!=null && itemList.size()>0){
                                SelectCommunityItemForTitle itemForTitle=new SelectCommunityItemForTitle();
                                itemForTitle.setItemType(1);
                                itemForTitle.setName(getResources().getString(R.string.home_fragment_select_04));
                                // 22 puts this title just above the user's items (21 or 20) and
                                // below the location section at 30.
                                itemForTitle.setPriority(22);
                                selectList.add(itemForTitle);
                                for (UserCommunityItem item : itemList) {
                                    // 20 is the base priority; MapperItemForContent raises
                                    // authenticated communities to 21.
                                    MapperItemForContent(item, 20);
                                }
                                Collections.sort(selectList, new Comparator<SelectCommunityItem>() {
                                    @Override
                                    public int compare(SelectCommunityItem o1, SelectCommunityItem o2) {
                                        // Higher priority comes first; the values are small, so
                                        // the subtraction cannot overflow.
                                        return o2.getPriority() - o1.getPriority();
                                    }
                                });
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only logged; the list keeps whatever rows are already there.
                        dismissLoadingDialog();
                        Logger.e(throwable.getMessage());
                    }
                });

    }

    @Override
    protected void initView() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fully collapsed once the offset reaches the scroll range; for example, with a
                // range of 300 and an offset of -300, the title moves to the collapsing toolbar
                // and the inline TextView is cleared. Any other offset moves it back, so only one
                // of the two shows the title.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                    collapsingToolbarLayout.setTitle(getString(R.string.home_fragment_select_01));
                    collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.black));
                    textView.setText("");
                } else {
                    collapsingToolbarLayout.setTitle("");
                    textView.setText(getString(R.string.home_fragment_select_01));
                }
            }
        });
    }


    /**
     * Runs after the system dialog that reqPermission opened.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Closes the explanation dialog that reqPermission showed next to the system request.
        ShowAlertDialog.dismissDialog();
        //LehomeApplication.permissionMap表示缓存所有权限的结果
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                LehomeApplication.permissionMap.put(permissions[i], false);
            }
        }

        // Whatever the answer, the list is reset and a location lookup starts; requestLocation
        // falls back to initMapData when permission is refused, so the screen fills either way.
        if (requestCode == PERMISSION_CODE.LOCATION_RELATIVE_PERMISSIONS) {
            boolean locationResult = true;
            for (int res : grantResults) {
                // 值为0 代表同意， 值为-1代表拒绝
                if (res != PackageManager.PERMISSION_GRANTED) {
                    locationResult = false;
                    break;
                }
            }
            // Clearing before the new lookup keeps old rows from mixing with the rebuilt list.
            selectList.clear();
            adapter.notifyDataSetChanged();
            lodingDialog.show();
            lodingDialog.getWindow().setDimAmount(0.0f);
            requestLocation();
        }
    }

    //两天内已申请过定位权限时不再申请
    private List<String> checkPermissionsIfNeedReq() {
        // Returns the permissions still to ask for; an empty list tells reqPermission to locate at
        // once.
        List<String> needReqPermission = new ArrayList<>();
        SharedPreferencesUtil preferencesUtil = SharedPreferencesUtil.getInstance(this);
        // Example: if the stored request time is one day old, the difference is under 172800000 ms
        // (48 hours) and an empty list comes back; a stored 0 means never asked and falls through.
        if (preferencesUtil.getRequestLocationPermission() > 0L
                && System.currentTimeMillis() - preferencesUtil.getRequestLocationPermission() < 172800000L) {
            return needReqPermission;
        }
        // The timestamp is written before the check, so the 48-hour window restarts even when
        // nothing ends up being requested.
        preferencesUtil.setRequestLocationPermission(System.currentTimeMillis());
        // Only coarse location is requested, and only when it is not granted and no earlier denial
        // is cached in permissionMap.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && LehomeApplication.permissionMap.get(Manifest.permission.ACCESS_COARSE_LOCATION) == null) {
            needReqPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        return needReqPermission;
    }

    /**
     * Sets up the list and its two callbacks, then starts the first load: with location services
     * off it shows the placeholder row and dismisses the loader, otherwise it goes through
     * reqPermission.
     */
    private void initAreaData() {
        mRecycleViewTopic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        adapter = new SelectCommunityAdapter(selectList);
        adapter.setOnItemLocationListener(new SelectCommunityAdapter.OnItemLocationListener() {
            @Override
            public void onLocationListener() {
                // The placeholder location row opens the system location settings while services
                // are off; once onResume sees them on, the same tap runs reqPermission.
                if (!isSysLocationEnable){
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }else{
                    reqPermission();
                }

            }
        });
        adapter.setOnAdaterItemClickListener(new SelectCommunityAdapter.OnAdapterItemClickListener() {
            @Override
            public void onItemClickListener(View view, SelectCommunityItem selectCommunityItem, int position, int type) {
                SelectCommunityItemForContent selectContent = (SelectCommunityItemForContent) selectCommunityItem;
                //已登录时判断选中的小区是否已在身份认证的小区列表中
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getApplicationContext()).getToken())){
                    // Rows are matched by third id against itemList; a null itemList, such as
                    // before getCommunityBindInfo answers, counts as no match and leads to the
                    // confirm dialog.
                    String thirdIdForSelectCt = selectContent.getThirdid();
                    boolean isForCommunityAuth = false; //true:选中的小区已在身份认证的小区列表中
                    if(itemList != null){
                        search://自定义标识一段代码块用于其内部break使用
                        for(UserCommunityItem test : itemList){
                            String thirdid = test.getThirdId();
                            if(thirdIdForSelectCt.equals(thirdid)){
                                isForCommunityAuth = true;
                                break search;//相当于break
                            }
                        }
                    }

                    // On a match the community is already bound to the user, so only the device
                    // selection is sent; otherwise the dialog asks first and userCommunityBind
                    // performs the bind.
                    if(isForCommunityAuth){
                        lodingDialog.show();
                        // Set before the request, so the flag stays set even if putSelectArea
                        // fails.
                        sharedPreferencesUtil.setisUserBandArea(true);
                        putSelectArea(selectContent);
                    }else{
                        //不在身份认证的小区列表中时弹框确认绑定
                        createSelectDialog(selectContent);
                    }
                }else {
                    // Without a token this is always a plain device selection, with no user bind.
                    lodingDialog.show();
                    putSelectArea(selectContent);
                }


            }
        });
        mRecycleViewTopic.setAdapter(adapter);
        // Checked after the adapter is set, because showLocationUnable reads adapter.getData().
        isSysLocationEnable = StringsUtil.isLocationEnabled();
        if (!isSysLocationEnable){
            // No location lookup will run, so the loader goes now; a logged-in user's bind request
            // started from showLocationUnable runs without it.
            if (null!=lodingDialog&&lodingDialog.isShowing()){
                lodingDialog.dismiss();
            }
            showLocationUnable();
        }else{
            reqPermission();
        }

    }

    /**
     * Starts a location lookup from initAreaData and from the location row. With getPermission
     * false, or nothing left to ask for, it locates at once; otherwise it shows an explanation
     * dialog plus the system request, and onRequestPermissionsResult continues from there.
     */
    private void reqPermission(){

        if (getPermission){
            List<String> needReqPermission =checkPermissionsIfNeedReq();
            if (needReqPermission.size() == 0){
                requestLocation();
            }else {
                ShowAlertDialog.showPermissionDialog(this,"访问地理位置信息权限说明","用于搜索用户当前位置周边的小区,不授权该权限不影响app正常使用。",3,true);
                ActivityCompat.requestPermissions(this, needReqPermission.toArray(new String[]{}), PERMISSION_CODE.LOCATION_RELATIVE_PERMISSIONS);
            }
        }else {
            requestLocation();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        isSysLocationEnable = StringsUtil.isLocationEnabled();
    }

    //选择小区接口
    private void putSelectArea(final SelectCommunityItemForContent selectCommunityItem) {
        // The tapped row's third id is the only value sent for the device's selection.
        String thirdid = selectCommunityItem.getThirdid();
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .mPutSelectArea(thirdid)
                .compose(this.<DeviceBindBean>bindToLifecycle())
                .compose(RxSchedulersHelper.<DeviceBindBean>io_main())
                .subscribe(new Consumer<DeviceBindBean>() {
                    @Override
                    public void accept(DeviceBindBean bindBean) throws Exception {
                        // Dismissed first, so the loader is gone after both success and a
                        // server-side failure.
                        dismissLoadingDialog();
                        if (bindBean.isSuccess()) {
                            // The device flag and area data are written before navigating, so the
                            // next screen reads the new community.
                            sharedPreferencesUtil.setisDeviceBandArea(true);
                            saveAreaidAndAreaName(bindBean);
                            // With jump_to_lehome the home screen is simply started; otherwise the
                            // refresh and merchant-count events ask existing listeners to reload
                            // before goToLeHomeActivity runs.
                            if (isJumpToLeHome) {
                                Intent intent = new Intent(SelectCommunityActivity.this, LeHomeActivity.class);
                                startActivity(intent);
                            } else {
                                //发送刷新首页的广播
                                RefreshEventForHomePageFragment refreshEventForHomePageFragment = new RefreshEventForHomePageFragment();
                                refreshEventForHomePageFragment.setType("SelectCommunityActivity_to_HomePageFragment");
                                RxBus.getInstance().post(refreshEventForHomePageFragment);
                                MerchantNumEvent merchantNumEvent = new MerchantNumEvent();
                                merchantNumEvent.setRefresh(true);
                                RxBus.getInstance().post(merchantNumEvent);
                                LeHomeActivity.goToLeHomeActivity(SelectCommunityActivity.this);
                            }
                            // A successful response finishes in both branches; a failure keeps the
                            // screen open and shows the server message.
                            finish();
                        } else {
                            ToastUtil.showShort(bindBean.getErrorMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissLoadingDialog();
                        ToastUtil.showShort(throwable.getMessage());
                        Logger.e(throwable.getMessage());
                    }
                });

    }

    /**
     * Persists the community returned by putSelectArea or userCommunityBind into preferences and
     * SPCache, then posts EventAddForum. Precondition: getData() is non-null on a successful
     * response.
     */
    private void saveAreaidAndAreaName(DeviceBindBean bindBean) {
        SharedPreferencesUtil.getInstance(getApplicationContext()).setAreaId(Integer.valueOf(bindBean.getData().getId()));
        SharedPreferencesUtil.getInstance(getApplicationContext()).setAreaName(bindBean.getData().getName());
        SharedPreferencesUtil.getInstance(getApplicationContext()).setCommunityExtId(bindBean.getData().getCommunityExtId());
        SharedPreferencesUtil.getInstance(LehomeApplication.getAppContext()).setPropertyCommunityId(bindBean.getData().getPropertyCommunityId());

        String mlocation = bindBean.getData().getLocation();
        // An empty location leaves the previously stored address in place.
        if (!TextUtils.isEmpty(mlocation)) {
            SharedPreferencesUtil.getInstance(LehomeApplication.getAppContext()).setString("location_address_key", mlocation);
        }
        // The edition is always overwritten, with an empty string when missing, so an earlier
        // community's edition does not carry over.
        if (!TextUtils.isEmpty(bindBean.getData().getEditionType())) {
            String edition = bindBean.getData().getEditionType();
            SPCache.manager(getApplicationContext()).save("edition", edition);
        }else {
            SPCache.manager(getApplicationContext()).save("edition", "");
        }

        // The whole response data is stored as JSON; getMapData reads this key back as a
        // CircumItemBean to show as the located community.
        String strAreaInfo = new Gson().toJson(bindBean.getData());
        SPCache.manager(getApplicationContext()).save("device_bind_area_info", strAreaInfo);//保存设备绑定小区的信息
        EventAddForum mUpdateForum = new EventAddForum();
        mUpdateForum.setUpdate(true);
        RxBus.getInstance().post(mUpdateForum);

    }

    /**
     * Builds a two-button confirm dialog titled with the community name; only the sure button,
     * reported as value 1, leads to userCommunityBind.
     */
    private void createSelectDialog(final SelectCommunityItemForContent selectCommunityItem) {
        //弹窗
        String name = selectCommunityItem.getName();
        String editext = getString(R.string.select_community_03);
        String content_text = selectCommunityItem.getName();
        String left = getString(R.string.select_community_01);
        String right = getString(R.string.select_community_02);

        dialog = BaseDialogFactory.getInstance().createLayout(SelectCommunityActivity.this, R.layout.dialog_topic_del)
                .createIDS(R.id.simple_sure_title_txt, R.id.simple_sure_cancle_txt, R.id.simple_sure_sure_txt)
                .setLeftBtnBackGround(R.drawable.shap_topic_dialog_right).setRightBtnBackGround(R.drawable.shap_topic_dialog_left)
                .setButtonTextColor(getResources().getColor(R.color.black), getResources().getColor(R.color.white))
                .setText(name, left, right)
                .setContentText(editext, R.id.simple_dialog_sure_content_txt)
                .buildDialog(new BaseDialogFactory.AnimationDialogEventListener() {
                    @Override
                    public void clickAnimationView(View view, Object... object) {
                        // Dismissed for either button; object[0] says which one was pressed, and
                        // any value other than 1 just closes the dialog.
                        dialog.dismiss();
                        int value = (int) (object[0]);
                        if (value == 1 /*sure*/) {
                            //点击“确定”
                            userCommunityBind(selectCommunityItem);
                        }
                    }
                });
        dialog.showDialog();
    }

    /**
     * Binds the community to the user account, unlike putSelectArea, which sends a device
     * selection. On success it posts the refresh events and opens the home screen through
     * goToLeHomeActivity whatever jump_to_lehome says.
     */
    private void userCommunityBind(final SelectCommunityItemForContent selectCommunityItem) {
        lodingDialog.show();
        String thirdid = selectCommunityItem.getThirdid();
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .mPutCommunityBind(thirdid)
                .compose(this.<DeviceBindBean>bindToLifecycle())
                .compose(RxSchedulersHelper.<DeviceBindBean>io_main())
                .subscribe(new Consumer<DeviceBindBean>() {
                    @Override
                    public void accept(DeviceBindBean bindBean) throws Exception {
                        dismissLoadingDialog();
                        if (bindBean.isSuccess()) {
                            // The user flag is set only after the server confirms, unlike the
                            // already-bound path, which sets it before putSelectArea.
                            sharedPreferencesUtil.setisUserBandArea(true);
                            saveAreaidAndAreaName(bindBean);
                            RefreshEventForHomePageFragment refreshEventForHomePageFragment = new RefreshEventForHomePageFragment();
                            refreshEventForHomePageFragment.setType("SelectCommunityActivity_to_HomePageFragment");
                            RxBus.getInstance().post(refreshEventForHomePageFragment);
                            MerchantNumEvent merchantNumEvent = new MerchantNumEvent();
                            merchantNumEvent.setRefresh(true);
                            RxBus.getInstance().post(merchantNumEvent);
                            LeHomeActivity.goToLeHomeActivity(SelectCommunityActivity.this);
                            finish();
                        } else {
                            ToastUtil.showShort(bindBean.getErrorMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissLoadingDialog();
                        ToastUtil.showShort(throwable.getMessage());
                        Logger.e(throwable.getMessage());
                    }
                });
    }

    /**
     * Adds a title and a placeholder content row marked location-off, which the adapter's location
     * listener uses to open settings.
     */
    private void showLocationUnable() {
        boolean hasListPermissionItem = true;
        List<SelectCommunityItem> dataList = adapter.getData();
        // hasListPermissionItem ends up holding the isLocationEnabled value of the last content
        // row; with no content rows it stays true and the rows are added. For example, a list
        // ending in a location-off placeholder gives false, so no second placeholder is added.
        for (SelectCommunityItem itemData : dataList) {
            if (itemData instanceof SelectCommunityItemForContent) {
                hasListPermissionItem = ((SelectCommunityItemForContent) itemData).isLocationEnabled();
            }
        }

        if (hasListPermissionItem) {
            //1.添加无定位标题
            SelectCommunityItemForTitle itemForTitle = new SelectCommunityItemForTitle();
            itemForTitle.setItemType(1);
            itemForTitle.setName(getResources().getString(R.string.home_fragment_select_02));
            selectList.add(itemForTitle); //无定位:添加标题
            //2.添加无定位按钮UI
            SelectCommunityItemForContent selectItem = new SelectCommunityItemForContent();
            selectItem.setItemType(2);
            selectItem.setShowLocalImage(true);
            selectItem.setLocationEnabled(false);
            selectList.add(selectItem);

            // When logged in, getCommunityBindInfo appends the user's communities and notifies the
            // adapter; otherwise the adapter is notified here.
            if(isLogin){
                getCommunityBindInfo();
            }else{
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Every outcome ends in getMapData: success passes the real position, while a failure or a
     * refused permission goes through initMapData's fixed position.
     */
    private void requestLocation() {
        // A new LocationUitl is made on each call; the field keeps only the latest one.
        locationUitl = new LocationUitl(this);
        locationUitl.startGetLocation(new IGetLocationCallBack() {
            @Override
            public void getLocationSuccess(LocationBean locationBean) {
                getMapData(locationBean);
            }

            @Override
            public void getLocationFail(String s) {
                Log.i(SelectCommunityActivity.class.getSimpleName(),"getLocationFail-->"+s);
                initMapData();
            }

            @Override
            public void permissionRefuse() {
                Log.i(SelectCommunityActivity.class.getSimpleName(),"permissionRefuse");
                initMapData();
            }
        });
    }

    /**
     * Fixed fallback position used when no real location is available, so the nearby list still
     * loads.
     */
    private void initMapData(){
        LocationBean locationBean=new LocationBean();
        locationBean.setGeoLat(39.943862);
        locationBean.setGeoLng(116.350125);
        locationBean.setAdCode("110108");
        locationBean.setCityName("北京市");
        locationBean.setCityCode("010");
        locationBean.setPoiName("中坤大厦");
        getMapData(locationBean);
    }


    /**
     * Stores the position in preferences, then loads communities near it and rebuilds selectList:
     * a location title and one located row at priority 30, then a nearby title and every nearby
     * row at 10.
     */
    private void getMapData(LocationBean locationBean) {
        final Double geoLat = locationBean.getGeoLat();
        final Double geoLng = locationBean.getGeoLng();
        String mPoiName = locationBean.getPoiName();
        String adcode = locationBean.getCityCode();
        String cityName = locationBean.getCityName();
        // The position is saved both combined as lat,lng and as separate values; the same combined
        // string is the query sent below.
        sharedPreferencesUtil.setGeoLatAndGeoLng(geoLat + "," + geoLng);
        sharedPreferencesUtil.setGeoLat("" + geoLat);
        sharedPreferencesUtil.setGeoLng("" + geoLng);

        sharedPreferencesUtil.setIsLocation(0);


        sharedPreferencesUtil.setLocationCell(mPoiName);
        sharedPreferencesUtil.setGeoCityCode(adcode);
        sharedPreferencesUtil.setGeoCityName(cityName);
        String location = geoLat + "," + geoLng;
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .mGetCircumArea(location)
                .compose(this.<CircumAreaRespBean>bindToLifecycle())
                .compose(RxSchedulersHelper.<CircumAreaRespBean>io_main())
                .subscribe(new Consumer<CircumAreaRespBean>() {
                    @Override
                    public void accept(CircumAreaRespBean circumAreaRespBean) throws Exception {
                        // Cleared only once the response arrives, so the old rows stay visible
                        // while the request runs.
                        selectList.clear();
                        // For logged-out users the loader goes here; for logged-in users
                        // getCommunityBindInfo dismisses it.
                        if(!isLogin){
                            dismissLoadingDialog();
                        }
                        CircumAreaData mCircumAreaData = circumAreaRespBean.getData();
                        if (mCircumAreaData != null) {
                            List<CircumItemBean> circumItemBeanList = mCircumAreaData.getCommunityItemList();
                            // A missing or empty nearby list leaves selectList empty, yet the
                            // adapter is still notified and, when logged in, the bind info still
                            // loads.
                            if (circumItemBeanList != null && circumItemBeanList.size() > 0) {
                                SelectCommunityItemForContent selectItem = new SelectCommunityItemForContent();
                                //1.添加定位标题
                                SelectCommunityItemForTitle itemForTitle = new SelectCommunityItemForTitle();
                                itemForTitle.setItemType(1);
                                itemForTitle.setName(getResources().getString(R.string.home_fragment_select_02));
                                itemForTitle.setPriority(30);
                                selectList.add(itemForTitle); //定位:添加标题
                                //2.添加定位UI
                                //2.1 获取SPCache中是否保存了关于设备绑定小区的信息，如果有，那么进行获取和展示UI
                                String devebAreaInfo = SPCache.manager(getApplicationContext()).get("device_bind_area_info");
                                // The located row prefers the community saved by
                                // saveAreaidAndAreaName under device_bind_area_info. Only when
                                // that is empty does the first nearby community stand in, and it
                                // then also appears again in the nearby section.
                                if(!TextUtils.isEmpty(devebAreaInfo)){
                                    Gson gson = new Gson();
                                    CircumItemBean bean = gson.fromJson(devebAreaInfo, CircumItemBean.class);
                                    if(bean != null){
                                        MapperItemForContent(bean, true, 30);
                                    }
                                }else{
                                    CircumItemBean itemBean = circumItemBeanList.get(0);
                                    MapperItemForContent(itemBean, true, 30);
                                }

                                //3.添加附近小区标题
                                SelectCommunityItemForTitle itemForTitle1 = new SelectCommunityItemForTitle();
                                itemForTitle1.setItemType(1);
                                itemForTitle1.setName(getResources().getString(R.string.home_fragment_select_03));
                                itemForTitle1.setPriority(10);
                                selectList.add(itemForTitle1); //附近小区:添加标题
                                //4.添加附近小区列表UI
                                for (CircumItemBean item : circumItemBeanList) {
                                    MapperItemForContent(item, false, 10);
                                }
                            }
                        }
                        // Notified before the bind request, which appends rows and re-sorts later.
                        adapter.notifyDataSetChanged();
                        if(isLogin){
                            getCommunityBindInfo();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the cleared list is left as it is and the adapter is not
                        // notified.
                        dismissLoadingDialog();
                        Logger.e(throwable.getMessage());
                    }
                });

    }

    /**
     * Turns a nearby or saved community into a content row of type 2 and appends it;
     * showLocalImage marks the located row.
     */
    private void MapperItemForContent(CircumItemBean itemBean, boolean showLocalImage, int priority) {
        SelectCommunityItemForContent selectItem = new SelectCommunityItemForContent();
        selectItem.setItemType(2);
        selectItem.setShowLocalImage(showLocalImage);
        selectItem.setName(itemBean.getName());
        selectItem.setAreaID(itemBean.getId());
        selectItem.setThirdid(itemBean.getThirdId());
        selectItem.setFullAddress(itemBean.getFullAddress());
        selectItem.setPriority(priority);
        selectList.add(selectItem);
    }

    /**
     * Turns one of the user's bound communities into a content row. The priority argument is the
     * base, raised to 21 unless isAuth is exactly NO: isAuth null or any other value gives 21,
     * while NO keeps 20, so authenticated communities sort first.
     */
    private void MapperItemForContent(UserCommunityItem item, int priority) {
        SelectCommunityItemForContent selectItem = new SelectCommunityItemForContent();
        selectItem.setItemType(2);
        selectItem.setName(item.getName());
        selectItem.setAreaID(item.getId());
        selectItem.setThirdid(item.getThirdId());
        selectItem.setFullAddress(item.getFullAddress());
        selectItem.setPriority(priority);

        if(!"NO".equals(item.getIsAuth())){
            selectItem.setPriority(21);
        }

        selectList.add(selectItem);
    }

    /**
     * Called from every response handler; does nothing when no dialog exists.
     */
    private void dismissLoadingDialog() {
        if (null != lodingDialog) {
            lodingDialog.dismiss();
        }
    }

    /**
     * Opens the search screen with the bind data (null until getCommunityBindInfo succeeds) and
     * the jump_to_lehome flag.
     */
    void searchCity() {
        Intent intent = new Intent(this, SelectCommunitySearchActivity.class);
        intent.putExtra("communityBindData", communityBindData);
        intent.putExtra("jump_to_lehome", isJumpToLeHome);
        startActivity(intent);
    }

    /**
     * The screen stays open only when jump_to_lehome is set without jump_from_login; every other
     * combination finishes it.
     */
    void closeView() {
        if (!isJumpToLeHome) {
            finish();
        }
        if (isJumpFromLogin) {
            finish();
        }
    }


    /**
     * With jump_to_lehome, the back key returns false without calling super, so the default
     * handling in this method is skipped. With only jump_from_login it returns true and the key
     * counts as handled. Other keys, and back with neither flag, go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isJumpToLeHome) {
                return false;
            }
            if (isJumpFromLogin) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Holds request code 0x0A (10), passed to requestPermissions and matched in
     * onRequestPermissionsResult.
     */
    private static class PERMISSION_CODE {
        private static final int LOCATION_RELATIVE_PERMISSIONS = 0x0A;
    }
}
