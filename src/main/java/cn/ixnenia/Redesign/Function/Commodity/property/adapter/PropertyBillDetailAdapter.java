/*
 * Shows one label pair per PropertyDetailBean, with the key in the title view and the value in the
 * info view. Views are recycled through a holder kept in the view's tag.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.PropertyDetailBean;

public class PropertyBillDetailAdapter extends BaseAdapter<PropertyDetailBean> {
    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches the two text views only for a new row. A recycled row takes them
        // from its tag.
        if(convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_property_detail_list,null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.item_propertyDetail_Name);
            holder.info = (TextView) convertView.findViewById(R.id.item_propertyDetail_info);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        PropertyDetailBean data = getData(position);
        // Both texts are set on every bind, so a recycled row never keeps text from an earlier
        // item.
        holder.title.setText(data.getKey());
        holder.info.setText(data.getValue());
        return convertView;
    }
    class ViewHolder{
        private TextView title;
        private TextView info;
    }
}
