/*
 * Shows a two-tab screen under a collapsing app bar. Both tabs use the same fragment type, one per
 * listing category, and the title moves between an inline text view and the toolbar as the bar
 * scrolls. onCreate finds the views, builds the tab pages and then attaches the click handlers.
 * Tapping the add area sends users with no stored token to SMS login. Otherwise it fetches house
 * property data and, on success, opens the add-listing screen with a business type taken from the
 * selected tab; failure codes choose between a certification prompt, a toast dialog and a plain
 * toast.
 */
package cn.ixnenia.activity.housingsale;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.Function.certification.ui.CertificationActivity;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.bean.housingsale.rspBean.HousePropertyBean;
import cn.ixnenia.common.utils.HousingSaleUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.fragment.housingsale.HousingSaleFragment;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HousingSaleActivity extends BaseModuleActivity {

    private LinearLayout llAddHousingSource;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TabLayout.Tab tab;
    private List<String> fragmentTitleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Holds the title TextView of each tab's custom view, in tab order, filled by
     * tabSetCustomCiew.
     */
    private List<TextView> textViewList = new ArrayList<>();
    private FrameLayout closeView;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private Toolbar toolbar;
    private TextView tvTitle;
    private AnimationDialog animationDialog;
    private AnimationDialog showNtAuthentDialog;
    /**
     * Set only in getHousingList just before it is sent as an extra, so it reflects the tab
     * selected at the last successful request.
     */
    private String businessType;    //待租房屋和待售房屋


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housing_sale);
        // The order matters: initView must run first, because setUpWithViewPager and onClick use
        // the views it looks up and would fail on null fields otherwise.
        initView();
        setUpWithViewPager();
        onClick();
        viewPager.setCurrentItem(0);
    }

    @Override
    public void initView() {
        llAddHousingSource = (LinearLayout) findViewById(R.id.llAddHousingSource);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbarLayout);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapseLayout);
        toolbar = (Toolbar) findViewById(R.id.appbarLayoutToolbar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        closeView = (FrameLayout) findViewById(R.id.closeView);
        tvTitle.setText(R.string.string_housingsale_01);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset i is 0 when the bar is fully expanded and grows more negative as it
                // collapses. With a scroll range of 300, an offset of -300 counts as collapsed and
                // shows the title on the collapsing toolbar. An offset of -120 clears that title
                // and shows it in tvTitle instead, so only one title is ever visible.
                if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    toolbar.setTitleTextColor(getResources().getColor(R.color.uilib_white));
                    collapsingToolbarLayout.setTitle(getString(R.string.string_housingsale_01));
                    collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.spmodule_color_text_name_black));
                    tvTitle.setText("");
                } else {
                    collapsingToolbarLayout.setTitle("");
                    tvTitle.setText(getString(R.string.string_housingsale_01));
                    tvTitle.setTextColor(getResources().getColor(R.color.spmodule_color_text_name_black));
                }
            }
        });
    }

    public void setUpWithViewPager() {
        fragmentTitleList.add("待租房屋");
        fragmentTitleList.add("待售房屋");
        // Fragment index, tab position and the fragment's select position stay equal: index 0 is
        // the first title and index 1 the second.
        for (int i = 0; i < fragmentTitleList.size(); i++) {
            HousingSaleFragment housingSaleFragment = new HousingSaleFragment();
            housingSaleFragment.setSelectPosition(i);
            fragmentList.add(housingSaleFragment);
        }
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myFragmentPagerAdapter);
        viewPager.setOffscreenPageLimit(0);
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views must be
        // attached after it. The adapter gives no page titles, so the custom views are what put
        // the title text on the tabs.
        tabLayout.setupWithViewPager(viewPager);
        tabSetCustomCiew(fragmentTitleList);
    }

    private void tabSetCustomCiew(List<String> fragmentTitleList1) {
        for (int i = 0; i < fragmentTitleList1.size(); i++) {
            // getTabAt returns null for a position with no tab, and the null check skips that
            // title rather than crashing.
            tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View view = LayoutInflater.from(this).inflate(R.layout.activity_housing_sale_title, null);
                TextView tvTabTitle = (TextView) view.findViewById(R.id.tvTabTitle);
                tvTabTitle.setText(fragmentTitleList1.get(i));
                textViewList.add(tvTabTitle);
                tab.setCustomView(view);
            }
        }
    }

    @Override
    public void onClick() {
        // debounce waits for 200 ms with no further clicks, so a burst of taps yields one event.
        // Its timer runs off the main thread, which is why observeOn switches back before finish
        // or startActivity. bindToLifecycle ends the subscription with the activity.
        RxView.clicks(closeView).debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> finish());
        RxView.clicks(llAddHousingSource).debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // An empty or null token sends the user to SMS login instead of making the
                    // request.
                    if(TextUtils.isEmpty(SharedPreferencesUtil.getInstance(this).getToken())){
                        startActivity(new Intent(HousingSaleActivity.this, LoginBySmsActivity.class));
                    }else{
                        //查询房产名称列表
                        getHousingList("");
                    }

                });
    }

    /**
     * The request is bound to the lifecycle and, through io_main, runs on an IO thread and
     * delivers on the main thread, so the callbacks may touch views.
     */
    public void getHousingList(String roomId){
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getHouseProperty(roomId)
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    if(rsp.isSuccess()){
                        // The tab is read when the response arrives, not when the click happened.
                        // Position 0 gives RENTING and any other position, for example 1, gives
                        // SELL.
                        if (tabLayout.getSelectedTabPosition() == 0) {
                            businessType ="RENTING";

                        } else {
                            businessType ="SELL";
                        }
                        HousePropertyBean bean = rsp.getData();
                        Intent intent = new Intent(HousingSaleActivity.this, AddHousingSourceActivity.class);
                        intent.putExtra(AddHousingSourceActivity.BUSINESS_TYPE,businessType);
                        intent.putExtra(AddHousingSourceActivity.HOUSE_PROPERTY_BEAN,bean);
                        startActivity(intent);
                    }else{
                        // Only these two codes get special handling; any other failure code falls
                        // through to a short toast of the error message.
                        if (rsp.getCode().equals("HE0001")) {
                            //未认证弹窗
                            HousingSaleUtils.getInstance().showNtAuthentDialog(HousingSaleActivity.this);
                        } else if (rsp.getCode().equals("HE0002")) {
                            // If the previous toast dialog is still showing, this response
                            // dismisses it and does not show a new one, so two quick failures show
                            // the dialog once and then close it.
                            if (animationDialog != null && animationDialog.isShowing()) {
                                animationDialog.dismiss();
                            } else {
                                animationDialog = AnimationDialogFactory.creatToastDailog(HousingSaleActivity.this, rsp.getErrorMsg());
                                animationDialog.showDialog();
                            }
                        } else {
                            ToastUtils.showShortToast(rsp.getErrorMsg());
                        }
                    }
                },throwable -> {
                    // Network or parsing failures arrive here rather than as a failed response,
                    // and only their message is shown.
                    ToastUtils.showShortToast(throwable.getMessage());
                });
    }

    private void showNtAuthentDialog() {
        showNtAuthentDialog = AnimationDialogFactory.creatSimpleSure(this, "您还未认证为本小区业主", "返回", "立即认证", new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View view, Object... ob) {
                // The listener gets the pressed button index in ob[0]: 0 only dismisses, while 1
                // dismisses and then opens certification.
                if ((int) ob[0] == 0) {
                    showNtAuthentDialog.dismiss();
                }
                //立即认证
                if ((int) ob[0] == 1) {
                    showNtAuthentDialog.dismiss();
                    Intent intent = new Intent(HousingSaleActivity.this, CertificationActivity.class);
                    startActivity(intent);
                }
            }
        });
        showNtAuthentDialog.showDialog();
    }

    /**
     * Serves the fragments that setUpWithViewPager already built, without creating new ones.
     * FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for that
     * position yet.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The page count follows fragmentList, so the pages, the tabs and their custom views
            // stay the same length as fragmentTitleList.
            return fragmentList.size();
        }
    }
}
