/*
 * Shows a swipeable guide made of three fragment pages. onCreate inflates the layout and calls
 * initViews, which takes the list from initFragments and hands it to FragmentAdapter before
 * attaching it to the ViewPager. The adapter answers every page query (fragment, icon, title,
 * count) by indexing that same list, so list position and page position always match.
 */
package cn.ixnenia.activity.welcome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.fragment.GuideBaseFragment;
import cn.ixnenia.fragment.GuideOneFragment;
import cn.ixnenia.fragment.GuideThreeFragment;
import cn.ixnenia.fragment.GuideTwoFragment;
import cn.ixnenia.lib.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity{
    private ViewPager mViewPager;
    private GuideOneFragment guideOneFragment;
    private GuideTwoFragment guideTwoFragment;
    private GuideThreeFragment guideThreeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews runs, because findViewById looks up view_pager
        // inside this layout; otherwise mViewPager would be null and setAdapter would throw.
        setContentView(R.layout.activity_guide_layout);
        initViews();
    }

    private void initViews(){
        mViewPager = (ViewPager)findViewById(R.id.view_pager);
        List<GuideBaseFragment> mFragments = initFragments();
        // The adapter keeps the very list built by initFragments, so the three fields and the
        // pages refer to the same fragment objects.
        FragmentAdapter adapter = new FragmentAdapter(mFragments,getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Also serves as an IconPagerAdapter, so an indicator can ask for each page's icon. Valid
     * positions run from 0 to getCount() - 1, which is 0 to 2 for the list built here.
     */
    class FragmentAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
        private List<GuideBaseFragment> mFragments;
        public FragmentAdapter(List<GuideBaseFragment> mFragments,FragmentManager fm) {
            super(fm);
            this.mFragments = mFragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getIconResId(int index) {
            // The icon comes from the fragment at that index, so each guide fragment supplies its
            // own icon through getIconId.
            return mFragments.get(index).getIconId();
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title comes from the fragment at that position, so each guide fragment supplies
            // its own title.
            return mFragments.get(position).getTitle();
        }

    }



    /**
     * Page order is list order. The pager gets three pages, the first, second and third guide
     * fragments, each kept in its field.
     */
    private List<GuideBaseFragment> initFragments(){
        List<GuideBaseFragment> mFragments = new ArrayList<>();
        guideOneFragment = new GuideOneFragment();
        mFragments.add(guideOneFragment);
        guideTwoFragment = new GuideTwoFragment();
        mFragments.add(guideTwoFragment);
        guideThreeFragment = new GuideThreeFragment();
        mFragments.add(guideThreeFragment);
        return mFragments;
    }
}
