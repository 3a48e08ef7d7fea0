/*
 * Presents a cash withdrawal page and its history in a CustomViewPager, driven by two radio
 * buttons in a RadioGroup, and reuses one view inflated in onCreate. onCreateView detaches that
 * view from any old parent, binds the widgets, and sets the adapter and checked-change listener.
 * It then preselects a page from the code in GoldBeanDetailActivity.intentCode. The listener keeps
 * the pager item, the isMoneyHistory flag and the button text sizes (15 for the selected button,
 * 13 for the other) in step. The page list is filled only once per fragment instance.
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
import cn.ixnenia.activity.find.goldbean.withdraw.WithDrawCashFragment;
import cn.ixnenia.activity.find.goldbean.withdraw.WithDrawHistoryFragment;
import cn.ixnenia.activity.find.task.GoldBeanDetailActivity;
import cn.ixnenia.view.CustomViewPager;

import com.soltelor.ljy.frame.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @Description: 乐豆对换现金
 */
public class WithdrawFragment extends BaseFragment {
    RadioGroup rgTitle;
    CustomViewPager viewPager;
    RadioButton rbMoneyChange;
    RadioButton rbMoneyHistory;
    /**
     * True while the history page is selected. It survives view recreation and sets the text sizes
     * when no code matches.
     */
    boolean isMoneyHistory;
    /**
     * Read from GoldBeanDetailActivity.intentCode in initView, and 30017 and 30018 are the only
     * values acted on.
     */
    String getCodeWithDrawString;
    List<Fragment> fragments = new ArrayList<Fragment>();
    View layoutView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent once, so every later onCreateView hands back the same tree.
        layoutView =getActivity().getLayoutInflater().inflate(R.layout.fragment_withdraw,null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Detaches the cached view from a previous container, since a view cannot be added to two
        // parents.
        if (layoutView!=null&&layoutView.getParent()!=null){
            ((ViewGroup)layoutView.getParent()).removeAllViewsInLayout();
        }
        initView(layoutView);
        initViewPage();
        // 30017 selects page 0 and 30018 selects page 1. performClick checks the button, so the
        // listener from initViewPage fires before the direct state updates below.
        if(getCodeWithDrawString.equals("30017")){
            rbMoneyChange.setOnClickListener(this);
            rbMoneyChange.performClick();
            isMoneyHistory = false;
            viewPager.setCurrentItem(0);
            // Emptying the shared code means only the first view creation after it was set applies
            // the preselection.
            GoldBeanDetailActivity.intentCode="";
        }else if (getCodeWithDrawString.equals("30018")){
            rbMoneyHistory.setOnClickListener(this);
            rbMoneyHistory.performClick();
            isMoneyHistory = true;
            viewPager.setCurrentItem(1);
            GoldBeanDetailActivity.intentCode="";
        }
        // Example: on a rebuild with no matching code, a previous history selection leaves the
        // flag true, so rbMoneyHistory stays at 15 and rbMoneyChange at 13.
        if (isMoneyHistory) {
            rbMoneyChange.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(getActivity().getApplicationContext(), 13));
            rbMoneyHistory.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(getActivity().getApplicationContext(), 15));
        } else {
            rbMoneyChange.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(getActivity().getApplicationContext(), 15));
            rbMoneyHistory.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(getActivity().getApplicationContext(), 13));
        }
        return layoutView;
    }

    public void initView(View inflate) {
        rgTitle = (RadioGroup) inflate.findViewById(R.id.rgTitle);
        viewPager= (CustomViewPager) inflate.findViewById(R.id.viewpager);
        rbMoneyChange = (RadioButton) inflate.findViewById(R.id.rbMoneyChange);
        rbMoneyHistory = (RadioButton) inflate.findViewById(R.id.rbMoneyHistory);
        getCodeWithDrawString=GoldBeanDetailActivity.intentCode;
    }
    public void initViewPage(){
        // Filling only when empty keeps the same two fragment instances across rebuilds, so the
        // list never grows past two.
        if (fragments.isEmpty()) {
            fragments.add(new WithDrawCashFragment());
            fragments.add(new WithDrawHistoryFragment());
        }
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        rgTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // When checkedId is neither button, -1 reaches setCurrentItem unchanged.
                int position = -1;
                switch (checkedId) {
                    // 余额体现
                    case R.id.rbMoneyChange:
                        position = 0;
                        isMoneyHistory = false;
                        rbMoneyChange.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(getActivity().getApplicationContext(), 15));
                        rbMoneyHistory.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(getActivity().getApplicationContext(), 13));
                        break;
                    // 余额体现历史
                    case R.id.rbMoneyHistory:
                        position = 1;
                        isMoneyHistory = true;
                        rbMoneyChange.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(getActivity().getApplicationContext(), 13));
                        rbMoneyHistory.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(getActivity().getApplicationContext(), 15));
                        break;
                }
                viewPager.setCurrentItem(position);
            }
        });
    }
    /**
     * Pages come straight from the shared list by index, so index 0 is the cash page and index 1
     * is the history page.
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
            // The base PagerAdapter gives null, so no page titles are shown.
            return super.getPageTitle(position);
        }
    }
}
