/*
 * Shows a goods catalogue screen. It fetches the goods categories from the server, builds one
 * ProductOfferFragment per category, and pages them in a ViewPager tied to a TabLayout. onCreate
 * runs findView before initView and initData, because both use the views it looks up. When the
 * categories arrive, setupViewPager builds the pages and tabs, and setUpTabBadge gives each tab a
 * custom title with an underline. Each page change goes through setTextViewSize, which enlarges
 * the selected title, while the app-bar listener moves the heading between the collapsing toolbar
 * and a plain TextView.
 */
package cn.ixnenia.shopmodule.activity.product;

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
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.api.BusinessModuleApiInterface;
import cn.ixnenia.shopmodule.api.RxSchedulersHelper;
import cn.ixnenia.shopmodule.bean.rep.GoodsListSortData;
import cn.ixnenia.shopmodule.bean.rep.GoodsListSortResp;
import cn.ixnenia.shopmodule.fragment.ProductOfferFragment;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ProductListActivity extends BaseModuleActivity {

    TabLayout channelTabLayout;
    ViewPager viewPager;
    TextView textView;
    AppBarLayout appBarLayout;
    CollapsingToolbarLayout collapsingToolbarLayout;
    Toolbar toolbar;

    /**
     * Tab title sizes in dp for the selected and unselected states. setTextViewSize converts them
     * to pixels before applying them.
     */
    private int selectedSize = 18;
    private int unSelectedSize = 16;

    private TabLayout.Tab tab1;
    private FrameLayout closeView;

    /**
     * Index-aligned with mFragmentTitleList: setupViewPager appends one fragment per category in
     * list order, so fragment i shows category i.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<GoodsListSortData> mFragmentTitleList = new ArrayList<>();
    /**
     * Filled in tab order by setUpTabBadge, one entry per tab found. It stays index-matched with
     * viewLineList, so position i covers both that tab's title and its underline.
     */
    private List<TextView> textViewList = new ArrayList<>();
    private List<View> viewLineList = new ArrayList<>();

    /**
     * Serves the pre-built fragments and category names by position. Its count and titles come
     * from the same two lists, so they must stay the same length.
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
            // setupWithViewPager reads this to make the default tab labels, which setUpTabBadge
            // then replaces with custom views.
            return mFragmentTitleList.get(position).getName();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spmodule_activity_product_list);
        findView();
        initView();
        initData();
    }

    private void initData() {
        //商品分类
        RxView.clicks(closeView)
                .debounce(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> ProductListActivity.this.finish());

        // Requests the category list, bound to the activity lifecycle through bindToLifecycle. The
        // pager is built only from a successful, non-empty response.
        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class)
                .getGoodsListSort()
                .compose(this.<GoodsListSortResp>bindToLifecycle())
                .compose(RxSchedulersHelper.<GoodsListSortResp>io_main())
                .subscribe(rsp -> {
                    if (rsp.isSuccess()){
                        List<GoodsListSortData> data = rsp.getData();
                        // A null or empty list leaves the pager with no adapter and no tabs, and
                        // no message is shown.
                        if (data != null && data.size() > 0){
                            // Replaces any earlier titles, so the list holds exactly the
                            // categories from this response.
                            mFragmentTitleList.clear();
                            mFragmentTitleList.addAll(data);
                            setupViewPager();
                        }
                    }else{
                        ToastUtils.showShortToast(rsp.getErrorMsg());
                    }
                }, throwable -> {

                });
    }

    private void setupViewPager() {
        // Each fragment is handed its category before the adapter exists, so the pager can request
        // any page as soon as the adapter is attached.
        for (GoodsListSortData item:mFragmentTitleList) {
            ProductOfferFragment fragment=new ProductOfferFragment();
            fragment.setSortData(item);
            mFragmentList.add(fragment);
        }
        ViewPagerAdapter viewPagerAdapter=new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        //指定超过 多少个tab进行viewpager 默认缓存另增加1个
        viewPager.setOffscreenPageLimit(0);
        final TabOnPageChangeListener tabOnPageChangeListener = new TabOnPageChangeListener();
        viewPager.addOnPageChangeListener(tabOnPageChangeListener);
        // Creates the tabs from the adapter's titles and keeps the tab and page selection in step.
        // It must run before setUpTabBadge, because getTabAt returns null for tabs that do not
        // exist yet.
        channelTabLayout.setupWithViewPager(viewPager);
        setUpTabBadge(mFragmentTitleList);
    }
    private void setUpTabBadge(List<GoodsListSortData> mFragmentTitleList) {
        // This local variable shadows the header field textView, so the loop never touches the
        // header title.
        TextView textView;
        View viewLine;
        for (int loop = 0; loop < mFragmentTitleList.size(); loop++) {
            // A missing tab is skipped. In that case nothing is added to either list, and indices
            // after it shift relative to the tab positions.
            tab1 = channelTabLayout.getTabAt(loop);
            if (tab1 != null) {
                View customView=LayoutInflater.from(this).inflate(R.layout.spmodule_tab_title_layout,null);
                textView=customView.findViewById(R.id.shop_tab_title);
                textView.setText(mFragmentTitleList.get(loop).getName());
                textViewList.add(textView);
                viewLine=customView.findViewById(R.id.shop_tab_line);
                viewLineList.add(viewLine);
                tab1.setCustomView(customView);
            }
        }
        // onPageSelected does not fire for the page shown first, so page 0 is styled here
        // directly.
        setTextViewSize(0);
    }
    @Override
    protected void initView() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The bar counts as collapsed once the offset reaches the full scroll range. For
                // example, with a range of 300 px, an offset of -300 moves the title into the
                // collapsed toolbar and blanks the header TextView. Any smaller offset clears the
                // toolbar title and shows the title in the header TextView.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    toolbar.setTitleTextColor(getResources().getColor(R.color.uilib_white));
                    collapsingToolbarLayout.setTitle(getString(R.string.spmodule_product_list_01));
                    collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.spmodule_color_text_name_black));
                    textView.setText("");
                } else {
                    collapsingToolbarLayout.setTitle("");
                    textView.setText(getString(R.string.spmodule_product_list_01));
                    textView.setTextColor(getResources().getColor(R.color.spmodule_color_text_name_black));
                }
            }
        });
    }

    private void findView() {
        viewPager = findViewById(R.id.topic_list_viewPager);
        channelTabLayout = findViewById(R.id.product_channelTabLayout);
        appBarLayout = findViewById(R.id.appbar_layout);
        collapsingToolbarLayout = findViewById(R.id.collapse_layout);
        toolbar = findViewById(R.id.appbar_layout_toolbar);
        textView = findViewById(R.id.tv_text);
        closeView=findViewById(R.id.closeView);
    }
    //组合式卡片页面改变监听器
    class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override
        public void onPageSelected(final int position) {
            // Restyles the tab titles whenever a page becomes selected, whether by swipe or by tab
            // tap.
            setTextViewSize(position);
        }
    }
    /**
     * Walks every stored tab view. Only the entry at itemPostion shows its underline and gets the
     * 18 dp size; all the others hide the underline (GONE, so it takes no space) and get 16 dp.
     */
    private void setTextViewSize(int itemPostion){
        TextView currentTabTv;
        View currentLineView;
        for (int i = 0; i < textViewList.size(); i++) {
            currentLineView=viewLineList.get(i);
            currentTabTv=textViewList.get(i);
            if (i == itemPostion) {
                //设置已选中
                currentLineView.setVisibility(View.VISIBLE);
                // MathUtils.diptopx already converts to pixels, so the unit must be
                // COMPLEX_UNIT_PX; passing the result as sp or dp would scale it a second time.
                currentTabTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtils.diptopx(selectedSize));
            } else {
                //设置未选中
                currentLineView.setVisibility(View.GONE);
                currentTabTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtils.diptopx(unSelectedSize));
            }
        }
    }
}
