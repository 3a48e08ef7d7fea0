/*
 * Shows the current community's property staff as swipeable pages and lets the user dial or rate
 * the staff member on screen. layout() reads the community ID and intent extras, wires the click
 * handlers, then starts a chain of requests: getHouseAddress keeps the user's houses in that
 * community, and only when one matches does getWorkOrderAdminInfor fetch the staff list, which
 * builds one HouseKeeperInfoFragment per entry plus a dot indicator. tempKeeper, the entry under
 * the current page, is shared state: page changes replace it, and the call buttons, the
 * more-ratings link and the bottom-bar layout all read it. Request errors and an empty or
 * unsuccessful staff reply swap the pager for the empty view.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.smartCommunity.workorder.WorkOrderScoreActivity;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.TimeUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.bean.smartCommunityBean.HouseListBean;
import cn.ixnenia.bean.square.responseBean.UserHouseItem;
import cn.ixnenia.bean.workorder.WorkOrderAdminInforBean;
import cn.ixnenia.common.utils.LogUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringsUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.rxbus.RXEvent.EvlauteAdminEvent;
import cn.ixnenia.rxbus.RxBus;

import com.soltelor.ljy.frame.util.MathUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * class: 物业管家
 */
@LAYOUT(R.layout.activity_property_housekeeper)
public class PropertyHouseKeeper extends BaseActivity{
    private static final String TAG = "PropertyHouseKeeper";
    ViewPager viewPager;
    TextView mTitle;
    TextView right_text;
    Button mBack;
    RelativeLayout relEmptyView;
    LinearLayout mIndicator;
    LinearLayout mLayoutBottom;
    LinearLayout mLayoutCallPhone;
    LinearLayout mLayoutSubmitScore;
    LinearLayout llContact;
    /**
     * Released in onDestroy if it holds a subscription that is still live.
     */
    Disposable scoreDisposable;
    private ViewPagerAdapter viewPageAdapter;
    /**
     * Read from shared preferences in init; filters the user's houses and keys the staff request.
     */
    private String communityExtId;
    /**
     * Cleared and refilled by getHouseAddress; only its size decides whether the staff list is
     * requested.
     */
    private ArrayList<HouseListBean> houseListBeenList = new ArrayList<HouseListBean>();
    /**
     * One dot per page, indexed by page position; built by initIndicator and recolored on each
     * page change.
     */
    private View[] indicators;
    private String content;
    /**
     * submitScore reads this once, when the handlers are wired: if true the submit button gets no
     * click handler and a toast shows instead.
     */
    private boolean isScore;//true 登录人已评价
    private String staffId;//当前被评价员工ID
    /**
     * Intent extra keys read by getIntentParms; a caller sets them on the intent that starts this
     * screen.
     */
    public static String IS_SCORE="IS_SCORE";//是否有评价
    public static String SCORE="SCORE";//评价分数
    /**
     * Read from the intent only when IS_SCORE is true, otherwise stays 0; only the fragment on the
     * starting page receives it.
     */
    public int score;
    public boolean isBringScore=false;//标记是否有评价
    public static String SELECT_POSITION="SELECT_POSITION";//选择管家的页面位置
    /**
     * Starting page from the intent; getWorkOrderAdminInfor resets it to 0 when it is not below
     * the staff count, e.g. 3 with two entries becomes 0.
     */
    private int selectPositionInt=0;
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Backs ViewPagerAdapter; index i holds the fragment for staff entry i, so pager position,
     * indicator index and tempKeeperList index all line up.
     */
    private List<HouseKeeperInfoFragment> mFragmentList = new ArrayList<HouseKeeperInfoFragment> ();

    @Override
    protected void layout() {
        super.layout();
        // Order matters: init sets communityExtId before getHouseAddress uses it, and
        // getIntentParms sets score and selectPositionInt before the replies build the pages.
        init();
        getIntentParms();
        onClick();
        getHouseAddress(communityExtId);
    }

    void init() {
        communityExtId = SharedPreferencesUtil.getInstance(getApplicationContext()).getCommunityExtId();//项目ID
        mTitle.setText(R.string.property_housekeeper_06);
        // Hidden again by showEmptyView when nothing can be shown.
        right_text.setVisibility(View.VISIBLE);
        right_text.setText("更多评价");
    }

