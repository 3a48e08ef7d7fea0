/*
 * Shows the user's own rental and sale listings as two tabs over a ViewPager, under a collapsing
 * app bar whose title moves between a plain text view and the collapsing toolbar as it scrolls.
 * Tapping the add row fetches house property data from the server. On success it opens
 * AddHousingSourceActivity with a business type taken from the selected tab; failure codes lead to
 * an authentication dialog, a toast dialog or a short toast. The close control finishes the
 * activity. onCreate must inflate the layout and bind views before the pager and click streams use
 * those fields.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.bean.housingsale.rspBean.HousePropertyBean;
import cn.ixnenia.bean.housingsale.rspBean.HousePropertyRsp;
import cn.ixnenia.common.utils.HousingSaleUtils;
import cn.ixnenia.fragment.housingsale.MyHousingSaleFragment;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * * @Description : 我的
 */

public class MyHousingSaleActivity extends BaseModuleActivity {
    private Toolbar toolbar;
    private AnimationDialog animationDialog;
    private TextView tvTitle;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private LinearLayout llMyHousingAdd;
    private FrameLayout closeView;
    /**
     * Parallel to titleList: index i in both lists is the same page, and the adapter reads pages
     * from this list.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private AppBarLayout appBarLayout;
    private TabLayout.Tab tab;
    private TabLayout tabLayoutMyHousingSale;
    private ViewPager viewPagerMyHousingSale;
    /**
     * Set on each successful fetch from the selected tab, so it reflects the tab at response time,
     * not at tap time.
     */
    private String businessType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_housing_sale);
        // Must run before setupWithViewPager and onClick, which dereference the view fields it
        // assigns.
        initView();
        setupWithViewPager();
        onClick();
        viewPagerMyHousingSale.setCurrentItem(0);
    }

    @Override
    public void initView() {
        llMyHousingAdd = findViewById(R.id.llMyHousingAdd);
        tabLayoutMyHousingSale = findViewById(R.id.tabLayoutMyHousingSale);
        viewPagerMyHousingSale = findViewById(R.id.viewPagerMyHousingSale);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbarLayout);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapseLayout);
        toolbar = findViewById(R.id.appbarLayoutToolbar);
        tvTitle = findViewById(R.id.tvTitle);
        closeView = findViewById(R.id.flCloseAll);

        tvTitle.setText(R.string.string_housingsale_02);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The bar is fully collapsed when the offset magnitude reaches the total scroll
                // range, e.g. range 300 and offset -300; then the title moves to the collapsing
                // toolbar and the text view is cleared, and any smaller offset reverses this.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    toolbar.setTitleTextColor(getResources().getColor(R.color.uilib_white));
                    collapsingToolbarLayout.setTitle(getString(R.string.string_housingsale_02));
                    collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.spmodule_color_text_name_black));
                    tvTitle.setText("");
                } else {
                    collapsingToolbarLayout.setTitle("");
                    tvTitle.setText(getString(R.string.string_housingsale_02));
                    tvTitle.setTextColor(getResources().getColor(R.color.spmodule_color_text_name_black));
                }
            }
        });

    }

    public void setupWithViewPager() {
        titleList.add("我的出租");
        titleList.add("我的出售");

        // Builds one fragment per title and passes it its index, so page 0 pairs with the first
        // title and page 1 with the second.
        for (int i = 0; i < titleList.size(); i++) {
            MyHousingSaleFragment myHousingSaleFragment = new MyHousingSaleFragment();
            myHousingSaleFragment.setSelectPosition(i);
            fragmentList.add(myHousingSaleFragment);
        }

        MyFragmentPagerAdapter myFragmentAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        viewPagerMyHousingSale.setAdapter(myFragmentAdapter);
        // ViewPager raises any limit below 1 to 1, so with two pages both stay loaded.
        viewPagerMyHousingSale.setOffscreenPageLimit(0);

        MyPageChange myPageChange = new MyPageChange();
        viewPagerMyHousingSale.addOnPageChangeListener(myPageChange);

        // Creates one tab per adapter page; the adapter has no page titles, so the tabs stay blank
        // until tabSetCustomView fills them, which is why that call comes after this one.
        tabLayoutMyHousingSale.setupWithViewPager(viewPagerMyHousingSale);
        tabSetCustomView(titleList);
    }


    /* 修改tab显示的文字*/
    public void tabSetCustomView(List<String> titleList) {
        for (int i = 0; i < titleList.size(); i++) {
            // getTabAt returns null for an index past the tab count, so a longer title list than
            // page list is skipped rather than crashing.
            tab = tabLayoutMyHousingSale.getTabAt(i);
            if (tab != null) {
                View tabLayout = LayoutInflater.from(this).inflate(R.layout.activity_housing_sale_title, null);
                TextView tabTextView = tabLayout.findViewById(R.id.tvTabTitle);
                tabTextView.setText(titleList.get(i));
                tab.setCustomView(tabLayout);
            }
        }
    }

    @Override
    public void onClick() {
        // debounce emits a click only after 200 ms without another, so a burst of taps yields one
        // event; it runs on a background scheduler, hence the switch back to the main thread, and
        // bindToLifecycle ends the stream with the activity.
        RxView.clicks(closeView)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    finish();
                });

        RxView.clicks(llMyHousingAdd)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    // An empty id is passed on every tap.
                    getHousingList("");
                });
    }


    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the fragment for the position is not
            // already held by the manager, and this returns the prebuilt instance rather than a
            // new one.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    /**
     * Every callback is empty, so registering it changes no behaviour.
     */
    public class MyPageChange implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 从服务端获取房产列表
     **/
    public void getHousingList(String ownHouseId) {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getHouseProperty(ownHouseId)
                .compose(this.<HousePropertyRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    if (rsp.isSuccess()) {
                        // Tab 0 maps to RENTING and any other position to SELL, so with two tabs
                        // the second gives SELL.
                        if (tabLayoutMyHousingSale.getSelectedTabPosition() == 0) {
                            businessType = "RENTING";
                        } else {
                            businessType = "SELL";
                        }
                        HousePropertyBean housePropertyBean = rsp.getData();
                        Intent intent = new Intent(MyHousingSaleActivity.this, AddHousingSourceActivity.class);
                        intent.putExtra(AddHousingSourceActivity.BUSINESS_TYPE, businessType);
                        intent.putExtra(AddHousingSourceActivity.HOUSE_PROPERTY_BEAN, housePropertyBean);
                        startActivity(intent);
                    } else if (rsp.getCode().equals("HE0001")) {
                        HousingSaleUtils.getInstance().showNtAuthentDialog(this);
                    } else if (rsp.getCode().equals("HE0002")) {
                        // For this code a second response while the dialog is showing only
                        // dismisses it; otherwise a new dialog is built with the server's error
                        // message.
                        if (animationDialog != null && animationDialog.isShowing()) {
                            animationDialog.dismiss();
                        } else {
                            animationDialog = AnimationDialogFactory.creatToastDailog(this, rsp.getErrorMsg());
                            animationDialog.showDialog();
                        }
                    } else {
                        ToastUtils.showShortToast(rsp.getErrorMsg());
                    }
                }, throwable -> {
                    // Network or stream errors surface only as a toast of the throwable's message.
                    ToastUtils.showShortToast(throwable.getMessage());
                });

    }

}
