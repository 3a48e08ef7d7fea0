/*
 * Presents order management as five tab pages of StoreOrderFragment, each told its tab index,
 * under a collapsing app bar whose title switches between a centred TextView and the toolbar.
 * onCreate calls initView, setupViewPager and onClick in that order, because setupViewPager relies
 * on the pager and tab layout found by initView. Tabs receive inflated custom views whose title
 * TextViews are kept in position order, and selecting a page enlarges its label. No intent extra
 * chooses a starting page, and a debounced close view finishes the activity.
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
import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.fragment.order.StoreOrderFragment;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Description:订单管理
 * 订单列表
 */

public class OrderManageActivity extends BaseModuleActivity {

    /**
     * dp values, converted to pixels in setTextViewSize. The selected tab label ends up one dp
     * larger.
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
     * This field is reused on every iteration of setUpTabBadge. Afterwards it holds only the last
     * tab visited.
     */
    private TabLayout.Tab tab;//tab

    /**
     * The four lists are parallel and indexed by tab position. The adapter reads the first two;
     * setUpTabBadge fills the last two for setTextViewSize.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mFragmentTitleList = new ArrayList<>();
    private List<TextView> textViewList = new ArrayList<>();
    private List<View> viewLineList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spmodule_activity_order_manage);
        initView();
        setupViewPager();
        onClick();
    }

    @Override
    protected void initView() {
        super.initView();
        appBarLayout = (AppBarLayout) findViewById(R.id.appbarLayout);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapseLayout);
        toolbar = (Toolbar) findViewById(R.id.appbarLayoutToolbar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        closeView= (FrameLayout) findViewById(R.id.closeView);
        // The pager and tab layout must be assigned here, because setupViewPager runs next and
        // uses both.
        viewPager = (ViewPager) search(R.id.viewPagerOrder);
        tablayoutOrder = (TabLayout) search(R.id.tablayoutOrder);
        tvTitle.setText(R.string.spmodule_order_ordermanager);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // An offset of 0 means fully expanded. Once the absolute offset reaches the total
                // scroll range, for example -300 against a range of 300, the bar counts as
                // collapsed and the toolbar takes over the title.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    //折叠状态
                    toolbar.setTitleTextColor(getResources().getColor(R.color.uilib_white));
                    collapsingToolbarLayout.setTitle(getString(R.string.spmodule_order_ordermanager));
                    collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.spmodule_color_text_name_black));
                    // Clearing the centred text prevents the title from appearing twice while the
                    // bar is collapsed.
                    tvTitle.setText("");
                } else {
                    //展开状态
                    collapsingToolbarLayout.setTitle("");
                    tvTitle.setText(getString(R.string.spmodule_order_ordermanager));
                    tvTitle.setTextColor(getResources().getColor(R.color.spmodule_color_text_name_black));
                }
            }
        });
    }

    @Override
    protected void onClick() {
        super.onClick();
        // Several taps within 200 ms of each other produce a single finish. The subscription ends
        // with the activity's lifecycle, and observeOn returns the call to the main thread after
        // debounce.
        RxView.clicks(closeView).debounce(200, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> {
            finish();
        });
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
            StoreOrderFragment myOrderFragment=new StoreOrderFragment();
            myOrderFragment.setSelectPosition(i);
            mFragmentList.add(myOrderFragment);
        }
        ViewPagerAdapter viewPagerAdapter=new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(0);
        TabOnPageChangeListener tabOnPageChangeListener = new TabOnPageChangeListener();
        //监听滚动到那页了
        viewPager.addOnPageChangeListener(tabOnPageChangeListener);
        // This call recreates the tabs from the adapter titles. setUpTabBadge must run after it,
        // or its custom views would be replaced.
        tablayoutOrder.setupWithViewPager(viewPager);
        setUpTabBadge(mFragmentTitleList);
    }

    /**
     * Each tab gets an inflated layout holding a title TextView and a line view, both recorded at
     * the tab's index. Tab 0 is then styled as selected. Tabs returned as null are skipped.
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
     * The label at position gets selectedSize and the rest get unSelectedSize. An out-of-range
     * position leaves every label at the smaller size.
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

    /**
     * Serves fragments and titles straight from the activity's lists, which setupViewPager fills
     * before calling setAdapter.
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


    class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * This is the only callback that reacts. Swipes and tab taps both land here, keeping label
         * sizes matched to the current page.
         */
        @Override
        public void onPageSelected(int position) {
            setTextViewSize(position);
        }
    }
}
