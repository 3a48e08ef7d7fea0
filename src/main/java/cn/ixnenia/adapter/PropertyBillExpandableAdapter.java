/*
 * Shows property bills as an expandable list of groups with their billing items, lets the user
 * tick groups or items, and keeps the payable sum in payAmt. getGroupView and getChildView bind
 * recycled rows and attach click listeners. These listeners flip the isChech flags on the shared
 * group and item beans and add or subtract amounts with PreciseCompute. Each listener ends by
 * calling the overridden notifyDataSetChanged, which redraws the list and pushes payAmt into the
 * owning activity's total text and submit button colour. In the activity's CS mode, item ticks act
 * like a prefix: ticking an item also ticks every item above it, and unticking can clear it and
 * every item after it.
 */
package cn.ixnenia.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.PropertyBillChildBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.PropertyBillGroupBean;
import cn.ixnenia.Redesign.Function.Financing.util.PreciseCompute;
import cn.ixnenia.activity.propertySteward.PropertyBillActivity;
import cn.ixnenia.view.ExpandableInScrollView;

import java.util.ArrayList;
import java.util.List;

public class PropertyBillExpandableAdapter extends BaseExpandableListAdapter {


    /**
     * The constructor and updateAdapter keep the caller's list reference, so the tick flags set
     * here are written on the caller's own beans.
     */
    private List<PropertyBillGroupBean> groupList = new ArrayList<>();
    public List<PropertyBillChildBean> orderList = new ArrayList<>();
    /**
     * Running sum of ticked amounts, changed step by step by the click listeners rather than
     * recomputed from the beans; updateAdapter does not reset it, so it carries over when the list
     * is replaced.
     */
    public double payAmt = 0;

    private ExpandableInScrollView listView;


    private PropertyBillActivity mContext;

    /**
     * Takes the activity itself because its mMoneyTotal, mBtnSubmit and paymentRuleType fields are
     * read further down.
     */
    public PropertyBillExpandableAdapter(PropertyBillActivity context, List<PropertyBillGroupBean> groupList) {

        this.mContext = context;
        this.groupList = groupList;
    }

