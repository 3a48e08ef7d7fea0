/*
 * Hosts three post lists (replied, published and followed) in a ViewPager under a TabLayout, with
 * a collapsing app bar whose title moves between the toolbar and a separate text view. layout()
 * fills the titles, builds the pager and adapter, then gives each tab a custom view.
 * setTextViewSize switches each tab's text size and underline whenever TabOnPageChangeListener
 * sees a page selected. The adapter and the tabs read the fragment list and the title list by
 * position, so the two lists must keep the same length and order. The view fields are set by
 * IJoinedPostActivity_ViewBinding, not here.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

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
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.common.utils.SqbjMobAgent;

import com.soltelor.ljy.frame.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的帖子页
 */
@LAYOUT(R.layout.activity_ijoined_post)
public class IJoinedPostActivity extends BaseActivity {

    /**
     * Package-private so the generated view binding can assign them; they are null before binding
     * runs and again after unbind.
     */
    ViewPager viewPager;
    TabLayout channelTabLayout;
    AppBarLayout appBarLayout;
    CollapsingToolbarLayout collapsingToolbarLayout;
    Toolbar toolbar;
    TextView textView;

    //tab字体大小(单位dp)
    private int selectedSize = 18, unSelectedSize = 16;

    /**
     * ViewPagerAdapter reads pages and titles by the same index, so every add to one list must be
     * matched by an add to the other.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mFragmentTitleList = new ArrayList<>();

    /**
     * Reused as the loop variable in setUpTabBadge; afterwards it holds the last tab that got a
     * custom view.
     */
    private TabLayout.Tab tab1;
    /**
     * Parallel lists filled in tab order by setUpTabBadge; setTextViewSize reads both at the same
     * index, so they always grow together.
     */
    private List<TextView> textViewList = new ArrayList<>();
    private List<View> viewLineList = new ArrayList<>();

    @Override
    protected void layout() {
        super.layout();
        initView();
        // Each title's index must match the fragment at the same index in setupViewPager, since
        // both lists are read by position.
        // 标题与setupViewPager中页面顺序一致：我回复的、我发布的、我关注的
        mFragmentTitleList.add(getString(R.string.home_activity_ijoinedpost_03));
        mFragmentTitleList.add(getString(R.string.home_activity_ijoinedpost_02));
        mFragmentTitleList.add(getString(R.string.home_activity_ijoinedpost_04));
        // setupViewPager must run after the titles are added, because setupWithViewPager creates
        // the tabs from getPageTitle. setUpTabBadge must follow it, since the tabs it customises
        // exist only after that call.
        setupViewPager();
        setUpTabBadge(mFragmentTitleList);
        SqbjMobAgent.getInstance().statisticalLively(getString(R.string.home_activity_ijoinedpost_01) + getString(R.string.community));
    }

    /**
     * Called by the binding's debounced click listener on the back button.
     */
    void acClose() {
        finish();
    }

    private void setUpTabBadge(List<String> mTitles) {
        for (int i = 0; i < mTitles.size(); i++) {
            // getTabAt returns null for an index with no tab, for example when the pager made
            // fewer tabs than there are titles; that title is then skipped.
            tab1 = channelTabLayout.getTabAt(i);
            if (tab1 == null) {
                continue;
            }
            View view = LayoutInflater.from(this).inflate(R.layout.topic_category_tab_title_layout, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_title);
            textView.setText(mTitles.get(i));
            textViewList.add(textView);
            View viewLine = view.findViewById(R.id.view_tab_line);
            viewLineList.add(viewLine);
            tab1.setCustomView(view);
        }
        // The pager opens on page 0 without firing a page-selected event, so the first tab is
        // highlighted by hand here.
        setTextViewSize(0);
    }

    private void setTextViewSize(int position) {
        // The tab at position gets the visible underline and the 18dp size; every other tab gets
        // no underline and 16dp. Sizes are converted with MathUtil.diptopx and then set in pixels.
        for (int i = 0; i < textViewList.size(); i++) {
            View viewLine = viewLineList.get(i);
            TextView textView = textViewList.get(i);
            if (i == position) {
                viewLine.setVisibility(View.VISIBLE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(getApplicationContext(), selectedSize));
            } else {
                viewLine.setVisibility(View.GONE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(getApplicationContext(), unSelectedSize));
            }
        }
    }

    private void setupViewPager() {
        Fragment fragment1 = new IRepliedFragment();
        Fragment fragment2 = new IPublishedFragment();
        Fragment fragment3 = new IFocusFragment();
        mFragmentList.add(fragment1);
        mFragmentList.add(fragment2);
        mFragmentList.add(fragment3);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // A limit of 5 is more than the three pages, so all three fragments stay created while the
        // user switches tabs instead of being destroyed and rebuilt.
        viewPager.setOffscreenPageLimit(5);
        TabOnPageChangeListener listener = new TabOnPageChangeListener();
        viewPager.addOnPageChangeListener(listener);
        channelTabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initView() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset i runs from 0 when fully expanded to minus the total scroll range
                // when fully collapsed. With a range of 300, i = -300 gives abs 300 >= 300, so the
                // collapsed branch puts the title in the collapsing layout and blanks the text
                // view; any smaller scroll does the reverse.
                if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                    collapsingToolbarLayout.setTitle(getString(R.string.home_activity_ijoinedpost_01));// Collapsing toolbar layout title
                    collapsingToolbarLayout.setCollapsedTitleTextColor(getResources()
                            .getColor(R.color.color_text_name_black));
                    textView.setText("");
                } else {
                    collapsingToolbarLayout.setTitle("");
                    textView.setText(getString(R.string.home_activity_ijoinedpost_01));
                    textView.setTextColor(getResources().getColor(R.color.color_text_name_black));
                }
            }
        });
    }

    /**
     * Serves pages and tab titles straight from the activity's two lists by position.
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
     * Only page selection matters here: it moves the tab highlight. The scroll callbacks are left
     * empty.
     */
    class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            setTextViewSize(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
    }

}
