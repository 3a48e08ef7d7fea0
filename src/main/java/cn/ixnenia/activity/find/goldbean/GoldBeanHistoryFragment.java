/*
 * Shows two pages of a bean ledger in a CustomViewPager, switched by two radio buttons in a
 * RadioGroup, on one view inflated in onCreate and reused. onCreateView detaches that view from
 * any earlier parent, binds the widgets and builds the pager with its listener. It then preselects
 * a page from the code in GoldBeanDetailActivity.intentCode. The listener keeps three things in
 * step: the pager item, the isGoldBeanHistory flag, and the button text sizes, with 15 for the
 * selected button and 13 for the other.
 */
package cn.ixnenia.activity.find.goldbean;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.activity.find.goldbean.goldbean.GoldChangeFragment;
import cn.ixnenia.activity.find.goldbean.goldbean.GoldHistoryFragment;
import cn.ixnenia.activity.find.task.GoldBeanDetailActivity;
import cn.ixnenia.view.CustomViewPager;

import com.soltelor.ljy.frame.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @Description: 乐豆明细
 */
public class GoldBeanHistoryFragment extends BaseFragment {

    RadioGroup rgTitle;
    RadioButton rbGoldBeanChangeMoney;
    RadioButton rbGoldBeanHistory;
    CustomViewPager viewPager;
    /**
     * Outlives view recreation, so when no code matches it still decides the text sizes.
     */
    boolean isGoldBeanHistory;
    /**
     * Index 0 is GoldChangeFragment and index 1 is GoldHistoryFragment, matching the positions set
     * in the listener.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();
    String getCodeGoldBeanString;
    View layoutView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated once per fragment instance, so the same view tree is returned on every
        // onCreateView.
        layoutView =getActivity().getLayoutInflater().inflate(R.layout.fragment_gold_bean_history,null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so clearing the old parent's children detaches the
        // cached layoutView before it is returned again.
        if (layoutView!=null&&layoutView.getParent()!=null){
            ((ViewGroup)layoutView.getParent()).removeAllViewsInLayout();
        }
        // initView must run first because initViewPage uses rgTitle and viewPager.
        initView(layoutView);
        initViewPage();
        // Code 30014 selects page 0 and 30016 selects page 1. performClick checks the button,
        // which fires the listener that initViewPage already installed.
        if(getCodeGoldBeanString.equals("30014")){
            rbGoldBeanChangeMoney.setOnClickListener(this);
            rbGoldBeanChangeMoney.performClick();
            isGoldBeanHistory = false;
            viewPager.setCurrentItem(0);
            // Emptying the shared code makes the preselection one-shot: the next onCreateView
            // reads an empty string, matches neither branch and keeps the last flag.
            GoldBeanDetailActivity.intentCode="";
        }else if (getCodeGoldBeanString.equals("30016")){
            rbGoldBeanHistory.setOnClickListener(this);
            rbGoldBeanHistory.performClick();
            isGoldBeanHistory = true;
            viewPager.setCurrentItem(1);
            GoldBeanDetailActivity.intentCode="";
        }
        // Example: after code 30016 the flag is true, so the history button gets 15 and the change
        // button gets 13.
        if (isGoldBeanHistory) {
            rbGoldBeanChangeMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(getActivity().getApplicationContext(), 13));
            rbGoldBeanHistory.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(getActivity().getApplicationContext(), 15));
        } else {
            rbGoldBeanChangeMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(getActivity().getApplicationContext(), 15));
            rbGoldBeanHistory.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(getActivity().getApplicationContext(), 13));
        }
        return layoutView;
    }

    public void initView(View inflate) {
        rgTitle = (RadioGroup) inflate.findViewById(R.id.rgTitle);
        viewPager= (CustomViewPager) inflate.findViewById(R.id.viewpager);
        rbGoldBeanChangeMoney= (RadioButton) inflate.findViewById(R.id.rbGoldBeanChangeMoney);
        rbGoldBeanHistory = (RadioButton) inflate.findViewById(R.id.rbGoldBeanHistory);
        getCodeGoldBeanString=GoldBeanDetailActivity.intentCode;
    }
    public void initViewPage(){
        // Clearing keeps exactly two entries on rebuild, but FragmentPagerAdapter calls getItem
        // only for pages its child FragmentManager does not already hold.
        fragments.clear();
        fragments.add(new GoldChangeFragment());
        fragments.add(new GoldHistoryFragment());
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        rgTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // If checkedId matches neither button, for example -1 after the group is cleared,
                // position stays -1 and is passed to setCurrentItem as is.
                int position = -1;
                switch (checkedId) {
                    // 乐豆兑现
                    case R.id.rbGoldBeanChangeMoney:
                        position = 0;
                        isGoldBeanHistory = false;
                        rbGoldBeanChangeMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(getActivity().getApplicationContext(), 15));
                        rbGoldBeanHistory.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(getActivity().getApplicationContext(), 13));
                        break;
                    // 乐豆历史明细
                    case R.id.rbGoldBeanHistory:
                        position = 1;
                        isGoldBeanHistory = true;
                        rbGoldBeanChangeMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(getActivity().getApplicationContext(), 13));
                        rbGoldBeanHistory.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(getActivity().getApplicationContext(), 15));
                        break;
                }
                viewPager.setCurrentItem(position);
            }
        });
    }
    /**
     * The position given to getItem indexes the shared list directly, so the list order is the
     * page order.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragmentList;

        public MyViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList == null ? 0 : fragmentList.size();
        }

        // Title
        @Override
        public CharSequence getPageTitle(int position) {
            // The base PagerAdapter returns null here, so the pages have no titles.
            return super.getPageTitle(position);
        }
    }

}