    /**
     * The redraw also rewrites the activity's total from the unchanged payAmt.
     */
    public void updateAdapter(List<PropertyBillGroupBean> groupList){
        this.groupList = groupList;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupList.get(groupPosition).getItemList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).getItemList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int position, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewholder viewHolder = null;
        final PropertyBillGroupBean billBean = groupList.get(position);
        if (convertView == null) {
            viewHolder = new GroupViewholder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_property_bill_group_layout, parent, false);
            viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.image_seleced);
            viewHolder.tvMoney = (TextView) convertView.findViewById(R.id.text_money);
            viewHolder.ivDown = (ImageView) convertView.findViewById(R.id.image_down_arrow);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.viewTop = convertView.findViewById(R.id.view_top);
            viewHolder.viewBottom = convertView.findViewById(R.id.view_bottom);
            viewHolder.layoutLeft = (LinearLayout) convertView.findViewById(R.id.layout_left);
            viewHolder.layoutRight = (RelativeLayout) convertView.findViewById(R.id.layout_right);
            // Saves the layout's own title padding once per inflated row, so the else branch below
            // can restore a recycled row that was re-padded for an ALL group.
            viewHolder.titlePadding = new int[]{viewHolder.tvTitle.getPaddingLeft(), viewHolder.tvTitle.getPaddingTop(), viewHolder.tvTitle.getPaddingRight(), viewHolder.tvTitle.getPaddingBottom()};
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewholder) convertView.getTag();
        }
        // Groups with rule type ALL hide the tick icon and disable the left area, so taps there do
        // not reach the listener set below; both branches set every property again because the row
        // may be recycled from another group.
        if(TextUtils.equals(billBean.getPaymentRuleType(), "ALL")){//全额支付
            viewHolder.ivIcon.setVisibility(View.GONE);
            viewHolder.tvTitle.setPadding(20,0,0,0);
            viewHolder.layoutLeft.setEnabled(false);
        }else{
            viewHolder.ivIcon.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setPadding(viewHolder.titlePadding[0], viewHolder.titlePadding[1], viewHolder.titlePadding[2], viewHolder.titlePadding[3]);
            viewHolder.layoutLeft.setEnabled(true);
        }
        //设置是否选中
        if (billBean.isChech()) {
            viewHolder.ivIcon.setImageResource(R.drawable.cells_bill_button_sel);
        } else {
            viewHolder.ivIcon.setImageResource(R.drawable.cells_property_bill_button_1_1);
        }
        // Only the first group hides its bottom view.
        if (position == 0) {
            viewHolder.viewBottom.setVisibility(View.GONE);
        } else {
            viewHolder.viewBottom.setVisibility(View.VISIBLE);
        }
       //设置金额和标题
        if (!android.text.TextUtils.isEmpty(""+billBean.getTotalAmount())) {
            viewHolder.tvMoney.setText("¥"+billBean.getTotalAmount());
        } else {
            viewHolder.tvMoney.setText("--");
        }
        if (!android.text.TextUtils.isEmpty(billBean.getName())) {
            viewHolder.tvTitle.setText(billBean.getName());
        } else {
            viewHolder.tvTitle.setText("--");
        }
        //选中事件,组
        viewHolder.layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //该组是否选中
                if(billBean.isChech()){
                    billBean.setChech(false);
                    //每个子项设置未选中
                    for (PropertyBillChildBean billChildBean: billBean.getItemList()) {
                        billChildBean.setChech(false);
                    }
                    payAmt = PreciseCompute.sub(payAmt,billBean.getTotalAmount());
                }else{
                    billBean.setChech(true);
                    for (PropertyBillChildBean billChildBean: billBean.getItemList()) {
                        if(!billChildBean.isChech()){
                            billChildBean.setChech(true);
                            payAmt = PreciseCompute.add(payAmt,billChildBean.getTotalAmount());
                        }
                    }
                }

                // Goes through the override at the end of the class, which also refreshes the
                // activity total.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewholder childViewholder = null;
        final PropertyBillChildBean billChildBean = groupList.get(groupPosition).getItemList().get(childPosition);

        if (convertView == null) {
            childViewholder = new ChildViewholder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_property_bill_child_layout, parent, false);
            childViewholder.ivIcon = (ImageView) convertView.findViewById(R.id.image_seleced);
            childViewholder.tvMoney = (TextView) convertView.findViewById(R.id.text_money);
            childViewholder.ivRight = (ImageView) convertView.findViewById(R.id.image_right_arrow);
            childViewholder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            childViewholder.viewTop = convertView.findViewById(R.id.view_top);
            childViewholder.viewBottom = convertView.findViewById(R.id.view_bottom);
            childViewholder.layoutLeft = (LinearLayout) convertView.findViewById(R.id.layout_left);
            childViewholder.layoutRight = (RelativeLayout) convertView.findViewById(R.id.layout_right);
            convertView.setTag(childViewholder);
        } else {
            childViewholder = (ChildViewholder) convertView.getTag();
        }
        // The parent group's rule type decides whether this item can be ticked; ALL items get a
        // deeper fixed indent and a disabled left area.
        if(TextUtils.equals(groupList.get(groupPosition).getPaymentRuleType(), "ALL")){//全额支付
            childViewholder.ivIcon.setVisibility(View.GONE);
            childViewholder.tvTitle.setPadding(40,0,0,0);
            childViewholder.layoutLeft.setEnabled(false);
        }else{
            childViewholder.ivIcon.setVisibility(View.VISIBLE);
            childViewholder.layoutLeft.setEnabled(true);
        }
        //设置是否选中
        if (billChildBean.isChech()) {
            childViewholder.ivIcon.setImageResource(R.drawable.cells_bill_button_sel);
        } else {
            childViewholder.ivIcon.setImageResource(R.drawable.cells_property_bill_button_1_1);
        }
        //设置金额和标题
        if (!android.text.TextUtils.isEmpty(""+billChildBean.getTotalAmount())) {
            childViewholder.tvMoney.setText("¥"+billChildBean.getTotalAmount());
        } else {
            childViewholder.tvMoney.setText("--");
        }
        if (!android.text.TextUtils.isEmpty(billChildBean.getName())) {
            childViewholder.tvTitle.setText(billChildBean.getName());
        } else {
            childViewholder.tvTitle.setText("--");
        }
        //选中事件,子项
        childViewholder.layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //该子项是否选中
                 if(billChildBean.isChech()){
                    //先设置组选中状态未false
                     groupList.get(groupPosition).setChech(false);

                     // CS is read from the activity's paymentRuleType, while the ALL check above
                     // uses the group's own type.
                     if(TextUtils.equals(mContext.paymentRuleType, "CS")){//按账期支付
                         // Unticking the last item clears the whole group and subtracts the group
                         // total.
                         if(childPosition == groupList.get(groupPosition).getItemList().size()-1){//点击的最后的item
                             //每个子项设置未选中
                             for (PropertyBillChildBean _billChildBean: groupList.get(groupPosition).getItemList()) {
                                 _billChildBean.setChech(false);
                             }
                             payAmt = PreciseCompute.sub(payAmt,groupList.get(groupPosition).getTotalAmount());

                         }else{
                             //取消该按钮选中
                             if(groupList.get(groupPosition).getItemList().get(childPosition).isChech() && !groupList.get(groupPosition).getItemList().get(childPosition+1).isChech()){//下一个按钮未选中
                                 billChildBean.setChech(false);
                                 payAmt = PreciseCompute.sub(payAmt,billChildBean.getTotalAmount());
                             }else{//下一个按钮选中
                                 //下面所有子项设置未选中
                                 double payAmountSum = 0;//统计该组所有选中子项总金额
                                 // payAmountSum collects every ticked amount in the group and
                                 // unPayAmountSum the items above the tapped one; their difference
                                 // comes off payAmt. E.g. items 10, 20, 30 all ticked, tap item 1:
                                 // 60 - 10 = 50 removed, leaving 10.
                                 double unPayAmountSum = 0;//统计点击子项上面所有子项总金额
                                 for(int i=0;i<groupList.get(groupPosition).getItemList().size();i++){
                                     if(groupList.get(groupPosition).getItemList().get(i).isChech()){
                                         payAmountSum = PreciseCompute.add(payAmountSum,groupList.get(groupPosition).getItemList().get(i).getTotalAmount());
                                     }
                                 }
                                 //所有子项周期在该子项前面的设置为已选中
                                for(int i=0;i<childPosition;i++){
                                    //设置选中
                                    groupList.get(groupPosition).getItemList().get(i).setChech(true);
                                    // Items above are ticked and summed whether or not they were
                                    // ticked before, so payAmt ends as the sum of the items above.
                                    unPayAmountSum = PreciseCompute.add(unPayAmountSum,groupList.get(groupPosition).getItemList().get(i).getTotalAmount());
                                }
                                //总和减去不支付的
                                payAmt =payAmt = PreciseCompute.sub(payAmt,PreciseCompute.sub(payAmountSum,unPayAmountSum));

                                // Clears from the tapped item to the end, after the sums above
                                // were taken from the old flags.
                                for(int i=childPosition;i<groupList.get(groupPosition).getItemList().size();i++){
                                    //设置未选中
                                    groupList.get(groupPosition).getItemList().get(i).setChech(false);
                                }
                            }
                        }
                    }else{//区间支付
                        // Outside CS each item toggles on its own amount only.
                        billChildBean.setChech(false);
                        payAmt = PreciseCompute.sub(payAmt,billChildBean.getTotalAmount());
                    }
              }else{
                    // In CS mode the last item ticks the whole group, and any other item ticks
                    // itself and every item above it, adding only amounts not yet counted; e.g.
                    // items 10, 20, 30 none ticked, tap item 1: adds 30 and ticks items 0 and 1.
                    if(TextUtils.equals(mContext.paymentRuleType, "CS")){//按账期支付
                        //点击的是最后一项
                        if(childPosition == groupList.get(groupPosition).getItemList().size()-1){
                            //该组未选中的子项全部设置选中
                            for (PropertyBillChildBean _billChildBean: groupList.get(groupPosition).getItemList()) {
                                if(!_billChildBean.isChech()){
                                    _billChildBean.setChech(true);
                                    payAmt = PreciseCompute.add(payAmt,_billChildBean.getTotalAmount());
                                }
                            }
                            // The group tick is set here only after every item is ticked.
                            groupList.get(groupPosition).setChech(true);
                        }else{//该子项及上面所有子项设置选中
                            for(int i=0;i<childPosition+1;i++){
                                if(!groupList.get(groupPosition).getItemList().get(i).isChech()){
                                    payAmt = PreciseCompute.add(payAmt,groupList.get(groupPosition).getItemList().get(i).getTotalAmount());
                                    groupList.get(groupPosition).getItemList().get(i).setChech(true);
                                }
                            }
                        }
                    }else{//区间支付
                        billChildBean.setChech(true);
                        payAmt = PreciseCompute.add(payAmt,billChildBean.getTotalAmount());
                    }
                }

                notifyDataSetChanged();
            }
        });
        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Kept as the row's tag so recycled rows skip findViewById; titlePadding holds the title
     * padding read at inflation.
     */
    public class GroupViewholder {
        public ImageView ivIcon;
        public int[] titlePadding;
        public ImageView ivDown;
        public TextView tvMoney, tvTitle;
        public View viewTop;
        public View viewBottom;

        public LinearLayout layoutLeft;
        public RelativeLayout layoutRight;
    }
    /**
     * Item-row counterpart of GroupViewholder, without saved padding.
     */
    public class ChildViewholder {
        public ImageView ivIcon;
        public ImageView ivRight;
        public TextView tvMoney, tvTitle;
        public View viewTop;
        public View viewBottom;

        public LinearLayout layoutLeft;
        public RelativeLayout layoutRight;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mContext.mMoneyTotal.setText(""+payAmt);
        //设置提交按钮背景色
       if(payAmt == 0){
           mContext.mMoneyTotal.setText("0.0");
           mContext.mBtnSubmit.setBackgroundColor((mContext.getResources().getColor(R.color.gray_divider)));
       }else{
           mContext.mMoneyTotal.setText(""+payAmt);
           mContext.mBtnSubmit.setBackgroundColor((mContext.getResources().getColor(R.color.main_app_color)));
       }

    }
}
