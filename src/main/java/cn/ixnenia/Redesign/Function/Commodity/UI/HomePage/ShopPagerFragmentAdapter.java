/*
 * Pages shop goods four at a time for a view pager and creates a new ShopPagerFragment for each
 * page. The page count comes from the Integer list passed to the constructor or to setData. The
 * goods come separately, through setCommunityList. The two lists are not linked, so set the goods
 * first and then call setData, which notifies the pager.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.ixnenia.bean.square.responseBean.HomePageShopGood;

import java.util.ArrayList;
import java.util.List;

public class ShopPagerFragmentAdapter extends FragmentStatePagerAdapter {

    List<Integer>  list=new ArrayList<>();
    /**
     * 每页显示的小区icon 个数
     */
    public static final int NORMAL_COUNT=4;


    private List<HomePageShopGood> communityList;

    public ShopPagerFragmentAdapter(FragmentManager fm, List<Integer> mList) {
        super(fm);
        this.communityList=new ArrayList<HomePageShopGood>();
        list.clear();
        list.addAll(mList);
    }

    @Override
    public Fragment getItem(int position) {
        int start = 0;
        int end = 0;
        // Page p covers goods 4p up to 4p+4, clamped to the goods size. With 10 goods, page 2
        // spans 8 to 10 and holds two items. A page that starts past the end gets an empty list.
        start = position * 4;
        end = start + 4;
        end = end > communityList.size() ? communityList.size() : end;
        List<HomePageShopGood> tempList = new ArrayList<HomePageShopGood>();
        for (int i = start; i < end; i++) {
            tempList.add(communityList.get(i));
        }
        return ShopPagerFragment.newInstance((ArrayList<HomePageShopGood>) tempList, position);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on each notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return list.size();
    }


    /**
     * Copies the goods into the adapter's own list without notifying, so the pages change only
     * after the next setData.
     */
    public void setCommunityList (List<HomePageShopGood> communityList) {
        this.communityList.clear();;
        this.communityList.addAll(communityList);
    }


    public  void setData(List<Integer> mList){

        list.clear();
        list.addAll(mList);
        notifyDataSetChanged();
    }
}
