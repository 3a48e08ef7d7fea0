/*
 * Shows each region item's name in a single-text row and hands the tapped item to the adapter
 * listener. Inflated rows are reused through a view holder.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Adapter.Address;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Discovery.Model.Address.RegionItemBean;

public class AddressRegionActivityAdapter extends BaseAdapter<RegionItemBean> {

    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView==null){
            convertView=LayoutInflater.from(getContext()).inflate(R.layout.item_address_pro_list,null);
            holder=new Holder();
            holder.name=(TextView)convertView.findViewById(R.id.province);
            convertView.setTag(holder);
        }else {
            holder=(Holder)convertView.getTag();
        }
        final RegionItemBean model=getData(position);
        holder.name.setText(model.getName());
        // The click listener is set again on every bind, so a recycled row reports the item it
        // shows now rather than the one it was inflated for. The listener is called with the item
        // only, with no action code.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener()!=null){
                    getListener().onAdapterItemListener(model);
                }
            }
        });
        return convertView;
    }

    class Holder{
      TextView name;
    }
}
