/*
 * Shows door-access entries grouped by area in an expandable list. The base adapter supplies the
 * group list, the context and the optional click listener, and calls getRows to get each group's
 * children. Group headers show the area name. Child rows show the door's display name, its area
 * and a star that reports the entry to the listener with code 0. A placeholder entry, recognised
 * by a fixed display text, stands for "no common door set" and turns its row into a single
 * message; when that placeholder leads the first group, a tip image appears only on the first
 * child of the second group.
 */
package cn.ixnenia.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseExpandableListAdapter;
import cn.ixnenia.bean.NewDoorGroupBean;

import com.dalverix.door.activity.entity.NewDoorInfoBean;

import java.util.ArrayList;

public class DoorExpandableAdapter extends BaseExpandableListAdapter<NewDoorGroupBean, NewDoorInfoBean> {
  private boolean isHasCommonUse = true;//默认用于展示
  public DoorExpandableAdapter(ExpandableListView listView) {
    super(listView);
  }

  @Override
  public ArrayList<NewDoorInfoBean> getRows(NewDoorGroupBean o) {
    return o.getEntranceGuardInfoList();
  }

  @Override
  public View sectionView(int i, boolean b, View view, ViewGroup viewGroup) {
    GroupViewHolder groupViewHolder;
    if (view == null) {
      // The view is inflated against the parent without being attached, so the layout's root
      // parameters apply.
      view = LayoutInflater.from(getContext()).inflate(R.layout.door_item_group_layout, viewGroup, false);
      groupViewHolder = new GroupViewHolder();
      groupViewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_group_name);
      view.setTag(groupViewHolder);
    } else {
      groupViewHolder = (GroupViewHolder) view.getTag();
    }
    groupViewHolder.tvTitle.setText(getSections().get(i).getAreaName());
    return view;
  }


  @Override
  public View rowView(final int groupPosition, final int childPosition, boolean b, View view, ViewGroup viewGroup) {
    final ChildViewHolder holder;
    // The child is read straight from the group's entrance list, the same list getRows returns.
    final NewDoorInfoBean newDoorChildBean = getSections().get(groupPosition).getEntranceGuardInfoList().get(childPosition);

    if (view == null) {
      view = LayoutInflater.from(getContext()).inflate(R.layout.door_item_child_layout, viewGroup, false);
      holder = new ChildViewHolder();
      holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
      holder.tvCell = (TextView) view.findViewById(R.id.tv_cell);
      holder.imageSettingStar = (ImageView) view.findViewById(R.id.image_kaimen_star);
      holder.imageDoorTips = (ImageView) view.findViewById(R.id.image_door_tips);
      holder.tvNoDoorUse = (TextView) view.findViewById(R.id.tv_no_door_use);
      holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
      holder.imageLocation = (ImageView) view.findViewById(R.id.image_location);
      view.setTag(holder);
    } else {
      holder = (ChildViewHolder) view.getTag();
    }

    // The listener is rebuilt on each bind so a recycled row reports the entry it now shows.
    holder.imageSettingStar.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (getAdapterClickListener() != null) {
          getAdapterClickListener().adapterClick(0, newDoorChildBean);
        }
      }
    });
    // TextUtils.equals treats null safely, so an entry with no display name takes the normal
    // branch.
    if (TextUtils.equals(newDoorChildBean.getDisplayName(), "您还没设置常用门~")) {
      holder.imageDoorTips.setVisibility(View.GONE);
      holder.tvNoDoorUse.setVisibility(View.VISIBLE);
      holder.tvCell.setVisibility(View.GONE);
      holder.tvTitle.setVisibility(View.GONE);
      holder.tvTime.setVisibility(View.GONE);
      holder.imageLocation.setVisibility(View.GONE);
      holder.imageSettingStar.setVisibility(View.GONE);
    } else {
      // The tip image is hidden in both branches first, so that only the check below can show it.
      holder.imageDoorTips.setVisibility(View.GONE);
      holder.tvNoDoorUse.setVisibility(View.GONE);
      holder.tvCell.setVisibility(View.VISIBLE);
      holder.tvTitle.setVisibility(View.VISIBLE);
      holder.imageLocation.setVisibility(View.VISIBLE);
      holder.tvTime.setVisibility(View.VISIBLE);
      holder.imageSettingStar.setVisibility(View.VISIBLE);

      holder.tvCell.setText((getSections().get(groupPosition)).getAreaName());
      holder.tvTitle.setText(newDoorChildBean.getDisplayName());
    }
    // This reads the first child of group 0, so there must be at least one group and that group
    // must have at least one entry, or the lookup throws. For example, with groups [common doors
    // holding only the placeholder, area A], only row (1, 0) shows the tip. If group 0 starts with
    // a real door, the tip stays hidden everywhere.
    if (((NewDoorInfoBean) (getSection(0).getEntranceGuardInfoList().get(0))).getDisplayName().equals("您还没设置常用门~")) {
      //属于常用门是空的情况
      if (groupPosition == 1 && childPosition == 0) {
        //显示tip
        holder.imageDoorTips.setVisibility(View.VISIBLE);
      } else {
        holder.imageDoorTips.setVisibility(View.GONE);
      }
    }
    return view;
  }

  class GroupViewHolder {
    TextView tvTitle;
  }

  class ChildViewHolder {
    TextView tvTitle;
    //片区
    TextView tvCell;
    //星星
    ImageView imageSettingStar;
    ImageView imageLocation;
    //门过期时间
    TextView tvTime;
    //门禁tip
    ImageView imageDoorTips;
    //您还未设置常用门
    TextView tvNoDoorUse;
  }
}