    @Override
    protected void onClick() {
        super.onClick();
        // These subscribe to click streams bound to the activity lifecycle, so calling them once
        // here is enough.
        submitScore();
        callPhone();
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The event is posted even though finish() came first, so subscribers of
                // EvlauteAdminEvent can reload.
                refreshHomePageAdminInfor(  );
            }
        });
        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tempKeeper stays null until the staff list arrives, so taps before then do
                // nothing.
                if (tempKeeper!=null) {
                    Intent intent = new Intent(PropertyHouseKeeper.this, WorkOrderScoreActivity.class);
                    intent.putExtra(WorkOrderScoreActivity.ADMIN_ID, tempKeeper.getId());
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Missing extras fall back to false for the score flag and 0 for score and position.
     */
    public void getIntentParms(){
        Intent intent=getIntent();
        if (intent!=null){
            isBringScore=intent.getBooleanExtra(IS_SCORE,false);
            if (isBringScore){
                score=intent.getIntExtra(SCORE,0);
            }
            selectPositionInt=intent.getIntExtra(SELECT_POSITION,0);
            LogUtils.log("收到:isBringScore:"+isBringScore+"--score:"+score+"selectPositionInt"+selectPositionInt);
        }
    }
    /**
     * Rebuilds the dot row from scratch: drops old dots, adds size dots of 8dp with 6dp side
     * margins, and highlights currentPosition; with size 3 and position 1 only the middle dot uses
     * the show drawable. All dots share one LayoutParams instance.
     */
    private void initIndicator(int size, int currentPosition) {
        indicators = new View[size];
        int width = MathUtil.diptopx(getApplicationContext(), 8);
        int height = MathUtil.diptopx(getApplicationContext(), 8);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        mIndicator.setVisibility(View.VISIBLE);
        mIndicator.removeAllViews();
        params.setMargins(MathUtil.diptopx(getApplicationContext(), 6), 0, MathUtil.diptopx(getApplicationContext(), 6), 0);
        for (int i = 0; i < size; i++){
            indicators[i] = new View(this);
            if (i == currentPosition){
                indicators[i].setBackgroundResource(R.drawable.shap_housekeep_show);
            }else {
                indicators[i].setBackgroundResource(R.drawable.shap_housekeep_hide);
            }
            indicators[i].setLayoutParams(params);
            mIndicator.addView(indicators[i]);
        }
        // The row is shown while the dots are added, then hidden again when there is only one
        // page.
        mIndicator.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
    }
    /**
     * Staff entry for the current page; set from the staff reply and on each page change, read by
     * the call and more-ratings handlers.
     */
    private WorkOrderAdminInforBean tempKeeper;
    private List<WorkOrderAdminInforBean> tempKeeperList;
    /**
     * Makes one fragment per staff entry in list order; only the one at selectPositionInt gets the
     * incoming score, the others get 0. Then attaches the adapter, jumps to the starting page and
     * builds dots for more than one entry.
     */
    private void initAdapter(List<WorkOrderAdminInforBean> data) {
        viewPageAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i<data.size();i++){
            if (i==selectPositionInt) {
                HouseKeeperInfoFragment houseKeeperInfoFragment = new HouseKeeperInfoFragment();
                houseKeeperInfoFragment.setScoreHomePage(score);
                houseKeeperInfoFragment.setHouseKeeper(data.get(i));
                mFragmentList.add(houseKeeperInfoFragment);
            }else{
                HouseKeeperInfoFragment houseKeeperInfoFragment = new HouseKeeperInfoFragment();
                houseKeeperInfoFragment.setScoreHomePage(0);
                houseKeeperInfoFragment.setHouseKeeper(data.get(i));
                mFragmentList.add(houseKeeperInfoFragment);
            }
        }
        // The adapter is attached before setCurrentItem so the jump has pages to land on.
        viewPager.setAdapter(viewPageAdapter);
        viewPager.setCurrentItem(selectPositionInt);
        if (data.size() == 1) {
            mIndicator.setVisibility(View.GONE);
        } else {
            mIndicator.setVisibility(View.VISIBLE);
            initIndicator(data.size(), selectPositionInt);
        }
        viewPageAdapter.notifyDataSetChanged();
        // Registered after setCurrentItem, so the first jump does not reach it; the reply handler
        // already set tempKeeper and the bottom bar for that starting page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Guards against a position beyond the reply list before reading the entry.
                if (tempKeeperList!=null&&position<tempKeeperList.size()){
                    tempKeeper=tempKeeperList.get(position);
                    getWorkOrderAdminInforBean(tempKeeper);
                }
                // The adapter count equals the dot count when both come from the same list, so
                // each dot is recolored exactly once.
                for(int i = 0; i < viewPageAdapter.getCount(); i++){
                    if (i == position){
                        indicators[i].setBackgroundResource(R.drawable.shap_housekeep_show);
                    }else{
                        indicators[i].setBackgroundResource(R.drawable.shap_housekeep_hide);
                    }
                }
            }
        });
    }
    /**
     * @description 拨打电话
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void callPhone() {
        // Each button's clicks are debounced 500 ms, so only the last tap of a quick burst counts.
        // With the phone permission the click passes straight to callAdminPhone; without it the
        // filter requests READ_PHONE_STATE and drops the click, leaving the dial to the permission
        // callback.
        RxView.clicks(mLayoutCallPhone)
                .debounce(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(o -> {
                    if (StringsUtil.checkCallPhonePersmission()){
                        return true;
                    }else{
                        new RxPermissions(PropertyHouseKeeper.this)
                                .requestEach(android.Manifest.permission.READ_PHONE_STATE)
                                .subscribe(permission ->  {
                                    if (permission.granted) {
                                        callAdminPhone(tempKeeper);
                                    }
                                },throwable -> {});
                        // A grant (also one answered at once) dials in the callback above.
                        return false;
                    }

                })
                .subscribe(o -> callAdminPhone(tempKeeper));
        // Same flow for the contact button, which replaces the call button once the entry is
        // rated.
        RxView.clicks(llContact)
                .debounce(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(o -> {
                    if (StringsUtil.checkCallPhonePersmission()){
                        return true;
                    }else{
                        new RxPermissions(PropertyHouseKeeper.this)
                                .requestEach(android.Manifest.permission.READ_PHONE_STATE)
                                .subscribe(permission ->  {
                                    if (permission.granted) {
                                        callAdminPhone(tempKeeper);
                                    }
                                },throwable -> {});
                        // A grant (also one answered at once) dials in the callback above.
                        return false;
                    }

                })
                .subscribe(o -> callAdminPhone(tempKeeper));

    }
    /**
     * Chooses the number to dial: inside the entry's working window (both bounds present and
     * current time between them, parsed as HH:mm:ss) it uses the personal phone, otherwise the
     * on-duty line, e.g. 20:00:00 against 09:00:00 to 18:00:00 picks the on-duty line. An empty
     * chosen number shows a toast with no fallback to the other one. ACTION_DIAL opens the dialer
     * with the number filled in rather than placing the call. A null bean does nothing.
     */
    void callAdminPhone(WorkOrderAdminInforBean bean){
        if (bean!=null){
            String phone=bean.getPhone();
            String phoneServiceTel=bean.getOnDutyTel();
            if (bean!=null){
                if (!TextUtils.isEmpty(bean.getAdStartTime())&&!TextUtils.isEmpty(bean.getAdEndTime())){
                    if (TimeUtils.currentTimeIsInTime(bean.getAdStartTime(),bean.getAdEndTime(),"HH:mm:ss")){
                        if (!TextUtils.isEmpty(phone)) {
                            Intent intent = new Intent("android.intent.action.DIAL");
                            intent.setData(Uri.parse("tel:" + phone));
                            startActivity(intent);
                        }else{
                            ToastUtils.showShortToast("抱歉，无法呼叫管家");
                        }
                    }else{
                        if (!TextUtils.isEmpty(phoneServiceTel)) {
                            Intent intent = new Intent("android.intent.action.DIAL");
                            intent.setData(Uri.parse("tel:" + phoneServiceTel));
                            startActivity(intent);
                        }else{
                            ToastUtils.showShortToast("抱歉，无法呼叫管家");
                        }
                    }
                }else{
                    if (!TextUtils.isEmpty(phoneServiceTel)) {
                        Intent intent = new Intent("android.intent.action.DIAL");
                        intent.setData(Uri.parse("tel:" + phoneServiceTel));
                        startActivity(intent);
                    }else{
                        ToastUtils.showShortToast("抱歉，无法呼叫管家");
                    }
                }
            }
        }
    }
        /**
         * Posts an EvlauteAdminEvent with refresh set to true on the shared RxBus; both back paths
         * call it.
         */
        void refreshHomePageAdminInfor(  ){
            EvlauteAdminEvent evlauteAdminEvent=new EvlauteAdminEvent();
            evlauteAdminEvent.setRefresh(true);
            RxBus.getInstance().post(evlauteAdminEvent);
        }
    /**
     * @description 查找房屋地址
     */
    private void getHouseAddress(String communityExtId) {
        // Loads the user's houses and keeps those in the given community, turning each house ID
        // into an int. No match opens the not-authenticated dialog; at least one match requests
        // the staff list. An unsuccessful reply only shows its error message.
        BaseNetEngine.getInstance()
                .getsApiService(ApiInterface.class)
                .mGutUserFamilyHouse()
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(data -> {
                    if (data.isSuccess()) {
                        if (data.getData().getUserHouseItemList() != null && data.getData().getUserHouseItemList().size() > 0) {
                            List<UserHouseItem> userHouseItemList = data.getData().getUserHouseItemList();
                            houseListBeenList.clear();
                            for (UserHouseItem userHouseItem : userHouseItemList) {
                                if (userHouseItem.getCommunityExtId().equals(communityExtId)) {
                                    HouseListBean bean = new HouseListBean();
                                    bean.setId(Integer.parseInt(userHouseItem.getHouseId()));
                                    bean.setHouseAddress(userHouseItem.getHouseAddress());
                                    houseListBeenList.add(bean);
                                }
                            }
                        }
                        // When the reply holds no houses the list is left as it was, so on the
                        // first load it stays empty and the dialog shows.
                        if (houseListBeenList.size() <= 0) {
                            showNtAuthentDialog(true, PropertyHouseKeeper.this);
                        } else {
                            getWorkOrderAdminInfor();
                        }

                    } else {
                        ToastUtil.showShort(data.getErrorMsg());
                    }
                }, e -> {
                    showEmptyView();
                    dismissBaseLoadingDialog();
                    ToastUtil.showShort(e.getMessage());
                });
    }

    /**
     * @description 获取物业管家信息
     */
    private void getWorkOrderAdminInfor() {
        // Loads the staff list for communityExtId, closes the loading dialog, picks the starting
        // entry and builds the pages.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getWorkOrderAdminInfor(communityExtId)
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    dismissBaseLoadingDialog();
                    if (rsp.isSuccess()) {
                        if (rsp.getData() != null && rsp.getData().size() > 0) {
                            tempKeeperList=rsp.getData();
                            // Clamps the starting page: a position not below the list size falls
                            // back to the first entry.
                            if (selectPositionInt<rsp.getData().size()) {
                                tempKeeper = tempKeeperList.get(selectPositionInt);
                            }else{
                                selectPositionInt = 0;
                                tempKeeper = tempKeeperList.get(0);
                            }
                            // The bottom bar is set for the starting entry here because the page
                            // listener only reacts to later changes.
                            getWorkOrderAdminInforBean(tempKeeper);
                                initAdapter(rsp.getData());
                        }
                        else
                            showEmptyView();
                    } else {
                        showEmptyView();
                        ToastUtils.showShortToast(rsp.getErrorMsg());
                    }
                }, t -> {
                            showEmptyView();
                            dismissBaseLoadingDialog();
                            ToastUtil.showShort(t.getMessage());
                        }
                );
    }
