/*
 * Hosts the community access screen. layout reads the launch flag and the cached authentication
 * state, then init picks a first content fragment by checking whether the saved area id appears in
 * the cached door list. The fragments report back through the listener methods, which swap the
 * content through setFragment. The title's right button either forwards to the current fragment's
 * rightBtnAction or opens a popup for adding visitors or certification, using the house list that
 * onResume reloads from cache. An RxBus open-door subscription and an EventBus subscription live
 * from onCreate to onDestroy.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.QueryUserHouseBean;
import cn.ixnenia.Redesign.Function.certification.ui.CertificationActivity;
import cn.ixnenia.Redesign.Function.visitor.VisitorChooseRoomActivity;
import cn.ixnenia.Redesign.Function.visitor.VisitorListActivity;
import cn.ixnenia.Redesign.View.OpenDoorPopCardDialog;
import cn.ixnenia.activity.find.redpackage.RedPackageUtil;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.NewDoorGroupBean;
import cn.ixnenia.bean.square.responseBean.UserHouseItem;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.DisPatchDataUtil;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.rxbus.RXEvent.RedPacketEvent;
import cn.ixnenia.rxbus.RxBus;

import com.dalverix.door.activity.entity.DoorDeviceBean;
import com.dalverix.door.activity.entity.NewDoorInfoBean;
import com.soltelor.ljy.frame.base.BaseActivity;
import com.soltelor.ljy.frame.base.annotation.LAYOUT;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@LAYOUT(R.layout.activity_commodity_door)
public class AccessControlActivity extends BaseActivity implements AccessControlListFragment.AccessControlListListener, NotAuthorizeFragment.NotAuthorizeFragmentListener  {

    /**
     * Read from the launch Intent in layout and passed to each AccessControlListFragment this
     * activity creates.
     */
    private boolean isEmitOpenDoor;
    /**
     * Loaded from SPCache in layout. It sets the right button's look and decides whether init
     * falls back to NotAuthorizeFragment.
     */
    public boolean isAuthent = false;
    private TextView rightText;
    private Context mContext = LehomeApplication.getAppContext();
    /**
     * Set by onRequestPermissionsResult for request code 10 and consumed by onResume, which
     * re-runs init once. The local flag inside init is a separate variable.
     */
    private boolean flag;
    private SharedPreferencesUtil spUtils = SharedPreferencesUtil.getInstance(mContext);

    public OpenDoorPopCardDialog openDoorPopCardDialog;
    /**
     * Kept so onDestroy can end the RxBus subscription.
     */
    private Disposable openDoorDisposable;

    /**
     * 跳转至AccessControlActivity
     *
     * @param pContext
     * @param pIsEmitOpenDoor 是否应该发射开门命令
     */
    public static void startActivity(Context pContext, boolean pIsEmitOpenDoor) {
        Intent intent = new Intent(pContext, AccessControlActivity.class);
        // The key must match the one layout reads. When the extra is absent, the flag defaults to
        // false.
        intent.putExtra("isEmitOpenDoor", pIsEmitOpenDoor);
        pContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy. showDialog receives RedPacketEvent here on the
        // main thread.
        EventBus.getDefault().register(this);
        openDoorPopCardDialog = new OpenDoorPopCardDialog(this);
        openDoorDisposable = RxBus.getInstance().toObservable(OneOpenDoorEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(openDoorEvent -> {
            if(openDoorEvent.getOpenDoorAreaId() != null && openDoorEvent.getTriggerMethod() != null && StringUtil.isNotEmpty(openDoorEvent.getOpenDoorAreaId()) && StringUtil.isNotEmpty(openDoorEvent.getTriggerMethod())){
                RedPackageUtil.getInstance().openDoorGetRedPackage(AccessControlActivity.this,openDoorEvent.getTriggerMethod(),openDoorEvent.getOpenDoorAreaId());
                // Clearing both fields makes the same event object fail the checks above if it is
                // delivered again, so it does not request the red packet a second time.
                openDoorEvent.setOpenDoorAreaId(null);
                openDoorEvent.setTriggerMethod(null);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (openDoorDisposable != null) {
            openDoorDisposable.dispose();
        }
    }

    @Override
    public void initTitleManager() {
        super.initTitleManager();
    }

    @Override
    protected void layout() {
        isEmitOpenDoor = getIntent().getBooleanExtra("isEmitOpenDoor", false);
        isAuthent = SPCache.manager(getApplicationContext()).getBoolean("isAuthent");
        getTitleManager().setTitle("社区通行");
        rightText = getTitleManager().getRightText();
        // Hidden until setFragment shows it as the content fragment asks (getRightBtnVisibility).
        rightText.setVisibility(View.GONE);
        SPCache.manager(getApplicationContext()).get("edition");
        // onClick tells the two modes apart by this text: only the unauthenticated label sends
        // clicks to the fragment.
        if (isAuthent) {
            rightText.setBackgroundResource(R.drawable.nav_gd_button_black);
        } else {
            rightText.setText("立即认证");
        }
        rightText.setOnClickListener(this);
        // requestPermission only calls init, so the first content fragment is chosen during
        // layout.
        requestPermission();
    }

    /**
     * 根据区域是否在门禁列表中
     * 1.不在加载无房view
     * 2.在则请求接口
     */
    private void init() {
        boolean flag = false;
        // The int area id is compared as a string, e.g. 12 matches a group whose getAreaId() is
        // "12". A null or empty cache leaves flag false.
        int areaId = spUtils.getAreaId();
        ArrayList<NewDoorGroupBean> doorListCache = DisPatchDataUtil.getInstance().getDoorListCache();
        if (null != doorListCache && doorListCache.size() > 0) {
            for (NewDoorGroupBean bean : doorListCache) {
                String areaId2 = bean.getAreaId();
                if (String.valueOf(areaId).equals(areaId2)) {
                    flag = true;
                    break;
                }
            }
        }
        if (flag) {
            setFragment(AccessControlListFragment.getInstance(isEmitOpenDoor));
        } else {
            // An area missing from the cache still gets the list when the user is authenticated.
            // Otherwise NotAuthorizeFragment is shown, and its onAuthorized callback later swaps
            // in the list.
            setFragment(isAuthent ? AccessControlListFragment.getInstance(isEmitOpenDoor) : new NotAuthorizeFragment());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_text) {
            if (TextUtils.equals(getTitleManager().getRightText().getText(), "立即认证")) {
                // The cast relies on R.id.content holding a BaseFragmentOfAccessControl, which is
                // what every setFragment call places there.
                BaseFragmentOfAccessControl contentFragment = (BaseFragmentOfAccessControl) getSupportFragmentManager().findFragmentById(R.id.content);
                contentFragment.rightBtnAction();
            } else {
                // Does not create a second popup while one is already showing.
                if (popupWindow == null || !popupWindow.isShowing())
                    showPopwindow(v);
            }
        }
    }


    /**
     * Uses replace, so every call swaps the fragment in R.id.content for the new one.
     * init, onListEmpty, onLoadListError and onAuthorized all go through here. The title's right
     * button takes the new fragment's visibility.
     */
    private void setFragment(BaseFragmentOfAccessControl pFragment) {
        rightText.setVisibility(pFragment.getRightBtnVisibility());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, pFragment);
        transaction.commit();
    }

    @Override
    public void onListEmpty(String pTips) {
        // Each fragment callback replaces the content, so the listing, empty and error screens
        // never stack.
        setFragment(ListEmptyFragmentOfAccessControll.newInstance(pTips));
    }

    @Override
    public void onLoadListError() {
        setFragment(new AccessControlListLoadErrorFragment());
    }

    @Override
    public void onShowGuide() {
        showFullScreen();
    }

    @Override
    public void onDismissGuide() {
        disableFullScreen();
    }

    @Override
    public void onRightTitleVisible(int visible) {
        // Lets a fragment override the visibility that setFragment applied.
        rightText.setVisibility(visible);
    }

    private void showFullScreen() {
        // Each helper clears the opposite flag before adding its own, so these methods never leave
        // both window flags set together.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void disableFullScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }
    private void requestPermission() {
        init();//初始化
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDialog(RedPacketEvent event) {
        // An empty deviceId skips the door-list search.
        String deviceId = event.deviceId;
        if(!TextUtils.isEmpty(deviceId)){
            String doorListCache = SPCache.manager(this).get("doorList");
            if(!TextUtils.isEmpty(doorListCache)){
                Type type = new TypeToken<ArrayList<NewDoorGroupBean>>() {
                }.getType();
                ArrayList<NewDoorGroupBean>  newDoorGroupBeans = new ArrayList<>();
                try{
                    // Any exception from parsing the cached JSON or walking its nested lists is
                    // caught and dropped, leaving the screen unchanged.
                    newDoorGroupBeans = new Gson().fromJson(doorListCache,type);
                    if(null != newDoorGroupBeans && newDoorGroupBeans.size()>0){
                        for (NewDoorGroupBean areaBean : newDoorGroupBeans) {
                            String areaId = areaBean.getAreaId();//获取所在小区id
                            ArrayList<NewDoorInfoBean> entranceGuardInfoList = areaBean.getEntranceGuardInfoList();
                            for (int i = 0; i < entranceGuardInfoList.size(); i++) {
                                NewDoorInfoBean doorInfoBean = entranceGuardInfoList.get(i);
                                ArrayList<DoorDeviceBean> deviceInfoList = doorInfoBean.getDeviceInfoList();
                                for (int j = 0; j < deviceInfoList.size(); j++) {
                                    DoorDeviceBean doorDeviceBean = deviceInfoList.get(j);
                                    String tempDeviceId = doorDeviceBean.getDeviceId();
                                    if(TextUtils.equals(deviceId, tempDeviceId)){
                                        //找到对应设备
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }catch (Exception e){
                }
            }
        }else{
            SPCache.manager(this).get("AreaId");
        }
        // Recreates the dialog if the field is null. onCreate normally sets it.
        if(openDoorPopCardDialog == null){
            openDoorPopCardDialog = new OpenDoorPopCardDialog(this);
        }
    }

    private ArrayList<UserHouseItem> list = new ArrayList<>();
    private boolean isOneHouse;
    public boolean isReqesting = false;
    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so the popup's visitor actions see the latest cached houses.
        String ush_data  = SPCache.manager(this).get("family_user_houses");
            Type type = new TypeToken<ArrayList<UserHouseItem>>() {
            }.getType();
            if(!TextUtils.isEmpty(ush_data)){
                //解析缓存的房屋列表
                list =  new Gson().fromJson(ush_data, type);
                    // isOneHouse is true for one or more houses. The visitor click then chooses
                    // between one and many by list.size().
                    if(list.size()>=1){
                        isOneHouse = true;
                    }else{
                        isOneHouse = false;
                    }
            }else{
                // With no cached data, isOneHouse turns false and the previous list is left as it
                // was.
                isOneHouse = false;
            }

        // Consumes the flag set by onRequestPermissionsResult, which Android delivers before
        // onResume, so init runs again exactly once.
        if(flag) {
            init();
            flag = false;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 10 is handled, and grantResults are not read.
        if(requestCode==10){
            flag = true;
        }
    }

    @Override
    public void onAuthorized() {
        // After authorization the not-authorized view is replaced by the door list.
        setFragment(AccessControlListFragment.getInstance(isEmitOpenDoor));
    }


    private PopupWindow popupWindow;
    private void showPopwindow(View v) {
        View view = LayoutInflater.from(this).inflate(R.layout.door_pop_layout, null, false);
        TextView tv_more_cell = (TextView) view.findViewById(R.id.tv_more_cell);
        TextView tv_addVisiter = (TextView) view.findViewById(R.id.tv_add_visiter);
        tv_addVisiter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加访客的逻辑
                if (isOneHouse) {
                    //如果两个以上
                    if (list.size() > 1) {
                        // With two or more houses, each cached house becomes a QueryUserHouseBean
                        // in the houseList extra, so the user picks a room first.
                        Intent intent = new Intent(AccessControlActivity.this, VisitorChooseRoomActivity.class);
                        //把用户所有房子的信息传过去
                        ArrayList<QueryUserHouseBean> houseList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            QueryUserHouseBean userHouse = new QueryUserHouseBean();
                            userHouse.setHouseId(Long.valueOf(list.get(i).getHouseId()));//获取对应的houseId
                            userHouse.setCommunityName(list.get(i).getCommunityName());
                            userHouse.setAddress(list.get(i).getHouseAddress());
                            houseList.add(userHouse);
                        }
                        intent.putExtra("houseList", houseList);
                        startActivity(intent);
                    } else {
                        // With exactly one house, the click goes straight to that house's visitor
                        // list.
                        Intent intent = new Intent(AccessControlActivity.this, VisitorListActivity.class);
                        QueryUserHouseBean userHouseBean = new QueryUserHouseBean();
                        userHouseBean.setHouseId(Long.valueOf(list.get(0).getHouseId()));
                        userHouseBean.setCommunityName(list.get(0).getCommunityName());
                        intent.putExtra("queryUserHouseBean", userHouseBean);
                        startActivity(intent);
                    }
                }
                popupWindow.dismiss();
            }
        });
        tv_more_cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //立即认证的事件
                startActivity(new Intent(AccessControlActivity.this, CertificationActivity.class));
                popupWindow.dismiss();
            }
        });

        // The popup is two fifths of the display width, e.g. 432 px on a 1080 px wide screen.
        popupWindow = new PopupWindow(view, getWindowManager().getDefaultDisplay().getWidth() * 2 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // Shown under the title button and shifted 50 px upward.
        popupWindow.showAsDropDown(v, 0, -50);
    }


}
