/*
 * Shows three child pages in a ViewPager under a TabLayout, where each tab has a custom view with
 * a title, a bottom line and a red dot. onCreateView binds the views with ButterKnife, then calls
 * setupViewPager, which rebuilds the page list and three per-tab view lists indexed by position.
 * The page-change listener and the RxBus handlers read those lists by position. Two RxBus
 * subscriptions, each made once per fragment instance, switch the page on EventCoffersChoose and
 * show or hide the third tab's red dot on EventDot. The starting page is the index HomeTabManager
 * returns when the view is created.
 */
package cn.ixnenia.activity.find;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TabLayout.OnTabSelectedListener;
import android.support.design.widget.TabLayout.Tab;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.bean.find.rxbus.EventCoffersChoose;
import cn.ixnenia.bean.find.rxbus.EventDot;
import cn.ixnenia.common.utils.HomeTabManager;
import cn.ixnenia.common.utils.StatusBarUtils;
import cn.ixnenia.rxbus.RxBus;

import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MyFindHomeFragment extends BaseFragment {
    TabLayout channelTabLayout;  // 模块标题
    ViewPager viewPager;  // 模块内容
    RelativeLayout rlSmallCoffers;

    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    private View layoutView;
    /**
     * textViewList, viewLineList and redLineList are parallel: setupViewPager fills them in tab
     * order, so index i in each refers to tab i. onPageSelected and the dot handler rely on that
     * alignment.
     */
    private List<TextView> textViewList = new ArrayList<>();
    private List<View> viewLineList = new ArrayList<>();
    private List<View> redLineList = new ArrayList<>();
    /**
     * Indexed by page position in setupViewPager and getPageTitle, so it needs at least as many
     * entries as fragments holds (three).
     */
    String[] titles = new String[]{"小金库", "集卡", "红包"};
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Instance flags that stop onResume and onCreateView from adding another RxBus subscription
     * when they run again on the same fragment.
     */
    private boolean dotSubscribed;
    private boolean coffersChooseSubscribed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume hides the third tab's red dot, which comes back only when a later EventDot
        // carries a positive count. The size check skips this before setupViewPager has filled the
        // list.
        if (redLineList.size() > 0&&redLineList.size()==3) {
            redLineList.get(2).setVisibility(View.GONE);
        }
        // The subscription is made on the first resume only. The count arrives as a string: a positive
        // value shows the dot, zero or negative hides it, and an empty value leaves it as it is.
        // Integer.parseInt throws on a non-numeric string.
        if (!dotSubscribed) {
        dotSubscribed = true;
        // The handler reads redLineList when the event arrives, so after a new view is built it
        // changes the dot in the current tab views, not in those of an earlier view.
        RxBus.getInstance().toObservable(EventDot.class).subscribe(eventDot -> {
            if (StringUtil.isNotEmpty(eventDot.getHavaRedPakage())) {
                if (Integer.parseInt(eventDot.getHavaRedPakage()) > 0) {
                    if (redLineList.size() > 0&&redLineList.size()==3) {
                        redLineList.get(2).setVisibility(View.VISIBLE);
                    }
                } else {
                    if (redLineList.size() > 0&&redLineList.size()==3) {
                        redLineList.get(2).setVisibility(View.GONE);
                    }
                }

            }

        });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent given, the root's layout_ attributes are not turned into layout params;
        // the framework attaches the view to the container afterwards.
        layoutView = inflater.inflate(R.layout.activity_find_home_page, null);
        if (layoutView != null && layoutView.getParent() != null) {
            ((ViewGroup) layoutView.getParent()).removeAllViewsInLayout();
        }
        // Binding must come before setupViewPager, which uses channelTabLayout and viewPager from
        // these bindings.
        ButterKnife.bind(this, layoutView);
        setupViewPager();
        //小金库的高度加上状态高
        int statusHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        // Top padding equal to the status bar height places the header content below the status
        // bar.
        rlSmallCoffers.setPadding(0, statusHeight, 0, 0);
        // The page listener is already registered by setupViewPager, so a change here, e.g. to
        // index 2, fires onPageSelected and the tab marks follow the red-packet page.
        viewPager.setCurrentItem(HomeTabManager.getInstance().takeCoffersChoice());
        if (!coffersChooseSubscribed) {
        coffersChooseSubscribed = true;
        // Only indexes 0, 1 and 2 move the pager; any other index is ignored, which keeps
        // setCurrentItem within the three pages.
        RxBus.getInstance().toObservable(EventCoffersChoose.class).subscribe(event -> {
            if (event.getIndex() == 0) {
                viewPager.setCurrentItem(0);
            } else if (event.getIndex() == 1) {
                viewPager.setCurrentItem(1);
            } else if (event.getIndex() == 2) {
                viewPager.setCurrentItem(2);
            }
        });
        }
        return layoutView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Builds the pages and tabs. The fragment is kept by HomeTabManager across main screens, so a
     * new view starts the page and per-tab view lists afresh.
     */
    public void setupViewPager() {
        // The lists are fields, so clearing matters: without it a second view would append three
        // more entries, and index i would point at the old tabs.
        fragments.clear();
        textViewList.clear();
        viewLineList.clear();
        redLineList.clear();

        fragments.add(new CoffersFragment());
        fragments.add(new CollectionCardNewFragment());
        fragments.add(new RedPacketForFindFragmentNew());
        // The child fragment manager makes the three pages children of this fragment.
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // Creates one tab per adapter page, titled by getPageTitle, so getTabAt(i) is present for
        // every i below getCount; the loop then gives each tab its custom view.
        channelTabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < adapter.getCount(); i++) {
            Tab tab = channelTabLayout.getTabAt(i);
            View child = LayoutInflater.from(getActivity()).inflate(R.layout.tab_find_title, null);
            TextView title = (TextView) child.findViewById(R.id.item_name);
            View view_line = child.findViewById(R.id.viewBottomLine);
            View redLine = child.findViewById(R.id.ivRedCircle);
            // The first tab starts selected; onCreateView's setCurrentItem moves the mark to a pushed page.
            if (i == 0) {
                title.setSelected(true);
                view_line.setVisibility(View.VISIBLE);
            }
            textViewList.add(title);
            viewLineList.add(view_line);
            redLineList.add(redLine);
            title.setText(titles[i]);
            tab.setCustomView(child);
        }

        viewPager.addOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                for (int i = 0; i < viewLineList.size(); i++) {
                    View line = viewLineList.get(i);
                    if (i == position) {
                        line.setVisibility(View.VISIBLE);
                        // The size passed must already be in pixels. The selected title gets 18dp
                        // and the others 17dp, each converted by diptopx.
                        textViewList.get(i).setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(getActivity().getApplicationContext(), 18));
                    } else {
                        line.setVisibility(View.INVISIBLE);
                        textViewList.get(i).setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(getActivity().getApplicationContext(), 17));
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Keeps each custom view's selected state and bottom line in step with its tab, and moves
        // the pager when a tab is tapped.
        channelTabLayout.setOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                tab.getCustomView().findViewById(R.id.item_name).setSelected(true);
                tab.getCustomView().findViewById(R.id.viewBottomLine).setVisibility(View.VISIBLE);
                // The page change then fires onPageSelected, which sets the title sizes.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
                // Undoes onTabSelected's marks for the tab being left.
                tab.getCustomView().findViewById(R.id.item_name).setSelected(false);
                tab.getCustomView().findViewById(R.id.viewBottomLine).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    /**
     * getItem returns the instances built in setupViewPager, so the page count and order follow
     * fragments. Titles come from titles at the same index.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
