/*
 * Renders each ComplaintsModel as a row of the item_complaintsr_repair layout, and reuses recycled
 * rows through a Holder kept in the row's tag. The view method inflates the row and looks up its
 * child views once for each new row. On every call it copies the type, time, description, address
 * and status text from the model at that position, and sends taps on the row's base layout to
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
import cn.ixnenia.Redesign.Function.UserPerson.Model.ComplaintsModel;

public class ComplaintsrAdapter extends BaseAdapter<ComplaintsModel> {
    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // views are looked up once. Otherwise the Holder stored in the tag is reused, which relies
        // on every row having been built by this branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_complaintsr_repair,null);
            holder = new Holder();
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
            holder = (Holder)convertView.getTag();
        }
        // The model is final so the click listener below can capture it.
        final ComplaintsModel complaintsModel = getData(position);
        holder.typeTxt.setText(complaintsModel.getType());
        holder.timeTxt.setText(complaintsModel.getTime());
        holder.descTxt.setText(complaintsModel.getDesc());
        holder.addressTxt.setText(complaintsModel.getAddress());
        holder.statusTxt.setText(complaintsModel.getStatus());
        // The listener is replaced on every bind so that a recycled row reports the model now at
        // its position, not the one it first showed.
        holder.baseRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItem(0,complaintsModel);
            }
        });



        return convertView;
    }


    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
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
