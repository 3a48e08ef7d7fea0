/*
 * Shows the user's orders as five swipeable pages, each a MyOrderFragment told its tab index,
 * under a collapsing app bar whose title moves between a centred TextView and the collapsing
 * toolbar. onCreate runs initView, setupViewPager and onClick in that order, because
 * setupViewPager needs the viewPager and tablayoutOrder that initView looks up. After
 * setupWithViewPager each tab gets an inflated custom view. The title TextViews are kept in order,
 * and the page listener enlarges the selected label. Once the pager exists, the ORDER_TYPE intent
 * extra picks the starting page, and an analytics event records the visit.
 */
package cn.ixnenia.shopmodule.activity.order;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.basebusinesslib.util.LogUtils;
import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.fragment.order.MyOrderFragment;

import com.jakewharton.rxbinding2.view.RxView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * title: 我的订单
 */

public class MyOrderActivity extends BaseModuleActivity {

    /**
     * Values are in dp. setTextViewSize converts them with MathUtils.diptopx and applies them as
     * pixels, so the selected label is one dp larger than the others.
     */
    private int selectedSize = 16;//设置tab选中的大小
    private int unSelectedSize = 15;

    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private Toolbar toolbar;

    private FrameLayout closeView;
    private TextView tvTitle;
    ViewPager viewPager;
    TabLayout tablayoutOrder;
    /**
     * This is only scratch space for the loop in setUpTabBadge. After setup it holds the last tab
     * that was visited.
     */
    private TabLayout.Tab tab;//tab

