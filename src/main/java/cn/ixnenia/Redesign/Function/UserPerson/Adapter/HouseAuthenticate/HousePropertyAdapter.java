/*
 * Binds HousePropertyModel entries into the same item_house layout, filling only the three text
 * fields (community name, address and area address) with no trimming or width cutting. Rows are
 * reused through a Holder kept in the view tag. A row tap passes its model to the BaseAdapter
 * listener through the one-argument callback, with no action code.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Adapter.HouseAuthenticate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.HousePropertyModel;

public class HousePropertyAdapter extends BaseAdapter<HousePropertyModel> {
    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        Holder holder=null;
        if(convertView==null){
            convertView= LayoutInflater.from(getContext()).inflate(R.layout.item_house,null);
            holder=new Holder();
            holder.houseTxt= (TextView) convertView.findViewById(R.id.house_house_txt);
            holder.buildFloorTxt= (TextView) convertView.findViewById(R.id.house_floor_txt);
            holder.addressTxt= (TextView) convertView.findViewById(R.id.house_address_txt);
            convertView.setTag(holder);
        }else{
            holder= (Holder) convertView.getTag();
        }
        // The final local lets the click handler keep this position's model; the listener is
        // replaced on each bind, so recycled rows never report an old item.
        final HousePropertyModel houseModel=getData(position);
        holder.houseTxt.setText(houseModel.getCommunityName());
        holder.buildFloorTxt.setText(houseModel.getAddress());
        holder.addressTxt.setText(houseModel.getAreaAddress());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getListener()!=null){
                    getListener().onAdapterItemListener(houseModel);
                }
            }
        });
        return convertView;
    }
    class Holder{
        TextView houseTxt;
        TextView buildFloorTxt;
        TextView addressTxt;
    }
}
