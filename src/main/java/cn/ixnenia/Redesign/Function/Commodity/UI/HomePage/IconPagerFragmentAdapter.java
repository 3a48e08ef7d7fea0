/*
 * Supplies IconPagerFragment pages to a ViewPager: the page count is the size of the integer list
 * given to the constructor or setData, and page p gets entries p*5 up to p*5+5 of the community
 * list, cut at its end. Because getItemPosition always answers POSITION_NONE, notifyDataSetChanged
 * drops every page and builds them again from the current lists.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.ixnenia.bean.Community.CommunityChanaleBean;

import java.util.ArrayList;
import java.util.List;

public class IconPagerFragmentAdapter extends FragmentStatePagerAdapter {
    List<Integer> list = new ArrayList<>();
    private int mChildCount = 0;
    private  List<CommunityChanaleBean> communityList = new ArrayList<>();
    public IconPagerFragmentAdapter(FragmentManager fm, List<Integer> list) {
        super(fm);
        this.list.clear();
        this.list.addAll(list);

    }

    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Fragment getItem(int position) {
        // With 3 pages and 12 entries the pages get 5, 5 and 2; the page count does not follow the
        // entry count.
        int start = position * NORMAL_COUNT;
        int end = start + NORMAL_COUNT;
        if (end > communityList.size()) {
            end = communityList.size();
        }
        ArrayList<CommunityChanaleBean> list = new ArrayList();
        for (int i = start; i < end; i++) {
            list.add(communityList.get(i));
        }

        return IconPagerFragment.newInstance(list,position);
    }
    /**
     * Copies the entries but does not notify, so setData must be called afterwards for the pages
     * to pick them up.
     */
    public void setCommunityList(ArrayList<CommunityChanaleBean> communityList) {
        this.communityList.clear();
        this.communityList.addAll(communityList);
        
    }

    public void setData(List<Integer> list){
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public static final int NORMAL_COUNT = 5;
}
