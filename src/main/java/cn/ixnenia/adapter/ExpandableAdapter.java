/*
 * Shows contacts grouped by contact type in an expandable list built on the shared base adapter,
 * which calls getRows for each group's children. Headers show the type name, and child rows show a
 * contact's name and telephone. Tapping the call icon reports code 0 with the telephone string.
 * Tapping anywhere else on the row reports code 1 with the whole child bean. Both reports are
 * skipped when no listener is set.
 */
package cn.ixnenia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseExpandableListAdapter;
import cn.ixnenia.bean.convenienceForPeople.CallListChildBean;
import cn.ixnenia.bean.convenienceForPeople.CalllistBean;

import java.util.ArrayList;

public class ExpandableAdapter extends BaseExpandableListAdapter<CalllistBean, CallListChildBean> {
  public ExpandableAdapter(ExpandableListView listView) {
    super(listView);
  }

  @Override
  public ArrayList<CallListChildBean> getRows(CalllistBean calllistBean) {
    // The cast works only if the contact list is an ArrayList at runtime. Any other List type
    // throws ClassCastException here.
    return (ArrayList<CallListChildBean>) calllistBean.getAreaContactList();
  }

  @Override
  public View sectionView(int i, boolean b, View view, ViewGroup viewGroup) {
    GroupViewHolder groupViewHolder;
    if (view == null) {
      view = LayoutInflater.from(getContext()).inflate(R.layout.item_group_layout, viewGroup, false);
      groupViewHolder = new GroupViewHolder();
      groupViewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_group_name);
      view.setTag(groupViewHolder);
    } else {
      groupViewHolder = (GroupViewHolder) view.getTag();
    }
    // Each group must carry a contact type, or getName fails on null.
    groupViewHolder.tvTitle.setText(getSections().get(i).getAreaContactType().getName());
    return view;
  }

  @Override
  public View rowView(final int groupPosition, final int childPosition, boolean b, View view, ViewGroup viewGroup) {
    ChildViewHolder holder;
    // Read directly from the group's contact list, the same list getRows returns.
    final CallListChildBean callListChildBean = getSections().get(groupPosition).getAreaContactList().get(childPosition);
    if (view == null) {
      view = LayoutInflater.from(getContext()).inflate(R.layout.item_child_layout, viewGroup, false);
      holder = new ChildViewHolder();
      holder.tvName = (TextView) view.findViewById(R.id.tv_name);
      holder.tvCall = (TextView) view.findViewById(R.id.tv_call);
      holder.callIcon = (ImageView) view.findViewById(R.id.image_call);
      view.setTag(holder);
    } else {
      holder = (ChildViewHolder) view.getTag();
    }
    // The listeners are rebuilt on each bind so that the captured bean belongs to the row now
    // shown.
    holder.callIcon.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (getAdapterClickListener() != null) {
          getAdapterClickListener().adapterClick(0, callListChildBean.getTelephone());
        }
      }
    });
    // The icon has its own listener, so taps on it go to code 0. Taps on the rest of the row reach
    // this code 1 listener.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (getAdapterClickListener() != null) {
          getAdapterClickListener().adapterClick(1, callListChildBean);
        }
      }
    });

    holder.tvCall.setText(callListChildBean.getTelephone());
    holder.tvName.setText(callListChildBean.getName());
    return view;
  }

  class GroupViewHolder {
    TextView tvTitle;
  }

  class ChildViewHolder {
    TextView tvName;
    TextView tvCall;
    ImageView callIcon;
  }
}
