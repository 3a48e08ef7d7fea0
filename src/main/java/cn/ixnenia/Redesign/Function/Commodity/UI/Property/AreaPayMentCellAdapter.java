/*
 * Feeds a pager one AreaPayMentCellFragment per house, built on demand from a private copy of the
 * house list. After setList or notifyDataSetChanged, getItemPosition reports POSITION_NONE for the
 * next getCount calls, so the pager rebuilds every page instead of keeping old fragments.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.ixnenia.bean.smartCommunityBean.ticket.responseBean.UserHouseBean;

import java.util.ArrayList;
import java.util.List;

public class AreaPayMentCellAdapter extends FragmentStatePagerAdapter {
  /**
   * The constructor and setList copy the caller's list into this one, so later changes to the
   * caller's list have no effect here.
   */
  private List<UserHouseBean.housesBean> list = new ArrayList<>();

  public AreaPayMentCellAdapter(FragmentManager fm,
      List<UserHouseBean.housesBean> list) {
    super(fm);
    this.list.clear();
    this.list.addAll(list);
  }

  private int mChildCount = 0;

  @Override
  public void notifyDataSetChanged() {
    // Records how many pages must be dropped: with 3 houses, the next 3 getItemPosition calls
    // return POSITION_NONE, and after that the default answer applies again.
    mChildCount = getCount();
    super.notifyDataSetChanged();
  }

  @Override
  public int getItemPosition(Object object) {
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
    return AreaPayMentCellFragment.newInstance(list.get(position), position);
  }

  public void setList(List<UserHouseBean.housesBean> list) {
    this.list.clear();
    this.list.addAll(list);
    notifyDataSetChanged();
  }

  public List<UserHouseBean.housesBean> getList() {
    return list;
  }
}
