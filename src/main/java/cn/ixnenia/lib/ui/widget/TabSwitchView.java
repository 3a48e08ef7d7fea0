/*
 * A two-tab switcher that inflates a left tab (with an optional count badge) and a right tab, each
 * with an underline, above a ViewPager, and fills the pager from host-supplied views. Nothing
 * appears in the pager until setOnPageSelected is called. That call builds the two fragments and
 * the adapter, and it requires the view's context to be a FragmentActivity. Tab clicks in onClick
 * move the pager, and each page change toggles the underlines and forwards the index to the same
 * OnPageSelected callback.
 */
package cn.ixnenia.lib.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.lib.R;

public class TabSwitchView extends LinearLayout implements View.OnClickListener {

    private TextView leftTabTextView, rightTabTextView, leftTabNumberTextView;

    private FrameLayout leftTabLinearLayout;
    private View left_line, right_line;

    private ViewPager mViewPager;

    private OnPageSelected onPageSelected;
    private Context context;
    private LeftFragment leftFragment;
    private RightFragment rightFragment;

    public TabSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TabSwitchView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout, so the findViewById calls below search those children.
        LayoutInflater.from(context).inflate(R.layout.tab_switch_view_content, this);
        leftTabLinearLayout = (FrameLayout) findViewById(R.id.left_tab_layout);
        leftTabTextView = (TextView) findViewById(R.id.left_tab_switch);
        leftTabNumberTextView = (TextView) findViewById(R.id.left_tab_number);

        rightTabTextView = (TextView) findViewById(R.id.right_tab_switch);

        left_line = findViewById(R.id.left_line);
        right_line = findViewById(R.id.right_line);

        // The whole left container is clickable, so taps on the badge also switch tabs, while the
        // right tab only has its text view.
        leftTabLinearLayout.setOnClickListener(this);
        rightTabTextView.setOnClickListener(this);

        mViewPager = (ViewPager) findViewById(R.id.vp_content);
    }


    /**
     * The id must name a color state list resource, so the text color can follow the view's state.
     */
    public void setLeftTabTextColor(int id){
        ColorStateList colors = getContext().getResources().getColorStateList(id);
        leftTabTextView.setTextColor(colors);
    }

    public void setRightTabTextColor(int id){
        ColorStateList colors = getContext().getResources().getColorStateList(id);
        rightTabTextView.setTextColor(colors);
    }

    /**
     * Null or empty text is ignored, so the previous label stays.
     */
    public void setLeftTabText(String text) {
        if (!TextUtils.isEmpty(text)) {
            leftTabTextView.setText(text);
        }
    }

    public void setRightTabText(String text) {
        if (!TextUtils.isEmpty(text)) {
            rightTabTextView.setText(text);
        }
    }

    /**
     * Null or empty text hides the badge with GONE and clears it, so it takes no space; any other
     * text shows it.
     */
    public void setLeftTabNumberText(String text) {
        if (!TextUtils.isEmpty(text)) {
            leftTabNumberTextView.setVisibility(View.VISIBLE);
            leftTabNumberTextView.setText(text);
        } else {
            leftTabNumberTextView.setVisibility(View.GONE);
            leftTabNumberTextView.setText("");
        }
    }


    /**
     * The host implements this: getPageView builds the content for a page index, and pageSelect is
     * told which page became current.
     */
    public interface OnPageSelected {

        /**
         * 这个方法用于让外部生成pageView的具体内容
         */
        View getPageView(int position);

        void pageSelect(int index);

    }

    /**
     * The context is cast to FragmentActivity to reach its support FragmentManager, so any other
     * context throws ClassCastException. Each call creates new fragments and a new adapter. An
     * offscreen limit of 2 keeps both pages alive while the other is shown.
     */
    public void setOnPageSelected(final OnPageSelected onPageSelected) {
        this.onPageSelected = onPageSelected;
        leftFragment = new LeftFragment(onPageSelected);
        rightFragment = new RightFragment(onPageSelected);
        MyFragmentStatePagerAdapter fragmentPagerAdapter = new MyFragmentStatePagerAdapter(((FragmentActivity) context).getSupportFragmentManager());
        mViewPager.setAdapter(fragmentPagerAdapter);
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // With only two pages, position 0 shows the left underline and position 1 shows
                // the right one.
                switch (position % 2) {
                    case 0:
                        left_line.setVisibility(View.VISIBLE);
                        right_line.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        left_line.setVisibility(View.INVISIBLE);
                        right_line.setVisibility(View.VISIBLE);
                        break;
                }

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

        // The listener is registered only after setCurrentItem(0), so the first page's underline
        // and callback are applied here by hand.
        left_line.setVisibility(View.VISIBLE);
        right_line.setVisibility(View.INVISIBLE);
        onPageSelected.pageSelect(0);
    }


    @Override
    public void onClick(View v) {
        // Both ids are checked independently, and a view with neither id does nothing.
        int id = v.getId();
        if (id == R.id.left_tab_layout) {
            mViewPager.setCurrentItem(0);
        }
        if (id == R.id.right_tab_switch) {
            mViewPager.setCurrentItem(1);
        }
    }


    /**
     * Serves the two fragments built in setOnPageSelected rather than creating new ones on each
     * getItem call.
     */
    class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // For a non-negative position, position % 2 is 0 or 1, so position 1 gives
            // rightFragment and the default branch is not reached.
            switch (position % 2) {
                case 0:
                    return leftFragment;
                case 1:
                    return rightFragment;
                default:
                    return leftFragment;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
