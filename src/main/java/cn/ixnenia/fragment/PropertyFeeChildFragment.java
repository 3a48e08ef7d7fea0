/*
 * Shows two fee pages for one house in a swipeable pager with a tab strip on top: the bill page
 * first and the prestore page second, each built from this fragment's houseId and addressName
 * arguments. layout builds the pages and the adapter, links the TabLayout to the ViewPager, then
 * swaps each tab's default view for a custom title view with an underline. The tab text views and
 * underline views are kept in two parallel lists, and setTextViewSize walks them to style the
 * selected tab, first for page 0 and then on every page change.
 */
package cn.ixnenia.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.MyLazyFragment;
import cn.ixnenia.fragment.propertyfee.PropertyFeeBodyFragment;

import com.soltelor.ljy.frame.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 待缴账单，预存费项子fragment TabLayout+ViewPager
 */
@LAYOUT(R.layout.fragment_property_management_fee_child)
public class PropertyFeeChildFragment extends MyLazyFragment {

    TabLayout channelTabLayout;
    ViewPager viewpager;

    /**
     * Parallel to viewLineList: entry i belongs to tab i, and both are filled in the same loop of
     * setUpTabBadge.
     */
    private List<TextView> textViewList = new ArrayList<>();
    private List<View> viewLineList = new ArrayList<>();
    /**
     * The length of this array sets both the page count and the number of tabs that get a custom
     * view.
     */
    private String[] titleName = {"待缴账单", "预存费项"};
    /**
     * Both sizes are 18, so selected and unselected tabs differ only in text color and underline
     * visibility.
     */
    private int selectedSize = 18;
    private int unSelectedSize = 18;

    @Override
    public View layout(LayoutInflater inflater) {
        // setUpTabBadge looks tabs up by index, so the pager and its link to the tab strip have to
        // be set up first.
        initViewpager();
        setUpTabBadge();
        return super.layout(inflater);
    }

    private List<Fragment> fragmentList = new ArrayList<>();

    private void initViewpager() {
        fragmentList.clear();
        for (int i = 0; i < titleName.length; i++) {
            if (i == 0) {
                // Index 0 is the bill page and every later index is the prestore page; both read
                // the same two argument keys, and getString returns null for a key that was never
                // put.
                PropertyFeeBodyFragment fragment = PropertyFeeBodyFragment.newInstance(getArguments().getString("houseId"),getArguments().getString("addressName"));
                fragmentList.add(fragment);
            } else {
                PropertyFeePrestoeFragment fragment = PropertyFeePrestoeFragment.newInstance(getArguments().getString("houseId"),getArguments().getString("addressName"));
                fragmentList.add(fragment);
            }
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        // setupWithViewPager creates one tab per adapter page, and setUpTabBadge's getTabAt calls
        // rely on those tabs.
        channelTabLayout.setupWithViewPager(viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position,
                                       float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Restyles the tabs whether the page was changed by a swipe or by a tap on a tab.
                setTextViewSize(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 设置 tab  title
     */
    private void setUpTabBadge() {
        textViewList.clear();
        viewLineList.clear();
        for (int i = 0; i < titleName.length; i++) {
            // A null tab is skipped, which would leave both lists shorter than titleName and out
            // of step with the tab indices.
            TabLayout.Tab tab = channelTabLayout.getTabAt(i);
            if (tab != null) {
                // The view is inflated with no parent; setCustomView below places it inside the
                // tab.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.topic_category_tab_title_layout, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_title);
                textView.setText(titleName[i]);
                textViewList.add(textView);
                View viewLine = view.findViewById(R.id.view_tab_line);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewLine.getLayoutParams();
                // Fixes the underline height at 3 dp, converted to pixels for the layout params.
                params.height = MathUtil.diptopx(getContext(), 3);
                viewLine.setLayoutParams(params);

                viewLineList.add(viewLine);
                tab.setCustomView(view);
            }
        }
        // Styles page 0 as selected to match the setCurrentItem(0) call in initViewpager.
        setTextViewSize(0);
    }

    /**
     * 设置字体大小和字体选中状态颜色
     */
    private void setTextViewSize(int position) {
        // Example: for position 1, tab 0 loses its underline and is colored base_black_3c, then
        // tab 1 shows its underline in green; both get 18 dp converted to px and passed as a pixel
        // size, so it is not scaled a second time.
        for (int i = 0; i < textViewList.size(); i++) {
            View viewLine = viewLineList.get(i);
            TextView tab = textViewList.get(i);
            if (i == position) {
                viewLine.setVisibility(View.VISIBLE);
                tab.setTextColor(getResources().getColor(R.color.color_green_29C986));
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(getContext(), selectedSize));
            } else {
                viewLine.setVisibility(View.GONE);
                tab.setTextColor(getResources().getColor(R.color.base_black_3c));
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(getContext(), unSelectedSize));
            }
        }
    }


    /**
     * Serves the prebuilt fragments from fragmentList instead of creating pages on demand, so the
     * page count and order follow that list.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

    }

    /**
     * Left empty: this container loads no data of its own.
     */
    @Override
    protected void lazyLoad() {

    }
}
