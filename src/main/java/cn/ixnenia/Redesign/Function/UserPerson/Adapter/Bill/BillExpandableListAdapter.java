/*
 * Shows bills grouped by month in an expandable list. Each group is a BillTimeModel whose rows
 * come from getRows. Its header shows the formatted month, and each row shows a bill's icon,
 * label, date and time, signed amount and status. Divider views in each row are switched so the
 * last row of a group and the last row of the whole list look different from inner rows. Tapping a
 * row passes its BillModel to the adapter click listener.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Adapter.Bill;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseExpandableListAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Bill.BillModel;
import cn.ixnenia.Redesign.Function.UserPerson.Model.BillTimeModel;

import com.soltelor.ljy.frame.util.TimeUtil;

import java.util.ArrayList;

/**
 * ClassName:BillExpandableListAdapter
 * Description:账单适配器
 */
public class BillExpandableListAdapter extends BaseExpandableListAdapter<BillTimeModel,BillModel>{

    public BillExpandableListAdapter(ExpandableListView listView) {
        super(listView);
    }

    @Override
    public ArrayList<BillModel> getRows(BillTimeModel data) {
        // The children of a group are the bill list held by that group's model.
        return data.getBillModels();
    }

    @Override
    public View sectionView(int section, boolean isexpend, View convertView, ViewGroup parent) {
        // Headers use no holder, so the title view is looked up on every bind, including for
        // recycled views.
        if (convertView==null){
            convertView=LayoutInflater.from(getContext()).inflate(R.layout.item_section_title,null);
        }
        TextView titleTxt=(TextView)convertView.findViewById(R.id.section_title_txt);
        BillTimeModel model=getSection(section);
        // The header text is the group's month time formatted by TimeUtil with DATE_PATTERN_10.
        titleTxt.setText(TimeUtil.getInstance().getCustomizedMonth(model.getMonthTime(), TimeUtil.DATE_PATTERN_10));
        return convertView;
    }

    @Override
    public View rowView(int section, int row, boolean isexpend, View convertView, ViewGroup parent) {
        BillHolder holder;
        if (convertView==null){
            // A new row is inflated and all eight child views are cached in a BillHolder kept in
            // the tag. Recycled rows skip these lookups.
            convertView= LayoutInflater.from(getContext()).inflate(R.layout.item_row_bill,null);
            holder=new BillHolder();
            holder.typeImg=(ImageView)convertView.findViewById(R.id.row_bill_type_img);
            holder.typeTxt=(TextView)convertView.findViewById(R.id.row_bill_type_txt);
            holder.timeTxt=(TextView)convertView.findViewById(R.id.row_bill_time_txt);
            holder.amountTxt=(TextView)convertView.findViewById(R.id.row_bill_amount_txt);
            holder.statusTxt=(TextView)convertView.findViewById(R.id.row_bill_status_txt);
            holder.diver=(View)convertView.findViewById(R.id.row_bill_divider_view);
            holder.diver2=(View)convertView.findViewById(R.id.row_bill_divider_view2);
            holder.diver3=(View)convertView.findViewById(R.id.row_bill_divider_view3);
            convertView.setTag(holder);
        }else {
            holder=(BillHolder)convertView.getTag();
        }
        final BillModel billModel=getRow(section,row);
        holder.typeImg.setImageResource(billModel.getImageResource());
        holder.typeTxt.setText(billModel.getBillLabel());
        // The row's time text is the transaction date formatted with DATE_PATTERN_2, then a space,
        // then the transaction time read with DATE_PATTERN_6 and rewritten with TIME_PATTERN_12.
        holder.timeTxt.setText(TimeUtil.getInstance().getCustomizedData(billModel.getTransDate(), TimeUtil.DATE_PATTERN_2)+" "+TimeUtil.getInstance().getPatternString(billModel.getTransTime(), TimeUtil.DATE_PATTERN_6, TimeUtil.TIME_PATTERN_12));
        // getAmoutColor returns a colour resource id, which is resolved through the context's
        // resources.
        holder.amountTxt.setTextColor(getContext().getResources().getColor(billModel.getAmoutColor()));
        // The direction string is placed directly before the amount text, with no separator
        // between them.
        holder.amountTxt.setText(billModel.getDrt()+billModel.getAmount());
        holder.statusTxt.setText(billModel.getTransStatusName());
        // Exactly one of the three dividers is visible on each row. With two groups of three rows
        // each: rows 0 and 1 of either group show diver, row 2 of group 0 shows diver2, and row 2
        // of group 1 (the final row) shows diver3.
        if (row==getChildrenCount(section)-1){
            if (section==getGroupCount()-1){
                holder.diver.setVisibility(View.GONE);
                holder.diver2.setVisibility(View.GONE);
                holder.diver3.setVisibility(View.VISIBLE);
            }else{
                holder.diver.setVisibility(View.GONE);
                holder.diver2.setVisibility(View.VISIBLE);
                holder.diver3.setVisibility(View.GONE);
            }
        }else{
            holder.diver.setVisibility(View.VISIBLE);
            holder.diver2.setVisibility(View.GONE);
            holder.diver3.setVisibility(View.GONE);
        }

        // The listener is set again on every bind so a recycled row reports the bill it currently
        // shows. Nothing happens while no adapter click listener is set.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getAdapterClickListener()!=null)
                    getAdapterClickListener().adapterClick(billModel);
            }
        });
        return convertView;
    }

    class BillHolder{
        ImageView typeImg;//类型
        TextView typeTxt;
        TextView timeTxt;//时间
        TextView amountTxt;//金额
        TextView statusTxt;//状态
        View diver;//分割线
        View diver2;//分割线2
        View diver3;//分割线3
    }
}