    /**
     * These four lists are parallel and indexed by tab position. The first two feed
     * ViewPagerAdapter; the other two are filled by setUpTabBadge and read by setTextViewSize.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mFragmentTitleList = new ArrayList<>();
    private List<TextView> textViewList = new ArrayList<>();
    private List<View> viewLineList = new ArrayList<>();


    /**
     * Stays null when the intent carries no ORDER_TYPE extra.
     */
    private String result;//接收传过来的状态参数
    public static final String ORDER_TYPE = "orderType";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spmodule_activity_my_order);
        initView();
        setupViewPager();
        onClick();
        // Page 0 is selected first, and getIntentParamts may then move to another page. With no
        // extra the pager stays here.
        viewPager.setCurrentItem(0);
        getIntentParamts();
        //友盟数据打点
        HashMap<String, String> map = new HashMap<>();
        map.put("livelyName", getString(R.string.spmodule_order_myorder));
        MobclickAgent.onEvent(this, "sqbj_lively_view", map);

    }

    /**
     * 根据传入的订单状态切换到对应页面
     */

    public void getIntentParamts() {
        // Maps status strings to page indices. "OBLIGATION" goes to 1, "WAIT_SHIPMENTS" to 2,
        // "WAIT_RECEIVE" to 3 and "COMPLETE" to 4. Any other non-null value goes to 0. For
        // example, "WAIT_RECEIVE" selects the fourth fragment, the one built with
        // setSelectPosition(3).
        result = getIntent().getStringExtra(ORDER_TYPE);
        if (result != null) {
            LogUtils.log("result:" + result);
            // equals is case-sensitive, so "obligation" falls through to page 0.
            if (result.equals("OBLIGATION")) {
                viewPager.setCurrentItem(1);
            } else if (result.equals("WAIT_SHIPMENTS")) {
                viewPager.setCurrentItem(2);
            } else if (result.equals("WAIT_RECEIVE")) {
                viewPager.setCurrentItem(3);
            } else if (result.equals("COMPLETE")) {
                viewPager.setCurrentItem(4);
            } else {
                viewPager.setCurrentItem(0);
            }
        }

    }

    @Override
    protected void initView() {
        super.initView();
        appBarLayout = (AppBarLayout) findViewById(R.id.appbarLayout);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapseLayout);
        toolbar = (Toolbar) findViewById(R.id.appbarLayoutToolbar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        closeView = (FrameLayout) findViewById(R.id.closeView);
        tvTitle.setText(R.string.spmodule_order_myorder);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
                // collapses. With a scroll range of 300 px, an offset of -300 enters the collapsed
                // branch, while -299 still counts as expanded.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    //折叠状态
                    toolbar.setTitleTextColor(getResources().getColor(R.color.uilib_white));
                    collapsingToolbarLayout.setTitle(getString(R.string.spmodule_order_myorder));
                    collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.spmodule_color_text_name_black));
                    // The centred title is cleared here so the text does not show twice while the
                    // toolbar title is visible.
                    tvTitle.setText("");
                } else {
                    //展开状态
                    collapsingToolbarLayout.setTitle("");
                    // When expanded, the toolbar title is emptied and the centred TextView carries
                    // the title instead.
                    tvTitle.setText(getString(R.string.spmodule_order_myorder));
                    tvTitle.setTextColor(getResources().getColor(R.color.spmodule_color_text_name_black));
                }
            }
        });
        // Both views must be assigned here, before onCreate calls setupViewPager, which
        // dereferences them.
        viewPager = (ViewPager) search(R.id.viewPagerMyOrder);
        tablayoutOrder = (TabLayout) search(R.id.tablayoutMyOrder);
        tvTitle.setText(R.string.spmodule_order_myorder);
    }

    /**
     * 添加fragment数据
     */

    private void setupViewPager(){
        //添加例表title
        mFragmentTitleList.add(getString(R.string.spmodule_order_all));
        mFragmentTitleList.add(getString(R.string.spmodule_order_topay));
        mFragmentTitleList.add(getString(R.string.spmodule_order_before_delivery));
        mFragmentTitleList.add(getString(R.string.spmodule_order_after_delivery));
        mFragmentTitleList.add(getString(R.string.spmodule_order_finish));
        //添加fragment
        for (int i=0;i<mFragmentTitleList.size();i++){
            MyOrderFragment myOrderFragment=new MyOrderFragment();
            myOrderFragment.setSelectPosition(i);
            mFragmentList.add(myOrderFragment);
        }
        ViewPagerAdapter viewPagerAdapter=new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(0);
        TabOnPageChangeListener tabOnPageChangeListener = new TabOnPageChangeListener();
        //监听滚动到那页了
        viewPager.addOnPageChangeListener(tabOnPageChangeListener);
        // setupWithViewPager rebuilds the tabs from getPageTitle. Custom views are therefore
        // attached afterwards, in setUpTabBadge, and would be lost if set earlier.
        tablayoutOrder.setupWithViewPager(viewPager);
        setUpTabBadge(mFragmentTitleList);
    }

    /**
     * Each tab's view is replaced with an inflated layout, and its title TextView and line view
     * are recorded at matching indices. Tab 0 is then marked as selected. A null tab is skipped,
     * which would leave the lists shorter than the tab count.
     */
    private void setUpTabBadge(List<String> mTabTitles) {
        for (int i = 0; i < mTabTitles.size(); i++) {
            tab = tablayoutOrder.getTabAt(i);
            if (tab != null) {
                View tab_view = LayoutInflater.from(this).inflate(R.layout.spmodule_tab_order_title_layout, null);
                TextView textView = (TextView) tab_view.findViewById(R.id.shop_tab_title);
                textView.setText(mTabTitles.get(i));
                textViewList.add(textView);
                View lineView = tab_view.findViewById(R.id.shop_tab_line);
                viewLineList.add(lineView);
                tab.setCustomView(tab_view);
            }
        }
        setTextViewSize(0);
    }

    /**
     * Only the label at position gets the selected size; every other label gets the unselected
     * size. A position outside the list, such as -1, leaves all labels at the smaller size.
     */
    private void setTextViewSize(int position) {
        for (int i = 0; i < textViewList.size(); i++) {
            View lineView = viewLineList.get(i);
            TextView textView = textViewList.get(i);
            if (i == position) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtils.diptopx(selectedSize));
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtils.diptopx(unSelectedSize));
            }
        }
    }

    @Override
    protected void onClick() {
        super.onClick();
        // debounce emits only after 200 ms with no further clicks, so a burst of taps calls finish
        // once. bindToLifecycle ends the subscription with the activity. observeOn brings the call
        // back to the main thread, because debounce delivers on a computation thread.
        RxView.clicks(closeView).debounce(200, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> {
            finish();
        });
    }


    /**
     * Reads the activity's lists directly, so the lists must be filled before setAdapter runs.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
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
            return mFragmentTitleList.get(position);
        }
    }


    /**
     * Only onPageSelected is used. It fires for both swipes and tab taps, keeping label sizes in
     * step with the current page.
     */
    class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            setTextViewSize(position);
        }
    }
}
