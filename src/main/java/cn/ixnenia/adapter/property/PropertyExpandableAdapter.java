/*
 * Shows property bills as an expandable list of groups and child items, where rows can be ticked
 * and the ticked child amounts are summed. Each group or child row is inflated on every call and
 * given a MyOnClickListener that holds its positions and its holder. A click flips the isClick
 * flags on the beans in parentList, adds or subtracts amounts in moneyTotal, refreshes the list,
 * and sends the total to the handler of the hosting PropertyBillsActivity. Rows are redrawn from
 * the bean flags, so a refresh shows the same tick state. The context must be that activity, or
 * the cast in onClick fails.
 */
package cn.ixnenia.adapter.property;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.activity.wallet.PropertyBillsActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.property.PropertyBean;
import cn.ixnenia.bean.property.PropertyChildBean;
import cn.ixnenia.lib.pay.wechatpay.CoreMathUtils;

import java.util.List;

public class PropertyExpandableAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<PropertyBean> parentList;
	public String isChargingEnabled;

	public PropertyExpandableAdapter(Context context,
			List<PropertyBean> parentList) {
		super();
		this.context = context;
		this.parentList = parentList;
	}

	/**
	 * Replaces the group list and asks the view to redraw. moneyTotal is left as it is.
	 */
	public void updataAdapter(List<PropertyBean> parentList){
		this.parentList = parentList;
		notifyDataSetChanged();
	}
	
	@Override
	public int getGroupCount() {
		// There is no null guard here, so parentList must be non-null.
		return parentList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group's getItemList must be non-null; its size is the child count.
		return parentList.get(groupPosition).getItemList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return parentList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return parentList.get(groupPosition).getItemList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are positions within a group, so they repeat across groups. With hasStableIds
		// false, the list does not depend on them being unique.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		final PropertyBean bean = parentList.get(groupPosition);
		final GroupHolder groupHolder;
		// a new group view is inflated for every row
		if (true) {
			groupHolder = new GroupHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.property_listview_parent_item_layout, null);
			groupHolder.tvIconOne = (TextView) convertView
					.findViewById(R.id.tv_icon_one);
			groupHolder.tvIsSelect = (TextView) convertView
					.findViewById(R.id.tv_icon);
			groupHolder.tvTypeName = (TextView) convertView
					.findViewById(R.id.tv_type_name);
			groupHolder.tvArrow = (TextView) convertView
					.findViewById(R.id.tv_arrow);
			groupHolder.tvMoney = (TextView) convertView
					.findViewById(R.id.tv_money);
			groupHolder.linearlayout = (LinearLayout) convertView
					.findViewById(R.id.linearlayout_id);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
		}

		groupHolder.tvIsSelect.setTypeface(LehomeApplication.font);
		groupHolder.tvArrow.setTypeface(LehomeApplication.font);
		// The arrow is a glyph from LehomeApplication.font picked by char code, so the typeface
		// must be set before the text.
		groupHolder.tvArrow.setText(String.valueOf((char) 58997));
		groupHolder.tvTypeName.setText(bean.getName());
		groupHolder.tvMoney.setText(bean.getTotalAmount());
		// The tick glyph and color here match those that onClick sets, so rows drawn after
		// notifyDataSetChanged agree with the bean flags.
		if (bean.isClick()) {
			groupHolder.tvIsSelect.setText(String.valueOf((char) 58954));
			groupHolder.tvIsSelect.setTextColor(context.getResources().getColor(
					R.color.green_progress_main));
		} else {
			groupHolder.tvIsSelect.setText(String.valueOf((char) 59990));
			groupHolder.tvIsSelect.setTextColor(context.getResources().getColor(
					R.color.gray_assist_word));
		}
		// A group listener gets a null childHolder and a childPosition of -1. onClick branches on
		// the clicked view's id, so the group branch only touches groupHolder.
		groupHolder.linearlayout.setOnClickListener(new MyOnClickListener(
				groupHolder, null, context, groupPosition, -1));
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Children come back from getItemList and are cast to PropertyChildBean.
		final PropertyChildBean bean = (PropertyChildBean) parentList.get(
				groupPosition).getItemList().get(childPosition);
		final ChildHolder childHolder;
		// a new child view is inflated for every row
		if (true) {
			childHolder = new ChildHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.property_listview_child_item_layout, null);
			childHolder.tvIsSelectChild = (TextView) convertView
					.findViewById(R.id.tv_icon_child);
			childHolder.tvTypeNameChild = (TextView) convertView
					.findViewById(R.id.tv_type_name_child);
			childHolder.tvArrowChild = (TextView) convertView
					.findViewById(R.id.tv_arrow_child);
			childHolder.tvMoneyChild = (TextView) convertView
					.findViewById(R.id.tv_money_child);
			childHolder.tvIconChildOne = (TextView) convertView
					.findViewById(R.id.tv_icon_child_one);
			childHolder.linearlayout_child_id = (LinearLayout) convertView.findViewById(R.id.linearlayout_child_id);
			convertView.setTag(childHolder);
		} else {
			 childHolder = (ChildHolder) convertView.getTag();
		}
		childHolder.tvIsSelectChild.setTypeface(LehomeApplication.font);
		childHolder.tvArrowChild.setTypeface(LehomeApplication.font);
		childHolder.tvArrowChild.setText(String.valueOf((char) 58881));
		childHolder.tvTypeNameChild.setText(bean.getName());
		childHolder.tvMoneyChild.setText(bean.getTotalAmount());
		if (bean.isClick()) {
			childHolder.tvIsSelectChild.setText(String.valueOf((char) 58954));
 			childHolder.tvIsSelectChild.setTextColor(context.getResources().getColor(R.color.green_progress_main));
		} else {
			childHolder.tvIsSelectChild.setText(String.valueOf((char) 59990));
			childHolder.tvIsSelectChild.setTextColor(context.getResources().getColor(R.color.gray_assist_word));
		}
		// A child listener gets a null groupHolder and uses only childHolder.
		childHolder.linearlayout_child_id.setOnClickListener(new MyOnClickListener(null, childHolder,context, groupPosition, childPosition));
		return convertView;
	}

	/**
	 * Running sum of the ticked children's amounts, starting at 0 and changed only in onClick
	 * through CoreMathUtils. Example: children 10.5 and 20; ticking the first gives 10.5, then
	 * ticking the group adds only 20 to reach 30.5, and unticking the group subtracts both to
	 * return to 0.
	 */
	public double moneyTotal = 0;
	class MyOnClickListener implements View.OnClickListener {

		GroupHolder groupHolder;
		ChildHolder childHolder;
		Context context;
		int groupPosition;
		int childPosition;
		
		public MyOnClickListener(GroupHolder groupHolder,ChildHolder childHolder,
				Context context,int groupPosition,int childPosition) {
			this.groupHolder = groupHolder;
			this.childHolder = childHolder;
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			// The branch depends on which layout was clicked. Any other id falls to default but
			// still refreshes the list and sends the total.
			int viewId = v.getId();
			Message msg = new Message();
			switch (viewId) {
			case R.id.linearlayout_id:
				//判断当前父View是否已经点击
				if (parentList.get(groupPosition).isClick()) {
					// 若已点击，恢复状态
					groupHolder.tvIsSelect.setTextColor(context.getResources().getColor(
									R.color.gray_assist_word));
					groupHolder.tvIsSelect.setText(String.valueOf((char) 59990));
					// Every child amount is subtracted without checking each child's flag, which
					// is correct only while a ticked group means all its children are ticked.
					// getTotalAmount must parse as a double, or parseDouble throws.
					parentList.get(groupPosition).setIsClick(false);
					//若父view已点击，子view必然也已点击，恢复子view状态
					for (int i = 0; i < parentList.get(groupPosition).getItemList().size(); i++) {
						parentList.get(groupPosition).getItemList().get(i)
								.setIsClick(false);
						//减少共计金额
						moneyTotal = CoreMathUtils.sub(moneyTotal, Double.parseDouble(parentList.get(groupPosition).getItemList().get(i).getTotalAmount()));
					}
					
				//若父View未点击，改变父子view状态
				}else {
					// Ticking a group ticks all of its children.
					parentList.get(groupPosition).setIsClick(true);
					//设置当前view点击状态
					groupHolder.tvIsSelect.setTextColor(context.getResources().getColor(
									R.color.green_progress_main));
					groupHolder.tvIsSelect.setText(String.valueOf((char) 58954));
					//修改当前子view状态
					for (int i = 0; i < parentList.get(groupPosition).getItemList().size(); i++) {
						// Children that are already ticked are skipped so their amount is not
						// added twice.
						if (!parentList.get(groupPosition).getItemList().get(i).isClick()) {
							parentList.get(groupPosition).getItemList().get(i).setIsClick(true);
							//相加共计金额
							moneyTotal = CoreMathUtils.add(moneyTotal, Double.parseDouble(parentList.get(groupPosition).getItemList().get(i).getTotalAmount()));
						}
					}
				}
				break;
			case R.id.linearlayout_child_id:
				//判断当前子View是否已经点击
				if (parentList.get(groupPosition).getItemList().get(childPosition) .isClick()) {
					// 若已点击，恢复状态
					//减少共计金额
					moneyTotal = CoreMathUtils.sub(moneyTotal, Double.parseDouble(parentList.get(groupPosition).getItemList().get(childPosition).getTotalAmount()));
				
					// Unticking a child subtracts its amount first, then resets its glyph and
					// color.
					childHolder.tvIsSelectChild.setTextColor(context.getResources().getColor(R.color.gray_assist_word));
					childHolder.tvIsSelectChild.setText(String.valueOf((char) 59990));
					
					parentList.get(groupPosition).getItemList().get(childPosition).setIsClick(false);
					//恢复父View状态为false
					if (parentList.get(groupPosition).isClick()) {
							// The group flag is cleared as soon as any child is unticked, which
							// keeps the rule the group branch relies on.
							parentList.get(groupPosition).setIsClick(false);
					}
				
				//若子View未点击，判断子View是否都已点击，进行状态处理
				}else {
					//增加共计金额
					moneyTotal = CoreMathUtils.add(moneyTotal, Double.parseDouble(parentList.get(groupPosition).getItemList().get(childPosition).getTotalAmount()));
					
					childHolder.tvIsSelectChild.setTextColor(context.getResources().getColor(R.color.green_progress_main));
					childHolder.tvIsSelectChild.setText(String.valueOf((char) 58954));
					
					parentList.get(groupPosition).getItemList().get(childPosition).setIsClick(true);
					//若当前子view全部点击，父view状态设置为true
					int clicks = 0;
					// Counts the ticked children after this one is set. Example: with three
					// children and two already ticked, ticking the third gives 3, which equals the
					// size, so the group becomes ticked.
					for (int i = 0; i < parentList.get(groupPosition).getItemList().size(); i++) {
						if (parentList.get(groupPosition).getItemList().get(i).isClick()) {
							clicks++;
						}
					}
					if (parentList.get(groupPosition).getItemList().size() == clicks) {
						parentList.get(groupPosition).setIsClick(true);
					}
				}
				break;

			default:
				break;
			}
			// The holders were updated directly, and this refresh also redraws other rows, such as
			// the group row after a child click, from the bean flags.
			notifyDataSetChanged();
			// The total is boxed as a Double in msg.obj and sent to PropertyBillsActivity's
			// handler on every click, including default ids.
			msg.obj = moneyTotal;
			((PropertyBillsActivity)context).handler.sendMessage(msg);
		}


	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Holds the group row's views and is stored with setTag.
	 */
	public class GroupHolder {
		public TextView tvIsSelect;
		public TextView tvTypeName;
		public TextView tvArrow;
		public TextView tvMoney;
		public TextView tvIconOne;
		public LinearLayout linearlayout;
	}

	/**
	 * Holds the child row's views and is stored with setTag.
	 */
	public class ChildHolder {
		public TextView tvIsSelectChild;
		public TextView tvTypeNameChild;
		public TextView tvArrowChild;
		public TextView tvMoneyChild;
		public TextView tvIconChildOne;
		public LinearLayout linearlayout_child_id;
	}

}
