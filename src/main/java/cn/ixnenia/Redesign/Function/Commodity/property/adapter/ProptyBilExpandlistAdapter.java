/*
 * Shows bills as an expandable list. Each group is a PropertyBillGroupBean with its name on a
 * checkbox and its total amount, and its rows are the group's item list with each child's name and
 * amount. The group checkbox reports "section" with the group bean. Tapping elsewhere on the group
 * flips it between expanded and collapsed, redraws and reports "refresh". Tapping a row reports
 * "item" with the child bean. The checkbox is reset from the bean on every bind, so the listener
 * must update the bean for a tick to last.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseExpandableListAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.PropertyBillChildBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.PropertyBillGroupBean;

import java.util.ArrayList;

public class ProptyBilExpandlistAdapter extends BaseExpandableListAdapter<PropertyBillGroupBean, PropertyBillChildBean> {
  public ProptyBilExpandlistAdapter(ExpandableListView expandableListView) {
    super(expandableListView);
  }

  @Override
  public ArrayList<PropertyBillChildBean> getRows(PropertyBillGroupBean readCountBean) {
    // Supplies the rows of a group: the group's item list.
    return readCountBean.getItemList();
  }

  @Override
  public View sectionView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
    GroupHolderView holder;
    if(convertView == null){
      convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_propertybill_group, null);
      holder = new GroupHolderView();
      holder.groupAmt = (TextView) convertView.findViewById(R.id.propertyBill_group_amt);
      holder.groupCheckBox = (CheckBox) convertView.findViewById(R.id.propertyBill_group_check);
      convertView.setTag(holder);
    }else{
      holder = (GroupHolderView) convertView.getTag();
    }

    final PropertyBillGroupBean propertyBillGroupBean = getSection(groupPosition);
    // The amount is shown as String.valueOf renders it, with no currency formatting.
    holder.groupAmt.setText(String.valueOf(propertyBillGroupBean.getTotalAmount()));
    holder.groupCheckBox.setText(propertyBillGroupBean.getName());
    // Set on every bind from the bean. A tap that toggled the box without updating isChech is
    // undone the next time the list redraws.
    if (propertyBillGroupBean.isChech()) {
      holder.groupCheckBox.setChecked(true);
    } else {
      holder.groupCheckBox.setChecked(false);
    }
    // The checkbox handles its own taps, so checking a group reports "section" without toggling
    // expansion. Taps on the rest of the row go to the listener below.
    holder.groupCheckBox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(getAdapterClickListener() != null){
          getAdapterClickListener().adapterClick("section",propertyBillGroupBean);
        }
      }
    });
    convertView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // isExpanded is the value captured at bind time. notifyDataSetChanged() rebinds the group
        // so the next tap sees the new state.
        if(isExpanded){
          setCollapseGroup(groupPosition);
        }else {
          setExpand(groupPosition);
        }
        notifyDataSetChanged();
        if(getAdapterClickListener() != null){
          getAdapterClickListener().adapterClick("refresh");
        }
      }
    });
    return convertView;
  }

  @Override
  public View rowView(int groupPosition, int childPosition,
                      boolean isLastChild, View convertView, ViewGroup parent) {
    RoomHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_propertybill_child, null);
      holder = new RoomHolder();
      holder.childAmt = (TextView) convertView.findViewById(R.id.propertyBill_child_childAmt);
      // The view under this id is used as a plain TextView for the child's name, so rows carry no
      // check state of their own.
      holder.childCheckBox = (TextView) convertView.findViewById(R.id.propertyBill_child_check);
      convertView.setTag(holder);
    } else {
      holder = (RoomHolder) convertView.getTag();
    }
    final PropertyBillChildBean  childBean = getRow(groupPosition, childPosition);
    holder.childAmt.setText(String.valueOf(childBean.getTotalAmount()));
    holder.childCheckBox.setText(childBean.getName());

    convertView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
          if(getAdapterClickListener() != null){
              // Passes the child bean tagged "item". The receiver has to work out which group it
              // belongs to.
              getAdapterClickListener().adapterClick("item",childBean);
          }
      }
    });

    return convertView;
  }

  class GroupHolderView{
    private TextView groupAmt;
    private CheckBox groupCheckBox;
  }

  class RoomHolder{
    private TextView childAmt;
    private TextView childCheckBox;
  }

}
