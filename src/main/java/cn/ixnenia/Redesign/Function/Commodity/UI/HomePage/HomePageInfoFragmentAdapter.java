/*
 * Backs a ViewPager with fragments that are built on demand from a private copy of the banner
 * list. FragmentStatePagerAdapter keeps only saved state for pages that are off screen, so getItem
 * can be called again for a position it has already built.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.ixnenia.bean.square.responseBean.BannerForwardItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's ad pager: one HomePageInfoFragment per BannerForwardItem.
 */
public class HomePageInfoFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * The adapter works on its own copy of the list, so later edits to the caller's list are not
     * seen until setList is called.
     */
    private List<BannerForwardItem> list = new ArrayList<>();

    public HomePageInfoFragmentAdapter(FragmentManager fm, List<BannerForwardItem> list) {
        super(fm);
        // A null list throws here, because addAll needs a collection.
        this.list.addAll(list);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager recreate its pages after setList, so new ads show.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Each page receives its item and its index; position runs from 0 to getCount() - 1.
        return HomePageInfoFragment.newInstance(list.get(position), position);
    }

    public void setList(List<BannerForwardItem> list) {
        this.list.clear();
        this.list.addAll(list);
        // The notify must follow the swap; otherwise the pager sees a count that no longer matches
        // the pages it knows about.
        notifyDataSetChanged();
    }
}
