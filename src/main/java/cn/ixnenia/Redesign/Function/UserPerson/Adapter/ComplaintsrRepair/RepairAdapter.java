/*
 * Binds RepairModel items to the same item_complaintsr_repair layout and view ids as the complaint
 * rows, with a Holder cached in each row's tag. The view method inflates and looks up the views
 * only when no recycled row is passed in. Each call then fills the type, time, description,
 * address and status text from the model at that position, and forwards taps on the base layout to
 * onItem with code 0.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Adapter.ComplaintsrRepair;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Model.RepairModel;

public class RepairAdapter extends BaseAdapter<RepairModel> {
    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        RepairAdapter.Holder holder;
        // Without a recycled row, a new one is inflated and its views are stored in a Holder set
        // as the tag. A recycled row gets its Holder back from the tag, so every row must have
        // been created here.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_complaintsr_repair,null);
            holder = new RepairAdapter.Holder();
            holder.baseRl = (RelativeLayout) convertView.findViewById(R.id.complaintsr_repair_base_rl);
            holder.typeImg = (ImageView) convertView.findViewById(R.id.complaintsr_repair_type_img);
            holder.typeTxt = (TextView) convertView.findViewById(R.id.complaintsr_repair_type_txt);
            holder.timeTxt = (TextView) convertView.findViewById(R.id.complaintsr_repair_time_txt);
            holder.descTxt = (TextView) convertView.findViewById(R.id.complaintsr_repair_desc_txt);
            holder.showImgGv = (GridView) convertView.findViewById(R.id.complaintsr_repair_showimg_gv);
            holder.addressTxt = (TextView) convertView.findViewById(R.id.complaintsr_repair_address_txt);
            holder.statusTxt = (TextView) convertView.findViewById(R.id.complaintsr_repair_status_txt);
            convertView.setTag(holder);
        }else{
            holder = (RepairAdapter.Holder)convertView.getTag();
        }
        // Declared final so the anonymous listener can reach this row's model.
        final RepairModel repairModel = getData(position);
        holder.typeTxt.setText(repairModel.getType());
        holder.timeTxt.setText(repairModel.getTime());
        holder.descTxt.setText(repairModel.getDesc());
        holder.addressTxt.setText(repairModel.getAddress());
        holder.statusTxt.setText(repairModel.getStatus());
        // Set again on every bind so a reused row passes on its current model, not a stale one.
        holder.baseRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItem(0,repairModel);
            }
        });



        return convertView;
    }


    /**
     * Keeps the looked-up child views of one row so rebinding skips findViewById.
     */
    class Holder{
        RelativeLayout baseRl;
        ImageView typeImg;
        TextView typeTxt;
        TextView timeTxt;
        TextView descTxt;
        GridView showImgGv;
        TextView addressTxt;
        TextView statusTxt;
    }
}