/**
 * Records the entry's staff ID and switches the bottom bar by that entry's rated flag.
 */
void getWorkOrderAdminInforBean(WorkOrderAdminInforBean bean){
    this.staffId=bean.getId();
    showIsScoreDes(bean.isScore());
}
    /**
     * True shows only the contact button; false shows the call and submit buttons. Both call
     * buttons dial the same way, so only which buttons appear changes.
     */
    void showIsScoreDes(boolean isScore){
        if (isScore){
            llContact.setVisibility(View.VISIBLE);
            mLayoutCallPhone.setVisibility(View.GONE);
            mLayoutSubmitScore.setVisibility(View.GONE);
        }else{
            llContact.setVisibility(View.GONE);
            mLayoutCallPhone.setVisibility(View.VISIBLE);
            mLayoutSubmitScore.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Hides the pager, bottom bar and more-ratings link and shows the empty layout in their place.
     */
    private void showEmptyView() {
        relEmptyView.setVisibility(View.VISIBLE);
        right_text.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        mLayoutBottom.setVisibility(View.GONE);
    }

    /**
     * Serves fragments straight from mFragmentList; the page count follows its size and every page
     * title is empty.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }


        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scoreDisposable != null && !scoreDisposable.isDisposed())
            scoreDisposable.dispose();
    }

    /**
     * Back posts the refresh event before closing, like the title-bar back button. Other keys go
     * to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key so the superclass does not handle back a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            refreshHomePageAdminInfor(  );
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @description 提交评价
     */
    private void submitScore() {
        // Each debounced tap asks the fragment on the current page to start rating; its callback
        // flips the bottom bar, success to the contact button alone and failure back to call plus
        // submit.
        if (isScore) {
            ToastUtil.showShort(getString(R.string.area_payment_15_1));
        } else {
            RxView.clicks(mLayoutSubmitScore)
                    .debounce(500, TimeUnit.MILLISECONDS)
                    .compose(this.bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        // getCurrentItem indexes mFragmentList directly, relying on pages
                        // following list order.
                        mFragmentList.get(viewPager.getCurrentItem()).beinToEvalute(new HouseKeeperInfoFragment.EvaluteCallBack() {
                            @Override
                            public void success() {
                                showIsScoreDes(true);
                            }

                            @Override
                            public void fail() {
                                showIsScoreDes(false);
                            }
                        });
                    });
        }
    }


}
