/*
 * Screen for adding a housing source, with one tab per house entry from a HousePropertyBean passed
 * in the intent. onCreate reads the extras, binds views and the collapsing-title listener, then
 * copies the non-null houses into titleList. If any exist, it attaches a FragmentPagerAdapter
 * whose pages are AddHousingSourceFragment instances built from each entry's id and the business
 * type. Each tab gets a custom view, and its title and underline are appended to textViewList and
 * viewLineList in tab order. setTextViewSize then enlarges the selected title and shows only its
 * underline. housePropertyBean is static, so it holds the last value read from any intent.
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
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.baseuilib.view.LodingDialog;
import cn.ixnenia.bean.housingsale.rspBean.HousePropertyBean;
import cn.ixnenia.bean.housingsale.rspBean.HpHouseListBean;
import cn.ixnenia.common.utils.LogUtils;
import cn.ixnenia.fragment.housingsale.AddHousingSourceFragment;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 描述：添加房源
 */
public class AddHousingSourceActivity extends BaseModuleActivity {
    private static final String TAG = "AddHousingSourceActivit";
    private ViewPager viewPagerAddHousing;
    private TabLayout tabLayoutAddHousing;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private Toolbar toolbar;
    private TextView tvTitle;
    private FrameLayout closeView;
    private List<HpHouseListBean> titleList = new ArrayList<>();
    private List<TextView> textViewList = new ArrayList<>();
    private List<View> viewLineList = new ArrayList<>();
    private TabLayout.Tab tab;
    /**
     * Sizes in dp. They pass through MathUtils.diptopx before setTextSize, which is called with
     * pixel units.
     */
    private int selectedSize = 18;
    private int unSelectedSize = 16;
    /**
     * Overwritten whenever an intent is present. getStringExtra returns null when the extra is
     * absent, so this default only survives a null intent.
     */
    public String businessTypeString = "SELL";
    public static String BUSINESS_TYPE = "businessType";
    public static String HOUSE_PROPERTY_BEAN = "housePropertyBean";
    /**
     * Static and shared across instances. If the intent has no such extra it becomes null, and
     * loadData builds no tabs.
     */
    public static HousePropertyBean housePropertyBean;
    LodingDialog lodingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_housing_source);
        // Extras are read first because loadData and the adapter use them, and views are bound
        // before loadData because setupWithViewPager needs them.
        getIntentParas();
        initView();
        loadData();
        onClick();
    }


    public void getIntentParas() {
        Intent intent = getIntent();
        if (intent != null) {
            businessTypeString = intent.getStringExtra(BUSINESS_TYPE);
            housePropertyBean = intent.getParcelableExtra(HOUSE_PROPERTY_BEAN);
        }
        LogUtils.log(TAG + "接受的businessType:" + businessTypeString);
    }


    @Override
    public void initView() {
        viewPagerAddHousing = (ViewPager) findViewById(R.id.viewPagerAddHousing);
        tabLayoutAddHousing = (TabLayout) findViewById(R.id.tabLayoutAddHousing);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbarLayout);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapseLayout);
        toolbar = (Toolbar) findViewById(R.id.appbarLayoutToolbar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        closeView = (FrameLayout) findViewById(R.id.ivImenLeftOfMainActivity);
        tvTitle.setText(R.string.string_housingsale_10);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is zero when expanded and grows negative as the bar collapses. With a
                // scroll range of 300, an offset of -300 counts as collapsed, while -150 takes the
                // expanded branch. Each branch blanks one of the two titles, so only one shows at
                // a time.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // 收缩状态 完全收缩
                    toolbar.setTitleTextColor(getResources().getColor(R.color.uilib_white));
                    //设置收缩时的title
                    collapsingToolbarLayout.setTitle(getString(R.string.string_housingsale_10));
                    //设置缩小时的title的颜色
                    collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.spmodule_color_text_name_black));
                    tvTitle.setText("");
                } else {
                    // 展开状态
                    collapsingToolbarLayout.setTitle("");
                    tvTitle.setText(getString(R.string.string_housingsale_10));
                    tvTitle.setTextColor(getResources().getColor(R.color.spmodule_color_text_name_black));
                }
            }
        });
    }


    public void setupWithViewPager() {
        // With no entries, no adapter or tabs are set up, but the selection listener below is
        // still added.
        if (titleList.size() > 0) {
            MyViewPager myViewPager = new MyViewPager(getSupportFragmentManager());
            viewPagerAddHousing.setAdapter(myViewPager);
            // A limit equal to the page count keeps every page's fragment alive, so switching tabs
            // does not rebuild them.
            viewPagerAddHousing.setOffscreenPageLimit(titleList.size());
            // This creates tabs from getPageTitle. getTabView must run afterwards so getTabAt
            // finds those tabs before their content is replaced with custom views.
            tabLayoutAddHousing.setupWithViewPager(viewPagerAddHousing);
            getTabView();
            // Styles the first tab by hand, because the listener is added afterwards and is not
            // called for the initial selection.
            setTextViewSize(0);
        }
        tabLayoutAddHousing.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTextViewSize(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 设置TabLayout选中Tab后的字体样式
     */
    private void setTextViewSize(int position) {
        // Indexes both lists with the same i. getTabView appends a title and an underline
        // together, so the two lists stay the same length and in the same order.
        for (int i = 0; i < textViewList.size(); i++) {
            View view = viewLineList.get(i);
            TextView textView = textViewList.get(i);
            if (i == position) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtils.diptopx(selectedSize));
                view.setVisibility(View.VISIBLE);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtils.diptopx(unSelectedSize));
                view.setVisibility(View.GONE);
            }
        }
    }


    public void getTabView() {
        for (int i = 0; i < titleList.size(); i++) {
            // A null tab is skipped, and nothing is added to either list for it.
            tab = tabLayoutAddHousing.getTabAt(i);
            if (null != tab) {
                // Inflated without a parent; the tab adopts the view through setCustomView.
                View customView = LayoutInflater.from(this).inflate(R.layout.activity_add_housing_source_title, null);
                TextView tvAddHousingTitle = (TextView) customView.findViewById(R.id.tvAddHousingTitle);
                View view_line = customView.findViewById(R.id.view_line);
                tvAddHousingTitle.setText(titleList.get(i).getName());
                textViewList.add(tvAddHousingTitle);
                viewLineList.add(view_line);
                tab.setCustomView(customView);
            }
        }
    }


    public class MyViewPager extends FragmentPagerAdapter {

        public MyViewPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a new fragment built from its entry's id and the current business type.
            // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for
            // that position.
            return AddHousingSourceFragment.newInstance(titleList.get(position).getId(), businessTypeString);
        }

        @Override
        public int getCount() {
            return titleList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for these fragments makes notifyDataSetChanged treat their
            // pages as removed and re-create them. Any other object keeps its place.
            if (object instanceof AddHousingSourceFragment) {
                return PagerAdapter.POSITION_NONE;
            } else {
                return PagerAdapter.POSITION_UNCHANGED;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position).getName();
        }
    }

    @Override
    public void onClick() {
        // Clicks within 200 ms of each other collapse into one, emitted after the pause on
        // RxJava's computation scheduler. That is why the result is moved to the main thread
        // before finish. bindToLifecycle ends the subscription with the activity's lifecycle.
        RxView.clicks(closeView).debounce(200, TimeUnit.MILLISECONDS).compose(this.<Object>bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        finish();
                    }
                });
    }

    @Override
    public void loadData() {
        // A null bean leaves the pager and tabs empty.
        if (housePropertyBean != null) {
            showUi(housePropertyBean);
        }
    }


    public void showUi(HousePropertyBean housePropertyBean) {
        // Null entries are dropped, so tab positions follow only the non-null houses. For example,
        // entries A, null, B give two tabs, A and B.
        if (housePropertyBean.getHouseList() != null && housePropertyBean.getHouseList().size() > 0) {
            for (int i = 0; i < housePropertyBean.getHouseList().size(); i++) {
                if (housePropertyBean.getHouseList().get(i) != null)
                    titleList.add(housePropertyBean.getHouseList().get(i));
            }
            setupWithViewPager();
        }
    }


    /**
     * 关闭显示Dialog
     */
    private void dismissLoadingDialog() {
        // Dismisses only a dialog that exists and is showing, so calling this before
        // creatLoadingDialog or twice does nothing.
        if (lodingDialog != null && lodingDialog.isShowing()) {
            lodingDialog.dismiss();
        }
    }

    /**
     * 显示LoadingDialog
     */
    private void creatLoadingDialog() {
        lodingDialog = new LodingDialog(this);
        lodingDialog.show();
        // Setting the dim amount to zero after show leaves the screen behind the loading dialog
        // undimmed.
        lodingDialog.getWindow().setDimAmount(0);
    }


}
