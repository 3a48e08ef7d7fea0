/*
 * Builds, in code, a row of three equal-width tab headers above a ViewPager. Each header holds a
 * label, a hidden badge and a hidden underline. setOnPageSelected creates the three page fragments
 * from one listener and attaches the adapter, so the pager stays empty until it is called. Swipes
 * and header taps both end in the pager's change listener, which shows the matching underline and
 * forwards the page index.
 */
package cn.ixnenia.lib.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Three-tab switcher, the same as TabSwitchView with a center tab. Tapping a tab header moves the
 * inner ViewPager, and each page change moves the underline to the matching tab.
 */
public class TabSwitchThreeView extends LinearLayout implements View.OnClickListener {

    /**
     * Index 0 is the left tab, 1 the center and 2 the right. All four arrays are filled together
     * in initView.
     */
    private TextView[] tabTextViews = new TextView[3];
    private TextView[] tabNumberTextViews = new TextView[3];
    private FrameLayout[] tabLayouts = new FrameLayout[3];
    private View[] lines = new View[3];

    private ViewPager mViewPager;

    private OnPageSelected onPageSelected;
    /**
     * Kept so setOnPageSelected can cast it to FragmentActivity to reach the fragment manager.
     */
    private Context context;
    /**
     * Created in setOnPageSelected, each with the same listener, and returned by the adapter.
     */
    private ThreeLeftFragment leftFragment;
    private ThreeCenterFragment centerFragment;
    private ThreeRightFragment rightFragment;

    public TabSwitchThreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TabSwitchThreeView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout tabRow = new LinearLayout(context);
        tabRow.setOrientation(HORIZONTAL);
        tabRow.setBackgroundColor(Color.WHITE);
        // The tab row is 44dp tall. Each tab below gets width 0 with weight 1, so the three share
        // the width equally.
        addView(tabRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));
        for (int i = 0; i < 3; i++) {
            FrameLayout tabLayout = new FrameLayout(context);
            tabLayout.setOnClickListener(this);
            TextView tabText = new TextView(context);
            tabText.setGravity(Gravity.CENTER);
            tabText.setTextSize(15);
            tabLayout.addView(tabText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            TextView tabNumber = new TextView(context);
            tabNumber.setTextSize(10);
            tabNumber.setTextColor(Color.WHITE);
            tabNumber.setBackgroundColor(Color.RED);
            tabNumber.setVisibility(View.GONE);
            // The badge sits in the tab's top end corner. It starts GONE and appears only when
            // setNumberText receives text.
            tabLayout.addView(tabNumber, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#FF8A00"));
            // Each underline is 2dp, pinned to the bottom, and starts INVISIBLE. showLine reveals
            // exactly one.
            line.setVisibility(View.INVISIBLE);
            tabLayout.addView(line, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (2 * density), Gravity.BOTTOM));
            tabRow.addView(tabLayout, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tabLayouts[i] = tabLayout;
            tabTextViews[i] = tabText;
            tabNumberTextViews[i] = tabNumber;
            lines[i] = line;
        }

        mViewPager = new ViewPager(context);
        // The pager needs an id because the fragment adapter adds its fragments into the container
        // by id.
        mViewPager.setId(View.generateViewId());
        // Height 0 with weight 1 gives the pager all vertical space left under the tab row.
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * Null or empty text is ignored and the current label stays.
     */
    public void setLeftTabText(String text) {
        if (!TextUtils.isEmpty(text)) {
            tabTextViews[0].setText(text);
        }
    }

    /**
     * Sets the center label, ignoring null or empty text like the other label setters.
     */
    public void setcentTabText(String text) {
        if (!TextUtils.isEmpty(text)) {
            tabTextViews[1].setText(text);
        }
    }

    public void setRightTabText(String text) {
        if (!TextUtils.isEmpty(text)) {
            tabTextViews[2].setText(text);
        }
    }

    /**
     * Badge text for the left tab; the center setter works the same way on index 1.
     */
    public void setLeftTabNumberText(String text) {
        setNumberText(tabNumberTextViews[0], text);
    }

    public void setCenterTabNumberText(String text) {
        setNumberText(tabNumberTextViews[1], text);
    }

    /**
     * Null or empty hides the badge with GONE, so it takes no space, and clears its old text.
     */
    private void setNumberText(TextView numberTextView, String text) {
        if (!TextUtils.isEmpty(text)) {
            numberTextView.setVisibility(View.VISIBLE);
            numberTextView.setText(text);
        } else {
            numberTextView.setVisibility(View.GONE);
            numberTextView.setText("");
        }
    }

    public interface OnPageSelected {

        /**
         * 这个方法用于让外部生成pageView的具体内容
         */
        View getPageView(int position);

        void pageSelect(int index);

    }

    /**
     * Nothing shows in the pager until this runs. The context must be a FragmentActivity, and the
     * listener must not be null, since it is called below without a check.
     */
    public void setOnPageSelected(final OnPageSelected onPageSelected) {
        this.onPageSelected = onPageSelected;
        leftFragment = new ThreeLeftFragment(onPageSelected);
        centerFragment = new ThreeCenterFragment(onPageSelected);
        rightFragment = new ThreeRightFragment(onPageSelected);
        // A context that is not a FragmentActivity makes this cast throw.
        MyFragmentStatePagerAdapter fragmentPagerAdapter = new MyFragmentStatePagerAdapter(((FragmentActivity) context).getSupportFragmentManager());
        mViewPager.setAdapter(fragmentPagerAdapter);
        // With three pages, a limit of 3 keeps every page alive once created, so swiping does not
        // destroy page views.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(0);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // getCount is 3, so position is 0 to 2 and position % 3 equals position.
                showLine(position % 3);
                if (onPageSelected != null) {
                    onPageSelected.pageSelect(position);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // Sets the initial state by hand because no callback fired for page 0.
        showLine(0);
        onPageSelected.pageSelect(0);
    }

    /**
     * Shows the underline for index and hides the other two. An index outside 0 to 2 hides all
     * three.
     */
    private void showLine(int index) {
        for (int i = 0; i < lines.length; i++) {
            lines[i].setVisibility(i == index ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Maps the tapped header to its page, so tab i selects page i. The pager's change listener
        // then moves the underline.
        for (int i = 0; i < tabLayouts.length; i++) {
            if (v == tabLayouts[i]) {
                mViewPager.setCurrentItem(i);
            }
        }
    }

    /**
     * Always returns the same three fragment instances held by this view.
     */
    class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 and any unexpected position map to the left fragment, 1 to the center and 2
            // to the right.
            switch (position % 3) {
                case 1:
                    return centerFragment;
                case 2:
                    return rightFragment;
                default:
                    return leftFragment;
            }
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
