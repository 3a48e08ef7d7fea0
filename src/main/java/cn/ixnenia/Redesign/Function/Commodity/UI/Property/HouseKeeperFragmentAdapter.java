/*
 * Pager adapter that shows one HouseKeeperInfoHomePageFragment per WorkOrderAdminInforBean,
 * keeping its own copy of each list it is given. notifyDataSetChanged records the page count, and
 * getItemPosition then reports that many fragments as gone. As a result, a data change rebuilds
 * the current pages instead of keeping their old fragments.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import cn.ixnenia.bean.workorder.WorkOrderAdminInforBean;

import java.util.ArrayList;
import java.util.List;

public class HouseKeeperFragmentAdapter extends FragmentStatePagerAdapter {
    /**
     * Owned copy: the constructor and setList clear and refill it, so later changes to the
     * caller's list do not show here.
     */
    private List<WorkOrderAdminInforBean> list = new ArrayList<>();
    /**
     * Number of getItemPosition calls still to answer with POSITION_NONE after the latest notify.
     */
    private int mChildCount = 0;

    public HouseKeeperFragmentAdapter(FragmentManager fm, List<WorkOrderAdminInforBean> stateIconRinghtList, int type) {
        super(fm);
        this.list.clear();
        this.list.addAll(stateIconRinghtList);
    }

    @Override
    public void notifyDataSetChanged() {
        // The count is recorded before the superclass notifies, because that notify is what
        // triggers the getItemPosition calls that read it.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // The first mChildCount calls return POSITION_NONE so the pager drops and recreates those
        // fragments. With 3 pages, three calls return POSITION_NONE and later calls fall back to
        // the default, POSITION_UNCHANGED.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Each fragment is created fresh from its bean and its position.
        return HouseKeeperInfoHomePageFragment.newInstance(list.get(position), position);
    }

    public void setList(List<WorkOrderAdminInforBean> stateIconRinghtList) {
        this.list.clear();
        this.list.addAll(stateIconRinghtList);
        notifyDataSetChanged();
    }

    /**
     * Refreshes the pages when iv is non-null; a null array does nothing.
     */
    public void setIndecator(View[] iv) {
        if (iv != null) {
            notifyDataSetChanged();
        }
    }
}
